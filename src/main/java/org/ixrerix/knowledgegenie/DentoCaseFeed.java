/*
 * Shows a scrollable, paged list of case studies filtered by a speciality picked from a spinner,
 * with a bottom bar and pop-up menu that open other screens. onCreate wires the views and starts
 * CmeTask, which fetches the speciality list, fills the spinner and preselects the entry whose
 * title matches the profile speciality. Each spinner selection runs CmeTaskFeed for page 1 and
 * installs a fresh adapter, and the scroll listener then runs CmeTaskFeedNew for later pages,
 * which are appended to that adapter. The paging fields pgno, loading, previousTotal and
 * selectedid are read and written only in listener callbacks and onPostExecute methods, which run
 * on the UI thread.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.ixrerix.knowledgegenie.model.Clinical;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONObject;

public class DentoCaseFeed extends Activity {
	LinearLayout homelay, centerbt, liblay, morelay, notilay;
	RelativeLayout poplay, newslay, ebooklay, journallay, clinicallay,dentolay,
	preslay, cmelay, calenderlay,rmalay,weblay;
	ImageView kgbt,searchicon;
	Typeface faceB, faceC, faceCL,faceCB, faceM;
	TextView news, ebooks, journal, clinical, presentation, cme, calendar, back, title, webtxt, rmatxt,
	cattxt, dentotxt, search, total,complete;
	/**
	 * Speciality entries returned by CmeTask; only their titles and ids are used, to build the
	 * spinner lists.
	 */
	private List<Clinical> clinicalfeed = null;
	/**
	 * The case studies on screen, indexed by list position; item clicks and CMEFeedAdapter.getView
	 * both read from it by position.
	 */
	private List<Clinical> clinicalfeeddetail = null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter = null;
	Spinner dropspinner;
	String cat,link,keyname= "articles";
	/**
	 * Id of the speciality whose feed is shown, empty for the "Select Speciality" placeholder;
	 * CmeTaskFeedNew compares it with the id it was started for to drop stale pages.
	 */
	String selectedid ="";
	/**
	 * Spinner titles and ids are parallel lists: index 0 is the placeholder with id "", and index
	 * i+1 holds entry i of clinicalfeed, so a spinner position maps straight to an id.
	 */
	List<String> listDataHeader;
	List<String> listDataid;
	/**
	 * Last page requested for the current speciality; reset to 1 by CmeTaskFeed, raised before
	 * each next-page request and lowered again when that request fails.
	 */
	private int pgno=1;
	/**
	 * True while a page request is outstanding or before the first page has been counted; the
	 * scroll listener asks for a new page only while it is false.
	 */
	private boolean loading = true;

	/**
	 * Item count seen when loading was last cleared; a count above it signals that a page has
	 * arrived.
	 */
	private int previousTotal = 0;
	String reslink="";
	private SwipeRefreshLayout swipeContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dentocasefeed);

		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		 faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");
		// Overwrites the "articles" default; getStringExtra returns null when the launching intent
		// carries no such extra.
		keyname = getIntent().getStringExtra("keyname");

		mRestClient = new RestClient();
		mListView = (ListView) findViewById(R.id.mlistview);
		
		dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);
		complete = (TextView) findViewById(R.id.complete);
		
		back = (TextView) findViewById(R.id.back);
		centerbt = (LinearLayout) findViewById(R.id.centerbt);
		homelay = (LinearLayout) findViewById(R.id.homelay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		newslay = (RelativeLayout) findViewById(R.id.newslay);
		ebooklay = (RelativeLayout) findViewById(R.id.ebookslay);
		journallay = (RelativeLayout) findViewById(R.id.journallay);
		clinicallay = (RelativeLayout) findViewById(R.id.clinicallay);
		preslay = (RelativeLayout) findViewById(R.id.preslay);
		cmelay = (RelativeLayout) findViewById(R.id.cmelay);
		calenderlay = (RelativeLayout) findViewById(R.id.calendarlay);
		kgbt = (ImageView) findViewById(R.id.kgbt);
		news = (TextView) findViewById(R.id.title1);
		ebooks = (TextView) findViewById(R.id.title2);
		journal = (TextView) findViewById(R.id.title3);
		clinical = (TextView) findViewById(R.id.title4);
		presentation = (TextView) findViewById(R.id.title5);
		cme = (TextView) findViewById(R.id.title6);
		calendar = (TextView) findViewById(R.id.title7);
		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		total = (TextView) findViewById(R.id.total);
		total.setTypeface(faceC);
		complete.setTypeface(faceC);
		back.setTypeface(faceCL);
		news.setTypeface(faceB);
		ebooks.setTypeface(faceB);
		journal.setTypeface(faceB);
		clinical.setTypeface(faceB);
		presentation.setTypeface(faceB);
		cme.setTypeface(faceB);
		calendar.setTypeface(faceB);
		dentolay = (RelativeLayout) findViewById(R.id.dentolay);
		rmalay = (RelativeLayout) findViewById(R.id.rmalay);
		weblay = (RelativeLayout) findViewById(R.id.weblay);
		webtxt = (TextView) findViewById(R.id.title8);
		dentotxt = (TextView) findViewById(R.id.title10);
		rmatxt = (TextView) findViewById(R.id.title9);
		webtxt.setTypeface(faceB);
		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);


		if (App.getInstance().getProfile().getRmauser()) {

		}

		// Like the other pop-up entries, this hides the pop-up and resets the centre icon before
		// opening its screen, but it leaves this activity running underneath.
		rmalay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(DentoCaseFeed.this,
							MedicalAdviserActivity.class);
					startActivity(intent);
			}
		});

		weblay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(DentoCaseFeed.this,
							WebinarsActivity.class);
					startActivity(intent);
			}
		});

		dentotxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});

		search = (TextView) findViewById(R.id.searchedit);
		searchicon = (ImageView) findViewById(R.id.searchicon);
		searchicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoCaseFeed.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoCaseFeed.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling down only hides the refresh indicator; no feed is fetched again here.
				swipeContainer.setRefreshing(false);
			}
		});

		swipeContainer.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);	

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Gold users can open every case; other users are stopped only when
				// MyApplication.blockerlist contains "dentopedia_case_studies", and otherwise open
				// it the same way.
				if (App.getInstance().getProfile().getGolduser()) {
					Intent intent = new Intent(DentoCaseFeed.this,
							WebViewActivity.class);
					intent.putExtra("keyname",
							clinicalfeeddetail.get(position).getLink());
					startActivity(intent);
					// The tracker path ends with the case id, e.g. id 42 gives
					// "api/dentopedia/detailed/case_studies/42"; it is sent in the background
					// after the web view starts, and its outcome does not affect navigation.
					new TrakerTask().execute("api/dentopedia/detailed/case_studies/"+ clinicalfeeddetail.get(position).getId());
				}else if(Arrays.asList(MyApplication.blockerlist).contains("dentopedia_case_studies")){
					showAlertnew();
				}else{

					Intent intent = new Intent(DentoCaseFeed.this,
							WebViewActivity.class);
					intent.putExtra("keyname",
							clinicalfeeddetail.get(position).getLink());
					startActivity(intent);
					new TrakerTask().execute("api/dentopedia/detailed/case_studies/"+ clinicalfeeddetail.get(position).getId());
				}
			}
		});
		// Loads the next page once the list is scrolled near its end
		mListView.setOnScrollListener(new OnScrollListener() {
			// How many rows before the end the next page is requested.
			private int visibleThreshold = 1;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				try{
					if(loading){
						// A larger item count means the last requested page has been appended, so
						// another request may be made; while the count stays the same, loading
						// stays true and no new page is asked for, unless a failed page request
						// has cleared it.
						if (totalItemCount > previousTotal) {
							loading = false;
							previousTotal = totalItemCount;

						}
					}
					// Near-end test, e.g. 20 items with 8 visible and the first visible at 11
					// gives 20 - 8 = 12 <= 11 + 1, so page pgno + 1 is requested.
					if (!loading
							&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
						if(clinicalfeeddetail!=null){
							if(clinicalfeeddetail.size()>0){
								System.out.println("pageno: "+pgno);
								pgno=pgno+1;
								System.out.println("pageno after: "+pgno);
								new CmeTaskFeedNew().execute(selectedid,""+pgno);
							}
						}
						// Set true even when no request was sent because the list is null or
						// empty, so paging pauses until the item count grows.
						loading = true;
					}
				}catch(Exception ee){
					ee.printStackTrace();
				}

			}

		});

		calenderlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		journallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoCaseFeed.this,
						JournalFeedActivityNew.class);
				startActivity(intent);
				// finish() closes this screen once the journal screen starts, so going back does
				// not return here.
				finish();
			}
		});
		liblay = (LinearLayout) findViewById(R.id.liblay);
		liblay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentoCaseFeed.this,
						ProfileActivity.class);
				startActivity(intent);
			}
		});

		morelay = (LinearLayout) findViewById(R.id.morelay);
		morelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoCaseFeed.this,
						NotificationActiviy.class);
				startActivity(intent);
				finish();
			}
		});

		homelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentoCaseFeed.this, Dashboard.class);
				startActivity(intent);
				finish();
			}
		});

		centerbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the pop-up menu and swaps the centre icon between outline and filled to
				// match its visibility.
				if (poplay.getVisibility() == View.VISIBLE) {
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				} else {
					poplay.setVisibility(View.VISIBLE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
				}

			}
		});

		newslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentoCaseFeed.this,
						NewsActivity.class);
				startActivity(intent);	

				finish();
			}
		});

		cmelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentoCaseFeed.this,
						CMEFeedActivity.class);
				startActivity(intent);	

				finish();
			}
		});

		ebooklay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentoCaseFeed.this,
						EbookFeedActivity.class);
				startActivity(intent);	

				finish();
			}
		});

		preslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentoCaseFeed.this,
						PPTFeedActivity.class);
				startActivity(intent);	

				finish();
			}
		});

		clinicallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
			}
		});
		// Starts loading the speciality list; the case feed itself loads only once the spinner
		// reports a selection.
		new CmeTask().execute();

		// Registering this after starting CmeTask still catches its selections, because CmeTask
		// sets the spinner adapter in onPostExecute, which runs later on this same UI thread.
		dropspinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {

				// Clears the search field so it shows no text from an earlier query when the feed
				// changes.
				search.setText("");
				// Position 0 is the placeholder, so selecting it requests the feed for an empty
				// id.
				selectedid = listDataid.get(pos);
				new CmeTaskFeed().execute(listDataid.get(pos));

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}
	/**
	 * Shows a dialog that cannot be cancelled by tapping outside; the positive button opens
	 * ProfileUpgrade and the negative one only dismisses it.
	 */
	private void showAlertnew() {
		AlertDialog.Builder builder = new AlertDialog.Builder(DentoCaseFeed.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("To view this section you need to upgrade to Gold");
		builder.setCancelable(false)
				.setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Intent profileintent = new Intent(DentoCaseFeed.this, ProfileUpgrade.class);
						startActivity(profileintent);
					}
				});

		builder.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();

			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	/**
	 * Fetches one later page, with parameters speciality id and page number, and appends its cases
	 * to the current adapter.
	 */
	public class CmeTaskFeedNew extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		private List<Clinical> clinicalfeeddetailnew = null;
		private String feedid = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// The requested id is kept so onPostExecute can tell whether the spinner moved to
				// another speciality meanwhile.
				feedid = params[0];
				clinicalfeeddetailnew = mRestClient.getCaseFeed(params[0],params[1],getApplicationContext());
			} catch (Exception ee) {
				ee.printStackTrace();
				return null;
			}
			return "ok";

		}

		/**
		 * A page fetched for an earlier speciality is dropped without touching pgno or loading.
		 */
		@Override
		protected void onPostExecute(String result) {
			// execution of result of Long time consuming operation
			if(!selectedid.equals(feedid)){
				return;
			}
			if(result!=null && clinicalfeeddetailnew!=null){
				try{

					int length = clinicalfeeddetailnew.size();
					// Items are added one by one, then a single notifyDataSetChanged redraws the
					// list; the larger item count then clears loading in the scroll listener.
					for (int indx = 0; indx < length; indx++) {
						cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
					}
					cmefeedadapter.notifyDataSetChanged();
				}catch(Exception ee){
					ee.printStackTrace();
				}
			}else{
				// On failure the page number is rolled back and loading cleared so the next scroll
				// retries the same page, e.g. a failed page 3 leaves pgno at 2 and the retry asks
				// for 3 again.
				pgno = pgno - 1;
				loading = false;
			}
		}
	}

	/**
	 * Loads page 1 for a speciality id behind a "Connecting" progress view and replaces the list
	 * adapter with the result.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		private List<Clinical> clinicalfeedresult = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				mProgressHUD = ProgressHUD.show(DentoCaseFeed.this, "Connecting",
						true, true);	
			}catch(Exception ee){
				ee.printStackTrace();
			}


		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// The page is fixed at "1" here; later pages come from CmeTaskFeedNew.
				clinicalfeedresult = mRestClient.getCaseFeed(params[0],"1",getApplicationContext());
			} catch (Exception ee) {
				ee.printStackTrace();
				return null;
			}
			return "ok";

		}

		@Override
		protected void onPostExecute(String result) {
			// execution of result of Long time consuming operation
			try{
				// The refresh indicator and the progress view are cleared before the result is
				// checked, so both go away on failure too.
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();
				// On failure the previous list, adapter and paging state stay as they were.
				if(result!=null){
					// A new speciality pages from its own page 1.
					pgno = 1; previousTotal = 0; loading = true;
					clinicalfeeddetail = clinicalfeedresult;
					cmefeedadapter = new CMEFeedAdapter(DentoCaseFeed.this,
							R.layout.cmefeedrowdetail, clinicalfeeddetail);
					mListView.setAdapter(cmefeedadapter);
				}
			}catch(Exception ee){
				ee.printStackTrace();
			}

		}
	}

	/**
	 * Fetches the case-study speciality categories behind a progress view and fills the spinner
	 * from them.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				mProgressHUD = ProgressHUD.show(DentoCaseFeed.this, "Connecting",
						true, true);

			}catch(Exception ee){
				ee.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				// The list is stored in the activity field from the worker thread and read in
				// onPostExecute.
				clinicalfeed = mRestClient.getDentoSpeciality("dentopedia_case_studies_category",getApplicationContext());
			} catch (Exception ee) {
				ee.printStackTrace();
				return null;
			}
			return "ok";

		}

		@Override
		protected void onPostExecute(String result) {
			// execution of result of Long time consuming operation
			try{
				mProgressHUD.dismiss();

				if(result!=null){

					listDataHeader = new ArrayList<>();
					listDataid = new ArrayList<>();


					listDataHeader.add("Select Speciality");
					listDataid.add("");
					for(int i= 0;i< clinicalfeed.size();i++){
						listDataHeader.add(clinicalfeed.get(i).getTitle());
						System.out.println("link: "+clinicalfeed.get(i).getTitle());
						listDataid.add(clinicalfeed.get(i).getId());
					}

					ArrayAdapter<String> commentAdapter = new ArrayAdapter<String>(DentoCaseFeed.this,
							R.layout.spinner_item, listDataHeader);
					commentAdapter.setDropDownViewResource(R.layout.spinner_item);
					dropspinner.setAdapter(commentAdapter);
					// Compares the profile speciality case-insensitively with every title; if
					// several match the last one is selected, and if none match the spinner stays
					// on the placeholder.
					for(int i=0;i<listDataHeader.size();i++){
						if(listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())){
							System.out.println("user speciality title: "+listDataHeader.get(i)+ " num: "+i);
							dropspinner.setSelection(i);
						}
					}
				}
			}catch(Exception ee){
				ee.printStackTrace();
			}
		}
	}
	/**
	 * Builds each case row from nprocedurefeedrow, inflating a new view on every call, with like
	 * and bookmark toggles bound to the row's Clinical.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<Clinical> {

		public CMEFeedAdapter(Context context, int resource,
				List<Clinical> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the case from clinicalfeeddetail by position rather than through the adapter's
			// own getItem.
			final Clinical cmefeed = clinicalfeeddetail.get(position);
			View mView = getLayoutInflater().inflate(R.layout.nprocedurefeedrow,
					null);

			ImageView view = (ImageView) mView
					.findViewById(R.id.fd_posted_image);
			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(cmefeed.getTitle());
			title.setTypeface(faceM);
			TextView desc = (TextView) mView.findViewById(R.id.descriptions);
			desc.setText(cmefeed.getDescription());
			TextView lable = (TextView)mView.findViewById(R.id.lable);
			lable.setTypeface(faceC);
			TextView lable2 = (TextView)mView.findViewById(R.id.lable2);
			lable2.setTypeface(faceC);
			// View counts are decimal strings: "0" leaves both labels as inflated, "1" shows the
			// viewer name alone, and any other value shows the name plus the rest, e.g. "5" gives
			// "name & 4 more Dr".
			if(!cmefeed.getViewCount().equals("0")){
				if(cmefeed.getViewCount().equals("1")){
					lable.setText(cmefeed.getViewername());
					lable2.setText(" viewed this case study");
				}
				else{
					// The count must parse as an int here, since parseInt throws
					// NumberFormatException on other text.
					int vcount = Integer.parseInt(cmefeed.getViewCount());
					System.out.println("view ccc: "+vcount);
					vcount=vcount-1;
					System.out.println("view ccc222: "+vcount);
					lable.setText(cmefeed.getViewername() +" & "+ vcount +" more Dr");	
					lable2.setText(" viewed this case study");
				}


			}
			desc.setTypeface(faceC);
			final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
			like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The icon and the model flag flip at once; the server call is made directly
					// in the click handler and its boolean result is only printed, so the flag
					// changes whatever it returns.
					if (cmefeed.getLike()) {
						like.setImageResource(R.drawable.ic_like_outline);
						boolean isunlike = mRestClient.isunlike(
								cmefeed.getId(), "GUIDELINES",
								getApplicationContext());
						System.out.println("unlike res: " + isunlike);
						cmefeed.setLike(false);
					} else {
						like.setImageResource(R.drawable.ic_like_filled);
						boolean islike = mRestClient.islike(cmefeed.getId(),
								"GUIDELINES", getApplicationContext());
						System.out.println("like res: " + islike);
						cmefeed.setLike(true);
					}
				}
			});

			final ImageView bookmark = (ImageView) mView
					.findViewById(R.id.fd_bookmark);
			bookmark.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same toggle pattern for the bookmark, using isadded and isunadded with the
					// same "GUIDELINES" type string.
					if (cmefeed.getFavourite()) {
						bookmark.setImageResource(R.drawable.ic_label_outline);
						boolean isunlike = mRestClient.isunadded(
								cmefeed.getId(), "GUIDELINES",
								getApplicationContext());
						System.out.println("unlike res: " + isunlike);
						cmefeed.setFavourite(false);
					} else {
						bookmark.setImageResource(R.drawable.ic_label_filled);
						boolean islike = mRestClient.isadded(cmefeed.getId(),
								"GUIDELINES", getApplicationContext());
						System.out.println("like res: " + islike);
						cmefeed.setFavourite(true);
					}
				}
			});

			// Initial icon states come from the model, so toggles made earlier on a Clinical show
			// again when its row is redrawn.
			if (cmefeed.getLike()) {
				like.setImageResource(R.drawable.ic_like_filled);
			} else {
				like.setImageResource(R.drawable.ic_like_outline);
			}

			if (cmefeed.getFavourite()) {
				bookmark.setImageResource(R.drawable.ic_label_filled);
			} else {
				bookmark.setImageResource(R.drawable.ic_label_outline);
			}
			// The tag links the row view to its case model.
			mView.setTag(cmefeed);

			return mView;
		}
	}
	/**
	 * Runs a search with two strings passed as given to getClinicalSearch and, on success, shows
	 * the results in a new adapter; clinicalfeeddetail is replaced from the worker thread.
	 */
	public class SearchFeed extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				clinicalfeeddetail = mRestClient.getClinicalSearch(params[0],
						params[1], getApplicationContext());
			} catch (Exception ee) {
				ee.printStackTrace();
				return null;
			}
			return "ok";

		}

		@Override
		protected void onPostExecute(String result) {
			// execution of result of Long time consuming operation
			if (result != null) {
				try {
					cmefeedadapter = new CMEFeedAdapter(DentoCaseFeed.this,
							R.layout.cmefeedrowdetail, clinicalfeeddetail);
					mListView.setAdapter(cmefeedadapter);
				} catch (Exception ee) {

				}
			}

		}
	}

	/**
	 * Sends one tracker path to UpdateTracker in the background; the outcome is not used.
	 */
	public class TrakerTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				mRestClient.UpdateTracker(params[0], getApplicationContext());
			} catch (Exception ee) {
				ee.printStackTrace();
				return null;
			}
			return "ok";

		}

		@Override
		protected void onPostExecute(String result) {

		}
	}

	/**
	 * Posts form-encoded parameters and wraps the JSON reply: a "code" of "102" yields
	 * {"code":102}, and any other code yields {"code":200,"data":<raw body>}.
	 */
	private JSONObject sendPostParameterRequest(String url,
			ArrayList<BasicNameValuePair> param, Context mContext) {
		// Connection timeout in milliseconds, i.e. 60 seconds.
		int CONNECTION_TIMEOUT = 60000;

		JSONObject result = null;
		HttpResponse res;
		InputStream in = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					CONNECTION_TIMEOUT);
			KGLogger.printLog(3, "sendPostParameterRequest URL "
					+ url);
			HttpPost post = new HttpPost(url);
			post.setHeader("Content-Type", "application/x-www-form-urlencoded");
			KGLogger.printLog(3, "sendPostParameter Request"
					+ param.toString());
			post.setEntity(new UrlEncodedFormEntity(param));
			res = client.execute(post);
			// The return value depends on where a failure happens: before this line it stays null,
			// after it an object is returned, e.g. a body without a "code" field makes getString
			// throw and gives {}.
			result = new JSONObject();
			if (res != null) {
				String response;
				in = res.getEntity().getContent();
				response = getStringFromInputStream(in);
				KGLogger.printLog(3, "sendPostParameter Response "
						+ response);
				JSONObject jsonObj = new JSONObject(response);
				if (jsonObj.getString("code").equals("102")) {
					result.put("code", 102);
					System.out.println("code param: 102");
				} else {
					result.put("code", 200);
					result.put("data", response);
				}
			}

		} catch (Exception ee) {
			ee.printStackTrace();
		} finally {
			// The stream is closed in finally so it is released on success and on failure.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}

		return result;

	}
	/**
	 * Reads the whole stream line by line and joins the lines with no separator, so line breaks in
	 * the body are dropped; an IOException returns whatever was read before it.
	 */
	private String getStringFromInputStream(InputStream is) {

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {

			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();

	}
}

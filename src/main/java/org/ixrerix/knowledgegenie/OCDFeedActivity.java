/*
 * Shows one OCD feed section, chosen by the "keyname" intent extra, as a paged list of rows with
 * viewer counts, likes and bookmarks. onCreate binds views, fonts and navigation, then runs
 * CmeTaskFeed, which loads page 1 into clinicalfeeddetail and sets CMEFeedAdapter over it. The
 * scroll listener and CmeTaskFeedNew then share pgno and pageFailed to append later pages and to
 * retry a failed one. Tapping a row opens its link and reports the view through TrakerTask, or
 * raises an upgrade dialog for non-gold users on blocked sections. TrakerTaskCase fetches a case
 * file link through sendPostParameterRequest and opens it.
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

public class OCDFeedActivity extends Activity{
	/**
	 * Default section. onCreate overwrites it with the intent extra, and every header label,
	 * blocklist key, row label and tracker path below is chosen from this value.
	 */
	String keyname = "articles";
	TextView back,calendar,news,ebooks,journal,complete,clinical,cme,presentation,total,title,psych,webtxt,dentotxt,rmatxt,search;
	/**
	 * Entries for the specialty spinner, filled only by CmeTask.
	 */
	private List<Clinical> clinicalfeed = null;
	/**
	 * Rows shown in the list. CmeTaskFeed and SearchFeed replace it and build a new adapter over
	 * it. Later pages reach it through the adapter, because ArrayAdapter.add appends to the list
	 * the adapter was built on, so getView and the click listener index the same data the adapter
	 * counts.
	 */
	private List<Clinical> clinicalfeeddetail = null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	LinearLayout centerbt;
	LinearLayout homelay;
	RelativeLayout poplay,newslay,ebooklay,journallay,clinicallay,cmelay,preslay,calenderlay,dentolay,rmalay,weblay;
	/**
	 * Connect timeout in milliseconds for sendPostParameterRequest: 60000 ms is 60 seconds.
	 */
	private static final int CONNECTION_TIMEOUT = 60000;
	Typeface faceB,faceC,faceM,faceCL,faceCB;
	LinearLayout notilay;
	Spinner dropspinner;
	/**
	 * Null until the first page loads. CmeTaskFeedNew appends to it, so paging relies on
	 * CmeTaskFeed having installed it first.
	 */
	CMEFeedAdapter cmefeedadapter = null;
	ImageView kgbt,searchicon;
	LinearLayout liblay,morelay;
	/**
	 * Spinner labels and ids are kept as parallel lists: spinner position i pairs
	 * listDataHeader.get(i) with listDataid.get(i).
	 */
	List<String> listDataHeader;
	List<String> listDataid;
	private SwipeRefreshLayout swipeContainer;
	String link;
	String cat;
	/**
	 * Case file link set by TrakerTaskCase in the background and opened in its onPostExecute.
	 */
	String reslink = "";
	
	/**
	 * Number of the last page requested. Page 1 comes from CmeTaskFeed, the scroll listener
	 * advances the count, and CmeTaskFeedNew steps it back when a page fails.
	 */
	private int pgno = 1;
	/**
	 * Set by CmeTaskFeedNew when a page fails, so the scroll listener stops waiting for more rows
	 * and can ask again; the listener clears it.
	 */
	private boolean pageFailed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocdfeedactivity);
		faceB = Typeface.createFromAsset(getAssets(),"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(),"fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(),"fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(),"fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),"fonts/MercuryTextG1Roman.otf");
		Intent in = getIntent();
		// The caller must supply this extra. getStringExtra returns null when it is missing, and
		// the equalsIgnoreCase calls below would then throw.
		keyname = in.getStringExtra("keyname");
		mRestClient = new RestClient();
		mListView = (ListView) findViewById(R.id.mlistview);
		dropspinner = (Spinner) this.findViewById(R.id.spinnerbtnd);
		complete = (TextView) findViewById(R.id.complete);
		back = (TextView) findViewById(R.id.back);
		
		// Header text per section; any other keyname leaves the header unchanged.
		if(keyname.equalsIgnoreCase("articles"))
		{
			back.setText("ARTICLES");
		}
		else if(keyname.equalsIgnoreCase("cases"))
		{
			back.setText("CASES ON OCD");
		}
		else if(keyname.equalsIgnoreCase("patient_education"))
		{
			back.setText("PATIENT EDUCATION");
		}
		
		centerbt = (LinearLayout) findViewById(R.id.centerbt);
		homelay = (LinearLayout) findViewById(R.id.homelay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		newslay = (RelativeLayout) this.findViewById(R.id.newslay);
		ebooklay = (RelativeLayout) this.findViewById(R.id.ebookslay);
		journallay = (RelativeLayout) this.findViewById(R.id.journallay);
		clinicallay = (RelativeLayout) this.findViewById(R.id.clinicallay);
		preslay = (RelativeLayout) this.findViewById(R.id.preslay);
		cmelay = (RelativeLayout) this.findViewById(R.id.cmelay);
		calenderlay = (RelativeLayout) this.findViewById(R.id.calendarlay);
		kgbt = (ImageView) findViewById(R.id.kgbt);
		psych = (TextView) findViewById(R.id.spinnertxt);
		news = (TextView) this.findViewById(R.id.title1);
		ebooks = (TextView) this.findViewById(R.id.title2);
		journal = (TextView) this.findViewById(R.id.title3);
		clinical = (TextView) this.findViewById(R.id.title4);
		presentation = (TextView) this.findViewById(R.id.title5);
		cme = (TextView) this.findViewById(R.id.title6);
		calendar = (TextView) this.findViewById(R.id.title7);
		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		total = (TextView) findViewById(R.id.total);
		total.setTypeface(faceC);
		psych.setTypeface(faceC);
		complete.setTypeface(faceC);
		back.setTypeface(faceCL);
		news.setTypeface(faceB);
		ebooks.setTypeface(faceB);
		journal.setTypeface(faceB);
		clinical.setTypeface(faceB);
		presentation.setTypeface(faceB);
		cme.setTypeface(faceB);
		calendar.setTypeface(faceB);
		dentolay = (RelativeLayout) this.findViewById(R.id.dentolay);
		rmalay = (RelativeLayout) this.findViewById(R.id.rmalay);
		weblay = (RelativeLayout) this.findViewById(R.id.weblay);
		webtxt = (TextView) findViewById(R.id.title8);
		dentotxt = (TextView) findViewById(R.id.title10);
		rmatxt = (TextView) findViewById(R.id.title9);
		webtxt.setTypeface(faceB);
		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);

		boolean isrma = App.getInstance().getProfile().getRmauser();
		if(isrma)
		{
		}

		// Popup-menu entries close the popup and reset the center icon before leaving. These
		// entries don't call finish(), so this screen stays on the back stack, unlike the journal,
		// notification, home, news, CME, e-book and presentation entries below.
		rmalay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i = new Intent(OCDFeedActivity.this, MedicalAdviserActivity.class);
				startActivity(i);
			}
		});

		weblay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent getint = new Intent(OCDFeedActivity.this, WebinarsActivity.class);
				startActivity(getint);
			}
		});

		dentotxt.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			}          
		});
		search = (TextView) this.findViewById(R.id.searchedit);
		searchicon = (ImageView)this.findViewById(R.id.searchicon);

		searchicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent getint = new Intent(OCDFeedActivity.this, SearchActivity.class);
				startActivity(getint);

			}
		});
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent getint = new Intent(OCDFeedActivity.this, SearchActivity.class);
				startActivity(getint);
			}
		});
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		// Pull to refresh only stops the spinner; no data is reloaded here.
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeContainer.setRefreshing(false);
			}
		});
		// Configure the refreshing colors
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		// All three sections follow the same rule. Gold profiles always open the row's link in
		// WebViewActivity. Other profiles open it only when "ocd_" plus the section name is absent
		// from MyApplication.blockerlist; otherwise the upgrade dialog shows. Each opened row also
		// posts "api/ocd/detailed/<section>/<id>" through TrakerTask, so article id 42 gives
		// "api/ocd/detailed/articles/42". A keyname outside the three values ignores the tap.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {

				if(keyname.equalsIgnoreCase("articles"))
				{
					if(App.getInstance().getProfile().getGolduser()){
						Intent intent = new Intent(OCDFeedActivity.this, WebViewActivity.class);
						intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
						startActivity(intent);
						new TrakerTask().execute("api/ocd/detailed/articles/"+clinicalfeeddetail.get(position).getId());
					}else{
						String[] blocklist = MyApplication.blockerlist;
						if(Arrays.asList(blocklist).contains("ocd_articles")){
							showAlertnew();
						}else{
							Intent intent = new Intent(OCDFeedActivity.this, WebViewActivity.class);
							intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
							startActivity(intent);
							new TrakerTask().execute("api/ocd/detailed/articles/"+clinicalfeeddetail.get(position).getId());
						}
					}

				}else if(keyname.equalsIgnoreCase("cases"))
				{

					if(App.getInstance().getProfile().getGolduser()){
						Intent intent = new Intent(OCDFeedActivity.this, WebViewActivity.class);
						intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
						startActivity(intent);
						new TrakerTask().execute("api/ocd/detailed/cases/"+clinicalfeeddetail.get(position).getId());
					}else{
						String[] blocklist = MyApplication.blockerlist;
						if(Arrays.asList(blocklist).contains("ocd_cases")){
							showAlertnew();
						}else{
							Intent intent = new Intent(OCDFeedActivity.this, WebViewActivity.class);
							intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
							startActivity(intent);
							new TrakerTask().execute("api/ocd/detailed/cases/"+clinicalfeeddetail.get(position).getId());
						}
					}

				}else if(keyname.equalsIgnoreCase("patient_education"))
				{
					if(App.getInstance().getProfile().getGolduser()){
						Intent intent = new Intent(OCDFeedActivity.this, WebViewActivity.class);
						intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
						startActivity(intent);
						new TrakerTask().execute("api/ocd/detailed/patient_education/"+clinicalfeeddetail.get(position).getId());
					}else{
						String[] blocklist = MyApplication.blockerlist;
						if(Arrays.asList(blocklist).contains("ocd_patient_education")){
							showAlertnew();
						}else{
							Intent intent = new Intent(OCDFeedActivity.this, WebViewActivity.class);
							intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
							startActivity(intent);
							new TrakerTask().execute("api/ocd/detailed/patient_education/"+clinicalfeeddetail.get(position).getId());
						}
					}
				}
			}
		});

		mListView.setOnScrollListener(new OnScrollListener() {



			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}



			// True while a page is awaited. It starts true because the first page is loaded by
			// CmeTaskFeed, not by this listener.
			private boolean loading = true;
			// The total number of items in the dataset after the last load
			private int previousTotal = 0;
			// The minimum amount of items to have below your current scroll position
			// before loading more.
			private int visibleThreshold = 1;

			// Example: after a first page of 20 rows, previousTotal becomes 20 and loading becomes
			// false. With 8 rows visible and the first visible row at index 11, 20 - 8 = 12 <= 11
			// + 1, so page 2 is requested. loading then stays true until the row count grows past
			// 20 or pageFailed is set. A page that comes back empty adds no rows and sets no
			// failure, so loading stays true and no further pages are requested.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				try{
					if (loading) {
						if (totalItemCount > previousTotal) {
							loading = false;
							previousTotal = totalItemCount;
						} else if (pageFailed) {
							pageFailed = false;
							loading = false;
						}
					}
					// Paging starts only after the first load gave at least one row.
					if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
						// Load the next page in the background
						if(clinicalfeeddetail!=null)
						{
							if(clinicalfeeddetail.size()>0)
							{
								System.out.println("pageno: "+pgno);
								// pgno is advanced before the request and rolled back if it fails,
								// so a failed page request is retried on the next scroll.
								pgno = pgno + 1;
								System.out.println("pageno after: "+pgno);
								new CmeTaskFeedNew().execute(keyname,""+pgno);
							}
						}
						loading = true;
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		calenderlay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
			}
		});
		journallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent getint = new Intent(OCDFeedActivity.this, JournalFeedActivityNew.class);
				startActivity(getint);
				finish();
			}
		});
		liblay = (LinearLayout) findViewById(R.id.liblay);
		liblay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent getint = new Intent(OCDFeedActivity.this, ProfileActivity.class);
				startActivity(getint);
			}
		});
		morelay = (LinearLayout) findViewById(R.id.morelay);
		morelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent getint = new Intent(OCDFeedActivity.this, NotificationActiviy.class);
				startActivity(getint);	
				finish();
			}
		});

		homelay.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent getint = new Intent(OCDFeedActivity.this, Dashboard.class);
				startActivity(getint);
				finish();
			}
		});
		// A getVisibility() result of 0 is View.VISIBLE, so this toggles the popup menu and swaps
		// the center icon between its filled and outline forms.
		centerbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (poplay.getVisibility() == 0)
				{
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				}
				else
				{
					poplay.setVisibility(View.VISIBLE); 
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
				}
			}
		});
		newslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent getint = new Intent(OCDFeedActivity.this, NewsActivity.class);
				startActivity(getint);
				finish();
			}
		});
		cmelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent getint = new Intent(OCDFeedActivity.this, CMEFeedActivity.class);
				startActivity(getint);
				finish();
			}
		});
		ebooklay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent getint = new Intent(OCDFeedActivity.this, EbookFeedActivity.class);
				startActivity(getint);
				finish();
			}
		});

		preslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent getint = new Intent(OCDFeedActivity.this, PPTFeedActivity.class);
				startActivity(getint);
				finish();
			}
		});
		clinicallay.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {

					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

			}
		});	
		
		// Loads page 1 of the chosen section; the list stays empty until this finishes.
		new CmeTaskFeed().execute(keyname);
	}

	/**
	 * Upgrade prompt for non-gold users on blocked sections. Back and outside taps can't dismiss
	 * it. "Upgrade Now" opens ProfileUpgrade, and "Cancel" only closes the dialog.
	 */
	private void showAlertnew(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OCDFeedActivity.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		alertDialogBuilder.setTitle("To view this section you need to upgrade to Gold");

		alertDialogBuilder.setCancelable(false).setPositiveButton("Upgrade Now",
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				Intent profile = new Intent(OCDFeedActivity.this, ProfileUpgrade.class);
				startActivity(profile);
			}
		});
		alertDialogBuilder.setCancelable(false).setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Row adapter over clinicalfeeddetail. Each call inflates a new nocdfeedrow view and reads the
	 * item from clinicalfeeddetail by position, so that list must be the one the adapter holds.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<Clinical> {

		public CMEFeedAdapter(Context context, int textViewResourceId,
				List<Clinical> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final Clinical cmefeed = clinicalfeeddetail.get(position);
			View mView = getLayoutInflater().inflate(R.layout.nocdfeedrow, null);
			ImageView postedImage = (ImageView) mView.findViewById(R.id.fd_posted_image);
			TextView title = (TextView) mView.findViewById(R.id.title); 
			title.setText(cmefeed.getTitle());
			title.setTypeface(faceM);
			TextView desc = (TextView) mView.findViewById(R.id.descriptions);
			desc.setText(cmefeed.getDescription());
			TextView lable = (TextView) mView.findViewById(R.id.lable);
			lable.setTypeface(faceC);
			TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
			lable2.setTypeface(faceC);

			// The view count arrives as a string. "0" leaves both labels as the layout sets them,
			// and "1" shows only the viewer name. Any other value must parse as an int: "5" gives
			// "<name> & 4 more Dr". A null or non-numeric count throws here.
			if(cmefeed.getViewCount().equals("0"))
			{

			}else
			{
				if(cmefeed.getViewCount().equals("1"))
				{
					lable.setText(cmefeed.getViewername());

					if(keyname.equalsIgnoreCase("articles"))
					{
						lable2.setText(" viewed this article");
					}else if(keyname.equalsIgnoreCase("cases"))
					{
						lable2.setText(" viewed this case");
					}else if(keyname.equalsIgnoreCase("patient_education"))
					{
						lable2.setText(" viewed this patient education");
					}
				}else
				{
					int viewCount = Integer.parseInt(cmefeed.getViewCount());
					System.out.println("view ccc: "+viewCount);
					viewCount = viewCount-1;
					System.out.println("view ccc222: "+viewCount);
					lable.setText(cmefeed.getViewername()+" & "+viewCount+" more Dr");
					if(keyname.equalsIgnoreCase("articles"))
					{
						lable2.setText(" viewed this article");
					}else if(keyname.equalsIgnoreCase("cases"))
					{
						lable2.setText(" viewed this case");
					}else if(keyname.equalsIgnoreCase("patient_education"))
					{
						lable2.setText(" viewed this patient education");
					}
				}

			}
			desc.setTypeface(faceC);

			final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
			// Like toggles: the icon flips first, then RestClient is called with item type
			// "GUIDELINES". The flag on the Clinical object is flipped so a rebuilt row shows the
			// new state. The returned boolean is only printed, so the icon and flag change
			// whatever the server answers.
			like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if(cmefeed.getLike())
					{
						like.setImageResource(R.drawable.ic_like_outline);
						boolean isunlike = mRestClient.isunlike(cmefeed.getId(),"GUIDELINES",getApplicationContext());
						System.out.println("unlike res: "+isunlike);
						cmefeed.setLike(false);
					}else
					{
						like.setImageResource(R.drawable.ic_like_filled);
						boolean islike = mRestClient.islike(cmefeed.getId(),"GUIDELINES",getApplicationContext());
						System.out.println("like res: "+islike);
						cmefeed.setLike(true);
					}
				}
			});

			final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
			// Bookmark works the same way as like, through isadded and isunadded, and stores its
			// state in the item's favourite flag.
			bookmark.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if(cmefeed.getFavourite())
					{
						bookmark.setImageResource(R.drawable.ic_label_outline);
						boolean isunlike = mRestClient.isunadded(cmefeed.getId(),"GUIDELINES",getApplicationContext());
						System.out.println("unlike res: "+isunlike);
						cmefeed.setFavourite(false);
					}else
					{
						bookmark.setImageResource(R.drawable.ic_label_filled);
						boolean islike = mRestClient.isadded(cmefeed.getId(),"GUIDELINES",getApplicationContext());
						System.out.println("like res: "+islike);
						cmefeed.setFavourite(true);
					}
				}
			});
			// Icons are set from the item's flags each time a row is built, which is how earlier
			// taps survive scrolling.
			if(cmefeed.getLike())
			{
				like.setImageResource(R.drawable.ic_like_filled);
			}else
			{
				like.setImageResource(R.drawable.ic_like_outline);
			}

			if(cmefeed.getFavourite())
			{
				bookmark.setImageResource(R.drawable.ic_label_filled);
			}else
			{
				bookmark.setImageResource(R.drawable.ic_label_outline);
			}
			mView.setTag(cmefeed);
			return mView;
		}


	}


	/**
	 * Appends one later page: params[0] is the section and params[1] the page number as text. The
	 * page lands in its own list, so the shown list is touched only on the UI thread in
	 * onPostExecute.
	 */
	public class CmeTaskFeedNew extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		private List<Clinical> clinicalfeeddetailnew = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String sResultEtl;
			try {
				clinicalfeeddetailnew = mRestClient.getOCDFeed(params[0],params[1],getApplicationContext());
				sResultEtl = "ok";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				sResultEtl = null;
			}
			return sResultEtl;
		}
		@Override
		protected void onPostExecute(String result) {
			// A thrown request or a null list counts as failure. pgno steps back, for example from
			// 3 to 2, and pageFailed lets the scroll listener request page 3 again on its next
			// call.
			if(result!=null && clinicalfeeddetailnew!=null)
			{
				try{


					int ncount = clinicalfeeddetailnew.size();
					for(int indx=0;indx<ncount;indx++)
					{
						// Adding through the adapter also appends to clinicalfeeddetail, the list
						// getView reads.
						cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
					}

					cmefeedadapter.notifyDataSetChanged();

				}catch(Exception e)
				{
					e.printStackTrace();
				}

			}else
			{
				pgno = pgno - 1;
				pageFailed = true;
			}
		}
	}


	/**
	 * First-page load: shows the "Connecting" HUD, always requests page "1" for the section in
	 * params[0], and on success builds a new adapter over clinicalfeeddetail. On failure the HUD
	 * closes and no adapter is set.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				mProgressHUD = ProgressHUD.show(OCDFeedActivity.this, "Connecting", true, true);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(String... params) {
			String sResultEtl;
			try {
				clinicalfeeddetail = mRestClient.getOCDFeed(params[0],"1",getApplicationContext());
				sResultEtl = "ok";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				sResultEtl = null;
			}
			return sResultEtl;
		}
		@Override
		protected void onPostExecute(String result) {
			try{
				// Stops any pull-to-refresh spinner and the HUD whether or not the load succeeded.
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();
				if(result!=null)
				{
					cmefeedadapter = new CMEFeedAdapter(OCDFeedActivity.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
					mListView.setAdapter(cmefeedadapter);
				}

			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the specialty spinner from the "guidelines" clinical feed.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String sResultEtl;
			try {
				clinicalfeed = mRestClient.getClinicalFeedData("guidelines",getApplicationContext());
				sResultEtl = "ok";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				sResultEtl = null;
			}
			return sResultEtl;
		}
		@Override
		protected void onPostExecute(String result) {
			if(result!=null)
			{
				try{
					listDataHeader = new ArrayList<String>();
					listDataid = new ArrayList<String>();
					// Position 0 is a "Speciality" placeholder with an empty id. With three feed
					// entries the spinner has four positions, and entry k sits at position k + 1
					// in both lists.
					listDataHeader.add("Speciality");	
					listDataid.add("");
					for(int indx=0;indx<clinicalfeed.size();indx++)
					{
						listDataHeader.add(clinicalfeed.get(indx).getTitle());
						System.out.println("link: "+clinicalfeed.get(indx).getTitle());
						listDataid.add(clinicalfeed.get(indx).getId());

					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(OCDFeedActivity.this, R.layout.spinner_item, listDataHeader);
					adapter.setDropDownViewResource(R.layout.spinner_item);
					dropspinner.setAdapter(adapter);

				}catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		}
	}


	/**
	 * Posts nameValuePair form-encoded to url and wraps the result. A server "code" of "102"
	 * yields {"code":102}; any other code yields {"code":200,"data":<raw body>}. If the request
	 * throws before a response arrives, the result is null. A failure after that, such as a body
	 * without "code", returns an object with no "code" key. Callers must handle both cases, as
	 * TrakerTaskCase does by catching.
	 */
	private JSONObject sendPostParameterRequest(String url, ArrayList<BasicNameValuePair> nameValuePair,Context mContext) {
		int status_code=102;
		InputStream is = null;
		JSONObject jObj = null;
		String json = "";
		HttpResponse httpResponse = null;
		try {
			HttpClient httpClient;
			try {
				httpClient = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
						CONNECTION_TIMEOUT);
				KGLogger.printLog(3,"sendPostParameterRequest URL " + url);
				HttpPost httpPost = new HttpPost(url);
				httpPost
				.setHeader("Content-Type", "application/x-www-form-urlencoded");
				KGLogger.printLog(3,"sendPostParameter Request" + nameValuePair.toString());
				UrlEncodedFormEntity UrlEncodedFormEntity = new UrlEncodedFormEntity(
						nameValuePair);
				httpPost.setEntity(UrlEncodedFormEntity);
				httpResponse = httpClient.execute(httpPost);
				// Created only after execute returns, so an exception in the request leaves jObj
				// null.
				jObj = new JSONObject();
				if (httpResponse != null) {
					is = httpResponse.getEntity().getContent();
					json = getStringFromInputStream(is);
					KGLogger.printLog(3,
							"sendPostParameter Response " + json);
					JSONObject rootObj = new JSONObject(json);
					// Compared as text; only the exact string "102" counts as failure.
					String code = rootObj.getString("code");
					if(code.equals("102")){
						jObj.put("code", status_code);
						System.out.println("code param: "+status_code);
					}else{
						status_code=200;
						jObj.put("code", status_code);
						jObj.put("data", json);

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			// Closes the response stream even when parsing failed.
			if (is != null) {
				try {
					is.close();
				} catch (Exception excep) {
					excep.printStackTrace();
				}
				is = null;
			}
		}
		return jObj;
	}

	/**
	 * Reads is to the end with the platform default charset. readLine drops line breaks, so lines
	 * are joined with nothing between them, which keeps JSON intact. On a read error it returns
	 * what was read so far.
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


	/**
	 * Fire-and-forget view report: params[0] is the tracker path passed to
	 * RestClient.UpdateTracker, and the outcome is not used.
	 */
	public class TrakerTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String sResultEtl;
			try {
				mRestClient.UpdateTracker(params[0],getApplicationContext());
				sResultEtl = "ok";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				sResultEtl = null;
			}
			return sResultEtl;
		}
		@Override
		protected void onPostExecute(String result) {

		}

	}
	/**
	 * Replaces clinicalfeeddetail with search results for params[0] and params[1] and installs a
	 * new adapter over them, so later scroll pages append to that adapter. A failed search changes
	 * nothing on screen.
	 */
	public class SearchFeed extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String sResultEtl;
			try {
				clinicalfeeddetail = mRestClient.getClinicalSearch(params[0],params[1],getApplicationContext());
				sResultEtl = "ok";
			}
			catch (Exception e)
			{
				e.printStackTrace();
				sResultEtl = null;
			}
			return sResultEtl;

		}
		@Override
		protected void onPostExecute(String result) {

			if(result!=null)
			{
				try{
					cmefeedadapter = new CMEFeedAdapter(OCDFeedActivity.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
					mListView.setAdapter(cmefeedadapter);
				}catch(Exception e)
				{
				}
			}
		}
	}

	/**
	 * params[0] is an API path resolved by KGenieApp.getClientApiUrl, and only the auth token is
	 * posted. On code 200 the stored raw body is parsed again, and data.case_file becomes both
	 * reslink and the result. Any other code, or any exception, returns null, and nothing opens.
	 */
	public class TrakerTaskCase extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String res = null;
			try {
				String url = KGenieApp.getClientApiUrl(params[0]);
				ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
				param.add(new BasicNameValuePair("auth_token", App.getInstance().getProfile().getAuthenToken()));
				System.out.println("this time: "+url);
				System.out.println("param:   "+param);
				JSONObject data = sendPostParameterRequest(url, param, getApplicationContext());
				System.out.println("data: "+data);
				int status_code = data.getInt("code");
				System.out.println("status code: "+status_code);
				if (status_code == 200) {
					System.out.println("ok");
					// The body shape read here is {"data":{"case_file":...}}; a missing key throws
					// and ends in the catch.
					JSONObject job = new JSONObject(data.getString("data"));
					System.out.println("here is the link11: "+job);
					System.out.println("here is the link: "+job.getJSONObject("data"));
					reslink = job.getJSONObject("data").getString("case_file");
					res = reslink;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}

		@Override
		protected void onPostExecute(String result) {
			if(result!=null)
			{
				try{
					Intent intent = new Intent(OCDFeedActivity.this, WebViewActivity.class);
					// Opens reslink, the same value that was returned as result.
					intent.putExtra("keyname", reslink);
					startActivity(intent);
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}

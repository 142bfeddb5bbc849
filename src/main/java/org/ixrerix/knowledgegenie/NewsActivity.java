/*
 * Shows a list of news items for one channel, picked from a speciality spinner, along with a
 * bottom navigation bar and a popup grid of sections that open other activities. onCreate builds
 * the grid entries from profile flags, wires every listener and then starts CmeTask. CmeTask loads
 * the channel links into mNewsFeeds, fills the spinner from two parallel lists, preselects the
 * profile's speciality and chains BatchUpdate for the notification badge. Choosing a spinner entry
 * starts CmeTaskFeed with that entry's id, and it swaps mNewsFeedsdetails and the list adapter
 * together on the UI thread. Tapping a list item opens its link in WebViewActivity, unless the
 * user is not gold and "news_feeds" is blocked.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ixrerix.knowledgegenie.model.ChannelLinks;
import org.ixrerix.knowledgegenie.model.NewsFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class NewsActivity extends Activity{

	/**
	 * Channel links written by CmeTask.doInBackground on the background thread and read in its
	 * onPostExecute to build the spinner lists.
	 */
	private List<ChannelLinks> mNewsFeeds = null;
	/**
	 * Spinner labels; index i here matches index i of listDataid. Both stay null until CmeTask
	 * succeeds, which is also when the spinner first gets an adapter.
	 */
	List<String>listDataHeader ;
	List<String>listDataid ;
	/**
	 * Items behind the list view, replaced only in CmeTaskFeed.onPostExecute at the same moment as
	 * the adapter, so a clicked position and getView's position both index this list.
	 */
	private List<NewsFeed> mNewsFeedsdetails=null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter = null;
	/**
	 * Labels of the popup grid, in display order. The grid click handler matches these exact
	 * strings, ignoring case, so a new label needs a matching branch there.
	 */
	ArrayList<String>list=new ArrayList<>();
	LinearLayout homelay,centerbt,morelay,notilay,liblay;
	ImageView kgbt,searchicon;
	TextView news,ebooks,journal,clinical,presentation,cme,calendar,title,total;
	RelativeLayout poplay,newslay,ebooklay,journallay,clinicallay,preslay,cmelay,calenderlay,weblay,dentolay,rmalay;
	RelativeLayout ocdlay;
	String cat;
TextView webtxt,dentotxt,rmatxt,ocdtxt;
	/**
	 * Loaded in onCreate before any view is styled; CMEFeedAdapter rows use faceM for titles and
	 * faceC for dates.
	 */
	Typeface faceB,faceC,faceM,faceCL,faceCB;
	TextView back,complete;
	TextView search;
	Spinner dropspinner;
	TextView badge_notification_1;

	private SwipeRefreshLayout swipeContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup returns null.
		setContentView(R.layout.newsfeed);
		faceB=Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB=Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM=Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
		// The seven fixed entries always come first. The optional ones are appended after them, so
		// their grid positions depend on which profile flags hold.
		list.add("JOURNALS");
		list.add("EBOOKS");
		list.add("CMEs");
		list.add("NEWS");
		list.add("EVENT CALENDAR");
		list.add("CLINICAL GUIDELINES");
		list.add("PRESENTATIONS");
		if (App.getInstance().getProfile().getRmauser()) {
			list.add("RMAs");
		}
		// Precondition: the profile's speciality must be non-null here, since equalsIgnoreCase is
		// called on it directly.
		if (App.getInstance().getProfile().getSpeciality()
				.equalsIgnoreCase("Dentistry")) {
			list.add("DENTOPEDIA");
		}
		if (App.getInstance().getProfile().getSpeciality()
				.equalsIgnoreCase("Psychiatry")) {
			list.add("ODC ACADEMY");
		}
		GridView gridView=(GridView)findViewById(R.id.grid_view);
		PopupGridAdapter adapter=new PopupGridAdapter(NewsActivity.this,list);
		gridView.setAdapter(adapter);

		// Dispatches on the label text rather than on position, so the shifting positions of the
		// optional entries do not matter. The listener uses kgbt and poplay, which are assigned
		// further down; that is only safe because clicks cannot arrive before onCreate returns.
		// These branches keep this activity on the back stack.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id){
				if(list.get(position).equalsIgnoreCase("JOURNALS")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,JournalFeedActivityNew.class);
					startActivity(intent);
				}
				else if(list.get(position).equalsIgnoreCase("EBOOKS")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,EbookFeedActivity.class);
					startActivity(intent);
				}
				else if(list.get(position).equalsIgnoreCase("CMEs")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,CMEFeedActivity.class);
					startActivity(intent);
				}
				else if(list.get(position).equalsIgnoreCase("NEWS")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
				}
				else if(list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,ClinicalFeedActivity.class);
					startActivity(intent);
				}
				else if(list.get(position).equalsIgnoreCase("EVENT CALENDAR")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,CalendarActivity.class);
					startActivity(intent);
				}else if(list.get(position).equalsIgnoreCase("DENTOPEDIA")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,DentopediaMain.class);
					startActivity(intent);
				}
				else if(list.get(position).equalsIgnoreCase("ODC ACADEMY")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,OCDAcademy.class);
					startActivity(intent);
				}
				else if(list.get(position).equalsIgnoreCase("PRESENTATIONS")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,PPTFeedActivity.class);
					startActivity(intent);
				}
				else if(list.get(position).equalsIgnoreCase("RMAs")){
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent=new Intent(NewsActivity.this,MedicalAdviserActivity.class);
					startActivity(intent);
				}
			}
		});
		// Shared by all three tasks; it has to exist before CmeTask is executed at the end of
		// onCreate.
		mRestClient = new RestClient();
		mListView=(ListView)findViewById(R.id.mlistview);

		dropspinner = (Spinner) findViewById(R.id.spinnerbtnd); // spinner to select speciality
		complete=(TextView)findViewById(R.id.complete);

		back=(TextView)findViewById(R.id.back);
		centerbt=(LinearLayout)findViewById(R.id.centerbt);
		homelay=(LinearLayout)findViewById(R.id.homelay);
		poplay=(RelativeLayout)findViewById(R.id.poplay);
		// consumes clicks so they don't reach the views behind the popup
		poplay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		badge_notification_1=(TextView)findViewById(R.id.badge_notification_1);
		newslay=(RelativeLayout)findViewById(R.id.newslay);
		ebooklay=(RelativeLayout)findViewById(R.id.ebookslay);
		journallay=(RelativeLayout)findViewById(R.id.journallay);
		clinicallay=(RelativeLayout)findViewById(R.id.clinicallay);
		preslay=(RelativeLayout)findViewById(R.id.preslay);
		cmelay=(RelativeLayout)findViewById(R.id.cmelay);
		calenderlay=(RelativeLayout)findViewById(R.id.calendarlay);

		kgbt=(ImageView)findViewById(R.id.kgbt);
		news=(TextView)findViewById(R.id.title1);
		ebooks=(TextView)findViewById(R.id.title2);
		journal=(TextView)findViewById(R.id.title3);
		clinical=(TextView)findViewById(R.id.title4);
		presentation=(TextView)findViewById(R.id.title5);
		cme=(TextView)findViewById(R.id.title6);
		calendar=(TextView)findViewById(R.id.title7);
		title=(TextView)findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		total=(TextView)findViewById(R.id.total);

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


		dentolay=(RelativeLayout)findViewById(R.id.dentolay);
		rmalay=(RelativeLayout)findViewById(R.id.rmalay);
		ocdlay=(RelativeLayout)findViewById(R.id.ocdlay);
		dentotxt=(TextView)findViewById(R.id.title10);
		rmatxt=(TextView)findViewById(R.id.title9);
		ocdtxt=(TextView)findViewById(R.id.title13);

		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);
		ocdtxt.setTypeface(faceB);


		if (App.getInstance().getProfile().getRmauser()) {
		}


		// Mirror the RMAs, DENTOPEDIA and ODC ACADEMY grid entries, closing the popup and
		// resetting the centre icon before opening the section.
		rmalay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intents = new Intent(NewsActivity.this, MedicalAdviserActivity.class);
				startActivity(intents);

			}
		});
		dentolay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intents = new Intent(NewsActivity.this, DentopediaMain.class);
				startActivity(intents);

			}
		});
		ocdlay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intents = new Intent(NewsActivity.this, OCDAcademy.class);
				startActivity(intents);

			}
		});



		search=(TextView)findViewById(R.id.searchedit);
		searchicon=(ImageView)findViewById(R.id.searchicon);

		// The icon and the search text view both open SearchActivity; the text view acts as a
		// button, not as an input.
		searchicon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent=new Intent(NewsActivity.this,SearchActivity.class);
				startActivity(intent);
			}

		});
		search.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent=new Intent(NewsActivity.this,SearchActivity.class);
				startActivity(intent);
			}

		});

		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		// Pull to refresh only stops the refresh indicator
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				swipeContainer.setRefreshing(false);
			}
		});
		// Configure the refreshing colors  
		swipeContainer.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		notilay=(LinearLayout)findViewById(R.id.notilay);
		// Unlike the grid entries, this and the other bottom-bar and section layouts finish this
		// activity after starting the next, so Back does not return here.
		notilay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent=new Intent(NewsActivity.this,NotificationActiviy.class);
				startActivity(intent);
				NewsActivity.this.finish();
			}
		});
		// Position indexes mNewsFeedsdetails directly, which holds because the current adapter was
		// built from that same list. Gold users always get the link. Otherwise the app-wide
		// blocker list decides: if it contains "news_feeds", the upgrade dialog is shown instead.
		// The link travels under the extra key "keyname".
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
			{
				if (App.getInstance().getProfile().getGolduser()) {
					Intent intent = new Intent(NewsActivity.this,
							WebViewActivity.class);
					intent.putExtra("keyname",
							mNewsFeedsdetails.get(position).getLink());
					startActivity(intent);

				} else if(Arrays.asList(MyApplication.blockerlist).contains("news_feeds")){
					showAlertnew();
				}
				else {
					Intent intent = new Intent(NewsActivity.this,
							WebViewActivity.class);
					intent.putExtra("keyname",
							mNewsFeedsdetails.get(position).getLink());
					startActivity(intent);
				}
			}
		});
		calenderlay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent=new Intent(NewsActivity.this,CalendarActivity.class);
				startActivity(intent);
				NewsActivity.this.finish();
			}
		});
		journallay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent=new Intent(NewsActivity.this,JournalFeedActivityNew.class);
				startActivity(intent);
				NewsActivity.this.finish();
			}
		});
		liblay = (LinearLayout)findViewById(R.id.liblay);
		liblay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(NewsActivity.this,ProfileActivity.class);
				startActivity(i);
			}});

		morelay = (LinearLayout) findViewById(R.id.morelay);
		morelay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(NewsActivity.this, InviteFriendsNew.class);
				startActivity(intent);
			}
		});
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		homelay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(NewsActivity.this,Dashboard.class);
				startActivity(intent);
				NewsActivity.this.finish();
			}
		});
		// Toggles the popup, and keeps the kgbt drawable in step with it: filled while the popup
		// is visible, outline while it is gone. Every other path that hides the popup also resets
		// the outline.
		centerbt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(poplay.getVisibility()==View.VISIBLE){
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				}
				else{
					poplay.setVisibility(View.VISIBLE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
				}
			}
		});
		cmelay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(NewsActivity.this,CMEFeedActivity.class);
				startActivity(intent);
				NewsActivity.this.finish();

			}
		});
		ebooklay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(NewsActivity.this,EbookFeedActivity.class);
				startActivity(intent);
				NewsActivity.this.finish();

			}
		});
		preslay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(NewsActivity.this,PPTFeedActivity.class);
				startActivity(intent);
				NewsActivity.this.finish();
			}
		});
		clinicallay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(NewsActivity.this,ClinicalFeedActivity.class);
				startActivity(intent);
				NewsActivity.this.finish();

			}
		});
		// Already on news, so this only closes the popup.
		newslay.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
			}
		});


		// Started last, so mRestClient and every listener are ready when its results arrive.
		new CmeTask().execute();


		// spinner on change and call async task
		dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
									   long id) {


				// pos indexes listDataid, which runs parallel to the labels. Position 0 is the
				// "Select Speciality" placeholder, so selecting it passes the empty id "". Each
				// selection starts a fresh CmeTaskFeed with its own progress HUD.
				new CmeTaskFeed().execute(listDataid.get(pos));


			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// do nothing

			}
		});


	}
	/**
	 * Builds a dialog that Back or an outside tap cannot dismiss, so only its buttons close it.
	 * "Upgrade Now" dismisses it and opens ProfileUpgrade, and "Cancel" only dismisses it.
	 */
	private void showAlertnew() 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(NewsActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("To view this section you need to upgrade to Gold");
		builder.setCancelable(false)
		.setPositiveButton("Upgrade Now",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.dismiss();
				Intent intent = new Intent(NewsActivity.this,ProfileUpgrade.class);
				startActivity(intent);
			}
		});
		builder.setCancelable(false) .setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * Parses text in the form day-name, month-name, day, hh:mm:ss, zone, year, using Locale.US so
	 * the English day and month names are matched whatever the device locale. A string in any
	 * other shape throws ParseException to the caller, and the returned value is the parsed Date
	 * itself.
	 */
	public static Date toDate(String Str) throws ParseException {

		DateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
		Date date1 = formatter.parse(Str);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);
		return date1;
	}
	/**
	 * Fetches the notification count as a string and mirrors it on the badge; any exception from
	 * getBatch becomes null.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String key = null;


			try {
				key = mRestClient.getBatch(getApplicationContext());
			
			} catch (Exception e) {
				e.printStackTrace();
				key = null;
			}

			return key;
		}

		@Override
		protected void onPostExecute(String result) {

			
			try {
				// Null and "0" both hide the badge; anything else is shown verbatim, so a result
				// of "3" shows a badge reading 3. The check is textual, so "00" would still show.
				if (result != null) {
					if(!result.equalsIgnoreCase("0")){

						badge_notification_1.setVisibility(View.VISIBLE);
						badge_notification_1.setText(result);
					}
					else{
						badge_notification_1.setVisibility(View.GONE);
					}
					
				}
				else{
					badge_notification_1.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	/**
	 * Loads the channel list behind a progress HUD and turns it into the spinner's contents. "ok"
	 * marks success; null marks failure and leaves the spinner empty.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				mProgressHUD = ProgressHUD.show(NewsActivity.this, "Connecting", true, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String key = null;


			try {
				// Assigns the activity field straight from the background thread; it is read only
				// after onPostExecute starts, once this method has returned.
				mNewsFeeds = mRestClient.getNewsDatalinks("news",getApplicationContext());
				key = "ok";
			} catch (Exception e) {
				e.printStackTrace();
				key = null;
			}

			return key;
		}

		@Override
		protected void onPostExecute(String result) {

			try {



				// The HUD is dismissed before the result is checked, so it closes on failure too.
				mProgressHUD.dismiss();

				if (result != null) {

					// Index 0 is a placeholder with an empty id, so spinner position p maps to
					// mNewsFeeds index p-1. For example, channels A with id 7 and B with id 9 give
					// labels [Select Speciality, A, B] and ids ["", 7, 9], and picking B (position
					// 2) passes "9".
					listDataHeader = new ArrayList<String>();
					listDataid = new ArrayList<String>();

					listDataHeader.add("Select Speciality");
					listDataid.add("");

					for (int i = 0 ; i <  mNewsFeeds.size(); i++) {
						listDataHeader.add(mNewsFeeds.get(i).getTitle());
						System.out.println("link: " + mNewsFeeds.get(i).getTitle());
						listDataid.add(mNewsFeeds.get(i).getId());
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							NewsActivity.this, R.layout.spinner_item, listDataHeader);

					adapter.setDropDownViewResource(R.layout.spinner_item);

					// attaching data adapter to spinner
					dropspinner.setAdapter(adapter);
					
					// The loop does not break, so if several titles match the profile speciality,
					// ignoring case, the last match is selected. With no match the spinner stays
					// on the placeholder.
					for(int i=0;i<listDataHeader.size();i++){
						if(listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())){
							System.out.println("user speciality title: " + listDataHeader.get(i) + " num: " + i);
							dropspinner.setSelection(i);
						}
					}

					// The badge refresh is chained here, so it runs only after the channel list
					// loaded successfully.
					new BatchUpdate().execute();

				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	/**
	 * Loads the feed items for one channel id on the background thread, then puts them in
	 * mNewsFeedsdetails and rebinds the list on the UI thread.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		/**
		 * Written in doInBackground and published to mNewsFeedsdetails only in onPostExecute.
		 */
		List<NewsFeed> mLoadedFeeds = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(NewsActivity.this, "Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String key = null;


			try {
				// The loaded list is kept in the task and copied to the field in onPostExecute,
				// together with the new adapter, so clicks and the current adapter stay in step.
				mLoadedFeeds = mRestClient.getNewsFeedDetails(params[0],getApplicationContext());

				key = "ok";
			} catch (Exception e) {
				e.printStackTrace();
				key = null;
			}

			return key;
		}

		@Override
		protected void onPostExecute(String result) {

            try{

                // Stops the pull-to-refresh indicator whether or not the load succeeded.
                swipeContainer.setRefreshing(false);


                mProgressHUD.dismiss();
                // On failure the previous list and adapter stay in place, and every exception in
                // this method is swallowed silently.
                if (result != null) {
                    mNewsFeedsdetails = mLoadedFeeds;
                    cmefeedadapter = new CMEFeedAdapter(NewsActivity.this, R.layout.newsfeedrow,mNewsFeedsdetails);
                    mListView.setAdapter(cmefeedadapter);
                }
            }catch(Exception e){

            }
		}
	}


	/**
	 * Builds each row from mNewsFeedsdetails instead of the adapter's own item. This matches
	 * because CmeTaskFeed passes that same list reference when it creates the adapter. A new row
	 * is inflated on every call, and convertView is not reused.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<NewsFeed> {

		public CMEFeedAdapter(Context context, int resource, List<NewsFeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			NewsFeed cmefeed=mNewsFeedsdetails.get(position);

			View mView = getLayoutInflater().inflate(R.layout.newsfeedrow, null);

			TextView title=(TextView)mView.findViewById(R.id.title);
			title.setText(cmefeed.getTitle());
			title.setTypeface(faceM);

			TextView view=(TextView)mView.findViewById(R.id.descriptions);

			TextView lable=(TextView)mView.findViewById(R.id.lable);

			// Reformats a pubDate shaped like day-name, comma, day, short month, year, time and
			// zone into day, full month name and year. The output month name follows the device's
			// default locale. If parsing fails, the stack trace is printed and the label keeps its
			// layout text.
			String date;
			String ss=cmefeed.getPubDate();
			date=ss;
			try {
				SimpleDateFormat spf=new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
				Date newDate=spf.parse(date);
				spf= new SimpleDateFormat("dd MMMM yyyy");
				date = spf.format(newDate);
				System.out.println(date);
				lable.setText(date);

			} catch ( Exception e )
			{
				e.printStackTrace();
			}

			lable.setTypeface(faceC);
			// The row's tag carries its NewsFeed item, for code that holds only the view.
			mView.setTag(cmefeed);

			return mView;
		}
	}
}

/*
 * Shows a pull-to-refresh list of IViewFeed entries fetched in the background by iViewFeedTask
 * through RestClient. Each row carries a button that sends a request and flips the entry's follow
 * flag. A centre button toggles an overlay, poplay, that holds a grid of section labels and a set
 * of section tiles; picking one hides the overlay, resets the kgbt icon and starts that section's
 * activity. docfeed is the shared row data: the adapter and the row click handlers read it on the
 * UI thread, and only onPostExecute replaces it. onCreate must create mRestClient before it runs
 * the first task, because doInBackground calls it.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class FollowerDocActivity extends Activity {

	
	TextView title,noconversation;
	LinearLayout centerbt;
	Typeface faceB,faceC,faceCL,faceCB,faceM;
	TextView back;
	/**
	 * Null until onCreate builds it just before the first fetch; the fetch task and every follow
	 * button use this single instance.
	 */
	private RestClient mRestClient = null;
	RelativeLayout newslay,ebooklay,journallay,clinicallay,preslay,cmelay,calenderlay,poplay,ocdlay,dentolay,rmalay,weblay;
	ImageView kgbt;
	TextView news,dentotxt;
	TextView ebooks,ocdtxt;
	TextView journal,rmatxt;
	TextView clinical,webtxt,cattxt;
	TextView presentation;
	TextView cme;
	TextView calendar;
	LinearLayout homelay,morelay,liblay;
	private ListView mListView = null;
	iViewFeedAdapter iviewfeedadapter = null;
	/**
	 * Holds the grid's labels in display order; the grid's click handler also reads it to turn a
	 * tapped position back into a label.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Stays null until a fetch returns a non-empty feed; after that it keeps the last such feed,
	 * because an empty or failed fetch leaves it unchanged.
	 */
	private List<IViewFeed> docfeed = null;
	private SwipeRefreshLayout swipeContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.followerdocactivity);
		
		// Typefaces are loaded from assets once per activity: faceB for section titles, the top
		// title and the optional tile labels; faceC for the empty-state text and row labels;
		// faceCL for the back text; faceM for row names.
		faceB=Typeface.createFromAsset(getAssets(),"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC=Typeface.createFromAsset(getAssets(),"fonts/Calibri.ttf");
		faceCL=Typeface.createFromAsset(getAssets(),"fonts/calibril.ttf");
		faceCB=Typeface.createFromAsset(getAssets(),"fonts/Calibri_Bold.ttf");
		faceM=Typeface.createFromAsset(getAssets(),"fonts/MercuryTextG1Roman.otf");
		
		// The six leading labels are always present; later entries depend on the profile, so
		// positions shift from user to user. For a Dentistry profile without the RMA flag there
		// are eight entries: position 6 is "DENTOPEDIA" and position 7 is "PRESENTATIONS".
		list.add("JOURNALS");
		list.add("EBOOKS");
		list.add("CMEs");
		list.add("NEWS");
		list.add("CLINICAL GUIDELINES");
		list.add("EVENT CALENDAR");
		if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")){
		    list.add("DENTOPEDIA");
		}
		if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")){
		    list.add("ODC ACADEMY");
		}
		list.add("PRESENTATIONS");
        if(App.getInstance().getProfile().getRmauser()){
		      list.add("RMAs");
        }
		
		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new PopupGridAdapter(this, list));
		// The handler branches on the label string, not on the position, so the optional entries
		// can shift positions without breaking the mapping. Each label here must match its string
		// in the list above, ignoring case. kgbt and poplay are assigned further down in onCreate;
		// taps can only arrive after onCreate returns, so they are set by then.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				        @Override
				        public void onItemClick(AdapterView<?> parent,
				                final View view,
				                int position,
				                long id) {
				        	// Every branch does the same thing: reset the centre icon to its
				        	// outline, hide the overlay, then start one activity. This keeps the
				        	// icon and the overlay in step with the centre button's toggle.
				        	if(list.get(position).equalsIgnoreCase("JOURNALS")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, JournalFeedActivityNew.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("EBOOKS")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, EbookFeedActivity.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("CMEs")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, CMEFeedActivity.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("NEWS")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, NewsActivity.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, ClinicalFeedActivity.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("EVENT CALENDAR")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, CalendarActivity.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("DENTOPEDIA")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, DentopediaMain.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("ODC ACADEMY")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, OCDAcademy.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("PRESENTATIONS")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, PPTFeedActivity.class);
								startActivity(intent);
				        	}else if(list.get(position).equalsIgnoreCase("RMAs")){
				        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        		poplay.setVisibility(View.GONE);
				        		Intent intent = new Intent(FollowerDocActivity.this, MedicalAdviserActivity.class);
								startActivity(intent);
				        	}
				        }
				    });
		
		title = (TextView) findViewById(R.id.toptitle);
		noconversation = (TextView) findViewById(R.id.noconversation);
		noconversation.setTypeface(faceC);
		centerbt = (LinearLayout) findViewById(R.id.centerbt);
		back = (TextView) findViewById(R.id.back);
		newslay = (RelativeLayout) findViewById(R.id.newslay);
		ebooklay = (RelativeLayout) findViewById(R.id.ebookslay);
		journallay = (RelativeLayout) findViewById(R.id.journallay);
		clinicallay = (RelativeLayout) findViewById(R.id.clinicallay);
		preslay = (RelativeLayout) findViewById(R.id.preslay);
		cmelay = (RelativeLayout) findViewById(R.id.cmelay);
		calenderlay = (RelativeLayout) findViewById(R.id.calendarlay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		kgbt = (ImageView) findViewById(R.id.kgbt);
		morelay = (LinearLayout) findViewById(R.id.morelay);
		liblay = (LinearLayout) findViewById(R.id.liblay);
		mListView = (ListView) findViewById(R.id.mlistview);
		
		
		// These three tiles belong to optional sections; their labels use the same bold typeface
		// as the fixed tiles below.
		dentolay = (RelativeLayout)findViewById(R.id.dentolay);
		rmalay = (RelativeLayout)findViewById(R.id.rmalay);
		ocdlay = (RelativeLayout)findViewById(R.id.ocdlay);
		
		
		dentotxt = (TextView)findViewById(R.id.title10);
		rmatxt = (TextView)findViewById(R.id.title9);
		ocdtxt = (TextView)findViewById(R.id.title13);
		
		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);
		ocdtxt.setTypeface(faceB);
		
		if(App.getInstance().getProfile().getRmauser()){
		}
		
		// The tile launchers repeat the grid's pattern: hide the overlay and reset the icon before
		// starting the activity, so the overlay is closed when the user comes back.
		rmalay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(FollowerDocActivity.this, MedicalAdviserActivity.class);
				startActivity(intent);
			}
		});
		
		dentolay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
        		kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(FollowerDocActivity.this, DentopediaMain.class);
				startActivity(intent);
			}
		});
		
		ocdlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(FollowerDocActivity.this, OCDAcademy.class);
				startActivity(intent);
			}
		});	
		
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
	    // Each pull runs a new iViewFeedTask, which also shows its own progress dialog;
	    // onPostExecute turns the spinner off whatever the result.
	    swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
	    	@Override
	    	public void onRefresh() {
	    		new iViewFeedTask().execute();
	    	}
	    });
	    // Configure the refreshing colors
	    swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, 
	    								android.R.color.holo_green_light, 
	    								android.R.color.holo_orange_light, 
	    								android.R.color.holo_red_light);
		
		calenderlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowerDocActivity.this, CalendarActivity.class);
				startActivity(intent);
			}
		});
		
		// Toggles the overlay. A visible overlay is hidden and shown by the outline icon; a hidden
		// one is shown with the filled icon. This is the only place that opens it.
		centerbt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(poplay.getVisibility() == View.VISIBLE){
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				}else{
					poplay.setVisibility(View.VISIBLE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
				}
			}
		});
		
		homelay = (LinearLayout) findViewById(R.id.homelay);
		// Opens Dashboard and finishes this activity, so Back from Dashboard does not return here;
		// liblay below opens ProfileActivity without finishing.
		homelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FollowerDocActivity.this, Dashboard.class);
				startActivity(intent);
				finish();
			}
		});
		
		journallay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowerDocActivity.this, JournalFeedActivityNew.class);
				startActivity(intent);
			}
		});
		
		liblay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FollowerDocActivity.this, ProfileActivity.class);
				startActivity(intent);
			}
		});
		
		morelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		newslay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowerDocActivity.this, NewsActivity.class);
				startActivity(intent);
			}
		});
		cmelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowerDocActivity.this, CMEFeedActivity.class);
				startActivity(intent);
			}
		});
		
		clinicallay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowerDocActivity.this, ClinicalFeedActivity.class);
				startActivity(intent);
			}
		});
		
		ebooklay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowerDocActivity.this, EbookFeedActivity.class);
				startActivity(intent);
			}
		});
		preslay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowerDocActivity.this, PPTFeedActivity.class);
				startActivity(intent);
			}
		});
		
		news = (TextView) findViewById(R.id.title1);
		ebooks = (TextView) findViewById(R.id.title2);
		journal = (TextView) findViewById(R.id.title3);
		clinical = (TextView) findViewById(R.id.title4);
		presentation = (TextView) findViewById(R.id.title5);
		cme = (TextView) findViewById(R.id.title6);
		calendar = (TextView) findViewById(R.id.title7);
		
		news.setTypeface(faceB);
		ebooks.setTypeface(faceB);
		journal.setTypeface(faceB);
		clinical.setTypeface(faceB);
		presentation.setTypeface(faceB);
		cme.setTypeface(faceB);
		calendar.setTypeface(faceB);
		title.setTypeface(faceB);
		
		back.setTypeface(faceCL);
		
		
	
		// Must come before the first execute, because doInBackground calls this client.
		mRestClient = new RestClient();	
		// Runs the first load as soon as the screen is built; later loads come only from the swipe
		// gesture.
		new iViewFeedTask().execute();
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});

	}
	
	/**
	 * Rows come from docfeed rather than from the adapter's own list. The layout resource passed
	 * to the constructor is never used for rows, because getView inflates its own layout and does
	 * not call super.
	 */
	private class iViewFeedAdapter extends ArrayAdapter<IViewFeed> {

		public iViewFeedAdapter(Context context, int resource,
				List<IViewFeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows read from docfeed, not from the list given to the adapter; a refresh replaces
			// docfeed on the UI thread just before it sets a new adapter, so positions and getCount
			// stay in step.
			final IViewFeed mNewsFeed = docfeed.get(position);
			System.out.println("type: "+mNewsFeed.getType());
			View mView = null;

			LayoutInflater inflater = getLayoutInflater();
			
			// A new row is inflated on every call, so the button listener and icon set below
			// belong only to this row view.
			mView = inflater.inflate(R.layout.followdocnewrow, null);
					
			TextView title = (TextView)mView.findViewById(R.id.title);
			title.setText(mNewsFeed.getName());
			title.setTypeface(faceM);
			
			TextView time = (TextView)mView.findViewById(R.id.lable);
			time.setTypeface(faceC);
			
			CircleImageView ppicture = (CircleImageView) mView.findViewById(R.id.fd_posted_image);
			
			// Loads the entry's image path into the round image view through Universal Image
			// Loader's shared instance.
			ImageLoader.getInstance().displayImage(mNewsFeed.getImagePath(), ppicture);
				
			final ImageView follow = (ImageView) mView.findViewById(R.id.followbt);
			// The listener reads the flag from docfeed at click time, not from the captured entry,
			// so repeated taps on one row keep alternating. The request gets the same arguments in
			// both branches. Its boolean result is only printed; the flag flips whatever it
			// returns.
			follow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						if(docfeed.get(position).getFollow()){
							// The icon changes before the request is made. A true flag means the
							// entry is followed, so tapping shows the follow icon and clears the
							// flag.
							follow.setImageResource(R.drawable.follow);
							boolean isunlike=mRestClient.isfollowingdoc(mNewsFeed.getId(), "MAIN_JOURNAL",getApplicationContext());
							System.out.println("unlike res: "+isunlike);
							docfeed.get(position).setFollow(false);
						}else{
							follow.setImageResource(R.drawable.unfollow_btn);
							boolean islike=mRestClient.isfollowingdoc(mNewsFeed.getId(), "MAIN_JOURNAL",getApplicationContext());
							System.out.println("like res: "+islike);
							docfeed.get(position).setFollow(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The icon shows the action a tap would take: a followed entry (flag true) shows
			// unfollow_btn and an unfollowed one shows follow. The click handler above keeps to
			// the same mapping.
			if(mNewsFeed.getFollow()){
				follow.setImageResource(R.drawable.unfollow_btn);
				
			}else{
				follow.setImageResource(R.drawable.follow);
			}
			return mView;
		}

	}
	/**
	 * Fetches the feed off the UI thread and publishes it on the UI thread. Its result is "ok"
	 * when rows arrived and null otherwise, and onPostExecute branches on that.
	 */
	public class iViewFeedTask extends AsyncTask<String, String, String> {

		ProgressHUD mProgressHUD;
		private List<IViewFeed> mFeed = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// The dialog opened here is dismissed in onPostExecute, so each run, including a
				// swipe refresh, shows and closes its own dialog.
				mProgressHUD = ProgressHUD.show(FollowerDocActivity.this,
						"Connecting", true, true);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// The result is kept in the task; docfeed, which getView and the follow handlers
				// read on the UI thread, is replaced in onPostExecute just before the new adapter
				// is set.
				mFeed = mRestClient.getFollowerDocFeed("1",getApplicationContext());
				// An empty feed yields a null result, just like an exception. If the call returns
				// null, isEmpty throws, the catch logs it, and the result is null too.
				if (!mFeed.isEmpty()) {
					s = "ok";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				
				// Called first so the swipe spinner stops on both success and empty results.
				swipeContainer.setRefreshing(false);

				mProgressHUD.dismiss();
				// On a null result, docfeed and the current adapter are left as they are, and only
				// the empty-state text is shown.
				if (result != null) {
					noconversation.setVisibility(View.GONE);
					// docfeed is replaced before the new adapter is attached, so rows drawn by the
					// new adapter read the new list.
					docfeed = mFeed;
					iviewfeedadapter = new iViewFeedAdapter(
							FollowerDocActivity.this, R.layout.cmefeedrowdetail,
							docfeed);
					mListView.setAdapter(iviewfeedadapter);
				} else {
					noconversation.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Shows a paged, category-filtered list of video items under a pop-up navigation menu. On start, a
 * category list is fetched and placed in a spinner that begins with a placeholder entry, and the
 * entry matching the user's profile speciality is selected. Each spinner selection loads page 1
 * into a fresh adapter, and scrolling near the end of the list appends further pages. The fields
 * pgno, previousTotal, loading and selectedid are shared between the scroll listener and the two
 * feed tasks, which reset them or roll them back. Tapping a row opens its link in a video viewer,
 * or shows an upgrade dialog when the account is not gold and this section is blocked, and then
 * reports the view to a tracker.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixrerix.knowledgegenie.model.Clinical;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

/**
 * All network work runs in the AsyncTask inner classes below, and each of their onPostExecute
 * callbacks runs on the UI thread. Feed results reach the list from there: CmeTaskFeed and
 * SearchFeed replace the adapter, while CmeTaskFeedNew extends it.
 */
public class CDEFeed extends Activity {

	/**
	 * Holds the category entries fetched by CmeTask. Only their titles and ids are read, to build
	 * the spinner's parallel lists.
	 */
	private List<Clinical> clinicalfeed = null;
	/**
	 * Holds the items on screen. Both item click and getView index into this list by list
	 * position, so it must be the same list the current adapter was built on.
	 */
	private List<Clinical> clinicalfeeddetail = null;
	
	private RestClient mRestClient = null;
	private ListView mListView = null;
	/**
	 * Replaced on every successful category load. CmeTaskFeedNew appends later pages to whichever
	 * adapter is current at that moment.
	 */
	CMEFeedAdapter cmefeedadapter = null;
	
	Typeface faceB, faceC, faceCL, faceCB, faceM;
	
	TextView complete,total,back,search,title, calendar, clinical, cme, presentation, journal, news, ebooks, cattxt, dentotxt, webtxt, rmatxt;
	Spinner dropspinner;
	RelativeLayout poplay, calenderlay, ebooklay, newslay, journallay, clinicallay, preslay, cmelay, weblay, rmalay, dentolay;
	ImageView searchicon, kgbt;
	LinearLayout homelay, centerbt, liblay, notilay, morelay;
	
	String keyname = "articles";
	String link, cat;
	List<String> listDataHeader;
	List<String> listDataid;
	/**
	 * Holds the id of the category chosen in the spinner, which is empty for the placeholder
	 * entry. CmeTaskFeedNew compares it with the id it requested, so that pages for an earlier
	 * category are dropped.
	 */
	String selectedid="";
	
	/**
	 * Holds the last requested page number, starting at 1. It is incremented before each page
	 * request and decremented if that request fails, so a retry asks for the same page again.
	 */
	private int pgno=1;
	/**
	 * Holds the list's item count at the moment the last page arrived. The scroll listener treats
	 * any larger count as a sign that the pending page has landed.
	 */
	private int previousTotal = 0;
	/**
	 * Stays true while a page is pending, and also from the start until the first rows appear.
	 * While it is true, no further page is requested.
	 */
	private boolean loading = true;
	
	private SwipeRefreshLayout swipeContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dentocdefeed);
		
		faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
		
		// This replaces the field's default value; getStringExtra returns null when the launching
		// intent lacks this extra.
		keyname = getIntent().getStringExtra("keyname");

		mRestClient = new RestClient();
		mListView = (ListView)findViewById(R.id.mlistview);
		
		dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);
		complete = (TextView) findViewById(R.id.complete);
		back = (TextView) findViewById(R.id.back);
		centerbt = (LinearLayout) findViewById(R.id.centerbt);
		homelay = (LinearLayout) findViewById(R.id.homelay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		// Giving the overlay a click listener makes it clickable, so taps on it are consumed
		// instead of reaching the list beneath.
		poplay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		newslay = (RelativeLayout) findViewById(R.id.newslay);
		ebooklay = (RelativeLayout) findViewById(R.id.ebookslay);
		journallay = (RelativeLayout) findViewById(R.id.journallay);
		clinicallay = (RelativeLayout) findViewById(R.id.clinicallay);
		preslay = (RelativeLayout) findViewById(R.id.preslay);
		cmelay = (RelativeLayout) findViewById(R.id.cmelay);
		calenderlay = (RelativeLayout) findViewById(R.id.calendarlay);
		kgbt= (ImageView) findViewById(R.id.kgbt);
		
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
		
		if(App.getInstance().getProfile().getRmauser()){
			
		}
		
		// Menu entries hide the overlay and reset the centre icon before opening another screen,
		// so the menu is closed when the user comes back. The journal, notification, home, news,
		// CME, ebook and presentation entries also finish this activity; the others leave it on
		// the back stack.
		rmalay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CDEFeed.this, MedicalAdviserActivity.class);
				startActivity(intent);
			}
		});
		
		weblay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CDEFeed.this, WebinarsActivity.class);
				startActivity(intent);
			}
		});
		
		dentotxt.setOnClickListener(new View.OnClickListener() {
			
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
				Intent intent = new Intent(CDEFeed.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		
		
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CDEFeed.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		
		
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
			public void onRefresh() {
				// Pull to refresh only clears the spinning indicator here; the list is not
				// reloaded.
				swipeContainer.setRefreshing(false);
			}
		});
		// Configure the refreshing colors
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
		android.R.color.holo_green_light, 
		android.R.color.holo_orange_light,
		android.R.color.holo_red_light);
		
		// The position from the click indexes clinicalfeeddetail directly, and it matches the
		// adapter's order because rows are built from that same list.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, final int position,long id) {
        		
        		// Gold accounts skip the blocker check. Every other account is blocked only when
        		// this section's key appears in the application's blocker array.
        		if(App.getInstance().getProfile().getGolduser()){
        		
        			Intent intent = new Intent(Intent.ACTION_VIEW);
        			
        			intent.setDataAndType(Uri.parse(clinicalfeeddetail.get(position).getLink()), "video/*");
        			startActivity(intent);
        			
        			// The tracker path is the fixed prefix followed by the item id. It is sent in
        			// the background and its result is ignored.
        			new TrakerTask().execute("api/dentopedia/detailed/scientific_cde_videos/"+clinicalfeeddetail.get(position).getId());
        		}else{
        			
        			if(Arrays.asList(MyApplication.blockerlist).contains("dentopedia_scientific_cde_videos")){
        				showAlertnew();
        			}else{
        				
        			Intent intent = new Intent(Intent.ACTION_VIEW);
        			
        			intent.setDataAndType(Uri.parse(clinicalfeeddetail.get(position).getLink()), "video/*");
        			startActivity(intent);
        			
        			new TrakerTask().execute("api/dentopedia/detailed/scientific_cde_videos/"+clinicalfeeddetail.get(position).getId());
        		}
        			
        		}
            }

			
        });
        
        
        // Loads the next page when the end of the list comes into view
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Sets how many items from the end of the list the next page is requested.
			private int visibleThreshold = 1;
	        
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				try{
					
					
					 if (loading) {
						 
			                // Example: page 1 yields 10 rows while previousTotal is 0, so loading
			                // becomes false and previousTotal becomes 10. Once page 2 adds 10 more
			                // rows, the count of 20 is larger than 10 and clears loading again.
			                if (totalItemCount > previousTotal) {
			                    loading = false;
			                    previousTotal = totalItemCount;
			                }
			            }
					 
					 // Example: with 20 items, 6 of them visible and the first visible at 13, the
					 // check 20 - 6 = 14 <= 13 + 1 holds, so the next page is requested.
					 if (!loading
		                        && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
					 
			            	// Paging starts only after a category's first page has produced rows.
			            	// An empty or missing list sends no request.
			            	if(clinicalfeeddetail != null && clinicalfeeddetail.size() > 0){
			            		System.out.println("pageno: "+pgno);
			            		pgno = pgno +1;
			            		
			            		System.out.println("pageno after: "+pgno);
			                    
			            		// The category id chosen in the spinner is sent with the
			            		// incremented page number.
			            		new CmeTaskFeedNew().execute(selectedid,""+pgno);
			            		
			            	}
			                // This is set even when no request was sent, so further triggers wait
			                // until the item count grows past previousTotal or a failed page
			                // clears the flag.
			                loading = true;
			            }
					
					
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
        
        
		calenderlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		journallay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CDEFeed.this, JournalFeedActivityNew.class);
				startActivity(intent);
				finish();
			}
		});
		
		liblay = (LinearLayout) findViewById(R.id.liblay);
		liblay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CDEFeed.this, ProfileActivity.class);
				startActivity(intent);
			}
		});
		
		morelay = (LinearLayout) findViewById(R.id.morelay);
		morelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CDEFeed.this, InviteFriendsNew.class);
				startActivity(intent);
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		
		
		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CDEFeed.this, NotificationActiviy.class);
				startActivity(intent);
				finish();
			}
		});
		
		
		homelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CDEFeed.this, Dashboard.class);
				startActivity(intent);
				finish();
			}
		});
		
		// Toggles the pop-up menu. The centre icon is shown filled while the menu is open and
		// outlined while it is closed.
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
		
		
		
		newslay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CDEFeed.this, NewsActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		cmelay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CDEFeed.this, CMEFeedActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		ebooklay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CDEFeed.this, EbookFeedActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		preslay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CDEFeed.this, PPTFeedActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		clinicallay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
			}
		});
		
		
		
		// Only the category list is fetched here. The item list stays empty until a spinner
		// selection starts CmeTaskFeed.
		new CmeTask().execute();
		
		// Also fires when CmeTask calls setSelection. The position indexes listDataid, which runs
		// parallel to the spinner's entries.
		dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				search.setText("");
				
				selectedid = listDataid.get(pos);
				// Each selection starts a new page-1 load. Pages still in flight for the previous
				// category are discarded by CmeTaskFeedNew's id check.
				new CmeTaskFeed().execute(listDataid.get(pos));
			}
		
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
		
			}
		});
	}
	
	
	/**
	 * The dialog cannot be dismissed with back or by tapping outside, so only its two buttons
	 * close it. Upgrade opens the upgrade screen without finishing this activity.
	 */
	private void showAlertnew() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(CDEFeed.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	
		builder.setTitle("To view this section you need to upgrade to Gold");
	
		builder.setCancelable(false).setPositiveButton("Upgrade Now",
	
		new DialogInterface.OnClickListener() {
	
		public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		Intent intent = new Intent(CDEFeed.this, ProfileUpgrade.class);
		startActivity(intent);
		
		}
	
		});
	
		builder.setCancelable(false).setNegativeButton("Cancel",
		
		new DialogInterface.OnClickListener() {
		
		public void onClick(DialogInterface dialog, int id) {
		
		dialog.dismiss();
		
		}
		
		});
	
		AlertDialog alertDialog = builder.create();
	
		alertDialog.show();
	
		}
	
	
/**
 * getView ignores convertView and the layout resource passed to the constructor. It inflates a
 * fresh row on every call and reads the item from clinicalfeeddetail rather than from getItem.
 */
private class CMEFeedAdapter extends ArrayAdapter<Clinical> {
		
		public CMEFeedAdapter(Context context, int resource, List<Clinical> objects) {
            super(context, resource,objects);
    
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	
        	final Clinical cmefeed = clinicalfeeddetail.get(position);
        	
        	View mView = getLayoutInflater().inflate(R.layout.ncdefeedrow, null);
        	
        	TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(cmefeed.getTitle());
            title.setTypeface(faceM);
            
            SmartImageView pdfimg = (SmartImageView) mView.findViewById(R.id.fd_posted_image);
            pdfimg.setImageUrl(cmefeed.getImagePath());
            
            TextView desc=(TextView)mView.findViewById(R.id.descriptions);
                
                desc.setText(cmefeed.getDescription());
                
            TextView lable=(TextView)mView.findViewById(R.id.lable);
            lable.setTypeface(faceC);
            TextView lable2=(TextView)mView.findViewById(R.id.lable2);
            lable2.setTypeface(faceC);
            
            // The view count arrives as a string. With "0" the labels keep their inflated text,
            // and with "1" only the viewer's name is shown. Larger counts leave out the named
            // viewer, so "5" becomes "Name & 4 more Dr".
            if(!cmefeed.getViewCount().equals("0")){
            	
            	if(cmefeed.getViewCount().equals("1")){
            		
            		lable.setText(cmefeed.getViewername());
            		 lable2.setText(" viewed this cde video");
            	}else{
            		
            		int vcount = Integer.parseInt(cmefeed.getViewCount());
            		
            		System.out.println("view ccc: "+vcount);
            		
            		vcount = vcount - 1;
            		
            		System.out.println("view ccc222: "+vcount);
            		
            		lable.setText(cmefeed.getViewername()+" & "+vcount+" more Dr");
                    
                    lable2.setText(" viewed this cde video");
            	}
            	
            	
        	}
            
            
            desc.setTypeface(faceC);
            
            final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
            // The icon is swapped before the REST call, which runs on the UI thread and whose
            // boolean result is only printed. The item's flag is then flipped whatever the result,
            // so rebuilt rows keep the new state.
            like.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(cmefeed.getLike()){
                		like.setImageResource(R.drawable.ic_like_outline);
                		boolean isunlike = mRestClient.isunlike(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                		System.out.println("unlike res: "+isunlike);
                		cmefeed.setLike(false);
                	}else{
                		like.setImageResource(R.drawable.ic_like_filled);
                		boolean islike = mRestClient.islike(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                		System.out.println("like res: "+islike);
                		cmefeed.setLike(true);
                	}
				}
			});
            
            // Follows the same toggle pattern as the like button, using the add and
            // remove-from-favourites calls and the favourite flag.
            final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
            bookmark.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(cmefeed.getFavourite()){
                		bookmark.setImageResource(R.drawable.ic_label_outline);
                		boolean isunlike = mRestClient.isunadded(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                		System.out.println("unlike res: "+isunlike);
                		cmefeed.setFavourite(false);
                	}else{
                		bookmark.setImageResource(R.drawable.ic_label_filled);
                		boolean islike = mRestClient.isadded(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                		System.out.println("like res: "+islike);
                		cmefeed.setFavourite(true);
                	}
				}
			});
			
			// check for like
			
			if(cmefeed.getLike()){
        		// Rows are never reused, so each one sets both icons from the item's flags. Those
        		// flags already reflect earlier taps, because the click handlers update the model.
        		like.setImageResource(R.drawable.ic_like_filled);
        	}else{
        		like.setImageResource(R.drawable.ic_like_outline);
        	}
        	
        	if(cmefeed.getFavourite()){
        		bookmark.setImageResource(R.drawable.ic_label_filled);
        	}else{
        		bookmark.setImageResource(R.drawable.ic_label_outline);
        	}
        	
            // The tag holds the row's item, but the item click handler reads from
            // clinicalfeeddetail instead.
            mView.setTag(cmefeed);
            
            return mView;
        }
	}
	
	/**
	 * Fetches page path[1] of category path[0] and appends it to the current adapter. It shows no
	 * progress dialog, so scrolling continues while it runs.
	 */
	public class CmeTaskFeedNew extends AsyncTask<String, String, String>{

		ProgressHUD mProgressHUD;
		private List<Clinical> clinicalfeeddetailnew = null;
		/**
		 * Records which category this page was requested for; onPostExecute compares it with
		 * selectedid.
		 */
		private String feedid = null;
		
		@Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		    }

		@Override
		protected String doInBackground(String... path) {
			String response = null;
			try {
				
				feedid = path[0];
				clinicalfeeddetailnew = mRestClient.getCDEFeed(path[0],path[1],getApplicationContext());
				
				response = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		   @Override
		    protected void onPostExecute(String result) {
			   
			   	// A page for a category that is no longer selected is dropped.
			   	if (!selectedid.equals(feedid)) return;
			   	// On failure the page number is rolled back and loading is cleared, so the next
			   	// scroll near the end retries the same page.
			   	if (result == null || clinicalfeeddetailnew == null){ pgno = pgno - 1; loading = false; }
			   	if (result != null){
					try{
						
						// Rows are appended in server order. The larger item count then exceeds
						// previousTotal, so a later scroll clears loading for the next page.
						int length = clinicalfeeddetailnew.size();
						for (int indx=0; indx<length; indx++) {
							cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
				           }
						cmefeedadapter.notifyDataSetChanged();
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
		    }
	}
	
	/**
	 * Loads page 1 for a category and puts in a new adapter. It replaces clinicalfeeddetail, which
	 * the item click and row rendering both index into, on the UI thread with the new adapter.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String>{

		ProgressHUD mProgressHUD;
		private List<Clinical> feeddetail = null;
		
		@Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        try{
		        	
		        	 mProgressHUD = ProgressHUD.show(CDEFeed.this, "Connecting", true,true);
		        	
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }

		@Override
		protected String doInBackground(String... path) {
			String response = null;
			try {
				
				// The page number is fixed at "1". A category change therefore always starts from
				// the first page, whatever pgno currently holds.
				feeddetail = mRestClient.getCDEFeed(path[0],"1",getApplicationContext());
				
				response = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		   @Override
		    protected void onPostExecute(String result) {
			   try{
				   // The indicator and dialog are cleared whether or not the load succeeded. On
				   // failure the previous category's list and adapter stay on screen.
				   swipeContainer.setRefreshing(false);
				   mProgressHUD.dismiss();
					if (result != null){
						// A new category pages from its own page 1.
						pgno = 1; previousTotal = 0; loading = true;
						clinicalfeeddetail = feeddetail;
						// The row layout passed here is not used, because getView inflates its own
						// row layout.
						cmefeedadapter = new CMEFeedAdapter(CDEFeed.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
						mListView.setAdapter(cmefeedadapter);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
		    }
	}
	
	/**
	 * Fetches the category list under a fixed key and builds the spinner from it. Selecting the
	 * profile's speciality through the spinner then triggers the first item load.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String>{

		ProgressHUD mProgressHUD;
		
		
		@Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        try{
		        	
		        	 mProgressHUD = ProgressHUD.show(CDEFeed.this, "Connecting", true,true);
		        	
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }

		@Override
		protected String doInBackground(Void... path) {
			String response = null;
			try {
				
				clinicalfeed = mRestClient.getDentoSpeciality("dentopedia_scientific_cde_videos_category",getApplicationContext());
				
				response = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		   @Override
		    protected void onPostExecute(String result) {
			   try{
				   mProgressHUD.dismiss();
					if (result != null){
						
						// These two lists run in parallel and are indexed by spinner position.
						// Entry 0 is a placeholder whose id is empty.
						listDataHeader = new ArrayList<String>();
						listDataid = new ArrayList<String>();
						
						listDataHeader.add("Speciality");
						listDataid.add("");
						
						for(int i=0;i<clinicalfeed.size();i++){
                    		listDataHeader.add(clinicalfeed.get(i).getTitle());
                    		System.out.println("link: "+clinicalfeed.get(i).getTitle());
                    		listDataid.add(clinicalfeed.get(i).getId());
                    		
                    	}
						
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(CDEFeed.this, R.layout.spinner_item,listDataHeader);
                      	 adapter.setDropDownViewResource(R.layout.spinner_item);
                      	dropspinner.setAdapter(adapter);
						
                      	
                      	int position=0;
                      	
						// Matching ignores case. If several titles match, the last one is
						// selected; if none match, the spinner stays on the placeholder.
						for(int i=0;i<listDataHeader.size();i++){
							if(listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())){
								System.out.println("user speciality title: "+listDataHeader.get(i)+" num: "+i);
								position = i;
								dropspinner.setSelection(position);
							}
						}
						
					}
				}catch(Exception e){
					e.printStackTrace();
				}
		    }
	}
	
	/**
	 * Fetches search results for the two given arguments and replaces both the item list and the
	 * adapter with them. It leaves pgno, previousTotal, loading and selectedid unchanged.
	 */
	public class SearchFeed extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... path) {
			String response = null;
			try {
				
				clinicalfeeddetail = mRestClient.getClinicalSearch(path[0],path[1],getApplicationContext());
				
				response = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		   @Override
		    protected void onPostExecute(String result) {
				if (result != null){
					try{
						
						cmefeedadapter = new CMEFeedAdapter(CDEFeed.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
						mListView.setAdapter(cmefeedadapter);
						
					}catch(Exception e){
						e.printStackTrace();
					}
				}
		    }
	}
	
	/**
	 * Reports a view to the tracker path without waiting for a response. A failure is only
	 * printed, and onPostExecute does nothing.
	 */
	public class TrakerTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... path) {
			String response = null;
			try {
				
				mRestClient.UpdateTracker(path[0], getApplicationContext());
				
				response = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		   @Override
		    protected void onPostExecute(String result) {
				
		    }
	}

}

/*
 * Shows a paged list of presentations for one speciality and links to the app's other sections.
 * onCreate wires the navigation views and starts CmeTask. CmeTask loads the speciality list, fills
 * the spinner and preselects the user's speciality. That selection runs CmeTaskFeed, which loads
 * page 1 into pptfeeddetail under a new adapter. As the list nears its end, the scroll listener
 * runs CmeTaskFeedNew for the following pages and appends their rows. The tasks and listeners
 * share pgno, loading, previousTotal, selectedid and pptfeeddetail, and all of them touch these
 * fields from the UI thread, except SearchFeed's background assignment.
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
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixrerix.knowledgegenie.model.PPTFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class PPTFeedActivity extends Activity {
	Spinner dropspinner;
	/**
	 * Spinner labels, with listDataid holding the id at the same position; CmeTask puts the
	 * placeholder "Select Speciality" with an empty id at index 0 so the two lists stay aligned
	 * with spinner positions.
	 */
	List<String> listDataHeader;
	List<String> listDataid;
	TextView total, complete, back, title,search,cattxt;
	LinearLayout centerbt;
	LinearLayout homelay, liblay, morelay,notilay;
	RelativeLayout poplay,dentolay,rmalay,ocdlay;
	ImageView searchicon;
	ImageView kgbt;
	TextView news, ebooks, journal, presentation, cme, calendar, clinical,webtxt,dentotxt,rmatxt,ocdtxt;
	RelativeLayout newslay, ebooklay, journallay, preslay, cmelay, calenderlay, clinicallay;
	RelativeLayout weblay;
	/**
	 * Speciality entries from CmeTask; only the title and id of each are read here.
	 */
	private List<PPTFeed> pptfeed = null;
	/**
	 * Rows currently shown. CMEFeedAdapter.getView and the list click handler index this list by
	 * position, so it must be the same list the current adapter was built over.
	 */
	private List<PPTFeed> pptfeeddetail = null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter = null;
	android.graphics.Typeface faceB, faceC, faceCB, faceCL, faceM;
	private SwipeRefreshLayout swipeContainer;
	/**
	 * selectedid starts empty and holds the id chosen in the spinner; CmeTaskFeedNew compares its
	 * own id against it to drop pages that arrive after the selection changed.
	 */
	String cat, selectedid = "";
	/**
	 * Last page requested for the selected speciality; the scroll listener raises it before each
	 * request and CmeTaskFeedNew lowers it again when a request fails.
	 */
	private int pgno = 1;
	// paging state of the scroll listener; a new speciality starts again from page 1
	private boolean loading = true;
	private int previousTotal = 0;
	TextView badge_notification_1;
	/**
	 * Everything here only wires views and listeners; the sole network work started is CmeTask,
	 * and the rest of the loading chain follows from its result.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pptactivity);
		
		faceB = Typeface.createFromAsset(getAssets(),"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(),"fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(),"fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(),"fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),"fonts/MercuryTextG1Roman.otf");
		
		// Labels for the popup grid; the click handler below routes purely by these strings, so a
		// label added here needs a matching branch there.
		list.add("JOURNALS");
		list.add("EBOOKS");
		list.add("CMEs");
		list.add("NEWS");
		list.add("EVENT CALENDAR");
		list.add("CLINICAL GUIDELINES");
		list.add("PRESENTATIONS");
		// RMAs appears only for RMA users, and the two speciality entries only for users whose
		// profile speciality matches, compared without regard to case.
		if (App.getInstance().getProfile().getRmauser()){
			list.add("RMAs");	
		}
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")){
			list.add("DENTOPEDIA");
		}
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")){
			list.add("ODC ACADEMY");
		}
		GridView grid=(GridView)findViewById(R.id.grid_view);
		grid.setAdapter(new PopupGridAdapter(PPTFeedActivity.this, list));
		grid.setOnItemClickListener(new OnItemClickListener() {

		    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		       // Each branch closes the popup and resets the centre icon to its outline before
		       // leaving, so the popup is not found open on return.
		       if (list.get(position).equalsIgnoreCase("JOURNALS")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent i = new Intent(PPTFeedActivity.this,
							JournalFeedActivityNew.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("EBOOKS")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							EbookFeedActivity.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("CMEs")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							CMEFeedActivity.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("NEWS")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							NewsActivity.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							ClinicalFeedActivity.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("EVENT CALENDAR")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							CalendarActivity.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("DENTOPEDIA")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							DentopediaMain.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("ODC ACADEMY")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							OCDAcademy.class);
					startActivity(i);
		       }
		       else if (list.get(position).equalsIgnoreCase("PRESENTATIONS")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		
		       }
		       else if (list.get(position).equalsIgnoreCase("RMAs")){
		    	   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    		poplay.setVisibility(View.GONE);
		    		Intent i = new Intent(PPTFeedActivity.this,
							MedicalAdviserActivity.class);
					startActivity(i);
		       }
		        
		    }

		});
		
		// Shared by every task and row listener below; all network calls go through this one
		// client.
		mRestClient = new RestClient();
		
		badge_notification_1 = (TextView)findViewById(R.id.badge_notification_1);
		mListView = (ListView) findViewById(R.id.mlistview);
		dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);
		total = (TextView) findViewById(R.id.total);
		complete = (TextView) findViewById(R.id.complete);

		back = (TextView) findViewById(R.id.back);
	
		centerbt = (LinearLayout)findViewById(R.id.centerbt);
		
		
		homelay = (LinearLayout) findViewById(R.id.homelay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		// Swallow taps so they don't reach the views behind the popup
		poplay.setOnClickListener(new OnClickListener()
				{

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
		kgbt = (ImageView)findViewById(R.id.kgbt);
		news = (TextView) findViewById(R.id.title1);
		ebooks = (TextView) findViewById(R.id.title2);
		journal = (TextView) findViewById(R.id.title3);
		clinical = (TextView) findViewById(R.id.title4);

		presentation = (TextView) findViewById(R.id.title5);
		cme = (TextView) findViewById(R.id.title6);
		calendar = (TextView) findViewById(R.id.title7);
		title = (TextView)findViewById(R.id.toptitle);
		title.setTypeface(faceB);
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
		dentolay = (RelativeLayout)findViewById(R.id.dentolay);
		rmalay = (RelativeLayout)findViewById(R.id.rmalay);
		ocdlay = (RelativeLayout)findViewById(R.id.ocdlay);
		dentotxt = (TextView)findViewById(R.id.title10);
		rmatxt = (TextView)findViewById(R.id.title9);
		ocdtxt = (TextView)findViewById(R.id.title13);
		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);
		ocdtxt.setTypeface(faceB);
		
		if (App.getInstance().getProfile().getRmauser()){
		}
		rmalay.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i = new Intent(PPTFeedActivity.this,
						MedicalAdviserActivity.class);
				startActivity(i);
			}
		});
		
		
		dentolay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i = new Intent(PPTFeedActivity.this,
						DentopediaMain.class);
				startActivity(i);
			}
		});
		ocdlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i = new Intent(PPTFeedActivity.this,
						OCDAcademy.class);
				startActivity(i);
			}
		});
		
		search = (TextView)findViewById(R.id.searchedit);
		searchicon = (ImageView)findViewById(R.id.searchicon);
		
		searchicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i = new Intent(PPTFeedActivity.this,
						SearchActivity.class);
				startActivity(i);
				
			}
		});
		search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i = new Intent(PPTFeedActivity.this,
						SearchActivity.class);
				startActivity(i);
				
			}
		});
		
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		// Pull-to-refresh only clears the indicator; no data is reloaded here.
		swipeContainer.setOnRefreshListener(new OnRefreshListener() {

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
		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
					Intent i = new Intent(PPTFeedActivity.this,
							NotificationActiviy.class);
					startActivity(i);
				
			}
		});
		// Position indexes pptfeeddetail directly, which matches the rows only because the adapter
		// is built over that same list.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int position, long arg3) {
				// Gold users open the presentation link at once. Others are stopped by the upgrade
				// dialog when the shared blocker list contains "presentation_". In every opened
				// case TrakerTask records a "presentation" view with the row's id.
				if (App.getInstance().getProfile().getGolduser()) {
					Intent i = new Intent(PPTFeedActivity.this, WebViewActivity.class);
					i.putExtra("keyname", pptfeeddetail.get(position).getLink());
					startActivity(i);
					new TrakerTask().execute("presentation",pptfeeddetail.get(position).getId());
				}
				else{
					
						 if (Arrays.asList(MyApplication.blockerlist).contains(
								"presentation_")) {
							showAlertnew();
						}
						else{
							Intent i = new Intent(PPTFeedActivity.this, WebViewActivity.class);
							i.putExtra("keyname", pptfeeddetail.get(position).getLink());
							startActivity(i);
							new TrakerTask().execute("presentation",pptfeeddetail.get(position).getId());
						}
						}
				}
				
			
		});
		mListView.setOnScrollListener(new OnScrollListener() {
		    // loading starts true so no page is requested until the first batch of rows has arrived
		    // and raised totalItemCount above previousTotal.
		    private int visibleThreshold = 1;
		    
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				try{
					// Example with visibleThreshold 1: page 1 brings 10 rows, so totalItemCount 10
					// beats previousTotal 0, loading clears and previousTotal becomes 10.
					if (loading) {
		                if (totalItemCount > previousTotal) {
		                    loading = false;
		                    previousTotal = totalItemCount;
		                }
		            }
		            // With 6 rows visible out of 10, 10 - 6 = 4 must be at most firstVisibleItem +
		            // 1, so the next page is asked for once the first visible row is at index 3 or
		            // later.
		            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
		               // Near the end of the list: load the next page
		            	if(pptfeeddetail != null && pptfeeddetail.size() > 0) {
		  					 System.out.println("pageno: " + pgno);
		  					 pgno++;
		  					 System.out.println("pageno after: " + pgno);
		  					 new CmeTaskFeedNew()
								.execute(
										selectedid,
										pgno+"");
		                    
		            	}
		            	// Blocks further requests until the new page raises totalItemCount above
		            	// previousTotal. An empty page never does, so paging stops there until a
		            	// new speciality resets the counters.
		            	loading = true;
		            }
				}catch(Exception e){
					e.printStackTrace();
				}
				
		    }
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
					
				
			}
		});
		// A view keeps a single click listener, so this one, which also finishes the activity, is
		// the one that runs for notilay.
		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent i = new Intent(PPTFeedActivity.this,
						NotificationActiviy.class);
				startActivity(i);
				finish();
			}
		});

		calenderlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent i = new Intent(PPTFeedActivity.this,
						CalendarActivity.class);
				startActivity(i);
				finish();
			}
		});
		journallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent i = new Intent(PPTFeedActivity.this,
						JournalFeedActivityNew.class);
				startActivity(i);
				finish();
			}
		});
	
		liblay = (LinearLayout)findViewById(R.id.liblay);
		liblay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PPTFeedActivity.this, ProfileActivity.class);
				startActivity(i);
			}
		});
		morelay = (LinearLayout)findViewById(R.id.morelay);
		morelay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PPTFeedActivity.this, InviteFriendsNew.class);
				startActivity(i);
			}
		});
		
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		homelay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PPTFeedActivity.this, Dashboard.class);
				startActivity(i);
				finish();
			}
		});
		// Toggles the section popup and keeps the centre icon in step: filled while the popup
		// shows, outline while it is hidden.
		centerbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (poplay.getVisibility() == View.VISIBLE){
	    			 poplay.setVisibility(View.GONE);
	    			 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);	 
	    		 }
	    		 else{
	    			 poplay.setVisibility(View.VISIBLE);
	    			 kgbt.setBackgroundResource(R.drawable.ic_kg_filled);	 
	    		 }
			}
		});
		newslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PPTFeedActivity.this, NewsActivity.class);
				startActivity(i);
				finish();
			}
		});
		cmelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PPTFeedActivity.this, CMEFeedActivity.class);
				startActivity(i);
				finish();
				poplay.setVisibility(View.GONE);
			}
		});
		ebooklay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PPTFeedActivity.this, EbookFeedActivity.class);
				startActivity(i);
				finish();
			}
		});
		// Presentations is the current screen, so this entry only closes the popup.
		preslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
			}
		});
		clinicallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PPTFeedActivity.this, ClinicalFeedActivity.class);
				startActivity(i);
				finish();
			}
		});
		// Its onPostExecute runs on the UI thread only after onCreate returns, so the spinner
		// listener below is already attached when CmeTask sets the preselection, and that
		// selection starts the first page load.
		new CmeTask().execute();
dropspinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Storing the id before the task starts lets CmeTaskFeedNew discard pages for the
				// earlier speciality. Position 0 gives the empty placeholder id, which is still
				// sent as a request.
				selectedid = listDataid.get(pos);
				search.setText("");
				
					new CmeTaskFeed().execute(listDataid.get(pos));
				

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
	}
	/**
	 * Dialog shown to non-gold users for blocked content; it cannot be cancelled by tapping
	 * outside, and only "Upgrade Now" leaves for ProfileUpgrade.
	 */
	private void showAlertnew() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("To view this section you need to upgrade to Gold");
		builder.setCancelable(false).setPositiveButton("Upgrade Now",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Intent i = new Intent(PPTFeedActivity.this,
								ProfileUpgrade.class);
						startActivity(i);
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
     * Builds each presentation row, with like, bookmark and open actions bound to that row's
     * PPTFeed object.
     */
    private class CMEFeedAdapter extends ArrayAdapter<PPTFeed> {
    	public CMEFeedAdapter(Context context, int resource,
				List<PPTFeed> objects) {
			super(context, resource, objects);
			
		}
       
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
    	// Reads from pptfeeddetail rather than getItem, which gives the same entry because the
    	// adapter was built over that list.
    	final PPTFeed cmefeed = pptfeeddetail.get(position);
    	// A fresh row is inflated on every call and convertView is not reused, so every listener
    	// below is bound to the current entry.
    	final View mView = getLayoutInflater().inflate(R.layout.npptfeedrow, null);
    	TextView tname = (TextView)mView.findViewById(R.id.tname);
		tname.setTypeface(faceM);
		tname.setVisibility(View.GONE);
    	final ImageView view = (ImageView)mView.findViewById(R.id.fd_posted_image);
		TextView  title=(TextView)mView.findViewById(R.id.title);
		title.setText(cmefeed.getTitle());
		title.setTypeface(faceM);
		TextView  view1=(TextView)mView.findViewById(R.id.descriptions);
		TextView lable = (TextView)mView.findViewById(R.id.lable);
		lable.setTypeface(faceC);
		TextView lable2 = (TextView)mView.findViewById(R.id.lable2);
		lable2.setTypeface(faceC);
		// Viewed count is a string: "0" leaves both labels empty, "1" shows just the viewer name,
		// and anything else shows the name plus the rest, e.g. "5" gives "name & 4 more Dr".
		if (!cmefeed.getViewedCount().equals("0")){
			if(cmefeed.getViewedCount().equals("1")){
				lable.setText(cmefeed.getViewername());
				lable2.setText(" viewed this presentation");
			}
			else{
				// parseInt throws on a non-numeric count; nothing inside getView catches it.
				int vcount = Integer.parseInt(cmefeed.getViewedCount());
				System.out.println("view ccc: " + vcount);
				vcount--;
				System.out.println("view ccc222: " + vcount);
				lable.setText(cmefeed.getViewername()+" & "+vcount + " more Dr");
				lable2.setText(" viewed this presentation");
			}
		}
		TextView spec = (TextView)mView.findViewById(R.id.speciality);
		spec.setTypeface(faceC);
		spec.setVisibility(View.GONE);
		ImageView download = (ImageView)mView.findViewById(R.id.fd_ppt);
		download.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the link with any app that handles ACTION_VIEW; a failure such as no app
				// being able to open it is printed and the tap does nothing.
				try {
					System.out.println("link: " +cmefeed.getLink());
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(cmefeed.getLink()));
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		final ImageView like = (ImageView)mView.findViewById(R.id.fd_like);
		like.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The icon and the local flag flip whatever the server answers. The call runs
				// directly in the click handler, so on the UI thread, and its boolean result is
				// only printed.
				if (cmefeed.getLike()){
					like.setImageResource(R.drawable.ic_like_outline);
					boolean isunlike = mRestClient.isunlike(cmefeed.getId(), "PPT", getApplicationContext());
					System.out.println("unlike res: " + isunlike);
					cmefeed.setLike(false);
				}
				else{
					like.setImageResource(R.drawable.ic_like_filled);
					boolean islike = mRestClient.islike(cmefeed.getId(), "PPT", getApplicationContext());
					System.out.println("like res: " + islike);
					cmefeed.setLike(true);
				}
			}
		});
		final ImageView bookmark = (ImageView)mView.findViewById(R.id.fd_bookmark);
		bookmark.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same pattern as like: the icon changes first, the server is told, and the flag
				// is set regardless of the returned result.
				if (cmefeed.getFavourite()){
					bookmark.setImageResource(R.drawable.ic_label_outline);
					boolean isunlike = mRestClient.isunadded(cmefeed.getId(), "PPT", getApplicationContext());
					System.out.println("unlike res: " + isunlike);
					cmefeed.setFavourite(false);
				}
				else{
					bookmark.setImageResource(R.drawable.ic_label_filled);
					boolean islike = mRestClient.isadded(cmefeed.getId(), "PPT", getApplicationContext());
					System.out.println("like res: " + islike);
					cmefeed.setFavourite(true);
				}
			}
		});
		// Initial icon states come from the entry's flags, which the click handlers above keep
		// updated for when the row is rebuilt.
		if (cmefeed.getLike()){
			like.setImageResource(R.drawable.ic_like_filled);
		}
		else{
			like.setImageResource(R.drawable.ic_like_outline);
		}
		if (cmefeed.getFavourite()){
			bookmark.setImageResource(R.drawable.ic_label_filled);
		}
		else{
			bookmark.setImageResource(R.drawable.ic_label_outline);
		}
		// The row carries its PPTFeed entry as a tag for any code that reads it from the view.
		mView.setTag(cmefeed);
		return mView;
		}
    }
    /**
     * Loads one later page for a speciality and appends it to the current adapter; params[0] is
     * the speciality id and params[1] the page number as a string.
     */
    public class CmeTaskFeedNew extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;

		private List<PPTFeed> clinicalfeeddetailnew = null;
		private String feedid = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String content = null;
			try {
				// Kept so onPostExecute can tell whether the spinner selection changed while the
				// request was running.
				feedid = params[0];
				clinicalfeeddetailnew = mRestClient.getPPTFeedDataDetail(
						params[0], params[1], getApplicationContext());
				content = "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return content;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A page for a speciality that is no longer selected is dropped.
				if (!selectedid.equals(feedid)) return;
				// On failure the page counter steps back and loading clears, so the next scroll
				// retries the same page number instead of skipping it.
				if (result == null || clinicalfeeddetailnew == null){ pgno = pgno - 1; loading = false; }
				if (result != null) {
					// ArrayAdapter.add appends to the list the adapter was built over, which is
					// pptfeeddetail, so getView's index lookups also see the new rows.
					int length = clinicalfeeddetailnew.size();
					for (int indx = 0; indx < length; indx++) {
						cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
					}
					cmefeedadapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Loads page 1 for the speciality id in params[0] and replaces the whole list with it; a
	 * failed load leaves the current rows and paging counters untouched.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		private List<PPTFeed> feeddetailnew = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
			mProgressHUD = ProgressHUD.show(PPTFeedActivity.this, "Connecting", true, true);
			}catch(Exception e){e.printStackTrace();}

		}

		@Override
		protected String doInBackground(String... params) {
			String content = null;
			try {
				// The page is always "1" here; later pages are only requested through
				// CmeTaskFeedNew.
				feeddetailnew = mRestClient.getPPTFeedDataDetail(
						params[0],
						"1", getApplicationContext());
				content = "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return content;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();
				if (result != null) {
					
					// A fresh adapter over the new list keeps getView, which reads pptfeeddetail,
					// in step with what is shown. A new speciality pages from its own page 1.
					pgno = 1; previousTotal = 0; loading = true;
					// The counters are reset above before the new adapter is set, so the scroll
					// callbacks it triggers start from previousTotal 0 with loading true.
					pptfeeddetail = feeddetailnew;
					cmefeedadapter = new CMEFeedAdapter(PPTFeedActivity.this,
							R.layout.cmefeedrowdetail, pptfeeddetail);
					mListView.setAdapter(cmefeedadapter);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fetches the notification count for the badge; a null result or "0" hides the badge, and any
	 * other string is shown as its text.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String content = null;
			try {
				content = mRestClient
						.getBatch(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return content;

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					
					if (result.equalsIgnoreCase("0")){
						badge_notification_1.setVisibility(View.GONE);
					}
					else{
						badge_notification_1.setVisibility(View.VISIBLE);
						badge_notification_1.setText(result);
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
	 * Loads the speciality list that the spinner is built from, then starts the badge update.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
			mProgressHUD = ProgressHUD.show(PPTFeedActivity.this, "Connecting", true, true);
			}catch(Exception e){e.printStackTrace();}

		}

		@Override
		protected String doInBackground(Void... urls) {
			String content = null;
			try {
				// "ppt" selects the feed type; the resulting list is kept in pptfeed for the
				// spinner and total.
				pptfeed = mRestClient.getPPTFeedData(
						"ppt", getApplicationContext());
				content = "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return content;
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				mProgressHUD.dismiss();
				
				
				if (result != null) {
					// With no specialities the spinner gets no adapter, no page is ever loaded and
					// BatchUpdate is not started.
					if (pptfeed.isEmpty()) {
						System.out.println("Cme feed null");
						

					} else {
						
						listDataHeader = new ArrayList<String>();
						listDataid = new ArrayList<String>();
						listDataHeader.add("Select Speciality");
						listDataid.add("");
						for (int i = 0; i < pptfeed.size(); i++) {

							listDataHeader.add(pptfeed.get(i).getTitle());
							System.out.println("link: " + pptfeed.get(i).getTitle());
							listDataid.add(pptfeed.get(i).getId());
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								PPTFeedActivity.this, R.layout.spinner_item,
								listDataHeader);
						adapter.setDropDownViewResource(R.layout.spinner_item);
						dropspinner.setAdapter(adapter);
						// Every match calls setSelection, so if several titles equal the profile
						// speciality the last one wins; with no match the placeholder at 0 stays
						// selected.
						for (int k = 0; k < listDataHeader.size(); k++) {
							if (listDataHeader.get(k).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())) {
								System.out.println("user speciality title: " + listDataHeader.get(k)+" num: " +k);
								dropspinner.setSelection(k);
							}
						}
						// Counts specialities, not presentations, and leaves out the placeholder
						// entry.
						total.setText("Total: " + pptfeed.size());
						// The badge is refreshed only after a non-empty speciality list has
						// loaded.
						new BatchUpdate().execute();
				
					}

				}
			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}
	/**
	 * Sends a view record to the server: data[0] is the content type and data[1] the item id. The
	 * result is not used.
	 */
	public class TrakerTask extends AsyncTask<String, String, String> {
		

		@Override
		protected String doInBackground(String... data) {
			String content = null;
			try {
				 mRestClient.UpdateTrackerNew(data[0],
							data[1], getApplicationContext());

				content = "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return content;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}


	/**
	 * Popup grid labels, filled in onCreate in the order the grid shows them.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Runs a search with the two given parameters and shows the results as the whole list.
	 */
	public class SearchFeed extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String content = null;
			try {
				// Assigned on the background thread, directly over the list the current adapter is
				// bound to.
				pptfeeddetail = mRestClient.getPPTSearch(params[0], params[1],
						getApplicationContext());
				content = "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return content;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					// pgno, previousTotal and loading are not reset here, so a later scroll keeps
					// paging with the current selectedid and page number; any exception while
					// setting the adapter is dropped without output.
					cmefeedadapter = new CMEFeedAdapter(PPTFeedActivity.this,
							R.layout.cmefeedrowdetail, pptfeeddetail);
					mListView.setAdapter(cmefeedadapter);

				} catch (Exception e) {

				}
			}

		}
	}

	
}

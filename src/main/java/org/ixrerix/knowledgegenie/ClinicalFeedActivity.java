/*
 * Shows clinical guidelines for a chosen speciality as a list that loads more pages as the user
 * scrolls, plus a pop-up grid and bottom bar that open other screens. onCreate wires the views,
 * then CmeTask loads the speciality list into the spinner, preselects the profile's speciality and
 * starts BatchUpdate for the notification badge. Each spinner selection stores selectedid and runs
 * CmeTaskFeed, which resets the paging fields and installs a fresh adapter over
 * clinicalfeeddetail. The scroll listener raises pgno and runs CmeTaskFeedNew, which appends rows
 * only while selectedid still matches. Row taps open the link in WebViewActivity and log the view
 * through TrakerTask, or show an upgrade dialog for blocked non-gold users.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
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

import org.ixrerix.knowledgegenie.model.Clinical;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class ClinicalFeedActivity extends Activity {

	/**
	 * Speciality entries from CmeTask; their titles and ids fill the spinner's two parallel lists.
	 */
	private List<Clinical> clinicalfeed = null;
	/**
	 * Rows currently shown. Each CMEFeedAdapter is built over this same list object, so
	 * adapter.add appends here and getView and the item click can index it by position.
	 */
	private List<Clinical> clinicalfeeddetail = null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	Typeface faceB,faceC,faceCB,faceCL,faceM;
	private SwipeRefreshLayout swipeContainer;
	CMEFeedAdapter cmefeedadapter = null;
	Spinner dropspinner;
	List<String> listDataHeader;
	List<String> listDataid;
	/**
	 * Id of the speciality last picked in the spinner; an empty string until the first selection.
	 * Paging tasks compare against it to drop results for an earlier speciality.
	 */
	String selectedid = "";
	TextView total,complete,back,title;
	LinearLayout liblay,morelay;
	LinearLayout notilay,homelay,centerbt;
	RelativeLayout poplay;
	TextView news,cme,journal,clinical,presentation,ebooks,search,calendar;
	ImageView searchicon,kgbt;
	RelativeLayout newslay,ebooklay,journallay,cmelay,clinicallay,preslay,calenderlay;
	String cat,link;
	RelativeLayout dentolay,rmalay,ocdlay;
    TextView dentotxt,rmatxt,ocdtxt,badge_notification_1;
    /**
     * Next page requested from the server; page 1 always comes from CmeTaskFeed, and later pages
     * are counted up here by the scroll listener.
     */
    private int pgno = 1;
    /**
     * Item count seen when the last page arrived; a larger totalItemCount in onScroll means a
     * requested page has landed.
     */
    private int previousTotal = 0;
    /**
     * True while a page request is outstanding, which keeps onScroll from asking for the same page
     * twice.
     */
    private boolean loading = true;
    GridView gridView;
    /**
     * Grid labels; the grid click handler matches on this text, so a new entry needs a matching
     * branch there.
     */
    ArrayList<String>list = new ArrayList<String>();
	/**
	 * Builds the whole screen in one pass: fonts, grid labels, view lookups and listeners, then
	 * the first network load. The spinner listener is attached after CmeTask.execute(), but
	 * CmeTask's onPostExecute is posted to the UI thread and so runs after onCreate returns, with
	 * the listener already in place.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.clinicalguide);

		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");

		list.add("JOURNALS");
		list.add("EBOOKS");
		list.add("CMEs");
		list.add("NEWS");
		list.add("EVENT CALENDAR");
		list.add("CLINICAL GUIDELINES");
		list.add("PRESENTATIONS");
		// Optional grid entries depend on the profile: RMA users get RMAs, and the speciality
		// string (compared case-insensitively) adds one academy entry.
		if(App.getInstance().getProfile().getRmauser())
		    list.add("RMAs");
		if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry"))
		    list.add("DENTOPEDIA");
		 if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry"))

            list.add("ODC ACADEMY");
		 gridView = (GridView) findViewById(R.id.grid_view);
		 gridView.setAdapter(new PopupGridAdapter(ClinicalFeedActivity.this, list));
		 // Every branch follows the same pattern: reset the centre icon to its outline, hide the
		 // pop-up, then start the target screen without finishing this one. Picking CLINICAL
		 // GUIDELINES starts a new instance of this same activity.
		 gridView.setOnItemClickListener(new OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                if(list.get(position).equalsIgnoreCase("JOURNALS")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	                    poplay.setVisibility(View.GONE);
			            Intent intent = new Intent(ClinicalFeedActivity.this,	JournalFeedActivityNew.class);
	                    startActivity(intent);
			 		}else if(list.get(position).equalsIgnoreCase("EBOOKS")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	EbookFeedActivity.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("CMEs")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	CMEFeedActivity.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("NEWS")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	NewsActivity.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	ClinicalFeedActivity.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("EVENT CALENDAR")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	CalendarActivity.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("DENTOPEDIA")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	DentopediaMain.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("ODC ACADEMY")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	OCDAcademy.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("PRESENTATIONS")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	PPTFeedActivity.class);
		                    startActivity(intent);
	 				}else if(list.get(position).equalsIgnoreCase("RMAs")){
	 					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

	 					 poplay.setVisibility(View.GONE);
				            Intent intent = new Intent(ClinicalFeedActivity.this,	MedicalAdviserActivity.class);
		                    startActivity(intent);
	 				}
	            }
	        });
		// One RestClient serves every task and click handler on this screen.
		mRestClient = new RestClient();
		mListView = (ListView) findViewById(R.id.mlistview);
		dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);
		complete = (TextView) findViewById(R.id.complete);
		back = (TextView) findViewById(R.id.back);
		centerbt = (LinearLayout) findViewById(R.id.centerbt);
		homelay = (LinearLayout) findViewById(R.id.homelay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		// Consumes clicks so they don't reach the views behind the popup
		poplay.setOnClickListener(new OnClickListener() {
			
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
		badge_notification_1 = (TextView) findViewById(R.id.badge_notification_1);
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
        ocdlay = (RelativeLayout) findViewById(R.id.ocdlay);
        dentotxt = (TextView) findViewById(R.id.title10);
        rmatxt = (TextView) findViewById(R.id.title9);
        ocdtxt = (TextView) findViewById(R.id.title13);
        dentotxt.setTypeface(faceB);
        rmatxt.setTypeface(faceB);
        ocdtxt.setTypeface(faceB);
        if(App.getInstance().getProfile().getRmauser()){
		} 
        rmalay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
			 	poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                           Intent intent = new Intent(ClinicalFeedActivity.this,
                                    MedicalAdviserActivity.class);
                            startActivity(intent);
                        }
                    });
        dentolay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
			 	poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                           Intent intent = new Intent(ClinicalFeedActivity.this,
                                    DentopediaMain.class);
                            startActivity(intent);         }
                    });
        ocdlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
			 	poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                           Intent intent = new Intent(ClinicalFeedActivity.this,
                                    OCDAcademy.class);
                            startActivity(intent);         }
                    });
        
		search = (TextView) findViewById(R.id.searchedit);
		searchicon = (ImageView) findViewById(R.id.searchicon);

		searchicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				Intent intent = new Intent(ClinicalFeedActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});
		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				Intent intent = new Intent(ClinicalFeedActivity.this,
						SearchActivity.class);
				startActivity(intent);
			}
		});
		// Pulling to refresh only clears the indicator; the feed is not reloaded.
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

		swipeContainer.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeContainer.setRefreshing(false);
			}
		});
		// Scheme colors for animation
		swipeContainer.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// Gold users always open the guideline. Other users are blocked only when
		// MyApplication.blockerlist contains the exact key checked below; otherwise the flow is
		// the same. The position indexes clinicalfeeddetail directly, which holds because the list
		// has no header rows and its adapter shares that list.
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

            if(App.getInstance().getProfile().getGolduser()){
				Intent intent = new Intent(ClinicalFeedActivity.this,
						WebViewActivity.class);
				intent.putExtra("keyname", clinicalfeeddetail.get(position)
						.getLink());
				startActivity(intent);

				// Logs the open under the section key and the item id; the result is ignored.
				new TrakerTask().execute("clinical_guidelines", clinicalfeeddetail.get(position)
								.getId());
              }else{
            	  if(Arrays.asList(MyApplication.blockerlist).contains("clinical_guidelines_")){
            		  showAlertnew();
            	  }else{
            		  Intent intent = new Intent(ClinicalFeedActivity.this,
      						WebViewActivity.class);
      				intent.putExtra("keyname", clinicalfeeddetail.get(position)
      						.getLink());
      				startActivity(intent);

      				new TrakerTask().execute("clinical_guidelines", clinicalfeeddetail.get(position)
      								.getId());
            	  }
              	}
			}
		});

	
		// Infinite scroll. Example: page 1 brings 10 rows, so onScroll sees 10 > 0, clears loading
		// and stores previousTotal = 10. With 6 rows visible, first visible index 3 gives 10 - 6 =
		// 4 <= 3 + 1, so pgno becomes 2 and page 2 is requested with loading set again.
		mListView.setOnScrollListener(new OnScrollListener() {

			// Number of rows from the end at which the next page is requested.
			private int visibleThreshold = 1;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				try {
					// Marks the outstanding page as arrived once the list has grown past the last
					// recorded size. An empty page never grows it, so loading stays true and no
					// further pages are requested.
					if (loading) {
						if (totalItemCount > previousTotal) {
							loading = false;
							previousTotal = totalItemCount;
						}
					}
					// Near the end of the list: request the next page
					if (!loading
							&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

						// Nothing is paged until the first page has produced at least one row.
						if (clinicalfeeddetail != null && clinicalfeeddetail.size() > 0) {
							System.out.println("pageno: "+pgno);

                            pgno = pgno+1;
							System.out.println("pageno after: "+pgno);
		new CmeTaskFeedNew().execute(selectedid,pgno+"");
						}
						// Set even when no request was made, so an empty feed cannot trigger
						// requests on every scroll event.
						loading = true;

					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		});

		
		// Most tile and bar handlers finish this activity after starting the target. Profile,
		// invite, search and grid launches leave it on the back stack.
		calenderlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				Intent intent = new Intent(ClinicalFeedActivity.this,
						CalendarActivity.class);
				startActivity(intent);
				 
				ClinicalFeedActivity.this.finish();
			}
		});
		journallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				Intent intent = new Intent(ClinicalFeedActivity.this,
						JournalFeedActivityNew.class);
				startActivity(intent);
				ClinicalFeedActivity.this.finish();
			}
		});

		liblay = (LinearLayout) findViewById(R.id.liblay);
		liblay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClinicalFeedActivity.this,
						ProfileActivity.class);
				startActivity(intent);

			}
		});

		morelay = (LinearLayout) findViewById(R.id.morelay);
		morelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ClinicalFeedActivity.this,
						InviteFriendsNew.class);
				startActivity(intent);

			}
		});

		// Back closes this screen with no confirmation.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ClinicalFeedActivity.this.finish();
			}
		});

		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				Intent intent = new Intent(ClinicalFeedActivity.this,
						NotificationActiviy.class);
				startActivity(intent);
				ClinicalFeedActivity.this.finish();
			}
		});
		homelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ClinicalFeedActivity.this,
						Dashboard.class);
				startActivity(intent);
				ClinicalFeedActivity.this.finish();

			}
		});
		// Toggles the pop-up. The centre icon is filled exactly while the pop-up is visible, and
		// every handler that hides the pop-up resets it to the outline.
		centerbt.setOnClickListener(new OnClickListener() {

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
		newslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ClinicalFeedActivity.this,
						NewsActivity.class);
				startActivity(intent);
				ClinicalFeedActivity.this.finish();
			}
		});
		cmelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClinicalFeedActivity.this,
						CMEFeedActivity.class);
				startActivity(intent);
				ClinicalFeedActivity.this.finish();
			}
		});
		ebooklay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClinicalFeedActivity.this,
						EbookFeedActivity.class);
				startActivity(intent);
				ClinicalFeedActivity.this.finish();
			}
		});
		preslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ClinicalFeedActivity.this,
						PPTFeedActivity.class);
				startActivity(intent);
				ClinicalFeedActivity.this.finish();
			}
		});

		// Already on the guidelines screen, so this tile only closes the pop-up.
		clinicallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				poplay.setVisibility(View.GONE);

			}
		});

		// Starts the load chain: specialities, then spinner preselection, then the first feed page
		// and the badge count.
		new CmeTask().execute();

		dropspinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {

				// listDataid runs parallel to the spinner's titles, so the same position gives the
				// id. Position 0 maps to the empty id of the "Speciality" header.
				selectedid = listDataid.get(pos);
				search.setText("");
				new CmeTaskFeed().execute(listDataid.get(pos));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});



	}
	/**
	 * Upgrade prompt for blocked non-gold users. The dialog is not cancelable, so it closes only
	 * through its buttons: Upgrade Now opens ProfileUpgrade and Cancel just dismisses.
	 */
	private void showAlertnew() {

		  Builder alertDialogBuilder = new Builder(
		    ClinicalFeedActivity.this,5);

		  // set message
		  alertDialogBuilder
		    .setTitle("To view this section you need to upgrade to Gold");

		  // set positive button: Upgrade Now
		  alertDialogBuilder.setCancelable(false).setPositiveButton(
		    "Upgrade Now", new DialogInterface.OnClickListener() {

		     public void onClick(DialogInterface dialog, int id) {
		      dialog.dismiss();
		      Intent intent = new Intent(ClinicalFeedActivity.this,
						ProfileUpgrade.class);
				startActivity(intent);
		     }
		    });

		  // set negative button: Cancel
		  alertDialogBuilder.setCancelable(false)
		    .setNegativeButton("Cancel",
		      new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog,
		         int id) {
		        dialog.dismiss();

		       }
		      });

		  // create alert dialog
		  AlertDialog alertDialog = alertDialogBuilder.create();

		  // show it
		  alertDialog.show();
		 }
	
	/**
	 * Row adapter for the guideline list; a row shows a title, a view-count line, and like and
	 * bookmark toggles.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<Clinical> {

		public CMEFeedAdapter(Context context, int textViewResourceId,
				List<Clinical> objects) {

			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reads the activity's list rather than getItem; both refer to the same list because
			// the adapter was constructed over clinicalfeeddetail.
			final Clinical cmefeed = clinicalfeeddetail.get(position);
            
			// A new row is inflated on every call and convertView is not reused. The name, image
			// and description views are hidden for guidelines.
			View mView = getLayoutInflater().inflate(R.layout.nclinicfeedrow,
					null);
			TextView tname = (TextView) mView.findViewById(R.id.tname);
			tname.setTypeface(faceM);
			tname.setVisibility(View.GONE);
			ImageView fd_posted_image = (ImageView) mView
					.findViewById(R.id.fd_posted_image);
			fd_posted_image.setVisibility(View.GONE);
			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(cmefeed.getTitle());
			title.setTypeface(faceM);
			TextView desc = (TextView) mView.findViewById(R.id.descriptions);
			desc.setVisibility(View.GONE);
			
			final TextView lable = (TextView) mView.findViewById(R.id.lable);
			lable.setTypeface(faceC);
			final TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
			lable2.setTypeface(faceC);
			
			// View-count line. "0" keeps the layout's own label text, "1" shows just the viewer
			// name, and any other count n shows the name and n - 1 others. For example, "5" gives
			// "name & 4 more Dr". A count other than these needs a decimal integer string for
			// parseInt.
			if(!cmefeed.getViewCount().equals("0")){
				if(cmefeed.getViewCount().equals("1")){
					lable.setText(cmefeed.getViewername());
					lable2.setText(" viewed this clinical guidelines");
				}else{
					int vcount = Integer.parseInt(cmefeed.getViewCount());
					System.out.println("view ccc: "+vcount);
					vcount = vcount - 1;
					System.out.println("view ccc222: "+vcount);

				lable.setText(cmefeed.getViewername()+" & "+vcount+" more Dr");
				lable2.setText(" viewed this clinical guidelines");
				}
			}
			desc.setTypeface(faceC);

			final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
			
			// The icon and the model's like flag change immediately. The server call's boolean is
			// only printed, so the flag flips whatever the call returns.
			like.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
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
			
			// Bookmark toggle with the same order as like: swap the icon, call the server, print
			// its result, flip the model flag.
			bookmark.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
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
			// Initial icons come from the model, so a reinflated row shows any toggles made
			// earlier on the same Clinical object.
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
			mView.setTag(cmefeed);
			return mView;
		}
	}

	/**
	 * Loads page 1 for one speciality (params[0]) and replaces the list and adapter. It is started
	 * for every spinner selection.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		private List<Clinical> feeddetail = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(ClinicalFeedActivity.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns "ok" only when the fetch did not throw; null tells onPostExecute to leave the
		 * current list in place.
		 */
		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// Kept in the task. clinicalfeeddetail is replaced on the UI thread in
				// onPostExecute, together with the new adapter.
				feeddetail = mRestClient.getCLinicalFeedDataDetail(
						params[0], "1",getApplicationContext());
				
				s = "ok";
				return s;
			} catch (Exception e) {
				e.printStackTrace();
				return s;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();
				// Paging state is reset and the list swapped only on success, so a failed load
				// keeps the previous speciality's rows and paging.
				if (result != null) {
					// A new speciality pages from its own page 1.
					pgno = 1; previousTotal = 0; loading = true;
					// Assigned on the UI thread together with the new adapter, so the scroll
					// listener and getView never see a list that has no adapter of its own.
					clinicalfeeddetail = feeddetail;
					cmefeedadapter = new CMEFeedAdapter(
							ClinicalFeedActivity.this,
							R.layout.cmefeedrowdetail, clinicalfeeddetail);
					mListView.setAdapter(cmefeedadapter);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fetches a later page (params[1]) for a speciality (params[0]) and appends it to the current
	 * adapter. It is started only by the scroll listener.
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
			String s = null;
			try {
				// Remembered so onPostExecute can tell whether the user has switched speciality
				// since this request began.
				feedid = params[0];
				clinicalfeeddetailnew = mRestClient.getCLinicalFeedDataDetail(params[0],
						params[1],getApplicationContext());
				
				s = "ok";
				return s;
			} catch (Exception e) {
				e.printStackTrace();
				return s;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				
				if (result != null && clinicalfeeddetailnew != null) {
					
					// The user picked another speciality while this page loaded; its rows must not
					// be mixed into the new list. The paging state now belongs to CmeTaskFeed's
					// reset.
					if (!selectedid.equals(feedid)) {
						return;
					}
					// Each add also appends to clinicalfeeddetail, since the adapter wraps that
					// list.
					int length = clinicalfeeddetailnew.size();
					for (int indx = 0; indx < length; indx++) {
						cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
					}
					cmefeedadapter.notifyDataSetChanged();
				} else if (selectedid.equals(feedid)) {
					// On failure for the current speciality, the page number is rolled back and
					// loading cleared, so the next scroll near the end asks for the same page
					// again.
					pgno = pgno - 1;
					loading = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fetches the notification count for the bar badge: "0" or a failed fetch hides the badge, and
	 * any other string is shown as its text.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String> {

		@Override

		protected String doInBackground(String... params) {
			String res = null;
			try {
				res = mRestClient.getBatch(getApplicationContext());
				return res;
			} catch (Exception e) {
				e.printStackTrace();
				return res;
			}
		}

		@Override
		protected void onPostExecute(String result) {

			try {
				if (result != null) {

					
					if(result.equalsIgnoreCase("0")){
						badge_notification_1.setVisibility(View.GONE);

					}else{
					badge_notification_1.setVisibility(View.VISIBLE);
					badge_notification_1.setText(result);
					}
				}else{
					badge_notification_1.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Loads the speciality list used to build the spinner, then starts BatchUpdate. It runs once,
	 * from onCreate.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(ClinicalFeedActivity.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Always asks for the "guidelines" category; any exception leaves clinicalfeed as it was
		 * and returns null.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String s = null;
			try {
				clinicalfeed = mRestClient.getClinicalFeedData("guidelines",getApplicationContext());
				s = "ok";
				return s;
			} catch (Exception e) {
				e.printStackTrace();
				return s;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				mProgressHUD.dismiss();
				if (result != null) {
					// Index 0 is a "Speciality" header with an empty id, which keeps titles and
					// ids at the same positions for the spinner listener.
					listDataHeader = new ArrayList<String>();
					listDataid = new ArrayList<String>();
					String titledrop = "Speciality";
					listDataHeader.add(titledrop);
					listDataid.add("");
					for (int i = 0; i < clinicalfeed.size(); i++) {

						listDataHeader.add(clinicalfeed.get(i).getTitle());
						System.out.println("link: "
								+ clinicalfeed.get(i).getTitle());
						listDataid.add(clinicalfeed.get(i).getId());
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							ClinicalFeedActivity.this, R.layout.spinner_item,
							listDataHeader);
					adapter.setDropDownViewResource(R.layout.spinner_item);

					// attaching data adapter to spinner
					dropspinner.setAdapter(adapter);
					// Preselect the user's own speciality
					for (int k = 0; k < listDataHeader.size(); k++) {
						// Selects the entry whose title equals the profile speciality, ignoring
						// case. If several match, the last one wins, and the selection reaches the
						// spinner listener, which loads that speciality's first page.
						String title = listDataHeader.get(k);
						if (title.equalsIgnoreCase(App.getInstance()
								.getProfile().getSpeciality())) {
							System.out.println("user speciality title: "
									+ title + " num: " + k);
							dropspinner.setSelection(k);
						}
					}
					// The badge fetch is chained after the speciality list instead of running
					// alongside it.
					new BatchUpdate().execute();
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Replaces the whole list with search results for params[0] and params[1] and installs a fresh
	 * adapter over them. The paging fields are left unchanged.
	 */
	public class SearchFeed extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// The assignment happens on the background thread, and the adapter is rebuilt only
				// afterwards in onPostExecute.
				clinicalfeeddetail = mRestClient.getClinicalSearch(params[0],params[1],
						getApplicationContext());
				
				s = "ok";
				return s;
			} catch (Exception e) {
				e.printStackTrace();
				return s;
			}
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				try {
					
					cmefeedadapter = new CMEFeedAdapter(
							ClinicalFeedActivity.this,
							R.layout.cmefeedrowdetail, clinicalfeeddetail);
					mListView.setAdapter(cmefeedadapter);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Reports that an item was opened: params[0] is the section key and params[1] the item id. Its
	 * result is not used.
	 */
	public class TrakerTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {

				mRestClient.UpdateTrackerNew(params[0], params[1],getApplicationContext());
				s = "ok";

				return s;
			} catch (Exception e) {
				e.printStackTrace();
				return s;
			}
		}

		@Override
		protected void onPostExecute(String result) {

		}
	}
}

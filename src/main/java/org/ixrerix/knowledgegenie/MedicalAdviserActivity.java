/*
 * Shows a category spinner, a paged list of feed items for the chosen category, and navigation to
 * other screens through a grid in the overlay poplay and through bottom and header buttons.
 * onCreate wires the views and starts CmeTask. CmeTask fills the spinner from the "ebooks" feed,
 * preselects the profile's speciality and starts BatchUpdate for the notification badge. A spinner
 * selection runs CmeTaskFeed, which replaces the list with page 1 of that category. Scrolling near
 * the end runs CmeTaskFeedNew to append the next page. All of these share ebookfeeddetail,
 * cmefeedadapter, selectedid and the pager fields pgno, previousTotal and loading.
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
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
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

import org.ixrerix.knowledgegenie.model.Rmafeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class MedicalAdviserActivity extends Activity {
	TextView journal,title,news,ebooks,presentation,cme,rmatxt,webtxt,clinical,dentotxt,ocdtxt,total,search,calendar,back,complete;
	ImageView searchicon,kgbt;
	/**
	 * Category entries from CmeTask; entry i appears in the spinner at position i + 1 because a
	 * placeholder takes position 0.
	 */
	private List<Rmafeed> ebookfeed = null;
	/**
	 * Items of the current category. CMEFeedAdapter.getView and the row-click handler index this
	 * field by list position, so it must stay the list that the current adapter was built on.
	 */
	private List<Rmafeed> ebookfeeddetail = null;
	Typeface faceB,faceC,faceCB,faceM,faceCL;
	private RestClient mRestClient=null;
	private ListView mListView=null;
	RelativeLayout clinicallay,weblay,journallay,ebooklay,newslay,rmalay,cmelay,calenderlay,preslay,dentolay,ocdlay,poplay;
	CMEFeedAdapter cmefeedadapter=null;
	/**
	 * selectedid holds the category id of the current spinner choice, or "" for the placeholder.
	 * CmeTaskFeedNew compares its own request against it to drop pages of a category the user has
	 * left.
	 */
	String link,selectedid="",cat;
	LinearLayout homelay,liblay,centerbt,morelay,notilay;
	Spinner dropspinner;
	/**
	 * Parallel lists: index 0 is "Select Speciality" with id "", and every later index pairs a
	 * category title with its id, so a spinner position maps straight to listDataid.
	 */
	List<String> listDataHeader, listDataid;
	/**
	 * Last page requested for the current category. It starts at 1 because CmeTaskFeed always
	 * loads page "1", rises by one per scroll request and falls back by one when an appended page
	 * fails.
	 */
	private int pgno=1;
	private int previousTotal = 0;
	private boolean loading = true;
	private SwipeRefreshLayout swipeContainer;
	/**
	 * Labels of the overlay grid in display order. The grid click handler matches on these exact
	 * strings, so a label changed here must also change there.
	 */
	ArrayList<String> list =new ArrayList<String>();
	TextView badge_notification_1;
	/**
	 * Views must be looked up before CmeTask runs, because its onPostExecute fills dropspinner.
	 * The spinner listener is registered after CmeTask.execute, but onPostExecute only runs on the
	 * main thread after onCreate returns, so the listener is already in place when the
	 * preselection happens.
	 */
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.medicaladviser);
     
	    // Five typefaces are loaded from assets once and reused by the header labels and by every
	    // list row that CMEFeedAdapter builds.
	    faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
	    faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
	    faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
	    faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
	    faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
	   
	    // The first seven labels are always present. The optional labels are appended depending on
	    // the profile, so the same label can sit at different positions for different users.
	    list.add("JOURNALS");
		list.add("EBOOKS");
		list.add("CMEs");
		list.add("NEWS");
		list.add("EVENT CALENDAR");
		list.add("CLINICAL GUIDELINES");
		list.add("PRESENTATIONS");
		// Users flagged by getRmauser also get an "RMAs" tile, which only closes the overlay when
		// tapped.
		if(App.getInstance().getProfile().getRmauser()){
			list.add("RMAs");
		}
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")) {
			list.add("DENTOPEDIA");
		}
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")) {
			list.add("ODC ACADEMY");
		}
		// The grid shows the labels through PopupGridAdapter. Tapping a tile resolves the label at
		// that position rather than relying on a fixed index.
		GridView mainGrid = (GridView) findViewById(R.id.grid_view);
		PopupGridAdapter iadapter =new PopupGridAdapter(this,list);
		mainGrid.setAdapter(iadapter);
		mainGrid.setOnItemClickListener(new OnItemClickListener() {
	         public void onItemClick( AdapterView<?> a, View v, int position, long id ) {
	                // Each branch resets the kgbt icon, hides the overlay, then starts the
	                // matching screen. Unlike most bottom buttons, these do not finish this
	                // activity, so back returns here.
	                if (list.get(position).equalsIgnoreCase("JOURNALS")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    	    	poplay.setVisibility(View.GONE);
						Intent mIntent = new Intent(MedicalAdviserActivity.this, JournalFeedActivityNew.class);
						startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"EBOOKS")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                    Intent mIntent = new Intent(MedicalAdviserActivity.this, EbookFeedActivity.class);
						startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"CMEs")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                    Intent mIntent = new Intent(MedicalAdviserActivity.this, CMEFeedActivity.class);
						startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"NEWS")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                   Intent mIntent = new Intent(MedicalAdviserActivity.this, NewsActivity.class);
					   startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"CLINICAL GUIDELINES")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                   Intent mIntent = new Intent(MedicalAdviserActivity.this, ClinicalFeedActivity.class);
					   startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"EVENT CALENDAR")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                    Intent mIntent = new Intent(MedicalAdviserActivity.this, CalendarActivity.class);
						startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"DENTOPEDIA")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                   Intent mIntent = new Intent(MedicalAdviserActivity.this, DentopediaMain.class);
					   startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"ODC ACADEMY")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                   Intent mIntent = new Intent(MedicalAdviserActivity.this, OCDAcademy.class);
					   startActivity(mIntent);
	                } else if (list.get(position).equalsIgnoreCase(
	                		"PRESENTATIONS")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                   Intent mIntent = new Intent(MedicalAdviserActivity.this, PPTFeedActivity.class);
					   startActivity(mIntent);
	                }else if (list.get(position).equalsIgnoreCase(
	                		"RMAs")) {
	                	kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                	poplay.setVisibility(View.GONE);
	                }
	            }

	        });

		// One RestClient serves every task in this class and the like and bookmark taps in the
		// list rows.
		mRestClient =new RestClient();
		
		 mListView=(ListView)findViewById(R.id.mlistview); 
		 dropspinner=(Spinner)findViewById(R.id.spinnerbtnd);
		 badge_notification_1 = (TextView) findViewById(R.id.badge_notification_1);
		 complete=(TextView)findViewById(R.id.complete);
		 back=(TextView)findViewById(R.id.back);
		 centerbt=(LinearLayout)findViewById(R.id.centerbt);
		 homelay=(LinearLayout)findViewById(R.id.homelay);
		 poplay=(RelativeLayout)findViewById(R.id.poplay);
		 // Registering a listener makes the overlay clickable, so taps on its empty area are
		 // consumed by it instead of reaching the list underneath.
		 poplay.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
				 }
		 });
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
		 if(App.getInstance().getProfile().getRmauser()){
				
		    }else{
		    }
		 // The RMA tile only closes the overlay and resets the kgbt icon. It opens no screen.
		 rmalay.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 poplay.setVisibility(View.GONE);
			    	 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				 }
		 });
		 dentolay.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 poplay.setVisibility(View.GONE);
		    	 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    	 Intent mIntent = new Intent(MedicalAdviserActivity.this, DentopediaMain.class);
				 startActivity(mIntent);
			 }
		 });
		 ocdlay.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 poplay.setVisibility(View.GONE);
		    	 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    	 Intent mIntent = new Intent(MedicalAdviserActivity.this, OCDAcademy.class);
				 startActivity(mIntent);
			 }
		 });
		 
		 swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		 // A pull gesture only stops the refresh indicator. Data reloads come from the spinner and
		 // from scrolling, not from here.
		 swipeContainer.setOnRefreshListener(new OnRefreshListener() {
			     @Override
			     public void onRefresh() {
			    	 swipeContainer.setRefreshing(false);
			     }
		 });
		 swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, 
		            android.R.color.holo_green_light, 
		            android.R.color.holo_orange_light, 
		            android.R.color.holo_red_light);
		 
		 notilay=(LinearLayout)findViewById(R.id.notilay);
		 // Opens notifications and finishes this activity, so back does not return to this list.
		 notilay.setOnClickListener(new OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 poplay.setVisibility(View.GONE);
		    	 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    	 Intent mIntent = new Intent(MedicalAdviserActivity.this, NotificationActiviy.class);
				 startActivity(mIntent);
				 finish();
			 }
		 });
		 
		 // Position indexes ebookfeeddetail directly. Gold users always open the item's link in
		 // WebViewActivity and log a "medical_advisor" view with TrakerTask. Other users get the
		 // upgrade dialog only when MyApplication.blockerlist contains "regional_medical_advisor";
		 // otherwise they get the same path as gold users.
		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				 if (App.getInstance().getProfile().getGolduser()) {
					Intent mIntent = new Intent(MedicalAdviserActivity.this, WebViewActivity.class);
				    mIntent.putExtra("keyname", ebookfeeddetail.get(position).getLink());
					startActivity(mIntent);
					new TrakerTask().execute(new String[] { "medical_advisor", ebookfeeddetail.get(position).getId()});
				} else {
					if (Arrays.asList(MyApplication.blockerlist).contains("regional_medical_advisor")){
						showAlertnew();
					}else{
						Intent mIntent = new Intent(MedicalAdviserActivity.this, WebViewActivity.class);
					    mIntent.putExtra("keyname", ebookfeeddetail.get(position).getLink());
						startActivity(mIntent);
						new TrakerTask().execute(new String[] { "medical_advisor", ebookfeeddetail.get(position).getId()});
					}
					
				}
			 }
		 });
		 
		 // Endless-scroll pager. "loading" stays true until the list grows past the size recorded
		 // at the last request (or that request fails), so one page is asked for per growth and a
		 // scroll burst cannot queue several requests for the same page.
		 mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			 // With a threshold of 1, a fetch starts once at most one item lies beyond the last
			 // visible row. Example: 20 items, 8 visible, first visible 11, gives 20 - 8 = 12 <=
			 // 11 + 1, so the next page is requested.
			 private int visibleThreshold = 1;
			 @Override
			 public void onScrollStateChanged(AbsListView view, int scrollState) {

			 }
	
			 @Override
			 public void onScroll(AbsListView view, int firstVisibleItem,
					                    int visibleItemCount, int totalItemCount) {
					           try{
					              // Example: after page 1 delivers 10 rows, totalItemCount goes
					              // from 0 to 10 past previousTotal 0, so loading clears and
					              // previousTotal becomes 10.
					              if (loading) {
					                 if (totalItemCount > previousTotal) {
					                     loading = false;
					                     previousTotal = totalItemCount;
					                 }
				                }
			              // Near the end of the list: fetch the next page
			              if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
				                 // With no items loaded, loading is still set to true below.
				                 // Paging then stays off until a later list grows past
				                 // previousTotal.
				                 if (ebookfeeddetail!=null&&ebookfeeddetail.size()>0) {
					                 System.out.println("pageno: "+pgno);
							         // CmeTaskFeed starts pgno again from page "1" for each category.
							         pgno=pgno+1;
							         System.out.println("pageno after: "+pgno);
							         // The category id and the new page number travel as strings;
							         // CmeTaskFeedNew keeps the id so it can check that the
							         // category has not changed.
							         new CmeTaskFeedNew().execute(new String[] {selectedid,""+pgno});
				                 }
				                 loading = true;
			            }
			        }catch(Exception e){e.printStackTrace();}
			     }
		 });
		 search=(TextView)findViewById(R.id.searchedit);
		 searchicon=(ImageView)findViewById(R.id.searchicon);
		 // The search icon and the search field both hide the overlay and open SearchActivity,
		 // leaving this activity on the back stack.
		 searchicon.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 poplay.setVisibility(View.GONE);
				 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    	 Intent mIntent = new Intent(MedicalAdviserActivity.this, SearchActivity.class);
			     startActivity(mIntent);
			 }
	     });
	     search.setOnClickListener(new OnClickListener() {
	    	 @Override
			 public void onClick(View v) {
	    		 poplay.setVisibility(View.GONE);
				 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    	 Intent mIntent = new Intent(MedicalAdviserActivity.this, SearchActivity.class);
			     startActivity(mIntent);
			}
		 });
	     // Calendar, journal, news, CME, clinical and presentation buttons each start their screen
	     // and finish this one.
	     calenderlay.setOnClickListener(new OnClickListener() {
	    	 @Override
			 public void onClick(View v) {
	    		 poplay.setVisibility(View.GONE);
				 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		    	 Intent mIntent = new Intent(MedicalAdviserActivity.this, CalendarActivity.class);
			     startActivity(mIntent);
			     finish();
			}
		 });
	     journallay.setOnClickListener(new OnClickListener() {
	    	 @Override
			 public void onClick(View v) {
	    		 poplay.setVisibility(View.GONE);
				 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, JournalFeedActivityNew.class);
				 startActivity(mIntent);
				 finish();
			}
		 });
	     liblay=(LinearLayout)findViewById(R.id.liblay);
	     // Profile and invite buttons open their screens without finishing, so back returns to
	     // this list.
	     liblay.setOnClickListener(new OnClickListener() {
	    	 @Override
			 public void onClick(View v) {
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, ProfileActivity.class);
				 startActivity(mIntent);
			}
		 });
	     
	     morelay=(LinearLayout)findViewById(R.id.morelay);
	     morelay.setOnClickListener(new OnClickListener() {
	    	 @Override
			 public void onClick(View v) {
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, InviteFriendsNew.class);
				 startActivity(mIntent);
			}
		 });
	     back.setOnClickListener(new OnClickListener() {
	    	 @Override
			 public void onClick(View v) {
				 finish();
			}
		 });
	     
	     // Home goes to Dashboard and finishes this activity.
	     homelay.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, Dashboard.class);
				 startActivity(mIntent);
				 finish();
			 }
	     });
	     // The centre button toggles the overlay and keeps the kgbt icon in step: filled while the
	     // overlay is shown, outline while it is hidden.
	     centerbt.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 if (poplay.getVisibility() == v.VISIBLE) {
				    poplay.setVisibility(View.GONE);
				    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				 }else {
			       poplay.setVisibility(View.VISIBLE);
				   kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
				 }
			 }
		 });
	     newslay.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, NewsActivity.class);
				 startActivity(mIntent);
				 finish();
			 }
	      });
	     cmelay.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, CMEFeedActivity.class);
				 startActivity(mIntent);
				 finish();
			 }
	     });
	     clinicallay.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, ClinicalFeedActivity.class);
				 startActivity(mIntent);
				 finish();
			 }
	     });
	     // The ebook tile only closes the overlay; no screen is started from it.
	     ebooklay.setOnClickListener(new OnClickListener() {
	    	 @Override
			 public void onClick(View v) {
	    		 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	    		 poplay.setVisibility(View.GONE);
			}
		 });
	     preslay.setOnClickListener(new OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent mIntent = new Intent(MedicalAdviserActivity.this, PPTFeedActivity.class);
				 startActivity(mIntent);
				 finish();
			 }
	     });
	      
	     // Loads the category list. Everything that follows, including spinner contents,
	     // preselection, the first page and the badge, depends on this task's result.
	     new CmeTask().execute();
		 
		 dropspinner.setOnItemSelectedListener(new OnItemSelectedListener() {
		 @Override
		 public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
		 {
			    // selectedid is updated before the fetch starts, so any page still in flight for
			    // the old category is discarded when it returns. Picking the placeholder at
			    // position 0 requests category "".
			    selectedid=listDataid.get(pos);
			    search.setText("");
			   System.out.print("catogry id: " + pos);
			   new CmeTaskFeed().execute(new String[] { listDataid.get(pos)});
			}
		 @Override
		 public void onNothingSelected(AdapterView<?> arg0) {
		      }
		 });
	 }
	/**
	 * Builds a non-cancelable dialog, so the user must pick a button. "Upgrade Now" opens
	 * ProfileUpgrade and keeps this activity; "Cancel" only dismisses the dialog.
	 */
	private void showAlertnew() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(MedicalAdviserActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        alertDialog.setTitle("To view this section you need to upgrade to Gold");
        alertDialog.setCancelable(false)
            .setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int id) {
					 dialog.dismiss();
					 Intent mIntent = new Intent(MedicalAdviserActivity.this, ProfileUpgrade.class);
					 startActivity(mIntent);
				 }
            });
        
        alertDialog.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int id) {
				 dialog.dismiss();
			 }
        });
        AlertDialog alert = alertDialog.create();
        alert.show();
	}
	 /**
	  * Builds each row from the item at that position of ebookfeeddetail. Items of type "ARTICLE"
	  * use nrmafeedrow and all other types use nrmafeedrowppt. A new view is inflated on every
	  * call; convertView is not reused.
	  */
	 private class CMEFeedAdapter extends ArrayAdapter<Rmafeed> {
		 public CMEFeedAdapter(Context context, int textViewResourceId,List<Rmafeed> objects) {
	         super(context, textViewResourceId, objects);
	     }
	     @Override
	     public View getView(int position, View convertView, ViewGroup parent) {
	        // Reads the activity field rather than getItem, so it depends on the field and the
	        // adapter holding the same items.
	        final Rmafeed cmefeed = ebookfeeddetail.get(position);
	        View mView = null;
	        // The match is exact and case-sensitive, so "article" takes the second layout.
	        if(cmefeed.getType().equals("ARTICLE")){
	        	 mView = getLayoutInflater().inflate(R.layout.nrmafeedrow, null);
	        	 TextView title = (TextView) mView.findViewById(R.id.title);
	        	 title.setText(cmefeed.getTitle());
	        	 title.setTypeface(faceM);
	        	 TextView lable = (TextView) mView.findViewById(R.id.lable);
	        	 lable.setTypeface(faceC);
	        	 TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
	        	 lable2.setTypeface(faceC);
	        	 TextView desc = (TextView)  mView.findViewById(R.id.desc);
	        	 desc.setText(""+cmefeed.getDescription());
	        	 desc.setTypeface(faceC);
	        	 final ImageView like=(ImageView)mView.findViewById(R.id.fd_like);
	        	 like.setOnClickListener(new OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 // The tap flips the item's like flag and icon, and calls RestClient with
						 // type "EBOOK" from inside the click handler. The result is only printed,
						 // so the flag and icon change whatever the server answers.
						 if(cmefeed.getLike()){
						    like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike = mRestClient.isunlike(cmefeed.getId(), "EBOOK",getApplicationContext());
					 		System.out.println("unlike res: "+isunlike);
						    cmefeed.setLike(false);
						 }else{
							 like.setImageResource(R.drawable.ic_like_filled);
							 boolean islike = mRestClient.islike(cmefeed.getId(), "EBOOK",getApplicationContext());
						     System.out.println("like res: "+islike);
							 cmefeed.setLike(true);
						 }
		                  
					}
				});
	        	 
	        	 final ImageView bookmark =(ImageView)mView.findViewById(R.id.fd_bookmark);
	        	 bookmark.setOnClickListener(new OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 // Bookmark follows the same toggle pattern as like, using isadded and
						 // isunadded, and changes the favourite flag regardless of the returned
						 // value.
						 if(cmefeed.getFavourite()){
						    bookmark.setImageResource(R.drawable.ic_label_outline);
						    boolean isunlike = mRestClient.isunadded(cmefeed.getId(), "EBOOK", getApplicationContext());
					 		System.out.println("unlike res: "+isunlike);
						    cmefeed.setFavourite(false);
						 }else{
							 bookmark.setImageResource(R.drawable.ic_label_filled); 
							 boolean islike = mRestClient.isadded(cmefeed.getId(), "EBOOK",getApplicationContext());
						     System.out.println("like res: "+islike);
							 cmefeed.setFavourite(true);
						 }
		                 
					}
				});  
	        	 // Only rows of the article layout carry their item as the view tag.
	        	 mView.setTag(cmefeed);
	        }else{
	        	 mView = getLayoutInflater().inflate(R.layout.nrmafeedrowppt, null);
	        	 TextView title = (TextView) mView.findViewById(R.id.title);
	        	 title.setText(cmefeed.getTitle());
	        	 title.setTypeface(faceM);
	        	 TextView lable = (TextView) mView.findViewById(R.id.lable);
	        	 lable.setTypeface(faceC);
	        	 TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
	        	 lable2.setTypeface(faceC);
	        	 TextView desc = (TextView)  mView.findViewById(R.id.desc);
	        	 desc.setText(""+cmefeed.getDescription());
	        	 desc.setTypeface(faceC);
	        	 final ImageView like=(ImageView)mView.findViewById(R.id.fd_like);
	        	 like.setOnClickListener(new OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 if(cmefeed.getLike()){
						    like.setImageResource(R.drawable.ic_like_outline);
						    boolean isunlike = mRestClient.isunlike(cmefeed.getId(), "EBOOK",getApplicationContext());
					 		System.out.println("unlike res: "+isunlike);
						    cmefeed.setLike(false);
						 }else{
							 like.setImageResource(R.drawable.ic_like_filled);
							 boolean islike = mRestClient.islike(cmefeed.getId(), "EBOOK",getApplicationContext());
						     System.out.println("like res: "+islike);
							 cmefeed.setLike(true);
						 }
		                  
					}
				});
	        	 
	        	 final ImageView bookmark =(ImageView)mView.findViewById(R.id.fd_bookmark);
	        	 bookmark.setOnClickListener(new OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 if(cmefeed.getFavourite()){
						    bookmark.setImageResource(R.drawable.ic_label_outline);
						    boolean isunlike = mRestClient.isunadded(cmefeed.getId(), "EBOOK",getApplicationContext());
					 		System.out.println("unlike res: "+isunlike);
						    cmefeed.setFavourite(false);
						 }else{
							 bookmark.setImageResource(R.drawable.ic_label_filled);
							 boolean islike = mRestClient.isadded(cmefeed.getId(),"EBOOK",getApplicationContext());
						     System.out.println("like res: "+islike);
							 cmefeed.setFavourite(true);
						 }
		                    
					}
				});
	        }
	        // Both row layouts show the item's own like and bookmark state.
	        ((ImageView) mView.findViewById(R.id.fd_like)).setImageResource(cmefeed.getLike() ? R.drawable.ic_like_filled : R.drawable.ic_like_outline);
	        ((ImageView) mView.findViewById(R.id.fd_bookmark)).setImageResource(cmefeed.getFavourite() ? R.drawable.ic_label_filled : R.drawable.ic_label_outline);
	        // Because the icons are set from the item flags after both branches, a row rebuilt
	        // after scrolling still shows the toggles made earlier.
	        return mView;
	    }
	}
	/**
	 * Loads page 1 of a category with a progress HUD. On a non-empty result it installs a fresh
	 * list and adapter and resets the pager. On an empty or failed fetch it clears the adapter
	 * currently on screen.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		 ProgressHUD mProgressHUD;
		 private List<Rmafeed> loaded = null;
		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
			 try {
				 mProgressHUD = ProgressHUD.show(MedicalAdviserActivity.this, "Connecting", true,true);
			 } catch (Exception e) {
			    e.printStackTrace();
			 }
		 }
   
	     @Override
	     protected String doInBackground(String... params) {
	         try {
	   	         // A null list throws at isEmpty, and the catch turns that into a null result, the
	   	         // same as an empty list.
	   	         loaded = mRestClient.getRmafeedDataDetail(params[0],"1",getApplicationContext());
	   	         if(!loaded.isEmpty()) {
	   	        	return "ok";
	   	         }
	         } catch (Exception e) {
	        	e.printStackTrace();
	         }
	         return null;
	      }
		 
	     @Override
	     protected void onPostExecute(String result) {
	    	 try{
	    		 // The refresh indicator and the HUD are dismissed before the result is checked,
	    		 // so both close on success and on failure.
	    		 swipeContainer.setRefreshing(false);
	    		 mProgressHUD.dismiss();
	    		 if (result != null) {
			    	if (loaded.size() < 1) {
						 System.out.println("Cme cmefeeddetail null");
					}else {
						 System.out.println("Cme cmefeeddetail not null: "+loaded.size());
					     
					     // A new category pages from its own page 1.
					     pgno = 1; previousTotal = 0; loading = true;
					     // Replacing both the list and the adapter keeps getView and the row-click
					     // handler indexing the same items the ListView shows.
					     ebookfeeddetail = loaded;
					     cmefeedadapter = new CMEFeedAdapter(MedicalAdviserActivity.this,R.layout.ebookfeedactivityrow,ebookfeeddetail);
					     mListView.setAdapter(cmefeedadapter);
					}
			    } else {
			    	 System.out.println(" cmefeeddetail null");
			    	 cmefeedadapter.clear();
			    }
	    	 }catch(Exception e){
	    		 e.printStackTrace();
	    	}
	    }
	}
	/**
	 * Returns "ok" without any fetch and then re-attaches the current adapter to the ListView.
	 */
	public class SearchFeed extends AsyncTask<String, String, String> {
	     @Override
	     protected String doInBackground(String... params) {
	         try {
	    	     return "ok";
	         } catch (Exception e) {
	    	    e.printStackTrace();
	         }
	        return null;
	    }

	     @Override
	     protected void onPostExecute(String result) {
	    	 if (result != null) {
		    	    try{
	    	    	    mListView.setAdapter(cmefeedadapter);
	    	    	  
		    	    }catch(Exception e){}
	    	 }
	    }
	}
	/**
	 * Fetches the "ebooks" feed whose entries become the spinner categories. It returns "ok" only
	 * for a non-empty list; otherwise the spinner stays empty and no badge update starts.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;
		@Override
		protected void onPreExecute() {
		     super.onPreExecute();
		     try {
		    	 mProgressHUD = ProgressHUD.show(MedicalAdviserActivity.this, "Connecting", true,true);
		     } catch (Exception e) {
		         e.printStackTrace();
		     }
		}
		   
	    @Override
	    protected String doInBackground(Void... v) {
	         try {	    	
		    	 System.out.println("Speciality: "+App.getInstance().getProfile().getSpeciality());
		    	 ebookfeed = mRestClient.getRmaFeedData("ebooks",getApplicationContext());
		         if(!ebookfeed.isEmpty()) {
		              return "ok";
		         }
	         } catch (Exception e) {
	              e.printStackTrace();
	         }
	                 return null;
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	try{
	    		mProgressHUD.dismiss();    
		    	 if (result != null) {
			    	    System.out.println("Speciality1 : "+App.getInstance().getProfile().getSpeciality());
			    	    listDataHeader =  new ArrayList<String>();
						listDataid =  new ArrayList<String>();
						// The placeholder keeps listDataid aligned with spinner positions. Index 0
						// maps to the empty id.
						listDataHeader.add("Select Speciality");
						listDataid.add("");
						for (int i=0;i<ebookfeed.size();i++){
							 listDataHeader.add(ebookfeed.get(i).getTitle());
							 System.out.println("link: "+ebookfeed.get(i).getTitle());
							 listDataid.add(ebookfeed.get(i).getId());
						}
						
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(MedicalAdviserActivity.this, R.layout.spinner_item, listDataHeader);
						adapter.setDropDownViewResource(R.layout.spinner_item);
						dropspinner.setAdapter(adapter);
						// Every title equal to the profile speciality, ignoring case, is selected
						// in turn, so the last match wins. That selection reaches the listener set
						// in onCreate, which loads the category.
						for (int i=0; i<listDataHeader.size();i++){
							if (listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())) {
								System.out.println("user speciality title: "+listDataHeader.get(i)+" num: "+i);
							    dropspinner.setSelection(i);
							}
						}
						// The badge count is fetched only after categories load successfully.
						new BatchUpdate().execute(new String[] {});
				 }
		    }catch(Exception e){e.printStackTrace();}
	     }
	}
	
	/**
	 * Sends the tracking call given a section name and an item id. The result is ignored, and
	 * exceptions are only printed.
	 */
	public class TrakerTask extends AsyncTask<String, String, String> {
		 
		 @Override
		 protected String doInBackground(String... params) {
			 try {
				mRestClient.UpdateTrackerNew(params[0],params[1],getApplicationContext());
				return "ok";
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
			return null;
		 }
		 
		 @Override
		 protected void onPostExecute(String result) {
		 }
	}
	
	/**
	 * Appends one further page of a category without a HUD. It stores the category id it was asked
	 * for, so onPostExecute can tell whether the user switched category meanwhile.
	 */
	public class CmeTaskFeedNew extends AsyncTask<String, String, String> {
		 ProgressHUD mProgressHUD;
		 private List<Rmafeed> clinicalfeeddetailnew = null;
		 private String feedid = null;
		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
		 }
   
	     @Override
	     protected String doInBackground(String... params) {
	         try {
	    	     feedid = params[0];
	    	     clinicalfeeddetailnew = mRestClient.getRmafeedDataDetail(params[0],params[1],getApplicationContext());
	   	         // An empty page still counts as "ok". It appends nothing, the list does not grow,
	   	         // and loading stays true, so no further pages are requested for this category.
	   	         return "ok";
	         } catch (Exception e) {
	        	e.printStackTrace();
	         }
	         return null;
	      }
		 
	     @Override
	     protected void onPostExecute(String result) {
	    	 // The response belongs to a category that is no longer selected. It is dropped
	    	 // without touching the adapter or the pager fields.
	    	 if (!selectedid.equals(feedid)) {
	    		 return;
	    	 }
	    	 if (result != null && clinicalfeeddetailnew != null) {
	    		 try{
	    			 int length = clinicalfeeddetailnew.size();
	    			 for (int indx = 0; indx < length; indx++) {
						 // Items are added through the adapter one by one; a single
						 // notifyDataSetChanged then redraws the list.
						 cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
					 }
				     cmefeedadapter.notifyDataSetChanged();
	    		 }catch(Exception e){
	    	         e.printStackTrace();
	    		}
	    	 } else {
	    		 // Undoing the increment and clearing loading lets the next scroll near the end
	    		 // ask for the same page again. Example: a failed page 3 sets pgno back to 2, and
	    		 // the next request is page 3.
	    		 pgno = pgno - 1;
	    		 loading = false;
	    	 }
	    }
	}
	
	/**
	 * Fetches the notification count as a string. "0" or a failed fetch hides the badge; any other
	 * value is shown as the badge text.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String> {
		 @Override
		 protected String doInBackground(String... params) {
			 try {
				String batch = mRestClient.getBatch(getApplicationContext());
				return batch;
			 } catch (Exception e) {
				 e.printStackTrace();
			 };
			 return null;
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 try {
				 if (result != null) {
					if (result.equalsIgnoreCase("0")) {
				    	badge_notification_1.setVisibility(View.GONE);
					}else{
					    badge_notification_1.setVisibility(View.VISIBLE);
					    badge_notification_1.setText(result);
					}     
				 }else{
					 badge_notification_1.setVisibility(View.GONE);
				 }
			 }catch (Exception e){e.printStackTrace();}
		 }
	}     
}

/*
 * Shows a paged list of ebooks filtered by a category spinner, plus a popup grid menu and bottom
 * bar that open other sections. onCreate wires the views and starts CmeTask, which loads the
 * categories into the spinner and selects the user's speciality. Each spinner selection runs
 * CmeTaskFeed, which loads page 1 and installs a CMEFeedAdapter over ebookfeeddetail. The scroll
 * listener then runs CmeTaskFeedNew for later pages and appends them to that same adapter. The
 * fields pgno, previousTotal, loading and selectedid are the paging state shared by the listener
 * and these tasks, and all of them are read and written on the UI thread.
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
import android.widget.GridView;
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

import org.ixrerix.knowledgegenie.model.EBookFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class EbookFeedActivity extends Activity{

	/**
	 * Category list returned by CmeTask; each entry's title and id feed the spinner.
	 */
	private List<EBookFeed> ebookfeed=null;
	/**
	 * Rows currently shown. The adapter is built on this list, so ArrayAdapter.add and clear
	 * change it too, and getView and the row click index it directly.
	 */
	private List<EBookFeed> ebookfeeddetail=null;
	/**
	 * Parallel to listDataid: the spinner label at index i belongs to the category id at index i,
	 * and index 0 is the "Assets" entry with an empty id.
	 */
	List<String> listDataHeader;
	List<String> listDataid;
	private RestClient mRestClient=null;
	private ListView mListView=null;
	Spinner dropspinner;
	TextView complete,back;
	
	TextView journal,clinical,news,presentation,cme,calendar,title,dentotxt,rmatxt,ocdtxt;
	
	RelativeLayout newslay,ebooklay,clinicallay,preslay,cmelay,calenderlay,journallay,dentolay,rmalay,ocdlay;
	
	CMEFeedAdapter cmefeedadapter=null;
	String cat,link;
	/**
	 * Category id of the latest spinner selection; CmeTaskFeedNew compares against it to drop
	 * pages for a category that was left.
	 */
	String selectedid="";
	  LinearLayout centerbt,homelay,liblay,morelay,notilay;
		
	  RelativeLayout poplay,weblay;
	  
	private SwipeRefreshLayout swipeContainer;
	  ImageView kgbt,searchicon;
	  Typeface faceB,faceC,faceCL,faceCB,faceM;
	  TextView total,badge_notification_1;
	  
	  /**
	   * Last page number requested for the selected category. It is raised before a page request
	   * and lowered again if that request fails.
	   */
	  private int pgno=1;
	  // paging state of the scroll listener; a new category starts again from page 1
	  private int previousTotal = 0;
	  /**
	   * True while a page request is outstanding or until the list grows past previousTotal;
	   * requests are only made while it is false.
	   */
	  private boolean loading = true;
	  
	  TextView webtxt,search,cattxt;
      TextView ebooks;
     
     
	    /**
	     * Labels for the popup grid. Their order fixes the grid positions, and the grid click
	     * handler matches on this exact text.
	     */
	    ArrayList<String> list=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebookfeedactivity);
		
		
		faceB = Typeface.createFromAsset(getAssets(),"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(),"fonts/Calibri.ttf");
		faceCL= Typeface.createFromAsset(getAssets(),"fonts/calibril.ttf");
		faceCB= Typeface.createFromAsset(getAssets(),"fonts/Calibri_Bold.ttf");
		faceM= Typeface.createFromAsset(getAssets(),"fonts/MercuryTextG1Roman.otf");
		
		          list.add("JOURNALS");
		          list.add("EBOOKS");
			      list.add("CMEs");
			      list.add("NEWS");
			      list.add("EVENT CALENDAR");
			      list.add("CLINICAL GUIDELINES");
			      list.add("PRESENTATIONS");
			   
			      // Optional entries go at the end, so which items are present and their positions
			      // depend on the profile.
			      if(App.getInstance().getProfile().getRmauser())
						 list.add("RMAs");
			      
			      if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry"))
					list.add("DENTOPEDIA");
		          
		          if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry"))
					 list.add("ODC ACADEMY");
			

			         GridView gridView = (GridView) findViewById(R.id.grid_view);
			         gridView.setAdapter(new PopupGridAdapter(this, list));

			         gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			             @Override
			             public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			             {
			            	 // Chooses by label text rather than position, because the optional
			            	 // entries make positions differ between users. "EBOOKS" only closes
			            	 // the popup, since this screen already shows ebooks.
			            	 if(list.get(position).equalsIgnoreCase("JOURNALS"))
				        		{
				        			
				        			// Every branch resets the menu icon to the outline and hides
				        			// the popup, keeping the icon filled only while the popup is
				        			// open.
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			
				        			Intent i=new Intent(EbookFeedActivity.this,JournalFeedActivityNew.class);
				        			startActivity(i);
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("EBOOKS"))
				        		{
				        			
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);

				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("CMEs"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			Intent i=new Intent(EbookFeedActivity.this,CMEFeedActivity.class);
				        			startActivity(i);
				        			
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("NEWS"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			Intent i=new Intent(EbookFeedActivity.this,NewsActivity.class);
				        			startActivity(i);
				        			
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			Intent i=new Intent(EbookFeedActivity.this,ClinicalFeedActivity.class);
				        			startActivity(i);
				        			
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("EVENT CALENDAR"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			Intent i=new Intent(EbookFeedActivity.this,CalendarActivity.class);
				        			startActivity(i);
				        			
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("DENTOPEDIA"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			
				        			Intent i=new Intent(EbookFeedActivity.this,DentopediaMain.class);
				        			startActivity(i);
				        			
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("ODC ACADEMY"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			Intent i=new Intent(EbookFeedActivity.this,OCDAcademy.class);
				        			startActivity(i);
				        			
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("PRESENTATIONS"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			Intent i=new Intent(EbookFeedActivity.this,PPTFeedActivity.class);
				        			startActivity(i);
				        			
				        			
				        		}
				        		else
				        		if(list.get(position).equalsIgnoreCase("RMAs"))
				        		{
				        			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				        			poplay.setVisibility(View.GONE);
				        			Intent i=new Intent(EbookFeedActivity.this,MedicalAdviserActivity.class);
				        			startActivity(i);
				        			
				        			
				        		}
						        	
			             }
			         });
								  
								 
		// The single client used by every task and by the like and bookmark handlers.
		mRestClient=new RestClient();
		mListView=(ListView)findViewById(R.id.mlistview);
		dropspinner=(Spinner)findViewById(R.id.spinnerbtnd);
		complete=(TextView)findViewById(R.id.complete);
		back=(TextView)findViewById(R.id.back);
		
		centerbt=(LinearLayout)findViewById(R.id.centerbt);
    	homelay=(LinearLayout)findViewById(R.id.homelay);
    	poplay=(RelativeLayout)findViewById(R.id.poplay);
    	poplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// other views must give priority to this view
				// doing nothing here in response to click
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
		ebooks.setTypeface(faceB);;
		journal.setTypeface(faceB);;
		clinical.setTypeface(faceB);;
		presentation.setTypeface(faceB);;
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
		
		
		if(App.getInstance().getProfile().getRmauser())
			{
			}
		
		badge_notification_1=(TextView)findViewById(R.id.badge_notification_1);
		
		// These three shortcuts start their section without finish(), so Back returns here.
		rmalay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i=new Intent(EbookFeedActivity.this,MedicalAdviserActivity.class);
				startActivity(i);
			}
		});
		
    	dentolay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i=new Intent(EbookFeedActivity.this,DentopediaMain.class);
				startActivity(i);
			}
		});
		
		
		ocdlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i=new Intent(EbookFeedActivity.this,OCDAcademy.class);
				startActivity(i);
			}
		});
		
		// Lookup the swipe container view
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        
        // Pull to refresh only stops the refresh indicator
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
		
		
		
		notilay=(LinearLayout)findViewById(R.id.notilay);
		
        notilay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i=new Intent(EbookFeedActivity.this,NotificationActiviy.class);
				startActivity(i);
				// finish() after starting the target removes this screen, so Back from
				// notifications does not come back to it.
				finish();
			}
		});
		
		mListView.setOnItemClickListener(new OnItemClickListener(){
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				
				// Gold users always open the ebook. Other users are stopped by the upgrade dialog
				// only when the global blocker list contains "ebooks".
				if(App.getInstance().getProfile().getGolduser()){
					
					Intent i=new Intent(EbookFeedActivity.this,WebViewActivity.class);
					// The position indexes ebookfeeddetail, which is the adapter's own list, so it
					// matches the tapped row.
					i.putExtra("keyname", ebookfeeddetail.get(position).getLink());
					startActivity(i);
					// Reports the view as type "ebooks" with the row's id, after the web view has
					// been started.
					new TrakerTask().execute(new String[]{ "ebooks",ebookfeeddetail.get(position).getId() });
					
				}
				else if(Arrays.asList(MyApplication.blockerlist).contains("ebooks")){
					
					 showAlertnew();
					
				}
				else{
					
					Intent i=new Intent(EbookFeedActivity.this,WebViewActivity.class);
					i.putExtra("keyname", ebookfeeddetail.get(position).getLink());
					startActivity(i);
					new TrakerTask().execute(new String[]{ "ebooks",ebookfeeddetail.get(position).getId() });
				
				}
				
			}
        	
        });
		
		
        // loads the next page when the list is scrolled near its end
        mListView.setOnScrollListener(new OnScrollListener() {
    	    
    	    // Number of rows from the end at which the next page is requested.
    	    private int visibleThreshold = 1;
    	    // loading starts true so that nothing is requested until the first page has filled
    	    // the list and totalItemCount has grown past previousTotal.

    	    @Override
    	    public void onScrollStateChanged(AbsListView view, int scrollState) {   }

    	    @Override
    	    public void onScroll(AbsListView view, int firstVisibleItem,
    	                    int visibleItemCount, int totalItemCount) {
    	    
    	    	try {
    	    		
    	    		
    	    	    // Once a requested page has been appended, totalItemCount exceeds
    	    	    // previousTotal. Recording the new total reopens loading. The call with 0
    	    	    // items before any data arrives leaves loading true, because 0 > 0 is false.
    	    	    if(loading) {
    	    	            if (totalItemCount > previousTotal) {
    	    	                    loading = false;
    	    	                    previousTotal = totalItemCount;
    	    	            }
    	    	    }
    	    	    
    	    	    // Example: with 10 rows, 5 visible and the first visible at 5, 10 - 5 = 5 <= 5
    	    	    // + 1, so page 2 is requested. Page 2 adding 10 rows makes the total 20 > 10,
    	    	    // which clears loading again.
    	    	    if(!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
    	    	    	
    	    	    	
    	    	    
    	    	    	// With no rows nothing is requested, but loading is still set below.
    	    	    	// Paging then waits until a spinner selection resets it or the row count
    	    	    	// grows.
    	    	    	if(ebookfeeddetail!=null)
    	    	    		if(ebookfeeddetail.size()>0){
    	    	    			System.out.println("pageno: "+pgno);
    	    	    			pgno=pgno+1;
    	    	    			System.out.println("pageno after: "+pgno);
    	    	    			
    	    	    			// The category id travels with the request so a late reply for
    	    	    			// another category can be recognised and dropped.
    	    	    			new CmeTaskFeedNew().execute(new String[]{ selectedid ,""+pgno});
    	    	    	
    	    	    		}
    	    	    	
    	    	    			// Blocks further requests from the same scroll burst until the
    	    	    			// list grows.
    	    	    			loading = true;
    	    	    }
    	    		
    	    	} catch (Exception e) {
    	    		e.printStackTrace();
    	    	}
    	    	
    	        	
    	        
    	    }
        });
        
        search=(TextView)findViewById(R.id.searchedit);
        searchicon=(ImageView)findViewById(R.id.searchicon);
        searchicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
    			Intent i=new Intent(EbookFeedActivity.this,SearchActivity.class);
				startActivity(i);
			}
		});
		
        search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
    			Intent i=new Intent(EbookFeedActivity.this,SearchActivity.class);
				startActivity(i);
			}
		});
        
        calenderlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i=new Intent(EbookFeedActivity.this,CalendarActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		
		journallay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
    			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent i=new Intent(EbookFeedActivity.this,JournalFeedActivityNew.class);
				startActivity(i);
				finish();
			}
		});
		
		
		liblay=(LinearLayout)findViewById(R.id.liblay);
		liblay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(EbookFeedActivity.this,ProfileActivity.class);
				startActivity(i);
			}
		});
		morelay=(LinearLayout)findViewById(R.id.morelay);
		morelay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(EbookFeedActivity.this,InviteFriendsNew.class);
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
				Intent i=new Intent(EbookFeedActivity.this,Dashboard.class);
				startActivity(i);
				finish();
			}
		});
		
		centerbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the popup menu and keeps the center icon in step: filled while the popup
				// is visible, outline while hidden.
				if(poplay.getVisibility()==View.VISIBLE)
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
			public void onClick(View v) {
				Intent i=new Intent(EbookFeedActivity.this,NewsActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		
		cmelay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(EbookFeedActivity.this,CMEFeedActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		clinicallay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(EbookFeedActivity.this,ClinicalFeedActivity.class);
				startActivity(i);
				finish();
			}
		});
		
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
				Intent i=new Intent(EbookFeedActivity.this,PPTFeedActivity.class);
				startActivity(i);
				finish();
			}
		});
		
         // Starts the chain: categories load first, and filling the spinner triggers the first
         // feed request.
         new CmeTask().execute();
		
		dropspinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                            View v, int pos, long id) {
                    	
                    	// Clears the search field on every category change.
                    	search.setText("");
                    	 // Position 0 is "Assets" and does not clear the list. For other
                    	 // positions, clear empties ebookfeeddetail as well, since the adapter
                    	 // shares that list.
                    	 if(pos != 0 && cmefeedadapter != null){
                        cmefeedadapter.clear();
                        cmefeedadapter.notifyDataSetChanged();
                    	 }
                        // Set before the task starts so CmeTaskFeedNew can drop pages still
                        // arriving for the previous category.
                        selectedid=listDataid.get(pos);
                        System.out.print("catogry id: "+pos);
                        
                        // Setting the spinner adapter and the speciality selection in CmeTask also
                        // reaches this handler, which loads the first page.
                        new CmeTaskFeed().execute(new String[]{ listDataid.get(pos) });


                       }

                    public void onNothingSelected(AdapterView<?> parent) {

                  }
                }
        );
		
		
	}

	/**
	 * Builds one row per ebook with title, cover image, viewer line, author, publication and like
	 * and bookmark toggles. Each toggle updates both the server and the row's model object.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<EBookFeed> {
		@SuppressWarnings("deprecation")
		public CMEFeedAdapter(Context context, int resource,
				List<EBookFeed> objects) {
			super(context, resource, objects);
			
		}
		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads from ebookfeeddetail instead of getItem. Both give the same item because the
			// adapter was created over that list.
			final EBookFeed cmefeed=ebookfeeddetail.get(position);
			// A new row is inflated on every call and convertView is not reused. Each call
			// therefore sets all texts, listeners and icons from scratch.
			View	mView=getLayoutInflater().inflate(R.layout.nebookfeedrow, null);
				TextView tname=(TextView)mView.findViewById(R.id.tname);
				tname.setVisibility(View.GONE);
				ImageView ebook=(ImageView)mView.findViewById(R.id.fd_posted_image2);
				ebook.setVisibility(View.GONE);
				
				TextView title=(TextView)mView.findViewById(R.id.title);
				title.setText(cmefeed.getTitle());
				title.setTypeface(faceM);
				TextView view=(TextView)mView.findViewById(R.id.link);
				
				SmartImageView pdfimg=(SmartImageView)mView.findViewById(R.id.fd_posted_image);
		        pdfimg.setImageUrl(cmefeed.getImagePath());
		        
		        TextView lable=(TextView)mView.findViewById(R.id.lable);
		        lable.setTypeface(faceC);
				TextView lable2=(TextView)mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);
		        
		        // A count of "0" leaves the viewer labels as the layout has them. "1" shows only
		        // the viewer's name.
		        if(!cmefeed.getViewedCount().equals("0"))
				   if(cmefeed.getViewedCount().equals("1"))
		              {
					    lable.setText(cmefeed.getViewername());
					    lable2.setText(" viewed this ebook");
		              }
				   else
				     { int vcount=Integer.parseInt(cmefeed.getViewedCount());
				       System.out.println("view ccc: "+vcount);
				       vcount=vcount-1;
				       System.out.println("view ccc222: "+vcount);
				       
		       	       lable.setText(cmefeed.getViewername()+" & "+ vcount +" more Dr");
		       	       lable2.setText(" viewed this ebook");
				     }
				
				TextView auth=(TextView)mView.findViewById(R.id.auther);
				auth.setText(cmefeed.getAuthor());
				auth.setTypeface(faceCB);
				
				TextView pub=(TextView)mView.findViewById(R.id.publication);
				pub.setText(cmefeed.getLocpublish());
				pub.setTypeface(faceC);
				
		        final ImageView like=(ImageView)mView.findViewById(R.id.fd_like);
		        
				// Flips the icon, tells the server, then flips the model flag so the next tap does
				// the opposite. The server result is only printed, so icon and flag change
				// whatever it returns.
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(cmefeed.getLike())
						{
							like.setImageResource(R.drawable.ic_like_outline);
							boolean res=mRestClient.isunlike(cmefeed.getId(),"EBOOK",getApplicationContext());
							System.out.println("unlike res: "+res);
							cmefeed.setLike(false);
							
						}
						else
						{
							like.setImageResource(R.drawable.ic_like_filled);
							boolean res=mRestClient.islike(cmefeed.getId(),"EBOOK",getApplicationContext());
							System.out.println("like res: "+res);
							cmefeed.setLike(true);
							
							
						}
					}
				});
				
				final ImageView bookmark=(ImageView)mView.findViewById(R.id.fd_bookmark);
				
		        
		       
				// Same pattern as like, for the bookmark (favourite) flag, using the added and
				// unadded calls with type "EBOOK".
				bookmark.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(cmefeed.getFavourite())
						{
							bookmark.setImageResource(R.drawable.ic_label_outline);
							boolean res=mRestClient.isunadded(cmefeed.getId(),"EBOOK",getApplicationContext());
							System.out.println("unlike res: "+res);
							cmefeed.setFavourite(false);
							
						}
						else
						{
							bookmark.setImageResource(R.drawable.ic_label_filled);
							boolean res=mRestClient.isadded(cmefeed.getId(),"EBOOK",getApplicationContext());
							System.out.println("like res: "+res);
							cmefeed.setFavourite(true);
							
							
						}
					}
				});
				
				// the icons show the row's own like and bookmark
				like.setImageResource(cmefeed.getLike() ? R.drawable.ic_like_filled : R.drawable.ic_like_outline);
				bookmark.setImageResource(cmefeed.getFavourite() ? R.drawable.ic_label_filled : R.drawable.ic_label_outline);
				// Stores the row's model object on its view.
				mView.setTag(cmefeed);
			return mView;
			
		}
		

	}
	
	/**
	 * Loads page 1 of the category whose id is params[0] and replaces the shown list with it,
	 * resetting the paging state.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String>{
		ProgressHUD mProgressHUD;
		private List<EBookFeed> feeddetail=null;
		@Override
			protected void onPreExecute() {
				
				super.onPreExecute();
				try{
					// The progress indicator is cancelable; the boolean arguments are passed to
					// ProgressHUD as given.
					mProgressHUD=ProgressHUD.show(EbookFeedActivity.this, "Connecting", true,true);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		@SuppressWarnings("unused")
		@Override
			protected String doInBackground(String... params) {
				
				try{
					
					// Page "1" replaces ebookfeeddetail entirely on the UI thread. Paging appends to that list
					// later.
					feeddetail=mRestClient.getEbookFeedDataDetail(params[0],"1",getApplicationContext());
	    		}
	    		catch (Exception e) {
	    			e.printStackTrace();

	    			// A null result tells onPostExecute that loading failed; the shown list is
	    			// then left unchanged.
	    			return null;
	    		} 
			
				return "ok";
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(String result) {
				try{
					
					// Stops any refresh indicator and dismisses the progress indicator before the
					// result is examined.
					swipeContainer.setRefreshing(false);
					
				   mProgressHUD.dismiss();
					if(result!=null)
					
					 {
						// A new category pages from its own page 1.
						pgno=1; previousTotal=0; loading=true;
						// An empty first page leaves the current adapter in place. After a clear
						// in the spinner handler, that means an empty list. The paging state has
						// still been reset above.
						if(feeddetail.isEmpty()){
							System.out.println("Cme cmefeeddetail null");
							
						}
						else
					       {
							   
							    // The new list becomes the adapter's backing list, which later
							    // pages are appended to.
							    ebookfeeddetail=feeddetail;
							    cmefeedadapter= new CMEFeedAdapter(EbookFeedActivity.this,R.layout.ebookfeedactivityrow,ebookfeeddetail);
								
								mListView.setAdapter(cmefeedadapter);
					
						}
					}
					
				
				}
				catch (Exception e) {
	   			 	e.printStackTrace();
	   		
	   		}
			}
	}
	

	/**
	 * Fetches search results for the two given parameters and shows them in a new adapter in place
	 * of the current list.
	 */
	public class SearchFeed extends AsyncTask<String, String, String> {

		
		
		@SuppressWarnings("unused")
		@Override
			protected String doInBackground(String... params) {
			
				try{
	    			
					// Assigns ebookfeeddetail directly from the background thread. onPostExecute
					// then builds the adapter over it.
					ebookfeeddetail=mRestClient.getEbooksSearch(params[0],params[1],getApplicationContext());
	    		}
	    		catch (Exception e) {
	    			e.printStackTrace();

	    			return null;
	    		} 
			
				return "ok";
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(String result) {
				
				
				if(result!=null)
					{
					
					
				    try{
				    	
				    		// Paging fields are left as they are here; only CmeTaskFeed resets
				    		// them.
				    		cmefeedadapter= new CMEFeedAdapter(EbookFeedActivity.this,R.layout.ebookfeedactivityrow,ebookfeeddetail);
				    		
							mListView.setAdapter(cmefeedadapter);
				    	
				    }
				    catch (Exception e) {
				 			e.printStackTrace();
				 		}  
    			}
				
				
		}
	}
	


	
	 
	/**
	 * Fetches the notification count and shows it on the badge.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String>{
		
		@SuppressWarnings("unused")
		@Override
		protected String doInBackground(String... params) {
		
			try{
				
				
				return mRestClient.getBatch(getApplicationContext());
				
			}
				
			catch (Exception e) {
	 			e.printStackTrace();

	 			return null;
			}
			

			
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				
				if(result!=null)
				{
					
					// A count of "0", or no result at all, hides the badge. Any other string is
					// shown as the badge text.
					if(result.equalsIgnoreCase("0"))
						badge_notification_1.setVisibility(View.GONE);
					else
					{
						badge_notification_1.setVisibility(View.VISIBLE);
						badge_notification_1.setText(result);
						
					}
				}
				else
				{
					badge_notification_1.setVisibility(View.GONE);
					
				}
				
				}
				catch (Exception e) {
	 			e.printStackTrace();
	 		}
		}

	}

	
	/**
	 * Loads the ebook categories and fills the spinner; runs once from onCreate.
	 */
	public class CmeTask extends AsyncTask<Void, Void, String>{
		ProgressHUD mProgressHUD;
		
		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        try{
		        	mProgressHUD=ProgressHUD.show(EbookFeedActivity.this, "Connecting", true,true);
		        	
		        	
				}
				catch(Exception e){
					e.printStackTrace();
				}
		    }

		    @Override
		    protected String doInBackground(Void... params) {
		    	
		    	
		        try {
		        	System.out.println("Speciality: "+App.getInstance().getProfile().getSpeciality());
		        	
		        	
		        	
		        	// An empty category list is treated like a failure, and the spinner stays
		        	// unfilled.
		        	ebookfeed=mRestClient.getEbookFeedData("ebooks",getApplicationContext());
		            
		            if(!ebookfeed.isEmpty())
		            	return "ok";
		            else
		            	return null;
		            
		            
		        	
		        } 
		        catch (Exception e) {
		            e.printStackTrace();
		          
		        }
		        return null;
		    }

		    @Override
		    protected void onPostExecute(String result) {
		    	
		    	
		    	try{
		        	mProgressHUD.dismiss();
		    			
		    	if(result!=null)
					
					 {
						System.out.println("Speciality1 : "+App.getInstance().getProfile().getSpeciality());
					
		    			// The lists are rebuilt from scratch, and the "Assets" entry with an empty
		    			// id always takes index 0. The category at ebookfeed index i ends up at
		    			// spinner index i + 1.
		    			listDataHeader=new ArrayList<String>();
		    			listDataid=new ArrayList<String>();
		    			
		    			listDataHeader.add("Assets");
		    			listDataid.add("");
		    			
						for (int i=0;i<ebookfeed.size();i++)
			             {
			            	 listDataHeader.add(ebookfeed.get(i).getTitle());
			            	 System.out.println("link: "+ebookfeed.get(i).getTitle());
			            	 listDataid.add(ebookfeed.get(i).getId());	
			            	
			            	
			             }
						
			    		ArrayAdapter<String> categories = new ArrayAdapter<String>(EbookFeedActivity.this, R.layout.spinner_item, listDataHeader);
						categories.setDropDownViewResource(R.layout.spinner_item);
						// Setting the adapter selects position 0, which runs the spinner handler
						// and loads "Assets" with an empty id.
						dropspinner.setAdapter(categories);
				    		 
		    			// Compares each label with the profile speciality, ignoring case. The loop
		    			// does not stop at a match, so the last matching label is selected.
		    			for(int i=0;i<listDataHeader.size();i++)
			             {
			            	 
			            	 
			            	 if(listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality()))
			            	 {
			            		 System.out.println("user speciality title: "+listDataHeader.get(i)+" num: "+i);
			            		 
			            		 dropspinner.setSelection(i);
			            		 
			            	 }
			            	}
		    			
		    			
		    			// The badge update runs only after categories loaded successfully.
		    			new BatchUpdate().execute();
		    			
					 }
		    	   
				}
				catch (Exception e) {
	   			 	e.printStackTrace();
	   		
	   		}
		    }
		    
		}
	
	/**
	 * Sends a tracker update for the given type and id; the result is not used.
	 */
	public class TrakerTask extends AsyncTask<String, String, String> {
	    @Override
	    protected String doInBackground(String... params) {

	        try {
	        	
	        	mRestClient.UpdateTrackerNew(params[0],params[1],getApplicationContext());
	            
	            
	        } 
	        catch (Exception e) {
	            e.printStackTrace();
	          
	            return null;
	        }
	      return "ok";
	    	
	    }

		@Override
		protected void onPostExecute(String result) {
			
		
			
		}

	}

	/**
	 * Loads one later page of a category and appends its rows to the current adapter.
	 */
	public class CmeTaskFeedNew extends AsyncTask<String, String, String>{
		ProgressHUD mProgressHUD;
		private List<EBookFeed> clinicalfeeddetailnew=null;
		/**
		 * Remembers which category this page was requested for, so onPostExecute can compare it
		 * with selectedid.
		 */
		private String feedid=null;
		
		@Override
			protected void onPreExecute() {
				
				// No progress indicator is shown for later pages.
				super.onPreExecute();
				
			}
		
		@Override
			protected String doInBackground(String... params) {
				
				try{
					
					feedid=params[0];
					clinicalfeeddetailnew=mRestClient.getEbookFeedDataDetail(params[0], params[1],getApplicationContext());
	    			 }
	    		catch (Exception e) {
	    			e.printStackTrace();

	    			return null;
	    		} 
			
				return "ok";
			}

			

			@Override
			protected void onPostExecute(String result) {
				
				// A page for a category that is no longer selected is dropped.
				if(!selectedid.equals(feedid)) return;
				// On failure the page number is rolled back and loading is cleared, so the next
				// scroll asks for the same page again.
				if(result==null || clinicalfeeddetailnew==null){ pgno=pgno-1; loading=false; }
				if(result!=null)
					
					
					 {
					
					
				    try{
				    	
				    	// Rows are appended through the adapter, which also appends them to
				    	// ebookfeeddetail. An empty page adds nothing, so the row count stays at
				    	// previousTotal and loading stays true, which stops paging for this
				    	// category.
				    	int length=clinicalfeeddetailnew.size();
						for(int indx=0;indx<length;indx++ ) {
							cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
							
						}
						// One notify after the loop refreshes the list, and the scroll listener
						// then sees the larger total.
						cmefeedadapter.notifyDataSetChanged();
						 
				    	
				    }
				    catch (Exception e) {
			   			 	e.printStackTrace();
			   		
			   		}
    			}
				
				
		}
	}
	
	
   /**
    * Shown to non-gold users when ebooks are blocked. The dialog cannot be dismissed by tapping
    * outside it.
    */
   private void showAlertnew()
	{
	   
	   AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	    builder.setTitle("To view this section you need to upgrade to Gold");
	    // "Upgrade Now" closes the dialog and opens the upgrade screen without finishing this one,
	    // so Back returns here.
	    builder.setCancelable(false).setPositiveButton("Upgrade Now",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			
			 
			
			Intent i=new Intent(EbookFeedActivity.this,ProfileUpgrade.class);
				startActivity(i);			
		}
	   });
		
	    // "Cancel" only closes the dialog and leaves the list as it was.
	    builder.setCancelable(false).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			
		}
	   });
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}

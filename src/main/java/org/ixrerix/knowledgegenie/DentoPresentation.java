/*
 * Shows a paged list of dentistry presentations for a speciality picked from a spinner, plus a
 * bottom bar and a pop-up menu that lead to other screens. onCreate wires the views and listeners,
 * then starts CmeTask, which loads the speciality categories into the spinner and preselects the
 * one in the user's profile. Each spinner selection runs CmeTaskFeed, which fetches page 1, resets
 * the paging fields and installs a fresh CMEFeedAdapter over clinicalfeeddetail. Scrolling near
 * the end runs CmeTaskFeedNew for the next page and appends it, using pgno, previousTotal, loading
 * and selectedid, which the scroll listener and the tasks' main-thread callbacks share. Tapping a
 * row opens its link and reports the view through TrakerTask.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixrerix.knowledgegenie.model.Clinical;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class DentoPresentation extends Activity {
	LinearLayout homelay, liblay, morelay, notilay;
	/**
	 * Speciality categories from CmeTask; each entry's title and id feed the spinner's two
	 * parallel lists.
	 */
	private List<Clinical> clinicalfeed = null;
	/**
	 * Rows of the current speciality. The list adapter is built over this same list, so appended
	 * pages land here too and getView can index it by position.
	 */
	private List<Clinical> clinicalfeeddetail = null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	TextView title, total, complete, back;
	Typeface faceB, faceC, faceM, faceCL, faceCB;
	ImageView kgbt;
	LinearLayout centerbt;
	RelativeLayout poplay, newslay, ebooklay, journallay, clinicallay, preslay,
			cmelay, calenderlay;
	CMEFeedAdapter cmefeedadapter = null;
	/**
	 * The default is replaced in onCreate by the "keyname" intent extra, which may be null if the
	 * extra is absent.
	 */
	String keyname = "articles";
	Spinner dropspinner;
	/**
	 * Spinner labels; index 0 is a "Select Speciality" placeholder.
	 */
	List<String> listDataHeader;
	/**
	 * Parallel to listDataHeader. Index 0 holds an empty id for the placeholder, so spinner
	 * position i maps to listDataid.get(i).
	 */
	List<String> listDataid;
	TextView news, ebooks, journal, clinical, presentation, cme, calendar;
	String cat;
	/**
	 * Id of the speciality now selected. CmeTaskFeedNew compares it with the id it fetched for, so
	 * a page that arrives after the user switches speciality is dropped.
	 */
	String selectedid = "";
	/**
	 * Last page requested. The scroll listener advances it; the first page of a speciality resets it.
	 */
	private int pgno = 1;
	/**
	 * Item count when the last page arrived. loading stays true until totalItemCount grows past
	 * this.
	 */
	private int previousTotal = 0;
	/**
	 * True while a page request is outstanding or its rows have not yet appeared; it blocks
	 * further requests from onScroll.
	 */
	private boolean loading = true;
	ImageView searchicon;
	TextView search;
	private SwipeRefreshLayout swipeContainer;
	TextView  dentotxt,rmatxt, webtxt;
	RelativeLayout dentolay,rmalay,weblay;
	String link;
 @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dentopresentfeed);
        faceB=Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC=Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL=Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB=Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM=Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
	   	keyname=getIntent().getStringExtra("keyname");
	   	mRestClient=new RestClient();
	   	 mListView = (ListView) findViewById(R.id.mlistview);
	   	dropspinner=(Spinner)findViewById(R.id.spinnerbtnd);
	   	complete=(TextView)findViewById(R.id.complete);
	   	back=(TextView)findViewById(R.id.back);
	   	centerbt=(LinearLayout)findViewById(R.id.centerbt);
	   	homelay=(LinearLayout)findViewById(R.id.homelay);
	   	poplay=(RelativeLayout)findViewById(R.id.poplay);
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
		weblay=(RelativeLayout)findViewById(R.id.weblay);
		webtxt=(TextView)findViewById(R.id.title8);
		dentotxt=(TextView)findViewById(R.id.title10);
		rmatxt=(TextView)findViewById(R.id.title9);
		webtxt.setTypeface(faceB);
		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);
		if(App.getInstance().getProfile().getRmauser()){
			
		}
		// The pop-up menu is closed and its icon reset before opening another screen. This
		// activity is not finished here, so the menu is already closed when the user comes back.
		rmalay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoPresentation.this, MedicalAdviserActivity.class);
				startActivity(intent);
				
			}
		});
		
		weblay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoPresentation.this, WebinarsActivity.class);
				startActivity(intent);
				
			}
		});
		
		dentotxt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		
		
		

    	search=(TextView)findViewById(R.id.searchedit);
		searchicon=(ImageView)findViewById(R.id.searchicon);
		// The search icon and the search text both only open SearchActivity; no text is read here.
		searchicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoPresentation.this, SearchActivity.class);
				startActivity(intent);
				
			}
		});
		
		search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(DentoPresentation.this, SearchActivity.class);
					startActivity(intent);
					
				
				
			}
		});
	   	
	    
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		// Pull-to-refresh only stops the spinner; no data is reloaded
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
		
	    mListView.setOnItemClickListener(new OnItemClickListener() 
	    {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	        {
	        	// Gold users always open the item. Other users are stopped with the upgrade dialog
	        	// only when MyApplication.blockerlist contains "dentopedia_presentation".
	        	if(App.getInstance().getProfile().getGolduser()){
	        		Intent intent = new Intent(DentoPresentation.this, WebViewActivity.class);
	        		intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
	        		startActivity(intent);
	        		// Reports the view under "api/dentopedia/detailed/presentation/" plus the row
	        		// id, off the main thread.
	        		new TrakerTask().execute("api/dentopedia/detailed/presentation/"+clinicalfeeddetail.get(position).getId());
	        	}else
	        	{
	        		
	        		List<String> list2 = Arrays.asList(MyApplication.blockerlist);
	        		if(list2.contains("dentopedia_presentation")){
	    				showAlertnew();
	    				
	    			}
	        		else{
	        			Intent intent = new Intent(DentoPresentation.this, WebViewActivity.class);
		        		intent.putExtra("keyname", clinicalfeeddetail.get(position).getLink());
		        		startActivity(intent);
		        		new TrakerTask().execute("api/dentopedia/detailed/presentation/"+clinicalfeeddetail.get(position).getId());
		     		
	        			
	        		}
	        	}
	        }
	    });
	    

	    mListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			// Number of rows from the end at which the next page is requested.
			private int visibleThreshold =  1;
		    	
			// Loads the next page once the end of the list comes into view
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount,
					int totalItemCount) {
				try{
					// First step: once a page's rows have appeared (the count exceeds
					// previousTotal), record the new count and allow another request.
					if(loading == true)
					{
		                if (totalItemCount > previousTotal) 
		                {
		                    loading = false;
		                    previousTotal = totalItemCount;
		                }
		            }
		            
					
					// Example: 20 items, 8 visible, first visible index 11 gives 20 - 8 = 12 <= 11
					// + 1 = 12, so page pgno + 1 is requested for selectedid.
					if (loading == false && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold))
		            {

						// With an empty list nothing is requested. loading is still set to true,
						// so no request is made until the item count grows.
						if(clinicalfeeddetail!=null && clinicalfeeddetail.size()>0)
						{
							System.out.println("pageno: "+pgno);
							pgno=pgno+1;
							System.out.println("pageno after: "+pgno);
			    			 new CmeTaskFeedNew().execute(selectedid, pgno+"");
						}
		            	            	
		                // Blocks repeat requests while this page is in flight. An empty but
		                // successful page never grows the count, so paging stops for that
		                // speciality.
		                loading = true;
		            }
			   
				}catch(Exception e){
					e.printStackTrace();
				}
			
				
			}
		});
	    
	    
        
           calenderlay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
        
        
        
           // Journal, notifications, home, news, CME, ebooks and presentations finish this
           // activity after starting the target. Search, profile, adviser and webinars leave it on
           // the back stack.
           journallay.setOnClickListener(new OnClickListener() {
   			
   			@Override
   			public void onClick(View v) {
   				poplay.setVisibility(View.GONE);
   				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
   				Intent intent = new Intent(DentoPresentation.this, JournalFeedActivityNew.class);
   				startActivity(intent);
   				finish();
   			}
   		});
        
	    
        liblay=(LinearLayout)findViewById(R.id.liblay);
        liblay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					  Intent intent = new Intent(DentoPresentation.this, ProfileActivity.class);
					  startActivity(intent);
					  
				
			}
		});
        
        morelay=(LinearLayout)findViewById(R.id.morelay);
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
        
        
      
        
        notilay=(LinearLayout)findViewById(R.id.notilay);
        notilay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(DentoPresentation.this, NotificationActiviy.class);
				startActivity(intent);
				finish();
				 
			}
		});
        
        homelay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(DentoPresentation.this, Dashboard.class);
				  startActivity(intent);
				  finish();
			}
		});
        
        
        // Toggles the pop-up menu and keeps the center icon in step: filled while open, outline
        // while closed.
        centerbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                if(poplay.getVisibility()==View.VISIBLE){
					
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
				  Intent intent = new Intent(DentoPresentation.this, NewsActivity.class);
				  startActivity(intent);
				  finish();
				
			}
		});
         
         cmelay.setOnClickListener(new OnClickListener() {
        	 
			
			@Override
			public void onClick(View v) {
				  Intent intent = new Intent(DentoPresentation.this, CMEFeedActivity.class);
				  startActivity(intent);
				  finish();
				
			}
		});
         
         ebooklay.setOnClickListener(new OnClickListener() {
        	 
    			
    			@Override
    			public void onClick(View v) {
    				  Intent intent = new Intent(DentoPresentation.this, EbookFeedActivity.class);
    				  startActivity(intent);
    				  finish();
    				
    			}
    		});
         
         
         preslay.setOnClickListener(new OnClickListener() {
        	 
 			
 			@Override
 			public void onClick(View v) {
 				  Intent intent = new Intent(DentoPresentation.this, PPTFeedActivity.class);
 				  startActivity(intent);
 				  finish();
 				
 			}
 		});
         
         
         // Selecting the presentations entry only closes the pop-up menu.
         clinicallay.setOnClickListener(new OnClickListener() {
        	 
  			
  			@Override
  			public void onClick(View v) {
  				 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				 poplay.setVisibility(View.GONE);
  				 
  				
  			}
  		});
         
         
        // CmeTask's onPostExecute runs on the main thread after onCreate returns, so the spinner
        // listener set just below is in place when the task fills and selects the spinner.
        new CmeTask().execute();
        
         dropspinner.setOnItemSelectedListener(new OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int pos, long id) {
					search.setText("");
					// selectedid is updated before the fetch starts, so pages still in flight for
					// the previous speciality are ignored when they arrive.
					selectedid=listDataid.get(pos);
					// Position 0 passes the placeholder's empty id to the fetch.
					new CmeTaskFeed().execute(listDataid.get(pos));
				
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
	        });
        
          

    }



/**
 * Builds a non-cancelable dialog, so only its two buttons close it. "Upgrade Now" opens
 * ProfileUpgrade and leaves this activity open; "Cancel" only dismisses.
 */
private void showAlertnew(){
    AlertDialog.Builder alert = new AlertDialog.Builder(DentoPresentation.this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	  alert.setTitle("To view this section you need to upgrade to Gold");
	  alert.setCancelable(false).setPositiveButton("Upgrade Now",new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) 
	        {
	        	dialog.dismiss();
	        	Intent intent = new Intent(DentoPresentation.this, ProfileUpgrade.class);
     			startActivity(intent);
	      }
	      });
	  alert.setCancelable(false).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int id) {
	        	dialog.dismiss();
	      }
	      });
	  AlertDialog alertDialog = alert.create();
      alertDialog.show();
}



/*
 * ListView adapter for the presentation rows
 * */
private class CMEFeedAdapter extends ArrayAdapter<Clinical> 
{
	
	/**
	 * Rows come from clinicalfeeddetail, the list handed in as objects, so add() appends to it and
	 * getView's index matches the adapter's count.
	 */
	public CMEFeedAdapter(Context context, int resource,List<Clinical> objects) 
	{
		super(context, resource, objects);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final Clinical cmefeed = clinicalfeeddetail.get(position);
		View mView;
		        // A new row is inflated on each call and convertView is not reused, so each
		        // widget's state is set in full below.
		        mView = getLayoutInflater().inflate(R.layout.npptfeedrow, null);
		        TextView tname=(TextView)mView.findViewById(R.id.tname);
		        tname.setTypeface(faceM);
		        tname.setVisibility(View.GONE);
				final ImageView view = (ImageView)mView.findViewById(R.id.fd_posted_image);
			    TextView title = (TextView)mView.findViewById(R.id.title);
			    title.setText(cmefeed.getTitle());
			    title.setTypeface(faceM);
			    TextView view1 = (TextView) mView.findViewById(R.id.descriptions);
			    TextView lable = (TextView)mView.findViewById(R.id.lable);
			    lable.setTypeface(faceC);
				TextView lable2 = (TextView)mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);
			    
				// The viewer line stays blank for count "0". Count "1" shows only the viewer name.
				// Otherwise the name is followed by the other viewers, e.g. "5" becomes name + " &
				// 4 more Dr". Any other text makes Integer.parseInt throw.
				if(!cmefeed.getViewCount().equals("0")){
					if(cmefeed.getViewCount().equals("1")){
						lable.setText(cmefeed.getViewername());
						 lable2.setText(" viewed this presentation");
					}
					else{
						 int vcount=Integer.parseInt(cmefeed.getViewCount());
						 System.out.println("view ccc: "+vcount);
						 vcount=vcount-1;
						 System.out.println("view ccc222: "+vcount);
						 lable.setText(cmefeed.getViewername()+" & "+vcount+" more Dr");
						 lable2.setText(" viewed this presentation");
					}

				    		}
				
				
			    TextView spec = (TextView) mView.findViewById(R.id.speciality);
				spec.setTypeface(faceC);
				spec.setVisibility(View.GONE);
			  
				
				final ImageView download = (ImageView)mView.findViewById(R.id.fd_ppt);
				download.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 try{
							    System.out.println("link: "+cmefeed.getLink());
							    // Hands the link to whatever app handles ACTION_VIEW. A bad link
							    // or no matching app throws, and the catch only prints it.
							    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cmefeed.getLink()));
								startActivity(intent);
							    
							    }catch(Exception e){
							    	e.printStackTrace();
							    }

						
					}
				});
				
				
				final ImageView like = (ImageView)mView.findViewById(R.id.fd_like);
				like.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The icon flips at once, then RestClient is called in the click handler
						// with the id and type "GUIDELINES". The model flag is flipped so a
						// redrawn row shows the new state.
						if(cmefeed.getLike()){
							like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike=mRestClient.isunlike(cmefeed.getId(), "GUIDELINES", getApplicationContext());
							System.out.println("unlike res: "+isunlike);
							cmefeed.setLike(false);
						}else
						{
						like.setImageResource(R.drawable.ic_like_filled);
						boolean islike=mRestClient.islike(cmefeed.getId(), "GUIDELINES", getApplicationContext());
						System.out.println("like res: "+islike);
						cmefeed.setLike(true);
						}
						
					}
				});
				
				
				final ImageView bookmark = (ImageView)mView.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Same pattern as the like toggle, using the add and remove calls and the
						// favourite flag.
						if(cmefeed.getFavourite()){
							bookmark.setImageResource(R.drawable.ic_label_outline);
							boolean isunlike=mRestClient.isunadded(cmefeed.getId(), "GUIDELINES", getApplicationContext());
							System.out.println("unlike res: "+isunlike);
							cmefeed.setFavourite(false);
						}else
						{
							bookmark.setImageResource(R.drawable.ic_label_filled);
						boolean islike=mRestClient.isadded(cmefeed.getId(), "GUIDELINES", getApplicationContext());
						System.out.println("like res: "+islike);
						cmefeed.setFavourite(true);
						}
						
					}
				});
				
				// The newly inflated row takes its icons from the model's current flags.
				if(cmefeed.getLike())
				{
					like.setImageResource(R.drawable.ic_like_filled);
				}else
				{
					like.setImageResource(R.drawable.ic_like_outline);
				}
				if(cmefeed.getFavourite()){
					bookmark.setImageResource(R.drawable.ic_label_filled);
				}else{
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}
				
					// The row's view is tagged with its Clinical item.
					mView.setTag(cmefeed);
		return mView;
	}
}

/**
 * Fetches one further page for a speciality and appends it to the current adapter. No progress
 * dialog is shown, so loading is silent.
 */
public class CmeTaskFeedNew extends AsyncTask<String, String, String> 
{
	ProgressHUD mProgressHUD;
	private List<Clinical> clinicalfeeddetailnew = null;
	/**
	 * Speciality this task fetched for, recorded in doInBackground and checked against selectedid
	 * on return.
	 */
	private String feedid = null;
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	
	}

	@Override
	protected String doInBackground(String... params) 
	{
		try{
			// params[0] is the speciality id and params[1] the page number as text.
			feedid = params[0];
			clinicalfeeddetailnew = mRestClient.getDentoPresentaiton(params[0],params[1], getApplicationContext());
				return "ok";
			   
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		 // A stale page returns here before the retry path below, so pgno and loading are left as
		 // the newer selection set them.
		 if(!selectedid.equals(feedid))
		 {
			 return;
		 }
		 if(result != null && clinicalfeeddetailnew != null)
		 {
		     try{
		    	 
		     // Rows are added one at a time through the adapter, which appends them to
		     // clinicalfeeddetail.
		     int length=clinicalfeeddetailnew.size();
		       for(int indx=0;indx<length;indx++){
		    	   cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
		       }
		       
		       
		       cmefeedadapter.notifyDataSetChanged(); 
		     }
		     catch(Exception e){
		    	 e.printStackTrace();
		     }
		 }
		 else
		 {
			 // On failure the page number is rolled back and loading is cleared, so the next
			 // qualifying scroll asks for the same page again.
			 pgno = pgno - 1;
			 loading = false;
		 }
	}
}
/**
 * Loads page 1 of a speciality behind a progress dialog and replaces the list's contents and
 * adapter.
 */
public class CmeTaskFeed extends AsyncTask<String, String, String> 
{
	 ProgressHUD mProgressHUD;
	 private List<Clinical> feeddetail = null;
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		try{
			mProgressHUD = ProgressHUD.show(DentoPresentation.this, "Connecting", true, true);
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
	
	}

	@Override
	protected String doInBackground(String... params) 
	{
		try{
			// Page is fixed at "1"; onPostExecute starts pgno again from it.
			feeddetail = mRestClient.getDentoPresentaiton(params[0],"1", getApplicationContext());
				return "ok";
			   
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{	        
		 try{
			 swipeContainer.setRefreshing(false);
			 // If the progress dialog failed to show, this dismiss throws and the catch skips the
			 // adapter update as well.
			 mProgressHUD.dismiss();
	       if(result != null){
	    	   // A new speciality pages from its own page 1.
	    	   pgno = 1; previousTotal = 0; loading = true;
	    	   // On failure (result null) the previous list and adapter stay in place. On success
	    	   // both are replaced, dropping appended pages.
	    	   clinicalfeeddetail = feeddetail;
	    	   cmefeedadapter = new CMEFeedAdapter(DentoPresentation.this, R.layout.cmefeedrowdetail,clinicalfeeddetail);
	    	   mListView.setAdapter(cmefeedadapter);
	    	        
	       }
	
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	        
	   
	}
	}

/**
 * Loads the speciality categories behind a progress dialog and fills the spinner from them.
 */
public class CmeTask extends AsyncTask<Void, Void, String> 
{
	 ProgressHUD mProgressHUD;
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		 try{
			 mProgressHUD = ProgressHUD.show(DentoPresentation.this, "Connecting", true, true);
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
	
	}

	@Override
	protected String doInBackground(Void... params) 
	{
		  try{
			// The category key string picks which category set the server returns.
			clinicalfeed = mRestClient.getDentoSpeciality("dentopedia_presentation_category",getApplicationContext());
			     
			     
				return "ok";
			   
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		  try{
			 mProgressHUD.dismiss();
			  
	       if(result != null){
	    	   // Rebuilds both lists so their indexes stay aligned with the placeholder at 0.
	    	   listDataHeader = new ArrayList<String>();
	    	   listDataid = new ArrayList<String>(); 
	    	   listDataHeader.add("Select Speciality");
	    	   listDataid.add("");
	    	   for(int i=0;i<clinicalfeed.size();i++)
	 	        {
	 	        	listDataHeader.add(clinicalfeed.get(i).getTitle());
	 	        	System.out.println("link: "+clinicalfeed.get(i).getTitle());
	 	        	listDataid.add(clinicalfeed.get(i).getId());
	 	        } 
	    	    
	        
	    	   ArrayAdapter<String> adapter = new ArrayAdapter<String>(DentoPresentation.this,R.layout.spinner_item,listDataHeader);
				adapter.setDropDownViewResource(R.layout.spinner_item);
				dropspinner.setAdapter(adapter);
	    	   
	    	   // Case-insensitive match on the profile speciality. Example: profile "Orthodontics"
	    	   // with categories [Endodontics, Orthodontics] selects position 2, whose id is
	    	   // listDataid.get(2). With several matches the last wins; with none the placeholder
	    	   // stays.
	    	   for(int i=0;i<listDataHeader.size();i++){
					if(listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())){
						 System.out.println("user speciality title: "+listDataHeader.get(i)+" num: "+i);
						 dropspinner.setSelection(i);
						  
					}
					
				}    
	       }
	     
		  }catch(Exception e){
			  e.printStackTrace();
		  }
	        
	   
	}
	}

/**
 * Replaces clinicalfeeddetail with search results for params[0] and params[1] and installs a new
 * adapter. The paging fields are not reset here.
 */
public class SearchFeed extends AsyncTask<String, String, String> 
{
	@Override
	protected String doInBackground(String... params) 
	{
			try{
				// The list field is assigned on the background thread. The adapter only reads it
				// in onPostExecute.
				clinicalfeeddetail = mRestClient.getClinicalSearch(params[0],params[1], getApplicationContext());
				     
			return "ok";
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{	        
		 if(result != null)
		 {
			 try{
				 cmefeedadapter = new CMEFeedAdapter(DentoPresentation.this, R.layout.cmefeedrowdetail,clinicalfeeddetail);
				 mListView.setAdapter(cmefeedadapter);    
		 	 }
	    	 catch(Exception e){
	    		 e.printStackTrace();
	    	 }
	 	} 
	}
}



/**
 * Sends the given tracker path to RestClient.UpdateTracker off the main thread. The result is not
 * used.
 */
public class TrakerTask extends AsyncTask<String, String, String> 
{

	@Override
	protected String doInBackground(String... params) 
	{
		try{
			mRestClient.UpdateTracker(params[0], getApplicationContext());
			     
					return "ok";
			   
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		 
	}
	}


}

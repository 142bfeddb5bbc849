/*
 * Shows a paged list of journal feed entries and opens an entry's detail when it is tapped.
 * onCreateView reads an id from the host activity and starts CmeTaskFeed, which fetches page 1 and
 * installs a new CMEFeedAdapter over clinicalfeeddetail. The scroll listener then runs
 * iViewFeedTaskNew for later pages, which appends to that adapter, or rolls pgno back and sets
 * pageFailed when a page fails. A tap either shows an upgrade dialog or stores the entry's id in
 * blockid and runs OpenLinke. OpenLinke posts that id through sendPostParameterRequest and passes
 * its choice of display in islink and linktxt from the background step to onPostExecute.
 */
package org.ixrerix.knowledgegenie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.model.JournalFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONObject;

public class OnFragmentJournal extends Fragment {

	/**
	 * Connection timeout in milliseconds for sendPostParameterRequest: 1000 * 60 = 60000, one
	 * minute.
	 */
	private static final int CONNECTION_TIMEOUT = 1000 * 60;
	
	private SwipeRefreshLayout swipeContainer;
	 View v;
	 Typeface faceB, faceC, faceCB, faceCL,faceM;
	

	    private RestClient mRestClient = null;
	    Context mContext = null;
		private List<IViewFeed> iviewfeed = null;
		private ListView mListView = null;
		 /**
		  * Rows of the list; the adapter is built over this list, and getView and the tap handler
		  * read rows from it by position.
		  */
		 private List<JournalFeed> clinicalfeeddetail = null;
		 CMEFeedAdapter cmefeedadapter = null;
	String poll = "1";
	/**
	 * Feed id read from the host activity in onCreateView and sent with every page request; empty
	 * until then.
	 */
	String id = "";
	/**
	 * Number of the last page requested; advanced by the scroll listener and moved back by
	 * iViewFeedTaskNew on failure.
	 */
	private int pgno = 1;
	/**
	 * Set by iViewFeedTaskNew when a page fetch fails, and cleared by the scroll listener so it
	 * can ask again.
	 */
	private boolean pageFailed = false;
	/**
	 * Id of the tapped entry, written on the UI thread before OpenLinke runs and read in its
	 * doInBackground.
	 */
	String blockid="";
	/**
	 * Display mode chosen by OpenLinke from the response type: 1 for text, 2 for html, 3 for
	 * anything else.
	 */
	int islink = 1;
	/**
	 * Content string from the response, shown in a dialog or passed to a web view as the "keyname"
	 * extra.
	 */
	String linktxt = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     
	}
	
	
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	    	// Inflated with attachToRoot false; the framework adds the returned view to container
	    	// itself.
	    	v = inflater.inflate(R.layout.fragment_one, container, false);
	     
	    	 mRestClient = new RestClient();
	  		// Fonts are loaded on each view creation and shared by every row that
	  		// CMEFeedAdapter.getView builds.
	  		faceB = Typeface.createFromAsset(getActivity().getAssets(),
	  				"fonts/Brandon_Grot_W01_Bold.ttf");
	  		faceC = Typeface.createFromAsset(getActivity().getAssets(),
	  				"fonts/Calibri.ttf");
	  		faceCL = Typeface.createFromAsset(getActivity().getAssets(),
	  				"fonts/calibril.ttf");
	  		faceCB = Typeface.createFromAsset(getActivity().getAssets(),
	  				"fonts/Calibri_Bold.ttf");
	  		faceM = Typeface.createFromAsset(getActivity().getAssets(),
	  				"fonts/MercuryTextG1Roman.otf");
	  		   mListView = (ListView) v.findViewById(R.id.mlistview);
	  		// The host must be a JournalFeedActivityNew; the cast throws ClassCastException for
	  		// any other activity.
	  		JournalFeedActivityNew pa = (JournalFeedActivityNew)getActivity();
            swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
            // Pull-to-refresh only stops the refresh indicator
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
               
                    swipeContainer.setRefreshing(false);
                    
                }
            });
            swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, 
                    android.R.color.holo_green_light, 
                    android.R.color.holo_orange_light, 
                    android.R.color.holo_red_light);
            
            
            
            // This id selects the feed and is reused for every later page the scroll listener
            // requests.
            id =pa.getMyData();
			CmeTaskFeed semticTask = new CmeTaskFeed();
			// The first page is always page "1". Later pages come from the scroll listener through
			// iViewFeedTaskNew, so a rebuilt view pages again from page 1.
			pgno = 1;
			// Runs off the UI thread; the list stays empty until onPostExecute sets the adapter.
			semticTask.execute(id);
			return v;
	     
	 }
	   

	  @Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
	        // Listeners are attached here, after onCreateView has assigned mListView.
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> av, View v,
						int position, long arg3) {
					System.out.print("here is the system: ");
					// Gold users always open the entry; other users are blocked only when
					// MyApplication.blockerlist contains "journal_article".
					if (App.getInstance().getProfile().getGolduser())
					{
						// blockid is set before execute so that OpenLinke's background step reads
						// the tapped entry's id.
						blockid = clinicalfeeddetail.get(position).getId();
						OpenLinke openlinkpg = new OpenLinke();
						openlinkpg.execute();
					}
					else
					{
						
					List<String> blocker = Arrays.asList(MyApplication.blockerlist);
					if (blocker.contains("journal_article"))
					{
						showAlertnew();
					}
					else
					{
						blockid = clinicalfeeddetail.get(position).getId();
						OpenLinke openlinkpg = new OpenLinke();
						openlinkpg.execute();
					}
					}

				}

			});
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				// Paging state: previousTotal is the item count last seen, and loading is true
				// while a page is awaited. It starts true so that the first rows from page 1 clear
				// it.
				private int previousTotal = 0;
				private boolean loading = true;
				private int visibleThreshold = 1; // default to 1

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					try {
						// A grown item count means the awaited page arrived; a flagged failure
						// also ends the wait so that the same page can be asked for again.
						if (loading && (totalItemCount > previousTotal)) {
							loading = false;
							previousTotal = totalItemCount;
						} else if (loading && pageFailed) {
							pageFailed = false;
							loading = false;
						}
						// Triggers when the last visible item is within visibleThreshold of the
						// end. Example: 20 items, 8 visible, first visible 11: 20 - 8 = 12 <= 11 +
						// 1 = 12, so the next page is requested.
						if (!loading
								&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
							// No request is made while the first page is missing or empty, but
							// loading is set true below either way, so the next trigger waits for
							// a count increase or pageFailed.
							if (clinicalfeeddetail!=null&&clinicalfeeddetail.size()>0)
							{
							// load the next page in a background task
								System.out.println("pageno: " + pgno);
								// pgno is advanced before the fetch result is known and rolled back
								// if the fetch fails, so a failed page is asked for again on the
								// next scroll.
								pgno = pgno + 1;
								System.out.println("pageno after: " + pgno);
								iViewFeedTaskNew filltextviewnew = new iViewFeedTaskNew();
								// Arguments are the feed id and the new page number as a string.
								filltextviewnew.execute(id,""+pgno);
							}
							loading = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			
			}
	    
	 
	

	   
	   /**
	    * Builds each row from the entry at its position and binds the like, bookmark and follow
	    * toggles to that JournalFeed object.
	    */
	   private class CMEFeedAdapter extends ArrayAdapter<JournalFeed> {

			public CMEFeedAdapter(Context context, int textViewResourceId,
					List<JournalFeed> objects) {
				super(context, textViewResourceId, objects);
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				// get the Custom View to display
				View mView;

				// The row data comes from the fragment's clinicalfeeddetail at the same position.
				final JournalFeed cmefeed = clinicalfeeddetail
						.get(position);

				mView = getActivity().getLayoutInflater().inflate(
						R.layout.narticlefeedrow, null);
				TextView ctime = (TextView) mView.findViewById(R.id.title);
	             ctime.setText(cmefeed.getTitle());
	           
	             ctime.setTypeface(faceM);
	             
	             LinearLayout vcntlay = (LinearLayout) mView.findViewById(R.id.vcountlay);
	             
	             
	             TextView tname = (TextView) mView.findViewById(R.id.tname);
	            
	             tname.setTypeface(faceM);
	             // The name and posted image are hidden in every row.
	             tname.setVisibility(View.GONE);
	             ImageView timg = (ImageView) mView.findViewById(R.id.fd_posted_image);
	             timg.setVisibility(View.GONE);
	             TextView link = (TextView) mView.findViewById(R.id.link);
	             
	             link.setTypeface(faceC);
	             TextView desc = (TextView) mView.findViewById(R.id.desc);
	           
	             desc.setTypeface(faceC);
	             desc.setText(cmefeed.getDescription());
	             TextView auth = (TextView) mView.findViewById(R.id.auther);
	            
	             auth.setTypeface(faceC);
	             // The year and the author are joined by a single space after the label.
	             auth.setText("Publication Year: "+cmefeed.getPubyear()+" "+cmefeed.getAuthor());
	             TextView vol = (TextView) mView.findViewById(R.id.volum);
	             vol.setTypeface(faceC);
	             vol.setText(cmefeed.getArticleSection());
	             
	             TextView arttitle = (TextView) mView.findViewById(R.id.arttitle);
		           
	             arttitle.setTypeface(faceC);
	             arttitle.setText(cmefeed.getArticleTitle());
	             TextView lable = (TextView) mView.findViewById(R.id.lable);
	             
	             lable.setTypeface(faceC);
	             TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
	             
	             lable2.setTypeface(faceC);
	             // The view count is a string. "0" leaves both labels unset, "1" shows only the
	             // viewer name, and a larger count shows the name plus the rest; for example "4"
	             // gives "name & 3 more Dr". Any other value that is not a number makes parseInt
	             // throw.
	             if (!cmefeed.getViewcount().equals("0"))
	             {
	            	 if (cmefeed.getViewcount().equals("1"))
	            	 {
	            		 lable.setText(cmefeed.getViewername());
	            		 lable2.setText(" viewed this article");
	            	 }
	            	 else
	            	 {
	            		 int vcount = Integer.parseInt(cmefeed.getViewcount());
	            		 System.out.println("view ccc: "+vcount);
	            		 vcount = vcount - 1;
	            		 System.out.println("view ccc222: "+vcount);
	            		 lable.setText(cmefeed.getViewername()+" & "+vcount+" more Dr");
	            		 lable2.setText(" viewed this article");
	            	 }
	            	 
	             }
	             
	             final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
	     		like.setOnClickListener(new View.OnClickListener() {

	     			@Override
	     			public void onClick(View v) {

	     				// Each toggle sets the icon first, calls RestClient, then flips the flag
	     				// on the JournalFeed; the returned boolean is only printed, and the flag
	     				// is flipped either way.
	     				if (cmefeed.getLike() == true) {
	     					like.setImageResource(R.drawable.ic_like_outline);
	     					
	     					boolean isunlike = mRestClient.isunlike(cmefeed.getId(),"MAIN_JOURNAL", getActivity());
	     					System.out.println("unlike res: "+isunlike);
	     					cmefeed.setLike(false);
	     				} else {
	     					like.setImageResource(R.drawable.ic_like_filled);
	     					
	     					boolean islike = mRestClient.islike(cmefeed.getId(),"MAIN_JOURNAL",getActivity());
	     					System.out.println("like res: "+islike);
	     					cmefeed.setLike(true);
	     				}

	     			}
	     		});
	     		final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
	     		
	     		bookmark.setOnClickListener(new View.OnClickListener() {

	     			@Override
	     			public void onClick(View v) {

	     				// Bookmarking follows the same pattern, using isadded and isunadded under
	     				// "MAIN_JOURNAL".
	     				if (cmefeed.getFavourite() == true) {
	     					bookmark.setImageResource(R.drawable.ic_label_outline);
	     					
	     					boolean isunlike = mRestClient.isunadded(cmefeed.getId(),"MAIN_JOURNAL",getActivity());
	     					System.out.println("unlike res: "+isunlike);
	     					cmefeed.setFavourite(false);
	     				} else {
	     					bookmark.setImageResource(R.drawable.ic_label_filled);
	     					
	     					boolean islike = mRestClient.isadded(cmefeed.getId(),"MAIN_JOURNAL",getActivity());
	     					System.out.println("like res: "+islike);
	     					cmefeed.setFavourite(true);
	     				}

	     			}
	     		});
	     		final ImageView follow = (ImageView) mView.findViewById(R.id.followbt);
	     		follow.setOnClickListener(new View.OnClickListener() {

	     			@Override
	     			public void onClick(View v) {

	     				// Following follows the same pattern, using isfollowing and isunfollowing;
	     				// the follow flag picks between the follow and unfollow_btn images.
	     				if (cmefeed.getFollow() == true) {
	     					follow.setImageResource(R.drawable.follow);
	     					
	     					boolean isunlike = mRestClient.isunfollowing(cmefeed.getId(),"MAIN_JOURNAL",getActivity());
	     					System.out.println("unlike res: "+isunlike);
	     					cmefeed.setFollow(false);
	     				} else {
	     					follow.setImageResource(R.drawable.unfollow_btn);
	     					
	     					boolean islike = mRestClient.isfollowing(cmefeed.getId(),"MAIN_JOURNAL",getActivity());
	     					System.out.println("like res: "+islike);
	     					cmefeed.setFollow(true);
	     				}

	     			}
	     		});
	     		// Icons are set from the entry's current flags, so a row rebuilt after a toggle
	     		// shows the toggled state.
	     		if (cmefeed.getFollow() ==true)
	             {
	            	 follow.setImageResource(R.drawable.unfollow_btn);
	             }
	             else
	             {
	            	 follow.setImageResource(R.drawable.follow);
	             }
	             if (cmefeed.getLike() ==true)
	             {
	            	 like.setImageResource(R.drawable.ic_like_filled);
	             }
	             else
	             {
	            	 like.setImageResource(R.drawable.ic_like_outline);
	             }
	             if (cmefeed.getFavourite() ==true)
	             {
	            	 bookmark.setImageResource(R.drawable.ic_label_filled);
	             }
	             else
	             {
	            	 bookmark.setImageResource(R.drawable.ic_label_outline);
	             }
	             
				mView.setTag(cmefeed);

				return mView;

			}
			
	
	   }
	   /**
	    * Loads page "1" for the id passed in and replaces the whole list, with a progress HUD
	    * shown while it runs.
	    */
	   public class CmeTaskFeed extends
		AsyncTask<String, String, String> {

	ProgressHUD mProgressHUD;
	private List<JournalFeed> feeddetail = null;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			mProgressHUD = ProgressHUD.show(getActivity(),
					"Connecting", true, true);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Returns "ok" on success and null on any exception; onPostExecute uses this to decide
		// whether to replace the list.
		String isOK=null;
		try {
			// The list is kept in the task. It replaces the field in onPostExecute on the UI
			// thread, just before it is handed to the new adapter.
			feeddetail= mRestClient.getJFeedDataDetail(params[0],"1",getActivity());
			
			isOK="ok";
			} 
			catch (Exception e) 
			{
			e.printStackTrace();
			}
		
		return isOK;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// The HUD is dismissed before the result is checked, so a failed fetch still removes
			// it.
			mProgressHUD.dismiss();
			if(result!=null)
			{
				clinicalfeeddetail = feeddetail;
				// getView inflates its own row layout, so this resource id does not decide how
				// rows look.
				cmefeedadapter = new CMEFeedAdapter(getActivity(),R.layout.cmefeedrowdetail, clinicalfeeddetail);
				mListView.setAdapter(cmefeedadapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	}
	   
	   /**
	    * Fetches one later page (params: id, page number) and appends its entries to the existing
	    * adapter, without a HUD.
	    */
	   public class iViewFeedTaskNew extends
		AsyncTask<String, String, String> {
		private List<JournalFeed> clinicalfeeddetailnew=null;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		String isOK=null;
		try {
			
			clinicalfeeddetailnew= mRestClient.getJFeedDataDetail(params[0],params[1],getActivity());
			isOK="ok";
			} 
			catch (Exception e) 
			{
			e.printStackTrace();
			}
		
		return isOK;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			
			// A null list counts as a failure, just as an exception does.
			if(result!=null && clinicalfeeddetailnew!=null)
			{
				int length=clinicalfeeddetailnew.size();
				for (int indx = 0; indx < length; indx++) 
				{
					// cmefeedadapter already exists here, because the scroll listener starts this
					// task only when clinicalfeeddetail is non-empty.
					cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
				}
				cmefeedadapter.notifyDataSetChanged();
			}
			else
			{
				// Example: if page 3 fails, pgno returns to 2, so the next trigger advances to 3
				// and asks for it again.
				pgno = pgno - 1;
				pageFailed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	}
	   
	   /**
	    * Offers an upgrade for gold-only content: "Upgrade Now" opens ProfileUpgrade and "Cancel"
	    * only closes the dialog. setCancelable(false) stops the back key from dismissing it.
	    */
	   private void showAlertnew() {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), 5);
			alertDialogBuilder.setTitle("To view this section you need to upgrade to Gold"); 

			alertDialogBuilder.setCancelable(false)
					.setPositiveButton("Upgrade Now",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) 
								{
									dialog.dismiss();
									Intent intent = new Intent(getActivity(),
											ProfileUpgrade.class);
									startActivity(intent);
								}
							});

			alertDialogBuilder.setCancelable(false)
			.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int id) 
						{
							dialog.dismiss();
							
						}
					});
			
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	   
	   /**
	    * Shows msg as the dialog title with a single Ok button; OpenLinke uses it for text
	    * content.
	    */
	   private void showAlert(String msg) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), 5);
			alertDialogBuilder.setTitle(msg);

			alertDialogBuilder.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog, int id) 
								{
									dialog.dismiss();
								}
							});

			
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	   /**
	    * Fetches the detail for blockid from the block endpoint and, from the response type,
	    * decides how to show it.
	    */
	   public class OpenLinke extends
		AsyncTask<String, String, String> {

        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute() {
                super.onPreExecute();
                try {
                        mProgressHUD = ProgressHUD.show(getActivity(), "Connecting", true, true);

                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

@Override
protected String doInBackground(String... params) {
        try
        {
                String uri = KGenieApp.getClientApiUrl("api/block/indetail");

                ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
                // The form carries the user's auth token, the fixed block name "journal_article"
                // and the tapped id.
                param.add(new BasicNameValuePair("token", App.getInstance().getProfile().getAuthenToken()));

                param.add(new BasicNameValuePair("block", "journal_article"));
                param.add(new BasicNameValuePair("block_id", blockid));

                System.out.println("this time: "+ uri);
                System.out.println("param:   "+param);

                JSONObject data = sendPostParameterRequest(uri, param,
                        mContext);
                System.out.println("data: "+data);
                // If the returned object has no "code", as when the request failed after the
                // object was created, getInt throws and the task returns null; a null object
                // throws the same way.
                int statusCode = data.getInt("code");
                
                System.out.println("status code: "+statusCode);
                if (statusCode == 200)
                {
                	System.out.println("ok");
                	// The raw response text is stored under "data" and parsed again here; the
                	// content sits at data.ebsco_response, in its type and content fields.
                	JSONObject json = new JSONObject(data.getString("data"));
                	JSONObject jobj=  json.getJSONObject("data");
                	System.out.println("json resp: "+json);
                	JSONObject jobjebsco=  jobj.getJSONObject("ebsco_response");
                
                	System.out.println("json ebsco: "+jobjebsco);
                	String type = jobjebsco.getString("type");
                	
                	// The type comparison ignores case: "TEXT" and "text" both give 1.
                	if (type.equalsIgnoreCase("text"))
                	{
                		 islink = 1;
                	}
                	else if (type.equalsIgnoreCase("html"))
                	{
                		islink = 2;
                	}
                	else
                	{
                		islink = 3;
                	}
                	// linktxt and islink change only on code 200; for any other code the task
                	// returns null and onPostExecute does not read them.
                	linktxt = jobjebsco.getString("content");
                
                }
                // Only code 200 yields "ok". Code 102 returns null, so nothing is shown.
                return statusCode == 200 ? "ok" : null;

        } catch (Exception e)
        {
                e.printStackTrace();
        }
        return null;
}

@Override
protected void onPostExecute(String result) {
        try {
                mProgressHUD.dismiss();
                if (result != null)
                {
                	// 1 puts the content in a dialog title, 2 opens WebViewHtml, and any other
                	// value opens WebViewActivity; both activities receive the content as
                	// "keyname".
                	if (islink==1)
                	{
                		showAlert(linktxt);
                	}
                	else if (islink==2)
                	{
                		Intent intent = new Intent(getActivity(),WebViewHtml.class);
                		intent.putExtra("keyname",linktxt);
	           			startActivity(intent);
                	}
                	else 
                	{
                		Intent intent = new Intent(getActivity(),WebViewActivity.class);
                		intent.putExtra("keyname",linktxt);
	           			startActivity(intent);
                	}
        	
                }
        } catch (Exception e)
        {
                e.printStackTrace();
        }
}
}
	   
	   /**
	    * Posts the form and reduces the reply to a small JSONObject: {code: 102} when the server's
	    * code is "102", otherwise {code: 200, data: raw text}, so every other server code, such as
	    * "500", is also reported as 200. It returns null if anything fails before the response
	    * arrives, and an object holding only what was put so far if it fails afterwards.
	    */
	   private JSONObject sendPostParameterRequest(String url,
				ArrayList<BasicNameValuePair> param, Context mContext) {

			JSONObject result = null;
			InputStream in = null;
			try {
				HttpClient httpclient;
				try {
					httpclient = new DefaultHttpClient();
				} catch (Exception e) {

					e.printStackTrace();
					return result;
				}
				try {
					// The connection timeout is the only one set, at 60000 ms.
					HttpConnectionParams.setConnectionTimeout(
							httpclient.getParams(), CONNECTION_TIMEOUT);
					KGLogger.printLog(3, "sendPostParameterRequest URL " + url);
					HttpPost httppost = new HttpPost(url);
					httppost.setHeader("Content-Type",
							"application/x-www-form-urlencoded");

					KGLogger.printLog(3, "sendPostParameter Request" + param.toString());
					httppost.setEntity(new UrlEncodedFormEntity(param)); // NVP
																			// created
																			// before

					HttpResponse res = httpclient.execute(httppost);
					result = new JSONObject();
					// A null response gives an empty object with no code.
					if (res == null) {
						return result;
					}
					in = res.getEntity().getContent();
					String responseString = getStringFromInputStream(in);
			
					KGLogger.printLog(3, "sendPostParameter Response " + responseString);
					JSONObject obj = new JSONObject(responseString);
					// getString throws if the reply has no "code"; the catch then returns the
					// empty object.
					String code = obj.getString("code");
					if (code.equals("102")) {

						result.put("code", 102);
						System.out.println("code param: 102");
						return result;
					} else {

						result.put("code", 200);
					}
					// data holds the whole response text, which OpenLinke parses again.
					result.put("data", responseString);
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
			} finally {
				// The stream is closed whether or not parsing succeeded; an error on close is only
				// printed.
				try {
					if (in != null)
						in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return result;
		}
	   
	   /**
	    * Reads the stream line by line and joins the lines without separators, so line breaks in
	    * the body are dropped; on an IOException it returns what was read so far.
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

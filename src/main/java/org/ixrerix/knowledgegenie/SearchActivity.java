/*
 * Runs a search screen: on start it fills two suggestion lists (frequent and recent searches),
 * then searches through RestClient using the query text and a comma-separated content-type filter
 * held in block. Five toggle buttons set the flags that the search tasks use to rebuild block, and
 * several toggles can be on at once. iViewFeedTask loads page 1 into iviewfeed and its adapter;
 * the scroll listener then runs iViewFeedTaskSearch to append later pages, using pgno, loading and
 * previousTotal. A tapped result opens according to its type and the user's gold status; journal
 * articles go through OpenLinke, which posts to the detail endpoint and shows the content as a
 * dialog or a web view.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONObject;

/**
 * All screen state lives in fields shared by the listeners and the AsyncTask callbacks. Both run
 * on the main thread, except doInBackground, which writes iviewfeedsearch, iviewfeed2, iviewfeed3,
 * islink and linktxt.
 */
public class SearchActivity extends Activity{
	/**
	 * Milliseconds (60 seconds), applied as the connection timeout in sendPostParameterRequest.
	 */
	private static final int CONNECTION_TIMEOUT = 60000;
	EditText search;
	RelativeLayout preslay,journallay,calenderlay,dentolay,ebooklay,
	rmalay,clinicallay,weblay,cmelay,newslay,poplay,titletop1,titletop2;
	TextView title,back,journal,cme,clinical,presentation,news,calendar,ebooks,dentotxt,rmatxt,cattxt,
webtxt,abtn,cbtn,jbtn,ebtn,pbtn,noconversation;     
	LinearLayout liblay,homelay,centerbt,morelay;
	ImageView kgbt,searchicon;
	
Typeface faceC,faceB,faceM,faceCB,faceCL;
private RestClient mRestClient=null;
/**
 * Current result list. It backs iviewfeedadapter and is indexed directly by the result click
 * listener, so the rows and this list must stay in step.
 */
private List< IViewFeed> iviewfeed= null;
/**
 * Frequent-search suggestions, filled by iFrequentFeedTask and read when a frequentlist row is
 * tapped.
 */
private List< IViewFeed> iviewfeed2= null;
/**
 * Recent-search suggestions, filled by iRecentFeedTask and read when a recentlist row is tapped.
 */
private List< IViewFeed> iviewfeed3= null;
/**
 * Latest page fetched by iViewFeedTaskSearch, before it is appended to the adapter.
 */
private List< IViewFeed> iviewfeedsearch= null;
private ListView mListView = null;
iViewFeedAdapter iviewfeedadapter=null;
iViewFeedAdapter2 iviewfeedadapter2=null;
iViewFeedAdapter3 iviewfeedadapter3=null;
/**
 * Toggle state of the journal, article, ebooks, presentation and clinical filters. These flags,
 * not the block strings assigned in the click handlers, decide what the search tasks send.
 */
boolean jbtn1=false,abtn1=false,ebtn1=false,pbtn1=false,cbtn1=false;
/**
 * Comma-separated content types sent to the server. The initial value covers all five types and is
 * also what the suggestion tasks send from onCreate.
 */
String block="journal_article,clinical_guidelines_,ebooks,journal,presentation_";
private ListView frequentlist = null;
private ListView recentlist = null;
/**
 * How OpenLinke's last content is shown: 1 as a text dialog, 2 as HTML in WebViewHtml, 3 through
 * WebViewActivity.
 */
int islink=1;
String linktxt="";


/**
 * While true, paging waits for the list's item count to grow past previousTotal before it may
 * request another page.
 */
private boolean loading = true;
/**
 * Item count seen when the last page arrived; it is reset to 0 on every new search.
 */
private int previousTotal = 0;
/**
 * How close to the end of the list, in rows, scrolling must come to trigger the next page.
 */
private int visibleThreshold = 1;
/**
 * Last page number requested; page 1 always comes from iViewFeedTask.
 */
private int pgno=1;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The layout must be set before any findViewById call below, or those calls return null.
	setContentView(R.layout.searchactivity);
	
	// Typefaces are loaded once from assets and reused by the adapters for every row.
	faceB = Typeface.createFromAsset(getAssets(),
			"fonts/Brandon_Grot_W01_Bold.ttf");
	faceC =  Typeface.createFromAsset(getAssets(),
			"fonts/Calibri.ttf");
	faceCL =  Typeface.createFromAsset(getAssets(),
			"fonts/calibril.ttf");
	faceCB =  Typeface.createFromAsset(getAssets(),
			"fonts/Calibri_Bold.ttf");
	faceM =  Typeface.createFromAsset(getAssets(),
			"fonts/MercuryTextG1Roman.otf");
	
	title=(TextView)findViewById(R.id.toptitle);
	noconversation=(TextView)findViewById(R.id.noconversation);
	noconversation.setTypeface(faceC);
	centerbt=( LinearLayout)findViewById(R.id.centerbt);
	back=(TextView)findViewById(R.id.back);
	poplay =(RelativeLayout)findViewById(R.id.poplay);
    kgbt =(ImageView)findViewById(R.id.kgbt);
    morelay =(LinearLayout)findViewById(R.id.morelay);
    liblay=(LinearLayout) findViewById(R.id.liblay);
    mListView = (ListView)findViewById(R.id.mlistview);
    frequentlist = (ListView)findViewById(R.id.frequentlist);
    recentlist = (ListView)findViewById(R.id.recentlist);
    titletop1 =(RelativeLayout)findViewById(R.id.titletop1);
	titletop2 =(RelativeLayout)findViewById(R.id.titletop2);
    
    search=(EditText)findViewById(R.id.searchedit);
    jbtn=(TextView)findViewById(R.id.jicon);
    abtn=(TextView)findViewById(R.id.articleicon);
    ebtn=(TextView)findViewById(R.id.ebooksicon);
    pbtn=(TextView)findViewById(R.id.presenticon);
    cbtn=(TextView)findViewById(R.id.clinicalicon);
    
    // loads the next page of results when the list is scrolled near its end
    mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

            // Trace with visibleThreshold 1: page 1 brings 10 rows, so totalItemCount 10 >
            // previousTotal 0, loading turns false and previousTotal becomes 10. Scrolling to
            // firstVisibleItem 4 with 5 visible gives 10-5=5 <= 4+1=5, so page 2 is requested and
            // loading turns true again. Nothing more is requested until the count passes 10.
            try {
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                if (!loading
                        && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                	// Paging only starts after a first page has produced a non-empty iviewfeed.
                	if (iviewfeed != null && iviewfeed.size() > 0) {
                    	String searchtxt=search.getText().toString().trim();
						if (searchtxt != null && searchtxt.length() != 0) {
							System.out.println("pageno: "+pgno);
					        // pgno is incremented before the request, rolled back if it fails, and
					        // only ever reset to 1 by the search and filter handlers, which also
					        // reset previousTotal and loading so paging starts over.
					        pgno=pgno+1;
					        System.out.println("pageno after: "+pgno);
							new iViewFeedTaskSearch().execute(new String[]{searchtxt,pgno+""});
						}
						else
						{
							DialogUtils.showToast(SearchActivity.this, "Enter text to search");
						}
                	}
                    // Set even when no request went out, so after this, paging resumes only when
                    // the item count grows or a new search resets the state.
                    loading = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
         
        }
    });
    
    
    // Journal toggle. Each tap flips jbtn1 and its highlight, resets paging to page 1, then reruns
    // the search if the box has text. The search task then rebuilds block from all five flags; for
    // example, journal plus ebooks on gives "journal,ebooks".
    jbtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loading = true;
            previousTotal = 0;
            visibleThreshold = 1;
		   
			pgno=1;
			
			if(jbtn1==true)
			{
				block="journal_article,clinical_guidelines_,ebooks,journal,presentation_";
				
				jbtn1=false;
				jbtn.setBackgroundResource(R.drawable.normal_round_ebooks);
				jbtn.setTextColor(getResources().getColor(R.color.white));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
				
			}
			else
			{
				block="journal_article,journal";
				
				
				jbtn1=true;
				jbtn.setBackgroundResource(R.drawable.highlighted_round_journal);
				jbtn.setTextColor(getResources().getColor(R.color.kgblue));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
		}
	});
    
    // Article toggle: flips abtn1, which adds "journal_article" to the rebuilt block. Paging
    // resets and the search reruns, as for the journal toggle.
    abtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loading = true;
            previousTotal = 0;
            visibleThreshold = 1;
		   
			pgno=1;
			if(abtn1==true)
			{
				block="journal_article,clinical_guidelines_,ebooks,journal,presentation_";
				abtn1=false;
				abtn.setBackgroundResource(R.drawable.normal_round_ebooks);
			
				abtn.setTextColor(getResources().getColor(R.color.white));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
			else
			{
				block="journal_article";
				abtn1=true;
				abtn.setBackgroundResource(R.drawable.highlighted_round_journal);
				
				abtn.setTextColor(getResources().getColor(R.color.kgblue));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
		}
	});
    
    
 // Ebooks toggle: flips ebtn1, which adds "ebooks" to the rebuilt block.
 ebtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loading = true;
            previousTotal = 0;
            visibleThreshold = 1;
		 
			pgno=1;
			if(ebtn1==true)
			{
				block="journal_article,clinical_guidelines_,ebooks,journal,presentation_";
				ebtn1=false;
				ebtn.setBackgroundResource(R.drawable.normal_round_ebooks);
			
				ebtn.setTextColor(getResources().getColor(R.color.white));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
			else
			{
				block="ebooks";
				ebtn1=true;
				ebtn.setBackgroundResource(R.drawable.highlighted_round_journal);
				
				ebtn.setTextColor(getResources().getColor(R.color.kgblue));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
		}
	});
 
 // Presentation toggle: flips pbtn1, which adds "presentation_" to the rebuilt block.
 pbtn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loading = true;
            previousTotal = 0;
            visibleThreshold = 1;
             
			pgno=1;
			if(pbtn1==true)
			{
				block="journal_article,clinical_guidelines_,ebooks,journal,presentation_";
				pbtn1=false;
				pbtn.setBackgroundResource(R.drawable.normal_round_ebooks);
			
				pbtn.setTextColor(getResources().getColor(R.color.white));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
			else
			{
				block="presentation_";
				pbtn1=true;
				pbtn.setBackgroundResource(R.drawable.highlighted_round_journal);
			
				pbtn.setTextColor(getResources().getColor(R.color.kgblue));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
		}
	});
 
 // Clinical toggle: flips cbtn1, which adds "clinical_guidelines_" to the rebuilt block.
 cbtn.setOnClickListener(new View.OnClickListener() {
		
	 @Override
		public void onClick(View v) {
			loading = true;
            previousTotal = 0;
            visibleThreshold = 1;
    		 
			pgno=1;
			if(cbtn1==true)
			{
				block="journal_article,clinical_guidelines_,ebooks,journal,presentation_";
				cbtn1=false;
				cbtn.setBackgroundResource(R.drawable.normal_round_ebooks);
			
				cbtn.setTextColor(getResources().getColor(R.color.white));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
			else
			{
				block="clinical_guidelines_";
				cbtn1=true;
				cbtn.setBackgroundResource(R.drawable.highlighted_round_journal);
			
				cbtn.setTextColor(getResources().getColor(R.color.kgblue));
				String searchtxt=search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					new iViewFeedTask().execute(new String[]{searchtxt});
				}
				else
				{
					DialogUtils.showToast(SearchActivity.this, "Enter text to search");
				}
			}
		}
	});
    
    searchicon=(ImageView)findViewById(R.id.searchicon);
    // Search icon: resets paging and runs a fresh page-1 search with the current filter flags; an
    // empty box only shows a toast.
    searchicon.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			loading = true;
            previousTotal = 0;
            visibleThreshold = 1;
      		 
			pgno=1;
			String searchtxt=search.getText().toString().trim();
			if (searchtxt != null && searchtxt.length() != 0) {
				new iViewFeedTask().execute(new String[]{searchtxt});
			}
			else
			{
				DialogUtils.showToast(SearchActivity.this, "Enter text to search");
			}
		}
	});
    
    // Paging is reset on every editor action, but a search runs only for IME_ACTION_SEARCH with
    // non-empty text. Returning true consumes that action; false leaves other actions to the
    // system's default handling.
    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

        
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			loading = true;
            previousTotal = 0;
            visibleThreshold = 1;
      		 
			pgno=1;
          String searchtxt=search.getText().toString().trim();
  		  if (searchtxt != null && searchtxt.length() != 0) {
        	
       	 if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        		 new iViewFeedTask().execute(new String[]{searchtxt});
        		 return true;
       	 }
  		  }
  		else
  		{
  			 DialogUtils.showToast(SearchActivity.this, "Enter text to search");
  		}
        	 return false;
         }
    });
    homelay=(LinearLayout)findViewById(R.id.homelay);
    // Starts Dashboard and finishes this activity, so Back does not return to the search screen.
    homelay.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(SearchActivity.this,
					Dashboard.class);
			startActivity(intent);
			finish();
			
		}
	});
    
    // Resets the icon and hides the popup before opening the library; this activity stays on the
    // back stack.
    liblay.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
			poplay.setVisibility(View.GONE);
			Intent intent = new Intent(SearchActivity.this,
					LibraryActivity.class);
			startActivity(intent);
			
		}
	});
    
    
 // Same as the library button, but opens MoreActivity.
 morelay.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
			poplay.setVisibility(View.GONE);
			Intent intent = new Intent(SearchActivity.this,
					MoreActivity.class);
			startActivity(intent);
			
		}
	});
    
 
title.setTypeface(faceB);
back.setTypeface(faceCL);

// The client must exist before the two suggestion tasks below run doInBackground.
mRestClient=new RestClient();

	// Both suggestion tasks start together, and each shows and dismisses its own progress HUD.
	new iFrequentFeedTask().execute();
	new iRecentFeedTask().execute();
	
	
	back.setOnClickListener(new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			finish();
            
	}
 });


// Gold users can open any type. For other users, a type listed in MyApplication.blockerlist shows
// the upgrade dialog first. Otherwise journal_article fetches its content through OpenLinke by id,
// journal opens JournalFeedActivityNew with no extras, and every other type opens its link in
// WebViewActivity under "keyname". The position indexes iviewfeed, which matches the rows because
// the adapter wraps that same list.
mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(App.getInstance().getProfile().getGolduser())
		   
		   {
		if(iviewfeed.get(position).getType().equals("journal_article"))
		{
			new OpenLinke().execute(new String[]{iviewfeed.get(position).getId()});
		}
		else if(iviewfeed.get(position).getType().equals("clinical_guidelines_"))
		{
			Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
			intent.putExtra("keyname", iviewfeed.get(position).getLink());
			 startActivity(intent);
		}
		else if(iviewfeed.get(position).getType().equals("ebooks"))
		{
			Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
			intent.putExtra("keyname", iviewfeed.get(position).getLink());
			 startActivity(intent);
		}
		else if(iviewfeed.get(position).getType().equals("journal"))
		{
			Intent intent = new Intent(SearchActivity.this,	JournalFeedActivityNew.class);
			 startActivity(intent);
		}
		else if(iviewfeed.get(position).getType().equals("presentation_"))
		{
			Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
			intent.putExtra("keyname", iviewfeed.get(position).getLink());
			 startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
			intent.putExtra("keyname", iviewfeed.get(position).getLink());
			 startActivity(intent);
		}
		   }
		else
		{
			if(Arrays.asList(MyApplication.blockerlist).contains(iviewfeed.get(position).getType()))
			{
				showAlertnew();
			}
			else if(iviewfeed.get(position).getType().equals("journal_article"))
			{
				new OpenLinke().execute(new String[]{iviewfeed.get(position).getId()});
			}
			else if(iviewfeed.get(position).getType().equals("clinical_guidelines_"))
			{
				Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
				intent.putExtra("keyname", iviewfeed.get(position).getLink());
				 startActivity(intent);
			}
			else if(iviewfeed.get(position).getType().equals("ebooks"))
			{
				Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
				intent.putExtra("keyname", iviewfeed.get(position).getLink());
				 startActivity(intent);
			}
			else if(iviewfeed.get(position).getType().equals("journal"))
			{
				Intent intent = new Intent(SearchActivity.this,	JournalFeedActivityNew.class);
				 startActivity(intent);
			}
			else if(iviewfeed.get(position).getType().equals("presentation_"))
			{
				Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
				intent.putExtra("keyname", iviewfeed.get(position).getLink());
				 startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(SearchActivity.this, WebViewActivity.class);
				intent.putExtra("keyname", iviewfeed.get(position).getLink());
				 startActivity(intent);
			}
		}

	}
});

frequentlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only fills the search box with the tapped suggestion; the user must still start the
		// search.
		search.setText(""+iviewfeed2.get(position).getTitle());
		
	}
});



recentlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same as the frequent list, using the recent suggestions.
		search.setText(""+iviewfeed3.get(position).getTitle());
	}
});

}
/**
 * Upgrade prompt for blocked types. It is not cancelable, so only Ok, which opens ProfileUpgrade,
 * or Cancel closes it.
 */
private void showAlertnew() {
	AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	   builder.setTitle("To view this section you need to upgrade to Gold");
	 builder.setCancelable(false)
	   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int id) {
	    	   dialog.dismiss();
	    	   Intent intent = new Intent(SearchActivity.this,
	 					ProfileUpgrade.class);
	 			startActivity(intent);
	    	
	       }
	   });
	 builder.setCancelable(false)
	   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int id) {
	    	   dialog.dismiss();
	       }
	   });
			   	
			   	AlertDialog alertDialog = builder.create();
			   	alertDialog.show();
	}

/**
 * Shows plain-text content from OpenLinke; only Ok dismisses it.
 */
private void showAlert(String msg) {
	AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	   builder.setMessage(msg);
	 builder.setCancelable(false)
	   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int id) {
	    	   dialog.dismiss();
	       }
	   });
			   	
			   	AlertDialog alertDialog = builder.create();
			    alertDialog.show();
	}
/**
 * Posts form-encoded params and returns a small wrapper. It returns null if the request throws. A
 * body whose "code" is "102" gives {"code":102}. Any other code gives {"code":200,"data":<raw
 * body>}, so a body with code "404" also comes back as 200. A body that is not JSON or lacks
 * "code" leaves the object empty.
 */
private JSONObject sendPostParameterRequest(String url,
		ArrayList<BasicNameValuePair> param, Context mContext) {
	JSONObject response = null;
	InputStream inputStream = null;
	try {
		HttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
		} catch (Exception e) {
			e.printStackTrace();
			return response;
		}
		HttpResponse httpResponse = null;
		try {
			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(), CONNECTION_TIMEOUT);
			KGLogger.printLog(3, "sendPostParameterRequest URL "
					+ url);
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			KGLogger.printLog(3, "sendPostParameter Request with "
					+ param.size() + " parameters");
			httppost.setEntity(new UrlEncodedFormEntity(param));

			httpResponse = httpclient.execute(httppost);
			// The wrapper is created only once execute has returned, so any request failure above
			// returns null rather than an empty object.
			response = new JSONObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (httpResponse == null) {
			return response;
		}
		try {
				inputStream = httpResponse.getEntity().getContent();
				String inputStr = getStringFromInputStream(inputStream);
				KGLogger.printLog(3,
						"sendPostParameter Response " + inputStr);
				
				JSONObject json=new JSONObject(inputStr);
			    String code=json.getString("code");
			    if(code.equals("102"))
			    {
			    	response.put("code", 102);
			    	System.out.println("code param: 102");
			    }
			    else{
			    response.put("code", 200);	
			    response.put("data", inputStr);
			    }
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		// The stream is closed even when reading or parsing failed.
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (Exception squish) {
			squish.printStackTrace();
		}
	}
	return response;
}

/**
 * Reads the stream line by line and joins the lines with no separators, so "a\nb" becomes "ab". On
 * an IOException it returns whatever was read so far.
 */
private String getStringFromInputStream(InputStream inputStream) {
	
	StringBuilder sb = new StringBuilder();

	BufferedReader br = null;
	try {
		String line;
		br = new BufferedReader(new InputStreamReader(inputStream));
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		if (br != null) {
			try {
				br.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	return sb.toString();
	
}



/**
 * Adapter for search results. ArrayAdapter wraps the list it is given rather than copying it, so
 * add() and clear() on this adapter change iviewfeed itself; that is why getView can index
 * iviewfeed directly.
 */
private class iViewFeedAdapter extends ArrayAdapter< IViewFeed> { //array adapter


	public iViewFeedAdapter(Context context, int resource,
			List< IViewFeed> objects) { //custom constructor
		super(context, resource, objects);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 IViewFeed mNewsFeed=iviewfeed.get(position);
		System.out.println("type: "+mNewsFeed.getType());
		// A new row is inflated on every call and convertView is not reused. Only the title text
		// and the fonts are set; the rest of the row keeps its layout defaults.
		View mView = getLayoutInflater().inflate(R.layout.notificationfeedrow, null); //custom inflate
		Calendar c = Calendar.getInstance();

		SimpleDateFormat df = new SimpleDateFormat("MMM dd");
		ImageView fd_posted_image = (ImageView)mView.findViewById(R.id.fd_posted_image);
		ImageView deleteimg = (ImageView)mView.findViewById(R.id.deleteimg);
		TextView title=(TextView)mView.findViewById(R.id.title);
		title.setText(mNewsFeed.getTitle());
		title.setTypeface(faceM);
		TextView link=(TextView)mView.findViewById(R.id.link);
		link.setTypeface(faceC);
		
		return mView;
	}


}

/**
 * Frequent-suggestion rows: title only, read from iviewfeed2 by position.
 */
private class iViewFeedAdapter2 extends ArrayAdapter< IViewFeed> { //array adapter


	public iViewFeedAdapter2(Context context, int resource,
			List< IViewFeed> objects) { //custom constructor
		super(context, resource, objects);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 IViewFeed mNewsFeed=iviewfeed2.get(position);

		View mView = getLayoutInflater().inflate(R.layout.notificationfeedrow, null); //custom inflate
		TextView title=(TextView)mView.findViewById(R.id.title);
		title.setText(mNewsFeed.getTitle());
		title.setTypeface(faceM);

		return mView;
	}


}


/**
 * Recent-suggestion rows: title only, read from iviewfeed3 by position.
 */
private class iViewFeedAdapter3 extends ArrayAdapter< IViewFeed> { //array adapter


	public iViewFeedAdapter3(Context context, int resource,
			List< IViewFeed> objects) { //custom constructor
		super(context, resource, objects);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 IViewFeed mNewsFeed=iviewfeed3.get(position);

		View mView = getLayoutInflater().inflate(R.layout.notificationfeedrow, null); //custom inflate
		TextView title=(TextView)mView.findViewById(R.id.title);
		title.setText(mNewsFeed.getTitle());
		title.setTypeface(faceM);

		return mView;
	}


}

/**
 * Calls RestClient.Notifidelte with the first argument. The result is "ok" whenever no exception
 * was thrown, whatever boolean the call returned.
 */
public class deleteNotifi extends AsyncTask<String, String, String>
{

	@Override
	protected String doInBackground(String... param) {
		Boolean bb=null;
		String result=null;
		
		try
		{
			bb=false;
			 bb=mRestClient.Notifidelte(param[0],getApplicationContext());
			 System.out.println("bolean: "+bb);
			 result="ok";

		}
		catch(Exception e)
		{
			result=null;
			e.printStackTrace();
			}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {	
			try
			{
				System.out.println("here ok:");
				new iViewFeedTask().execute();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		} 
}
}

/**
 * Calls RestClient.Notifiread with the first argument; on success onPostExecute only logs.
 */
public class readNotifi extends AsyncTask<String, String, String>
{

	@Override
	protected String doInBackground(String... param) {
		Boolean bb=null;
		String result=null;
		
		try
		{
			bb=false;
			 bb=mRestClient.Notifiread(param[0],getApplicationContext());
			 System.out.println("bolean: "+bb);
			 result="ok";

		}
		catch(Exception e)
		{
			result=null;
			e.printStackTrace();
			}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {	
			try
			{
				System.out.println("here ok:");
			}
			catch(Exception e)
			{
				
			}
		} 
}
}

/**
 * Fetches one later page and appends it to the current results, without a progress HUD.
 */
public class iViewFeedTaskSearch extends AsyncTask<String, String, String> {
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try
		{
			recentlist.setVisibility(View.GONE);
     		frequentlist.setVisibility(View.GONE);
      		titletop1.setVisibility(View.GONE);
      		titletop2.setVisibility(View.GONE);
		
		// Example: with only the presentation and clinical flags on, this builds
		// "presentation_,clinical_guidelines_," and the trim below leaves
		// "presentation_,clinical_guidelines_".
		StringBuilder strBuilder=new StringBuilder("");
		if(jbtn1==true)
		{
			strBuilder.append("journal,");
		}
		if(abtn1==true)
		{
			strBuilder.append("journal_article,");
		}
		if(ebtn1==true)
		{
			strBuilder.append("ebooks,");
		}
		
		if(pbtn1==true)
		{
			strBuilder.append("presentation_,");
		}
		
		if(cbtn1==true)
		{
			strBuilder.append("clinical_guidelines_,");
		}
		
		block=strBuilder.toString();
		// The all-off default also ends in a comma, so the same one-character trim applies in
		// every case.
		if(jbtn1==false && abtn1==false && ebtn1==false && pbtn1==false && cbtn1==false)
		{
			block="journal_article,clinical_guidelines_,ebooks,journal,presentation_,";
		}
		// drop the trailing comma
		block=block.substring(0, block.length()-1);
		System.out.println("block: "+block);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(String... param) {
		String result = null;

		try {
			
			// param[1] is the page number as a string, built from pgno by the scroll listener.
			iviewfeedsearch = mRestClient.getiSearchdata(param[0],
					block,param[1],getApplicationContext());
					
			// An empty page leaves result null and appends nothing. Since the item count then
			// cannot grow, loading stays true and no further page is requested until a new search
			// resets paging.
			if (!iviewfeedsearch.isEmpty()) {
				result = "ok";
			}
						
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
		
			// A failed request (no list at all, unlike an empty last page) is asked for again.
			if (result == null && iviewfeedsearch == null) { pgno = pgno - 1; loading = false; }
			if (result != null) {
				// Adding through the adapter appends to iviewfeed, so tapped rows stay aligned
				// with positions in iviewfeed.
				int length=iviewfeedsearch.size();
 			    for (int indx=0; indx < length ; indx++) {
 			    	iviewfeedadapter.add(iviewfeedsearch.get(indx));
					}
			    iviewfeedadapter.notifyDataSetChanged();
				
			} 
			else {
				
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}

/**
 * Runs a fresh page-1 search that replaces the current results, with a progress HUD shown while it
 * loads.
 */
public class iViewFeedTask extends AsyncTask<String, String, String> {
	/**
	 * Created in onPreExecute and dismissed in onPostExecute.
	 */
	ProgressHUD mProgressHUD;
	/**
	 * Result of this task's own request, so overlapping searches do not write into iviewfeed from
	 * the background.
	 */
	private List< IViewFeed> loaded = null;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try
		{
			// Hides the suggestion lists and their headings once a search starts; nothing shown
			// here makes them visible again.
			recentlist.setVisibility(View.GONE);
     		frequentlist.setVisibility(View.GONE);
      		titletop1.setVisibility(View.GONE);
      		titletop2.setVisibility(View.GONE);
		
		StringBuilder strBuilder=new StringBuilder("");
		if(jbtn1==true)
		{
			strBuilder.append("journal,");
		}
		if(abtn1==true)
		{
			strBuilder.append("journal_article,");
		}
		if(ebtn1==true)
		{
			strBuilder.append("ebooks,");
		}
		
		if(pbtn1==true)
		{
			strBuilder.append("presentation_,");
		}
		
		if(cbtn1==true)
		{
			strBuilder.append("clinical_guidelines_,");
		}
		
		block=strBuilder.toString();
		if(jbtn1==false && abtn1==false && ebtn1==false && pbtn1==false && cbtn1==false)
		{
			block="journal_article,clinical_guidelines_,ebooks,journal,presentation_,";
		}
		// drop the trailing comma
		block=block.substring(0, block.length()-1);
		System.out.println("block: "+block);
		mProgressHUD = ProgressHUD.show(SearchActivity.this,
				"Connecting", true, true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(String... param) {
		String result = null;

		try {
			
			// The result is kept in the task. The click handler and iViewFeedAdapter read
			// iviewfeed directly, so it is replaced on the UI thread in onPostExecute, just
			// before the new adapter is set.
			loaded = mRestClient.getiSearchdata(param[0],
					block,"1",getApplicationContext());
					
			// An empty list counts as no results, the same as a failed request.
			if (!loaded.isEmpty()) {
				result = "ok";
			}
						
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// Dismissed before the result is checked, so the HUD closes on success, empty and
			// failure alike.
			mProgressHUD.dismiss();
		
			if (result != null) {
				
				noconversation.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
				
				iviewfeed = loaded;
				iviewfeedadapter = new iViewFeedAdapter(
						SearchActivity.this, R.layout.cmefeedrowdetail,
						iviewfeed);
				mListView.setAdapter(iviewfeedadapter);
			} 
			else {
				System.out.println(" cmefeeddetail null");
				
				// Clearing an adapter built over iviewfeed empties that list too. The old rows are
				// dropped, and paging, which needs a non-empty iviewfeed, stays off until a search
				// succeeds.
				iviewfeedadapter = new iViewFeedAdapter(
						SearchActivity.this, R.layout.cmefeedrowdetail,
						iviewfeed);
				iviewfeedadapter.clear();
				
				// The "no results" text replaces the list view.
				noconversation.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}


/**
 * Loads recent searches with an empty query and the current block. A non-empty list gets an
 * adapter; otherwise recentlist is left as it was.
 */
public class iRecentFeedTask extends AsyncTask<String, String, String> {
	ProgressHUD mProgressHUD;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try
		{
		mProgressHUD = ProgressHUD.show(SearchActivity.this,
				"Connecting", true, true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(String... param) {
		String result = null;

		try {
			// Written on the background thread; the adapter that reads it is only created in
			// onPostExecute.
			iviewfeed3 = mRestClient.getiRecentdata("",
					block,getApplicationContext());
			
							
			if (!iviewfeed3.isEmpty()) {
				
				result = "ok";
			}
						
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			mProgressHUD.dismiss();
		
			if (result != null) {
				iviewfeedadapter3 = new iViewFeedAdapter3(
						SearchActivity.this, R.layout.cmefeedrowdetail,
						iviewfeed3);
				recentlist.setAdapter(iviewfeedadapter3);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
 }


/**
 * Same flow as iRecentFeedTask, but for frequent searches, filling iviewfeed2 and frequentlist.
 */
public class iFrequentFeedTask extends AsyncTask<String, String, String> {
	ProgressHUD mProgressHUD;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try
		{
		mProgressHUD = ProgressHUD.show(SearchActivity.this,
				"Connecting", true, true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(String... param) {
		String result = null;

		try {
			iviewfeed2 = mRestClient.getFrequentSearchdata("",
					block,getApplicationContext());
			
							
			if (!iviewfeed2.isEmpty()) {
				
				result = "ok";
			}
						
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			mProgressHUD.dismiss();
		
			if (result != null) {
				iviewfeedadapter2 = new iViewFeedAdapter2(
						SearchActivity.this, R.layout.cmefeedrowdetail,
						iviewfeed2);
				frequentlist.setAdapter(iviewfeedadapter2);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
 }

/**
 * Fetches full content for one journal article by id. It stores how to show that content in islink
 * and the content itself in linktxt, then onPostExecute displays it.
 */
public class OpenLinke extends AsyncTask<String, String, String>{

	ProgressHUD mProgressHUD;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try
		{
			mProgressHUD = ProgressHUD.show(SearchActivity.this,
					"Connecting", true, true);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(String... para) {
		String uri=null;
		
	   try{
		   uri= KGenieApp.getClientApiUrl("api/block/indetail");
		   ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		   // The request carries the profile's auth token, a fixed block of "journal_article" and
		   // the item id from the click listener.
		   param.add(new BasicNameValuePair("token",App.getInstance().getProfile().getAuthenToken()));
		   param.add(new BasicNameValuePair("block","journal_article"));
		   param.add(new BasicNameValuePair("block_id",para[0]));
		   
		   
		   System.out.println("this time: "+uri);
	                 
	     JSONObject data = sendPostParameterRequest(uri,param,getApplicationContext());
	     
	     System.out.println("data: "+data);
	     // A null from sendPostParameterRequest, or an empty wrapper, makes this line throw; the
	     // catch turns either case into a null result, and no content is shown.
	     int statusCode=data.getInt("code");
	     System.out.println("status code: "+statusCode);
	     // Only code 200 refreshes islink and linktxt. Any other code returns null, so
	     // onPostExecute shows nothing.
	     if(statusCode==200)
	     {
	         System.out.println("ok");
	            // The wrapper's "data" holds the raw response body as a string, so it is parsed
	            // again here and then read as data.ebsco_response.
	            JSONObject json=new JSONObject(data.getString("data"));
	            JSONObject jobj=json.getJSONObject("data");
	            
	          
	            System.out.println("json resp: "+json);
	        
	            JSONObject jobjebsco=jobj.getJSONObject("ebsco_response");
	            
	            System.out.println("json ebsco: "+jobjebsco);
	            
	            String type=jobjebsco.getString("type");
	            
	           // Matching ignores case, so "HTML" gives 2; any type other than text or html gives
	           // 3.
	           if(type.equalsIgnoreCase("text"))
	           {
	        	   islink=1;   
	           }
	           else if(type.equalsIgnoreCase("html"))
	           {
	        	   islink=2;   
	           }
	           else
	           {
	        	   islink=3;   
	           }
	            // Content is read for all three kinds. A missing "content" key throws and is
	            // caught, leaving the earlier islink change in place but returning null.
	            linktxt=jobjebsco.getString("content");
	           
	     }
	     
	 	return statusCode==200 ? "ok" : null;
	}
	catch(Exception e)
	{
		e.printStackTrace();
	return null;
	}
	}
 @Override
 protected void onPostExecute(String result) {
		
		try {
			mProgressHUD.dismiss();
		if (result != null) {
	   	     // Example: type "html" gives islink 2, so the content is handed to WebViewHtml under
	   	     // "keyname". Type "text" shows it in a dialog, and any other type opens it in
	   	     // WebViewActivity.
	   	     if(islink==1)
			     {
	   	        showAlert(linktxt);
			     }
			     else if(islink==2)
			     {
			    	 
			    	 Intent intent = new Intent(getApplicationContext(),
								WebViewHtml.class);
						intent.putExtra("keyname", linktxt);
							startActivity(intent);
			     }
			     else{
			    	 Intent intent = new Intent(getApplicationContext(),
								WebViewActivity.class);
						intent.putExtra("keyname", linktxt);
							startActivity(intent);
			     }
	   	      
			}
		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
  }
}



}

/*
 * Shows a scrolling list of articles for one publication, whose id and title arrive in the
 * launching intent as "pid" and "jtitle". Loading runs as a chain of background tasks: CmeTask
 * fetches an auth token, SessionTask turns it into a session, and JournalIndi loads page pnumber
 * and binds CMEFeedAdapter. The scroll listener then bumps pnumber and runs JournalIndiNew to
 * append more pages, and pageFailed lets it retry a page that failed. Tapping a row records its
 * an, dbid and position and runs JournalIndiClick, which either offers the returned link in a
 * browser or, on a "null" reply, sends a document request.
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

import java.util.List;

import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.model.JournalFeedIndi;
import org.ixrerix.knowledgegenie.model.Journalfeedindi2;
import org.ixrerix.knowledgegenie.util.RestClient;

public class JournalFeedActivity2 extends Activity {

	TextView complete,back;
	LinearLayout homelay,morelay,liblay,centerbt,notilay;
	ImageView searchicon;
	List<String> listDataHeader;
	RelativeLayout poplay,newslay,ebooklay,journallay,clinicallay,preslay,cmelay,calenderlay;
	Spinner dropspinner;
	TextView news,journaltitle,search,total;
	TextView ebooks,cattxt;
	TextView journal,clinical,presentation,cme,calendar,title;
	private List<CMEFeed> cmefeed = null;
	/**
	 * Backing list for the adapter. ArrayAdapter keeps the list it is given, so rows that
	 * JournalIndiNew adds through cmefeedadapter land here too, and both getView and the click
	 * listener index into it by position.
	 */
	private List<Journalfeedindi2> journalfeeddetail = null;
	/**
	 * Holds only the most recently fetched page; each JournalIndiNew run replaces it before
	 * copying its rows into the adapter.
	 */
	private List<Journalfeedindi2> journalfeeddetailnew = null;
	
	private List<JournalFeedIndi> jfeeddetail = null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter = null;
	/**
	 * Filled in by CmeTask and SessionTask; until that chain finishes, both stay empty and are
	 * passed as-is to the search screen and to every fetch.
	 */
	String auth = "";
	String session = "";
	/**
	 * Page currently requested, starting at 1; the scroll listener increments it before
	 * JournalIndiNew runs, and a failed load decrements it again.
	 */
	int pnumber = 1;
	String pid = "",jtitle = "";
	/**
	 * Set from the tapped row just before JournalIndiClick starts, so its background fetch reads
	 * the values of the latest tap.
	 */
	String an = "";
	
	String dbid = "";
	Typeface faceB,faceC,faceCL,faceCB,faceM;
	/**
	 * Index of the last tapped row; JournalIndiClick reads title, an and authors from this
	 * position when it sends a document request.
	 */
	int posclick = 1;
	/**
	 * Set by JournalIndiNew when a page fails and cleared by the scroll listener, which uses it to
	 * re-arm loading even though the item count did not grow.
	 */
	boolean pageFailed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.journalfeed2);
		
		// createFromAsset throws if a font file is absent from assets, which would stop the
		// activity during creation.
		faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
		
		mRestClient = new RestClient();
		mListView = (ListView) findViewById(R.id.mlistview);
		
		dropspinner = (Spinner)findViewById(R.id.spinnerbtnd);
		
		complete =(TextView)findViewById(R.id.complete);
		back =(TextView)findViewById(R.id.back);
		centerbt = (LinearLayout)findViewById(R.id.centerbt);
		homelay = (LinearLayout)findViewById(R.id.homelay);
		poplay = (RelativeLayout)findViewById(R.id.poplay);
		newslay = (RelativeLayout)findViewById(R.id.newslay);
		ebooklay = (RelativeLayout)findViewById(R.id.ebookslay);
		journallay = (RelativeLayout)findViewById(R.id.journallay);
		clinicallay = (RelativeLayout)findViewById(R.id.clinicallay);
		preslay = (RelativeLayout)findViewById(R.id.preslay);
		cmelay = (RelativeLayout)findViewById(R.id.cmelay);
		calenderlay = (RelativeLayout)findViewById(R.id.calendarlay);
		journaltitle = (TextView)findViewById(R.id.journaltitle);
		
		news = (TextView)findViewById(R.id.title1);
		ebooks = (TextView)findViewById(R.id.title2);
		journal = (TextView)findViewById(R.id.title3);
		clinical = (TextView)findViewById(R.id.title4);
		presentation = (TextView)findViewById(R.id.title5);
		cme = (TextView)findViewById(R.id.title6);
		calendar = (TextView)findViewById(R.id.title7);
		
		title = (TextView)findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		
		total = (TextView)findViewById(R.id.total);
		total.setTypeface(faceC);
		complete.setTypeface(faceC);
		back.setTypeface(faceCL);
		
		journaltitle.setTypeface(faceM);
		news.setTypeface(faceB);
		ebooks.setTypeface(faceB);
		journal.setTypeface(faceB);
		clinical.setTypeface(faceB);
		presentation.setTypeface(faceB);
		cme.setTypeface(faceB);
		calendar.setTypeface(faceB);
		Intent intent = getIntent();
		// Both extras come back null if the launching intent did not supply them, and pid is
		// passed on to every page fetch.
		jtitle = intent.getStringExtra("jtitle");
		pid = intent.getStringExtra("pid");
		
		System.out.println("publication id: " + pid);
		journaltitle.setText(jtitle);
		
		search = (TextView)findViewById(R.id.searchedit);
		
					// Opens the search screen with the current credentials, publication id and
					// page number, sent as a string; the search icon below does the same.
					search.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent=new Intent(JournalFeedActivity2.this,JournalSerach.class);
							intent.putExtra("auth", auth);
							intent.putExtra("session", session);
							intent.putExtra("pnumber", ""+ pnumber);
							intent.putExtra("pid", pid);
							startActivity(intent);
						}				});
			
					searchicon = (ImageView)findViewById(R.id.searchicon);
					
					searchicon.setOnClickListener(new View.OnClickListener() {
						@Override

						public void onClick(View v) {
							Intent intent=new Intent(JournalFeedActivity2.this,JournalSerach.class);
							intent.putExtra("auth", auth);
							intent.putExtra("session", session);
							intent.putExtra("pnumber", ""+ pnumber);
							intent.putExtra("pid", pid);
							startActivity(intent);
						}
					});
					back.setOnClickListener(new View.OnClickListener() {
						@Override

						public void onClick(View v) {
							finish();
						}
					});
					
					// Copies the row's identifiers into fields rather than passing them to the
					// task, because JournalIndiClick reads them from the activity.
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v, int pos,
								long id) {
							an = journalfeeddetail.get(pos).getAn();
							
							dbid = journalfeeddetail.get(pos).getdbid();
							posclick = pos ;
							new JournalIndiClick().execute();
						}
					});
			
					// Starts the auth, session and first-page chain; the list stays empty until
					// all three steps succeed.
					new CmeTask().execute();
					
					
					
			// loads the next page once the list is scrolled near its end
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
						// With a threshold of 1, a page is requested once the last row is nearly
						// in view: with 20 items and 8 visible, the test 20-8 <= first+1 fires
						// when firstVisibleItem reaches 11.
						private int visibleThreshold = 1;
					    // Item count recorded when the last load finished; loading starts true, so
					    // nothing is requested until the first page has grown the list past zero.
					    private int previousTotal = 0;
					    private boolean loading = true;
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
							try {
								 if (loading) { 
									 // Loading ends only when the list has grown past the last
									 // recorded count or a page failed; on failure the count is
									 // unchanged, so pageFailed is what re-enables it.
									 if (totalItemCount > previousTotal || pageFailed) {
										 loading = false; pageFailed = false; previousTotal = totalItemCount; } }
								 
								 if (!loading && (totalItemCount - visibleItemCount) <=
								 (firstVisibleItem + visibleThreshold)) {
								 
								 // A next page is requested only when the first page produced
								 // rows; loading is set back to true either way.
								 if (journalfeeddetail != null) { 
									 if (journalfeeddetail.size() > 0)
								 { 
										 pnumber++;
								 System.out.println("pageno: " + pnumber);
								 new JournalIndiNew().execute();
								 }
								 }
								 loading = true; }
								 }
								 catch (Exception e)
								 { 
									 e.printStackTrace();
								 }
							 }
					});
				

	}
	
	
	 /**
	  * Shows a message with a single Ok button; because setCancelable is false, the back key
	  * cannot dismiss it.
	  */
	 private void showAlert(String msg) {
	        AlertDialog.Builder builder = new AlertDialog.Builder(JournalFeedActivity2.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	 		builder.setMessage(msg);
	        builder.setCancelable(false).setPositiveButton("Ok",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,
	                                           final int id) {
	                    		dialog.dismiss();
	                    }
	                });
	                final AlertDialog alertDialog = builder.create();
	                alertDialog.show(); 
	    }
	 
	 /**
	  * Ok hands the link to whatever app handles ACTION_VIEW for that URI, and Cancel just closes
	  * the dialog.
	  */
	 private void showAlertArticle(final String link) {
	        AlertDialog.Builder builder = new AlertDialog.Builder(JournalFeedActivity2.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	 		builder.setMessage("The requested article is getting downloaded for your review");
	        builder.setCancelable(false).setPositiveButton("Ok",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,
	                                           final int id) {
	                    		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
							    startActivity(browserIntent);
	                    }
	                }).
	                setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                	  public void onClick(DialogInterface dialog, int id)
	                	  {
	                	  dialog.cancel();
	                	  }
	                	 });
	                final AlertDialog alertDialog = builder.create();
	                alertDialog.show(); 
	    }
	
	
/**
 * Fetches the full-text link for the tapped article using an and dbid, showing a progress
 * indicator while it runs.
 */
public class JournalIndiClick extends AsyncTask<String, String, String> {
		
		ProgressHUD mProgressHUD;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(JournalFeedActivity2.this, "Connecting", true,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Raw server reply; it stays "" when the request throws, so neither branch in
		 * onPostExecute runs in that case.
		 */
		String res = "";
		@Override
		protected String doInBackground(String... params) {
			try {
				
				res = mRestClient.getJournalDataEbsco3(auth, session, an,dbid);
				System.out.println("result: " + res);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// The return value only signals success ("ok") or failure (null); the reply itself is
			// kept in res.
			return "ok";
		}

		@Override
		protected void onPostExecute(final String result) {
			try
			{
				mProgressHUD.dismiss();
				// A reply of the literal text "null" means no link came back, so the user is told
				// to expect the article by email and a document request is sent for the row at
				// posclick; this call runs on the main thread.
				if(res.equals("null"))
				{
					showAlert("Thank you for your request. Your article will be delivered to your email within 24 -48 hours. Happy browsing!.");
					boolean resi = mRestClient.senddocreq(jtitle,journalfeeddetail.get(posclick).getTitle(),journalfeeddetail.get(posclick).getAn(),
						journalfeeddetail.get(posclick).getauthors(),getApplicationContext());
					System.out.println("boolean: " + resi );
				}
				else if (result != null)
				{
					// Any other reply is treated as a link and offered in the download dialog.
					showAlertArticle(res);
				}
			}
			catch(Exception e)
			{
				
			}
			
		}
	}
	
/**
 * Builds each row by inflating a fresh journalfeedrow2 layout on every call, since convertView is
 * never reused.
 */
private class CMEFeedAdapter extends ArrayAdapter<Journalfeedindi2>{
		
		public CMEFeedAdapter(Context context, int resource, List<Journalfeedindi2> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View mView;
			// Reads straight from journalfeeddetail instead of getItem, which works because that
			// list is the adapter's backing list.
			Journalfeedindi2 cmefeed = journalfeeddetail.get(position);
			System.out.println("haanji");
			mView = getLayoutInflater().inflate(R.layout.journalfeedrow2, null);
			
			TextView title = (TextView)mView.findViewById(R.id.title);
			title.setText(cmefeed.getTitlefull());
			title.setTypeface(faceM);
			TextView subject = (TextView)mView.findViewById(R.id.link);
			System.out.println("get subject: " + cmefeed.getSubjectfull());
			// Subject, authors and date rows are each hidden with GONE when their text is empty,
			// so rows with fewer fields come out shorter.
			if(cmefeed.getSubjectfull().length() > 0)
			{
				subject.setText(cmefeed.getSubjectfull());
				subject.setTypeface(faceC);
			}
			else
			{
				subject.setVisibility(View.GONE);
			}
			
			TextView issueno = (TextView)mView.findViewById(R.id.issuenumber);
			// The label says issue number, but the value shown is the article's an.
			issueno.setText("Issue Number- " +cmefeed.getAn());
			issueno.setTypeface(faceC);
			
			TextView author = (TextView)mView.findViewById(R.id.authors);
			System.out.println("get subject: " + cmefeed.getauthors());
			if(cmefeed.getauthors().length() > 0)
			{
				author.setText("Authors- " +cmefeed.getauthors());
				author.setTypeface(faceC);
			}
			else
			{
				author.setVisibility(View.GONE);
			}
			
			TextView dates = (TextView)mView.findViewById(R.id.dates);
			System.out.println("get subject: " + cmefeed.getpublishdate());
			if(cmefeed.getpublishdate().length() > 0)
			{
				dates.setText("Published on: " +cmefeed.getpublishdate());
				dates.setTypeface(faceC);
			}
			else
			{
				dates.setVisibility(View.GONE);
			}
			
			TextView des = (TextView)mView.findViewById(R.id.descriptions);
			TextView lable = (TextView)mView.findViewById(R.id.lable);
			
			// Tags the row view with its data item so a caller holding the view can get back to
			// the record.
			mView.setTag(cmefeed);
			return mView;
		}
	}

/**
 * Appends the next page: fetches page pnumber in the background, then adds each returned row to
 * the adapter.
 */
public class JournalIndiNew extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
		try {
			journalfeeddetailnew = mRestClient.getJournalDataEbsco2(auth,session,""+ pnumber,pid);
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return "ok";
	}

	@Override
	protected void onPostExecute(final String result) {
		if(result == null)
		{
			// Rolls back the page counter so the retry asks for the same page: if page 3 fails,
			// pnumber returns to 2 and the next scroll raises it to 3 again.
			pnumber--;
			pageFailed = true;
		}
		if(result != null)
		{
			try
			{
				
				int length = journalfeeddetailnew.size();
	            for (int indx = 0; indx < length; indx++) {
	            	
	            	cmefeedadapter.add(journalfeeddetailnew.get(indx));
	            }
	            // Redraws the list after all rows are added, so the new page appears at once.
	            cmefeedadapter.notifyDataSetChanged();
			}
			catch(Exception e)
			{
				
			}
		}
		
	}
}
	
/**
 * Loads the first page with a progress indicator and binds a new adapter over journalfeeddetail
 * once the fetch succeeds.
 */
public class JournalIndi extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(JournalFeedActivity2.this, "Connecting", true,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			try {
				
				journalfeeddetail = mRestClient.getJournalDataEbsco2(auth,session,""+ pnumber,pid);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return "ok";
		}

		@Override
		protected void onPostExecute(final String result) {
			try
			{
				// The indicator is dismissed before the result is checked, so it closes on failure
				// as well.
				mProgressHUD.dismiss();
				if (result != null) 
				{
					cmefeedadapter = new CMEFeedAdapter(JournalFeedActivity2.this, R.layout.journalfeedrow2, journalfeeddetail);
					mListView.setAdapter(cmefeedadapter);
				}
			}
				catch(Exception e)
				{
					
				}
		}
	}

/**
 * Replaces journalfeeddetail with page pnumber, but its onPostExecute does nothing, so the list on
 * screen is not refreshed.
 */
public class SearchFeed extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
		try {
			journalfeeddetail = mRestClient.getJournalDataEbsco2(auth,session,""+ pnumber,pid);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return "ok";
	}

	@Override
	protected void onPostExecute(final String result) {
	
	}
}


/**
 * Second step of the chain: turns the auth token passed as params[0] into a session and, on
 * success, starts JournalIndi.
 */
public class SessionTask extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
		try {
			
			session = mRestClient.getJournalSession(params[0]);
			System.out.println("cme feed session received");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return "ok";
	}

	@Override
	protected void onPostExecute(final String result) {
		if(result != null)
		{
			try
			{
				new JournalIndi().execute();
			}
			catch(Exception e)
			{
				
			}
		}
	}
}


/**
 * First step of the chain: fetches the auth token and hands it to SessionTask; if the fetch
 * throws, the chain stops here.
 */
public class CmeTask extends AsyncTask<Void, Void, String> {

	@Override
	protected String doInBackground(Void... params) {
		try {
			
			auth = mRestClient.getJournalAuth();
			System.out.println("cme feed auth received");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return "ok";
	}

	@Override
	protected void onPostExecute(final String result) {
		if(result != null)
		{
			try
			{
				new SessionTask().execute(auth);
			}
			catch(Exception e)
			{
				
			}
		}
	}
}
	
	
}

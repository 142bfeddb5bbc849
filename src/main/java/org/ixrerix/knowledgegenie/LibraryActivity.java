/*
 * Runs the library screen: a section menu, bottom navigation, and a list of the user's saved items
 * fetched through RestClient with the category "Library". onCreate finds the views, wires every
 * click to start another screen, then starts an iViewFeedTask. That task fetches the list off the
 * main thread and, in onPostExecute, stores it in the shared iviewfeed field and attaches a new
 * iViewFeedAdapter. The adapter draws each row by its type string, and its like and bookmark icons
 * call RestClient and update the row's model in place. Removing a bookmark goes through a
 * confirmation dialog, which reloads the whole list when the server call returns true.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.model.LibraryFeed;
import org.ixrerix.knowledgegenie.util.RestClient;

public class LibraryActivity extends Activity{

		/**
		 * Fonts are loaded in onCreate and read later by the adapter's rows: faceB for headings,
		 * faceC for body text and faceM for row titles.
		 */
		Typeface faceB;
	    Typeface faceC;
	    Typeface faceM;
	    Typeface faceCL;
	    Typeface faceCB;
	    LinearLayout notilay;
	    RelativeLayout newslay;
	    RelativeLayout ebooklay;
	    RelativeLayout journallay;
	    RelativeLayout clinicallay;
	    RelativeLayout preslay;
	    RelativeLayout cmelay;
	    RelativeLayout calenderlay;
	    /**
	     * Popup section menu, opened and closed by centerbt; the kgbt icon mirrors it, filled
	     * while the popup is open and outline while it is closed.
	     */
	    RelativeLayout poplay;
	    TextView news;
	    TextView ebooks;
	    TextView journal;
	    TextView clinical;
	    TextView presentation;
	    TextView cme;
	    TextView calendar;
	    LinearLayout centerbt;
	    ImageView kgbt;
	    LinearLayout morelay;
	    LinearLayout homelay;
	    TextView back;
	    TextView title;
	    /**
	     * Empty-state text, shown when a load ends with no rows or fails and hidden when rows
	     * arrive.
	     */
	    TextView noconversation;
	    private SwipeRefreshLayout swipeContainer;
		
	    /**
	     * Created in onCreate before the first load starts; the load task, the row icons and the
	     * removal dialog all call through it.
	     */
	    private RestClient mRestClient = null;
		private List<CMEFeed> cmefeed = null;
		/**
		 * List currently on screen, assigned only in onPostExecute; the item click listener and
		 * getView both index it by list position.
		 */
		private List<LibraryFeed> iviewfeed = null;
		private ListView mListView = null;
		TextView cattxt = null;
		iViewFeedAdapter iviewfeedadapter = null;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.libraryactivity);

			 // Every font must exist before the first row is drawn, which is only after the task
			 // posts its result.
			 faceB = Typeface.createFromAsset(getAssets(),"fonts/Brandon_Grot_W01_Bold.ttf");
		     faceC = Typeface.createFromAsset(getAssets(),"fonts/Calibri.ttf");
		     faceCL = Typeface.createFromAsset(getAssets(),"fonts/calibril.ttf");
		     faceCB = Typeface.createFromAsset(getAssets(),"fonts/Calibri_Bold.ttf");
		     faceM = Typeface.createFromAsset(this.getAssets(),
					    "fonts/MercuryTextG1Roman.otf");
		     title = (TextView) findViewById(R.id.toptitle);
		     noconversation = (TextView) findViewById(R.id.noconversation);
		     noconversation.setTypeface(faceC);
		     centerbt = (LinearLayout) findViewById(R.id.centerbt);
		     newslay = (RelativeLayout) findViewById(R.id.newslay);
		     ebooklay = (RelativeLayout) findViewById(R.id.ebookslay);
		     journallay = (RelativeLayout) findViewById(R.id.journallay);
		     clinicallay = (RelativeLayout) findViewById(R.id.clinicallay);
		     preslay = (RelativeLayout) findViewById(R.id.preslay);
		     cmelay = (RelativeLayout) findViewById(R.id.cmelay);
		     calenderlay = (RelativeLayout) findViewById(R.id.calendarlay);
		     poplay = (RelativeLayout) findViewById(R.id.poplay);
		     kgbt =(ImageView) findViewById(R.id.kgbt);
		     morelay =(LinearLayout) findViewById(R.id.morelay);
		     back =(TextView) findViewById(R.id.back);
			 back.setTypeface(faceC);
			 
			 // Each section handler closes the popup and resets the kgbt icon before starting its
			 // screen, so the popup is already closed when the user comes back; this activity
			 // stays on the back stack.
			 calenderlay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						poplay.setVisibility(View.GONE);
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
						Intent intent = new Intent(LibraryActivity.this,
								CalendarActivity.class);
						startActivity(intent);
						
					}
				});
			 notilay = (LinearLayout) findViewById(R.id.notilay);
			 notilay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						poplay.setVisibility(View.GONE);
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
						Intent intent = new Intent(LibraryActivity.this,
								NotificationActiviy.class);
						startActivity(intent);
						
					}
				});
			 homelay =(LinearLayout) findViewById(R.id.homelay);
			 // Unlike the other buttons, home finishes this activity after starting Dashboard, so
			 // Back from Dashboard does not come back here.
			 homelay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View vv) {
						Intent i = new Intent(LibraryActivity.this, Dashboard.class);
						startActivity(i);
						finish();
					}
				});
			mListView = (ListView) findViewById(R.id.mlistview);
			
			swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
			// A pull starts a new load of the same category; onPostExecute stops the spinner
			// whatever the outcome, including an empty or failed load.
			swipeContainer
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		                @Override
		                public void onRefresh() {
		                	new iViewFeedTask().execute("Library");
		                }
		            });
			swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
		            android.R.color.holo_green_light,
		            android.R.color.holo_orange_light,
		            android.R.color.holo_red_light);

			
			// Toggles the popup: a visible popup is hidden with the outline icon, and any other
			// state shows it with the filled icon.
			centerbt.setOnClickListener(new OnClickListener() {
	             
	            @Override
	            public void onClick(View arg0) {
	                if(poplay.getVisibility()==View.VISIBLE){
	                poplay.setVisibility(View.GONE);
	                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
	                }else{
	                 poplay.setVisibility(View.VISIBLE);
	                kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
	                }
	            }
	          });
			journallay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(LibraryActivity.this, JournalFeedActivityNew.class);
					startActivity(intent);
				}
			});
			morelay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(LibraryActivity.this, MoreActivity.class);
					startActivity(intent);
				}
			});
			newslay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(LibraryActivity.this, NewsActivity.class);
					startActivity(intent);
				}
			});
			cmelay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(LibraryActivity.this, CMEFeedActivity.class);
					startActivity(intent);
				}
			});
			clinicallay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(LibraryActivity.this, ClinicalFeedActivity.class);
					startActivity(intent);
				}
			});
			ebooklay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(LibraryActivity.this, EbookFeedActivity.class);
					startActivity(intent);
				}
			});
			preslay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					poplay.setVisibility(View.GONE);
					 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					Intent intent = new Intent(LibraryActivity.this, PPTFeedActivity.class);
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
			// Must stay before the execute call below, because doInBackground reads mRestClient
			// from the background thread.
			mRestClient = new RestClient();
			// onPostExecute runs on the main thread only after onCreate returns, so the list click
			// listener set below is always in place before any rows appear.
			new iViewFeedTask().execute("Library");
			mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clicks branch on the row's type string. "CME" opens its session and course
					// page as the CME list does, and any unmatched type a web view on the item's
					// link; "MAIN_JOURNAL" opens the journal screen on
					// page 1; "DASHBOARD_ARTICLE" only shows a notice. Types are compared exactly,
					// so case matters.
					if(iviewfeed.get(position).getType().equals("CME")){
						// A CME row passes its session URL under "keyname" and its title URL under
						// "titleurl".
						Intent intent = new Intent(LibraryActivity.this, WebViewCme.class);
						intent.putExtra("keyname", iviewfeed.get(position).getSessionurl());
						intent.putExtra("titleurl", iviewfeed.get(position).getTitleurl());
						startActivity(intent);
					}else if(iviewfeed.get(position).getType().equals("MAIN_JOURNAL")){
						Intent intent = new Intent(LibraryActivity.this, JournalFeedActivity2.class);
						// The journal screen is always opened on page 1, together with the row's
						// title and publication id.
						intent.putExtra("pnumber", 1);
						intent.putExtra("jtitle", iviewfeed.get(position).getTitle());
						intent.putExtra("pid", iviewfeed.get(position).getPublicationid());
						startActivity(intent);
					}else if(iviewfeed.get(position).getType().equals("DASHBOARD_ARTICLE")){
						// An article row does not open another screen; tapping it only shows the
						// notice dialog.
						showAlert(	"Thank you for your request. Your article will be delivered to your email if within 24 -48 hours. Happy browsing!.");
					}else{
						// For example, an "EBOOK", "GUIDELINES" or "PPT" row lands here and opens
						// its link.
						Intent i = new Intent(LibraryActivity.this,
								WebViewActivity.class);
						i.putExtra("keyname", iviewfeed.get(position).getLink());
						startActivity(i);
					}   
				}
			});
		}

		/**
		 * Single-button notice; setCancelable(false) means only Ok closes it. The three-argument
		 * overload below is a different dialog.
		 */
		private void showAlert(String msg) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this,
					AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setMessage(msg);
			builder.setCancelable(false).setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}

					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		}
	/**
	 * Loads the library list for the category passed as the first parameter and shows it in
	 * mListView. onPostExecute assigns the shared iviewfeed field just before it sets the new
	 * adapter, so the item click listener and the adapter both read the list on screen.
	 */
	public class iViewFeedTask extends AsyncTask<String, String, String> {

		/**
		 * Shown in onPreExecute and dismissed in onPostExecute for each load, including loads
		 * started by a swipe.
		 */
		ProgressHUD mProgressHUD;
		/**
		 * Written on the background thread and read in onPostExecute; AsyncTask makes values set
		 * in doInBackground visible to onPostExecute.
		 */
		private List<LibraryFeed> loaded = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// If the HUD cannot be shown, the failure is only logged and the load continues.
				mProgressHUD = ProgressHUD.show(LibraryActivity.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// The result is "ok" only for a non-empty list. An empty list, a null list (isEmpty
			// throws inside the try) or any exception all return null. For example, 0 items gives
			// null, which shows the empty state.
			String s = null;
			try {
				// params[0] is the category; every caller shown passes "Library".
				loaded = mRestClient.getLibrarydata(params[0],getApplicationContext());
				if (!loaded.isEmpty()) {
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
				// The spinner is stopped first, so a pull-to-refresh always ends its animation
				// before the result is handled.
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();
				if (result != null) {
					noconversation.setVisibility(View.GONE);
					System.out.println("here:");
					// The field is assigned before the new adapter is made, so the adapter's row
					// count and getView's lookups by index use the same list. When several loads
					// overlap, the last one to finish decides what is shown.
					iviewfeed = loaded;
					iviewfeedadapter = new iViewFeedAdapter(LibraryActivity.this,R.layout.cmefeedrowdetail, iviewfeed);
					mListView.setAdapter(iviewfeedadapter);
				} else {
				      noconversation.setVisibility(View.VISIBLE);
				      // The removed last row goes too; the old adapter would still show it.
				      mListView.setAdapter(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ArrayAdapter takes its row count from the list passed to it, while getView reads iviewfeed
	 * directly; both are the same list object because onPostExecute passes the field itself.
	 */
	private class iViewFeedAdapter extends ArrayAdapter<LibraryFeed> {
		public iViewFeedAdapter(Context context, int resource,List<LibraryFeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(final int position, View mView, ViewGroup parent) {
			// The row's model is changed in place by the like and bookmark listeners, so a redrawn
			// row shows the new state for as long as this list is on screen. getType, getLike and
			// getFavourite must be non-null, because each is compared with equals.
			final LibraryFeed mNewsFeed = iviewfeed.get(position);
			System.out.println("type: "+mNewsFeed.getType());
			// Each row type picks its own layout, and mView is always inflated fresh, so a
			// recycled convertView is never reused. A type that matches no branch gets an empty
			// view.
			if(mNewsFeed.getType().equals("DASHBOARD_ARTICLE")){
				// Article rows put the article section in the link text and leave the label blank.
				mView = getLayoutInflater().inflate(R.layout.articlefeedrow, null);
				Calendar cal = Calendar.getInstance();
				final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
				
				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);
				TextView link = (TextView) mView.findViewById(R.id.link);
				link.setText(mNewsFeed.getArticleSection());
				link.setTypeface(faceC);
				
				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);
				lable.setText(" ");
				final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
				// Each like toggle changes the icon first, then calls the server, then flips the
				// local flag. The call's boolean is only printed, so the flag flips whatever it
				// returns. Only the exact string "true" counts as liked.
				like.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getLike().equals("true")) {
							like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike = mRestClient.isunlike(mNewsFeed.getId(),
									"ARTICLE",getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike("false");
						} else {
							like.setImageResource(R.drawable.ic_like_filled);
							boolean islike = mRestClient.islike(mNewsFeed.getId(),
									"ARTICLE",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike("true");

						}
					}
				});
				final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
				// If the row is already a favourite, the click opens the removal confirmation and
				// changes nothing locally. Otherwise it adds the item and sets the flag to "true"
				// whatever the call returns.
				bookmark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getFavourite().equals("true")) {
							showAlert(mNewsFeed.getId(),
									"ARTICLE",mNewsFeed.getTitle());
							
						} else {
							bookmark.setImageResource(R.drawable.ic_label_filled);
							boolean islike = mRestClient.isadded(mNewsFeed.getId(),
									"ARTICLE",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite("true");
						}
					}
				});
				// The view is always new, so the icons are set here from the model every time
				// rather than carried over from a recycled view.
				if (mNewsFeed.getLike().equals("true")) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite().equals("true")) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}
			
			}else if(mNewsFeed.getType().equals("MAIN_JOURNAL")){
				// Journal rows style the link view but give it no text.
				mView = getLayoutInflater().inflate(R.layout.journalfeedrow, null);
				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);
				TextView link = (TextView) mView.findViewById(R.id.link);
				link.setTypeface(faceC);
				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setText(" ");
				lable.setTypeface(faceC);
				final  ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
				like.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getLike().equals("true")) {
							like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike = mRestClient.isunlike(mNewsFeed.getId(),
									"MAIN_JOURNAL",getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike("false");
						} else {
							like.setImageResource(R.drawable.ic_like_filled);
							boolean islike = mRestClient.islike(mNewsFeed.getId(),
									"MAIN_JOURNAL",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike("true");
						}
					}
				});
				final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removal sends the type "JOURNAL", while liking and adding on this same
						// row send "MAIN_JOURNAL".
						if (mNewsFeed.getFavourite().equals("true")) {
							showAlert(mNewsFeed.getId(),
									"JOURNAL",mNewsFeed.getTitle());
						} else {
							bookmark.setImageResource(R.drawable.ic_label_filled);
							boolean islike = mRestClient.isadded(mNewsFeed.getId(),
									"MAIN_JOURNAL",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite("true");
						}
					}
				});
				if (mNewsFeed.getLike().equals("true")) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite().equals("true")) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}
			}else if(mNewsFeed.getType().equals("EBOOK")){
				// E-book rows show a cover image that SmartImageView loads from the row's image
				// path URL.
				mView = getLayoutInflater().inflate(R.layout.ebookfeedrow, null);
			final	TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);
				TextView view = (TextView) mView.findViewById(R.id.link);
				SmartImageView pdfimg = (SmartImageView) mView.findViewById(R.id.fd_posted_image);
				System.out.print("image pdf: "+mNewsFeed.getImagePath());
				pdfimg.setImageUrl(mNewsFeed.getImagePath());
				final  ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
				like.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getLike().equals("true")) {
							like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike = mRestClient.isunlike(mNewsFeed.getId(),
									"EBOOK",getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike("false");
						} else {
						  like.setImageResource(R.drawable.ic_like_filled);
							boolean islike = mRestClient.islike(mNewsFeed.getId(),
									"EBOOK",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike("true");
						}
					}
				});
				final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getFavourite().equals("true")) {
							showAlert(mNewsFeed.getId(),
									"EBOOK",mNewsFeed.getTitle());
						} else {
							bookmark.setImageResource(R.drawable.ic_label_filled);
							boolean islike = mRestClient.isadded(mNewsFeed.getId(),
									"EBOOK",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite("true");
						}
					}
				});
				if (mNewsFeed.getLike().equals("true")) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite().equals("true")) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}
			}else if(mNewsFeed.getType().equals("CME")){
				// CME rows show the status in the label and the description in the link text.
				mView = getLayoutInflater().inflate(R.layout.cmefeedrow, null);
				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);
				TextView link = (TextView) mView.findViewById(R.id.link);
				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setText(mNewsFeed.getStatus());
				lable.setTypeface(faceC);
				link.setText(mNewsFeed.getDescription());
				link.setTypeface(faceC);
				final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
				like.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getLike().equals("true")) {
							like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike = mRestClient.isunlike(mNewsFeed.getId(),
									"CME",getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike("false");
						} else {
							like.setImageResource(R.drawable.ic_like_filled);
							boolean islike = mRestClient.islike(mNewsFeed.getId(),
									"CME",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike("true");

						}
					}
				});
				final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getFavourite().equals("true")) {
							showAlert(mNewsFeed.getId(),
									"CME",mNewsFeed.getTitle());
						} else {
							bookmark.setImageResource(R.drawable.ic_label_filled);
							boolean islike = mRestClient.isadded(mNewsFeed.getId(),
									"CME",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite("true");
						}
					}
				});
				if (mNewsFeed.getLike().equals("true")) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite().equals("true")) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}
			}else if(mNewsFeed.getType().equals("GUIDELINES")){
				// Guideline rows use the clinical detail layout and put the description in its
				// descriptions view.
				mView = getLayoutInflater().inflate(R.layout.clinicalfeeddetail, null);
				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);
				TextView desc = (TextView) mView.findViewById(R.id.descriptions);
				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);
				lable.setText(" ");
				desc.setText(mNewsFeed.getDescription());
				desc.setTypeface(faceC);
				final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
				like.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getLike().equals("true")) {
							like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike = mRestClient.isunlike(mNewsFeed.getId(),
									"GUIDELINES",getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike("false");
						} else {
							like.setImageResource(R.drawable.ic_like_filled);
							boolean islike = mRestClient.islike(mNewsFeed.getId(),
									"GUIDELINES",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike("true");

						}
					}
				});
				final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getFavourite().equals("true")) {
							showAlert(mNewsFeed.getId(),
									"GUIDELINES",mNewsFeed.getTitle());
						} else {
							bookmark.setImageResource(R.drawable.ic_label_filled);
							boolean islike = mRestClient.isadded(mNewsFeed.getId(),
									"GUIDELINES",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite("true");
						}
					}
				});
				if (mNewsFeed.getLike().equals("true")) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite().equals("true")) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}
			}else if(mNewsFeed.getType().equals("PPT")){
				// Presentation rows, like e-book rows, load a preview image from the image path.
				mView = getLayoutInflater().inflate(R.layout.pptfeedrow, null);
				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);
				TextView view = (TextView) mView.findViewById(R.id.descriptions);
				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);
				lable.setText(" ");
				SmartImageView pdfimg = (SmartImageView) mView.findViewById(R.id.fd_posted_image);
				System.out.print("image ppt: "+mNewsFeed.getImagePath());
				pdfimg.setImageUrl(mNewsFeed.getImagePath());
				final  ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
				like.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getLike().equals("true")) {
							like.setImageResource(R.drawable.ic_like_outline);
							boolean isunlike = mRestClient.isunlike(mNewsFeed.getId(),
									"PPT",getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike("false");
						} else {
						  like.setImageResource(R.drawable.ic_like_filled);
							boolean islike = mRestClient.islike(mNewsFeed.getId(),
									"PPT",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike("true");
						}
					}
				});
				final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mNewsFeed.getFavourite().equals("true")) {
							showAlert(mNewsFeed.getId(),
									"PPT",mNewsFeed.getTitle());
						} else {
							bookmark.setImageResource(R.drawable.ic_label_filled);
							boolean islike = mRestClient.isadded(mNewsFeed.getId(),
									"PPT",getApplicationContext());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite("true");
						}
					}
				});
				if (mNewsFeed.getLike().equals("true")) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite().equals("true")) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}
			
			}else{
				// A type with no row layout of its own shows as an empty row.
				mView = new View(getContext());
			}
			// Each branch returns its own freshly built view; the convertView passed in is only
			// overwritten.
			return mView;
		}
	}
	
	// Asks before removing an item from the library and reloads the list on success
	private void showAlert(final String msgid, final String type,
			String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("Are you sure you want to remove following content from library?");
		builder.setMessage(title)
				.setCancelable(false).setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Runs when YES is chosen; a false result leaves the list as it
								// is, and the result is only printed.
								boolean isunlike = mRestClient.isunadded(msgid,
										type,getApplicationContext());
                              if(isunlike){
                            	// Removal is reflected by reloading the whole list and adapter,
                            	// not by clearing the row's favourite flag in place.
                            	new iViewFeedTask().execute("Library");
                              }      
								System.out.println("unlike res: " + isunlike);
							}

						}).setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// NO closes the dialog without calling the server.
								dialog.cancel();
							}

						});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	
}

/*
 * Shows a scrolling list of entries, each with a name, a picture and a follow toggle, alongside a
 * popup grid of section shortcuts, a bottom bar and a name search. onCreate builds the grid labels
 * from the user's profile, wires every shortcut to open another activity, and starts iViewFeedTask
 * to load page 1 into docfeed. A scroll listener asks for further pages through iViewFeedTaskNew,
 * which appends rows to the main adapter; pgno and pageFailed are shared between the listener and
 * that task. A search runs iViewFeedSearchTask, which replaces the list's adapter with one backed
 * by docfeedsearch, and isSearch then stops the main feed from paging.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;

/**
 * Activity that owns all the state below; the inner adapters and tasks read and write its fields
 * directly rather than passing data back.
 */
public class FollowDocNew extends Activity {

	/**
	 * Loaded once from the app's asset fonts in onCreate, then applied to the static labels and,
	 * through faceM and faceC, to every list row.
	 */
	Typeface faceB, faceCB, faceC, faceCL, faceM;
	TextView noconversation;

	TextView news, ebooks, journal, clinical, presentation, cme, calendar,
			title;
	TextView back;
	RelativeLayout newslay, ebooklay, journallay, clinicallay, preslay, cmelay,
			calenderlay,weblay,ocdlay,dentolay,rmalay;
	TextView cattxt,ocdtxt,webtxt,dentotxt,rmatxt;
	RelativeLayout poplay;
	LinearLayout morelay, liblay,centerbt,homelay;
	ImageView kgbt,searchicon ;
	EditText search;

	private RestClient mRestClient = null;
	private ListView mListView = null;
	/**
	 * Adapter for the main feed; created only by iViewFeedTask once page 1 returns at least one
	 * item, and later extended by iViewFeedTaskNew.
	 */
	iViewFeedAdapter iviewfeedadapter = null;
	/**
	 * Adapter for search results; a new one replaces this on every successful search.
	 */
	iViewFeedAdapterSe iviewfeedadapterse=null;
	/**
	 * Labels shown in the popup grid. Their order sets grid positions, but clicks are matched by
	 * label text, so the conditional entries can shift positions without breaking navigation.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * docfeed backs the main adapter and docfeedsearch the search adapter. Each adapter is built
	 * over the same list object, so rows added through the adapter land in that list, and getView
	 * reads it by position.
	 */
	private List<IViewFeed> docfeed = null,docfeedsearch=null;
	/**
	 * Number of the last page requested for the main feed; it starts at 1 to match the first load.
	 */
	private int pgno = 1;
	/**
	 * Set by iViewFeedTaskNew when a page fetch fails, then cleared by the scroll listener once it
	 * has re-armed paging.
	 */
	private boolean pageFailed = false;
	/**
	 * Set when a search starts and never reset in this class.
	 */
	boolean isSearch = false;
	private SwipeRefreshLayout swipeContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.followdoclist);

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
		list.add("CLINICAL GUIDELINES");
		list.add("EVENT CALENDAR");

		// The speciality-specific entries go between EVENT CALENDAR and PRESENTATIONS. For a
		// Dentistry user without the RMA flag the grid holds 8 labels, and position 6 is
		// DENTOPEDIA.
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry"))
			list.add("DENTOPEDIA");
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry"))
			list.add("ODC ACADEMY");
		
		list.add("PRESENTATIONS");
		if (App.getInstance().getProfile().getRmauser())
			list.add("RMAs");

		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new PopupGridAdapter(this, list));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Each branch resets the centre icon to its outline and hides the popup before
				// starting the target screen. This leaves the same closed state that the centre
				// button produces, so the popup is not left open when the user comes back.
				if (list.get(position).equalsIgnoreCase("JOURNALS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							JournalFeedActivityNew.class);
					startActivity(intent);

				} else if (list.get(position).equalsIgnoreCase("EBOOKS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							EbookFeedActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("CMEs")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							CMEFeedActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("NEWS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							NewsActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase(
						"CLINICAL GUIDELINES")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							ClinicalFeedActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("EVENT CALENDAR")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							CalendarActivity.class);
					startActivity(intent);
				} 
				
				else if (list.get(position).equalsIgnoreCase("DENTOPEDIA")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							DentopediaMain.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("ODC ACADEMY")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							OCDAcademy.class);
					startActivity(intent);
				}
				
				else if (list.get(position).equalsIgnoreCase("PRESENTATIONS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							PPTFeedActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("RMAs")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(FollowDocNew.this,
							MedicalAdviserActivity.class);
					startActivity(intent);
				}

			}

		});


		// These views are bound after the grid listener is attached. That works because the
		// listener reads kgbt and poplay only when a grid item is clicked, not when the listener
		// is created.
		title = (TextView) findViewById(R.id.toptitle);
		noconversation = (TextView) findViewById(R.id.noconversation);
		noconversation.setTypeface(faceC);

		centerbt = (LinearLayout) findViewById(R.id.centerbt);
		back = (TextView) findViewById(R.id.back);
		newslay = (RelativeLayout) findViewById(R.id.newslay);
		ebooklay = (RelativeLayout) findViewById(R.id.ebookslay);
		journallay = (RelativeLayout) findViewById(R.id.journallay);
		clinicallay = (RelativeLayout) findViewById(R.id.clinicallay);
	
		preslay = (RelativeLayout) findViewById(R.id.preslay);
		cmelay = (RelativeLayout) findViewById(R.id.cmelay);
	
		calenderlay = (RelativeLayout) findViewById(R.id.calendarlay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		kgbt = (ImageView) findViewById(R.id.kgbt);
		morelay = (LinearLayout) findViewById(R.id.morelay);
		liblay = (LinearLayout) findViewById(R.id.liblay);
	
		mListView = (ListView) findViewById(R.id.mlistview);

		dentolay = (RelativeLayout) findViewById(R.id.dentolay);
		rmalay = (RelativeLayout) findViewById(R.id.rmalay);
	
		ocdlay = (RelativeLayout) findViewById(R.id.ocdlay);
	
		dentotxt = (TextView) findViewById(R.id.title10);
	
		
		rmatxt = (TextView) findViewById(R.id.title9);
	
		ocdtxt = (TextView) findViewById(R.id.title13);
		
		dentotxt.setTypeface(faceB);
		
		rmatxt.setTypeface(faceB);
		
		ocdtxt.setTypeface(faceB);
		
		
		
		if (App.getInstance().getProfile().getRmauser())
			{
			}
		// The rmalay, dentolay and ocdlay shortcuts open the same screens as the RMAs, DENTOPEDIA
		// and ODC ACADEMY grid entries, and they close the popup in the same way.
		rmalay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(
						FollowDocNew.this,
						MedicalAdviserActivity.class);
				startActivity(intent);
			}

		});
		
		
		dentolay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(
						FollowDocNew.this,DentopediaMain.class);
				startActivity(intent);
			}

		});
		
		ocdlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(
						FollowDocNew.this,OCDAcademy.class);
				startActivity(intent);
			}

		});
		
		
		swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
		// Pull-to-refresh only stops the spinner; it does not reload the feed or reset paging.
		swipeContainer.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeContainer.setRefreshing(false);
			}

		});
		// The spinner cycles through these four colours while it is shown.
		swipeContainer.setColorSchemeResources(
				android.R.color.holo_blue_bright, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		

		calenderlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowDocNew.this,
						CalendarActivity.class);
				startActivity(intent);
			}

		});

		// Toggles the popup. The icon is filled while the popup is open and outlined while it is
		// closed, and every shortcut handler restores the outline when it hides the popup.
		centerbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (poplay.getVisibility() == View.VISIBLE) {
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				} else {
					poplay.setVisibility(View.VISIBLE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
				}
			}

		});

		homelay=(LinearLayout)findViewById(R.id.homelay);
		
		

		// Opens the dashboard and finishes this activity, so pressing back from there does not
		// return here; liblay below opens the profile screen without finishing.
		homelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(FollowDocNew.this,
						Dashboard.class);
				startActivity(intent);
				finish();
			}

		});
		
		journallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowDocNew.this,
						JournalFeedActivityNew.class);
				startActivity(intent);
			}

		});


		liblay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(FollowDocNew.this,
						ProfileActivity.class);
				startActivity(intent);
			}

		});

	

		morelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {


			}

		});
	
	
		newslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowDocNew.this,
						NewsActivity.class);
				startActivity(intent);
			}

		});
		
		
		
		cmelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowDocNew.this,
						CMEFeedActivity.class);
				startActivity(intent);
			}

		});
	
		clinicallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowDocNew.this,ClinicalFeedActivity.class);
				startActivity(intent);
			}

		});
		
	

		ebooklay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowDocNew.this,
						EbookFeedActivity.class);
				startActivity(intent);
			}

		});
		preslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);
				Intent intent = new Intent(FollowDocNew.this,
						PPTFeedActivity.class);
				startActivity(intent);
			}

		});
	

		// The section labels inside the popup all use the bold brand face.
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
		back.setTypeface(faceCL);

		// The client must exist before the first task starts, because both the background fetches
		// and each row's follow click call it.
		mRestClient = new RestClient();

		// Starts the first load. The page argument is passed, but iViewFeedTask always requests
		// page "1" itself.
		new iViewFeedTask().execute("1", "");

		// The back label simply closes this screen.
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				finish();
			}

		});

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Paging is triggered once the last row comes within visibleThreshold rows of view.
			// loading starts true, so nothing is requested until rows appear. For example, after a
			// first page of 10 rows with 8 visible, totalItemCount 10 > previousTotal 0 clears
			// loading. When firstVisibleItem reaches 1, 10 - 8 = 2 <= 1 + 1, so page 2 is
			// requested.
			private int visibleThreshold = 1;
			private int previousTotal = 0;
			private boolean loading = true;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				try {
					// isSearch is set when either search action starts a search and never cleared
					// here, so after the first search no more pages of the main feed are loaded.
					if (!isSearch) {
						if (loading) {
							if (totalItemCount > previousTotal) {
								loading = false;
								previousTotal = totalItemCount;
							} else if (pageFailed) {
								pageFailed = false;
								loading = false;
							}
						}
						// loading is set back to true right after a request, so one scroll gesture
						// sends only one request. Paging resumes when the adapter reports more
						// rows than before, or after a failed page. If a page comes back empty,
						// previousTotal never moves and paging stops for good.
						if (!loading
								&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

							// A page request needs a first load that returned at least one item.
							// docfeed is null until iViewFeedTask's background step assigns it,
							// and it may be empty.
							if (docfeed != null) {
								if (docfeed.size() > 0) {

									System.out.println("pageno: " + pgno);
									// pgno is advanced before the fetch and rolled back if the
									// fetch fails, so a failed page is retried on the next scroll.
									pgno++;
									System.out.println("pageno after: " + pgno);
									new iViewFeedTaskNew().execute("" + pgno + "", "");
								}
							}
							loading = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});


		search = (EditText) findViewById(R.id.searchedit);
		searchicon = (ImageView) findViewById(R.id.searchicon);

		// The search text is trimmed, so a field holding only spaces counts as empty and shows the
		// toast instead of searching.
		searchicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String searchtxt = search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0) {
					isSearch = true;
					// A search always asks for page 1 with the typed text; search results are
					// never paged further.
					new iViewFeedSearchTask().execute("1", searchtxt);
				} else
					DialogUtils.showToast(FollowDocNew.this,
							"Enter name to search");
			}

		});
		
		search.setOnEditorActionListener(new OnEditorActionListener(){
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		    	
				String searchtxt = search.getText().toString().trim();
				if (searchtxt != null && searchtxt.length() != 0)
				{
					// Only the IME search action starts a search; other editor actions fall
					// through and return false, so the system handles them. An empty field shows
					// the toast for any action. isSearch is set only when a search starts, so a
					// rejected attempt keeps the main feed paging.
					if(actionId==EditorInfo.IME_ACTION_SEARCH){
						isSearch = true;
						new iViewFeedSearchTask().execute("1", searchtxt);
						return true;
					}
				}
				else
					DialogUtils.showToast(FollowDocNew.this,
							"Enter name to search");
		        return false;
		    }
		});
		
		

	}

	/**
	 * Renders search results. It reads docfeedsearch by position rather than calling getItem, and
	 * it inflates a fresh row on each call without reusing convertView.
	 */
	private class iViewFeedAdapterSe extends ArrayAdapter<IViewFeed> {
		public iViewFeedAdapterSe(Context context, int resource,
				List<IViewFeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// position is captured as final, so the follow handler reads the entry at that index
			// when it is clicked, not when the row was drawn.
			final IViewFeed mNewsFeed = docfeedsearch.get(position);
			System.out.println("type: " + mNewsFeed.getType());
			View mView = getLayoutInflater().inflate(R.layout.followdocnewrow,
					null);

			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(mNewsFeed.getName());
			title.setTypeface(faceM);
			TextView time = (TextView) mView.findViewById(R.id.lable);
			time.setTypeface(faceC);
		
			CircleImageView ppicture = (CircleImageView) mView.findViewById(R.id.fd_posted_image);
			ImageLoader.getInstance().displayImage(mNewsFeed.getImagePath(), ppicture);

			final ImageView follow = (ImageView) mView.findViewById(R.id.followbt);
			// The handler swaps the icon first, then calls isfollowingdoc with the same arguments
			// in both branches, then flips the stored flag. If the call throws, the catch logs it
			// and the flag keeps its old value, while the icon has already changed.
			follow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (docfeedsearch.get(position).getFollow()) {
							follow.setImageResource(R.drawable.follow);

							boolean isunlike = mRestClient.isfollowingdoc(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							docfeedsearch.get((int) position).setFollow(false);

						} else {
							
							follow.setImageResource(R.drawable.unfollow_btn);
							boolean islike = mRestClient.isfollowingdoc(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getApplicationContext());
							System.out.println("like res: " + islike);
							docfeedsearch.get((int) position).setFollow(true);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// The icon shows the action that is currently available: a followed entry shows
			// unfollow_btn, and any other entry shows follow.
			if (mNewsFeed.getFollow()) {
				follow.setImageResource(R.drawable.unfollow_btn);
				
			} else {
				follow.setImageResource(R.drawable.follow);
			}
			
			return mView;
		}

	}
	
	
	/**
	 * Same row rendering and follow toggle as the search adapter, but reading docfeed, so flags
	 * changed here persist in the main feed list.
	 */
	private class iViewFeedAdapter extends ArrayAdapter<IViewFeed> {
		public iViewFeedAdapter(Context context, int resource,
				List<IViewFeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final IViewFeed mNewsFeed = docfeed.get(position);
			System.out.println("type: " + mNewsFeed.getType());
			View mView = getLayoutInflater().inflate(R.layout.followdocnewrow,
					null);

			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(mNewsFeed.getName());
			title.setTypeface(faceM);
			TextView time = (TextView) mView.findViewById(R.id.lable);
			time.setTypeface(faceC);
		
			CircleImageView ppicture = (CircleImageView) mView.findViewById(R.id.fd_posted_image);
			ImageLoader.getInstance().displayImage(mNewsFeed.getImagePath(), ppicture);

			final ImageView follow = (ImageView) mView.findViewById(R.id.followbt);
			follow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (docfeed.get(position).getFollow()) {
							follow.setImageResource(R.drawable.follow);

							boolean isunlike = mRestClient.isfollowingdoc(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getApplicationContext());
							System.out.println("unlike res: " + isunlike);
							docfeed.get((int) position).setFollow(false);

						} else {
							
							follow.setImageResource(R.drawable.unfollow_btn);
							boolean islike = mRestClient.isfollowingdoc(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getApplicationContext());
							System.out.println("like res: " + islike);
							docfeed.get((int) position).setFollow(true);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			if (mNewsFeed.getFollow()) {
				follow.setImageResource(R.drawable.unfollow_btn);
				
			} else {
				follow.setImageResource(R.drawable.follow);
			}
			
			return mView;
		}

	}


	/**
	 * Fetches one further page of the main feed and appends it to the list already shown. It shows
	 * no progress dialog, so paging happens silently while the user scrolls.
	 */
	public class iViewFeedTaskNew extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		private List<IViewFeed> iviewfeednew = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// Only the page number is sent. If the call throws, s stays null and iviewfeednew
				// stays null, so onPostExecute treats the page as failed.
				iviewfeednew = mRestClient.getFollowDocFeedNew(params[0],
						getApplicationContext());
				s = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}

			return s;
		}

		@Override
		protected void onPostExecute(String result) {

			// A successful page is appended item by item through the adapter, which also grows
			// docfeed. A page that comes back as an empty list counts as success here but adds no
			// rows.
			if (result != null && iviewfeednew != null) {
				int length;
				try {
					length = iviewfeednew.size();
					for (int indx = 0; indx < length; indx++) {
						iviewfeedadapter.add(iviewfeednew.get(indx));
					}
					iviewfeedadapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A failed page rolls the counter back and flags the failure. For example, if the
				// request for page 3 fails, pgno goes back to 2, and the next trigger increments
				// it to 3 and requests the same page again.
				pgno--;
				pageFailed = true;
			}

		}

	}

	/**
	 * Loads the first page of the main feed behind a progress dialog. It then either installs the
	 * main adapter or shows the empty-state text.
	 */
	public class iViewFeedTask extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(FollowDocNew.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// docfeed is assigned from the background thread before the result is known. A
				// null list makes isEmpty throw, which the catch absorbs, so s stays null just as
				// it does for an empty list.
				docfeed = mRestClient.getFollowDocFeedNew("1",
						getApplicationContext());
				
				if(!docfeed.isEmpty())
					s = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}

			return s;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The spinner is stopped and the dialog dismissed before the result is checked, so
				// both end whether or not anything loaded.
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();

				if (result != null) {
					noconversation.setVisibility(View.GONE);


					// The layout id passed here is not used for rows, because getView inflates its
					// own row layout.
					iviewfeedadapter = new iViewFeedAdapter(FollowDocNew.this,
							R.layout.cmefeedrowdetail, docfeed);
					mListView.setAdapter(iviewfeedadapter);

				} else {
					// With no items, or on failure, no adapter is set, docfeed may be null or
					// empty, and the scroll listener therefore never requests more pages.
					noconversation.setVisibility(View.VISIBLE);


				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Runs a name search behind a progress dialog and, on success, replaces the shown list with
	 * the results.
	 */
	public class iViewFeedSearchTask extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		private List<IViewFeed> found = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(FollowDocNew.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String s = null;
			try {
				// params[0] is the page and params[1] the trimmed search text. Results are kept in
				// a local field until onPostExecute so that the list the current adapter reads is
				// not changed from the background thread.
				found = mRestClient.getFollowDocSearchFeed(params[0],
						params[1],getApplicationContext());
				
				// An empty search result, like a failed one, keeps whatever list is currently
				// shown (and docfeedsearch, which its adapter reads). Only the first load toggles
				// the empty text.
				if(!found.isEmpty()) {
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
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();

				if (result != null) {
					noconversation.setVisibility(View.GONE);


					// docfeedsearch must be assigned before the adapter is built, because the
					// adapter's getView reads this field rather than its own stored list.
					docfeedsearch = found;
					iviewfeedadapterse = new iViewFeedAdapterSe(FollowDocNew.this,
							R.layout.cmefeedrowdetail, docfeedsearch);
					// Setting this adapter replaces the main feed on screen. docfeed and its
					// adapter are kept but no longer shown, and isSearch prevents further paging.
					mListView.setAdapter(iviewfeedadapterse);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}

/*
 * Runs the app's dashboard screen. It wires up a popup grid of sections and a set of bottom-bar
 * buttons, most of which open another activity, plus a category spinner that rebuilds a three-tab
 * fragment pager and a scrolling list of mixed feed items. The popup grid's entries come from the
 * user's profile; they are built in onCreate and again in onResume, and the grid's click handler
 * matches the tapped label back to an activity. AsyncTasks fetch data through one RestClient and
 * update views in onPostExecute: iViewListTask fills the spinner and then starts BatchUpdate for
 * the notification badge, iViewFeedTask replaces the list's contents, and iViewFeedTaskNew,
 * started by the scroll listener, appends the page numbered by pgno. Submitting a poll vote runs
 * iViewPollResult, which resets pgno and reloads page one, while iViewFeedAdapter picks a row
 * layout from each item's type string.
 */
package org.ixrerix.knowledgegenie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ixrerix.knowledgegenie.fragments.OneFragment;
import org.ixrerix.knowledgegenie.fragments.ThreeFragment;
import org.ixrerix.knowledgegenie.fragments.TwoFragment;
import org.ixrerix.knowledgegenie.model.ArticleFeed;
import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.model.EBookFeed;
import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.model.JournalFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONException;

public class Dashboard extends AppCompatActivity {



    /**
     * Fonts loaded from assets at the start of onCreate. The row-binding code in the adapters
     * reads these fields whenever it builds a row, so they must be set before any adapter or task
     * can run, which onCreate ensures by loading them before anything else.
     */
    Typeface faceB, faceC, faceCL, faceCB, faceM;

    /**
     * Shared by every background task in this activity. It stays null until onCreate creates it,
     * so no task may be started before that point; iViewListTask is started on the line after the
     * assignment for this reason.
     */
    private RestClient mRestClient = null;
    /**
     * The four card lists below stay null until their task's doInBackground succeeds. Each card
     * adapter's getCount calls size() on its list, so an adapter is only attached in onPostExecute
     * after a non-null result.
     */
    private List<JournalFeed> journalFeed = null;
    private List<CMEFeed> cmefeed = null;
    private List<IViewFeed> pollfeed = null;
    private List<EBookFeed> ebooksfeed = null;
    private List<ArticleFeed> articlefeed = null;
    /**
     * Backing list for the scrolling feed. getView in iViewFeedAdapter looks rows up here by the
     * adapter's position, so this list and the adapter's contents must keep the same length.
     * iViewFeedTask assigns this list and builds the adapter over it in the same step.
     */
    private List<IViewFeed>  iviewfeed = null;
    private ScrollViewCustom journalscroll = null;
    private LinearLayout ebookfeedlay = null;

    /**
     * viewPager hosts the three fragment tabs chosen through the spinner. The other four pagers
     * show horizontal feed cards, and each of their adapters adds and removes page views directly
     * on its own pager field.
     */
    private ViewPager viewPager,JournalPager, ArticlePager,CMEPager,EbookPager ;
    /**
     * Pull-to-refresh wrapper. Only the onPostExecute of the two iView feed tasks turns its
     * spinner off.
     */
    private SwipeRefreshLayout swipeContainer;

    private ListView mListView = null;
    /**
     * Created by iViewFeedTask and appended to by iViewFeedTaskNew. The appending task must
     * therefore run after the first one has built it; if it is still null, the add throws inside
     * that task's try and the fetched page is dropped.
     */
    iViewFeedAdapter iviewfeedadapter = null;

    private TabLayout tabLayout;
    GridView gridView;
    RelativeLayout poplay,newslay,journallay,ebooklay,clinicallay,cmelay,preslay,calenderlay,dentolay,rmalay,ocdlay;
     TextView title,news,ebooks,journal,clinical,presentation,calendar,cme,search,dentotxt,rmatxt,ocdtxt,topmenu,cattxt;
    ImageView kgbt,homeicon,searchicon;
    LinearLayout centerbt,homelay,notilay,invitelay,morelay,liblay;
    Spinner dropspinner;
    /**
     * Parallel lists filled by iViewListTask: index i of listDataHeader is the spinner label and
     * index i of listDataid is the type string sent for it. For example, index 4 pairs "Journals"
     * with "journal". Both lists must be added to in the same order.
     */
    List<String> listDataHeader,listDataid;
    /**
     * Number of the last iView page requested, starting at 1. The scroll listener raises it by one
     * before each fetch, and a poll submission sets it back to 1 so that the next scroll asks for
     * page 2 again.
     */
    private int pgno =1;
    /**
     * Notification count badge. BatchUpdate either shows the count text or hides the badge.
     */
    TextView badge_notification_1;


    /**
     * Type filter from listDataid for the current spinner selection, for example "ebooks" for
     * "Ebooks". It stays "" until the spinner first reports a selection.
     */
    String selectedpos="";
    /**
     * Labels for the popup grid. The grid's click handler compares these strings, ignoring case,
     * to choose the activity to open, so a label added here needs a matching branch there or its
     * tap does nothing.
     */
    ArrayList<String> list = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up views, listeners and the first background task. Listeners registered here reach
        // fields assigned further down, which works because click, scroll and selection events
        // only arrive after onCreate has returned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboardnew);

        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");



        // Seven labels are always present. After them comes "RMAs" when the profile has the RMA
        // flag, followed by one specialty entry.
        list.add("JOURNALS");
        list.add("EBOOKS");
        list.add("CMEs");
        list.add("NEWS");
        list.add("EVENT CALENDAR");
        list.add("CLINICAL GUIDELINES");
        list.add("PRESENTATIONS");
        if(App.getInstance().getProfile().getRmauser()) {
            list.add("RMAs");
        }

        // The profile's speciality must be non-null, because equalsIgnoreCase is called on it. One
        // string cannot equal both "Dentistry" and "Psychiatry", so at most one specialty entry is
        // added and the grid holds 7 to 9 labels. An RMA dentist gets 9: the seven fixed labels,
        // then RMAs and DENTOPEDIA.
        if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")){

            list.add("DENTOPEDIA");
        }

        if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")){
            list.add("ODC ACADEMY");
        }



        // PopupGridAdapter receives the same list object that the click handler below reads by
        // position, so a tapped position and its label stay in step.
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(new PopupGridAdapter(Dashboard.this,
                list));

        // Resolves the tapped cell by its label rather than its position, because optional entries
        // shift the positions from one profile to the next. Every branch hides the popup, puts the
        // outline KG icon back and then starts its activity; a label with no branch leaves the
        // screen unchanged. kgbt and poplay are assigned later in onCreate but are only used once
        // a click arrives.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The labels in list are distinct, so at most one branch matches and the order of
                // the comparisons does not matter.
                if(list.get(position).equalsIgnoreCase("JOURNALS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, JournalFeedActivityNew.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("EBOOKS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, EbookFeedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("CMEs")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, CMEFeedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("NEWS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, NewsActivity.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, ClinicalFeedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("EVENT CALENDAR")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, CalendarActivity.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("DENTOPEDIA")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, DentopediaMain.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("ODC ACADEMY")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, OCDAcademy.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("PRESENTATIONS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, PPTFeedActivity.class);
                    startActivity(intent);
                }else if(list.get(position).equalsIgnoreCase("RMAs")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(Dashboard.this, MedicalAdviserActivity.class);
                    startActivity(intent);
                }
            }
        });



        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps up to three pages on each side of the current one alive. With the
        // three tabs built in setupViewPager, every tab fragment stays attached while the user
        // swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }});




        tabLayout = (TabLayout) findViewById(R.id.tabs);
        topmenu = (TextView)findViewById(R.id.topmenu);
        // Opens MoreActivity without hiding the popup or resetting the KG icon, unlike the search
        // and section handlers below.
        topmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Dashboard.this, MoreActivity.class);
                startActivity(intent);
            }
        });


        search  = (TextView)findViewById(R.id.searchedit);
        searchicon = (ImageView)findViewById(R.id.searchicon);
        // The search icon and the search field below both open SearchActivity. Both hide the popup
        // first, so the dashboard shows without it when the user returns.
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, SearchActivity.class);
                startActivity(intent);
            }
        });

        badge_notification_1 = (TextView)findViewById(R.id.badge_notification_1);

        title = (TextView)findViewById(R.id.toptitle);

        EbookPager = (ViewPager) findViewById(R.id.ebookpager);
        JournalPager = (ViewPager) findViewById(R.id.journalpager);
        ArticlePager = (ViewPager) findViewById(R.id.articlepager);
        CMEPager = (ViewPager) findViewById(R.id.cmepager);

        centerbt = (LinearLayout)findViewById(R.id.centerbt);

        homelay = (LinearLayout)findViewById(R.id.homelay);
        newslay = (RelativeLayout)findViewById(R.id.newslay);
        ebooklay = (RelativeLayout)findViewById(R.id.ebookslay);
        journallay = (RelativeLayout)findViewById(R.id.journallay);
        clinicallay = (RelativeLayout)findViewById(R.id.clinicallay);
        preslay = (RelativeLayout)findViewById(R.id.preslay);
        cmelay = (RelativeLayout)findViewById(R.id.cmelay);
        calenderlay = (RelativeLayout)findViewById(R.id.calendarlay);
        poplay = (RelativeLayout)findViewById(R.id.poplay);
        // Giving the popup overlay a click listener makes it clickable, so taps on its empty area
        // are consumed there and do not reach the views underneath it.
        poplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        kgbt = (ImageView) findViewById(R.id.kgbt);
        homeicon = (ImageView) findViewById(R.id.homeicon);
        dentolay = (RelativeLayout)findViewById(R.id.dentolay);
        rmalay = (RelativeLayout)findViewById(R.id.rmalay);
        ocdlay = (RelativeLayout)findViewById(R.id.ocdlay);

        dentotxt = (TextView) findViewById(R.id.title10);
        rmatxt = (TextView) findViewById(R.id.title9);
        ocdtxt = (TextView) findViewById(R.id.title13);

        // Bold headings for the three profile-dependent section tiles. The body text of the tiles
        // is not restyled here.
        dentotxt.setTypeface(faceB);
        rmatxt.setTypeface(faceB);
        ocdtxt.setTypeface(faceB);

        if(App.getInstance().getProfile().getRmauser()) {

        }
        // The RMA, Dentopedia and OCD tiles open the same activities as the grid's "RMAs",
        // "DENTOPEDIA" and "ODC ACADEMY" entries. These tiles get listeners whatever the profile
        // says; their visibility is not changed in this method.
        rmalay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this,MedicalAdviserActivity.class);
                startActivity(intent);
            }
        });

        dentolay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this,DentopediaMain.class);
                startActivity(intent);
            }
        });


        ocdlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this,OCDAcademy.class);
                startActivity(intent);
            }
        });


        morelay = (LinearLayout)findViewById(R.id.morelay);
        liblay = (LinearLayout)findViewById(R.id.liblay);

        notilay = (LinearLayout)findViewById(R.id.notilay);
        mListView = (ListView) findViewById(R.id.mlistview);
        dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id. swipeContainer);
        // Pulling down starts no load of its own. The spinner stops when an iView feed task
        // finishes, because both tasks call setRefreshing(false) before checking their result.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
// Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Toggles the popup. When it is open, a tap closes it and sets the outline KG icon and the
        // ic_home_filledn home icon; when it is closed, a tap opens it with the filled KG icon and
        // ic_home_filled. The state is read from poplay's visibility, so no separate flag can
        // drift out of step.
        centerbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(poplay.getVisibility()==View.VISIBLE){
                    poplay.setVisibility(View.GONE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    homeicon.setBackgroundResource(R.drawable.ic_home_filledn);

                }else {
                    poplay.setVisibility(View.VISIBLE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
                    homeicon.setBackgroundResource(R.drawable.ic_home_filled);
                }
            }
        });

        // Home stays on this activity and only closes the popup, putting the KG icon back to its
        // outline.
        homelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
            }
        });

        // Like the grid entries, each section tile below closes the popup and resets the KG icon
        // before it starts its activity, so the dashboard is in its closed state when the user
        // comes back.
        calenderlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, CalendarActivity.class);
                startActivity(intent);
            }
        });


        notilay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, NotificationActiviy.class);
                startActivity(intent);
            }
        });
        journallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this,JournalFeedActivityNew.class);
                startActivity(intent);
            }
        });


        liblay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this,ProfileActivity.class);
                startActivity(intent);
            }
        });

        // Opens InviteFriendsNew and leaves the popup and KG icon as they are.
        morelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               Intent intent = new Intent(Dashboard.this, InviteFriendsNew.class);
                startActivity(intent);
            }
        });
        newslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, NewsActivity.class);
                startActivity(intent);
            }
        });
        cmelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, CMEFeedActivity.class);
                startActivity(intent);
            }
        });

        clinicallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, ClinicalFeedActivity.class);
                startActivity(intent);
            }
        });

        ebooklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, EbookFeedActivity.class);
                startActivity(intent);
            }
        });
        preslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(Dashboard.this, PPTFeedActivity.class);
                startActivity(intent);
            }
        });

        news =  (TextView)findViewById(R.id.title1);
        ebooks = (TextView)findViewById(R.id.title2);
        journal = (TextView)findViewById(R.id.title3);
        clinical = (TextView)findViewById(R.id.title4);
        presentation = (TextView)findViewById(R.id.title5);
        cme = (TextView)findViewById(R.id.title6);
        calendar = (TextView)findViewById(R.id.title7);

        // Section tile headings and the top title all use the bold face, to match the three extra
        // tiles styled above.
        news.setTypeface(faceB);
        ebooks.setTypeface(faceB);
        journal.setTypeface(faceB);
        clinical.setTypeface(faceB);
        presentation.setTypeface(faceB);
        cme.setTypeface(faceB);
        calendar.setTypeface(faceB);

        title.setTypeface(faceB);



        // Must come before the next line. iViewListTask goes on to start BatchUpdate, which calls
        // this client.
        mRestClient = new  RestClient();
       new iViewListTask().execute();
        // Each selection stores the category's type string and then rebuilds the tab pager from
        // scratch with three new fragments, before binding the tabs to it. selectedpos must be set
        // before setupViewPager runs, because the new fragments are created in that call.
        // Selecting "Journals" at index 4, for example, sets selectedpos to "journal". The value
        // getMyData returns here is not used.
        dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {

                // listDataid must already hold an entry at pos. Both lists are filled in
                // iViewListTask before the spinner gets its adapter, so no selection can arrive
                // earlier.
                selectedpos = listDataid.get(pos);
                getMyData();
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });
        // Endless scrolling. loading blocks new requests until the list has grown past
        // previousTotal. Example: after a first page of 10 rows, totalItemCount 10 exceeds 0, so
        // loading becomes false and previousTotal becomes 10. With 5 rows visible from row 5, 10 -
        // 5 = 5 is at most 5 + 1, so page 2 is requested and loading turns true again until more
        // than 10 rows exist.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // set while the next page is being loaded
            private boolean loading = true;
            // item count seen at the last load
            private int previousTotal = 0;
            // how many items before the end
            private int visibleThreshold = 1;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }

                    // When a fetched page adds no rows, totalItemCount never exceeds previousTotal
                    // again and loading stays true, so no further page is requested after an empty
                    // page.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // if the end of list then load more
                        if (iviewfeed != null && iviewfeed.size() > 0) {
                            System.out.println("pageno: " + pgno);
                            // pgno is raised before the request, so the request carries the next
                            // page number: after page 1 it sends "2". The number is passed as text
                            // because the task takes String parameters.
                            pgno = pgno + 1;
                            System.out.println("pageno after: " + pgno);
                            new iViewFeedTaskNew().execute("" + pgno);
                        }
                        loading = true;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }});
    }

    /**
     * Rebuilds the grid labels from the profile each time the activity comes to the front, so the
     * RMA flag and specialty are read fresh. onResume also runs right after onCreate on the first
     * start, so at launch the labels are built twice and the second build replaces the first.
     */
    @Override
    public void onResume(){
        super.onResume();
        System.out.println("here: speciality "+App.getInstance().getProfile().getSpeciality());
        System.out.println("here: rma "+App.getInstance().getProfile().getRmauser());
        // Clearing first is required: without it, every resume would append another 7 to 9 labels
        // to the list the click handler reads.
        list.clear();
        list.add("JOURNALS");
        list.add("EBOOKS");
        list.add("CMEs");
        list.add("NEWS");
        list.add("EVENT CALENDAR");
        list.add("CLINICAL GUIDELINES");
        list.add("PRESENTATIONS");
        if(App.getInstance().getProfile().getRmauser()) {
            list.add("RMAs");
        }

        if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")){

            list.add("DENTOPEDIA");
        }

        if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")){
            list.add("ODC ACADEMY");
        }

        // A new adapter over the same list object makes the grid redraw with the rebuilt labels,
        // which keeps positions in line with what the click handler looks up.
        gridView.setAdapter(new PopupGridAdapter(Dashboard.this,
                list));
        // Resets the home icon to the variant that centerbt sets when it closes the popup.
        homeicon.setBackgroundResource(R.drawable.ic_home_filledn);
                 }

    /**
     * Returns the type string of the current spinner choice, or "" if nothing has been selected
     * yet.
     */
    public String getMyData() {
        return selectedpos;
    }

    /**
     * Builds a new adapter holding three new fragments each time it is called, and the fragments
     * are added in tab order. It must run before tabLayout.setupWithViewPager, which reads the
     * titles from the adapter that is attached at that moment.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragment(), "Trending");
        adapter.addFragment(new TwoFragment(), "Your Feed");
        adapter.addFragment(new ThreeFragment(), "My Bookmarks");
        viewPager.setAdapter(adapter);
    }

    /**
     * Shows a dialog that cannot be cancelled and has a single "Ok" button that dismisses it.
     * Because setCancelable(false) is set, the back button and taps outside the dialog leave it
     * open.
     */
    private void showAlert(String msg){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage(msg);
        builder.setCancelable(false)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                               dialog.dismiss();
                            }
                        });


        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }





    /**
     * Holds fragments and their tab titles in two parallel lists. addFragment appends to both, so
     * getPageTitle(i) always names getItem(i).
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        /**
         * POSITION_NONE tells ViewPager that every existing page has changed whenever the adapter
         * is notified, so pages are destroyed and recreated rather than reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * setupViewPager adds all three fragments before calling setAdapter, so the count that
         * ViewPager reads on attach already includes them.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }






    /**
     * Fills ebookfeedlay with one inflated ebookfeedrow per entry in ebooksfeed, clearing the old
     * rows first so that repeated calls do not stack duplicates. Each row is tagged with its
     * EBookFeed. Any exception, including a null ebooksfeed, is caught and printed and leaves the
     * layout as it was.
     */
    private void addEbookfeed(){
        try{
            int length = ebooksfeed.size();
            if (ebookfeedlay != null) {
                ebookfeedlay.removeAllViews();
            }
            LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);

            for (int indx = 0;indx<length;indx++){
                View view =inflater.inflate(R.layout.ebookfeedrow, null);

                TextView title = (TextView) view.findViewById(R.id.title);
                title.setText(ebooksfeed.get(indx).getTitle());

                TextView view1 = (TextView) view.findViewById(R.id.link);


                ImageView pdfimg = (ImageView) findViewById(R.id.fd_posted_image);
                ImageLoader.getInstance().displayImage(ebooksfeed.get(indx).getImagePath(), pdfimg);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins are in pixels: 20 on the left, top and bottom, and none on the
                // right.
                layoutParams.setMargins(20, 20, 0, 20);
                view.setTag(ebooksfeed.get(indx));

                ebookfeedlay.addView(view,layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pages are ebook cards built on demand. This adapter adds each page to EbookPager itself;
     * when the adapter is attached to EbookPager, that pager is the container passed in, so the
     * effect is the same.
     */
    private class EbooksFeedAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // ebooksfeed is read on every call, so it must stay non-null while this adapter is
            // attached. EbooksTask attaches the adapter only after the list has been loaded.
            return ebooksfeed.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page is identified by its view object, because instantiateItem returns the view it
            // added.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View mView = getLayoutInflater().inflate(R.layout.ebookfeedrow, null);
            // position is captured per page, so each card opens its own entry. The link travels to
            // WebViewActivity under the extra key "keyname", which the other card adapters and the
            // grid's web views also use.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("hello: "+ebooksfeed.get(position).getLink());
                    Intent intent = new Intent(Dashboard.this,WebViewActivity.class);
                    intent.putExtra("keyname",ebooksfeed.get(position).getLink());
                    startActivity(intent);
                }
            });
            EBookFeed mNewsFeed = ebooksfeed.get(position);


            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(mNewsFeed.getTitle());
            title.setTypeface(faceM);

            TextView view = (TextView) mView.findViewById(R.id.link);


            SmartImageView pdfimg = (SmartImageView) mView.findViewById(R.id.fd_posted_image);
               pdfimg.setImageUrl(mNewsFeed.getImagePath());

            EbookPager.addView(mView);
            return mView;
        }

        /**
         * Halves the default full width of 1.0 to 0.5, so two ebook cards sit side by side in the
         * pager.
         */
        @Override
        public float getPageWidth(int position) {
            return (super.getPageWidth(position)/2) ;
        }
        /**
         * Returning null means the pager keeps no saved state for this adapter; after a restore,
         * pages are rebuilt from ebooksfeed.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Pairs with the addView in instantiateItem: the pager calls this for pages it has
         * dropped, and the card view is removed from EbookPager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
           EbookPager.removeView((View) object);
        }
    }

    /**
     * Same pattern as the ebook adapter, but with full-width pages, since getPageWidth is not
     * overridden. A card shows the title, the CME status in the label and the description in the
     * link text.
     */
    private class CMEFeedAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return cmefeed.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View mView = getLayoutInflater().inflate(R.layout.cmefeedrow, null);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("hello: "+cmefeed.get(position).getLink());
                    Intent intent = new Intent(Dashboard.this,WebViewActivity.class);
                    intent.putExtra("keyname",cmefeed.get(position).getLink());
                    startActivity(intent);
                }
            });
            CMEFeed mNewsFeed = cmefeed.get(position);


            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(mNewsFeed.getTitle());
            title.setTypeface(faceM);

            TextView link = (TextView) mView.findViewById(R.id.link);
            TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setText(mNewsFeed.getStatus());
            lable.setTypeface(faceC);
            link.setText(mNewsFeed.getDescription());
            link.setTypeface(faceC);


            CMEPager.addView(mView);
            return mView;
        }
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            CMEPager.removeView((View) object);
        }
    }

    /**
     * Article cards: the title goes in the main title and the article title in the link text. The
     * label gets only its font.
     */
    private class ArticleFeedAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return articlefeed.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View mView = getLayoutInflater().inflate(R.layout.articlefeedrow, null);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("hello: "+articlefeed.get(position).getLink());
                    Intent intent = new Intent(Dashboard.this,WebViewActivity.class);
                    intent.putExtra("keyname",articlefeed.get(position).getLink());
                    startActivity(intent);
                }
            });
            ArticleFeed mNewsFeed = articlefeed.get(position);


            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(mNewsFeed.getTitle());
            title.setTypeface(faceM);
            TextView link = (TextView) mView.findViewById(R.id.link);
            link.setText(mNewsFeed.getArticleTitle());
            link.setTypeface(faceC);
            TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setTypeface(faceC);

            ArticlePager.addView(mView);
            return mView;
        }
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ArticlePager.removeView((View) object);
        }
    }

    /**
     * Journal cards set only the title text; the link and label views are given fonts but no text.
     */
    private class JournalFeedAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return journalFeed.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View mView = getLayoutInflater().inflate(R.layout.journalfeedrow, null);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    System.out.println("hello: "+journalFeed.get(position).getLink());
                    Intent intent = new Intent(Dashboard.this,WebViewActivity.class);
                    intent.putExtra("keyname",journalFeed.get(position).getLink());
                    startActivity(intent);
                }
            });
            JournalFeed mNewsFeed = journalFeed.get(position);


            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(mNewsFeed.getTitle());
            title.setTypeface(faceM);
            TextView link = (TextView) mView.findViewById(R.id.link);
            link.setTypeface(faceC);
            TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setTypeface(faceC);

            JournalPager.addView(mView);
            return mView;
        }
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            JournalPager.removeView((View) object);
        }
    }


    /**
     * Fetches CME items off the main thread, and onPostExecute attaches the adapter on the main
     * thread after doInBackground has finished, so the list is complete by then. "ok" marks
     * success. A caught exception leaves data null, so no adapter is attached and CMEPager keeps
     * whatever it showed before.
     */
    public class CmeTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                cmefeed = mRestClient.getCmeData("cme", getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {

                    try{

                        System.out.println("cme: "+cmefeed.size());
                        CMEPager.setAdapter(new CMEFeedAdapter());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
            }


        }


    }

    public class EbooksTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                // The list is assigned straight to the activity field, and EbooksFeedAdapter reads
                // it from there once it is attached.
                ebooksfeed = mRestClient.getEbooksData("ebooks", getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                try {
                    EbookPager.setAdapter(new EbooksFeedAdapter());
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }


        }

    }

    public class ArticleTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                articlefeed = mRestClient.getArticledata("articles", getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {

                // Any exception while attaching the article adapter is swallowed without being
                // logged.
                try{
                    System.out.println("here:");
                    ArticlePager.setAdapter(new ArticleFeedAdapter());
                }
                catch (Exception e){}
            }


        }


    }


    public class JournalTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                journalFeed = mRestClient.getJournalData("journals", getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {

                try{

                    // The log line reads element 0 before the adapter is attached, so the journal
                    // list must hold at least one entry; with an empty list the exception is
                    // swallowed and JournalPager keeps its previous adapter.
                    System.out.println("journal: "+journalFeed.get(0).getLink());
                    JournalPager.setAdapter(new JournalFeedAdapter());
                }
                catch (Exception e){}
            }


        }


    }

    /**
     * Builds a fresh row for every call instead of reusing convertView, choosing a layout from the
     * item's type string. Comparisons use case-sensitive equals, so the type must match exactly,
     * for example "journal" and not "Journal".
     */
    private class iViewFeedAdapter extends ArrayAdapter<IViewFeed> {

        public iViewFeedAdapter(Context context, int resource,
                              List<IViewFeed> objects) {
            super(context, resource, objects);

        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Rows come from the iviewfeed field rather than from getItem, which is why that field
            // and the adapter's contents must match in length.
            IViewFeed mNewsFeed = iviewfeed.get(position);
            System.out.println("type: "+mNewsFeed.getType());
            View mView = null;
            // getType must be non-null, because equals is called on it, and that exception is not
            // caught in this method. The six lowercase type strings handled below are the same
            // values iViewListTask puts into listDataid.
            if(mNewsFeed.getType().equals("Poll")) {


                try {
                    System.out.println("poolfeed: " + mNewsFeed.getpollResultFlag());

                    // Polls that already have results show percentages and bars; otherwise they
                    // show four selectable options and a Submit button.
                    if (mNewsFeed.getpollResultFlag()) {
                        // mView is inflated before any JSON is read. If parsing fails, the catch
                        // at the end prints the error and the partly filled row is still returned.
                        mView = getLayoutInflater().inflate(R.layout.pollfeedresult, null);

                        TextView title = (TextView) mView.findViewById(R.id.title);
                        title.setTypeface(faceM);


                        TextView titleq = (TextView) mView.findViewById(R.id.titleq);
                        titleq.setText(mNewsFeed.getquestion());
                        titleq.setTypeface(faceC);


                        TextView ans = (TextView) mView.findViewById(R.id.option0);
                        ans.setTypeface(faceCL);
                        TextView votes = (TextView) mView.findViewById(R.id.option10);
                        votes.setTypeface(faceCL);

                        // The results JSON must hold at least four objects, each with "pollOption"
                        // and "percentage". Objects 0 to 3 fill the rows in order; anything past
                        // index 3 is not shown, and fewer than four throws JSONException.
                        JSONArray jobj = new JSONArray(mNewsFeed.getpollResult());
                        System.out.println("json: " + jobj);
                        TextView option1 = (TextView) mView.findViewById(R.id.option1);

                        option1.setText(jobj.getJSONObject(0).getString("pollOption"));
                        option1.setTypeface(faceM);
                        TextView option2 = (TextView) mView.findViewById(R.id.option2);
                        option2.setText(jobj.getJSONObject(1).getString("pollOption"));
                        option2.setTypeface(faceM);
                        TextView option3 = (TextView) mView.findViewById(R.id.option3);
                        option3.setText(jobj.getJSONObject(2).getString("pollOption"));
                        option3.setTypeface(faceM);
                        TextView option4 = (TextView) mView.findViewById(R.id.option4);
                        option4.setText(jobj.getJSONObject(3).getString("pollOption"));
                        option4.setTypeface(faceM);


                        TextView option11 = (TextView) mView.findViewById(R.id.option11);
                        option11.setText(jobj.getJSONObject(0).getString("percentage")+"%");
                        option11.setTypeface(faceC);
                        TextView option22 = (TextView) mView.findViewById(R.id.option22);
                        option22.setText(jobj.getJSONObject(1).getString("percentage")+"%");
                        option22.setTypeface(faceC);
                        TextView option33 = (TextView) mView.findViewById(R.id.option33);
                        option33.setText(jobj.getJSONObject(2).getString("percentage")+"%");
                        option33.setTypeface(faceC);
                        TextView option44 = (TextView) mView.findViewById(R.id.option44);
                        option44.setText(jobj.getJSONObject(3).getString("percentage")+"%");
                        option44.setTypeface(faceC);


                        // Each percentage, rounded to a whole number, is used as bar progress, so
                        // "45" fills 45 of the bar's maximum and "33.3" fills 33.
                        int p1 = Math.round(Float.parseFloat(jobj.getJSONObject(0).getString("percentage")));
                        // Each percentage must parse as a float: a NumberFormatException is not a
                        // JSONException and is not caught here. Math.round rounds halves up, so
                        // "12.5" becomes 13.
                        int p2 = Math.round(Float.parseFloat(jobj.getJSONObject(1).getString("percentage")));
                        int p3 = Math.round(Float.parseFloat(jobj.getJSONObject(2).getString("percentage")));
                        int p4 = Math.round(Float.parseFloat(jobj.getJSONObject(3).getString("percentage")));
                        System.out.println("p1: "+p1);
                        // ProgressBar keeps progress within its range, so a value above the bar's
                        // maximum shows as a full bar.
                        ProgressBar pbr1 = (ProgressBar)mView.findViewById(R.id.pbr1);
                        pbr1.setProgress(p1);
                        ProgressBar pbr2 = (ProgressBar)mView.findViewById(R.id.pbr2);
                        pbr2.setProgress(p2);
                        ProgressBar pbr3 = (ProgressBar)mView.findViewById(R.id.pbr3);
                        pbr3.setProgress(p3);
                        ProgressBar pbr4 = (ProgressBar)mView.findViewById(R.id.pbr4);
                        pbr4.setProgress(p4);
                    } else {
                        // Voting layout: four option rows, each with a radio image, and a Submit
                        // button. A newly built row starts with no choice, because submit has no
                        // tag until an option is tapped.
                        mView = getLayoutInflater().inflate(R.layout.pollfeedrow, null);

                        TextView title = (TextView) mView.findViewById(R.id.title);
                        title.setText(mNewsFeed.getquestion());
                        title.setTypeface(faceM);
                        LinearLayout opt1 = (LinearLayout) mView.findViewById(R.id.optionlay);
                        LinearLayout opt2 = (LinearLayout) mView.findViewById(R.id.optionlay1);
                        LinearLayout opt3 = (LinearLayout) mView.findViewById(R.id.optionlay2);
                        LinearLayout opt4 = (LinearLayout) mView.findViewById(R.id.optionlay3);

                        ImageView optimg1 = (ImageView) mView.findViewById(R.id.radio_bt1);
                        ImageView optimg2 = (ImageView) mView.findViewById(R.id.radio_bt2);
                        ImageView optimg3 = (ImageView) mView.findViewById(R.id.radio_bt3);
                        ImageView optimg4 = (ImageView) mView.findViewById(R.id.radio_bt4);


                        // The options JSON is read from objects 0 to 3 under the key "option";
                        // fewer than four objects throws JSONException into the catch below.
                        JSONArray jobj = new JSONArray(mNewsFeed.getpolloption());
                        TextView option1 = (TextView) mView.findViewById(R.id.option1);

                        option1.setText(jobj.getJSONObject(0).getString("option"));
                        option1.setTypeface(faceC);
                        TextView option2 = (TextView) mView.findViewById(R.id.option2);
                        option2.setText(jobj.getJSONObject(1).getString("option"));
                        option2.setTypeface(faceC);
                        TextView option3 = (TextView) mView.findViewById(R.id.option3);
                        option3.setText(jobj.getJSONObject(2).getString("option"));
                        option3.setTypeface(faceC);
                        TextView option4 = (TextView) mView.findViewById(R.id.option4);
                        option4.setText(jobj.getJSONObject(3).getString("option"));
                        option4.setTypeface(faceC);

                        TextView submit = (TextView) mView.findViewById(R.id.submit);
                        submit.setTypeface(faceM);

                        // Each option handler sets its own radio image to shape_high and the other
                        // three to shape_low, so exactly one option looks selected after any tap.
                        // The tags "1" to "4" are the option's 1-based place in the options array.
                        opt1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optimg1.setImageResource(R.drawable.shape_high);
                                optimg2.setImageResource(R.drawable.shape_low);
                                optimg3.setImageResource(R.drawable.shape_low);
                                optimg4.setImageResource(R.drawable.shape_low);
                                // The choice is kept on this row's Submit, so each poll sends its
                                // own, and nothing is sent until an option is tapped.
                                submit.setTag("1");
                            }
                        });
                        opt2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optimg1.setImageResource(R.drawable.shape_low);
                                optimg2.setImageResource(R.drawable.shape_high);
                                optimg3.setImageResource(R.drawable.shape_low);
                                optimg4.setImageResource(R.drawable.shape_low);
                                submit.setTag("2");
                            }
                        });
                        opt3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optimg1.setImageResource(R.drawable.shape_low);
                                optimg2.setImageResource(R.drawable.shape_low);
                                optimg3.setImageResource(R.drawable.shape_high);
                                optimg4.setImageResource(R.drawable.shape_low);
                                submit.setTag("3");
                            }
                        });
                        opt4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optimg1.setImageResource(R.drawable.shape_low);
                                optimg2.setImageResource(R.drawable.shape_low);
                                optimg3.setImageResource(R.drawable.shape_low);
                                optimg4.setImageResource(R.drawable.shape_high);
                                submit.setTag("4");
                            }
                        });

                        // Sends the poll id together with the chosen option number. Once the vote
                        // succeeds, iViewPollResult reloads the feed, and the rebuilt poll row
                        // takes whichever layout its fresh result flag selects.
                        submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() != null) {
                                    new iViewPollResult().execute(mNewsFeed.getpollid(), (String) v.getTag());
                                }
                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }else if(mNewsFeed.getType().equals("DASHBOARD_ARTICLE")){
                // Article row: the section goes in the link view, and the label shows the view
                // count followed by " views", so 12 becomes "12 views".
                mView = getLayoutInflater().inflate(R.layout.articlefeedrow, null);
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "MMM dd");

                TextView title = (TextView) mView.findViewById(R.id.title);
                title.setText(mNewsFeed.getTitle());
                title.setTypeface(faceM);
                TextView link = (TextView) mView.findViewById(R.id.link);
                link.setText(mNewsFeed.getArticleSection());
                link.setTypeface(faceC);
                TextView lable = (TextView) mView.findViewById(R.id.lable);
                lable.setTypeface(faceC);
                lable.setText(mNewsFeed.getViewedCount() + " views");

                final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // The like and bookmark icons reflect the item's flags at the moment the row is
                // built, and they are recomputed on every getView call.
                if(mNewsFeed.getLike()){
                    like.setImageResource(R.drawable.ic_like_filled);
                }else {
                    like.setImageResource(R.drawable.ic_like_outline);
                }

                if(mNewsFeed.getFavourite()){

                    bookmark.setImageResource(R.drawable.ic_label_filled);
                }else {

                    bookmark.setImageResource(R.drawable.ic_label_outline);
                }
            }else if(mNewsFeed.getType().equals("BANNER")){
                // A banner row holds only an image, which SmartImageView loads from the item's
                // image path.
                mView = getLayoutInflater().inflate(R.layout.bannerrow, null);
                SmartImageView pdfimg = (SmartImageView) mView.findViewById(R.id.fd_posted_image);
                pdfimg.setImageUrl(mNewsFeed.getImagePath());
            }else if(mNewsFeed.getType().equals("journal_article")){
                // Journal-article row: the description, author, section and article title are
                // filled in; tname and link get fonts but no text.
                mView = getLayoutInflater().inflate(R.layout.narticlefeedrow, null);

                TextView title = (TextView) mView.findViewById(R.id.title);
                title.setText(mNewsFeed.getTitle());
                title.setTypeface(faceM);

                TextView tname = (TextView) mView.findViewById(R.id.tname);
                tname.setTypeface(faceM);

                TextView link = (TextView) mView.findViewById(R.id.link);

                link.setTypeface(faceC);
                TextView desc = (TextView) mView.findViewById(R.id.desc);
                desc.setTypeface(faceC);
                desc.setText(mNewsFeed.getDescription());
                TextView auth = (TextView) mView.findViewById(R.id.auther);
                auth.setTypeface(faceC);
                auth.setText(mNewsFeed.getAuthor());
                TextView vol = (TextView) mView.findViewById(R.id.volum);
                vol.setTypeface(faceC);
                vol.setText(mNewsFeed.getArticleSection());
                TextView arttitle = (TextView) mView.findViewById(R.id.arttitle);
                arttitle.setTypeface(faceC);
                arttitle.setText(mNewsFeed.getArticleTitle());
                TextView lable = (TextView) mView.findViewById(R.id.lable);
                lable.setTypeface(faceC);
                lable.setText(mNewsFeed.getViewedCount() + " views");

                final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                if(mNewsFeed.getLike()){
                    like.setImageResource(R.drawable.ic_like_filled);
                }else {
                    like.setImageResource(R.drawable.ic_like_outline);
                }

                if(mNewsFeed.getFavourite()){

                    bookmark.setImageResource(R.drawable.ic_label_filled);
                }else {

                    bookmark.setImageResource(R.drawable.ic_label_outline);
                }
            }else if(mNewsFeed.getType().equals("journal")){
                // The ISSN is shown with an "ISSN: " prefix. Like and bookmark are set to GONE, so
                // they take up no space in journal rows.
                mView = getLayoutInflater().inflate(R.layout.nnewssfeedrow, null);

                TextView title = (TextView) mView.findViewById(R.id.title);
                title.setText(mNewsFeed.getTitle());
                title.setTypeface(faceM);

                TextView lable = (TextView) mView.findViewById(R.id.lable);
                lable.setTypeface(faceC);
                TextView issn = (TextView) mView.findViewById(R.id.issn);
                issn.setText("ISSN: " + mNewsFeed.getIssn());
                issn.setTypeface(faceC);


                final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
                final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
                like.setVisibility(View.GONE);
                bookmark.setVisibility(View.GONE);

            }else if(mNewsFeed.getType().equals("ebooks")){
                // Ebook row: the cover image is loaded by URL, and the author, place of
                // publication and description are set from the item.
                mView = getLayoutInflater().inflate(R.layout.nebookfeedrow, null);

                TextView title = (TextView) mView.findViewById(R.id.title);
                title.setText(mNewsFeed.getTitle());
                title.setTypeface(faceM);


                TextView view = (TextView) mView.findViewById(R.id.link);


                SmartImageView pdfimg = (SmartImageView) mView.findViewById(R.id.fd_posted_image);
                pdfimg.setImageUrl(mNewsFeed.getImagePath());


                TextView lable = (TextView) mView.findViewById(R.id.lable);
                lable.setTypeface(faceC);

                TextView auth = (TextView) mView.findViewById(R.id.auther);
                auth.setText(mNewsFeed.getAuthor());
                auth.setTypeface(faceC);
                TextView pub = (TextView) mView.findViewById(R.id.publication);
                pub.setText(mNewsFeed.getLocpublish());
                pub.setTypeface(faceC);

                TextView desc = (TextView) mView.findViewById(R.id.desc);
                desc.setText(mNewsFeed.getDescription());
                desc.setTypeface(faceC);

                final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else if(mNewsFeed.getType().equals("event_calendar")){
                // Event row: the status goes in the label, and the date and location get "Date: "
                // and "Location: " prefixes.
                mView = getLayoutInflater().inflate(R.layout.neventsfeedrow, null);

                TextView title = (TextView) mView.findViewById(R.id.title);
                title.setText(mNewsFeed.getTitle());
                title.setTypeface(faceM);
                TextView link = (TextView) mView.findViewById(R.id.link);
                TextView lable = (TextView) mView.findViewById(R.id.lable);
                lable.setText(mNewsFeed.getStatus());
                lable.setTypeface(faceC);
                link.setTypeface(faceC);
                TextView desc = (TextView) mView.findViewById(R.id.desc);
                desc.setText(mNewsFeed.getDescription());
                desc.setTypeface(faceC);

                TextView date = (TextView) mView.findViewById(R.id.dates);
                date.setText("Date: "+mNewsFeed.getDate());
                date.setTypeface(faceC);

                TextView loc = (TextView) mView.findViewById(R.id.locate);
                loc.setText("Location: "+mNewsFeed.getLocation());
                loc.setTypeface(faceC);

                final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }else if(mNewsFeed.getType().equals("clinical_guidelines_")){
                // Clinical guideline row: it shows a view count and description, and the bookmark
                // icon follows the favourite flag. The like icon is left as the layout defines it.
                mView = getLayoutInflater().inflate(R.layout.nclinicfeedrow, null);

                TextView title = (TextView) mView.findViewById(R.id.title);
                title.setText(mNewsFeed.getTitle());
                title.setTypeface(faceM);

                TextView desc = (TextView) mView.findViewById(R.id.descriptions);
                TextView lable = (TextView) mView.findViewById(R.id.lable);
                lable.setTypeface(faceC);
                lable.setText(mNewsFeed.getViewedCount() + " views");
                desc.setText(mNewsFeed.getDescription());
                desc.setTypeface(faceC);

                final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                if(mNewsFeed.getFavourite()){

                    bookmark.setImageResource(R.drawable.ic_label_filled);
                }else {

                    bookmark.setImageResource(R.drawable.ic_label_outline);
                }
            }else if(mNewsFeed.getType().equals("presentation_")){
                mView = getLayoutInflater().inflate(R.layout.npptfeedrow, null);
                TextView title = (TextView) mView.findViewById(R.id.title);
                title.setText(mNewsFeed.getTitle());
                title.setTypeface(faceM);
                TextView view = (TextView) mView.findViewById(R.id.descriptions);

                TextView lable = (TextView) mView.findViewById(R.id.lable);
                lable.setTypeface(faceC);
                // A presentation shows its view count and its speciality with a "Speciality: "
                // prefix.
                lable.setText(mNewsFeed.getViewedCount()+" views");
                TextView spec = (TextView) mView.findViewById(R.id.speciality);
                spec.setTypeface(faceC);
                spec.setText("Speciality: "+mNewsFeed.getSpecial());
                final ImageView download = (ImageView) mView.findViewById(R.id.fd_ppt);
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
                like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Bookmark toggle for presentations. The icon changes straight away, and the add
                // or remove call is then made with type "PPT" and the item id, with its boolean
                // result only printed. The item's favourite flag is updated as well, so the row
                // keeps the new icon when getView rebuilds it, even if the call reported failure.
                final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
                bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mNewsFeed.getFavourite()){

                            bookmark.setImageResource(R.drawable.ic_label_outline);
                            boolean isunlike = mRestClient.isunadded(mNewsFeed.getId(),"PPT",getApplicationContext());
                            System.out.println("unlike res: "+isunlike);
                            mNewsFeed.setFavourite(false);

                        }else {

                            bookmark.setImageResource(R.drawable.ic_label_filled);
                            boolean islike = mRestClient.isadded(mNewsFeed.getId(),"PPT",getApplicationContext());
                            System.out.println("like res: "+islike);
                            mNewsFeed.setFavourite(true);
                        }
                    }
                });

                // Sets the starting bookmark icon from the favourite flag whenever the row is
                // built; the click handler above changes it afterwards.
                if(mNewsFeed.getFavourite()){

                    bookmark.setImageResource(R.drawable.ic_label_filled);
                }else {

                    bookmark.setImageResource(R.drawable.ic_label_outline);
                }
            }else {
                // A type with no row layout of its own shows as an empty row.
                mView = new View(getContext());
            }
            return mView;
        }
    }


    /**
     * Loads one page of the feed and then replaces the whole list with it, showing a progress HUD
     * while it runs. The fetched page stays in the task-local field until onPostExecute, so the
     * list the adapter reads never changes in the middle of a fetch.
     */
    public class iViewFeedTask extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;
        private List<IViewFeed> loaded = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // If show throws, mProgressHUD stays null. onPostExecute dismisses the HUD before
                // it touches the list, so the list is replaced only when the HUD was created.
                mProgressHUD = ProgressHUD.show(Dashboard.this, "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }



        @Override
        protected String doInBackground(String... feeds) {


            String data = null;

            try {

                // feeds[0] is passed to getiViewdata as its first argument. The result is kept in
                // the task; onPostExecute puts it in iviewfeed, which getView reads, with the new
                // adapter.
                loaded = mRestClient.getiViewdata(feeds[0],"",getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Stopping the refresh spinner comes before the result check, so it stops on
                // failure too.
                swipeContainer.setRefreshing(false);
                mProgressHUD.dismiss();

                if (result != null) {

                    System.out.println("here:");
                    // iviewfeed must point at the new page before the new adapter is attached,
                    // because getView reads rows from that field.
                    iviewfeed = loaded;
                    iviewfeedadapter = new iViewFeedAdapter(
                            Dashboard.this, R.layout.cmefeedrowdetail,iviewfeed);
                    mListView.setAdapter(iviewfeedadapter);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches the next page and appends it to the existing adapter without showing a progress HUD.
     * The scroll listener starts it with the page number it has just raised.
     */
    public class iViewFeedTaskNew extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;
        private List<IViewFeed> iviewfeednew = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }



        @Override
        protected String doInBackground(String... feeds) {


            String data = null;

            try {

                iviewfeednew = mRestClient.getiViewdata(feeds[0],"",getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                swipeContainer.setRefreshing(false);


                if (result != null) {
                    // Every fetched item is added to the end in the order received. For example, a
                    // 10-item page 2 grows the list from 10 to 20 rows, and the scroll listener
                    // then sees 20 > 10 and allows the next request. An empty page adds nothing
                    // and leaves further requests blocked.
                    int length =iviewfeednew.size();
                    for (int indx =0;indx<length;indx++){
                        iviewfeedadapter.add(iviewfeednew.get(indx));
                    }
                    iviewfeedadapter.notifyDataSetChanged();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * doInBackground only sets "ok" and cannot fail, so onPostExecute always runs its body. That
     * body builds the spinner's categories on the main thread.
     */
    public class iViewListTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {


                    try{
                        listDataHeader = new ArrayList<String>();
                        listDataid = new ArrayList<String>();
                        // "Assets" maps to a comma-joined list of the six single-type ids that
                        // follow it, and each of the other six headers maps to one id. That gives
                        // seven header/id pairs in matching order.
                        listDataHeader.add("Assets");
                        listDataid.add("journal_article,clinical_guidelines_,event_calendar,journal,presentation_,ebooks");
                        listDataHeader.add("Articles");
                        listDataid.add("journal_article");
                        listDataHeader.add("Clinical Guidelines");
                        listDataid.add("clinical_guidelines_");
                        listDataHeader.add("Events Calendar");
                        listDataid.add("event_calendar");
                        listDataHeader.add("Journals");
                        listDataid.add("journal");

                        listDataHeader.add("Presentations");
                        listDataid.add("presentation_");

                        listDataHeader.add("Ebooks");
                        listDataid.add("ebooks");

                        // Once the spinner has an adapter it selects position 0, and its listener
                        // then runs for "Assets", which stores the combined type string and builds
                        // the tabs. listDataid is fully filled before this line, so that lookup
                        // succeeds.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Dashboard.this, R.layout.spinner_item,listDataHeader);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        dropspinner.setAdapter(adapter);
                      // The badge update is chained after the spinner setup rather than started
                      // from onCreate, so it runs only once this task has finished.
                      new BatchUpdate().execute();

                    }

                    catch (Exception e){
                        e.printStackTrace();
                    }
            }


        }


    }



    /**
     * Fetches the notification count as text. "0", in any case, hides the badge; any other
     * non-null text, such as "5", is shown as it is. A null result, which also covers a caught
     * exception, hides the badge. "00" would be shown, because only the exact string "0" is
     * compared.
     */
    public class BatchUpdate extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... feeds) {
            String data = null;

            try {

                data = mRestClient.getBatch(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            try {



                if (result != null) {
                    if(result.equalsIgnoreCase("0")){

                        badge_notification_1.setVisibility(View.GONE);
                    }else {

                       badge_notification_1.setVisibility(View.VISIBLE);
                        badge_notification_1.setText(result);
                    }
                } else {
                    badge_notification_1.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a poll vote: feeds[0] is the poll id and feeds[1] is the chosen option, "1" to "4",
     * taken from the Submit button's tag. The call's return value is not used; completing without
     * an exception counts as success.
     */
    public class iViewPollResult extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... feeds) {
            String data = null;

            try {

                mRestClient.getPollResult(feeds[0],feeds[1],getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {


                try{


                    // After a vote succeeds, the poll data and the feed are fetched again by two
                    // separate tasks, and the feed reload replaces the whole list through
                    // iViewFeedTask.
                    new iViewPollTask().execute();


                    // Page 1 again, as the task's page argument, and the next scroll asks for page 2.
                    pgno = 1;
                    new iViewFeedTask().execute("1");
                }

                catch (Exception e){
                    e.printStackTrace();
                }
            }


        }


    }

    /**
     * Fetches the poll feed with the key "iview" and stores it in pollfeed. Nothing is updated on
     * screen when the task finishes.
     */
    public class iViewPollTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String data = null;

            try {

                pollfeed = mRestClient.getPollFeedDataNew("iview", getApplicationContext());
                data = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
        }

    }








}

/*
 * Runs the CME screen: a speciality spinner filled from a server list, a two-tab pager of
 * case-study and transcript fragments, a list of CME rows with like and bookmark toggles, and a
 * popup grid and bottom bar that open other screens. onCreate builds the grid labels from the
 * user's profile, binds the views and listeners, then starts CmeTask. CmeTask fills the spinner,
 * preselects the profile's speciality and then starts BatchUpdate to fill the notification badge.
 * Picking a spinner item stores its id in selectedpos, which getMyData returns, and rebuilds the
 * pager. CmeTaskFeed loads cmefeeddetail, the one list behind both CMEFeedAdapter and the list's
 * item clicks; each task writes activity fields in the background and reads them on the UI thread
 * in onPostExecute.
 */
package org.ixrerix.knowledgegenie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixrerix.knowledgegenie.fragments.OneFragmentCme;
import org.ixrerix.knowledgegenie.fragments.TwoFragmentTrans;
import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class CMEFeedActivity extends AppCompatActivity {
    /**
     * Speciality entries loaded by CmeTask; their titles and ids fill the spinner. It stays null
     * until that task has run.
     */
    private List<CMEFeed> cmefeed = null;
    /**
     * Rows loaded by CmeTaskFeed. The list adapter and the list's click handler both index into
     * this same list, so a tapped position maps to the row that was drawn there.
     */
    private List<CMEFeed> cmefeeddetail = null;
    private RestClient mRestClient = null;
    private ListView mListView = null;
    CMEFeedAdapter cmefeedadapter = null;
    /**
     * Holds an id taken from listDataid, not a position. It is "" until the spinner reports a
     * selection, and the prompt at index 0 also maps to "".
     */
    String selectedpos = "";
    private SwipeRefreshLayout swipeContainer;
    TextView title, news, ebooks, journal, clinical, presentation, cme, calendar, back, search, dentotxt, rmatxt, ocdtxt, webtxt;
    ImageView searchicon, kgbt;
    Typeface faceM, faceC, faceCB, faceCL, faceB;
    LinearLayout notilay, centerbt, homelay, liblay, morelay;
    RelativeLayout poplay, newslay, ebooklay, journallay, clinicallay, preslay, cmelay, calenderlay, dentolay, rmalay, ocdlay, weblay;
    Spinner dropspinner;
    /**
     * Spinner labels, with the "Select Speciality" prompt at index 0. listDataid is filled in step
     * with this list, so the same index gives a title and its id.
     */
    List<String> listDataHeader;
    String cat, link;
    List<String> listDataid;
    TextView badge_notification_1;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Popup grid labels in display order. The grid's click handler matches on this text rather
     * than on position, so a label added here needs a matching branch there.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Sets up every view and listener first and starts CmeTask near the end, so the views its
     * onPostExecute touches are already bound when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmefeed);
        // Fonts are loaded once here and shared: faceB for titles, faceC and faceCL for body text,
        // and faceM for row titles in CMEFeedAdapter.
        faceB = Typeface.createFromAsset(getAssets(),
                "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(),
                "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(),
                "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(),
                "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(),
                "fonts/MercuryTextG1Roman.otf");
        list.add("JOURNALS");
        list.add("EBOOKS");
        list.add("CMEs");
        list.add("NEWS");
        list.add("EVENT CALENDAR");
        list.add("CLINICAL GUIDELINES");
        list.add("PRESENTATIONS");
        // Optional tiles depend on the profile: RMAs for RMA users, DENTOPEDIA for a Dentistry
        // speciality and ODC ACADEMY for Psychiatry, compared case-insensitively. They come after
        // the seven fixed labels, so a Dentistry user who is not an RMA user gets eight tiles, the
        // last being DENTOPEDIA.
        if (App.getInstance().getProfile().getRmauser()){
            list.add("RMAs");
        }
        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")) {
            list.add("DENTOPEDIA");
        }
        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")) {
            list.add("ODC ACADEMY");
        }
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(new PopupGridAdapter(this, list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch sets the centre icon back to outline and hides the popup before
                // starting its screen. These branches do not call finish, so this activity stays
                // on the back stack.
                if (list.get(position).equalsIgnoreCase("JOURNALS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, JournalFeedActivityNew.class);
                    startActivity(intent);
                } else if (list.get(position).equalsIgnoreCase("EBOOKS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, EbookFeedActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equalsIgnoreCase("CMEs")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                } else if (list.get(position).equalsIgnoreCase("NEWS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, NewsActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, ClinicalFeedActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equalsIgnoreCase("EVENT CALENDAR")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, CalendarActivity.class);
                    startActivity(intent);
                } else if (list.get(position).equalsIgnoreCase("DENTOPEDIA")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, DentopediaMain.class);
                    startActivity(intent);
                } else if (list.get(position).equalsIgnoreCase("ODC ACADEMY")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, OCDAcademy.class);
                    startActivity(intent);
                } else if (list.get(position).equalsIgnoreCase("PRESENTATIONS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, PPTFeedActivity.class);
                    startActivity(intent);
                }  else if (list.get(position).equalsIgnoreCase("RMAs")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(CMEFeedActivity.this, MedicalAdviserActivity.class);
                    startActivity(intent);
                }
            }
        });
        mRestClient = new RestClient();
        mListView = (ListView) findViewById(R.id.mlistview);
        dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // setupViewPager adds only two pages, so a limit of 2 keeps both fragments alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        badge_notification_1 = (TextView) findViewById(R.id.badge_notification_1);
        back = (TextView) findViewById(R.id.back);
        centerbt = (LinearLayout) findViewById(R.id.centerbt);
        homelay = (LinearLayout) findViewById(R.id.homelay);

        poplay = (RelativeLayout) findViewById(R.id.poplay);
        // The empty listener makes the overlay clickable, so taps on it are consumed there instead
        // of reaching the views behind it.
        poplay.setOnClickListener(new View.OnClickListener() {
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
        // The RMA, Dentopedia and ODC tiles open the same screens as the matching grid entries and
        // also leave this activity running.
        rmalay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(CMEFeedActivity.this, MedicalAdviserActivity.class);
                startActivity(intent);
            }
        });
        dentolay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(CMEFeedActivity.this, DentopediaMain.class);
                startActivity(intent);
            }
        });
        ocdlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(CMEFeedActivity.this, OCDAcademy.class);
                startActivity(intent);
            }
        });
        search = (TextView) findViewById(R.id.searchedit);
        searchicon = (ImageView) findViewById(R.id.searchicon);
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(CMEFeedActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(CMEFeedActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        notilay = (LinearLayout) findViewById(R.id.notilay);
        // Opening notifications finishes this activity, so going back from there does not return
        // to this screen. Unlike most handlers that hide the popup, this one leaves the centre
        // icon unchanged.
        notilay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(CMEFeedActivity.this, NotificationActiviy.class);
                startActivity(intent);
                finish();
            }
        });

        // The position indexes cmefeeddetail directly. This lines up because the adapter in
        // mListView is built from that same list. The row's link goes to WebViewActivity under the
        // "keyname" extra.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(CMEFeedActivity.this, WebViewActivity.class);
                intent.putExtra("keyname",cmefeeddetail.get(position).getLink());
                startActivity(intent);
            }
        });
        // The calendar, journal, news, ebook, presentation and clinical tiles finish this activity
        // after starting their screen. The grid entries for the same screens do not.
        calenderlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(CMEFeedActivity.this, CalendarActivity.class);
                startActivity(intent);
                finish();
            }
        });
        journallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(CMEFeedActivity.this, JournalFeedActivityNew.class);
                startActivity(intent);
                finish();
            }
        });
        liblay = (LinearLayout) findViewById(R.id.liblay);
        liblay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMEFeedActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        });
        morelay = (LinearLayout) findViewById(R.id.morelay);
        morelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMEFeedActivity.this, InviteFriendsNew.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMEFeedActivity.this, Dashboard.class);
                startActivity(intent);
                finish();
            }
        });
        // Toggles the popup. kgbt shows the filled icon while the popup is open and the outline
        // icon when it is closed. Most handlers that hide the popup also reset the icon, which
        // keeps the two in step.
        centerbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poplay.getVisibility() == View.VISIBLE) {
                    poplay.setVisibility(View.GONE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                } else {
                    poplay.setVisibility(View.VISIBLE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
                }
            }
        });
        newslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMEFeedActivity.this, NewsActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The CME tile only closes the popup, like the grid's CMEs entry.
        cmelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
            }
        });
        ebooklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMEFeedActivity.this, EbookFeedActivity.class);
                startActivity(intent);
                finish();
            }
        });
        preslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMEFeedActivity.this, PPTFeedActivity.class);
                startActivity(intent);
                finish();
            }
        });
        clinicallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CMEFeedActivity.this, ClinicalFeedActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The task's onPostExecute runs on the UI thread only after onCreate returns. The spinner
        // listener set just below is therefore attached before the task selects a speciality.
        new CmeTask().execute();
        dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // pos indexes listDataid, which runs in step with the spinner labels, so pos 0
                // (the prompt) yields "". Each selection builds a new adapter with fresh
                // fragments, replacing the previous pages.
                selectedpos = listDataid.get(pos);
                getMyData();
                setupViewPager(viewPager);
                // Rebinding recreates the tabs from the new adapter's page titles, "Case Study"
                // then "Transcript".
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    // Id of the currently selected speciality
    public String getMyData() {
        return selectedpos;
    }
    /**
     * Creates new fragment instances on every call. The order of addFragment calls sets the tab
     * order. The adapter is fully filled before setAdapter, because getCount reads the list size.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragmentCme(), "Case Study");
        adapter.addFragment(new TwoFragmentTrans(), "Transcript");
        viewPager.setAdapter(adapter);
    }

    /**
     * Draws cmefeeddetail rows. list is the same object passed to the constructor, so like and
     * favourite flags changed here are seen by later getView calls and by the activity.
     */
    private class CMEFeedAdapter extends ArrayAdapter<CMEFeed> {

        List<CMEFeed> list;

        public CMEFeedAdapter(Context context, int resource,
                              List<CMEFeed> objects) {
            super(context, resource, objects);
           this.list=objects;
        }

        /**
         * Inflates a fresh row on each call. The listeners capture position, so a tap always acts
         * on list.get(position) for the row that was drawn.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View mView = getLayoutInflater().inflate(
                    R.layout.cmefeedrowdetail, null);
            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(list.get(position).getTitle());
            title.setTypeface(faceM);
            TextView desc = (TextView) mView.findViewById(R.id.descriptions);
            TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setText(list.get(position).getStatus());
            lable.setTypeface(faceC);
            desc.setText(list.get(position).getDescription());
            desc.setTypeface(faceC);
            final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like state is the string "true"; any other value counts as not liked. A tap
                    // flips the icon at once, calls RestClient on this thread for this item's id
                    // with type "CME", and prints the boolean. It then flips the model flag
                    // whatever the call returned. Example: with getLike "true", the icon becomes
                    // outline, isunlike is sent and the flag becomes "false".
                    if(list.get(position).getLike().equals("true")){
                        like.setImageResource(R.drawable.ic_like_outline);
                        boolean islike = mRestClient.isunlike(list.get(position).getId(),"CME",getApplicationContext());
                        System.out.println("unlike res: "+islike);
                        list.get(position).setLike("false");
                    } else {
                        like.setImageResource(R.drawable.ic_like_filled);
                        boolean islike = mRestClient.islike(list.get(position).getId(),"CME",getApplicationContext());
                        System.out.println("like res: "+islike);
                        list.get(position).setLike("true");
                    }
                }
            });
            final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle for bookmarks, using isunadded and isadded and the favourite
                    // flag in place of like.
                    if(list.get(position).getFavourite().equals("true")){
                        bookmark.setImageResource(R.drawable.ic_label_outline);
                        boolean islike = mRestClient.isunadded(list.get(position).getId(),"CME",getApplicationContext());
                        System.out.println("unlike res: "+islike);
                        list.get(position).setFavourite("false");
                    } else {
                        bookmark.setImageResource(R.drawable.ic_label_filled);
                        boolean islike = mRestClient.isadded(list.get(position).getId(),"CME",getApplicationContext());
                        System.out.println("like res: "+islike);
                        list.get(position).setFavourite("true");
                    }
                }
            });
            // Starting icons come from the model flags, so a row drawn again shows the state its
            // last tap set.
            if (list.get(position).getLike().equals("true")) {
                like.setImageResource(R.drawable.ic_like_filled);
            } else {
                like.setImageResource(R.drawable.ic_like_outline);
            }
            if (list.get(position).getFavourite().equals("true")) {
                bookmark.setImageResource(R.drawable.ic_label_filled);
            } else {
                bookmark.setImageResource(R.drawable.ic_label_outline);
            }
            mView.setTag(cmefeed);
            return mView;
        }
    }


    /**
     * Loads the detail rows for the id in params[0] and shows a progress HUD while it works. The
     * result is "ok" only when at least one row came back.
     */
    public class CmeTaskFeed extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mProgressHUD = ProgressHUD.show(CMEFeedActivity.this,
                        "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String responseCode = null;

            try {
                // Needs at least one argument. Without one, params[0] throws, the catch leaves the
                // result null and the list is hidden.
                cmefeeddetail = mRestClient.getCmeFeedDataDetail(params[0], getApplicationContext());
                // An empty list leaves responseCode null. onPostExecute then hides the list
                // instead of attaching an empty adapter.
                if (!cmefeeddetail.isEmpty()) {
                    responseCode = "ok";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Stops the swipe-refresh spinner as well as dismissing the HUD. This happens
                // before the result check, so it runs on both success and failure.
                swipeContainer.setRefreshing(false);
                mProgressHUD.dismiss();
                if (result != null) {
                    mListView.setVisibility(View.VISIBLE);
                    cmefeedadapter=new CMEFeedAdapter(CMEFeedActivity.this, R.layout.cmefeedrowdetail,cmefeeddetail);
                    mListView.setAdapter(cmefeedadapter);
                }else{
                    mListView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Fetches the speciality list with the "cme" key. On success it fills the spinner, selects the
     * profile's speciality and starts BatchUpdate.
     */
    public class CmeTask extends AsyncTask<Void, Void, String> {
        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mProgressHUD = ProgressHUD.show(CMEFeedActivity.this,
                        "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseCode = null;

            try {
                cmefeed = mRestClient.getCmeFeedData("cme",getApplicationContext());
                // "ok" only means the call returned without throwing. An empty list still counts
                // as "ok" and is handled in onPostExecute.
                responseCode = "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                mProgressHUD.dismiss();
                if (result != null) {
                    // With an empty list the spinner stays unfilled and BatchUpdate is not
                    // started.
                    if (cmefeed.isEmpty()) {
                        System.out.println("Cme feed null");
                    } else {
                        listDataHeader = new ArrayList<String>();
                        listDataid = new ArrayList<String>();
                        // The prompt label is paired with "" at index 0, so every later title and
                        // id share an index.
                        listDataHeader.add("Select Speciality");
                        listDataid.add("");
                        for (int i = 0; i < cmefeed.size(); i++) {
                            listDataHeader.add(cmefeed.get(i).getTitle());
                            System.out.println("link: "+cmefeed.get(i).getTitle());
                            listDataid.add(cmefeed.get(i).getId());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                CMEFeedActivity.this,R.layout.spinner_item,
                                listDataHeader);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        dropspinner.setAdapter(adapter);
                        // The loop has no break, so when several titles match the profile
                        // speciality the last one stays selected. With no match the prompt at 0
                        // remains. Example: labels ["Select Speciality","Cardiology","Dentistry"]
                        // with profile "dentistry" select index 2.
                        for (int i = 0; i < listDataHeader.size(); i++) {
                            if (listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())) {
                                System.out.println("user speciality title: "+listDataHeader.get(i)+" num: "+i);
                                dropspinner.setSelection(i);
                            }
                        }
                        // The badge count is fetched only after a non-empty speciality list has
                        // filled the spinner.
                        new BatchUpdate().execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Two lists run in step: index i holds a fragment and its tab title. Only addFragment appends
     * to them, and it adds to both, which keeps their lengths equal.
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

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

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
     * Fetches a count string with getBatch and shows it on the notification badge.
     */
    public class BatchUpdate extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String responseCode = null;

            try {
                responseCode = mRestClient.getBatch(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseCode;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {
                    // "0" hides the badge. Any other non-null string is shown as is, for example
                    // "5". A null result, including one left by an exception in doInBackground,
                    // also hides it.
                    if (result.equalsIgnoreCase("0")) {
                        badge_notification_1.setVisibility(View.GONE);
                    } else {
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
}

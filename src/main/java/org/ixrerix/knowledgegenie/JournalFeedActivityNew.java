/*
 * Shows the journals screen: a speciality spinner, a two-tab pager of journal fragments, a pop-up
 * grid menu and a bottom bar that opens other screens. onCreate wires the views and listeners,
 * then starts CmeTask. CmeTask loads the speciality list into the spinner and preselects the
 * user's own speciality, then chains BatchUpdate to refresh the notification badge. Each spinner
 * selection stores the chosen id in selectedpos and rebuilds the pager and tabs. CmeTaskFeed and
 * SearchFeed share the clinicalfeeddetail field with CMEFeedAdapter, which renders article rows
 * into the list view.
 */
package org.ixrerix.knowledgegenie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MotionEvent;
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

import org.ixrerix.knowledgegenie.fragments.TwoFragmentJournal;
import org.ixrerix.knowledgegenie.model.JournalFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class JournalFeedActivityNew extends AppCompatActivity
{

    /**
     * Speciality list fetched by CmeTask; its onPostExecute is the only place that reads it, to
     * build the spinner's parallel title and id lists.
     */
    private List<JournalFeed> clinicalfeed = null;
    /**
     * Shared by CmeTaskFeed, SearchFeed and CMEFeedAdapter: each successful fetch overwrites it,
     * and the adapter reads its rows straight from this field.
     */
    private List<JournalFeed> clinicalfeeddetail = null;
    private RestClient mRestClient = null;
    private ListView mListView = null;
    private SwipeRefreshLayout swipeContainer;

    CMEFeedAdapter cmefeedadapter = null;
    /**
     * Holds the id taken from listDataid at the spinner's selected index, not a position; it is
     * the empty string while the "Select Speciality" placeholder is selected.
     */
    String selectedpos = "";
    String pnumber = "1";

    RelativeLayout newslay, weblay, calenderlay, cmelay, ebooklay, journallay, preslay, clinicallay, dentolay, ocdlay, rmalay;
    LinearLayout homelay, centerbt, liblay, morelay, notilay;
    ImageView searchicon, kgbt;
    RelativeLayout poplay;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    Typeface faceB, faceC, faceM, faceCL, faceCB;
    TextView webtxt, dentotxt, rmatxt, ocdtxt;
    Spinner dropspinner;
    TextView news, ebooks, journal, clinical, presentation, cme, calendar, title, back, total, search, popupclick, complete, badge_notification_1;
    /**
     * Labels for the pop-up grid; the grid click handler matches them by text, so a new label only
     * does something once it has a matching branch there.
     */
    ArrayList<String> list = new ArrayList<String>();
    String cat, link;
    /**
     * Parallel lists: index i in listDataHeader and index i in listDataid describe the same
     * spinner entry, with the placeholder at index 0.
     */
    List<String> listDataHeader, listDataid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journalfeed);

        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");


        // The first seven entries are always added; RMAs is added only for RMA users, and one
        // extra entry is added when the profile speciality matches "Dentistry" or "Psychiatry",
        // ignoring case.
        list.add("JOURNALS");

        list.add("EBOOKS");

        list.add("CMEs");
        list.add("NEWS");
        list.add("EVENT CALENDAR");
        list.add("CLINICAL GUIDELINES");
        list.add("PRESENTATIONS");
        if (App.getInstance().getProfile().getRmauser())
        {
            list.add("RMAs");
        }

        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry"))
        {
            list.add("DENTOPEDIA");
        }
        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry"))
        {
            list.add("ODC ACADEMY");
        }

        GridView gridview = (GridView) findViewById(R.id.grid_view);
        gridview.setAdapter(new PopupGridAdapter(JournalFeedActivityNew.this, list));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Dispatches on the label text rather than the position, because the conditional
            // entries change positions from user to user. Each branch first hides the pop-up and
            // resets the centre icon to its outline. JOURNALS only closes the pop-up, since this
            // screen already shows journals. None of these branches calls finish, so this activity
            // stays on the back stack beneath the opened screen.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                if (list.get(position).equalsIgnoreCase("JOURNALS"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                }
                else if (list.get(position).equalsIgnoreCase("EBOOKS"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent i = new Intent(JournalFeedActivityNew.this,
                            EbookFeedActivity.class);
                    startActivity(i);

                }
                else if (list.get(position).equalsIgnoreCase("CMEs"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent i = new Intent(
                            JournalFeedActivityNew.this,
                            CMEFeedActivity.class);
                    startActivity(i);

                }
                else if (list.get(position).equalsIgnoreCase("NEWS"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent i = new Intent(JournalFeedActivityNew.this,
                            NewsActivity.class);
                    startActivity(i);

                }
                else if (list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent i = new Intent(JournalFeedActivityNew.this,
                            ClinicalFeedActivity.class);
                    startActivity(i);

                }
                else if (list.get(position).equalsIgnoreCase("EVENT CALENDAR"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent i = new Intent(JournalFeedActivityNew.this,
                            CalendarActivity.class);
                    startActivity(i);
                }
                else if (list.get(position).equalsIgnoreCase("DENTOPEDIA"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent i = new Intent(JournalFeedActivityNew.this,
                            DentopediaMain.class);
                    startActivity(i);
                }
                else if (list.get(position).equalsIgnoreCase("ODC ACADEMY"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent i = new Intent(JournalFeedActivityNew.this,
                            OCDAcademy.class);
                    startActivity(i);
                }
                else if (list.get(position).equalsIgnoreCase("PRESENTATIONS"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);

                    Intent i = new Intent(JournalFeedActivityNew.this,
                            PPTFeedActivity.class);
                    startActivity(i);

                }
                else if (list.get(position).equalsIgnoreCase("RMAs"))
                {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);

                    Intent i = new Intent(JournalFeedActivityNew.this,
                            MedicalAdviserActivity.class);
                    startActivity(i);

                }
            }

        });


        mRestClient = new RestClient();

        mListView = (ListView) findViewById(R.id.mlistview);
        dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // The pager holds two pages, so a limit of 2 keeps both fragments alive while switching
        // tabs.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Starts in the same state the tab listener sets for every tab other than index 1.
        viewPager.disableScroll(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                System.out.print("state pageseleced: " + position);


            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });

        // popupclick is looked up further down in onCreate; this listener reads it only when a tab
        // is selected, and tabs are only set up later from the spinner callback.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {

                System.out.print("state seleced: " + tab.getPosition());
                // Trending articles page: scroll enabled, speciality selection locked
                if (tab.getPosition() == 1)
                {
                    popupclick.setVisibility(View.GONE);
                    dropspinner.setEnabled(false);
                    viewPager.disableScroll(false);
                }
                else
                {
                    popupclick.setVisibility(View.VISIBLE);
                    dropspinner.setEnabled(true);
                    viewPager.disableScroll(true);
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                System.out.print("state reseleced: " + tab.getPosition());

            }
        });

        complete = (TextView) findViewById(R.id.complete);
        popupclick = (TextView) findViewById(R.id.popupclick);

        back = (TextView) findViewById(R.id.back);
        centerbt = (LinearLayout) findViewById(R.id.centerbt);
        homelay = (LinearLayout) findViewById(R.id.homelay);
        poplay = (RelativeLayout) findViewById(R.id.poplay);
        // An empty listener still makes the overlay clickable, so taps on its background are
        // consumed here instead of reaching the views underneath it.
        poplay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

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
        total = (TextView) findViewById(R.id.total);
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

        dentolay = (RelativeLayout) findViewById(R.id.dentolay);
        rmalay = (RelativeLayout) findViewById(R.id.rmalay);
        ocdlay = (RelativeLayout) findViewById(R.id.ocdlay);

        dentotxt = (TextView) findViewById(R.id.title10);

        rmatxt = (TextView) findViewById(R.id.title9);
        ocdtxt = (TextView) findViewById(R.id.title13);

        dentotxt.setTypeface(faceB);

        rmatxt.setTypeface(faceB);
        ocdtxt.setTypeface(faceB);


        popupclick.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showAlert("Click on a journal to access the trending articles section");
            }
        });

        if (App.getInstance().getProfile().getRmauser())
        {

        }


        // The RMA, Dentopedia and OCD tiles close the pop-up and open their screen without calling
        // finish, so back returns here.
        rmalay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent i = new Intent(JournalFeedActivityNew.this,
                        MedicalAdviserActivity.class);
                startActivity(i);
            }
        });

        dentolay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent i = new Intent(JournalFeedActivityNew.this,
                        DentopediaMain.class);
                startActivity(i);

            }
        });
        ocdlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent i = new Intent(JournalFeedActivityNew.this,
                        OCDAcademy.class);
                startActivity(i);

            }
        });

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {


            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
            {
            }

        });

        // finish() after starting the calendar removes this screen, so back from the calendar does
        // not return to it.
        calenderlay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent i = new Intent(JournalFeedActivityNew.this,
                        CalendarActivity.class);
                startActivity(i);
                finish();
            }
        });

        // The journal tile only closes the pop-up, because this activity is already the journals
        // screen.
        journallay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

            }
        });

        liblay = (LinearLayout) findViewById(R.id.liblay);
        // Profile and invite screens open on top of this one; this activity is not finished.
        liblay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(JournalFeedActivityNew.this,
                        ProfileActivity.class);
                startActivity(i);
            }
        });

        morelay = (LinearLayout) findViewById(R.id.morelay);
        morelay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(JournalFeedActivityNew.this,
                        InviteFriendsNew.class);
                startActivity(i);

            }
        });

        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        notilay = (LinearLayout) findViewById(R.id.notilay);

        // Closes the pop-up, opens notifications and finishes this screen.
        notilay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent i = new Intent(JournalFeedActivityNew.this,
                        NotificationActiviy.class);
                startActivity(i);
                finish();
            }
        });

        // Returns to the dashboard and finishes this activity.
        homelay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(JournalFeedActivityNew.this,
                        Dashboard.class);
                startActivity(i);
                finish();
            }
        });

        // Toggles the pop-up; the centre icon is filled exactly while the pop-up is visible, and
        // every handler that hides the pop-up resets it to the outline to keep that pairing.
        centerbt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (poplay.getVisibility() == View.VISIBLE)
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
        // The news, CME, ebook, presentation and clinical shortcuts below each start their screen
        // and then finish this one, leaving the pop-up state untouched.
        newslay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(JournalFeedActivityNew.this,
                        NewsActivity.class);
                startActivity(i);

                finish();
            }
        });

        cmelay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(JournalFeedActivityNew.this,
                        CMEFeedActivity.class);
                startActivity(i);

                finish();
            }
        });

        ebooklay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(JournalFeedActivityNew.this,
                        EbookFeedActivity.class);
                startActivity(i);

                finish();
            }
        });

        preslay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(JournalFeedActivityNew.this,
                        PPTFeedActivity.class);
                startActivity(i);

                finish();
            }
        });

        clinicallay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent i = new Intent(JournalFeedActivityNew.this,
                        ClinicalFeedActivity.class);
                startActivity(i);

                finish();
            }
        });


        // Started once per onCreate. Its onPostExecute runs on the main thread only after onCreate
        // returns, so the spinner listener set below is already in place when the spinner gets its
        // adapter and selection.
        CmeTask cmetask = new CmeTask();
        cmetask.execute();


        dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {

                // search is assigned further down in onCreate; this works because selection
                // callbacks arrive only after onCreate has finished.
                search.setText("");
                // Example: a feed of specialities A (id "7") and B (id "9") gives titles ["Select
                // Speciality","A","B"] and ids ["","7","9"]; picking position 2 stores "9", and
                // position 0 stores "".
                selectedpos = listDataid.get(pos);


                // The returned value is discarded; this call only reads selectedpos.
                getMyData();
                // A new adapter with fresh fragments is built on every selection, replacing the
                // pages made for the previous speciality.
                setupViewPager(viewPager);

                // This rebuilds the tabs from the adapter's page titles, so the touch blocker
                // below has to be attached again after every call.
                tabLayout.setupWithViewPager(viewPager);

                // Block direct taps on the second tab
                ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(1).setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        return true;
                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        search = (TextView) findViewById(R.id.searchedit);
        searchicon = (ImageView) findViewById(R.id.searchicon);
        searchicon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent i = new Intent(JournalFeedActivityNew.this,
                        SearchActivity.class);
                startActivity(i);

            }
        });
        search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent i = new Intent(JournalFeedActivityNew.this,
                        SearchActivity.class);
                startActivity(i);

            }
        });
        badge_notification_1 = (TextView) findViewById(R.id.badge_notification_1);


    }

    /**
     * Builds a non-cancelable dialog, so back presses and outside taps do not close it; only the
     * Ok button dismisses it. The text shown is the fixed string set on the builder.
     */
    private void showAlert(String msg)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                JournalFeedActivityNew.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        builder.setMessage("Click on a journal to access the trending articles section");
        builder.setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns the id of the current spinner selection; it is the empty string until a real
     * speciality has been selected.
     */
    public String getMyData()
    {

        return selectedpos;
    }

    /**
     * The order of addFragment fixes the tab indices: 0 is "Trending Journals" and 1 is "Trending
     * Articles". The tab listener and the touch blocker both rely on index 1 being the articles
     * page.
     */
    private void setupViewPager(ViewPager viewPager)
    {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new TwoFragmentJournal(), "Trending Journals");

        adapter.addFragment(new OnFragmentJournal(), "Trending Articles");


        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two lists indexed by page position; addFragment appends to both,
     * so they always have the same length and the same index names the same page.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter
    {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            return mFragmentList.get(position);
        }

        /**
         * Returning POSITION_NONE tells the pager that every current item is gone whenever the
         * data set changes, so all pages are destroyed and requested again through getItem.
         */
        @Override
        public int getItemPosition(Object object)
        {
            return POSITION_NONE;
        }

        @Override
        public int getCount()
        {


            // The page count comes from the fragment list; the title list matches it because both
            // are filled only through addFragment.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title)
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Renders one article row per position. Both shown callers build it from clinicalfeeddetail
     * itself, so the adapter's count and the rows read in getView come from the same list.
     */
    private class CMEFeedAdapter extends ArrayAdapter<JournalFeed>
    {

        public CMEFeedAdapter(Context context, int resource, List<JournalFeed> objects)
        {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reads the item from the shared field rather than through getItem; see the field note
            // for who replaces it.
            final JournalFeed cmefeed = clinicalfeeddetail.get(position);

            // A new row is inflated on each call with no parent.
            View mView = getLayoutInflater().inflate(
                    R.layout.narticlefeedrow, null);

            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(cmefeed.getTitle());
            title.setTypeface(faceM);
            TextView tname = (TextView) mView.findViewById(R.id.tname);
            tname.setTypeface(faceM);
            // The author name and the posted image are hidden for every row, whatever the item
            // holds.
            tname.setVisibility(View.GONE);

            ImageView fd_posted_image = (ImageView) mView.findViewById(R.id.fd_posted_image);
            fd_posted_image.setVisibility(View.GONE);

            TextView link = (TextView) mView.findViewById(R.id.link);
            link.setTypeface(faceC);

            TextView desc = (TextView) mView.findViewById(R.id.desc);
            desc.setTypeface(faceC);
            desc.setText(cmefeed.getDescription());

            TextView auth = (TextView) mView.findViewById(R.id.auther);
            auth.setTypeface(faceC);
            auth.setText(cmefeed.getAuthor());

            TextView vol = (TextView) mView.findViewById(R.id.volum);
            vol.setTypeface(faceC);
            vol.setText(cmefeed.getArticleSection());

            TextView arttitle = (TextView) mView.findViewById(R.id.arttitle);
            arttitle.setTypeface(faceC);

            arttitle.setText(cmefeed.getArticleTitle());

            TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setTypeface(faceC);
            // Appends a fixed suffix, so a view count of 12 shows as "12 views".
            lable.setText(cmefeed.getViewcount() + " views");

            final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
            like.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {



                }
            });

            final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
            bookmark.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {



                }
            });

            // The like and bookmark icons are chosen from the item's flags each time the row is
            // bound: filled when the flag is true, outline otherwise.
            if (cmefeed.getLike())
                like.setImageResource(R.drawable.ic_like_filled);
            else
                like.setImageResource(R.drawable.ic_like_outline);

            if (cmefeed.getFavourite())
                bookmark.setImageResource(R.drawable.ic_label_filled);
            else
                bookmark.setImageResource(R.drawable.ic_label_outline);

            // The item is stored as the row's tag so code holding the row view can get the article
            // back.
            mView.setTag(cmefeed);

            return mView;
        }


    }

    /**
     * Loads article details for the id given as params[0], passing the literal "1" as the second
     * argument. It reports success as "ok" and failure as null.
     */
    public class CmeTaskFeed extends AsyncTask<String, String, String>
    {
        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try
            {
                // A failure to show the progress HUD is caught, so the fetch still runs;
                // mProgressHUD then stays null.
                mProgressHUD = ProgressHUD.show(JournalFeedActivityNew.this, "Connecting", true, true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                clinicalfeeddetail = mRestClient.getJFeedDataDetail(params[0], "1", getApplicationContext());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }

            return "ok";
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                // The refresh spinner and the HUD are cleared before the result is checked, so
                // they close after a failed fetch as well.
                swipeContainer.setRefreshing(false);

                mProgressHUD.dismiss();
                if (result != null)
                {
                    // A new adapter is built on each successful load so the list shows the freshly
                    // fetched clinicalfeeddetail.
                    cmefeedadapter = new CMEFeedAdapter(JournalFeedActivityNew.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
                    mListView.setAdapter(cmefeedadapter);
                }

            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Loads the speciality list once from onCreate, fills the spinner, preselects the user's
     * speciality and then starts BatchUpdate. Returns "ok" on success and null if the fetch
     * throws.
     */
    public class CmeTask extends AsyncTask<Void, Void, String>
    {

        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try
            {
                mProgressHUD = ProgressHUD.show(JournalFeedActivityNew.this, "Connecting", true, true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {

                // The literal "journals" category selects which link feed is fetched.
                clinicalfeed = mRestClient.getJournalLinkFeedData("journals", getApplicationContext());

            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {
                mProgressHUD.dismiss();


                if (result != null)
                {
                    listDataHeader = new ArrayList<String>();
                    listDataid = new ArrayList<String>();
                    // The placeholder takes index 0 with an empty id, so spinner position p maps
                    // to clinicalfeed.get(p - 1).
                    listDataHeader.add("Select Speciality");
                    listDataid.add("");
                    for (int i = 0; i < clinicalfeed.size(); i++)
                    {


                        listDataHeader.add(clinicalfeed.get(i).getTitle());

                        System.out.println("link: " + clinicalfeed.get(i).getTitle());

                        listDataid.add(clinicalfeed.get(i).getId());
                    }
                    System.out.println("user speciality: " + App.getInstance().getProfile().getSpeciality());
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(JournalFeedActivityNew.this,
                            R.layout.spinner_item, listDataHeader);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    dropspinner.setAdapter(adapter);

                    // Preselect the user's own speciality
                    for (int i = 0; i < listDataHeader.size(); i++)
                    {
                        // The comparison ignores case. Every match calls setSelection, so with
                        // duplicate titles the last matching index wins; with no match the spinner
                        // stays on the placeholder.
                        if (listDataHeader.get(i).equalsIgnoreCase(
                                App.getInstance().getProfile().getSpeciality()))

                        {
                            System.out.println("user speciality title: " + listDataHeader.get(i) + " num: " + i);
                            // Changing the selection fires onItemSelected, which stores the id and
                            // rebuilds the pager for that speciality.
                            dropspinner.setSelection(i);
                        }

                    }

                    // The count excludes the placeholder: five specialities show "Total: 5" while
                    // the spinner holds six entries.
                    total.setText("Total: " + clinicalfeed.size());

                    // Chained here so the badge refresh runs only after the speciality list has
                    // loaded; a failed load skips it and leaves the badge as it was.
                    BatchUpdate batchupdate = new BatchUpdate();
                    batchupdate.execute();


                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs a journal search with params[0] and params[1], passed through in that order. It shows
     * no progress HUD. On success it replaces clinicalfeeddetail and the list adapter; on failure
     * the current list stays.
     */
    public class SearchFeed extends AsyncTask<String, String, String>
    {

        @Override
        protected String doInBackground(String... params)
        {
            try
            {

                clinicalfeeddetail = mRestClient.getJournalSearch(params[0], params[1], getApplicationContext());

            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String result)
        {

            if (result != null)
            {
                try
                {
                    cmefeedadapter = new CMEFeedAdapter(JournalFeedActivityNew.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
                    mListView.setAdapter(cmefeedadapter);
                }
                catch (Exception e)
                {

                }

            }

        }
    }

    /**
     * Fetches the badge text as a string, returning null if the call throws.
     */
    public class BatchUpdate extends AsyncTask<String, String, String>
    {
        @Override
        protected String doInBackground(String... params)
        {
            String msg = "";
            try
            {

                msg = mRestClient.getBatch(getApplicationContext());

            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String result)
        {
            try
            {

                if (result != null)
                {
                    // "0" hides the badge, and any other returned text is shown as-is, so "5"
                    // shows a badge reading 5. A null result from a failed fetch hides it too.
                    if (result.equalsIgnoreCase("0"))
                    {
                        badge_notification_1.setVisibility(View.GONE);
                    }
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
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
    }


}

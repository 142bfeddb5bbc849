/*
 * Runs the webinar screen: onCreate sets fonts on the header, bottom bar and pop-up menu views,
 * wires navigation to other screens, and starts CmeTask to load the category list. CmeTask fills
 * two index-aligned lists, titles for the spinner and ids for selection, with a placeholder at
 * index 0. Choosing a spinner entry stores its id in selectedpos, which getMyData returns, and
 * rebuilds the view pager with an "Upcoming" and a "Completed" fragment. CmeTaskFeed loads detail
 * rows into ebookfeeddetail, which CMEFeedAdapter renders and which the list click handler reads
 * by position to open a link. Background tasks write the shared lists on a worker thread, and the
 * UI reads them only in onPostExecute or later.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ixrerix.knowledgegenie.fragments.OneFragmentWebnair;
import org.ixrerix.knowledgegenie.fragments.TwoFragmanetWebnair;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class WebinarsActivity extends AppCompatActivity {
    LinearLayout centerbt, morelay, notilay, homelay, liblay;
    RelativeLayout poplay, calenderlay, ebooklay, newslay, cmelay, journallay,
            clinicallay, preslay, rmalay, weblay, dentolay;
    ImageView kgbt, searchicon;
    TextView back, journal, clinical, presentation, complete, news, ebooks, cme, calendar,
            cattxt, total, search, rmatxt, dentotxt, webtxt;
    Typeface faceCL, faceB, faceC, faceCB, faceM;

    TextView title;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Category list fetched by CmeTask; its titles and ids become entries 1..n of the spinner.
     */
    private List<Webinarfeed> ebookfeed = null;
    /**
     * Detail rows shown in mListView. Both the adapter's getView and the item click handler index
     * this list directly, so it must be the same list the adapter was built from.
     */
    private List<Webinarfeed> ebookfeeddetail = null;
    private RestClient mRestClient = null;
    private ListView mListView = null;
    CMEFeedAdapter cmefeedadapter = null;
    String cat;
    /**
     * Id of the current spinner choice. It is "" before any selection and for the placeholder
     * entry at position 0.
     */
    String selectedpos = "";
    String link;
    /**
     * Parallel to listDataid: position i of both lists describes the same spinner entry.
     */
    List<String> listDataHeader;
    List<String> listDataid;
    Spinner dropspinner;
    private SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webinarlayout);
        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");

        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
        mRestClient = new RestClient();

        mListView = (ListView) findViewById(R.id.mlistview);
        dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive. With only two tabs, both
        // fragments stay created while the user switches between them.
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
        complete = (TextView) findViewById(R.id.complete);
        back = (TextView) findViewById(R.id.back);
        centerbt = (LinearLayout) findViewById(R.id.centerbt);
        homelay = (LinearLayout) findViewById(R.id.homelay);
        poplay = (RelativeLayout) findViewById(R.id.poplay);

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
        weblay = (RelativeLayout) findViewById(R.id.weblay);

        webtxt = (TextView) findViewById(R.id.title8);
        dentotxt = (TextView) findViewById(R.id.title10);
        rmatxt = (TextView) findViewById(R.id.title9);

        webtxt.setTypeface(faceB);
        dentotxt.setTypeface(faceB);
        rmatxt.setTypeface(faceB);

        if (App.getInstance().getProfile().getRmauser()) {
        }
        // Collapses the pop-up menu and restores the outline icon before opening the adviser
        // screen. This activity is not finished, so the menu is closed when the user comes back.
        rmalay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent inent = new Intent(WebinarsActivity.this, MedicalAdviserActivity.class);
                startActivity(inent);
            }
        });
        weblay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
            }
        });
        dentotxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        // Colours cycle through the refresh spinner in this order while swipeContainer is
        // refreshing.
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        notilay = (LinearLayout) findViewById(R.id.notilay);
        // Starts the notifications screen and finishes this one, so Back from notifications does
        // not return here.
        notilay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent in = new Intent(WebinarsActivity.this, NotificationActiviy.class);
                startActivity(in);
                finish();


            }
        });
        // The clicked position maps straight into ebookfeeddetail because the adapter was built
        // from that list. The row's link travels under the "keyname" extra.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent inent = new Intent(WebinarsActivity.this, WebViewActivity.class);
                inent.putExtra("keyname", ebookfeeddetail.get(position).getLink());
                startActivity(inent);
            }
        });

        search = (TextView) findViewById(R.id.searchedit);
        searchicon = (ImageView) findViewById(R.id.searchicon);
        // The icon and the text field below open the same search screen. Both collapse the pop-up
        // first and leave this activity on the back stack.
        searchicon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent in = new Intent(WebinarsActivity.this, SearchActivity.class);
                startActivity(in);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent in = new Intent(WebinarsActivity.this, SearchActivity.class);
                startActivity(in);
            }
        });

        calenderlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Collapses the menu, then replaces this screen with the journal feed.
        journallay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent inent = new Intent(WebinarsActivity.this, JournalFeedActivityNew.class);
                startActivity(inent);
                finish();
            }
        });

        liblay = (LinearLayout) findViewById(R.id.liblay);
        // Opens the profile screen without collapsing the pop-up or finishing this activity.
        liblay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inent = new Intent(WebinarsActivity.this, ProfileActivity.class);
                startActivity(inent);
            }
        });

        morelay = (LinearLayout) findViewById(R.id.morelay);
        morelay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Closes this screen only, returning to whatever started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Goes to the dashboard and finishes this screen so it is not kept behind it.
        homelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(WebinarsActivity.this, Dashboard.class);
                startActivity(in);
                finish();
            }
        });
        // Toggles the pop-up menu and keeps the centre icon in step with it: filled while the menu
        // is visible, outline while it is hidden.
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

        // News, CME, clinical and presentation entries each start their screen and finish this
        // one, so switching sections replaces this screen rather than stacking it. The pop-up
        // state is not reset because the activity is gone.
        newslay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inent = new Intent(WebinarsActivity.this, NewsActivity.class);
                startActivity(inent);
                finish();
            }
        });
        cmelay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inent = new Intent(WebinarsActivity.this, CMEFeedActivity.class);
                startActivity(inent);
                finish();

            }
        });
        clinicallay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inent = new Intent(WebinarsActivity.this, ClinicalFeedActivity.class);
                startActivity(inent);
                finish();

            }
        });
        // Only collapses the menu and resets the icon; no screen is opened.
        ebooklay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
            }
        });
        preslay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent inent = new Intent(WebinarsActivity.this, PPTFeedActivity.class);
                startActivity(inent);
                finish();

            }
        });

        // Loads the category list once per creation. The spinner receives its adapter only when
        // this task posts its result, so no selection can reach the listener below before then.
        CmeTask ytask = new CmeTask();
        ytask.execute();
        // A Spinner reports its initial selection once an adapter is attached and laid out.
        // Position 0, the placeholder, normally arrives here first, which sets selectedpos to "".
        dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Clears the search box on every new category choice.
                search.setText("");
                // Spinner entries are offset by the leading "Speciality" placeholder
                cat = listDataHeader.get(pos).replace(" ", "%20");
                System.out.print("catogry id: " + pos);
                // Looks up the id at the same index as the title. For example, pos 0 gives "" for
                // the placeholder, and pos 3 gives the id of ebookfeed element 2. In the line
                // above, spaces become %20, so "Oral Surgery" becomes "Oral%20Surgery".
                selectedpos = listDataid.get(pos);
                getMyData();
                // Each selection builds a new adapter with new fragment instances, so both tabs
                // are recreated on every category change. setupWithViewPager then rebuilds the
                // tabs from the adapter's page titles.
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Returns the id stored by the last spinner selection, or "" before a category is chosen.
     */
    public String getMyData() {
        return selectedpos;
    }

    /**
     * Pages are added in a fixed order: index 0 is "Upcoming" and index 1 is "Completed".
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OneFragmentWebnair(), "Upcoming");
        adapter.addFragment(new TwoFragmanetWebnair(), "Completed");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two lists that addFragment always fills together, so index i
     * of both refers to the same page. getCount follows the fragment list.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public final List<Fragment> mFragmentList = new ArrayList<>();
        public final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        /**
         * Returns the stored instance instead of creating one. The state adapter may destroy a
         * page's view and ask for the same position again.
         */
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
     * getView reads ebookfeeddetail by position rather than using the list given to the
     * constructor, so both must be the same list, as CmeTaskFeed ensures.
     */
    private class CMEFeedAdapter extends ArrayAdapter<Webinarfeed> {
        public CMEFeedAdapter(Context context, int resource, List<Webinarfeed> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Webinarfeed cmefeed = ebookfeeddetail.get(position);
            // Each call inflates a new row from rwebfeedrow with no parent attached.
            View mView = getLayoutInflater().inflate(R.layout.rwebfeedrow, null);
            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(cmefeed.getTitle());
            title.setTypeface(faceM);
            TextView tname = (TextView) mView.findViewById(R.id.tname);
            tname.setTypeface(faceM);
            // The row hides the name and image views and shows title, time range, speaker and
            // description.
            tname.setVisibility(View.GONE);
            ImageView img = (ImageView) mView.findViewById(R.id.fd_posted_image);

            img.setVisibility(View.GONE);

            TextView link = (TextView) mView.findViewById(R.id.link);
            link.setTypeface(faceC);

            TextView auth = (TextView) mView.findViewById(R.id.auther);
            auth.setTypeface(faceC);
            // Joins the two times with a dash. For example, a start of "10:00" and an end of
            // "11:00" show as "10:00 - 11:00".
            auth.setText(cmefeed.getStarttime() + " - " + cmefeed.getEndtime());

            TextView vol = (TextView) mView.findViewById(R.id.volum);
            vol.setTypeface(faceCB);
            vol.setText("Speaker: " + cmefeed.getSpeakername());

            TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setTypeface(faceC);

            TextView desc = (TextView) mView.findViewById(R.id.desc);
            desc.setText("Description: " + cmefeed.getDescription());
            desc.setTypeface(faceC);

            ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Attaches the feed item to the row view so code holding the view can get back to its
            // data.
            mView.setTag(cmefeed);
            return mView;
        }
    }

    /**
     * Fetches detail rows for the value in params[0]. doInBackground returns "ok" on success and
     * null if the call throws.
     */
    public class CmeTaskFeed extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure to show the progress HUD is printed and does not stop the task.
            try {
                mProgressHUD = ProgressHUD.show(WebinarsActivity.this, "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Assigned on the worker thread. The UI reads it only after onPostExecute runs,
                // which happens after this method returns.
                ebookfeeddetail = mRestClient.getWebfeedDataDetail(params[0], getApplicationContext());
                return "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Stops the pull-to-refresh indicator and hides the HUD before checking the
                // result, so both close on failure too.
                swipeContainer.setRefreshing(false);
                mProgressHUD.dismiss();
                if (result != null) {
                    // An empty result leaves whatever adapter the list already had in place.
                    if (ebookfeeddetail.isEmpty()) {
                        System.out.println("Cme cmefeeddetail null");
                    } else {
                        cmefeedadapter = new CMEFeedAdapter(WebinarsActivity.this, R.layout.ebookfeedactivityrow, ebookfeeddetail);
                        mListView.setAdapter(cmefeedadapter);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns "ok" from the background step and then reattaches the current cmefeedadapter to the
     * list on the UI thread.
     */
    public class SearchFeed extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                return "ok";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    mListView.setAdapter(cmefeedadapter);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Loads the category list used by the spinner. The result is "ok" only when the list is
     * non-empty. An empty list or an exception gives null, and the spinner then gets no adapter.
     */
    public class CmeTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                System.out.println("Speciality: " + App.getInstance().getProfile().getSpeciality());
                ebookfeed = mRestClient.getWebFeedData("ebooks", getApplicationContext());
                // A null list would throw here; the catch below turns that into a null result as
                // well.
                if (!ebookfeed.isEmpty()) {
                    return "ok";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    System.out.println("Speciality1 : " + App.getInstance().getProfile().getSpeciality());
                    listDataHeader = new ArrayList<String>();
                    listDataid = new ArrayList<String>();

                    // The placeholder takes index 0 with an empty id, so a choice of it yields
                    // selectedpos "". Category i of ebookfeed sits at index i+1 in both lists.
                    listDataHeader.add("Speciality");
                    listDataid.add("");
                    for (int i = 0; i < ebookfeed.size(); i++) {
                        listDataHeader.add(ebookfeed.get(i).getTitle());
                        System.out.println("link: " + ebookfeed.get(i).getTitle());
                        listDataid.add(ebookfeed.get(i).getId());
                    }
                    // The same item layout is used for the closed spinner and for its drop-down
                    // rows.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(WebinarsActivity.this, R.layout.spinner_item, listDataHeader);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    dropspinner.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

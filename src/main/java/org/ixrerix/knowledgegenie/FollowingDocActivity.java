/*
 * Shows a scrolling list of feed entries fetched from the server, each with a name, an image and a
 * follow toggle, under a pop-up grid and a row of shortcut layouts that open content sections.
 * onCreate builds the grid labels from the stored profile, wires every click handler and then
 * starts iViewFeedTask. The task fetches the feed on a background thread, and onPostExecute either
 * swaps the list into docfeed with a fresh adapter or shows the noconversation text. A
 * swipe-to-refresh gesture reruns the same task. The adapter and the follow buttons read and
 * change entries in docfeed, so that field is the state the task and the adapter share.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

/**
 * Entries and views are bound once in onCreate and stay fixed for the activity's life; only
 * docfeed and the list adapter are replaced, each time a feed task finishes.
 */
public class FollowingDocActivity extends Activity {

    TextView title,back;
    RelativeLayout weblay,newslay,ebooklay,journallay,clinicallay;
    RelativeLayout calenderlay, rmalay, dentolay, ocdlay;
    RelativeLayout cmelay,preslay,poplay;
    LinearLayout homelay,centerbt,liblay,morelay;
    ImageView kgbt;
    TextView news,webtxt,ebooks,journal,clinical,presentation,cme,calendar,rmatxt, dentotxt, cattxt, ocdtxt;
    Typeface faceCL,faceB,faceC,faceCB,faceM;
    /**
     * Stays null until onCreate creates it, just before the first feed task starts; the feed task
     * and every follow button call it.
     */
    private RestClient mRestClient = null;
    private ListView mListView = null;
    /**
     * Replaced by a new instance on each successful fetch rather than updated in place.
     */
    iViewFeedAdapter iviewfeedadapter = null;
    /**
     * Grid labels in display order; the grid click handler reads labels back from this list by
     * position, so the adapter and the handler must both see this same list.
     */
    ArrayList<String> list = new ArrayList<String>();

    /**
     * Null until the first fetch returns a non-empty feed; onPostExecute replaces it as a whole,
     * and getView plus the follow clicks index into it by row position.
     */
    private List<IViewFeed> docfeed = null;
    TextView noconversation;

    private SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followingdocactivity);

        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");


        // Insertion order here is the grid order. Entries added conditionally below shift the
        // positions of those after them.
        list.add("JOURNALS");
        list.add("EBOOKS");
        list.add("CMEs");
        list.add("NEWS");
        list.add("CLINICAL GUIDELINES");
        list.add("EVENT CALENDAR");
        // For a Dentistry profile DENTOPEDIA lands at index 6, pushing PRESENTATIONS from 6 to 7.
        // Dentistry and Psychiatry are different strings, so at most one of these two labels is
        // added, giving 7 to 9 grid items.
        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")) {
            list.add("DENTOPEDIA");
        }
        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")) {
            // The label must match the string tested in the grid click handler, case aside, or the
            // tile opens nothing.
            list.add("ODC ACADEMY");
        }
        list.add("PRESENTATIONS");
        // Added last, so RMAs is always the final tile when present.
        if (App.getInstance().getProfile().getRmauser()) {
            list.add("RMAs");
        }

        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // The adapter gets the same list instance that the click handler below reads.
        gridView.setAdapter(new PopupGridAdapter(this, list));


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               // Dispatch goes by label rather than by position, so the conditional entries can
               // shift indexes without sending a tap to the wrong screen. kgbt and poplay are
               // assigned further down in onCreate; they are set before any tap can arrive, since
               // taps are only delivered after onCreate returns.
               if(list.get(position).equalsIgnoreCase("JOURNALS")){
                   // Every branch first closes the pop-up and resets the centre icon to its
                   // outline form, so on returning to this screen the menu is shut.
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, JournalFeedActivityNew.class);
                   startActivity(intent);
               }else if(list.get(position).equalsIgnoreCase("EBOOKS")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, EbookFeedActivity.class);
                   startActivity(intent);
               }else if(list.get(position).equalsIgnoreCase("CMEs")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, CMEFeedActivity.class);
                   startActivity(intent);
               }else if(list.get(position).equalsIgnoreCase("NEWS")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, NewsActivity.class);
                   startActivity(intent);
               }else if(list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, ClinicalFeedActivity.class);
                   startActivity(intent);
               }else if(list.get(position).equalsIgnoreCase("EVENT CALENDAR")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, CalendarActivity.class);
                   startActivity(intent);
               }else if(list.get(position).equalsIgnoreCase("DENTOPEDIA")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, DentopediaMain.class);
                   startActivity(intent);

               }else if(list.get(position).equalsIgnoreCase("ODC ACADEMY")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, OCDAcademy.class);
                   startActivity(intent);

               }else if(list.get(position).equalsIgnoreCase("PRESENTATIONS")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, PPTFeedActivity.class);
                   startActivity(intent);
               }else if(list.get(position).equalsIgnoreCase("RMAs")){
                   kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                   poplay.setVisibility(View.GONE);
                   Intent intent = new Intent(FollowingDocActivity.this, MedicalAdviserActivity.class);
                   startActivity(intent);
               }
            }
        });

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
        // Pop-up panel holding the grid and the shortcut layouts; centerbt toggles it.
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

        if(App.getInstance().getProfile().getRmauser()){
        }

        // The fixed shortcut layouts repeat the grid targets: close the pop-up, reset the icon,
        // open the screen.
        rmalay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(FollowingDocActivity.this, MedicalAdviserActivity.class);
                startActivity(intent);
            }
        });

        dentolay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(FollowingDocActivity.this, DentopediaMain.class);
                startActivity(intent);
            }
        });
        ocdlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(FollowingDocActivity.this, OCDAcademy.class);
                startActivity(intent);
            }
        });

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Each refresh starts a new task, and each task shows its own progress dialog on top of
        // the swipe indicator.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The task stops the refresh indicator when it finishes.
                new iViewFeedTask().execute();
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        calenderlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(FollowingDocActivity.this, CalendarActivity.class);
                startActivity(intent);
            }
        });

        centerbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up visibility and the kgbt image are kept in step: filled while the
                // panel is open, outline while it is closed.
                if (poplay.getVisibility() == View.VISIBLE) {
                    poplay.setVisibility(View.GONE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                } else {
                    poplay.setVisibility(View.VISIBLE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
                }

            }
        });

        homelay = (LinearLayout) findViewById(R.id.homelay);
        homelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowingDocActivity.this, Dashboard.class);
                startActivity(intent);
                // Finishing here takes this screen off the back stack, so Back from the dashboard
                // does not return to it; the profile shortcut below leaves it in place.
                finish();
            }
        });

        journallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(FollowingDocActivity.this, JournalFeedActivityNew.class);
                startActivity(intent);
            }
        });
        liblay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowingDocActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        });
        morelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        newslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(FollowingDocActivity.this, NewsActivity.class);
                startActivity(intent);
            }
        });

        cmelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(FollowingDocActivity.this, CMEFeedActivity.class);
                startActivity(intent);
            }
        });

        clinicallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(FollowingDocActivity.this, ClinicalFeedActivity.class);
                startActivity(intent);
            }
        });

        ebooklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(FollowingDocActivity.this, EbookFeedActivity.class);
                startActivity(intent);
            }
        });
        preslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(FollowingDocActivity.this, PPTFeedActivity.class);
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
        back.setTypeface(faceCL);



        // Must run before the first execute: doInBackground calls mRestClient, and a null here
        // would be caught there and shown as the empty-feed text.
        mRestClient = new RestClient();
        new iViewFeedTask().execute();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this activity; any feed task still running will still reach
                // onPostExecute.
                finish();

            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id){

            }
        });

    }



    /**
     * Row adapter for the feed list. getView reads rows from docfeed rather than from the list
     * handed to the superclass; the two are the same reference because onPostExecute builds the
     * adapter from docfeed.
     */
    private class iViewFeedAdapter extends ArrayAdapter<IViewFeed> {


        public iViewFeedAdapter(Context context, int resource, List<IViewFeed> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Taken from docfeed by position; the row's follow click holds on to this same
            // position.
            final IViewFeed mNewsFeed = docfeed.get(position);
            System.out.println("type: " + mNewsFeed.getType());
            // Every call inflates a new row from followdocnewrow; the resource id given to the
            // constructor is not used for rows.
            View mView = getLayoutInflater().inflate(R.layout.followdocnewrow, null);

            TextView title=(TextView)mView.findViewById(R.id.title);
            title.setText(mNewsFeed.getName());
            title.setTypeface(faceM);
            TextView time = (TextView) mView.findViewById(R.id.lable);
            time.setTypeface(faceC);
            CircleImageView ppicture = (CircleImageView) mView.findViewById(R.id.fd_posted_image);
            // The library loads the image asynchronously and sets it on the view once it arrives.
            ImageLoader.getInstance().displayImage(mNewsFeed.getImagePath(), ppicture);
            final ImageView follow=(ImageView)mView.findViewById(R.id.followbt);
            // Toggles the entry's follow flag and swaps the icon. Both branches make the same
            // server call with the same arguments, and its boolean result is only printed, so the
            // local flag flips whatever the server answers. Example: a followed entry (true) gets
            // the follow icon, the call runs, the flag becomes false, and the next bind of that
            // row shows follow.
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                    // Reads the flag from docfeed at call time rather than from mNewsFeed; both
                    // point to the same object until a later fetch replaces docfeed.
                    if (docfeed.get(position).getFollow()) {
                        follow.setImageResource(R.drawable.follow);
                        boolean isunlike = mRestClient.isfollowingdoc(mNewsFeed.getId(), "MAIN_JOURNAL", getApplicationContext());
                        System.out.println("unlike res: " + isunlike);
                        docfeed.get(position).setFollow(false);
                    } else {
                        follow.setImageResource(R.drawable.unfollow_btn);
                        boolean islike = mRestClient.isfollowingdoc(mNewsFeed.getId(), "MAIN_JOURNAL", getApplicationContext());
                        System.out.println("like res: " + islike);
                        docfeed.get(position).setFollow(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            });

            // A followed entry shows unfollow_btn and an unfollowed one shows follow, the states
            // the click handler switches between.
            if (mNewsFeed.getFollow())
                follow.setImageResource(R.drawable.unfollow_btn);
            else
                follow.setImageResource(R.drawable.follow);

            // The row is returned with its icon already matching the current flag.
            return mView;
        }

    }

    /**
     * Result contract: "ok" when the server returned at least one entry, null when it returned an
     * empty list or threw. Only onPostExecute touches views.
     */
    public class iViewFeedTask extends AsyncTask<String, String, String> {
        /**
         * Created on the UI thread before the fetch and dismissed in onPostExecute.
         */
        ProgressHUD mProgressHUD;
        List<IViewFeed> mFeed = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mProgressHUD = ProgressHUD.show(FollowingDocActivity.this, "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null unless a non-empty feed comes back, so the empty-list and failure cases
            // lead to the same outcome.
            String s = null;
            try {
                // This runs on the background thread and keeps the result in the task; docfeed
                // is replaced on the UI thread in onPostExecute, just before the new adapter is set.
                mFeed = mRestClient.getFollowingDocFeed("1", getApplicationContext());
                // Example: zero entries leave s null and the screen shows noconversation; three
                // entries set s to "ok" and a three-row list appears.
                if (!mFeed.isEmpty()) {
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
            // Runs for both the first load and swipe refreshes; a refresh started by swiping shows
            // the spinner until here.
            swipeContainer.setRefreshing(false);
                mProgressHUD.dismiss();
                // A non-null result means mFeed is non-empty, so the list is shown and the empty
                // text hidden.
                if (result != null) {
                    noconversation.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    // docfeed must be replaced before the adapter is built, because getView reads
                    // docfeed, not the adapter's own list.
                    docfeed = mFeed;
                    // A new adapter on each success drops the old rows; the follow flags changed
                    // locally on the previous list are not carried over.
                    iviewfeedadapter = new iViewFeedAdapter(FollowingDocActivity.this, R.layout.cmefeedrowdetail, docfeed);
                    mListView.setAdapter(iviewfeedadapter);
                } else {
                    // On an empty or failed fetch, docfeed keeps its previous value, but the list
                    // is hidden so those rows are not shown.
                    mListView.setVisibility(View.GONE);
                    noconversation.setVisibility(View.VISIBLE);

                }
                } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}

/*
 * Shows a paged list of journal entries for an id taken from the hosting JournalFeedActivityNew.
 * onActivityCreated starts CmeTaskFeed, which fetches page 1 behind a progress HUD and builds
 * CMEFeedAdapter over the shared list clinicalfeeddetail. A scroll listener asks iViewFeedTaskNew
 * for later pages near the end of the list, and the task appends them through the adapter; pgno
 * and pageFailed pass page state between the listener and the task. Tapping a row stores its
 * publication id in MyApplication.articalid and moves the activity's view pager to page index 1,
 * unless a non-gold user is blocked from journals. Each row's like, bookmark and follow icons call
 * RestClient and flip the matching flag on the entry.
 */
package org.ixrerix.knowledgegenie.fragments;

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
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.ixrerix.knowledgegenie.CustomViewPager;
import org.ixrerix.knowledgegenie.JournalFeedActivityNew;
import org.ixrerix.knowledgegenie.MyApplication;
import org.ixrerix.knowledgegenie.ProfileUpgrade;
import org.ixrerix.knowledgegenie.ProgressHUD;
import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.model.JournalFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class TwoFragmentJournal extends Fragment {


    /**
     * Created again each time the view is built; both load tasks and the row icon handlers use it.
     */
    private RestClient mRestClient = null;
    Context mContext = null;
    private ListView mListView = null;
    /**
     * Assigned by CmeTaskFeed on its background thread. ArrayAdapter keeps the list it is given,
     * so entries added through cmefeedadapter also land here, and getView and the click handler
     * index this list by position.
     */
    private List<JournalFeed> clinicalfeeddetail = null;
    CMEFeedAdapter cmefeedadapter = null;
    View v;
    String poll = "1";
    String id = "";
    private SwipeRefreshLayout swipeContainer;
    Typeface faceB;
    Typeface faceC;
    Typeface faceCL;
    Typeface faceCB;
    Typeface faceM;

    private CustomViewPager viewPager;
    /**
     * Number of the last page requested; page 1 always comes from CmeTaskFeed.
     */
    private int pgno = 1;
    /**
     * Set by iViewFeedTaskNew when a page load fails, and cleared by the scroll listener, which
     * leaves its loading state even though the item count did not grow.
     */
    private boolean pageFailed = false;


    public TwoFragmentJournal() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        v = inflater.inflate(R.layout.fragment_one, container, false);


        mRestClient = new RestClient();


        // Only faceM and faceC are applied to rows below.
        faceB = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getActivity().getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MercuryTextG1Roman.otf");

        mListView = (ListView) v.findViewById(R.id.mlistview);
        // The host must be JournalFeedActivityNew, or this cast throws ClassCastException.
        JournalFeedActivityNew activity = (JournalFeedActivityNew) getActivity();

        swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        // Pull-to-refresh only stops the refresh indicator
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);

            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // Sent as the first request parameter for every page, so it must be set before
        // onActivityCreated starts the tasks.
        id = activity.getMyData();

        // Looked up in the activity's view hierarchy rather than this fragment's view; the row
        // click handler switches its pages.
        viewPager = (CustomViewPager) getActivity().findViewById(R.id.viewpager);


        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first page is loaded here rather than in onCreateView so that the activity is fully
        // created before the task touches it. A rebuilt view pages again from page 1.
        pgno = 1;
        // The task receives only the id and always asks for page "1".
        new CmeTaskFeed().execute(id);


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                System.out.print("here is the system: ");


                // Gold users skip the blocker check and take the same open-article path as
                // unblocked users.
                if (App.getInstance().getProfile().getGolduser()) {
                    System.out.print("here is artical id: " + MyApplication.articalid);
                    System.out.print("here is artical id333333: " + clinicalfeeddetail.get(position).getPublicationid());
                    // The chosen id is stored in a static field on MyApplication. The pager
                    // adapter is then told that its data changed before the pager moves to index
                    // 1, so that page is asked to reflect the new id.
                    MyApplication.articalid = clinicalfeeddetail.get(position).getPublicationid();
                    System.out.print("here is artical id22222: " + MyApplication.articalid);
                    viewPager.getAdapter().notifyDataSetChanged();
                    viewPager.setCurrentItem(1);
                } else {
                    // check the blocker list; blocked users are offered an upgrade

                    if (Arrays.asList(MyApplication.blockerlist).contains("journals") || Arrays.asList(MyApplication.blockerlist).contains("journal")) {


                        // Reached only for non-gold users whose blocker list contains "journals"
                        // or "journal"; the row is not opened.
                        showAlertnew();

                    } else {

                        // Same steps as the gold branch.
                        System.out.print("here is artical id: " + MyApplication.articalid);
                        System.out.print("here is artical id333333: " + clinicalfeeddetail.get(position).getPublicationid());
                        MyApplication.articalid = clinicalfeeddetail.get(position).getPublicationid();
                        System.out.print("here is artical id22222: " + MyApplication.articalid);
                        viewPager.getAdapter().notifyDataSetChanged();
                        viewPager.setCurrentItem(1);

                    }

                }
            }
        });


        // The state below belongs to this one listener instance and is not shared with the tasks,
        // apart from pgno and pageFailed.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // "loading" tells whether a page is currently being loaded;
            // previousTotal holds the item count seen at the previous check.
            private boolean loading = true;
            // loading starts as true and totalItemCount is 0 until the first page's adapter is
            // set. The first scroll callback with a non-empty list therefore records its size and
            // ends loading.
            private int previousTotal = 0;
            // Example: with 20 items, 8 visible and first visible at 11, 20-8=12 <= 1+11=12, so a
            // page is requested. With first visible at 10, 12 <= 11 fails.
            private int visibleThreshold = 1;

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // We're telling the code that if we're loading data...
                    if (loading) {
                        // ... if our current total item count is greater than it had been in the previous iteration ...
                        if (totalItemCount > previousTotal) {
                            // ... then we must no longer be loading; reset the items
                            loading = false;
                            // and move that previous total higher.
                            previousTotal = totalItemCount;
                        } else if (pageFailed) {
                            // The count did not grow because the load failed, so this flag is the
                            // only way out of the loading state, and the next scroll near the end
                            // retries.
                            pageFailed = false;
                            loading = false;
                        }
                    }

                    // Otherwise, if we're not currently loading data...
                    if (!loading &&
                            // ... and we're near the end of the list ...
                            totalItemCount - visibleItemCount <= (visibleThreshold + firstVisibleItem)
                            ) {
                        // A next page is requested only after the first page has produced at least
                        // one entry.
                        if (clinicalfeeddetail != null) {


                            if (clinicalfeeddetail.size() > 0) {


                                System.out.println("pageno: " + pgno);
                                // The page number rises before the request and is rolled back if
                                // the load fails, so a failed load is retried on the next scroll.
                                ++pgno;
                                System.out.println("pageno after: " + pgno);

                                // Sends the page number as a string, together with the same id.
                                new iViewFeedTaskNew().execute(id, pgno + "");


                            }


                        }

                        // Blocks further requests until the item count grows or a failure is
                        // flagged.
                        loading = true;
                    }
                } catch (Exception e) {
                    // Any exception in the check is printed and ignored, so scrolling continues.
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }
        });


    }


    /**
     * Fetches one later page from params[0] (the id) and params[1] (the page number), then appends
     * it to the list on the main thread.
     */
    public class iViewFeedTaskNew extends AsyncTask<String, String, String> {

        /**
         * Result for this task only; the shared list changes only through the adapter in
         * onPostExecute.
         */
        private List<JournalFeed> clinicalfeeddetailnew = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // Runs off the main thread; a failure that throws here leaves the result null so
                // onPostExecute adds nothing and rolls the page number back.
                clinicalfeeddetailnew = mRestClient.getArticleFeedDataDetail(params[0], params[1], getActivity());

                // "ok" marks success. The fetched list can still be null, which onPostExecute
                // checks separately.
                return "ok";


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result means the fetch threw, and a null list means nothing came back. Either
            // one counts as a failed page.
            if (result != null && clinicalfeeddetailnew != null) {


                try {

                    int length = clinicalfeeddetailnew.size();
                    for (int indx = 0; indx < length; ++indx) {
                        // Each add goes into clinicalfeeddetail, the adapter's backing list, so
                        // positions keep matching in getView and the click handler.
                        cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
                    }
                    cmefeedadapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Example: if page 3 fails, pgno drops back to 2 and the next scroll near the end
                // requests page 3 again.
                pgno = pgno - 1;
                pageFailed = true;
            }
        }
    }


    /**
     * Renders journal entries and wires per-row toggles. The resource passed to the constructor is
     * unused by getView, which inflates its own layout.
     */
    private class CMEFeedAdapter extends ArrayAdapter<JournalFeed> {

        public CMEFeedAdapter(Context context, int resource, List<JournalFeed> objects) {
            super(context, resource, objects);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reads the fragment's list directly; it is the same list the adapter holds.
            final JournalFeed cmefeed = clinicalfeeddetail.get(position);

            // A fresh row is inflated on every call, and the click handlers below close over this
            // row's entry and icons.
            final View mView = getActivity().getLayoutInflater().inflate(R.layout.njournalfeedrow, null);

            final TextView tv = (TextView) mView.findViewById(R.id.title);
            tv.setText(cmefeed.getTitle());
            tv.setTypeface(faceM);

            final TextView tv1 = (TextView) mView.findViewById(R.id.desc);
            tv1.setTypeface(faceC);
            tv1.setText(cmefeed.getIssn());


            final TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setTypeface(faceC);

            final TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
            lable2.setTypeface(faceC);


            // The view count is a string. "0" leaves both labels empty and "1" shows only the
            // viewer name. Any other value is parsed and reduced by one, so "4" gives "name & 3
            // more Dr".
            if (!cmefeed.getViewcount().equals("0")) {
                if (cmefeed.getViewcount().equals("1")) {

                    lable.setText(cmefeed.getViewername());
                    lable2.setText(" viewed this journal");

                } else {

                    int vcount = Integer.parseInt(cmefeed.getViewcount());
                    System.out.println("view ccc: " + vcount);
                    --vcount;
                    System.out.println("view ccc222: " + vcount);

                    lable.setText(cmefeed.getViewername() + " & " + vcount + " more Dr");
                    lable2.setText(" viewed this journal");
                }
            }


            final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The icon changes first, then the server call runs, then the flag flips. The
                    // call's boolean result is only printed, so the flag flips either way.
                    if (cmefeed.getLike()) {
                        like.setImageResource(R.drawable.ic_like_outline);
                        boolean isunlike = mRestClient.isunlike(cmefeed.getId(), "MAIN_JOURNAL", getActivity());

                        System.out.println("unlike res: " + isunlike);
                        cmefeed.setLike(false);

                    } else {
                        like.setImageResource(R.drawable.ic_like_filled);
                        boolean islike = mRestClient.islike(cmefeed.getId(), "MAIN_JOURNAL", getActivity());
                        System.out.println("like res: " + islike);

                        cmefeed.setLike(true);

                    }

                }
            });


            final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);

            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.print("clicked:");

                    // Same toggle pattern as like, using isadded and isunadded.
                    if (cmefeed.getFavourite()) {
                        bookmark.setImageResource(R.drawable.ic_label_outline);
                        boolean isunlike = mRestClient.isunadded(cmefeed.getId(), "MAIN_JOURNAL", getActivity());

                        System.out.println("unlike res: " + isunlike);
                        cmefeed.setFavourite(false);

                    } else {
                        bookmark.setImageResource(R.drawable.ic_label_filled);
                        boolean islike = mRestClient.isadded(cmefeed.getId(), "MAIN_JOURNAL", getActivity());
                        System.out.println("like res: " + islike);

                        cmefeed.setFavourite(true);

                    }

                }
            });


            final ImageView follow = (ImageView) mView.findViewById(R.id.followbt);

            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The follow drawable is shown when not following and unfollow_btn when
                    // following, matching the initial state set below.
                    if (cmefeed.getFollow()) {
                        follow.setImageResource(R.drawable.follow);
                        boolean isunlike = mRestClient.isunfollowing(cmefeed.getId(), "MAIN_JOURNAL", getActivity());

                        System.out.println("unlike res: " + isunlike);
                        cmefeed.setFollow(false);

                    } else {
                        follow.setImageResource(R.drawable.unfollow_btn);
                        boolean islike = mRestClient.isfollowing(cmefeed.getId(), "MAIN_JOURNAL", getActivity());
                        System.out.println("like res: " + islike);

                        cmefeed.setFollow(true);

                    }

                }
            });


            // Initial icon states come from the entry's flags; the listeners above keep the icons
            // in step after each tap.
            if (cmefeed.getFollow()) {

                follow.setImageResource(R.drawable.unfollow_btn);


            } else {

                follow.setImageResource(R.drawable.follow);

            }


            if (cmefeed.getLike()) {

                like.setImageResource(R.drawable.ic_like_filled);


            } else {

                like.setImageResource(R.drawable.ic_like_outline);

            }

            if (cmefeed.getFavourite()) {

                bookmark.setImageResource(R.drawable.ic_label_filled);


            } else {

                bookmark.setImageResource(R.drawable.ic_label_outline);

            }


            // The tag carries the entry this row was built from.
            mView.setTag(cmefeed);

            return mView;

        }

    }


    /**
     * Loads page 1 for the id and installs the adapter; it runs once per onActivityCreated.
     */
    public class CmeTaskFeed extends AsyncTask<String, String, String> {

        ProgressHUD mProgressHUD;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // A failure to show the HUD is printed and loading still goes on.
                mProgressHUD = ProgressHUD.show(getActivity(), "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            try {


                // Replaces the shared list from the background thread, always with page "1"
                // whatever pgno holds.
                clinicalfeeddetail = mRestClient.getArticleFeedDataDetail(params[0], "1", getActivity());
                return "ok";


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // The HUD is dismissed before the result is checked, so it closes on failure too.
                mProgressHUD.dismiss();

                if (result != null) {


                    // The adapter wraps clinicalfeeddetail itself, which is what lets
                    // iViewFeedTaskNew append through the adapter.
                    cmefeedadapter = new CMEFeedAdapter(getActivity(), R.layout.cmefeedrowdetail, clinicalfeeddetail);
                    mListView.setAdapter(cmefeedadapter);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Builds a non-cancellable upgrade prompt. "Upgrade Now" opens ProfileUpgrade and "Cancel"
     * only closes the dialog.
     */
    private void showAlertnew() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("To view this section you need to upgrade to Gold");
        builder.setCancelable(false)
                .setPositiveButton(
                        "Upgrade Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Intent myIntent = new Intent(getActivity(), ProfileUpgrade.class);

                                startActivity(myIntent);

                            }
                        }
                );
        // Both calls act on the same builder, so the dialog gets both buttons.
        builder.setCancelable(false)
                .setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                            }
                        }
                );
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }
}

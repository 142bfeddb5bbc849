/*
 * Shows a paged list of procedure videos for a speciality chosen in a spinner, plus a bottom bar
 * and pop-up menu that lead to other sections. On create, CmeTask loads the speciality categories
 * into the spinner and preselects the one matching the profile. Each spinner selection runs
 * CmeTaskFeed to fetch page 1 and install a fresh adapter. Scrolling near the end runs
 * CmeTaskFeedNew to append later pages. The tasks share selectedid, pgno, previousTotal, loading,
 * clinicalfeeddetail and cmefeedadapter, and update them in onPostExecute on the UI thread.
 * Tapping a row opens its video link in an external player and reports the view through
 * TrakerTask, unless a non-gold user hits the blocker list, in which case an upgrade dialog
 * appears.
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
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ixrerix.knowledgegenie.model.Clinical;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class DentoProcedureFeed extends Activity{
    /**
     * Speciality categories returned by CmeTask; their titles and ids are copied into
     * listDataHeader and listDataid in the same order.
     */
    private List<Clinical> clinicalfeed = null;
    /**
     * List behind the current adapter; getView and the item-click handler index it by list
     * position. ArrayAdapter keeps and modifies the list passed to its constructor, so items
     * appended with cmefeedadapter.add also grow this list.
     */
    private List<Clinical> clinicalfeeddetail = null;
    private RestClient mRestClient = null;
    private ListView mListView = null;
    TextView complete, search, cattxt, back;
    CMEFeedAdapter cmefeedadapter = null;
    LinearLayout homelay, centerbt, notilay;
    RelativeLayout poplay, newslay, ebooklay, preslay, journallay, clinicallay, calenderlay, cmelay;
    ImageView kgbt, searchicon;
    TextView news, ebooks, journal, clinical, presentation, cme, calendar, title, total;
    Typeface faceB, faceC, faceCB, faceCL, faceM;
    /**
     * Overwritten in onCreate by the "keyname" intent extra, which gives null when the extra is
     * absent.
     */
    String keyname = "articles";
    /**
     * Id of the speciality currently selected; starts empty, matching the placeholder entry's id.
     * CmeTaskFeedNew compares its own id against this to drop pages fetched for an earlier
     * selection.
     */
    String cat, link, selectedid = "";
    Spinner dropspinner;
    /**
     * Parallel lists: index i holds the spinner title and its speciality id, so a spinner position
     * maps straight to an id.
     */
    List<String> listDataHeader, listDataid;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Last page requested for the current speciality: reset to 1 on each new speciality, raised
     * before each next-page request and lowered again if that request fails.
     */
    private int pgno = 1;
    /**
     * Item count seen when the last page arrived; onScroll uses it to detect that the list has
     * grown.
     */
    private int previousTotal = 0;
    /**
     * True while a page is pending; onScroll clears it once the item count rises above
     * previousTotal.
     */
    private boolean loading = true;
    LinearLayout liblay, morelay;
    RelativeLayout rmalay, weblay, dentolay;
    TextView webtxt, dentotxt, rmatxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dentoprocedurefeed);


        // Typefaces loaded once here and applied to headers, labels and the rows built by
        // CMEFeedAdapter.
        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");

        keyname = getIntent().getStringExtra("keyname");


        mRestClient = new RestClient();
        mListView = (ListView) findViewById(R.id.mlistview);
        dropspinner = (Spinner) findViewById(R.id.spinnerbtnd);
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

        // Menu handlers like this one close the pop-up and reset the kgbt icon before starting
        // another screen, so the menu is closed on return; this one does not finish, so Back comes
        // back here.
        rmalay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                Intent in = new Intent(DentoProcedureFeed.this, MedicalAdviserActivity.class);
                startActivity(in);
            }
        });

        weblay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                Intent in = new Intent(DentoProcedureFeed.this, WebinarsActivity.class);
                startActivity(in);
            }
        });

        dentotxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        search = (TextView) findViewById(R.id.searchedit);
        searchicon = (ImageView) findViewById(R.id.searchicon);

        // Both the search icon and the search field open SearchActivity instead of searching
        // within this list.
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                Intent in = new Intent(DentoProcedureFeed.this, SearchActivity.class);
                startActivity(in);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                Intent in = new Intent(DentoProcedureFeed.this, SearchActivity.class);
                startActivity(in);
            }
        });


        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Pull to refresh only stops the refresh indicator
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // Gold users always get the video. Other users get it unless MyApplication.blockerlist
        // contains "dentopedia_procedure_videos", which shows the upgrade dialog instead.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long index) {

                if (App.getInstance().getProfile().getGolduser()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(clinicalfeeddetail.get(position).getLink()), "video/*");
                    startActivity(intent);

                    // Reports the view by path, e.g. an item id "42" gives
                    // "api/dentopedia/detailed/procedure_videos/42".
                    new TrakerTask().execute("api/dentopedia/detailed/procedure_videos/"+
                            clinicalfeeddetail.get(position).getId());
                } else {
                    if (Arrays.asList(MyApplication.blockerlist).contains("dentopedia_procedure_videos")) {
                        showAlertnew();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(clinicalfeeddetail.get(position).getLink()), "video/*");
                        startActivity(intent);

                        new TrakerTask().execute("api/dentopedia/detailed/procedure_videos/"+
                                clinicalfeeddetail.get(position).getId());
                    }
                }
            }
        });

        // Infinite scroll: asks for the next page when the last item comes within visibleThreshold
        // rows of the screen, then waits for the list to grow before asking again.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // With a value of 1, the next page is requested once the last row is at most one row
            // below the visible area.
            private int visibleThreshold = 1;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // Example: page 1 brings 10 items, loading is true and 10 > previousTotal 0,
                    // so loading becomes false and previousTotal becomes 10. Then with
                    // firstVisibleItem 4 and 6 visible rows, 10 - 6 = 4 <= 4 + 1, so page 2 is
                    // requested.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                        // Pages are only requested once a first page has loaded with at least one
                        // item; for an empty list no request is made.
                        if (clinicalfeeddetail != null && clinicalfeeddetail.size() > 0) {

                            System.out.println("pageno: " + pgno);
                            pgno = pgno + 1;
                            System.out.println("pageno after: " + pgno);
                            // Passes selectedid with the page so the result can be checked against
                            // the selection current when it returns.
                            new CmeTaskFeedNew().execute(selectedid, pgno + "");
                        }

                        // Set in both branches, so no further request fires until the item count
                        // rises above previousTotal or a failed page clears the flag.
                        loading = true;

                    }
                } catch (Exception e) {
                    // Errors raised while paging are printed and swallowed, so scrolling carries
                    // on.
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {

            }


        });

        calenderlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Journal, notifications, home, news, CME, ebooks and presentations start their screen and
        // finish this one, so they replace it instead of stacking on it.
        journallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                Intent in = new Intent(DentoProcedureFeed.this, JournalFeedActivityNew.class);
                startActivity(in);
                finish();
            }
        });

        liblay = (LinearLayout) findViewById(R.id.liblay);
        // Profile opens on top without finishing, so Back returns to this list.
        liblay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(DentoProcedureFeed.this, ProfileActivity.class);
                startActivity(in);
            }
        });

        morelay = (LinearLayout) findViewById(R.id.morelay);
        morelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Back closes this screen with whatever feed and page state it holds.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DentoProcedureFeed.this.finish();
            }
        });

        notilay = (LinearLayout) findViewById(R.id.notilay);
        notilay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

                Intent in = new Intent(DentoProcedureFeed.this, NotificationActiviy.class);
                startActivity(in);
                finish();
            }
        });

        homelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(DentoProcedureFeed.this, Dashboard.class);
                startActivity(in);
                finish();
            }
        });

        // Toggles the pop-up menu and switches kgbt between its filled and outline icons; the
        // other handlers reset it to outline when they close the menu.
        centerbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {

                Intent in = new Intent(DentoProcedureFeed.this, NewsActivity.class);
                startActivity(in);
                finish();
            }
        });

        cmelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(DentoProcedureFeed.this, CMEFeedActivity.class);
                startActivity(in);
                finish();
            }
        });

        ebooklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(DentoProcedureFeed.this, EbookFeedActivity.class);
                startActivity(in);
                finish();
            }
        });

        preslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(DentoProcedureFeed.this, PPTFeedActivity.class);
                startActivity(in);
                finish();
            }
        });

        // The clinical entry only closes the pop-up and stays on this screen.
        clinicallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);

            }
        });

        // Loads the speciality list in the background. Its onPostExecute fills the spinner and
        // sets the selection, and by then the listener below is attached, so that selection starts
        // the first feed load.
        new CmeTask().execute();

        dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // selectedid is updated before the task starts, so any next-page task still in
                // flight for the old speciality discards its result. Position 0 is the placeholder
                // with an empty id, so picking it still requests a feed with "".
                search.setText("");
                selectedid = listDataid.get(pos);
                new CmeTaskFeed().execute(listDataid.get(pos));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    /**
     * Non-cancelable dialog, so Back or an outside tap cannot dismiss it. "Upgrade Now" dismisses
     * it and opens ProfileUpgrade on top of this screen; "Cancel" only dismisses it.
     */
    private void showAlertnew() {

        AlertDialog.Builder builder = new AlertDialog.Builder(DentoProcedureFeed.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("To view this section you need to upgrade to Gold");
        builder.setCancelable(false).setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

                Intent in = new Intent(DentoProcedureFeed.this, ProfileUpgrade.class);
                startActivity(in);

            }
        });
        builder.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds each row for the video list and binds like and bookmark toggles to the row's Clinical
     * item.
     */
    private class CMEFeedAdapter extends ArrayAdapter<Clinical> {
        public CMEFeedAdapter(Context context, int viewResourceId, List<Clinical> listGlucose) {
            super(context, viewResourceId, listGlucose);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads the item from clinicalfeeddetail rather than getItem, relying on that list
            // being the adapter's own list.
            final Clinical cmefeed = clinicalfeeddetail.get(position);

            // A new row is inflated from R.layout.ncdefeedrow on every call and convertView is not
            // reused, so each row's listeners always hold the item for its own position. The
            // layout id given to the constructor is not the one inflated here.
            View mView = (View) getLayoutInflater().inflate(R.layout.ncdefeedrow, null);
            TextView title = (TextView) mView.findViewById(R.id.title);
            title.setText(cmefeed.getTitle());
            title.setTypeface(faceM);

            SmartImageView pdfimg = (SmartImageView) mView.findViewById(R.id.fd_posted_image);
            pdfimg.setImageUrl(cmefeed.getImagePath());

            TextView desc = (TextView) mView.findViewById(R.id.descriptions);
            desc.setText(cmefeed.getDescription());

            TextView lable = (TextView) mView.findViewById(R.id.lable);
            lable.setTypeface(faceC);

            TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
            lable2.setTypeface(faceC);

            // View label rules: count "0" shows nothing, "1" shows only the viewer name, and
            // larger counts show the name plus the rest, e.g. "5" gives "<name> & 4 more Dr".
            if (!cmefeed.getViewCount().equals("0")) {

                if (cmefeed.getViewCount().equals("1")) {

                    lable.setText(cmefeed.getViewername());
                    lable2.setText(" viewed this video");
                } else {

                    int vcount = Integer.parseInt(cmefeed.getViewCount());
                    System.out.println("view ccc: " + vcount);

                    vcount = vcount - 1;
                    System.out.println("view ccc222: " + vcount);

                    lable.setText(cmefeed.getViewername() + " & " + vcount + " more Dr");
                    lable2.setText(" viewed this video");
                }
            }

            desc.setTypeface(faceC);

            final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);

            // Flips the icon first, then calls RestClient with the item id and type "GUIDELINES",
            // then updates the model flag. The boolean result is only printed, so the icon and
            // flag change either way.
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (cmefeed.getLike()) {

                        like.setImageResource(R.drawable.ic_like_outline);
                        boolean isunlike = mRestClient.isunlike(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                        System.out.println("unlike res: " + isunlike);

                        cmefeed.setLike(false);

                    } else {

                        like.setImageResource(R.drawable.ic_like_filled);
                        boolean islike = mRestClient.islike(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                        System.out.println("like res: " + islike);

                        cmefeed.setLike(true);
                    }
                }
            });

            final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);

            // Same toggle pattern as like, using isadded and isunadded for the saved state.
            bookmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (cmefeed.getFavourite()) {

                        bookmark.setImageResource(R.drawable.ic_label_outline);
                        boolean isunlike = mRestClient.isunadded(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                        System.out.println("unlike res: " + isunlike);

                        cmefeed.setFavourite(false);

                    } else {

                        bookmark.setImageResource(R.drawable.ic_label_filled);
                        boolean islike = mRestClient.isadded(cmefeed.getId(), "GUIDELINES", getApplicationContext());
                        System.out.println("like res: " + islike);

                        cmefeed.setFavourite(true);
                    }
                }
            });

            // Initial icons come from the model flags, which the toggles keep current, so a
            // redrawn row shows the last state chosen.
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

            // The Clinical item is stored as the row's tag.
            mView.setTag(cmefeed);

            return mView;
        }

    }

    /**
     * Fetches and appends one further page for the selected speciality, without showing a progress
     * dialog.
     */
    public class CmeTaskFeedNew extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;

        private List<Clinical> clinicalfeeddetailnew = null;
        private String feedid = null;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // The requested speciality id is recorded so onPostExecute can tell whether the
                // selection has changed meanwhile.
                feedid = arg0[0];
                clinicalfeeddetailnew = mRestClient.getProcedureFeed(arg0[0], arg0[1], getApplicationContext());
                return "ok";
            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {

            // A page for a speciality no longer selected is dropped; pgno and loading are left as
            // they are, since CmeTaskFeed resets them for the new speciality.
            if (!selectedid.equals(feedid)) {
                return;
            }
            if (result != null && clinicalfeeddetailnew != null) {

                try {

                    // Items are added one by one to the adapter, which also appends them to
                    // clinicalfeeddetail, so new rows get the next positions.
                    int length = clinicalfeeddetailnew.size();

                    for (int indx = 0; indx < length; indx++) {
                        cmefeedadapter.add(clinicalfeeddetailnew.get(indx));
                    }

                    cmefeedadapter.notifyDataSetChanged();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                // On failure the page number is rolled back and loading cleared, so the next
                // scroll asks for the same page again. Example: page 3 fails, pgno returns to 2,
                // and the next trigger requests page 3.
                pgno = pgno - 1;
                loading = false;
            }
        }
    }

    /**
     * Loads page 1 for one speciality id, showing a progress dialog while it runs.
     */
    public class CmeTaskFeed extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;
        private List<Clinical> feeddetail = null;

        protected void onPreExecute() {
            super.onPreExecute();

            try {
                mProgressHUD = ProgressHUD.show(DentoProcedureFeed.this, "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                // Always page "1"; later pages come from CmeTaskFeedNew.
                feeddetail = mRestClient.getProcedureFeed(arg0[0], "1", getApplicationContext());
                return "ok";
            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            try {
                // The refresh indicator and progress dialog are cleared whatever the result; on
                // failure the list keeps its previous contents.
                swipeContainer.setRefreshing(false);
                mProgressHUD.dismiss();
                if (result != null) {
                    // A new speciality pages from its own page 1.
                    pgno = 1; previousTotal = 0; loading = true;
                    // A new adapter is built on the new list instead of clearing the old one, so
                    // rows from the previous speciality never mix in.
                    clinicalfeeddetail = feeddetail;
                    cmefeedadapter = new CMEFeedAdapter(DentoProcedureFeed.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
                    mListView.setAdapter(cmefeedadapter);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the speciality categories for the spinner, showing a progress dialog while it runs.
     */
    public class CmeTask extends AsyncTask<Void, Void, String> {
        ProgressHUD mProgressHUD;

        protected void onPreExecute() {
            super.onPreExecute();

            try {
                mProgressHUD = ProgressHUD.show(DentoProcedureFeed.this, "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            try {

                // The category key names which category list RestClient.getDentoSpeciality
                // returns.
                clinicalfeed = mRestClient.getDentoSpeciality("dentopedia_procedure_videos_category", getApplicationContext());
                return "ok";
            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            try {
                mProgressHUD.dismiss();
                if (result != null) {

                    listDataHeader = new ArrayList<String>();
                    listDataid = new ArrayList<String>();

                    // The placeholder at index 0 with an empty id keeps listDataHeader and
                    // listDataid aligned, so spinner position i maps to listDataid.get(i).
                    listDataHeader.add("Select Speciality");
                    listDataid.add("");

                    for (int i = 0; i < clinicalfeed.size(); i++) {

                        listDataHeader.add(clinicalfeed.get(i).getTitle());
                        System.out.println("link: " + clinicalfeed.get(i).getTitle());
                        listDataid.add(clinicalfeed.get(i).getId());
                    }

                    ArrayAdapter<String> m_adapter = new ArrayAdapter<String>(DentoProcedureFeed.this, R.layout.spinner_item, listDataHeader);
                    m_adapter.setDropDownViewResource(R.layout.spinner_item);
                    dropspinner.setAdapter(m_adapter);

                    // Preselects the title matching the profile speciality, ignoring case. The
                    // loop does not stop on a match, so with duplicate titles the last one wins.
                    for (int i = 0; i < listDataHeader.size(); i++) {

                        if (listDataHeader.get(i).equalsIgnoreCase(App.getInstance().getProfile().getSpeciality())) {
                            System.out.println("user speciality title: " + listDataHeader.get(i) + " num: " + i);
                            dropspinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Runs a search with two arguments and shows the results as a new list. It replaces
     * clinicalfeeddetail in the background step and does not reset the paging fields.
     */
    public class SearchFeed extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {

                clinicalfeeddetail = mRestClient.getClinicalSearch(arg0[0], arg0[1], getApplicationContext());
                return "ok";
            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            if (result != null) {
                try {

                    // Errors while installing the search adapter are swallowed without logging.
                    cmefeedadapter = new CMEFeedAdapter(DentoProcedureFeed.this, R.layout.cmefeedrowdetail, clinicalfeeddetail);
                    mListView.setAdapter(cmefeedadapter);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Reports one viewed item to the tracker path given as its only argument; the result is not
     * used.
     */
    public class TrakerTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            try {

                mRestClient.UpdateTracker(arg0[0], getApplicationContext());
                return "ok";
            } catch (Exception e) {

                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {


        }
    }

}

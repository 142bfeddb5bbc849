/*
 * Runs a journal article search screen. The user types a query, picks the field to search with
 * three toggle buttons (keyword TX, title TI, author AU), and starts SearchFeed from the search
 * icon or the keyboard's search key. SearchFeed calls the RestClient search with the auth,
 * session, page number and pid from the launching intent, then replaces the list with a new
 * CMEFeedAdapter over journalfeeddetail. The scroll listener bumps pnumber and runs JournalIndiNew
 * to append the next page, gated by loading and previousTotal. Tapping a row stores its an and
 * dbid, and JournalIndiClick fetches a link string and opens it with ACTION_VIEW. All three tasks
 * read the shared string fields in doInBackground after the UI thread has set them.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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

public class JournalSerach extends Activity{
    TextView title,total,complete,keyword,titlebt,author,journaltitle,cattxt;EditText search;ImageView searchicon;
    TextView back,news,ebooks,journal,clinical,presentation,cme,calendar;
    LinearLayout centerbt,homelay,liblay,morelay,notilay;
    RelativeLayout poplay,newslay,ebooklay,journallay,clinicallay,preslay,cmelay,calenderlay;
    Spinner dropspinner;
    Typeface faceB,faceC,faceCL,faceCB,faceM;
    List<String> listDataHeader;
    private List<CMEFeed> cmefeed = null;
    /**
     * Rows shown in the list. Each search replaces it, and later pages grow it in place, because
     * ArrayAdapter.add appends to the list the adapter was built over.
     */
    private List<Journalfeedindi2> journalfeeddetail = null;
    /**
     * Holds the latest extra page. It is written by JournalIndiNew in the background and copied
     * into the adapter on the UI thread in onPostExecute.
     */
    private List<Journalfeedindi2> journalfeeddetailnew = null;
    private List<JournalFeedIndi> jfeeddetail = null;
    private RestClient mRestClient = null;
    private ListView mListView = null;
    CMEFeedAdapter cmefeedadapter = null;
    // Endless-scroll state. loading starts true, so nothing is requested until the list
    // first reports more items than previousTotal; each new search resets both.
    private boolean loading = true;
    private int previousTotal = 0;
/**
 * Request parameters shared by listeners and tasks: auth, session, pid and the starting pnumber
 * come from the launch intent, an and dbid from the last tapped row, searchtxt from the search box
 * at request time, and type holds the field code TX, TI or AU (TX until a toggle is pressed).
 */
String auth = "",session = "",action = "",term = "",pnumber ="1",pid="",an = "",dbid = "",jtitle = "",searchtxt="",type = "TX";    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.journalsearch);
        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
        mRestClient = new RestClient();
        mListView= (ListView)findViewById(R.id.mlistview);
        dropspinner =(Spinner)findViewById(R.id.spinnerbtnd);
        complete = (TextView)findViewById(R.id.complete);
        back = (TextView)findViewById(R.id.backn);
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
        news = (TextView)findViewById(R.id.title1);
        ebooks = (TextView)findViewById(R.id.title2);
        journal = (TextView)findViewById(R.id.title3);
        clinical= (TextView)findViewById(R.id.title4);
        presentation = (TextView)findViewById(R.id.title5);
        cme = (TextView)findViewById(R.id.title6);
        calendar = (TextView)findViewById(R.id.title7);
        journaltitle = (TextView)findViewById(R.id.journaltitle);
        title = (TextView)findViewById(R.id.toptitle);
        title.setTypeface(faceB);
        total = (TextView)findViewById(R.id.total);
        keyword = (TextView)findViewById(R.id.keyword);
        titlebt = (TextView)findViewById(R.id.titlebt);
        author = (TextView)findViewById(R.id.author);
        // The three toggles each set type and repaint all three buttons, so only the chosen one
        // shows white text on blue. The value is read only when the next request starts, so
        // switching has no effect on a list already shown.
        keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "TX";
                keyword.setBackgroundResource(R.color.blueLightkg);
                keyword.setTextColor(getResources().getColor(R.color.white));
                author.setBackgroundResource(R.color.white);
                author.setTextColor(getResources().getColor(R.color.blueLightkg));
                titlebt.setBackgroundResource(R.color.white);
                titlebt.setTextColor(getResources().getColor(R.color.blueLightkg));
            }
        });
        titlebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "TI";
                titlebt.setBackgroundResource(R.color.blueLightkg);
                titlebt.setTextColor(getResources().getColor(R.color.white));
                keyword.setBackgroundResource(R.color.white);
                keyword.setTextColor(getResources().getColor(R.color.blueLightkg));
                author.setBackgroundResource(R.color.white);
                author.setTextColor(getResources().getColor(R.color.blueLightkg));
            }
        });
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "AU";
                author.setBackgroundResource(R.color.blueLightkg);
                author.setTextColor(getResources().getColor(R.color.white));
                keyword.setBackgroundResource(R.color.white);
                keyword.setTextColor(getResources().getColor(R.color.blueLightkg));
                titlebt.setBackgroundResource(R.color.white);
                titlebt.setTextColor(getResources().getColor(R.color.blueLightkg));
            }
        });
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
        journaltitle.setTypeface(faceC);
        // getStringExtra returns null for any extra the caller did not put, and that null is
        // stored and passed to RestClient as it is; pnumber loses its "1" default here.
        Intent intent = getIntent();
        auth = intent.getStringExtra("auth");
        session = intent.getStringExtra("session");
        action = intent.getStringExtra("action");
        term = intent.getStringExtra("term");
        pnumber = intent.getStringExtra("pnumber");
        pid = intent.getStringExtra("pid");
        search = (EditText)findViewById(R.id.searchedit);
        searchicon = (ImageView)findViewById(R.id.searchicon);
        // Both this icon tap and the keyboard search action start a fresh SearchFeed, which
        // restarts paging from the intent's page number.
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SearchFeed().execute();
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent event) {
                // Returns true only for IME_ACTION_SEARCH, so other editor actions keep their
                // default handling.
                boolean handled = false;
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    new SearchFeed().execute();
                    handled = true;
                }
                return handled;
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("on click");
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // position indexes journalfeeddetail directly, which matches the adapter rows
                // because both refer to the same list.
                an = journalfeeddetail.get(position).getAn();
                dbid = journalfeeddetail.get(position).getdbid();
                new JournalIndiClick().execute();
            }
        });

        // Loads the next page of results when the end of the list is reached
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // With a threshold of 1, a page loads once the second-to-last row is on screen: for 20
            // rows with 6 visible, 20 - 6 = 14 <= firstVisibleItem + 1 first holds at
            // firstVisibleItem 13, showing rows 13 to 18.
            private int visibleThreshold = 1;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                try {
                    // After a request, loading stays true until the list holds more rows than
                    // previousTotal. For example, the first 20 rows set previousTotal to 20, and
                    // no further page is asked for until the appended page pushes the count past
                    // 20. If a page comes back empty, paging stops until the next search resets
                    // both fields.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    if (!loading
                            && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // Pages only when there are rows to continue from; loading is still set
                        // true below, so an empty list never pages.
                        if (journalfeeddetail != null && journalfeeddetail.size() > 0) {
                            try {
                                // The page number is kept as text: "1" becomes "2". Text that does
                                // not parse as an integer has "1" appended instead.
                                pnumber = String.valueOf(Integer.parseInt(pnumber) + 1);
                            } catch (NumberFormatException e) {
                                pnumber = (pnumber + "1");
                            }
                            System.out.println("pageno: "+pnumber);
                            new JournalIndiNew().execute();
                            // The header uses the row count from before the new page arrives, and
                            // the overall total reported by the first row.
                            journaltitle.setText("Showing results " +totalItemCount+" of "+journalfeeddetail.get(0).gettotalcount());
                        }
                        loading = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    /**
     * Fetches the link for the tapped article using an and dbid, then opens it with an ACTION_VIEW
     * intent.
     */
    public class JournalIndiClick extends AsyncTask<String, String, String> {
        String res = "";
        ProgressHUD mProgressHUD;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Shows a progress overlay, which onPostExecute dismisses.
                mProgressHUD = ProgressHUD.show(JournalSerach.this,
                        "Connecting", true, true);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // res keeps the raw response text, which onPostExecute parses as the URI to view.
                res = mRestClient.getJournalDataEbsco3(auth,session,an,dbid);
                System.out.println("result: "+res);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String string) {
            // Dismisses the overlay first, then hands the text to whichever app handles that URI.
            // Any exception, such as ActivityNotFoundException when no app can open it, is
            // ignored.
            try {
                mProgressHUD.dismiss();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(res));
                startActivity(browserIntent);
            }
            catch(Exception e)
            {}
        }
    }

    /**
     * Builds each row from journalfeedrow2 with the title, subject, an (shown as the issue
     * number), authors and publish date. Subject, authors and date are hidden when empty.
     */
    private class CMEFeedAdapter  extends ArrayAdapter<Journalfeedindi2>{

        public CMEFeedAdapter(Context context, int textViewResourceId,
                              List<Journalfeedindi2> objects) {
            super(context, textViewResourceId, objects);

        }

        /**
         * Reads the item from journalfeeddetail rather than getItem, so that field must stay the
         * list this adapter was built over, and the row is inflated fresh on each call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView = null;
            Journalfeedindi2 cmefeed = journalfeeddetail.get(position);
            System.out.println("haanji");

                mView=getLayoutInflater().inflate(R.layout.journalfeedrow2,null);
                TextView title = (TextView)mView.findViewById(R.id.title);
                title.setText(cmefeed.getTitlefull());
                title.setTypeface(faceM);

            TextView link = (TextView)mView.findViewById(R.id.link);
            System.out.println("get subject: "+cmefeed.getSubjectfull());
            // An empty subject sets the view to GONE, so it takes no space in the row; authors and
            // date below follow the same rule.
            if(cmefeed.getSubjectfull().length()>0) {
                link.setText(cmefeed.getSubjectfull());
                link.setTypeface(faceC);
            }
            else
            {
                link.setVisibility(View.GONE);
            }

            TextView issueno = (TextView)mView.findViewById(R.id.issuenumber);
            // The item's an value is what the row labels as the issue number.
            issueno.setText("Issue Number- "+cmefeed.getAn());
            issueno.setTypeface(faceC);

            TextView author = (TextView)mView.findViewById(R.id.authors);
            System.out.println("get subject: "+cmefeed.getauthors());
if(cmefeed.getauthors().length()>0) {
    author.setText("Authors- " + cmefeed.getauthors());
    author.setTypeface(faceC);
}
            else
{
    author.setVisibility(View.GONE);
}

            TextView dates = (TextView)mView.findViewById(R.id.dates);
            System.out.println("get subject: "+cmefeed.getpublishdate());
            if(cmefeed.getpublishdate().length()>0) {
                dates.setText("Published on: " + cmefeed.getpublishdate());
                dates.setTypeface(faceC);
            }
            else
            {
                dates.setVisibility(View.GONE);
            }

                TextView description = (TextView)mView.findViewById(R.id.descriptions);
                TextView lable = (TextView)mView.findViewById(R.id.lable);
                // Tags the row view with its feed item.
                mView.setTag(cmefeed);
            return mView;

        }
    }


    /**
     * Runs a new first-page search. It captures the query on the UI thread, fetches in the
     * background, then replaces the list and resets the paging state.
     */
    public class SearchFeed extends AsyncTask<String, String, String> {
        String seachtxt;
        List<Journalfeedindi2> found;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
              // Writes the outer searchtxt field, which JournalIndiNew also reads for later pages.
              searchtxt = search.getText().toString();
              // A new search starts again from the page the screen was opened with.
              pnumber = getIntent().getStringExtra("pnumber");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // found receives the page. An exception returns null, so onPostExecute leaves the
                // current list and header untouched.
                found = mRestClient.getJournalDataEbscoSearch(auth,session,pnumber,pid,type,searchtxt);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String string) {
            if(string!=null) {
                try {

                    // Resetting previousTotal and loading re-arms the scroll listener for the new
                    // list. journalfeeddetail must be set before the adapter is built, since
                    // getView reads that field.
                    previousTotal = 0; loading = true; journalfeeddetail = found;
                    cmefeedadapter = new CMEFeedAdapter(JournalSerach.this,R.layout.journalfeedrow2,journalfeeddetail);
                    mListView.setAdapter(cmefeedadapter);
                    // The "20" is fixed text, not the real row count. An empty result throws on
                    // get(0), and the catch then leaves the header as it was.
                    journaltitle.setText("Showing results 20 of "+journalfeeddetail.get(0).gettotalcount());
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * Fetches the page named by pnumber for the current type and query, and appends it to the
     * existing adapter.
     */
    public class JournalIndiNew extends AsyncTask<String, String, String> {
        String seachtxt;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
               // Reads the box's current text, so if the query is edited without a new search,
               // later pages use the edited text.
               searchtxt = search.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Uses the pnumber the scroll listener has already advanced. A failure returns
                // null and nothing is appended, but loading stays true.
                journalfeeddetailnew = mRestClient.getJournalDataEbscoSearch(auth,session,pnumber,pid,type,searchtxt);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String string) {
            if(string!=null) {
                try {
                    // Each add appends to journalfeeddetail as well, so getView's index stays in
                    // range as the list grows.
                    int length2 = journalfeeddetailnew.size();
                    for (int indx = 0; indx < length2; indx++) {

                        cmefeedadapter.add((journalfeeddetailnew.get(indx)));
                    }
                    cmefeedadapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        }
    }
}

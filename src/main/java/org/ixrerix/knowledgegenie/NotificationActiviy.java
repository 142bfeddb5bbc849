/*
 * Shows the user's notifications in a pull-to-refresh list and opens the content each one points
 * to, next to a bottom bar and a popup grid that start the app's other sections. onCreate builds
 * the grid labels from the profile, binds views and listeners, creates the RestClient and starts
 * iViewFeedTask, whose result becomes the shared iviewfeed list behind the adapter. Tapping a row
 * first marks it read, which chains into BatchUpdate for the badge. Unless a non-Gold user taps a
 * blocked type, the tap then routes by type to OpenLinke, TrakerTask or TrakerTask2. Those fetch a
 * link through sendPostParameterRequest, store it in the shared linktxt field and pass it to
 * WebViewActivity.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.ixrerix.knowledgegenie.model.NotifiFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View references, the loaded feed and the last fetched link are kept as instance fields so the
 * inner task classes and the anonymous listeners read and write them directly instead of passing
 * them around.
 */
public class NotificationActiviy extends Activity {

    /**
     * Set once in onCreate before any list load starts; faceM is also applied by the adapter to
     * every row's title and description.
     */
    Typeface faceB, faceC, faceCB, faceCL , faceM;
    TextView back;
    private RestClient mRestClient = null;
    /**
     * Replaced as a whole by iViewFeedTask on the UI thread and null until the first load returns
     * a non-empty list. The adapter, its delete button and the row click handler all index into
     * this same list.
     */
    private List<NotifiFeed> iviewfeed = null;
    private ListView mListView = null;
    /**
     * Rebuilt over the new list after every successful load; the delete button calls
     * notifyDataSetChanged on it after removing a row.
     */
    iViewFeedAdapter iviewfeedadapter = null;
    private SwipeRefreshLayout swipeContainer;
    TextView news, ebooks, journal, clinical, presentation, cme, calendar, badge_notification_1, noconversation;
    RelativeLayout newslay, ebooklay, journallay, clinicallay, preslay, cmelay, calenderlay, poplay,dentolay,rmalay,ocdlay;
    TextView title,cattxt,dentotxt,rmatxt,ocdtxt;
    ImageView kgbt, notificon;
    /**
     * Labels for the popup grid; a label's index here is its grid position, and the grid click
     * handler matches these exact strings.
     */
    ArrayList<String> list = new ArrayList<String>();
    LinearLayout centerbt, homelay, liblay, morelay;
    int islink = 1;
    RelativeLayout weblay;
    TextView webtxt;
    /**
     * Written in the background by OpenLinke, TrakerTask or TrakerTask2, then read in their
     * onPostExecute as the address handed to the WebView.
     */
    String linktxt="";
    /**
     * 60 000 ms, applied only as the connection timeout of each request made in
     * sendPostParameterRequest.
     */
    private static final int CONNECTION_TIMEOUT = 1000 * 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationfeed);

        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");


        // These seven labels are added for every user; the optional entries below are appended
        // after them, so the seven always occupy positions 0 to 6.
        list.add("JOURNALS");
        list.add("EBOOKS");
        list.add("CMEs");
        list.add("NEWS");
        list.add("EVENT CALENDAR");
        list.add("CLINICAL GUIDELINES");
        list.add("PRESENTATIONS");

        // Positions of the optional entries depend on the profile: a Dentistry user without RMA
        // access gets eight items with DENTOPEDIA at 7, while an RMA user in Dentistry gets RMAs
        // at 7 and DENTOPEDIA at 8.
        if (App.getInstance().getProfile().getRmauser()) {
            list.add("RMAs");
        }
        // The specialty checks ignore case, so "dentistry" and "PSYCHIATRY" also qualify; a
        // profile matches at most one of the two specialties.
        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")) {
            list.add("DENTOPEDIA");
        }
        if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")) {
            list.add("ODC ACADEMY");
        }

        GridView gridView = (GridView) findViewById(R.id.grid_view);

        // The adapter gets the same list the click handler reads, so grid positions and label
        // lookups stay in step.
        gridView.setAdapter(new PopupGridAdapter(this, list));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Dispatch goes by the label at the tapped position rather than by the position,
                // so it stays right however many optional entries were added. Each branch closes
                // the popup and resets the KG icon before starting its screen, so the popup is
                // closed when the user returns.
                if (list.get(position).equalsIgnoreCase("JOURNALS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, JournalFeedActivityNew.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("EBOOKS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, EbookFeedActivity.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("CMEs")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, CMEFeedActivity.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("NEWS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, NewsActivity.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, ClinicalFeedActivity.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("EVENT CALENDAR")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, CalendarActivity.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("DENTOPEDIA")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, DentopediaMain.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("ODC ACADEMY")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, OCDAcademy.class);
                    startActivity(intent);

                } else if (list.get(position).equalsIgnoreCase("PRESENTATIONS")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, PPTFeedActivity.class);
                    startActivity(intent);

                }  else if (list.get(position).equalsIgnoreCase("RMAs")) {
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    poplay.setVisibility(View.GONE);
                    Intent intent = new Intent(NotificationActiviy.this, MedicalAdviserActivity.class);
                    startActivity(intent);

                }
            }
        });


        // Unread-count badge; only BatchUpdate changes its text and visibility.
        badge_notification_1 = (TextView) findViewById(R.id.badge_notification_1);
        title = (TextView) findViewById(R.id.toptitle);

        // Placeholder made visible when a load fails or returns no notifications, hidden after a
        // successful one.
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
        // The popup holding the section tiles and grid; centerbt toggles it and every destination
        // hides it again.
        poplay = (RelativeLayout) findViewById(R.id.poplay);

        // Swallow clicks so they do not reach the views below the popup
        poplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        kgbt = (ImageView) findViewById(R.id.kgbt);
        notificon = (ImageView) findViewById(R.id.notiimg);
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

        // The fixed RMA, Dentopedia and OCD tiles open the same screens as the matching grid
        // labels and close the popup the same way.
        rmalay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(NotificationActiviy.this,
                        MedicalAdviserActivity.class);
                startActivity(intent);
            }
        });

        dentolay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(NotificationActiviy.this,
                        DentopediaMain.class);
                startActivity(intent);
            }
        });

        ocdlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poplay.setVisibility(View.GONE);
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                Intent intent = new Intent(NotificationActiviy.this,
                        OCDAcademy.class);
                startActivity(intent);
            }
        });
        // Its refresh listener starts the same iViewFeedTask as onCreate; onPostExecute of that
        // task stops the spinner whether or not the load succeeded.
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);

        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // Each pull starts a new task with its own progress HUD; nothing prevents a second
                // pull from starting another load while one is running.
                new iViewFeedTask().execute();

            }
        });


        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);



        // Like the other section tiles, closes the popup and resets the KG icon before starting
        // the calendar screen.
        calenderlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(NotificationActiviy.this, CalendarActivity.class);
                startActivity(intent);
            }
        });

        centerbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two icons swap together: with the popup open the KG icon is filled and the
                // notification icon outlined, and closing it reverses both.
                if (poplay.getVisibility() == View.VISIBLE) {
                    poplay.setVisibility(View.GONE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                    notificon.setBackgroundResource(R.drawable.ic_notification_filled);
                } else {
                    poplay.setVisibility(View.VISIBLE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
                    notificon.setBackgroundResource(R.drawable.ic_notification_outline);
                }
            }
        });
        homelay = (LinearLayout) findViewById(R.id.homelay);

        homelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home is the one bottom-bar action that finishes this activity, so Back from the
                // dashboard does not return to the notification list.
                Intent intent = new Intent(NotificationActiviy.this, Dashboard.class);
                startActivity(intent);
                finish();
            }
        });


        journallay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(NotificationActiviy.this, JournalFeedActivityNew.class);
                startActivity(intent);
            }
        });

        liblay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile and invite tabs start their screens without finishing this one, so
                // Back returns here.
                Intent intent = new Intent(NotificationActiviy.this, ProfileActivity.class);
                startActivity(intent);
            }
        });
        morelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationActiviy.this, InviteFriendsNew.class);
                startActivity(intent);
            }
        });

        newslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(NotificationActiviy.this, NewsActivity.class);
                startActivity(intent);
            }
        });
        cmelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(NotificationActiviy.this, CMEFeedActivity.class);
                startActivity(intent);
            }
        });
        clinicallay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(NotificationActiviy.this, ClinicalFeedActivity.class);
                startActivity(intent);
            }
        });
        ebooklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(NotificationActiviy.this, EbookFeedActivity.class);
                startActivity(intent);
            }
        });
        preslay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
                poplay.setVisibility(View.GONE);
                Intent intent = new Intent(NotificationActiviy.this, PPTFeedActivity.class);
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

        // Must be created before the first iViewFeedTask below, whose doInBackground calls it; a
        // pull-to-refresh can only start once onCreate has returned, by which point it is set.
        mRestClient = new RestClient();

        // Initial load; the list view has no adapter until this task returns a non-empty list.
        new iViewFeedTask().execute();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Rows exist only after a successful load, so iviewfeed is non-null whenever this handler
        // runs.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // An opened notification is marked read, so the badge count drops.
                new readNotifi().execute(iviewfeed.get(position).getNotificationid());

                // Gold users go straight to routing; everyone else is checked against the blocker
                // list first.
                if(App.getInstance().getProfile().getGolduser()){

                    // Types are compared exactly and case-sensitively; a type not listed here is
                    // only marked read. "journal" opens the journal feed screen rather than
                    // fetching a link.
                    if (iviewfeed.get(position).getType().equals("journal")) {

                        Intent intent = new Intent(NotificationActiviy.this, JournalFeedActivityNew.class);
                        startActivity(intent);
                    }else if (iviewfeed.get(position).getType().equals("journal")) {

                        new OpenLinke().execute("journals", iviewfeed.get(position).getId(),"link");

                    } else if (iviewfeed.get(position).getType().equals("presentation_")) {

                        // The block name sent to the server drops the type's trailing underscore,
                        // e.g. type "presentation_" is looked up as block "presentation" and its
                        // "pdf_file" field is opened.
                        new OpenLinke().execute("presentation", iviewfeed.get(position).getId(),"pdf_file");

                    } else if (iviewfeed.get(position).getType().equals("ebooks")) {

                        new OpenLinke().execute("ebooks", iviewfeed.get(position).getId(),"ebooks_url");

                    } else if (iviewfeed.get(position).getType().equals("journal_article")) {

                        new OpenLinke().execute("journal_article", iviewfeed.get(position).getId(),"article_link");

                    } else if (iviewfeed.get(position).getType().equals("clinical_guidelines_")) {

                        new OpenLinke().execute("clinical_guidelines", iviewfeed.get(position).getId(),"link");

                    } else if (iviewfeed.get(position).getType().equals("dentopedia_case_studies")) {

                        // Dentopedia and OCD items use a per-item path built by appending the id,
                        // e.g. id 42 gives "api/dentopedia/detailed/case_studies/42"; the second
                        // argument names the JSON field holding the link.
                        new TrakerTask().execute("api/dentopedia/detailed/case_studies/"+iviewfeed.get(position).getId(),"pdf_path");

                    }  else if (iviewfeed.get(position).getType().equals("dentopedia_presentation")) {

                        // TrakerTask2 is used where the detail response's "data" is an array
                        // rather than a single object.
                        new TrakerTask2().execute("api/dentopedia/detailed/presentation/"+iviewfeed.get(position).getId(),"pdf_path");

                    }  else if (iviewfeed.get(position).getType().equals("dentopedia_procedure_videos")) {

                        new TrakerTask2().execute("api/dentopedia/detailed/procedure_videos/"+iviewfeed.get(position).getId(),"video_url");

                    }  else if (iviewfeed.get(position).getType().equals("dentopedia_scientific_cde_videos")) {

                        new TrakerTask2().execute("api/dentopedia/detailed/scientific_cde_videos/"+iviewfeed.get(position).getId(),"video_url");

                    }  else if (iviewfeed.get(position).getType().equals("ocd_articles")) {

                        new TrakerTask().execute("api/ocd/detailed/articles/"+iviewfeed.get(position).getId(),"pdf");

                    }  else if (iviewfeed.get(position).getType().equals("ocd_cases")) {

                        new TrakerTask().execute("api/ocd/detailed/cases/"+iviewfeed.get(position).getId(),"case_file");

                    }  else if (iviewfeed.get(position).getType().equals("ocd_patient_education")) {

                        new TrakerTask().execute("api/ocd/detailed/patient_education/"+iviewfeed.get(position).getId(),"pdf");

                    }

                } else {

                    // MyApplication.blockerlist is wrapped only for the contains check; a listed
                    // type shows the upgrade dialog instead of opening anything. readNotifi was
                    // already started above, so a blocked item is still marked read.
                    if (Arrays.asList(MyApplication.blockerlist).contains(iviewfeed.get(position).getType())) {

                        showAlertnew();

                    } else {


                        // Unblocked types follow exactly the same routing as for Gold users.
                        if (iviewfeed.get(position).getType().equals("journal")) {

                            Intent intent = new Intent(NotificationActiviy.this, JournalFeedActivityNew.class);
                            startActivity(intent);
                        }else if (iviewfeed.get(position).getType().equals("journal")) {

                            new OpenLinke().execute("journals", iviewfeed.get(position).getId(),"link");

                        } else if (iviewfeed.get(position).getType().equals("presentation_")) {

                            new OpenLinke().execute("presentation", iviewfeed.get(position).getId(),"pdf_file");

                        } else if (iviewfeed.get(position).getType().equals("ebooks")) {

                            new OpenLinke().execute("ebooks", iviewfeed.get(position).getId(),"ebooks_url");

                        } else if (iviewfeed.get(position).getType().equals("journal_article")) {

                            new OpenLinke().execute("journal_article", iviewfeed.get(position).getId(),"article_link");

                        } else if (iviewfeed.get(position).getType().equals("clinical_guidelines_")) {

                            new OpenLinke().execute("clinical_guidelines", iviewfeed.get(position).getId(),"link");

                        } else if (iviewfeed.get(position).getType().equals("dentopedia_case_studies")) {

                            new TrakerTask().execute("api/dentopedia/detailed/case_studies/"+iviewfeed.get(position).getId(),"pdf_path");

                        }  else if (iviewfeed.get(position).getType().equals("dentopedia_presentation")) {

                            new TrakerTask2().execute("api/dentopedia/detailed/presentation/"+iviewfeed.get(position).getId(),"pdf_path");

                        }  else if (iviewfeed.get(position).getType().equals("dentopedia_procedure_videos")) {

                            new TrakerTask2().execute("api/dentopedia/detailed/procedure_videos/"+iviewfeed.get(position).getId(),"video_url");

                        }  else if (iviewfeed.get(position).getType().equals("dentopedia_scientific_cde_videos")) {

                            new TrakerTask2().execute("api/dentopedia/detailed/scientific_cde_videos/"+iviewfeed.get(position).getId(),"video_url");

                        }  else if (iviewfeed.get(position).getType().equals("ocd_articles")) {

                            new TrakerTask().execute("api/ocd/detailed/articles/"+iviewfeed.get(position).getId(),"pdf");

                        }  else if (iviewfeed.get(position).getType().equals("ocd_cases")) {

                            new TrakerTask().execute("api/ocd/detailed/cases/"+iviewfeed.get(position).getId(),"case_file");

                        }  else if (iviewfeed.get(position).getType().equals("ocd_patient_education")) {

                            new TrakerTask().execute("api/ocd/detailed/patient_education/"+iviewfeed.get(position).getId(),"pdf");

                        }

                    }
                }

            }
        });

    }


    /**
     * Builds each notification row with its title, quoted description and a delete button that
     * removes the row both on the server and from iviewfeed.
     */
    private class iViewFeedAdapter extends ArrayAdapter<NotifiFeed> {


        /**
         * The resource id handed to the superclass is not used for rows, because getView inflates
         * its own layout.
         */
        public iViewFeedAdapter(Context context, int resource,
                                List<NotifiFeed> data) {
            super(context, resource, data);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reads from iviewfeed rather than getItem; both refer to the same list, since the
            // adapter was built over it.
            final NotifiFeed mNewsFeed = iviewfeed.get(position);

            // A new row is inflated on every call and convertView is ignored, so row views are not
            // reused.
            final View mView = getLayoutInflater().inflate(R.layout.notifeedrownew, null);

            final TextView title = (TextView) mView.findViewById(R.id.title);

            title.setText(mNewsFeed.getTitle());

            title.setTypeface(faceM);

            final TextView desc = (TextView) mView.findViewById(R.id.desc);

            final ImageView deleteimg = (ImageView) mView.findViewById(R.id.deleteimg);

            // The description is set only when non-empty, wrapped in quotes with a trailing space:
            // "New issue" is shown as "New issue" in quotes followed by a space. Otherwise the
            // layout's own text stays.
            if (mNewsFeed.getDescription().length() > 0) {
                desc.setText("\"" + mNewsFeed.getDescription() + "\" ");
            }

            desc.setTypeface(faceM);


            deleteimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request runs in the background and the row is removed locally at
                    // once, without waiting for its result. notifyDataSetChanged rebinds the
                    // remaining rows, so each row's captured position matches the shortened list.
                    new deleteNotifi().execute(mNewsFeed.getNotificationid());
                    iviewfeed.remove(position);
                    iviewfeedadapter.notifyDataSetChanged();

                }
            });


            return mView;
        }
    }

    /**
     * Deletes one notification by id on the server; onPostExecute does nothing, so the outcome is
     * only printed.
     */
    public class deleteNotifi extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            String val = null;
            try {

                // Returns "ok" whenever Notifidelte does not throw, whatever boolean it reports.
                boolean bb = mRestClient.Notifidelte(params[0], getApplicationContext());
                System.out.println("bolean: " + bb);
                val = "ok";

            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * Marks one notification as read by id, then refreshes the badge.
     */
    public class readNotifi extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            String val = null;
            try {

                // As in deleteNotifi, success means only that no exception was thrown; the
                // returned boolean is printed, not checked.
                boolean bb = mRestClient.Notifiread(params[0], getApplicationContext());
                System.out.println("bolean: " + bb);
                val = "ok";

            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result != null) {

                    System.out.println("here ok:");
                    // Started from onPostExecute so that execute is called on the UI thread, as
                    // AsyncTask requires.
                    new BatchUpdate().execute();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Fetches the unread count and shows or hides the badge; it runs after each successful list
     * load and after a notification is marked read.
     */
    public class BatchUpdate extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            String val = null;
            try {

                // A failed request leaves val null, which onPostExecute treats the same as a zero
                // count.
                val = mRestClient.getBatch(getApplicationContext());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                if (result != null) {

                    // The count is compared as text: "0" hides the badge, and any other string,
                    // e.g. "3", is shown as given.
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

    /**
     * Loads the full notification list in the background and, on the UI thread, installs it with a
     * new adapter and refreshes the badge.
     */
    public class iViewFeedTask extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;
        /**
         * Holds the fetched list between doInBackground and onPostExecute so that iviewfeed is
         * only assigned on the UI thread.
         */
        List<NotifiFeed> loaded = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The HUD is kept in the task so onPostExecute can dismiss it after either
                // outcome.
                mProgressHUD = ProgressHUD.show(NotificationActiviy.this, "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String val = null;
            try {


                // The list is held in the task and handed to iviewfeed only on the UI thread,
                // together with its new adapter. A null return throws on isEmpty,
                // is caught, and leaves result null.
                loaded = mRestClient.getNotificationdata(getApplicationContext());
                if (!loaded.isEmpty()) {
                    val = "ok";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Stops the pull-to-refresh spinner for both pulled and initial loads, before the
                // result is checked.
                swipeContainer.setRefreshing(false);
                mProgressHUD.dismiss();
                if (result != null) {
                    noconversation.setVisibility(View.GONE);
                    iviewfeed = loaded;
                    // get(0) is reached only when result is "ok", which requires a non-empty list.
                    System.out.println("here:" + iviewfeed.get(0).getNewNoti());
                    iviewfeedadapter = new iViewFeedAdapter(NotificationActiviy.this, R.layout.cmefeedrowdetail, iviewfeed);
                    mListView.setAdapter(iviewfeedadapter);
                    // The badge is refreshed only after a successful load; a failed load leaves it
                    // as it was.
                    new BatchUpdate().execute();

                } else {
                    // On failure or an empty list only the placeholder is shown; the list view
                    // keeps whatever adapter it had before.
                    noconversation.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Looks up one item through the api/block/indetail endpoint and opens its link; params are the
     * block name, the item id and the JSON field holding the link.
     */
    public class OpenLinke extends AsyncTask<String, String, String> {
        ProgressHUD mProgressHUD;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mProgressHUD = ProgressHUD.show(NotificationActiviy.this, "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String val = null;
            try {

				String urlmain = KGenieApp.getClientApiUrl("api/block/indetail");
                
                ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

                // This endpoint takes the session token under "token", whereas the detail paths
                // used by TrakerTask and TrakerTask2 take it as "auth_token".
                param.add(new BasicNameValuePair("token", App.getInstance().getProfile().getAuthenToken()));
                param.add(new BasicNameValuePair("block",params[0]));
                param.add(new BasicNameValuePair("block_id", params[1]));


                System.out.println("this time: " + urlmain);
                JSONObject data = sendPostParameterRequest(urlmain, param, getApplicationContext());
                System.out.println("data: " + data);
                // code is 200 for any parsed response whose own code was not "102"; a null
                // envelope or one without "code" throws here and is caught below.
                int statusCode = data.getInt("code");
                System.out.println("status code: " + statusCode);
                if (statusCode == 200) {
                    System.out.println("ok");

                    // The envelope's "data" holds the raw response body, which is parsed again;
                    // the body's own "data" object carries the item, e.g.
                    // {"code":200,"data":{"link":"L"}} with field "link" yields L.
                    JSONObject json = new JSONObject(data.getString("data"));
                    JSONObject jobj = json.getJSONObject("data");
                    System.out.println("json resp: " + json);
                    System.out.println("json ebsco: " + jobj);

                    // linktxt is a field shared by every link task in this activity. It is only
                    // opened when the code is 200.
                    linktxt=jobj.getString(params[2]);
                    // "ok" is set only for a 200 code with no exception. A non-200 code or an
                    // exception, such as a null envelope or a missing field, stops the WebView
                    // from opening.
                    val = "ok";

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return val;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // Dismissed before the result is checked, so the HUD also closes on failure; a
                // failed lookup opens nothing and shows no message.
                mProgressHUD.dismiss();
                if (result != null) {

                    System.out.println("link text 2:   "+linktxt);

                    // WebViewActivity receives the link under the extra key "keyname"; TrakerTask
                    // and TrakerTask2 use the same key.
                    Intent intent = new Intent(NotificationActiviy.this, WebViewActivity.class);
                    intent.putExtra("keyname", linktxt);
                    startActivity(intent);

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Fetches a Dentopedia or OCD item whose detail response has a single object under "data";
     * params[0] is the API path and params[1] the field holding the link. Unlike OpenLinke it
     * shows no progress HUD.
     */
    public class TrakerTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The link is opened only when the request returns a 200 code
            String val = null;
            try {

				// The relative path from the click handler is turned into a full request URL here.
				String urlmain = KGenieApp.getClientApiUrl(params[0]);

                ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

                param.add(new BasicNameValuePair("auth_token", App.getInstance().getProfile().getAuthenToken()));


                System.out.println("this time: " + urlmain);
                JSONObject data = sendPostParameterRequest(urlmain, param, getApplicationContext());
                System.out.println("data: " + data);
                int statusCode = data.getInt("code");
                System.out.println("status code: " + statusCode);
                if (statusCode == 200) {
                    System.out.println("ok");

                    JSONObject json = new JSONObject(data.getString("data"));
                    JSONObject jobj = json.getJSONObject("data");
                    System.out.println("json resp: " + json);
                    System.out.println("json ebsco: " + jobj);

                    // isNull is true for both a missing field and a JSON null, so getString is
                    // reached only when the field holds a value.
                    if(!jobj.isNull(params[1])){
                        linktxt=jobj.getString(params[1]);
                    }
                    val = "ok";

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }

        @Override
        protected void onPostExecute(String result) {

            // A null result, from a non-200 code or any exception, opens nothing.
            if (result != null) {
                try {

                    System.out.println("link text:   "+linktxt);

                    Intent intent = new Intent(NotificationActiviy.this, WebViewActivity.class);
                    intent.putExtra("keyname", linktxt);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Same as TrakerTask, except that "data" is a JSON array and the link is read from its first
     * element. An empty array throws, is caught, and opens nothing.
     */
    public class TrakerTask2 extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // The link is opened only when the request returns a 200 code
            String val = null;
            try {

                String urlmain = KGenieApp.getClientApiUrl(params[0]);

                ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

                param.add(new BasicNameValuePair("auth_token", App.getInstance().getProfile().getAuthenToken()));


                System.out.println("this time: " + urlmain);
                JSONObject data = sendPostParameterRequest(urlmain, param, getApplicationContext());
                System.out.println("data: " + data);
                int statusCode = data.getInt("code");
                System.out.println("status code: " + statusCode);
                if (statusCode == 200) {
                    System.out.println("ok");

                    JSONObject json = new JSONObject(data.getString("data"));
                    // getJSONArray throws when "data" is an object, so an object-shaped response
                    // here is caught and opens nothing.
                    JSONArray jobj = json.getJSONArray("data");
                    System.out.println("json resp: " + json);
                    System.out.println("json ebsco: " + jobj);

                    // Only the first element is read, e.g. [{"video_url":"V"},{"video_url":"W"}]
                    // opens V; getString throws on a missing field, so there is no isNull check as
                    // in TrakerTask.
                    linktxt=jobj.getJSONObject(0).getString(params[1]);
                    val = "ok";

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return val;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                try {

                    System.out.println("link text:   "+linktxt);

                    Intent intent = new Intent(NotificationActiviy.this, WebViewActivity.class);
                    intent.putExtra("keyname", linktxt);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Shown when a non-Gold user taps a blocked notification type; "Upgrade Now" opens
     * ProfileUpgrade and "Cancel" just closes the dialog.
     */
    private void showAlertnew() {
        AlertDialog.Builder altBx = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        String message = "To view this section you need to upgrade to Gold";
        altBx.setTitle(message);
        // setCancelable(false) means Back or an outside tap cannot close the dialog; only its two
        // buttons do.
        altBx.setCancelable(false).setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(NotificationActiviy.this, ProfileUpgrade.class);
                startActivity(intent);
            }
        });
        altBx.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = altBx.create();
        alertDialog.show();
    }
    /**
     * One-button message dialog that Back cannot dismiss; it closes only through "Ok".
     */
    private void showAlert(String msg) {
        AlertDialog.Builder altBx = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        altBx.setMessage(msg);
        altBx.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        AlertDialog alertDialog = altBx.create();
        alertDialog.show();

    }

    /**
     * POSTs the form parameters and wraps the reply: code 102 alone, or code 200 with the raw body
     * under "data". It returns null if the request itself throws, and an empty object if the reply
     * is missing or cannot be parsed.
     */
    private JSONObject sendPostParameterRequest(String url,
                                                ArrayList<BasicNameValuePair> param, Context mContext) {
        JSONObject result = null;
        InputStream in = null;
        try {
            // A new client is created for each call; only the connect phase is bounded by
            // CONNECTION_TIMEOUT.
            HttpClient client = new DefaultHttpClient();
            HttpConnectionParams
                    .setConnectionTimeout(client.getParams(), CONNECTION_TIMEOUT);
            KGLogger.printLog(3, "sendPostParameterRequest URL " + url);
            HttpPost post = new HttpPost(url);
            post.setHeader("Content-Type",
                    "application/x-www-form-urlencoded");
            // The pairs are form-encoded into the body, e.g. block "ebooks" and id "7" become
            // block=ebooks&block_id=7 alongside the token.
            post.setEntity(new UrlEncodedFormEntity(param));


            HttpResponse res = client.execute(post);
            // result exists only once execute has returned; if execute throws, null is returned,
            // and the callers' getInt on it throws and is caught there.
            result = new JSONObject();

            // A null response leaves result as an empty object, so the callers' getInt("code")
            // fails and nothing opens.
            if (res != null) {
                in = res.getEntity().getContent();

                String response = getStringFromInputStream(in);

                KGLogger.printLog(3, "sendPostParameter Response " + response);

                JSONObject jsonResponse = new JSONObject(response);
                // getString also accepts a numeric code and returns its text, so both "102" and
                // 102 match. A body that is not JSON or lacks "code" throws here and leaves result
                // empty.
                String stringvalue = jsonResponse.getString("code");

                // 102 is passed on without the body; any other code is reported as 200 with the
                // full body text under "data", and the callers parse that text themselves.
                if (stringvalue.equals("102")) {
                    result.put("code", 102);
                    System.out.println("code param: " + "102");

                } else {
                    result.put("code", 200);
                    result.put("data", response);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed even when parsing failed, and a failure to close is only
            // printed, so the already-built result is still returned.
            try {
                if (in != null) {
                    in.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Reads the body line by line and joins the lines with no separator, so any line breaks in the
     * body are dropped.
     */
    private String getStringFromInputStream(InputStream is) {
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;
        try {
            // InputStreamReader uses the platform default charset, which is UTF-8 on Android.
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // An IOException part way through ends the loop, and the text read so far is still
            // returned.
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }



}

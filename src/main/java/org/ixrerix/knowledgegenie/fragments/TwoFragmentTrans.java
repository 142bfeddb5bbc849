/*
 * Shows a single, unpaged list of CME entries for an id taken from the hosting CMEFeedActivity.
 * onActivityCreated starts CmeTaskFeed, which fetches the list from
 * RestClient.getTransFeedDataDetail behind a progress HUD. It installs CMEFeedAdapter only when
 * the list is non-empty. Rows show title, description, status and learning time. Item clicks and
 * the like and bookmark icons have no action.
 */
package org.ixrerix.knowledgegenie.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.ixrerix.knowledgegenie.CMEFeedActivity;
import org.ixrerix.knowledgegenie.ProgressHUD;
import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.util.RestClient;

public class TwoFragmentTrans extends Fragment {


    private RestClient mRestClient = null;
    Context mContext = null;


    /**
     * Assigned on the task's background thread and handed to the adapter on success.
     */
    private List<CMEFeed> cmefeeddetail = null;

    private ListView mListView = null;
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
    private int pgno = 1;


    public TwoFragmentTrans() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance and its fields survive activity recreation. onCreateView and
        // onActivityCreated still run again, so the view is rebuilt and the feed is fetched again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        v = inflater.inflate(R.layout.fragment_cme, container, false);

        mRestClient = new RestClient();


        faceB = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getActivity().getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getActivity().getAssets(), "fonts/MercuryTextG1Roman.otf");

        mListView = (ListView) v.findViewById(R.id.mlistview);
        // The host must be CMEFeedActivity, or this cast throws ClassCastException.
        CMEFeedActivity activity = (CMEFeedActivity) getActivity();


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


        // The only request parameter; it must be set before onActivityCreated starts the task.
        id = activity.getMyData();


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the single load for this view.
        new CmeTaskFeed().execute(id);

        // Taps on rows have no effect.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            }
        });


    }

    public class CmeTaskFeed extends AsyncTask<String, String, String> {

        ProgressHUD mProgressHUD;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                mProgressHUD = ProgressHUD.show(getActivity(), "Connecting", true, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected String doInBackground(String... params) {

            try {


                cmefeeddetail = mRestClient.getTransFeedDataDetail(params[0], getActivity());
                // An empty list falls through to a null result, so no adapter is set. A null list
                // throws here, and the exception also leads to null.
                if (cmefeeddetail.isEmpty()) {
                    System.out.println("Cme cmefeeddetail null");

                } else {

                    return "ok";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                System.out.println("Cme cmefeeddetail null 111");
                mProgressHUD.dismiss();
                // The list is made visible and filled only when the fetch returned at least one
                // entry.
                if (result != null) {

                    System.out.println("Cme cmefeeddetail null 222");
                    mListView.setVisibility(View.VISIBLE);

                    cmefeedadapter = new CMEFeedAdapter(getActivity(), R.layout.cmefeedrowdetail, cmefeeddetail);
                    mListView.setAdapter(cmefeedadapter);


                } else {
                    System.out.println("Cme cmefeeddetail null 333");

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    private class CMEFeedAdapter extends ArrayAdapter<CMEFeed> {

        /**
         * Kept so getView can read entries by position.
         */
        List<CMEFeed> list;

        public CMEFeedAdapter(Context context, int resource, List<CMEFeed> objects) {
            super(context, resource, objects);
            this.list = objects;
            System.out.println("Cme cmefeeddetail null 444");
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View mView;
            System.out.println("Cme cmefeeddetail null 555");
            // Each call inflates a new row and hides its posted image.
            mView = getActivity().getLayoutInflater().inflate(R.layout.transfeedrow, null);
            final ImageView mimage = (ImageView) mView.findViewById(R.id.fd_posted_image);
            mimage.setVisibility(View.GONE);


            final TextView tv = (TextView) mView.findViewById(R.id.title);
            tv.setText(list.get(position).getTitle());
            tv.setTypeface(faceM);
            final TextView tv1 = (TextView) mView.findViewById(R.id.descriptions);
            final TextView lable = (TextView) mView.findViewById(R.id.lable);


            lable.setText("Status: " + list.get(position).getStatus());
            lable.setTypeface(faceC);

            tv1.setText(list.get(position).getDescription());
            tv1.setTypeface(faceC);
            final TextView learning = (TextView) mView.findViewById(R.id.learning);
            learning.setTypeface(faceC);
            final TextView time = (TextView) mView.findViewById(R.id.time);


            // A missing learning time, or the text "null" in any letter case, leaves the label as
            // "Time: " with no value.
            if (list.get(position).getLearningTime() == null || list.get(position).getLearningTime().equalsIgnoreCase("null")) {
                time.setText("Time: ");
            } else {

                time.setText("Time: " + list.get(position).getLearningTime());
            }
            time.setTypeface(faceC);


            final ImageView like = (ImageView) mView.findViewById(R.id.fd_like);
            // The like and bookmark icons get click listeners that do nothing.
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


            return mView;

        }

    }


}

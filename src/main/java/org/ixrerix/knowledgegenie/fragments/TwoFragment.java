/*
 * Shows the user's activity feed for an id taken from the hosting activity, with pull-to-refresh.
 * onCreateView wires the views and the swipe listener and reads the id. onActivityCreated runs the
 * first CmeTaskFeed, and each swipe runs another. A task loads into its own field on a worker
 * thread. On the UI thread it either shows the "no conversation" text for an empty result or swaps
 * in the new list together with a new adapter.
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
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.ixrerix.knowledgegenie.CircleImageView;
import org.ixrerix.knowledgegenie.Dashboard;
import org.ixrerix.knowledgegenie.ProgressHUD;
import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.model.YourFeed;
import org.ixrerix.knowledgegenie.util.RestClient;

public class TwoFragment extends Fragment {

	private RestClient mRestClient = null;
	Context mContext = null;
	private List<YourFeed> ebookfeeddetail = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter = null;
	Typeface faceB, faceC, faceCB, faceCL, faceM;
	String poll = "1";
	View v;
	String id = "";
	TextView noconversation;
	private SwipeRefreshLayout swipeContainer;
	private int pgno = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Unlike the webinar lists, this fragment does not retain its instance, so recreation
		// rebuilds it and fetches again.
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_two, container, false);
		mRestClient = new RestClient();
		faceB = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MercuryTextG1Roman.otf");
		mListView = (ListView) v.findViewById(R.id.mlistview);
		noconversation = (TextView) v.findViewById(R.id.noconversation);
		noconversation.setTypeface(faceC);
		// The host must be a Dashboard, or this cast throws ClassCastException.
		Dashboard activity = (Dashboard) getActivity();

		swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
		swipeContainer
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Each refresh runs a new task, which also shows the progress dialog, and
						// passes the id read below.
						new CmeTaskFeed().execute(id);
					}
				});
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		// The id is read after the listener is registered. A swipe can only happen once the view
		// is shown, and by then this line has run.
		id = activity.getMyData();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Initial load. The list stays empty until the task finishes.
		new CmeTaskFeed().execute(id);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, final long id) {
			}

		});
	}

	/**
	 * Binds YourFeed items to yourfeedrow rows, showing the description, the time text and the
	 * user's picture.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<YourFeed> {
		public CMEFeedAdapter(Context context, int resource,
				List<YourFeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reads the field rather than the adapter's items; a refresh replaces the field only
			// together with the adapter, so the two stay in step.
			YourFeed cmefeed = ebookfeeddetail.get(position);
			// A new row is inflated for each call, and convertView is not reused.
			View mView = getActivity().getLayoutInflater().inflate(
					R.layout.yourfeedrow, null);
			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(cmefeed.getDesc());
			title.setTypeface(faceM);

			TextView time = (TextView) mView.findViewById(R.id.lable);
			time.setText(cmefeed.getDoneon());
			time.setTypeface(faceC);
			
			CircleImageView ppicture = (CircleImageView) mView.findViewById(R.id.fd_posted_image);
			// Uses the shared Universal Image Loader instance, which must have been initialised
			// with init before displayImage runs. The picture loads asynchronously into the view.
			ImageLoader.getInstance().displayImage(cmefeed.getUserpic(), ppicture);
			mView.setTag(cmefeed);

			return mView;

		}
	}

	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		/**
		 * Holds the worker-thread result, so the fragment's field is only assigned on the UI
		 * thread.
		 */
		private List<YourFeed> loaded = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(getActivity(), "Connecting",
						true, true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				System.out.print(" i am here feed: ");
				// Any exception from the fetch sets result to null. onPostExecute then changes
				// only the refresh and dialog state.
				loaded = mRestClient.getYourFeeddata(params[0],
						getActivity());
				result = "ok";
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Stops the swipe spinner first, so it ends even if dismissing the dialog throws,
				// for example when the dialog was never shown.
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();
				if (result != null) {
					// An empty result hides the list and shows the noconversation text. A failed
					// fetch (null result) skips this block, leaving the current views as they
					// were.
					if (loaded.isEmpty()) {
						System.out.println("Cme cmefeeddetail null");
						noconversation.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						
						noconversation.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						// The field and the adapter are replaced together, and the old adapter is
						// discarded.
						ebookfeeddetail = loaded;
						cmefeedadapter = new CMEFeedAdapter(getActivity(),
								R.layout.ebookfeedactivityrow, ebookfeeddetail);
						mListView.setAdapter(cmefeedadapter);
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

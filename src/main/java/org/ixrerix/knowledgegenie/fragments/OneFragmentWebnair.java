/*
 * Lists webinar entries for an id taken from the hosting activity. onCreateView builds the REST
 * client, loads the typefaces and reads the id. onActivityCreated then starts CmeTaskFeed, which
 * fetches the list on a worker thread into ebookfeeddetail and, back on the UI thread, attaches a
 * CMEFeedAdapter if the list has entries. The adapter reads rows from that same field, so it is
 * only created after the fetch has stored the list.
 */
package org.ixrerix.knowledgegenie.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.ixrerix.knowledgegenie.ProgressHUD;
import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.Webinarfeed;
import org.ixrerix.knowledgegenie.WebinarsActivity;
import org.ixrerix.knowledgegenie.util.RestClient;

public class OneFragmentWebnair extends Fragment {
	
	private RestClient mRestClient = null;
	Context mContext = null;
	private List<Webinarfeed> ebookfeeddetail = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter = null;
	Typeface faceB, faceC, faceCB, faceCL, faceM;
	String poll = "1";
	View v;
	String id = "";
	private int pgno = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so ebookfeeddetail survives activity
		// recreation. onCreateView and onActivityCreated still run again, which rebuilds the views
		// and starts a new fetch.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_web, container, false);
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
		// The host must be a WebinarsActivity, or this cast throws ClassCastException.
		WebinarsActivity activity = (WebinarsActivity) getActivity();
		id = activity.getMyData();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mListView, mRestClient and id are already set when the task
		// starts.
		new CmeTaskFeed().execute(id);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, final long id) {
			}

		});

	}

	/**
	 * getView indexes ebookfeeddetail directly. That is the list handed to the constructor, so
	 * each position matches the adapter's count.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<Webinarfeed> {
		public CMEFeedAdapter(Context context, int resource,
				List<Webinarfeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Webinarfeed cmefeed = ebookfeeddetail.get(position);
			// A fresh row is inflated on every call instead of reusing convertView, so no row
			// keeps state from another position.
			View mView = getActivity().getLayoutInflater().inflate(
					R.layout.rwebfeedrow, null);
			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(cmefeed.getTitle());
			title.setTypeface(faceM);

			TextView tname = (TextView) mView.findViewById(R.id.tname);
			tname.setTypeface(faceM);
			tname.setVisibility(View.GONE);

			ImageView timg = (ImageView) mView
					.findViewById(R.id.fd_posted_image);
			timg.setVisibility(View.GONE);

			TextView auth = (TextView) mView.findViewById(R.id.auther);
			auth.setTypeface(faceC);
			auth.setText(cmefeed.getStarttime()+" - "+cmefeed.getEndtime());

			TextView vol = (TextView) mView.findViewById(R.id.volum);
			vol.setTypeface(faceCB);
			vol.setText("Speaker: "+cmefeed.getSpeakername());
			
			TextView lable = (TextView) mView.findViewById(R.id.lable);
			lable.setTypeface(faceC);

			// event date in milliseconds, truncated to whole seconds
			long itemLong = cmefeed.getEventdate() / 1000;

			// Multiplying back gives whole-second milliseconds. For example, 1500123456789 becomes
			// 1500123456 and then 1500123456000, which leaves the day and month unchanged.
			Date d = new Date(itemLong * 1000L);
			// "dd" gives a two-digit day, such as 07, and "MMM" a short month name, both in the
			// default locale and time zone.
			String itemDate = new SimpleDateFormat("dd").format(d);
			String itemDate2 = new SimpleDateFormat("MMM").format(d);

			TextView desc = (TextView) mView.findViewById(R.id.desc);
			desc.setTypeface(faceC);

			TextView date = (TextView) mView.findViewById(R.id.date);
			date.setText(itemDate);
			date.setTypeface(faceC);
			TextView date2 = (TextView) mView.findViewById(R.id.date2);
			date2.setText(itemDate2);
			date2.setTypeface(faceC);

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

			mView.setTag(cmefeed);

			return mView;

		}
	}

	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// A failure to show the dialog is only logged, so the fetch still runs.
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
				// Runs on the worker thread and writes the fragment field directly. Any exception
				// yields a null result, and onPostExecute then leaves the list untouched.
				ebookfeeddetail = mRestClient.getWebfeedDataDetail(params[0],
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
				// The dialog is dismissed before the result is checked. Any exception in this
				// block, such as a null list, is swallowed, so the screen stays as it was.
				mProgressHUD.dismiss();
				if (result != null) {
					// An empty list leaves the ListView with no adapter, so nothing is shown.
					if (ebookfeeddetail.isEmpty()) {
						System.out.println("Cme cmefeeddetail null");
					} else {
						// The layout id given here is not used for rows, because getView inflates
						// rwebfeedrow itself.
						cmefeedadapter = new CMEFeedAdapter(getActivity(),
								R.layout.ebookfeedactivityrow, ebookfeeddetail);
						mListView.setAdapter(cmefeedadapter);
					}
				}
			} catch (Exception e) {
			}
		}
	}
	
}

/*
 * Lists completed webinars for an id taken from the hosting activity, using the same flow as the
 * upcoming-webinar list. onCreateView builds the REST client, loads the typefaces and reads the
 * id. onActivityCreated starts CmeTaskFeed, which fetches into ebookfeeddetail on a worker thread
 * and, on the UI thread, attaches a CMEFeedAdapter when the list has entries. Here the event date
 * arrives as text and is parsed for each row.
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
import org.ixrerix.knowledgegenie.WebinarsActivity;
import org.ixrerix.knowledgegenie.model.WebinarCompfeed;
import org.ixrerix.knowledgegenie.util.RestClient;

public class TwoFragmanetWebnair extends Fragment {
	
	private RestClient mRestClient = null;
	Context mContext = null;
	private List<WebinarCompfeed> ebookfeeddetail = null;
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
		// Retains this instance across configuration changes, so the fetched list survives
		// activity recreation. The views are still rebuilt and a new fetch is started.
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
		// Starts after onCreateView has set mListView, mRestClient and id.
		new CmeTaskFeed().execute(id);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, final long id) {
			}

		});

	}

	/**
	 * getView reads items from ebookfeeddetail, the same list given to the constructor, so
	 * positions line up with the adapter's count.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<WebinarCompfeed> {
		public CMEFeedAdapter(Context context, int resource,
				List<WebinarCompfeed> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			WebinarCompfeed cmefeed = ebookfeeddetail.get(position);
			// Each call inflates a new row and ignores convertView.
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

			// The date text must match "yyyy-MM-dd HH:mm:ss". For example, "2017-03-09 14:30:00"
			// yields 09 for date and a short month name for date2, in the default locale.
			String dtStart = cmefeed.getEventdate();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A parse failure, or a null date, is caught here. The two date views then keep their
			// layout text, while the rest of the row is still filled in.
			try {
				Date dates = format.parse(dtStart);
				System.out.println(dates);
				String itemDate = new SimpleDateFormat("dd").format(dates);
				String itemDate2 = new SimpleDateFormat("MMM").format(dates);

				TextView date = (TextView) mView.findViewById(R.id.date);
				date.setText(itemDate);
				date.setTypeface(faceC);
				TextView date2 = (TextView) mView.findViewById(R.id.date2);
				date2.setText(itemDate2);
				date2.setTypeface(faceC);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		

			TextView desc = (TextView) mView.findViewById(R.id.desc);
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
				// Runs on the worker thread and stores the list in the fragment field. Any
				// exception makes the result null, and the list is then left as it was.
				ebookfeeddetail = mRestClient.getWebCompletedfeedData(params[0],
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
				// Runs on the UI thread. The dialog is dismissed first, and exceptions in this
				// block, such as a null list, are swallowed.
				mProgressHUD.dismiss();
				if (result != null) {
					// With no entries, no adapter is set, so the list stays blank.
					if (ebookfeeddetail.isEmpty()) {
						System.out.println("Cme cmefeeddetail null");
					} else {
						// This layout id does not shape the rows, since getView inflates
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

/*
 * Shows the user's bookmarked items in a list that can be refreshed by swiping, and opens a tapped
 * item in WebViewActivity. onCreateView reads an id from the hosting Dashboard and starts
 * CmeTaskFeed, which loads the bookmarks through RestClient off the UI thread, then either shows
 * them through a fresh CMEFeedAdapter or shows the empty-state text. A tap is routed by the item's
 * type string to one of three task kinds, each of which resolves a link and stores it in the
 * shared linktxt field before launching the viewer. For non-gold users, types found in
 * MyApplication.blockerlist open an upgrade dialog instead. Every network call in the tasks goes
 * through sendPostParameterRequest, which wraps the server reply in a small JSON object with a
 * code.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.ixrerix.knowledgegenie.Dashboard;
import org.ixrerix.knowledgegenie.JournalFeedActivityNew;
import org.ixrerix.knowledgegenie.KGenieApp;
import org.ixrerix.knowledgegenie.MyApplication;
import org.ixrerix.knowledgegenie.ProfileUpgrade;
import org.ixrerix.knowledgegenie.ProgressHUD;
import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.WebViewActivity;
import org.ixrerix.knowledgegenie.model.MyBookmark;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThreeFragment extends Fragment {
   
	/**
	 * Connection-establishment timeout passed to HttpConnectionParams, in milliseconds: 60 * 1000
	 * = 60000, so sixty seconds.
	 */
	private static final int CONNECTION_TIMEOUT = 60 * 1000;
	private SwipeRefreshLayout swipeContainer;
	private RestClient mRestClient = null;
	View v ;
	Context mContext = null;
	Typeface faceB;
	Typeface faceC;
	Typeface faceCB;
	Typeface faceM;
	Typeface faceCL;
	/**
	 * Backing list for the list view and for item taps, read by position. It stays null until the
	 * first CmeTaskFeed succeeds, and each later successful load replaces it.
	 */
	private List<MyBookmark> ebookfeeddetail = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter = null;
	String poll = "1";
	/**
	 * Feed key taken from Dashboard.getMyData. The swipe listener reads this field when the
	 * refresh fires, so refreshes ask for the same feed as the first load.
	 */
	String id ="" ;
private	int pgno = 1;
int islink = 1;
	/**
	 * Shared by OpenLinke, OpenLinke2, TrakerTask and TrakerTask2. Each one writes the resolved
	 * link here in doInBackground and reads it back in onPostExecute, so the last task to write
	 * wins.
	 */
	String linktxt = "";
 TextView noconversation;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ThreeFragment() {
      
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.fragment_three, container, false);
	
		mRestClient = new RestClient();
		// The five typefaces are loaded from assets every time the view is created; the row
		// adapter and the empty-state label use them.
		faceB = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getActivity().getAssets(),
		"fonts/calibril.ttf");
		faceCB =Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/MercuryTextG1Roman.otf");
		mListView = (ListView) v.findViewById(R.id.mlistview);
		noconversation = (TextView) v.findViewById(R.id.noconversation);
		noconversation.setTypeface(faceC);
		// Assumes the host is a Dashboard; any other host makes this cast throw
		// ClassCastException.
		Dashboard activity = (Dashboard) getActivity();
	
		swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh() {
            	  // Uses the current value of id, which is set further down before any swipe can
            	  // happen.
            	  new CmeTaskFeed().execute(id);
              }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
		  // The id must be read before the first execute below, because the task receives it as
		  // params[0].
		  id = activity.getMyData();
		
		new CmeTaskFeed().execute(id);
		return v;
	}

	/**
	 * Registered here rather than in onCreateView; that method has already run by this point, so
	 * mListView is set.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Gold users skip the blocker-list check. Apart from that check, both branches map
				// types to tasks the same way.
				if (App.getInstance().getProfile().getGolduser()) {				
					// A type of "journal" opens JournalFeedActivityNew with no extras instead of
					// resolving a link.
					if ((ebookfeeddetail.get(position).getType()).equals("journal")) {
						
						Intent intent = new Intent(getActivity(), JournalFeedActivityNew.class);
						startActivity(intent);
						
					} 
					else if ((ebookfeeddetail.get(position).getType()).equals("journal")) {
						 new OpenLinke().execute("journals",ebookfeeddetail.get(position).getId(),"link");
					}else if ((ebookfeeddetail.get(position).getType()).equals("presentation_")) {
						// OpenLinke arguments are the block name, the item id and the JSON field
						// to read. For example, a "presentation_" item with id 42 posts
						// block=presentation and block_id=42, then reads data.pdf_file.
						new OpenLinke().execute("presentation",ebookfeeddetail.get(position).getId(),"pdf_file");
					}else if ((ebookfeeddetail.get(position).getType()).equals("ebooks")) {
						new OpenLinke().execute("ebooks",ebookfeeddetail.get(position).getId(),"ebooks_url");
					}else if ((ebookfeeddetail.get(position).getType()).equals("journal_article")) {
						new OpenLinke().execute("journal_article",ebookfeeddetail.get(position).getId(),"article_link");
					}	
					else if ((ebookfeeddetail.get(position).getType()).equals("clinical_guidelines_")) {
						new OpenLinke().execute("clinical_guidelines",ebookfeeddetail.get(position).getId(),"link");
					}else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_case_studies")) {
						// TrakerTask expects the reply's data to be an object, while TrakerTask2
						// expects an array and uses its first element. The path is built by
						// appending the item id, for example
						// api/dentopedia/detailed/case_studies/42.
						new TrakerTask().execute("api/dentopedia/detailed/case_studies/"+ebookfeeddetail.get(position).getId(),"pdf_path");
					}else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_presentation")) {
						new TrakerTask2().execute("api/dentopedia/detailed/presentation/"+ebookfeeddetail.get(position).getId(),"pdf_path");
					}else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_procedure_videos")) {
						new TrakerTask2().execute("api/dentopedia/detailed/procedure_videos/"+ebookfeeddetail.get(position).getId(),"video_url");
					}	
					else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_scientific_cde_videos")) {
						new TrakerTask2().execute("api/dentopedia/detailed/scientific_cde_videos/"+ebookfeeddetail.get(position).getId(),"video_url");
					}
					else if ((ebookfeeddetail.get(position).getType()).equals("ocd_articles")) {
						new TrakerTask().execute("api/ocd/detailed/articles/"+ebookfeeddetail.get(position).getId(),"pdf");
					}else if ((ebookfeeddetail.get(position).getType()).equals("ocd_cases")) {
						new TrakerTask().execute("api/ocd/detailed/cases/"+ebookfeeddetail.get(position).getId(),"case_file");
					}
					else if ((ebookfeeddetail.get(position).getType()).equals("ocd_patient_education")) {
						new TrakerTask().execute("api/ocd/detailed/patient_education/"+ebookfeeddetail.get(position).getId(),"pdf");
					}
				
				}else {
					// The blocker check comes first, so a blocked type never reaches the dispatch
					// below it.
					if (Arrays.asList(MyApplication.blockerlist)
							.contains(ebookfeeddetail.get(position).getType())) {
						showAlertnew();
						
					}else if ((ebookfeeddetail.get(position).getType()).equals("journal")) {
						
						Intent intent = new Intent(getActivity(),JournalFeedActivityNew.class);
						startActivity(intent);
						
					} 
					else if ((ebookfeeddetail.get(position).getType()).equals("journal")) {
						 new OpenLinke().execute("journals",ebookfeeddetail.get(position).getId(),"link");
						
					}else if ((ebookfeeddetail.get(position).getType()).equals("presentation_")) {
						new OpenLinke().execute("presentation",ebookfeeddetail.get(position).getId(),"pdf_file");
						
					}else if ((ebookfeeddetail.get(position).getType()).equals("ebooks")) {
						new OpenLinke().execute("ebooks",ebookfeeddetail.get(position).getId(),"ebooks_url");
						
					}else if ((ebookfeeddetail.get(position).getType()).equals("journal_article")) {
						new OpenLinke().execute("journal_article",ebookfeeddetail.get(position).getId(),"article_link");
						
					}	
					else if ((ebookfeeddetail.get(position).getType()).equals("clinical_guidelines_")) {
						new OpenLinke().execute("clinical_guidelines",ebookfeeddetail.get(position).getId(),"link");
						
					}else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_case_studies")) {
						new TrakerTask().execute("api/dentopedia/detailed/case_studies/"+ebookfeeddetail.get(position).getId(),"pdf_path");
					}else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_presentation")) {
						new TrakerTask2().execute("api/dentopedia/detailed/presentation/"+ebookfeeddetail.get(position).getId(),"pdf_path");
					}else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_procedure_videos")) {
						new TrakerTask2().execute("api/dentopedia/detailed/procedure_videos/"+ebookfeeddetail.get(position).getId(),"video_url");
					}	
					else if ((ebookfeeddetail.get(position).getType()).equals("dentopedia_scientific_cde_videos")) {
						new TrakerTask2().execute("api/dentopedia/detailed/scientific_cde_videos/"+ebookfeeddetail.get(position).getId(),"video_url");
					}
					else if ((ebookfeeddetail.get(position).getType()).equals("ocd_articles")) {
						new TrakerTask().execute("api/ocd/detailed/articles/"+ebookfeeddetail.get(position).getId(),"pdf");
					}else if ((ebookfeeddetail.get(position).getType()).equals("ocd_cases")) {
						new TrakerTask().execute("api/ocd/detailed/cases/"+ebookfeeddetail.get(position).getId(),"case_file");
					}
					else if ((ebookfeeddetail.get(position).getType()).equals("ocd_patient_education")) {
						new TrakerTask().execute("api/ocd/detailed/patient_education/"+ebookfeeddetail.get(position).getId(),"pdf");
					}
					
				}
			}
		});
	}

	/**
	 * Builds a dialog that cannot be cancelled: "Upgrade Now" opens ProfileUpgrade and "Cancel"
	 * only dismisses it.
	 */
	private void showAlertnew() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("To view this section you need to upgrade to Gold");

		builder.setCancelable(false).setPositiveButton("Upgrade Now",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Intent intent = new Intent(getActivity(),
								ProfileUpgrade.class);
						startActivity(intent);
					}
				});
		builder.setCancelable(false).setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	/**
	 * Plain message dialog with a single Ok button that dismisses it.
	 */
	private void showAlert(String msgs) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

		builder.setMessage(msgs);
		builder.setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}
	/**
	 * Posts form-encoded params and returns one of three shapes: an empty object when an exception
	 * occurs before a code is stored, {"code":102} when the server's code string is "102", or
	 * {"code":200,"data":<raw body>} for any other code. Callers call getInt("code"), which throws
	 * on the empty object; their catch then leaves the task's status null.
	 */
	private JSONObject sendPostParameterRequest(String url,
			ArrayList<BasicNameValuePair> param, Context context) {
		InputStream in = null;
		JSONObject result = null;
		try {
			// A new client is created for each request, so no connection state is shared between
			// calls.
			HttpClient httpclient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(httpclient.getParams(),
					CONNECTION_TIMEOUT);
			KGLogger.printLog(3, "sendPostParameterRequest URL "
					+ url);
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httppost.setEntity(new UrlEncodedFormEntity(param));
			HttpResponse response = httpclient.execute(httppost);
			// Created before the response is parsed, so a parse failure returns it empty rather
			// than null.
			result = new JSONObject();
			if (response != null) {
				in = response.getEntity().getContent();
				String strResponce = getStringFromInputStream(in);
				KGLogger.printLog(3,
						"sendPostParameter Response " + strResponce);

				JSONObject json = new JSONObject(strResponce);
				String codes = json.getString("code");
				// Any code other than "102", including an error code, counts as success here; the
				// raw body is kept as a string for the caller to parse again.
				if (codes.equals("102")) {

					result.put("code", 102);
					System.out.println("code param: " + 102);
				} else {

					result.put("code", 200);
					result.put("data", strResponce);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing here covers both success and exception paths; a failure to close is only
			// logged.
			if (in != null) {
				try {
					in.close();
				} catch (Exception squish) {
					squish.printStackTrace();
				}
			}
		}
		return result;
	}
	/**
	 * Joins lines without their line breaks, which leaves JSON valid because line breaks are only
	 * whitespace in it. For example, "{\n\"a\":1\n}" becomes "{\"a\":1}". On an IOException it
	 * returns whatever was read before the failure.
	 */
	private String getStringFromInputStream(InputStream is) {
		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();
		try {
			br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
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

	
/**
 * Loads the bookmark feed for the key in params[0] and applies it on the UI thread. It shows a
 * progress overlay for the first load and for refreshes alike.
 */
public class CmeTaskFeed extends AsyncTask<String, String, String> {
		private List<MyBookmark> fetched;
		
		private ProgressHUD mProgressHUD;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				mProgressHUD = ProgressHUD.show(getActivity(), "Connecting", true, true);
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		@Override
		protected String doInBackground(String... params) {
			// A null status means the load failed; "ok" means fetched holds the new list.
			String networkStatus = null;
			try {
				
				System.out.print(" i am here feed: " );
				// The fetched list is held by the task and moved into the list field only in
				// onPostExecute, and the adapter is rebuilt each time rather than updated.
				fetched = mRestClient.getMyBookmarkFeeddata(params[0],getActivity());
				
				networkStatus = "ok";
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return networkStatus;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				// The swipe spinner is stopped before the result is checked, so it also clears
				// after a failure.
				swipeContainer.setRefreshing(false);
			
			mProgressHUD.dismiss();
				
				// On failure, the previous list and adapter stay on screen unchanged.
				if(result != null){
					ebookfeeddetail = fetched;
					// An empty result hides the list and shows the empty-state text instead of
					// attaching an adapter.
					if (ebookfeeddetail.isEmpty()) {
						System.out.println("Cme cmefeeddetail null");
						noconversation.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
						
					} else {
						noconversation.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						cmefeedadapter = new CMEFeedAdapter(getActivity(),
								R.layout.ebookfeedactivityrow, ebookfeeddetail);
						mListView.setAdapter(cmefeedadapter);
					}
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

/**
 * Rows come from the fragment's ebookfeeddetail, which is the same list object handed to this
 * adapter's constructor, so changes to it show up after notifyDataSetChanged.
 */
private class CMEFeedAdapter extends ArrayAdapter<MyBookmark> {

	public CMEFeedAdapter(Context context, int resource,
			List<MyBookmark> objects) {
		super(context, resource, objects);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reads the outer field rather than getItem; both refer to the same list while this
		// adapter is the one attached.
		final MyBookmark cmefeed = ebookfeeddetail.get(position);

		// A new row is inflated on every call and convertView is never reused.
		View mView = getActivity().getLayoutInflater().inflate(
				R.layout.mybookmarkfeedrow, null);
	
		 TextView title = (TextView) mView.findViewById(R.id.title);
	       title.setText(cmefeed.getTitle());
	       title.setTypeface(faceM);
	       
	      TextView  time = (TextView) mView.findViewById(R.id.lable);
	      time.setText(cmefeed.getTimestamp());
	      time.setTypeface(faceCL);

		final ImageView bookmark = (ImageView) mView.findViewById(R.id.fd_bookmark);
		// Tapping the bookmark icon removes the item on the server and then from the visible list.
		bookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				bookmark.setImageResource(R.drawable.ic_label_outline);

				// The id is sent together with the fixed label "GUIDELINES", whatever the item's
				// type is.
				mRestClient.isunadded(cmefeed.getId(), "GUIDELINES",
						getActivity());
				// position is the one captured when this row was bound. Removing from the shared
				// list and then notifying shrinks the list by one row.
				ebookfeeddetail.remove(position);
				cmefeedadapter.notifyDataSetChanged();

			}
		});
		 ImageView imageView = (ImageView) mView.findViewById(R.id.fd_posted_image);
	     
        
		// The tag holds the bound item, so other code can read it from the row view.
		mView.setTag(cmefeed);
		return mView;
	}
}
	
/**
 * Resolves a link through api/block/indetail using the block name, the block id and the field to
 * read (params[0..2]), then opens it in WebViewActivity.
 */
public class OpenLinke extends AsyncTask<String, String, String> {
	
	private ProgressHUD mProgressHUD;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try{
			mProgressHUD = ProgressHUD.show(getActivity(), "Connecting", true, true);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		String networkStatus = null;
		try {
			
			// The auth token is sent as "token" here, whereas TrakerTask and TrakerTask2 send it
			// as "auth_token".
			String urls = KGenieApp.getClientApiUrl("api/block/indetail");
			ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			param.add(new BasicNameValuePair("token", App.getInstance()
					.getProfile().getAuthenToken()));
			param.add(new BasicNameValuePair("block", params[0]));
			param.add(new BasicNameValuePair("block_id", params[1]));
			System.out.println("this time: " + urls);

			JSONObject data_val = sendPostParameterRequest(urls, param, mContext);

			System.out.println("data: " + data_val);

			// If the request failed, data_val is empty, this getInt throws, and the status stays
			// null, so nothing opens.
			int statusCode = data_val.getInt("code");

			System.out.println("status code: " + statusCode);

			// Only code 200 sets "ok" below, so onPostExecute opens the viewer only with a
			// freshly read linktxt.
			if (statusCode == 200) {

				System.out.println("ok");

				// The stored body is parsed again here; its "data" member must be an object, or
				// the parse throws and the task returns null.
				JSONObject json = new JSONObject(data_val.getString("data"));
				JSONObject jobj = json.getJSONObject("data");
				System.out.println("json resp: " + json);

				System.out.println("json ebsco: " + jobj);
				linktxt = jobj.getString(params[2]);
				networkStatus = "ok";
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkStatus;
	}

	@Override
	protected void onPostExecute(String result) {
		try{
			
			// The overlay is dismissed before the result check, so it also closes when nothing is
			// opened.
			mProgressHUD.dismiss();
			
			if(result != null){
				System.out.println(
						"link text 2:   "
								+ linktxt);
				Intent mIntent = new Intent(getActivity(),
						WebViewActivity.class);
				// WebViewActivity receives the link under the "keyname" extra.
				mIntent.putExtra("keyname",linktxt);
				startActivity(mIntent);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}

/**
 * Sends the same request as OpenLinke, but sets the status to "ok" after any reply that raises no
 * exception. So for a non-200 code it still opens the viewer, using whatever linktxt already held.
 */
public class OpenLinke2 extends AsyncTask<String, String, String> {
	
	private ProgressHUD mProgressHUD;
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try{
			mProgressHUD = ProgressHUD.show(getActivity(), "Connecting", true, true);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(String... params) {
		String networkStatus = null;
		try {
			
			String urls = KGenieApp.getClientApiUrl("api/block/indetail");
			ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
			param.add(new BasicNameValuePair("token", App.getInstance()
					.getProfile().getAuthenToken()));
			param.add(new BasicNameValuePair("block", params[0]));
			param.add(new BasicNameValuePair("block_id", params[1]));
			System.out.println("this time: " + urls);

			JSONObject data_val = sendPostParameterRequest(urls, param, mContext);

			System.out.println("data: " + data_val);

			int statusCode = data_val.getInt("code");

			System.out.println("status code: " + statusCode);

			if (statusCode == 200) {

				System.out.println("ok");

				JSONObject json = new JSONObject(data_val.getString("data"));
				JSONObject jobj = json.getJSONObject("data");
				System.out.println("json resp: " + json);

				System.out.println("json ebsco: " + jobj);
				linktxt = jobj.getString(params[2]);
				
			} 
			networkStatus = "ok";
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkStatus;
	}

	@Override
	protected void onPostExecute(String result) {
		try{
			
			mProgressHUD.dismiss();
			
			if(result != null){
				System.out.println(
						"link text 2:   "
								+ linktxt);
				Intent mIntent = new Intent(getActivity(),
						WebViewActivity.class);
				mIntent.putExtra("keyname",linktxt);
				startActivity(mIntent);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}

/**
 * Posts only the auth token to a per-type path given in params[0], then reads field params[1] from
 * the reply's data object. It shows no progress overlay.
 */
public class TrakerTask extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
		String networkStatus = null;
		try {
			JSONObject data_val = null;
				String urls = KGenieApp.getClientApiUrl(params[0]);
				ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
				param.add(new BasicNameValuePair("auth_token", App.getInstance()
						.getProfile().getAuthenToken()));
				System.out.println("this time: " + urls);

				data_val = sendPostParameterRequest(urls, param,
						mContext);

				System.out.println("data: " + data_val);
			
			int statusCode = data_val.getInt("code");

			System.out.println("status code: " + statusCode);

			if (statusCode == 200) {

				System.out.println("ok");

				JSONObject json = new JSONObject(data_val.getString("data"));
				JSONObject jobj = json.getJSONObject("data");
				System.out.println("json resp: " + json);

				System.out.println("json ebsco: " + jobj);
				// isNull is true for a missing key as well as a JSON null. In either case linktxt
				// keeps its previous value, but the status is still "ok" and the viewer opens with
				// that value.
				if (!jobj.isNull(params[1])) {
					linktxt = jobj.getString(params[1]);
				}
				networkStatus = "ok";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkStatus;
	}

	@Override
	protected void onPostExecute(String result) {
		// Only a 200 reply sets the status, so failures open nothing and show no message.
		if (result != null) {
			try {

				System.out.println("link text:   " + linktxt);

				
					Intent intent = new Intent(getActivity(),
							WebViewActivity.class);
					intent.putExtra("keyname", linktxt);
					startActivity(intent);
			

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
/**
 * Same request as TrakerTask, but the reply's data must be an array and only its first element is
 * used. An empty array makes getJSONObject(0) throw, so the status stays null and nothing opens.
 */
public class TrakerTask2 extends AsyncTask<String, String, String> {

	@Override
	protected String doInBackground(String... params) {
		String networkStatus = null;
		try {
			JSONObject data_val = null;
				String urls = KGenieApp.getClientApiUrl(params[0]);
				ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
				param.add(new BasicNameValuePair("auth_token", App.getInstance()
						.getProfile().getAuthenToken()));
				System.out.println("this time: " + urls);

				data_val = sendPostParameterRequest(urls, param,
						mContext);

				System.out.println("data: " + data_val);
			
			int statusCode = data_val.getInt("code");

			System.out.println("status code: " + statusCode);

			if (statusCode == 200) {

				System.out.println("ok");

				JSONObject json = new JSONObject(data_val.getString("data"));
				JSONArray jobj = json.getJSONArray("data");
				System.out.println("json resp: " + json);

				System.out.println("json ebsco: " + jobj);
				JSONObject mJson = jobj.getJSONObject(0);
				
				// Unlike TrakerTask, there is no isNull check: a missing field throws here and
				// leaves the status null.
				linktxt = mJson.getString(params[1]);
				networkStatus = "ok";

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkStatus;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			try {

				System.out.println("link text:   " + linktxt);

				
					// The link goes to WebViewActivity under the same "keyname" extra used by the
					// other tasks.
					Intent intent = new Intent(getActivity(),
							WebViewActivity.class);
					intent.putExtra("keyname", linktxt);
					startActivity(intent);
			

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
}

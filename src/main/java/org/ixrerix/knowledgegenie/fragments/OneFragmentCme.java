/*
 * Loads a list of CME feed items in the background for an id taken from the host CMEFeedActivity,
 * shows them with custom fonts, and opens the tapped item in a web view. Non-gold users are sent
 * to an upgrade dialog instead when the shared blocker list contains "cmes". When the web view
 * returns, the fragment posts the tapped item's block id and speciality to the server. The feed
 * list, blockid and specialid are fields shared between the UI callbacks and the AsyncTask
 * background threads. onCreateView must run before onActivityCreated, because it sets the client,
 * views and id that the load task and click handler need.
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
import org.ixrerix.knowledgegenie.CMEFeedActivity;
import org.ixrerix.knowledgegenie.KGenieApp;
import org.ixrerix.knowledgegenie.MyApplication;
import org.ixrerix.knowledgegenie.ProfileUpgrade;
import org.ixrerix.knowledgegenie.ProgressHUD;
import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.WebViewActivity;
import org.ixrerix.knowledgegenie.WebViewCme;
import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONObject;

public class OneFragmentCme extends Fragment {
	/**
	 * Created in onCreateView and used only by CmeTaskFeed to fetch the feed.
	 */
	private RestClient mRestClient = null;
	View v;
	Context mContext=null;
	/**
	 * Assigned from the CmeTaskFeed background thread and handed to the adapter as the same list
	 * instance, so a clicked row's position indexes this list directly.
	 */
	private List<CMEFeed> cmefeeddetail = null;
	private ListView mListView = null;
	CMEFeedAdapter cmefeedadapter=null;
	/**
	 * id receives the host activity's getMyData value and is passed as the single parameter to
	 * CmeTaskFeed.
	 */
	String poll="1",id="";
	private int pgno=1;
	Typeface faceB,faceC,faceCL,faceCB,faceM;
	/**
	 * 1000 * 60 = 60000 ms, a one-minute connection timeout applied to each POST in
	 * sendPostParameterRequest.
	 */
	private static final int CONNECTION_TIMEOUT = 1000*60;
	/**
	 * blockid is set on each item click and sent as "lmsid"; linktxt is filled only by OpenLinke
	 * from the server response.
	 */
	String blockid="",linktxt="";
	TextView total,complete;
	/**
	 * Request code for every web view launched here; onActivityResult matches on it to send the
	 * report back.
	 */
	static final int REQUEST_IMAGE_CAPTURE = 2;
	String completeno="0",availno="0";
		
	private SwipeRefreshLayout swipeContainer;
	
	String specialid="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance across configuration changes, so fields such as id and the
		// loaded feed are not rebuilt when the activity is recreated.
		setRetainInstance(true);

	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.fragment_cme_new, container, false);
		mRestClient = new RestClient();
		
		
		// Fonts are loaded from assets each time the view is created; faceM styles row titles and
		// faceC styles the counters and row body text.
		faceB = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");	
		faceC = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getActivity().getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Calibri_Bold.ttf");
		faceM= Typeface.createFromAsset(getActivity().getAssets(), "fonts/MercuryTextG1Roman.otf");
		mListView =(ListView) v.findViewById(R.id.mlistview);
		// The host must be a CMEFeedActivity, otherwise this cast throws ClassCastException.
		CMEFeedActivity main=(CMEFeedActivity) getActivity();
		
		
		total=(TextView) v.findViewById(R.id.totaln);
		total.setTypeface(faceC);
		complete=(TextView) v.findViewById(R.id.completen);
		complete.setTypeface(faceC);
		
		
		// Lookup the swipe container view
		swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
		// Pull to refresh only stops the refresh indicator
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeContainer.setRefreshing(false);
			}
		});
		// Configure the refreshing colors
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);

		// Read here and used in onActivityCreated, which runs after onCreateView returns.
		id=main.getMyData();
			
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the feed load; the list stays empty until onPostExecute sets the adapter.
		new CmeTaskFeed().execute(id);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

				    // These values are stored in fields rather than passed along, because
				    // OpenLinkeComback reads them later from onActivityResult.
				    blockid = cmefeeddetail.get(position).getId();	
				    specialid = cmefeeddetail.get(position).getspecialityid();
				    
				    System.out.print("here is the spid: " + specialid);
				    System.out.println("not arrau lust::: "+MyApplication.blockerlist);
				    
				    
					// Gold users always open the item; other users open it only when "cmes" is
					// absent from MyApplication.blockerlist.
					if(App.getInstance().getProfile().getGolduser()){
						
						Intent intent = new Intent(getActivity(), WebViewCme.class);
						intent.putExtra("keyname", cmefeeddetail.get(position).getSessionurl());
						intent.putExtra("titleurl", cmefeeddetail.get(position).getTitleurl());
						// startActivityForResult, not startActivity, so that closing the web view
						// reaches onActivityResult and triggers the report.
						startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
						
					}else{
						
						List<String> blockerlist = Arrays.asList(MyApplication.blockerlist);
						
						
						// Example: a blocker list of {"cmes", "polls"} shows the upgrade dialog,
						// while {"polls"} opens the web view.
						if(blockerlist.contains("cmes")) {
							
							showAlertnew();
							
						} else {
							Intent intent = new Intent(getActivity(), WebViewCme.class);
							intent.putExtra("keyname", cmefeeddetail.get(position).getSessionurl());
							intent.putExtra("titleurl", cmefeeddetail.get(position).getTitleurl());
							startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
						}
						
					
						
					}
				}	
					
			});


		}
	
			// Offers the Gold upgrade for blocked content
			private void showAlertnew() {
	
				// The dialog cannot be dismissed by tapping outside or pressing back, so the user
				// must pick Upgrade Now or Cancel.
				AlertDialog.Builder builder=new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
				builder.setTitle("To view this section you need to upgrade to Gold");
				builder.setCancelable(false).setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Intent intent=new Intent(getActivity(), ProfileUpgrade.class);
						startActivity(intent);
					}
				});
				builder.setCancelable(false).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog=builder.create();
				alertDialog.show();
			}
		
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
			    // resultCode and data are not checked, so the report is sent whenever a web view
			    // launched with this code closes, however it finished.
			    if (requestCode == REQUEST_IMAGE_CAPTURE) {
			    	try {
			    		// The empty argument array is intended; the task reads blockid and
			    		// specialid from the fragment's fields.
			    		new OpenLinkeComback().execute(new String[] {});
						
			    	} catch (Exception e) {
						e.printStackTrace();
					}
			    }
			}
	
	/**
	 * Returns "ok" only when the client returns a non-empty list; an empty list or any exception
	 * leaves the result null, and the list is then not shown.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(getActivity(),
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected String doInBackground(String... params) {
			String msg = null;
			try {
				// params[0] is the id from the host activity; if this call returns null, the
				// isEmpty check throws, the exception is caught and msg stays null.
				cmefeeddetail=mRestClient.getCmeFeedDataDetail(params[0], getActivity());
				
				if(cmefeeddetail.isEmpty()){
					
					System.out.println("Cme cmefeeddetail null");
				}
				else {
					
					msg="ok";	
				}
				
							
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			return msg;

		}
		@Override
		protected void onPostExecute(String result) {

			try {
				System.out.println("Cme cmefeeddetail null 111");
				mProgressHUD.dismiss();
				
				if(result != null){
					
					System.out.println("Cme cmefeeddetail null 222");
					
					
					mListView.setVisibility(View.VISIBLE);
					// The counter values come from MyApplication's static fields, not from the
					// size of the loaded list.
					total.setText("Available: "+ MyApplication.availablecme);
					complete.setText("Completed: "+MyApplication.completedcme);
					
					
					
					// Passing cmefeeddetail itself keeps the adapter rows and the click handler's
					// indexes on the same list.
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
	
	/**
	 * Builds every row from the list it is given, applying the fragment's fonts and fixed text
	 * prefixes.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<CMEFeed> {
		List<CMEFeed> list;
		public CMEFeedAdapter(Context context, int resource, List<CMEFeed> _list) {
			super(context, resource, _list);
			this.list = _list;
			System.out.println("Cme cmefeeddetail null 444");
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			System.out.println("Cme cmefeeddetail null 555");
			
			// A new row is inflated on every call and convertView is ignored; with a null parent,
			// the row root's layout params from XML are not applied.
			View mView = getActivity().getLayoutInflater().inflate(R.layout.cmefeedrowdetail, null);
			ImageView img = (ImageView) mView.findViewById(R.id.fd_posted_image);
			// The posted image is always hidden in this list.
			img.setVisibility(View.GONE);
			
			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(list.get(position).getTitle());
			title.setTypeface(faceM);
			
			TextView desc = (TextView) mView.findViewById(R.id.descriptions);
			TextView lable = (TextView) mView.findViewById(R.id.lable);
			lable.setText("Status: " + list.get(position).getStatus());
			lable.setTypeface(faceC);
			
			desc.setText(list.get(position).getDescription());
			
			desc.setTypeface(faceC);
			
			TextView learning = (TextView) mView.findViewById(R.id.learning);
			learning.setText("Learning Points: " + list.get(position).getLearningPoints());
			learning.setTypeface(faceC);
			TextView time = (TextView) mView.findViewById(R.id.time);
			
			// Example: "30 min" shows "Time: 30 min", while null, "null" or "NULL" shows just
			// "Time: ".
			if(list.get(position).getLearningTime()!= null && !list.get(position).getLearningTime().equalsIgnoreCase("null")) {
				time.setText("Time: " + list.get(position).getLearningTime());
			} else {
				time.setText("Time: ");
			}
			
			time.setTypeface(faceC);
			
			ImageView likeImage = (ImageView) mView.findViewById(R.id.fd_like);
			likeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
			ImageView bookmarkImage = (ImageView) mView.findViewById(R.id.fd_bookmark);
			bookmarkImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return mView;
		}
	}
	
	// Reports the opened CME block back to the server
	public class OpenLinkeComback extends AsyncTask<String, String, String> {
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

			String msg = null;
			try {

				// Posts block=cme_detailed with lmsid, speciality and the auth token. The response
				// code is only logged, and msg becomes "ok" whenever no exception is thrown.
				String urlString = KGenieApp
						.getClientApiUrl("api/block/list");
				ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
				param.add(new BasicNameValuePair("block", "cme_detailed"));
				param.add(new BasicNameValuePair("lmsid", blockid));
				param.add(new BasicNameValuePair("speciality", specialid));
				param.add(new BasicNameValuePair("token", App.getInstance().getProfile().getAuthenToken()));
				
				System.out.println("this time: " + urlString);
				// A null result, or one without "code", makes getInt throw; the exception is
				// caught and msg stays null.
				JSONObject data = sendPostParameterRequest(urlString, param, mContext);
				System.out.println("data: " + data);
				int statusCode = data.getInt("code");
				System.out.println("status code: " + statusCode);
				
				msg = "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return msg;

		}

		@Override
		protected void onPostExecute(String result) {
		
			try {
				// Only the progress HUD is dismissed; the result is not used.
				mProgressHUD.dismiss();		
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
	/**
	 * Sends the same block request, extracts title_link from the response and opens it in
	 * WebViewActivity.
	 */
	public class OpenLinke extends AsyncTask<String, String, String> {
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

			String msg = null;
			try {

				String urlString = KGenieApp
						.getClientApiUrl("api/block/list");
				ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
				param.add(new BasicNameValuePair("speciality", specialid));
				param.add(new BasicNameValuePair("token", App.getInstance().getProfile().getAuthenToken()));
				param.add(new BasicNameValuePair("block", "cme_detailed"));
				param.add(new BasicNameValuePair("lmsid",blockid));
				
				System.out.println("this time: " + urlString);
				JSONObject data = sendPostParameterRequest(urlString, param, mContext);
				System.out.println("data: " + data);
				int statusCode = data.getInt("code");
				System.out.println("status code: " + statusCode);

				// The "data" value is the raw response body; title_link is read from data → data →
				// response → data inside it. On code 102 this parse is skipped, linktxt keeps its
				// previous value and msg is still set to "ok".
				if (statusCode == 200) {
					System.out.println("ok");
					JSONObject json = new JSONObject(data.getString("data"));
					JSONObject jobj = json.getJSONObject("data");
					System.out.println("json resp: " + json);
					JSONObject jobjebsco = jobj.getJSONObject("response");
					System.out.println("json ebsco: " + jobjebsco);
					JSONObject jobj2 = jobjebsco.getJSONObject("data");
					System.out.println("json new: " + jobj2);
					
					linktxt=jobj2.getString("title_link");	
				}		
				msg = "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}

			return msg;

		}

		@Override
		protected void onPostExecute(String result) {
		
			try {
				mProgressHUD.dismiss();
				if(result != null){
					
					Intent intent = new Intent(getActivity(), WebViewActivity.class);
					intent.putExtra("keyname", linktxt);
					
					// Uses the same request code, so closing this web view also runs
					// OpenLinkeComback through onActivityResult.
					startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
				}
				
			
				
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}



	
	/**
	 * Sends POST request
	 */
	private JSONObject sendPostParameterRequest(String url,
			ArrayList<BasicNameValuePair> param, Context mContext) {
		// Stays null if an exception is thrown before the response arrives; a later failure
		// returns an empty object with no "code".
		JSONObject result = null;
		InputStream in = null;
		try {
			HttpClient mHttpclient = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(mHttpclient.getParams(),
					CONNECTION_TIMEOUT);
			KGLogger.printLog(3, "sendPostParameterRequest URL "
					+ url);
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			KGLogger.printLog(3, "sendPostParameter Request"
					+ param.size());
			httppost.setEntity(new UrlEncodedFormEntity(param));

			HttpResponse response = mHttpclient.execute(httppost);

			String response_body = "";
			result = new JSONObject();
			if (response != null) {
				in = response.getEntity().getContent();
				response_body = getStringFromInputStream(in);

				KGLogger.printLog(3,
						"sendPostParameter Response " + response_body);
				JSONObject json = new JSONObject(response_body);

				// A server code of "102" yields {"code":102} with no data. Any other code yields
				// {"code":200, "data": raw body}, so the caller's 200 means "not 102" rather than
				// success.
				String responseCode = json.getString("code");
				if (responseCode.equals("102")) {
					result.put("code", 102);
					System.out.println("code param: 102");
					return result;
				}
				result.put("code", 200);
				result.put("data", response_body);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed in finally so that it is released on both the normal and
				// the exception path.
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
		// convert inputstream to String
	private String getStringFromInputStream(InputStream is) {

			// readLine drops line terminators and lines are joined with nothing between them, so
			// "a\nb" becomes "ab"; JSON tolerates this because raw newlines may appear only
			// between tokens.
			BufferedReader br = null;
			StringBuilder sb = new StringBuilder();

			String line;
			try {

				// No charset is given, so the platform default is used, which is UTF-8 on Android.
				br = new BufferedReader(new InputStreamReader(is));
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

			// On an IOException, this returns whatever text was read before the failure.
			return sb.toString();

	}
		
}

/*
 * Shows a scrolling feed of mixed items (journals, articles, ebooks, events, guidelines,
 * presentations, polls, banners and a sideways strip of doctors to follow), loaded page by page
 * through RestClient. Loading runs as a chain of AsyncTasks: iViewDocTask fetches the doctors into
 * docfeed, then iViewFeedTask loads page 1 into iviewfeed and binds a fresh iViewFeedAdapter, and
 * the scroll listener appends later pages through iViewFeedTaskNew. The scroll listener and both
 * feed tasks share pgno, previousTotal and loading, while the adapter, the click listener and the
 * tasks share iviewfeed. Row taps route by item type to other screens, an upgrade dialog or
 * OpenLinke, which posts a form with Apache HttpClient and picks how to show the content it gets
 * back.
 */
package org.ixrerix.knowledgegenie.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.ixrerix.knowledgegenie.CircleImageView;
import org.ixrerix.knowledgegenie.Dashboard;
import org.ixrerix.knowledgegenie.FollowDocNew;
import org.ixrerix.knowledgegenie.JournalFeedActivityNew;
import org.ixrerix.knowledgegenie.KGenieApp;
import org.ixrerix.knowledgegenie.MyApplication;
import org.ixrerix.knowledgegenie.ProfileUpgrade;
import org.ixrerix.knowledgegenie.ProgressHUD;
import org.ixrerix.knowledgegenie.R;
import org.ixrerix.knowledgegenie.WebViewActivity;
import org.ixrerix.knowledgegenie.WebViewHtml;
import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneFragment extends Fragment {

	/**
	 * Passed to HttpConnectionParams.setConnectionTimeout in sendPostParameterRequest, so it is in
	 * milliseconds: 60000 allows 60 seconds to open the connection, and it does not bound the time
	 * spent reading the response.
	 */
	private static final int CONNECTION_TIMEOUT = 60000;

	/**
	 * Created in onCreateView and used by every task and row listener; all feed, poll, like,
	 * bookmark, follow and event requests go through this one instance.
	 */
	private RestClient mRestClient = null;

	/**
	 * The typefaces are loaded from assets in onCreateView and read by getView and the pager as
	 * rows are built, so they must be set before any adapter is bound.
	 */
	Typeface faceB;
	Typeface faceC;
	Typeface faceCB;
	Typeface faceCL;
	Typeface faceM;

	View v;
	Context mContext = null;
	/**
	 * The list the current adapter is built over, and the one getView and the item click listener
	 * index into by position; each page-1 load replaces it, and it grows as later pages are
	 * appended through the adapter.
	 */
	private List<IViewFeed> iviewfeed = null;
	/**
	 * Doctors to follow, filled by iViewDocTask before page 1 loads; page 1 gets the doctors row
	 * only when this holds at least one entry, and ViewPagerAdapter reads it by position.
	 */
	private List<IViewFeed> docfeed = null;
	private ListView mListView = null;
	TextView noconversation;
	/**
	 * Rebuilt on every page-1 load; iViewFeedTaskNew appends to it, and event rows call
	 * notifyDataSetChanged on it to redraw after a status change.
	 */
	iViewFeedAdapter iviewfeedadapter = null;
	/**
	 * Filled by iViewPollTask just before it reloads page 1.
	 */
	private List<IViewFeed> pollfeed = null;
	/**
	 * Number of the last page requested. A page-1 load sets it to 1, the scroll listener raises it
	 * by one before each request for more, and a failed request lowers it again so the same page
	 * is asked for next time.
	 */
	private int pgno = 1;
	// The scroll listener's paging state, kept here so that a reload of page 1 can reset it.
	private int previousTotal = 0;
	/**
	 * True while a page request is pending and until the list has grown past previousTotal; while
	 * it is set the scroll listener requests no page.
	 */
	private boolean loading = true;
	/**
	 * The user id read from the host Dashboard in onCreateView; each feed task sends it as its
	 * first argument, with the page number as the second.
	 */
	String id = "";
	private SwipeRefreshLayout swipeContainer;
	/**
	 * Set by OpenLinke's background step from the response's type (1 for text, 2 for html, 3 for
	 * anything else) and read in its onPostExecute to choose how linktxt is shown.
	 */
	int islink = 1;
	/**
	 * The content string from the last OpenLinke response: the message for a text reply, otherwise
	 * what is passed to a web view screen under the "keyname" extra.
	 */
	String linktxt = "";
	/**
	 * Replaced with a new pager adapter each time getView builds the doctors row.
	 */
	ViewPagerAdapter mViewPagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, since the fragment host adds the returned view to the
		// container itself.
		v = inflater.inflate(R.layout.fragment_one, container, false);

		// A new client is made for each view creation, so it exists before onActivityCreated
		// starts the first task that uses it.
		mRestClient = new RestClient();

		// createFromAsset reads each font file from the app's assets and throws if one cannot be
		// loaded, so a missing font stops the view from being built.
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
		// The cast requires the host activity to be a Dashboard; any other host fails here with a
		// ClassCastException.
		Dashboard activity = (Dashboard) getActivity();
		swipeContainer = (SwipeRefreshLayout) v
				.findViewById(R.id.swipeContainer);
		swipeContainer
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {

						// Refreshing restarts the whole chain and replaces the adapter with page
						// 1; iViewFeedTask then restarts paging from it.
						new iViewDocTask().execute();
					}

				});

		// Configure the refreshing colors
		swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Read in onCreateView, which runs before onActivityCreated, so id is already set when the
		// first iViewDocTask passes it on to the feed tasks.
		id = activity.getMyData();
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Starts the load chain: doctors first, then page 1 through iViewFeedTask, which builds
		// the adapter. Until that finishes, the list has no adapter and iviewfeed is still null.
		new iViewDocTask().execute();

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// How close to the end, in rows, the list must be scrolled before the next page is
			// asked for.
			private int visibleThreshold = 1;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				try {

					// Clears loading once the list has grown past the size recorded at the last
					// request, which means the page asked for has arrived and been appended.
					if (loading) {
						if (totalItemCount > previousTotal) {
							loading = false;
							previousTotal = totalItemCount;
						}
					}
					// Worked example: with 20 rows, 6 visible and the first visible at 13, 20 - 6
					// = 14 and 13 + 1 = 14, so the next page is requested; with the first visible
					// at 12 it is not.
					if (!loading
							&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
						// No page is requested until page 1 has put rows in iviewfeed; loading is
						// still set below either way, so the listener then waits for the list to
						// grow.
						if (iviewfeed != null && iviewfeed.size() > 0) {
							System.out.println("pageno: " + pgno);
							// pgno is raised before the request so the task asks for the following
							// page; iViewFeedTaskNew lowers it again if that request fails.
							pgno = pgno + 1;
							System.out.println("pageno after: " + pgno);
							new iViewFeedTaskNew().execute(id, pgno + "");
						}
						// Setting loading here blocks further requests until totalItemCount grows
						// past previousTotal, so fast scrolling sends only one request per page.
						loading = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId) {

				System.out.println("not arrau lust::: "
						+ MyApplication.blockerlist);

				// Gold users go straight to the type routing; other users first have the item's
				// type checked against MyApplication.blockerlist, and a listed type shows the
				// upgrade dialog instead of opening anything.
				if (App.getInstance().getProfile().getGolduser()) {

					// BANNER and Poll rows open nothing on a tap; a poll is answered through the
					// option and submit views inside its own row.
					if (iviewfeed.get(position).getType()
							.equals("BANNER")) {
					} else if (iviewfeed.get(position).getType()
							.equals("journal")) {
						Intent intent = new Intent(getActivity(),
								JournalFeedActivityNew.class);
						startActivity(intent);
					} else if (iviewfeed.get(position).getType()
							.equals("Poll")) {

					} else if (iviewfeed.get(position).getType()
							.equals("journal_article")) {

						// journal_article rows fetch their content by id through OpenLinke, which
						// decides only when the reply arrives whether to show an alert, an HTML
						// page or a link screen.
						new OpenLinke()
								.execute(iviewfeed.get(position).getId());

					} else {
						System.out.println("here is the system: ");
						// Any type not matched above opens WebViewActivity with the item's link
						// under the "keyname" extra.
						Intent intent = new Intent(getActivity(),
								WebViewActivity.class);
						intent.putExtra("keyname",
								iviewfeed.get(position).getLink());
						startActivity(intent);
					}
				} else {

					// Arrays.asList wraps the array so that contains can compare the type string
					// with each entry by equals; the match is case-sensitive.
					if (Arrays.asList(MyApplication.blockerlist).contains(
							iviewfeed.get(position).getType())) {
						showAlertnew();
					} else if (iviewfeed.get(position).getType()
							.equals("BANNER")) {
					} else if (iviewfeed.get(position).getType()
							.equals("journal")) {
						Intent intent = new Intent(getActivity(),
								JournalFeedActivityNew.class);
						startActivity(intent);
					} else if (iviewfeed.get(position).getType()
							.equals("Poll")) {

					} else if (iviewfeed.get(position).getType()
							.equals("journal_article")) {

						new OpenLinke()
								.execute(iviewfeed.get(position).getId());

					} else {
						System.out.println("here is the system: ");
						Intent intent = new Intent(getActivity(),
								WebViewActivity.class);
						intent.putExtra("keyname",
								iviewfeed.get(position).getLink());
						startActivity(intent);
					}
				}
			}

		});
	}

	/**
	 * Shown to non-gold users who tap a blocked type. It cannot be dismissed by tapping outside or
	 * by Back, only through one of its two buttons, and Upgrade Now opens ProfileUpgrade.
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
	 * A non-cancelable message box with a single Ok button; OpenLinke uses it to show text
	 * content.
	 */
	private void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage(msg);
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
	 * Builds each row by hand from the item's type string. The list given to the constructor must
	 * be iviewfeed itself, since getView reads rows from that field rather than through getItem.
	 */
	private class iViewFeedAdapter extends ArrayAdapter<IViewFeed> {

		public iViewFeedAdapter(Context context, int resource,
				List<IViewFeed> objects) {
			super(context, resource, objects);
			System.out.println("construtor:");
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("get view:");

			View mView = null;

			// Final so the listeners below can capture it; they change flags on this shared item,
			// and the next rebind of the row reads those changed flags.
			final IViewFeed mNewsFeed = iviewfeed.get(position);

			System.out.println("type posistion:: " + position + "  "
					+ mNewsFeed.getType());
			// Poll rows come in two forms: the results view once getpollResultFlag is true,
			// otherwise the four-option voting form.
			if (mNewsFeed.getType().equals("Poll")) {
				try {
					System.out.println("poolfeed: "
							+ mNewsFeed.getpollResultFlag());
					if (mNewsFeed.getpollResultFlag()) {
						mView = getActivity().getLayoutInflater().inflate(
								R.layout.pollfeedresult, null);
						TextView title = (TextView) mView
								.findViewById(R.id.title);
						title.setTypeface(faceM);

						TextView titleq = (TextView) mView
								.findViewById(R.id.titleq);
						titleq.setText(mNewsFeed.getquestion());
						titleq.setTypeface(faceC);

						TextView ans = (TextView) mView
								.findViewById(R.id.option0);
						ans.setTypeface(faceCL);

						TextView votes = (TextView) mView
								.findViewById(R.id.option10);
						votes.setTypeface(faceCL);

						// The poll result is expected to hold at least four entries with
						// pollOption and percentage. Fewer entries throw a JSONException, which is
						// caught, and the row shows as far as it was filled.
						JSONArray jobj = new JSONArray(
								mNewsFeed.getpollResult());
						System.out.println("json: " + jobj);

						TextView option1 = (TextView) mView
								.findViewById(R.id.option1);
						option1.setText(jobj.getJSONObject(0).getString(
								"pollOption"));
						option1.setTypeface(faceM);

						TextView option2 = (TextView) mView
								.findViewById(R.id.option2);
						option2.setText(jobj.getJSONObject(1).getString(
								"pollOption"));
						option2.setTypeface(faceM);

						TextView option3 = (TextView) mView
								.findViewById(R.id.option3);
						option3.setText(jobj.getJSONObject(2).getString(
								"pollOption"));
						option3.setTypeface(faceM);

						TextView option4 = (TextView) mView
								.findViewById(R.id.option4);
						option4.setText(jobj.getJSONObject(3).getString(
								"pollOption"));
						option4.setTypeface(faceM);

						TextView option11 = (TextView) mView
								.findViewById(R.id.option11);
						option11.setText(jobj.getJSONObject(0).getString(
								"percentage")
								+ "%");
						option11.setTypeface(faceC);

						TextView option22 = (TextView) mView
								.findViewById(R.id.option22);
						option22.setText(jobj.getJSONObject(1).getString(
								"percentage")
								+ "%");
						option22.setTypeface(faceC);

						TextView option33 = (TextView) mView
								.findViewById(R.id.option33);
						option33.setText(jobj.getJSONObject(2).getString(
								"percentage")
								+ "%");
						option33.setTypeface(faceC);

						TextView option44 = (TextView) mView
								.findViewById(R.id.option44);
						option44.setText(jobj.getJSONObject(3).getString(
								"percentage")
								+ "%");
						option44.setTypeface(faceC);

						// Each percentage is rounded to a whole number for its bar, so "33.3"
						// fills 33.
						int p1 = Math.round(Float.parseFloat(jobj.getJSONObject(0)
								.getString("percentage")));
						int p2 = Math.round(Float.parseFloat(jobj.getJSONObject(1)
								.getString("percentage")));
						int p3 = Math.round(Float.parseFloat(jobj.getJSONObject(2)
								.getString("percentage")));
						int p4 = Math.round(Float.parseFloat(jobj.getJSONObject(3)
								.getString("percentage")));

						System.out.println("p1: " + p1);

						ProgressBar pbr1 = (ProgressBar) mView
								.findViewById(R.id.pbr1);
						pbr1.setProgress(p1);

						ProgressBar pbr2 = (ProgressBar) mView
								.findViewById(R.id.pbr2);
						pbr2.setProgress(p2);

						ProgressBar pbr3 = (ProgressBar) mView
								.findViewById(R.id.pbr3);
						pbr3.setProgress(p3);

						ProgressBar pbr4 = (ProgressBar) mView
								.findViewById(R.id.pbr4);
						pbr4.setProgress(p4);

					} else {
						// The voting form needs getpolloption to hold at least four objects with a
						// chtext entry; fewer throw a JSONException, which is caught, leaving the
						// row partly filled and with no option or submit listeners.
						mView = getActivity().getLayoutInflater().inflate(
								R.layout.pollfeedrow, null);
						TextView title = (TextView) mView
								.findViewById(R.id.title);
						title.setText(mNewsFeed.getquestion());
						title.setTypeface(faceM);

						final LinearLayout opt1 = (LinearLayout) mView
								.findViewById(R.id.optionlay);
						final LinearLayout opt2 = (LinearLayout) mView
								.findViewById(R.id.optionlay1);
						final LinearLayout opt3 = (LinearLayout) mView
								.findViewById(R.id.optionlay2);
						final LinearLayout opt4 = (LinearLayout) mView
								.findViewById(R.id.optionlay3);

						final ImageView optimg1 = (ImageView) mView
								.findViewById(R.id.radio_bt1);
						final ImageView optimg2 = (ImageView) mView
								.findViewById(R.id.radio_bt2);
						final ImageView optimg3 = (ImageView) mView
								.findViewById(R.id.radio_bt3);
						final ImageView optimg4 = (ImageView) mView
								.findViewById(R.id.radio_bt4);
						JSONArray jobj = new JSONArray(
								mNewsFeed.getpolloption());

						TextView option1 = (TextView) mView
								.findViewById(R.id.option1);
						option1.setText(jobj.getJSONObject(0)
								.getString("chtext"));
						option1.setTypeface(faceC);

						TextView option2 = (TextView) mView
								.findViewById(R.id.option2);
						option2.setText(jobj.getJSONObject(1)
								.getString("chtext"));
						option2.setTypeface(faceC);

						TextView option3 = (TextView) mView
								.findViewById(R.id.option3);
						option3.setText(jobj.getJSONObject(2)
								.getString("chtext"));
						option3.setTypeface(faceC);

						TextView option4 = (TextView) mView
								.findViewById(R.id.option4);
						option4.setText(jobj.getJSONObject(3)
								.getString("chtext"));
						option4.setTypeface(faceC);

						final TextView submit = (TextView) mView
								.findViewById(R.id.submit);
						submit.setTypeface(faceM);

						// Each option tap marks its own circle as chosen and the other three as
						// not; the tags "1" to "4" give the chosen option's place in the list.
						opt1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								optimg1.setImageResource(R.drawable.shape_high);
								optimg2.setImageResource(R.drawable.shape_low);
								optimg3.setImageResource(R.drawable.shape_low);
								optimg4.setImageResource(R.drawable.shape_low);

								// The choice is kept on this row's Submit, so each poll sends
								// its own.
								submit.setTag("1");
							}
						});

						opt2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								optimg1.setImageResource(R.drawable.shape_low);
								optimg2.setImageResource(R.drawable.shape_high);
								optimg3.setImageResource(R.drawable.shape_low);
								optimg4.setImageResource(R.drawable.shape_low);

								submit.setTag("2");
							}
						});

						opt3.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								optimg1.setImageResource(R.drawable.shape_low);
								optimg2.setImageResource(R.drawable.shape_low);
								optimg3.setImageResource(R.drawable.shape_high);
								optimg4.setImageResource(R.drawable.shape_low);

								submit.setTag("3");
							}
						});

						opt4.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								optimg1.setImageResource(R.drawable.shape_low);
								optimg2.setImageResource(R.drawable.shape_low);
								optimg3.setImageResource(R.drawable.shape_low);
								optimg4.setImageResource(R.drawable.shape_high);

								submit.setTag("4");
							}
						});

						submit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Sends the vote, if an option was chosen in this row, then
								// reloads the polls and page 1 so the row shows its results.
								if (v.getTag() != null) {
									mRestClient.getPollResult(mNewsFeed.getpollid(), (String) v.getTag(),
											getActivity());
									new iViewPollTask().execute();
								}
							}
						});

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (mNewsFeed.getType().equals("doctofollow")) {
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.followdocrow, null);
				ViewPager vp = (ViewPager) mView
						.findViewById(R.id.list_pager);

				// A new pager adapter is built from docfeed every time this row is bound, so
				// follow changes kept on docfeed items show again after the row scrolls back into
				// view.
				mViewPagerAdapter = new ViewPagerAdapter(docfeed);
				vp.setAdapter(mViewPagerAdapter);

				TextView tv = (TextView) mView
						.findViewById(R.id.docf);
				tv.setTypeface(faceC);

				TextView loadmore = (TextView) mView
						.findViewById(R.id.loadmore);
				loadmore.setTypeface(faceC);

				loadmore.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(getActivity(),
								FollowDocNew.class);
						startActivity(intent);
					}
				});

			} else if (mNewsFeed.getType().equals("DASHBOARD_ARTICLE")) {
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.articlefeedrow, null);

				@SuppressWarnings("unused")
				Calendar cal = Calendar.getInstance();
				@SuppressWarnings("unused")
				SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");

				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);

				TextView link = (TextView) mView.findViewById(R.id.link);
				link.setText(mNewsFeed.getArticleSection());
				link.setTypeface(faceC);

				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);
				// The raw count is shown with " views" appended, so "12" reads "12 views"; unlike
				// the other rows, it is not split into a viewer name and the rest.
				lable.setText(mNewsFeed.getViewedCount() + " views");

				final ImageView like = (ImageView) mView
						.findViewById(R.id.fd_like);
				like.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				final ImageView bookmark = (ImageView) mView
						.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				if (mNewsFeed.getLike()) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite()) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}

			} else if (mNewsFeed.getType().equals("BANNER")) {
				// The banner row is just an image that SmartImageView loads from getImagePath.
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.bannerrow, null);

				SmartImageView pdfimg = (SmartImageView) mView
						.findViewById(R.id.fd_posted_image);
				pdfimg.setImageUrl(mNewsFeed.getImagePath());

			} else if (mNewsFeed.getType().equals("journal_article")) {

				// Journal articles show title, description, author, section and article title,
				// plus like, bookmark and follow controls that send their requests under
				// "MAIN_JOURNAL".
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.narticlefeedrow, null);

				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);

				TextView tname = (TextView) mView.findViewById(R.id.tname);
				tname.setTypeface(faceC);

				TextView link = (TextView) mView.findViewById(R.id.link);
				link.setTypeface(faceC);

				TextView desc = (TextView) mView.findViewById(R.id.desc);
				desc.setTypeface(faceC);
				desc.setText(mNewsFeed.getDescription());

				TextView auth = (TextView) mView.findViewById(R.id.auther);
				auth.setTypeface(faceC);
				auth.setText(mNewsFeed.getAuthor());

				TextView vol = (TextView) mView.findViewById(R.id.volum);
				vol.setTypeface(faceC);
				vol.setText(mNewsFeed.getArticleSection());

				TextView arttitle = (TextView) mView
						.findViewById(R.id.arttitle);
				arttitle.setTypeface(faceC);
				arttitle.setText(mNewsFeed.getArticleTitle());

				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);

				TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);

				// A count of "0" leaves both labels as the layout set them, and "1" shows only the
				// viewer's name. Any other count must parse as an integer and shows the name plus
				// the rest: "5" with viewer A reads "A & 4 more Dr" then " viewed this article".
				if (!mNewsFeed.getViewedCount().equals("0")) {
					if (mNewsFeed.getViewedCount().equals("1")) {
						lable.setText(mNewsFeed.getViewername());
						lable2.setText(" viewed this article");
					} else {
						int vcount = Integer.parseInt(mNewsFeed
								.getViewedCount());
						System.out.println("view ccc: " + vcount);
						vcount = vcount - 1;
						System.out.println("view ccc222: " + vcount);
						lable.setText(mNewsFeed.getViewername() + " & " + vcount
								+ " more Dr");
						lable2.setText(" viewed this article");
					}
				}

				final ImageView likeimg = (ImageView) mView
						.findViewById(R.id.fd_like);
				// Each tap flips the icon first, then sends unlike or like for the item's id, and
				// flips the local flag whatever the call returns, so the next tap sends the
				// opposite request.
				likeimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getLike()) {
							likeimg.setImageResource(R.drawable.ic_like_outline);

							boolean isunlike = mRestClient.isunlike(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike(false);

						} else {

							likeimg.setImageResource(R.drawable.ic_like_filled);

							boolean islike = mRestClient.islike(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike(true);

						}

					}
				});

				final ImageView bookmark = (ImageView) mView
						.findViewById(R.id.fd_bookmark);
				// Works like the like toggle, with isadded and isunadded and the item's favourite
				// flag.
				bookmark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getFavourite()) {
							bookmark.setImageResource(R.drawable.ic_label_outline);

							boolean isunlike = mRestClient.isunadded(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setFavourite(false);

						} else {

							bookmark.setImageResource(R.drawable.ic_label_filled);

							boolean islike = mRestClient.isadded(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite(true);

						}

					}
				});

				final ImageView follow = (ImageView) mView
						.findViewById(R.id.followbt);
				follow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {

							// Follows or unfollows the journal this article belongs to, keyed by
							// getJournalnode rather than the article's own id; the icon shows
							// unfollow_btn while following.
							if (mNewsFeed.getFollow()) {
								follow.setImageResource(R.drawable.follow);

								boolean isunlike = mRestClient.isunfollowing(
										mNewsFeed.getJournalnode(),
										"MAIN_JOURNAL", getActivity());
								System.out.println("unlike res: " + isunlike);
								mNewsFeed.setFollow(false);

							} else {

								follow.setImageResource(R.drawable.unfollow_btn);

								boolean islike = mRestClient.isfollowing(
										mNewsFeed.getJournalnode(),
										"MAIN_JOURNAL", getActivity());
								System.out.println("like res: " + islike);
								mNewsFeed.setFollow(true);

							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

				// The icons are set from the item's current flags after the listeners are
				// attached, so a rebound row shows any change an earlier tap made to the shared
				// item.
				if (mNewsFeed.getFollow()) {
					follow.setImageResource(R.drawable.unfollow_btn);
				} else {
					follow.setImageResource(R.drawable.follow);
				}

				if (mNewsFeed.getLike()) {
					likeimg.setImageResource(R.drawable.ic_like_filled);
				} else {
					likeimg.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite()) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}

			} else if (mNewsFeed.getType().equals("journal")) {

				// Journal rows use the same viewer-label rule with "journal" in the text, hide the
				// like icon, and follow or unfollow by the journal's own id.
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.nnewssfeedrow, null);

				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);

				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);

				TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);

				if (!mNewsFeed.getViewedCount().equals("0")) {
					if (mNewsFeed.getViewedCount().equals("1")) {
						lable.setText(mNewsFeed.getViewername());
						lable2.setText(" viewed this journal");
					} else {
						int vcount = Integer.parseInt(mNewsFeed
								.getViewedCount());
						System.out.println("view ccc: " + vcount);
						vcount = vcount - 1;
						System.out.println("view ccc222: " + vcount);
						lable.setText(mNewsFeed.getViewername() + " & " + vcount
								+ " more Dr");
						lable2.setText(" viewed this journal");
					}
				}

				TextView issn = (TextView) mView.findViewById(R.id.issn);
				// A missing ISSN, whether null or the literal string "null", leaves just the
				// "ISSN: " prefix.
				if (mNewsFeed.getIssn() == null
						|| mNewsFeed.getIssn().equalsIgnoreCase("null")) {

					issn.setText("ISSN: ");
				} else {
					issn.setText("ISSN: " + mNewsFeed.getIssn());

				}
				issn.setTypeface(faceC);

				final ImageView like = (ImageView) mView
						.findViewById(R.id.fd_like);
				final ImageView view = (ImageView) mView
						.findViewById(R.id.fd_bookmark);

				like.setVisibility(View.GONE);

				final ImageView follow = (ImageView) mView
						.findViewById(R.id.followbt);
				follow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Flips the icon and the item's follow flag around an isunfollowing or
						// isfollowing call for the journal id; the call's result is only printed.
						if (mNewsFeed.getFollow()) {
							follow.setImageResource(R.drawable.follow);
							boolean isunlike = mRestClient.isunfollowing(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setFollow(false);
						} else {
							follow.setImageResource(R.drawable.unfollow_btn);

							boolean islike = mRestClient.isfollowing(
									mNewsFeed.getId(), "MAIN_JOURNAL",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setFollow(true);

						}

					}
				});

				if (mNewsFeed.getFollow()) {
					follow.setImageResource(R.drawable.unfollow_btn);
				} else {
					follow.setImageResource(R.drawable.follow);
				}

			} else if (mNewsFeed.getType().equals("ebooks")) {

				// Ebook rows load a cover image and show author, place of publication and
				// description; like and bookmark requests go under the "EBOOK" content type.
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.nebookfeedrow, null);

				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);

				TextView view = (TextView) mView.findViewById(R.id.link);

				SmartImageView pdfimg = (SmartImageView) mView
						.findViewById(R.id.fd_posted_image);
				pdfimg.setImageUrl(mNewsFeed.getImagePath());

				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);

				TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);

				if (!mNewsFeed.getViewedCount().equals("0")) {
					if (mNewsFeed.getViewedCount().equals("1")) {
						lable.setText(mNewsFeed.getViewername());
						lable2.setText(" viewed this ebook");
					} else {
						int vcount = Integer.parseInt(mNewsFeed
								.getViewedCount());
						System.out.println("view ccc: " + vcount);
						vcount = vcount - 1;
						System.out.println("view ccc222: " + vcount);
						lable.setText(mNewsFeed.getViewername() + " & " + vcount
								+ " more Dr");
						lable2.setText(" viewed this ebook");
					}
				}

				TextView auth = (TextView) mView.findViewById(R.id.auther);
				auth.setText(mNewsFeed.getAuthor());
				auth.setTypeface(faceC);

				TextView pub = (TextView) mView.findViewById(R.id.publication);
				pub.setText(mNewsFeed.getLocpublish());
				pub.setTypeface(faceC);

				TextView desc = (TextView) mView.findViewById(R.id.desc);
				desc.setText(mNewsFeed.getDescription());
				desc.setTypeface(faceC);

				final ImageView like = (ImageView) mView
						.findViewById(R.id.fd_like);
				like.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getLike()) {
							like.setImageResource(R.drawable.ic_like_outline);

							boolean isunlike = mRestClient.isunlike(
									mNewsFeed.getId(), "EBOOK",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike(false);

						} else {

							like.setImageResource(R.drawable.ic_like_filled);

							boolean islike = mRestClient.islike(
									mNewsFeed.getId(), "EBOOK",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike(true);

						}

					}
				});

				final ImageView bookmark = (ImageView) mView
						.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getFavourite()) {
							bookmark.setImageResource(R.drawable.ic_label_outline);

							boolean isunlike = mRestClient.isunadded(
									mNewsFeed.getId(), "EBOOK",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setFavourite(false);

						} else {

							bookmark.setImageResource(R.drawable.ic_label_filled);

							boolean islike = mRestClient.isadded(
									mNewsFeed.getId(), "EBOOK",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite(true);

						}

					}
				});

				if (mNewsFeed.getLike()) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite()) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}

			} else if (mNewsFeed.getType().equals("event_calendar")) {

				// Event rows show date, location and attendance, and two buttons that set the
				// user's going status.
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.neventsfeedrow, null);

				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);

				TextView link = (TextView) mView.findViewById(R.id.link);
				link.setTypeface(faceC);

				TextView desc = (TextView) mView.findViewById(R.id.desc);
				desc.setText(mNewsFeed.getDescription());
				desc.setTypeface(faceC);

				TextView date = (TextView) mView.findViewById(R.id.dates);
				date.setText("Date: " + mNewsFeed.getDate());
				date.setTypeface(faceC);

				TextView loc = (TextView) mView.findViewById(R.id.locate);
				// As with ISSN, a null or literal "null" location leaves just the "Location: "
				// prefix.
				if (mNewsFeed.getLocation() == null
						|| mNewsFeed.getLocation().equalsIgnoreCase("null")) {

					loc.setText("Location: ");
				} else {
					loc.setText("Location: " + mNewsFeed.getLocation());

				}
				loc.setTypeface(faceC);

				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);

				TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);

				// Here the label speaks of going: a count of "1" reads "is going", and any larger
				// count reads "are going" after the name and the rest, so "3" gives "& 2 more Dr".
				if (!mNewsFeed.getViewedCount().equals("0")) {
					if (mNewsFeed.getViewedCount().equals("1")) {
						lable.setText(mNewsFeed.getViewername());
						lable2.setText(" is going to this event");
					} else {
						int vcount = Integer.parseInt(mNewsFeed
								.getViewedCount());
						System.out.println("view ccc: " + vcount);
						vcount = vcount - 1;
						System.out.println("view ccc222: " + vcount);
						lable.setText(mNewsFeed.getViewername() + " & " + vcount
								+ " more Dr");
						lable2.setText(" are going to this event");
					}
				}

				final ImageView like = (ImageView) mView
						.findViewById(R.id.fd_like);
				like.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				final ImageView bookmark = (ImageView) mView
						.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});

				final TextView goingtxt = (TextView) mView
						.findViewById(R.id.goingtxt);

				final TextView notgoingtxt = (TextView) mView
						.findViewById(R.id.notgoingtxt);

				final RelativeLayout notgoingbg = (RelativeLayout) mView
						.findViewById(R.id.notgoingbg);
				final RelativeLayout goingbg = (RelativeLayout) mView
						.findViewById(R.id.goingbg);

				// The status is set on the item and the list redrawn before the request is sent,
				// so the highlight changes at once; Asktheexpert then posts "not_going" for the
				// event id in the background.
				notgoingbg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mNewsFeed.setEventstatus("2");
						iviewfeedadapter.notifyDataSetChanged();

						new Asktheexpert().execute(mNewsFeed.getId(),
								"not_going");
					}
				});

				goingbg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The same as not going, with status "1" and "going".
						mNewsFeed.setEventstatus("1");
						iviewfeedadapter.notifyDataSetChanged();

						new Asktheexpert().execute(mNewsFeed.getId(), "going");
					}
				});

				// Status "0" highlights neither button, "1" highlights going and "2" not going;
				// any other value leaves both plain. Rows are always freshly inflated, so the
				// button not chosen keeps its layout look.
				if (!mNewsFeed.getEventstatus().equalsIgnoreCase("0")) {

					if (mNewsFeed.getEventstatus().equalsIgnoreCase("1")) {
						goingbg.setBackgroundResource(R.drawable.eventroundedbt_h);
						goingtxt.setTextColor(getResources().getColor(
								R.color.kgblue));

					} else if (mNewsFeed.getEventstatus()
							.equalsIgnoreCase("2")) {
						notgoingbg
								.setBackgroundResource(R.drawable.eventroundedbt_h);
						notgoingtxt.setTextColor(getResources().getColor(
								R.color.kgblue));

					}

				}

			} else if (mNewsFeed.getType().equals("clinical_guidelines_")) {

				// The type must match "clinical_guidelines_" exactly, trailing underscore
				// included, or the row falls through to the empty-row branch.
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.nclinicfeedrow, null);

				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);

				TextView desc = (TextView) mView
						.findViewById(R.id.descriptions);

				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);

				TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);

				if (!mNewsFeed.getViewedCount().equals("0")) {
					if (mNewsFeed.getViewedCount().equals("1")) {
						lable.setText(mNewsFeed.getViewername());
						lable2.setText(" viewed this clinical guidelines");
					} else {
						int vcount = Integer.parseInt(mNewsFeed
								.getViewedCount());
						System.out.println("view ccc: " + vcount);
						vcount = vcount - 1;
						System.out.println("view ccc222: " + vcount);
						lable.setText(mNewsFeed.getViewername() + " & " + vcount
								+ " more Dr");
						lable2.setText(" viewed this clinical guidelines");
					}
				}

				desc.setText(mNewsFeed.getDescription());

				desc.setTypeface(faceC);

				final ImageView like = (ImageView) mView
						.findViewById(R.id.fd_like);
				// Like and bookmark for guidelines follow the same flip-then-send pattern under
				// the "GUIDELINES" content type.
				like.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getLike()) {
							like.setImageResource(R.drawable.ic_like_outline);

							boolean isunlike = mRestClient.isunlike(
									mNewsFeed.getId(), "GUIDELINES",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike(false);

						} else {

							like.setImageResource(R.drawable.ic_like_filled);

							boolean islike = mRestClient.islike(
									mNewsFeed.getId(), "GUIDELINES",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike(true);

						}

					}
				});

				final ImageView bookmark = (ImageView) mView
						.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getFavourite()) {
							bookmark.setImageResource(R.drawable.ic_label_outline);

							boolean isunlike = mRestClient.isunadded(
									mNewsFeed.getId(), "GUIDELINES",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setFavourite(false);

						} else {

							bookmark.setImageResource(R.drawable.ic_label_filled);

							boolean islike = mRestClient.isadded(
									mNewsFeed.getId(), "GUIDELINES",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite(true);
						}

					}
				});

				if (mNewsFeed.getLike()) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite()) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}

			} else if (mNewsFeed.getType().equals("presentation_")) {

				// Matched as "presentation_", underscore included; presentation like and bookmark
				// requests use the "PPT" content type.
				mView = getActivity().getLayoutInflater().inflate(
						R.layout.npptfeedrow, null);

				TextView title = (TextView) mView.findViewById(R.id.title);
				title.setText(mNewsFeed.getTitle());
				title.setTypeface(faceM);

				TextView view = (TextView) mView
						.findViewById(R.id.descriptions);

				TextView lable = (TextView) mView.findViewById(R.id.lable);
				lable.setTypeface(faceC);

				TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
				lable2.setTypeface(faceC);

				if (!mNewsFeed.getViewedCount().equals("0")) {
					if (mNewsFeed.getViewedCount().equals("1")) {
						lable.setText(mNewsFeed.getViewername());
						lable2.setText(" viewed this presentation");
					} else {
						int vcount = Integer.parseInt(mNewsFeed
								.getViewedCount());
						System.out.println("view ccc: " + vcount);
						vcount = vcount - 1;
						System.out.println("view ccc222: " + vcount);
						lable.setText(mNewsFeed.getViewername() + " & " + vcount
								+ " more Dr");
						lable2.setText(" viewed this presentation");
					}
				}

				TextView spec = (TextView) mView.findViewById(R.id.speciality);
				spec.setTypeface(faceC);
				spec.setText("Speciality: " + mNewsFeed.getSpecial());

				final ImageView download = (ImageView) mView
						.findViewById(R.id.fd_ppt);
				// Hands the link to any app that can view it through ACTION_VIEW; a missing
				// handler or an unparsable link throws inside the try, and the tap then does
				// nothing.
				download.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							System.out.println("link: " + mNewsFeed.getLink());
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(mNewsFeed.getLink()));
							startActivity(intent);

						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});

				final ImageView like = (ImageView) mView
						.findViewById(R.id.fd_like);
				like.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getLike()) {
							like.setImageResource(R.drawable.ic_like_outline);

							boolean isunlike = mRestClient.isunlike(
									mNewsFeed.getId(), "PPT",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setLike(false);

						} else {

							like.setImageResource(R.drawable.ic_like_filled);

							boolean islike = mRestClient.islike(
									mNewsFeed.getId(), "PPT",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setLike(true);

						}

					}
				});

				final ImageView bookmark = (ImageView) mView
						.findViewById(R.id.fd_bookmark);
				bookmark.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (mNewsFeed.getFavourite()) {
							bookmark.setImageResource(R.drawable.ic_label_outline);

							boolean isunlike = mRestClient.isunadded(
									mNewsFeed.getId(), "PPT",
									getActivity());
							System.out.println("unlike res: " + isunlike);
							mNewsFeed.setFavourite(false);

						} else {

							bookmark.setImageResource(R.drawable.ic_label_filled);

							boolean islike = mRestClient.isadded(
									mNewsFeed.getId(), "PPT",
									getActivity());
							System.out.println("like res: " + islike);
							mNewsFeed.setFavourite(true);

						}

					}
				});

				if (mNewsFeed.getLike()) {
					like.setImageResource(R.drawable.ic_like_filled);
				} else {
					like.setImageResource(R.drawable.ic_like_outline);
				}

				if (mNewsFeed.getFavourite()) {
					bookmark.setImageResource(R.drawable.ic_label_filled);
				} else {
					bookmark.setImageResource(R.drawable.ic_label_outline);
				}

			} else {
				// A type with no row layout of its own shows as an empty row.
				mView = new View(getContext());
			}

			return mView;
		}
	}

	/**
	 * Loads one page into the task, then replaces the shared iviewfeed field on the UI thread
	 * just before it rebuilds the adapter.
	 */
	public class iViewFeedTask extends AsyncTask<String, String, String> {

		/**
		 * Shown in onPreExecute and dismissed in onPostExecute, alongside the swipe spinner.
		 */
		ProgressHUD mProgressHUD;
		private List<IViewFeed> loaded = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			try {
				// Wrapped so that a failure while showing the HUD does not stop the load from
				// being started.
				mProgressHUD = ProgressHUD.show(getActivity(), "Connecting",
						true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... userId) {
			try {
				// userId holds the user id and then the page number as a string. Any exception
				// from the request leaves the result null, which onPostExecute treats as failure,
				// leaving the current list as it is.
				loaded = mRestClient.getiViewdata(userId[0], userId[1],
						getActivity());

				return "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			try {

				// The swipe spinner and the HUD are cleared before the result is checked, so they
				// clear on a failed load too.
				swipeContainer.setRefreshing(false);
				mProgressHUD.dismiss();
				if (result != null) {
					// A successful page-1 load resets paging: the next scroll request is page 2,
					// and loading stays true until the scroll listener sees the new adapter's rows
					// and records their count.
					pgno = 1; previousTotal = 0; loading = true;
					// An empty page hides the list and shows the no-content message; the previous
					// adapter stays on the hidden list.
					if (loaded.isEmpty()) {
						noconversation.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					} else {
						noconversation.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);

						List<IViewFeed> docresult = new ArrayList<IViewFeed>();

						// A placeholder whose only set field is its type "doctofollow", which
						// getView turns into the pager row.
						IViewFeed object = new IViewFeed();
						object.setType("doctofollow");
						docresult.add(object);

						// the doctors-to-follow row goes after the fifth item
						if (loaded.size()>=5 && docfeed != null && docfeed.size()>=1){
							loaded.addAll(5,
								docresult);
						}

						System.out.println("here:+ " + loaded.size());

						// The adapter is built over the same list object held in iviewfeed, so
						// later pages appended through ArrayAdapter.add also appear in iviewfeed,
						// which getView and the click listener read.
						iviewfeed = loaded;
						iviewfeedadapter = new iViewFeedAdapter(getActivity(),
								R.layout.cmefeedrowdetail, iviewfeed);
						System.out.println("adapter:"
								+ iviewfeed.get(0));
						mListView.setAdapter(iviewfeedadapter);

						System.out.println("listview:");

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Loads a later page and appends it to the current adapter; unlike iViewFeedTask it shows no
	 * HUD, keeps the doctors row where it is and leaves the list's visibility alone.
	 */
	public class iViewFeedTaskNew extends AsyncTask<String, String, String> {

		ProgressHUD mProgressHUD;
		private List<IViewFeed> iviewfeednew = null;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... userId) {
			try {
				iviewfeednew = mRestClient.getiViewdata(userId[0], userId[1],
						getActivity());

				return "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			try {
				// On failure the page number goes back by one and loading is cleared, so the next
				// scroll past the threshold asks for the same page again: a failed request for
				// page 3 leaves pgno at 2, and the retry asks for 3.
				if (result == null || iviewfeednew == null) { pgno = pgno - 1; loading = false; }
				if (result != null) {

					// A successful empty page adds nothing, so totalItemCount never passes
					// previousTotal, loading stays true and no further page is requested until
					// page 1 is reloaded.
					int length = iviewfeednew.size();
					for (int indx = 0; indx < length; indx++) {
						// Each add goes into iviewfeed as well, so the new rows take the next
						// positions after the existing ones.
						iviewfeedadapter.add(iviewfeednew.get(indx));
					}

					iviewfeedadapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Run after a vote is submitted: fetches the "iview" polls into pollfeed, then, only if that
	 * succeeded, reloads page 1, which rebuilds the whole list and resets paging.
	 */
	public class iViewPollTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {

				pollfeed = mRestClient.getPollFeedDataNew("iview",
						getActivity());
				return "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				try {
					new iViewFeedTask().execute(id, "1");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Sends an event's going status (the event id, then "going" or "not_going") while a HUD is
	 * shown; the HUD is dismissed whatever the outcome.
	 */
	public class Asktheexpert extends AsyncTask<String, String, String> {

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
			// Stays null when isGoingStatus throws; onPostExecute does not read the result either
			// way.
			String responce = null;
			try {

				mRestClient.isGoingStatus(params[0], params[1],
						getActivity());

				responce = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				mProgressHUD.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches doctors to follow, then starts the first feed page; when they can't be fetched,
	 * docfeed is null and the feed shows without their row.
	 */
	public class iViewDocTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			try {

				docfeed = mRestClient.getFollowDocFeed(getActivity());
				return "ok";

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// Page 1 is requested only when the doctors call returned without throwing; if it
			// threw, the result is null and no feed task starts.
			if (result != null) {
				try {
					new iViewFeedTask().execute(id, "1");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Fetches a journal article's full content by id and shows it as an alert, an HTML page or a
	 * link screen, depending on the returned type; the outcome passes from the background step to
	 * onPostExecute through the fragment fields islink and linktxt.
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
		protected String doInBackground(String... arg) {

			try {
				String url = KGenieApp
						.getClientApiUrl("api/block/indetail");

				ArrayList<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
				// The form carries the signed-in profile's token, the block kind "journal_article"
				// and the article id as block_id.
				param.add(new BasicNameValuePair("token", App.getInstance()
						.getProfile().getAuthenToken()));
				param.add(new BasicNameValuePair("block",
						"journal_article"));
				param.add(new BasicNameValuePair("block_id", arg[0]));
				System.out.println("this time: " + url);
				System.out.println("param count:   " + param.size());

				// Returns null when the client cannot be built or the request fails; an empty
				// object when the body cannot be read or parsed, which makes getInt("code") below
				// throw and end in null; otherwise an object whose code is 102 or 200.
				JSONObject data = sendPostParameterRequest(url, param, mContext);
				System.out.println("data: " + data);

				if (data != null) {
					int statusCode = data.getInt("code");
					System.out.println("status code: " + statusCode);

					// Only code 200 returns "ok"; any other code returns null, so nothing is shown.
					if (statusCode == 200) {
						System.out.println("ok");

						// The "data" string is the whole response body, kept raw by
						// sendPostParameterRequest, so it is parsed again here; its own "data"
						// object holds the nested response with type and content.
						JSONObject json = new JSONObject(
								data.getString("data"));
						JSONObject jobj = json.getJSONObject("data");
						System.out.println("json resp: " + json);

						JSONObject jobjebsco = jobj
								.getJSONObject("ebsco_response");
						System.out.println("json ebsco: " + jobjebsco);

						String type = jobjebsco.getString("type");
						// The type is compared ignoring case, so "HTML" also sets 2; any value
						// other than text or html sets 3 and the content is passed to
						// WebViewActivity.
						if (type.equalsIgnoreCase("text")) {
							islink = 1;
						} else if (type.equalsIgnoreCase("html")) {
							islink = 2;
						} else {
							islink = 3;
						}

						linktxt = jobjebsco.getString("content");

					}
					return statusCode == 200 ? "ok" : null;
				} else {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			try {
				mProgressHUD.dismiss();
				if (result != null) {

					// islink 1 shows the text in an alert, 2 sends it to WebViewHtml and 3 to
					// WebViewActivity, both under the "keyname" extra.
					if (islink == 1) {

						showAlert(linktxt);
					} else if (islink == 2) {
						Intent intent = new Intent(getActivity(),
								WebViewHtml.class);
						intent.putExtra("keyname", linktxt);
						startActivity(intent);
					} else {

						Intent intent = new Intent(getActivity(),
								WebViewActivity.class);
						intent.putExtra("keyname", linktxt);
						startActivity(intent);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Posts param as a form to url and wraps the reply as {code:102} when the body's code is
	 * "102", otherwise as {code:200, data:<raw body>}. The network call runs on the calling
	 * thread, so it must be called off the main thread, as OpenLinke's doInBackground does.
	 */
	private JSONObject sendPostParameterRequest(String url,
			ArrayList<BasicNameValuePair> param, Context mContext) {

		InputStream inputstream = null;
		JSONObject responseObj = null;
		try {

			HttpClient httpclient;
			try {
				httpclient = new DefaultHttpClient();
				HttpConnectionParams.setConnectionTimeout(
						httpclient.getParams(),
						CONNECTION_TIMEOUT);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			KGLogger.printLog(3, "sendPostParameterRequest URL "
					+ url);
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			UrlEncodedFormEntity entity = null;
			KGLogger.printLog(3,
					"sendPostParameter Request params: " + param.size());
			// UrlEncodedFormEntity encodes the pairs as name=value joined by &, matching the
			// Content-Type header set above.
			entity = new UrlEncodedFormEntity(param);
			httppost.setEntity(entity);
			HttpResponse response = null;
			try {
				response = httpclient.execute(httppost);
				// responseObj is created only once execute succeeds, so a failed body read still
				// returns this empty object rather than null.
				responseObj = new JSONObject();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			if (response != null) {
				try {
					inputstream = response.getEntity().getContent();
					String responseString = getStringFromInputStream(inputstream);
					KGLogger.printLog(3,
							"sendPostParameter Response " + responseString);
					JSONObject obj = new JSONObject(responseString);
					// Any code other than "102" is reported as 200 with the raw body attached, so
					// a caller learns the server's own code only by parsing data.
					String codeR = obj.getString("code");

					if (codeR.equals("102")) {
						responseObj.put("code", 102);
						System.out.println("code param: 102");
					} else {
						responseObj.put("code", 200);
						responseObj.put("data", responseString);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed on every path once the body stream was obtained; getStringFromInputStream has
			// already closed it through its reader.
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return responseObj;
	}

	/**
	 * Joins the lines without their line breaks, so a body of "{", "\"a\":1" and "}" on three
	 * lines becomes "{\"a\":1}", which still parses as JSON. It reads with the platform default
	 * charset, and an IOException partway through returns what was read so far.
	 */
	private String getStringFromInputStream(InputStream is) {

		BufferedReader br = null;
		StringBuilder sb = new StringBuilder();

		String line;
		try {

			br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the stream it wraps.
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
	 * Pages the doctors strip inside the doctors row. getCount uses the list given to the
	 * constructor while instantiateItem reads docfeed by position, so the two must be the same
	 * list, as getView makes them.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Leaves the default empty list, so a pager built this way shows no pages.
		 */
		public ViewPagerAdapter() {

		}

		List<IViewFeed> arrayModelClasses = new ArrayList<IViewFeed>();

		public ViewPagerAdapter(List<IViewFeed> arrayModelClasses) {
			this.arrayModelClasses = arrayModelClasses;
		}

		@Override
		public boolean isViewFromObject(View collection, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return collection == (View) object;
		}

		@Override
		public int getCount() {
			return arrayModelClasses.size();

		}

		@Override
		public float getPageWidth(int position) {
			// Each page takes half of the pager's width, so two doctors show side by side.
			return 0.5f;
		}

		@Override
		public Object instantiateItem(View collection, final int position) {

			LayoutInflater inflater = (LayoutInflater) collection.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Inflated without a parent; it is added to the pager at index 0 below, and
			// destroyItem removes it again.
			View view = inflater.inflate(R.layout.followerfeedrow, null);

			TextView name = (TextView) view.findViewById(R.id.name);

			TextView speciality = (TextView) view.findViewById(R.id.special);

			// Any exception while filling the page is caught, so the page is still added, though
			// possibly blank.
			try {
				name.setText(docfeed.get(position).getName());

				speciality.setText(docfeed.get(position).getSpecial());

				name.setTypeface(faceC);
				speciality.setTypeface(faceC);

				CircleImageView ppicture = (CircleImageView) view
						.findViewById(R.id.fd_posted_image);
				// The universal image loader singleton must already be initialised for
				// displayImage to load the picture.
				ImageLoader.getInstance().displayImage(
						docfeed.get(position).getImagePath(), ppicture);

				final ImageView follow = (ImageView) view
						.findViewById(R.id.followbt);
				follow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {

							// Each tap sends isfollowingdoc with the doctor's id, flips the icon
							// and stores the new follow flag on the docfeed item, which keeps the
							// change when the page is rebuilt.
							if (docfeed.get(position).getFollow()) {
								follow.setImageResource(R.drawable.follow);

								boolean isunlike = mRestClient
										.isfollowingdoc(
												docfeed.get(position).getId(),
												"MAIN_JOURNAL",
												getActivity());
								System.out.println("unlike res: " + isunlike);
								docfeed.get(position).setFollow(false);

							} else {

								follow.setImageResource(R.drawable.unfollow_btn);

								boolean islike = mRestClient
										.isfollowingdoc(
												docfeed.get(position).getId(),
												"MAIN_JOURNAL",
												getActivity());
								System.out.println("like res: " + islike);
								docfeed.get(position).setFollow(true);

							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			((ViewPager) collection).addView(view, 0);

			return view;
		}

		@Override
		public void destroyItem(View collection, int position, Object object) {
			// Removes the view that instantiateItem added for this page.
			View view = (View) object;
			((ViewPager) collection).removeView(view);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

	}
}

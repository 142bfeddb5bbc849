/*
 * Runs the Dentopedia screen: four tiles that open dentistry feeds, a pop-up menu of content
 * sections that the centre button opens and closes, bottom-bar links to other screens, and a
 * notification badge. Every handler that closes the pop-up also resets kgbt to its outline icon,
 * so poplay's visibility and kgbt's icon stay in step. onCreate loads fonts, builds the menu
 * labels from the user profile, binds views and listeners, creates mRestClient and then starts
 * BatchUpdate. The AsyncTask inner classes call mRestClient on a background thread and update
 * views in onPostExecute; deleteNotifi refreshes the notification list by starting iViewFeedTask.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ixrerix.knowledgegenie.model.NotifiFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class DentopediaMain extends Activity {

	/**
	 * Assigned near the end of onCreate and used by every AsyncTask below, so no task may be
	 * started before that assignment; BatchUpdate is started after it.
	 */
	private RestClient mRestClient = null;
	TextView title, calendar, journal, ebooks, news, cme, clinical, presentation, back, noconversation, rmatxt, ocdtxt, dentotxt;
	TextView webtxt, cattxt, dentxt, cstxt, cdetxt, presenttxt, pvidtxt;

	/**
	 * Loaded from assets once in onCreate; faceM and faceC are also used when notification rows
	 * are built.
	 */
	Typeface faceC, faceB, faceM, faceCB, faceCL;
	RelativeLayout newslay, ebooklay, journallay, clinicallay, presentlay, preslay,
			cmelay, calenderlay, poplay, rmalay, dentolay, ocdlay, procedurelay, caselay, cdelay, weblay;
	LinearLayout centerbt, homelay, liblay, morelay, notilay;
	ImageView kgbt;

	TextView badge_notification_1;
	/**
	 * Written by iViewFeedTask on its background thread and read by position in
	 * iViewFeedAdapter.getView.
	 */
	private List<NotifiFeed> iviewfeed = null;
	iViewFeedAdapter iviewfeedadapter = null;
	/**
	 * Labels for the pop-up grid, in display order; the grid click handler matches the label at
	 * the tapped position, so each entry must equal one of its branch strings, ignoring case.
	 */
	ArrayList<String> list = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dentpediamain);

		// The typefaces must exist before the setTypeface calls further down, which pass these
		// fields.
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");

		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(),
				"fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");

		// These seven labels are always present and come first; profile-dependent entries follow.
		// For example, a Dentistry user who is not an RMA user gets eight labels, with DENTOPEDIA
		// at position 7.
		list.add("JOURNALS");
		list.add("EBOOKS");
		list.add("CMEs");
		list.add("NEWS");
		list.add("EVENT CALENDAR");
		list.add("CLINICAL GUIDELINES");
		list.add("PRESENTATIONS");
		if (App.getInstance().getProfile().getRmauser()) {
			list.add("RMAs");
		}
		// equalsIgnoreCase is called on the value getSpeciality returns. The Dentistry and
		// Psychiatry checks cannot both match, so at most one of those two entries is added.
		if (App.getInstance().getProfile().getSpeciality()
				.equalsIgnoreCase("Dentistry")) {
			list.add("DENTOPEDIA");
		}
		if (App.getInstance().getProfile().getSpeciality()
				.equalsIgnoreCase("Psychiatry")) {
			list.add("ODC ACADEMY");
		}

		GridView gridView = (GridView) findViewById(R.id.grid_view);
		// The adapter is given this same list instance, so grid position n shows list.get(n).
		gridView.setAdapter(new PopupGridAdapter(this, list));
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Branches go by label rather than by position because the optional entries shift
				// positions. Each branch hides poplay and resets kgbt before it starts the next
				// screen, so the pop-up is closed when the user comes back.
				if (list.get(position).equalsIgnoreCase("JOURNALS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							JournalFeedActivityNew.class);
					DentopediaMain.this.startActivity(intent);

				} else if (list.get(position).equalsIgnoreCase("EBOOKS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							EbookFeedActivity.class);
					DentopediaMain.this.startActivity(intent);

				} else if (list.get(position).equalsIgnoreCase("CMEs")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							CMEFeedActivity.class);
					DentopediaMain.this.startActivity(intent);

				} else if (list.get(position).equalsIgnoreCase("NEWS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							NewsActivity.class);
					DentopediaMain.this.startActivity(intent);

				} else if (list.get(position)
						.equalsIgnoreCase("CLINICAL GUIDELINES")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							ClinicalFeedActivity.class);
					DentopediaMain.this.startActivity(intent);

				} else if (list.get(position)
						.equalsIgnoreCase("EVENT CALENDAR")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							CalendarActivity.class);
					DentopediaMain.this.startActivity(intent);

				} else if (list.get(position).equalsIgnoreCase("DENTOPEDIA")) {
					// already on this screen, just close the popup
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
				} else if (list.get(position).equalsIgnoreCase("ODC ACADEMY")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							OCDAcademy.class);
					DentopediaMain.this.startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("PRESENTATIONS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							PPTFeedActivity.class);
					DentopediaMain.this.startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("RMAs")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);

					Intent intent = new Intent(DentopediaMain.this,
							MedicalAdviserActivity.class);
					DentopediaMain.this.startActivity(intent);
				}

			}
		});

		// All lookups come after setContentView; before that call findViewById would find none of
		// these views.
		title = (TextView) findViewById(R.id.toptitle);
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
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		poplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// swallow taps so they don't reach the views behind the popup
			}
		});
		kgbt = (ImageView) findViewById(R.id.kgbt);

		morelay = (LinearLayout) findViewById(R.id.morelay);
		liblay = (LinearLayout) findViewById(R.id.liblay);

		dentolay = (RelativeLayout) findViewById(R.id.dentolay);
		rmalay = (RelativeLayout) findViewById(R.id.rmalay);
		dentotxt = (TextView) findViewById(R.id.title10);
		rmatxt = (TextView) findViewById(R.id.title9);

		dentxt = (TextView) findViewById(R.id.dentotxt);
		pvidtxt = (TextView) findViewById(R.id.proceduretxt);
		cstxt = (TextView) findViewById(R.id.casetxt);
		cdetxt = (TextView) findViewById(R.id.cdetxt);
		presenttxt = (TextView) findViewById(R.id.presenttxt);

		procedurelay = (RelativeLayout) findViewById(R.id.procedurelay);
		caselay = (RelativeLayout) findViewById(R.id.caselay);
		cdelay = (RelativeLayout) findViewById(R.id.cdelay);
		presentlay = (RelativeLayout) findViewById(R.id.presentlay);

		// The four dentistry tiles each pass the extra "keyname" = "articles" to their feed screen
		// and leave poplay and kgbt unchanged.
		procedurelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentopediaMain.this,
						DentoProcedureFeed.class);
				intent.putExtra("keyname", "articles");
				DentopediaMain.this.startActivity(intent);

			}
		});

		caselay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentopediaMain.this,
						DentoCaseFeed.class);
				intent.putExtra("keyname", "articles");
				DentopediaMain.this.startActivity(intent);

			}
		});

		cdelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentopediaMain.this, CDEFeed.class);
				intent.putExtra("keyname", "articles");
				DentopediaMain.this.startActivity(intent);

			}
		});

		presentlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentopediaMain.this,
						DentoPresentation.class);
				intent.putExtra("keyname", "articles");
				DentopediaMain.this.startActivity(intent);

			}
		});

		pvidtxt.setTypeface(faceB);

		cstxt.setTypeface(faceB);

		cdetxt.setTypeface(faceB);
		presenttxt.setTypeface(faceB);

		dentolay = (RelativeLayout) findViewById(R.id.dentolay);
		rmalay = (RelativeLayout) findViewById(R.id.rmalay);
		ocdlay = (RelativeLayout) findViewById(R.id.ocdlay);
		dentotxt = (TextView) findViewById(R.id.title10);
		rmatxt = (TextView) findViewById(R.id.title9);
		ocdtxt = (TextView) findViewById(R.id.title13);
		// The pop-up's section labels use the same bold face as the main tile titles.
		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);
		ocdtxt.setTypeface(faceB);

		if (App.getInstance().getProfile().getRmauser()) {

		}
		// rmalay and ocdlay open the same screens as the RMAs and ODC ACADEMY grid entries, and
		// they close the pop-up first in the same way.
		rmalay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				Intent intent = new Intent(DentopediaMain.this,
						MedicalAdviserActivity.class);
				DentopediaMain.this.startActivity(intent);

			}
		});

		// Like the DENTOPEDIA grid entry, this closes the pop-up without starting another screen.
		dentolay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

			}
		});

		ocdlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);

				Intent intent = new Intent(DentopediaMain.this,
						OCDAcademy.class);
				DentopediaMain.this.startActivity(intent);

			}
		});
		calenderlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						CalendarActivity.class);
				DentopediaMain.this.startActivity(intent);

			}
		});

		// Toggles the pop-up. kgbt shows the filled icon only while poplay is visible; every other
		// handler that hides poplay sets the outline icon back to keep this pairing.
		centerbt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (poplay.getVisibility() == View.VISIBLE) {
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				} else {
					poplay.setVisibility(View.VISIBLE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
				}

			}
		});

		homelay = (LinearLayout) findViewById(R.id.homelay);

		// Finishes this activity after opening Dashboard, so pressing back from Dashboard does not
		// return here.
		homelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentopediaMain.this,
						Dashboard.class);
				DentopediaMain.this.startActivity(intent);
				DentopediaMain.this.finish();
			}
		});
		journallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						JournalFeedActivityNew.class);
				DentopediaMain.this.startActivity(intent);
			}
		});

		liblay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentopediaMain.this,
						ProfileActivity.class);
				DentopediaMain.this.startActivity(intent);
			}
		});
		morelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DentopediaMain.this,
						InviteFriendsNew.class);
				DentopediaMain.this.startActivity(intent);
			}
		});

		newslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						NewsActivity.class);
				DentopediaMain.this.startActivity(intent);

			}
		});

		cmelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						CMEFeedActivity.class);
				DentopediaMain.this.startActivity(intent);

			}
		});

		clinicallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						ClinicalFeedActivity.class);
				DentopediaMain.this.startActivity(intent);

			}
		});

		ebooklay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						EbookFeedActivity.class);
				DentopediaMain.this.startActivity(intent);

			}
		});

		preslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						PPTFeedActivity.class);
				DentopediaMain.this.startActivity(intent);

			}
		});

		notilay = (LinearLayout) findViewById(R.id.notilay);
		// Closes the pop-up, opens notifications and finishes this screen, so pressing back from
		// there does not come back here.
		notilay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				poplay.setVisibility(View.GONE);

				Intent intent = new Intent(DentopediaMain.this,
						NotificationActiviy.class);
				DentopediaMain.this.startActivity(intent);
				DentopediaMain.this.finish();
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
		// Created before BatchUpdate is started at the end of onCreate.
		mRestClient = new RestClient();

		badge_notification_1 = (TextView) findViewById(R.id.badge_notification_1);

		// The back label just finishes the activity and returns to whatever screen is below it.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DentopediaMain.this.finish();
			}
		});

		// Started last, once badge_notification_1 and mRestClient are both set, because the task
		// uses both.
		new BatchUpdate().execute(new String[0]);

	}

	/**
	 * Builds one notification row for each call. It inflates a fresh view every time instead of
	 * reusing convertView, and it reads items from iviewfeed rather than from the list passed to
	 * the constructor.
	 */
	private class iViewFeedAdapter extends ArrayAdapter<NotifiFeed> {

		public iViewFeedAdapter(Context context, int textViewResourceId,
				List<NotifiFeed> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final NotifiFeed mNewsFeed = (NotifiFeed) iviewfeed.get(position);

			System.out.println("type: " + mNewsFeed.getType());

			View mView = getLayoutInflater().inflate(
					R.layout.notificationfeedrow, null);

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");

			ImageView imgthumb = (ImageView) mView
					.findViewById(R.id.fd_posted_image);
			ImageView imgline = (ImageView) mView.findViewById(R.id.v1);
			ImageView deleteimg = (ImageView) mView.findViewById(R.id.deleteimg);
			TextView title = (TextView) mView.findViewById(R.id.title);
			title.setText(mNewsFeed.getTitle());
			
			// getDescription must not be null. A non-empty description is added on a new line in
			// double quotes, followed by one space.
			if (mNewsFeed.getDescription().length() > 0) {
				title.append("\n"+"\""+mNewsFeed.getDescription()+"\""+" ");
			} 
			title.setTypeface(faceM);

			// Each row's delete icon captures that row's feed item and deletes it by notification
			// id; a successful delete reloads the list through deleteNotifi.onPostExecute.
			deleteimg.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new deleteNotifi().execute(mNewsFeed.getNotificationid());
				}
			});
			
			TextView link = (TextView) mView.findViewById(R.id.link);
			link.setTypeface(faceC);

			// Matching is case-sensitive here, unlike the menu labels. Each known type sets an
			// icon and a ribbon colour; CME and GUIDELINES share an icon but differ in colour. Any
			// other type keeps the layout's default images.
			if (mNewsFeed.getType().equals("ARTICLE")) {
				imgthumb.setImageResource(R.drawable.ic_kg_news);
				imgline.setImageResource(R.color.yribbin);
			} else if (mNewsFeed.getType().equals("JOURNAL")) {
				imgthumb.setImageResource(R.drawable.ic_kg_journals);
				imgline.setImageResource(R.color.yribbin);
			} else if (mNewsFeed.getType().equals("EBOOK")) {
				imgthumb.setImageResource(R.drawable.ic_kg_ebooks);
				imgline.setImageResource(R.color.mribbin);
			} else if (mNewsFeed.getType().equals("CME")) {
				imgthumb.setImageResource(R.drawable.ic_kg_clinical);
				imgline.setImageResource(R.color.redribbin);
			} else if (mNewsFeed.getType().equals("GUIDELINES")) {
				imgthumb.setImageResource(R.drawable.ic_kg_clinical);
				imgline.setImageResource(R.color.bribbin);
			} else if (mNewsFeed.getType().equals("PPT")) {
				imgthumb.setImageResource(R.drawable.ic_kg_presentation);
				imgline.setImageResource(R.color.vribbin);
			}

			return mView;
		}
	}

	/**
	 * Deletes one notification by the id in params[0]. The result is "ok" whenever Notifidelte
	 * returns without throwing, whatever boolean it returns; it is null only if an exception
	 * occurs.
	 */
	public class deleteNotifi extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = null;
			try {
				boolean bb = mRestClient.Notifidelte(params[0],
						getApplicationContext());
				System.out.println("bolean: " + bb);
				result = "ok";

			} catch (Exception e) {
				e.printStackTrace();

				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// A non-null result starts iViewFeedTask to reload the list. Nothing happens after a
			// failure.
			if (result != null) {
				try {
					System.out.println("here ok:");
					new iViewFeedTask().execute(new String[0]);

				} catch (Exception e) {

				}

			}
		}
	}

	/**
	 * Marks the notification in params[0] as read. It follows deleteNotifi's pattern, giving "ok"
	 * unless Notifiread throws, but onPostExecute only logs.
	 */
	public class readNotifi extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = null;
			try {
				boolean bb = mRestClient.Notifiread(params[0],
						getApplicationContext());
				System.out.println("bolean: " + bb);
				result = "ok";

			} catch (Exception e) {
				e.printStackTrace();

				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				try {
					System.out.println("here ok:");

				} catch (Exception e) {

				}

			}
		}
	}

	/**
	 * Loads the notification list into iviewfeed. The result is "ok" only when the list has items.
	 * An empty list gives null, and so does an exception, including the one isEmpty would throw on
	 * a null list.
	 */
	public class iViewFeedTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String result = null;
			try {

				iviewfeed = mRestClient
						.getNotificationdata(getApplicationContext());

				if (!iviewfeed.isEmpty()) {

					result = "ok";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				// A non-null result means iviewfeed has at least one item, so get(0) is in range.
				// Otherwise the no-conversation text is shown. Any exception here is ignored.
				if (result != null) {
					noconversation.setVisibility(View.GONE);
					System.out.println("here:" + iviewfeed.get(0).getNewNoti());
					iviewfeedadapter = new iViewFeedAdapter(
							DentopediaMain.this, R.layout.cmefeedrowdetail,
							iviewfeed);

				} else {
					noconversation.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * Fetches the notification count for the badge in the bottom bar. The result is whatever
	 * string getBatch returns, or null if it throws.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = null;
			try {

				result = mRestClient.getBatch(getApplicationContext());

			} catch (Exception e) {
				e.printStackTrace();

				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				if (result != null) {

					// "0" hides the badge. Any other non-null string is shown as given, so "3"
					// shows a badge reading 3. A null result, which means the fetch failed, also
					// hides it.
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

}

/*
 * Shows the "more" screen: a bottom bar plus a pop-up layer of content categories, and a top row
 * of account and info links. onCreate loads the fonts, binds every view and attaches a click
 * listener to each one. The centre button shows and hides the pop-up (poplay) and swaps the kgbt
 * icon to match. The other listeners start a target activity. Some also finish this one so Back
 * skips it. Logout runs UserLogoutTask off the main thread; on success it clears the saved login
 * flags, closes this task's activities and restarts at SplashActivity.
 */
package org.ixrerix.knowledgegenie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;

public class MoreActivity extends Activity {

	/**
	 * poplay is the pop-up layer the centre button toggles; the other seven are category entries
	 * inside it, each opening a feed screen.
	 */
	RelativeLayout poplay, newslay, ebooklay, journallay, clinicallay,
			preslay, cmelay, calenderlay;

	/**
	 * Bottom bar entries; centerbt holds the kgbt icon that reflects whether poplay is open.
	 */
	LinearLayout homelay, liblay, notilay, centerbt;

	ImageView kgbt;

	// Top layer
	LinearLayout profilelay, aboutlay, pplay, contactlay, helplay,
			logoutlay;
	/**
	 * Category labels bound from title7 to title13, in the order news, ebooks, journal, clinical,
	 * presentation, CME, calendar.
	 */
	TextView news, ebooks, journal, clinical, presentation, cme,
			calendar;
	TextView title1, title2, title3, title4, title5, title6, back, total;
	TextView cattxt, complete;

	/**
	 * Loaded from assets on every onCreate; only faceB and faceC are applied to views in this
	 * file.
	 */
	Typeface faceB, faceM, faceC, faceCB, faceCL;
	TextView title;
	/**
	 * Created in onCreate and read only by UserLogoutTask, so the task must not run before
	 * onCreate.
	 */
	private RestClient mRestClient = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreactivity);

		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");

		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");

		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");

		mRestClient = new RestClient();

		// Every view must be bound before its listener is attached below, because the listeners
		// read these fields when clicked.
		centerbt = (LinearLayout) findViewById(R.id.centerbt);
		// layout objects

		homelay = (LinearLayout) findViewById(R.id.homelay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);

		newslay = (RelativeLayout) findViewById(R.id.newslay);
		ebooklay = (RelativeLayout) findViewById(R.id.ebookslay);
		journallay = (RelativeLayout) findViewById(R.id.journallay);
		clinicallay = (RelativeLayout) findViewById(R.id.clinicallay);
		preslay = (RelativeLayout) findViewById(R.id.preslay);
		cmelay = (RelativeLayout) findViewById(R.id.cmelay);
		calenderlay = (RelativeLayout) findViewById(R.id.calendarlay);

		kgbt = (ImageView) findViewById(R.id.kgbt);

		// titletop1 to titletop6 map in order to profile, about, privacy policy, contact, help and
		// logout.
		profilelay = (LinearLayout) findViewById(R.id.titletop1);
		aboutlay = (LinearLayout) findViewById(R.id.titletop2);
		pplay = (LinearLayout) findViewById(R.id.titletop3);
		contactlay = (LinearLayout) findViewById(R.id.titletop4);
		helplay = (LinearLayout) findViewById(R.id.titletop5);
		logoutlay = (LinearLayout) findViewById(R.id.titletop6);

		news = (TextView) findViewById(R.id.title7);
		ebooks = (TextView) findViewById(R.id.title8);
		journal = (TextView) findViewById(R.id.title9);
		clinical = (TextView) findViewById(R.id.title10);
		presentation = (TextView) findViewById(R.id.title11);
		cme = (TextView) findViewById(R.id.title12);
		calendar = (TextView) findViewById(R.id.title13);

		title1 = (TextView) findViewById(R.id.title1);
		title1.setTypeface(faceB);

		title2 = (TextView) findViewById(R.id.title2);
		title2.setTypeface(faceB);

		title3 = (TextView) findViewById(R.id.title3);
		title3.setTypeface(faceB);

		title4 = (TextView) findViewById(R.id.title4);
		title4.setTypeface(faceB);

		title5 = (TextView) findViewById(R.id.title5);
		title5.setTypeface(faceB);

		title6 = (TextView) findViewById(R.id.title6);
		title6.setTypeface(faceB);

		back = (TextView) findViewById(R.id.back);
		back.setTypeface(faceC);

		// Closes the pop-up and resets the icon before leaving, because this activity stays on the
		// back stack and would otherwise show the pop-up open on return.
		calenderlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(MoreActivity.this,
						CalendarActivity.class);
				startActivity(intent);
			}
		});
		helplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(MoreActivity.this,
						HelpActivity.class);
				startActivity(intent);
			}
		});
		// Finishes this screen after starting the journal feed, so Back from there does not return
		// here; the same pattern applies to library, home and the other category feeds.
		journallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(MoreActivity.this,
						JournalFeedActivityNew.class);
				startActivity(intent);
				finish();
			}
		});

		profilelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(MoreActivity.this,
						ProfileActivity.class);
				startActivity(intent);
			}
		});
		// Unlike the listeners above, about, privacy policy and contact leave poplay and the icon
		// as they are.
		aboutlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this, Aboutus.class);
				startActivity(intent);
			}
		});
		pplay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						PrivacyPolicy.class);
				startActivity(intent);
			}
		});
		contactlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this, ContactUs.class);
				startActivity(intent);
			}
		});
		// The network call runs on a background thread; nothing on screen changes until the task
		// succeeds.
		logoutlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new UserLogoutTask().execute();
			}
		});

		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		news.setTypeface(faceB);
		ebooks.setTypeface(faceB);
		journal.setTypeface(faceB);
		clinical.setTypeface(faceB);
		presentation.setTypeface(faceB);
		cme.setTypeface(faceB);
		calendar.setTypeface(faceB);
		// Bound here rather than with the other layouts, but still before its listener is set.
		liblay = (LinearLayout) findViewById(R.id.liblay);
		liblay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(MoreActivity.this,
						LibraryActivity.class);
				startActivity(intent);
				finish();

			}
		});
		homelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this, Dashboard.class);
				startActivity(intent);
				finish();
			}
		});
		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(MoreActivity.this,
						NotificationActiviy.class);
				startActivity(intent);
			}
		});
		// Example: with poplay VISIBLE a tap sets it GONE and the outline icon; with poplay GONE
		// or INVISIBLE a tap sets it VISIBLE and the filled icon.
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

		// News, CME, ebooks, presentations and clinical do not touch poplay; they finish this
		// activity instead.
		newslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						NewsActivity.class);
				startActivity(intent);
				finish();

			}
		});

		cmelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						CMEFeedActivity.class);
				startActivity(intent);
				finish();

			}
		});

		ebooklay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						EbookFeedActivity.class);
				startActivity(intent);
				finish();

			}
		});

		preslay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						PPTFeedActivity.class);
				startActivity(intent);
				finish();

			}
		});

		clinicallay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						ClinicalFeedActivity.class);
				startActivity(intent);
				finish();

			}
		});

	}

	/**
	 * All three type parameters are String, but no argument is read, no progress is published and
	 * the result is always null.
	 */
	public class UserLogoutTask extends AsyncTask<String, String, String> {
		@Override
		@SuppressLint("NewApi")
		protected String doInBackground(String... arg0) {
			try {
				// Sends the user id of the current profile held by App; a true return means the
				// server accepted the logout.
				boolean b = mRestClient.logout(App.getInstance().getProfile()
						.getUserId(), MoreActivity.this);

				KGLogger.printLog(1, "Client Auth response "
						+ b);
				// Local logout happens only on a true response; a false response leaves the saved
				// login flags and the screen unchanged.
				if (b) {
					SharedPreferences sp = getSharedPreferences("kglogin",
							Context.MODE_PRIVATE);
					Editor editor = sp.edit();
					editor.putBoolean("islogined", false);
					editor.putBoolean("islegal", false);
					// commit writes synchronously, so both flags are false on disk before the
					// activities are closed below.
					editor.commit();

					// Finishes this activity and every activity below it in the task that shares
					// its affinity.
					MoreActivity.this.finishAffinity();
					Intent intent = new Intent(MoreActivity.this,
							SplashActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
					// SplashActivity instance instead of stacking a new one on top of them.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Does nothing; all work, including the navigation, happens in doInBackground.
		 */
		@Override
		protected void onPostExecute(String result) {

		}
	}

}

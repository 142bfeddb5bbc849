/*
 * Shows a month calendar of events fetched from a server, lists the month's events below it, and
 * lets the user mark each event as going or not going. onCreate builds the screen and starts
 * CmeTaskFeed for the current month, and each month change starts it again with that month's
 * range. CmeTaskFeed fetches off the UI thread, then marks the event days on the calendar,
 * installs a new CMEFeedAdapter and runs BatchUpdate to refresh the notification badge. The going
 * and not-going buttons in a row run Asktheexpert, which posts the choice and then runs
 * CmeTaskFeed again for the range kept in fromdate and todate. A popup grid and a bottom bar open
 * the app's other screens.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.ixrerix.knowledgegenie.materialcalendarview.CalendarDay;
import org.ixrerix.knowledgegenie.materialcalendarview.DayViewDecorator;
import org.ixrerix.knowledgegenie.materialcalendarview.DayViewFacade;
import org.ixrerix.knowledgegenie.materialcalendarview.MaterialCalendarView;
import org.ixrerix.knowledgegenie.materialcalendarview.OnMonthChangedListener;
import org.ixrerix.knowledgegenie.model.CalendarFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class CalendarActivity extends Activity {
	
	private static final DateFormat FORMATTER = SimpleDateFormat.getDateInstance();
	MaterialCalendarView calendar = null;
	private RestClient mRestClient = null;
	private ListView mListView = null;
	/**
	 * Holds the list shown by mListView. It is null until the first successful fetch, and after
	 * that it always holds the most recent successful fetch.
	 */
	CMEFeedAdapter cmefeedadapter = null;
	private List<CalendarFeed> cmefeeddetail = null;
	/**
	 * These fonts are loaded from assets once in onCreate. They are shared by the header, the
	 * popup and every row that CMEFeedAdapter builds.
	 */
	Typeface faceB, faceC, faceCL, faceCB, faceM;
	RelativeLayout poplay,preslay,ebooklay,journallay,newslay,cmelay,calenderlay,clinicallay,dentolay,rmalay,ocdlay,weblay;
    TextView back,title,news,ebooks,journal,clinical,presentation,cme,calendar1,total,complete,dentotxt,rmatxt,ocdtxt,webtxt,noconversation,cattxt,badge_notification_1;
	/**
	 * homelay, morelay, notilay and liblay are bottom-bar entries. centerbt opens and closes the
	 * poplay popup.
	 */
	LinearLayout homelay, morelay, notilay, liblay,centerbt;
	ImageView kgbt;
	String cdate;
	// month and year currently shown
	int markmonth, markyear;

	/**
	 * These are the labels for the popup grid, in the order they are shown. The grid click handler
	 * picks the screen to open by comparing the text case-insensitively, so a label changed here
	 * must also be changed there.
	 */
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * This is the date range of the month now shown. onCreate and onMonthChanged set it together
	 * with each fetch, so Asktheexpert can reload the same month after posting a status.
	 */
	String fromdate, todate;


	/**
	 * Parses stringDate with the given pattern in the default time zone, then maps
	 * Calendar.DAY_OF_WEEK onto daysArray. That field runs from 1 (Sunday) to 7 (Saturday), so
	 * subtracting 1 gives an index from 0 to 6; for example, a Sunday gives 1, index 0 and
	 * "SUNDAY". If parsing fails, the stack trace is printed and the empty string is returned.
	 */
	public static String getDayFromDateString(String stringDate,
			String dateTimeFormat) {
		String[] daysArray = new String[] { "SUNDAY", "MONDAY", "TUESDAY",
				"WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };
		String day = "";
		SimpleDateFormat formatter = new SimpleDateFormat(dateTimeFormat);
		try {
			Date date = formatter.parse(stringDate);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
			if (dayOfWeek < 0)
				dayOfWeek += 7;
			day = daysArray[dayOfWeek];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return day;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendaractivity);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");
		
		// These seven labels are always present. The ones added after them depend on profile
		// flags, so the grid can show up to ten entries.
		list.add("JOURNALS");
		list.add("EBOOKS");
		list.add("CMEs");
		list.add("NEWS");
		list.add("EVENT CALENDAR");
		list.add("CLINICAL GUIDELINES");
		list.add("PRESENTATIONS");
		// RMAs is added only for RMA users, DENTOPEDIA only for the Dentistry speciality and ODC
		// ACADEMY only for Psychiatry. The match on speciality is case-insensitive.
		if (App.getInstance().getProfile().getRmauser()) {
			list.add("RMAs");
		}
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")) {
			list.add("DENTOPEDIA");
		}
		if (App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")) {
			list.add("ODC ACADEMY");
		}
		
		noconversation=(TextView)findViewById(R.id.noconversation);
		noconversation.setTypeface(faceC);

		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setAdapter(new PopupGridAdapter(this, list));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every branch hides the popup and resets kgbt to its outline icon, which keeps
				// the icon in step with the centerbt toggle. EVENT CALENDAR only closes the popup,
				// because this screen is already the calendar.
				if (list.get(position).equalsIgnoreCase("JOURNALS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							JournalFeedActivityNew.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("EBOOKS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							EbookFeedActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("CMEs")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							CMEFeedActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("NEWS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							NewsActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							ClinicalFeedActivity.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("EVENT CALENDAR")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
				} else if (list.get(position).equalsIgnoreCase("DENTOPEDIA")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							DentopediaMain.class);
					startActivity(intent);
				} else if (list.get(position).equalsIgnoreCase("ODC ACADEMY")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							OCDAcademy.class);
					startActivity(intent);
				}else if (list.get(position).equalsIgnoreCase("PRESENTATIONS")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							PPTFeedActivity.class);
					startActivity(intent);
				}else if (list.get(position).equalsIgnoreCase("RMAs")) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent intent = new Intent(CalendarActivity.this,
							MedicalAdviserActivity.class);
					startActivity(intent);
				}
			}
		});
		
		mRestClient = new RestClient();
		mListView = (ListView) findViewById(R.id.mlistview);
		badge_notification_1= (TextView) findViewById(R.id.badge_notification_1);


		calendar = (MaterialCalendarView) this.findViewById(R.id.calendar);
		
		// With user selection turned off, the only selected days are the event days that
		// CmeTaskFeed sets in code, so selection acts as an event marker.
		calendar.setSelectionMode(MaterialCalendarView.SELECTION_MODE_NONE);

		CalendarDay datecal = new CalendarDay();
		markmonth = datecal.getMonth();
		markyear = datecal.getYear();
		
		// Deselects today so that it is not shown as if it had an event.
		calendar.setDateSelected(CalendarDay.today(), false);

		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		back = (TextView) findViewById(R.id.back);
		back.setTypeface(faceCL);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		centerbt=(LinearLayout)findViewById(R.id.centerbt);
		homelay = (LinearLayout) findViewById(R.id.homelay);
		poplay = (RelativeLayout) findViewById(R.id.poplay);
		// Giving the overlay a click listener makes it clickable, so taps on it are consumed and
		// do not reach the views behind it.
		poplay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		newslay = (RelativeLayout) findViewById(R.id.newslay);
		ebooklay = (RelativeLayout) findViewById(R.id.ebookslay);
		journallay = (RelativeLayout) findViewById(R.id.journallay);
		clinicallay = (RelativeLayout) findViewById(R.id.clinicallay);
		preslay = (RelativeLayout) findViewById(R.id.preslay);
		cmelay = (RelativeLayout) findViewById(R.id.cmelay);
		calenderlay = (RelativeLayout) findViewById(R.id.calendarlay);
		kgbt = (ImageView) findViewById(R.id.kgbt);
		news = (TextView) findViewById(R.id.title1);
		ebooks = (TextView) findViewById(R.id.title2);
		journal = (TextView) findViewById(R.id.title3);
		clinical = (TextView) findViewById(R.id.title4);
		presentation = (TextView) findViewById(R.id.title5);
		cme = (TextView) findViewById(R.id.title6);
		calendar1 = (TextView) findViewById(R.id.title7);

		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		back.setTypeface(faceCL);
		news.setTypeface(faceB);
		ebooks.setTypeface(faceB);
		journal.setTypeface(faceB);
		clinical.setTypeface(faceB);
		presentation.setTypeface(faceB);
		cme.setTypeface(faceB);
		calendar1.setTypeface(faceB);
		
		dentolay=(RelativeLayout)findViewById(R.id.dentolay);
		rmalay=(RelativeLayout)findViewById(R.id.rmalay);
		ocdlay=(RelativeLayout)findViewById(R.id.ocdlay);
		
		dentotxt=(TextView)findViewById(R.id.title10);
		rmatxt=(TextView)findViewById(R.id.title9);
		ocdtxt=(TextView)findViewById(R.id.title13);
		
		dentotxt.setTypeface(faceB);
		rmatxt.setTypeface(faceB);
		ocdtxt.setTypeface(faceB);
		
		if (App.getInstance().getProfile().getRmauser()) {
		}

		rmalay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CalendarActivity.this,
						MedicalAdviserActivity.class);
				startActivity(intent);

			}
		});
		
		dentolay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CalendarActivity.this,
						DentopediaMain.class);
				startActivity(intent);

			}
		});
		
		ocdlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CalendarActivity.this,
						OCDAcademy.class);
				startActivity(intent);

			}
		});
		

		cdate = getCurrentDatesString();
		System.out.println("get selected date: " + cdate);
		// cdate is "yyyy-MM", so the range starts on day 01 and uses day 31 as its end, the same
		// scheme as onMonthChanged.
		fromdate = cdate + "-01";
		todate = cdate + "-31";
		new CmeTaskFeed().execute(cdate + "-01", cdate + "-31");


		calendar.setOnMonthChangedListener(new OnMonthChangedListener() {

			@Override
			public void onMonthChanged(MaterialCalendarView widget,
					CalendarDay date) {

				System.out.println("date start: " + date.getDay());
				System.out.println("date start: " + date.getMonth());
				System.out.println("date start: " + date.getYear());

				// getMonth is zero-based, so one is added and single digits are padded to two. For
				// example, 2 becomes "3", which becomes "03", giving from "yyyy-03-01" and to
				// "yyyy-03-31".
				String month = "" + (date.getMonth() + 1);
				String year = date.getYear() + "";
				if (month.equals("10") || month.equals("11")
						|| month.equals("12")) {
					System.out.println("month if: " + month);
				} else {
					month = "0" + month;
					System.out.println("month else: " + month);
				}

				// Stored before the fetch starts.
				markmonth = date.getMonth();
				markyear = date.getYear();

				fromdate = year + "-" + month + "-01";
				todate = year + "-" + month + "-31";
				new CmeTaskFeed().execute(year + "-" + month + "-01", year + "-"
						+ month + "-31");

			}
		});
		
		// Gold users always open the event link. Other users are sent to the upgrade dialog if
		// "event_calendar" is in MyApplication.blockerlist. The item is read from cmefeeddetail at
		// the clicked position, which matches the adapter's list.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				if (App.getInstance().getProfile().getGolduser()) {
					Intent intent = new Intent(
							CalendarActivity.this,
							WebViewActivity.class);
					 intent.putExtra("keyname", cmefeeddetail.get(position).getLink());
					 startActivity(intent);
				} else {
					if (Arrays.asList(MyApplication.blockerlist).contains("event_calendar")) {
						showAlertnew();
					} else {
						Intent intent = new Intent(
								CalendarActivity.this,
								WebViewActivity.class);
						 intent.putExtra("keyname", cmefeeddetail.get(position).getLink());
						 startActivity(intent);
					}
				}	
			}
		});
		
		notilay = (LinearLayout) findViewById(R.id.notilay);
		notilay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CalendarActivity.this,
						NotificationActiviy.class);
				startActivity(intent);
				
			}
		});
		
		calenderlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				
			}
		});
		// journallay, newslay, cmelay, ebooklay, preslay, clinicallay and homelay call finish()
		// after starting their screen, so Back does not return here. liblay, morelay and notilay
		// leave this screen on the back stack.
		journallay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent = new Intent(CalendarActivity.this,
						JournalFeedActivityNew.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		liblay = (LinearLayout) findViewById(R.id.liblay);
		liblay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				Intent intent = new Intent(CalendarActivity.this,
						ProfileActivity.class);
				startActivity(intent);
				
			}
		});
		
		
		morelay = (LinearLayout) findViewById(R.id.morelay);
		morelay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CalendarActivity.this,
						InviteFriendsNew.class);
				startActivity(intent);
				
			}
		});
		
		homelay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CalendarActivity.this,
						Dashboard.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		
		// Toggles the popup and swaps kgbt between its filled and outline icons. The other
		// handlers that close the popup also reset the outline icon.
		centerbt.setOnClickListener(new View.OnClickListener() {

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
		
		newslay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CalendarActivity.this,
						NewsActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		cmelay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CalendarActivity.this,
						CMEFeedActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		ebooklay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CalendarActivity.this,
						EbookFeedActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		preslay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(CalendarActivity.this,
						PPTFeedActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		clinicallay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(CalendarActivity.this,
						ClinicalFeedActivity.class);
				startActivity(intent);
				finish();

			}
		});
		

	}
	
	/**
	 * Shows a dialog that cannot be cancelled by tapping outside it. Ok dismisses the dialog and
	 * opens ProfileUpgrade. Cancel only dismisses it.
	 */
	private void showAlertnew() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CalendarActivity.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(
				"To view this section you need to upgrade to Gold");
		builder.setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						dialog.dismiss();
						
						Intent intent = new Intent(CalendarActivity.this,
								ProfileUpgrade.class);
						startActivity(intent);
						
					}

				});
		builder.setCancelable(false).setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					
					}




				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();

		
	}

	/**
	 * Returns the current month as "yyyy-MM", using the default time zone. Callers append "-01"
	 * and "-31" to it to build the fetch range.
	 */
	private String getCurrentDatesString() {

		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
		String formattedDate = df.format(c.getTime());

		return formattedDate;
	}



	/**
	 * Paints the drawable behind each day in the given set. The collection is copied into a
	 * HashSet, so the membership test in shouldDecorate uses CalendarDay's equals and hashCode.
	 */
	public class EventDecorator1 implements DayViewDecorator {

		private final Drawable drawable1;
		private final HashSet<CalendarDay> dates;

		public EventDecorator1(Collection<CalendarDay> dates, Context context) {
			this.dates = new HashSet<>(dates);
			drawable1 = ContextCompat.getDrawable(context, R.drawable.progress_bar_normal);
		}

		@Override
		public boolean shouldDecorate(CalendarDay day) {
			return dates.contains(day);
		}

		@Override
		public void decorate(DayViewFacade view) {
			view.setBackgroundDrawable(drawable1);
		}

	}

	Collection<CalendarDay> type2;

	/**
	 * onPreExecute shows a progress HUD, doInBackground fetches and parses the data, and
	 * onPostExecute updates the UI. A null result means the list was empty or an exception
	 * occurred, and both cases lead to the no-events view.
	 */
	public class CmeTaskFeed extends AsyncTask<String, String, String> {

		ProgressHUD mProgressHUD;
		private List<CalendarFeed> loaded = null;
		// the event days, marked on the calendar in onPostExecute, on the UI thread
		private List<Calendar> days = new ArrayList<Calendar>();

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(CalendarActivity.this,
						"Connecting", true, true);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			String response = null;
			try {
				// Runs off the UI thread, so the list is kept in the task. onPostExecute puts it in
				// cmefeeddetail, which the adapter and the click handler read, with the new adapter.
				loaded = mRestClient.Calendarfeed(params[0],params[1],
						getApplicationContext());

				// If loaded is null, calling isEmpty throws, and the catch below turns that into a
				// null result.
				if (loaded.isEmpty()) {

					response = null;

				} else {

					// the day of every event, for onPostExecute to mark
					for (int i = 0; i < loaded.size(); i++) {

						// The event date is read by position as "yyyy-MM-dd…". Characters 0 to 4
						// are the year, 5 to 7 the month and 8 to 10 the day of month. That day is
						// what yearstring holds, despite its name.
						String date=loaded.get(i).getEventDate();
						String yearstring = date.substring(8, 10);
						System.out.println(" year string: " + yearstring);
						Calendar calendar1 = Calendar.getInstance();
						// The year and month come from the event string too, so each event is
						// marked in its own month; Calendar.MONTH is zero-based.
						calendar1.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
								Integer.parseInt(yearstring));
						// A date that is too short or not numeric throws here. That sends the
						// whole fetch to the null result, even if other events were valid.
						days.add(calendar1);
					}
					response = "ok";
					

				}
			} catch (Exception e) {
				e.printStackTrace();
				response = null;

			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				// The HUD is dismissed before either branch, so it closes on success, on an empty
				// list and on failure.
				mProgressHUD.dismiss();
				if (result != null) {
					noconversation.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					cmefeeddetail = loaded;
					// Each event day is set as selected on the calendar. This is the only place
					// where days get marked.
					for (Calendar day : days) {
						calendar.setDateSelected(day, true);
					}
					cmefeedadapter = new CMEFeedAdapter(CalendarActivity.this,
							R.layout.calanderfeedrow, cmefeeddetail);
					mListView.setAdapter(cmefeedadapter);
					
					// The badge is refreshed only after a successful load. On the no-events path
					// it keeps its last value.
					new BatchUpdate().execute();
					

				} else {
					// On a null result the list is hidden, but cmefeeddetail keeps the previous
					// month's items.
					mListView.setVisibility(View.GONE);
					noconversation.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/**
	 * Posts a going or not-going status for one event. params[0] is the event id and params[1] is
	 * "going" or "not_going", as passed by the row buttons. It shows the same progress HUD as
	 * CmeTaskFeed.
	 */
	public class Asktheexpert extends AsyncTask<String, String, String> {

		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(CalendarActivity.this,
						"Connecting", true, true);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			String response = null;
			try {
				// The result is "ok" whenever this call does not throw. Any value returned by the
				// server is ignored.
				mRestClient.isGoingStatus(params[0],params[1],
						getApplicationContext());
				response = "ok";

			} catch (Exception e) {
				e.printStackTrace();
				response = null;

			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				mProgressHUD.dismiss();
				if (result != null) {
					
					// Reloads the month now shown, so the row highlight and the going count
					// reflect the posted status.
					new CmeTaskFeed().execute(fromdate,todate);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Builds each row from cmefeeddetail. The row shows the title, the day of month, the weekday
	 * name, a summary of who is going, and two status buttons.
	 */
	private class CMEFeedAdapter extends ArrayAdapter<CalendarFeed> {

		public CMEFeedAdapter(Context context, int textViewResourceId,
				List<CalendarFeed> calfeeddetaillist) {
			super(context, textViewResourceId, calfeeddetaillist);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reads from the cmefeeddetail field, which is the list this adapter was built with;
			// a later fetch replaces it only together with the adapter.
			final CalendarFeed cmefeed = cmefeeddetail.get(position);

			// A new row is inflated on every call, so the listeners and highlights set below
			// always start from the layout's defaults.
			View mView = getLayoutInflater().inflate(
					R.layout.calanderfeedrow, null);

			TextView loc = (TextView) mView.findViewById(R.id.locaton);
			loc.setText(cmefeed.getTitle());
			loc.setTypeface(faceCB);
			TextView date = (TextView) mView.findViewById(R.id.datenew);
			TextView dayn = (TextView) mView.findViewById(R.id.daynew);
			String dd2 = cmefeed.getEventDate();
			String yearstring = dd2.substring(8, 10);
			// The pattern must match the server's event date exactly. If it does not,
			// getDayFromDateString returns "" and the weekday label is blank.
			String dd = getDayFromDateString(cmefeed.getEventDate(),
					"yyyy-MM-dd HH:mm:ss");
			date.setText(yearstring);
			dayn.setText(dd);
			date.setTypeface(faceCB);
			dayn.setTypeface(faceC);
		
			
			TextView lable = (TextView) mView.findViewById(R.id.lable);
			lable.setTypeface(faceC);
			TextView lable2 = (TextView) mView.findViewById(R.id.lable2);
			lable2.setTypeface(faceC);
			
			// A count of "0" leaves both labels as they are in the layout. A count of "1" shows
			// the one viewer's name. Any other count shows the name plus the rest; for example,
			// "4" gives vcount 4, which is decremented to 3 and shown as "name & 3 more Dr".
			if (!cmefeed.getViewedCount().equals("0")) {
				if (cmefeed.getViewedCount().equals("1")) {
					lable.setText(cmefeed.getViewername());
					lable2.setText(" is going to this event");
				} else {
					
					// A count that is not numeric makes parseInt throw here. getView does not
					// catch it.
					int vcount=Integer.parseInt(cmefeed.getViewedCount());
					System.out.println("view ccc: " + vcount);
				    String value=""+ --vcount;
					System.out.println("view ccc222: " + value);
					lable.setText(cmefeed.getViewername() + " & "+value+" more Dr");
					lable2.setText(" are going to this event");
				}

			}
			
			
			final TextView goingtxt = (TextView) mView.findViewById(R.id.goingtxt);
			final TextView notgoingtxt = (TextView) mView.findViewById(R.id.notgoingtxt);
			
			RelativeLayout notgoingbg = (RelativeLayout) mView.findViewById(R.id.notgoingbg);
			RelativeLayout goingbg = (RelativeLayout) mView.findViewById(R.id.goingbg);
			
			// Each button posts its status for this row's event id through a new Asktheexpert
			// task.
			notgoingbg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					new Asktheexpert().execute(cmefeed.getId(),"not_going");
				}
			});
			
			goingbg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					new Asktheexpert().execute(cmefeed.getId(),"going");
				}
			});
			
			// A status of "1" highlights the going button and "2" highlights the not-going button.
			// "0" and any other value leave both buttons plain.
			if (!cmefeed.getEventstatus().equalsIgnoreCase("0")) {
				if (cmefeed.getEventstatus().equalsIgnoreCase("1")) {
					goingbg.setBackgroundResource(R.drawable.eventroundedbt_h);
					goingtxt.setTextColor(getResources().getColor(R.color.kgblue));
				} else if (cmefeed.getEventstatus().equalsIgnoreCase("2")) {
					notgoingbg.setBackgroundResource(R.drawable.eventroundedbt_h);
					notgoingtxt.setTextColor(getResources().getColor(R.color.kgblue));
				}

			}
			
			mView.setTag(cmefeed);

			return mView;

		}
	}
	
	/**
	 * Fetches the value for the notification badge after each successful calendar load.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String> {

		

		@Override
		protected String doInBackground(String... params) {

			String response = null;
			try {
				response = mRestClient.getBatch(getApplicationContext());

			} catch (Exception e) {
				e.printStackTrace();
				response = null;

			}

			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				// A null result (a failed fetch) and "0" both hide the badge. Any other string is
				// shown as the badge text.
				if (result != null) {
					if (result.equalsIgnoreCase("0")){
						badge_notification_1.setVisibility(View.GONE);
					}else {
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

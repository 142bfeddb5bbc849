/*
 * Drives the app's media screens end to end under Robolectric. Each test logs a user in through
 * RestClient against the base class's test server, opens a screen, waits for its list or tab to
 * fill, then checks rows, taps items and inspects the started intents or alerts. The private
 * helpers work as a small toolkit: open builds an activity, tab and rows wait for a fragment view
 * and for an exact row count, row inflates one fresh row, and text and icon read what that row
 * shows. Waits go through waitFor conditions, because the screens fill in after asynchronous
 * server calls.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.ixrerix.knowledgegenie.fragments.OneFragmentCme;
import org.ixrerix.knowledgegenie.fragments.OneFragmentWebnair;
import org.ixrerix.knowledgegenie.fragments.TwoFragmanetWebnair;
import org.ixrerix.knowledgegenie.fragments.TwoFragmentTrans;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs F1-F7: CME, ebooks, presentations, news, webinars, the event calendar and the web views. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest extends AppTestBase {

	/**
	 * Alert text expected when a user without the upgrade opens gated content; the ebook, news and
	 * calendar tests pass it to waitForAlert.
	 */
	private static final String GOLD = "To view this section you need to upgrade to Gold";

	private static void logIn(String username, String password) {
		// Fails the test at once unless the login call answers the string "true", so later steps
		// never run logged out.
		assertEquals("true", new RestClient().clientAuthLogin(username, password, RuntimeEnvironment.getApplication()));
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup() takes the activity through create, start and resume, so its views exist and its
		// loads have begun when this returns.
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** The list (of the activity or of a tab), once it shows that many rows. */
	private static ListView rows(final View parent, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The condition holds only on an exact count, so a list that grows past count
				// never satisfies it; callers pass the size of the page they expect.
				ListView list = (ListView) parent.findViewById(R.id.mlistview);
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return (ListView) parent.findViewById(R.id.mlistview);
	}

	/** The newest shown tab of that class, once the host shows it. */
	private static View tab(final AppCompatActivity host, final Class<? extends Fragment> type) throws Exception {
		// A one-slot array lets the anonymous Callable hand its find back, because a captured
		// local must stay final.
		final View[] found = new View[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Every matching fragment that has a view overwrites the slot, so the last one in
				// the manager's list wins.
				for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
					if (type.isInstance(fragment) && fragment.getView() != null) {
						found[0] = fragment.getView();
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row on each call, so the result
		// reflects the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static int icon(View row, int id) {
		// Robolectric's shadow reports the resource id the drawable was loaded from, which the
		// tests compare with R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Lays the list out on a tall screen: all its rows show, so it asks for the next page. */
	private static void showAll(ListView list) {
		// At 20000 px the list is far taller than a page of rows, so the last row is laid out on
		// screen.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
	}

	private static void select(Activity activity, int position) throws Exception {
		final Spinner spinner = (Spinner) activity.findViewById(R.id.spinnerbtnd);
		// The spinner's items come from a server call, so setSelection waits until an adapter is
		// set.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return spinner.getAdapter() != null;
			}
		});
		spinner.setSelection(position);
	}

	private static View calendarView(Activity activity, String text, int match) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches any view whose text contains the string, ignoring case, so a
		// search for "1" also finds "10" and "31".
		activity.findViewById(R.id.calendar).findViewsWithText(found, text, match);
		for (View view : found) {
			// Text searches accept only an exact match, while content-description searches take
			// the first hit; null comes back when nothing fits.
			if (match != View.FIND_VIEWS_WITH_TEXT || ((TextView) view).getText().toString().equals(text)) {
				return view;
			}
		}
		return null;
	}

	private static boolean marked(Activity calendar, int day) {
		// A day counts as marked when its cell has any background; the day must be on screen, or
		// calendarView's null makes this throw.
		return calendarView(calendar, String.valueOf(day), View.FIND_VIEWS_WITH_TEXT).getBackground() != null;
	}

	/** Taps the calendar's arrows from the month shown on opening (today's) to that month. */
	private static void showMonth(Activity calendar, int year, int month) {
		Calendar today = Calendar.getInstance();
		// This is the target's month count from year 0 minus today's, with zero-based months on
		// both sides. From December of one year (year*12+11) to January of the next
		// ((year+1)*12+0), by is 1, giving one tap on "next". Three months back gives -3, which
		// means three taps on "previous".
		int by = year * 12 + month - today.get(Calendar.YEAR) * 12 - today.get(Calendar.MONTH);
		for (int i = 0; i < Math.abs(by); i++) {
			// The arrows are found by content description, not by text.
			calendarView(calendar, by < 0 ? "previous" : "next", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
		}
	}

	/**
	 * The case-study tab shows its counts and rows. Then comes a full round trip: a tap opens
	 * WebViewCme with the session and course URLs, the page loads with the session cookie set, a
	 * success URL ends it with RESULT_OK, and a reopened feed counts one completion.
	 */
	@Test
	public void caseStudiesShowTheCountsOpenInWebViewCmeWithTheSessionCookieAndTheReturnCountsOneCompleted() throws Exception {
		logIn("drasha", "Heart@2024");
		CMEFeedActivity cme = open(CMEFeedActivity.class);
		View cases = tab(cme, OneFragmentCme.class);
		ListView list = rows(cases, 2);
		assertEquals("Available: 2", text(cases, R.id.totaln));
		assertEquals("Completed: 0", text(cases, R.id.completen));
		assertEquals("Heart failure with preserved ejection fraction", text(row(list, 0), R.id.title));
		// A row with no time shows only the label.
		assertEquals("Time: ", text(row(list, 1), R.id.time));

		// A null view with position 0 and id 0 fires the list's item-click listener for the first
		// row.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(cme).getNextStartedActivity();
		assertEquals(WebViewCme.class.getName(), started.getComponent().getClassName());
		assertEquals(server.url() + "api/cme/session?course=m-cme-1", started.getStringExtra("keyname"));
		final String course = started.getStringExtra("titleurl");
		assertEquals(server.url() + "api/cme/course?course=m-cme-1", course);
		final WebViewCme web = Robolectric.buildActivity(WebViewCme.class, started).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return course.equals(shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
			}
		});
		// The session cookie must already be stored for the course URL when the page has loaded.
		assertTrue(CookieManager.getInstance().getCookie(course).contains("cmesession="));
		WebView page = (WebView) web.findViewById(R.id.webView1);
		// Handing the WebViewClient the course URL with &status=success must finish the activity
		// with RESULT_OK.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, course + "&status=success");
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

		// The web view's result goes back to the feed. The completion is then checked on a newly
		// opened feed, which is waited on until its count reads 1.
		shadowOf(cme).receiveResult(started, Activity.RESULT_OK, null);
		final CMEFeedActivity again = open(CMEFeedActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return text(tab(again, OneFragmentCme.class), R.id.completen).equals("Completed: 1");
			}
		});
		assertEquals("Status: Completed", text(row(rows(tab(again, OneFragmentCme.class), 2), 0), R.id.lable));
	}

	/**
	 * Choosing spinner entry 3 must refetch both tabs: the transcripts drop from two rows to one,
	 * and the case studies change too.
	 */
	@Test
	public void anotherSpecialityReloadsTheCaseStudiesAndTheTranscripts() throws Exception {
		logIn("drasha", "Heart@2024");
		CMEFeedActivity cme = open(CMEFeedActivity.class);
		ListView transcripts = rows(tab(cme, TwoFragmentTrans.class), 2);
		assertEquals("Hypertension in pregnancy", text(row(transcripts, 0), R.id.title));
		assertEquals("Status: Completed", text(row(transcripts, 0), R.id.lable));

		select(cme, 3);
		transcripts = rows(tab(cme, TwoFragmentTrans.class), 1);
		assertEquals("Migraine with aura", text(row(transcripts, 0), R.id.title));
		assertEquals("A first seizure in an adult", text(row(rows(tab(cme, OneFragmentCme.class), 1), 0), R.id.title));
	}

	/**
	 * Ebooks load ten rows, then twelve once the whole list is on screen. A like and a bookmark
	 * must survive a switch to empty category 2 and back, and a tap raises the Gold alert instead
	 * of starting anything.
	 */
	@Test
	public void ebooksPageLikeAndBookmarkAnEmptyCategoryEmptiesTheListAndOpeningIsGated() throws Exception {
		logIn("drasha", "Heart@2024");
		EbookFeedActivity ebooks = open(EbookFeedActivity.class);
		ListView list = rows(ebooks.getWindow().getDecorView(), 10);
		showAll(list);
		// The second page adds two rows, so the wait is for 12.
		rows(list, 12);
		row(list, 0).findViewById(R.id.fd_like).performClick();
		row(list, 1).findViewById(R.id.fd_bookmark).performClick();

		select(ebooks, 2);
		// Category 2 has no ebooks, so the same ListView must empty to zero rows.
		rows(list, 0);
		select(ebooks, 1);
		// Back on category 1, the list restarts at ten rows and needs another full layout before
		// it pages again.
		showAll(rows(list, 10));
		rows(list, 12);
		// Row 0 was liked and row 1 bookmarked before the switch. Row 1's like stays outlined, so
		// each toggle touched only its own row.
		assertEquals(R.drawable.ic_like_filled, icon(row(list, 0), R.id.fd_like));
		assertEquals(R.drawable.ic_label_filled, icon(row(list, 1), R.id.fd_bookmark));
		assertEquals(R.drawable.ic_like_outline, icon(row(list, 1), R.id.fd_like));
		assertEquals("Editor 1", text(row(list, 0), R.id.auther));

		list.performItemClick(null, 0, 0);
		waitForAlert(GOLD);
		// getNextStartedActivity returns null when nothing was started.
		assertNull(shadowOf(ebooks).getNextStartedActivity());
	}

	/**
	 * Presentations page from ten rows to eleven, and category 2 shows one. Opening row 0 starts
	 * WebViewActivity with the file link, and a fresh feed then shows the viewer's name on that
	 * row.
	 */
	@Test
	public void presentationsPageAndOpeningOneOpensItsLinkAndCountsTheView() throws Exception {
		logIn("drasha", "Heart@2024");
		PPTFeedActivity ppt = open(PPTFeedActivity.class);
		ListView list = rows(ppt.getWindow().getDecorView(), 10);
		showAll(list);
		rows(list, 11);
		select(ppt, 2);
		rows(list, 1);
		select(ppt, 1);
		showAll(rows(list, 10));
		rows(list, 11);
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(ppt).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("https://slides.example/presentations/1.pptx", started.getStringExtra("keyname"));

		View first = row(rows(open(PPTFeedActivity.class).getWindow().getDecorView(), 10), 0);
		// The viewer line is split across two TextViews and is checked joined.
		assertEquals("Dr Asha Rao viewed this presentation", text(first, R.id.lable) + text(first, R.id.lable2));
	}

	/**
	 * A user without Gold sees two news items and gets the alert on a tap. After server.makeGold,
	 * drdev sees three, and tapping the third starts a view of its link.
	 */
	@Test
	public void newsOfAChannelShowTheirDatesAndOpenForGoldOnly() throws Exception {
		logIn("drasha", "Heart@2024");
		NewsActivity news = open(NewsActivity.class);
		ListView list = rows(news.getWindow().getDecorView(), 2);
		assertEquals("New guideline on blood pressure targets", text(row(list, 0), R.id.title));
		assertEquals("24 November 2026", text(row(list, 0), R.id.lable));
		list.performItemClick(null, 0, 0);
		waitForAlert(GOLD);

		// Upgrades drdev on the test server before logging in as drdev.
		server.makeGold("drdev");
		logIn("drdev", "Teeth@2024");
		news = open(NewsActivity.class);
		list = rows(news.getWindow().getDecorView(), 3);
		list.performItemClick(null, 2, 2);
		assertEquals("https://news.example/m-nw-3", shadowOf(news).getNextStartedActivity().getStringExtra("keyname"));
	}

	/**
	 * Category 1 of the webinars shows two rows in the upcoming tab and one in the completed tab,
	 * with day and month in separate views.
	 */
	@Test
	public void webinarsOfACategoryShowUpcomingAndCompletedWithTheirDays() throws Exception {
		logIn("drasha", "Heart@2024");
		WebinarsActivity webinars = open(WebinarsActivity.class);
		select(webinars, 1);
		View upcoming = row(rows(tab(webinars, OneFragmentWebnair.class), 2), 0);
		assertEquals("Managing resistant hypertension", text(upcoming, R.id.title));
		assertEquals("20 Mar", text(upcoming, R.id.date) + " " + text(upcoming, R.id.date2));
		assertEquals("Speaker: Dr Kavita Menon", text(upcoming, R.id.volum));
		View completed = row(rows(tab(webinars, TwoFragmanetWebnair.class), 1), 0);
		assertEquals("Lipid management update", text(completed, R.id.title));
		assertEquals("14 Feb", text(completed, R.id.date) + " " + text(completed, R.id.date2));
	}

	/**
	 * March shows three events, marked on days 5, 18 and 31 only. One tap on next shows the
	 * following month, with its single event on day 10.
	 */
	@Test
	public void theCalendarMarksEachEventOnItsDayAndAMonthChangeLoadsThatMonth() throws Exception {
		logIn("drasha", "Heart@2024");
		final CalendarActivity calendar = open(CalendarActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The empty-state view turning visible shows that the opening month's load
				// finished before any flip.
				return calendar.findViewById(R.id.noconversation).getVisibility() == View.VISIBLE;
			}
		});
		// the months are flipped faster than the server answers: the fetches run after the last flip
		final CountDownLatch flipped = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time in order, so this Runnable parks the queue until
		// the latch opens, and every fetch the flips start waits behind it.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					flipped.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
		});
		showMonth(calendar, 2026, Calendar.MARCH);
		// Opens the latch, so the queued fetches run one after another.
		flipped.countDown();
		// The three rows are the March events.
		ListView list = rows(calendar.getWindow().getDecorView(), 3);
		assertTrue(marked(calendar, 5) && marked(calendar, 18) && marked(calendar, 31));
		// Day 10 belongs to the following month, so it must stay unmarked here.
		assertTrue(!marked(calendar, 10));
		assertEquals("05 THURSDAY", text(row(list, 0), R.id.datenew) + " " + text(row(list, 0), R.id.daynew));

		// One more flip makes the list shrink to that month's one event and moves the marks.
		calendarView(calendar, "next", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).performClick();
		rows(calendar.getWindow().getDecorView(), 1);
		assertTrue(marked(calendar, 10) && !marked(calendar, 5));
	}

	/**
	 * Tapping going on row 1 turns its text kgblue and names the user in the row's label. Tapping
	 * not going then moves the blue to that option and clears it from going. A tap on the event
	 * raises the Gold alert.
	 */
	@Test
	public void goingAndNotGoingAreKeptAndOpeningAnEventIsGated() throws Exception {
		logIn("drasha", "Heart@2024");
		CalendarActivity calendar = open(CalendarActivity.class);
		showMonth(calendar, 2026, Calendar.MARCH);
		final ListView list = rows(calendar.getWindow().getDecorView(), 3);
		final int blue = calendar.getResources().getColor(R.color.kgblue);
		row(list, 1).findViewById(R.id.goingbg).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// row() inflates afresh, so the colour read reflects the adapter's current state
				// for row 1.
				return ((TextView) row(list, 1).findViewById(R.id.goingtxt)).getCurrentTextColor() == blue;
			}
		});
		assertEquals("Dr Asha Rao is going to this event", text(row(list, 1), R.id.lable) + text(row(list, 1), R.id.lable2));

		row(list, 1).findViewById(R.id.notgoingbg).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) row(list, 1).findViewById(R.id.notgoingtxt)).getCurrentTextColor() == blue;
			}
		});
		assertTrue(((TextView) row(list, 1).findViewById(R.id.goingtxt)).getCurrentTextColor() != blue);

		list.performItemClick(null, 1, 1);
		waitForAlert(GOLD);
	}

	/**
	 * Each web view shows what its "keyname" extra gives: WebViewActivity loads it as a URL, and
	 * WebViewHtml passes it as markup to loadDataWithBaseURL.
	 */
	@Test
	public void theWebViewsShowThePageOrTheMarkupTheyAreGiven() {
		Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("keyname", "https://news.example/m-nw-1");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("https://news.example/m-nw-1", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());

		Intent markup = new Intent(RuntimeEnvironment.getApplication(), WebViewHtml.class).putExtra("keyname", "<p>Abstract</p>");
		WebViewHtml html = Robolectric.buildActivity(WebViewHtml.class, markup).setup().get();
		assertEquals("<p>Abstract</p>", shadowOf((WebView) html.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data);
	}
}

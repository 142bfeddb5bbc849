/*
 * Robolectric tests drive the dashboard, its three pager tabs, search and the doctors-to-follow
 * screen, and check what each screen shows, which activity it starts and what the shared `server`
 * record holds for the user. Every test first logs in through the splash form with `logIn`, which
 * empties the user's lists beforehand so that likes, bookmarks and follows start from nothing. It
 * then builds the screen and polls with `waitFor` until the asynchronous loads have set an adapter
 * or shown the empty view. Rows are found by their title text: `row` stores the matching position
 * in the row's tag, `tap` reads that tag back, and `results` detects a finished search by a change
 * of adapter.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.ixrerix.knowledgegenie.model.IViewFeed;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs D1-D8: Dashboard, its Trending, Your Feed and My Bookmarks tabs, polls, search, doctors to follow. */
@RunWith(RobolectricTestRunner.class)
public class DashboardsJobsTest extends AppTestBase {

	/**
	 * The alert text shown when a gated item is opened; `upgradePromptOpensProfileUpgrade` waits
	 * for it and presses its positive button.
	 */
	private static final String GOLD_PROMPT = "To view this section you need to upgrade to Gold";

	/** Logs the user in on the login form, with none of the likes, bookmarks and follows an earlier test left. */
	private static void logIn(String username, String password) throws Exception {
		// Emptying these six lists first means a like, bookmark, follow or going check cannot be
		// passed, or spoiled, by an earlier test that used the same user.
		for (String list : new String[] {"likes", "bookmarks", "follows", "doctors", "going", "notgoing"}) {
			server.user(username).remove(list);
		}
		// Clearing the "kglogin" preferences removes whatever an earlier login stored there, so
		// each login starts from an empty store.
		RuntimeEnvironment.getApplication().getSharedPreferences("kglogin", 0).edit().clear().commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		type(splash, R.id.emailnew, username);
		type(splash, R.id.password, password);
		click(splash, R.id.submit);
		// The splash starting its next activity is taken as the sign that the login has finished
		// before the caller builds a screen.
		waitForStarted(splash);
	}

	private static Dashboard dashboard() {
		return Robolectric.buildActivity(Dashboard.class).setup().get();
	}

	/**
	 * An absent list is returned as an empty array, so `contains` checks give false instead of
	 * failing on null.
	 */
	private static JsonArray mine(String username, String list) {
		JsonArray found = server.user(username).getAsJsonArray(list);
		return found == null ? new JsonArray() : found;
	}

	/** The tab's fragment view (0 Trending, 1 Your Feed, 2 My Bookmarks), once its list has loaded. */
	private static View tab(final Dashboard dash, final int index) throws Exception {
		final ViewPager pager = (ViewPager) dash.findViewById(R.id.viewpager);
		// Both the pager adapter and the fragment's view must exist before the list is read. After
		// that, the tab counts as loaded once its list has an adapter or its empty view is
		// visible, which covers tabs with no rows, such as Your Feed before anyone is followed.
		waitFor(() -> pager.getAdapter() != null && tabView(pager, index) != null
				&& (((ListView) tabView(pager, index).findViewById(R.id.mlistview)).getAdapter() != null
				|| tabView(pager, index).findViewById(R.id.noconversation).getVisibility() == View.VISIBLE));
		return tabView(pager, index);
	}

	private static View tabView(ViewPager pager, int index) {
		// The fragment's `getView()` stays null until it has built its view, which is why `tab`
		// polls this method instead of calling it once.
		return ((Dashboard.ViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	private static ListView list(View parent) {
		return (ListView) parent.findViewById(R.id.mlistview);
	}

	/**
	 * Types are kept in adapter order, so the tests can assert the exact sequence of feed kinds
	 * and not just which kinds appear.
	 */
	private static List<String> types(ListView list) {
		List<String> types = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			types.add(((IViewFeed) list.getAdapter().getItem(i)).getType());
		}
		return types;
	}

	/** The row whose title shows the text. */
	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no recycled view, so the search does not depend on
			// which rows the ListView has laid out.
			View row = list.getAdapter().getView(i, null, list);
			TextView text = (TextView) row.findViewById(R.id.title);
			if (text != null && text.getText().toString().equals(title)) {
				// The position is stored on the row under the `R.id.title` key so that `tap` can
				// click the same position without searching again.
				row.setTag(R.id.title, i);
				return row;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static void tap(ListView list, String title) {
		int position = (Integer) row(list, title).getTag(R.id.title);
		// With a null view and id 0, `performItemClick` still runs the list's item-click listener
		// for that position.
		list.performItemClick(null, position, 0);
	}

	/** Taps the control and waits until the list shows a new result, or the empty text. */
	private static ListView results(final Activity activity, int control) throws Exception {
		final ListView list = (ListView) activity.findViewById(R.id.mlistview);
		// The current adapter is remembered because a finished search installs a new adapter; a
		// search with no hits shows the empty view instead, and the wait accepts either.
		final Object before = list.getAdapter();
		click(activity, control);
		waitFor(() -> list.getAdapter() != before || activity.findViewById(R.id.noconversation).getVisibility() == View.VISIBLE);
		return list;
	}

	private static String started(Activity activity) throws Exception {
		return waitForStarted(activity).getComponent().getClassName();
	}

	private static void upgradePromptOpensProfileUpgrade(Activity activity) throws Exception {
		waitForAlert(GOLD_PROMPT).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(ProfileUpgrade.class.getName(), started(activity));
	}

	@Test
	public void trendingListsTheChosenTypesByPageWithTheBadge() throws Exception {
		logIn("drasha", "Heart@2024");
		Dashboard dash = dashboard();
		ListView trending = list(tab(dash, 0));
		// The first page holds exactly these 11 items in this order. That is why the paging check
		// below waits for a count above 11 and only looks at the items after index 10.
		assertEquals(Arrays.asList("Poll", "BANNER", "DASHBOARD_ARTICLE", "journal_article", "journal_article", "doctofollow",
				"journal", "ebooks", "event_calendar", "clinical_guidelines_", "presentation_"), types(trending));
		for (int i = 0; i < trending.getAdapter().getCount(); i++) {
			assertTrue(trending.getAdapter().getView(i, null, trending) != null);
		}
		TextView badge = (TextView) dash.findViewById(R.id.badge_notification_1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The badge must show the same text that `getBatch` returns for this dashboard.
		assertEquals(new RestClient().getBatch(dash), badge.getText().toString());

		final ListView paged = trending;
		scrollToEnd(paged);
		waitFor(() -> paged.getAdapter().getCount() > 11);
		// Items past the first 11 come from the second page; a Poll among them would mean paging
		// added the poll a second time.
		assertFalse(types(paged).subList(11, paged.getAdapter().getCount()).contains("Poll"));

		((Spinner) dash.findViewById(R.id.spinnerbtnd)).setSelection(5);
		// The wait ends once the dashboard's chosen type matches spinner entry 5. The tab is then
		// read again because the filter reloads it.
		waitFor(() -> dash.getMyData().equals("presentation_"));
		trending = list(tab(dash, 0));
		// The result is compared as a set because only the kinds that remain are checked: the
		// chosen kind plus the poll, banner, dashboard article and doctors row, and not their
		// order.
		assertEquals(new HashSet<String>(Arrays.asList("Poll", "BANNER", "DASHBOARD_ARTICLE", "doctofollow", "presentation_")),
				new HashSet<String>(types(trending)));
	}

	@Test
	public void theBadgeShowsTheUnreadCountAndHidesAtZero() throws Exception {
		logIn("drmeera", "Calm@2024");
		TextView badge = (TextView) dashboard().findViewById(R.id.badge_notification_1);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// This user starts with exactly one unread notification.
		assertEquals("1", badge.getText().toString());

		// Marking that one notification read through the client directly leaves nothing unread for
		// the next dashboard.
		new RestClient().Notifiread("dash-n1", RuntimeEnvironment.getApplication());
		Dashboard dash = dashboard();
		// Tab 0 is waited for so that the dashboard's loads have run before the badge is checked.
		tab(dash, 0);
		assertEquals(View.GONE, dash.findViewById(R.id.badge_notification_1).getVisibility());
	}

	@Test
	public void thePopupGridAndTheBarOpenEachSectionByTheProfile() throws Exception {
		logIn("drpriya", "Mind@2024");
		Dashboard dash = dashboard();
		click(dash, R.id.centerbt);
		assertEquals(View.VISIBLE, dash.findViewById(R.id.poplay).getVisibility());
		GridView grid = (GridView) dash.findViewById(R.id.grid_view);
		assertFalse(dash.list.contains("DENTOPEDIA"));
		// Grid positions are taken from `dash.list`, so a click lands on the labelled section even
		// though the set of sections differs by profile.
		grid.performItemClick(null, dash.list.indexOf("ODC ACADEMY"), 0);
		assertEquals(OCDAcademy.class.getName(), started(dash));
		// Opening a section also closes the popup grid.
		assertEquals(View.GONE, dash.findViewById(R.id.poplay).getVisibility());
		grid.performItemClick(null, dash.list.indexOf("RMAs"), 0);
		assertEquals(MedicalAdviserActivity.class.getName(), started(dash));
		grid.performItemClick(null, dash.list.indexOf("PRESENTATIONS"), 0);
		assertEquals(PPTFeedActivity.class.getName(), started(dash));
		click(dash, R.id.journallay);
		assertEquals(JournalFeedActivityNew.class.getName(), started(dash));
		click(dash, R.id.topmenu);
		assertEquals(MoreActivity.class.getName(), started(dash));
		click(dash, R.id.searchedit);
		assertEquals(SearchActivity.class.getName(), started(dash));
		click(dash, R.id.notilay);
		assertEquals(NotificationActiviy.class.getName(), started(dash));

		// A second login as a user with another profile gives a grid without these two sections
		// and with DENTOPEDIA instead.
		logIn("drdev", "Teeth@2024");
		dash = dashboard();
		assertFalse(dash.list.contains("ODC ACADEMY") || dash.list.contains("RMAs"));
		((GridView) dash.findViewById(R.id.grid_view)).performItemClick(null, dash.list.indexOf("DENTOPEDIA"), 0);
		assertEquals(DentopediaMain.class.getName(), started(dash));
	}

	@Test
	public void trendingRowsLikeBookmarkFollowAnswerEventsAndOpenByType() throws Exception {
		logIn("drasha", "Heart@2024");
		Dashboard dash = dashboard();
		ListView trending = list(tab(dash, 0));
		row(trending, "Dual antiplatelet therapy after PCI: a review").findViewById(R.id.fd_like).performClick();
		row(trending, "Clinical Echocardiography").findViewById(R.id.fd_bookmark).performClick();
		row(trending, "Heart Rhythm Reviews").findViewById(R.id.followbt).performClick();
		row(trending, "Interventional Cardiology Summit").findViewById(R.id.goingbg).performClick();
		// Only the event's "going" response is waited for; the like, bookmark and follow made just
		// before are then checked directly in the user's lists.
		waitFor(() -> mine("drasha", "going").contains(new JsonPrimitive("dash-ev1")));
		assertTrue(mine("drasha", "likes").contains(new JsonPrimitive("dash-ja1")));
		assertTrue(mine("drasha", "bookmarks").contains(new JsonPrimitive("dash-e1")));
		assertTrue(mine("drasha", "follows").contains(new JsonPrimitive("dash-j1")));
		// Pressing "not going" on the same event afterwards adds its id to the "notgoing" list.
		row(trending, "Interventional Cardiology Summit").findViewById(R.id.notgoingbg).performClick();
		waitFor(() -> mine("drasha", "notgoing").contains(new JsonPrimitive("dash-ev1")));

		// Tapping opens each row by its type: an article with an online address opens a web view
		// carrying that address in "keyname", an article without one raises an alert, a journal
		// opens its feed, a presentation passes its address, and a guideline is gated for the
		// user's membership.
		tap(trending, "Dual antiplatelet therapy after PCI: a review");
		Intent article = waitForStarted(dash);
		assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("https://journals.example/dapt-review", article.getStringExtra("keyname"));
		tap(trending, "Heart failure with preserved ejection fraction");
		waitForAlert("The full text of this article is not online.");
		tap(trending, "Heart Rhythm Reviews");
		assertEquals(JournalFeedActivityNew.class.getName(), started(dash));
		tap(trending, "Reading the ECG, step by step");
		assertEquals("https://slides.example/ecg-steps", waitForStarted(dash).getStringExtra("keyname"));
		tap(trending, "Hypertension management guideline");
		upgradePromptOpensProfileUpgrade(dash);
	}

	@Test
	public void doctorsToFollowInTrendingFollowUnfollowAndLoadMore() throws Exception {
		logIn("drasha", "Heart@2024");
		Dashboard dash = dashboard();
		ListView trending = list(tab(dash, 0));
		// Position 5 is the "doctofollow" row, the sixth entry in the Trending order asserted in
		// the first test.
		View doctors = trending.getAdapter().getView(5, null, trending);
		ViewPager pager = (ViewPager) doctors.findViewById(R.id.list_pager);
		// The first page of the row's inner pager is built directly with `instantiateItem`,
		// without laying the pager out.
		View first = (View) pager.getAdapter().instantiateItem(pager, 0);
		// The "doctors" list stores the followed doctor's `userId`, read here from that doctor's
		// server record.
		String id = server.user("drdev").get("userId").getAsString();
		assertEquals("Dr Dev Mehta", ((TextView) first.findViewById(R.id.name)).getText().toString());
		first.findViewById(R.id.followbt).performClick();
		assertTrue(mine("drasha", "doctors").contains(new JsonPrimitive(id)));
		// A second press on the same button removes the follow again.
		first.findViewById(R.id.followbt).performClick();
		assertFalse(mine("drasha", "doctors").contains(new JsonPrimitive(id)));
		doctors.findViewById(R.id.loadmore).performClick();
		assertEquals(FollowDocNew.class.getName(), started(dash));
	}

	@Test
	public void yourFeedShowsWhatTheFollowedDoctorsDid() throws Exception {
		logIn("drasha", "Heart@2024");
		View feed = tab(dashboard(), 1);
		// With no doctors followed, Your Feed shows only the empty view.
		assertEquals(View.VISIBLE, feed.findViewById(R.id.noconversation).getVisibility());

		// Following doctor "201" through the client directly gives the feed that doctor's
		// activity: one row on the next dashboard.
		new RestClient().isfollowingdoc("201", "MAIN_JOURNAL", RuntimeEnvironment.getApplication());
		feed = tab(dashboard(), 1);
		assertEquals(1, list(feed).getAdapter().getCount());
		// `row` throws when no title matches, so this call is itself the assertion.
		row(list(feed), "Dr Meera Iyer is going to Interventional Cardiology Summit");
	}

	@Test
	public void myBookmarksOpenByTypeGateAndRemove() throws Exception {
		logIn("drasha", "Heart@2024");
		RestClient client = new RestClient();
		// Three bookmarks of different types are added through the client so that the tab has one
		// row for each way of opening.
		client.isadded("dash-e1", "EBOOK", RuntimeEnvironment.getApplication());
		client.isadded("dash-ja1", "MAIN_JOURNAL", RuntimeEnvironment.getApplication());
		client.isadded("dash-p1", "PPT", RuntimeEnvironment.getApplication());
		Dashboard dash = dashboard();
		ListView bookmarks = list(tab(dash, 2));
		assertEquals(3, bookmarks.getAdapter().getCount());

		tap(bookmarks, "Reading the ECG, step by step");
		// The presentation bookmark passes a different address in "keyname" than the same item's
		// row in Trending does.
		assertEquals("https://slides.example/ecg-steps.pdf", waitForStarted(dash).getStringExtra("keyname"));
		tap(bookmarks, "Dual antiplatelet therapy after PCI: a review");
		assertEquals("https://journals.example/dapt-review", waitForStarted(dash).getStringExtra("keyname"));
		tap(bookmarks, "Clinical Echocardiography");
		// The ebook bookmark is gated in this tab as well.
		upgradePromptOpensProfileUpgrade(dash);

		// Pressing the bookmark icon in this tab removes the row at once and also removes the id
		// from the server list.
		row(bookmarks, "Clinical Echocardiography").findViewById(R.id.fd_bookmark).performClick();
		assertEquals(2, bookmarks.getAdapter().getCount());
		assertFalse(mine("drasha", "bookmarks").contains(new JsonPrimitive("dash-e1")));
	}

	@Test
	public void aPollTakesTheVoteAndShowsTheResults() throws Exception {
		logIn("drmeera", "Calm@2024");
		Dashboard dash = dashboard();
		final ListView trending = list(tab(dash, 0));
		// Two pages are loaded and the last id is kept, so that after the vote the test can check
		// that paging restarts from page 1 and brings back the same page 2.
		scrollToEnd(trending);
		waitFor(() -> trending.getAdapter().getCount() > 11);
		final int twoPages = trending.getAdapter().getCount();
		String lastOfPage2 = ((IViewFeed) trending.getAdapter().getItem(twoPages - 1)).getId();
		// This poll row view is kept and used for the vote below, while the lines that follow
		// build other showings of the same poll.
		View poll = trending.getAdapter().getView(0, null, trending);
		assertEquals("Ranolazine", ((TextView) poll.findViewById(R.id.option4)).getText().toString());
		// an option tapped in another showing of a poll is not this row's choice: Submit sends nothing
		trending.getAdapter().getView(0, null, trending).findViewById(R.id.optionlay).performClick();
		poll.findViewById(R.id.submit).performClick();
		// A false result flag on the first poll item means that Submit recorded no vote.
		assertFalse(new RestClient().getPollFeedDataNew("iview", dash).get(0).getpollResultFlag());
		// An option picked in the kept view counts, so the next Submit sends a vote.
		poll.findViewById(R.id.optionlay2).performClick();
		final Object beforeVote = trending.getAdapter();
		poll.findViewById(R.id.submit).performClick();
		// the vote reloads the poll and then page 1 with a new adapter
		waitFor(() -> trending.getAdapter() != beforeVote);
		// The `option33` view exists only once the poll row shows results, so its presence marks
		// the finished reload.
		waitFor(() -> trending.getAdapter().getView(0, null, trending).findViewById(R.id.option33) != null);
		View result = trending.getAdapter().getView(0, null, trending);
		assertEquals("Long-acting nitrates", ((TextView) result.findViewById(R.id.option3)).getText().toString());
		// After the vote, the result layout shows percentages in place of choices.
		assertEquals("40%", ((TextView) result.findViewById(R.id.option11)).getText().toString());
		assertEquals("20%", ((TextView) result.findViewById(R.id.option33)).getText().toString());
		// the reload after the vote is page 1 again, and the next scroll brings page 2 again
		scrollToEnd(trending);
		// Two pages again give the same count, and the check below gives the same last id, as
		// before the vote.
		waitFor(() -> trending.getAdapter().getCount() == twoPages);
		assertEquals(lastOfPage2, ((IViewFeed) trending.getAdapter().getItem(twoPages - 1)).getId());
	}

	@Test
	public void searchWithTogglesPagesRecentAndFrequentAndOpensResults() throws Exception {
		logIn("drasha", "Heart@2024");
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// An empty search box is refused with a toast, and nothing is loaded.
		click(search, R.id.searchicon);
		assertEquals("Enter text to search", ShadowToast.getTextOfLatestToast());
		final ListView frequent = (ListView) search.findViewById(R.id.frequentlist);
		waitFor(() -> frequent.getAdapter() != null);
		// The frequent-search list fills in without any search typed.
		assertEquals("heart failure", ((TextView) frequent.getAdapter().getView(0, null, frequent).findViewById(R.id.title)).getText());

		type(search, R.id.searchedit, "e");
		final ListView results = results(search, R.id.searchicon);
		// One page of results holds 10 items, so a count above 10 after scrolling means the next
		// page was appended.
		assertEquals(10, results.getAdapter().getCount());
		scrollToEnd(results);
		waitFor(() -> results.getAdapter().getCount() > 10);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			ids.add(((IViewFeed) results.getAdapter().getItem(i)).getId());
		}
		// All ids being distinct shows that the appended page repeats none of the first.
		assertEquals(ids.size(), new HashSet<String>(ids).size());

		type(search, R.id.searchedit, "heart");
		// The journal toggle limits results to "journal" items; the second press below turns the
		// filter off again.
		results(search, R.id.jicon);
		row(results, "Indian Heart Letters");
		assertEquals(new HashSet<String>(Arrays.asList("journal")), new HashSet<String>(types(results)));
		results(search, R.id.jicon);
		type(search, R.id.searchedit, "atrial");
		// Each search is followed by a tap on a result: an article opens an HTML web view and an
		// ebook raises the upgrade prompt.
		tap(results(search, R.id.searchicon), "Atrial fibrillation in the elderly");
		assertEquals(WebViewHtml.class.getName(), started(search));
		type(search, R.id.searchedit, "Echocardiography");
		tap(results(search, R.id.searchicon), "Clinical Echocardiography");
		upgradePromptOpensProfileUpgrade(search);
		type(search, R.id.searchedit, "no such title");
		results(search, R.id.searchicon);
		// A search with no hits hides the result list.
		assertEquals(View.GONE, results.getVisibility());

		// A new search screen lists recent searches with the latest first, and tapping one puts
		// its text back in the search box.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		final ListView recent = (ListView) again.findViewById(R.id.recentlist);
		waitFor(() -> recent.getAdapter() != null);
		recent.performItemClick(null, 0, 0);
		assertEquals("no such title", ((TextView) again.findViewById(R.id.searchedit)).getText().toString());
	}

	@Test
	public void followDocNewPagesSearchesByNameAndFollows() throws Exception {
		logIn("drasha", "Heart@2024");
		FollowDocNew doctors = Robolectric.buildActivity(FollowDocNew.class).setup().get();
		final ListView list = (ListView) doctors.findViewById(R.id.mlistview);
		waitFor(() -> list.getAdapter() != null);
		// The doctor list loads 10 per page, and scrolling to the end appends more.
		assertEquals(10, list.getAdapter().getCount());
		// An empty name is refused with a toast.
		type(doctors, R.id.searchedit, "");
		click(doctors, R.id.searchicon);
		assertEquals("Enter name to search", ShadowToast.getTextOfLatestToast());
		scrollToEnd(list);
		waitFor(() -> list.getAdapter().getCount() > 10);

		type(doctors, R.id.searchedit, "meera");
		ListView found = results(doctors, R.id.searchicon);
		row(found, "Dr Meera Iyer").findViewById(R.id.followbt).performClick();
		// Following stores the doctor's id, "201", in the user's "doctors" list, and a second
		// press removes it.
		assertTrue(mine("drasha", "doctors").contains(new JsonPrimitive("201")));
		row(found, "Dr Meera Iyer").findViewById(R.id.followbt).performClick();
		assertFalse(mine("drasha", "doctors").contains(new JsonPrimitive("201")));

		type(doctors, R.id.searchedit, "nobody by this name");
		click(doctors, R.id.searchicon);
		// After a search with no match, the progress dialog closes and the earlier results stay in
		// place, which the `row` call checks.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		row(found, "Dr Meera Iyer");
	}
}

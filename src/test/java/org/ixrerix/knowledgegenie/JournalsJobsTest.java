/*
 * Drives the journal screens end to end under Robolectric, against the portal server from the base
 * class and a journal service started here on the port the kg.journal.api property names; both run
 * for the whole class. Each test first logs in through RestClient so the app holds a session,
 * builds an activity, then polls with waitFor until background loads fill a ListView before
 * asserting on row counts, clicks and started intents. Likes, bookmarks, follows and document
 * requests are checked on the server's record for the account right after the click, with no wait.
 * Paging is exercised by scrollToEnd followed by waiting for more rows than one page holds.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.ixrerix.knowledgegenie.util.RestClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.JournalService;

/** Jobs J1-J5: the journal hub and its two tabs, a journal's records from the journal service, their search, the library. */
@RunWith(RobolectricTestRunner.class)
public class JournalsJobsTest extends AppTestBase {

	/**
	 * Shared by every test of the class: started once before them and stopped after, alongside the
	 * base class's portal server.
	 */
	private static JournalService journalService;

	@BeforeClass
	public static void startJournalService() throws Exception {
		// The port comes from the URI in the kg.journal.api system property, so the app's journal
		// calls and this service meet on the same port; URI.create throws if the property is
		// unset.
		journalService = new JournalService(URI.create(System.getProperty("kg.journal.api")).getPort());
	}

	@AfterClass
	public static void stopJournalService() {
		journalService.stop();
	}

	private static void logIn(String username, String password) {
		// Logs in through the REST client rather than the login screen, so the test starts with a
		// session; the call returns the string "true" on success, and anything else fails the test
		// here.
		assertEquals("true", new RestClient().clientAuthLogin(username, password, RuntimeEnvironment.getApplication()));
	}

	/** The list of the hub's tab (0 Trending Journals, 1 Trending Articles), once it shows at least n rows. */
	private static ListView tab(final JournalFeedActivityNew hub, final int tab, final int n) throws Exception {
		// A one-slot array lets the anonymous Callable hand the found list back out, since it can
		// only capture effectively final locals.
		final ListView[] list = new ListView[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Each poll looks the page up afresh: the pager's adapter and the page's view may
				// not exist yet, and a pick can rebuild a page, so a ListView kept from an earlier
				// poll could miss the new rows.
				CustomViewPager pager = (CustomViewPager) hub.findViewById(R.id.viewpager);
				View page = pager.getAdapter() == null ? null
						: ((JournalFeedActivityNew.ViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
				list[0] = page == null ? null : (ListView) page.findViewById(R.id.mlistview);
				// Succeeds once the tab has a list with an adapter and at least n rows; tab(hub,
				// 0, 10), for example, waits for a first page of ten journals.
				return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() >= n;
			}
		});
		return list[0];
	}

	/**
	 * Waits on a list already in hand until it has at least n rows; after scrollToEnd, an n one
	 * above the current count shows that the next page arrived.
	 */
	private static ListView rows(final ListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= n;
			}
		});
		return list;
	}

	private static View row(ListView list, int position) {
		// Builds the row view from the adapter with no recycled view, so rows that are off screen
		// can still be read and clicked.
		return list.getAdapter().getView(position, null, list);
	}

	/** The position of the row whose title is the text. */
	private static int row(ListView list, String title) {
		// Scans the rows in adapter order and returns the first whose title view text matches
		// exactly.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) row(list, i).findViewById(R.id.title)).getText().toString().equals(title)) {
				return i;
			}
		}
		// Throwing AssertionError fails the test and names the missing title, so looking a row up
		// also asserts that it exists.
		throw new AssertionError("No row " + title);
	}

	private static boolean has(String username, String list, String id) {
		// True only when the user's record has the named array and that array holds the id as a
		// JSON string; the has() check comes first because Gson's getAsJsonArray gives null for a
		// missing member.
		return server.user(username).has(list) && server.user(username).getAsJsonArray(list).contains(new JsonPrimitive(id));
	}

	@Test
	public void j1TrendingJournalsPageLikeBookmarkFollowAndPickingOneShowsItsArticles() throws Exception {
		logIn("drasha", "Heart@2024");
		JournalFeedActivityNew hub = Robolectric.buildActivity(JournalFeedActivityNew.class).setup().get();
		// Waits for the first page of ten journals; the spinner shows the speciality the hub opens
		// on.
		ListView journals = tab(hub, 0, 10);
		assertEquals("Cardiology", ((Spinner) hub.findViewById(R.id.spinnerbtnd)).getSelectedItem());
		// Exactly ten confirms that only one page was loaded, so the eleventh row awaited after
		// scrolling can only come from a second page.
		assertEquals(10, journals.getAdapter().getCount());
		scrollToEnd(journals);
		rows(journals, 11);

		int imaging = row(journals, "Journal of Cardiac Imaging");
		View row = row(journals, imaging);
		// The three buttons act on this journal's id, jn2, and the assertion just after expects
		// all three lists on the server to hold it already.
		row.findViewById(R.id.fd_like).performClick();
		row.findViewById(R.id.fd_bookmark).performClick();
		row.findViewById(R.id.followbt).performClick();
		assertTrue(has("drasha", "likes", "jn2") && has("drasha", "bookmarks", "jn2") && has("drasha", "follows", "jn2"));

		// Picking a journal moves the pager to the Trending Articles tab and loads that journal's
		// articles.
		shadowOf(journals).performItemClick(imaging);
		ListView articles = tab(hub, 1, 1);
		assertEquals(1, ((CustomViewPager) hub.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(2, articles.getAdapter().getCount());
		row(articles, "Cardiac MRI in cardiomyopathy");
		row(articles, "Strain imaging for beginners");
		// the pick rebuilt Trending Journals on page 1; its paging starts again from there
		journals = tab(hub, 0, 10);
		scrollToEnd(journals);
		rows(journals, 13);
	}

	/** The hub with the journal picked, on its Trending Articles tab. */
	private ListView articlesOf(String journal) throws Exception {
		// Clearing the shared article id first lets the wait below tell that this pick set it, not
		// an earlier one.
		MyApplication.articalid = "";
		JournalFeedActivityNew hub = Robolectric.buildActivity(JournalFeedActivityNew.class).setup().get();
		ListView journals = tab(hub, 0, 10);
		shadowOf(journals).performItemClick(row(journals, journal));
		// Waits until the picked journal's id is stored in MyApplication.articalid before reading
		// the articles tab, so the tab's rows belong to that journal.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MyApplication.articalid.equals("edp18164");
			}
		});
		// Waits for a full first page of ten articles.
		return tab(hub, 1, 10);
	}

	@Test
	public void j2TrendingArticlesPageLikeBookmarkFollowAndOpenAsTextHtmlOrLink() throws Exception {
		logIn("drasha", "Heart@2024");
		ListView articles = articlesOf("Cardiology Research Quarterly");
		// Ten rows before scrolling and at least eleven after show that the second page of
		// articles was appended.
		assertEquals(10, articles.getAdapter().getCount());
		scrollToEnd(articles);
		rows(articles, 11);

		int statins = row(articles, "Statins in the elderly");
		View row = row(articles, statins);
		// Follow is a toggle: the second click removes ja3 from follows and the third adds it
		// back, while like and bookmark in between each add the id.
		row.findViewById(R.id.followbt).performClick();
		assertTrue(has("drasha", "follows", "ja3"));
		row.findViewById(R.id.fd_like).performClick();
		row.findViewById(R.id.fd_bookmark).performClick();
		assertTrue(has("drasha", "likes", "ja3") && has("drasha", "bookmarks", "ja3"));
		row.findViewById(R.id.followbt).performClick();
		assertFalse(has("drasha", "follows", "ja3"));
		row.findViewById(R.id.followbt).performClick();
		assertTrue(has("drasha", "follows", "ja3"));

		shadowOf(articles).performItemClick(row(articles, "Atrial fibrillation after cardiac surgery"));
		// An article without full text shows an alert instead of starting an activity; its
		// positive button dismisses it before the next click.
		waitForAlert("Full text is not online").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The list's context is the hub activity, whose started intents waitForStarted reads.
		Activity hub = (Activity) articles.getContext();
		shadowOf(articles).performItemClick(row(articles, "Ventricular arrhythmia in heart failure"));
		// An article with inline HTML opens WebViewHtml, with the HTML in the keyname extra.
		Intent html = waitForStarted(hub);
		assertEquals(WebViewHtml.class.getName(), html.getComponent().getClassName());
		assertTrue(html.getStringExtra("keyname").startsWith("<h1>Ventricular arrhythmia"));
		shadowOf(articles).performItemClick(statins);
		// An article with a link, here the statins row, opens WebViewActivity, with the URL in the
		// same keyname extra.
		Intent link = waitForStarted(hub);
		assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("https://fulltext.example/mdc/38100103", link.getStringExtra("keyname"));

		// picking the journal again shows its first page, and scrolling brings page 2 again
		ListView journals = tab((JournalFeedActivityNew) hub, 0, 10);
		shadowOf(journals).performItemClick(row(journals, "Cardiology Research Quarterly"));
		// After the second pick the articles tab again holds a first page of ten, and scrolling
		// must append a page again.
		ListView again = tab((JournalFeedActivityNew) hub, 1, 10);
		scrollToEnd(again);
		rows(again, 11);
	}

	@Test
	public void aGatedArticleOffersTheUpgrade() throws Exception {
		logIn("drasha", "Heart@2024");
		// As when the portal's blocker list names the articles for a Silver user.
		String[] blockers = Arrays.copyOf(MyApplication.blockerlist, MyApplication.blockerlist.length + 1);
		blockers[blockers.length - 1] = "journal_article";
		MyApplication.blockerlist = blockers;
		ListView articles = articlesOf("Cardiology Research Quarterly");

		// With articles blocked, clicking the first row shows the upgrade alert, and its positive
		// button starts ProfileUpgrade.
		shadowOf(articles).performItemClick(0);
		waitForAlert("To view this section you need to upgrade to Gold").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(ProfileUpgrade.class.getName(),
				waitForStarted((Activity) articles.getContext()).getComponent().getClassName());
	}

	private static Intent journalAsTheLibraryOpensIt() {
		// Carries the extras the library passes: page number 1 as an int, the journal title and
		// its pid; j3 and j4 open JournalFeedActivity2 with this intent.
		return new Intent(RuntimeEnvironment.getApplication(), JournalFeedActivity2.class)
				.putExtra("pnumber", 1).putExtra("jtitle", "Cardiology Research Quarterly").putExtra("pid", "edp18164");
	}

	@Test
	public void j3AJournalsRecordsByPageOpenTheFullTextOrRequestItByEmail() throws Exception {
		// A second account, so the follows and document requests of the other tests do not mix
		// with this one.
		logIn("drdev", "Teeth@2024");
		JournalFeedActivity2 journal = Robolectric.buildActivity(JournalFeedActivity2.class, journalAsTheLibraryOpensIt()).setup().get();
		assertEquals("Cardiology Research Quarterly", ((TextView) journal.findViewById(R.id.journaltitle)).getText().toString());
		// Twenty rows make one page on this screen, so waiting for 22 after scrolling shows that
		// the next page was appended.
		ListView records = rows((ListView) journal.findViewById(R.id.mlistview), 20);
		assertEquals(20, records.getAdapter().getCount());
		scrollToEnd(records);
		rows(records, 22);

		// A record with full text asks for confirmation, then opens its URL with an ACTION_VIEW
		// intent.
		shadowOf(records).performItemClick(row(records, "Statins in the elderly: a cohort study"));
		waitForAlert("getting downloaded").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent view = waitForStarted(journal);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://fulltext.example/mdc/38100103", view.getDataString());

		// A record with no full text: the article is asked for by e-mail.
		shadowOf(records).performItemClick(row(records, "Ventricular arrhythmia in heart failure"));
		waitForAlert("delivered to your email within 24 -48 hours");
		// The request is stored on the server with the record's number in its an field; get(0)
		// reads the first entry of the account's docrequests array.
		assertEquals("38100102", server.user("drdev").getAsJsonArray("docrequests").get(0).getAsJsonObject().get("an").getAsString());
	}

	/** Searches the text in the field of the toggle (keyword, titlebt, author), once the screen has settled. */
	private static void search(JournalSerach search, int toggle, String text) {
		type(search, R.id.searchedit, text);
		click(search, toggle);
		// Runs the main looper so the toggle's effect settles before the search icon fires the
		// query.
		shadowOf(Looper.getMainLooper()).idle();
		click(search, R.id.searchicon);
	}

	@Test
	public void j4SearchARecordByKeywordTitleOrAuthorWithPagingAndOpenIt() throws Exception {
		logIn("drdev", "Teeth@2024");
		JournalFeedActivity2 journal = Robolectric.buildActivity(JournalFeedActivity2.class, journalAsTheLibraryOpensIt()).setup().get();
		rows((ListView) journal.findViewById(R.id.mlistview), 20);
		// Tapping the search field starts JournalSerach; the test then builds that activity itself
		// from the started intent.
		click(journal, R.id.searchedit);
		Intent started = waitForStarted(journal);
		// The search screen receives the page number as a string, while the journal screen was
		// given it as an int.
		assertEquals("1", started.getStringExtra("pnumber"));
		JournalSerach search = Robolectric.buildActivity(JournalSerach.class, started).setup().get();
		ListView results = (ListView) search.findViewById(R.id.mlistview);

		search(search, R.id.author, "rao");
		rows(results, 1);
		// Three author hits fill less than one page.
		assertEquals(3, results.getAdapter().getCount());
		assertEquals("Showing results 20 of 3", ((TextView) search.findViewById(R.id.journaltitle)).getText().toString());

		search(search, R.id.titlebt, "arrhythmia");
		// Waits for exactly one row rather than at least one, so rows left from the author search
		// cannot satisfy it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return results.getAdapter().getCount() == 1;
			}
		});
		row(results, "Ventricular arrhythmia in heart failure");

		// A search with no hits shows no rows.
		search(search, R.id.keyword, "zebrafish");
		// Zero rows is awaited by exact count, which also needs the adapter to stay set, since
		// getAdapter() is used here without a null check.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return results.getAdapter().getCount() == 0;
			}
		});

		search(search, R.id.keyword, "cardiology");
		// A keyword with more hits than a page fills twenty rows, and scrolling appends the next
		// page.
		rows(results, 20);
		scrollToEnd(results);
		rows(results, 22);
		shadowOf(results).performItemClick(row(results, "Long QT syndrome in practice"));
		// Opening a search result starts an ACTION_VIEW intent on its full-text URL, as on the
		// journal screen.
		Intent view = waitForStarted(search);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://fulltext.example/mdc/38100121", view.getDataString());

		// the same search again, after the end of the last page asked for more, pages from its first page anew
		scrollToEnd(results);
		search(search, R.id.keyword, "cardiology");
		// Exactly 20 proves that the list was reset to the first page rather than appended to the
		// 22 already shown.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return results.getAdapter().getCount() == 20;
			}
		});
		scrollToEnd(results);
		rows(results, 22);
	}

	@Test
	public void j5TheLibraryListsTheSavedItemsLikesOpensAndRemovesThem() throws Exception {
		// A third account, whose library starts empty on the server.
		logIn("drpriya", "Mind@2024");
		// With nothing saved yet, the library shows its empty view.
		LibraryActivity empty = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return empty.findViewById(R.id.noconversation).getVisibility() == View.VISIBLE;
			}
		});

		RestClient client = new RestClient();
		// Saves a journal and an article before a new LibraryActivity loads them; each call must
		// return true.
		assertTrue(client.isadded("jn1", "MAIN_JOURNAL", RuntimeEnvironment.getApplication()));
		assertTrue(client.isadded("ja2", "ARTICLE", RuntimeEnvironment.getApplication()));
		LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		ListView saved = rows((ListView) library.findViewById(R.id.mlistview), 2);
		// With saved items the empty view is hidden.
		assertEquals(View.GONE, library.findViewById(R.id.noconversation).getVisibility());
		int journal = row(saved, "Cardiology Research Quarterly");
		int article = row(saved, "Ventricular arrhythmia in heart failure");

		row(saved, journal).findViewById(R.id.fd_like).performClick();
		assertTrue(has("drpriya", "likes", "jn1"));

		// Opening a saved journal starts JournalFeedActivity2 with the same pid and title extras
		// the helper above builds.
		shadowOf(saved).performItemClick(journal);
		Intent opened = waitForStarted(library);
		assertEquals(JournalFeedActivity2.class.getName(), opened.getComponent().getClassName());
		assertEquals("edp18164", opened.getStringExtra("pid"));
		assertEquals("Cardiology Research Quarterly", opened.getStringExtra("jtitle"));
		shadowOf(saved).performItemClick(article);
		// Opening the saved article shows the delivery alert, whose positive button dismisses it.
		waitForAlert("Your article will be delivered").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// In the library the bookmark button asks to remove the item; after confirming, the list
		// drops to one row and the server's bookmarks lose ja2.
		row(saved, article).findViewById(R.id.fd_bookmark).performClick();
		waitForAlert("Are you sure you want to remove following content from library?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return saved.getAdapter().getCount() == 1;
			}
		});
		assertFalse(has("drpriya", "bookmarks", "ja2"));

		// removing the last item leaves the empty library, not its stale row
		row(saved, row(saved, "Cardiology Research Quarterly")).findViewById(R.id.fd_bookmark).performClick();
		waitForAlert("Are you sure you want to remove following content from library?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The wait needs the adapter gone and the empty view shown, so a list still holding the
		// removed row never satisfies it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return saved.getAdapter() == null && library.findViewById(R.id.noconversation).getVisibility() == View.VISIBLE;
			}
		});

		// a saved case study opens its session and course page, as from the CME list
		assertTrue(client.isadded("m-cme-1", "CME", RuntimeEnvironment.getApplication()));
		// A fresh library loads the saved CME item; clicking it starts WebViewCme, which the test
		// builds from that intent.
		LibraryActivity withCme = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		shadowOf(rows((ListView) withCme.findViewById(R.id.mlistview), 1)).performItemClick(0);
		final WebViewCme course = Robolectric.buildActivity(WebViewCme.class, waitForStarted(withCme)).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Done when the web view's last loaded URL is the server's course page for the
				// item's course id, built from server.url().
				return (server.url() + "api/cme/course?course=m-cme-1").equals(shadowOf((WebView) course.findViewById(R.id.webView1)).getLastLoadedUrl());
			}
		});
	}
}

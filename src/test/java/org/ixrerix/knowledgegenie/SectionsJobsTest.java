/*
 * Drives the section screens under Robolectric against the base class's server, logging in through
 * RestClient and checking both what the screens show and what the server stored. The helpers build
 * on each other. open builds a screen with an optional keyname extra. rows and pick wait until the
 * list reaches an exact row count. row inflates one row from the adapter. tap, gated, tapTile and
 * tapView click something and return the intent that was started. Many tests run twice over the
 * same data: once as a Silver user who gets the upgrade prompt, then as Gold after logInGold,
 * rebuilding the screen each time. silverAgain undoes every upgrade after each test, so later
 * tests find the user Silver again.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import org.ixrerix.knowledgegenie.util.RestClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs C1-C10: clinical guidelines, Dentopedia, OCD academy, Ask the experts and the RMA feed. */
@RunWith(RobolectricTestRunner.class)
public class SectionsJobsTest extends AppTestBase {

	/**
	 * Must match the app's dialog message exactly, since gated waits for an alert with this text.
	 */
	private static final String UPGRADE = "To view this section you need to upgrade to Gold";
	/**
	 * Users upgraded during the current test; silverAgain walks this list, and an entry added
	 * twice is simply reset twice.
	 */
	private final List<String> madeGold = new ArrayList<String>();

	/**
	 * Runs after every test, a failing one too, writing "Silver" back into each upgraded user's
	 * membership property on the server.
	 */
	@After
	public void silverAgain() {
		for (String user : madeGold) {
			server.user(user).addProperty("membership", "Silver");
		}
	}

	/**
	 * Logs in through RestClient rather than the login screen; the call returns the string "true"
	 * on success, so a failed login stops the test here.
	 */
	private static void logIn(String user, String password) {
		assertEquals("true", new RestClient().clientAuthLogin(user, password, RuntimeEnvironment.getApplication()));
	}

	/**
	 * The server record is upgraded before logging in, and the user is recorded so the upgrade is
	 * undone after the test.
	 */
	private void logInGold(String user, String password) {
		server.makeGold(user);
		madeGold.add(user);
		logIn(user, password);
	}

	/**
	 * setup runs the screen through create, start and resume; a null keyname adds no extra, so the
	 * screen reads null for "keyname".
	 */
	private static <T extends Activity> T open(Class<T> screen, String keyname) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		return Robolectric.buildActivity(screen, keyname == null ? intent : intent.putExtra("keyname", keyname)).setup().get();
	}

	/** The screen's list, once it holds that many rows. */
	private static ListView rows(Activity screen, final int count) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.mlistview);
		// The adapter may still be null when the screen opens, so it is checked first; the count
		// must match exactly, e.g. 10 for a first load, not just be reached.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Picks the spinner's entry and waits for that category's rows. */
	private static ListView pick(Activity screen, int entry, int count) throws Exception {
		// Categories may arrive after the screen opens, so this waits until the spinner holds at
		// least entry + 1 items before choosing one.
		waitFor(() -> ((Spinner) screen.findViewById(R.id.spinnerbtnd)).getCount() > entry);
		((Spinner) screen.findViewById(R.id.spinnerbtnd)).setSelection(entry);
		return rows(screen, count);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row from its current data, so checks
		// made after a reload see the new values.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Scrolls to the last row, as a user does to see more, and waits for the list to pass that many rows. */
	private static void scrollPast(final ListView list, final int count) throws Exception {
		// Moving the selection to the last row brings the list to its end. The wait only demands
		// more than count rows, e.g. 10 growing to 12, so callers check the new size themselves.
		list.setSelection(list.getAdapter().getCount() - 1);
		waitFor(() -> list.getAdapter().getCount() > count);
	}

	private static boolean has(String user, String list, String id) {
		// The server keeps likes and bookmarks as arrays of id strings on the user object; a user
		// who never liked or bookmarked has no array, hence the null check.
		JsonArray kept = server.user(user).getAsJsonArray(list);
		return kept != null && kept.contains(new JsonPrimitive(id));
	}

	/** Likes and bookmarks the row; the server keeps both. */
	private static void likeAndBookmark(ListView list, int position, String user, String id) {
		View row = row(list, position);
		// Both clicks go to the same freshly built row; the assert reads the server's record, so
		// it checks what was stored rather than how the icons look.
		row.findViewById(R.id.fd_like).performClick();
		row.findViewById(R.id.fd_bookmark).performClick();
		assertTrue(has(user, "likes", id) && has(user, "bookmarks", id));
	}

	/** A Silver user's tap on the row: the upgrade prompt, whose Upgrade Now opens ProfileUpgrade. */
	private static void gated(Activity screen, ListView list, int position) throws Exception {
		// Fires the list's item click listener as a tap on that row would.
		shadowOf(list).performItemClick(position);
		// The positive button of the upgrade prompt must start ProfileUpgrade.
		waitForAlert(UPGRADE).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(ProfileUpgrade.class.getName(), waitForStarted(screen).getComponent().getClassName());
	}

	private static Intent tap(Activity screen, ListView list, int position) throws Exception {
		// Returns the intent the tap started, so callers can check the target screen, action or
		// extras.
		shadowOf(list).performItemClick(position);
		return waitForStarted(screen);
	}

	private static void assertWebView(String link, Intent started) {
		// A document opens in WebViewActivity with its link carried in the "keyname" extra, not as
		// intent data.
		assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(link, started.getStringExtra("keyname"));
	}

	private static void assertVideo(String link, Intent started) {
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(link, started.getDataString());
		assertEquals("video/*", started.getType());
	}

	/** Taps the popup grid's tile that shows the words; the screen it starts. */
	private static Intent tapTile(Activity screen, String shown) throws Exception {
		GridView grid = (GridView) screen.findViewById(R.id.grid_view);
		// Each tile is built from the adapter and compared on its title3 text. Tiles without that
		// view are skipped, and the first exact match is clicked.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View tile = grid.getAdapter().getView(i, null, grid);
			if (tile.findViewById(R.id.title3) != null && shown.equals(text(tile, R.id.title3))) {
				shadowOf(grid).performItemClick(i);
				return waitForStarted(screen);
			}
		}
		// Reached only when no tile shows the words, so the failure names the missing label.
		throw new AssertionError("no tile " + shown);
	}

	private static Intent tapView(Activity screen, int id) throws Exception {
		click(screen, id);
		return waitForStarted(screen);
	}

	private static void assertStarts(Class<?> screen, String keyname, Intent started) {
		// A null keyname asserts that the extra was not set at all.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		assertEquals(keyname, started.getStringExtra("keyname"));
	}

	/**
	 * A Dentopedia section as a dentist uses it: a category's items, like and bookmark, the upgrade
	 * prompt for Silver; Gold opens or plays the item, and the row then names the viewer.
	 */
	private void dentopediaSection(Class<? extends Activity> screen, int entry, int count, String id, String title,
			String link, boolean video, String viewed) throws Exception {
		logIn("drdev", "Teeth@2024");
		// All four Dentopedia screens are opened with keyname "articles", the same value
		// DentopediaMain passes them.
		Activity feed = open(screen, "articles");
		ListView list = pick(feed, entry, count);
		assertEquals(title, text(row(list, 0), R.id.title));
		likeAndBookmark(list, 0, "drdev", id);
		// As Silver, tapping the same first row must bring the upgrade prompt.
		gated(feed, list, 0);

		logInGold("drdev", "Teeth@2024");
		// A new screen is built after upgrading, so the category is picked again before tapping
		// row 0.
		feed = open(screen, "articles");
		Intent opened = tap(feed, pick(feed, entry, count), 0);
		if (video) {
			assertVideo(link, opened);
		} else {
			assertWebView(link, opened);
		}
		// A third opening reloads the row; its two label views joined must equal viewed, which now
		// includes the viewer.
		View tracked = row(pick(open(screen, "articles"), entry, count), 0);
		assertEquals(viewed, text(tracked, R.id.lable) + text(tracked, R.id.lable2));
	}

	@Test
	public void clinicalGuidelinesOfTheUsersSpecialityAreLikedBookmarkedAndOpenedByGoldOnly() throws Exception {
		logIn("drasha", "Heart@2024");
		ClinicalFeedActivity feed = open(ClinicalFeedActivity.class, null);
		// Opened without keyname, the screen loads 10 rows of the user's own speciality, shown as
		// the spinner's selected entry.
		ListView list = rows(feed, 10);
		assertEquals("Cardiology", ((Spinner) feed.findViewById(R.id.spinnerbtnd)).getSelectedItem());
		View first = row(list, 0);
		assertEquals("Acute coronary syndromes: first 24 hours", text(first, R.id.title));
		assertEquals("Dr Priya Nair & 1 more Dr viewed this clinical guidelines", text(first, R.id.lable) + text(first, R.id.lable2));
		// Scrolling past the first 10 must load exactly two more, 12 in all, so row 11 is the last
		// one (sec-cg12).
		scrollPast(list, 10);
		assertEquals(12, list.getAdapter().getCount());
		likeAndBookmark(list, 11, "drasha", "sec-cg12");
		// Row 1 is gated as Silver; the same row is opened later as Gold.
		gated(feed, list, 1);

		logInGold("drasha", "Heart@2024");
		feed = open(ClinicalFeedActivity.class, null);
		assertWebView("https://guidelines.example/af-rate-rhythm", tap(feed, rows(feed, 10), 1));
		// Reopening checks that row 1 now names the viewer alone.
		View tracked = row(rows(open(ClinicalFeedActivity.class, null), 10), 1);
		assertEquals("Dr Asha Rao viewed this clinical guidelines", text(tracked, R.id.lable) + text(tracked, R.id.lable2));
	}

	@Test
	public void afterACategoryChangeScrollingAsksForTheNextPageOfTheNewCategory() throws Exception {
		logIn("drasha", "Heart@2024");
		ClinicalFeedActivity feed = open(ClinicalFeedActivity.class, null);
		// A second page is loaded first, then the category goes to entry 2 (2 rows) and back to
		// entry 1 (10 rows). The next scroll must bring rows of that category again, with row 11
		// as the check.
		scrollPast(rows(feed, 10), 10);
		pick(feed, 2, 2);
		ListView list = pick(feed, 1, 10);
		scrollPast(list, 10);
		assertEquals("Pulmonary embolism", text(row(list, 11), R.id.title));
	}

	@Test
	public void aDentistReachesDentopediaFromTheGridAndItOpensItsFourSections() throws Exception {
		logIn("drdev", "Teeth@2024");
		// Robolectric records started activities without launching them, so DentopediaMain is
		// built from the tile's intent.
		Intent started = tapTile(open(ClinicalFeedActivity.class, null), "DENTOPEDIA");
		final DentopediaMain main = Robolectric.buildActivity(DentopediaMain.class, started).setup().get();
		final TextView badge = (TextView) main.findViewById(R.id.badge_notification_1);
		// The badge becomes visible only after its count arrives, so the test waits before reading
		// "1".
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
		assertStarts(DentoProcedureFeed.class, "articles", tapView(main, R.id.procedurelay));
		assertStarts(DentoCaseFeed.class, "articles", tapView(main, R.id.caselay));
		assertStarts(CDEFeed.class, "articles", tapView(main, R.id.cdelay));
		assertStarts(DentoPresentation.class, "articles", tapView(main, R.id.presentlay));
	}

	@Test
	public void cdeVideos() throws Exception {
		// Category entry 1 holds 2 CDE rows; true expects an ACTION_VIEW video intent.
		dentopediaSection(CDEFeed.class, 1, 2, "sec-cde1", "Rotary endodontics in practice",
				"https://videos.example/cde/rotary-endo.mp4", true, "Dr Dev Mehta & 1 more Dr viewed this cde video");
	}

	@Test
	public void caseStudies() throws Exception {
		// Case studies open as documents in WebViewActivity, so video is false.
		dentopediaSection(DentoCaseFeed.class, 2, 1, "sec-case2", "Aggressive periodontitis in a young adult",
				"https://dentopedia.example/cases/aggressive-perio.pdf", false, "Dr Dev Mehta viewed this case study");
	}

	@Test
	public void presentations() throws Exception {
		dentopediaSection(DentoPresentation.class, 1, 1, "sec-pres1", "Impression materials compared",
				"https://dentopedia.example/slides/impressions.pdf", false, "Dr Dev Mehta viewed this presentation");
	}

	@Test
	public void procedureVideos() throws Exception {
		dentopediaSection(DentoProcedureFeed.class, 2, 1, "sec-proc2", "Surgical removal of a third molar",
				"https://videos.example/procedures/third-molar.mp4", true, "Dr Dev Mehta viewed this video");
	}

	@Test
	public void aPsychiatristReachesTheOcdAcademyWithItsHeaderVideoSectionsAndExperts() throws Exception {
		logIn("drpriya", "Mind@2024");
		ClinicalFeedActivity clinical = open(ClinicalFeedActivity.class, null);
		// The RMAs tile starts MedicalAdviserActivity with no keyname.
		assertStarts(MedicalAdviserActivity.class, null, tapTile(clinical, "RMAs"));
		// The same clinical screen is tapped again, and the intent for the OCD tile builds the
		// academy.
		final OCDAcademy academy = Robolectric.buildActivity(OCDAcademy.class, tapTile(clinical, "OCD ACADEMY")).setup().get();
		final TextView badge = (TextView) academy.findViewById(R.id.badge_notification_1);
		// Both the banner's click listener and the badge can appear after setup, so the test waits
		// for both.
		waitFor(() -> academy.findViewById(R.id.bannerimg).hasOnClickListeners() && badge.getVisibility() == View.VISIBLE);
		assertEquals("1", badge.getText().toString());
		assertVideo("https://videos.example/ocd/welcome.mp4", tapView(academy, R.id.bannerimg));
		// Three layouts reuse OCDFeedActivity, told apart only by their keyname; the fourth starts
		// AskExperts.
		assertStarts(OCDFeedActivity.class, "articles", tapView(academy, R.id.procedurelay));
		assertStarts(OCDFeedActivity.class, "cases", tapView(academy, R.id.caselay));
		assertStarts(OCDFeedActivity.class, "patient_education", tapView(academy, R.id.cdelay));
		assertStarts(AskExperts.class, null, tapView(academy, R.id.presentlay));
	}

	@Test
	public void ocdArticlesPageAndOpenWhileCasesAskForGold() throws Exception {
		logIn("drpriya", "Mind@2024");
		OCDFeedActivity articles = open(OCDFeedActivity.class, "articles");
		ListView list = rows(articles, 10);
		View first = row(list, 0);
		assertEquals("OCD: an overview for the clinician", text(first, R.id.title));
		assertEquals("Dr Dev Mehta & 1 more Dr viewed this article", text(first, R.id.lable) + text(first, R.id.lable2));
		scrollPast(list, 10);
		// Row 10, the eleventh, is the first row of the next load and carries id sec-ocd-a11.
		assertEquals("Neurosurgery and stimulation in OCD", text(row(list, 10), R.id.title));
		likeAndBookmark(list, 10, "drpriya", "sec-ocd-a11");
		// This user was never upgraded here, yet articles open directly, while cases below still
		// bring the prompt.
		assertWebView("https://ocd.example/articles/erp.pdf", tap(articles, list, 1));
		View tracked = row(rows(open(OCDFeedActivity.class, "articles"), 10), 1);
		assertEquals("Dr Priya Nair viewed this article", text(tracked, R.id.lable) + text(tracked, R.id.lable2));

		OCDFeedActivity cases = open(OCDFeedActivity.class, "cases");
		assertEquals("Contamination fears in a nurse", text(row(rows(cases, 2), 0), R.id.title));
		gated(cases, rows(cases, 2), 0);
	}

	@Test
	public void askTheExpertsChecksTheFormAndTheServerKeepsTheQuery() throws Exception {
		logIn("drpriya", "Mind@2024");
		AskExperts ask = open(AskExperts.class, null);
		// Each step fills all four fields and names the toast it must bring. Each row fixes one
		// more field, so the checks are met in order: name, email present, email valid, mobile
		// present, 10 digits, query. A query of blanks counts as empty.
		String[][] steps = {
				{"", "", "", "", "Enter your name"},
				{"Priya Nair", "", "", "", "Enter valid email id"},
				{"Priya Nair", "priya@", "", "", "Please enter valid email id"},
				{"Priya Nair", "priya.nair@example.org", "", "", "Enter mobile number"},
				{"Priya Nair", "priya.nair@example.org", "98765", "", "Mobile number should be 10 digit"},
				{"Priya Nair", "priya.nair@example.org", "9876543210", "  ", "Enter your query"},
		};
		for (String[] step : steps) {
			type(ask, R.id.nameedit, step[0]);
			type(ask, R.id.emailedit, step[1]);
			type(ask, R.id.mobileedit, step[2]);
			type(ask, R.id.queryedit, step[3]);
			click(ask, R.id.submit);
			// Only the newest toast is read, so every step must raise one.
			assertEquals(step[4], ShadowToast.getTextOfLatestToast());
		}
		// Only the query changes; the other fields keep the last step's valid values.
		type(ask, R.id.queryedit, "Fluvoxamine dose in adolescents?");
		click(ask, R.id.submit);
		waitForAlert("Your query has been sent").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The server keeps queries in an array on the user; the first entry must hold both the
		// query and the mobile number.
		JsonObject kept = server.user("drpriya").getAsJsonArray("queries").get(0).getAsJsonObject();
		assertEquals("Fluvoxamine dose in adolescents?", kept.get("query").getAsString());
		assertEquals("9876543210", kept.get("mobile").getAsString());

		// With the session ended, the same submit must end in the failure dialog instead.
		new RestClient().logout("103", RuntimeEnvironment.getApplication());
		click(ask, R.id.submit);
		waitForAlert("Unable to send your query");
	}

	@Test
	public void rmaItemsOfTheUsersSpecialityAreLikedBookmarkedAndOpenedByGoldOnly() throws Exception {
		logIn("drpriya", "Mind@2024");
		MedicalAdviserActivity rma = open(MedicalAdviserActivity.class, null);
		// Opened without keyname, the screen selects the user's speciality, which holds two rows.
		ListView list = rows(rma, 2);
		assertEquals("Psychiatry", ((Spinner) rma.findViewById(R.id.spinnerbtnd)).getSelectedItem());
		assertEquals("Lithium monitoring in practice", text(row(list, 0), R.id.title));
		assertEquals("Slides for the regional meeting.", text(row(list, 1), R.id.desc));
		likeAndBookmark(list, 1, "drpriya", "sec-rma2");
		gated(rma, list, 0);
		// pick waits for a count of 0, which also checks that the list empties.
		pick(rma, 3, 0); // an empty category: no rows

		logInGold("drpriya", "Mind@2024");
		rma = open(MedicalAdviserActivity.class, null);
		list = rows(rma, 2);
		ImageView liked = (ImageView) row(list, 1).findViewById(R.id.fd_like);
		// The like made as Silver persists: the reopened row's like icon is built from the filled
		// drawable resource.
		assertEquals(R.drawable.ic_like_filled, shadowOf(liked.getDrawable()).getCreatedFromResId());
		assertWebView("https://rma.example/lithium-monitoring", tap(rma, list, 0));
	}
}

/*
 * Checks the More screen, the information screens, the help tutorial and the two invitation forms
 * under Robolectric, with drasha logged in before each test. Each test opens a screen, clicks and
 * types through the base class's helpers, then checks the intents the screen starts, whether it is
 * finishing, and the texts or toasts it shows. opened pairs one click with reading the next
 * started intent, so clicks and reads stay in step.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.ixrerix.knowledgegenie.util.RestClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs M1-M4: the More screen, the information screens, the help pages and the invitations. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest extends AppTestBase {

	/**
	 * Runs before each test so every screen sees a logged-in user; a login that does not answer
	 * "true" fails the test.
	 */
	@Before
	public void logIn() {
		assertEquals("true", new RestClient().clientAuthLogin("drasha", "Heart@2024", RuntimeEnvironment.getApplication()));
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	private static String opened(Activity from, int id) {
		click(from, id);
		// getNextStartedActivity removes the intent it returns from Robolectric's queue. Each call
		// therefore yields the intent this click started, as long as each click starts exactly
		// one.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Each row starts its own screen. The centre button opens the popup; its calendar choice
	 * closes the popup but keeps More alive, while its news choice finishes More. Home on a new
	 * More opens the Dashboard and finishes that one too.
	 */
	@Test
	public void moreRowsOpenTheirScreensAndTheBarWorks() {
		MoreActivity more = open(MoreActivity.class);
		assertEquals(ProfileActivity.class.getName(), opened(more, R.id.titletop1));
		assertEquals(Aboutus.class.getName(), opened(more, R.id.titletop2));
		assertEquals(PrivacyPolicy.class.getName(), opened(more, R.id.titletop3));
		assertEquals(ContactUs.class.getName(), opened(more, R.id.titletop4));
		assertEquals(HelpActivity.class.getName(), opened(more, R.id.titletop5));
		assertEquals(NotificationActiviy.class.getName(), opened(more, R.id.notilay));

		click(more, R.id.centerbt);
		assertEquals(View.VISIBLE, more.findViewById(R.id.poplay).getVisibility());
		assertEquals(CalendarActivity.class.getName(), opened(more, R.id.calendarlay));
		assertEquals(View.GONE, more.findViewById(R.id.poplay).getVisibility());
		assertFalse(more.isFinishing());
		assertEquals(NewsActivity.class.getName(), opened(more, R.id.newslay));
		assertTrue(more.isFinishing());

		// A new instance is needed because the first one is already finishing.
		MoreActivity again = open(MoreActivity.class);
		assertEquals(Dashboard.class.getName(), opened(again, R.id.homelay));
		assertTrue(again.isFinishing());
	}

	/**
	 * About, privacy and terms show their texts, and the terms back button finishes that screen.
	 * The contact number starts a dial intent, not a call.
	 */
	@Test
	public void informationScreensShowTheirTextsAndContactUsDials() {
		assertTrue(text(open(Aboutus.class), R.id.abouttxt).startsWith("Knowledge Genie is a medical knowledge app"));
		assertTrue(text(open(PrivacyPolicy.class), R.id.abouttxt).contains("ACME PHARMA ONLINE TERMS OF USE"));
		Termsofuse terms = open(Termsofuse.class);
		assertTrue(text(terms, R.id.abouttxt).startsWith("Terms of Use"));
		click(terms, R.id.back);
		assertTrue(terms.isFinishing());

		ContactUs contact = open(ContactUs.class);
		click(contact, R.id.number);
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:18005550100", dial.getDataString());
	}

	/**
	 * Next walks pages 1 through 9, with each shown fragment reporting its number in mCurrentPage;
	 * after the ninth page the activity finishes.
	 */
	@Test
	public void helpPagesThroughTheTutorialAndClosesAfterTheLast() throws Exception {
		final HelpActivity help = open(HelpActivity.class);
		for (int page = 1; page <= 9; page++) {
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// rlayout exists once the new page's fragment view is attached.
					return help.findViewById(R.id.rlayout) != null;
				}
			});
			MyFragment shown = (MyFragment) help.getSupportFragmentManager().findFragmentById(R.id.container);
			assertEquals(page, shown.mCurrentPage);
			assertFalse(help.isFinishing());
			click(help, R.id.next);
		}
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return help.isFinishing();
			}
		});
		// Turning the screen re-creates the page shown.
		Robolectric.buildActivity(HelpActivity.class).setup().recreate();
	}

	/**
	 * The list form toasts on an empty field and starts nothing. It shows the unread count from
	 * RestClient.getBatch in its badge and mails a comma list as typed. The single form refuses a
	 * list that holds a bad address and trims the spaces around a good one.
	 */
	@Test
	public void invitationsOpenTheMailChooserAndAnEmptyFieldGetsTheToast() throws Exception {
		final InviteFriendsNew invite = open(InviteFriendsNew.class);
		click(invite, R.id.submit);
		assertEquals("Enter valid email id", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(invite).getNextStartedActivity());
		// Fetched here to learn the value the badge should come to show.
		final String unread = new RestClient().getBatch(invite);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(invite, R.id.badge_notification_1).equals(unread);
			}
		});

		type(invite, R.id.nameedit, "ravi@example.org,meena@example.org");
		click(invite, R.id.submit);
		assertMailTo("ravi@example.org,meena@example.org", shadowOf(invite).getNextStartedActivity());

		InviteFriend single = open(InviteFriend.class);
		type(single, R.id.nameedit, "ravi@example.org, not-an-address");
		click(single, R.id.submit);
		assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(single).getNextStartedActivity());
		type(single, R.id.nameedit, " ravi@example.org ");
		click(single, R.id.submit);
		assertMailTo("ravi@example.org", shadowOf(single).getNextStartedActivity());
	}

	/**
	 * The chooser wraps the real mail intent in EXTRA_INTENT. The addresses are the mailto URI's
	 * scheme-specific part, so a comma list stays one string.
	 */
	private static void assertMailTo(String addresses, Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals(addresses, mail.getData().getSchemeSpecificPart());
		assertEquals("Knowledge Genie", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi,\n\nI've been using Knowledge Genie"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("iOS – links.example/ios"));
	}
}

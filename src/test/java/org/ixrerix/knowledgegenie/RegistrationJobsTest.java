/*
 * Walks the sign-up flow under Robolectric. The login screen's join link opens the first form,
 * whose spinners fill from the server, and its submit starts the second form with the chosen
 * values as extras. firstStep, secondStep and fill build on one another, each returning the
 * activity the next step drives, so a test can start at any depth. Registration, duplicate checks
 * and e-mail verification are checked against the test server's user records. Further tests cover
 * the terms and privacy links, the onboarding pages and the back-to-login screen.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs R1-R4: the two registration steps, terms and privacy, onboarding, back to login. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest extends AppTestBase {

	/** Waits for the spinner's list (hint first) to hold that many entries, then picks the one named. */
	private static void pick(Activity activity, int id, final int count, String name) throws Exception {
		final Spinner spinner = (Spinner) activity.findViewById(id);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return spinner.getAdapter() != null && spinner.getAdapter().getCount() == count;
			}
		});
		// Every entry equal to name is selected in turn, so with duplicates the last one wins; the
		// assert fails if none matched.
		for (int i = 0; i < count; i++) {
			if (spinner.getAdapter().getItem(i).equals(name)) {
				spinner.setSelection(i);
			}
		}
		assertEquals(name, spinner.getSelectedItem());
	}

	/** The first step, reached by the login form's join link, filled in but not sent. */
	private static Activity firstStep() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		click(splash, R.id.signupJ);
		Activity form = Robolectric.buildActivity(RegistrationActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		// The counts include the hint. The state list depends on the country (Nepal gives 4
		// entries against India's 6), so the country is picked first.
		pick(form, R.id.special, 12, "Dentistry");
		pick(form, R.id.sdivision, 5, "South");
		pick(form, R.id.countrydrop, 4, "India");
		pick(form, R.id.statedrop, 6, "Kerala");
		type(form, R.id.fname, "Dr Meera Iyer");
		type(form, R.id.city, "Kochi");
		type(form, R.id.pincode, "682001");
		type(form, R.id.mobile, "9800000001");
		return form;
	}

	/** The second step, started by the first with its values. */
	private static Activity secondStep() throws Exception {
		Activity form = firstStep();
		click(form, R.id.submit);
		// Built from the intent the first step started, so it receives the first step's values.
		return Robolectric.buildActivity(RegistrationActivityNext.class, shadowOf(form).getNextStartedActivity()).setup().get();
	}

	private static Activity fill(String username, String email) throws Exception {
		Activity next = secondStep();
		type(next, R.id.username, username);
		type(next, R.id.email, email);
		type(next, R.id.password, "Smile@2024");
		type(next, R.id.confirmpass, "Smile@2024");
		// Clicks tickback after the fields are typed; callers submit afterwards.
		click(next, R.id.tickback);
		return next;
	}

	/**
	 * An empty mobile field brings a toast and starts nothing. After the country changes, the
	 * state list reloads, and the second step's intent carries each chosen value under its own
	 * extra key.
	 */
	@Test
	public void theJoinLinkOpensTheFormWhoseListsComeFromTheServerAndNextCarriesTheValues() throws Exception {
		Activity form = firstStep();
		type(form, R.id.mobile, "");
		click(form, R.id.submit);
		assertEquals("Enter mobile number", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(form).getNextStartedActivity());

		pick(form, R.id.countrydrop, 4, "Nepal");
		pick(form, R.id.statedrop, 4, "Gandaki");
		type(form, R.id.mobile, "9800000001");
		click(form, R.id.submit);
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(RegistrationActivityNext.class.getName(), next.getComponent().getClassName());
		assertEquals("Dentistry", next.getStringExtra("specialty"));
		assertEquals("South", next.getStringExtra("sdivision"));
		assertEquals("Nepal", next.getStringExtra("country"));
		assertEquals("Gandaki", next.getStringExtra("state"));
		assertEquals("9800000001", next.getStringExtra("phone"));
	}

	@Test
	public void registeringAddsAnUnverifiedUserWhoseFirstLoginAsksForTheCode() throws Exception {
		Activity next = fill("drmeeraiyer", "meera.iyer@clinic.example.org");
		click(next, R.id.submit);
		// Waits because the OTP screen starts only after the server answers.
		Intent otp = waitForStarted(next);
		assertEquals(RegisterOtp.class.getName(), otp.getComponent().getClassName());
		// The new record starts unverified, with emailverified holding the string "0".
		assertEquals("0", server.user("drmeeraiyer").get("emailverified").getAsString());
		assertEquals("Dr Meera Iyer", server.user("drmeeraiyer").get("name").getAsString());
		assertEquals("Kerala", server.user("drmeeraiyer").get("state").getAsString());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		type(splash, R.id.emailnew, "drmeeraiyer");
		type(splash, R.id.password, "Smile@2024");
		click(splash, R.id.submit);
		// Logging in as the unverified user also leads to the OTP screen.
		assertEquals(RegisterOtp.class.getName(), waitForStarted(splash).getComponent().getClassName());

		// Built from the registration's intent, not the login's; the code is read from the
		// server's record.
		RegisterOtp verify = Robolectric.buildActivity(RegisterOtp.class, otp).setup().get();
		type(verify, R.id.otp, server.user("drmeeraiyer").get("otp").getAsString());
		click(verify, R.id.submit);
		waitForAlert("verified");
		assertEquals("1", server.user("drmeeraiyer").get("emailverified").getAsString());
	}

	/**
	 * A taken user name, then a taken e-mail, each bring the server's message in an alert. Nothing
	 * starts, and no record is created under the new name.
	 */
	@Test
	public void aTakenUserNameOrEmailIsRefusedWithTheServersReason() throws Exception {
		Activity next = fill("DrAsha", "someone.new@example.org");
		click(next, R.id.submit);
		// Dismissing the alert lets the form be edited and sent again.
		waitForAlert("The user name DrAsha is already taken.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		type(next, R.id.username, "drsomeone");
		type(next, R.id.email, "dev.mehta@example.org");
		click(next, R.id.submit);
		waitForAlert("already uses the e-mail address dev.mehta@example.org");
		assertEquals(null, shadowOf(next).getNextStartedActivity());
		assertEquals(null, server.user("drsomeone"));
	}

	/**
	 * The second step's link opens the terms, whose back button finishes that screen; link33 opens
	 * the privacy policy.
	 */
	@Test
	public void termsAndPrivacyOpenFromTheSecondStep() throws Exception {
		Activity next = secondStep();
		click(next, R.id.link);
		Activity terms = Robolectric.buildActivity(Termsofuse.class, shadowOf(next).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) terms.findViewById(R.id.abouttxt)).getText().toString().contains("Acceptance."));
		click(terms, R.id.back);
		assertTrue(terms.isFinishing());

		click(next, R.id.link33);
		Activity privacy = Robolectric.buildActivity(PrivacyPolicy.class, shadowOf(next).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) privacy.findViewById(R.id.abouttxt)).getText().toString().contains("PRIVACY POLICY"));
	}

	@Test
	public void onboardingNextGoesThroughThePagesToDashboardAndSkipLeaves() {
		Activity page = Robolectric.buildActivity(Onboarding.class).setup().get();
		for (Class<?> following : new Class<?>[] {Onboarding1.class, Onboarding2.class, Onboarding3.class, Dashboard.class}) {
			click(page, R.id.nextbt);
			assertTrue(page.isFinishing());
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(following.getName(), started.getComponent().getClassName());
			if (following != Dashboard.class) {
				// page is reassigned to each newly built onboarding activity, so the next click
				// acts on it.
				page = Robolectric.buildActivity(following.asSubclass(Activity.class), started).setup().get();
			}
		}
		Activity first = Robolectric.buildActivity(Onboarding.class).setup().get();
		click(first, R.id.skipbt);
		Intent skipped = shadowOf(first).getNextStartedActivity();
		assertEquals(Dashboard.class.getName(), skipped.getComponent().getClassName());
		// The exact equality means no other flags are set: the Dashboard starts in a fresh task
		// that replaces the old one.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, skipped.getFlags());
	}

	@Test
	public void backToLoginClosesItself() {
		Activity back = Robolectric.buildActivity(Backtologinactivity.class).setup().get();
		// Submit finishes the activity.
		click(back, R.id.submit);
		assertTrue(back.isFinishing());
	}
}

/*
 * Drives the login journey through the real screens (the SplashActivity form, RegisterOtp,
 * ForgotEmail and the logout entry in MoreActivity) against the portal server the base class
 * starts. Each flow types into fields by id, clicks, then waits for the alert, toast or started
 * intent that answers it. The islogined flag in the kglogin preferences records whether a session
 * is kept; tests read it directly, and one sets it by hand to act as a restart.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs L1-L6: start, login, verification, silent login, forgotten password, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AppTestBase {

	private SharedPreferences flags() {
		// The preferences file that holds the app's login flag.
		return RuntimeEnvironment.getApplication().getSharedPreferences("kglogin", Context.MODE_PRIVATE);
	}

	private SplashActivity loginForm() {
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	/**
	 * Logs in through the form and returns the intent the splash starts next, which shows where
	 * the user lands.
	 */
	private Intent logIn(String username, String password) throws Exception {
		SplashActivity splash = loginForm();
		type(splash, R.id.emailnew, username);
		type(splash, R.id.password, password);
		click(splash, R.id.submit);
		return waitForStarted(splash);
	}

	@Test
	public void appStartsOnTheLoginForm() {
		// Building the splash checks app startup: the Application is KGenieApp, its bold typeface
		// is loaded, the image loader is set up and the form's middle layout is visible.
		SplashActivity splash = loginForm();
		assertTrue(RuntimeEnvironment.getApplication() instanceof KGenieApp);
		assertNotNull(KGenieApp.BOLD_TYPEFACE);
		assertTrue(ImageLoader.getInstance().isInited());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.middlelay).getVisibility());
	}

	@Test
	public void firstLoginKeepsTheProfileAndOpensOnboardingThenDashboard() throws Exception {
		// The first login goes to Onboarding and stores the profile, with non-gold status and a
		// blocker list naming ebooks, and sets islogined.
		Intent first = logIn("drasha", "Heart@2024");
		assertEquals(Onboarding.class.getName(), first.getComponent().getClassName());
		assertEquals("Dr Asha Rao", App.getInstance().getProfile().getName());
		assertFalse(App.getInstance().getProfile().getGolduser());
		assertTrue(Arrays.asList(MyApplication.blockerlist).contains("ebooks"));
		assertTrue(flags().getBoolean("islogined", false));

		// A second login with the same account lands on Dashboard, so onboarding is skipped the
		// second time.
		Intent next = logIn("drasha", "Heart@2024");
		assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldAToast() throws Exception {
		SplashActivity splash = loginForm();
		type(splash, R.id.emailnew, "drasha");
		// An empty password is caught on the form with a toast.
		click(splash, R.id.submit);
		assertEquals(splash.getString(R.string.password_field_required), ShadowToast.getTextOfLatestToast());

		type(splash, R.id.password, "wrong");
		click(splash, R.id.submit);
		// A wrong password shows the server's message in an alert, starts no activity and leaves
		// islogined false.
		waitForAlert("The password is incorrect.");
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		assertFalse(flags().getBoolean("islogined", false));
	}

	@Test
	public void anUnverifiedAccountIsVerifiedWithTheCodeTheServerSent() throws Exception {
		Intent started = logIn("drnew", "Fresh@2024");
		// An account not yet verified is sent to RegisterOtp.
		assertEquals(RegisterOtp.class.getName(), started.getComponent().getClassName());

		RegisterOtp otp = Robolectric.buildActivity(RegisterOtp.class, started).setup().get();
		type(otp, R.id.otp, "000000");
		click(otp, R.id.submit);
		// A wrong code gets the server's rejection; dismissing it keeps it from being taken for
		// the next alert.
		waitForAlert("The code is not valid.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Reads the code the server generated for the account, so the test needs no fixed code.
		type(otp, R.id.otp, server.user("drnew").get("otp").getAsString());
		click(otp, R.id.submit);
		waitForAlert("verified").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Success returns to SplashActivity, and the server marks emailverified as 1.
		assertEquals(SplashActivity.class.getName(), waitForStarted(otp).getComponent().getClassName());
		assertEquals("1", server.user("drnew").get("emailverified").getAsString());
	}

	@Test
	public void theNextStartLogsInSilentlyAndFollowsTheType() throws Exception {
		assertEquals("true", new RestClient().clientAuthLogin("drasha", "Heart@2024", RuntimeEnvironment.getApplication()));
		String token = App.getInstance().getProfile().getAuthenToken();
		// Sets islogined by hand after a REST login, so the next splash takes the silent path.
		flags().edit().putBoolean("islogined", true).commit();

		App.getInstance().initProfile(); // what a restart reads back
		// initProfile reads the saved profile back, keeping the same token and user id.
		assertEquals(token, App.getInstance().getProfile().getAuthenToken());
		assertEquals("101", App.getInstance().getProfile().getUserId());

		SplashActivity splash = loginForm();
		// With the flag set, the splash hides the form and logs in silently, going to Dashboard.
		assertEquals(View.GONE, splash.findViewById(R.id.middlelay).getVisibility());
		assertEquals(Dashboard.class.getName(), waitForStarted(splash).getComponent().getClassName());

		// A launch intent whose type extra is EBOOK routes to EbookFeedActivity instead of the
		// dashboard.
		Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("type", "EBOOK");
		Activity routed = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
		assertEquals(EbookFeedActivity.class.getName(), waitForStarted(routed).getComponent().getClassName());
	}

	@Test
	public void forgotPasswordShowsTheServersAnswer() throws Exception {
		ForgotEmail forgot = Robolectric.buildActivity(ForgotEmail.class).setup().get();
		type(forgot, R.id.email, "not-an-address");
		click(forgot, R.id.submit);
		// A malformed address is caught by the form with a toast; the next two addresses reach the
		// server, and its reply shows in an alert.
		assertEquals(forgot.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());

		type(forgot, R.id.email, "nobody@example.org");
		click(forgot, R.id.submit);
		waitForAlert("No account uses the e-mail address nobody@example.org.");

		type(forgot, R.id.email, "asha.rao@example.org");
		click(forgot, R.id.submit);
		waitForAlert("Your password has been sent to asha.rao@example.org.");
	}

	@Test
	public void logoutTellsTheServerAndShowsTheLoginFormAgain() throws Exception {
		logIn("drasha", "Heart@2024");
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		click(more, R.id.titletop6);
		// The logout entry starts SplashActivity and clears islogined, and after it the server no
		// longer answers a silent login with "true".
		assertEquals(SplashActivity.class.getName(), waitForStarted(more).getComponent().getClassName());
		assertFalse(flags().getBoolean("islogined", true));
		assertFalse("true".equals(new RestClient().SilentAuthLogin(RuntimeEnvironment.getApplication())));
	}
}

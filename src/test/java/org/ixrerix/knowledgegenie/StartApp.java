/*
 * Runs the app outside the test suite. main starts a PortalServer and gives its url to the app
 * through the kg.client.api property. It then runs the nested Launch test through JUnitCore,
 * prints each failure's trace and exits with the failure count. Launch builds SplashActivity and
 * prints its visible texts. When kg.user is set, it fills in the login fields, submits them, and
 * prints the screen that starts.
 */
package org.ixrerix.knowledgegenie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PortalServer;

/**
 * Starts the app as its users do, not a test: the stand-in portal server, then SplashActivity (the
 * launcher) under Robolectric; prints what the login screen shows and, given a user name and
 * password (-Dkg.user, -Dkg.password), logs in and prints the screen that opens.
 */
public class StartApp {

	public static void main(String[] args) throws Exception {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		PortalServer server = new PortalServer(0);
		// Set before JUnitCore runs so the app under Robolectric sees the server's url.
		System.setProperty("kg.client.api", server.url());
		int failures = 0;
		for (Failure failure : JUnitCore.runClasses(Launch.class).getFailures()) {
			System.out.println(failure.getTrace());
			failures++;
		}
		server.stop();
		// The exit status is the failure count, so 0 means the launch ran through.
		System.exit(failures);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			show(splash);
			String user = System.getProperty("kg.user");
			if (user == null) {
				return;
			}
			((TextView) splash.findViewById(R.id.emailnew)).setText(user);
			((TextView) splash.findViewById(R.id.password)).setText(System.getProperty("kg.password"));
			splash.findViewById(R.id.submit).performClick();
			Intent next = null;
			// Up to 200 rounds of 25 ms, about 5 seconds. Each round runs what is pending on the
			// main looper, then checks for a started activity.
			for (int i = 0; i < 200 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(splash).getNextStartedActivity();
				Thread.sleep(25);
			}
			// No screen was started, e.g. after a refused login, so the splash is printed again
			// with whatever it now shows.
			if (next == null) {
				show(splash);
				return;
			}
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity opened = Robolectric.buildActivity(screen, next).setup().get();
			// 40 rounds, about one second, let the new screen's loading finish before it is
			// printed.
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(25);
			}
			show(opened);
		}

		private static void show(Activity activity) {
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView(), "");
		}

		private static void print(View view, String indent) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			// EditText is checked before TextView because it is a subclass; it prints its hint and
			// typed text.
			if (view instanceof EditText) {
				System.out.println(indent + "[" + ((EditText) view).getHint() + ": " + ((EditText) view).getText() + "]");
			} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
			}
			// The indent is passed on unchanged, so nested views print flat.
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i), indent);
				}
			}
		}
	}
}

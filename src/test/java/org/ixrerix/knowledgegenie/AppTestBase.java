package org.ixrerix.knowledgegenie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URI;
import java.util.concurrent.Callable;

import org.ixrerix.knowledgegenie.util.App;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.PortalServer;

/**
 * Runs the app against the stand-in portal server, started afresh for each test class on the port
 * that the kg.client.api setting names, with helpers to wait for the app's background tasks.
 */
public abstract class AppTestBase {

	protected static PortalServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server listens on the port of the kg.client.api URI, so the app's requests reach it.
		// A URI without an explicit port gives -1 here.
		server = new PortalServer(URI.create(System.getProperty("kg.client.api")).getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void useThisApplication() {
		// The context has to be set before initProfile, which runs against this test's
		// application.
		App.getInstance().setAppContext(RuntimeEnvironment.getApplication());
		App.getInstance().initProfile();
	}

	/** Scrolls to the last row, as a user does to see the next page. */
	protected static void scrollToEnd(ListView list) {
		// Two passes are needed because a selection made before any layout only takes effect on
		// the next layout. An empty adapter selects -1.
		for (int pass = 0; pass < 2; pass++) {
			list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			list.setSelection(list.getAdapter().getCount() - 1);
		}
	}

	/** Runs the main looper until the condition holds, while background tasks talk to the server. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 400 rounds of 25 ms, about ten seconds. Each round runs the main-looper
		// tasks that background work has posted, then tests the condition.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** The next activity the given one starts, once it has started one. */
	protected static Intent waitForStarted(final Activity activity) throws Exception {
		// A one-element array lets the anonymous callback hand the intent back.
		final Intent[] started = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				started[0] = shadowOf(activity).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** The newest alert whose title or message contains the text, once it shows. */
	protected static AlertDialog waitForAlert(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return alertText().contains(text);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String alertText() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// An alert that has been dismissed counts as no alert, so a stale dialog cannot satisfy
		// waitForAlert.
		if (dialog == null || !dialog.isShowing()) {
			return "";
		}
		return shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}
}

/*
 * Robolectric tests cover the notifications list, the profile screen and its completion marks,
 * picture upload, personal details, password change, the public profile's careers, education and
 * affiliations, membership upgrade, the follower and following lists, and the two-step location
 * and professional forms. Each test logs in through the splash form and then opens screens with
 * `open`. A test can pass a screen the very intent another screen started, so the extras reach the
 * new activity as they would in the app. Results that arrive later are polled for with `waitFor`,
 * and then text, list counts and drawable resource ids are compared with fixed values. Unlike the
 * dashboard tests, `logIn` here leaves the user's server lists as they are.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.ixrerix.knowledgegenie.util.RestClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs N1 and P1-P8: notifications, the profile, its details, password, public profile, upgrade, follow lists. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesJobsTest extends AppTestBase {

	/** Logs in through the login form, as the user does. */
	private static void logIn(String username, String password) throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		type(splash, R.id.emailnew, username);
		type(splash, R.id.password, password);
		click(splash, R.id.submit);
		waitForStarted(splash);
	}

	/**
	 * The intent form lets a test replay an intent read with `getNextStartedActivity`, so the
	 * screen receives the extras its caller set.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> screen) {
		return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * This keeps polling until the text is exactly equal, so a partial or differently spaced text
	 * never satisfies it.
	 */
	private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(activity, id).equals(text);
			}
		});
	}

	/** The list, once its adapter holds that many rows. */
	private static ListView waitForRows(Activity activity, int id, final int rows) throws Exception {
		final ListView list = (ListView) activity.findViewById(id);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter is set asynchronously, so null is checked first. Because the count
				// must match exactly, a wait for 0 rows still needs a loaded, empty adapter.
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
		return list;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static int image(Activity activity, int id) {
		// `getCreatedFromResId` gives the drawable resource the ImageView was given, so the tests
		// can compare it with `R.drawable` constants.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The profile screen once the profile has come. */
	private static ProfileActivity profile() throws Exception {
		final ProfileActivity profile = open(ProfileActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A non-empty membership text is the sign that the profile response has been
				// applied to the screen.
				return text(profile, R.id.membership).length() > 0;
			}
		});
		return profile;
	}

	/**
	 * Months are zero-based, as in Android's DatePicker: `pickDate(2018, 0, 5)` gives January
	 * 2018.
	 */
	private static void pickDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper lets the date listener take effect before the test's next click.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void notificationsListOpenByTypeMarkReadAndDelete() throws Exception {
		logIn("drasha", "Heart@2024");
		NotificationActiviy screen = open(NotificationActiviy.class);
		// This user has five notifications, two of them unread, shown by the badge.
		ListView list = waitForRows(screen, R.id.mlistview, 5);
		waitForText(screen, R.id.badge_notification_1, "2");
		assertEquals("New issue of Heart Rhythm Reviews", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

		// Row 0 is unread, so opening it lowers the badge from 2 to 1.
		list.performItemClick(null, 0, 0); // unread: opening it marks it read
		waitForText(screen, R.id.badge_notification_1, "1");
		list.performItemClick(null, 3, 0); // ebooks: gated for Silver
		waitForAlert("To view this section you need to upgrade to Gold");
		list.performItemClick(null, 4, 0); // journal
		assertEquals(JournalFeedActivityNew.class.getName(), waitForStarted(screen).getComponent().getClassName());

		row(list, 2).findViewById(R.id.deleteimg).performClick();
		// Deleting a row removes it from the adapter at once, and a newly opened screen also shows
		// 4 rows, so the delete reached the server.
		assertEquals(4, list.getAdapter().getCount());
		waitForRows(open(NotificationActiviy.class), R.id.mlistview, 4);
	}

	@Test
	public void profileShowsTheServersProfileItsCompletionAndTheSilverBanner() throws Exception {
		logIn("drasha", "Heart@2024");
		ProfileActivity profile = profile();
		waitForText(profile, R.id.fullname, "Dr. Asha Rao");
		assertEquals("Consultant Cardiologist", text(profile, R.id.designation));
		assertEquals("Member Since: March 2019", text(profile, R.id.membersince));
		assertEquals("Silver", text(profile, R.id.membership));
		// The completion marks are compared by drawable: the third dot highlighted, the fourth
		// plain, and the picture tick unset.
		assertEquals(R.drawable.progress_bar_highlighted, image(profile, R.id.dot3));
		assertEquals(R.drawable.progress_bar_normal, image(profile, R.id.dot4));
		assertEquals(R.drawable.tick_n, image(profile, R.id.tick2));
		// A Silver member sees the gold banner, which leads to the upgrade screen.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.goldlay).getVisibility());
		click(profile, R.id.goldlay);
		assertEquals(ProfileUpgrade.class.getName(), waitForStarted(profile).getComponent().getClassName());
	}

	@Test
	public void aPictureFromTheGalleryIsUploadedShownAndRemoved() throws Exception {
		logIn("drdev", "Teeth@2024");
		ProfileActivity profile = profile();
		// A 40 by 40 JPEG is made in memory and registered for a content URI, so reading the
		// chosen image returns these bytes.
		BufferedImage picture = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(picture, "jpg", jpeg);
		Uri chosen = Uri.parse("content://media/internal/images/media/7");
		shadowOf(profile.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(jpeg.toByteArray()));

		click(profile, R.id.camerabt);
		click(profile, R.id.gallery);
		// The gallery option starts an `ACTION_PICK` intent, and `receiveResult` answers it with
		// the URI as if the user had picked that image.
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));

		// A newly opened profile showing a bitmap, and not a resource drawable, shows that the
		// upload was stored and loaded again.
		final ProfileActivity again = open(ProfileActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) again.findViewById(R.id.profilepic)).getDrawable() instanceof BitmapDrawable;
			}
		});
		// The picture tick turns to `tick_h` once a picture is set, and returns to `tick_n` after
		// removal, as checked at the end.
		assertEquals(R.drawable.tick_h, image(again, R.id.tick2));

		click(again, R.id.camerabt);
		click(again, R.id.remove);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// After removal the profile picture falls back to the `usernamenews` drawable.
				return image(again, R.id.profilepic) == R.drawable.usernamenews;
			}
		});
		assertEquals(R.drawable.tick_n, image(profile(), R.id.tick2));
	}

	@Test
	public void personalDetailsChecksTheMobileNumberAndThePrivateSwitchKeepsItsMeaning() throws Exception {
		logIn("drnisha", "Nerve@2024");
		ProfileActivity profile = profile();
		click(profile, R.id.personaldetails);
		// PersonalDetails is opened with the intent the profile started, so its fields come from
		// that intent's extras.
		final PersonalDetails details = open(PersonalDetails.class, shadowOf(profile).getNextStartedActivity());
		assertEquals("Dr Nisha Pillai", text(details, R.id.fname));
		assertEquals("Nerve@2024", text(details, R.id.password));

		type(details, R.id.fname, "Nisha Pillai");
		type(details, R.id.address, "2 Beach Road");
		// A 5-digit mobile number is refused with a toast; the 10-digit number typed further on is
		// accepted.
		type(details, R.id.mobile, "98450");
		type(details, R.id.mci, "MCI-7781");
		click(details, R.id.link);
		assertEquals("Mobile number should be 10 digit", ShadowToast.getTextOfLatestToast());
		// The three spinners are filled asynchronously, so their selections are read only after
		// all three have one.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((android.widget.Spinner) details.findViewById(R.id.sdivision)).getSelectedItem() != null
						&& ((android.widget.Spinner) details.findViewById(R.id.special)).getSelectedItem() != null
						&& ((android.widget.Spinner) details.findViewById(R.id.country)).getSelectedItem() != null;
			}
		});
		assertEquals("South", ((android.widget.Spinner) details.findViewById(R.id.sdivision)).getSelectedItem());
		assertEquals("Neurology", ((android.widget.Spinner) details.findViewById(R.id.special)).getSelectedItem());
		type(details, R.id.mobile, "9845077881");
		click(details, R.id.link);
		waitForAlert("Your personal details have been updated.");
		ProfileActivity saved = profile();
		// waitForText compares with equals, so the name must match exactly, including the leading
		// space the profile shows after the save.
		waitForText(saved, R.id.fullname, " Nisha Pillai");
		click(saved, R.id.personaldetails);
		Intent again = shadowOf(saved).getNextStartedActivity();
		// The saved mobile number and country reach the details screen as extras of the next
		// intent.
		assertEquals("9845077881", again.getStringExtra("mnumber"));
		assertEquals("India", again.getStringExtra("country"));

		((Switch) details.findViewById(R.id.myswitch)).setChecked(true); // private
		ProfileActivity reloaded = profile(); // its fetch runs after SetPrivate: AsyncTasks run in turn
		click(reloaded, R.id.publicprofiletxt);
		// After the switch is set, the public profile intent carries "isprivate" as true.
		assertTrue(shadowOf(reloaded).getNextStartedActivity().getBooleanExtra("isprivate", false));
		click(details, R.id.editpass);
		assertEquals(EditPassword.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPasswordChangeNeedsTheCurrentPasswordAndWorksAtTheNextLogin() throws Exception {
		logIn("drnew", "Fresh@2024");
		EditPassword edit = open(EditPassword.class);
		type(edit, R.id.password, "Wrong@2024");
		type(edit, R.id.newpassword, "Brand@2025");
		type(edit, R.id.confirmpass, "Brand@2025");
		click(edit, R.id.submit);
		// A wrong current password is refused with a toast.
		assertEquals("Incorrect current password", ShadowToast.getTextOfLatestToast());

		type(edit, R.id.password, "Fresh@2024");
		click(edit, R.id.submit);
		waitForAlert("Your password has been changed.");
		// With the password changed, the new password is now the current one; the following check
		// is only that confirmation differs from the new password.
		type(edit, R.id.password, "Brand@2025");
		type(edit, R.id.confirmpass, "Other@2025");
		click(edit, R.id.submit);
		assertEquals("Passwords don't match", ShadowToast.getTextOfLatestToast());

		RestClient client = new RestClient();
		// `clientAuthLogin` returns the string "true" on success: the old password now fails and
		// the new one works.
		assertFalse("true".equals(client.clientAuthLogin("drnew", "Fresh@2024", edit)));
		assertEquals("true", client.clientAuthLogin("drnew", "Brand@2025", edit));
	}

	@Test
	public void publicProfileCareersEducationAndAffiliationsAreAddedEditedAndDeleted() throws Exception {
		logIn("drpriya", "Mind@2024");
		ProfileActivity profile = profile();
		click(profile, R.id.publicprofiletxt);
		final PublicProfile screen = open(PublicProfile.class, shadowOf(profile).getNextStartedActivity());
		// The user starts with no career entries, so the list loads with zero rows.
		ListView careers = waitForRows(screen, R.id.mlistview, 0);

		click(screen, R.id.carrerpop);
		type(screen, R.id.desedit, "Psychiatrist");
		type(screen, R.id.hospitaledit, "Mind Care Clinic");
		click(screen, R.id.calenderlay1);
		pickDate(2018, 0, 5);
		click(screen, R.id.tick); // currently works here
		click(screen, R.id.link);
		careers = waitForRows(screen, R.id.mlistview, 1);
		View career = row(careers, 0);
		// Starting month 0 of 2018 with the "currently works here" tick set gives "January 2018 to
		// present".
		assertEquals("January 2018 to present", ((TextView) career.findViewById(R.id.text3)).getText().toString());
		click(screen, R.id.carrerpop); // a new experience asks for its end date again
		// The end-date field shows again, so the tick from the saved entry is not carried over to
		// a new one.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.calenderlay2).getVisibility());

		// The row's image opens that entry for editing, and saving keeps a single row with the new
		// designation rather than adding one.
		career.findViewById(R.id.fd_posted_image).performClick();
		type(screen, R.id.desedit, "Senior Psychiatrist");
		click(screen, R.id.link);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) screen.findViewById(R.id.mlistview);
				return list.getAdapter().getCount() == 1
						&& ((TextView) row(list, 0).findViewById(R.id.text1)).getText().toString().equals("Senior Psychiatrist");
			}
		});
		// Opening the entry again and pressing delete leaves the career list empty.
		row((ListView) screen.findViewById(R.id.mlistview), 0).findViewById(R.id.fd_posted_image).performClick();
		click(screen, R.id.delete1);
		waitForRows(screen, R.id.mlistview, 0);

		click(screen, R.id.edupop);
		type(screen, R.id.courseedit, "MD Psychiatry");
		type(screen, R.id.collegeedit, "Kerala Medical College");
		click(screen, R.id.calenderlay3);
		pickDate(2008, 6, 1);
		click(screen, R.id.calenderlay4);
		pickDate(2011, 5, 30);
		click(screen, R.id.link4);
		ListView education = waitForRows(screen, R.id.mlistview2, 1);
		// Month 6 of 2008 is July and month 5 of 2011 is June, so the range reads "July 2008 to
		// June 2011" and 2011 minus 2008 gives "3 years".
		assertEquals("July 2008 to June 2011 | 3 years", ((TextView) row(education, 0).findViewById(R.id.text3)).getText().toString());
		// an entry opened and cancelled lends no dates to a new one
		row(education, 0).findViewById(R.id.fd_posted_image).performClick();
		// The opened entry is closed without saving, then a new education entry is made with no
		// dates, and it must be refused.
		click(screen, R.id.link3);
		click(screen, R.id.edupop);
		type(screen, R.id.courseedit, "DPM");
		type(screen, R.id.collegeedit, "Kerala Medical College");
		click(screen, R.id.link4);
		assertEquals("Enter Duration", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.affipop);
		type(screen, R.id.assoaffiedit, "Indian Psychiatric Society");
		click(screen, R.id.link8);
		// A saved affiliation appears in the second field, and deleting it empties that field
		// again.
		waitForText(screen, R.id.assoaffiedit2, "Indian Psychiatric Society");
		click(screen, R.id.affipop);
		click(screen, R.id.delete3);
		waitForText(screen, R.id.assoaffiedit2, "");
	}

	@Test
	public void upgradeRequestsAnAccessCodeAndARefusedCodeKeepsSilver() throws Exception {
		logIn("drasha", "Heart@2024");
		ProfileUpgrade upgrade = open(ProfileUpgrade.class);
		click(upgrade, R.id.submit);
		// Submitting with no access code typed is refused with a toast.
		assertEquals("Enter Access Code", ShadowToast.getTextOfLatestToast());

		click(upgrade, R.id.upgradebt);
		waitForAlert("An access code has been sent to asha.rao@example.org.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		type(upgrade, R.id.accesscode, "GOLD-2024");
		click(upgrade, R.id.submit);
		// The refused code leaves the membership at Silver on a newly loaded profile.
		waitForAlert("The access code GOLD-2024 is not valid.");
		assertEquals("Silver", text(profile(), R.id.membership));
	}

	@Test
	public void followersAndFollowingListTheDoctorsAndFollowToggles() throws Exception {
		logIn("drpriya", "Mind@2024");
		// The first user follows doctor "102"; the second login is then as the doctor whose lists
		// are checked.
		assertTrue(new RestClient().isfollowingdoc("102", "MAIN_JOURNAL", RuntimeEnvironment.getApplication()));
		logIn("drdev", "Teeth@2024");

		FollowerDocActivity followers = open(FollowerDocActivity.class);
		View follower = row(waitForRows(followers, R.id.mlistview, 1), 0);
		assertEquals("Dr Priya Nair", ((TextView) follower.findViewById(R.id.title)).getText().toString());
		follower.findViewById(R.id.followbt).performClick(); // follows her back

		FollowingDocActivity following = open(FollowingDocActivity.class);
		View followed = row(waitForRows(following, R.id.mlistview, 1), 0);
		assertEquals("Dr Priya Nair", ((TextView) followed.findViewById(R.id.title)).getText().toString());
		ImageView button = (ImageView) followed.findViewById(R.id.followbt);
		// In the following list, a followed doctor shows the unfollow drawable; pressing it
		// switches to the follow drawable, and a new screen shows the empty view.
		assertEquals(R.drawable.unfollow_btn, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick(); // stops following
		assertEquals(R.drawable.follow, shadowOf(button.getDrawable()).getCreatedFromResId());
		final FollowingDocActivity none = open(FollowingDocActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return none.findViewById(R.id.noconversation).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void locationAndProfessionalDetailsAreSaved() throws Exception {
		logIn("drasha", "Heart@2024");
		// ProfileActivity2 gets the whole profile as extras, as a caller would pass them, and it
		// fills its fields from them.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity2.class)
				.putExtra("loginname", "drasha").putExtra("email", "asha.rao@example.org").putExtra("namesuffix", "Dr.")
				.putExtra("salutation", "North").putExtra("firstname", "Asha Rao").putExtra("lastname", "")
				.putExtra("about_me", "Interventional cardiologist.").putExtra("specialty", "Cardiology")
				.putExtra("years_in_practice", "15").putExtra("dob", "12-3-1980").putExtra("address1", "14 Lake View Road")
				.putExtra("city", "Bengaluru").putExtra("country", "India").putExtra("state", "Karnataka")
				.putExtra("zip", "560038").putExtra("fax", "").putExtra("hospital", "City Heart Hospital")
				.putExtra("deanumber", "MCI-45821").putExtra("isprivate", false);
		final ProfileActivity2 location = open(ProfileActivity2.class, intent);
		waitForText(location, R.id.city, "Bengaluru");
		type(location, R.id.pincode, "5600");
		click(location, R.id.link);
		// A 4-digit pin code is refused with a toast; six digits are accepted.
		assertEquals("Pin code should be 6 digit", ShadowToast.getTextOfLatestToast());
		type(location, R.id.pincode, "560001");
		type(location, R.id.city, "Mysuru");
		click(location, R.id.link);
		// Saving the location starts ProfileActivity3, which is opened with that intent so it
		// receives the forwarded extras.
		final ProfileActivity3 professional = open(ProfileActivity3.class, waitForStarted(location));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((android.widget.Spinner) professional.findViewById(R.id.specialization)).getSelectedItem() != null;
			}
		});
		assertEquals("Cardiology", ((android.widget.Spinner) professional.findViewById(R.id.specialization)).getSelectedItem());
		type(professional, R.id.qualification, "MBBS, MD, DM");
		click(professional, R.id.link);
		// Saving the professional details finishes the screen, and a newly loaded profile then
		// shows the new qualification.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return professional.isFinishing();
			}
		});
		waitForText(profile(), R.id.qualification, "MBBS, MD, DM");
	}

	@Test
	public void professionalDetailsCheckTheRegistrationNumber() throws Exception {
		logIn("drasha", "Heart@2024");
		// An empty "deanumber" extra leaves the registration number blank, so saving is refused
		// with a toast.
		Intent forwarded = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity3.class).putExtra("deanumber", "").putExtra("about_me", "MBBS, MD")
				.putExtra("hospital", "City Heart Hospital").putExtra("years_in_practice", "15");
		ProfileActivity3 professional = open(ProfileActivity3.class, forwarded);
		assertEquals("City Heart Hospital", text(professional, R.id.affiliation));
		click(professional, R.id.link);
		assertEquals("Invalid Registration Number", ShadowToast.getTextOfLatestToast());
	}
}

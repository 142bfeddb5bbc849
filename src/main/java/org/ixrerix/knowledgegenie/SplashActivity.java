/*
 * Runs the login screen: onCreate sets up the image loader, fonts and views, and then either tries
 * a silent login from a saved flag or shows the login form. When the network is up, the "kglogin"
 * preferences decide the path: a saved login hides the form and starts SlientLoginTask, otherwise
 * the form is shown. The submit button goes through attemptLogin, which validates the fields and
 * starts UserLoginTask. Both tasks call RestClient and treat the string "true" as success, then
 * open the next activity and finish this one. Any other answer is shown in an alert, or brings the
 * form back.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;

public class SplashActivity extends Activity {
	private RestClient mRestClient = null;
	TextView title, join, forget, areu, submit;
	Typeface faceB, faceC, faceCL, faceCB;
	EditText username, pass;
	/**
	 * Both are loaded from the "kglogin" preferences in onCreate; islegal is later read by
	 * UserLoginTask to choose between Dashboard and Onboarding.
	 */
	boolean islogin, islegal;
	LinearLayout midlay;
	SharedPreferences sp;
	ImageView viewon, viewoff;
	String hexkey = "YOUR_HEX_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashactivity);
		// The image loader singleton is set up here with an unlimited disc cache in the app's
		// cache directory, and its default options cache every image to disc.
		File cacheDir = StorageUtils.getCacheDirectory(SplashActivity.this);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(defaultOptions)
				.discCache(new UnlimitedDiscCache(cacheDir)).build();
		ImageLoader.getInstance().init(config);
		// A permit-all policy turns off StrictMode checks for this thread, so disk or network
		// access on the main thread is not flagged.
		StrictMode.ThreadPolicy policys = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policys);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface
				.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		areu = (TextView) findViewById(R.id.signup);
		join = (TextView) findViewById(R.id.signupJ);
		forget = (TextView) findViewById(R.id.lb_forgotpass);
		submit = (TextView) findViewById(R.id.submit);
		username = (EditText) findViewById(R.id.emailnew);
		pass = (EditText) findViewById(R.id.password);
		midlay = (LinearLayout) findViewById(R.id.middlelay);
		viewon = (ImageView) findViewById(R.id.viewon);
		viewoff = (ImageView) findViewById(R.id.viewoff);
		// Show the password in plain text
		viewoff.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exactly one of viewoff and viewon is visible at a time, and each click swaps
				// them; the visibility check ignores clicks on the hidden one. The typeface is set
				// again because setInputType with a password variation resets it to monospace.
				if (viewoff.getVisibility() == View.VISIBLE) {
					pass.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					pass.setTransformationMethod(null);
					pass.setTypeface(faceC);
					viewoff.setVisibility(View.GONE);
					viewon.setVisibility(View.VISIBLE);
				}
			}
		});
		// Mask the password again
		viewon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewon.getVisibility() == View.VISIBLE) {
					pass.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pass.setTypeface(faceC);
					viewoff.setVisibility(View.VISIBLE);
					viewon.setVisibility(View.GONE);
				}
			}
		});

		areu.setTypeface(faceCL);

		join.setTypeface(faceCB);
		forget.setTypeface(faceC);
		username.setTypeface(faceC);
		pass.setTypeface(faceC);
		mRestClient = new RestClient();
		// The profile and the saved login are only touched when a network is up; offline, the form
		// keeps its layout visibility and an alert is shown.
		if (isNetworkOn()) {
			App.getInstance().setAppContext(SplashActivity.this);
			App.getInstance().initProfile();
			System.out.println("here is login");
			// On first run neither key exists, so both flags default to false and the form is
			// shown.
			sp = getSharedPreferences("kglogin", Activity.MODE_PRIVATE);
			islogin = sp.getBoolean("islogined", false);
			islegal = sp.getBoolean("islegal", false);
			System.out.println("isleagal0: " + islegal);
			// The form stays hidden while the silent login runs; SlientLoginTask shows it again if
			// the answer is not "true".
			if (islogin) {
				midlay.setVisibility(View.GONE);
				new SlientLoginTask().execute(new Void[] {});
			} else {
				midlay.setVisibility(View.VISIBLE);
			}
			areu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else {
			showAlert("No internet connection detected");
		}
		// These listeners are bound even when offline, and each one checks the network again at
		// click time.
		join.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkOn()) {
					Intent intent = new Intent(SplashActivity.this,
							RegistrationActivity.class);
					startActivity(intent);
				} else {
					showAlert("No internet connection detected");
				}
			}
		});
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkOn()) {
					attemptLogin();
				} else {
					showAlert("No internet connection detected");
				}
			}
		});

		forget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkOn()) {
					Intent intent = new Intent(SplashActivity.this,
							ForgotEmail.class);
					startActivity(intent);
				} else {
					showAlert("No internet connection detected");
				}
			}
		});
	}

	/**
	 * Returns true only if there is an active network that is both connected and available; with
	 * no active network, info is null and the result is false.
	 */
	public boolean isNetworkOn() {
		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			if (info.isConnected()) {
				return info.isAvailable();

			}
		}
		return false;
	}

	/**
	 * The first failing check chooses the toast text, and the username is checked before the
	 * password. For example, if both fields are empty, only the username message is shown. The
	 * ConnectionCheck test runs just before the task starts.
	 */
	public void attemptLogin() {
		String email = username.getText().toString();
		String password = pass.getText().toString();

		boolean cancel = false;
		String message = null;
		if (email == null || email.length() == 0) {
			message = getString(R.string.username_field_required);
			cancel = true;
		} else if (password == null || password.length() == 0) {
			message = getString(R.string.password_field_required);
			cancel = true;
		} else if (!(email != null && email.length() != 0)) {
			message = getString(R.string.error_invalid_email);
			cancel = true;
		}
		if (cancel) {
			DialogUtils.showToast(SplashActivity.this, message);
		} else if (ConnectionCheck.isNetworkAvailable(SplashActivity.this)) {
			Bundle mBundle = new Bundle();
			mBundle.putString("username", email);
			mBundle.putString("password", password);
			new UserLoginTask(email, password).execute(new Void[] {});

		} else {
			DialogUtils.showToast(SplashActivity.this,
					getResources().getString(R.string.check_network));
		}
	}

	/**
	 * Logs in with the typed email and password. doInBackground returns null after it navigates
	 * away, returns the server's answer when it is not "true", and returns a fixed message on an
	 * exception. onPostExecute shows any non-null result other than "true" in an alert.
	 */
	public class UserLoginTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;
		private final String mEmail;
		private final String mPassword;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(SplashActivity.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		UserLoginTask(String email, String password) {
			mEmail = email;
			mPassword = password;
		}

		@Override
		protected String doInBackground(Void... params) {
			String isAuth = "";
			try {
				isAuth = mRestClient.clientAuthLogin(mEmail, mPassword,SplashActivity.this);
				System.out.println("answer: " + isAuth);
				// After a "true" answer, the profile held by App supplies the email-verified flag.
				// The value "0" sends the user to RegisterOtp instead of the main screens.
				if (isAuth.equals("true")) {
					System.out.println("is email: "
							+ App.getInstance().getProfile().getEmailverified());
					if (App.getInstance().getProfile().getEmailverified()
							.equalsIgnoreCase("0")) {
						Intent intent = new Intent(SplashActivity.this,
								RegisterOtp.class);
						startActivity(intent);
						finish();
					} else {
						// Saving islogined makes the next launch take the silent-login path in
						// onCreate.
						SharedPreferences sp1 = getSharedPreferences("kglogin",
								Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp1.edit();
						editor.putBoolean("islogined", true);
						editor.commit();
						mProgressHUD.dismiss();
						finish();
						if (islegal) {
							System.out.println("isleagal: " + islegal);
							Intent intent = new Intent(SplashActivity.this,
									Dashboard.class);
							startActivity(intent);
							finish();
						} else {
							System.out.println("isleagal2: " + islegal);
							SharedPreferences.Editor editor2 = sp1.edit();
							editor2.putBoolean("islegal", true);
							editor2.commit();
							Intent intent = new Intent(SplashActivity.this,
									Onboarding.class);
							startActivity(intent);
							finish();
						}
					}
				} else {
					System.out.println("auth: " + isAuth);
					return isAuth;
				}

			} catch (Exception e) {
				e.printStackTrace();
				return "Login failed, please try again";
			}
			// A null result tells onPostExecute that nothing needs to be shown.
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			try {
				mProgressHUD.dismiss();
				if (result != null) {
					if (!result.equals("true")) {
						showAlert(result);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Re-authenticates with the state that RestClient keeps, without typed credentials. An
	 * exception is turned into "", which is not "true", so the form is shown again. A null answer
	 * matches neither branch and leaves the form hidden.
	 */
	public class SlientLoginTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mProgressHUD = ProgressHUD.show(SplashActivity.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String answer = null;
			try {
				answer = mRestClient.SilentAuthLogin(SplashActivity.this);
				System.out.println("answer slient: " + answer);

			} catch (Exception e) {
				e.printStackTrace();
				answer = "";
			}
			return answer;
		}

		@Override
		protected void onPostExecute(final String result) {
			try {
				mProgressHUD.dismiss();
				if (result != null) {
					if (result.equals("true")) {
						// The "type" extra is matched by substring in a fixed order, and the first
						// match wins. For example, "CME_NEWS" contains "NEWS", which is tested
						// before "CME", so NewsActivity opens. A type that matches none of the
						// tests starts nothing and does not finish this activity. Without the
						// extra, Dashboard opens.
						Bundle bundle = getIntent().getExtras();
						if (bundle != null && bundle.get("type") != null) {
							try {

								String datas = bundle.get("type")
										.toString();
								System.out.println("type here: " + datas);
								if (datas.contains("EBOOK")) {
									Intent intent = new Intent(
											SplashActivity.this,
											EbookFeedActivity.class);
									startActivity(intent);
									finish();
								} else if (datas.contains("JOURNAL")) {
									Intent intent = new Intent(
											SplashActivity.this,
											JournalFeedActivityNew.class);
									startActivity(intent);
									finish();
								} else if (datas.contains("NEWS")) {
									Intent intent = new Intent(
											SplashActivity.this,
											NewsActivity.class);
									startActivity(intent);
									finish();
								} else if (datas.contains("CALENDAR")) {
									Intent intent = new Intent(
											SplashActivity.this,
											CalendarActivity.class);
									startActivity(intent);
									finish();
								} else if (datas.contains("PPT")
										|| datas.contains("PRESENTATIONS")) {
									Intent intent = new Intent(
											SplashActivity.this,
											PPTFeedActivity.class);
									startActivity(intent);
									finish();
								} else if (datas.contains("GUIDELINES")
										|| datas.contains("CLINICAL")) {
									Intent intent = new Intent(
											SplashActivity.this,
											ClinicalFeedActivity.class);
									startActivity(intent);
									finish();
								} else if (datas.contains("CME")) {
									Intent intent = new Intent(
											SplashActivity.this,
											CMEFeedActivity.class);
									startActivity(intent);
									finish();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Intent intent = new Intent(SplashActivity.this,
									Dashboard.class);
							startActivity(intent);
							finish();
						}
					} else {
						midlay.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The message is used as the dialog title. The dialog can't be cancelled, so only the Ok
	 * button closes it.
	 */
	private void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(msg);
		builder.setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog al = builder.create();

		al.show();
	}
}

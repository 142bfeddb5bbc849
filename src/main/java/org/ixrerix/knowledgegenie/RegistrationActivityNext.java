/*
 * Runs the second registration screen: it collects username, email, password, confirmation and
 * terms acceptance, then submits them with profile values passed in by the launching Intent.
 * onCreate binds views, fonts and click handlers, then getinten copies the Intent extras into
 * fields. A submit click goes to attemptLogin, which validates the input and starts
 * UserRegisterTask only when the network is available. The task reads email and username on the UI
 * thread, calls RestClient.Register in the background with those values and the copied extras, and
 * then either opens RegisterOtp or shows the reply in an alert.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;

public class RegistrationActivityNext extends Activity {
	EditText username, emailedit, mobile, pincode, country, fname, state,
			pass, confirm;
	Spinner special, sdivision;
	TextView back, title, passres, link, pp, link2, linked;
	TextView fnametxt, mobiletxt, specailtxt, statetxt, pincodetxt,
			countrytxt, upgradtxt1, upgradtxt2, upgradtxt3, upgradtxt4,
			upgradtxt5, upgradtxt6, submit, emailtxt, link22;
	Typeface faceB, faceC, faceCL, faceCB;
	private RestClient mRestClient = null;
	/**
	 * Every field here except uname is filled by getinten from Intent extras; uname is set in
	 * onPreExecute. A field whose extra is absent stays null and is passed to Register as null.
	 */
	String uname, fullname, spec, sd, cnty, st, mnumbr, citty, pinn;
	private List<CMEFeed> cmefeed = null;
	private List<CMEFeed> cmefeed2 = null;
	List<Integer> pinlimit;

	ImageView viewon, viewoff, viewon2, viewoff2, tick, tickback;
	LinearLayout midlay, bottomlay;
	List<String> countryName, statenames;
	HashMap<String, List<String>> hashMap;
	List<String> listDataHeader;
	List<String> listDataHeader2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.registrationnext);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface
				.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");

		link = (TextView) findViewById(R.id.link);
		link2 = (TextView) findViewById(R.id.link1);
		link22 = (TextView) findViewById(R.id.link22);
		linked = (TextView) findViewById(R.id.linked);

		pp = (TextView) findViewById(R.id.link33);
		passres = (TextView) findViewById(R.id.passrestrictions);
		username = (EditText) findViewById(R.id.username);
		submit = (TextView) findViewById(R.id.submit);
		emailedit = (EditText) findViewById(R.id.email);

		pass = (EditText) findViewById(R.id.password);
		confirm = (EditText) findViewById(R.id.confirmpass);
		tick = (ImageView) findViewById(R.id.tick);
		tickback = (ImageView) findViewById(R.id.tickback);
		link.setTypeface(faceC);
		pp.setTypeface(faceC);
		linked.setTypeface(faceC);
		link22.setTypeface(faceC);
		passres.setTypeface(faceC);
		link2.setTypeface(faceC);
		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		mRestClient = new RestClient();
		App.getInstance().setAppContext(this);
		App.getInstance().initProfile();
		back = (TextView) findViewById(R.id.back);
		back.setTypeface(faceC);

		upgradtxt1 = (TextView) findViewById(R.id.upgrade1);
		upgradtxt2 = (TextView) findViewById(R.id.pinfotxt);

		upgradtxt3 = (TextView) findViewById(R.id.upgrade2);
		upgradtxt4 = (TextView) findViewById(R.id.upgrade3);

		upgradtxt5 = (TextView) findViewById(R.id.upgrade4);
		upgradtxt6 = (TextView) findViewById(R.id.upgrade5);
		upgradtxt1.setTypeface(faceCB);
		upgradtxt2.setTypeface(faceC);
		upgradtxt3.setTypeface(faceC);
		upgradtxt4.setTypeface(faceC);
		upgradtxt5.setTypeface(faceC);
		upgradtxt6.setTypeface(faceC);

		viewon = (ImageView) findViewById(R.id.viewon);
		viewoff = (ImageView) findViewById(R.id.viewoff);
		// While viewoff is showing, the password is masked; tapping it clears the transformation
		// so characters show in plain text, then swaps the icons so viewon is displayed instead.
		viewoff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewoff.getVisibility() == View.VISIBLE) {
					pass.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					pass.setTransformationMethod(null);
					// Setting a password input type can switch the field's font, so faceC is
					// applied again after each change.
					pass.setTypeface(faceC);
					viewoff.setVisibility(View.GONE);
					viewon.setVisibility(View.VISIBLE);
				}

			}
		});
		// Reverses the viewoff handler: it restores dot masking and shows viewoff again, so
		// exactly one of the two icons is visible at a time.
		viewon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewon.getVisibility() == View.VISIBLE) {
					pass.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					pass.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					pass.setTypeface(faceC);
					viewoff.setVisibility(View.VISIBLE);
					viewon.setVisibility(View.GONE);
				}

			}
		});

		// Same show/hide pair as above, but for the confirmation field.
		viewon2 = (ImageView) findViewById(R.id.viewon2);
		viewoff2 = (ImageView) findViewById(R.id.viewoff2);
		viewoff2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewoff2.getVisibility() == View.VISIBLE) {
					confirm.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					confirm.setTransformationMethod(null);
					confirm.setTypeface(faceC);
					viewoff2.setVisibility(View.GONE);
					viewon2.setVisibility(View.VISIBLE);
				}

			}
		});
		viewon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewon2.getVisibility() == View.VISIBLE) {
					confirm.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					confirm.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					confirm.setTypeface(faceC);
					viewoff2.setVisibility(View.VISIBLE);
					viewon2.setVisibility(View.GONE);
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes this screen and returns to whatever started it; no result is sent back.
				finish();

			}
		});
		// the tick image acts as the terms-and-conditions checkbox
		tick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tick.getVisibility() == View.VISIBLE) {
					tick.setVisibility(View.GONE);
				} else {
					tick.setVisibility(View.VISIBLE);
				}
			}
		});
		// Tapping the box behind the tick flips the same tick, so either image toggles acceptance.
		// The state exists only as the tick's visibility, which attemptLogin reads.
		tickback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tick.getVisibility() == View.VISIBLE) {
					tick.setVisibility(View.GONE);
				} else {
					tick.setVisibility(View.VISIBLE);
				}

			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from validation or task start is caught and printed here, so a
				// failure does not escape the click handler.
				try {
					System.out.print("here");
					attemptLogin();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		link.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegistrationActivityNext.this,
						Termsofuse.class);
				startActivity(intent);
			}
		});

		pp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegistrationActivityNext.this,
						PrivacyPolicy.class);
				startActivity(intent);
			}
		});
		// Extras are copied at the end of onCreate, before any submit click can start the
		// registration task that reads them.
		getinten();

	}

	/**
	 * The checks form one else-if chain, so only the first failure is reported. For example, a
	 * weak password combined with an unticked terms box shows the terms message, because strength
	 * is checked last.
	 */
	public void attemptLogin() {

		String email = emailedit.getText().toString();
		String pa = pass.getText().toString();
		String cpa = confirm.getText().toString();
		// This local shadows the uname field; the field used for the request is set later, in
		// onPreExecute.
		String uname = username.getText().toString();

		boolean cancel = false;
		String message = null;
		if (uname == null || uname.length() == 0) {
			message = "Enter Username";
			cancel = true;
		} else if (email == null || email.length() == 0) {
			message = "Enter valid email id";
			cancel = true;
		} else if (!isValidEmail(email)) {
			message = "Please enter valid email id";
			cancel = true;
		} else if (pa == null || pa.length() == 0) {
			message = "Enter password";
			cancel = true;
		} else if (cpa == null || cpa.length() == 0) {
			message = "Enter confirm password";
			cancel = true;
		}

		else if (!pa.equals(cpa)) {
			message = "Passwords don't match";
			cancel = true;
		} else if (tick.getVisibility() == View.GONE) {
			message = "Please check the Terms and Conditions";
			cancel = true;
		} else if (!isValidPasswordnew(pa)) {
			message = "Your password is weak here.";
			cancel = true;
		}
		if (cancel) {
			DialogUtils.showToast(this, message);
		} else if (ConnectionCheck.isNetworkAvailable(this)) {
			System.out.println("yeaahhh");
			new UserRegisterTask().execute();
		} else {
			DialogUtils.showToast(this,
					getResources().getString(R.string.check_network));
		}

	}

	/**
	 * Accepts only strings of 8 or more characters that use letters, digits and @$!%*?&, with at
	 * least one lowercase letter, one uppercase letter, one digit and one of those symbols. For
	 * example, "Abcdef1!" passes; "Abcdef1#" fails because # is not allowed; "abcdef1!" fails
	 * because it has no uppercase letter. A null or empty string is rejected before the regex
	 * runs.
	 */
	public static boolean isValidPasswordnew(final String s) {

		Pattern PASSWORD_PATTERN = Pattern
				.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$");

		return !TextUtils.isEmpty(s) && PASSWORD_PATTERN.matcher(s).matches();

	}

	/**
	 * Applies the same rule as isValidPasswordnew, but without the empty-string guard.
	 */
	public static boolean isValidPassword(String password) {
		Pattern pattern;
		Matcher matcher;
		final String PASSWORD_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$";
		pattern = Pattern.compile(PASSWORD_PATTERN);
		matcher = pattern.matcher(password);
		return matcher.matches();

	}

	/**
	 * Returns false for null; otherwise the whole string must match Android's built-in email
	 * address pattern.
	 */
	public final static boolean isValidEmail(String target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}

	/**
	 * The result is the raw server reply string, or null if the call threw.
	 */
	public class UserRegisterTask extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		String specialtxt, statetxt, pincodetxt, countrytxt, emailid,
				mobiletxt, fnametxt;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			try {
				// The email and username are read from the views here, on the UI thread, before
				// the background work starts.
				emailid = emailedit.getText().toString();
				uname = username.getText().toString();

				// The progress overlay shown here stays up until onPostExecute dismisses it.
				mProgressHUD = ProgressHUD.show(RegistrationActivityNext.this,
						"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... arg0) {

			String avtarresponse;
			try {
				// Arguments go to Register in this fixed order. Any extra that getinten did not
				// find is sent as null.
				avtarresponse = mRestClient.Register(uname, fullname, emailid,
						mnumbr, spec, pinn, st, cnty, sd, citty, pass.getText()
								.toString(), getApplicationContext());
				KGLogger.printLog(1, "Client Auth response " + avtarresponse);

				System.out.println("resigter result here: " + avtarresponse);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception is turned into null, which onPostExecute reports as a generic
				// failure.
				avtarresponse = null;
			}

			return avtarresponse;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				// The overlay is dismissed before branching, so it closes whatever the outcome.
				mProgressHUD.dismiss();

				// a reply mentioning the support address is treated as success
				if (result == null) {
					showAlert("Registration failed. Please try again.");
				} else if (result.contains("helpdesk@service.example")) {
					Intent intent = new Intent(RegistrationActivityNext.this,
							RegisterOtp.class);
					// NEW_TASK with CLEAR_TASK removes the existing back stack, so pressing back
					// on the OTP screen cannot return to this form.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();

				} else {
					// Any other non-null reply is shown word for word as the alert message.
					showAlert(result);

				}	
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Shows msg in a light-themed dialog that cannot be cancelled by tapping outside it; only the
	 * Ok button closes it.
	 */
	private void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage(msg);
		builder.setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}

				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Each extra is copied only if the bundle exists and contains its key, so a missing key leaves
	 * the matching field unchanged. Note that the "firstname" extra fills fullname.
	 */
	public void getinten() {

		Intent intent = getIntent();

		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("zip")) {
			pinn = intent.getStringExtra("zip");
		}

		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("sdivision")) {
			sd = intent.getStringExtra("sdivision");
		}
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("state")) {
			st = intent.getStringExtra("state");
		}
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("firstname")) {
			fullname = intent.getStringExtra("firstname");
		}
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("specialty")) {
			spec = intent.getStringExtra("specialty");
		}
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("city")) {
			citty = intent.getStringExtra("city");
		}
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("phone")) {
			mnumbr = intent.getStringExtra("phone");
		}
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("country")) {
			cnty = intent.getStringExtra("country");
		}
		// uname is still null at this point, because it is only assigned when the registration
		// task starts.
		System.out.print("Username: " + uname + " Name: " + fullname
				+ " Speciality: " + spec + " sdivision: " + sd + " Country: "
				+ cnty + " State: " + st + " City: " + citty + " Pin: " + pinn);

	}

}

/*
 * Lets a signed-in user change their password. onCreate binds the form and applies typefaces; back
 * finishes the screen, forget opens ForgotEmail, and submit calls attemptLogin. attemptLogin
 * checks the entries against each other and against the password held in App's profile, then shows
 * the first problem in a long toast or, if a network is available, runs UserRegisterTask. That
 * task reads the new password on the main thread, sends it with RestClient.ResetPass in the
 * background and shows the returned text in an alert.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import org.ixrerix.knowledgegenie.util.RestClient;

public class EditPassword extends Activity {

	TextView back;
	TextView submit;
	ImageView tick;
	ImageView tickback;
	EditText fname, pass,newpass,confirm;
	EditText emailedit;
	EditText pincode;
	EditText mobile;
	EditText country;
	EditText state;
	Spinner sdivision;
	Spinner special;

	TextView fnametxt;
	TextView emailtxt;
	TextView pincodetxt;
	TextView mobiletxt;
	TextView countrytxt;
	TextView statetxt;
	TextView specailtxt;
	TextView tv1,tv2,tv3,tv4,tv5,tv6;

	TextView forget;
	
	TextView passres;

	TextView link;
	TextView link2;
	TextView link22;

	ImageView viewoff;
	ImageView viewoff2;
	ImageView viewon;
	ImageView viewon2;

	TextView pp;

	TextView title;

	Typeface faceB;
	Typeface faceCB;
	Typeface faceCL;
	Typeface faceC;

	LinearLayout bottomlay;
	LinearLayout midlay;

	TextView linked;

	HashMap<String, List<String>> hashMap;

	List<String> countryName;
	List<String> listDataHeader;
	List<String> listDataHeader2;
	List<String> statenames;

	String st;
	String sd;
	String mnumbr;
	String spec;
	String cnty;
	String citty;
	String pinn;
	String fullname;
	String uname;

	private RestClient mRestClient = null;
	private List<CMEFeed> cmefeed;
	private List<CMEFeed> cmefeed2;
	
	TextView upgradtxt1;
	TextView upgradtxt2;
	TextView upgradtxt3;
	TextView upgradtxt4;
	TextView upgradtxt5;
	TextView upgradtxt6;
	TextView upgradtxt7;
	EditText username;
	
	List<Integer> pinlimit;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editpassword);

		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		
		
		submit = (TextView) findViewById(R.id.submit);
		pass = (EditText) findViewById(R.id.password);
		newpass = (EditText) findViewById(R.id.newpassword);
		confirm = (EditText) findViewById(R.id.confirmpass);
		forget = (TextView) findViewById(R.id.lb_forgotpass);
		
		tv1=(TextView)findViewById(R.id.create);
		
		tv2=(TextView)findViewById(R.id.tv10);
		tv3=(TextView)findViewById(R.id.asktext2);
		tv4=(TextView)findViewById(R.id.asktext3);
		tv5=(TextView)findViewById(R.id.asktext4);
		tv6=(TextView)findViewById(R.id.passrestrictions);

		tv1.setTypeface(faceC);
		tv2.setTypeface(faceC);
		tv3.setTypeface(faceC);
		tv4.setTypeface(faceC);
		tv5.setTypeface(faceC);
		tv6.setTypeface(faceC);
		
		forget.setTypeface(faceC);

		

		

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
		

		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);

		mRestClient = new RestClient();
		back = (TextView) findViewById(R.id.back);
		back.setTypeface(faceC);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EditPassword.this.finish();
			}
		});

		// Any runtime exception thrown by attemptLogin is printed instead of propagating out of
		// the click handler.
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					System.out.println("here");
					attemptLogin();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Opens ForgotEmail on top of this screen; this activity stays in the back stack, so
		// returning lands here again.
		forget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditPassword.this,
						ForgotEmail.class);

				startActivity(intent);

			}

		});

	}

	/**
	 * Checking stops at the first failure: current password present, equal to the one in
	 * App.getInstance().getProfile(), new password present, confirmation present, then new and
	 * confirmation equal. Nothing is trimmed and equals is exact, so "Secret1" and "secret1"
	 * differ.
	 */
	public void attemptLogin() {

		boolean cancel = false;
		String message = null;
		
		String pa = pass.getText().toString();
		String npa = newpass.getText().toString();
		String cpa = confirm.getText().toString();
		
		
		if (!TextUtils.isEmpty(pa)) {
			// The current password is checked locally against the profile, so a wrong entry never
			// reaches the server.
			if(!pa.equals(App.getInstance().getProfile().getPassword()))
			{
				cancel = true;
				message ="Incorrect current password";
			}else if (!TextUtils.isEmpty(npa)) {
				
				if (!TextUtils.isEmpty(cpa)) {
					
					if(!npa.equals(cpa))
					{
						cancel = true;
						message ="Passwords don't match";
					}
					
					
				} else {
					cancel = true;
					message = "Enter confirm password";
				}
			} else {
				cancel = true;
				message = "Enter new password";
			}
		} else {
			cancel = true;
			message = "Enter current password";
		}

		if (cancel) {

			DialogUtils.showToastLong(this, message);

		} else {
			if (ConnectionCheck.isNetworkAvailable(this)) {
				System.out.println("yeaahhh");
				
				new UserRegisterTask().execute();

			
			}else{
				DialogUtils.showToast(this, getResources().getString(R.string.check_network));
				
			}
		}

	}

	/**
	 * Requires at least one lowercase letter, one uppercase letter, one digit and one of @$!%*?&,
	 * allows no other characters, and needs 8 or more characters in total. Example: "Abcdef1!"
	 * passes with exactly 8; "abcdef1!" fails for lack of an uppercase letter; "Abcdef1#" fails
	 * because # is not allowed. Null or empty returns false before any matching.
	 */
	public static boolean isValidPasswordnew(String target) {
	    Pattern PASSWORD_PATTERN = 
	    	    Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$");

	    return !TextUtils.isEmpty(target) && PASSWORD_PATTERN.matcher(target).matches();
	}
	
	/**
	 * True only when the whole string is digits, optionally followed by a dot and more digits:
	 * "42" and "3.14" match, while "3.", ".5", "-1" and "" do not. The outcome is also printed.
	 */
	public static boolean hasNumbers(String input) {
		boolean b;
		if (input.matches("\\d+(?:\\.\\d+)?")) {
			System.out.println("Matches");
			b = true;
		} else {
			System.out.println("No Match");
			b = false;
		}
		return b;
	}

	/**
	 * Same rule as isValidPasswordnew but without the empty check; an empty string still returns
	 * false because it fails the 8-character minimum.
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
	  * Here msg is the dialog body rather than its title; the dialog cannot be cancelled by back
	  * or an outside tap, only by Ok.
	  */
	 private void showAlert(String msg) {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		    builder.setMessage(msg);
		    builder.setCancelable(false)
		           .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                    dialog.dismiss();
		              }
		           });
		    AlertDialog alertDialog = builder.create();
		    alertDialog.show();
		   }

	public class UserRegisterTask extends AsyncTask<String, String, String> {
		ProgressHUD mProgressHUD;
		String newpassword;
		String fnametxt,mobiletxt,emailid,countrytxt,statetxt,pincodetxt,specialtxt;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// The new password is read here rather than in doInBackground because views should
				// only be touched on the main thread; later edits to the field do not change what
				// is sent.
				newpassword = newpass.getText().toString();
				
				  mProgressHUD = ProgressHUD.show(EditPassword.this, "Connecting", true,
                          true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		

		@Override
		protected String doInBackground(String... params) {
			String locerr = null;
			try {
				// Whatever text ResetPass returns is shown to the user unchanged; on an exception
				// a fixed retry message takes its place.
				locerr = mRestClient.ResetPass(newpassword, getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				locerr = "Unable to change password. Please try again.";
			}
			return locerr;
		}

		@Override
		protected void onPostExecute(final String err) {

			try {
				// Dismissing first keeps the progress indicator from sitting over the result
				// dialog.
				mProgressHUD.dismiss();
				
				showAlert(err);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

}

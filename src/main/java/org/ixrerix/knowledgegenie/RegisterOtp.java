/*
 * Sends the code the user typed to the server in a background task under a progress dialog, then
 * reports the answer in a dialog that only its button closes. Only the exact reply "true" counts
 * as verified; the button then starts SplashActivity as a new task with the old one cleared and
 * finishes this screen. Any other reply is shown as text, and null is shown as the network
 * message.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;

/**
 * Verifies a new account with the code the server sent; then the login form shows again.
 */
public class RegisterOtp extends Activity {
	EditText otp;
	private RestClient mRestClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerotp);
		Typeface faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
		((TextView) findViewById(R.id.toptitle)).setTypeface(faceB);
		mRestClient = new RestClient();
		otp = (EditText) findViewById(R.id.otp);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = otp.getText().toString().trim();
				// Only an empty code (after trimming) is refused here. No network check runs
				// first, so a missing connection shows up as a null reply.
				if (code.length() == 0) {
					DialogUtils.showToast(RegisterOtp.this, "Please enter the code we sent you.");
				} else {
					new VerifyTask().execute(code);
				}
			}
		});
	}

	public class VerifyTask extends AsyncTask<String, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			mProgressHUD = ProgressHUD.show(RegisterOtp.this, "Connecting", true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			return mRestClient.verifyOtp(params[0], getApplicationContext());
		}

		@Override
		protected void onPostExecute(final String result) {
			mProgressHUD.dismiss();
			// Compared case-sensitively with the literal, so "True" or " true" count as failures
			// and are shown as the message.
			final boolean verified = "true".equals(result);
			new AlertDialog.Builder(RegisterOtp.this)
					.setMessage(verified ? "Your account is verified. Please log in."
							: result == null ? getString(R.string.check_network) : result)
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (verified) {
								Intent intent = new Intent(RegisterOtp.this, SplashActivity.class);
								// CLEAR_TASK drops this screen and any screens below it, so back
								// cannot return to the code form.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(intent);
								finish();
							}
						}
					}).show();
		}
	}
}

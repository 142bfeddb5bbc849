/*
 * Screen for a forgotten password. A submitted address is trimmed and checked, then, if a network
 * is present, sent to the server by a background task while a progress dialog shows. The server's
 * reply appears in a dialog, or the network message when the reply is null. The back control just
 * closes the screen.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;

/**
 * Forgot password: the account's e-mail address goes to the server, whose answer is shown.
 */
public class ForgotEmail extends Activity {
	EditText email;
	private RestClient mRestClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotemail);
		Typeface faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
		((TextView) findViewById(R.id.toptitle)).setTypeface(faceB);
		mRestClient = new RestClient();
		email = (EditText) findViewById(R.id.email);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means spaces around a pasted address do not fail the format
				// check.
				String address = email.getText().toString().trim();
				// The checks run in order: address format first, then network. A task starts only
				// when both pass, so each passing tap starts its own task.
				if (!KGenieApp.isValidEmail(address)) {
					DialogUtils.showToast(ForgotEmail.this, getString(R.string.error_invalid_email));
				} else if (ConnectionCheck.isNetworkAvailable(ForgotEmail.this)) {
					new ForgotTask().execute(address);
				} else {
					DialogUtils.showToast(ForgotEmail.this, getString(R.string.check_network));
				}
			}
		});
	}

	public class ForgotTask extends AsyncTask<String, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			mProgressHUD = ProgressHUD.show(ForgotEmail.this, "Connecting", true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and returns whatever RestClient gives. A null result is
			// treated as no connection in onPostExecute.
			return mRestClient.forgotPassword(params[0], getApplicationContext());
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the progress dialog from onPreExecute before the reply dialog opens.
			mProgressHUD.dismiss();
			new AlertDialog.Builder(ForgotEmail.this)
					.setMessage(result == null ? getString(R.string.check_network) : result)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}
}

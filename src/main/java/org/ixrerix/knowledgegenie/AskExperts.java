/*
 * Collects a name, email, mobile number and query, checks them, and sends them through RestClient.
 * Submit calls attemptLogin, which checks the fields in a fixed order and either toasts the first
 * problem or, when a network is available, starts Asktheexpert. That task shows a progress
 * indicator, calls RestClient.AskExpert off the main thread and reports the outcome in an alert.
 * The values pass from attemptLogin to the task through the fields name, mnumber, email and query,
 * and the outcome through isupgraded.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;

public class AskExperts extends Activity {
	Typeface faceB;
	Typeface faceCB;
	Typeface faceCL;
	Typeface faceC;
	
	TextView title;
	TextView back;
	
	TextView upgradtxt1;
	TextView upgradtxt2;
	TextView upgradtxt3;
	TextView upgradtxt4;
	TextView upgradtxt5;
	TextView upgradtxt6;
	TextView upgradtxt7;
	
	
	
	TextView asktxt1;
	TextView asktxt2;
	TextView asktxt3;
	TextView asktxt4;
	TextView asktxt5;
	EditText accesscode;
	EditText mobileedit;
	
	EditText queryedit;
	
	EditText nameedit;
	EditText emailedit;
	
	TextView accessbt;
	TextView cancelbt;
	
	TextView upgradebt;
	private RestClient mRestClient = null;
	
	TextView submitbt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asktheexperts);
		
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(),
				"fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(),
				"fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		// One RestClient per activity instance, used by Asktheexpert's background call; it is
		// created before any click listener is attached.
		mRestClient = new RestClient();
		back=(TextView)findViewById(R.id.back);
		
		title=(TextView)findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		back.setTypeface(faceC);//back and title of the page
		
		
		
		asktxt1=(TextView)findViewById(R.id.asktext1);
		asktxt2=(TextView)findViewById(R.id.asktext2);
		asktxt3=(TextView)findViewById(R.id.asktext3);
		asktxt4=(TextView)findViewById(R.id.asktext4);
		asktxt5=(TextView)findViewById(R.id.asktext5);
		
		
		cancelbt=(TextView)findViewById(R.id.cancelbt);
		
		submitbt=(TextView)findViewById(R.id.submit);
		
		
		asktxt1.setTypeface(faceCB);
		asktxt2.setTypeface(faceC);
		asktxt3.setTypeface(faceC);
		asktxt4.setTypeface(faceC);
		asktxt5.setTypeface(faceC);
		
		
		
		nameedit=(EditText)findViewById(R.id.nameedit);
		emailedit=(EditText)findViewById(R.id.emailedit);
		mobileedit=(EditText)findViewById(R.id.mobileedit);
		queryedit=(EditText)findViewById(R.id.queryedit);//enter data for the fields
		
		
		nameedit.setTypeface(faceC);
		emailedit.setTypeface(faceC);
		mobileedit.setTypeface(faceC);
		queryedit.setTypeface(faceC);

		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AskExperts.this.finish();
			}
		});
		cancelbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AskExperts.this.finish();
			}
		});
		
		submitbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					attemptLogin();

			}
		});
		
		
		
	
	}
	/**
	 * Snapshot of the form taken by attemptLogin and read later by Asktheexpert.doInBackground, so
	 * the request carries the values as they were when submit was last tapped, not the fields'
	 * current text.
	 */
	String name;
	String mnumber;
	String email;
	String query;
	/**
	 * Set from RestClient.AskExpert on the background thread and read in onPostExecute to choose
	 * the success or failure message.
	 */
	boolean isupgraded = false;
	boolean isaccessreuested = false;
	/**
	 * Checking stops at the first failure in this order: name present, email present, email well
	 * formed, mobile present, mobile length, query present; only that one message is toasted. Name
	 * and query are trimmed, so whitespace-only input counts as empty, while email and mobile are
	 * taken as typed.
	 */
	public void attemptLogin() {
		
		boolean cancel = false;
		 String message = null;
		

		// Store values at the time of the login attempt.
		name = nameedit.getText().toString().trim();
		mnumber =mobileedit.getText().toString();
		email = emailedit.getText().toString();
		query = queryedit.getText().toString().trim();

		
		
		
		 if (!TextUtils.isEmpty(name)) {

				if (!TextUtils.isEmpty(email)) {
					if (!isValidEmail(email)) {
						cancel = true;
						message = "Please enter valid email id";
					} else { // valid email

						if (!TextUtils.isEmpty(mnumber)) {

						  // The length is counted on the untrimmed text, so "9876543210" passes
						  // and the nine-character "987654321" is rejected.
						  if(mnumber.length()!=10)// mobile number must have exactly 10 digits
						  {
							cancel = true;
							message = "Mobile number should be 10 digit";
						  }else{

						
			
						
						// This branch is empty on purpose: a non-empty query leaves cancel false,
						// which is what lets the request go ahead.
						if (!TextUtils.isEmpty(query)) {
							
							
							
							

							
						}
						
						else {
							cancel = true;
							message = "Enter your query";
						}
						  }

					

				} // mnumber not empty
				else {
					cancel = true;
					message = "Enter mobile number";
				}
			}
				} else {
					cancel = true;
					message = "Enter valid email id";
				}

			}
		 else {
				cancel = true;
				message = "Enter your name";
			}
		 
			

		if (cancel) {

			DialogUtils.showToast(this, message);
			// show message

		} else {
			// The network is checked only after the fields pass, so an offline user still sees
			// field errors first.
			if (ConnectionCheck.isNetworkAvailable(this)) {
				System.out.println("yeaahhh");
				new Asktheexpert().execute();
				
			
			}else{
				DialogUtils.showToast(this,getResources().getString(R.string.check_network));
				
			}
		}
	}
	
	
	public static final boolean isValidEmail(String target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target)
					.matches();
		}
	}
	
		 
		 
	  /**
	   * Shows msg as the dialog title with a single Ok button; setCancelable(false) means back or
	   * an outside tap cannot dismiss it, so the user must press Ok.
	   */
	  private void showAlert(String msg) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	    builder.setTitle(msg);
	    builder.setCancelable(false)
	           .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	                    dialog.dismiss();
	               }
	           });
	    AlertDialog alertDialog = builder.create();
	    alertDialog.show();
	}
	 
	  /**
	   * Sends the user's query to the experts in the background.
	   */
	  public class Asktheexpert extends AsyncTask<String, String, String> {
				ProgressHUD mProgressHUD;
		          @Override
		          protected void onPreExecute() {
		              super.onPreExecute();                  
		              try {
		                  mProgressHUD = ProgressHUD.show(AskExperts.this, "Connecting", true,
		                          true);
		              } catch (Exception e) {
		                  e.printStackTrace();
		              }
		          }       

		    
	    @Override
	    protected String doInBackground(String... params) {
	    	// Stays null if AskExpert throws, which onPostExecute treats as failure; "ok" only
	    	// means the call returned, and isupgraded then tells whether the query was accepted.
	    	String locerr = null;
			try {
				
				
                  
				
				isupgraded=mRestClient.AskExpert(name,mnumber,email,query, getApplicationContext());
				
				
				locerr = "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return locerr;

	      
	    }

	    @Override
	    protected void onPostExecute(String result) {
	    	try {
                mProgressHUD.dismiss();
                   
                // Two cases lead to the same failure message: an exception in the call (null
                // result) or a false return from AskExpert.
                if (result != null) {
                	 if(isupgraded){
			        	
			        	showAlert("Your query has been sent");
				     }else{
				    	
				    	 showAlert("Unable to send your query"); 
	    	
                	 }
                } else {
                	showAlert("Unable to send your query");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
	    }

	   
	  }
	  
	

}

/*
 * Builds a registration form whose speciality, sponsoring-division, country and state dropdowns
 * are filled from REST calls run in background tasks, then checks the entries and hands them to
 * the next screen. Each dropdown task fetches a feed into an activity field, then on the UI thread
 * builds a string list with a hint entry at index 0 and sets it as the spinner's adapter. Choosing
 * a country stores that country's id in the shared countryid field and starts a state fetch that
 * reads it. Submitting runs the checks in a fixed order and, if all pass and the network is up,
 * puts the values into an Intent as extras.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;

public class RegistrationActivity extends Activity{
	
	TextView fnametxt,submit,reset,usernametxt,mobiletxt,specailtxt,statetxt,countrytxt,emailtxt,title,pincodetxt;
	LinearLayout bottomlay,midlay;
	Typeface faceB,faceC,faceCB,faceCL;
	Spinner special,country,state,sdivision;
	ImageView tick,tickback;
	EditText fname,mobile,pincode,city;
	TextView link,link2,back;
	private RestClient mRestClient = null;
	private List<CMEFeed> cmefeed=null;
	private List<CMEFeed> cmefeed2=null;
	private List<CMEFeed> statefeed=null;
	private List<CMEFeed> countryfeed=null;
	/**
	 * Shared between the country listener, which writes it on the UI thread, and StateTask, which
	 * reads it on a background thread; it holds a country id, not a display name.
	 */
	String countryid="IN";
	 /**
	  * countrylist and countryidlist are index-aligned with the country spinner, so a spinner
	  * position can be looked up directly in countryidlist.
	  */
	 List<String> listDataHeader,statelist,countrylist,countryidlist,statenames;
	 List<Integer> pinlimit;
	 List<String> countryName,listDataHeader2;
	 HashMap<String, List<String>> hashMap ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		
		faceB=Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
 		faceC=Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
 		faceCL=Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
 		faceCB=Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
	
 		submit=(TextView)findViewById(R.id.submit);
 		reset=(TextView)findViewById(R.id.reset);
 		fname=(EditText)findViewById(R.id.fname);
 		mobile=(EditText)findViewById(R.id.mobile);
 		special=(Spinner)findViewById(R.id.special);
 		sdivision=(Spinner)findViewById(R.id.sdivision);
 		country=(Spinner)findViewById(R.id.countrydrop);
 		state=(Spinner)findViewById(R.id.statedrop);
 		pincode=(EditText)findViewById(R.id.pincode);
 		city=(EditText)findViewById(R.id.city);
 		title=(TextView)findViewById(R.id.toptitle);
		title.setTypeface(faceB);
 		
		
 		mRestClient = new RestClient();
		
 		// The app context is registered on the App singleton before initProfile is called on it.
 		App.getInstance().setAppContext(this);
		App.getInstance().initProfile();

		back=(TextView)findViewById(R.id.back);
		back.setTypeface(faceC);
		back.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		finish();
        	}
        });
		 
		  submit.setOnClickListener(new View.OnClickListener() {
			      
			      public void onClick(View v) {
			       
			    	  attemptLogin();
			      }
			     });
				  
		  // Puts every text field back to empty and every spinner back to position 0, which once
		  // loaded is the hint entry that the submit checks reject.
		  reset.setOnClickListener(new View.OnClickListener() {
		      
		      public void onClick(View v) {
		       
		    	  fname.setText("");
			      mobile.setText("");
			      country.setSelection(0);
			      state.setSelection(0);
			      pincode.setText("");
			      city.setText("");
			      special.setSelection(0);
			      sdivision.setSelection(0);
		    	 
		      }
		     });
		  
		  // The speciality choice is read from the spinner itself at submit time, so this listener
		  // keeps no state.
		  special.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					
					TextView v = (TextView)view;
					
				}

			
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
		  
		
		  sdivision.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					
					TextView v = (TextView)view;
					
					
				}

			
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
  
			  
		  country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				
				// Position maps straight into countryidlist, which CountryTask fills with an empty
				// id at index 0; choosing the hint entry therefore sets countryid to the empty
				// string. The list must already be built for this lookup to work.
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					
					TextView v = (TextView)view;
					
					// reload the states for the chosen country
					countryid=countryidlist.get(position);
			        // Each country change starts a fresh task, so the state spinner is rebuilt and
			        // reset to its own hint entry.
			        new StateTask().execute();
					
					
				}

			
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			 
			  
			  // The three lookup tasks are independent; states are only requested through the
			  // country listener above.
			  new SpecialityTask().execute();
			  new CountryTask().execute();
			 
			  new SdivisionTask().execute();
	}
	
	
	

	/**
	 * Despite its name this method does not log in: it gathers the form values, stops at the first
	 * failing check, and otherwise opens the next registration screen with the values as extras.
	 */
	public void attemptLogin() {
		   
		String name = fname.getText().toString().trim();
		String mobilenumber = mobile.getText().toString().trim();
		// Spinner values come through selectedText, so a spinner with no adapter yet reads as ""
		// and fails the emptiness check rather than throwing.
		String speciality = selectedText(special); 
		String sdiv = selectedText(sdivision); 
		String pin = pincode.getText().toString(); 
		String count = selectedText(country);
		String stat = selectedText(state);
		String cty = city.getText().toString().trim();
		
		boolean cancel = false;
		String cancelreason = null;

		
		// Checks run in form order and the else-if chain keeps only the first failure, e.g. an
		// empty name and empty city show just "Enter Full name".
		if (name == null || name.length() == 0) {
			cancelreason = "Enter Full name";
			cancel = true;
		}
		else if (speciality == null || speciality.length() == 0 || speciality.equalsIgnoreCase("Select Speciality*")) {
			cancelreason = "Enter specialization";
			cancel = true;
		}
		
		
		else if (sdiv == null || sdiv.length() == 0 || sdiv.equalsIgnoreCase("Sponsoring Division*")) {
			cancelreason = "Enter sponsoring division";
			cancel = true;
		}
		
		else if (count == null || count.length() == 0 || count.equalsIgnoreCase("Country*")) {
			cancelreason = "Enter country";
			cancel = true;
		}
		else if (stat == null || stat.length() == 0 || stat.equalsIgnoreCase("State*")) {
			cancelreason = "Enter state";
			cancel = true;
		}
		else if (cty == null || cty.length() == 0 ) {
			cancelreason = "Enter city";
			cancel = true;
		}
		else if (pin == null || pin.length() == 0) {
			cancelreason = "Enter pin code";
			cancel = true;
		}
		else if (mobilenumber == null || mobilenumber.length() == 0) {
			cancelreason = "Enter mobile number";
			cancel = true;
		}
		
		
		
			
	
		// A failed check only shows a toast; the form keeps what was entered.
		if (cancel) {
			DialogUtils.showToast(RegistrationActivity.this,cancelreason);
		}

		else {
			 // The network is checked only here, after the form passes, so offline users see the
			 // field messages first.
			 if (ConnectionCheck.isNetworkAvailable(RegistrationActivity.this)) {
				 

				 
				 // The extra keys are what the next screen must read; renaming any of them breaks
				 // the hand-off of that field.
				 Intent intent = new Intent(RegistrationActivity.this,
							RegistrationActivityNext.class);
				 
				 intent.putExtra("firstname",name);
				 intent.putExtra("sdivision",sdiv);
				 intent.putExtra("specialty",speciality);
				 intent.putExtra("city",cty);
				 intent.putExtra("country",count);
				 intent.putExtra("state",stat);
				 intent.putExtra("zip",pin);
				 intent.putExtra("phone",mobilenumber);
				 
					startActivity(intent);
					
					
			 }
			 else{
				 DialogUtils.showToast(RegistrationActivity.this,getResources().getString(R.string.check_network));
			 }
			 			
			
		}

	}

	/**
	 * Returns "" rather than null when the spinner has no selected item, for example before its
	 * adapter is set.
	 */
	private static String selectedText(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		return item == null ? "" : item.toString();
	}

	/**
	 * A null target returns false without reaching the pattern matcher; otherwise the whole string
	 * must match the platform email pattern.
	 */
	public static final boolean isValidEmail(String target) {
	    if (target == null)
	        return false;
	    return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	/**
	 * The dialog is non-cancelable, so it can only be closed with its Ok button, which just
	 * dismisses it.
	 */
	private void showAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				RegistrationActivity.this, 5);
		builder.setTitle("User Already Exist!");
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
	 * Loads the speciality titles; the progress overlay opened before the fetch is closed in
	 * onPostExecute.
	 */
	public class SpecialityTask extends  AsyncTask<Void, Void, String>  {
		ProgressHUD mProgressHUD;
		
		protected void onPreExecute() {
			super.onPreExecute();
			try {
					
				mProgressHUD = ProgressHUD.show(RegistrationActivity.this,"Connecting", true,true);
				
			}catch (Exception e) {
			e.printStackTrace();
		  } 
		}
		
		protected String doInBackground(Void... params) {
			try {
				// On an exception the field keeps its earlier value, null on the first run, and
				// onPostExecute's catch absorbs the failure, leaving the spinner without a new
				// adapter.
				cmefeed = mRestClient.getRegSpeciality("iview",getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		
		protected void onPostExecute(String result) {	
			  try {
				  mProgressHUD.dismiss();
				
				  // The hint goes first so real titles start at index 1; a feed of titles A and B
				  // gives ["Select Speciality*", A, B].
				  listDataHeader = new ArrayList<String>();
				  listDataHeader.add("Select Speciality*");
				  
				for ( int i = 0; i < cmefeed.size(); i++) {
					
					listDataHeader.add(cmefeed.get(i).getTitle());
					System.out.println("link: "+cmefeed.get(i).getTitle());
					
				}
				  
				    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegistrationActivity.this,
                            R.layout.spinner_item,listDataHeader);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    special.setAdapter(adapter); 
                    special.setSelection(0);
                                    		            
			  } catch (Exception e) {
				e.printStackTrace();
			  } 						
		 }
		
	 }

	/**
	 * Works the same way as SpecialityTask but for sponsoring divisions, writing cmefeed2 and the
	 * sdivision spinner.
	 */
	public class SdivisionTask extends  AsyncTask<Void, Void, String>  {
		ProgressHUD mProgressHUD;
		
		protected void onPreExecute() {
			super.onPreExecute();
			try {
					
				mProgressHUD = ProgressHUD.show(RegistrationActivity.this,"Connecting", true,true);
				
			}catch (Exception e) {
			e.printStackTrace();
		  } 
		}
		
		protected String doInBackground(Void... params) {
			try {
				cmefeed2 = mRestClient.getRegSponserDivision("iview",getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		
		protected void onPostExecute(String result) {	
			  try {
				  mProgressHUD.dismiss();
				
				  listDataHeader2 = new ArrayList<String>();
				  // This hint text must match the string that attemptLogin rejects for the
				  // sponsoring division.
				  listDataHeader2.add("Sponsoring Division*");
				  
				for ( int i = 0; i < cmefeed2.size(); i++) {
					
					listDataHeader2.add(cmefeed2.get(i).getTitle());
					System.out.println("link: "+cmefeed2.get(i).getTitle());
					
				}
				  
				    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegistrationActivity.this,
                            R.layout.spinner_item,listDataHeader2);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    sdivision.setAdapter(adapter); 
                    sdivision.setSelection(0);
                                    		            
			  } catch (Exception e) {
				e.printStackTrace();
			  } 						
		 }
		
	 }
	
	
	/**
	 * Fills the country spinner and the parallel id list that the country listener indexes into.
	 */
	public class CountryTask extends  AsyncTask<Void, Void, String>  {
		ProgressHUD mProgressHUD;
		
		protected void onPreExecute() {
			super.onPreExecute();
			try {
					
				mProgressHUD = ProgressHUD.show(RegistrationActivity.this,"Connecting", true,true);
				
			}catch (Exception e) {
			e.printStackTrace();
		  } 
		}
		
		protected String doInBackground(Void... params) {
			try {
				countryfeed= mRestClient.getCountryList("iview",getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		
		protected void onPostExecute(String result) {	
			  try {
				  mProgressHUD.dismiss();
				
				  countrylist = new ArrayList<String>();
				  countrylist.add("Country*");
				  // empty id keeps the id list aligned with the "Country*" hint entry
				  countryidlist=new ArrayList<>();
				  countryidlist.add("");
				  
				// Titles and ids are appended in the same step so both lists stay the same length;
				// with ids X and Y, countryidlist is ["", X, Y] and choosing position 2 yields Y.
				for ( int i = 0; i < countryfeed.size(); i++) {
					
					countrylist.add(countryfeed.get(i).getTitle());
					System.out.println("link: "+countryfeed.get(i).getTitle());
					countryidlist.add(countryfeed.get(i).getId());
					
				}
				  
				    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegistrationActivity.this,
                            R.layout.spinner_item,countrylist);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    // No explicit setSelection follows here; the spinner shows whatever its
                    // default first position is, the "Country*" hint.
                    country.setAdapter(adapter); 
                                    		            
			  } catch (Exception e) {
				e.printStackTrace();
			  } 						
		 }
		
	 }

	/**
	 * Fetches states for whatever countryid holds when doInBackground runs and rebuilds the state
	 * spinner.
	 */
	public class StateTask extends  AsyncTask<Void, Void, String>  {
		ProgressHUD mProgressHUD;
		
		protected void onPreExecute() {
			super.onPreExecute();
			try {
					
				mProgressHUD = ProgressHUD.show(RegistrationActivity.this,"Connecting", true,true);
				
			}catch (Exception e) {
			e.printStackTrace();
		  } 
		}
		
		protected String doInBackground(Void... params) {
			try {
				statefeed = mRestClient.getStateList(countryid,getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
		
		protected void onPostExecute(String result) {	
			  try {
				  mProgressHUD.dismiss();
				
				  statelist = new ArrayList<String>();
				  // This hint text must match the string attemptLogin rejects for the state.
				  statelist.add("State*");
				  
				for ( int i = 0; i < statefeed.size(); i++) {
					
					statelist.add(statefeed.get(i).getTitle());
					System.out.println("link: "+statefeed.get(i).getTitle());
					
				}
				
				
				  
				    ArrayAdapter<String> adapter = new ArrayAdapter<String>(RegistrationActivity.this,
                            R.layout.spinner_item,statelist);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    state.setAdapter(adapter); 
                    state.setSelection(0);
                                    		            
			  } catch (Exception e) {
				e.printStackTrace();
			  } 						
		 }
		
	 }
	
	
	
	/**
	 * Sends the registration request itself; success opens Backtologinactivity and finishes this
	 * screen, while a null result shows the "User Already Exist!" alert.
	 */
	public class UserRegisterTask extends  AsyncTask<String, String, String>  {
		ProgressHUD mProgressHUD;
		/**
		 * These String fields shadow the activity's TextView fields of the same names inside this
		 * task.
		 */
		String fnametxt,emailid,mobiletxt,specialtxt,pincodetxt,statetxt,countrytxt;
		
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Values are copied from the views on the UI thread in onPreExecute so
				// doInBackground never touches a view.
				fnametxt =fname.getText().toString();
		    	mobiletxt =mobile.getText().toString();
		    	specialtxt =special.getSelectedItem().toString(); 
		    	pincodetxt=pincode.getText().toString(); 
		    	statetxt=state.getSelectedItem().toString();
		    	countrytxt=country.getSelectedItem().toString();
				
				mProgressHUD = ProgressHUD.show(RegistrationActivity.this,"Connecting", true,true);
				
			}catch (Exception e) {
			e.printStackTrace();
		  } 
		}
		
		protected String doInBackground(String... params) {
			String splitstring=null;
			try {
				
				// Any exception turns the result into null, which onPostExecute treats the same as
				// a null server reply.
				splitstring=mRestClient.Register(emailid, fnametxt,emailid,mobiletxt,specialtxt,pincodetxt,statetxt,countrytxt,"","","",getApplicationContext());
				
				KGLogger.printLog(1, "Client Auth response " +splitstring);
				
				
			} catch (Exception e) {
				e.printStackTrace();
				splitstring=null;
			}

			return splitstring;
		}
		
		protected void onPostExecute(String result) {	
			  try {
				  mProgressHUD.dismiss();
				  // Only a non-null response counts as success; its content is not inspected here.
				  if(result!=null){
					  Intent intent = new Intent(RegistrationActivity.this,Backtologinactivity.class);
				  	  startActivity(intent);
				  	  finish();
					  
				  }
				  else{
					  showAlert();
				  }
				

												  
                                    		            
			  } catch (Exception e) {
				
			  } 						
		 }
		
	 }

	}

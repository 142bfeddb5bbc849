/*
 * Builds a form of registration number, qualification, specialization, years of practice and
 * affiliation, and sends it together with personal and address values carried in as Intent extras.
 * onCreate binds the views and copies the extras into fields via getinten, which also prefills
 * four boxes. It then starts SpecialityTask, which loads the specialization names from the server
 * into the spinner and preselects the carried-in specialty. The submit link runs attemptLogin,
 * which validates the boxes, checks connectivity and starts Udapteprofile. That task sends every
 * stored field plus the form values and the password from App's profile, and closes the screen on
 * success.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ixrerix.knowledgegenie.model.ProfileData;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileActivity3 extends Activity
{
	TextView title, link ,link2, back, fnametxt,submit, emailtxt, pincodetxt,specailtxt,mobiletxt;
	LinearLayout midlay,loclay,bottomlay,proflay,personallay;
	Spinner specailbox;
	private EditText 
			 firstnameValue=null,
			 emailValue=null,
			 phoneValue=null;
	Typeface faceB,faceC,faceCL,faceCB;
	String loginname,country;
	/**
	 * Filled only by getinten from Intent extras. A key absent from the extras leaves its field
	 * null, and that null is passed as is to saveUserProfile.
	 */
	String deanumber,firstname,hospital,state,zip,lastname,about_me,fax,specialty,email,namesuffix,salutation,years_in_practice,dob,address1,address2,city;
	

	private int mDay;
	private int mMonth;
	private int mYear;
EditText dobtxtview=null;
	private static Calendar dobCalendar=null;
	ImageView tick,tickback;

	private RestClient mRestClient = null;
	EditText mcibox=null;
	EditText qualifybox=null;
	EditText yearofpbox=null;
	EditText affiliationbox=null;

	/**
	 * Specialization names in server order. SpecialityTask builds the list on its background
	 * thread and reads it on the UI thread in its onPostExecute; it stays null until a fetch gets
	 * past the JSON lookup.
	 */
	List<String> listDataHeader;

		
		
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.profileactivity3);
			
				faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
				faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
				faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
				faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
				
				mProfileData = new ProfileData();
				
				final Calendar c=Calendar.getInstance();
				mDay=c.get(Calendar.DAY_OF_MONTH);
				mMonth=c.get(Calendar.MONTH);
				mYear=c.get(Calendar.YEAR);
				
				dobCalendar=Calendar.getInstance();
				
				link =(TextView)findViewById(R.id.link);
				link2 =(TextView)findViewById(R.id.link1);

				mcibox = (EditText)findViewById(R.id.mci);
				qualifybox = (EditText)findViewById(R.id.qualification);
				specailbox = (Spinner) findViewById(R.id.specialization);
				yearofpbox = (EditText)findViewById(R.id.yearofpractice);
				affiliationbox = (EditText)findViewById(R.id.affiliation);
				title =(TextView)findViewById(R.id.toptitle);
				title.setTypeface(faceB);
				
link.setTypeface(faceB);
link2.setTypeface(faceB);
					
				personallay=(LinearLayout)findViewById(R.id.play);
				 loclay=(LinearLayout)findViewById(R.id.locationlay);
				proflay=(LinearLayout)findViewById(R.id.proflay);
				
				
				 
	               // One client is shared by both inner tasks; it is created here, before either
	               // task can be started.
	               mRestClient = new RestClient();
				
				

				back = (TextView)findViewById(R.id.back);
				back.setTypeface(faceCL);
				// Leaves without saving; nothing typed on this screen is kept.
				back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				
				
				

				
				loclay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
				proflay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				
				
				// Validation and upload both go through attemptLogin.
				link.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						attemptLogin();
						}
				});
				// Opens ProfileActivity2 and finishes this screen, so the values typed here are
				// dropped rather than passed along.
				link2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ProfileActivity3.this, ProfileActivity2.class));
						finish();
						}
				});

				
				
				// This must follow the findViewById calls above, because getinten writes into
				// mcibox, qualifybox, yearofpbox and affiliationbox. It also sets specialty, which
				// SpecialityTask later compares against when preselecting.
				getinten();
				
				// Unlike the save path, this fetch runs without a connectivity check.
				new SpecialityTask().execute();
				
			}
			
			
			/**
			 * Each known extra is copied into the field of the same name only when its key is
			 * present, so a missing key leaves the field's earlier value. If the Intent carries no
			 * extras bundle at all, every check fails and nothing is set. Four extras also prefill
			 * the form: hospital goes into affiliation, deanumber into the registration box,
			 * about_me into qualification and years_in_practice into years of practice.
			 */
			public void getinten(){
				Intent myIntent = getIntent();
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("loginname"))
						loginname = myIntent.getStringExtra("loginname");
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("country"))
						country = myIntent.getStringExtra("country");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("state"))
						state = myIntent.getStringExtra("state");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("zip"))
						zip = myIntent.getStringExtra("zip");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("fax"))
						fax = myIntent.getStringExtra("fax");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("hospital")) {
						hospital = myIntent.getStringExtra("hospital");
						affiliationbox.setText(hospital);
					}
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("deanumber")) {
						deanumber = myIntent.getStringExtra("deanumber");
						mcibox.setText(deanumber);
					}
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("email"))
						email = myIntent.getStringExtra("email");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("namesuffix"))
						namesuffix = myIntent.getStringExtra("namesuffix");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("salutation"))
						salutation = myIntent.getStringExtra("salutation");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("firstname"))
						firstname = myIntent.getStringExtra("firstname");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("lastname"))
						lastname = myIntent.getStringExtra("lastname");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("about_me")) {
						about_me = myIntent.getStringExtra("about_me");
						qualifybox.setText(about_me);
					}
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("specialty"))
						specialty = myIntent.getStringExtra("specialty");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("years_in_practice")) {
						years_in_practice = myIntent.getStringExtra("years_in_practice");
						yearofpbox.setText(years_in_practice);
					}
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("dob"))
						dob = myIntent.getStringExtra("dob");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("address1"))
						address1 = myIntent.getStringExtra("address1");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("address2"))
						address2 = myIntent.getStringExtra("address2");
				
				if(getIntent().getExtras() != null)
					if(getIntent().getExtras().containsKey("city"))
						city = myIntent.getStringExtra("city");
				
				
				
			}
		
		 /**
		  * Checks the four boxes in a fixed order and reports only the first empty one. For
		  * example, with both the registration and qualification boxes empty, the toast says
		  * "Invalid Registration Number". Text made only of spaces counts as filled. Udapteprofile
		  * reads the same boxes again through its field initializers when it is constructed.
		  */
		 public void attemptLogin() {
		        // Store values at the time of the login attempt.
		        String yop= yearofpbox.getText().toString();
		        String aff=affiliationbox.getText().toString();
		        String quali=qualifybox.getText().toString();
		        String mcin=mcibox.getText().toString();

		        boolean cancel = false;
		        String message = null;
		        if (mcin == null || mcin.length() == 0) {
		      	  message = "Invalid Registration Number";
		            cancel = true;
		        }
		        else if (quali == null || quali.length() == 0) {
		      	  message = "Empty Qualification";
		            cancel = true;
		        }
		        else if (aff == null || aff.length() == 0) {
		      	  message = "Empty Affiliation";
		            cancel = true;
		        }
		        else if (yop == null || yop.length() == 0) {
		        	  message = "Enter Years of Practice";
		            cancel = true;
		        }
		        
		        

		        if (cancel) {
		      	 DialogUtils.showToast(this, message);
		      	    } else {
		      	    	    	
		      		 
		        
		        // With no network the user gets a toast, no task is started, and the form stays as
		        // typed.
		        if (ConnectionCheck.isNetworkAvailable(ProfileActivity3.this)) {
		        	new Udapteprofile().execute();
		             
		        } else {
		       	 DialogUtils.showToast(this, getResources().getString(
		                       R.string.check_network));
		        }  
		      	    }
		    }    
		                      
		                         /**
		                          * Loads the specialization names, installs them in the spinner
		                          * and preselects the carried-in specialty.
		                          */
		                         public class SpecialityTask extends AsyncTask<Void, Void, String> {

		                             ProgressHUD mProgressHUD;
		                             @Override
		                             protected void onPreExecute() {
		                                     super.onPreExecute();
		                                     try {
		                                             // If the progress view cannot be shown, mProgressHUD
		                                             // stays null. The dismiss in onPostExecute then
		                                             // throws into its catch, which also skips the
		                                             // spinner setup.
		                                             mProgressHUD = ProgressHUD.show(ProfileActivity3.this, "Connecting", true, true);
		                                     } catch (Exception e) {
		                                             e.printStackTrace();
		                                     }
		                             }

		                             @Override
		                             protected String doInBackground(Void... params) {
		                                     try {
		                                       JSONObject jobj = mRestClient.getSpeciality();
		                                       // Expects a JSON object whose "values" array holds
		                                       // objects that each have a "name" string. An error
		                                       // before the new list is assigned leaves
		                                       // listDataHeader as it was. An error inside the loop
		                                       // leaves it partly filled; either way the error is
		                                       // only printed.
		                                       JSONArray jarry=jobj.getJSONArray("values");
		                                            
		                                             System.out.println("jobj: "+ jobj);
		                                            listDataHeader = new ArrayList<String>();
		                                        // getting header titles
		                                          for (int i = 0; i < jarry.length(); i++) {
		                                               listDataHeader.add(jarry.getJSONObject(i).getString("name"));
		                                             System.out.println("link: "+ jarry.getJSONObject(i).getString("name"));
		                                             } 
		                                     } // end of try
		                                     catch (Exception e) {
		                                             e.printStackTrace();
		                                     } // end of catch

		                                     // The return value is not used; the result travels
		                                     // through listDataHeader instead.
		                                     return null;
		                             }// end of do in background

		                             @Override
		                             protected void onPostExecute(String result) {
		                                     try {
		                                             mProgressHUD.dismiss();

		                                             // The same item layout serves both the closed
		                                             // spinner and its drop-down rows.
		                                             ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProfileActivity3.this,R.layout.spinner_item, listDataHeader);

		                                             adapter.setDropDownViewResource(R.layout.spinner_item);
		                                             specailbox.setAdapter(adapter);
		                                             
		                                             // Selects the entry equal to specialty: names
		                                             // ["A","B","C"] with specialty "B" select index 1.
		                                             // If several entries match, the last one wins. If
		                                             // none match, or specialty is null, the spinner
		                                             // keeps its default first item.
		                                             for(int i=0;i<listDataHeader.size();i++){
		                                         		if(listDataHeader.get(i).equals(specialty)){
		                                         			specailbox.setSelection(i);
		                                         		}
		                                         		
		                                         	}
		                                         
		                                     } catch (Exception e) {

		                                     }
		                             }// end of on post

		                     }
		                     /**
		                      * Sends the full profile to the server. These field initializers run
		                      * when the task is constructed on the UI thread, so the values are
		                      * read before doInBackground starts. If the spinner has no selected
		                      * item, the specialty passed in is sent instead.
		                      */
		                     public class Udapteprofile extends AsyncTask<Void, Void, String> {

		                    	 /**
		                    	  * A spinner whose list is empty or never loaded has no selected
		                    	  * item, and that is the case that routes the carried-in specialty
		                    	  * here.
		                    	  */
		                    	 String specialityn = specailbox.getSelectedItem() != null ? specailbox.getSelectedItem().toString() : specialty; 
		                    	

		                    	 String yop= yearofpbox.getText().toString();
		                         String aff=affiliationbox.getText().toString();
		                         String quali=qualifybox.getText().toString();
		                         String mcin=mcibox.getText().toString();


		                             @Override
		                             protected String doInBackground(Void... params) {
		                                     try {
		                                         
		                                    	 // loginname is passed in two argument positions. The
		                                    	 // password comes from the app-wide profile held by
		                                    	 // App. Any exception, including one from that
		                                    	 // lookup, is printed and makes the task return null.
		                                    	 mRestClient.saveUserProfile(loginname,firstname,lastname,salutation,quali,specialityn, yop,dob,address1,city,state,zip,fax, aff,mcin,loginname,App.getInstance().getProfile().getPassword(),email, getApplicationContext());
		                                              
		                                            return "ok";
		                                     } catch (Exception e) {
		                                             e.printStackTrace();
		                                     }
		                                     return null;
		                             }

		                             @Override
		                             protected void onPostExecute(String result) {
		                                     try {
		                                             // The screen closes only on success. On failure no
		                                             // message is shown and the form stays open for
		                                             // another attempt.
		                                             if (result != null) {
		                                                finish();

		                                             }

		                                     } catch (Exception e) {

		                                     } // end of catch
		                                     
		                             } // end of onPostExecute

		                     }
		                     
		                     private ProfileData mProfileData = null; 
	

}

/*
 * Shows the user's personal details for editing, prefilled from the launching Intent's extras and
 * from the app's stored profile. onCreate binds views and fonts, hooks up listeners, then calls
 * getinten, which fills the fields and starts three background tasks that load the speciality,
 * country and division lists into spinners and select the entries matching the extras. Saving runs
 * attemptUpdate, which validates the inputs and starts PresonalDetailUpdate; that task reads the
 * fields and spinner selections and sends them through the shared RestClient. The privacy switch
 * starts SetPrivate on each change, and the date-of-birth field opens a managed date picker whose
 * chosen date is kept in mYear, mMonth and mDay.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixrerix.knowledgegenie.model.CMEFeed;
import org.ixrerix.knowledgegenie.model.ProfileData;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;

public class PersonalDetails extends Activity{
	
	public static final int CAMERA_PERMISSION_REQUEST_CODE = 4192;
	public static final int CAMERA_REQUEST_CODE = 228;
	public static final int IMAGE_GALLERY_REQUEST = 20;
	
	TextView title,link,link2,fnametxt,emailtxt,mobiletxt,back,fnametv2,emailtv2,unametv2,passtv2,sdtv2,dobtv2,
	addresstv2,mnumbertv2,mcitv2,unametv,passtv,dobtv,specialtv2,save,submit,countrytv2,editpass,othertv2,isprivatetxt;
	EditText mcitv,mnumbertv,addresstv,fnametv;
	private EditText firstnameValue = null, emailValue = null, phoneValue = null;
	Spinner	sdivision,countrydrop,specialdrop,special;
	TextView follwers,follwing;
	TextView emailtv,prolvltv,prolvltv2,followertxt,followingtxt;
	TextView membership,quali,membersince,designated,worksin,pinfotxt,pinfotxt2,pinfotxt3,pinfotxt4,goldtxt,publicp,pd,pp;
	String fax,deanumber,hospital,addressn,emailid,passn,specialn,dobn,dob;
	String email,country,about_me,careerinfo,loginname,pesonalinfo,picuploaded,publicinfo;
	private RestClient mRestClient = null;
	private List<CMEFeed> cmefeed2 = null, cmefeed = null;
	private ProfileData mProfileData = null;
	String years_in_practice,specialty,mci,mnumbern,countryn,spd,profilelvl,uname,name;
	LinearLayout loclay	,personallay	,proflay,midlay	,bottomlay;
	TextView pincodetxt,specailtxt;
	TextView dobtxtview;
	ImageView camerabt,line1,line2,line3;
	int completelvl=0;
	
	Typeface faceB,faceC,faceCL,faceCB;
	
	CircleImageView ppicture;
	ImageView	tick1,tick2,tick3,tick4,tickback,tick,dot1,dot2,dot3,dot4;
	RelativeLayout goldlay;
	String encodeddata="",firstname,lastname,salutation,namesuffix;
	String address1,address2,city,state,zip;
	
	private List<CMEFeed> countryfeed= null;
	/**
	 * Country id sent with the update; it starts as "IN" and is replaced when CountryTask loads
	 * the list and whenever the country spinner selection changes.
	 */
	String countryid="IN";

	Switch mySwitch = null;
	
	boolean isprivate = false;

	/**
	 * Set only while SetPrivate puts the switch back after a failed request, so the switch
	 * listener ignores that change and sends no new request.
	 */
	boolean revertingSwitch = false;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.personaldetails);

	faceB=Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
	faceC=Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
	faceCL=Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
	faceCB=Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
	
	mRestClient = new RestClient();
	
	
	
	fnametv=(EditText) findViewById(R.id.fname);
	prolvltv=(TextView) findViewById(R.id.prolevel);
	emailtv=(TextView) findViewById(R.id.email);
	unametv=(TextView) findViewById(R.id.username);
	passtv=(TextView) findViewById(R.id.password);
	dobtv=(TextView) findViewById(R.id.dob);
	addresstv=(EditText) findViewById(R.id.address);
	mnumbertv=(EditText) findViewById(R.id.mobile);
	mcitv=(EditText) findViewById(R.id.mci);
	back=(TextView) findViewById(R.id.back);
	
fnametv2=(TextView) findViewById(R.id.fnametxt);
prolvltv2=(TextView) findViewById(R.id.protxt);
emailtv2=(TextView) findViewById(R.id.emailtxt);
unametv2=(TextView) findViewById(R.id.usernamtxt);
passtv2=(TextView) findViewById(R.id.passwordtxt);
sdtv2=(TextView) findViewById(R.id.sdivisiontxt);
dobtv2=(TextView) findViewById(R.id.dobtxt);
addresstv2=(TextView) findViewById(R.id.addresstxt);
countrytv2=(TextView) findViewById(R.id.countrytxt);
mnumbertv2=(TextView) findViewById(R.id.mobiletxt);
mcitv2=(TextView) findViewById(R.id.mcitxt);

othertv2=(TextView) findViewById(R.id.otherdetails);
specialtv2=(TextView) findViewById(R.id.specialtxt);
	save=(TextView)findViewById(R.id.link);
	isprivatetxt=(TextView)findViewById(R.id.pprofile);
	editpass	=(TextView)findViewById(R.id.editpass);
	
	
	editpass.setTypeface(faceC);
	fnametv.setTypeface(faceC);
	prolvltv.setTypeface(faceC);
emailtv.setTypeface(faceC);
unametv.setTypeface(faceC);
passtv.setTypeface(faceC);
dobtv.setTypeface(faceC);
addresstv.setTypeface(faceC);
mnumbertv.setTypeface(faceC);
mcitv.setTypeface(faceC);
isprivatetxt.setTypeface(faceC);


fnametv2.setTypeface(faceC);
prolvltv2.setTypeface(faceC);
emailtv2.setTypeface(faceC);
unametv2.setTypeface(faceC);
passtv2.setTypeface(faceC);
sdtv2.setTypeface(faceC);
dobtv2.setTypeface(faceC);
addresstv2.setTypeface(faceC);
countrytv2.setTypeface(faceC);
mnumbertv2.setTypeface(faceC);
mcitv2.setTypeface(faceC);
back.setTypeface(faceC);
	
	
	sdivision=(Spinner) findViewById(R.id.sdivision);
	
	countrydrop=(Spinner) findViewById(R.id.country);

	specialdrop=(Spinner) findViewById(R.id.special);

	
	
	// get the current date
	final Calendar c = Calendar.getInstance();
	// Seeds the date picker with today's date; the picker opens here rather than on the date of
	// birth passed in the Intent.
	mDay = c.get(Calendar.DAY_OF_MONTH);
	mMonth = c.get(Calendar.MONTH);
	mYear = c.get(Calendar.YEAR);
	dobCalendar = Calendar.getInstance();
	
	mySwitch = (Switch) findViewById(R.id.myswitch);

	mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			// Perform action on Switch status change
		
		if (revertingSwitch) return;
		System.out.println("is checkec: "+ isChecked);
		 if (isChecked) {
			 // A checked switch sends "1" (private) and an unchecked one "0" (public), as in
			 // PublicProfile and as ProfileActivity reads is_private.
			 new SetPrivate().execute("1");
	        } else {
	        	new SetPrivate().execute("0");
	        }
	}
	});


	// Runs after every view is found and the switch listener is attached, because it writes into
	// those views and its setChecked call reaches that listener.
	getinten();
	
	back.setOnClickListener(new OnClickListener(){

		@Override
		public void onClick(View v) {
			finish();
		}
		
	});
	
	
	
	dobtv.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		// Closes the soft keyboard before the date dialog opens; id 1 equals DATE_DIALOG_ID, so
		// onCreateDialog builds a DatePickerDialog.
		hideKeyboardOnRegistration(dobtv);
		showDialog(1);
			
		}
	});
	
	save.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		attemptUpdate();
		
			
		}
	});
	
	countrydrop.setOnItemSelectedListener(new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			TextView view1 = (TextView) view;
			// The position indexes countryfeed directly because CountryTask builds the adapter
			// from countryfeed titles in the same order; before that list loads the spinner has no
			// items.
			countryid = countryfeed.get(position).getId();
		
		

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	});

	editpass.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent intent =  new Intent(PersonalDetails.this,EditPassword.class);
			startActivity(intent);
			
		}
	});

	

	 

}

/**
 * Reads each optional extra into its field, writes the values into the views and starts the three
 * list-loading tasks. Any exception is caught and printed, so a failure part-way leaves the
 * remaining fields empty and the tasks not started.
 */
public void getinten(){
	try{
		
		Intent intent = getIntent();
		  // A missing extra leaves its field null, and setText(null) then shows empty text, so
		  // absent extras give blank fields.
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("firstname"))) {
			
			  name =intent.getStringExtra("firstname");
	        }
		  
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("isprivate"))) {
				
			  isprivate =intent.getBooleanExtra("isprivate", false);
			  // Calling setChecked fires the switch listener, so opening the screen with isprivate
			  // true sends SetPrivate("1") again, which keeps the profile private.
			  mySwitch.setChecked(isprivate);
	        }
		  
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("profilelvl"))) {
				
			  profilelvl =intent.getStringExtra("profilelvl"); 
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("email"))) {
				
			  emailid =intent.getStringExtra("email");
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("username"))) {
				
			  uname =intent.getStringExtra("username");
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("sdivision"))) {
				
			  spd =intent.getStringExtra("sdivision");
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("dob"))) {
				
			  dobn =intent.getStringExtra("dob");
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("address"))) {
				
			  addressn =intent.getStringExtra("address");
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("country"))) {
				
			  countryn =intent.getStringExtra("country");
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("mnumber"))) {
				
			  mnumbern =intent.getStringExtra("mnumber");
	        }
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("mci"))) {
				
			  mci =intent.getStringExtra("mci");
	        }
		  
		  if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("special"))) {
				
			  specialn =intent.getStringExtra("special");
	        }
		  
		  
		  
		  
		  fnametv.setText(name);
		  prolvltv.setText(profilelvl);
		  emailtv.setText(emailid);
		  unametv.setText(uname);
		  // The password comes from the app-wide profile rather than from the Intent.
		  passtv.setText(App.getInstance().getProfile().getPassword());
		  dobtv.setText(dobn);
		  addresstv.setText(addressn);
		  mnumbertv.setText(mnumbern);
		  mcitv.setText(mci);
		  
		  // Each task shows its own progress dialog and fills its spinner when done; a save before
		  // SdivisionTask or SpecialityTask finishes finds no spinner selection.
		  new SpecialityTask().execute();
			new CountryTask().execute();
			new SdivisionTask().execute();
		  
		  
		  
		  
		 
		
	}catch(Exception e){
		e.printStackTrace();
	}
}

private void hideKeyboardOnRegistration(View view)
{
	// Uses the given view's window token, so any view attached to this window will do.
	InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
}

// the callback received when the user "sets" the date in the dialog
static final int DATE_DIALOG_ID = 1;
/**
 * Stores the picked date and shows it in the date-of-birth field.
 */
private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		mDay = dayOfMonth;
		mYear = year;
		mMonth = monthOfYear;
		updateDisplay();
		
	}
};

private static Calendar dobCalendar= null;
private int mYear;
private int mMonth;
private int mDay;

/**
 * Managed dialog callback for showDialog; only DATE_DIALOG_ID builds a dialog, any other id gets
 * null.
 */
@Override
protected Dialog onCreateDialog(int id) {
	DatePickerDialog mDatePickerDialog = null;

	switch (id) {
	case DATE_DIALOG_ID:
		mDatePickerDialog =  new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		// Limits the picker to today or earlier, so a future birth date cannot be chosen.
		mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		return mDatePickerDialog;
	}
	return null;
}

/**
 * A managed dialog is created once and reused, so this resets the picker to the last stored date
 * each time it is shown.
 */
@Override
protected void onPrepareDialog(int id, Dialog dialog) {
	switch (id) {
	case DATE_DIALOG_ID:
		((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
		break;
	}
}


// updates the date in the birth date field
private void updateDisplay() {
	// Month is stored 0-based and the text has no zero padding: picking 5 March 2001 stores mMonth
	// 2 and shows "5-3-2001".
	dobtv.setText(
			new StringBuilder()
			// Month is 0 based so add 1
			.append(mDay).append("-")
			.append(mMonth + 1).append("-")
			.append(mYear));
}

/**
 * Shows msg as the title of a non-cancelable dialog that only the Ok button closes.
 */
private void showAlert(String msg) {
	// create an Alert Dialog Box
	AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
	builder.setTitle(msg);
	builder.setCancelable(false).setPositiveButton("Ok",
			new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
		}
	});
	AlertDialog alertDialog = builder.create();
	alertDialog.show();
}
		
		
		
/**
 * Checks the fields in a fixed order and reports only the first failure as a toast; the update
 * task starts only when every check passes and a network is available.
 */
public void attemptUpdate(){

String message = null;
boolean cancel = false;
String fname=fnametv.getText().toString().trim();
String mnumber1 = mnumbertv.getText().toString();
String add1 = addresstv.getText().toString().trim();
String mci1 = mcitv.getText().toString().trim();

if (fname == null
|| fname.length() == 0) {
message = "Enter Full Name";
cancel = true;
}else
	if (add1 == null
	|| add1.length() == 0) {
	message = "Enter your address";
	cancel = true;
	}else
		if (mnumber1 == null
		|| mnumber1.length() == 0) {
		message = "Enter Mobile Number";
		cancel = true;
		}else
			if(mnumber1.length() != 10){
				message = "Mobile number should be 10 digit";
				cancel = true;
			}
		else
			if (mci1 == null
			|| mci1.length() == 0) {
			message = "Enter MCI Registration number";
			cancel = true;
			}

// Validation errors win over the network check; with valid input and no network only the network
// message is shown.
if (cancel){ 
	DialogUtils.showToast(PersonalDetails.this, message);
}else  	if (ConnectionCheck.isNetworkAvailable(PersonalDetails.this)) {

		System.out.print("yeaahhh");
		
		new PresonalDetailUpdate().execute();
		
		}else{
		DialogUtils.showToast(PersonalDetails.this, getResources().getString(R.string.check_network));
		}
}


/**
* Represents an asynchronous task used to update
* the user's personal details.
*/
public class PresonalDetailUpdate extends AsyncTask<String, String, String> {

/**
 * Snapshot of the form taken on the UI thread in onPreExecute, so doInBackground never touches
 * views.
 */
String fname1,sd1,dob1,add1,country1,mnumber1,mci1,email1,username1,special1;	
ProgressHUD mProgressHUD;    

@Override
protected void onPreExecute() {
super.onPreExecute();
try{
fname1=fnametv.getText().toString().trim();

// getSelectedItem returns null until SdivisionTask has set an adapter. An early save then throws
// here; the catch cancels the task, so no update is sent.
sd1 = sdivision.getSelectedItem().toString();
// The date is sent as the text shown in the field, either the Intent value or the day-month-year
// form written by updateDisplay.
dob1 = dobtv.getText().toString();
add1 = addresstv.getText().toString().trim();
country1 = countryid;
mnumber1 = mnumbertv.getText().toString();
mci1 = mcitv.getText().toString();
email1 = emailtv.getText().toString();
username1=unametv.getText().toString();

// Reads the speciality spinner selection; like sd1, it is null until SpecialityTask has set an
// adapter.
special1 =specialdrop.getSelectedItem().toString();

// Shown only after every field was read, so a failure above cancels the task without leaving a
// progress dialog open.
mProgressHUD = ProgressHUD.show(PersonalDetails.this, "Connecting", true, true);

}catch(Exception e){
e.printStackTrace();
cancel(true);
showAlert("Please try again");
}
}
@Override
protected String doInBackground(String... params) {

String result;
try {
// Sends the snapshot, including countryid as held when saving began, and returns the server's
// reply text; an exception is printed and null is returned.
result = mRestClient.UpdatePersonalDetails(fname1, sd1, dob1, add1, country1, mnumber1, mci1,
		special1,email1,username1,getApplicationContext());
KGLogger.printLog(1, "Client Auth response "+ result);						
return result;
} catch (Exception e) {
e.printStackTrace();
}
return null;
}

@Override
protected void onPostExecute(final String mail) {
try{
	mProgressHUD.dismiss();
	// A null result from doInBackground is treated as a failure, like "false".
	if (mail == null || mail.equalsIgnoreCase("false")) {
		showAlert("Please try again");
	} else { 
		// Any reply other than "false" is shown as the alert title.
		showAlert(mail);
	}
	
	}catch(Exception e){
	e.printStackTrace();
	}
}
}

/**************************
 * SpecialityTask
 ********************************/
public class SpecialityTask extends AsyncTask<Void, Void, String> {
ProgressHUD mProgressHUD; 
protected void onPreExecute() {
super.onPreExecute();
try {
mProgressHUD = ProgressHUD.show(PersonalDetails.this, "Connecting", true,
	true);

} catch (Exception e) {
e.printStackTrace();
}
}

@Override
protected String doInBackground(Void... params) {

try {
// The fetched list is stored in the activity field and read by onPostExecute; if the call throws,
// cmefeed keeps its earlier value.
cmefeed = mRestClient
		.getRegSpeciality("iview",
				
		getApplicationContext());
} catch (Exception e) {
e.printStackTrace();
}

return null;
}

@SuppressWarnings("unchecked")
@Override
protected void onPostExecute(final String mail) {

try {
mProgressHUD.dismiss();

listDataHeader = new ArrayList<String>();
// If the fetch left cmefeed null, size() throws here, the catch prints it, and the spinner gets no
// adapter.
for (int i = 0; i < cmefeed.size(); i++) {
listDataHeader.add(cmefeed.get(i).getTitle());
System.out.println("link: "+cmefeed.get(i).getTitle());
}
ArrayAdapter<String> adapter = new ArrayAdapter<String>(PersonalDetails.this,R.layout.spinner_item_clear,listDataHeader);
adapter.setDropDownViewResource(R.layout.spinner_item);
specialdrop.setAdapter(adapter);

// Selects the entry whose title equals the "special" extra; with duplicate titles the last match
// stays selected, and with no match the first entry stays.
for(int i =0;i<listDataHeader.size();i++){
	 
	 if(listDataHeader.get(i).equals(specialn)){
		  specialdrop.setSelection(i); 
		  System.out.println("here is special: "+specialn);
	 }
}

} catch (Exception e) {
e.printStackTrace();
}

}
}

/**************************
 * CountryTask
 ********************************/
public class CountryTask extends AsyncTask<Void, Void, String> {
ProgressHUD mProgressHUD; 
protected void onPreExecute() {
super.onPreExecute();
try {
mProgressHUD = ProgressHUD.show(PersonalDetails.this, "Connecting", true,
	true);

} catch (Exception e) {
e.printStackTrace();
}
}

@Override
protected String doInBackground(Void... params) {


try {
// Stores the list in countryfeed, which the country spinner listener also reads by position.
countryfeed = mRestClient
		.getCountryList("iview",
				
		getApplicationContext());
} catch (Exception e) {
e.printStackTrace();
}

return null;
}

@SuppressWarnings("unchecked")
@Override
protected void onPostExecute(final String mail) {

try {
mProgressHUD.dismiss();

countrylist = new ArrayList<String>();
for (int i = 0; i < countryfeed.size(); i++) {
countrylist.add(countryfeed.get(i).getTitle());
System.out.println("link: " + countryfeed.get(i).getTitle());
}
// Defaults the id to the first country so an id is set even when the "country" extra matches no
// title; this throws on an empty list, leaving the spinner without an adapter.
countryid = countryfeed.get(0).getId();
ArrayAdapter<String> adapter = new ArrayAdapter<String>(
PersonalDetails.this, R.layout.spinner_item_clear,
countrylist);
adapter.setDropDownViewResource(R.layout.spinner_item);
countrydrop.setAdapter(adapter);
countrydrop.setSelection(0);

// Moves the selection and countryid to the entry matching the "country" extra; with duplicates the
// last match wins.
for(int i =0;i<countrylist.size();i++){
	 
	 if(countrylist.get(i).equals(countryn)){
		  countrydrop.setSelection(i); 
		  
		  countryid = countryfeed.get(i).getId();
		  System.out.println("here is country: "+countryn);
	 }
}

} catch (Exception e) {
e.printStackTrace();
}

}
}

/**
 * Titles backing the speciality, division and country spinners, built by their tasks'
 * onPostExecute.
 */
List<String> listDataHeader,listDataHeader2,countrylist;
ArrayAdapter<String> sponadapter;

/**
 * Sends the privacy value "1" or "0" from the switch listener. doInBackground returns null when
 * the request succeeds and returns the sent value when it throws, which onPostExecute uses to undo
 * the switch change.
 */
public class SetPrivate extends AsyncTask<String, String, String> {

	@Override
	protected void onPreExecute() {
	super.onPreExecute();

	}
	
@Override
protected String doInBackground(String... params) {

try {
// The result of the call replaces isprivate on a background thread. If the request throws,
// onPostExecute puts the switch back to its previous state.
isprivate = mRestClient
		.SetPrivate(params[0],getApplicationContext());
} catch (Exception e) {
e.printStackTrace();
return params[0];
}

return null;
}

@SuppressWarnings("unchecked")
@Override
protected void onPostExecute(final String mail) {
// Non-null only after a failed request; a successful one leaves the switch as the user set it.
if (mail != null) {
	revertingSwitch = true;
	// Puts the switch back to the state before the failed change: if "1" was sent, it is
	// unchecked; if "0" was sent, it is checked.
	mySwitch.setChecked(!"1".equals(mail));
	revertingSwitch = false;
	DialogUtils.showToast(PersonalDetails.this, "Please try again");
}
}
}

/**************************
 * SdivisionTask
 ********************************/
public class SdivisionTask extends AsyncTask<Void, Void, String> {
ProgressHUD mProgressHUD; 
protected void onPreExecute() {
super.onPreExecute();
try {
mProgressHUD = ProgressHUD.show(PersonalDetails.this, "Connecting", true,
	true);

} catch (Exception e) {
e.printStackTrace();
}
}

@Override
protected String doInBackground(Void... params) {


try {
// Stores the division list in cmefeed2; a thrown fetch leaves it unchanged and onPostExecute then
// fails on a null list.
cmefeed2 = mRestClient
		.getRegSponserDivision("iview",
				
		getApplicationContext());
} catch (Exception e) {
e.printStackTrace();
}

return null;
}

@SuppressWarnings("unchecked")
@Override
protected void onPostExecute(final String mail) {

try {
mProgressHUD.dismiss();

listDataHeader2 = new ArrayList<String>();
for (int i = 0; i < cmefeed2.size(); i++) {
listDataHeader2.add(cmefeed2.get(i).getTitle());
System.out.println("link: "+cmefeed2.get(i).getTitle());
}
ArrayAdapter<String> adapter = new ArrayAdapter<String>(PersonalDetails.this,R.layout.spinner_item_clear,listDataHeader2);
adapter.setDropDownViewResource(R.layout.spinner_item);
sdivision.setAdapter(adapter);


// Selects the first division before matching, so an unmatched "sdivision" extra still leaves a
// selection that PresonalDetailUpdate can read.
sdivision.setSelection(0);

// Selects the division whose title equals the "sdivision" extra; with duplicate titles the last
// match is kept.
for(int i =0;i<listDataHeader2.size();i++){
	 
	 if(listDataHeader2.get(i).equals(spd)){
		  sdivision.setSelection(i); 
		 
		  System.out.println("here is sdvision: "+spd);
	 }
}

} catch (Exception e) {
e.printStackTrace();
}

}
}

}

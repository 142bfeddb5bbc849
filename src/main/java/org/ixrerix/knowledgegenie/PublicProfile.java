/*
 * Shows and edits a user's public profile, which has a list of career entries, a list of education
 * entries, one set of three affiliation texts, and a privacy switch whose state is sent to the
 * server as "1" or "0". onCreate binds the views and fonts and wires every click handler, then
 * starts GetUserProfile, whose JSON reply fills carrerlist and edulist, their two adapters and the
 * affiliation summary. The add, edit and delete actions share one set of form fields and the
 * instance fields startdate, enddate, sid and isupdate. A row's edit icon loads that entry into
 * those fields and sets isupdate, and each save or delete task restarts GetUserProfile after a
 * call that did not throw, so the lists are rebuilt from the server. Dates come from four
 * DatePickerDialogs, whose listeners write yyyy-MM-dd strings into startdate or enddate.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixrerix.knowledgegenie.model.Pubicpro;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are written by click handlers on the UI thread and read by the AsyncTask
 * subclasses, some of them in doInBackground. A task therefore sends whatever the fields hold when
 * it runs, not a copy taken when it was started.
 */
public class PublicProfile extends Activity {

	/**
	 * Created in onCreate. Every server call in this class goes through this one instance, from
	 * the doInBackground of some task.
	 */
	private RestClient mRestClient = null;
	TextView title,exptxt,edutxt,back,exptxt2,afftxt2,isprivatetxt,
	designationtxt,hospitaltxt,durationtxt,totxt,link6;
	private ExpandedListView expListView = null,eduListView=null;
	/**
	 * Replaced as a whole by GetUserProfile on each reload. CMEFeedAdapter.getView reads rows from
	 * this field by position, so the field and the list handed to the adapter must stay the same
	 * object.
	 */
	List<Pubicpro> carrerlist = new ArrayList<Pubicpro>();
	CMEFeedAdapter carreradapter = null;
	List<Pubicpro> carrerlistupdate = new ArrayList<Pubicpro>();
	ImageView tick,tickback;

	List<Pubicpro> edulist = new ArrayList<Pubicpro>();
	EduFeedAdapter eduadapter = null;
	List<Pubicpro> edulistupdate = new ArrayList<Pubicpro>();
	
	/**
	 * calenderlay1 and calenderlay2 open the career start and end pickers. calenderlay3 and
	 * calenderlay4 open the education start and end pickers.
	 */
	LinearLayout calenderlay1,calenderlay2,calenderlay3,calenderlay4,affilay2,edulay,carrerlay,affilay;
	/**
	 * Holds the date last picked in any of the four dialogs, and seeds a dialog when it is first
	 * built. mMonth is zero-based, as DatePicker reports it, so 0 means January.
	 */
	private int mYear,mMonth,mDay;
	/**
	 * Passed to showDialog and switched on in onCreateDialog. Each id is bound to its own listener
	 * and updateDisplay method.
	 */
	static final int DATE_DIALOG_ID = 1,DATE_DIALOG_ID_2=2,DATE_DIALOG_ID_3=3,DATE_DIALOG_ID_4=4;
	
	/**
	 * startdate and enddate hold yyyy-MM-dd strings and are shared by the career and education
	 * forms. currwork is kept as the text "true" or "false", because it is compared with
	 * equalsIgnoreCase and sent in that form to addExperience and updateExperience.
	 */
	String startdate="",enddate="",desig="",hosp="",currwork="false";
	
	static private Calendar dobCalendar = null;
	EditText desedit,hospitaledit,courseedit,collegeedit;
	TextView saveexp,saveedu,monthedit,yearedit,monthedit2,yearedit2,
	durationtxt2,totxt2,monthedit3,yearedit3,monthedit4,yearedit4,saveaff,
	coursetxt,collegetxt,edutxt2,hosaffitxt2,hosaffiedit2,uniaffitxt2,uniaffiedit2,affitxt,assoaffitxt2,assoaffiedit2,
	hosaffitxt,uniaffitxt,assoaffitxt;
	EditText hosaffiedit,uniaffiedit,assoaffiedit;
	TextView cancle,cancleedu,cancleaffi,deleteexp,deleteedu,deleteaffi;
	View line5;
	ImageView carrerpop,edupop,affipop,affiedit1,affiedit2,affiedit3;
	/**
	 * These are copied from the form fields when save is tapped. The background tasks read them
	 * later, so editing a field after tapping save does not change what is sent.
	 */
	String cour="",collg="",affihos="",affiuni="",affiasso="";
	/**
	 * Submission id of the entry opened through a row's edit icon. The update and delete tasks
	 * send it.
	 */
	String sid="";
	/**
	 * Chooses between update and add in addExperience and addEducation. Only the two row edit
	 * icons set it to true. The pop and cancel handlers, a finished save, and
	 * GetUserProfile.onPreExecute all set it back to false.
	 */
	boolean isupdate=false;
	
	Switch mySwitch=null;
	/**
	 * Starts from the "isprivate" intent extra and is later overwritten with the boolean returned
	 * by SetPrivate.
	 */
	boolean isprivate=false;
	
	Typeface faceC,faceCB,faceB,faceCL,faceM;
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The layout must be set before any findViewById below, or every lookup returns null.
	        setContentView(R.layout.publicprofile);
	        // A single try covers all view setup. An exception thrown partway stops the rest of
	        // the wiring, but the profile fetch further down still runs in its own try.
	        try {
	        	
	        	System.out.println("is here start");
	        
	   		 // faceB is used for headings, faceC and faceCL for body text, and faceM for row
	   		 // titles in the two list adapters.
	   		 faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");		
	   		 faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
	   		 faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
	   		 faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
	   		 faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
	        
	        mRestClient = new RestClient();
	        expListView = (ExpandedListView) findViewById(R.id.mlistview);
	        eduListView = (ExpandedListView) findViewById(R.id.mlistview2);
	        isprivatetxt = (TextView) findViewById(R.id.pprofile);
	        back = (TextView) findViewById(R.id.back);
	        title = (TextView) findViewById(R.id.toptitle);
	        exptxt = (TextView) findViewById(R.id.exptxt);
	        exptxt2 = (TextView) findViewById(R.id.exptxt2);
	        edutxt2 = (TextView) findViewById(R.id.edutxt2);
	        afftxt2 = (TextView) findViewById(R.id.afftxt2);
	        designationtxt = (TextView) findViewById(R.id.designationtxt);
	        hospitaltxt = (TextView) findViewById(R.id.hospitaltxt);
	        durationtxt = (TextView) findViewById(R.id.durationtxt);
	        totxt = (TextView) findViewById(R.id.totxt);
	        link6 = (TextView) findViewById(R.id.link6);
	        monthedit = (TextView) findViewById(R.id.monthedit);
	        yearedit = (TextView) findViewById(R.id.yearedit);
	        monthedit2 = (TextView) findViewById(R.id.monthedit2);
	        yearedit2 = (TextView) findViewById(R.id.yearedit2);
	        
	        edutxt = (TextView) findViewById(R.id.edutxt);
	        coursetxt = (TextView) findViewById(R.id.coursetxt);
	        collegetxt = (TextView) findViewById(R.id.collegetxt);
	        durationtxt2 = (TextView) findViewById(R.id.durationtxt2);
	        monthedit3 = (TextView) findViewById(R.id.monthedit3);
	        totxt2 = (TextView) findViewById(R.id.totxt2);
	        monthedit4 = (TextView) findViewById(R.id.monthedit4);
	        yearedit4 = (TextView) findViewById(R.id.yearedit4);
	        yearedit3 = (TextView) findViewById(R.id.yearedit3);
	        line5 = (View) findViewById(R.id.line5);
	         
	        hosaffitxt2 = (TextView) findViewById(R.id.hosaffitxt2);
	        uniaffitxt2 = (TextView) findViewById(R.id.uniaffitxt2);
	        assoaffitxt2 = (TextView) findViewById(R.id.assoaffitxt2);
	       
	        hosaffiedit2 = (TextView) findViewById(R.id.hosaffiedit2);
	        uniaffiedit2 = (TextView) findViewById(R.id.uniaffiedit2);
	        assoaffiedit2 = (TextView) findViewById(R.id.assoaffiedit2);
	        
	        affitxt = (TextView) findViewById(R.id.affitxt);
	        hosaffitxt = (TextView) findViewById(R.id.hosaffitxt);
	        uniaffitxt = (TextView) findViewById(R.id.uniaffitxt);
	        assoaffitxt = (TextView) findViewById(R.id.assoaffitxt);
	        
	        desedit  = (EditText) findViewById(R.id.desedit);
	        hospitaledit  = (EditText) findViewById(R.id.hospitaledit);
	        
	        courseedit  = (EditText) findViewById(R.id.courseedit);
	        collegeedit  = (EditText) findViewById(R.id.collegeedit);
	        
	        hosaffiedit  = (EditText) findViewById(R.id.hosaffiedit);
	        uniaffiedit  = (EditText) findViewById(R.id.uniaffiedit);
	        assoaffiedit  = (EditText) findViewById(R.id.assoaffiedit);
		         
	        title.setTypeface(faceB);
			exptxt.setTypeface(faceB);
			exptxt2.setTypeface(faceB);
			edutxt2.setTypeface(faceB);
			afftxt2.setTypeface(faceB);
			affitxt.setTypeface(faceB);
			back.setTypeface(faceCL);
			designationtxt.setTypeface(faceC);
			hospitaltxt.setTypeface(faceC);
			durationtxt.setTypeface(faceC);
			totxt.setTypeface(faceC);
			link6.setTypeface(faceC);
			monthedit.setTypeface(faceC);
			yearedit.setTypeface(faceC);
			monthedit2.setTypeface(faceC);
			yearedit2.setTypeface(faceC);
			desedit.setTypeface(faceC);
			hospitaledit.setTypeface(faceC);
			
			edutxt.setTypeface(faceB);
			coursetxt.setTypeface(faceC);
			collegetxt.setTypeface(faceC);
			durationtxt2.setTypeface(faceC);
			monthedit3.setTypeface(faceC);
			totxt2.setTypeface(faceC);
			monthedit4.setTypeface(faceC);
			yearedit4.setTypeface(faceC);
			yearedit3.setTypeface(faceC);
			courseedit.setTypeface(faceC);
			collegeedit.setTypeface(faceC);
			
			hosaffitxt.setTypeface(faceC);
			uniaffitxt.setTypeface(faceC);
			assoaffitxt.setTypeface(faceC);
			
			hosaffiedit.setTypeface(faceC);
			uniaffiedit.setTypeface(faceC);
			assoaffiedit.setTypeface(faceC);
			
			hosaffitxt2.setTypeface(faceC);
			hosaffiedit2.setTypeface(faceC);
			uniaffitxt2.setTypeface(faceC);
			uniaffiedit2.setTypeface(faceC);
			assoaffitxt2.setTypeface(faceC);
			assoaffiedit2.setTypeface(faceC);
			
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
			
			
			 // A click listener is used rather than a checked-change listener, so only a user tap
			 // sends a request. The setChecked call in getinten updates the switch without calling
			 // SetPrivate.
			 mySwitch= (Switch) findViewById(R.id.myswitch);
			 mySwitch.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("is checkec: "+mySwitch.isChecked());
					// CompoundButton toggles itself before it runs the click listener, so
					// isChecked already shows the new state. Switching on sends "1" and switching
					// off sends "0".
					if(mySwitch.isChecked()){
					new SetPrivate().execute("1");	
					}else{
					new SetPrivate().execute("0");	
					}
				}
			});
			 

			affilay2 = (LinearLayout) findViewById(R.id.affilay2);
			
			cancle = (TextView) findViewById(R.id.link1);
			carrerlay = (LinearLayout) findViewById(R.id.carrerlay);
			carrerpop = (ImageView) findViewById(R.id.carrerpop);
			
			cancleedu = (TextView) findViewById(R.id.link3);
			edulay = (LinearLayout) findViewById(R.id.edulay);
			edupop = (ImageView) findViewById(R.id.edupop);
			
			cancleaffi = (TextView) findViewById(R.id.link7);
			affilay = (LinearLayout) findViewById(R.id.affilay);
			affipop = (ImageView) findViewById(R.id.affipop);
			
			affiedit1 = (ImageView) findViewById(R.id.fd_posted_image1);
			affiedit2 = (ImageView) findViewById(R.id.fd_posted_image2);
			affiedit3 = (ImageView) findViewById(R.id.fd_posted_image3);
			
			deleteexp = (TextView) findViewById(R.id.delete1);
			deleteedu = (TextView) findViewById(R.id.delete2);
			deleteaffi = (TextView) findViewById(R.id.delete3);
			
			
			// Opens the affiliation form for editing. The current values are copied from the
			// read-only summary views filled by GetUserProfile into the editable fields, the other
			// fields are cleared, and the career and education forms are hidden. The affiliation
			// delete link is shown.
			affiedit1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hosaffiedit.setText(""+hosaffiedit2.getText().toString());
					uniaffiedit.setText(""+uniaffiedit2.getText().toString());
					assoaffiedit.setText(""+assoaffiedit2.getText().toString());
					
					desedit.setText("");
					hospitaledit.setText("");
					courseedit.setText("");
					collegeedit.setText("");
					monthedit.setText("");
					yearedit.setText("");
					monthedit2.setText("");
					yearedit2.setText("");
					monthedit3.setText("");
					yearedit3.setText("");
					monthedit4.setText("");
					yearedit4.setText("");
					
					isupdate=false;
					
					affilay.setVisibility(View.VISIBLE);
					deleteaffi.setVisibility(View.VISIBLE);
					edulay.setVisibility(View.GONE);
					carrerlay.setVisibility(View.GONE);
				}
			});
			
			// Opens an empty career form in add mode. It also resets the current-work state (tick
			// hidden, currwork "false") so the end-date row is visible, and clears startdate and
			// enddate so dates left from an earlier edit are not sent.
			carrerpop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hosaffiedit.setText("");
				uniaffiedit.setText("");
				assoaffiedit.setText("");
				
				desedit.setText("");
				hospitaledit.setText("");
				courseedit.setText("");
				collegeedit.setText("");
				monthedit.setText("");
				yearedit.setText("");
				monthedit2.setText("");
				yearedit2.setText("");
				monthedit3.setText("");
				yearedit3.setText("");
				monthedit4.setText("");
				yearedit4.setText("");
				
				
				isupdate=false;
				startdate="";
				enddate="";
				
				deleteaffi.setVisibility(View.GONE);
				deleteedu.setVisibility(View.GONE);
				deleteexp.setVisibility(View.GONE);
				
				// tick and calenderlay2 are looked up further down in onCreate. They are set by
				// the time any click arrives, because clicks are handled only after onCreate
				// returns.
				tick.setVisibility(View.GONE);
				currwork="false";
				calenderlay2.setVisibility(View.VISIBLE);
				totxt.setVisibility(View.VISIBLE);
				line5.setVisibility(View.VISIBLE);
				carrerlay.setVisibility(View.VISIBLE);
				edulay.setVisibility(View.GONE);
				affilay.setVisibility(View.GONE);


			}
			});
			
			// Closes the career form, clears every form field, restores the end-date row and
			// leaves add mode.
			cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hosaffiedit.setText("");
					uniaffiedit.setText("");
					assoaffiedit.setText("");
					
					desedit.setText("");
					hospitaledit.setText("");
					courseedit.setText("");
					collegeedit.setText("");
					monthedit.setText("");
					yearedit.setText("");
					monthedit2.setText("");
					yearedit2.setText("");
					monthedit3.setText("");
					yearedit3.setText("");
					monthedit4.setText("");
					yearedit4.setText("");
					
					tick.setVisibility(View.GONE);
					calenderlay2.setVisibility(View.VISIBLE);
					totxt.setVisibility(View.VISIBLE);
					line5.setVisibility(View.VISIBLE);
					
					deleteaffi.setVisibility(View.GONE);
					deleteedu.setVisibility(View.GONE);
					deleteexp.setVisibility(View.GONE);
					
					isupdate=false;
					carrerlay.setVisibility(View.GONE);
				}
			});

	        // Opens an empty education form in add mode. startdate and enddate are cleared too, so
	        // dates of an entry opened for editing and then cancelled are not saved with it.
	        edupop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hosaffiedit.setText("");
				uniaffiedit.setText("");
				assoaffiedit.setText("");
				
				desedit.setText("");
				hospitaledit.setText("");
				courseedit.setText("");
				collegeedit.setText("");
				monthedit.setText("");
				yearedit.setText("");
				monthedit2.setText("");
				yearedit2.setText("");
				monthedit3.setText("");
				yearedit3.setText("");
				monthedit4.setText("");
				yearedit4.setText("");
				
				isupdate=false;
				startdate="";
				enddate="";
				
				deleteaffi.setVisibility(View.GONE);
				deleteedu.setVisibility(View.GONE);
				deleteexp.setVisibility(View.GONE);

				
				edulay.setVisibility(View.VISIBLE);
				carrerlay.setVisibility(View.GONE);
				affilay.setVisibility(View.GONE);

			}
			});
	        
		// Closes the education form, clears every form field and leaves add mode.
		cancleedu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hosaffiedit.setText("");
					uniaffiedit.setText("");
					assoaffiedit.setText("");
					
					desedit.setText("");
					hospitaledit.setText("");
					courseedit.setText("");
					collegeedit.setText("");
					monthedit.setText("");
					yearedit.setText("");
					monthedit2.setText("");
					yearedit2.setText("");
					monthedit3.setText("");
					yearedit3.setText("");
					monthedit4.setText("");
					yearedit4.setText("");
					
					deleteaffi.setVisibility(View.GONE);
					deleteedu.setVisibility(View.GONE);
					deleteexp.setVisibility(View.GONE);

					isupdate=false;
					
					edulay.setVisibility(View.GONE);
				}
			});
	
	      // Works like the affiliation edit icon: it loads the saved affiliation texts into the
	      // editable fields and shows the form with its delete link. Unlike the edit icon, it
	      // leaves the education and experience delete links as they are.
	      affipop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hosaffiedit.setText(""+hosaffiedit2.getText().toString());
				uniaffiedit.setText(""+uniaffiedit2.getText().toString());
				assoaffiedit.setText(""+assoaffiedit2.getText().toString());
				
				desedit.setText("");
				hospitaledit.setText("");
				courseedit.setText("");
				collegeedit.setText("");
				monthedit.setText("");
				yearedit.setText("");
				monthedit2.setText("");
				yearedit2.setText("");
				monthedit3.setText("");
				yearedit3.setText("");
				monthedit4.setText("");
				yearedit4.setText("");
				
				isupdate=false;
				
				deleteaffi.setVisibility(View.VISIBLE);

				affilay.setVisibility(View.VISIBLE);
				edulay.setVisibility(View.GONE);
				carrerlay.setVisibility(View.GONE);

			}
			});
	      
	      // Closes the affiliation form, clears every form field and hides all three delete links.
	      cancleaffi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hosaffiedit.setText("");
				uniaffiedit.setText("");
				assoaffiedit.setText("");
				
				desedit.setText("");
				hospitaledit.setText("");
				courseedit.setText("");
				collegeedit.setText("");
				monthedit.setText("");
				yearedit.setText("");
				monthedit2.setText("");
				yearedit2.setText("");
				monthedit3.setText("");
				yearedit3.setText("");
				monthedit4.setText("");
				yearedit4.setText("");
				
				deleteaffi.setVisibility(View.GONE);
				deleteedu.setVisibility(View.GONE);
				deleteexp.setVisibility(View.GONE);

				isupdate=false;
				
				affilay.setVisibility(View.GONE);
			}
			});
	      
	      // Today's date seeds mYear, mMonth and mDay, so a picker that has not been used yet
	      // opens on today.
	      final Calendar c = Calendar.getInstance();
	        mDay = c.get(Calendar.DAY_OF_MONTH);
	        mMonth = c.get(Calendar.MONTH);
	        mYear = c.get(Calendar.YEAR);
	        // Calendar
	        dobCalendar = Calendar.getInstance();
	        calenderlay1 = (LinearLayout) findViewById(R.id.calenderlay1);
	        calenderlay2 = (LinearLayout) findViewById(R.id.calenderlay2);
	        calenderlay3 = (LinearLayout) findViewById(R.id.calenderlay3);
	        calenderlay4 = (LinearLayout) findViewById(R.id.calenderlay4);
	        // The soft keyboard is hidden first, so a keyboard left open by an EditText does not
	        // cover the picker.
	        calenderlay1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboardOnRegistration(calenderlay1);
					// Activity.showDialog builds a dialog through onCreateDialog only the first
					// time an id is used, then shows the same dialog again. A later open therefore
					// starts at that dialog's own last date.
					showDialog(DATE_DIALOG_ID);	
				}
			});
	        
	        calenderlay2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboardOnRegistration(calenderlay2);
					showDialog(DATE_DIALOG_ID_2);
				}
			});
	        
	        calenderlay3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboardOnRegistration(calenderlay3);
					showDialog(DATE_DIALOG_ID_3);
				}
			});
	       
	        calenderlay4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboardOnRegistration(calenderlay4);
					showDialog(DATE_DIALOG_ID_4);
				}
			});
	        
	        saveexp = (TextView) findViewById(R.id.link);
	        saveedu = (TextView) findViewById(R.id.link4);
	        saveaff = (TextView) findViewById(R.id.link8);
	        // Checks the career form in a fixed order (designation, hospital, start date, then end
	        // date unless currently working, then network) and shows a toast for the first check
	        // that fails. Only when every check passes does it start addExperience.
	        saveexp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Trimming makes input of only spaces count as empty. toString never returns
					// null, so the null checks below always pass and only the length test matters.
					desig = desedit.getText().toString().trim();
					hosp = hospitaledit.getText().toString().trim();
					
					// When currently working, enddate is forced to "" so no stale end date is
					// sent. Only the designation, hospital and start date are then required, and
					// no date comparison is made.
					if(currwork.equalsIgnoreCase("true")){
						enddate = "";
						
					if(desig!=null&&desig.length()!=0){
					 if(hosp!=null&&hosp.length()!=0){
						if(startdate!=null&&startdate.length()!=0){
						     if(ConnectionCheck.isNetworkAvailable(PublicProfile.this)) {
							 	 System.out.print("yeaahhh");
							 	new addExperience().execute();	
							} else {
								DialogUtils.showToast(PublicProfile.this, PublicProfile.this.getResources().getString(R.string.check_network));
							}
						}else{
							String message = "Enter Duration";
							DialogUtils.showToast(PublicProfile.this, message);
						}
					}else{
						String message = "Enter Hospital";
						DialogUtils.showToast(PublicProfile.this, message);
					} 
				}else{
					String message = "Enter Designation";
					DialogUtils.showToast(PublicProfile.this, message);
				} 	
				
				
					}else{
						
						// When not currently working, an end date is also required, and the
						// network check runs before the dates are compared.
						if(desig!=null&&desig.length()!=0){
						
							if(hosp!=null&&hosp.length()!=0){
							
								if(startdate!=null&&startdate.length()!=0){
									
									if(enddate!=null&&enddate.length()!=0){
										
								
										     if(ConnectionCheck.isNetworkAvailable(PublicProfile.this)) {
											 	 System.out.print("yeaahhh");
											 
											 try {
													
												 System.out.println("start date: "+startdate);
												 System.out.println("end date: "+enddate);
												 
												    // Both strings are parsed as yyyy-MM-dd and compared
												    // as times. Equal dates pass. For example, a start
												    // of 2019-05-10 and an end of 2018-01-01 give a
												    // larger start time, so the toast is shown and
												    // nothing is saved. A string that does not parse
												    // lands in the catch below, with no toast and no
												    // save.
												    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
												    String dateString = startdate;
												    Date dateObject = sdf.parse(dateString);
												    
												    DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
												    String dateString2 = enddate;
												    Date dateObject2 = sdf2.parse(dateString2);
												    if(dateObject.getTime() > dateObject2.getTime())
												    {
												      System.out.println("Dont save  ");
												   
												    	 String message = "Duration is not valid";
															DialogUtils.showToast(PublicProfile.this, message);
												      
												    }else {
												      System.out.println("Save it");
												      new addExperience().execute();
												    }

												     } catch (Exception e) {

												      e.printStackTrace();

												     }
											   	
											}else{
											DialogUtils.showToast(PublicProfile.this, PublicProfile.this.getResources().getString(R.string.check_network));
										}
									}else{
									// A missing end date shows the same "Enter Duration" message
									// as a missing start date.
									String message = "Enter Duration";
										DialogUtils.showToast(PublicProfile.this, message);
									}
								}else{
								String message = "Enter Duration";
									DialogUtils.showToast(PublicProfile.this, message);
								}
							}else{
							String message = "Enter Hospital";
								DialogUtils.showToast(PublicProfile.this, message);
							} 
						}else{
						String message = "Enter Designation";
							DialogUtils.showToast(PublicProfile.this, message);
						} 	
					}
					
					
				}
			});
	    // The education save follows the career rules: course, college, start date and end date
	    // are all required, then the network check, then start must not be after end. There is no
	    // current-work case, so both dates are always needed.
	    saveedu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cour = courseedit.getText().toString().trim();
				collg = collegeedit.getText().toString().trim();
				
					if(cour!=null&&cour.length()!=0){
					 if(collg!=null&&collg.length()!=0){
						// The education pickers (dialogs 3 and 4) write the same startdate and
						// enddate fields as the career pickers, so these checks see whichever
						// form's dates were picked last.
						if(startdate!=null&&startdate.length()!=0){
							
							if(enddate!=null&&enddate.length()!=0){
								
						
							 		     if(ConnectionCheck.isNetworkAvailable(PublicProfile.this)) {
									 	 System.out.print("yeaahhh");
									 
									 try {
											
										 System.out.println("start date: "+startdate);
										 System.out.println("end date: "+enddate);
										 
										    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
										    String dateString = startdate;
										    Date dateObject = sdf.parse(dateString);
										    
										    DateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
										    String dateString2 = enddate;
										    Date dateObject2 = sdf2.parse(dateString2);
										    if(dateObject.getTime() > dateObject2.getTime())
										    {
										      System.out.println("greater  ");
										   
										    	 String message = "Duration is not valid";
													DialogUtils.showToast(PublicProfile.this, message);
										      
										    }else {
										    	new addEducation().execute();
										      System.out.println("not greater  ");
										    }

										     } catch (Exception e) {

										      e.printStackTrace();

										     }
									   	
									}else{
										DialogUtils.showToast(PublicProfile.this, PublicProfile.this.getResources().getString(R.string.check_network));
									}
								}else{
									String message = "Enter Duration";
									DialogUtils.showToast(PublicProfile.this, message);
								}
						}else{
							String message = "Enter Duration";
							DialogUtils.showToast(PublicProfile.this, message);
						}
					}else{
						String message = "Enter College";
						DialogUtils.showToast(PublicProfile.this, message);
					} 
				}else{
					String message = "Enter Course";
					DialogUtils.showToast(PublicProfile.this, message);
				} 	
				
			}
		});
	    
	    // The affiliation save has no required fields and no network check. Any or all of the
	    // three texts may be empty and are still posted.
	    saveaff.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				affihos = hosaffiedit.getText().toString().trim();
				affiuni = uniaffiedit.getText().toString().trim();
				affiasso = assoaffiedit.getText().toString().trim();
				new addAffiliation().execute();
				
			}
		});
	    
	    // The form is hidden at once, without waiting for the result. deleteExp sends the sid of
	    // the entry opened through its edit icon, then reloads the profile.
	    deleteexp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				new deleteExp().execute();
				carrerlay.setVisibility(View.GONE);
				
			}
		});
	    
	    deleteedu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				new deleteEdu().execute();
				edulay.setVisibility(View.GONE);
				
			}
		});
	    
	    // Deleting the affiliations posts three empty strings through addAffiliation. After the
	    // reload, GetUserProfile sees all three empty and hides the affiliation summary.
	    deleteaffi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				affihos = "";
				affiuni = "";
				affiasso = "";
				
				new addAffiliation().execute();
				affilay.setVisibility(View.GONE);
				
			}
		});
	    
	    // tick and tickback both toggle the current-work state. The visibility of tick is the
	    // state itself, and currwork is kept in step with it.
	    tick = (ImageView) findViewById(R.id.tick);
	    tickback = (ImageView) findViewById(R.id.tickback);
	    tick.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Turning the state off brings back the end-date row. Turning it on hides that row
				// and clears its shown month and year. enddate itself is not cleared here, because
				// saveexp empties it when currwork is "true".
				if(tick.getVisibility()==View.VISIBLE){
					tick.setVisibility(View.GONE);
					currwork="false";
					calenderlay2.setVisibility(View.VISIBLE);
					totxt.setVisibility(View.VISIBLE);
					line5.setVisibility(View.VISIBLE);
				}else{
					tick.setVisibility(View.VISIBLE);
					currwork="true";
					calenderlay2.setVisibility(View.GONE);
					totxt.setVisibility(View.GONE);
					line5.setVisibility(View.GONE);
					monthedit2.setText("");
					yearedit2.setText("");
				}
			}
		});
	    
	    // Same toggle as on tick, so tapping either image flips the state.
	    tickback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(tick.getVisibility()==View.VISIBLE){
					tick.setVisibility(View.GONE);
					currwork="false";
					calenderlay2.setVisibility(View.VISIBLE);
					totxt.setVisibility(View.VISIBLE);
					line5.setVisibility(View.VISIBLE);
				}else{
					tick.setVisibility(View.VISIBLE);
					currwork="true";
					calenderlay2.setVisibility(View.GONE);
					totxt.setVisibility(View.GONE);
					line5.setVisibility(View.GONE);
					monthedit2.setText("");
					yearedit2.setText("");
				}
			}
		});
	    
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	    // Kept in a separate try so the profile still loads if the view setup above failed.
	    // getinten runs right after the fetch is started, while the fetch is still running.
	    try {
	    	new GetUserProfile().execute();		//get  carrer, education and affilation	
			getinten();
		} catch (Exception e) {
			e.printStackTrace();
		}
	  
	        
	    }
	   
	   
	   
	    /**
	     * Returns a new Calendar, in the default time zone and locale, set to the given Date.
	     */
	    public static Calendar getCalendar(Date date) {
	        Calendar cal = Calendar.getInstance();
	        cal.setTime(date);
	        return cal;
	    }
	    
	    /**
	     * Hides the soft keyboard of the window that holds the given view. Flags 0 means no
	     * conditions on hiding.
	     */
	    private void hideKeyboardOnRegistration(View view){
	    	InputMethodManager imm = (InputMethodManager)getSystemService(
	    	Context.INPUT_METHOD_SERVICE);
	    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	    
	    /**
	     * The four date listeners differ only in which updateDisplay method they call. All of them
	     * overwrite the shared mYear, mMonth and mDay before formatting.
	     */
	    private DatePickerDialog.OnDateSetListener mDateSetListener =
		  	        new DatePickerDialog.OnDateSetListener() {

		  	 
		  	            public void onDateSet(DatePicker view, int year,
		  	                                  int monthOfYear, int dayOfMonth) {
		  	                mDay = dayOfMonth;
		  	                mYear = year;
		  	                mMonth = monthOfYear;
		  	                System.out.println("here 2");
		  	                updateDisplay();
		  	                
		  	            }
		  	        };
		  	        
		  	      private DatePickerDialog.OnDateSetListener mDateSetListener2 =
			  	        new DatePickerDialog.OnDateSetListener() {

			  	 
			  	            public void onDateSet(DatePicker view, int year,
			  	                                  int monthOfYear, int dayOfMonth) {
			  	                mDay = dayOfMonth;
			  	                mYear = year;
			  	                mMonth = monthOfYear;
			  	                System.out.println("here 2");
			  	                updateDisplay2();
			  	                
			  	            }
			  	        };
			  	        
			  	      private DatePickerDialog.OnDateSetListener mDateSetListener3 =
				  	        new DatePickerDialog.OnDateSetListener() {

				  	 
				  	            public void onDateSet(DatePicker view, int year,
				  	                                  int monthOfYear, int dayOfMonth) {
				  	                mDay = dayOfMonth;
				  	                mYear = year;
				  	                mMonth = monthOfYear;
				  	                System.out.println("here 2");
				  	                updateDisplay3();
				  	                
				  	            }
				  	        };
				  	        
				  	      private DatePickerDialog.OnDateSetListener mDateSetListener4 =
					  	        new DatePickerDialog.OnDateSetListener() {

					  	 
					  	            public void onDateSet(DatePicker view, int year,
					  	                                  int monthOfYear, int dayOfMonth) {
					  	                mDay = dayOfMonth;
					  	                mYear = year;
					  	                mMonth = monthOfYear;
					  	                System.out.println("here 2");
					  	                updateDisplay4();
					  	                
					  	            }
					  	        };
		  	        
		  	   
		  	    /**
		  	     * Called by showDialog the first time each id is used. Every case caps the picker
		  	     * at the current moment so no future date can be picked. An id outside the four
		  	     * constants returns null, which shows nothing.
		  	     */
		  	    protected Dialog onCreateDialog(int id) {
		  	        DatePickerDialog mDatePickerDialog = null;
		  	        switch (id) {
		  	            case DATE_DIALOG_ID:
		  	            	
		  	            	mDatePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear,mMonth, mDay); 
		  		            mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		  		            break;
		  	                
		  	            case DATE_DIALOG_ID_2:
		  	            	
		  	            	mDatePickerDialog = new DatePickerDialog(this, mDateSetListener2, mYear,mMonth, mDay); 
		  		            mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		  		            break;
		  		            
		  	            case DATE_DIALOG_ID_3:
		  	            	
		  	            	mDatePickerDialog = new DatePickerDialog(this, mDateSetListener3, mYear,mMonth, mDay); 
		  		            mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		  		            break;
		  		            
		  	            case DATE_DIALOG_ID_4:
		  	            	
		  	            	mDatePickerDialog = new DatePickerDialog(this, mDateSetListener4, mYear,mMonth, mDay); 
		  		            mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		  		            break;
		  	                
		  	        }


		  	        return mDatePickerDialog;
		  	    }
		  	    
		  	    
		  	// updates the date we display in the TextView
		  	    private void updateDisplay() {
		  	    	try {
		  	    	System.out.println("here 1"+mMonth);
		  	    	// DatePicker months are zero-based, so one is added. For example, mMonth 0
		  	    	// becomes 1, which is shown as "January".
		  	    	int month = mMonth+1;
		  	    	if (month == 1) {
		  	            monthedit.setText("January");
		  	        } else if (month == 2) {
		  	            monthedit.setText("February");
		  	        } else if (month == 3) {
		  	        	monthedit.setText("March");
		  	        } else if (month == 4) {
		  	        	monthedit.setText("April");
		  	        } else if (month == 5) {
		  	        	monthedit.setText("May");
		  	        } else if (month == 6) {
		  	        	monthedit.setText("June");
		  	        } else if (month == 7) {
		  	        	monthedit.setText("July");
		  	        } else if (month == 8) {
		  	        	monthedit.setText("August");
		  	        } else if (month == 9) {
		  	        	monthedit.setText("September");
		  	        } else if (month == 10) {
		  	        	monthedit.setText("October");
		  	        } else if (month == 11) {
		  	        	monthedit.setText("November");
		  	        } else if (month == 12) {
		  	        	monthedit.setText("December");
		  	        }
		  	    	yearedit.setText(mYear + "");
		  	    	String montht = month+"";
		  	    	System.out.println("month length: "+montht.length());
		  	    	System.out.println("here month: "+montht);
		  	    	// Month and day are padded to two digits to match the yyyy-MM-dd pattern that
		  	    	// the save handlers parse and that the adapters cut by position. For example,
		  	    	// year 2020, mMonth 2 and mDay 7 give month "03" and day "07", so startdate
		  	    	// becomes "2020-03-07".
		  	    	if(montht.length()==1){
		  	    		montht = "0"+month;
		  	    	}
		  	    	
		  	    	String dayth = mDay+"";
		  	    	System.out.println("day length: "+dayth.length());
		  	    	System.out.println("here day: "+dayth);
		  	    	if(dayth.length()==1){
		  	    		dayth = "0"+dayth;
		  	    	}
		  	    	
		  	    	startdate = mYear+"-"+montht+"-"+dayth;
		  	    	System.out.println("Start date here is: "+startdate);
		  	    	} catch (Exception e) {
		  	    		e.printStackTrace();
					}
		  	    	
					}
		  	    
		/**
		 * Same formatting as updateDisplay, but for the career end-date picker. It fills
		 * monthedit2 and yearedit2 and writes enddate.
		 */
		private void updateDisplay2() {
	  	    	try {
	  	    	System.out.println("here 1"+mMonth);
	  	    	int month = mMonth+1;
	  	    	if (month == 1) {
	  	            monthedit2.setText("January");
	  	        } else if (month == 2) {
	  	            monthedit2.setText("February");
	  	        } else if (month == 3) {
	  	        	monthedit2.setText("March");
	  	        } else if (month == 4) {
	  	        	monthedit2.setText("April");
	  	        } else if (month == 5) {
	  	        	monthedit2.setText("May");
	  	        } else if (month == 6) {
	  	        	monthedit2.setText("June");
	  	        } else if (month == 7) {
	  	        	monthedit2.setText("July");
	  	        } else if (month == 8) {
	  	        	monthedit2.setText("August");
	  	        } else if (month == 9) {
	  	        	monthedit2.setText("September");
	  	        } else if (month == 10) {
	  	        	monthedit2.setText("October");
	  	        } else if (month == 11) {
	  	        	monthedit2.setText("November");
	  	        } else if (month == 12) {
	  	        	monthedit2.setText("December");
	  	        }
	  	    	yearedit2.setText(mYear + "");
	  	    	String montht = month+"";
	  	    	System.out.println("month length: "+montht.length());
	  	    	System.out.println("here month: "+montht);
	  	    	if(montht.length()==1){
	  	    		montht = "0"+month;
	  	    	}
	  	    	
	  	    	String dayth = mDay+"";
	  	    	System.out.println("day length: "+dayth.length());
	  	    	System.out.println("here day: "+dayth);
	  	    	if(dayth.length()==1){
	  	    		dayth = "0"+dayth;
	  	    	}
	  	    	
	  	    	enddate = mYear+"-"+montht+"-"+dayth;
	  	    	System.out.println("end date: "+enddate);
	  	    	} catch (Exception e) {
					e.printStackTrace();
				}
	  	    	
				}
		    
		  	  	    
		/**
		 * Same formatting for the education start-date picker. It fills monthedit3 and yearedit3
		 * and writes the shared startdate.
		 */
		private void updateDisplay3() {
	  	    	try {
	  	    	System.out.println("here 1"+mMonth);
	  	    	int month = mMonth+1;
	  	    	if (month == 1) {
	  	            monthedit3.setText("January");
	  	        } else if (month == 2) {
	  	            monthedit3.setText("February");
	  	        } else if (month == 3) {
	  	        	monthedit3.setText("March");
	  	        } else if (month == 4) {
	  	        	monthedit3.setText("April");
	  	        } else if (month == 5) {
	  	        	monthedit3.setText("May");
	  	        } else if (month == 6) {
	  	        	monthedit3.setText("June");
	  	        } else if (month == 7) {
	  	        	monthedit3.setText("July");
	  	        } else if (month == 8) {
	  	        	monthedit3.setText("August");
	  	        } else if (month == 9) {
	  	        	monthedit3.setText("September");
	  	        } else if (month == 10) {
	  	        	monthedit3.setText("October");
	  	        } else if (month == 11) {
	  	        	monthedit3.setText("November");
	  	        } else if (month == 12) {
	  	        	monthedit3.setText("December");
	  	        }
	  	    	
	  	    	String montht = month+"";
	  	    	System.out.println("month length: "+montht.length());
	  	    	System.out.println("here month: "+montht);
	  	    	if(montht.length()==1){
	  	    		montht = "0"+month;
	  	    	}
	  	    	
	  	    	String dayth = mDay+"";
	  	    	System.out.println("day length: "+dayth.length());
	  	    	System.out.println("here day: "+dayth);
	  	    	if(dayth.length()==1){
	  	    		dayth = "0"+dayth;
	  	    	}
	  	    	yearedit3.setText(mYear + "");
	  	    	startdate = mYear+"-"+montht+"-"+dayth;
	  	    	System.out.println("Start date: "+startdate);
	  	    	
	  	    	} catch (Exception e) {
					e.printStackTrace();
				}
	  	    	
				}
					  	    
			/**
			 * Same formatting for the education end-date picker. It fills monthedit4 and yearedit4
			 * and writes the shared enddate.
			 */
			private void updateDisplay4() {
		  	    	try {
		  	    	System.out.println("here 1"+mMonth);
		  	    	int month = mMonth+1;
		  	    	if (month == 1) {
		  	            monthedit4.setText("January");
		  	        } else if (month == 2) {
		  	            monthedit4.setText("February");
		  	        } else if (month == 3) {
		  	        	monthedit4.setText("March");
		  	        } else if (month == 4) {
		  	        	monthedit4.setText("April");
		  	        } else if (month == 5) {
		  	        	monthedit4.setText("May");
		  	        } else if (month == 6) {
		  	        	monthedit4.setText("June");
		  	        } else if (month == 7) {
		  	        	monthedit4.setText("July");
		  	        } else if (month == 8) {
		  	        	monthedit4.setText("August");
		  	        } else if (month == 9) {
		  	        	monthedit4.setText("September");
		  	        } else if (month == 10) {
		  	        	monthedit4.setText("October");
		  	        } else if (month == 11) {
		  	        	monthedit4.setText("November");
		  	        } else if (month == 12) {
		  	        	monthedit4.setText("December");
		  	        }
		  	    	
		  	    	String montht = month+"";
		  	    	System.out.println("month length: "+montht.length());
		  	    	System.out.println("here month: "+montht);
		  	    	if(montht.length()==1){
		  	    		montht = "0"+month;
		  	    	}
		  	    	
		  	    	String dayth = mDay+"";
		  	    	System.out.println("day length: "+dayth.length());
		  	    	System.out.println("here day: "+dayth);
		  	    	if(dayth.length()==1){
		  	    		dayth = "0"+dayth;
		  	    	}
		  	    	yearedit4.setText(mYear + "");
		  	    	enddate = mYear+"-"+montht+"-"+dayth;
		  	    	System.out.println("end date: "+enddate);
		  	    	} catch (Exception e) {
						e.printStackTrace();
					}
		  	    	
					}
				  	    
	    public void getinten() {
		        try {
		            final Intent intent = getIntent();
		            // getExtras returns null when the activity was started without extras. In that
		            // case the switch keeps its layout default and isprivate stays false.
		            if ((getIntent().getExtras() != null)) 
		            {
		            	
		            	if(getIntent().getExtras().containsKey("isprivate"))
			            {
		            		isprivate = intent.getBooleanExtra("isprivate", false);
		            		System.out.println("here is private: "+isprivate);
		            		// setChecked does not call the switch's click listener, so showing the
		            		// stored state sends no request.
		            		mySwitch.setChecked(isprivate);
			            }
		            }
		        } catch (Exception ex) {
		            ex.printStackTrace();
		        }

		    }  
	    
	    /**
	     * Sends the privacy flag string passed to execute ("1" or "0") and stores the returned
	     * boolean in isprivate from the background thread. The UI is not changed afterwards. If
	     * the call throws, the switch stays where the user left it.
	     */
	    public class SetPrivate extends AsyncTask<String, String, String> {

	        @Override
	            protected void onPreExecute() {
	                super.onPreExecute();
	                
	            }

	            @Override
	            protected String doInBackground(String... params) {
	             
	                try {
	                	
	                	isprivate = mRestClient.SetPrivate(params[0], getApplicationContext());
	                	
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	             
	                return null;
	            }

	            @Override
	            protected void onPostExecute(String result) {
	            
	            }
	        }
	    
	    
	    /**
	     * Deletes the education entry whose sid is held when doInBackground runs. result becomes
	     * "ok" whenever DeleteEdu returns without throwing, whatever boolean it returns, and
	     * onPostExecute then reloads the whole profile.
	     */
	    public class deleteEdu extends AsyncTask<String, String, String> {

	        @Override
	       	 protected String doInBackground(String... params) {
	            String result = null;

	            try {

	                boolean bb = mRestClient.DeleteEdu(sid, getApplicationContext());
	                System.out.println("bolean: "+bb);
	            	result = "ok";
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return result;
	        }

	        @Override
	        protected void onPostExecute(String result) {

	            if (result != null) {
	                try {
	                    	System.out.println("here ok:");
	                    	new GetUserProfile().execute();
	           
	                }  catch (Exception e) {
	                e.printStackTrace();
	                }
	            }
	        }
	    }
	    
	    /**
	     * Deletes the career entry for the current sid. It uses the same "ok" rule and reload as
	     * deleteEdu.
	     */
	    public class deleteExp extends AsyncTask<String, String, String> {

	        @Override
	       	 protected String doInBackground(String... params) {
	            String result = null;

	            try {

	                boolean bb = mRestClient.DeleteExp(sid, getApplicationContext());
	                System.out.println("bolean: "+bb);
	            	result = "ok";
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return result;
	        }

	        @Override
	        protected void onPostExecute(String result) {

	            if (result != null) {
	                try {
	                    	System.out.println("here ok:");
	                    	new GetUserProfile().execute();
	           
	                }  catch (Exception e) {
	                e.printStackTrace();
	                }
	            }
	        }
	    }
	    
	    /**
	     * Posts the three affiliation strings as the fields hold them when doInBackground runs. It
	     * is used both to save and, with three empty strings, to delete.
	     */
	    public class addAffiliation extends AsyncTask<String, String, String> {

	        ProgressHUD mProgressHUD;
	        
	        @Override
		 	protected void onPreExecute() {
	        	  super.onPreExecute();
	        	  
	        	  try {
	  	        	
	    			mProgressHUD = ProgressHUD.show(
	    					PublicProfile.this,
	                    "Connecting",
	                    true, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	  
	          }
	       
	        @Override
	       	 protected String doInBackground(String... params) {
	            String result = null;

	            try {

	                boolean bb = mRestClient.addAffiliation(affihos,affiuni, affiasso, getApplicationContext());
	                System.out.println("bolean: "+bb);
	            	result = "ok";
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return result;
	        }

	        @Override
	        protected void onPostExecute(String result) {

	        	try {
	                // dismiss runs first inside the try. If the HUD was never created, the
	                // exception skips the reset and the reload.
	                mProgressHUD.dismiss();
	        	// A null result means the server call threw. The form then stays open with the
	        	// user's input, so the save can be tried again.
	        	if (result != null) {
	                    	hosaffiedit.setText("");
	            			uniaffiedit.setText("");
	            			assoaffiedit.setText("");
	            			
	            			desedit.setText("");
	            			hospitaledit.setText("");
	            			courseedit.setText("");
	            			collegeedit.setText("");
	            			monthedit.setText("");
	            			yearedit.setText("");
	            			monthedit2.setText("");
	            			yearedit2.setText("");
	            			monthedit3.setText("");
	            			yearedit3.setText("");
	            			monthedit4.setText("");
	            			yearedit4.setText("");
	            			
	            		 	affilay.setVisibility(View.GONE);
	            		 	deleteaffi.setVisibility(View.GONE);
	            			deleteedu.setVisibility(View.GONE);
	            			deleteexp.setVisibility(View.GONE);


	                    	System.out.println("here ok:");	    
	                    	new GetUserProfile().execute();
	                    	
	                   
	                    }

	        	} catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    
	    /**
	     * Saves the education form. isupdate, read on the background thread, decides between
	     * updateEducation with the current sid and addEducation, which creates a new entry.
	     */
	    public class addEducation extends AsyncTask<String, String, String> {

	        ProgressHUD mProgressHUD;
	        
	        @Override
		 	protected void onPreExecute() {
	        	  super.onPreExecute();
	        	  
	        	  try {
	  	        	
	    			mProgressHUD = ProgressHUD.show(
	    					PublicProfile.this,
	                    "Connecting",
	                    true, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	  
	          }
	       
	        @Override
	       	 protected String doInBackground(String... params) {
	            String result = null;

	            try {

	            	
	            	if(isupdate){
	            		boolean bb = mRestClient.updateEducation(cour, collg, startdate, enddate, sid, getApplicationContext());		
	            		System.out.println("bolean 222: "+bb);
	            	}else{
	            	boolean bb = mRestClient.addEducation(cour, collg, startdate, enddate, getApplicationContext());
	                System.out.println("bolean: "+bb);
	            	}result = "ok";
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return result;
	        }

	        @Override
	        protected void onPostExecute(String result) {

	        	try {
	                mProgressHUD.dismiss();
	        	if (result != null) {
	            
	                    	// After a call that did not throw, the handler leaves edit mode,
	                    	// empties every form field and the shared dates, hides the form and
	                    	// all delete links, and reloads the lists.
	                    	isupdate = false;
	            			hosaffiedit.setText("");
	            			uniaffiedit.setText("");
	            			assoaffiedit.setText("");
	            			
	            			desedit.setText("");
	            			hospitaledit.setText("");
	            			courseedit.setText("");
	            			collegeedit.setText("");
	            			monthedit.setText("");
	            			yearedit.setText("");
	            			monthedit2.setText("");
	            			yearedit2.setText("");
	            			monthedit3.setText("");
	            			yearedit3.setText("");
	            			monthedit4.setText("");
	            			yearedit4.setText("");
	            			
	            			edulay.setVisibility(View.GONE);
	            			deleteaffi.setVisibility(View.GONE);
	            			deleteedu.setVisibility(View.GONE);
	            			deleteexp.setVisibility(View.GONE);

	                    	System.out.println("here ok:");
	                    	startdate="";
	                    	enddate = "";
	                    	new GetUserProfile().execute();
	                    	
	                   
	                    }

	        	} catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    
	    /**
	     * Saves the career form. It sends currwork as "true" or "false" next to enddate, which
	     * saveexp has emptied when currwork is "true". isupdate chooses between updateExperience
	     * with sid and addExperience.
	     */
	    public class addExperience extends AsyncTask<String, String, String> {

	        ProgressHUD mProgressHUD;
	        
	        @Override
		 	protected void onPreExecute() {
	        	  super.onPreExecute();
	        	  
	        	  try {
	  	        	
	    			mProgressHUD = ProgressHUD.show(
	    					PublicProfile.this,
	                    "Connecting",
	                    true, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        	  
	          }
	       
	        @Override
	       	 protected String doInBackground(String... params) {
	            String result = null;

	            try {

	                if(isupdate){
	                boolean bb = mRestClient.updateExperience(desig, hosp,startdate,enddate,currwork,sid, getApplicationContext());
	                System.out.println("bolean111: "+bb);
	                }else{
	                boolean bb = mRestClient.addExperience(desig, hosp,startdate,enddate,currwork, getApplicationContext());
	                System.out.println("bolean: "+bb);
	                }
	            	result = "ok";
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return result;
	        }

	        @Override
	        protected void onPostExecute(String result) {

	        	try {
	                mProgressHUD.dismiss();
	        	if (result != null) {
	            
	                    	isupdate = false;
	            			hosaffiedit.setText("");
	            			uniaffiedit.setText("");
	            			assoaffiedit.setText("");
	            			
	            			desedit.setText("");
	            			hospitaledit.setText("");
	            			courseedit.setText("");
	            			collegeedit.setText("");
	            			monthedit.setText("");
	            			yearedit.setText("");
	            			monthedit2.setText("");
	            			yearedit2.setText("");
	            			monthedit3.setText("");
	            			yearedit3.setText("");
	            			monthedit4.setText("");
	            			yearedit4.setText("");
	            			// Hiding tick here resets the visible current-work state. currwork
	            			// itself is left as it was, so the next form opened sets it again
	            			// (carrerpop sets it to "false", and the row edit icon sets it from
	            			// the entry).
	            			tick.setVisibility(View.GONE);
	            			carrerlay.setVisibility(View.GONE);
	            			deleteaffi.setVisibility(View.GONE);
	            			deleteedu.setVisibility(View.GONE);
	            			deleteexp.setVisibility(View.GONE);

	            			
	                    	System.out.println("here ok:");
	                    	startdate="";
	                    	enddate = "";
	                    	new GetUserProfile().execute();
	                    	
	                   
	                    }

	        	} catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    
	    /**
	     * Loads the whole public profile in one request and rebuilds both lists and the
	     * affiliation summary from it. Any save or delete elsewhere is followed by a run of this
	     * task.
	     */
	    private class GetUserProfile extends AsyncTask<Void, Void, String> {

		    	ProgressHUD mProgressHUD;
		    

				private Gson mGson = null;

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
	                	
						System.out.println("is here 1");
					mProgressHUD = ProgressHUD.show(
							PublicProfile.this,
	                        "Connecting",
	                        true, true);
					
					// Each reload ends edit mode, so a save made after the reload adds a new entry
					// rather than updating sid.
					isupdate = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				protected String doInBackground(final Void... params) {
					System.out.println("is here 2");
					return mRestClient.getPublicProfile(getApplicationContext());
				}

				@Override
				protected void onPostExecute(final String result) {
					super.onPostExecute(result);

					// The HUD is dismissed before the null check. A null reply leaves the lists
					// and summary as they were.
					mProgressHUD.dismiss();
					if (result != null) {
					try {
						System.out.println("is here 3");
						// Each list is read into a new list, which goes into carrerlist or edulist
						// only with its new adapter: the adapters read those fields by position,
						// so a reply that fails to parse leaves the shown lists as they were.
						List<Pubicpro> carrer = new ArrayList<Pubicpro>();
						List<Pubicpro> edu = new ArrayList<Pubicpro>();
						
						System.out.println("result: "+result);
						// The reply is expected to hold a "data" object with the keys "carrer",
						// "education" and "affilation", spelled exactly as the server sends them.
						// A missing "data" throws into the catch and changes nothing.
						JSONObject jobj = new JSONObject(result);
						JSONObject job = new JSONObject();
						
						JSONObject jobj2 = jobj.getJSONObject("data");
						// isNull is true for both a missing key and a JSON null, and either one
						// hides the career list. An empty array still shows the list, with no
						// rows.
						if (!jobj2.isNull("carrer")) 
			        	{
							JSONArray array = jobj2.getJSONArray("carrer");
		                    System.out.println("json array carrer: "+array);
							for (int i = 0; i < array.length(); i++) {
			                    
								JSONObject parse = array.getJSONObject(i);
								
								Pubicpro object = new Pubicpro();
								
								// Each entry field is optional. A key that is missing or null
								// leaves that Pubicpro field as the model sets it by default.
								if (!parse.isNull("submission_id"))
			                	{
									object.setSubmissionid(parse.getString("submission_id").toString());
			                	}
								
								if (!parse.isNull("designation"))
			                	{
									object.setDesignation(parse.getString("designation").toString());
			                	}
		                         if (!parse.isNull("hospital"))
			                	{
			                		object.setHospital(parse.getString("hospital").toString());
			                	}
			                    if (!parse.isNull("duration"))
			                	{
			                    	object.setDuration(parse.getString("duration").toString());
			                	}
			                    if (!parse.isNull("duration_end"))
			                	{
			                    	object.setDurationend(parse.getString("duration_end").toString());
			                	}
			                    if (!parse.isNull("i_currently_work_here"))
			                	{
			                    	// org.json getBoolean accepts a JSON boolean or the strings
			                    	// "true" and "false" in any case. Any other value throws and
			                    	// stops the whole parse.
			                    	object.setWorkhere(parse.getBoolean("i_currently_work_here"));
			                	}
			                  

			                    carrer.add(object);
							}
							
							carrerlist = carrer;
							carreradapter = new CMEFeedAdapter(PublicProfile.this, R.layout.publicprotile, carrerlist);
							expListView.setAdapter(carreradapter);
							expListView.setVisibility(View.VISIBLE);
							
			        	}else{
			        		expListView.setVisibility(View.GONE);	
			        	}
					
						// Parsed like the career array, but with course and college and no
						// current-work flag. The education list is hidden when the key is missing
						// or null.
						if (!jobj2.isNull("education")) 
			        	{
							JSONArray array = jobj2.getJSONArray("education");
		                    System.out.println("json array carrer: "+array);
							for (int i = 0; i < array.length(); i++) {
			                    
								JSONObject parse = array.getJSONObject(i);
								
								Pubicpro object = new Pubicpro();
								
								if (!parse.isNull("submission_id"))
			                	{
									object.setSubmissionid(parse.getString("submission_id").toString());
			                	}
								
								if (!parse.isNull("course"))
			                	{
									object.setCourse(parse.getString("course").toString());
			                	}
		                         if (!parse.isNull("college"))
			                	{
			                		object.setCollege(parse.getString("college").toString());
			                	}
			                    if (!parse.isNull("duration"))
			                	{
			                    	object.setDuration(parse.getString("duration").toString());
			                	}
			                    if (!parse.isNull("duration_end"))
			                	{
			                    	object.setDurationend(parse.getString("duration_end").toString());
			                	}
			                    
			                  
		                   

		                    edu.add(object);
							}
							
							edulist = edu;
							eduadapter = new EduFeedAdapter(PublicProfile.this, R.layout.publicprotile, edulist);
							eduListView.setAdapter(eduadapter);
							eduListView.setVisibility(View.VISIBLE);
							
			        	}else{
			        		eduListView.setVisibility(View.GONE);
			        	}
						
						// All three keys are read with getString, which throws if any of them is
						// missing. The catch then leaves the affiliation views unchanged, although
						// the two lists above have already been updated.
						if (!jobj2.isNull("affilation")) 
			        	{
			        	JSONObject obj = jobj2.getJSONObject("affilation");
			        	 String t1 = obj.getString("hospital");
			        	 String t2 = obj.getString("university");
			        	 String t3 = obj.getString("association");
			        	 
			        	 
			        	 hosaffiedit2.setText(""+t1);
			        	 uniaffiedit2.setText(""+t2);
			        	 assoaffiedit2.setText(""+t3);
			        	 
			        	 // The summary is hidden only when all three texts are empty. That is the
			        	 // case, for example, after the delete link has posted three empty
			        	 // strings.
			        	 if(t1.length()==0&&t2.length()==0&&t3.length()==0){
			        	  affilay2.setVisibility(View.GONE);
			        	 }else{
			        	  affilay2.setVisibility(View.VISIBLE);
			        	 }
			        	 
			        	}
					
					}catch (Exception e1) {
						e1.printStackTrace();
					}
					}
				}
			}

    /*
     * Adapter to display the career entries
     */
    private class CMEFeedAdapter extends ArrayAdapter<Pubicpro> {

        /**
         * The list passed here is carrerlist. ArrayAdapter uses it for the row count, while
         * getView reads the field carrerlist directly.
         */
        public CMEFeedAdapter(Context context, int textViewResourceId,
                List<Pubicpro> cmefeed) {
            super(context, textViewResourceId, cmefeed);
        }

        /**
         * A new row is inflated for every call, and convertView is not reused. The entry is taken
         * from carrerlist at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Pubicpro cmefeed = carrerlist.get(position);

            View mView = getLayoutInflater().inflate(R.layout.publicprotile, null);

            TextView text1 = (TextView) mView.findViewById(R.id.text1);
            text1.setTypeface(faceM);
            text1.setText(cmefeed.getDesignation());
            
            TextView text2 = (TextView) mView.findViewById(R.id.text2);
            text2.setTypeface(faceC);
            text2.setText(cmefeed.getHospital());
            
            TextView text3 = (TextView) mView.findViewById(R.id.text3);
            text3.setTypeface(faceC);
            
            String sdate = cmefeed.getDuration().toString();	// yyyy-MM-dd
            String edate = cmefeed.getDurationend().toString();	// empty while still working here
            
            String yearstrt="",yearend="",monthstrt="",monthend="";
            
            // The start date must hold at least "yyyy-MM". For example, "2015-08-01" gives
            // yearstrt "2015" and monthstrt "08". An empty end date (still working) gives an empty
            // yearend and monthend.
            yearstrt = sdate.substring(0, 4);
            
            if(edate.length()>0){
            yearend = edate.substring(0, 4);
            }else{
            yearend = "";
            }
            
            monthstrt = sdate.substring(5, 7);
            if(edate.length()>0){
            monthend = edate.substring(5, 7);
            }else{
            monthend = "";
            }

            System.out.println("year s: "+yearstrt);
            System.out.println("year e: "+yearend);
            System.out.println("month s: "+monthstrt);
            System.out.println("month e: "+monthend);
            
            String start="",end="";
            
            
              if(monthstrt.equalsIgnoreCase("01")){
            	  start = "January "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("02")){
            	  start = "February "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("03")){
            	  start = "March "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("04")){
            	  start = "April "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("05")){
            	  start = "May "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("06")){
            	  start = "June "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("07")){
            	  start = "July "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("08")){
            	  start = "August "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("09")){
            	  start = "September "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("10")){
            	  start = "October "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("11")){
            	  start = "November "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("12")){
            	  start = "December "+yearstrt;
              }
            
            // A month text that matches none of the twelve values, such as the empty one from a
            // missing end date, is shown as "present".
            if(monthend.equalsIgnoreCase("01")){
          	  end = "January "+yearend;
            }else if(monthend.equalsIgnoreCase("02")){
          	  end = "February "+yearend;
            }else if(monthend.equalsIgnoreCase("03")){
          	  end = "March "+yearend;
            }else if(monthend.equalsIgnoreCase("04")){
          	  end = "April "+yearend;
            }else if(monthend.equalsIgnoreCase("05")){
          	  end = "May "+yearend;
            }else if(monthend.equalsIgnoreCase("06")){
          	  end = "June "+yearend;
            }else if(monthend.equalsIgnoreCase("07")){
          	  end = "July "+yearend;
            }else if(monthend.equalsIgnoreCase("08")){
          	  end = "August "+yearend;
            }else if(monthend.equalsIgnoreCase("09")){
          	  end = "September "+yearend;
            }else if(monthend.equalsIgnoreCase("10")){
          	  end = "October "+yearend;
            }else if(monthend.equalsIgnoreCase("11")){
          	  end = "November "+yearend;
            }else if(monthend.equalsIgnoreCase("12")){
          	  end = "December "+yearend;
            }else{
            	 end = "present";
            }
            // The difference counts calendar years only and ignores months. For example, March
            // 2015 to January 2017 gives 2, shown as "March 2015 to January 2017 | 2 years". A
            // start and end in the same year show no suffix. With no end year, only "start to
            // present" is shown.
            if(yearend.length()>0){
            	int ss = Integer.parseInt(yearstrt);
            	int ee = Integer.parseInt(yearend);
            	int diff = ee-ss;
            System.out.println("diff: "+diff);
         
            if(diff==0){
            text3.setText(start+" to "+end);
            }else{
            text3.setText(start+" to "+end+" | "+diff+" years");	
            }
            }else{
            text3.setText(start+" to "+end);	
            }
            

            ImageView edit = (ImageView) mView.findViewById(R.id.fd_posted_image);
            // Opens the career form in update mode for this row. It clears every form field, loads
            // the entry into desig, hosp, startdate, enddate, currwork and sid, and shows the
            // experience delete link.
            edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isupdate = true;
				hosaffiedit.setText("");
				uniaffiedit.setText("");
				assoaffiedit.setText("");
				
				desedit.setText("");
				hospitaledit.setText("");
				courseedit.setText("");
				collegeedit.setText("");
				monthedit.setText("");
				yearedit.setText("");
				monthedit2.setText("");
				yearedit2.setText("");
				monthedit3.setText("");
				yearedit3.setText("");
				monthedit4.setText("");
				yearedit4.setText("");
				
	 			affilay.setVisibility(View.GONE);
			  	edulay.setVisibility(View.GONE);
			  	deleteexp.setVisibility(View.VISIBLE);

	 			desig = cmefeed.getDesignation();
				hosp = cmefeed.getHospital();
	 			startdate = cmefeed.getDuration();
	 			enddate = cmefeed.getDurationend();
	 			// Appending the boolean to "" gives "true" or "false", the same text that the tick
	 			// toggles write.
	 			currwork = cmefeed.getWorkhere()+"";
	 			sid = cmefeed.getSubmissionid();
	 			
	 			System.out.println("desi: "+desig+" hosp: "+hosp+" sdate: "+startdate+" enddate: "+enddate+" currw: "+currwork+" sid: "+sid);
	 			// A current job hides the end-date row and clears its shown month and year, the
	 			// same state the tick toggle sets.
	 			if(currwork.equalsIgnoreCase("true")){
	 				System.out.println("is true: "+currwork);
	 				tick.setVisibility(View.VISIBLE);
					calenderlay2.setVisibility(View.GONE);
					totxt.setVisibility(View.GONE);
					line5.setVisibility(View.GONE);
					
					
					monthedit2.setText("");
				yearedit2.setText("");
     			}else{
     				System.out.println("is false: "+currwork);
     				tick.setVisibility(View.GONE);
					calenderlay2.setVisibility(View.VISIBLE);
					totxt.setVisibility(View.VISIBLE);
					line5.setVisibility(View.VISIBLE);
     			}
	 			
	 			String yearstrt="",yearend="",monthstrt="",monthend="";
                
	 			// The start date loaded from the server is cut by position, so it must be in
	 			// yyyy-MM-dd form. The same string is later parsed again by saveexp if the user
	 			// saves without picking a new date.
	 			yearstrt = startdate.substring(0, 4);
	 			if(enddate.length()>0){
                    yearend = enddate.substring(0, 4);
	 			}else{
	 				yearend = "";
	 			}
                
                monthstrt = startdate.substring(5, 7);
                if(enddate.length()>0){
                monthend = enddate.substring(5, 7);
                }else{
                monthend="";	
                }
                
                System.out.println("year s: "+yearstrt);
                System.out.println("year e: "+yearend);
                System.out.println("month s: "+monthstrt);
                System.out.println("month e: "+monthend);
                
          
	 			desedit.setText(""+desig);
					hospitaledit.setText(""+hosp);
					 if(monthstrt.equalsIgnoreCase("01")){
		            	monthedit.setText("January");
		              }else if(monthstrt.equalsIgnoreCase("02")){
		            	monthedit.setText("February");
		              }else if(monthstrt.equalsIgnoreCase("03")){
		            	monthedit.setText("March");
		              }else if(monthstrt.equalsIgnoreCase("04")){
		            	monthedit.setText("April");
		              }else if(monthstrt.equalsIgnoreCase("05")){
		            	monthedit.setText("May");
		              }else if(monthstrt.equalsIgnoreCase("06")){
		            	monthedit.setText("June");
		              }else if(monthstrt.equalsIgnoreCase("07")){
		            	monthedit.setText("July");
		              }else if(monthstrt.equalsIgnoreCase("08")){
		            	monthedit.setText("August");
		              }else if(monthstrt.equalsIgnoreCase("09")){
		            	monthedit.setText("September");
		              }else if(monthstrt.equalsIgnoreCase("10")){
		            	monthedit.setText("October");
		              }else if(monthstrt.equalsIgnoreCase("11")){
		            	monthedit.setText("November");
		              }else if(monthstrt.equalsIgnoreCase("12")){
		            	monthedit.setText("December");
		              }
					
					 yearedit.setText(""+yearstrt);
					 
					 if(monthend.equalsIgnoreCase("01")){
		            	monthedit2.setText("January");
		              }else if(monthend.equalsIgnoreCase("02")){
		            	monthedit2.setText("February");
		              }else if(monthend.equalsIgnoreCase("03")){
		            	monthedit2.setText("March");
		              }else if(monthend.equalsIgnoreCase("04")){
		            	monthedit2.setText("April");
		              }else if(monthend.equalsIgnoreCase("05")){
		            	monthedit2.setText("May");
		              }else if(monthend.equalsIgnoreCase("06")){
		            	monthedit2.setText("June");
		              }else if(monthend.equalsIgnoreCase("07")){
		            	monthedit2.setText("July");
		              }else if(monthend.equalsIgnoreCase("08")){
		            	monthedit2.setText("August");
		              }else if(monthend.equalsIgnoreCase("09")){
		            	monthedit2.setText("September");
		              }else if(monthend.equalsIgnoreCase("10")){
		            	monthedit2.setText("October");
		              }else if(monthend.equalsIgnoreCase("11")){
		            	monthedit2.setText("November");
		              }else if(monthend.equalsIgnoreCase("12")){
		            	monthedit2.setText("December");
		              }
					 
					 yearedit2.setText(""+yearend);
					carrerlay.setVisibility(View.VISIBLE);

			}
			});
            
            // The row's view is tagged with its entry, so code holding the view can get the entry
            // back.
            mView.setTag(cmefeed);
            return mView;
        }
    }
    
    /**
     * Works like CMEFeedAdapter but for education entries, reading from edulist. There is no
     * "present" case: both dates are cut by position, so each must hold at least "yyyy-MM".
     */
    private class EduFeedAdapter extends ArrayAdapter<Pubicpro> {

        public EduFeedAdapter(Context context, int textViewResourceId,
                List<Pubicpro> edufeed) {
            super(context, textViewResourceId, edufeed);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Pubicpro cmefeed = edulist.get(position);

            View mView = getLayoutInflater().inflate(R.layout.publicprotile, null);

            TextView text1 = (TextView) mView.findViewById(R.id.text1);
            text1.setTypeface(faceM);
            text1.setText(cmefeed.getCourse());
            
            TextView text2 = (TextView) mView.findViewById(R.id.text2);
            text2.setTypeface(faceC);
            text2.setText(cmefeed.getCollege());
            
            TextView text3 = (TextView) mView.findViewById(R.id.text3);
            text3.setTypeface(faceC);
            
            
            String sdate = cmefeed.getDuration().toString();	// yyyy-MM-dd
            String edate = cmefeed.getDurationend().toString();
            
            String yearstrt="",yearend="",monthstrt="",monthend="";
            
            yearstrt = sdate.substring(0, 4);
            yearend = edate.substring(0, 4);
            
            monthstrt = sdate.substring(5, 7);
            monthend = edate.substring(5, 7);
            
            System.out.println("year s: "+yearstrt);
            System.out.println("year e: "+yearend);
            System.out.println("month s: "+monthstrt);
            System.out.println("month e: "+monthend);
            
            String start="",end="";
            
            
              if(monthstrt.equalsIgnoreCase("01")){
            	  start = "January "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("02")){
            	  start = "February "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("03")){
            	  start = "March "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("04")){
            	  start = "April "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("05")){
            	  start = "May "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("06")){
            	  start = "June "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("07")){
            	  start = "July "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("08")){
            	  start = "August "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("09")){
            	  start = "September "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("10")){
            	  start = "October "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("11")){
            	  start = "November "+yearstrt;
              }else if(monthstrt.equalsIgnoreCase("12")){
            	  start = "December "+yearstrt;
              }
            
            if(monthend.equalsIgnoreCase("01")){
          	  end = "January "+yearend;
            }else if(monthend.equalsIgnoreCase("02")){
          	  end = "February "+yearend;
            }else if(monthend.equalsIgnoreCase("03")){
          	  end = "March "+yearend;
            }else if(monthend.equalsIgnoreCase("04")){
          	  end = "April "+yearend;
            }else if(monthend.equalsIgnoreCase("05")){
          	  end = "May "+yearend;
            }else if(monthend.equalsIgnoreCase("06")){
          	  end = "June "+yearend;
            }else if(monthend.equalsIgnoreCase("07")){
          	  end = "July "+yearend;
            }else if(monthend.equalsIgnoreCase("08")){
          	  end = "August "+yearend;
            }else if(monthend.equalsIgnoreCase("09")){
          	  end = "September "+yearend;
            }else if(monthend.equalsIgnoreCase("10")){
          	  end = "October "+yearend;
            }else if(monthend.equalsIgnoreCase("11")){
          	  end = "November "+yearend;
            }else if(monthend.equalsIgnoreCase("12")){
          	  end = "December "+yearend;
            }
            // yearend comes from a substring above, so it is not empty here. The year suffix rule
            // is the same as for career rows; for example, 2012 to 2016 adds " | 4 years".
            if(yearend.length()>0){
            int ss = Integer.parseInt(yearstrt);
        	int ee = Integer.parseInt(yearend);
        	int diff = ee-ss;
        System.out.println("diff: "+diff);
     
        if(ss==ee){
        text3.setText(start+" to "+end);
        }else{
        text3.setText(start+" to "+end+" | "+diff+" years");	
        }
            }else{
            text3.setText(start+" to "+end);	
            }

            ImageView edit = (ImageView) mView.findViewById(R.id.fd_posted_image);
            // Opens the education form in update mode for this row. It loads course, college, both
            // dates and sid, fills the month and year texts of pickers 3 and 4, and shows the
            // education delete link.
            edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					isupdate = true;
	            					hosaffiedit.setText("");
	            					uniaffiedit.setText("");
	            					assoaffiedit.setText("");
	            					
	            					desedit.setText("");
	            					hospitaledit.setText("");
	            					courseedit.setText("");
	            					collegeedit.setText("");
	            					monthedit.setText("");
	            					yearedit.setText("");
	            					monthedit2.setText("");
	            					yearedit2.setText("");
	            					monthedit3.setText("");
	            					yearedit3.setText("");
	            					monthedit4.setText("");
	            					yearedit4.setText("");
	            					
	            		 			affilay.setVisibility(View.GONE);
	            					carrerlay.setVisibility(View.GONE);
	            					deleteedu.setVisibility(View.VISIBLE);
					
	            					cour = cmefeed.getCourse();
	            					collg = cmefeed.getCollege();
	      	    		 			startdate = cmefeed.getDuration();
	      	    		 			enddate = cmefeed.getDurationend();
	      	    		 			sid = cmefeed.getSubmissionid();
	      	    		 			
	      	    		 			System.out.println("desi: "+desig+" hosp: "+hosp+" sdate: "+startdate+" enddate: "+enddate+"sid: "+sid);
	      	    		 			
	      	    		 		String yearstrt="",yearend="",monthstrt="",monthend="";
	      	                    
	      	    		 		// Both dates loaded from the server are cut by position. These
	      	    		 		// strings become the shared startdate and enddate, which saveedu
	      	    		 		// parses as yyyy-MM-dd if no new dates are picked.
	      	    		 		yearstrt = startdate.substring(0, 4);
	      	                    yearend = enddate.substring(0, 4);
	      	                    
	      	                    monthstrt = startdate.substring(5, 7);
	      	                    monthend = enddate.substring(5, 7);
	      	                    
	      	                    System.out.println("year s: "+yearstrt);
	      	                    System.out.println("year e: "+yearend);
	      	                    System.out.println("month s: "+monthstrt);
	      	                    System.out.println("month e: "+monthend);
	      	                    
	      	              
	      	    		 		courseedit.setText(""+cour);
	      	  					collegeedit.setText(""+collg);
	      	  					
	      	  					 if(monthstrt.equalsIgnoreCase("01")){
	      	  		            	monthedit3.setText("January");
	      	  		              }else if(monthstrt.equalsIgnoreCase("02")){
	      	  		            	monthedit3.setText("February");
	      	  		              }else if(monthstrt.equalsIgnoreCase("03")){
	      	  		            	monthedit3.setText("March");
	      	  		              }else if(monthstrt.equalsIgnoreCase("04")){
	      	  		            	monthedit3.setText("April");
	      	  		              }else if(monthstrt.equalsIgnoreCase("05")){
	      	  		            	monthedit3.setText("May");
	      	  		              }else if(monthstrt.equalsIgnoreCase("06")){
	      	  		            	monthedit3.setText("June");
	      	  		              }else if(monthstrt.equalsIgnoreCase("07")){
	      	  		            	monthedit3.setText("July");
	      	  		              }else if(monthstrt.equalsIgnoreCase("08")){
	      	  		            	monthedit3.setText("August");
	      	  		              }else if(monthstrt.equalsIgnoreCase("09")){
	      	  		            	monthedit3.setText("September");
	      	  		              }else if(monthstrt.equalsIgnoreCase("10")){
	      	  		            	monthedit3.setText("October");
	      	  		              }else if(monthstrt.equalsIgnoreCase("11")){
	      	  		            	monthedit3.setText("November");
	      	  		              }else if(monthstrt.equalsIgnoreCase("12")){
	      	  		            	monthedit3.setText("December");
	      	  		              }
	      	  					
	      	  					 yearedit3.setText(""+yearstrt);
	      	  					 
	      	  					 if(monthend.equalsIgnoreCase("01")){
	      	  		            	monthedit4.setText("January");
	      	  		              }else if(monthend.equalsIgnoreCase("02")){
	      	  		            	monthedit4.setText("February");
	      	  		              }else if(monthend.equalsIgnoreCase("03")){
	      	  		            	monthedit4.setText("March");
	      	  		              }else if(monthend.equalsIgnoreCase("04")){
	      	  		            	monthedit4.setText("April");
	      	  		              }else if(monthend.equalsIgnoreCase("05")){
	      	  		            	monthedit4.setText("May");
	      	  		              }else if(monthend.equalsIgnoreCase("06")){
	      	  		            	monthedit4.setText("June");
	      	  		              }else if(monthend.equalsIgnoreCase("07")){
	      	  		            	monthedit4.setText("July");
	      	  		              }else if(monthend.equalsIgnoreCase("08")){
	      	  		            	monthedit4.setText("August");
	      	  		              }else if(monthend.equalsIgnoreCase("09")){
	      	  		            	monthedit4.setText("September");
	      	  		              }else if(monthend.equalsIgnoreCase("10")){
	      	  		            	monthedit4.setText("October");
	      	  		              }else if(monthend.equalsIgnoreCase("11")){
	      	  		            	monthedit4.setText("November");
	      	  		              }else if(monthend.equalsIgnoreCase("12")){
	      	  		            	monthedit4.setText("December");
	      	  		              }
	      	  					 
	      	  					 yearedit4.setText(""+yearend);
	      	  					 // The career and affiliation forms were hidden above, so only the
	      	  					 // education form is left open.
	      	  					 edulay.setVisibility(View.VISIBLE);
	      	  					 

				}
			});
            
            mView.setTag(cmefeed);
            return mView;
        }
    }
    
}

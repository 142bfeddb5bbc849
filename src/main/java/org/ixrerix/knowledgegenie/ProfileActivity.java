/*
 * Shows the signed-in user's profile screen, a bottom navigation bar, and a popup grid of content
 * categories that opens the matching feed screens. Each time the screen starts, and whenever an
 * editing screen launched with REQUEST_PROFILE_UPDATE returns, GetUserProfile fetches the profile
 * JSON. It copies the values into activity fields, paints the four-step completion indicator from
 * the completelvl count, and then starts BatchUpdate to refresh the notification badge. The fields
 * that were filled later become extras for PersonalDetails, PublicProfile and ProfileActivity2.
 * Picture changes go through the camera, gallery or remove actions, whose tasks share mRestClient,
 * encodeddata, mImageBitmap and mCurrentPhotoPath with onActivityResult.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixrerix.knowledgegenie.model.ProfileData;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity's fields double as the store for the last parsed profile, so every screen it
 * launches gets values from the most recent GetUserProfile run, or nulls if no run has finished
 * yet.
 */
public class ProfileActivity extends Activity{
		
	/**
	 * All of these views are bound in onCreate. dot1 to dot4 and line1 to line3 form the progress
	 * bar, and tick1 to tick4 mark the individual completion items.
	 */
	ImageView kgbt,camerabt,dot1,dot2,dot3,dot4,tick,tick1,tick2,tick3,tick4,tickback,proficon;
	LinearLayout liblay,homelay,notilay,morelay,bottomlay,midlay,proflay,centerbt,loclay;
	RelativeLayout poplay,goldlay;
	TextView badge_notification_1;
	GridView gridView;
	TextView fnametxt,quali,designated,worksin,membersince,follwing,follwers,followertxt,followingtxt,back,membership;
	TextView pp,pd,publicp,dobtxtview,pinfotxt,pinfotxt2,pinfotxt3,pinfotxt4,goldtxt,link,link2,camera,gallery,cancel,remove;
	TextView pincodetxt,submit,title;
	RelativeLayout personallay,publiclay,followlay,followinglay,profilepiclay;
	CircleImageView ppicture;
	ImageView line1,line2,line3;
	
	Typeface faceB,faceC,faceCB,faceCL;
	private EditText firstnameValue = null;
	private EditText emailValue = null;
	private EditText phoneValue = null;
	/**
	 * Created in onCreate, then replaced by a new instance in each upload task's onPreExecute.
	 * SpecialityTask, BatchUpdate and UserRegisterTask use whichever instance is current when they
	 * run.
	 */
	private RestClient mRestClient = null;
	/**
	 * Mirrors the profile's "is_private" value: "0" gives false and any other value gives true. It
	 * stays false until a profile containing that key has been parsed. It is sent as the
	 * "isprivate" extra to PublicProfile, PersonalDetails and ProfileActivity2.
	 */
	boolean isprivate=false;
	
	ArrayAdapter<String> sponadapter;
	TextView mobiletxt, emailtxt,specailtxt;
	 List<String> listDataHeader;
	 /**
	  * Filled by GetUserProfile only for keys present in the response, so each keeps its previous
	  * value (or null) when its key is missing. salutation holds "sponsor_division" and is the
	  * spinner value SpecialityTask tries to preselect.
	  */
	 String dob,emailid,years_in_practice,deanumber,fax,hospital,about_me,specialty,address1,address2,city,state,country,zip,salutation,firstname,lastname,namesuffix,loginname,profilelvl;
	 /**
	  * Second copies of parsed values that feed the PersonalDetails extras. For example, spd
	  * duplicates salutation, mci duplicates deanumber, and uname duplicates loginname.
	  */
	 String specialn,mci,mnumbern,spd,countryn,addressn,dobn,uname,email,picuploaded,name;
	 String careerinfo,pesonalinfo,publicinfo,passn;
	 private ProfileData mProfileData = null;
	 
	 /**
	  * Number of true flags among the four "progress" entries, from 0 to 4. The rest happens in
	  * GetUserProfile.onPostExecute, which uses the count to decide how many dots and lines are
	  * highlighted.
	  */
	 int completelvl=0;
	 
	 /**
	  * Base64 of the JPEG to upload. The gallery path writes it on the UI thread before starting
	  * Uploadpic. UploadpicCamera writes it on its background thread just before sending.
	  */
	 String encodeddata="";
	 
	 /**
	  * Category labels backing the popup grid. The grid click handler compares the label at the
	  * clicked position against fixed strings, so each label is also the routing key. A label with
	  * no matching branch would show but do nothing.
	  */
	 ArrayList<String> list = new ArrayList<String>();
	 
	 /**
	  * Request code for the follower, following, public and personal screens. onActivityResult
	  * re-fetches the profile for this code whatever the result code, including a cancel.
	  */
	 static final int REQUEST_PROFILE_UPDATE = 3;
	
	/**
	 * mYear, mMonth and mDay are written only by mDateSetListener. They are read when the date
	 * dialog is created or re-shown, and by updateDisplay. mMonth is zero-based, as DatePicker
	 * reports it.
	 */
	private int mYear;

	private int mMonth;

	private int mDay;
	private static Calendar dobCalendar = null;
	/**
	 * Id passed to the legacy dialog callbacks onCreateDialog and onPrepareDialog.
	 */
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Has a "file:" prefix so that Uri.parse in onActivityResult yields a file-scheme Uri pointing
	 * at the captured photo.
	 */
	private String mCurrentPhotoPath;
	static final int REQUEST_IMAGE_CAPTURE = 2;
	/**
	 * Decoded from the captured file in onActivityResult, then compressed to JPEG on
	 * UploadpicCamera's background thread.
	 */
	private Bitmap mImageBitmap;
	/**
	 * Filled by SpecialityTask. attemptLogin reads its selected item as the "salutation" extra.
	 */
	Spinner special;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileactivity);
		// A freshly built VmPolicy has no checks enabled and replaces the platform default. This
		// stops the file-scheme Uri handed to the camera in opencamera from raising
		// FileUriExposedException on API 24 and later.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		// The four typefaces are loaded once here and applied to the text views after they are all
		// bound below.
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		mRestClient = new RestClient();
		
		poplay=(RelativeLayout)findViewById(R.id.poplay);
		// An empty listener still makes the overlay clickable, so taps on it are consumed instead
		// of reaching the views underneath.
		poplay.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				
			}
		});
		badge_notification_1  = (TextView)findViewById(R.id.badge_notification_1);
		kgbt=(ImageView)findViewById(R.id.kgbt);
		proficon=(ImageView)findViewById(R.id.proficon);
		notilay=(LinearLayout)findViewById(R.id.notilay);
		morelay=(LinearLayout)findViewById(R.id.morelay);
		liblay=(LinearLayout)findViewById(R.id.liblay);
		centerbt=(LinearLayout)findViewById(R.id.centerbt);
		homelay=(LinearLayout)findViewById(R.id.homelay);
		
		
		
		// Finishing after starting Dashboard removes this screen from the back stack, so Back from
		// the dashboard does not return here.
		homelay.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
			
		Intent i = new Intent(ProfileActivity.this,Dashboard.class);
		startActivity(i);
		finish();	
		
			}
		});
		
		liblay.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
			}
		});
		
		morelay.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				Intent i = new Intent(ProfileActivity.this,InviteFriendsNew.class);
				startActivity(i);
			}
		});
		
		// Closes the popup and restores the outline icon before leaving, so the popup is not still
		// open if the user comes back.
		notilay.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
			poplay.setVisibility(View.GONE);
			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
			Intent i = new Intent(ProfileActivity.this,NotificationActiviy.class);
			startActivity(i);
				
			}
		});
		
		// Toggles the category popup. The two icons swap together: the filled kg icon and the
		// library outline while open, the kg outline and the blue personal icon while closed.
		centerbt.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				if(poplay.getVisibility()==View.VISIBLE)
				{
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					proficon.setBackgroundResource(R.drawable.ic_personal_blue);
				}
				else
				{
					poplay.setVisibility(View.VISIBLE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
					proficon.setBackgroundResource(R.drawable.ic_library_outline);
				}
			}
		});
		
		// Any exception from the profile lookup stops the remaining conditional additions but
		// keeps the labels already added. The grid below is still built with whatever the list
		// holds.
		try
		{
			
			list.add("JOURNALS");
			list.add("EBOOKS");
			list.add("CMEs");
			list.add("NEWS");
			list.add("EVENT CALENDAR");
			list.add("CLINICAL GUIDELINES");
			list.add("PRESENTATIONS");
			if(App.getInstance().getProfile().getRmauser() == true)
			{
				list.add("RMAs");
			}
			
			// The comparisons ignore case, so "dentistry" also matches. A single speciality value
			// can equal at most one of these two strings, so at most one of DENTOPEDIA and ODC
			// ACADEMY is added.
			if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry"))
			{	
				list.add("DENTOPEDIA");
			}
			
			if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry"))
			{	
				list.add("ODC ACADEMY");
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		gridView = (GridView)findViewById(R.id.grid_view);
		
		// This adapter is replaced in onResume with one built from the refreshed list, which
		// matters because onResume always follows onCreate.
		gridView.setAdapter(new PopupGridAdapter(this, list));
		// Finds the label at the clicked position and starts the screen for it. Every branch first
		// hides the popup and resets the kg icon. None of them finishes this activity, so Back
		// returns to the profile.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				

				if((list.get(position)).equalsIgnoreCase("JOURNALS"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					
					Intent i = new Intent(ProfileActivity.this,JournalFeedActivityNew.class);
					startActivity(i);
				}
				else if((list.get(position)).equalsIgnoreCase("EBOOKS"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
									
					Intent i = new Intent(ProfileActivity.this,EbookFeedActivity.class);
					startActivity(i);
				}
				else if((list.get(position)).equalsIgnoreCase("CMEs"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
				
					Intent i = new Intent(ProfileActivity.this,CMEFeedActivity.class);
					startActivity(i);
				}
				else if((list.get(position)).equalsIgnoreCase("NEWS"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
			
					Intent i = new Intent(ProfileActivity.this,NewsActivity.class);
					startActivity(i);
				}
				else if((list.get(position)).equalsIgnoreCase("CLINICAL GUIDELINES"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					
					Intent i = new Intent(ProfileActivity.this,ClinicalFeedActivity.class);
					startActivity(i);
				}
				else if((list.get(position)).equalsIgnoreCase("EVENT CALENDAR"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent i = new Intent(ProfileActivity.this,CalendarActivity.class);
					startActivity(i);
				}
				
				else if((list.get(position)).equalsIgnoreCase("DENTOPEDIA"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent i = new Intent(ProfileActivity.this,DentopediaMain.class);
					startActivity(i);
				}
				
				else if((list.get(position)).equalsIgnoreCase("ODC ACADEMY"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent i = new Intent(ProfileActivity.this,OCDAcademy.class);
					startActivity(i);
				}
				
				else if((list.get(position)).equalsIgnoreCase("PRESENTATIONS"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					
					Intent i = new Intent(ProfileActivity.this,PPTFeedActivity.class);
					startActivity(i);
				}
				
				else if((list.get(position)).equalsIgnoreCase("RMAs"))
				{
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					
					Intent i = new Intent(ProfileActivity.this,MedicalAdviserActivity.class);
					startActivity(i);
				}
				
			}
		});
		
		
		
		fnametxt=(TextView)findViewById(R.id.fullname);
		quali=(TextView)findViewById(R.id.qualification);
		designated=(TextView)findViewById(R.id.designation);
		worksin=(TextView)findViewById(R.id.worksin);
		follwing=(TextView)findViewById(R.id.followingnumber);
		follwers=(TextView)findViewById(R.id.followernumber);
		membersince=(TextView)findViewById(R.id.membersince);
		followertxt=(TextView)findViewById(R.id.follower);
		followingtxt=(TextView)findViewById(R.id.following);
		back=(TextView)findViewById(R.id.back);
		membership=(TextView)findViewById(R.id.membership);
		pp=(TextView)findViewById(R.id.pdetail);
		pd=(TextView)findViewById(R.id.persdetail);
		publicp=(TextView)findViewById(R.id.publicdetails);
		pinfotxt=(TextView)findViewById(R.id.pinfotxt);
		pinfotxt2=(TextView)findViewById(R.id.pinfotxt2);
		pinfotxt3=(TextView)findViewById(R.id.pinfotxt3);
		pinfotxt4=(TextView)findViewById(R.id.pinfotxt4);
		goldtxt=(TextView)findViewById(R.id.goldlaydetail);
		camera=(TextView)findViewById(R.id.camera);
		gallery=(TextView)findViewById(R.id.gallery);
		cancel=(TextView)findViewById(R.id.cancel);
		remove=(TextView)findViewById(R.id.remove);
		dot1=(ImageView)findViewById(R.id.dot1);
		dot2=(ImageView)findViewById(R.id.dot2);
		dot3=(ImageView)findViewById(R.id.dot3);
		dot4=(ImageView)findViewById(R.id.dot4);
		line1=(ImageView)findViewById(R.id.line1);
		line2=(ImageView)findViewById(R.id.line2);
		line3=(ImageView)findViewById(R.id.line3);
		tick1=(ImageView)findViewById(R.id.tick1);
		tick2=(ImageView)findViewById(R.id.tick2);
		tick3=(ImageView)findViewById(R.id.tick3);
		tick4=(ImageView)findViewById(R.id.tick4);
		
		goldlay=(RelativeLayout)findViewById(R.id.goldlay);
		// goldlay is made visible only when the parsed membership is "Silver". It opens the
		// upgrade screen with a plain startActivity, so the profile is refreshed by onStart rather
		// than onActivityResult.
		goldlay.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
		Intent profi = new Intent(ProfileActivity.this,ProfileUpgrade.class);
		startActivity(profi);
			}
		});
		
		ppicture=(CircleImageView)findViewById(R.id.profilepic);
		profilepiclay=(RelativeLayout)findViewById(R.id.camerapop);
		// Like poplay, the empty listener keeps taps on the picture sheet from passing through to
		// the profile views behind it.
		profilepiclay.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
					
			}});
		
		
		camerabt=(ImageView)findViewById(R.id.camerabt);
		camerabt.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				profilepiclay.setVisibility(View.VISIBLE);
				
				
			}
		});
		
		// On API 23 and later, missing storage permission triggers a request and returns without
		// opening the camera. onRequestPermissionsResult does not open it either, so the user has
		// to tap again after granting. Below API 23 the permissions are granted at install, so the
		// camera opens directly.
		camera.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				profilepiclay.setVisibility(View.GONE);
				
				String[] PERMISSIONS = { android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE };
			    if (Build.VERSION.SDK_INT >= 23) {
			         if (!hasPermissions(ProfileActivity.this.getApplication(), PERMISSIONS)) {
			             ActivityCompat.requestPermissions(ProfileActivity.this, PERMISSIONS, REQUEST);
			         } 
			         else {
			        	 opencamera();
				    	}
			    }
			    else 
			    {
			        opencamera();
			    }
				
			}
		});
		
		followlay=(RelativeLayout)findViewById(R.id.catagorylay);
		followinglay=(RelativeLayout)findViewById(R.id.searchlay);
		
		// Opened for result so that coming back re-fetches the profile and the follower and
		// following counts are up to date.
		followlay.setOnClickListener(new OnClickListener()
		{
			
		@Override
			public void onClick(View v) {
				Intent nextscreen = new Intent(ProfileActivity.this, FollowerDocActivity.class);
								
	    		startActivityForResult(nextscreen,REQUEST_PROFILE_UPDATE);
			}
		});
		
		followinglay.setOnClickListener(new OnClickListener()
		{
			
		@Override
			public void onClick(View v) {
				Intent nextscreen = new Intent(ProfileActivity.this, FollowingDocActivity.class);
								
	    		startActivityForResult(nextscreen,REQUEST_PROFILE_UPDATE);
			}
		});
		
		
		gallery.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				profilepiclay.setVisibility(View.GONE);
				pickImage();
				
			}
		});
		cancel.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				profilepiclay.setVisibility(View.GONE);
				
			}
		});
		
		// UserRegisterTask calls RemovePic on the server and then puts the placeholder drawable
		// back into the picture view.
		remove.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				profilepiclay.setVisibility(View.GONE);
				 new UserRegisterTask().execute();
				
			}
		});
		
		
		
		
		publiclay=(RelativeLayout)findViewById(R.id.publicprofiletxt);
		// Hands the current privacy flag to the public profile screen. Before the first fetch
		// completes, this is the default false.
		publiclay.setOnClickListener(new OnClickListener()
		{
			
		@Override
			public void onClick(View v) {
		Intent profi = new Intent(ProfileActivity.this,PublicProfile.class);
				profi.putExtra("isprivate", isprivate);
		startActivityForResult(profi,REQUEST_PROFILE_UPDATE);
				
			}
		});
		
		personallay=(RelativeLayout)findViewById(R.id.personaldetails);
		// The extra keys differ from the field names: "firstname" carries name, "special" carries
		// specialn, "mci" carries mci (the deanumber copy), and "sdivision" carries spd. Any value
		// whose profile key was missing, or that was tapped before the fetch ended, is sent as
		// null.
		personallay.setOnClickListener(new OnClickListener()
		{
			
		@Override
			public void onClick(View v) {
		Intent profi = new Intent(ProfileActivity.this,PersonalDetails.class);
		profi.putExtra("firstname", name);
		profi.putExtra("profilelvl", profilelvl);
		profi.putExtra("email", emailid);
		profi.putExtra("username", uname);
		profi.putExtra("sdivision", spd);
		profi.putExtra("dob", dobn);
		profi.putExtra("address", addressn);
		profi.putExtra("country", countryn);
		profi.putExtra("mnumber", mnumbern);
		profi.putExtra("mci", mci);
		profi.putExtra("special", specialn);
		
		profi.putExtra("isprivate", isprivate);
		startActivityForResult(profi,REQUEST_PROFILE_UPDATE);
				
			}
		});
		
		fnametxt.setTypeface(faceCB);
		quali.setTypeface(faceC);
		designated.setTypeface(faceCB);
		worksin.setTypeface(faceC);
		membersince.setTypeface(faceC);
		follwing.setTypeface(faceCB);
		follwers.setTypeface(faceCB);
		followertxt.setTypeface(faceC);
		followingtxt.setTypeface(faceC);
		back.setTypeface(faceC);
		membership.setTypeface(faceCB);
		pp.setTypeface(faceC);
		pd.setTypeface(faceC);
		publicp.setTypeface(faceC);
		pinfotxt.setTypeface(faceC);
		pinfotxt2.setTypeface(faceC);
		pinfotxt3.setTypeface(faceC);
		pinfotxt4.setTypeface(faceC);
		goldtxt.setTypeface(faceC);
		
		
		// Finishing returns to whichever activity launched this one.
		back.setOnClickListener(new OnClickListener()
		{

		@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	
	 @Override
     protected void onStart() {
		 // Runs on every start, so returning from screens launched with plain startActivity, such
		 // as ProfileUpgrade or the feeds, also refreshes the profile.
		 super.onStart();
			 try
	        	{	
					new GetUserProfile().execute();
	        	}
	        	catch(Exception e)
	        	{
	        		e.printStackTrace();
	        	}
	 }
	 
	 @Override
		 public void onResume(){
		 super.onResume();
		 System.out.println("here: speciality "+App.getInstance().getProfile().getSpeciality());
		 // The list is cleared and rebuilt, and a new adapter is set, so a change to the stored
		 // profile's RMA flag or speciality shows up each time the screen resumes. Without the
		 // clear, the labels would be added twice.
		 list.clear();
		 
		list.add("JOURNALS");
			list.add("EBOOKS");
			list.add("CMEs");
			list.add("NEWS");
			list.add("EVENT CALENDAR");
			list.add("CLINICAL GUIDELINES");
			list.add("PRESENTATIONS");
			
			
			if(App.getInstance().getProfile().getRmauser())
			{
				list.add("RMAs");
			}
			
			if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry"))
			{	
				list.add("DENTOPEDIA");
			}
			
			if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry"))
			{	
				list.add("ODC ACADEMY");
			}
			gridView.setAdapter(new PopupGridAdapter(ProfileActivity.this, list));
				
	 }
	 
	 
	/**
	 * resolveActivity returns null when no app handles ACTION_IMAGE_CAPTURE, and then nothing
	 * happens. With EXTRA_OUTPUT the camera writes the full-size photo to the file from
	 * createImageFile, and the result arrives under REQUEST_IMAGE_CAPTURE. If the file cannot be
	 * created, the exception is printed and the camera is not launched.
	 */
	public void opencamera() { 
	Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
      if (takePictureIntent.resolveActivity(getPackageManager()) != null) // Ensure that there's a camera activity to handle the intent 
       { 
           // Create the File where the photo should go 
           File photoFile = null; try 
                       { 
                               photoFile = createImageFile(); 
                       } 
           catch (Exception ex) 
           { 
                       ex.printStackTrace();
                        // Error occurred while creating the File 
           } 
           // Continue only if the File was successfully created 
           if (photoFile != null) 
           { 
             takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
              startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE); 
           }
          }
           
     }
	/**
	 * Creates an empty JPEG file in the shared Pictures directory and records its path in
	 * mCurrentPhotoPath for onActivityResult. createTempFile appends its own random digits after
	 * the prefix, so two captures within the same second still get distinct files. The result of
	 * mkdirs is not checked; createTempFile throws if the directory is unusable.
	 */
	private File createImageFile() throws IOException { 
		// Create an image file name 
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				 String imageFileName = "JPEG_" + timeStamp + "_"; 
				 File storageDir = Environment.getExternalStoragePublicDirectory( 
				 Environment.DIRECTORY_PICTURES); storageDir.mkdirs(); 
				 File image = File.createTempFile( 
				 imageFileName, /* prefix */ 
				 ".jpg", /* suffix */ 
				 storageDir /* directory */ 
				 ); 
				 // Save a file: path so the captured photo can be read back later 
				 mCurrentPhotoPath = "file:" + image.getAbsolutePath(); 
				 return image; 
	}
	
	/**
	 * Request code for the storage permission request. onRequestPermissionsResult matches it.
	 */
	private static final int REQUEST = 112;
	/**
	 * Returns true without checking when the SDK is below 23 or either argument is null. Otherwise
	 * it returns false at the first permission not granted. For example, READ granted and WRITE
	 * denied gives false.
	 */
	private static boolean hasPermissions(Context context, String... permissions) {
	    if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
	        for (String permission : permissions) {
	            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
	                return false;
	            }
	        }
	    }
	    return true;
	}
	 
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    switch (requestCode) {
	        case REQUEST:{
	            // Only grantResults[0] is examined, which is the READ_EXTERNAL_STORAGE entry given
	            // the order in the camera handler. A grant does nothing further here.
	            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
	            }else {
	            	Toast.makeText(getApplicationContext(), "The app was not allowed to read your storage.", Toast.LENGTH_LONG).show();
	            }
	        }
	    }
	}
	
	 /**
	  * Null returns false. Otherwise the whole string must match the platform email pattern;
	  * matches() does not accept a partial match.
	  */
	 public static final boolean isValidEmail(String target) {
			if (target == null) {
				return false;
			} else {
				return Patterns.EMAIL_ADDRESS.matcher(target).matches();
			}
		}

        /**
         * Validates name, date of birth and email in that order and shows only the first failing
         * message. If all pass and the network is available, it forwards the edited values and the
         * previously parsed profile fields to ProfileActivity2 and finishes.
         */
        public void attemptLogin() {

                boolean cancel = false;
		String message =null;
		
		String dob = this.dobtxtview.getText().toString();
		String email = this.emailValue.getText().toString();
		String fname = this.firstnameValue.getText().toString();
		

		// split(" ") drops trailing empty strings but keeps leading and inner ones. "Jane" gives
		// one item and the "Enter Last Name" message. "Jane Doe " gives two items and passes. "
		// Jane" also gives two items, an empty one and "Jane", and so passes as well.
		String[] items = fname.split(" ");
		for(String item : items)
		{
			System.out.println("item = "+item);
		}

//First Name Validation
		if(fname==null || fname.length()==0)
		{
			message ="Enter Full Name" ;
			cancel = true;
		}
		else if(items.length==1)
		{
			message ="Enter Last Name" ;
			cancel = true;
		}

//DOB Validation
		else if(dob==null || dob.length()==0)
		{
			message ="Enter Date of Birth";
			cancel = true;
		}

//Email Validation	
		else if(email==null || email.length()==0)
		{
			message ="Enter valid email id";
			cancel = true;
		}
		else if (!isValidEmail(email)) {
			message ="Please enter valid email id";
			cancel = true;
		}

                if (cancel==true) {

			if(message!=null && message.length()>0)
				DialogUtils.showToast(this, message);
		} 
                else {

//If all fields are validated, open the next profile screen
                    if (ConnectionCheck.isNetworkAvailable(this)) 
                    {
				Intent intent = new Intent(this, ProfileActivity2.class);
				intent.putExtra("loginname", loginname);
				intent.putExtra("email", emailValue.getText().toString());
				intent.putExtra("namesuffix", namesuffix);
				intent.putExtra("salutation", special.getSelectedItem().toString());
				intent.putExtra("firstname", firstnameValue.getText().toString());
				intent.putExtra("lastname", lastname);
				intent.putExtra("about_me", about_me);
				intent.putExtra("specialty", specialty);
				intent.putExtra("years_in_practice", years_in_practice);
				intent.putExtra("dob", dobtxtview.getText().toString());
				intent.putExtra("address1", address1);
				intent.putExtra("city", city);
				intent.putExtra("country", country);
				intent.putExtra("state", state);
				intent.putExtra("zip", zip);
				// The "fax" extra carries the phone field's text, not the parsed fax value.
				intent.putExtra("fax", phoneValue.getText().toString());
				intent.putExtra("hospital", hospital);
				intent.putExtra("deanumber", deanumber);
				intent.putExtra("isprivate", isprivate);
				startActivity(intent);
				finish();
			} 
                    else
                    {
				DialogUtils.showToast(this, getResources().getString(R.string.check_network));
			}
		}
	}
	
	/**
	 * The keyboard is dismissed using the window token of the given view, so the view must be
	 * attached to this activity's window.
	 */
	private void hideKeyboardOnRegistration(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);   	
    }
    
	
	
	/**
	 * With the legacy showDialog API, this runs once per id and the dialog is cached afterwards.
	 * setMaxDate to the current time stops future dates from being picked. Unknown ids return
	 * null.
	 */
	@Override
    protected Dialog onCreateDialog(int id) 
	    {
	         Dialog pd ;  
	         switch (id) 
	         {
	              case DATE_DIALOG_ID:
	               pd =  new DatePickerDialog(this,
	                    mDateSetListener,
	                    mYear, mMonth, mDay);
	               ((DatePickerDialog) pd).getDatePicker().setMaxDate(new Date().getTime());
	               break;
	
	             default:
	               pd = null;
	               break;
	           }
	     return pd;
	     }
	 
		/**
		 * Runs before every showing of the cached dialog, so it opens on the date last chosen
		 * rather than the one it was first built with.
		 */
		@Override
		protected void onPrepareDialog(int id, Dialog dialog) {
		    switch (id) {
		    case DATE_DIALOG_ID:
		       ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
		       break;
		    }
		}
		
		  /**
		   * Formats as month/day/year without zero padding. For example, a DatePicker month index
		   * of 0 and a day of 5 produce "1/5/" followed by the year.
		   */
		  private void updateDisplay() {
		    	dobtxtview.setText(
		    			new StringBuilder()
		                        // Month is 0 based so add 1
		                        .append(mMonth + 1).append("/")
		                        .append(mDay).append("/")
		                        .append(mYear));
		    	}
		  
		  /**
		   * Stores the picked date in the shared fields before updateDisplay reads them.
		   */
		  private DatePickerDialog.OnDateSetListener mDateSetListener =
		            new DatePickerDialog.OnDateSetListener() {

		                @Override
		                public void onDateSet(DatePicker view, int year, 
		                                      int monthOfYear, int dayOfMonth) {
		                    mDay = dayOfMonth;
		                    mYear = year;
		                    mMonth = monthOfYear;
		                    updateDisplay();
		                }
		            };
		
		
		  
		   /**
		    * Request code 1 is handled in the first block of onActivityResult, which decodes,
		    * shows and uploads the chosen image.
		    */
		   public void pickImage() 
			{
		    	  Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		    	  intent.setType("image/*");
		    	  startActivityForResult(intent, 1);
		      }  
		   
		   
		   /**
		    * The checks are independent ifs keyed on request code: 1 for the gallery, 2 for the
		    * camera, and REQUEST_PROFILE_UPDATE for the editing screens.
		    */
		   @Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				
				 if (requestCode == 1)
					  if(requestCode == 1)
					  {
					        if(resultCode == Activity.RESULT_OK)
					        {
					            if(data != null && data.getData() != null)
					            {
					                //the image URI
					                try 
					                {
					                    Uri selectedImage = data.getData();
					                    // The chosen image is shown right away, before the upload
					                    // runs. It is then compressed to JPEG at quality 60 on the
					                    // UI thread. Base64.DEFAULT inserts line breaks into the
					                    // output, and that string is what Uploadpic sends.
					                    InputStream imageStream = getContentResolver().openInputStream(selectedImage);
					                    Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
					                    ppicture.setImageBitmap(yourSelectedImage);
					                    ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
										yourSelectedImage.compress( Bitmap.CompressFormat.JPEG, 60, baos);
										byte [] b=baos.toByteArray();
										encodeddata =Base64.encodeToString(b, Base64.DEFAULT);
					                    
										new Uploadpic().execute();
					                }
					                catch (IOException e) 
					                { 
					                    e.printStackTrace(); 
					                }
					                 
					            }
					        }
					  }
				
				 
				 if(requestCode == 0)
					{
						try
						{
							Uri selectedImage = data.getData();
							ppicture.setImageURI(selectedImage);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}	
					}
				  
				  // Only RESULT_OK is handled. The photo is read back from the file the camera
				  // wrote to, shown, and then uploaded by UploadpicCamera.
				  if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) 
					{ 
						 try
						 {
							 mImageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(mCurrentPhotoPath));
							 ppicture.setImageBitmap(mImageBitmap);
							 System.out.println("here");
							 new UploadpicCamera().execute();
						 } 
							catch (IOException e) 
								{ 
								 e.printStackTrace(); 
								}					
					}
				  
				  // Refreshes even when the child screen was cancelled, since that screen may
				  // already have saved changes on the server.
				  if (requestCode == REQUEST_PROFILE_UPDATE)
				  {
					  try
			        	{	
							new GetUserProfile().execute();
			        	}
			        	catch(Exception e)
			        	{
			        		e.printStackTrace();
			        	}
				  }
				  }
		  
		  /**
		   * Uploads the camera photo held in mImageBitmap. The upload's boolean result is only
		   * printed, and doInBackground returns null, so onPostExecute just dismisses the progress
		   * display. The picture already shown is kept whether or not the upload succeeded.
		   */
		  public class UploadpicCamera extends AsyncTask<Void, Void, String>
		    {
		          ProgressHUD mProgressHUD;
		          
		          @Override
		          protected void onPreExecute() {
		                  super.onPreExecute();
		                  try
		                  {
		                	  
		                	  // Replaces the activity's shared client. Any task started later that
		                	  // reads mRestClient gets this instance.
		                	  mRestClient= new RestClient();
		                	  mProgressHUD = ProgressHUD.show(ProfileActivity.this, "Connecting", true, true);
		
		                  }
		                  catch(Exception e)
		                  {
		                	  e.printStackTrace();
		                  }
		          }
		          
		          
		          @Override
		          protected String doInBackground(Void... params) {
		        	  boolean data = false;
		          try
		          {
		        	  ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
						
		        	  	// Compression happens here, off the UI thread, unlike the gallery path.
		        	  	// encodeddata is overwritten before the upload reads it.
		        	  	mImageBitmap.compress( Bitmap.CompressFormat.JPEG , 60, baos);
						byte [] b=baos.toByteArray(); 
						
						encodeddata =Base64.encodeToString(b, Base64.DEFAULT);
		        	  
		        	  data = mRestClient.UploadPicture(encodeddata,getApplicationContext());
		        	  
		        	  System.out.println("jobj: "+data);
		    	}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				return null;
		          }
		          @Override
		          protected void onPostExecute(String result) {
		        	  try
		        	  {
		                  mProgressHUD.dismiss();
		                
		
		        	  }
		        		catch(Exception e)
		                 {
		               	  e.printStackTrace();
		                 }
		                  
		          }
		    }
		  
		  /**
		   * Uploads the gallery image. It relies on onActivityResult having filled encodeddata
		   * before execute is called. The result is only printed, as in UploadpicCamera.
		   */
		  public class Uploadpic extends AsyncTask<Void, Void, String>
			    {
			          ProgressHUD mProgressHUD;
			          
			          @Override
			          protected void onPreExecute() {
			                  super.onPreExecute();
			                  try
			                  {
			                	  
			                	  mRestClient= new RestClient();
			                	  mProgressHUD = ProgressHUD.show(ProfileActivity.this, "Connecting", true, true);
			
			                  }
			                  catch(Exception e)
			                  {
			                	  e.printStackTrace();
			                  }
			          }
			          
			          
			          @Override
			          protected String doInBackground(Void... params) {
			              try
			                  {
			            	  	boolean data = mRestClient.UploadPicture(encodeddata,getApplicationContext());
			    	  
			            	  System.out.println("jobj: "+data);
			                  }
			                  catch(Exception e)
			                  {
			                	  e.printStackTrace();
			                  }
					return null;
			          }
			          @Override
			          protected void onPostExecute(String result) {
			                  try
			                  {
			                
			                	  mProgressHUD.dismiss();
			                  }
			                  catch(Exception e)
			                  {
			                	  e.printStackTrace();
			                  }
			          }
			    }
		  
		  
		  /**
		   * Fetches the list of names for the spinner from the "values" array returned by
		   * getSponser, each entry's "name" becoming one item. Afterwards it selects the item
		   * equal to salutation. The match is case-sensitive, and if several items match, the last
		   * one stays selected.
		   */
		  public class SpecialityTask extends AsyncTask<Void, Void, String>
		    {
		          ProgressHUD mProgressHUD;
		          
		          @Override
		          protected void onPreExecute() {
		                  super.onPreExecute();
		                  try
		                  {
		                	  mProgressHUD = ProgressHUD.show(ProfileActivity.this, "Connecting", true, true);

		                  }
		                  catch(Exception e)
		                  {
		                	  e.printStackTrace();
		                  }
		          }
		          
		          
		          @Override
		          protected String doInBackground(Void... params) {
		          try
		          {
		        	  JSONObject jobj = mRestClient.getSponser();
		        	  JSONArray jarry = jobj.getJSONArray("values");
		        	  
		        	  System.out.println("jobj: "+jobj);
		        	  // A fresh list is built per run. A failure inside the loop leaves the names
		        	  // read so far, and onPostExecute still adapts them.
		        	  listDataHeader = new ArrayList<String>();
		        	  
		        	  for (int i = 0; i < jarry.length(); i++) 
		        	  {
		        			
		        		  listDataHeader.add(jarry.getJSONObject(i).getString("name"));
		        		  System.out.println("link: "+jarry.getJSONObject(i).getString("name"));
		        	  }
		    	}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				return null;
		          }
		          @Override
		          protected void onPostExecute(String result) {
		        	  try
		        	  {
		                  mProgressHUD.dismiss();
		                  
		                  ArrayAdapter<String> adapter = new ArrayAdapter<String>(ProfileActivity.this, R.layout.spinner_item, listDataHeader);
		                  adapter.setDropDownViewResource(R.layout.spinner_item);
		                	  
		                	  special.setAdapter(adapter);
		                	  for (int i = 0; i < listDataHeader.size(); i++) 
		      	          {
		                		  if (listDataHeader.get(i).equals(salutation))  
		                		  {
		                			  special.setSelection(i);
		                		  }
		      	            
		      	          }
		                
		        	  }
		        		catch(Exception e)
		                 {
		               	  e.printStackTrace();
		                 }
		                  
		          }
		    }
		  
		  /**
		   * Fetches the notification count as a string. A null result or "0" hides the badge. Any
		   * other value is shown verbatim; for example, "5" shows a visible badge reading 5.
		   */
		  public class BatchUpdate extends AsyncTask<String, String, String>
		  {
		  
		  @Override
		  protected String doInBackground(String... urls) 
		  {
		    String result = null;
		    
		    try
		    {
		    	result = mRestClient.getBatch(getApplicationContext());
		    	
		    } 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
		          
		          return result;
		  }
		  
		  
		  @Override
		  protected void onPostExecute(String result) 
		  {
		      try
		      {
		    	  if (result != null)
		          {
		    		  if(result.equalsIgnoreCase("0"))
			    	  {
			    		  badge_notification_1.setVisibility(View.GONE);
			    	  }
			    	  else
			    	  {
			    		  badge_notification_1.setVisibility(View.VISIBLE);
			    		  badge_notification_1.setText(result);
			    	  }
		          }
		          else 
		          {
		        	  badge_notification_1.setVisibility(View.GONE);
		          }
		          
		          
		      } 
		      catch(Exception e)
		      {
				e.printStackTrace();
		      }
		  }
		  }
		  
		  /**
		   * Fetches the user's profile on a background thread and fills in
		   * the profile screen with it.
		   */
		  private class GetUserProfile extends AsyncTask<Void, Void, String> 
		  {

				/**
				 * This field shadows the activity's mRestClient, so the upload tasks replacing the
				 * shared client do not affect a profile fetch.
				 */
				private RestClient mRestClient = null;
				private Gson mGson = null;
				ProgressHUD mProgressHUD;
		        @Override
		        protected void onPreExecute() 
		        {
		                super.onPreExecute();
		                mRestClient=new RestClient();
		                try
		                {
		                	mProgressHUD = ProgressHUD.show(ProfileActivity.this, "Connecting", true, true);
		                	// Every dot and line is reset to its un-highlighted state before the
		                	// fetch, so onPostExecute only needs to highlight up to completelvl. A
		                	// count of 0 therefore leaves all of them grey.
		                	dot1.setImageResource(R.drawable.progress_bar_normal);
		                	dot2.setImageResource(R.drawable.progress_bar_normal);
		                	line1.setImageResource(R.color.greyline);
		                	dot3.setImageResource(R.drawable.progress_bar_normal);
		                	line2.setImageResource(R.color.greyline);
		                	dot4.setImageResource(R.drawable.progress_bar_normal);
		                	line3.setImageResource(R.color.greyline);
		                }
		                catch(Exception e)
		                {
		              	  e.printStackTrace();
		                }
		        }
					
					@Override
					protected String doInBackground(Void... arg0) 
					{
						// May yield null, which onPostExecute treats as nothing to show. The reset
						// indicators stay grey and the badge is not refreshed.
						String result = mRestClient.getUserProfile(getApplicationContext());
				return result;
					}
					
					@Override
					protected void onPostExecute(String result) 
					{
						super.onPostExecute(result);
				  mProgressHUD.dismiss();
				  // The counter is reset here because the parse below only ever adds to it.
				  // onStart and onActivityResult can both start a fetch, so a reset when the
				  // fetch starts would run for both before either parse.
				  completelvl=0;
		            try
		            {	
		          	  if (result != null)
		                {	
		          		 	System.out.println("result: "+result);
		          		  
		          		  JSONObject jobj = new JSONObject(result);
		          		  JSONObject jobj2 = new JSONObject();
		          		  // getJSONObject throws when "Profile" is missing or not an object. The
		          		  // outer catch then skips the whole parse, including the badge refresh at
		          		  // the end.
		          		  jobj2 = jobj.getJSONObject("Profile");
		          		  
		          		  System.out.println("json 2"+jobj2);
		          			
		          		  	// namesuffix is read before firstname so that the heading is built
		          		  	// with the suffix from this same response.
		          		  	if(jobj2.has("namesuffix"))
		          		  	{
		          		  		namesuffix = jobj2.getString("namesuffix");
		          		  	}
		          		  	if(jobj2.has("phone"))
		          		  	{
		          		  		mnumbern = jobj2.getString("phone");
		          		  	}
		          		  	if(jobj2.has("firstname"))
		          		  	{
		          		  		fnametxt.setText(namesuffix+" "+jobj2.getString("firstname"));
		          		  		name=jobj2.getString("firstname");
		          		  	}
		          		  	if(jobj2.has("qualification"))
		          		  	{
		          		  		quali.setText(jobj2.getString("qualification"));
		          		  	}
		          		  	if(jobj2.has("designation"))
		          		  	{
		          		  		designated.setText(jobj2.getString("designation"));
		          		  	}
		          		  	if(jobj2.has("works_in"))
		          		  	{
		          		  		worksin.setText(jobj2.getString("works_in"));
		          		  	}
		          		  	if(jobj2.has("member_since"))
		          		  	{
		          		  		membersince.setText("Member Since: "+jobj2.getString("member_since"));
		          		  	}
		          		  	if(jobj2.has("following"))
		          		  	{
		          		  		follwing.setText(jobj2.getString("following"));
		          		  	}
		          		  	if(jobj2.has("followers"))
		          		  	{
		          		  		follwers.setText(jobj2.getString("followers"));
		          		  	}
		          		  	if(jobj2.has("is_private"))
		          		  	{
		          		  		if(jobj2.getString("is_private").equalsIgnoreCase("0"))
		          		  		{
		          		  			isprivate=false;
		          		  		}
		          		  		else
		          		  		{
		          		  			isprivate=true;
		          		  		}
		          		  	}
		          		  	// The four progress flags are read in separate blocks. profile_pic
		          		  	// drives pinfotxt2 and tick2, personal_info drives pinfotxt and tick1,
		          		  	// education_info drives pinfotxt3 and tick3, and career_info drives
		          		  	// pinfotxt4 and tick4. Each true flag adds one to completelvl.
		          		  	// getBoolean throws if a flag is missing, and the catch then skips
		          		  	// everything after it.
		          		  	if(jobj2.has("progress")) 
		          		  	{
			          		  	JSONObject jobjcm2 = jobj2.getJSONObject("progress");
			    				boolean ppic= jobjcm2.getBoolean("profile_pic");
			    				if(ppic)
			    				{
			    					completelvl=completelvl+1;
			    					System.out.println("comlete lvel 1: "+completelvl);
			    					pinfotxt2.setTextColor(getResources().getColor(R.color.backnew));
			    					tick2.setImageResource(R.drawable.tick_h);
			    				}
			    				else{
			    					System.out.println("comlete lvel 5: "+completelvl);
			    					pinfotxt2.setTextColor(getResources().getColor(R.color.greyl));
			    					tick2.setImageResource(R.drawable.tick_n);
			    				}
		          		  	}
		          		  	if(jobj2.has("progress")) 
		          		  	{
			          		  	JSONObject jobjcm2 = jobj2.getJSONObject("progress");
			    				boolean ppic= jobjcm2.getBoolean("personal_info");
			    				if(ppic)
			    				{
			    					completelvl=completelvl+1;
			    					System.out.println("comlete lvel 2: "+completelvl);
			    					pinfotxt.setTextColor(getResources().getColor(R.color.backnew));
			    					tick1.setImageResource(R.drawable.tick_h);
			    				}
			    				else
			    				{
			    					pinfotxt.setTextColor(getResources().getColor(R.color.greyl));
			    					tick1.setImageResource(R.drawable.tick_n);
			    					System.out.println("comlete lvel 6: "+completelvl);
			    				}
		          		  	}
		          		  	if(jobj2.has("progress")) 
		          		  	{
			          		  	JSONObject jobjcm2 = jobj2.getJSONObject("progress");
			    				boolean ppic= jobjcm2.getBoolean("education_info");
			    				if(ppic)
			    				{
			    					completelvl=completelvl+1;
			    					System.out.println("comlete lvel 3: "+completelvl);
			    					pinfotxt3.setTextColor(getResources().getColor(R.color.backnew));
			    					tick3.setImageResource(R.drawable.tick_h);
			    				}
			    				else{
			    					System.out.println("comlete lvel 7: "+completelvl);
			    					pinfotxt3.setTextColor(getResources().getColor(R.color.greyl));
			    					tick3.setImageResource(R.drawable.tick_n);
			    				}
		          		  	}
		          		  	if(jobj2.has("progress")) 
		          		  	{
			          		  	JSONObject jobjcm2 = jobj2.getJSONObject("progress");
			    				boolean ppic= jobjcm2.getBoolean("career_info");
			    				if(ppic)
			    				{
			    					completelvl=completelvl+1;
			    					System.out.println("comlete lvel 4: "+completelvl);
			    					pinfotxt4.setTextColor(getResources().getColor(R.color.backnew));
			    					tick4.setImageResource(R.drawable.tick_h);
			    				}
			    				else{
			    					System.out.println("comlete lvel 8: "+completelvl);
			    					pinfotxt4.setTextColor(getResources().getColor(R.color.greyl));
			    					tick4.setImageResource(R.drawable.tick_n);
			    				}
		          		  	}
		          		  	
		          		  	// Any casing of "Silver" shows the upgrade panel and a Silver label.
		          		  	// Every other value, whatever it is, is displayed as "Gold" with the
		          		  	// upgrade panel hidden. The raw value is kept in profilelvl for
		          		  	// PersonalDetails.
		          		  	if(jobj2.has("membership"))
		          		  	{
		          		  		String member=jobj2.getString("membership");
		          		  		profilelvl=member;
		          		  		if(member.equalsIgnoreCase("Silver"))
		          		  		{
		          		  			goldlay.setVisibility(View.VISIBLE);
		          		  			membership.setText("Silver");
		          		  			membership.setBackgroundResource(R.drawable.rounded_rectangle_1215);
		          		  			membership.setTextColor(getResources().getColor(R.color.black));
		          		  		}
		          		  		else
		          		  		{
		          		  			goldlay.setVisibility(View.GONE);
		          		  			membership.setText("Gold");
		          		  			membership.setBackgroundResource(R.drawable.gold_bg);
		          		  			membership.setTextColor(getResources().getColor(R.color.white));
		          		  		}
		          		  	}
		          		  	if(jobj2.has("email"))
		          		  	{
		          		  		emailid=jobj2.getString("email");
		          		  	}
		          		  	if(jobj2.has("state"))
		          		  	{
		          		  		String statelist[] = getResources().getStringArray(R.array.state);
		          		  	}
		          		  	// The date of birth is kept as the raw server string and passed on
		          		  	// unchanged as the "dob" extra.
		          		  	if(jobj2.has("dob"))
		          		  	{
		          		  		String date = jobj2.getString("dob");
		          		  		try 
		          		  		{
		          		  			dobn = date;
		          		  		}
		          		  		catch(Exception e)
		          		  		{
		          		  			System.out.println("Excep"+e);
		          		  		}
		          		  	}
		          		  	
		          		  	if(jobj2.has("login"))
				            {
				        	   loginname=jobj2.getString("login");
				        	   uname=loginname;
				            }
		          		  	// The value is kept in salutation because SpecialityTask preselects
		          		  	// the spinner item equal to it.
		          		  	if(jobj2.has("sponsor_division"))
				            {
		          		  		salutation=jobj2.getString("sponsor_division");
		          		  		spd=salutation;
		          		  	}
				            if(jobj2.has("lastname"))
				            {
				        	   lastname=jobj2.getString("lastname");
				            }
				            if(jobj2.has("about_me"))
				            {
				        	   about_me=jobj2.getString("about_me");
				            }
				            if(jobj2.has("specialty"))
				            {
				        	   specialty=jobj2.getString("specialty");
				        	   specialn=specialty;
				            }
				            if(jobj2.has("years_in_practice"))
				            {
				        	   years_in_practice=jobj2.getString("years_in_practice");
				            }
				            if(jobj2.has("address1"))
				            {
				        	   address1=jobj2.getString("address1");
				        	   addressn=address1;
				            }
				            if(jobj2.has("address2"))
				            {
				        	   address2=jobj2.getString("address2");
				            }
				            if(jobj2.has("city"))
				            {
				        	   city=jobj2.getString("city");
				            }
				            if(jobj2.has("country"))
				            {
				        	   country=jobj2.getString("country");
				        	   countryn=country;
				            }
				            if(jobj2.has("state"))
				            {
				        	   state=jobj2.getString("state");
				            }
				            if(jobj2.has("zip"))
				            {
				        	   zip=jobj2.getString("zip");
				            }
				            if(jobj2.has("fax"))
				            {
				        	   fax=jobj2.getString("fax");
				            }
				            if(jobj2.has("hospital"))
				            {
				        	   hospital=jobj2.getString("hospital");
				            }
				            if(jobj2.has("deanumber"))
				            {
				        	   deanumber=jobj2.getString("deanumber");
				        	   mci=deanumber;
				            }
		          		  	
		          		   	// Only a non-empty value is handed to ImageLoader. Otherwise, whatever
		          		   	// image the view already holds stays in place.
		          		   	if(jobj2.has("profile_pic")) 
		          		   	{
			    				String pic= jobj2.getString("profile_pic");
			    				System.out.println("pic: "+pic);
			    				if(pic.length()>=1)
			    				{
			    				     ImageLoader.getInstance().displayImage(pic,ppicture);
			    				}
			    				
		          		   	}
		          		   	
		          		   	// The dots fill from the left by count, not by which flags are true.
		          		   	// If only career_info is true, completelvl is 1 and dot1 lights up,
		          		   	// even though tick4 is the item that is ticked. Any count other than 1
		          		   	// to 4 leaves the grey state from onPreExecute.
		          		   	if(completelvl==1)
		          			{
		          				dot1.setImageResource(R.drawable.progress_bar_highlighted);
		          			}
		          			else if(completelvl==2)
		          			{
		          				dot1.setImageResource(R.drawable.progress_bar_highlighted);
		          				dot2.setImageResource(R.drawable.progress_bar_highlighted);
		          				line1.setImageResource(R.color.blueLightkg);
		          			}
		          			else if(completelvl==3)
		          			{
		          				dot1.setImageResource(R.drawable.progress_bar_highlighted);
		          				dot2.setImageResource(R.drawable.progress_bar_highlighted);
		          				line1.setImageResource(R.color.blueLightkg);
		          				dot3.setImageResource(R.drawable.progress_bar_highlighted);
		          				line2.setImageResource(R.color.blueLightkg);
		          			}
		          			else if(completelvl==4)
		          			{
		          				dot1.setImageResource(R.drawable.progress_bar_highlighted);
		          				dot2.setImageResource(R.drawable.progress_bar_highlighted);
		          				line1.setImageResource(R.color.blueLightkg);
		          				dot3.setImageResource(R.drawable.progress_bar_highlighted);
		          				line2.setImageResource(R.color.blueLightkg);
		          				dot4.setImageResource(R.drawable.progress_bar_highlighted);
		          				line3.setImageResource(R.color.blueLightkg);
		          			}
		          		   	
		          			// Reached only when the parse above did not throw. A failed or null
		          			// fetch leaves the badge as it was.
		          			BatchUpdate bu = new BatchUpdate();
							bu.execute();
		                }
		            }
		            catch(Exception e)
		            {
		            	e.printStackTrace();
		            }
		            
					}
		  }
		  
		  /**
		   * Asks the server to remove the picture. The returned string is not examined, so the
		   * placeholder image is set after the call whether or not the removal succeeded.
		   */
		  public class UserRegisterTask extends AsyncTask<String, String, String> 
			{
				ProgressHUD mProgressHUD;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try
					{
						mProgressHUD = ProgressHUD.show(ProfileActivity.this, "Connecting", true, true);

						
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
				}
				@Override
				protected String doInBackground(String... urls) 
				{
					String result = null;
					try
					{
						result = mRestClient.RemovePic(getApplicationContext());
					} catch (Exception e) 
					{
						
						e.printStackTrace();
					}
					
					return result;
					
				}

				@Override
				protected void onPostExecute(String jsonresult) 
				{
					 try
					 {
						 mProgressHUD.dismiss();
						 ppicture.setImageResource(R.drawable.usernamenews);
						  
					 }
					 catch(Exception e)
					 {
						e.printStackTrace();
					 }
				}
			}
	
		  
}

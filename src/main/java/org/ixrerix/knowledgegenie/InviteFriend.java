/*
 * Lets the user type one or more comma-separated email addresses and hands a fixed invitation
 * message to an email app the user picks. onCreate inflates the layout, applies fonts from the app
 * assets to the labels and wires three buttons. Back and cancel close the screen, and submit runs
 * attemptLogin. attemptLogin checks every address, then checks connectivity through
 * ConnectionCheck, and either shows a toast through DialogUtils or opens a mailto chooser.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;

public class InviteFriend extends Activity {

	/**
	 * Fonts loaded from the assets folder in onCreate and applied to the title and text labels.
	 */
	Typeface faceB, faceC,faceCB, faceCL,faceM;
	private TextView close;
	private TextView abouttxt;
	TextView title,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,back,complete,cme,clinical,cattxt,total,journal,ebooks,news,presentation,calendar;
	String email;
	EditText emailedit;
	TextView cancelbt,submitbt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invitefriend);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
		// The view with id back acts as the close button; it and cancelbt both just finish the
		// activity.
		close = (TextView) findViewById(R.id.back);
		
		title=(TextView)findViewById(R.id.toptitle);
		emailedit=(EditText)findViewById(R.id.nameedit);
		cancelbt=(TextView)findViewById(R.id.cancelbt);
		submitbt=(TextView)findViewById(R.id.submit);
		title.setTypeface(faceB);
		tv1=(TextView)findViewById(R.id.invitetxt);
		tv2=(TextView)findViewById(R.id.invitetxt2);
		tv1.setTypeface(faceCB);
		tv2.setTypeface(faceC);
		tv3=(TextView)findViewById(R.id.tv1);
		tv3.setTypeface(faceC);
		tv4=(TextView)findViewById(R.id.invitetxt3);
		tv4.setTypeface(faceC);
		tv5=(TextView)findViewById(R.id.invitetxt4);
		tv5.setTypeface(faceC);
		tv6=(TextView)findViewById(R.id.invitetxt5);
		tv6.setTypeface(faceC);
		tv7=(TextView)findViewById(R.id.invitetxt6);
		tv7.setTypeface(faceC);
		tv8=(TextView)findViewById(R.id.invitetxt7);
		tv8.setTypeface(faceC);
		tv9=(TextView)findViewById(R.id.invitetxt8);
		tv9.setTypeface(faceC);
		
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		cancelbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		submitbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				attemptLogin();
				
			}
		});
	}
	
	public void attemptLogin() {
    	email = emailedit.getText().toString().trim();
    	
    	System.out.println("raw email string: "+email);
    	boolean cancel = false;
    	String message = null;
    	
    	// After trim the text is never null, so this catches only an empty field. The loop below
    	// still runs on it: splitting '' gives one empty part, which fails validation and replaces
    	// this message with the second one.
    	if (email == null || email.length() == 0) {
			message = "Enter valid email id";
			cancel=true;
		} 
    	
    	// Each comma-separated address must be valid
    	String [] test=email.split(",");
    	for(int i=0;i<test.length;i++)
    	{
    		System.out.println("email id: "+test[i]);
    		if(!isValidEmail(test[i].trim()))
    		{
    			System.out.println("This is not a vaild email");
    			message = "Please enter valid email id";
    			cancel=true;
    		}
    	}
    	
		if (cancel) {
			DialogUtils.showToast(InviteFriend.this, message);
		} else {
			if (ConnectionCheck.isNetworkAvailable(InviteFriend.this)) {
				System.out.println("yeaahhh");
				// The whole comma-separated string as typed becomes the recipient part of the
				// mailto URI, so one message is addressed to every entry; ACTION_SENDTO with a
				// mailto URI offers only apps that handle mailto.
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					    "mailto",email, null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Knowledge Genie");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi,\n\n"
						+ "I've been using Knowledge Genie for some time now and would like to recommend it to you.\n\n"
						+ "They have a wide array of journals,ebooks,clinical guidelines,CME and News to choose from.Knowledge Genie also notifies you on what your peers are reading to help you stay updated on what's trending in your specialty.\n\n"
						+ "Register yourself now\n\n" + "Website – www.invite-app.example\n\n"
								+ "Android – links.example/android\n\n"
								+ "iOS – links.example/ios");
				startActivity(Intent.createChooser(emailIntent, "Send email..."));
			
			} else {
				DialogUtils.showToast(
						InviteFriend.this,
						getResources().getString(
								R.string.check_network));
			}
		}
    }
	
	/**
	 * Returns false for null; otherwise returns whether the whole string matches Android's
	 * built-in email pattern, so a partial match does not count.
	 */
	public static final boolean isValidEmail(String target) {
	    return target == null ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
	} 

	
}

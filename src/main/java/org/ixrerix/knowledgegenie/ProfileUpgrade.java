/*
 * Offers two server actions behind a progress indicator: requesting an access code, and redeeming
 * a typed code through RestClient.UpgradeGold. Each button starts its own AsyncTask. The
 * background step stores the server's reply string in a shared field, and onPostExecute shows that
 * string in a modal alert when the call did not throw. A failed call only prints a stack trace, so
 * the user sees the indicator close and nothing more.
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

import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;

public class ProfileUpgrade extends Activity 
{
	TextView title,back, upgradtxt1, upgradtxt2,upgradtxt3, upgradtxt4,upgradtxt5,upgradtxt6,upgradtxt7,accessbt,upgradebt;
	EditText accesscode;
	Typeface faceB,faceC,faceCL,faceCB;
	private RestClient mRestClient = null;
	/**
	 * The tasks write these on their background thread and read them in onPostExecute, which
	 * AsyncTask runs after doInBackground completes. Both start as empty strings.
	 */
	String isupgraded="",isaccessreuested="";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileupgrade);
			
				faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
				faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
				faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
				faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
				
				 mRestClient = new RestClient();
				
				back = (TextView)findViewById(R.id.back);
				title = (TextView)findViewById(R.id.toptitle);
				title.setTypeface(faceB);
				back.setTypeface(faceCL);
				upgradtxt1 = (TextView)findViewById(R.id.upgrade1);
				upgradtxt2 = (TextView)findViewById(R.id.pinfotxt);
				upgradtxt3 = (TextView)findViewById(R.id.upgrade2);
				upgradtxt4 = (TextView)findViewById(R.id.upgrade3);
				upgradtxt5 = (TextView)findViewById(R.id.upgrade4);
				upgradtxt6 = (TextView)findViewById(R.id.upgrade5);
				upgradtxt7 = (TextView)findViewById(R.id.upgrade6);
				
				accessbt = (TextView)findViewById(R.id.submit);
				upgradebt = (TextView)findViewById(R.id.upgradebt);
		
				accesscode= (EditText)findViewById(R.id.accesscode);
					
			
				upgradtxt1.setTypeface(faceCB);
				upgradtxt2.setTypeface(faceC);
				upgradtxt3.setTypeface(faceC);
				upgradtxt4.setTypeface(faceC);
				upgradtxt5.setTypeface(faceC);
				upgradtxt6.setTypeface(faceC);
				upgradtxt7.setTypeface(faceC);
				
				accesscode.setTypeface(faceC);
				
				back.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				
				
				
				upgradebt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A new task starts on each tap, so repeated taps send repeated requests.
						new RequestAccessCode().execute();
					}
				});

				accessbt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String ss=accesscode.getText().toString();
						// Only an empty box is refused; the text is sent unmodified, surrounding
						// spaces included.
						if(ss.length()==0)
						{
							DialogUtils.showToast(ProfileUpgrade.this, "Enter Access Code");
						}
						else
						{
						// The code reaches doInBackground as params[0].
						new UpgradeGold().execute(ss);
						}
					}
				});
	
	
	
	}
	
	public class RequestAccessCode extends AsyncTask<String, String, String>
	   {  
	      ProgressHUD mProgressHUD;
	      @Override
	      protected void onPreExecute() 
	      {    
	        super.onPreExecute();
	         try 
	         {
	          mProgressHUD = ProgressHUD.show(ProfileUpgrade.this,"Connecting", true,true);
	        }
	         catch(Exception e) 
	         {
	         e.printStackTrace();
	        }    
	    }

	    @Override
	    protected String doInBackground(String... params) 
	    {    
	       String result = null;
	      
	       try 
	          {
	           
	          // If this call throws, result stays null and onPostExecute shows no alert.
	          isaccessreuested=  mRestClient.RequestAccessCode(getApplicationContext());
	            result = "ok";
	          } 
	          catch(Exception e) 
	          {
	          e.printStackTrace();}
	        return result;
	       }


	    @Override
	    protected void onPostExecute(String result) 
	    {
	     try 
	       {
	       // If show failed in onPreExecute, mProgressHUD is null, so this line throws into the
	       // catch and no alert appears even after a successful request.
	       mProgressHUD.dismiss();
	        if(result != null)
	             showAlert(isaccessreuested );
	        } catch(Exception e) 
	      {
	        e.printStackTrace();
	          } 

	    }


	  }
	
	
	public class UpgradeGold extends AsyncTask<String, String, String>
	   {  
	      ProgressHUD mProgressHUD;
	      @Override
	      protected void onPreExecute() 
	      {    
	        super.onPreExecute();
	         try 
	         {
	          mProgressHUD = ProgressHUD.show(ProfileUpgrade.this,"Connecting", true,true);
	        }
	         catch(Exception e) 
	         {
	         e.printStackTrace();
	        }    
	    }

	    @Override
	    protected String doInBackground(String... params) 
	    {    
	       String result = null;
	      
	       try 
	          {
	           
	          // The reply is kept in isupgraded for onPostExecute; an exception here leaves result
	          // null and suppresses the alert.
	          isupgraded=  mRestClient.UpgradeGold(params[0],getApplicationContext());
	            result = "ok";
	          } 
	          catch(Exception e) 
	          {
	          e.printStackTrace();}
	        return result;
	       }


	    @Override
	    protected void onPostExecute(String result) 
	    {
	     try 
	       {
	       mProgressHUD.dismiss();
	        if(result != null)
	             showAlert(isupgraded);
	        } catch(Exception e) 
	      {
	        e.printStackTrace();
	          } 

	    }


	  } 	
	/**
	 * The dialog is not cancelable, so the back key and taps outside it do not close it; only Ok
	 * dismisses it. The server's text is shown exactly as returned.
	 */
	private void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage(msg);
		builder.setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						dialog.dismiss();
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	

	
}

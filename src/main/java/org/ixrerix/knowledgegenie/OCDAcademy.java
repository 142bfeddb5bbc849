/*
 * Shows a section landing screen with a pop-up grid of library sections, a banner that plays a
 * header video, and a notification badge. onCreate fills the grid labels from the user profile,
 * binds every tile and bottom-bar button to open another activity, and then starts two background
 * tasks. OpenLinke posts to the block-list API through sendPostParameterRequest and stores the
 * video URL and thumbnail for the banner. BatchUpdate fetches the badge count. deleteNotifi,
 * readNotifi and iViewFeedTask share mRestClient and the iviewfeed list; a successful delete
 * reloads that list through iViewFeedTask.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.ixrerix.knowledgegenie.model.NotifiFeed;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.KGLogger;
import org.ixrerix.knowledgegenie.util.RestClient;
import org.json.JSONObject;

public class OCDAcademy extends Activity{
	
	/**
	 * Loaded once in onCreate from the app assets and reused by the tile labels and by the
	 * notification rows built in iViewFeedAdapter (faceM and faceC).
	 */
	Typeface faceC,faceM,faceCB,faceCL,faceB;
	  private RestClient mRestClient=null;
	  /**
	   * Assigned on a background thread by iViewFeedTask and read by position in
	   * iViewFeedAdapter.getView; it stays null until that task has run.
	   */
	  private List<NotifiFeed> iviewfeed = null;
	  iViewFeedAdapter iviewfeedadapter = null;
	  
	  RelativeLayout newslay,ebooklay,journallay,clinicallay,preslay,cmelay,calenderlay,poplay,weblay;

	  RelativeLayout dentolay,rmalay,ocdlay;
	    TextView dentotxt,rmatxt,ocdtxt;
	    ImageView kgbt;
	    
	    RelativeLayout articlelay,caselay,educationlay,asklay;
	    SmartImageView pdfimg;
	    TextView noconversation,dentxt,pvidtxt,cstxt,cdetxt,presenttxt,cattxt,webtxt;	
	  TextView news,back,journal,clinical,ebooks,presentation,cme,title,calendar;
	  
	  LinearLayout homelay,liblay,morelay,centerbt,notilay;
	  

	  TextView badge_notification_1;
	  
	  /**
	   * Labels shown in the pop-up grid. The grid click handler compares these exact strings, so a
	   * label changed here must also change there.
	   */
	  ArrayList<String> list=new ArrayList<String>();
	  /**
	   * Written by OpenLinke in the background and read by the banner click handler and by the
	   * thumbnail load. If the response code is not 200 they keep their initial values.
	   */
	  String video="",thumb="";
	  /**
	   * Milliseconds (60000 = 60 s) that sendPostParameterRequest waits to open a connection. It
	   * sets only the connect timeout, not the read timeout.
	   */
	  private static final int CONNECTION_TIMEOUT = 60000;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ocdacademy);
		
			  faceB=Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
			  faceC=Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
			  faceCL=Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
			  faceCB=Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
			  faceM=Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
             
				// Seven entries are always added. At most two more follow, because the two
				// speciality checks test the same value and can't both match, so the grid holds 7
				// to 9 labels.
				list.add("JOURNALS");
				list.add("EBOOKS");
				
				list.add("CMEs");
				list.add("NEWS");

				list.add("EVENT CALENDAR");
				list.add("CLINICAL GUIDELINES");
				list.add("PRESENTATIONS");

				// The speciality is compared ignoring case, so "dentistry" adds DENTOPEDIA just as
				// "Dentistry" does.
				if(App.getInstance().getProfile().getRmauser()){
				 list.add("RMAs");
				   }
				  
					 if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Dentistry")){
					 list.add("DENTOPEDIA");
					 }
					 
					 if(App.getInstance().getProfile().getSpeciality().equalsIgnoreCase("Psychiatry")){
					  list.add("ODC ACADEMY");
					 }
				

		  	GridView gridView=(GridView)findViewById(R.id.grid_view);
			// The adapter gets the same list instance that the click handler indexes by position,
			// so the position of a tap maps straight to its label.
			gridView.setAdapter(new PopupGridAdapter(OCDAcademy.this,list));
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Dispatch goes by label, not by index, because the optional entries shift
					// positions. Each branch resets kgbt to the outline icon and hides poplay,
					// which is the closed state of the centerbt toggle, before it opens the
					// target. This activity stays on the back stack.
					if(list.get(position).equalsIgnoreCase("JOURNALS")){
		                kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,JournalFeedActivityNew.class);
		                startActivity(iii);
					}else if(list.get(position).equalsIgnoreCase("EBOOKS")){
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,EbookFeedActivity.class);
		                startActivity(iii);
					}else if(list.get(position).equalsIgnoreCase("CMEs")){
						
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,CMEFeedActivity.class);
		                startActivity(iii);
					}else if(list.get(position).equalsIgnoreCase("NEWS")){
						
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,NewsActivity.class);
		                startActivity(iii);
					}else if(list.get(position).equalsIgnoreCase("CLINICAL GUIDELINES")){
						
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,ClinicalFeedActivity.class);
		                startActivity(iii);
					}else if(list.get(position).equalsIgnoreCase("EVENT CALENDAR")){
						
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,CalendarActivity.class);
		                startActivity(iii);
					} else if(list.get(position).equalsIgnoreCase("DENTOPEDIA")){
		                
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,DentopediaMain.class);
		                startActivity(iii);
					}else if(list.get(position).equalsIgnoreCase("ODC ACADEMY")){
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
					} else if(list.get(position).equalsIgnoreCase("PRESENTATIONS")){
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,PPTFeedActivity.class);
		                startActivity(iii);
					}else if(list.get(position).equalsIgnoreCase("RMAs")){
						kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
		                poplay.setVisibility(View.GONE);
		                Intent iii=new Intent(OCDAcademy.this,MedicalAdviserActivity.class);
		                startActivity(iii);
					}
				}

			});
		       // kgbt and poplay are assigned below, after the grid listener is set. That works
		       // because the listener reads them only when a tap arrives, once onCreate has
		       // finished.
		       title=(TextView)findViewById(R.id.toptitle);
		 		noconversation=(TextView)findViewById(R.id.noconversation);
			    noconversation.setTypeface(faceC);
		 	   centerbt=(LinearLayout)findViewById(R.id.centerbt);
			back=(TextView)findViewById(R.id.back);
			
			newslay=(RelativeLayout)findViewById(R.id.newslay);
			ebooklay=(RelativeLayout)findViewById(R.id.ebookslay);
			journallay=(RelativeLayout)findViewById(R.id.journallay);
			clinicallay=(RelativeLayout)findViewById(R.id.clinicallay);
			preslay=(RelativeLayout)findViewById(R.id.preslay);
			cmelay=(RelativeLayout)findViewById(R.id.cmelay);	
			calenderlay=(RelativeLayout)findViewById(R.id.calendarlay);
             poplay=(RelativeLayout)findViewById(R.id.poplay);
              // Swallow taps so they don't reach the views behind the popup
              poplay.setOnClickListener(new OnClickListener() {
			  
			  @Override
			  public void onClick(View v) {
			  }
			  });
             kgbt=(ImageView)findViewById(R.id.kgbt);
             morelay=(LinearLayout)findViewById(R.id.morelay);
             liblay=(LinearLayout)findViewById(R.id.liblay);
             
             dentolay=(RelativeLayout)findViewById(R.id.dentolay);
             rmalay=(RelativeLayout)findViewById(R.id.rmalay);
             
             // These four tiles sit inside the banner area. Three of them open the same feed
             // activity and differ only by the "keyname" extra.
             articlelay=(RelativeLayout)findViewById(R.id.procedurelay);
             caselay=(RelativeLayout)findViewById(R.id.caselay);
             educationlay=(RelativeLayout)findViewById(R.id.cdelay);
             asklay=(RelativeLayout)findViewById(R.id.presentlay);
             
             articlelay.setOnClickListener(new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     						
     				Intent today=new Intent(OCDAcademy.this,OCDFeedActivity.class);
     				// The "keyname" extra tells OCDFeedActivity which feed to show: "articles"
     				// here, "cases" and "patient_education" on the next two tiles.
     				today.putExtra("keyname", "articles");
     				startActivity(today);
     				
     			}
     		});

             caselay.setOnClickListener(new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				        	
     				Intent today=new Intent(OCDAcademy.this,OCDFeedActivity.class);
     				today.putExtra("keyname", "cases");
     				startActivity(today);
     				
     			}
     		});
             
             educationlay.setOnClickListener(new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				        	
     				Intent today=new Intent(OCDAcademy.this,OCDFeedActivity.class);
     				today.putExtra("keyname", "patient_education");
     				startActivity(today);
     				
     			}
     		});
             
          
             // Opens AskExperts with no extras.
             asklay.setOnClickListener(new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				        	
     				Intent today=new Intent(OCDAcademy.this,AskExperts.class);
     				startActivity(today);
     				
     			}
     		});
             
             
             dentotxt=(TextView)findViewById(R.id.title10);
             rmatxt=(TextView)findViewById(R.id.title9);
             
             dentxt=(TextView)findViewById(R.id.dentotxt);
             pvidtxt=(TextView)findViewById(R.id.proceduretxt);
             cstxt=(TextView)findViewById(R.id.casetxt);
             cdetxt=(TextView)findViewById(R.id.cdetxt);
             presenttxt=(TextView)findViewById(R.id.presenttxt);
             pdfimg=(SmartImageView)findViewById(R.id.bannerimg);
             
             dentxt.setTypeface(faceB);
             pvidtxt.setTypeface(faceB);
             cstxt.setTypeface(faceB);
             cdetxt.setTypeface(faceB);
             presenttxt.setTypeface(faceB);
             
             dentolay=(RelativeLayout)findViewById(R.id.dentolay);
             rmalay=(RelativeLayout)findViewById(R.id.rmalay);
             // ocdlay and ocdtxt are looked up only here, so they must be assigned before the
             // ocdlay listener below.
             ocdlay=(RelativeLayout)findViewById(R.id.ocdlay);
             dentotxt=(TextView)findViewById(R.id.title10);
             rmatxt=(TextView)findViewById(R.id.title9);
             ocdtxt=(TextView)findViewById(R.id.title13);
             
             dentotxt.setTypeface(faceB);
             rmatxt.setTypeface(faceB);
             ocdtxt.setTypeface(faceB);
             
             
             if(App.getInstance().getProfile().getRmauser()){
               
              }
       // Does the same as the grid's "RMAs" entry: it closes the pop-up, resets the icon and opens
       // MedicalAdviserActivity.
       rmalay.setOnClickListener(new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				poplay.setVisibility(View.GONE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
     				Intent iii=new Intent(OCDAcademy.this,MedicalAdviserActivity.class);
	                startActivity(iii);
     			}
     		});
   
            
            // Matches the grid's "DENTOPEDIA" entry.
            dentolay.setOnClickListener(new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     				poplay.setVisibility(View.GONE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
     				Intent iii=new Intent(OCDAcademy.this,DentopediaMain.class);
	                startActivity(iii);
     			}
     		});
            
            // Matches the grid's "ODC ACADEMY" entry and only closes the pop-up.
            ocdlay.setOnClickListener(new OnClickListener() {
     			
     			@Override
     			public void onClick(View v) {
     			    poplay.setVisibility(View.GONE);
                    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
     			}
     		});
            
	  calenderlay.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
			poplay.setVisibility(View.GONE);
			Intent iii=new Intent(OCDAcademy.this,CalendarActivity.class);
            startActivity(iii);
		}
	});
     // Toggles the pop-up. The icon is filled while poplay is visible and outlined while it is
     // hidden. Every handler that hides poplay also sets the outline icon, which keeps the two in
     // step.
     centerbt.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(poplay.getVisibility()==View.VISIBLE){
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
			}
			else{
				poplay.setVisibility(View.VISIBLE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
			}
		}
	});
     
		   homelay=(LinearLayout)findViewById(R.id.homelay);
		   // Finishes this activity after starting Dashboard, so Back from the dashboard does not
		   // return here.
		   homelay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent iii=new Intent(OCDAcademy.this,Dashboard.class);
                    startActivity(iii);
                    finish();
				}
			});
           journallay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
           	 	poplay.setVisibility(View.GONE);
           	 	 Intent iii=new Intent(OCDAcademy.this,JournalFeedActivityNew.class);
   				   startActivity(iii);
   				    
			}
		});
		   // The profile and invite buttons open their screens without touching the pop-up or
		   // finishing this activity.
		   liblay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent iii=new Intent(OCDAcademy.this,ProfileActivity.class);
					startActivity(iii);
					
				}
			});
		   morelay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					  Intent iii=new Intent(OCDAcademy.this,InviteFriendsNew.class);
  					startActivity(iii);
				}
			}); 
		   newslay.setOnClickListener(new OnClickListener() {
       			
       			@Override
       			public void onClick(View v) {
       				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
       				poplay.setVisibility(View.GONE);
       				Intent iii=new Intent(OCDAcademy.this,NewsActivity.class);
  					startActivity(iii);
       				
       			}
       		});


       		cmelay.setOnClickListener(new OnClickListener() {

       			@Override
       			public void onClick(View v) {
       				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
       				poplay.setVisibility(View.GONE);
       				Intent iii=new Intent(OCDAcademy.this,CMEFeedActivity.class);
  					startActivity(iii);
       				
       			}
       		});
       		clinicallay.setOnClickListener(new OnClickListener() {
       			
       			@Override
       			public void onClick(View v) {
       				    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
       				    poplay.setVisibility(View.GONE);
       					Intent iii=new Intent(OCDAcademy.this,ClinicalFeedActivity.class);
      					startActivity(iii);
       			}
       		});

       		ebooklay.setOnClickListener(new OnClickListener() {
       			
       			@Override
       			public void onClick(View v) {
       				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
       				poplay.setVisibility(View.GONE);
       				Intent iii=new Intent(OCDAcademy.this,EbookFeedActivity.class);
  					startActivity(iii);
       				
       			}
       		});
       		preslay.setOnClickListener(new OnClickListener() {
       			
       			@Override
       			public void onClick(View v) {
       			    kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
       			    poplay.setVisibility(View.GONE);
       				Intent iii=new Intent(OCDAcademy.this,PPTFeedActivity.class);
  					startActivity(iii);
       				
       			}
       		});
		   
       		
       		 notilay=(LinearLayout)findViewById(R.id.notilay);
 		   // Closes the pop-up, opens the notification screen and finishes this activity, like the
 		   // home button does.
 		   notilay.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					poplay.setVisibility(View.GONE);
					Intent iii=new Intent(OCDAcademy.this,NotificationActiviy.class);
  					startActivity(iii);
  					finish();
				}
			});
		   news=(TextView)findViewById(R.id.title1);
		   ebooks=(TextView)findViewById(R.id.title2);
		   journal=(TextView)findViewById(R.id.title3);
		   clinical=(TextView)findViewById(R.id.title4);
		   presentation=(TextView)findViewById(R.id.title5);
		   cme=(TextView)findViewById(R.id.title6);
		   calendar=(TextView)findViewById(R.id.title7);
		   
		   
		   news.setTypeface(faceB);
		   ebooks.setTypeface(faceB);
		   journal.setTypeface(faceB);
		   clinical.setTypeface(faceB);
		   presentation.setTypeface(faceB);
		   cme.setTypeface(faceB);
		   calendar.setTypeface(faceB);
		   title.setTypeface(faceB);
		   back.setTypeface(faceCL);
	          
			 // Created before the tasks below start. BatchUpdate, iViewFeedTask, deleteNotifi and
			 // readNotifi all call this one shared instance.
			 mRestClient=new RestClient();
			
		    badge_notification_1=(TextView)findViewById(R.id.badge_notification_1);
		    
		 // The text-styled back control just finishes the activity.
		 back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 // Both tasks go through execute(). On current Android, AsyncTask's default serial
		 // executor runs them one after another, so the badge request starts once the banner
		 // request has finished.
		 new OpenLinke().execute();
		 new BatchUpdate().execute();
		}
	 
	 /**
	  * POSTs the form-encoded params and wraps the reply. A body whose "code" is "102" gives
	  * {"code":102}, and any other parsable body gives {"code":200,"data":<whole body text>}. If
	  * the request itself fails, the result is null because the object is created only after
	  * execute returns. If the body can't be parsed or has no "code", the result is an empty
	  * object. OpenLinke then throws on getInt in either case, catches it and returns null.
	  */
	 private JSONObject sendPostParameterRequest(String url ,ArrayList<BasicNameValuePair> param, Context mContext){
			JSONObject result  = null;
           InputStream in =null;
	        try {
	        	
	            HttpClient client = new DefaultHttpClient();
	            // Applies only to opening the connection. A server that accepts but answers slowly
	            // is not limited by this value.
	            HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECTION_TIMEOUT);
	            KGLogger.printLog(Log.DEBUG, "sendPostParameterRequest URL "+url);
                HttpPost post = new HttpPost(url);
                // The header matches the UrlEncodedFormEntity body, which encodes the pairs as
                // key=value&key=value.
                post.setHeader("Content-Type","application/x-www-form-urlencoded");
	            
                post.setEntity(new UrlEncodedFormEntity(param));

                HttpResponse res = client.execute(post);
                result = new JSONObject();
                if(res != null){
	            in = (InputStream)res.getEntity().getContent();

	            String responseString = getStringFromInputStream(in);
	            KGLogger.printLog(Log.DEBUG, "sendPostParameter Response "+responseString);
	          JSONObject obj   = new JSONObject(responseString);
	          // org.json's getString also converts a numeric code, so a reply of {"code":102}
	          // takes this branch just as {"code":"102"} does.
	          if(obj.getString("code").equals("102")){
	        	  result.put("code", 102);
	        	  System.out.println("code param: 102");
	          }else{
	        	  result.put("code", 200);
	        	  // The raw text is stored rather than the parsed object, so the caller parses it
	        	  // again and reads its nested "data".
	        	  result.put("data", responseString);
	          }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally{
                // Runs whether the request succeeded or threw, so the response stream is closed in
                // every case where it was opened.
                if(in != null){
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
	 		return result;
	 	}
	 /**
	  * Joins all lines without their line breaks. That is harmless for JSON but would merge lines
	  * in plain text. It uses the platform default charset, and on an IOException it returns
	  * whatever was read before the error.
	  */
	 private String getStringFromInputStream(InputStream is) {

			BufferedReader br = null;
			StringBuilder sb = new StringBuilder();

			String line;
			try {

				br = new BufferedReader(new InputStreamReader(is));
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return sb.toString();
	 }

		
		 /**
		  * Builds one notification row per item. getView reads the iviewfeed field rather than the
		  * list given to super; the two are the same object when the adapter is created in
		  * iViewFeedTask. Each call inflates a new row without reusing convertView.
		  */
		 private class iViewFeedAdapter extends ArrayAdapter<NotifiFeed> {
			    public iViewFeedAdapter(Context context, int textViewResourceId,
			    	            List<NotifiFeed> objects) {
			    	        super(context, textViewResourceId, objects);
			    	}
			    @Override
			    public View getView(int position, View convertView, ViewGroup parent) {
			    	
			         // Final so the delete listener below can capture this row's item.
			         final NotifiFeed mNewsFeed = iviewfeed.get(position);
			        System.out.println("type: "+mNewsFeed.getType());
			        LayoutInflater inflator = getLayoutInflater();
			        View mView = inflator.inflate(R.layout.notificationfeedrow, null);
			        Calendar cal=Calendar.getInstance();
			        SimpleDateFormat sdf   = new SimpleDateFormat("MMM dd");
			        ImageView imgthumb=(ImageView)mView.findViewById(R.id.fd_posted_image);
			    	 ImageView imgline=(ImageView)mView.findViewById(R.id.v1);
			    	 ImageView deleteimg=(ImageView)mView.findViewById(R.id.deleteimg);
			        TextView title=(TextView)mView.findViewById(R.id.title);
			        title.setText(mNewsFeed.getTitle());
			        // A non-empty description goes on a second line in quotes. For example, title
			        // Update and description New issue give Update, a newline, then "New issue"
			        // with a trailing space.
			        if(mNewsFeed.getDescription().length()>0){
			        	title.append("\n"+"\""+mNewsFeed.getDescription()+"\" "); 
			        }
			        title.setTypeface(faceM);
			        // The row's delete icon starts deleteNotifi with this notification's id. When
			        // the delete does not throw, the feed is reloaded.
			        deleteimg.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new deleteNotifi().execute(mNewsFeed.getNotificationid());
							
						}
					});
			        TextView link=(TextView)mView.findViewById(R.id.link);
               
			        link.setTypeface(faceC);
			        
			        // The match is exact and case-sensitive. CME and GUIDELINES share the clinical
			        // icon but get different ribbon colours, and an unlisted type keeps the
			        // layout's default images.
			        if(mNewsFeed.getType().equals("ARTICLE")){
			         imgthumb.setImageResource(R.drawable.ic_kg_news);
			         imgline.setImageResource(R.color.yribbin);
			        }else if(mNewsFeed.getType().equals("JOURNAL")){
			        	imgthumb.setImageResource(R.drawable.ic_kg_journals);
			        	imgline.setImageResource(R.color.yribbin);
			        }else if(mNewsFeed.getType().equals("EBOOK")){
			        	imgthumb.setImageResource(R.drawable.ic_kg_ebooks);
			        	imgline.setImageResource(R.color.mribbin);
			        }else if(mNewsFeed.getType().equals("CME")){
			        	imgthumb.setImageResource(R.drawable.ic_kg_clinical);
			        	imgline.setImageResource(R.color.redribbin);
			        }else if(mNewsFeed.getType().equals("GUIDELINES")){
			        	imgthumb.setImageResource(R.drawable.ic_kg_clinical);
			        	imgline.setImageResource(R.color.bribbin);
			        }else if(mNewsFeed.getType().equals("PPT")){
			        	imgthumb.setImageResource(R.drawable.ic_kg_presentation);
			        	imgline.setImageResource(R.color.vribbin);
			        }
			       
			        return  mView;
			        
			    }

			}
		 
	 /**
	  * Calls the delete endpoint in the background. It returns "ok" whenever the call does not
	  * throw, whatever boolean it gets back, and onPostExecute then starts iViewFeedTask to
	  * refresh the list.
	  */
	 public class deleteNotifi extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... param) {
			try{
				boolean bb=mRestClient.Notifidelte(param[0],getApplicationContext()); 
		        System.out.println("bolean: "+bb); 
				return "ok"; 
			}catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		 @Override
		    protected void onPostExecute(String result) {
		     if(result!=null){
		      try{
		    	  
		    	  System.out.println("here ok:");
		    	 new iViewFeedTask().execute();
		      }catch(Exception e){
		    	  
		      }
		     }
		    }
		 
	 }

	 /**
	  * Same pattern as deleteNotifi for marking a notification as read. Its onPostExecute only
	  * logs, so nothing on screen changes.
	  */
	 public class readNotifi extends AsyncTask<String,String,String>{

			@Override
			protected String doInBackground(String... param) {
				try{
					boolean bb=mRestClient.Notifiread(param[0],getApplicationContext()); 
			        System.out.println("bolean: "+bb); 
					return "ok"; 
				}catch(Exception e){
					e.printStackTrace();
					return null;
				}
			}
			 @Override
			    protected void onPostExecute(String result) {
			     if(result!=null){
			      try{
			    	  
			    	  System.out.println("here ok:");
			      }catch(Exception e){
			    	  
			      }
			     }
			    }
			 
		 }
	 
	   /**
	    * Loads the notification list into iviewfeed. The result is "ok" only for a non-empty list;
	    * an empty list or an exception gives null, and onPostExecute then shows the empty-state
	    * text.
	    */
	   public class iViewFeedTask extends AsyncTask<String,String,String>{
		   @Override 
		    protected void onPreExecute() {
		     super.onPreExecute();
		     
		    }
		    
		    @Override
		    protected String doInBackground(String... arg) {
		     try{
		    	 // Assigned on the background thread. It is read on the UI thread in
		    	 // onPostExecute, which AsyncTask runs after this method returns.
		    	 iviewfeed = mRestClient.getNotificationdata(getApplicationContext());
		    	 if(!iviewfeed.isEmpty()){
		    		 return "ok";
		    	 }else{
		    		 return null;
		    	 }
		     }catch(Exception e){
		      e.printStackTrace();
		      return null;
		     }
		    }
		    
		    @Override
		    protected void onPostExecute(String result) {
		     try{
		      if(result!=null) {

		    	  noconversation.setVisibility(View.GONE);
		    	 

		   
		    	 // get(0) is reached only when the list was found non-empty in doInBackground.
		    	 System.out.println("here:"+iviewfeed.get(0).getNewNoti());
		    	  iviewfeedadapter=  new iViewFeedAdapter(OCDAcademy.this,R.layout.cmefeedrowdetail, iviewfeed);
		    	 
		      }else{
		    	  noconversation.setVisibility(View.VISIBLE);
		      }
		     }catch(Exception e){
		      
		     }
		 
		    }
		   
	   }

	   
	   /**
	    * Fetches the header video. A progress HUD shows while it runs. It returns "ok" when the
	    * request completes even if the code is not 200; in that case video and thumb keep their
	    * earlier values, but the banner click handler is still set.
	    */
	   public class OpenLinke extends AsyncTask<String,String,String>{

		   ProgressHUD mProgressHUD;
		   @Override
		    protected void onPreExecute() {
		     super.onPreExecute();
		     try{
		   	  mProgressHUD = ProgressHUD.show(OCDAcademy.this, "Connecting", true,true);
		   	  }catch(Exception e){
		   		   e.printStackTrace();
		   	  }
		    }

			@Override
			protected String doInBackground(String... params) {
				try{
					// The request asks the "specialities" block for the "ocd_header_video" entry
					// and sends the profile's auth token.
					String url=KGenieApp.getClientApiUrl("api/block/list"); 
				  	   ArrayList <BasicNameValuePair> param =  new ArrayList <BasicNameValuePair>();
				  	    param.add(new BasicNameValuePair("speciality_type", "ocd_header_video"));
				  	    param.add(new BasicNameValuePair("token", App.getInstance().getProfile().getAuthenToken()));
				  	    param.add(new BasicNameValuePair("block", "specialities"));
				  	  System.out.println("this time: "+url);
				  		JSONObject data = sendPostParameterRequest(url,param,getApplicationContext());
				  		System.out.println("data: "+data);
				  			// getInt throws when data is null or has no "code". The catch below
				  			// turns that into a null result, so the banner is left unset.
				  			int statusCode = data.getInt("code");
				  			System.out.println("status code: "+statusCode);
				              	if(statusCode==200){
				              	System.out.println("ok");
				              	// The stored "data" is the full response body. For a body like
				              	// {"code":"200","data":{"video":"…","thumbnail":"…"}}, the inner
				              	// "data" object supplies both fields.
				              	JSONObject json = new JSONObject(data.getString("data"));
				              	JSONObject jobj=json.getJSONObject("data");
				              	System.out.println("json resp: "+json);
				              	video=jobj.getString("video");
				              	thumb=jobj.getString("thumbnail");
				              	}

				  		return "ok"; 
				}catch(Exception e){
					e.printStackTrace();
					return null;
				}
			}
			 @Override()
				protected void onPostExecute(String result) {
				  try{	
				  // The HUD is dismissed before the result check, so it closes on failure as well
				  // as on success.
				  mProgressHUD.dismiss(); 
				      if (result != null){  
				    	  pdfimg.setOnClickListener(new OnClickListener() {
				    		  
				    		  @Override
				    		  public void onClick(View v) {
				    			  Intent intent = new Intent(Intent.ACTION_VIEW);
				    			  	intent.setDataAndType(Uri.parse(video), "video/*");
				    			  	startActivity(intent);
				    		  }
				    	  });
				    	  try { 
				    		  // Passes the thumbnail URL to SmartImageView to load into the
				    		  // banner.
				    		  pdfimg.setImageUrl(thumb);
				              
				          } catch (Exception e) { 
				              
				            e.printStackTrace(); }

				      }
				  }catch(Exception e){
				   e.printStackTrace();
				  }
				}  
		 }
		   /**
		    * Fetches the unread-notification count as text. "0" or a null result hides the badge.
		    * Any other value, such as "5", is shown as-is.
		    */
		   public class BatchUpdate extends AsyncTask<String,String,String>{

			   @Override()
				protected String doInBackground(String... params) {
					try { 

							String batch = mRestClient.getBatch(getApplicationContext());
			              return batch;
			              
					} catch (Exception e) { 
			              
						e.printStackTrace();
					return null; 
					} 
					  
				}
			@Override   
			protected void onPostExecute(String result) {
			  try{	
			      if (result != null){  
			    	if(result.equalsIgnoreCase("0")){
			    		badge_notification_1.setVisibility(View.GONE);
			    	}else{
			    		badge_notification_1.setVisibility(View.VISIBLE);
			    		badge_notification_1.setText(result);
			    	}
			      }else{
			    	  badge_notification_1.setVisibility(View.GONE);
			      }
			  }catch(Exception e){
			   e.printStackTrace();
			  }
			}   
		   }   
}

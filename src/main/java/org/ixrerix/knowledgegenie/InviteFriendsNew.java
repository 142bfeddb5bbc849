/*
 * Combines the same email invitation form with a bottom navigation bar and a popup grid of content
 * sections. onCreate builds the grid entries from fixed labels plus extras that depend on the
 * current profile in App, then wires the grid, the form buttons and the bar tabs. Each grid click
 * is routed by comparing the clicked label against known strings. Last, it starts BatchUpdate,
 * which fetches a count through RestClient off the main thread and shows or hides the notification
 * badge. The invitation path checks only that the field is non-empty and the network is up, then
 * opens a mailto chooser.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.ConnectionCheck;
import org.ixrerix.knowledgegenie.util.DialogUtils;
import org.ixrerix.knowledgegenie.util.RestClient;

public class InviteFriendsNew extends Activity {
	/**
	 * Fonts loaded from the assets folder in onCreate and applied to the title and text labels.
	 */
	Typeface faceB, faceC, faceCB, faceCL, faceM;
	private TextView close;
	private TextView abouttxt;
	TextView badge_notification_1,title,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,back,complete,cme,clinical,cattxt,total,journal,ebooks,news,presentation,calendar;
	/**
	 * Labels for the popup grid, shown in the order they are added. The click handler matches on
	 * these exact texts, so a new entry needs both an add here and a branch in the handler.
	 */
	ArrayList<String> list = new ArrayList<String>();
	RelativeLayout poplay;
	ImageView kgbt,notificon;
	LinearLayout morelay,liblay,centerbt,homelay,notilay;
	/**
	 * Created in onCreate and used by BatchUpdate on its worker thread.
	 */
	private RestClient mRestClient = null;
	String email;
	EditText emailedit;
	TextView cancelbt,submitbt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.invitefriendnew);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(),
				"fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");
		mRestClient = new RestClient();
				list.add("JOURNALS");
				list.add("EBOOKS");
				list.add("CMEs");
				list.add("NEWS");
				list.add("EVENT CALENDAR");
				list.add("CLINICAL GUIDELINES");
				list.add("PRESENTATIONS");
				// Profile data adds optional tiles after the seven fixed ones, and the specialty
				// comparisons ignore case. Example: a Psychiatry user who is also an RMA user sees
				// nine tiles: the seven fixed ones, then RMAs, then ODC ACADEMY.
				if (App.getInstance().getProfile().getRmauser()) {
					list.add("RMAs");
				}
				// The profile and its specialty are read directly here, so App must already hold a
				// profile with a specialty when this screen opens.
				if (App.getInstance().getProfile().getSpeciality()
						.equalsIgnoreCase("Dentistry")) {
					list.add("DENTOPEDIA");
				}
				if (App.getInstance().getProfile().getSpeciality()
						.equalsIgnoreCase("Psychiatry")) {
					list.add("ODC ACADEMY");
				}
				GridView gridView = (GridView) findViewById(R.id.grid_view);
				gridView.setAdapter(new PopupGridAdapter(InviteFriendsNew.this, list));

				// The handler uses kgbt and poplay, which are looked up further down in onCreate.
				// That works because clicks cannot arrive before onCreate returns, but those
				// lookups have to stay inside onCreate.
				gridView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
							// Every branch puts the center icon back to its outline, hides the
							// popup and then opens the matching section, so the popup is already
							// closed when the user comes back. This activity is not finished and
							// stays on the back stack.
							if (list.get(position).equalsIgnoreCase("JOURNALS")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										JournalFeedActivityNew.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase(
									"EBOOKS")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										EbookFeedActivity.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase("CMEs")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										CMEFeedActivity.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase("NEWS")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										NewsActivity.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase(
									"CLINICAL GUIDELINES")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										ClinicalFeedActivity.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase("EVENT CALENDAR")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										CalendarActivity.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase("DENTOPEDIA")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										DentopediaMain.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase("ODC ACADEMY")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										OCDAcademy.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase("PRESENTATIONS")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										PPTFeedActivity.class);
								startActivity(intent);
							} else if (list.get(position).equalsIgnoreCase("RMAs")) {
								kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
								poplay.setVisibility(View.GONE);
								Intent intent = new Intent(InviteFriendsNew.this,
										MedicalAdviserActivity.class);
								startActivity(intent);
							}

					}
				});
		// Must be found before BatchUpdate is started at the end of onCreate, because
		// onPostExecute writes to it.
		badge_notification_1=(TextView)findViewById(R.id.badge_notification_1);
		close = (TextView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.toptitle);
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
		// Bottom bar views and the popup container that the grid and tab handlers toggle.
		poplay=(RelativeLayout)findViewById(R.id.poplay);
		kgbt=(ImageView)findViewById(R.id.kgbt);
		notificon=(ImageView)findViewById(R.id.notificon);
		morelay=(LinearLayout)findViewById(R.id.morelay);
		liblay=(LinearLayout)findViewById(R.id.liblay);
		centerbt=(LinearLayout)findViewById(R.id.centerbt);
		homelay=(LinearLayout)findViewById(R.id.homelay);
		notilay=(LinearLayout)findViewById(R.id.notilay);
		
		// Home opens Dashboard and finishes this screen, unlike the other tabs, which leave it on
		// the back stack.
		homelay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(InviteFriendsNew.this,
						Dashboard.class);
				startActivity(intent);
				finish();
			}
		});
		// Toggles the popup and swaps both icons together. When the popup opens, kgbt is filled
		// and notificon changes to ic_if_outline; when it closes, both go back to ic_kg_outline
		// and ic_iff_outline.
		centerbt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (poplay.getVisibility() == View.VISIBLE) {
					poplay.setVisibility(View.GONE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
					notificon.setBackgroundResource(R.drawable.ic_iff_outline);
				} else {
					poplay.setVisibility(View.VISIBLE);
					kgbt.setBackgroundResource(R.drawable.ic_kg_filled);
					notificon.setBackgroundResource(R.drawable.ic_if_outline);
				}
			}
		});
		// Closes the popup and resets the center icon before opening the notifications screen, so
		// the bar looks closed when the user returns.
		notilay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				poplay.setVisibility(View.GONE);
				kgbt.setBackgroundResource(R.drawable.ic_kg_outline);
				Intent intent=new Intent(InviteFriendsNew.this,NotificationActiviy.class);
				startActivity(intent);
			}
		});
		// Opens the profile screen without touching the popup state.
		liblay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(InviteFriendsNew.this,ProfileActivity.class);
				startActivity(intent);
			}
		});
// Started each time the activity is created, so the badge count is fetched again on every new
// instance.
new BatchUpdate().execute();
	}
	/**
	 * Rejects only an empty field. Any other text, including whitespace or several addresses, is
	 * passed untrimmed as the mailto recipient once the network check passes.
	 */
	public void attemptLogin() {
    	email = emailedit.getText().toString();
    	boolean cancel = false;
    	String message = null;
    	
    	if (email == null || email.length() == 0) {
			message = "Enter valid email id";
			cancel=true;
		} 
		if (cancel) {
			DialogUtils.showToast(InviteFriendsNew.this, message);
		} else {
			if (ConnectionCheck.isNetworkAvailable(InviteFriendsNew.this)) {
				System.out.println("yeaahhh");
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
						InviteFriendsNew.this,
						getResources().getString(
								R.string.check_network));
			}
		}
    }
	
	/**
	 * Returns false for null; otherwise returns whether the whole string matches Android's
	 * built-in email pattern.
	 */
	public static final boolean isValidEmail(String target) {
	    return target == null ? false : Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}
	
	/**
	 * Fetches the badge text through RestClient on a worker thread and applies it on the UI
	 * thread. Any exception in the fetch is printed and turns into a null result.
	 */
	public class BatchUpdate extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String response = null;
			try {
				response = mRestClient
						.getBatch(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null) {
					// A null result or "0" hides the badge, and any other text is shown as it
					// arrives. Example: "5" makes the badge visible with the text 5, and a
					// non-numeric reply would be displayed the same way.
					if (result.equalsIgnoreCase("0")) {
						badge_notification_1
								.setVisibility(View.GONE);
					} else {
						badge_notification_1
								.setVisibility(View.VISIBLE);
						badge_notification_1.setText(result);

					}
				} else {
					badge_notification_1.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

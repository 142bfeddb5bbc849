/*
 * Runs the first onboarding screen. The buttons in the onboardingnew layout either move on to
 * Onboarding1 or skip straight to Dashboard, and pressing back clears the two login flags stored
 * in the "kglogin" preferences. It also holds a four-page pager adapter whose pages repeat the
 * same next/skip pattern. It also has a background login task that authenticates with the stored
 * profile, sets those same flags on success and opens Dashboard. Otherwise the task shows the
 * server's reply in a dialog.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class Onboarding extends Activity {

	ImageView bgimg;
	TextView medtxt;
	TextView nextbt;
	TextView skip;
	TextView submit;
	TextView link;
	ImageView tick,tickback;
	RelativeLayout mainlay;

	private ViewPager pager;

	/**
	 * Created in onCreate and used by UserLoginTask.doInBackground, so the task must only be run
	 * after onCreate.
	 */
	private RestClient mRestClient = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.onboardingnew);

		mainlay=(RelativeLayout)findViewById(R.id.mainlay);

		mRestClient = new RestClient();

		nextbt = (TextView) findViewById(R.id.nextbt);
		// Hands off to the next onboarding screen and finishes this one, so pressing back there
		// does not return here.
		nextbt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent in = new Intent(Onboarding.this, Onboarding1.class);
				startActivity(in);
				finish();
			}
		});


		skip = (TextView) findViewById(R.id.skipbt);
		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		
				Intent in = new Intent(Onboarding.this, Dashboard.class);
				// NEW_TASK together with CLEAR_TASK makes Dashboard the root of a fresh task, so
				// every onboarding screen is dropped from the back stack.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(in);
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// The default handling runs first, and then both login flags are reset to false. commit()
		// writes synchronously, so the flags are stored before this method returns.
		super.onBackPressed();
		SharedPreferences sp1 = getSharedPreferences("kglogin", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp1.edit();
		editor.putBoolean("islogined", false);
		editor.putBoolean("islegal", false);
		editor.commit();
		System.out.println("herererererererererererererere");
		finish();
	}


	/**
	 * Serves four fixed pages. Page 0 uses the onboardingnew layout, and pages 1 to 3 use
	 * onboardingmedical, each with its own drawable and caption. Next moves the pager forward one
	 * page except on the last page, and skip opens Dashboard without clearing the task.
	 */
	private class CMEFeedAdapter extends PagerAdapter {
		ImageView bgimg;
		TextView medtxt;
		TextView nextbt;
		TextView skip;
		TextView submit;
		TextView link;
		ImageView tick,tickback;

		@Override
		public int getCount() {
			// Matches the four positions handled in instantiateItem; any other position would
			// leave mView null.
			return 4;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key object, so identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View mView = null;
			if(position == 0) {
				mView = getLayoutInflater().inflate(R.layout.onboardingnew, null);
				mainlay=(RelativeLayout)mView.findViewById(R.id.mainlay);

				nextbt = (TextView) mView.findViewById(R.id.nextbt);
				nextbt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// position is final and captured by the listener, so page 0 moves to page
						// 1, page 1 to page 2, and so on.
						pager.setCurrentItem(position+1);

					}
				});


				skip = (TextView) mView.findViewById(R.id.skipbt);
				skip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent in = new Intent(Onboarding.this, Dashboard.class);
						startActivity(in);
						finish();
					}
				});

				// The page is added to pager directly rather than to the container argument.
				pager.addView(mView);
			}else if(position == 1) {

				mView = getLayoutInflater().inflate(R.layout.onboardingmedical, null);
				bgimg = (ImageView) mView.findViewById(R.id.bgimg);
				bgimg.setBackgroundResource(R.drawable.ic_qt_1);
				medtxt = (TextView) mView.findViewById(R.id.lb_forgotpass);
				medtxt.setText("Read Medical Content curated\nacross multiple platforms");

				nextbt = (TextView)mView.findViewById(R.id.nextbt);
				nextbt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						pager.setCurrentItem(position+1);

					}
				});

				skip = (TextView) mView.findViewById(R.id.skipbt);
				skip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent in = new Intent(Onboarding.this, Dashboard.class);
						startActivity(in);
						finish();
					}
				});
				pager.addView(mView);

			}else if(position == 2){

				mView = getLayoutInflater().inflate(R.layout.onboardingmedical, null);
				bgimg = (ImageView) mView.findViewById(R.id.bgimg);
				bgimg.setBackgroundResource(R.drawable.ic_qt_2);
				medtxt = (TextView) mView.findViewById(R.id.lb_forgotpass);
				medtxt.setText("Stay ahead of the game by\ncompleting challenging case studies");
				nextbt = (TextView)mView.findViewById(R.id.nextbt);
				nextbt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						pager.setCurrentItem(position+1);

					}
				});
				skip = (TextView) mView.findViewById(R.id.skipbt);
				skip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent in = new Intent(Onboarding.this, Dashboard.class);
						startActivity(in);
						finish();
					}
				});
				pager.addView(mView);
			}else if(position == 3){
				mView = getLayoutInflater().inflate(R.layout.onboardingmedical, null);
				bgimg = (ImageView) mView.findViewById(R.id.bgimg);
				bgimg.setBackgroundResource(R.drawable.ic_qt_3);
				medtxt = (TextView) mView.findViewById(R.id.lb_forgotpass);
				medtxt.setText("Check out conferences\nhappening across the world");
				nextbt = (TextView) mView.findViewById(R.id.nextbt);
				// The last page has no page after it, so next opens Dashboard instead of
				// advancing.
				nextbt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent in = new Intent(Onboarding.this, Dashboard.class);
						startActivity(in);
						finish();
					}
				});

				skip = (TextView) mView.findViewById(R.id.skipbt);
				skip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent in = new Intent(Onboarding.this, Dashboard.class);
						startActivity(in);
						finish();
					}
				});
				
				pager.addView(mView);
			}
			return mView;
		}

		/**
		 * Does nothing, so page views stay attached to the pager once added.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own.
			return null;
		}
	}


	/**
	 * Shows str as the title of a dialog that cannot be dismissed by back or an outside tap, only
	 * by its Ok button.
	 */
	private void showAlert(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle(str);
		builder.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The result string is null after a successful login or an exception, and otherwise it is the
	 * server's non-"true" reply, which onPostExecute shows as an alert.
	 */
	public class UserLoginTask extends AsyncTask<Void, Void, String> {
		ProgressHUD mProgressHUD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// A failure here is only logged, and mProgressHUD then stays null; the later
				// dismiss calls would throw, which the surrounding catches log.
				mProgressHUD = ProgressHUD.show(Onboarding.this,"Connecting", true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private final String mEmail;

		private final String mPassword;

		UserLoginTask(String email, String password) {
			
			mEmail = email;
			mPassword = password;
		}

		@Override
		protected String doInBackground(Void... params) {

			try {
				
				// The username and password are read from the App profile.
				String isAuth = mRestClient.clientAuthLogin(App.getInstance().getProfile().getUsername(), App.getInstance().getProfile().getPassword(), Onboarding.this);

				System.out.println("answer: " + isAuth);

				// If isAuth is null, equals throws; the catch logs it and the method falls through
				// to return null, so no alert appears.
				if (isAuth.equals("true")) {

					System.out.println("is email: "+App.getInstance().getProfile().getEmailverified());
						SharedPreferences sp1 = getSharedPreferences("kglogin", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp1.edit();
						editor.putBoolean("islogined", true);
						editor.putBoolean("islegal", true);
						// commit() is synchronous, so the flags are saved before Dashboard starts.
						editor.commit();
						Intent in = new Intent(Onboarding.this, Dashboard.class);
						in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(in);
						
					
					mProgressHUD.dismiss();
					finish();
				} else {
					System.out.println("auth: " + isAuth);
					return isAuth;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
			return null;
		}

		@Override
		protected void onPostExecute(final String success) {
			try {
				mProgressHUD.dismiss();
				// Both null and "true" produce no dialog. Any other reply, such as an error
				// message, becomes the alert title.
				if (success != null) {
					if (!success.equals("true")) {
						showAlert(success);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

/*
 * Shows contact details: onCreate hides the title bar, inflates the layout, loads typefaces from
 * assets and applies them to the heading, call, toll, number, email and support texts. Tapping the
 * number opens the phone dialer filled in with a fixed number, and the back view finishes the
 * activity.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

public class ContactUs extends Activity {

	TextView back;
	TextView calendar;
	TextView cattxt;
	TextView complete;
	TextView cme;
	TextView total;
	TextView journal;
	TextView presentation;
	TextView ebooks;
	TextView news;
	TextView clinical;

	Typeface faceB;
	Typeface faceM;
	Typeface faceCB;
	Typeface faceCL;
	Typeface faceC;

	private TextView abouttxt;

	private TextView emailus;
	private TextView email;

	private TextView callus;
	private TextView toll;
	private TextView number;

	private TextView support;
	private TextView close;

	TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);

		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");

		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");

		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");

		close = (TextView) findViewById(R.id.back);

		abouttxt = (TextView) findViewById(R.id.abouttxt);

		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);

		callus = (TextView) findViewById(R.id.calltext);
		callus.setTypeface(faceCB);

		toll = (TextView) findViewById(R.id.tolltxt);
		toll.setTypeface(faceC);

		number = (TextView) findViewById(R.id.number);
		number.setTypeface(faceC);
		abouttxt.setTypeface(faceC);
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call, so no call permission is needed.
		number.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// The tel: scheme in the URI is what tells the dialer to treat the rest as a phone
				// number.
				intent.setData(Uri.parse("tel:18005550100"));
				startActivity(intent);
			}
		});

		// The email text only gets a typeface here; no click action is attached to it.
		emailus = (TextView) findViewById(R.id.emailtxt);
		emailus.setTypeface(faceC);

		support = (TextView) findViewById(R.id.supporttxt);
		support.setTypeface(faceC);

		email = (TextView) findViewById(R.id.email);
		email.setTypeface(faceC);

		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ContactUs.this.finish();
			}
		});
	}

}

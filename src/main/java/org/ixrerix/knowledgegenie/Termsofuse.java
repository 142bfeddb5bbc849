/*
 * Shows the static terms-of-use layout without a title bar, sets the bold font on the top title,
 * and closes when the back text view is tapped.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

public class Termsofuse extends Activity {
	Typeface faceB, faceC, faceM, faceCL, faceCB;
	TextView title, total, complete, cattxt, clinical, cme, calendar,
			news, ebooks, presentation, journal, back;
	private TextView close;
	private TextView abouttxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.termsofuse);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface
				.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");
		// The view with id back is the close control; finishing returns the user to the screen
		// that started this one.
		close = (TextView) findViewById(R.id.back);
		abouttxt = (TextView) findViewById(R.id.abouttxt);
		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
}

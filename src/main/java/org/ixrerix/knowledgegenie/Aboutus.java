/*
 * Shows the about screen: onCreate drops the window title bar, inflates the layout, loads several
 * typefaces from the app's assets, applies two of them to the heading and body text, and makes the
 * back view close the screen.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

public class Aboutus extends Activity {
	

	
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
	
	
	private TextView close;
	
	TextView title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);			
		setContentView(R.layout.aboutus);
		
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		
		faceC = Typeface.createFromAsset(getAssets(),
				"fonts/Calibri.ttf");
		 faceCL = Typeface.createFromAsset(getAssets(),
				"fonts/calibril.ttf");
		 faceCB = Typeface.createFromAsset(getAssets(),
					"fonts/Calibri_Bold.ttf");
		 
		 faceM = Typeface.createFromAsset(getAssets(),
					"fonts/MercuryTextG1Roman.otf");
		
		
		// The view with id back is held as close; tapping it finishes this activity, returning to
		// whichever screen started it.
		close=(TextView)findViewById(R.id.back);
		
		abouttxt=(TextView)findViewById(R.id.abouttxt);
		
		title=(TextView)findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		
		abouttxt.setTypeface(faceC);
	
	
		
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Aboutus.this.finish();
			}
		});
	}

}

/*
 * Shows the kgpoop layout and loads five typefaces from asset font files into fields. onCreate
 * then looks up the seven title views, but gives none of them a typeface here.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class KGpop extends Activity{
    TextView news,calender,clincal,ebooks,journals,cme,presentation;
    Typeface faceB,faceC,faceCL,faceCB,faceM;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kgpoop);
        // Each createFromAsset call reads its font file from the app's assets again every time
        // this screen is created.
        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");
        news = (TextView)findViewById(R.id.title1);
        news = (TextView)findViewById(R.id.title2);
        news = (TextView)findViewById(R.id.title3);
        news = (TextView)findViewById(R.id.title4);
        news = (TextView)findViewById(R.id.title5);
        news = (TextView)findViewById(R.id.title6);
        news = (TextView)findViewById(R.id.title7);

    }
}

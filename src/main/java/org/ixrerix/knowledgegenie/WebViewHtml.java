/*
 * Shows the HTML markup passed in the launching intent's "keyname" extra in a WebView with
 * JavaScript, DOM storage, built-in zoom and plugins turned on, under a title bar set in a bundled
 * font. The back view closes the screen, and onDestroy tears the WebView down before the
 * superclass finishes its own teardown.
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class WebViewHtml extends Activity {
    TextView back, journal, clinical, presentation, complete, news, ebooks, cme, calendar,
            cattxt, total;
    Typeface faceCL, faceB, faceC, faceCB, faceM;
    ProgressBar progressBar;
    private WebView webView;
    private TextView close;
    TextView title;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; Android throws if
        // this call comes after it.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.webviewactivity);
        // Turning on the progress feature only works once the feature was requested above, so
        // these two calls keep this order around setContentView.
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        faceB = Typeface.createFromAsset(getAssets(), "fonts/Brandon_Grot_W01_Bold.ttf");
        faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
        faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
        faceCB = Typeface.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");

        faceM = Typeface.createFromAsset(getAssets(), "fonts/MercuryTextG1Roman.otf");

        webView = (WebView) findViewById(R.id.webView1);
        close = (TextView) findViewById(R.id.back);
        progressBar = (ProgressBar) findViewById(R.id.pbr);
        url = getIntent().getStringExtra("keyname");
        System.out.println("url1: " + url);
        title = (TextView) findViewById(R.id.toptitle);
        title.setTypeface(faceB);
        // Any exception while configuring or loading is printed and swallowed, so the activity
        // still opens with an empty page.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // The "keyname" extra carries HTML markup, not a URL
            webView.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's native resources while the view still exists, before the
        // activity's own teardown.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}

/*
 * Shows a web page in a WebView, starting from the "keyname" and "titleurl" intent extras. The
 * "keyname" URL is given a scheme if it lacks one. Document links open through an online document
 * viewer. Other links start WebViewTask, which fetches the URL with an Apache HTTP client, keeps
 * the cookies it receives in KGenieApp.cookieList, copies them into the WebView's CookieManager
 * for "titleurl", and loads that page. MyWebViewClient keeps every navigation inside the view, and
 * it finishes the activity with RESULT_OK when a URL contains "&status=success".
 */
package org.ixrerix.knowledgegenie;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.URL;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.RFC2109Spec;
import org.apache.http.message.BasicHeader;
import org.ixrerix.knowledgegenie.util.App;
import org.ixrerix.knowledgegenie.util.RestClient;

public class WebViewCme extends Activity {

	private WebView webView;
	Typeface faceB, faceC, faceM, faceCL, faceCB;

	TextView title, total, complete, cattxt, clinical, cme, calendar,
			news, ebooks, presentation, journal, back;
	private TextView close;

	private String url;

	private String titleurl;

	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webviewactivity);
		faceB = Typeface.createFromAsset(getAssets(),
				"fonts/Brandon_Grot_W01_Bold.ttf");
		faceC = Typeface.createFromAsset(getAssets(), "fonts/Calibri.ttf");
		faceCL = Typeface.createFromAsset(getAssets(), "fonts/calibril.ttf");
		faceCB = Typeface
				.createFromAsset(getAssets(), "fonts/Calibri_Bold.ttf");
		faceM = Typeface.createFromAsset(getAssets(),
				"fonts/MercuryTextG1Roman.otf");

		webView = (WebView) findViewById(R.id.webView1);
		close = (TextView) findViewById(R.id.back);
		progressBar = (ProgressBar) findViewById(R.id.pbr);
		mRestClient = new RestClient();

		Intent intent = getIntent();
		// The "keyname" extra must be present: url.contains below runs outside the try block, so a
		// missing extra throws.
		url = intent.getStringExtra("keyname");
		titleurl = intent.getStringExtra("titleurl");
		System.out.println("url1: " + url);
		title = (TextView) findViewById(R.id.toptitle);
		title.setTypeface(faceB);
		if (url.contains("HTTP://")) {
			url = url.replace("HTTP://", "http://");
		}
		if (url.contains("http://") || url.contains("https://")) {

		} else {
			url = "http://" + url;
		}
		System.out.println("url2: " + url);
		try {
			webView.getSettings().setJavaScriptEnabled(true);

			webView.getSettings().setDomStorageEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			webView.setWebViewClient(new MyWebViewClient());
			// The bar is hidden once loading reaches 100. The activity's window progress runs from
			// 0 to 10000, so the value is scaled by 1000.
			webView.setWebChromeClient(new WebChromeClient() {
				public void onProgressChanged(WebView view, int progress) {
					progressBar.setProgress(progress);
					if (progress == 100) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
					}
					((Activity) WebViewCme.this).setProgress(progress * 1000);
				}
			});

			// Documents are shown through the Google Docs viewer
			if (url.endsWith(".pdf") || url.endsWith(".doc")
					|| url.endsWith(".docx")) {
				String googleDocs = "https://drive.google.com/viewerng/viewer?url=";
				webView.loadUrl(googleDocs + url);
				System.out.println("hello: " + googleDocs + url);
			}
			else {
				System.out.println("else url: " + url);
				new WebViewTask().execute(new Void[] {});
			}

			System.out.println("url3: " + url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private RestClient mRestClient = null;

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

		// Setting the field to null makes WebViewTask.onPostExecute return early if the task
		// finishes after the activity is destroyed.
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Returning true stops the WebView from loading the link itself, so each branch loads it
		 * explicitly. On a success URL the result is set and the activity finishes, but the URL is
		 * still loaded.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			try {
				if (url.endsWith(".pdf") || url.endsWith(".doc")
						|| url.endsWith(".docx")) {
					String googleDocs = "https://drive.google.com/viewerng/viewer?url=";
					view.loadUrl(googleDocs + url);
				} else {
					if (url.contains("&status=success")) {
						setResult(Activity.RESULT_OK);
						finish();
					}
					view.loadUrl(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}
	}

	/**
	 * onPreExecute copies titleurl on the UI thread. The background step fetches the session
	 * cookies and sleeps, and its Boolean result is not used. onPostExecute then puts those
	 * cookies into the WebView and loads the page.
	 */
	private class WebViewTask extends AsyncTask<Void, Void, Boolean> {
		String sessionCookie;
		String url11;
		String url22;

		CookieManager cookieManager;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			url22 = titleurl;
		}

		@Override
		protected Boolean doInBackground(Void... param) {
			try {

				clientAuthSessionCme(App.getInstance().getProfile()
						.getAuthenToken());

			} catch (Exception e) {
				e.printStackTrace();
			}

			// onPostExecute runs at least one second after the cookie fetch ends.
			SystemClock.sleep(1000);

			return false;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (webView == null) {
				return;
			}
			// The replacement client inherits the link handling of MyWebViewClient. Its only
			// change is that onPageStarted reads the cookies through sync(String) and ignores the
			// list.
			webView.setWebViewClient(new MyWebViewClient() {
				@Override
				public void onPageStarted(WebView view, String Url,
						Bitmap favicon) {
					sync(url11);
				};
			});
			// The cookies are copied before loadUrl, so the first request for url22 already
			// carries them.
			sync(KGenieApp.cookieList, url22);
			webView.loadUrl(url22);

		}

	}

	// Requests the page once so its session cookies are kept for the web view
	public String clientAuthSessionCme(String token) {
		// Always returns null. The useful output is the static KGenieApp.cookieList, which
		// WebViewTask reads after this call. If the request throws, the list keeps its previous
		// value.
		String answer = null;

		try {

			DefaultHttpClient httpclient = new DefaultHttpClient();

			// The request goes to the normalized "keyname" URL held in the url field, not to
			// titleurl.
			HttpUriRequest getLogin = new HttpGet(url);
			httpclient.execute(getLogin);
			KGenieApp.cookieList = httpclient.getCookieStore().getCookies();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return answer;
	}

	// Reads the web view's cookies for the given url
	public List<Cookie> sync(String url) {
		List<Cookie> cookies = null;
		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager != null) {
			RFC2109Spec cookieSpec = new RFC2109Spec();
			try {
				URL parsedURL = new URL(url);
				String rawCookieHeader = cookieManager.getCookie(parsedURL
						.getHost());
				if (rawCookieHeader != null) {
					int port = parsedURL.getPort() == -1 ? parsedURL
							.getDefaultPort() : parsedURL.getPort();
					CookieOrigin cookieOrigin = new CookieOrigin(
							parsedURL.getHost(), port, "/", false);
					// The raw "name=value; ..." string is parsed as if it were a set-cookie
					// header. Any exception leaves the result null.
					cookies = cookieSpec.parse(new BasicHeader("set-cookie",
							rawCookieHeader), cookieOrigin);
				}
			} catch (Exception e) {
			}
		}

		return cookies;
	}

	// Copies the given cookies into the web view's cookie store
	public void sync(List<Cookie> cookies, String url) {
		if (cookies != null) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			for (Cookie sessionInfo : cookies) {

				// Only the name, value and domain are copied, for example "sid=42; domain=a.org";
				// path, expiry and the secure flag are dropped.
				String cookieString = sessionInfo.getName() + "="
						+ sessionInfo.getValue() + "; domain="
						+ sessionInfo.getDomain();

				cookieManager.setCookie(url, cookieString);

				// The cookie store is flushed after each cookie, not once after the loop.
				CookieSyncManager.createInstance(WebViewCme.this).sync();
			}
		}
	}

}

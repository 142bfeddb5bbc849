/*
 * Application subclass that holds app-wide constants (intent and bundle keys, feed type codes,
 * placeholder tokens, local asset page URLs) and shared static state. It loads two Georgia
 * typefaces into static fields when the process starts, so activities can reuse them. Static
 * helpers build server URLs from a configurable base, turn an age in seconds into a short label,
 * add the .kg suffix to names, and check email syntax. The public static fields are plain mutable
 * fields with no synchronization.
 */
package org.ixrerix.knowledgegenie;

import android.app.Application;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Patterns;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class KGenieApp extends Application
{
    private static final int APP_ID = 43;
    /**
     * Built from APP_ID, so the value is "?customAppId=43".
     */
    public static final String PARAM_APP_ID = "?customAppId="+APP_ID;

    public static final String IVIEW_SHORTNAME = "iView";
    public static final String EBOOK_SHORTNAME = "ebooks";
    public static final String NEWS_SHORTNAME = "News";
    public static final String RESOURCES_SHORTNAME = "Resources";

    public static final String OLD = "old";
    public static final String NEW = "new";
    
    public static final String SENDER_ID = "<sender-id>";
   
    public static final String ERROR_CODE = "errorCode"; 
    
    // Local HTML page urls
    public static final String CONTACT_US_PAGE_URL = "file:///android_asset/contactus/support.html";
    public static final String JOURNAL_PAGE_URL = "file:///android_asset/journal_subjects.html";
    
    // Feed Type constants 
    public static final int HOME_FEED = 1;
    public static final int VENUE_FEED = 2;
    public static final int CHANNEL_FEED = 3;
    public static final int CME_FEED = 4;
    
    public static final String ARG_FROM_KEYNAME = "keyname";
    public static final String ARG_CHANNEL = "channel";
    public static final String ARG_VENUE = "venue";
    
    // Bundle constant keys 
    public static final String ARG_FROM = "from";
    public static final String ARG_VENUE_CHANNEL = "venuechannel";
    public static final String ARG_VENUE_ID = "venueid";
    public static final String ARG_VENUE_NAME = "venuename";
    public static final String ARG_FEED_TYPE = "feedtype";
    public static final String ARG_CHANNEL_ID = "channelid";
    public static final String ARG_TOP_ICON = "topicon";
    public static final String ARG_CONTENT = "content";
    public static final String ARG_CODE = "code";
    public static final String ARG_ID = "id";
    public static final String ARG_FLAG = "flag";
    public static final String ARG_TIERID = "tierid";
    public static final String ARG_URL = "url";
    public static final String ARG_MSG = "msg";
    public static final String ARG_EMAIL = "email";
    public static final String ARG_PASSWORD = "password";
    public static final String ARG_USERNAME = "username";
    public static final String ARG_DATA = "data";
    public static final String ARG_CHID = "chId";
    public static final String ARG_ME_NUMBER = "menumber";
    
    
    // Placeholder tokens
    public static final String SPECIALITY = "<speciality>";
    public static final String AUTH_TOKEN = "<authToken>";
    
	public static final String EMAIL = "email";
	public static final String DESCRIPTION = "description";
	
	//Like constants
	public static final String LIKE = "like";
	public static final String UNLIKE = "unlike";

    private static final String PROPERTY_ID = "<analytics-property-id>";
    private static final String GEORGIA_BOLD_PATH = "fonts/georgia_bold.ttf";
	private static final String GEORGIA_REGULAR_PATH = "fonts/georgia_reg.ttf";
	
	// DEBUG LOG FLAG
    public static boolean isLogcatAllow= true;
    public static boolean IS_PUSH_ALERT_ACTIVE = false;
    
    public static int GENERAL_TRACKER = 0;
	
    // The system property kg.client.api points the app at another server.
    private static String CLIENT_API = System.getProperty("kg.client.api", "https://www.portal.example/");

	//For sharing fonts across activities
	public static Typeface REGULAR_TYPEFACE = null;
	public static Typeface BOLD_TYPEFACE =null;
	
	/**
	 * Shared cookie list, left null until some code assigns it.
	 */
	public static List<Cookie> cookieList = null;
	
	/**
	 * Android calls this once per process before any activity is created, so the shared typefaces
	 * are set before screens read them.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		initializeFonts();
	}

	private void initializeFonts()
	{	
	    REGULAR_TYPEFACE = Typeface.createFromAsset(getAssets(),
				GEORGIA_REGULAR_PATH);

	    BOLD_TYPEFACE=Typeface.createFromAsset(getAssets(),
				GEORGIA_BOLD_PATH);
	}
	
    public enum TrackerName
    {
        APP_TRACKER, 
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER
    }
    
    /**
     * Joins the two strings with no separator. The default base ends in a slash, so an endpoint
     * like "api/feed" needs no leading one.
     */
    public static String getClientApiUrl(String endpoint)
    {
    	return CLIENT_API + endpoint;
    }
    
    // Turns an age in seconds into a short relative label
    public  static String getTimeStamp(int ages)
    {
    	Calendar c = Calendar.getInstance(); 
    	
    	// SimpleDateFormat uses the default locale, so month names follow the device language.
    	DateFormat dateFormat = new SimpleDateFormat("MMM dd");
    	
    	// Integer division truncates each unit: 5400 seconds gives 90 minutes, 1 hour and 0 days.
    	int minutes = ages/60;
    	int hours = ages/3600;
    	int days = ages/86400;
    	
    	// Picks the largest nonzero unit: 90000 gives days 1 and returns yesterday as "MMM dd",
    	// 5400 gives "1h", 150 gives "2m", and 45 gives "45s".
    	if(days!=0)
		{
			// Only more than 7 days becomes weeks: 8 to 13 days give "1 week+", while exactly 7
			// days still shows a date.
			if(days>7)
			{
				int week = days/7;
				return week+" week+";
			}
			
			// Subtracts the whole days from the current time to get the date to show.
			c.add(Calendar.DATE, -days);
			Date dateBefore30Days = c.getTime();
			String date = dateFormat.format(dateBefore30Days);
			return date;
		}
		else if(hours!=0)
		{
			return hours+"h";
		}
		else if(minutes!=0)
		{
			return minutes+"m";
		}
		return ages+"s";
    }

    public static String appendAppExtension(String data)
    {
    	// Lowercases with the default locale and appends the suffix, so "Cardio" becomes
    	// "cardio.kg". A null argument throws NullPointerException.
    	data = data.toLowerCase()+".kg";
    	return data;
    }
    
    /**
     * method is used checking whether email is valid or not.
     * @param target
     * @return boolean
     */
    public static boolean isValidEmail(final String target) {
   	 
		// TextUtils.isEmpty treats both null and "" as empty. Other input must match Android's
		// Patterns.EMAIL_ADDRESS in full.
		if (TextUtils.isEmpty(target)) {
			return false;
		} else {
			 return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
}

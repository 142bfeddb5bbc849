/*
 * Wraps the private preferences file kgenie_pref behind typed get and put calls, along with shared
 * key names and login-mode codes. All put calls stage changes on one Editor, and nothing is stored
 * until commit() runs. Reads go straight to the SharedPreferences, so a value that has been put
 * but not yet committed is not returned by the matching get.
 */
package org.ixrerix.knowledgegenie.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefrences {
	/**
	 * Integer codes for the login mode, presumably stored under LOGIN_MODE with putInteger.
	 */
	public static final int LOGOUT = 0;
	public static final int FB_LOGIN = 1;
	public static final int GOOGLE_PLUS_LOGIN = 2;
	public static final int SERVER_API_LOGIN = 3;
	
	public static final String NA = "NA";
	public static final String ISFIRSTTIME = "isFirstTime";
	

	public static final String KGENIE_APP_PREF = "kgenie_pref";
	public static final String LOGIN_MODE = "loginmode";
	
	public static final String LOGIN_ID = "loginid";

	public static final String USER = "user";
	public static final String CLIENT_USER = "clientuser";

	private SharedPreferences pref = null;
	private SharedPreferences.Editor edit = null;

	public AppPrefrences(Context context) {
		pref = context.getSharedPreferences(KGENIE_APP_PREF,
				context.MODE_PRIVATE);
		// One Editor is made per instance and reused, so staged changes from any put call
		// accumulate until commit.
		edit = pref.edit();
	}

	public void commit() {
		edit.commit();
	}

	public void putString(String key, String value) {
		edit.putString(key, value);
	}

	public void putInteger(String key, int value) {
		edit.putInt(key, value);
	}

	public String getString(String key, String defaultVal) {
		return pref.getString(key, defaultVal);
	}

	public int getInteger(String key, int defaultVal) {
		return pref.getInt(key, defaultVal);
	}

	public void putLong(String key, long value) {
		edit.putLong(key, value);
	}

	public long getLong(String key, long defaultVal) {
		return pref.getLong(key, defaultVal);
	}

	public void putBoolean(String key, boolean value) {
		edit.putBoolean(key, value);
	}

	public boolean getBoolean(String key, boolean defaultVal) {
		return pref.getBoolean(key, defaultVal);
	}

}

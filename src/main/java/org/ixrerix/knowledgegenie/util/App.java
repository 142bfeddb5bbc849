/*
 * Keeps one shared holder of the application Context and a cached user Profile. The Profile is
 * read lazily from the private preferences file named by PREFS_NAME and is written back by
 * saveProfile. setAppContext must run before any profile call. Otherwise the null context throws
 * inside the try, the stack trace is printed, and getProfile returns null.
 */
package org.ixrerix.knowledgegenie.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.ixrerix.knowledgegenie.model.Profile;

public class App {
	public static final String PREFS_NAME = "kg.preffnames.user";

	/**
	 * Created eagerly when the class loads; getInstance also builds one if this field is ever
	 * null.
	 */
	private static App instance = new App();

	private Context appContext = null;
	private Profile profile = null;

	public Context getAppContext() {
		return appContext;
	}

	public static App getInstance() {

		if (instance == null) {
			instance = new App();
		}
		return instance;
	}

	/**
	 * Returns the cached profile without loading it, so it gives null until getProfile,
	 * initProfile or saveProfile has set it.
	 */
	public Profile isProfileNull() {
		return profile;
	}

	public Profile getProfile() {
		if (profile == null) {
			initProfile();
		}
		return profile;
	}

	public void setAppContext(Context appContext) {
		this.appContext = appContext;
	}

	public void initProfile() {
		try {
			SharedPreferences settings = appContext.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			// Keys that are absent come back as an empty string, so a first run gives a Profile
			// with empty fields rather than no Profile.
			String authtoken = settings.getString("authtoken", "");
			String speciality = settings.getString("speciality", "");
			String name = settings.getString("name", "");
			String division = settings.getString("division", "");
			String userId = settings.getString("userid", "");
			String username = settings.getString("username", "");
			String password = settings.getString("password", "");
			Profile newProfile = new Profile();
			newProfile.setAuthenToken(authtoken);
			newProfile.setSpeciality(speciality);
			newProfile.setUserId(userId);
			newProfile.setName(name);
			newProfile.setDivision(division);
			newProfile.setUsername(username == null ? "" : username);
			newProfile.setPassword(password);
			profile = newProfile;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void saveProfile(Profile user) {
		try {
			// The cache is updated before the write, so callers see the new profile even if the
			// write below throws.
			profile = user;
			SharedPreferences settings = appContext.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("authtoken", user.getAuthenToken());
			editor.putString("name", user.getName());
			editor.putString("speciality", user.getSpeciality());
			editor.putString("division", user.getDivision());
			editor.putString("userid", user.getUserId());
			editor.putString("username", user.getUsername());
			editor.putString("password", user.getPassword());
			// commit writes synchronously before returning, so initProfile can read these values
			// back straight away.
			editor.commit();
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}

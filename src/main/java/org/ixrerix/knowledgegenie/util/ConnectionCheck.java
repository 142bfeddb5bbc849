/*
 * Reports whether the device has an active network that is both connected and available, using the
 * system connectivity service.
 */
package org.ixrerix.knowledgegenie.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network availability check (same logic as SplashActivity.isNetworkOn()).
 */
public class ConnectionCheck {

	public static boolean isNetworkAvailable(Context context) {
		final ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		if (info != null) {
			if (info.isConnected()) {
				return info.isAvailable();
			}
		}
		return false;
	}
}

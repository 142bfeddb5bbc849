/*
 * Sends messages to Android's Log under the single tag "KGenie", choosing the level from an
 * integer code. Output is gated by the global KGenieApp.isLogcatAllow flag.
 */
package org.ixrerix.knowledgegenie.util;

import android.util.Log;

import org.ixrerix.knowledgegenie.KGenieApp;

public class KGLogger {

	public static final int DEBUG = 2;
	public static final int INFO = 1;
	public static final int ERROR = 3;
	public static final int WARNING = 4;
	public static final int VERBOSE = 5;

	private static final String TAG = "KGenie";

	/**
	 * Wrapper method for all logging API.
	 */
	public static void printLog(int logCode, String message) {

		// When the flag is false, every call is a no-op, whatever the level.
		if (KGenieApp.isLogcatAllow) {
			// A code other than the five constants matches no case and is dropped silently; for
			// example, printLog(0, "x") logs nothing.
			switch (logCode) {
			case INFO:
				printInfo(message);
				break;
			case DEBUG:
				printDebugg(message);
				break;
			case ERROR:
				printError(message);
				break;
			case WARNING:
				printWarning(message);
				break;
			case VERBOSE:
				printVerbose(message);
				break;
			}
		}
	}

	private static void printInfo(String message) {
		Log.i(TAG, message);
	}

	private static void printDebugg(String message) {
		Log.d(TAG, message);
	}

	private static void printError(String message) {
		Log.e(TAG, message);
	}

	private static void printWarning(String message) {
		Log.w(TAG, message);
	}

	private static void printVerbose(String message) {
		Log.v(TAG, message);
	}

}

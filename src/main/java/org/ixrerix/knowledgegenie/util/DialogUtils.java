/*
 * Shows a message as a short or long Toast in the given context; each call builds a new Toast and
 * shows it at once.
 */
package org.ixrerix.knowledgegenie.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helpers.
 */
public class DialogUtils {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}

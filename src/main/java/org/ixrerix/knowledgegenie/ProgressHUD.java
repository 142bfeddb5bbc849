/*
 * A titleless dialog built in code. show lays out a spinner and a message side by side, applies
 * cancelability, displays the dialog at once and returns it so the caller can dismiss it later.
 */
package org.ixrerix.knowledgegenie;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small progress dialog: a spinner with a message, shown while a background task runs.
 * Callers create it with {@link #show} and close it with dismiss().
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Converts 16 dp to pixels. At density 2.0 this is 32 px, used around the row and between
		// the spinner and the text.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(indeterminate);
		layout.addView(progressBar);

		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);

		dialog.setContentView(layout);
		// With cancelable true, the back key can close the dialog.
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}

/*
 * Callback contract for a two-button dialog, with one method per button, each given an Activity.
 */
package org.ixrerix.knowledgegenie.util;

import android.app.Activity;

public interface DialogResponseInterface {
	
	public void doOnPositiveBtnClick(Activity act);
	public void doOnNegativeBtnClick(Activity act);

}

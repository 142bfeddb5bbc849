package org.ixrerix.knowledgegenie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Plain ScrollView subclass (Dashboard only declares a field of this type).
 */
public class ScrollViewCustom extends ScrollView {

	public ScrollViewCustom(Context context) {
		super(context);
	}

	/**
	 * The attribute constructors let layout XML inflate this view, with or without a default
	 * style.
	 */
	public ScrollViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

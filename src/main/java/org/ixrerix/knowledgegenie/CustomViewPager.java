package org.ixrerix.knowledgegenie;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off with {@link #disableScroll(boolean)}.
 * Pages can still be changed in code with setCurrentItem.
 */
public class CustomViewPager extends ViewPager {

	private boolean scrollDisabled = false;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void disableScroll(boolean disable) {
		scrollDisabled = disable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While disabled, this returns false without calling super. Child views keep every touch
		// and swipe paging stops.
		return !scrollDisabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The same check here, so a touch the pager already receives cannot drag pages either.
		return !scrollDisabled && super.onTouchEvent(event);
	}
}

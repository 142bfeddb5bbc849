package org.ixrerix.knowledgegenie;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

@SuppressWarnings("unused")

public class ExpandedListView extends ListView {

	private int old_count = 0;
	private ViewGroup.LayoutParams params;
	public ExpandedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * Grows the view's height so that all rows are shown whenever the
	 * item count changes.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
	    // Height is recomputed only when the item count changes. It is (height of the first row +
	    // 2) × count; for example, 5 rows of 40 px give 210 px, and an empty list gives 0. Every
	    // row is assumed to be as tall as the first.
	    if (getCount() != old_count) {
            old_count = getCount();
            params = getLayoutParams();
            params.height = (old_count > 0 ? (getChildAt(0).getHeight() + 2) : 0) * getCount();
            setLayoutParams(params);
        }
		super.onDraw(canvas);
	}

	/*
	 * Consumes move events so the list itself never scrolls.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    
	    // Returning true claims move events, so the list never scrolls itself. Down and up events
	    // still reach the rows, so taps keep working.
	    if (ev.getAction() == MotionEvent.ACTION_MOVE) {
	        return true;
	    }

	    return super.dispatchTouchEvent(ev);
	}
}

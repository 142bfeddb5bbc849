package org.ixrerix.knowledgegenie.materialcalendarview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The part of a day's view that a {@link DayViewDecorator} may change.
 */
public class DayViewFacade {

    private final View dayView;

    /**
     * Package-private, so only calendar code can wrap a day view.
     */
    DayViewFacade(View dayView) {
        this.dayView = dayView;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        dayView.setBackground(drawable);
    }
}

package org.ixrerix.knowledgegenie.materialcalendarview;

import android.support.annotation.NonNull;

/**
 * Listener for monitoring events about dates becoming selected/unselected.
 */
public interface OnDateSelectedListener {

     /**
      * Fires on both selection and deselection; selected tells which of the two happened.
      */
     void onDateSelected(@NonNull MaterialCalendarView widget,
                                   @NonNull CalendarDay date,
                                   boolean selected);

}

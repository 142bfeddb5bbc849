package org.ixrerix.knowledgegenie.materialcalendarview;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Listener for monitoring events about selected ranges.
 */
public interface OnRangeSelectedListener {

    /**
     * Receives the days of the selected range; the list is never null.
     */
    void onRangeSelected(@NonNull MaterialCalendarView widget,
                         @NonNull List<CalendarDay> dates);
}

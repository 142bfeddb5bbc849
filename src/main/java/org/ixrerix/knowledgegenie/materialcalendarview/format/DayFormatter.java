package org.ixrerix.knowledgegenie.materialcalendarview.format;

import android.support.annotation.NonNull;

import org.ixrerix.knowledgegenie.materialcalendarview.CalendarDay;

/**
 * Used to generate dates the user sees in the date grid.
 */
public interface DayFormatter {

    /**
     * Must return non-null text for every day shown in the grid.
     */
    @NonNull
    String format(@NonNull CalendarDay day);

    /**
     * A default instance
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();
}

package org.ixrerix.knowledgegenie.materialcalendarview;

import java.util.Calendar;

/**
 * Calendar helpers for the month view.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /**
     * @return a new Calendar set to midnight (local time) today, with weeks starting on Sunday
     */
    public static Calendar getInstance() {
        Calendar calendar = Calendar.getInstance();
        // Zeroing all four time fields makes getTime land exactly on midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A Sunday start matches MaterialCalendarView, whose grid columns begin on Sunday.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        return calendar;
    }
}

package org.ixrerix.knowledgegenie.materialcalendarview.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * Week day labels: the short name of the day (e.g. "Mon") in the default locale.
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    /**
     * @param calendar used to look up names; this formatter changes its day of week
     */
    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * @param dayOfWeek as {@link Calendar#DAY_OF_WEEK}, e.g. {@link Calendar#SUNDAY}
     */
    @Override
    public CharSequence format(int dayOfWeek) {
        // Moves the given calendar's date within its current week; other code holding the same
        // calendar sees it move.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}

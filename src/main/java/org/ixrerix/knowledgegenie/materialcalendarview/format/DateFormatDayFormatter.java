package org.ixrerix.knowledgegenie.materialcalendarview.format;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.ixrerix.knowledgegenie.materialcalendarview.CalendarDay;

/**
 * Default day formatter: the day of month as a number ("d") in the default locale.
 */
public class DateFormatDayFormatter implements DayFormatter {

    /**
     * "d" has no leading zero, so the 5th shows as "5", not "05".
     */
    private final DateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    @NonNull
    public String format(@NonNull CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}

package org.ixrerix.knowledgegenie.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * An immutable day: year, month (0-based, as {@link Calendar#MONTH}) and day of month.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    /**
     * Today.
     */
    public CalendarDay() {
        this(CalendarUtils.getInstance());
    }

    /**
     * Reads only the date fields, so two calendars on the same day at different times give equal
     * days.
     */
    private CalendarDay(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static CalendarDay today() {
        return new CalendarDay();
    }

    /**
     * The day that the given calendar points at; its time of day is ignored.
     */
    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar);
    }

    public int getYear() {
        return year;
    }

    /**
     * @return the month, 0 for January, as {@link Calendar#MONTH}
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * @return a new Calendar set to midnight (local time) at the start of this day
     */
    public Calendar getCalendar() {
        Calendar calendar = CalendarUtils.getInstance();
        // Only date fields are set; the time stays at the midnight that CalendarUtils.getInstance
        // gives.
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * @return midnight (local time) at the start of this day
     */
    public Date getDate() {
        return getCalendar().getTime();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Distinct for every real date because month and day are both under 100: year 2016, month
        // 1, day 29 gives 20160129.
        return year * 10000 + month * 100 + day;
    }
}

/*
 * Turns a day-of-week number into a label, with DEFAULT as a ready-made instance.
 */
package org.ixrerix.knowledgegenie.materialcalendarview.format;

import org.ixrerix.knowledgegenie.materialcalendarview.CalendarUtils;

/**
 * Used to generate week day labels
 */
public interface WeekDayFormatter {

    /**
     * Built once, when the interface is initialized, and shared by every user of DEFAULT.
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(
            CalendarUtils.getInstance());

    CharSequence format(int dayOfWeek);
}

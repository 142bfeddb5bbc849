package org.ixrerix.knowledgegenie.materialcalendarview.format;

import org.ixrerix.knowledgegenie.materialcalendarview.CalendarDay;

/**
 * Used to set titles on the calendar view.
 */
public interface TitleFormatter {

    /**
     * Builds the title text shown for the given day.
     */
    CharSequence format(CalendarDay day);
}

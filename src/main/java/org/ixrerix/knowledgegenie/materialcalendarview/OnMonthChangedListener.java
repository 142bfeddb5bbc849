package org.ixrerix.knowledgegenie.materialcalendarview;

/**
 * Listener to monitor the change of month or date in the user interface.
 */
public interface OnMonthChangedListener {
    /**
     * The date passed in stands for the month the widget now shows.
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}

package org.ixrerix.knowledgegenie.materialcalendarview;

/**
 * Decorate the text color and/or background of a day
 */
public interface DayViewDecorator {

    /**
     * Return true for each day this decorator should style through decorate().
     */
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}

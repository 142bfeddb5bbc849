/*
 * Declares lookups between integer positions and calendar days, in both directions.
 */
package org.ixrerix.knowledgegenie.materialcalendarview;

interface DateRangeIndex {

    int getCount();

    CalendarDay getItem(int position);

    int indexOf(CalendarDay calendarDay);
}

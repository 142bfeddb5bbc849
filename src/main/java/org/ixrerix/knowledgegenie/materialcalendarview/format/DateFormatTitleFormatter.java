package org.ixrerix.knowledgegenie.materialcalendarview.format;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.ixrerix.knowledgegenie.materialcalendarview.CalendarDay;

/**
 * Default formatter for title
 */
public class DateFormatTitleFormatter implements TitleFormatter {

    private final DateFormat dateFormat;


    /**
     * Default configured instance using the system
     * {@linkplain Locale#getDefault() locale}
     */
    public DateFormatTitleFormatter() {
        // LLLL is the standalone full month name; the locale is read once, when this formatter is
        // built.
        dateFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    }


    /**
     * @param formatter used to build dates
     */
    public DateFormatTitleFormatter(DateFormat formatter) {
        // The given format is used as is and must not be null, since format() calls it directly.
        dateFormat = formatter;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}

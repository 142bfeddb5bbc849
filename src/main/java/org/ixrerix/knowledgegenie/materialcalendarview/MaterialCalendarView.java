package org.ixrerix.knowledgegenie.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.ixrerix.knowledgegenie.materialcalendarview.format.DateFormatTitleFormatter;
import org.ixrerix.knowledgegenie.materialcalendarview.format.DayFormatter;
import org.ixrerix.knowledgegenie.materialcalendarview.format.TitleFormatter;
import org.ixrerix.knowledgegenie.materialcalendarview.format.WeekDayFormatter;

/**
 * A month calendar: a title with previous / next arrows (content descriptions "previous" and
 * "next"), a row of week day names and a grid of the month's days. Days selected from code get a
 * coloured circle.
 */
public class MaterialCalendarView extends LinearLayout {

    /** Taps on days do nothing; days are selected only from code. */
    public static final int SELECTION_MODE_NONE = 0;

    /**
     * Opaque ARGB fill of the circle behind selected days.
     */
    private static final int SELECTION_COLOR = 0xFF1A4F8B;
    /**
     * Six rows fit any month: 31 days starting on a Saturday need 6 + 31 = 37 cells.
     */
    private static final int WEEKS = 6;

    private final TitleFormatter titleFormatter = new DateFormatTitleFormatter();
    private final TextView title;
    private final TextView[] dayViews = new TextView[WEEKS * 7];
    /**
     * Shares its index with dayViews (week * 7 + column); null marks a blank cell.
     */
    private final CalendarDay[] days = new CalendarDay[WEEKS * 7];
    /** Written from any thread (setDateSelected may run in a background task). */
    private final Set<CalendarDay> selectedDates =
            Collections.newSetFromMap(new ConcurrentHashMap<CalendarDay, Boolean>());

    /**
     * Always kept on day 1 of the month being shown.
     */
    private final Calendar shownMonth = CalendarUtils.getInstance();
    private OnMonthChangedListener onMonthChangedListener;

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Day 1 makes DAY_OF_WEEK give the first cell's column. It also stops month steps from
        // clamping the day, as 31 January plus one month would.
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = addRow();
        header.addView(cell("<", "previous", new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        }));
        title = cell("", null, null);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // Weight 5 against 1 for each arrow, so the title takes five sevenths of the row.
        header.addView(title, new LayoutParams(0, dp(40), 5));
        header.addView(cell(">", "next", new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        }));

        LinearLayout weekDays = addRow();
        for (int i = 0; i < 7; i++) {
            // SUNDAY + i runs from Sunday to Saturday, matching the grid columns.
            weekDays.addView(cell(WeekDayFormatter.DEFAULT.format(Calendar.SUNDAY + i), null, null));
        }

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = addRow();
            for (int i = 0; i < 7; i++) {
                int index = week * 7 + i;
                dayViews[index] = cell("", null, null);
                row.addView(dayViews[index]);
            }
        }
        showMonth();
    }

    /**
     * @param mode only {@link #SELECTION_MODE_NONE}: this view selects no day on a tap
     */
    public void setSelectionMode(int mode) {
    }

    /**
     * Marks or unmarks a day. May be called from any thread.
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (selected) {
            // The set holds each day once by CalendarDay equality, so adding or removing twice
            // changes nothing.
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        // Views are touched only on the main thread; other threads post the refresh.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateDays();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    updateDays();
                }
            });
        }
    }

    /**
     * Marks or unmarks the day the calendar points at. May be called from any thread.
     */
    public void setDateSelected(Calendar calendar, boolean selected) {
        setDateSelected(CalendarDay.from(calendar), selected);
    }

    /**
     * The listener gets the first day of the month shown after a previous / next tap.
     */
    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    private void changeMonth(int by) {
        // Calendar carries into the year, so January minus one gives December of the year before.
        shownMonth.add(Calendar.MONTH, by);
        showMonth();
        if (onMonthChangedListener != null) {
            // Called after the grid is redrawn, with day 1 of the new month.
            onMonthChangedListener.onMonthChanged(this, CalendarDay.from(shownMonth));
        }
    }

    /** Fills the title and the grid for shownMonth; cells outside the month stay empty. */
    private void showMonth() {
        title.setText(titleFormatter.format(CalendarDay.from(shownMonth)));
        // A copy, so setting days below leaves shownMonth on day 1.
        Calendar c = (Calendar) shownMonth.clone();
        // Column of day 1. A month starting on Wednesday gives 4 - 1 = 3, so cells 0 to 2 stay
        // blank.
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // 28 to 31, depending on the month and on leap years.
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < days.length; i++) {
            // With offset 3, cell 3 holds day 1 and cell 33 holds day 31.
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth >= 1 && dayOfMonth <= length) {
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                days[i] = CalendarDay.from(c);
            } else {
                days[i] = null;
            }
        }
        updateDays();
    }

    /** Shows each day's number and marks the selected ones. */
    private void updateDays() {
        for (int i = 0; i < days.length; i++) {
            TextView view = dayViews[i];
            CalendarDay day = days[i];
            // Lookup relies on CalendarDay equals and hashCode, so any instance for the same date
            // matches.
            boolean selected = day != null && selectedDates.contains(day);
            view.setText(day == null ? "" : DayFormatter.DEFAULT.format(day));
            view.setTextColor(selected ? Color.WHITE : Color.BLACK);
            if (selected) {
                // Each selected cell gets its own drawable.
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(SELECTION_COLOR);
                view.setBackground(circle);
            } else {
                // Cleared so that a cell which held a selected day loses its circle after the
                // month changes.
                view.setBackground(null);
            }
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** A centred TextView taking one seventh of a row. */
    private TextView cell(CharSequence text, CharSequence description, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setContentDescription(description);
        if (click != null) {
            view.setOnClickListener(click);
        }
        // Zero width with weight 1 shares the row equally among seven cells.
        view.setLayoutParams(new LayoutParams(0, dp(40), 1));
        return view;
    }

    private int dp(int value) {
        // Rounded to pixels: 40 dp at density 1.5 gives 60.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

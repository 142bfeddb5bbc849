/*
 * Builds a MaterialCalendarView directly, with no attribute set, and checks it only through its
 * views. Day cells are found by their text and the month buttons by their content descriptions. A
 * selected day in the shown month has a background, and tapping next or previous reports the new
 * month to the listener.
 */
package org.ixrerix.knowledgegenie.materialcalendarview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Calendar;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event calendar's month view: marked days and the month change. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCalendarViewTest {

	private final MaterialCalendarView calendar = new MaterialCalendarView(RuntimeEnvironment.getApplication(), null);

	/** The cell that shows this day number in the grid (the grid comes after the title and week-day rows). */
	private TextView dayCell(int dayOfMonth) {
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text that contains the number, ignoring case, so "1" also
		// finds "15"; the loop keeps only an exact match.
		calendar.findViewsWithText(found, String.valueOf(dayOfMonth), View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((TextView) view).getText().toString().equals(String.valueOf(dayOfMonth))) {
				return (TextView) view;
			}
		}
		// null when the shown month has no such day, e.g. 31 in a 30-day month.
		return null;
	}

	private void tap(String description) {
		ArrayList<View> found = new ArrayList<View>();
		calendar.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		// get(0) throws when no view carries that description.
		found.get(0).performClick();
	}

	@Test
	public void marksTheSelectedDaysOfTheShownMonthOnly() {
		Calendar day = Calendar.getInstance();
		// Day 15 exists in every month, so the current month stays shown.
		day.set(Calendar.DAY_OF_MONTH, 15);
		calendar.setDateSelected(day, true);
		// Day 20 of the next month is selected but not shown, so this month's cell 20 must stay
		// plain.
		Calendar nextMonth = (Calendar) day.clone();
		nextMonth.add(Calendar.MONTH, 1);
		nextMonth.set(Calendar.DAY_OF_MONTH, 20);
		calendar.setDateSelected(nextMonth, true);

		assertNotNull(dayCell(15).getBackground());
		assertNull(dayCell(20).getBackground());
		assertNull(dayCell(14).getBackground());

		calendar.setDateSelected(day, false);
		assertNull(dayCell(15).getBackground());
	}

	@Test
	public void nextAndPreviousChangeTheMonthAndTellTheListener() {
		final ArrayList<CalendarDay> changes = new ArrayList<CalendarDay>();
		calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
			@Override
			public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
				changes.add(date);
			}
		});
		Calendar next = Calendar.getInstance();
		// Moving to day 1 first keeps the month step from being clamped or shifted by today's
		// date; only then is day 20 chosen.
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		next.set(Calendar.DAY_OF_MONTH, 20);
		calendar.setDateSelected(next, true);

		tap("next");
		assertEquals(next.get(Calendar.MONTH), changes.get(0).getMonth());
		assertEquals(next.get(Calendar.YEAR), changes.get(0).getYear());
		// The listener reports the first day of the new month.
		assertEquals(1, changes.get(0).getDay());
		assertNotNull(dayCell(20).getBackground());
		// Cell 31 must exist exactly when the next month has 31 days.
		assertEquals(next.getActualMaximum(Calendar.DAY_OF_MONTH) >= 31, dayCell(31) != null);

		// The first step back reports the current month (index 1); the second reports the month
		// before it (index 2).
		tap("previous");
		tap("previous");
		Calendar previous = Calendar.getInstance();
		previous.set(Calendar.DAY_OF_MONTH, 1);
		previous.add(Calendar.MONTH, -1);
		assertEquals(previous.get(Calendar.MONTH), changes.get(2).getMonth());
		// The selected day 20 belongs to the next month, so it is not marked here.
		assertNull(dayCell(20).getBackground());
	}
}

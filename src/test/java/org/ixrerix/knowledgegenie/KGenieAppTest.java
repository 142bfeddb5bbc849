/*
 * Checks KGenieApp.getTimeStamp, which turns an age in seconds into a feed label: seconds, minutes
 * or hours under a day, a month-and-day date from three to seven days, and whole weeks beyond. The
 * date cases format the expected text from today's calendar, so they hold on any day the tests
 * run.
 */
package org.ixrerix.knowledgegenie;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The relative age labels that the feeds show beside each item. */
@RunWith(RobolectricTestRunner.class)
public class KGenieAppTest {

	@Test
	public void timeStampPicksTheLargestUnit() {
		assertEquals("59s", KGenieApp.getTimeStamp(59));
		assertEquals("1m", KGenieApp.getTimeStamp(60));
		assertEquals("59m", KGenieApp.getTimeStamp(3599));
		// Two hours and 59 seconds still shows 2h, so each unit rounds down.
		assertEquals("2h", KGenieApp.getTimeStamp(2 * 3600 + 59));
		assertEquals("23h", KGenieApp.getTimeStamp(86399));
	}

	@Test
	public void timeStampShowsTheDateWithinAWeekAndWeeksBeyond() {
		Calendar threeDaysAgo = Calendar.getInstance();
		threeDaysAgo.add(Calendar.DATE, -3);
		assertEquals(new SimpleDateFormat("MMM dd").format(threeDaysAgo.getTime()),
				KGenieApp.getTimeStamp(3 * 86400));
		Calendar sevenDaysAgo = Calendar.getInstance();
		sevenDaysAgo.add(Calendar.DATE, -7);
		assertEquals(new SimpleDateFormat("MMM dd").format(sevenDaysAgo.getTime()),
				KGenieApp.getTimeStamp(7 * 86400));
		// Eight days gives 1 week+ and 21 days gives 3 week+, whole weeks rounded down.
		assertEquals("1 week+", KGenieApp.getTimeStamp(8 * 86400));
		assertEquals("3 week+", KGenieApp.getTimeStamp(21 * 86400));
	}
}

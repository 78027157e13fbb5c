package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The comment lists show each comment's age through TimeFormatter.formatRelativeTime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimeFormatterTest {

    @Test
    public void relativeTimeGoesFromMinutesToHoursToDates() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeFormatter.formatRelativeTime(now + 60_000L));
        assertEquals("5分钟前", TimeFormatter.formatRelativeTime(now - 5 * 60_000L - 1_000L));
        assertEquals("2小时前", TimeFormatter.formatRelativeTime(now - 150 * 60_000L));
        Calendar old = Calendar.getInstance();
        old.set(2019, Calendar.MARCH, 7, 10, 0, 0);
        assertEquals("19/03/07", TimeFormatter.formatRelativeTime(old.getTimeInMillis()));
    }

    /** The chat's message times say 今天/昨天/前天 by this count of calendar days. */
    @Test
    public void newYearsEveIsTheDayBeforeNewYearsDay() {
        Calendar eve = Calendar.getInstance();
        eve.set(2025, Calendar.DECEMBER, 31, 22, 0, 0);
        Calendar newYear = Calendar.getInstance();
        newYear.set(2026, Calendar.JANUARY, 1, 9, 0, 0);
        assertEquals(1, TimeFormatter.daysBetween(eve.getTime(), newYear.getTime()));
    }

    @Test
    public void parseDateTimeReadsTheServerFormatAndRejectsOthers() {
        Calendar c = Calendar.getInstance();
        c.setTime(TimeFormatter.parseDateTime("2012-07-12 08:49:33"));
        assertEquals(2012, c.get(Calendar.YEAR));
        assertEquals(Calendar.JULY, c.get(Calendar.MONTH));
        assertEquals(49, c.get(Calendar.MINUTE));
        assertNull(TimeFormatter.parseDateTime("12/07/2012"));
    }
}

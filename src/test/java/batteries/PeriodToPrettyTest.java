/*
 * Checks PeriodToPretty.pretty against Joda periods measured from the epoch. Under a day it prints
 * hours, minutes and seconds, and the two-argument form with false keeps only the first unit. From
 * a day on, only the largest unit is shown, floored.
 */
package batteries;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.junit.Test;

public class PeriodToPrettyTest {
    private static Period since(DateTime start, long millis) {
        return new Period(start, start.plus(millis));
    }

    @Test
    public void belowADayShowsHoursMinutesAndSeconds() {
        DateTime start = new DateTime(0L);
        // 3,607,000 ms is 1 hour, 0 minutes and 7 seconds; the zero minute still prints between
        // the nonzero units.
        assertEquals("1H 0m 7s", PeriodToPretty.pretty(since(start, 3_607_000L)));
        assertEquals("1H", PeriodToPretty.pretty(since(start, 3_607_000L), false));
        assertEquals("5m 3s", PeriodToPretty.pretty(since(start, 303_000L)));
        assertEquals("42s", PeriodToPretty.pretty(since(start, 42_000L)));
    }

    @Test
    public void aDayOrMoreShowsTheLargestUnit() {
        DateTime start = new DateTime(0L);
        assertEquals("2d", PeriodToPretty.pretty(since(start, 2 * 86_400_000L + 5_000L)));
        // 10 days give "1w": the count floors to whole weeks and the 3 leftover days are dropped.
        assertEquals("1w", PeriodToPretty.pretty(since(start, 10 * 86_400_000L)));
        assertEquals("1M", PeriodToPretty.pretty(new Period(start, start.plusMonths(1).plusDays(3))));
        assertEquals("3Y", PeriodToPretty.pretty(new Period(start, start.plusYears(3).plusMonths(2))));
    }
}

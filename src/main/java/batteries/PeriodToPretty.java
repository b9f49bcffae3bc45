package batteries;

import org.joda.time.Period;

public class PeriodToPretty {
    /**
     * Years, months, weeks and days return the single largest unit. Below a day, unspaced output is the
     * largest unit only, for example "2H". Spaced output is, for example, "2H 5m 3s". Negative
     * periods fall through to seconds, for example "-5s".
     */
    static String pretty(Period period, boolean spaced) {
        int years = period.getYears();
        int months = period.getMonths();
        int weeks = period.getWeeks();
        int days = period.getDays();
        int hours = period.getHours();
        int minutes = period.getMinutes();
        int seconds = period.getSeconds();

        String str = "";

        if (years >= 1) {
            return Integer.toString(years) + "Y";
        } else if (months >= 1) {
            return Integer.toString(months) + "M";
        } else if (weeks >= 1) {
            return Integer.toString(weeks) + "w";
        } else if (days >= 1) {
            return Integer.toString(days) + "d";
        } else if (hours >= 1)  {
            str = Integer.toString(hours) + "H";
            if (spaced) str += " " ;
            else return str;
        }

        // Minutes are written whenever hours are, even at zero, for example "1H 0m 7s".
        if (minutes >= 1 || hours >= 1) {
            str += Integer.toString(minutes) + "m";
            if (spaced) str += " ";
            else return str;
        }

        str += Integer.toString(seconds) + "s";

        return str;
    }

    /**
     * Defaults to the spaced, multi-unit form.
     */
    static String pretty(Period period) {
        return pretty(period, true);
    }
}

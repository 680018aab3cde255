/*
 * Stand-in of the hosting platform: date helpers that work by day.
 */
package kd.hr.hbp.common.util;

import java.util.Calendar;
import java.util.Date;

public class HRDateTimeUtils {

    /**
     * The start of the date's day; null stays null.
     */
    public static Date truncateDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * True when the day of date lies before the day of other.
     */
    public static boolean dayBefore(Date date, Date other) {
        return truncateDate(date).before(truncateDate(other));
    }

    public static boolean dayAfter(Date date, Date other) {
        return truncateDate(date).after(truncateDate(other));
    }
}

package com.synofen.app.nim.common.util.sys;

import java.util.Calendar;

/**
 * Time helpers of the IM screens.
 */
public class TimeUtil {

    /**
     * True when the millisecond time falls on today's date (device time zone).
     */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A span in days, hours, minutes and seconds, keeping at most `precision` units from the
     * largest non-zero one, e.g. 90061000 ms with precision 2 gives "1天1小时". "" for a span
     * under one second.
     */
    public static String millis2FitTimeSpan(long millis, int precision) {
        if (millis <= 0 || precision <= 0) {
            return "";
        }
        long[] sizes = {24 * 60 * 60 * 1000L, 60 * 60 * 1000L, 60 * 1000L, 1000L};
        String[] names = {"天", "小时", "分钟", "秒"};
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (int i = 0; i < sizes.length && used < precision; i++) {
            long count = millis / sizes[i];
            millis -= count * sizes[i];
            if (count > 0 || used > 0) {
                sb.append(count).append(names[i]);
                used++;
            }
        }
        return sb.toString();
    }
}

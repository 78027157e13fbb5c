/*
 * Durations in milliseconds, each unit built from the one before; TimeUnitDef is a member-less
 * annotation with source retention.
 */
package app.net3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeUnits {
    public static final int millisecond = 1;
    public static final int second = 1000;
    public static final int minute = second * 60;
    public static final int hour = minute * 60;
    /**
     * day is 86,400,000 ms; int arithmetic overflows past about 24.8 days, so larger products need
     * a long.
     */
    public static final int day = hour*24;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeUnitDef {

    }
}

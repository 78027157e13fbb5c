/*
 * Millisecond counts per time unit as int values; multiplying DAY by 25 or more overflows int, so
 * widen to long first.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeConstants {

    /**
     * 毫秒与毫秒的倍数
     */
    public static final int UNIT = 1;
    /**
     * 毫秒与秒的倍数
     */
    public static final int SECOND = 1000;
    /**
     * 毫秒与分的倍数
     */
    public static final int MINUTE = 60000;
    /**
     * 毫秒与小时的倍数
     */
    public static final int HOUR = 3600000;
    /**
     * 毫秒与天的倍数
     */
    public static final int DAY = 86400000;

    /**
     * Source-only retention, so the compiler drops this annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}

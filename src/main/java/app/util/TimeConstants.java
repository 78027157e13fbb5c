/*
 * Millisecond counts of a second, minute, hour and day, suited as the divisor TimeFormatter's span
 * methods take, and an empty source-only annotation that marks those unit parameters.
 */
package app.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 时间单位常量
 */
public final class TimeConstants {

    /**
     * 整数值 1
     */
    public static final int ONE = 1;
    /**
     * 毫秒与毫秒的倍数
     */
    public static final int MILLIS_PER_SECOND = 1000;//毫秒
    public static final int MILLIS_PER_MINUTE = 60 * 1000;//毫秒
    public static final int MILLIS_PER_HOUR = 60 * 60 * 1000;//毫秒
    public static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;//毫秒

    /**
     * 定义类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeDef {

    }
}

/*
 * Byte multipliers for sizes, each 1024 times the one before; UnitDef is a member-less annotation
 * with source retention, so the compiler drops it.
 */
package app.net3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SizeUnits {
    public static final int unitByte = 1;
    public static final int unitKilobyte = 1024;
    public static final int unitMegabyte = 1024 * 1024;
    /**
     * 1024^3 = 1073741824 still fits in an int, but multiplying it by 2 or more in int arithmetic
     * overflows.
     */
    public static final int unitGigabyte = 1024 * 1024 * 1024;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitDef {

    }
}

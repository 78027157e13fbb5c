/*
 * Byte-size multipliers in powers of 1024; GB equals 1,073,741,824, so doubling it overflows int.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class RefreshHeaderCreator {

    public static final int BYTE = 1;
    public static final int KB = 1024;
    public static final int MB = 1024 * 1024;
    public static final int GB = 1024 * 1024 * 1024;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flag {
    }

}

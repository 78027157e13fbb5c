/*
 * Holds the logging switch and backend in static fields, so setters called on INSTANCE or any
 * other instance change the shared values that Logger reads. Logging starts disabled, with a
 * LogcatLogImp backend.
 */
package app.log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogConfig {
    @NotNull
    public final LogConfig setLogImp(@NotNull LogImp logImp) {
        LogConfig.logImp = logImp;
        return this;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @NotNull
    public final LogConfig setEnabled(boolean enable) {
        enabled = enable;
        return this;
    }

    @Nullable
    public final LogImp getLogImp() {
        return logImp;
    }

    public static final LogConfig INSTANCE = new LogConfig();

    public static LogImp logImp = new LogcatLogImp();
    public static boolean enabled = false;

}

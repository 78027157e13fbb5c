/*
 * Static front end for logging. Every level method first checks LogConfig.INSTANCE.isEnabled, then
 * forwards the tag, message and throwable to the configured LogImp, skipping the call when none is
 * set. log and d route to debug, while e and logError route to error, so these aliases follow the
 * same output rules as their targets.
 */
package app.log;

import org.jetbrains.annotations.NotNull;

public final class Logger {
    public static final String TAG = "SVGALog";

    public static void verbose(@NotNull String tag, @NotNull String msg) {
        // While logging is disabled, which is the default, each method here returns before
        // touching the backend.
        if (!LogConfig.INSTANCE.isEnabled()) {
            return;
        }
        LogImp logImp = LogConfig.INSTANCE.getLogImp();
        // getLogImp is marked nullable and logImp is a public static field that can be reassigned,
        // so this test keeps a cleared backend from being called.
        if (logImp != null) {
            logImp.verbose(tag, msg);
        }
    }

    public static void error(@NotNull String tag, @NotNull Throwable error) {

        if (!LogConfig.INSTANCE.isEnabled()) {
            return;
        }
        LogImp logImp = LogConfig.INSTANCE.getLogImp();
        if (logImp != null) {
            logImp.error(tag, error);
        }
    }

    public static void error(@NotNull String tag, @NotNull String msg, @NotNull Throwable error) {

        if (!LogConfig.INSTANCE.isEnabled()) {
            return;
        }
        LogImp logImp = LogConfig.INSTANCE.getLogImp();
        if (logImp != null) {
            logImp.error(tag, msg, error);
        }
    }

    public static void error(@NotNull String tag, @NotNull String msg) {
        if (!LogConfig.INSTANCE.isEnabled()) {
            return;
        }
        LogImp logImp = LogConfig.INSTANCE.getLogImp();
        if (logImp != null) {
            logImp.error(tag, msg);
        }
    }

    public static void warn(@NotNull String tag, @NotNull String msg) {
        if (!LogConfig.INSTANCE.isEnabled()) {
            return;
        }
        LogImp logImp = LogConfig.INSTANCE.getLogImp();
        if (logImp != null) {
            logImp.warn(tag, msg);
        }
    }

    public static void debug(@NotNull String tag, @NotNull String msg) {
        if (!LogConfig.INSTANCE.isEnabled()) {
            return;
        }
        LogImp logImp = LogConfig.INSTANCE.getLogImp();
        if (logImp != null) {
            logImp.debug(tag, msg);
        }
    }

    public static void info(@NotNull String tag, @NotNull String msg) {
        if (!LogConfig.INSTANCE.isEnabled()) {
            return;
        }
        LogImp logImp = LogConfig.INSTANCE.getLogImp();
        if (logImp != null) {
            logImp.info(tag, msg);
        }
    }

    /**
     * Every method is static, so this shared instance holds no state of its own.
     */
    public static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    /**
     * Routes through debug, so the message appears only if the backend's debug writes something.
     */
    public static void log(@NotNull String tag, @NotNull String msg) {
        debug(tag, msg);
    }

    public static void d(@NotNull String tag, @NotNull String msg) {
        debug(tag, msg);
    }

    public static void e(@NotNull String tag, @NotNull String msg) {
        error(tag, msg);
    }

    public static void e(@NotNull String tag, @NotNull String msg, @NotNull Throwable error) {
        error(tag, msg, error);
    }

    public static void logError(@NotNull String tag, @NotNull String msg) {
        error(tag, msg);
    }
}

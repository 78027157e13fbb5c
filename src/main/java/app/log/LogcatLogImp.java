/*
 * Sends the three error forms to android.util.Log.e under the given tag. verbose, warn, debug and
 * info have empty bodies, so with this backend those levels produce no output.
 */
package app.log;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class LogcatLogImp implements LogImp {
    @Override
    public void error(@NotNull String tag, @NotNull Throwable error) {
        // The throwable-only form passes an empty message, so Log.e still records the stack trace.
        Log.e(tag, "", error);
    }

    @Override
    public void error(@NotNull String tag, @NotNull String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void error(@NotNull String tag, @NotNull String msg, @NotNull Throwable error) {
        Log.e(tag, msg, error);
    }

    @Override
    public void verbose(@NotNull String tag, @NotNull String msg) {

    }

    @Override
    public void warn(@NotNull String tag, @NotNull String msg) {

    }

    @Override
    public void debug(@NotNull String tag, @NotNull String msg) {

    }

    @Override
    public void info(@NotNull String tag, @NotNull String msg) {

    }
}

/*
 * Backend contract that Logger forwards to, with one method per level taking a tag and a message.
 * The error level also takes a Throwable, alone or alongside a message.
 */
package app.log;

import org.jetbrains.annotations.NotNull;

public interface LogImp {

    public void verbose(@NotNull String tag, @NotNull String msg);


    public void error(@NotNull String tag, @NotNull Throwable error);

    public void error(@NotNull String tag, @NotNull String msg, @NotNull Throwable error);

    public void error(@NotNull String tag, @NotNull String msg);

    public void warn(@NotNull String tag, @NotNull String msg);

    public void debug(@NotNull String tag, @NotNull String msg);

    public void info(@NotNull String tag, @NotNull String msg);
}

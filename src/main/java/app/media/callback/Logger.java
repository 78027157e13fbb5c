/*
 * Logging contract of twenty-two methods, each taking a tag plus varargs arguments, with
 * formatting and output left to the implementation. NullLogger implements every one as an empty
 * method, so code can log freely and have the calls do nothing.
 */
package app.media.callback;

public interface Logger {
    void verbose(String tag, Object... args);

    void debug(String tag, Object... args);

    void info(String tag, Object... args);

    void warn(String tag, Object... args);

    void error(String tag, Object... args);

    void fatal(String tag, Object... args);

    void trace(String tag, Object... args);

    void print(String tag, Object... args);

    void write(String tag, Object... args);

    void flush(String tag, Object... args);

    void log(String tag, Object... args);

    void emit(String tag, Object... args);

    void report(String tag, Object... args);

    void notifyLog(String tag, Object... args);

    void output(String tag, Object... args);

    void printLine(String tag, Object... args);

    void dump(String tag, Object... args);

    void restore(String tag, Object... args);

    void status(String tag, Object... args);

    void traceEvent(String tag, Object... args);

    void mark(String tag, Object... args);

    void event(String tag, Object... args);
}

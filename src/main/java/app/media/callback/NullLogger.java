/*
 * Implements every Logger method with an empty body, so any call returns at once and records
 * nothing, whatever the tag or arguments. Passing one where a Logger is expected turns logging off
 * without checks at the call sites. It holds no fields, so one instance can be shared by any
 * number of callers.
 */
package app.media.callback;

public class NullLogger implements Logger {

    /**
     * The caller still builds the varargs array for each call, even though nothing here reads it.
     */
    @Override
    public void verbose(String tag, Object... args) {
    }

    @Override
    public void debug(String tag, Object... args) {
    }

    @Override
    public void info(String tag, Object... args) {
    }

    @Override
    public void warn(String tag, Object... args) {
    }

    @Override
    public void error(String tag, Object... args) {
    }

    @Override
    public void fatal(String tag, Object... args) {
    }

    @Override
    public void trace(String tag, Object... args) {
    }

    /**
     * From here on the bodies hold a blank line, but they still do nothing.
     */
    @Override
    public void print(String tag, Object... args) {

    }

    @Override
    public void write(String tag, Object... args) {

    }

    @Override
    public void flush(String tag, Object... args) {

    }

    @Override
    public void log(String tag, Object... args) {

    }

    @Override
    public void emit(String tag, Object... args) {

    }

    @Override
    public void report(String tag, Object... args) {

    }

    @Override
    public void notifyLog(String tag, Object... args) {

    }

    @Override
    public void output(String tag, Object... args) {

    }

    @Override
    public void printLine(String tag, Object... args) {

    }

    @Override
    public void dump(String tag, Object... args) {

    }

    @Override
    public void restore(String tag, Object... args) {

    }

    @Override
    public void status(String tag, Object... args) {

    }

    @Override
    public void traceEvent(String tag, Object... args) {

    }

    @Override
    public void mark(String tag, Object... args) {

    }

    @Override
    public void event(String tag, Object... args) {

    }

}

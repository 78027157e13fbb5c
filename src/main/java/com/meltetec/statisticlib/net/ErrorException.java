/*
 * Checked exception that wraps a cause and tags it with a type. The constructor leaves code and
 * msg unset for callers to fill in.
 */
package com.meltetec.statisticlib.net;

public class ErrorException extends Exception {
    public int code;
    public String msg;
    public int type;

    public ErrorException(Throwable throwable, int type) {
        super(throwable);
        this.type = type;
    }
}

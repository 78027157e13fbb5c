/*
 * Unchecked exception that carries an integer error code next to its message, both in public
 * fields.
 */
package com.meltetec.statisticlib.net;

public class AppError extends RuntimeException {
    public int code;
    public String msg;

    public AppError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}

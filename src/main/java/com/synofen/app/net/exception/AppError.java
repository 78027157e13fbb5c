/*
 * Unchecked error with a numeric code and message; BaseObserver wraps handleData failures in one
 * as code 4101.
 */
package com.synofen.app.net.exception;

public class AppError extends RuntimeException {

    public int code;
    public String msg;

    public AppError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

}

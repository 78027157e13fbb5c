package com.synofen.app.base.net.exception;

/**
 * A business error from the server: its code and message, and the error type (1 for a non-200
 * code, 2 for a non-200 biz_code).
 */
public class BussinessError extends RuntimeException {
    public int code;
    public String msg;
    public int errorType;

    public BussinessError(int code, String msg, int errorType) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.errorType = errorType;
    }
}

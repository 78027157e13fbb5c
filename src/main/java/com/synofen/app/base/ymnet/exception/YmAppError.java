/*
 * Unchecked error carrying a numeric code, with the message kept in msg and in getMessage().
 */
package com.synofen.app.base.ymnet.exception;

public class YmAppError extends RuntimeException {
    public int code;
    public String msg;

    public YmAppError(int code, String message) {
        super(message);
        this.code = code;
        this.msg = message;
    }
}

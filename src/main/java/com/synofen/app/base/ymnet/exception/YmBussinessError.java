/*
 * Unchecked error pairing a numeric code with a message, stored in msg and also given to the
 * superclass.
 */
package com.synofen.app.base.ymnet.exception;

public class YmBussinessError extends RuntimeException {
    public int code;
    public String msg;

    public YmBussinessError(int errorCode, String msg) {
        super(msg);
        this.code = errorCode;
        this.msg = msg;
    }

}

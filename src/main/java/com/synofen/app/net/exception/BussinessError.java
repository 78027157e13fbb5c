/*
 * Unchecked error that pairs a numeric code with a message, which also becomes the exception
 * message.
 */
package com.synofen.app.net.exception;

public class BussinessError extends RuntimeException{
    public int code;
    public String msg;

    public BussinessError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg =msg;
    }
}

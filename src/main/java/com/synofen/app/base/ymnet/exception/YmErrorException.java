/*
 * Checked error carrying code, msg and a type; the cause constructor sets only the type.
 */
package com.synofen.app.base.ymnet.exception;

public class YmErrorException extends Exception {
    public int code;
    public String msg;
    public int type;
    public YmErrorException() {
    }

    public YmErrorException(Throwable throwable,int type) {
        super(throwable);
        this.type = type;
    }
}

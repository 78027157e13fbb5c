/*
 * Exception carrying a cause plus an error code, an error type and display text; the constructor
 * sets only the cause and the type.
 */
package com.synofen.app.base.net.exception;

public class ErrorException extends Exception {

    /**
     * 错误码（包括本地的和远程返回的）
     * 错误类型（就是用于区分本地错误还是业务服务器返回的错误）
     * 错误对应的展示文案
     */
    public int code;
    public int type;
    public String msg;

    public ErrorException(Throwable throwable, int type) {
        super(throwable);
        this.type = type;
    }

}

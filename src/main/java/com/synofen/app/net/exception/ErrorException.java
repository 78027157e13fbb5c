/*
 * Checked error holding a category in type and a specific code; ToastObserver switches on both to
 * pick the feedback shown.
 */
package com.synofen.app.net.exception;

public class ErrorException extends Exception{
    /**
     * 错误类型
     */
    public int type;
    /**
     *具体错误码
     */
    public int code;
    public String msg;

    public ErrorException(Throwable e, int type) {
        super(e);
        this.type = type;
    }

    public ErrorException() {
    }
}

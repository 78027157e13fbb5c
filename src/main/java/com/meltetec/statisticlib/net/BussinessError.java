/*
 * Unchecked exception for business-level failures, with a numeric code and a message in public
 * fields.
 */
package com.meltetec.statisticlib.net;

public class BussinessError extends RuntimeException {
    public int code;
    public String msg;

    public BussinessError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}

/*
 * Models a Gson-mapped server reply: code is checked against CODE_SUCCESS for the call, and the
 * payload's bizCode against BIZ_CODE_SUCCESS for the business result.
 */
package com.synofen.app.base.ymnet;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class YmBaseResponse<T extends YmBaseResponse.Payload> {
    /**
     * code值为200表示请求协议调用成功
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * bizCode值为300表示业务逻辑处理成功
     */
    public static final int BIZ_CODE_SUCCESS = 300;
    /**
     * 请求码，200:调用成功；其他：调用失败
     */
    public int code;
    /**
     * 请求描述
     */
    public String msg;
    @SerializedName("dataObj")
    public T dataObj;

    public static class Payload{
        /**
         * 业务码，300:业务处理成功；其他：业务处理失败
         */
        public Integer bizCode = BIZ_CODE_SUCCESS;
        public String msg;
    }
}

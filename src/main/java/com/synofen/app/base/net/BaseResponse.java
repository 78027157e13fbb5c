/*
 * Generic envelope for server replies: a transport-level code and msg plus a typed dataObj payload
 * that has its own biz_code and msg.
 */
package com.synofen.app.base.net;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseResponse<T extends BaseResponse.BusinessData> {

    public static final int CODE_SUCCESS = 200;
    public int code;
    public String msg;
    @SerializedName("dataObj")
    public T dataObj;

    /**
     * 业务数据基类，biz_code 不等于 200 时表示业务错误，msg 为错误信息
     */
    public static class BusinessData {
        /**
         * Starts at 200, so the payload counts as a business success unless deserialization
         * overwrites it.
         */
        public Integer biz_code = CODE_SUCCESS;
        public String msg;
    }
}

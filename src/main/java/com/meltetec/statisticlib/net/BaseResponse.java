/*
 * Gson-mapped response envelope with an outer code, a message and a typed payload read from the
 * "dataObj" key. Payload classes extend ResponseData, whose bizCode starts at BIZ_CODE_SUCCESS.
 */
package com.meltetec.statisticlib.net;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseResponse<T extends BaseResponse.ResponseData> {
    public static final int BIZ_CODE_SUCCESS = 300;
    public static final int CODE_SUCCESS = 200;
    public int code;
    @SerializedName("dataObj")
    public T dataObj;
    public String msg;

    public static class ResponseData {
        /**
         * Set by the field initializer, so it stays 300 unless the parsed JSON gives a bizCode.
         */
        public Integer bizCode = 300;
        public String msg;
    }
}

/*
 * Response body for a request that clears an avatar: code and msg describe the overall outcome,
 * and dataObj carries the resulting avatar string and a separate bizCode.
 */
package com.synofen.app.nim.common.bean.response;

public class ModelClearAvatarResponse {

    public int code;
    public String msg;
    public DataObjBean dataObj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataObjBean getDataObj() {
        return dataObj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDataObj(DataObjBean dataObj) {
        this.dataObj = dataObj;
    }

    /**
     * bizCode is distinct from the outer code, so a caller has two status numbers to read; dataObj
     * itself stays null until something sets it.
     */
    public static class DataObjBean {

        public String avatar;
        public int bizCode;

        public String getAvatar() {
            return avatar;
        }

        public int getBizCode() {
            return bizCode;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBizCode(int bizCode) {
            this.bizCode = bizCode;
        }
    }
}

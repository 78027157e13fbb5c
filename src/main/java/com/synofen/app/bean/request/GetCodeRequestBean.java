/*
 * Holds a mobile number, a notSend value and a user id, all strings.
 */
package com.synofen.app.bean.request;

public class GetCodeRequestBean {

    public String mobile;
    public String notSend;
    /**
     * Defaults to "0" rather than null, so a request built without calling setUserId still carries
     * a user id.
     */
    public String userId="0";


    public String getMobile() {
        return mobile;
    }

    public String getNotSend() {
        return notSend;
    }

    public String getUserId() {
        return userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNotSend(String notSend) {
        this.notSend = notSend;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

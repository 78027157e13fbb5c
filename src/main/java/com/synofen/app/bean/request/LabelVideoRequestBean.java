/*
 * Holds a keyword, a num value and a user id, all strings, so a count of 10 is set as "10". No
 * field has a default.
 */
package com.synofen.app.bean.request;

public class LabelVideoRequestBean {

    public String keyword;
    public String num;
    public String userId;

    public String getKeyword() {
        return keyword;
    }

    public String getNum() {
        return num;
    }

    public String getUserId() {
        return userId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

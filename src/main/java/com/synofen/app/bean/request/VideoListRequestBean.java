/*
 * Holds page and userId as Strings with plain accessors; nothing here checks that page is numeric.
 */
package com.synofen.app.bean.request;

public class VideoListRequestBean {
    public String page,userId;

    public String getPage() {
        return page;
    }

    public String getUserId() {
        return userId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

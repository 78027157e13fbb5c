/*
 * Holds a page value and a userId, both as Strings, so the page number is not parsed or
 * range-checked here.
 */
package com.synofen.app.bean.request;

public class VideoBrowserListRequest {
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

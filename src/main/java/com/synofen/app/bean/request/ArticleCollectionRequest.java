/*
 * Holds a page value and a user id, both strings, with no logic beyond get and set.
 */
package com.synofen.app.bean.request;

public class ArticleCollectionRequest {

    public String page;
    public String userId;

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

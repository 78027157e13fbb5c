/*
 * Holds a user id and articleIdStr, a single string that carries the article ids; nothing here
 * joins or parses them.
 */
package com.synofen.app.bean.request;

public class SaveArticleCollectionsRequest {

    public String articleIdStr;
    public String userId;

    public String getArticleIdStr() {
        return articleIdStr;
    }

    public String getUserId() {
        return userId;
    }

    public void setArticleIdStr(String articleIdStr) {
        this.articleIdStr = articleIdStr;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds an article id, a saveBrowse value and a user id, all strings that are null until set.
 */
package com.synofen.app.bean.request;

public class ArticlePicRequestBean {

    public String articleId;
    /**
     * Kept as a string, so the caller must turn any flag value into text.
     */
    public String saveBrowse;
    public String userId;

    public String getArticleId() {
        return articleId;
    }

    public String getSaveBrowse() {
        return saveBrowse;
    }

    public String getUserId() {
        return userId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setSaveBrowse(String saveBrowse) {
        this.saveBrowse = saveBrowse;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Holds an article id and a page value, both kept as strings, so callers convert numbers to text
 * before setting them.
 */
package com.synofen.app.bean.request;

public class ArticleCommentListRequestBean {

    public String articleId;
    public String page;

    public String getArticleId() {
        return articleId;
    }

    public String getPage() {
        return page;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setPage(String page) {
        this.page = page;
    }
}

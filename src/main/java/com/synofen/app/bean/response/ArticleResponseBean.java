/*
 * Pairs a list of ArticleListBean entries with an int named concurrent, both passed through plain
 * accessors; the list is null until set and is returned by reference.
 */
package com.synofen.app.bean.response;

import java.util.List;

public class ArticleResponseBean {

    public int concurrent;
    public List<ArticleListBean> articleList;

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public int getConcurrent() {
        return concurrent;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }

    public void setConcurrent(int concurrent) {
        this.concurrent = concurrent;
    }


}

/*
 * Carries a List of ArticleBean by reference, so the same list object is shared with whoever built
 * the event.
 */
package com.synofen.app.bean.eventbus;

import com.synofen.app.bean.netresponse.ArticleBean;

import java.util.List;

public class LoadMoreSuccessEvent {
    public List<ArticleBean> data;

    public LoadMoreSuccessEvent(List<ArticleBean> data) {
        this.data = data;
    }
}

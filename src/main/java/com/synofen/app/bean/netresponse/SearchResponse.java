/*
 * Holds the two result lists of a search response, articles and videos. Getters return the stored
 * lists as they are, null included, and setters keep the passed reference rather than a copy.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class SearchResponse extends BaseResponse.BusinessData {
    public List<ArticleBean> articleList;
    public List<VideoBean> videoList;

    public List<ArticleBean> getArticleList() {
        return articleList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setArticleList(List<ArticleBean> articleList) {
        this.articleList = articleList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }
}

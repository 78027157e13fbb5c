/*
 * Gathers search results in three groups (articles, models and videos), each a list paired with an
 * Integer total. The totals start at 0 and the lists start null.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchAllBean extends BaseResponse.BusinessData {
    public List<ArticleBean> articleList;

    /**
     * A boxed Integer that starts at 0, like modelTotal and videoTotal. Passing null to its setter
     * makes the getter return null, and unboxing that value throws NullPointerException.
     */
    public Integer        articleTotal = 0;

    public List<LiveGroundResponse.ModelListBean> modelList;

    public Integer modelTotal = 0;

    public List<VideoBean> videoList;

    public Integer videoTotal = 0;

    public List<ArticleBean> getArticleList() {
        return articleList;
    }

    public Integer getArticleTotal() {
        return articleTotal;
    }

    public List<LiveGroundResponse.ModelListBean> getModelList() {
        // Never returns null. For a null modelList it builds a new empty ArrayList on every call,
        // so items added to that returned list are not kept.
        return modelList==null?new ArrayList<LiveGroundResponse.ModelListBean>():modelList;
    }

    public Integer getModelTotal() {
        return modelTotal;
    }

    /**
     * Has no null fallback, unlike getModelList, and the same holds for getArticleList.
     */
    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public Integer getVideoTotal() {
        return videoTotal;
    }

    public void setArticleList(List<ArticleBean> articleList) {
        this.articleList = articleList;
    }

    public void setArticleTotal(Integer articleTotal) {
        this.articleTotal = articleTotal;
    }

    public void setModelList(List<LiveGroundResponse.ModelListBean> modelList) {
        this.modelList = modelList;
    }

    public void setModelTotal(Integer modelTotal) {
        this.modelTotal = modelTotal;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public void setVideoTotal(Integer videoTotal) {
        this.videoTotal = videoTotal;
    }

}

package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArticleListResponse extends BaseResponse.BusinessData {

    public int lastIndex;

    /**
     * 新图写入
     */
    public List<ArticleBean> newPicList;

    /**
     * 热图
     */
    public List<ArticleBean> hotPicList;

    //vip合集
    public List<ArticleBean> picList;

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public List<ArticleBean> getNewPicList() {
        // Reverses the stored list in place on every call. Two calls bring back the received
        // order, so read it once and keep the result.
        if (newPicList != null) {
            Collections.reverse(newPicList);
        }
        return newPicList;
    }

    /**
     * May return null, unlike getVipPicList().
     */
    public List<ArticleBean> getHotPicList() {
        return hotPicList;
    }

    public void setHotPicList(List<ArticleBean> hotPicList) {
        this.hotPicList = hotPicList;
    }

    public List<ArticleBean> getVipPicList() {
        // Never returns null. A missing list gives a new empty list that is not stored.
        if (picList == null) {
            return new ArrayList<>();
        } else {
            return picList;
        }
    }

    public void setNewPicList(List<ArticleBean> newPicList) {
        this.newPicList = newPicList;
    }
}

package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class ChooseVideoListResponse extends BaseResponse.BusinessData {
    public int lastIndex;

    public List<VideoBean> videoList;

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    /**
     * Backed by the videoList field despite the name. Unlike the article list, this list is
     * returned without reordering.
     */
    public List<VideoBean> getNewVideoList() {
        return videoList;
    }

    public void setNewVideoList(List<VideoBean> newVideoList) {
        this.videoList = newVideoList;
    }
}

/*
 * Holds one page of new videos, along with the paging values lastIndex and maxVideoId and an ad
 * page number. It has no logic beyond getting and setting fields.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class VideoListResponse extends BaseResponse.BusinessData {
    public int lastIndex;
    public int maxVideoId;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    public List<VideoBean> newVideoList;
    public int videoListAdPage;

    public int getLastIndex() {
        return lastIndex;
    }

    public int getMaxVideoId() {
        return maxVideoId;
    }

    public List<VideoBean> getNewVideoList() {
        return newVideoList;
    }

    public int getVideoListAdPage() {
        return videoListAdPage;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setMaxVideoId(int maxVideoId) {
        this.maxVideoId = maxVideoId;
    }

    public void setNewVideoList(List<VideoBean> newVideoList) {
        this.newVideoList = newVideoList;
    }

    public void setVideoListAdPage(int videoListAdPage) {
        this.videoListAdPage = videoListAdPage;
    }
}

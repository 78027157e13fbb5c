/*
 * Wraps a list of recommended videos; the accessors are named for recommendations but read and
 * write the hotPicList field.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class VideoRecommendResponse extends BaseResponse.BusinessData {
    public List<VideoBean> hotPicList;

    public List<VideoBean> getVideoRecommendList() {
        return hotPicList;
    }

    public void setVideoRecommendList(List<VideoBean> hotPicList) {
        this.hotPicList = hotPicList;
    }
}

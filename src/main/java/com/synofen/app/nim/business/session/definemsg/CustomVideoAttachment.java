/*
 * Holds the video and cover URLs of a custom message of type customVideo (14), writing them to and
 * reading them from a fastjson JSONObject under keys that match the field names.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义 —— 视频信息
 */

public class CustomVideoAttachment extends CustomAttachment {

    // 视频地址
    public String videoUrl;

    // 封面地址
    public String coverUrl;

    public CustomVideoAttachment() {
        super(CustomAttachmentType.customVideo);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The keys written here must match the ones parseData reads, or the value is lost when the
     * payload is packed and then parsed.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("videoUrl", videoUrl);
        data.put("coverUrl", coverUrl);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        videoUrl = getString(data, "videoUrl");
        coverUrl = getString(data, "coverUrl");
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

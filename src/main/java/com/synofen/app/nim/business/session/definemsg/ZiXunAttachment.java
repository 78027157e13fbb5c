/*
 * Carries an article-style item with a title, body text, a numeric id and a cover image as a
 * custom attachment. packData serializes it into a four-key fastjson JSONObject, and parseData
 * restores it from the same keys.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ZiXunAttachment extends CustomAttachment{

    public String title;
    public String content;
    public int bizId;
    public String coverUrl;
    public ZiXunAttachment() {
        super(129);
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        // the message format spells the title key "titile"
        data.put("titile", title);
        data.put("content", content);
        data.put("bizId", bizId);
        data.put("coverUrl", coverUrl);
        return data;
    }

    /**
     * Reads the keys in a different order from packData, which is harmless because each read is a
     * keyed lookup. The title has to come from the same misspelled key that packData writes, or a
     * packed title would not round-trip.
     */
    @Override
    public void parseData(JSONObject data) {
        content = getString(data, "content");
        bizId = getIntValue(data, "bizId");
        title = getString(data, "titile");
        coverUrl = getString(data, "coverUrl");
    }

    public int getBizId() {
        return bizId;
    }

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Custom attachment of type 13 holding two integers and two strings. packData copies isType,
 * bizId, content and contentAndroidExt into a JSONObject keyed by field name. parseData reads the
 * integers through getIntValue and the strings through getString, using the same keys.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class AideAttachment extends CustomAttachment {
    public int isType;
    public int bizId;
    public String content;
    public String contentAndroidExt;

    public int getIsType() {
        return isType;
    }
    public int getBizId() {
        return bizId;
    }

    public String getContent() {
        return content;
    }

    public String getContentAndroidExt() {
        return contentAndroidExt;
    }

    public AideAttachment() {
        super(13);
    }

    @Override
    public JSONObject packData() {
        JSONObject params = new JSONObject();

        params.put("isType", isType);
        params.put("bizId", bizId);
        // The string fields are put unchanged, so a null content or contentAndroidExt goes into
        // the JSONObject as a null value.
        params.put("content", content);
        params.put("contentAndroidExt", contentAndroidExt);

        return params;
    }

    @Override
    public void parseData(JSONObject data) {

        this.isType = getIntValue(data,"isType");
        this.bizId = getIntValue(data,"bizId");
        // Strings use getString rather than getIntValue; the key names must match those written in
        // packData.
        this.content = getString(data,"content");
        this.contentAndroidExt = getString(data,"contentAndroidExt");
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }
    public void setBizId(int bizId) {
        this.bizId = bizId;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setContentAndroidExt(String contentAndroidExt) {
        this.contentAndroidExt = contentAndroidExt;
    }
}

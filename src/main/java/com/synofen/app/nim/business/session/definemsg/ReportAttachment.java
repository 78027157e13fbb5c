/*
 * Holds a content string, a subType and an accuseId in a CustomAttachment built with the value 36.
 * packData writes the three fields to a JSONObject under their field names. parseData reads the
 * same keys back, the string through getString and the two ints through getIntValue.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ReportAttachment extends CustomAttachment {
    /**
     * A primitive int, so it reads 0 until parseData or setAccuseId fills it.
     */
    public int accuseId;
    public String content;
    public int subType;

    public ReportAttachment() {
        super(36);
    }

    public int getAccuseId() {
        return this.accuseId;
    }

    public String getContent() {
        return this.content;
    }

    public int getSubType() {
        return this.subType;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("content", this.content);
        obj.put("subType", this.subType);
        obj.put("accuseId", this.accuseId);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.content = getString(data, "content");
        this.subType = getIntValue(data, "subType");
        this.accuseId = getIntValue(data, "accuseId");
    }

    public void setAccuseId(int accuseId) {
        this.accuseId = accuseId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}

/*
 * Holds an int subType and a content string in a CustomAttachment built with the value 1; packData
 * writes both under their field names and parseData reads those keys back, so the pair round-trips
 * the two fields.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class SystemAttachment extends CustomAttachment {

    public String content;
    public int subType;

    public SystemAttachment() {
        super(1);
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
        obj.put("subType", this.subType);
        obj.put("content", this.content);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.subType = getIntValue(data, "subType");
        this.content = getString(data, "content");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

}

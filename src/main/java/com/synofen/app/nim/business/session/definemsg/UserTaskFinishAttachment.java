/*
 * Pairs a content string with a subType integer for an attachment constructed with code 28.
 * parseData and packData use the keys "content" and "subType", and the accessors read or replace
 * the public fields without checks.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class UserTaskFinishAttachment extends CustomAttachment {

    public String content;
    public int subType;
    public UserTaskFinishAttachment() {
        super(28);
    }

    public String getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    public void parseData(JSONObject data) {
        content = getString(data, "content");
        subType = getIntValue(data, "subType");
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("subType", subType);
        return data;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}

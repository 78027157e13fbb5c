/*
 * Holds a content string and an int subType in a CustomAttachment built with the value 133;
 * packData writes both under their field names, and parseData reads those two keys back with
 * getString and getIntValue.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class RoomTaskFinishAttachment extends CustomAttachment {
    public String content;
    public int subType;

    public RoomTaskFinishAttachment() {
        super(133);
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
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.content = getString(data, "content");
        this.subType = getIntValue(data, "subType");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}

/*
 * Holds two fields, subType and floatContent, and converts them to and from a fastjson JSONObject
 * under keys of the same names, so packData and parseData must list the same keys.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 提示文案
 */

public class ChatRoomCommonAttachment extends CustomAttachment {
    public int subType;  //消息类型
    public String floatContent;  //文案

    /**
     * Passes the fixed value 115 to the CustomAttachment constructor for every instance.
     */
    public ChatRoomCommonAttachment() {
        super(115);
    }

    public String getFloatContent() {
        return floatContent;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    public JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("subType", subType);
        object.put("floatContent", floatContent);
        return object;
    }

    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data,"subType");
        floatContent = getString(data,"floatContent");
    }

    public void setFloatContent(String floatContent) {
        this.floatContent = floatContent;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

}

/*
 * Wraps a subType integer and a msgTimestamp string for an attachment built with code 17, moving
 * both between the fields and a JSONObject under keys named like the fields.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class UpdateModelYxStatusAttachment extends CustomAttachment {
    public int subType;
    /**
     * msgTimestamp stays a String as received; no conversion to a number or time happens here.
     */
    public String msgTimestamp;

    public UpdateModelYxStatusAttachment() {
        super(17);
    }

    public int getSubType() {
        return subType;
    }

    public String getMsgTimestamp() {
        return msgTimestamp;
    }

    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        msgTimestamp = getString(data, "msgTimestamp");
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("msgTimestamp", msgTimestamp);
        return data;
    }

    public void setMsgTimestamp(String msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}

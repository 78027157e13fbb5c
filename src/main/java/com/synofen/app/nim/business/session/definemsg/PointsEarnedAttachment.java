/*
 * Holds a bizId and a msg in a CustomAttachment built with the value 128; it has no setters, so
 * its fields are set directly or by parseData from the keys packData writes.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class PointsEarnedAttachment extends CustomAttachment {

    public int bizId;
    public String msg;

    public PointsEarnedAttachment() {
        super(128);
    }

    public int getBizId() {
        return this.bizId;
    }

    public String getMsg() {
        // A null msg becomes the empty string only here; packData still writes the raw field, null
        // included.
        return this.msg == null ? "" : this.msg;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("msg", this.msg);
        obj.put("bizId", this.bizId);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.msg = getString(data, "msg");
        this.bizId = getIntValue(data, "bizId");
    }


}

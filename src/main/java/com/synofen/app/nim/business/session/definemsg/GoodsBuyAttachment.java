/*
 * Packs and parses a goodsBuy (127) message that holds a text msg and an int bizId under keys of
 * the same names.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class GoodsBuyAttachment extends CustomAttachment {

    public String msg;
    public int bizId;

    public GoodsBuyAttachment() {
        super(CustomAttachmentType.goodsBuy);
    }

    public int getBizId() {
        return bizId;
    }

    /**
     * Returns "" in place of null, so callers can use the text without a null check; packData
     * still writes the raw field.
     */
    public String getMsg() {
        return msg == null ? "" : msg;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        data.put("bizId", bizId);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        msg = getString(data, "msg");
        bizId = getIntValue(data, "bizId");
    }
}

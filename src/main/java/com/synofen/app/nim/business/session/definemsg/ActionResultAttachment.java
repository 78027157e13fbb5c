/*
 * Custom attachment of type 12 carrying three integer fields. packData writes each field into a
 * JSONObject under a key equal to its name, and parseData reads the same keys back, so renaming a
 * key in one method but not the other breaks the round trip.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

/**
 * 私聊(指定类型)-> 索取微信回应
 */
public class ActionResultAttachment extends CustomAttachment {

    public int isAccept;
    public int ydAmount;
    public int ydCanCash;

    public int getIsAccept() {
        return isAccept;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public int getYdCanCash() {
        return ydCanCash;
    }

    public ActionResultAttachment() {
        // 12 is the type code handed to CustomAttachment; the other attachments here use 6, 9, 13
        // and 125, so keep it distinct.
        super(12);
    }

    @Override
    public JSONObject packData() {
        JSONObject params = new JSONObject();

        params.put("isAccept", isAccept);
        params.put("ydAmount", ydAmount);
        params.put("ydCanCash", ydCanCash);

        return params;
    }

    @Override
    public void parseData(JSONObject data) {

        this.isAccept = getIntValue(data,"isAccept");
        this.ydAmount = getIntValue(data,"ydAmount");
        this.ydCanCash = getIntValue(data,"ydCanCash");

    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }

    public void setYdCanCash(int ydCanCash) {
        this.ydCanCash = ydCanCash;
    }

}

/*
 * Custom attachment of type 9 carrying two integers, subType and ydLeftAmt, which packData writes
 * and parseData reads back under keys matching the field names.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class BalanceAttachment extends CustomAttachment {
    public int subType;
    public int ydLeftAmt;

    public int getSubType() {
        return subType;
    }

    public int getYdLeftAmt() {
        return ydLeftAmt;
    }

    public BalanceAttachment() {
        // Type code 9 identifies this attachment kind to CustomAttachment and must not collide
        // with 6, 12, 13 or 125.
        super(9);
    }

    @Override
    public JSONObject packData() {
        JSONObject params = new JSONObject();

        params.put("subType", subType);
        params.put("ydLeftAmt", ydLeftAmt);

        return params;
    }

    @Override
    public void parseData(JSONObject data) {

        this.subType = getIntValue(data,"subType");
        this.ydLeftAmt = getIntValue(data,"ydLeftAmt");

    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setYdLeftAmt(int ydLeftAmt) {
        this.ydLeftAmt = ydLeftAmt;
    }
}

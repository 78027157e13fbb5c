/*
 * Stores a subType integer and a free-text memo for an attachment created with code 15. parseData
 * and packData map both fields to and from JSON under their own names, so packing then parsing
 * keeps the values.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class UploadDailyAttachment extends CustomAttachment {
    public int subType;
    public String memo;
    public UploadDailyAttachment() {
        super(15);
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        memo = getString(data, "memo");
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("memo", memo);
        return data;
    }
}

/*
 * Holds only subType, read from and written to the "subType" key, for an attachment built with
 * code 18; with no accessors, callers use the public field.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class UserAppointAttachment extends CustomAttachment {
    public UserAppointAttachment() {
        super(18);
    }

    public int subType;

    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        return data;
    }
}

/*
 * Carries one integer, subType, for an attachment whose constructor passes 120 to
 * CustomAttachment; parseData reads it from the "subType" key and packData writes it back under
 * the same key.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class UpdateAttachment extends CustomAttachment {
    public int subType;
    public UpdateAttachment() {
        super(120);
    }

    public int getSubType() {
        return subType;
    }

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


    public void setSubType(int subType) {
        this.subType = subType;
    }
}

/*
 * Holds one int subType in a CustomAttachment built with the value 20; packData writes it under
 * the key subType and parseData reads it back with getIntValue, and a fresh instance holds 0 until
 * parseData or the setter sets it.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class RecordingOrScreenShotAttachment extends CustomAttachment {

    public int subType;

    public RecordingOrScreenShotAttachment() {
        super(20);
    }

    public int getSubType() {
        return this.subType;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("subType", this.subType);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.subType = getIntValue(data, "subType");
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

}

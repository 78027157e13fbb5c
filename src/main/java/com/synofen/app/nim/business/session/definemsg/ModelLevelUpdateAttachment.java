/*
 * Holds an upgradeIcon string and an int uplevelName in a CustomAttachment built with the value
 * 23. packData writes both fields into a JSONObject under keys equal to their names. parseData
 * reads those same two keys back, so packing and then parsing restores both fields.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ModelLevelUpdateAttachment extends CustomAttachment {
    public String upgradeIcon;
    public int uplevelName;

    public ModelLevelUpdateAttachment() {
        super(23);
    }

    public String getUpgradeIcon() {
        return this.upgradeIcon;
    }

    public int getUplevelName() {
        return this.uplevelName;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("uplevelName", this.uplevelName);
        obj.put("upgradeIcon", this.upgradeIcon);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.uplevelName = getIntValue(data, "uplevelName");
        this.upgradeIcon = getString(data, "upgradeIcon");
    }

    public void setUpgradeIcon(String upgradeIcon) {
        this.upgradeIcon = upgradeIcon;
    }

    public void setUplevelName(int uplevelName) {
        this.uplevelName = uplevelName;
    }
}

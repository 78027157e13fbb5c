/*
 * Carries a beeFlow (34) custom message made of an int isType and two text fields, content and
 * contentAndroidExt, packed to and parsed from a fastjson JSONObject under keys with the same
 * names.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class LittleBeeFlowAttachment extends CustomAttachment {

    /**
     * isType travels as an int through getIntValue, and its values are not checked here.
     */
    public int isType;
    public String content;
    /**
     * Stored under its own key, separate from content; packData and parseData carry both, and
     * neither one is derived from the other.
     */
    public String contentAndroidExt;

    public LittleBeeFlowAttachment() {
        super(CustomAttachmentType.beeFlow);
    }

    public String getContent() {
        return content;
    }

    public String getContentAndroidExt() {
        return contentAndroidExt;
    }

    public int getIsType() {
        return isType;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("isType", isType);
        data.put("content", content);
        data.put("contentAndroidExt", contentAndroidExt);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        isType = getIntValue(data, "isType");
        content = getString(data, "content");
        contentAndroidExt = getString(data, "contentAndroidExt");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentAndroidExt(String contentAndroidExt) {
        this.contentAndroidExt = contentAndroidExt;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }
}

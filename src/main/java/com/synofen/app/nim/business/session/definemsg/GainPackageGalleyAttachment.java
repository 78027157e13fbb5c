/*
 * Packs and parses a gainPackageGalley (126) custom message with five fields. The three numeric
 * fields are boxed Integer, so they hold null until they are set or parsed. packData and parseData
 * use the same five keys in a different order, which does not matter because each key is looked up
 * by name.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class GainPackageGalleyAttachment extends CustomAttachment {

    public String content;
    public String msgType;
    public Integer prizeId;
    public Integer subType;
    public Integer toUid;


    public GainPackageGalleyAttachment() {
        super(CustomAttachmentType.gainPackageGalley);
    }

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public Integer getPrizeId() {
        return prizeId;
    }

    public Integer getSubType() {
        return subType;
    }

    public Integer getToUid() {
        return toUid;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("prizeId", prizeId);
        data.put("msgType", msgType);
        data.put("content", content);
        data.put("toUid", toUid);
        data.put("subType", subType);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // The boxed fields are assigned from getIntValue, so after parsing they hold whatever that
        // helper yields and no longer keep an earlier null.
        prizeId = getIntValue(data, "prizeId");
        subType = getIntValue(data, "subType");
        content = getString(data, "content");
        toUid = getIntValue(data, "toUid");
        msgType = getString(data, "msgType");
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPrizeId(Integer prizeId) {
        this.prizeId = prizeId;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public void setToUid(Integer toUid) {
        this.toUid = toUid;
    }
}

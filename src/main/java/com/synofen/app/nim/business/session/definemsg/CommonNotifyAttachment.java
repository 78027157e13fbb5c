/*
 * Holds a type-99 notice with text content, a button label and three int jump fields. packData and
 * parseData use the same five keys, so an instance round-trips through CustomAttachParser, which
 * picks this class for msgType 99.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class CommonNotifyAttachment extends CustomAttachment {
    public String btnText;
    public String content;
    public int jumpId;
    public int jumpSubId;
    public int jumpType;

    public CommonNotifyAttachment() {
        // The code 99 must match the parser's case 99.
        super(99);
    }

    public String getBtnText() {
        return this.btnText;
    }

    public String getContent() {
        return this.content;
    }

    public int getJumpId() {
        return this.jumpId;
    }

    public int getJumpSubId() {
        return this.jumpSubId;
    }

    public int getJumpType() {
        return this.jumpType;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setJumpId(int jumpId) {
        this.jumpId = jumpId;
    }

    public void setJumpSubId(int jumpSubId) {
        this.jumpSubId = jumpSubId;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public JSONObject packData() {
        // Keys here and in parseData must stay identical for the round trip to work.
        JSONObject data = new JSONObject();
        data.put("content", (Object) this.content);
        data.put("btnText", (Object) this.btnText);
        data.put("jumpType", (Object) Integer.valueOf(this.jumpType));
        data.put("jumpId", (Object) Integer.valueOf(this.jumpId));
        data.put("jumpSubId", (Object) Integer.valueOf(this.jumpSubId));
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Missing jump values read as 0 and missing texts as null; for
        // {"content":"hi","jumpType":2}, jumpId and jumpSubId are 0 and btnText is null.
        this.content = getString(data, "content");
        this.btnText = getString(data, "btnText");
        this.jumpType = getIntValue(data, "jumpType");
        this.jumpId = getIntValue(data, "jumpId");
        this.jumpSubId = getIntValue(data, "jumpSubId");
    }
}

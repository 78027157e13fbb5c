/*
 * Holds three ints, a subType, a chatId and a qid, in a CustomAttachment built with the value 5.
 * packData writes them to a JSONObject under their field names, and parseData reads the same three
 * keys back with getIntValue, so a round trip restores all three.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class QuestionAttachment extends CustomAttachment {

    public int chatId;
    public int qid;
    public int subType;

    public QuestionAttachment() {
        super(5);
    }

    public int getChatId() {
        return this.chatId;
    }

    public int getQid() {
        return this.qid;
    }

    public int getSubType() {
        return this.subType;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("subType", this.subType);
        obj.put("chatId", this.chatId);
        obj.put("qid", this.qid);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        this.subType = getIntValue(data, "subType");
        this.chatId = getIntValue(data, "chatId");
        this.qid = getIntValue(data, "qid");
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}

/*
 * Custom attachment of type 6 carrying six integer fields: subType, chatId, qid, result, ydLeftAmt
 * and resultState. packData and parseData mirror each other, storing each field under a JSON key
 * identical to its name, so an instance that is packed and then parsed yields the same values.
 * Every field holds 0 until it is set or parsed.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class AnswerAttachment extends CustomAttachment {
    public int subType;
    public int chatId;
    public int qid;
    public int result;
    public int ydLeftAmt;
    public int resultState;

    public int getSubType() {
        return subType;
    }
    public int getChatId() {
        return chatId;
    }

    public int getQid() {
        return qid;
    }

    public int getResult() {
        return result;
    }

    public int getYdLeftAmt() {
        return ydLeftAmt;
    }

    public int getResultState() {
        return resultState;
    }

    public AnswerAttachment() {
        // Passes type code 6 to CustomAttachment, distinct from the 9, 12, 13 and 125 used by the
        // sibling attachments here.
        super(6);
    }

    @Override
    public JSONObject packData() {
        JSONObject params = new JSONObject();

        params.put("subType", subType);
        params.put("chatId", chatId);
        params.put("qid", qid);
        params.put("result", result);
        params.put("ydLeftAmt", ydLeftAmt);
        params.put("resultState", resultState);

        return params;
    }

    @Override
    public void parseData(JSONObject data) {

        // Every field is read with getIntValue under the key that packData wrote, so adding a
        // field means adding it to both methods.
        this.subType = getIntValue(data,"subType");
        this.chatId = getIntValue(data,"chatId");
        this.qid = getIntValue(data,"qid");
        this.result = getIntValue(data,"result");
        this.ydLeftAmt = getIntValue(data,"ydLeftAmt");
        this.resultState = getIntValue(data,"resultState");
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setYdLeftAmt(int ydLeftAmt) {
        this.ydLeftAmt = ydLeftAmt;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

}

/*
 * Carries four int values about a chat call as a custom attachment. packData writes them under
 * keys matching the field names, and parseData reads the same four keys back, with plain getters
 * and setters over the public fields.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class CallingAttachment extends CustomAttachment {
    public int chatId;
    public int chatTime;
    public int chatStatus;
    public int appointType;

    public CallingAttachment(){
        // Passes 4 to the CustomAttachment constructor, a different value from the other
        // attachment classes alongside.
        super(4);
    }

    /**
     * All four keys are written on every call, with unset ints as 0. For example, an instance with
     * only chatId = 12 packs to chatId 12 and chatTime, chatStatus and appointType each 0.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("chatId", chatId);
        data.put("chatTime", chatTime);
        data.put("chatStatus", chatStatus);
        data.put("appointType", appointType);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        chatId = getIntValue(data, "chatId");
        chatTime = getIntValue(data, "chatTime");
        chatStatus = getIntValue(data, "chatStatus");
        appointType = getIntValue(data, "appointType");
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getChatTime() {
        return chatTime;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }
}

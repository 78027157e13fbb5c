/*
 * Carries one chat action entry as a custom attachment: two ints for the chat, two ints named aid
 * and rid, and four strings for the reward, name, description and icon. packData writes each field
 * under a key of the same name, and parseData reads those keys back, with getters and setters over
 * the same public fields.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class ChatActionAttachment extends CustomAttachment {
    public int subType;
    public int chatId;
    public int aid;
    public int rid;
    /**
     * Reached through getRewardYd and setRewardYd rather than accessors named after the field, but
     * the JSON key stays "rewardYBStr". Renaming the accessors therefore leaves the packed format
     * unchanged.
     */
    public String rewardYBStr;
    public String actionName;
    public String actionDesc;
    public String actionIcon;

    public ChatActionAttachment(){
        // Passes 11 to the CustomAttachment constructor, a value distinct from the other
        // attachment classes alongside.
        super(11);
    }
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("chatId", chatId);
        data.put("aid", aid);
        data.put("rid", rid);
        data.put("rewardYBStr", rewardYBStr);
        data.put("actionName", actionName);
        data.put("actionDesc", actionDesc);
        data.put("actionIcon", actionIcon);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        chatId = getIntValue(data, "chatId");
        aid = getIntValue(data, "aid");
        rid = getIntValue(data, "rid");
        rewardYBStr = getString(data, "rewardYBStr");
        actionName = getString(data, "actionName");
        actionDesc = getString(data, "actionDesc");
        actionIcon = getString(data, "actionIcon");
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getRewardYd() {
        return rewardYBStr;
    }

    public void setRewardYd(String rewardYBStr) {
        this.rewardYBStr = rewardYBStr;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(String actionIcon) {
        this.actionIcon = actionIcon;
    }
}

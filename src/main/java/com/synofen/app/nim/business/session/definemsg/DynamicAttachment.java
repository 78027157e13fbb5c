/*
 * Models a custom message of type dynamic (900) that holds the poster's identity fields, a text
 * and a call flag. packData turns the six public fields into a flat JSONObject keyed by field
 * name, and parseData reads the same keys back. The fields can be set through the setters or
 * written directly, so a sender fills them before packing and a receiver reads them after parsing.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class DynamicAttachment extends CustomAttachment {

    public String dynamics;
    public int mid;
    public int uid;
    public String nickname;
    public String avatar;
    public boolean canVideoChat;//true-可以通话,false-不可通话

    public DynamicAttachment() {
        super(CustomAttachmentType.dynamic);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDynamics() {
        return dynamics;
    }

    public int getMid() {
        return mid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public boolean isCanVideoChat() {
        return canVideoChat;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("dynamics", dynamics);
        data.put("mid", mid);
        data.put("uid", uid);
        data.put("nickname", nickname);
        data.put("avatar", avatar);
        data.put("canVideoChat", canVideoChat);
        return data;
    }

    /**
     * canVideoChat is the only key read through getBoolean; the two ids go through getIntValue and
     * the three strings through getString, matching the types packData stored.
     */
    @Override
    public void parseData(JSONObject data) {
        dynamics = getString(data, "dynamics");
        mid = getIntValue(data, "mid");
        uid = getIntValue(data, "uid");
        nickname = getString(data, "nickname");
        avatar = getString(data, "avatar");
        canVideoChat = getBoolean(data, "canVideoChat");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCanVideoChat(boolean canVideoChat) {
        this.canVideoChat = canVideoChat;
    }

    public void setDynamics(String dynamics) {
        this.dynamics = dynamics;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

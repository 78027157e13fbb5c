/*
 * Holds two user ids (uid and fromUid), a mid, a roomId, and desc, nickname and avatar strings in
 * a CustomAttachment built with the value 111. packData puts the seven fields into a JSONObject
 * under keys equal to their names. parseData reads the same keys back, the four ints with
 * getIntValue and the three strings with getString.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class QueenHeadLinesAttachment extends CustomAttachment {
    public String avatar;
    public String desc;
    /**
     * fromUid and uid are separate fields with separate JSON keys, and parseData fills each only
     * from its own key.
     */
    public int fromUid;
    public int mid;
    public String nickname;
    public int roomId;
    public int uid;

    public QueenHeadLinesAttachment() {
        super(111);
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getFromUid() {
        return this.fromUid;
    }

    public int getMid() {
        return this.mid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getUid() {
        return this.uid;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("uid", this.uid);
        obj.put("fromUid", this.fromUid);
        obj.put("mid", this.mid);
        obj.put("roomId", this.roomId);
        obj.put("desc", this.desc);
        obj.put("nickname", this.nickname);
        obj.put("avatar", this.avatar);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        // The four int fields are primitives, so a fresh instance reports 0 for each until this
        // method or a setter runs.
        this.uid = getIntValue(data, "uid");
        this.fromUid = getIntValue(data, "fromUid");
        this.mid = getIntValue(data, "mid");
        this.roomId = getIntValue(data, "roomId");
        this.desc = getString(data, "desc");
        this.nickname = getString(data, "nickname");
        this.avatar = getString(data, "avatar");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

/*
 * Carries a honeyRoom (33) custom message with thirteen fields covering the room, the invitation,
 * the stream and the inviter. packData copies every field into a flat fastjson JSONObject under a
 * key equal to its name, and parseData reads those thirteen keys back, ints through getIntValue
 * and strings through getString. A sender sets the fields or calls the setters before packing, and
 * a receiver parses first and then reads them.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class HoneyRoomAttachment extends CustomAttachment {

    /**
     * Carried with no range check; whatever int the sender sets is read back as it is.
     */
    public int subType;
    public int roomId;//房间号
    public int inviteId;//邀请信息的id
    public String chatChannel;//推流地址
    public String chatToken;//推流Token
    /**
     * yxRoomId is a String while roomId and liveId are ints, so the same payload identifies the
     * room both by number and by text; keep them apart when editing.
     */
    public String yxRoomId;//云信房间号
    public String fromName;//邀请人昵称
    public String fromAvatar;//邀请人头像
    public int role;
    public int liveId;//直播间id
    public String boxCover;//邀请函背景图片

    public String roomCover;//进入房间背景图片
    public int acceptUid;//接受连线者uid

    public HoneyRoomAttachment() {
        super(CustomAttachmentType.honeyRoom);
    }

    public int getAcceptUid() {
        return acceptUid;
    }

    public String getBoxCover() {
        return boxCover;
    }

    public String getChatChannel() {
        return chatChannel;
    }

    public String getChatToken() {
        return chatToken;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromName() {
        return fromName;
    }

    public int getInviteId() {
        return inviteId;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getRole() {
        return role;
    }

    public String getRoomCover() {
        return roomCover;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSubType() {
        return subType;
    }

    public String getYxRoomId() {
        return yxRoomId;
    }

    /**
     * The keys written here are the contract with parseData and with whatever receives the
     * payload: renaming roomCover's key on only one side leaves the receiver without that value.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("subType", subType);
        data.put("roomId", roomId);
        data.put("inviteId", inviteId);
        data.put("chatChannel", chatChannel);
        data.put("chatToken", chatToken);
        data.put("yxRoomId", yxRoomId);
        data.put("fromName", fromName);
        data.put("fromAvatar", fromAvatar);
        data.put("role", role);
        data.put("liveId", liveId);
        data.put("boxCover", boxCover);
        data.put("roomCover", roomCover);
        data.put("acceptUid", acceptUid);
        return data;
    }

    /**
     * The order of reads does not matter because each one looks up its own key; an int field
     * missing from the payload gets whatever getIntValue returns for an absent key.
     */
    @Override
    public void parseData(JSONObject data) {
        subType = getIntValue(data, "subType");
        roomId = getIntValue(data, "roomId");
        inviteId = getIntValue(data, "inviteId");
        chatChannel = getString(data, "chatChannel");
        chatToken = getString(data, "chatToken");
        yxRoomId = getString(data, "yxRoomId");
        fromName = getString(data, "fromName");
        fromAvatar = getString(data, "fromAvatar");
        role = getIntValue(data, "role");
        liveId = getIntValue(data, "liveId");
        boxCover = getString(data, "boxCover");
        roomCover = getString(data, "roomCover");
        acceptUid = getIntValue(data, "acceptUid");
    }

    public void setAcceptUid(int acceptUid) {
        this.acceptUid = acceptUid;
    }

    public void setBoxCover(String boxCover) {
        this.boxCover = boxCover;
    }

    public void setChatChannel(String chatChannel) {
        this.chatChannel = chatChannel;
    }

    public void setChatToken(String chatToken) {
        this.chatToken = chatToken;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomCover(String roomCover) {
        this.roomCover = roomCover;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setYxRoomId(String yxRoomId) {
        this.yxRoomId = yxRoomId;
    }
}

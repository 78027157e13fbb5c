/*
 * Holds a subType, a roomId, and partyCover, partyName, partyNum and inviteJoinMsg strings in a
 * CustomAttachment built with the value 35. packData writes the six fields to a JSONObject under
 * keys equal to their names. parseData reads those keys back, the two ints through getIntValue and
 * the four strings through getString.
 */
package com.synofen.app.nim.business.session.definemsg;

import com.alibaba.fastjson.JSONObject;

public class PartyInviteAttachment extends CustomAttachment {
    public String inviteJoinMsg;
    public String partyCover;
    public String partyName;
    /**
     * partyNum is kept and sent as a String, not a number, so parseData reads it with getString
     * rather than getIntValue.
     */
    public String partyNum;
    public int roomId;
    public int subType;

    public PartyInviteAttachment() {
        super(35);
    }

    public String getInviteJoinMsg() {
        return this.inviteJoinMsg;
    }

    public String getPartyCover() {
        return this.partyCover;
    }

    public String getPartyName() {
        return this.partyName;
    }

    public String getPartyNum() {
        return this.partyNum;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getSubType() {
        return this.subType;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("subType", this.subType);
        obj.put("roomId", this.roomId);
        obj.put("partyCover", this.partyCover);
        obj.put("partyName", this.partyName);
        obj.put("partyNum", this.partyNum);
        obj.put("inviteJoinMsg", this.inviteJoinMsg);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        // The two primitive int fields are read first; on a fresh instance they hold 0 until
        // parseData or a setter fills them.
        this.subType = getIntValue(data, "subType");
        this.roomId = getIntValue(data, "roomId");
        this.partyCover = getString(data, "partyCover");
        this.partyName = getString(data, "partyName");
        this.partyNum = getString(data, "partyNum");
        this.inviteJoinMsg = getString(data, "inviteJoinMsg");
    }

    public void setInviteJoinMsg(String inviteJoinMsg) {
        this.inviteJoinMsg = inviteJoinMsg;
    }

    public void setPartyCover(String partyCover) {
        this.partyCover = partyCover;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyNum(String partyNum) {
        this.partyNum = partyNum;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}

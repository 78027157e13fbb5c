/*
 * Holds a nested GiftListResponse.GiftListBean plus int codes and the redNickname and redUid
 * values, all returned as stored with no validation.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class JoinRedPacketResponse extends YmBaseResponse.Payload{

    /**
     * Reuses the gift type from GiftListResponse, so changes to that class change this payload as
     * well. The field is null when absent.
     */
    public GiftListResponse.GiftListBean chatGift;
    /**
     * status and followStatus are raw ints that this class does not interpret, and an unset int
     * reads as 0.
     */
    public int status;
    public String redNickname;
    public int redUid;
    public int joinId;
    public int followStatus;

    public GiftListResponse.GiftListBean getChatGift() {
        return chatGift;
    }

    public int getStatus() {
        return status;
    }

    public String getRedNickname() {
        return redNickname;
    }

    public int getRedUid() {
        return redUid;
    }

    public int getJoinId() {
        return joinId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setChatGift(GiftListResponse.GiftListBean chatGift) {
        this.chatGift = chatGift;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRedNickname(String redNickname) {
        this.redNickname = redNickname;
    }

    public void setRedUid(int redUid) {
        this.redUid = redUid;
    }

    public void setJoinId(int joinId) {
        this.joinId = joinId;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

}

/*
 * Carries two int status values, redPacketFollowStatus and redPacketGiftStatus, through public
 * fields and plain getters and setters. Being primitives, both read as 0 when never assigned and
 * can never be null.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * 添加撩一下
 */
public class AddLiveRoomFollowResponse extends YmBaseResponse.Payload {

    public int redPacketFollowStatus;
    public int redPacketGiftStatus;

    public int getRedPacketFollowStatus() {
        return redPacketFollowStatus;
    }

    public int getRedPacketGiftStatus() {
        return redPacketGiftStatus;
    }

    public void setRedPacketFollowStatus(int redPacketFollowStatus) {
        this.redPacketFollowStatus = redPacketFollowStatus;
    }

    public void setRedPacketGiftStatus(int redPacketGiftStatus) {
        this.redPacketGiftStatus = redPacketGiftStatus;
    }
}

/*
 * Holds a payload with a messageCouponNum count, a showVideoChat flag, an int ydAmount and a
 * config object, all read and written through plain accessors with no checks.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class GetVideoShowResponse extends YmBaseResponse.Payload {
    /**
     * The type is reused from MessagePaymentResponse.Config, so any change to that nested class
     * also changes what this payload carries.
     */
    public MessagePaymentResponse.Config config;

    /**
     * 消息券数量
     */
    public int messageCouponNum;

    /**
     * 是否显示视频聊天入口
     */
    public boolean showVideoChat;

    public int ydAmount;

    public MessagePaymentResponse.Config getConfig() {
        return config;
    }

    public int getMessageCouponNum() {
        return messageCouponNum;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public boolean isShowVideoChat() {
        return showVideoChat;
    }

    public void setConfig(MessagePaymentResponse.Config config) {
        this.config = config;
    }

    public void setMessageCouponNum(int messageCouponNum) {
        this.messageCouponNum = messageCouponNum;
    }

    public void setShowVideoChat(boolean showVideoChat) {
        this.showVideoChat = showVideoChat;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }
}

// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.constant.MsgTypeEnum): message kinds
// the app builds and reads.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /** Empty anchor message (MessageBuilder.createEmptyMessage). */
    undef(""),
    text(""),
    image("图片"),
    audio("语音"),
    video("视频"),
    tip(""),
    /** Notice of a team or room event. */
    notification(""),
    custom("");

    private final String sendMessageTip;

    MsgTypeEnum(String sendMessageTip) {
        this.sendMessageTip = sendMessageTip;
    }

    /** Short label of a message of this kind in a conversation digest ("" for text and custom). */
    public String getSendMessageTip() {
        return sendMessageTip;
    }
}

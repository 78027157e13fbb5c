// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.constant.AttachStatusEnum): state of
// a message's file attachment.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}

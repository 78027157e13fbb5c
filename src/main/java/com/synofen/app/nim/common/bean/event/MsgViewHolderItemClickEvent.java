/*
 * Describes a click on a message item by the clicked item's type, the message status and the
 * message direction. The direction uses the imported MsgDirectionEnum, so receivers can branch on
 * incoming versus outgoing.
 */
package com.synofen.app.nim.common.bean.event;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class MsgViewHolderItemClickEvent {

    //点击item的类型
    public int type;
    //信息状态
    public int status;
    //信息方向，出，进
    public MsgDirectionEnum directionEnum;

    /**
     * directionEnum is stored without a null check, so a caller passing null leaves receivers to
     * handle it.
     */
    public MsgViewHolderItemClickEvent(int type, int status, MsgDirectionEnum directionEnum) {
        this.type = type;
        this.status = status;
        this.directionEnum = directionEnum;
    }

    public MsgDirectionEnum getDirectionEnum() {
        return directionEnum;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setDirectionEnum(MsgDirectionEnum directionEnum) {
        this.directionEnum = directionEnum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Wraps a single int, accid, which is set at construction and can change afterwards through its
 * setter or the public field.
 */
package com.synofen.app.nim.common.bean.event;

public class MsgSendSuccessEvent {
    public int accid;

    public MsgSendSuccessEvent(int accid) {
        this.accid = accid;
    }

    public int getAccid() {
        return accid;
    }

    public void setAccid(int accid) {
        this.accid = accid;
    }
}

/*
 * Carries one int accid, readable and writable through the field or the accessor pair.
 */
package com.synofen.app.bean.eventbus;

/**
 * Description: <MsgReplySuccessEvent>
 */
public class MsgReplySuccessEvent {
    public int accid;
    public MsgReplySuccessEvent(int accid){
        this.accid=accid;
    }

    public int getAccid() {
        return accid;
    }

    public void setAccid(int accid) {
        this.accid = accid;
    }
}

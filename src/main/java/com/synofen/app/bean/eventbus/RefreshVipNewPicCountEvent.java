/*
 * Carries one int apid, exposed through the public field and an accessor pair, with no range
 * check.
 */
package com.synofen.app.bean.eventbus;

public class RefreshVipNewPicCountEvent {

    public int apid;

    public RefreshVipNewPicCountEvent(int apid) {
        this.apid = apid;
    }

    public int getApid() {
        return apid;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }
}

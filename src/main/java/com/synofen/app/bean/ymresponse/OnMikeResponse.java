/*
 * Payload holding one int mute status, passed through a plain getter and setter.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class OnMikeResponse extends YmBaseResponse.Payload {

    public int muteStatus;

    public int getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }
}

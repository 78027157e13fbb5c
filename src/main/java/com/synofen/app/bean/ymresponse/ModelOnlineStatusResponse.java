/*
 * Carries a single live-status code for a model, reported separately from the full profile
 * response.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class ModelOnlineStatusResponse extends YmBaseResponse.Payload {

    public int onlineStatus; //0未开播, 1直播

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}

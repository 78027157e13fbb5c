/*
 * Wraps one LiveBaseInfoResponse.PlayCenterInfoBean as its only field, so this payload and
 * LiveBaseInfoResponse share the same play-center type.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class PlayCenterInfoResponse extends YmBaseResponse.Payload {

    public LiveBaseInfoResponse.PlayCenterInfoBean playCenterInfo;

    public LiveBaseInfoResponse.PlayCenterInfoBean getPlayCenterInfo() {
        return playCenterInfo;
    }

    public void setPlayCenterInfo(LiveBaseInfoResponse.PlayCenterInfoBean playCenterInfo) {
        this.playCenterInfo = playCenterInfo;
    }
}

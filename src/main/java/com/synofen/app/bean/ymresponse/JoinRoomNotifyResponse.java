/*
 * Holds three strings, pairSvga, liveToken and liveChannel, which the getters return unchanged. No
 * URL prefix is added here, so pairSvga is used exactly as set.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class JoinRoomNotifyResponse extends YmBaseResponse.Payload{

    public String pairSvga;
    public String liveToken;
    public String liveChannel;

    public String getPairSvga() {
        return pairSvga;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public String getLiveChannel() {
        return liveChannel;
    }

    public void setPairSvga(String pairSvga) {
        this.pairSvga = pairSvga;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }
}

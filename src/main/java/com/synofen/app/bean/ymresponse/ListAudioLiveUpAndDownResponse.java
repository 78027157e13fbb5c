/*
 * Wraps a single AudioLiveResponse.LiveListBean in currentLive, reusing that type as is. The
 * getter returns the stored reference, which may be null.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class ListAudioLiveUpAndDownResponse extends YmBaseResponse.Payload {

    public AudioLiveResponse.LiveListBean currentLive;

    public AudioLiveResponse.LiveListBean getCurrentLive() {
        return currentLive;
    }

    public void setCurrentLive(AudioLiveResponse.LiveListBean currentLive) {
        this.currentLive = currentLive;
    }

}

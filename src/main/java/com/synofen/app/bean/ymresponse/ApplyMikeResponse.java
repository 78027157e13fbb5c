/*
 * Carries the result of a mike application as plain fields: an int applyId, the liveChannel,
 * liveToken and pushUrl strings, and the int muteStatus and mikeMode values. Every accessor reads
 * or writes its field directly, with no checks. The int fields default to 0 when unassigned and
 * the strings default to null, so callers must tell a missing string apart from an empty one.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * 撩友连麦返回 bean
 */
public class ApplyMikeResponse extends YmBaseResponse.Payload {

    public int applyId;
    public String liveChannel;
    public String liveToken;
    public int muteStatus;
    public String pushUrl;
    public int mikeMode;

    public int getApplyId() {
        return applyId;
    }

    public String getLiveChannel() {
        return liveChannel;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public int getMikeMode() {
        return mikeMode;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public void setLiveChannel(String liveChannel) {
        this.liveChannel = liveChannel;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public void setMikeMode(int mikeMode) {
        this.mikeMode = mikeMode;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }
}

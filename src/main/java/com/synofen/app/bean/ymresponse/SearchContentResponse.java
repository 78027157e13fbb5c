/*
 * Carries a list of AudioLiveResponse.LiveListBean entries alongside four ints, as a
 * YmBaseResponse.Payload with plain accessors and no logic.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class SearchContentResponse extends YmBaseResponse.Payload {

    /**
     * hasMoreParty and isMem are ints rather than booleans. The class gives their values no
     * meaning and stores whatever arrives, reading 0 when unset.
     */
    public int hasMoreParty;

    public int isMem;

    public int partCoverMode;

    public List<AudioLiveResponse.LiveListBean> partyList;

    /**
     * Stored on its own rather than derived from partyList, so the two can disagree.
     */
    public int partyNum;

    public int getHasMoreParty() {
        return hasMoreParty;
    }

    public int getIsMem() {
        return isMem;
    }

    public int getPartCoverMode() {
        return partCoverMode;
    }

    public List<AudioLiveResponse.LiveListBean> getPartyList() {
        return partyList;
    }

    public int getPartyNum() {
        return partyNum;
    }

    public void setHasMoreParty(int hasMoreParty) {
        this.hasMoreParty = hasMoreParty;
    }

    public void setIsMem(int isMem) {
        this.isMem = isMem;
    }

    public void setPartCoverMode(int partCoverMode) {
        this.partCoverMode = partCoverMode;
    }

    public void setPartyList(List<AudioLiveResponse.LiveListBean> partyList) {
        this.partyList = partyList;
    }

    public void setPartyNum(int partyNum) {
        this.partyNum = partyNum;
    }
}

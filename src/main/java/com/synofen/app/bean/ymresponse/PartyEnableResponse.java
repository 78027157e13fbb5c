/*
 * Payload holding a single boolean switch, with a plain getter and setter. It reads false when the
 * JSON omits the key.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class PartyEnableResponse extends YmBaseResponse.Payload{

    public boolean partyEntranceSwitch;  // 是否开启派对入口 true-开启 false-不开启

    public boolean getPartyEntranceSwitch() {
        return partyEntranceSwitch;
    }

    public void setPartyEntranceSwitch(boolean partyEntranceSwitch) {
        this.partyEntranceSwitch = partyEntranceSwitch;
    }
}

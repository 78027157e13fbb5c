/*
 * Carries one integer, emergencySwitch, from a business response with plain get and set access; no
 * values are interpreted here.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

/**
 * 紧急开关的响应类
 */

public class EmergencySwitchResponse extends BaseResponse.BusinessData {
    public int emergencySwitch;

    public int getEmergencySwitch() {
        return emergencySwitch;
    }

    public void setEmergencySwitch(int emergencySwitch) {
        this.emergencySwitch = emergencySwitch;
    }
}

/*
 * Wraps one string, urgentDesc, which its getter and setter pass through unchanged.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class UrgentDescResponse extends BaseResponse.BusinessData {
    public String urgentDesc;

    public String getUrgentDesc() {
        return urgentDesc;
    }

    public void setUrgentDesc(String urgentDesc) {
        this.urgentDesc = urgentDesc;
    }
}

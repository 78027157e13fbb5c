/*
 * Carries a single ydAmount int as a YmBaseResponse.Payload, with a plain getter and setter.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class SendWorldMessageResponse extends YmBaseResponse.Payload{

    public int ydAmount;

    public int getYdAmount() {
        return ydAmount;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }
}

/*
 * Response payload carrying one int, ydAmount, reachable as a public field or through a
 * pass-through getter and setter.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class PublishRedPacketResponse extends YmBaseResponse.Payload {

    public int ydAmount;

    public int getYdAmount() {
        return ydAmount;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }
}

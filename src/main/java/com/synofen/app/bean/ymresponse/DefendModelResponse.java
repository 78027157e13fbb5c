/*
 * Holds one integer, a coin balance, with a getter and setter.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class DefendModelResponse extends YmBaseResponse.Payload {
    public int ydAmount;//用户的约币余额

    public int getYdAmount() {
        return ydAmount;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }
}

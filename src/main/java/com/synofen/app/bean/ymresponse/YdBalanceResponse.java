/*
 * Holds a single ydBalance int read through getYdBalance; there is no setter, so only direct field
 * access changes it.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * yd amount
 */
public class YdBalanceResponse extends YmBaseResponse.Payload{
    public int ydBalance;

    public int getYdBalance() {
        return ydBalance;
    }
}

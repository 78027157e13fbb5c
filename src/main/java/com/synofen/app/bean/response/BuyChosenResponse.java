/*
 * Business data returning two integer balances, jifenBalance and ydBalance, each passed through
 * unchanged and 0 when absent.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class BuyChosenResponse extends BaseResponse.BusinessData {

    public int jifenBalance;
    public int ydBalance;

    public int getJifenBalance() {
        return jifenBalance;
    }

    public int getYdBalance() {
        return ydBalance;
    }

    public void setJifenBalance(int jifenBalance) {
        this.jifenBalance = jifenBalance;
    }

    public void setYdBalance(int ydBalance) {
        this.ydBalance = ydBalance;
    }
}

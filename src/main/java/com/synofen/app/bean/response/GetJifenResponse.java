package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * Points granted for a task: jifen gained, jifenBalance after it; overLimit 1 means the daily limit
 * of limitTimes was reached and nothing was granted.
 */
public class GetJifenResponse extends BaseResponse.BusinessData {

    public int jifen;
    public int jifenBalance;
    public int overLimit;
    public int limitTimes;

    public int getJifen() {
        return jifen;
    }

    public int getJifenBalance() {
        return jifenBalance;
    }

    public int getOverLimit() {
        return overLimit;
    }

    public int getLimitTimes() {
        return limitTimes;
    }
}

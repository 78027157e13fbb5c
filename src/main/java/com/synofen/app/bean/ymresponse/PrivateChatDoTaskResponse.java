/*
 * Holds the outcome of one private-chat task: a status code, the amount deducted, the amount
 * credited, a contact-limit result, and the two flags isRoyalFree and isVipFree. Every value is a
 * public field with a plain getter and setter.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class PrivateChatDoTaskResponse extends YmBaseResponse.Payload {

    public int consumeYd; //扣除余额
    /**
     * incomeYb is a float while consumeYd is an int, so the credited amount can hold fractions
     * that the deducted one cannot. As a float, it also stores some decimal values only
     * approximately.
     */
    public float incomeYb; //增加的余额
    public int numLimitResult; //联系人限制结果
    public int status; //返回状态
    public int isRoyalFree; //皇家会员
    public int isVipFree;

    /**
     * 扣除余额
     */
    public int getConsumeYd() {
        return consumeYd;
    }

    public float getIncomeYb() {
        return incomeYb;
    }

    /**
     * 联系人限制结果
     */
    public int getNumLimitResult() {
        return numLimitResult;
    }

    /**
     * 返回状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 皇家会员
     */
    public int getIsRoyalFree() {
        return isRoyalFree;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public void setConsumeYd(int consumeYd) {
        this.consumeYd = consumeYd;
    }

    public void setIncomeYb(float incomeYb) {
        this.incomeYb = incomeYb;
    }

    public void setIsRoyalFree(int isRoyalFree) {
        this.isRoyalFree = isRoyalFree;
    }

    public void setIsVipFree(int isVipFree) {
        this.isVipFree = isVipFree;
    }

    public void setNumLimitResult(int numLimitResult) {
        this.numLimitResult = numLimitResult;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Summarises a finished video chat: duration, coin amounts charged and rewarded, income figures,
 * whether this side started the call, and an exception message.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class CloseVideoChatResponse extends YmBaseResponse.Payload {
    public int modelAccid;
    public int chatTime;//本次通话时间
    public int userGiftIncome;//当前用户对该模特打赏总金额；
    /**
     * The three income fields end in "Str" but are floats. Their accessors drop the suffix, so
     * getModelIncome reads modelIncomeStr.
     */
    public float modelIncomeStr;//模特收入；
    public float modelChatIncomeStr;
    public float modelGiftIncomeStr;
    public int rewardYd;//奖励给用户的约币；
    public int consumeYd;//扣除用户的约币；
    public int giftCountYd;
    /**
     * The field and its getter are both named isLauncher. The setter is setLauncher, which writes
     * this same field.
     */
    public boolean isLauncher;
    /**
     * May be null when no error message was set; the getter returns it unchanged.
     */
    public String exceptionMsg;

    public int getChatTime() {
        return chatTime;
    }

    public int getConsumeYd() {
        return consumeYd;
    }

    public int getGiftCountYd() {
        return giftCountYd;
    }

    public int getModelAccid() {
        return modelAccid;
    }

    /**
     * Reads modelChatIncomeStr; the accessor name differs from the field name.
     */
    public float getModelChatIncome() {
        return modelChatIncomeStr;
    }

    public float getModelGiftIncome() {
        return modelGiftIncomeStr;
    }

    public float getModelIncome() {
        return modelIncomeStr;
    }

    public int getRewardYd() {
        return rewardYd;
    }

    public int getUserGiftIncome() {
        return userGiftIncome;
    }

    public boolean isLauncher() {
        return isLauncher;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setChatTime(int chatTime) {
        this.chatTime = chatTime;
    }

    public void setConsumeYd(int consumeYd) {
        this.consumeYd = consumeYd;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setGiftCountYd(int giftCountYd) {
        this.giftCountYd = giftCountYd;
    }

    public void setLauncher(boolean launcher) {
        isLauncher = launcher;
    }

    public void setModelAccid(int modelAccid) {
        this.modelAccid = modelAccid;
    }

    public void setModelChatIncome(float modelChatIncomeStr) {
        this.modelChatIncomeStr = modelChatIncomeStr;
    }

    public void setModelGiftIncome(float modelGiftIncomeStr) {
        this.modelGiftIncomeStr = modelGiftIncomeStr;
    }

    public void setModelIncome(float modelIncomeStr) {
        this.modelIncomeStr = modelIncomeStr;
    }

    public void setRewardYd(int rewardYd) {
        this.rewardYd = rewardYd;
    }

    public void setUserGiftIncome(int userGiftIncome) {
        this.userGiftIncome = userGiftIncome;
    }
}

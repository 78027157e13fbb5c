/*
 * Mutable parameter object for a payment flow: string and integer fields, the configs and channel
 * list typed from PayChannelsByIdResponse, and several boolean flags. Every field is public and
 * also has a getter and setter, so values may be set either way; nothing is validated or derived
 * here. Fields left unset keep Java defaults: 0 for ints, false for booleans and null for strings,
 * configs and the list.
 */
package com.synofen.app.bean.clazz;

import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;

import java.util.List;

public class SubPackagePayBean {

    public String goodsName;
    /**
     * payNum is kept as a String, unlike int amounts such as payBeanNum and giveAmt, so callers
     * must parse it themselves if arithmetic is needed.
     */
    public String payNum;
    public int rechargeId;
    public String appId;
    public String appKey;
    public int payType;
    /**
     * The two config objects and the channel list are stored by reference: the setters assign what
     * they are given without copying, so later changes to those objects show through here.
     */
    public PayChannelsByIdResponse.AliPayConfig aliPayConfig;
    public PayChannelsByIdResponse.KefuPayConfig kefuPayConfig;
    public int recommandPaySwitch;
    public List<PayChannelsByIdResponse.PayChannels> payChannelsList;
    public int payBeanNum;
    /**
     * Held as one opaque String; this class neither parses nor builds it.
     */
    public String sandOrderInfo;
    public int giveAmt;
    public boolean toMain;
    public int discountId;
    public String prepayId;
    /**
     * mid is an int while mchId beside it is a String; they are separate fields despite similar
     * names.
     */
    public int mid;
    public String mchId;
    public String outTradeNo;
    public String originalPath;
    public String originalPackage;

    /**
     * Several fields, including firstRechargeAmount, mIsRenewVip, mFromChat and goodsCount, are
     * declared further down between accessors; Java allows this, and they behave like the fields
     * above.
     */
    public int getFirstRechargeAmount() {
        return firstRechargeAmount;
    }

    public void setFirstRechargeAmount(int firstRechargeAmount) {
        this.firstRechargeAmount = firstRechargeAmount;
    }

    public int firstRechargeAmount;

    /**
     * Accessor names keep the field's m prefix (ismIsRenewVip, setmIsRenewVip), unlike the other
     * getters.
     */
    public boolean ismIsRenewVip() {
        return mIsRenewVip;
    }

    public void setmIsRenewVip(boolean mIsRenewVip) {
        this.mIsRenewVip = mIsRenewVip;
    }

    public boolean mIsRenewVip;

    public boolean ismFromChat() {
        return mFromChat;
    }

    public void setmFromChat(boolean mFromChat) {
        this.mFromChat = mFromChat;
    }

    public boolean mFromChat;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Has no initializer, so it is 0 until setGoodsCount is called.
     */
    public int goodsCount;

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public PayChannelsByIdResponse.AliPayConfig getAliPayConfig() {
        return aliPayConfig;
    }

    public void setAliPayConfig(PayChannelsByIdResponse.AliPayConfig aliPayConfig) {
        this.aliPayConfig = aliPayConfig;
    }

    public PayChannelsByIdResponse.KefuPayConfig getKefuPayConfig() {
        return kefuPayConfig;
    }

    public void setKefuPayConfig(PayChannelsByIdResponse.KefuPayConfig kefuPayConfig) {
        this.kefuPayConfig = kefuPayConfig;
    }

    public int getRecommandPaySwitch() {
        return recommandPaySwitch;
    }

    public void setRecommandPaySwitch(int recommandPaySwitch) {
        this.recommandPaySwitch = recommandPaySwitch;
    }

    public List<PayChannelsByIdResponse.PayChannels> getPayChannelsList() {
        return payChannelsList;
    }

    /**
     * Passing null clears the list; no empty list is substituted.
     */
    public void setPayChannelsList(List<PayChannelsByIdResponse.PayChannels> payChannelsList) {
        this.payChannelsList = payChannelsList;
    }

    public int getPayBeanNum() {
        return payBeanNum;
    }

    public void setPayBeanNum(int payBeanNum) {
        this.payBeanNum = payBeanNum;
    }

    public String getSandOrderInfo() {
        return sandOrderInfo;
    }

    public void setSandOrderInfo(String sandOrderInfo) {
        this.sandOrderInfo = sandOrderInfo;
    }

    public void setToMain(boolean toMain) {
        this.toMain = toMain;
    }

    public boolean isToMain() {
        return toMain;
    }

    public int getGiveAmt() {
        return giveAmt;
    }

    public void setGiveAmt(int giveAmt) {
        this.giveAmt = giveAmt;
    }

    public int getDiscountId() {
        return discountId;
    }

    public void setDiscountId(int discountId) {
        this.discountId = discountId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPackage() {
        return originalPackage;
    }

    public void setOriginalPackage(String originalPackage) {
        this.originalPackage = originalPackage;
    }
}

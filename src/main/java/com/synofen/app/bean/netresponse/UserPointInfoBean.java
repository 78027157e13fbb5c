/*
 * Carries a points balance plus related switches, counts and text as public fields, each with a
 * get/set pair that passes the value through unchecked.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

/**
 * 用户积分信息 实体类
 */
public class UserPointInfoBean extends BaseResponse.BusinessData{

    /**
     * The boxed Integer fields stay null when the response leaves them out, and unboxing a null,
     * for example comparing getBalance() with an int or passing it to an int parameter, throws
     * NullPointerException.
     */
    public Integer balance;
    public Integer status;
    public Integer purchasedContentNum;
    /**
     * selectionContentNum is the only primitive here, so it reads 0 when absent rather than null,
     * unlike purchasedContentNum beside it.
     */
    public int selectionContentNum;
    public Integer adSwitch;
    public String adDesc;
    public Integer drawSwitch;
    /**
     * desc, adDesc and drawDesc are separate strings; no getter substitutes one for another when
     * it is null.
     */
    public String desc;
    public String drawDesc;


    public Integer getBalance() {
        return balance;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPurchasedContentNum() {
        return purchasedContentNum;
    }

    public void setPurchasedContentNum(Integer purchasedContentNum) {
        this.purchasedContentNum = purchasedContentNum;
    }

    public int getSelectionContentNum() {
        return selectionContentNum;
    }

    public void setSelectionContentNum(int selectionContentNum) {
        this.selectionContentNum = selectionContentNum;
    }

    public Integer getAdSwitch() {
        return adSwitch;
    }

    public void setAdSwitch(Integer adSwitch) {
        this.adSwitch = adSwitch;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public Integer getDrawSwitch() {
        return drawSwitch;
    }

    public void setDrawSwitch(Integer drawSwitch) {
        this.drawSwitch = drawSwitch;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDrawDesc() {
        return drawDesc;
    }

    public void setDrawDesc(String drawDesc) {
        this.drawDesc = drawDesc;
    }
}

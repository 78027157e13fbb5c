/*
 * Carries an API URL and a transfer URL, each paired with an int availability flag; accessors
 * return and store all four values unchanged.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class BackUrlResponse extends BaseResponse.BusinessData {

    public String backTransferUrl;
    public String apiBackUrl;
    /**
     * Ints rather than booleans, passed through unchanged; a value left out of the data reads as
     * 0.
     */
    public int apiUrlAvailable;        //API地址是否可用
    public int transferUrlAvailable;    //转跳地址是否可用

    public String getApiBackUrl() {
        return apiBackUrl;
    }

    public int getApiUrlAvailable() {
        return apiUrlAvailable;
    }

    public String getBackTransferUrl() {
        return backTransferUrl;
    }

    public int getTransferUrlAvailable() {
        return transferUrlAvailable;
    }

    public void setApiBackUrl(String apiBackUrl) {
        this.apiBackUrl = apiBackUrl;
    }

    public void setApiUrlAvailable(int apiUrlAvailable) {
        this.apiUrlAvailable = apiUrlAvailable;
    }

    public void setBackTransferUrl(String backTransferUrl) {
        this.backTransferUrl = backTransferUrl;
    }

    public void setTransferUrlAvailable(int transferUrlAvailable) {
        this.transferUrlAvailable = transferUrlAvailable;
    }
}

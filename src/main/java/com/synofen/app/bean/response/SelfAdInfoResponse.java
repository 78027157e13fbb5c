/*
 * Describes one ad: a link URL and its description, the advertiser, a text description and a
 * material file address. It also holds picture width and height, a platform string and an int
 * redirectType. Every field is public with a plain getter and setter, and no value is changed on
 * the way in or out. materialUrl in particular gets no AppPrefs prefix, unlike image paths in
 * several other response types.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class SelfAdInfoResponse extends BaseResponse.BusinessData {
    public String adUrl;
    public String adUrlDesc; // 广告描述
    public String advertiser; // 广告主体

    public String description; // 广告描述
    public String materialUrl; // 素材文件地址

    /**
     * picHeight and picWidth are ints that default to 0, so any ratio computed from them must
     * handle a zero width or height.
     */
    public int picHeight;
    public int picWidth;
    public String platform; // 广告渠道
    public int redirectType;

    public String getAdUrl() {
        return adUrl;
    }

    public String getAdUrlDesc() {
        return adUrlDesc;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getDescription() {
        return description;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public String getPlatform() {
        return platform;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setAdUrlDesc(String adUrlDesc) {
        this.adUrlDesc = adUrlDesc;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }
}

/*
 * Holds the fields of a login result: token, uid, nickname, avatar URL, member status and expiry,
 * modelId and ydAmount. Every field is public with a plain getter and setter, none of which checks
 * or converts its value. memExpireDate is a long here, while VipRechargeSuccessBean keeps its
 * memExpireDate as a String, so values from the two classes need converting before they can be
 * compared.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class YmLoginResponse extends YmBaseResponse.Payload{
    public String avatarUrl;
    /**
     * A long, so it reads as 0 until set.
     */
    public long memExpireDate;
    public int memStatus;
    public int modelId;
    public String nickname;
    public String token;
    public int uid;
    public int ydAmount;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getMemExpireDate() {
        return memExpireDate;
    }

    public int getMemStatus() {
        return memStatus;
    }

    public int getModelId() {
        return modelId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMemExpireDate(long  memExpireDate) {
        this.memExpireDate = memExpireDate;
    }

    public void setMemStatus(int memStatus) {
        this.memStatus = memStatus;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }
}

/*
 * Plain user-profile payload: avatar, nickname and fan/follow counts, each returned exactly as
 * set.
 */
package com.synofen.app.bean.response;

import com.synofen.app.net.BaseResponse;

public class UserInfoResponse extends BaseResponse.ResponseData {

    private String avatar;
    /**
     * The counts are plain ints with no bounds check.
     */
    private int fansNum;
    private int followNum;
    private String nickname;

    /**
     * Unlike the DynamicResponse image getters, this adds no URL prefix to avatar.
     */
    public String getAvatar() {
        return avatar;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

/*
 * Business data reporting two boolean flags for avatar and nickname changes and three integer
 * point amounts for avatar, mobile and nickname; the accessors pass every value through unchanged.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

public class CanRewardPointResponse extends BaseResponse.BusinessData {

    /**
     * Mobile has no boolean flag, only mobileJifen; any missing boolean reads as false and any
     * missing int as 0.
     */
    public boolean changeAvatar;
    public boolean changeNickname;
    public int avatarJifen;
    public int mobileJifen;
    public int nicknameJifen;

    public int getAvatarJifen() {
        return avatarJifen;
    }

    public int getMobileJifen() {
        return mobileJifen;
    }

    public int getNicknameJifen() {
        return nicknameJifen;
    }

    public boolean isChangeAvatar() {
        return changeAvatar;
    }

    public boolean isChangeNickname() {
        return changeNickname;
    }

    public void setAvatarJifen(int avatarJifen) {
        this.avatarJifen = avatarJifen;
    }

    public void setChangeAvatar(boolean changeAvatar) {
        this.changeAvatar = changeAvatar;
    }

    public void setChangeNickname(boolean changeNickname) {
        this.changeNickname = changeNickname;
    }

    public void setMobileJifen(int mobileJifen) {
        this.mobileJifen = mobileJifen;
    }

    public void setNicknameJifen(int nicknameJifen) {
        this.nicknameJifen = nicknameJifen;
    }
}

package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * The uploaded avatar.
 */
public class AvatarResponse extends BaseResponse.BusinessData {

    public String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

/**
 * A visitor login: its token and the visitor profile.
 */
public class LoginNormalResponse extends BaseResponse.BusinessData {

    public String token;
    public String avatar_url;
    public String nickname;

    public String getToken() {
        return token;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNickname() {
        return nickname;
    }
}

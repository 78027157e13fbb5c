package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

/**
 * A visitor login on the ym server: its token.
 */
public class LoginVisitorResponse extends YmBaseResponse.Payload {

    public String token;

    public String getToken() {
        return token;
    }
}

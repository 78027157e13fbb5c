/*
 * Holds an accid and a token as plain strings, with getters and setters that store and return them
 * unchanged.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class YXAccidAndTokenResponse extends YmBaseResponse.Payload{

    public String accid;
    public String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

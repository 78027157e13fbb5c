/*
 * Payload carrying a list of background strings. The accessors are named getData and setData, but
 * they read and write the backgroundList field, which is the name that Gson's default mapping uses
 * for the JSON key.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class OfficialBgListResponse extends YmBaseResponse.Payload {

    public List<String> backgroundList;

    public List<String> getData() {
        return backgroundList;
    }

    public void setData(List<String> backgroundList) {
        this.backgroundList = backgroundList;
    }

}

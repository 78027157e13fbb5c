/*
 * Carries a single apiUrl string in a payload subclass, with a getter, a setter and no validation.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

public class GetDoMainResponse extends YmBaseResponse.Payload {
    /**
     * 新的API地址
     */
    public String apiUrl;

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }
}

/*
 * Carries a list of strings, sensitiveList. The getter returns it as stored, so a null list
 * reaches callers as null.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class SensitiveListResponse extends BaseResponse.BusinessData {
    public List<String> sensitiveList;

    public List<String> getSensitiveList() {
        return sensitiveList;
    }

    public void setSensitiveList(List<String> sensitiveList) {
        this.sensitiveList = sensitiveList;
    }
}

/*
 * Holds one ChosenListResponse.ChosenBean as content, so a single item shares the list item's
 * fields, URL building and item type.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

public class ChosenResponse extends BaseResponse.BusinessData {
    public ChosenListResponse.ChosenBean content;

    public ChosenListResponse.ChosenBean getContent() {
        return content;
    }

    public void setContent(ChosenListResponse.ChosenBean content) {
        this.content = content;
    }
}

/*
 * Wraps a list of PrivilegeCard records as a response payload. getRecords returns the field as it
 * is, so the result is null when no list was set.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class PrivilegeCardResponse extends YmBaseResponse.Payload {

    public List<PrivilegeCard> records;

    public List<PrivilegeCard> getRecords() {
        return records;
    }

    public void setRecords(List<PrivilegeCard> records) {
        this.records = records;
    }
}

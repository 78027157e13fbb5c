/*
 * Wraps a list of records typed as OpenRedPacketResponse.RecordBean, reusing that nested type. The
 * getter returns the stored list reference, which is null until assigned.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListOpenedRedPacketUserResponse extends YmBaseResponse.Payload {

    public List<OpenRedPacketResponse.RecordBean> records;

    public List<OpenRedPacketResponse.RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<OpenRedPacketResponse.RecordBean> records) {
        this.records = records;
    }
}

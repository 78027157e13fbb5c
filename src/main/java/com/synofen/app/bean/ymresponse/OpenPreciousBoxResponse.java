/*
 * Payload for an opening result: a list of records and a boolean flag. The record type is borrowed
 * from DrawRotaryTableResponse rather than declared here.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class OpenPreciousBoxResponse extends YmBaseResponse.Payload {


    /**
     * The element type is DrawRotaryTableResponse.RecordBean, so any change to that class also
     * changes what this list holds. The getter returns null when the JSON has no records.
     */
    public List<DrawRotaryTableResponse.RecordBean> records;
    public boolean drawPublicScreenSecret;

    public List<DrawRotaryTableResponse.RecordBean> getRecords() {
        return records;
    }

    public boolean isDrawPublicScreenSecret() {
        return drawPublicScreenSecret;
    }

    public void setDrawPublicScreenSecret(boolean drawPublicScreenSecret) {
        this.drawPublicScreenSecret = drawPublicScreenSecret;
    }

    public void setRecords(List<DrawRotaryTableResponse.RecordBean> records) {
        this.records = records;
    }


}

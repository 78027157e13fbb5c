/*
 * Wraps a list of records typed as AudioLiveResponse.LiveListBean. The getter and setter only pass
 * that list reference through, with no copy and no null check.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListPartyCareResponse extends YmBaseResponse.Payload {


        public List<AudioLiveResponse.LiveListBean> records;

        public List<AudioLiveResponse.LiveListBean> getRecords() {
            return records;
        }

        public void setRecords(List<AudioLiveResponse.LiveListBean> records) {
            this.records = records;
        }

}

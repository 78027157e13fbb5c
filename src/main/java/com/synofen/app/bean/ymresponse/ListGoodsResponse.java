/*
 * Carries a statistics string and a list of records typed as YoudouDetailsResponse.YdRecord, so
 * this payload reuses that nested record type instead of declaring its own.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class ListGoodsResponse extends YmBaseResponse.Payload {

    public String statistics;
    /**
     * The getter hands back this same list reference, which is null until it is set.
     */
    public List<YoudouDetailsResponse.YdRecord> ydRecords;

    public String getStatistics() {
        return statistics;
    }

    public List<YoudouDetailsResponse.YdRecord> getYdRecords() {
        return ydRecords;
    }

    public void setStatistics(String statistics) {
        this.statistics = statistics;
    }

    public void setYdRecords(List<YoudouDetailsResponse.YdRecord> ydRecords) {
        this.ydRecords = ydRecords;
    }

}

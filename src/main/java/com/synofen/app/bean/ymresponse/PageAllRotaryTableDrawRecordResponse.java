/*
 * Payload holding one page of draw records. Each record has a time, a reward description, a reward
 * picture and a username, all kept as strings. Every accessor returns the stored value unchanged.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class PageAllRotaryTableDrawRecordResponse extends YmBaseResponse.Payload {

    public List<TurntableRecordBean> records;

    /**
     * The getter returns null when the JSON holds no records, because no empty-list fallback
     * exists here.
     */
    public List<TurntableRecordBean> getRecords() {

        return records;
    }
    public void setRecords(List<TurntableRecordBean> records) {
        this.records = records;
    }

    /**
     * drawTime stays the raw string from the JSON, and it is not parsed here.
     */
    public static class TurntableRecordBean {
        public String drawTime;
        public String rewardDesc;
        /**
         * getRewardPic returns this value as stored, with no AppPrefs prefix, unlike
         * NewComerRecResponse.RewardBean.getRewardPic, which adds one.
         */
        public String rewardPic;
        public String username;

        public String getDrawTime() {
            return drawTime;
        }

        public String getRewardDesc() {
            return rewardDesc;
        }

        public String getRewardPic() {
            return rewardPic;
        }

        public String getUsername() {
            return username;
        }

        public void setDrawTime(String drawTime) {
            this.drawTime = drawTime;
        }

        public void setRewardDesc(String rewardDesc) {
            this.rewardDesc = rewardDesc;
        }

        public void setRewardPic(String rewardPic) {
            this.rewardPic = rewardPic;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}

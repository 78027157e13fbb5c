/*
 * Payload for an open result that holds an int status, a total amount, a list of records and the
 * current user's own record. All accessors pass fields through unchanged, so any list or record
 * the JSON omits stays null. Callers must guard getRecords and getUserOpenedRecord before using
 * them.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class OpenRedPacketResponse extends YmBaseResponse.Payload {

    public int status;
    public List<RecordBean> records;
    public int ydAmount;
    /**
     * This is the same RecordBean type as the list elements, but it is held separately. It is null
     * whenever the JSON does not include it, which is also why its getter can return null.
     */
    public RecordBean userOpenedRecord;

    public List<RecordBean> getRecords() {
        return records;
    }

    public int getStatus() {
        return status;
    }

    public RecordBean getUserOpenedRecord() {
        return userOpenedRecord;
    }

    public int getYdAmount() {
        return ydAmount;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserOpenedRecord(RecordBean userOpenedRecord) {
        this.userOpenedRecord = userOpenedRecord;
    }

    public void setYdAmount(int ydAmount) {
        this.ydAmount = ydAmount;
    }

    /**
     * Record shape shared by the list and the single userOpenedRecord. The ints default to 0 and
     * the strings to null when keys are missing, and the getters add no fallback.
     */
    public static class RecordBean {
        /**
         * avatarUrl : string
         * nickname : string
         * num : 0
         * uid : 0
         */

        public String avatarUrl;
        public String nickname;
        public int num;
        public int uid;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNum() {
            return num;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}

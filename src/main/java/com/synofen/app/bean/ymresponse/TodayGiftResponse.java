/*
 * Payload made of a description string plus a list of prize entries. Each entry is a nested static
 * bean that pairs a task definition (name, type, required count, limit count, reset day) with its
 * reward (title, picture, number, type, limit day), together with a sort value and two time
 * strings. The outer getters and setters only replace the list reference, and the entries are
 * plain data with no logic.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class TodayGiftResponse extends YmBaseResponse.Payload {
    public String desc;
    /**
     * Null until set; the setter stores the caller's list reference, so later edits to that list
     * are visible here.
     */
    public List<TodayGiftBean> prizeList;

    public String getDesc() {
        return desc;
    }

    public List<TodayGiftBean> getPrizeList() {
        return prizeList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrizeList(List<TodayGiftBean> prizeList) {
        this.prizeList = prizeList;
    }

    /**
     * Static, so entries can be built without an outer instance; unlike the outer class, it does
     * not extend the payload base type.
     */
    public static class TodayGiftBean {
        /**
         * ctime and utime are kept as strings and are never parsed here, so any date handling or
         * ordering by time happens in callers.
         */
        public String ctime;
        /**
         * relationIds is a single string rather than a list, and any splitting of it into ids
         * happens outside this class.
         */
        public String relationIds;
        public int rewardLimitDay;
        public int rewardNum;
        public String rewardPic;
        public String rewardTitle;
        public int rewardType;
        /**
         * sort is carried along, but nothing here sorts prizeList; for example, entries arriving
         * with sort values 2 and 1 stay in that order unless a caller sorts them.
         */
        public int sort;
        /**
         * taskLimitCount and taskRequiredNum are independent ints; nothing checks that one bounds
         * the other, and both read 0 when never set.
         */
        public int taskLimitCount;
        public String taskName;
        public int taskRequiredNum;
        public int taskResetDay;
        public int taskType;
        public String utime;

        /**
         * The accessors below map one-to-one to the fields and do no conversion, so getRewardPic
         * returns the picture path exactly as stored.
         */
        public String getCtime() {
            return ctime;
        }

        public String getRelationIds() {
            return relationIds;
        }

        public int getRewardLimitDay() {
            return rewardLimitDay;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public String getRewardPic() {
            return rewardPic;
        }

        public String getRewardTitle() {
            return rewardTitle;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getSort() {
            return sort;
        }

        public int getTaskLimitCount() {
            return taskLimitCount;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTaskRequiredNum() {
            return taskRequiredNum;
        }

        public int getTaskResetDay() {
            return taskResetDay;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getUtime() {
            return utime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setRelationIds(String relationIds) {
            this.relationIds = relationIds;
        }

        public void setRewardLimitDay(int rewardLimitDay) {
            this.rewardLimitDay = rewardLimitDay;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardPic(String rewardPic) {
            this.rewardPic = rewardPic;
        }

        public void setRewardTitle(String rewardTitle) {
            this.rewardTitle = rewardTitle;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTaskLimitCount(int taskLimitCount) {
            this.taskLimitCount = taskLimitCount;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public void setTaskRequiredNum(int taskRequiredNum) {
            this.taskRequiredNum = taskRequiredNum;
        }

        public void setTaskResetDay(int taskResetDay) {
            this.taskResetDay = taskResetDay;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }
    }
}

package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

/**
 * Response payload holding the task and prize entries.
 */
public class AllTaskBean extends BaseResponse.BusinessData {

    /**
     * Null until set, and the getter returns it as is, so callers must handle a missing list.
     */
    public List<PrizeListBean> prizeList;

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    /**
     * One task entry with its reward. Each value can be read or written through its public field
     * or through its getter and setter. Both reach the same state, and nothing here validates or
     * derives a value.
     */
    public static class PrizeListBean {
        public int activityType;
        /**
         * ctime, uid and utime are held as long, unlike the int counters, so values beyond the int
         * range fit.
         */
        public long ctime;
        public int id;
        /**
         * leftTimes, userCompleteTimes, taskProcess and taskRequiredNum are stored independently.
         * No relation between them is enforced or computed here.
         */
        public int leftTimes;
        public int receiveStatus;
        public int relationId;
        /**
         * Kept as a raw String next to the single int relationId. It is not split or parsed in
         * this class.
         */
        public String relationIds;
        public int rewardLimitDay;
        public int rewardNum;
        public String rewardPic;
        public String rewardTitle;
        public int rewardType;
        public int show;
        public int sort;
        public int taskLimitCount;
        public String taskName;
        public int taskProcess;
        public int taskRequiredNum;
        public int taskResetDay;
        public int taskType;
        public long uid;
        public int userCompleteTimes;
        public long utime;
        /**
         * No length is checked. Callers that read a begin and an end by index must handle null or
         * a list with fewer than two values.
         */
        public List<Long> taskBeginEndTime;

        public int getActivityType() {
            return activityType;
        }

        public long getCtime() {
            return ctime;
        }

        public int getId() {
            return id;
        }

        public int getLeftTimes() {
            return leftTimes;
        }

        public int getReceiveStatus() {
            return receiveStatus;
        }

        public int getRelationId() {
            return relationId;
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

        public int getShow() {
            return show;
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

        public int getTaskProcess() {
            return taskProcess;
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

        public long getUid() {
            return uid;
        }

        public int getUserCompleteTimes() {
            return userCompleteTimes;
        }

        public long getUtime() {
            return utime;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLeftTimes(int leftTimes) {
            this.leftTimes = leftTimes;
        }

        public void setReceiveStatus(int receiveStatus) {
            this.receiveStatus = receiveStatus;
        }

        public void setRelationId(int relationId) {
            this.relationId = relationId;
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

        public void setShow(int show) {
            this.show = show;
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

        public void setTaskProcess(int taskProcess) {
            this.taskProcess = taskProcess;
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

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUserCompleteTimes(int userCompleteTimes) {
            this.userCompleteTimes = userCompleteTimes;
        }

        public void setUtime(long utime) {
            this.utime = utime;
        }

        public List<Long> getTaskBeginEndTime() {
            return taskBeginEndTime;
        }

        public void setTaskBeginEndTime(List<Long> taskBeginEndTime) {
            this.taskBeginEndTime = taskBeginEndTime;
        }
    }
}

/*
 * Holds a fan club's summary: group name, member count, welcome text, two page routes, the user's
 * rank, level progress and a task list. It uses Gson naming for one task field. Getters return
 * fields as stored, except TaskListBean.getTaskIcon, which adds the AppPrefs address prefix.
 */
package com.synofen.app.bean.ymresponse;

import com.google.gson.annotations.SerializedName;
import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

import user.session.AppPrefs;

public class FanClubInfoResponse extends YmBaseResponse.Payload {
    public String fensGroupName;//粉丝团名称
    /**
     * Returned raw, with no prefix, unlike the task icon below.
     */
    public String modelAvatarCircle;//带边框圆形头像
    public String modelName;//模特昵称
    public int memberAmt;//粉丝团成员人数
    public String welcomeWords;//申请粉丝团后用户会收到的欢迎话语
    /**
     * Both route fields are returned as stored; nothing here checks or completes them.
     */
    public String renqiRankUrl;//人气榜跳转webview页面路由
    public String ruleUrl;//粉丝团互动规则跳转webview页面路由
    public int userRank;//用户在人气榜的排名

    public int currentLevel;//当前等级
    public int currentRank;//当前排名
    /**
     * No progress ratio is computed here. A caller dividing currentEx by maxEx must handle maxEx
     * of 0, the unset default.
     */
    public int currentEx;//当前经验
    public int maxEx;//经验上限
    public int needRenQi;//还需累计的人气
    /**
     * May be null when unset; getTaskList does not replace it with an empty list.
     */
    public List<TaskListBean> taskList;

    public int getCurrentEx() {
        return currentEx;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentRank() {
        return currentRank;
    }

    public String getFensGroupName() {
        return fensGroupName;
    }

    public int getMaxEx() {
        return maxEx;
    }

    public int getMemberAmt() {
        return memberAmt;
    }

    public String getModelAvatarCircle() {
        return modelAvatarCircle;
    }

    public String getModelName() {
        return modelName;
    }

    public int getNeedRenQi() {
        return needRenQi;
    }

    public String getRenqiRankUrl() {
        return renqiRankUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public int getUserRank() {
        return userRank;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setCurrentEx(int currentEx) {
        this.currentEx = currentEx;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setCurrentRank(int currentRank) {
        this.currentRank = currentRank;
    }

    public void setFensGroupName(String fensGroupName) {
        this.fensGroupName = fensGroupName;
    }

    public void setMaxEx(int maxEx) {
        this.maxEx = maxEx;
    }

    public void setMemberAmt(int memberAmt) {
        this.memberAmt = memberAmt;
    }

    public void setModelAvatarCircle(String modelAvatarCircle) {
        this.modelAvatarCircle = modelAvatarCircle;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setNeedRenQi(int needRenQi) {
        this.needRenQi = needRenQi;
    }

    public void setRenqiRankUrl(String renqiRankUrl) {
        this.renqiRankUrl = renqiRankUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public void setUserRank(int userRank) {
        this.userRank = userRank;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }

    /**
     * One fan club task: two redirect codes, a completion flag, an icon path, a name and a reward
     * text.
     */
    public static class TaskListBean {
        public int redirectGift;
        public int redirectType;
        /**
         * Stored as an integer, not a boolean, and no value is treated specially here.
         */
        public int taskComplete;
        public String taskIcon;
        /**
         * Gson reads and writes the JSON key "taskName" into this field, so renaming the field
         * does not change the wire name but changing this annotation does.
         */
        @SerializedName("taskName")
        public String taskNameX;
        /**
         * Kept as text, and not parsed into an amount.
         */
        public String taskReward;

        public int getRedirectGift() {
            return redirectGift;
        }

        public int getRedirectType() {
            return redirectType;
        }

        public int getTaskComplete() {
            return taskComplete;
        }

        /**
         * Adds the prefix on every read; a null icon gives the prefix followed by "null". With
         * prefix P and icon "t.png" the result is "Pt.png".
         */
        public String getTaskIcon() {
            return AppPrefs.getYmUrlPrefixBg() + taskIcon;
        }

        public String getTaskNameX() {
            return taskNameX;
        }

        public String getTaskReward() {
            return taskReward;
        }

        public void setRedirectGift(int redirectGift) {
            this.redirectGift = redirectGift;
        }

        public void setRedirectType(int redirectType) {
            this.redirectType = redirectType;
        }

        public void setTaskComplete(int taskComplete) {
            this.taskComplete = taskComplete;
        }

        /**
         * Store the relative path only; a full address would get the prefix twice.
         */
        public void setTaskIcon(String taskIcon) {
            this.taskIcon = taskIcon;
        }

        /**
         * The accessor names keep the X suffix; only the serialized key is "taskName".
         */
        public void setTaskNameX(String taskNameX) {
            this.taskNameX = taskNameX;
        }

        public void setTaskReward(String taskReward) {
            this.taskReward = taskReward;
        }
    }
}

/*
 * Describes the JSON envelope of a server reply and the data object inside it, as public fields
 * that Gson fills by name. The envelope carries a status code and a message. The inner
 * ResponseData carries point and wealth changes, task completion, level-up flags and a list of
 * newcomer tasks, which BaseObserver reads after each result to decide which prompt to show. The
 * icon getters build an address by putting the configured image base URL in front of the stored
 * value.
 */
package com.synofen.app.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import config.AppConfig;

@Keep
public class BaseResponse<T extends BaseResponse.ResponseData> {
    /**
     * Envelope status: compare it with CODE_SUCCESS, not BIZ_CODE_SUCCESS, which instead has the
     * same value, 300, as the default of ResponseData.bizCode.
     */
    public int code;
    public String msg;
    /**
     * Filled from the JSON key dataObj; because T is bounded by ResponseData, every payload
     * carries the shared task and upgrade fields.
     */
    @SerializedName("dataObj")
    public T dataObj;

    /**
     * code为BaseResponse.CODE_SUCCESS时才是业务成功
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * Equals the default of ResponseData.bizCode, so a payload that leaves bizCode untouched
     * compares as successful against this constant.
     */
    public static final int BIZ_CODE_SUCCESS = 300;

    /**
     * Base payload type; BaseObserver casts each received value to it, so these fields drive the
     * prompts it shows after handleData.
     */
    public static class ResponseData {

        /**
         * 通用数据
         **/
        public String msg;

        public float grow;//财富值变动

        public float jifen;//积分变动

        /**
         * Gson creates the object through the implicit no-arg constructor, so this initializer
         * runs and a reply without bizCode keeps 300.
         */
        public Integer bizCode = 300;

        /**
         * 任务数据
         **/
        public int taskResult;//任务：1--完成

        /**
         * Shown as the first line of the task prompt, above either modelGrowContent or the point
         * and wealth changes.
         */
        public String taskName;

        //主播任务，提示内容取modelGrowContent
        public boolean isAnchorTask;


        /**
         * 等级提升字段
         */
        public String iconFirst;

        public int upgradeLevel;
        /**
         * BaseObserver checks this before anchorUpgradeV199, so when both are true only the
         * non-anchor upgrade branch runs.
         */
        public boolean upgradeV198;

        public boolean anchorUpgradeV199;
        public String modelGrowContent;

        /*新手任务数据*/
        private List<NewComerTask> newComerTask;

        /**
         * One newcomer task entry; its numbers are held as float and the getters truncate them
         * toward zero, so a jifen of 12.7 reads as 12.
         */
        public static class NewComerTask {

            private float status;// 1为完成新手任务

            private String icon;
            private String taskName;
            private float jifen;
            private float grow;

            /**
             * Public so BaseObserver can read it directly; for a completed entry with this set,
             * the upgrade prompt is used instead of the delayed message.
             */
            public boolean anchorTask;
            private int taskId;

            public void setTaskId(int taskId) {
                this.taskId = taskId;
            }

            /**
             * Truncation decides completion: 1.0 reads as 1 and counts as done, while 0.9 reads as
             * 0.
             */
            public int getStatus() {
                return (int) (status);
            }

            /**
             * Builds the address on every call by prefixing the stored value with the image base
             * URL; setIcon stores the value without the prefix.
             */
            public String getIcon() {
                return AppConfig.getImageBaseUrl() + icon;
            }

            public int getJifen() {
                return (int) (jifen);
            }

            public String getTaskName() {
                return taskName;
            }

            public int getGrow() {
                return (int) (grow);
            }

            public int getTaskId() {
                return taskId;
            }

            public void setGrow(int grow) {
                this.grow = grow;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setJifen(int jifen) {
                this.jifen = jifen;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public void setIconFirst(String iconFirst) {
            this.iconFirst = iconFirst;
        }

        /**
         * Same prefixing as NewComerTask.getIcon; BaseObserver passes the result to the upgrade
         * prompt.
         */
        public String getIconFirst() {
            return AppConfig.getImageBaseUrl() + iconFirst;
        }

        public void setModelGrowContent(String modelGrowContent) {
            this.modelGrowContent = modelGrowContent;
        }

        public String getModelGrowContent() {
            return modelGrowContent;
        }

        public int getUpgradeLevel() {
            return upgradeLevel;
        }

        public void setNewComerTask(List<NewComerTask> newComerTask) {
            this.newComerTask = newComerTask;
        }

        /**
         * Returns the stored list reference, which may be null; BaseObserver checks for null and
         * empty before iterating it.
         */
        public List<NewComerTask> getNewComerTask() {
            return newComerTask;
        }

        public void setUpgradeLevel(int upgradeLevel) {
            this.upgradeLevel = upgradeLevel;
        }
    }
}

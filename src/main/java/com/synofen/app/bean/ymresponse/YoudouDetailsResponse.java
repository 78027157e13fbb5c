/*
 * Holds the payload of a details response: three count values kept as strings, plus a list of
 * YdRecord entries, each of which may carry one nested ContentDetail. Every value sits in a public
 * field that is mirrored by a plain getter and setter. No method derives, checks or converts
 * anything, so fields that were never set stay null for objects and 0 for ints.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.List;

public class YoudouDetailsResponse extends YmBaseResponse.Payload {

    /**
     * These counts are Strings rather than numbers, so callers must parse them and handle null
     * when the value was never set.
     */
    public String getNum;
    public String leftNum;
    public String useNum;

    public List<YdRecord> ydRecords;

    /**
     * The getter is named getGetNum because the bean rule adds "get" to the field name getNum.
     */
    public String getGetNum() {
        return getNum;
    }

    public String getLeftNum() {
        return leftNum;
    }

    public String getUseNum() {
        return useNum;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this object.
     */
    public List<YdRecord> getYdRecords() {
        return ydRecords;
    }

    public void setGetNum(String getNum) {
        this.getNum = getNum;
    }

    public void setLeftNum(String leftNum) {
        this.leftNum = leftNum;
    }

    public void setUseNum(String useNum) {
        this.useNum = useNum;
    }

    public void setYdRecords(List<YdRecord> ydRecords) {
        this.ydRecords = ydRecords;
    }

    /**
     * One record in the list; each int field defaults to 0 and each String to null until it is
     * set.
     */
    public static class YdRecord {
        public String getBehaviorDesc() {
            return behaviorDesc;
        }

        public int getCid() {
            return cid;
        }

        public int getColorValue() {
            return colorValue;
        }

        public ContentDetail getContentDetail() {
            return contentDetail;
        }

        public int getCtp() {
            return ctp;
        }

        public String getModelName() {
            return modelName;
        }

        /**
         * Unlike the outer getNum field, which is a String, num here is an int, so the two values
         * are not interchangeable.
         */
        public int getNum() {
            return num;
        }

        public String getOprTime() {
            return oprTime;
        }

        public int getOprType() {
            return oprType;
        }

        public int getOriginType() {
            return originType;
        }

        public String getOriginTypeDesc() {
            return originTypeDesc;
        }

        public int getPayType() {
            return payType;
        }

        public void setBehaviorDesc(String behaviorDesc) {
            this.behaviorDesc = behaviorDesc;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setColorValue(int colorValue) {
            this.colorValue = colorValue;
        }

        public void setContentDetail(ContentDetail contentDetail) {
            this.contentDetail = contentDetail;
        }

        public void setCtp(int ctp) {
            this.ctp = ctp;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOprTime(String oprTime) {
            this.oprTime = oprTime;
        }

        public void setOprType(int oprType) {
            this.oprType = oprType;
        }

        public void setOriginType(int originType) {
            this.originType = originType;
        }

        public void setOriginTypeDesc(String originTypeDesc) {
            this.originTypeDesc = originTypeDesc;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String behaviorDesc;
        public int cid;
        public int ctp;
        public int colorValue;

        public String modelName;
        public int num;
        public String oprTime;
        public int oprType;
        public int originType;
        public String originTypeDesc;
        public int payType;


        /**
         * Stays null when a record has no nested detail, so readers must check it before use.
         */
        public ContentDetail contentDetail;
    }

    /**
     * Nested detail object; its accessors keep the snake_case field names with only the first
     * letter capitalised, as in getFree_num.
     */
    public static class ContentDetail {

        public String getExamine_create() {
            return examine_create;
        }

        public int getFree_num() {
            return free_num;
        }

        public int getId() {
            return id;
        }

        public void setExamine_create(String examine_create) {
            this.examine_create = examine_create;
        }

        public void setFree_num(int free_num) {
            this.free_num = free_num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String examine_create;
        public int free_num;
        public int id;
    }

}

/*
 * Holds a page of records and a total count. RecordsBean combines values from the response with
 * showDelete, a local flag. Most numeric fields are boxed Integers, so any code that unboxes them
 * into int must handle null. hasProduct is a primitive int and reads 0 when unset. No method
 * derives a value; each accessor reads or writes one field.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse;

import java.util.List;

public class VipArticleListResponse extends BaseResponse.BusinessData {


    public List<RecordsBean> records;
    /**
     * Boxed, so it is null until set; check for null before unboxing it to compare with a page
     * count.
     */
    public Integer total;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public Integer getTotal() {
        return total;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Types vary between fields: picNum and videoDuration are Strings, while coverWidth and
     * videoHeight are Integers. Parse the strings before doing arithmetic with them.
     */
    public static class RecordsBean {
        /**
         * Starts false for every new record, and setShowDelete is the only method here that
         * changes it.
         */
        public boolean showDelete = false;
        public int hasProduct;
        /**
         * Auto-unboxing a null contentId into an int throws NullPointerException.
         */
        public Integer contentId;
        public Integer coverHeight;
        public String coverUrl;
        public Integer coverWidth;
        public Integer isVip;
        public String picNum;
        public Integer sourceType;
        public String title;
        public Integer type;
        public String videoBak;
        public String videoDuration;
        public Integer videoHeight;
        public String videoUrl;

        public Integer getContentId() {
            return contentId;
        }

        public Integer getCoverHeight() {
            return coverHeight;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public Integer getCoverWidth() {
            return coverWidth;
        }

        /**
         * Primitive, so it reports 0 rather than null when never set.
         */
        public int getHasProduct() {
            return hasProduct;
        }

        public Integer getIsVip() {
            return isVip;
        }

        public String getPicNum() {
            return picNum;
        }

        public Integer getSourceType() {
            return sourceType;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public String getVideoBak() {
            return videoBak;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public Integer getVideoHeight() {
            return videoHeight;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public boolean isShowDelete() {
            return showDelete;
        }

        public void setContentId(Integer contentId) {
            this.contentId = contentId;
        }

        public void setCoverHeight(Integer coverHeight) {
            this.coverHeight = coverHeight;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setCoverWidth(Integer coverWidth) {
            this.coverWidth = coverWidth;
        }

        public void setHasProduct(int hasProduct) {
            this.hasProduct = hasProduct;
        }

        public void setIsVip(Integer isVip) {
            this.isVip = isVip;
        }

        public void setPicNum(String picNum) {
            this.picNum = picNum;
        }

        public void setShowDelete(boolean showDelete) {
            this.showDelete = showDelete;
        }

        public void setSourceType(Integer sourceType) {
            this.sourceType = sourceType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setVideoBak(String videoBak) {
            this.videoBak = videoBak;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public void setVideoHeight(Integer videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
}

/*
 * Holds a list of labels, each with names, counts and image paths. LabelListBean stores image
 * paths exactly as set. getBack_rurl and getThumb_rurl join a prefix read from AppPrefs with the
 * stored path on every call, so a change to that prefix shows up on the next read.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse.BusinessData;

import java.util.List;

import user.session.AppPrefs;

public class LabelResponse extends BusinessData {

    /**
     * No default list is created, so this is null until assigned.
     */
    public List<LabelListBean> labelList;

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    public static class LabelListBean {

        public int id;
        public String label_name;
        public int label_type;
        public String thumb_url;
        public String thumb_rurl;
        public String back_url;
        public String back_rurl;
        public int content_num;
        public int label_hot;

        /**
         * Appends the raw back_rurl to the prefix read from AppPrefs on each call. Passing the
         * result back to setBack_rurl would store the prefix as well and double it on the next
         * read. A null back_rurl gives the prefix followed by the text null.
         */
        public String getBack_rurl() {
            return AppPrefs.getUserBackUrlPre() + back_rurl;
        }

        public String getBack_url() {
            return back_url;
        }

        public int getContent_num() {
            return content_num;
        }

        public int getId() {
            return id;
        }

        public int getLabel_hot() {
            return label_hot;
        }

        public String getLabel_name() {
            return label_name;
        }

        public int getLabel_type() {
            return label_type;
        }

        /**
         * Works like getBack_rurl but uses the label picture prefix. getThumb_url, by contrast,
         * returns thumb_url untouched.
         */
        public String getThumb_rurl() {
            return AppPrefs.getUserLabelPicPre() + thumb_rurl;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        public void setBack_rurl(String back_rurl) {
            this.back_rurl = back_rurl;
        }

        public void setBack_url(String back_url) {
            this.back_url = back_url;
        }

        public void setContent_num(int content_num) {
            this.content_num = content_num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel_hot(int label_hot) {
            this.label_hot = label_hot;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public void setLabel_type(int label_type) {
            this.label_type = label_type;
        }

        public void setThumb_rurl(String thumb_rurl) {
            this.thumb_rurl = thumb_rurl;
        }

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }
    }
}

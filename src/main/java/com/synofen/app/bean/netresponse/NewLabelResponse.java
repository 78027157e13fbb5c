/*
 * Groups three lists: article labels, video labels and a list of users. Both label lists use the
 * nested LabelListBean. It differs from LabelResponse.LabelListBean by lacking thumb_rurl and
 * back_rurl and by prefixing thumb_url in getLable_Thumb_url. HotUserBean prefixes its avatar path
 * on read. Prefixes come from AppPrefs on each call, so the stored fields stay raw.
 */
package com.synofen.app.bean.netresponse;

import com.synofen.app.base.net.BaseResponse.BusinessData;

import java.util.List;

import user.session.AppPrefs;

public class NewLabelResponse extends BusinessData {

    /**
     * All three lists start as null, and none is created by default.
     */
    public List<LabelListBean> articleLabelList;
    public List<HotUserBean> modelList;
    public List<LabelListBean> videoLabelList;

    public List<LabelListBean> getArticleLabelList() {
        return articleLabelList;
    }

    public List<HotUserBean> getModelList() {
        return modelList;
    }

    public List<LabelListBean> getVideoLabelList() {
        return videoLabelList;
    }

    public void setArticleLabelList(List<LabelListBean> articleLabelList) {
        this.articleLabelList = articleLabelList;
    }

    public void setModelList(List<HotUserBean> modelList) {
        this.modelList = modelList;
    }

    public void setVideoLabelList(List<LabelListBean> videoLabelList) {
        this.videoLabelList = videoLabelList;
    }

    /**
     * This is a separate class from LabelResponse.LabelListBean with the same simple name, so the
     * import decides which one a caller gets.
     */
    public static class LabelListBean {

        public int id;
        public String label_name;
        public int label_type;
        public String thumb_url;
        public String back_url;
        public int content_num;
        public int label_hot;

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
         * Joins the label picture prefix from AppPrefs with thumb_url. getThumb_url returns the
         * raw value, so only this getter yields the prefixed path. A null thumb_url ends the
         * result in the text null.
         */
        public String getLable_Thumb_url() {
            return AppPrefs.getUserLabelPicPre() + thumb_url;
        }

        public String getThumb_url() {
            return thumb_url;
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

        public void setThumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
        }
    }

    /**
     * mid and uid are boxed Integer values, so either can be null, and unboxing a null into an int
     * throws NullPointerException.
     */
    public static class HotUserBean {

        public String avatar;
        public Integer mid;
        public String nickname;
        public Integer uid;

        /**
         * Prepends AppPrefs.getYmUrlPrefixBg() to the raw avatar path on each read. Feeding the
         * result back into setAvatar would double the prefix.
         */
        public String getAvatar() {
            return AppPrefs.getYmUrlPrefixBg() + avatar;
        }

        public Integer getMid() {
            return mid;
        }

        public String getNickname() {
            return nickname;
        }

        public Integer getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMid(Integer mid) {
            this.mid = mid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }
    }
}

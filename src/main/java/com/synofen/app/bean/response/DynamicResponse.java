/*
 * Response payload holding a list of ModelDynamicsBean entries, each with author, text, counters,
 * state and follow/thumb flags. Most accessors pass fields straight through. getCoverUrl and
 * getNarrowUrl instead build full URLs at read time by prefixing AppConfig.getDynamicUrlPrefix(),
 * while their setters keep the raw paths.
 */
package com.synofen.app.bean.response;

import com.synofen.app.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

import n4.AppConfig;

public class DynamicResponse extends BaseResponse.ResponseData {

    /**
     * Null until set. getModelDynamics hands back this same list, so changes made by callers
     * change this object.
     */
    private List<ModelDynamicsBean> modelDynamics;

    public List<ModelDynamicsBean> getModelDynamics() {
        return modelDynamics;
    }

    public void setModelDynamics(List<ModelDynamicsBean> modelDynamics) {
        this.modelDynamics = modelDynamics;
    }

    /**
     * Serializable with no transient fields, so Java serialization writes every field, including
     * the raw coverUrl and narrowUrl paths.
     */
    public static class ModelDynamicsBean implements Serializable {
        /**
         * ModelDynamics  bean
         */
        private String avatar;
        private int commentNum;
        private String content;
        /**
         * Holds a path relative to the dynamic URL prefix, not a full URL.
         */
        private String coverUrl;
        private String gmtCreate;
        private int id;
        private String narrowUrl;
        private String nickName;
        private int state;
        private int thumbNum;
        private int uid;
        private boolean whetherFollow;
        private boolean whetherThumb;

        public String getAvatar() {
            return avatar;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            // Concatenates on every call: prefix "P/" and path "a.jpg" give "P/a.jpg". A null path
            // gives the prefix followed by the text null.
            return AppConfig.getDynamicUrlPrefix() + coverUrl;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getId() {
            return id;
        }

        public String getNarrowUrl() {
            // Same prefixing as getCoverUrl, applied to narrowUrl.
            return AppConfig.getDynamicUrlPrefix() + narrowUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public int getState() {
            return state;
        }

        public int getThumbNum() {
            return thumbNum;
        }

        public int getUid() {
            return uid;
        }

        public boolean isWhetherFollow() {
            return whetherFollow;
        }

        public boolean isWhetherThumb() {
            return whetherThumb;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Stores the value unchanged, so passing a getCoverUrl() result back in would add the
         * prefix twice on the next read.
         */
        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNarrowUrl(String narrowUrl) {
            this.narrowUrl = narrowUrl;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setThumbNum(int thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setWhetherFollow(boolean whetherFollow) {
            this.whetherFollow = whetherFollow;
        }

        public void setWhetherThumb(boolean whetherThumb) {
            this.whetherThumb = whetherThumb;
        }
    }
}

/*
 * Holds an article's picture list together with its name and its thumb, collect and comment
 * counters, and is Serializable so it can be carried in ArticleListBean.articleDetail. Each
 * PicListBean carries image URLs, dimensions and its own counters. A PicListBean can also be
 * created as an ad placeholder through its boolean constructor. Getters and setters copy values
 * straight through without validation.
 */
package com.synofen.app.bean.response;

import java.io.Serializable;
import java.util.List;

public class ArticlePicResponseBean implements Serializable {

    public String articleName;
    /**
     * thumbed and collected are ints, not booleans; the accessors return the raw value with no
     * mapping.
     */
    public int thumbed;
    public int collected;
    public int thumbNum;
    public int collectNum;
    public int commentTimes;

    /**
     * Null until assigned; getPicList returns this same list, so changes made through it appear in
     * the bean.
     */
    public List<PicListBean> picList;

    public String getArticleName() {
        return articleName;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public int getCollected() {
        return collected;
    }

    public int getCommentTimes() {
        return commentTimes;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public int getThumbed() {
        return thumbed;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setCommentTimes(int commentTimes) {
        this.commentTimes = commentTimes;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setThumbed(int thumbed) {
        this.thumbed = thumbed;
    }

    /**
     * Both this class and its outer class implement Serializable, and every field here is a
     * primitive or a String, so an instance serializes with no extra handling.
     */
    public static class PicListBean implements Serializable {

        public int id;
        public int articleId;
        public String picUrl;
        public String thumbUrl;
        /**
         * Plain ints that stay 0 when unset.
         */
        public int width;
        public int height;
        public int thumbNum;
        public int collectNum;
        public int commentNum;
        public int thumbed;
        public int collected;
        public boolean isAd;

        public PicListBean() {
        }

        /**
         * Sets only the ad flag; every other field keeps its default, e.g. getPicUrl returns null
         * and getWidth returns 0 for such a placeholder.
         */
        public PicListBean(boolean isAd) {
            this.isAd = isAd;
        }

        /**
         * getAid/setAid read and write articleId; this class has no getArticleId or setArticleId.
         */
        public int getAid() {
            return articleId;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public int getCollected() {
            return collected;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getThumbNum() {
            return thumbNum;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public int getThumbed() {
            return thumbed;
        }

        public int getWidth() {
            return width;
        }

        public boolean isAd() {
            return isAd;
        }

        public void setAd(boolean ad) {
            isAd = ad;
        }

        public void setAid(int articleId) {
            this.articleId = articleId;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public void setCollected(int collected) {
            this.collected = collected;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setThumbNum(int thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public void setThumbed(int thumbed) {
            this.thumbed = thumbed;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}

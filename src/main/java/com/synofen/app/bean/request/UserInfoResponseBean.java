/*
 * Holds six int counters, including uid, behind plain getters and setters with no validation, so
 * negative or overflowed values pass through unchanged.
 */
package com.synofen.app.bean.request;

public class UserInfoResponseBean {
    /**
     * Each counter defaults to 0 when never set; uid is an int here, while the request beans in
     * this package carry user ids as Strings, so converting between them needs an explicit parse
     * or format.
     */
    public int articleBrowseNum,articleCollectNum,articlePicCollectNum,uid,videoBrowseNum,videoCollectNum;

    public int getArticleBrowseNum() {
        return articleBrowseNum;
    }

    public int getArticleCollectNum() {
        return articleCollectNum;
    }

    public int getArticlePicCollectNum() {
        return articlePicCollectNum;
    }

    public int getUid() {
        return uid;
    }

    public int getVideoBrowseNum() {
        return videoBrowseNum;
    }

    public int getVideoCollectNum() {
        return videoCollectNum;
    }

    public void setArticleBrowseNum(int articleBrowseNum) {
        this.articleBrowseNum = articleBrowseNum;
    }

    public void setArticleCollectNum(int articleCollectNum) {
        this.articleCollectNum = articleCollectNum;
    }

    public void setArticlePicCollectNum(int articlePicCollectNum) {
        this.articlePicCollectNum = articlePicCollectNum;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoBrowseNum(int videoBrowseNum) {
        this.videoBrowseNum = videoBrowseNum;
    }

    public void setVideoCollectNum(int videoCollectNum) {
        this.videoCollectNum = videoCollectNum;
    }
}

/*
 * Holds one article that can be serialized, with its counters and its per-user edit, check,
 * collect and thumb flags. setCollected and setThumbed set their flag and also move the matching
 * counter by one; they never look at the flag's earlier value. The count getters clamp at zero
 * while the fields themselves can go negative. getCoverUrl builds the full image address from a
 * prefix in AppPrefs; getOriginUrl returns the stored part.
 */
package com.synofen.app.bean;

import java.io.Serializable;

import user.session.AppPrefs;

public class ZiXunBean implements Serializable {

    public Integer id;
    /**
     * A boxed Long, so getCreateTime may return null.
     */
    public Long createTime;
    public int status;
    public boolean isEdit;//标记是否展示编辑
    public String content; //文章内容
    public String url;
    public String coverUrl;
    public String title;
    public String describe;
    public int commentNum;
    public int clickNum;
    public int thumbNum; //点赞数量
    public int collectionNum; //收藏数量
    public boolean isChecked;
    public boolean isCollected;//标记是否收藏
    public boolean isThumbed;//标记是否点赞

    public boolean isEdit() {
        return isEdit;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCollected(boolean collected) {
        // Adds or removes one per call: collectionNum 5 with setCollected(false) becomes 4, and
        // two calls of setCollected(true) add two.
        if(collected)
            collectionNum++;
        else collectionNum--;
        isCollected = collected;
    }

    public void setThumbed(boolean thumbed) {
        // Works the same way as setCollected, moving thumbNum by one per call.
        if(thumbed)
            thumbNum++;
        else thumbNum--;
        isThumbed = thumbed;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public int getThumbNum() {
        // Clamps only what is returned: thumbNum -1 reads as 0 but stays -1 in the field, so a
        // later increment brings it to 0 rather than 1.
        return Math.max(thumbNum,0);
    }

    public int getCollectNum() {
        return Math.max(collectionNum,0);
    }

    public boolean isThumbed() {
        return isThumbed;
    }

    public boolean isCollected() {
        return isCollected;
    }


    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    /**
     * Writes collectionNum directly and skips the one-step adjustment that setCollected makes.
     */
    public void setCollectNum(int collectNum) {
        this.collectionNum = collectNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }


    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Reads the status field, so getState and setState pair with status rather than a field named
     * state.
     */
    public int getState() {
        return status;
    }

    public void setState(int state) {
        this.status = state;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        // The prefix is read from AppPrefs on every call, so a change to it affects later results,
        // e.g. prefix "p/" with coverUrl "a.jpg" gives "p/a.jpg".
        String userPicUrlPre = AppPrefs.getUserPicUrlPre();
        return userPicUrlPre+coverUrl;
    }

    public String getOriginUrl(){
        // Returns the stored cover path without the prefix.
        return coverUrl;
    }


    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}

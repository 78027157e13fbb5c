/*
 * Describes one collected picture, video or article entry for a collection list, holding server
 * fields such as ids, counts and sizes alongside item state like the edit and checked flags.
 * CollectResponse fills many of these fields from its detail lists before the list is used. Cover
 * addresses are stored as partial paths and completed on read with a prefix from AppPrefs, chosen
 * by sourceType or by which getter is called, while getOriginCoverUrl returns the raw value. The
 * VIP badge combines the is_vip text with a lookup of apid in PackageGalleryCache.
 */
package com.synofen.app.bean.netresponse;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import user.session.AppPrefs;

import app.util.PackageGalleryCache;

public class CollectBean implements Serializable {
    public int pid;//图片的P_id
    public int avid;//视频的Id
    public int apid;//文章id
    @Expose
    public int collectNum;//收藏数
    @Expose
    public int thumbNum;//点赞数
    @Expose
    public int commentNum;//评论数
    public String createTime;//创建时间
    /**
     * Besides its own meaning, sourceType selects the cover prefix in getCoverUrl and
     * getCollectListPicCoverUrl.
     */
    public int sourceType;//来源类型
    public String coverUrl;//封面图片URL
    public int collectionType;//收藏类型
    public String title;//标题
    public int coverWidth;//封面图片的宽
    public int coverHeight;//封面图片的高
    public int videoWidth;
    public int videoHeight;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public String videoUrl;
    public String duration;
    public int watchTimes;//阅读量
    @Expose
    public boolean isChecked;//是否选中
    @Expose
    public boolean isEdit;//是否处于编辑状态
    @Expose
    public boolean isThumbed;//是否点赞
    @Expose
    public boolean isCollected;//是否收藏
    @Expose
    public int clickNum;
    public int picNum;//图包中的图片数量

    //推荐时可能用到的字段

    /**
     * 推荐描述信息
     */
    public String recommendDesc;
    /**
     * 推荐按钮Url
     */
    public String recommendBtnUrl;
    /**
     * 按钮打开Url
     */
    public String recommendRedirectUrl;
    /**
     * 是否需要显示推荐
     */
    public boolean isNeedShowRecommendYm;

    /**
     * 是否显示VIP标识
     */
    public String is_vip;


    public int getApid() {
        return apid;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isThumbed() {
        return isThumbed;
    }

    public void setThumbed(boolean thumbed) {
        isThumbed = thumbed;
    }

    public void setIsVip(boolean isVip) {
        // Stores the flag as text: true becomes "1" and false becomes "2", the same form isVip
        // reads and the is_vip field holds.
        this.is_vip = isVip ? "1" : "2";
    }

    public boolean isVip() {
        // Only the exact text "1" counts as VIP; null, "2" or any other value gives false, and
        // calling equals on the constant keeps a null field from throwing.
        return "1".equals(is_vip);
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getRecommendBtnUrl() {
        return recommendBtnUrl;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public String getRecommendRedirectUrl() {
        return recommendRedirectUrl;
    }

    public void setRecommendBtnUrl(String recommendBtnUrl) {
        this.recommendBtnUrl = recommendBtnUrl;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public void setRecommendRedirectUrl(String recommendRedirectUrl) {
        this.recommendRedirectUrl = recommendRedirectUrl;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setAvid(int avid) {
        this.avid = avid;
    }

    public int getAvid() {
        return avid;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getCoverUrl() {
        // sourceType 为 2 时使用另一个图片域名前缀
        if (2 == getSourceType()) {
            // Every sourceType other than 2, including the default 0, takes the user picture
            // prefix; for example sourceType 1 with coverUrl "a.jpg" gives the user picture prefix
            // followed by "a.jpg".
            return AppPrefs.getPicInsideUrlFix() + coverUrl;
        } else {
            return AppPrefs.getUserPicUrlPre() + coverUrl;
        }
    }

    /**
     * Always uses the video prefix whatever sourceType is, so it can differ from getCoverUrl for
     * the same coverUrl.
     */
    public String getLargeCropUrl() {
        return AppPrefs.getUserVideoUrlPre() + coverUrl;
    }

    /**
     * 个人中心收藏的视频 真正的封面地址
     */
    public String getCollectListVideoCoverUrl() {
        StringBuilder sb = new StringBuilder();
        // With an empty prefix coverUrl is returned untouched; otherwise avid 42 and coverUrl
        // "c.jpg" give the prefix followed by "42/c.jpg".
        if (AppPrefs.getUserCollectVideoPicUrlPre().equals("")) { //域名在coverUrl字段里
            sb.append(coverUrl);
        } else {
            sb.append(AppPrefs.getUserCollectVideoPicUrlPre());
            sb.append(avid + "/"); //coverUrl只有文件名,前面连接域名和avId
            sb.append(coverUrl);
        }
        return sb.toString();
    }

    /**
     * 个人中心收藏的图片 真正的图片地址
     */
    public String getCollectListPicCoverUrl() {
        // Applies the same sourceType rule as getCoverUrl and so returns the same address for the
        // same bean.
        if (2 == getSourceType()) {
            return AppPrefs.getPicInsideUrlFix() + coverUrl;
        } else {
            return AppPrefs.getUserPicUrlPre() + coverUrl;
        }
    }

    /**
     * Returns the stored value with no prefix; this is the form setCoverUrl expects, so copy
     * covers with this getter rather than getCoverUrl to avoid a doubled prefix.
     */
    public String getOriginCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(int collectionType) {
        this.collectionType = collectionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getWatchTimes() {
        return watchTimes;
    }

    public void setWatchTimes(int watchTimes) {
        this.watchTimes = watchTimes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isNeedShowRecommendYm() {
        return isNeedShowRecommendYm;
    }

    public void setNeedShowRecommendYm(boolean needShowRecommendYm) {
        isNeedShowRecommendYm = needShowRecommendYm;
    }

    public boolean showVip() {
        // The badge shows only when isVip is true and PackageGalleryCache reports no package for
        // this apid; an unset apid is looked up as 0.
        return isVip() && !PackageGalleryCache.getInstance().containsPackage(apid);
    }
}

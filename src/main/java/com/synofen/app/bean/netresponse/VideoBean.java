/*
 * Holds one list row: either a video entry parsed from a response, or a bean built locally that
 * carries only a row type through the int constructor. Beside the response fields sit flag fields
 * with their own defaults and setters, such as the annotated animation booleans and the ad state.
 * getItemType turns the stored type into the adapter's row type. The cover methods build addresses
 * on every call from prefixes read from AppPrefs. isNeedJifen combines jifenState with a
 * PurchasedStateHelper lookup keyed by avid.
 */
package com.synofen.app.bean.netresponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.synofen.app.bean.response.OwnAdInfoResponse;
import com.synofen.app.db.help.PurchasedStateHelper;

import java.io.Serializable;

import user.session.AppPrefs;

/**
 *
 * 主页列表数据 实体类
 */
public class VideoBean implements MultiItemEntity, Serializable {


    /**
     * 需购买积分数量
     */
    public int needJifen;

    /**
     * 积分购买状态，1 表示需要积分购买
     */
    public int jifenState;

    @Expose
    public boolean shouldNotifyImg=true;


    /**
     * 顺序
     */
    public int sort;

    /**
     * 广告
     */
    public boolean isFirstAD;
    /**
     * type defaults to 2, the same value getItemType substitutes for 0, so a bean from the no-arg
     * constructor, or one parsed without a type value, reports row type 2.
     */
    @Expose
    public int type=2;

    /**
     * 广告是否已展示
     */
    public boolean isAdShowed;
    /**
     * 用户是否拒绝了广告
     */
    @Expose
    public boolean isAdCanceled=true;
    /**
     * 广告信息
     */
    public OwnAdInfoResponse.OwnAdInfo ownAdInfo;

    /**
     * 频道类型
     */
    public int article_video_type;

    /**
     * 是不是推荐
     */
    public int isRecommend;

    /**
     * recommend, isRecommend and recommendInfo are stored independently; no method here derives
     * one from another.
     */
    public String recommend;

    /**
     *   推荐文本 和视频信息
     */
    public RecommendInfoBean recommendInfo;

    /**
     * avid is the key for the purchase lookup in isNeedJifen and the path segment in
     * getSmall_Cover_url; it is 0 when absent.
     */
    public int avid;
    public int tag_id;
    public int is_vip;
    public String title;
    public String tag_name;
    public int thumb_num;
    public int click_num;
    public int comment_num;
    /**
     * gtm_create is a String here, while VideoDetailResponse declares a long gmt_create; under
     * Gson's default naming a key fills only the field spelled exactly like it.
     */
    public String gtm_create;
    public String content;
    public String video_url;
    public String video_view_url;
    public String cover_url;
    public String cover_bak;
    public int video_width;
    public int video_height;
    public int cover_width;
    public int cover_height;
    public int video_type;
    public int collect_num;
    public String video_duration;

    /**
     * These flags start false and change only through their setters or direct writes; isCollected
     * and isThumbed are not derived from collect_num or thumb_num.
     */
    @Expose
    public boolean isCollected;
    @Expose
    public boolean isThumbed;
    @Expose
    public boolean isShowCollectAnim;
    @Expose
    public boolean isShowPraiseAnim;

    /**
     * Replaces 0 with 2 and passes every other value through: type 0 gives 2, type 2 gives 2, type
     * 5 gives 5.
     */
    @Override
    public int getItemType() {
        if(getType()==0){
            return 2;
        }
        return getType();
    }

    public int getAvid() {
        return avid;
    }

    public void setAvid(int avid) {
        this.avid = avid;
    }

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public int getThumb_num() {
        return thumb_num;
    }

    public void setThumb_num(int thumb_num) {
        this.thumb_num = thumb_num;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getGtm_create() {
        return gtm_create;
    }

    public void setGtm_create(String gtm_create) {
        this.gtm_create = gtm_create;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_view_url() {
        return video_view_url;
    }

    public void setVideo_view_url(String video_view_url) {
        this.video_view_url = video_view_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getCover_bak() {
        return cover_bak;
    }

    public void setCover_bak(String cover_bak) {
        this.cover_bak = cover_bak;
    }

    public int getVideo_width() {
        return video_width;
    }

    public void setVideo_width(int video_width) {
        this.video_width = video_width;
    }

    public int getVideo_height() {
        return video_height;
    }

    public void setVideo_height(int video_height) {
        this.video_height = video_height;
    }

    public int getCover_width() {
        return cover_width;
    }

    public void setCover_width(int cover_width) {
        this.cover_width = cover_width;
    }

    public int getCover_height() {
        return cover_height;
    }

    public void setCover_height(int cover_height) {
        this.cover_height = cover_height;
    }

    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }


    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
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
    /**
     * Returns cover_url with no prefix, unlike the large and small variants below.
     */
    public String getOirginCover_url() {
        return cover_url;
    }
    /**
     * 大图封面地址：资源服务器前缀加封面路径
     */
    public String getLarge_Cover_url() {
        // The prefix is read from AppPrefs on each call, so a changed prefix applies at once; a
        // null cover_url is appended as the text null.
        return AppPrefs.getUserVideoUrlPre()+cover_url;
    }

    /**
     * 小图封面地址：前缀为空时直接返回封面路径
     */
    public String getSmall_Cover_url() {
        // Example: prefix P/, avid 42 and cover_url c.jpg give P/42/c.jpg; with an empty prefix
        // the result is c.jpg alone, with no avid segment.
        StringBuilder sb = new StringBuilder();
        if (AppPrefs.getUserSearchVideoPicUrlPre().equals("")) {
            sb.append(cover_url);
        }else{
            // avid+"/" is built by int-to-String concatenation, so avid 0 still adds a 0/ segment.
            sb.append(AppPrefs.getUserSearchVideoPicUrlPre()).append(avid+"/").append(cover_url);
        }
        return sb.toString();
    }

    public boolean isShowCollectAnim() {
        return isShowCollectAnim;
    }

    public void setShowCollectAnim(boolean showCollectAnim) {
        isShowCollectAnim = showCollectAnim;
    }

    public boolean isShowPraiseAnim() {
        return isShowPraiseAnim;
    }

    public void setShowPraiseAnim(boolean showPraiseAnim) {
        isShowPraiseAnim = showPraiseAnim;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Keeps every field initializer, so type stays 2 and the two true-defaulted flags stay true.
     */
    public VideoBean(){

    }

    /**
     * new VideoBean(0) reports item type 2 and new VideoBean(7) reports 7; every other field keeps
     * its default.
     */
    public VideoBean(int type){
        this.type=type;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public OwnAdInfoResponse.OwnAdInfo getOwnAdInfo() {
        return ownAdInfo;
    }

    public void setOwnAdInfo(OwnAdInfoResponse.OwnAdInfo ownAdInfo) {
        this.ownAdInfo = ownAdInfo;
    }

    public int getArticle_video_type() {
        return article_video_type;
    }

    public void setArticle_video_type(int article_video_type) {
        this.article_video_type = article_video_type;
    }

    public boolean isFirstAD() {
        return isFirstAD;
    }

    public void setFirstAD(boolean firstAD) {
        isFirstAD = firstAD;
    }
    public boolean isAdShowed() {
        return isAdShowed;
    }

    public void setAdShowed(boolean adShowed) {
        isAdShowed = adShowed;
    }

    public boolean isAdCanceled() {
        return isAdCanceled;
    }

    public void setAdCanceled(boolean adCanceled) {
        isAdCanceled = adCanceled;
    }


    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }


    public boolean isShouldNotifyImg() {
        return shouldNotifyImg;
    }

    public void setShouldNotifyImg(boolean shouldNotifyImg) {
        this.shouldNotifyImg = shouldNotifyImg;
    }

    /**
     * needJifen and jifenState have no setters, so apart from parsing they are set by writing the
     * public fields directly.
     */
    public int getNeedJifen() {
        return needJifen;
    }

    public int getJifenState() {
        return jifenState;
    }

    /**
     * True only when jifenState is 1 and the helper's isPurchased(2, avid) returns false. Any
     * other jifenState returns false without calling the helper. The lookup runs on every call, so
     * the result follows the helper's current state.
     */
    public boolean isNeedJifen() {
        return jifenState == 1 ? !PurchasedStateHelper.getInstance().isPurchased(2, avid) : false;
    }


    /**
     * Shared with VideoDetailResponse; being Serializable, it does not block Java serialization of
     * the bean that holds it.
     */
    public static class RecommendInfoBean implements Serializable{
        public String videoRecommendDesc;
        public String provedVideoUrl;
        public String redirectUrl;
        /**
         * 证片时长
         */
        public int provedVideoDuration;

        public String getVideoRecommendDesc() {
            return videoRecommendDesc;
        }

        public void setVideoRecommendDesc(String videoRecommendDesc) {
            this.videoRecommendDesc = videoRecommendDesc;
        }

        public String getProvedVideoUrl() {
            return provedVideoUrl;
        }

        public void setProvedVideoUrl(String provedVideoUrl) {
            this.provedVideoUrl = provedVideoUrl;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        /**
         * provedVideoDuration is 0 when absent, while the three String fields stay null.
         */
        public int getProvedVideoDuration() {
            return provedVideoDuration;
        }

        public void setProvedVideoDuration(int provedVideoDuration) {
            this.provedVideoDuration = provedVideoDuration;
        }
    }

    /**
     * Returns null when the response had no such object, so its fields need a null check before
     * use.
     */
    public RecommendInfoBean getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(RecommendInfoBean recommendInfo) {
        this.recommendInfo = recommendInfo;
    }
}

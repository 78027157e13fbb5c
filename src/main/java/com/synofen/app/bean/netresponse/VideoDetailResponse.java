/*
 * Carries the fields of a single video: the same counters, media sizes and collect/thumb flags as
 * a VideoBean row, but no row type, ad or points state. Values are set through the public fields
 * or the accessor pairs, which copy them unchanged. getLarge_Cover_url builds a cover address from
 * the AppPrefs prefix by the same formula as VideoBean. Recommendation data reuses
 * VideoBean.RecommendInfoBean, so list rows and this response share one nested shape.
 */
package com.synofen.app.bean.netresponse;

import com.google.gson.annotations.Expose;
import com.synofen.app.base.net.BaseResponse;

import user.session.AppPrefs;

public class VideoDetailResponse extends BaseResponse.BusinessData {


    public int isRecommend;
    /**
     * Because the type is VideoBean's nested class, any change to RecommendInfoBean's fields also
     * changes what this response can hold; the field is null when the object is absent.
     */
    public VideoBean.RecommendInfoBean recommendInfo;

    public int avid;
    public String title;
    public String tag_name;
    public int thumb_num;
    public int click_num;
    public int comment_num;
    public int collect_num;
    public int is_vip;
    /**
     * This is a long named gmt_create, while VideoBean keeps a String named gtm_create, so copying
     * between the two beans needs an explicit conversion, and under Gson's default naming one key
     * cannot fill both.
     */
    public long gmt_create;
    public String content;
    public String video_url;
    public String cover_url;
    public int video_width;
    public int video_height;
    public int cover_width;
    public int cover_height;
    public String video_duration;

    @Expose
    public boolean isCollected;
    @Expose
    public boolean isThumbed;


    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public VideoBean.RecommendInfoBean getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(VideoBean.RecommendInfoBean recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public int getAvid() {
        return avid;
    }

    public void setAvid(int avid) {
        this.avid = avid;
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

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public long getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(long gmt_create) {
        this.gmt_create = gmt_create;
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

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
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
     * 大图封面地址：资源服务器前缀加封面路径
     */
    public String getLarge_Cover_url() {
        // This is the AppPrefs prefix, read at call time, plus cover_url, with a null cover_url
        // appended as the text null; there is no small-cover variant here, so no avid segment is
        // ever added.
        return AppPrefs.getUserVideoUrlPre()+cover_url;
    }
}

/*
 * Carries one startup recommendation: a type string ctype, an ArticleBean, a VideoBean and a
 * picture path. Only getRpic_url alters a value, prepending AppPrefs.getUserBackUrlPre() to the
 * stored rpic_url.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.VideoBean;

import user.session.AppPrefs;

public class RecommandStartupContentResponse extends BaseResponse.BusinessData {
    public String ctype;
    public ArticleBean recommendPic;
    public VideoBean recommendVideo;
    public String rpic_url;

    public String getCtype() {
        return ctype;
    }

    public ArticleBean getRecommendPic() {
        return recommendPic;
    }

    public VideoBean getRecommendVideo() {
        return recommendVideo;
    }

    /**
     * Reads the prefix on each call, while setRpic_url keeps the raw value, so the prefix is never
     * stored in the field.
     */
    public String getRpic_url() {
        return AppPrefs.getUserBackUrlPre()+rpic_url;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setRecommendPic(ArticleBean recommendPic) {
        this.recommendPic = recommendPic;
    }

    public void setRecommendVideo(VideoBean recommendVideo) {
        this.recommendVideo = recommendVideo;
    }

    public void setRpic_url(String rpic_url) {
        this.rpic_url = rpic_url;
    }
}

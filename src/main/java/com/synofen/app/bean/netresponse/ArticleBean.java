package com.synofen.app.bean.netresponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.util.PackageGalleryCache;

/**
 * One item in a multi-type list. The adapter picks the layout from getItemType(). It is
 * Serializable so the whole bean can be passed on.
 */
public class ArticleBean implements Serializable ,MultiItemEntity {
    /**
     * AD, CONTENT, SMALL_CONTENT and OTHER_CONTENT are values for itemType. The two IMG_SPAN_SIZE
     * values are returned by getSpanSize(). CONTENT and IMG_SPAN_SIZE_LARGE are both 2 but belong
     * to different sets.
     */
    @Expose
    public static final int AD = 1;
    @Expose
    public static final int CONTENT = 2;
    @Expose
    public static final int SMALL_CONTENT = 3;
    @Expose
    public static final int IMG_SPAN_SIZE_LARGE = 2;
    @Expose
    public static final int IMG_SPAN_SIZE_SMALL = 1;
    @Expose
    public static final int OTHER_CONTENT = 4;

    public int detail1_width;

    public int tag_id;
    public int detail1_height;

    public int click_num;
    public String cover_url;//封面网址
    public String title;//标题
    public int apid;//文章id
    public int hot;
    public int collect_num;

    public int detail2_height;
    public int detail2_id;
    public int detail2_collection_num;
    public int pic_num;

    /**
     * Received under the key is_vip as text. isVip() treats only "1" as true, and null or any
     * other text is false.
     */
    @SerializedName("is_vip")
    public String isVip;

    public String keyword;
    public int detail1_collection_num;

    public int cover_height;//封面图片高
    public int detail3_height;

    public int cover_width;
    public int detail1_id;

    /**
     * 0 means unset. getItemType() then resolves it from the picture-state preference.
     */
    @Expose
    public int itemType;
    public int detail2_width;

    public String rpic_url;
    public String cover_blur_url; // 模糊图片
    public String tag_name;//标签名
    public int source_type;

    public int detail3_id;
    public int sort;
    public int detail3_collection_num;

    @Expose
    public int currenPicPage;
    public int detail3_width;
    public int index;
    public int thumb_num;

    @Expose
    public boolean isAd;
    public int isRecommend;
    public String gmt_create;//发布日期
    @Expose
    public PicListResponse picListResponse;
    @Expose
    public int spanSize;
    public int hasProduct;
    public int comment_num;

    public String detail3_url;
    public int jifenState;

    public int freePicNum;

    public String detail1_url;

    public int needJifen;

    public int unlockType;

    public int source;

    public String detail2_url;

    public ArticleBean() {
    }

    /**
     * Only source_type 2 uses the inside prefix. Every other value, including 0, uses the user
     * picture prefix.
     */
    public String getCover_blur_url_large() {
        if (2 == getSource_type()) {
            return AppPrefs.getPicInsideUrlFix() + cover_blur_url;
        } else {
            return AppPrefs.getUserPicUrlPre() + cover_blur_url;
        }
    }

    public boolean isVip() {
        return "1".equals(isVip);
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public int getApid() {
        return apid;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public int getClick_num() {
        return click_num;
    }

    public void setClick_num(int click_num) {
        this.click_num = click_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getCurrenPicPage() {
        return currenPicPage;
    }

    public void setCurrenPicPage(int currenPicPage) {
        this.currenPicPage = currenPicPage;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setCover_blur_url(String cover_blur_url) {
        this.cover_blur_url = cover_blur_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public int getCover_height() {
        return cover_height;
    }

    public void setCover_height(int cover_height) {
        this.cover_height = cover_height;
    }

    public int getCover_width() {
        return cover_width;
    }

    public void setCover_width(int cover_width) {
        this.cover_width = cover_width;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }


    public int getSource() {
        return source;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }


    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    @Override
    public int getItemType() {
        // On the first call the type is fixed from the current preference and stored. Later
        // preference changes leave this bean alone unless setItemType is called. A non-zero type
        // such as AD is never replaced.
        if (itemType == 0) {
            itemType = AppPrefs.isPrefPicState() ? ArticleBean.SMALL_CONTENT : ArticleBean.CONTENT;
        }
        return itemType;
    }


    public ArticleBean(boolean isAd){
        this.isAd = isAd;
        // Ads always get AD. Other items follow the same preference rule as getItemType().
        if (isAd)
            this.itemType = AD;
        else
            this.itemType = AppPrefs.isPrefPicState()?ArticleBean.SMALL_CONTENT: ArticleBean.CONTENT;

    }

    /**
     * Passing 0 defers the choice to getItemType() on first read.
     */
    public ArticleBean(int itemType){
        this.itemType = itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        // Reads the field directly, not getItemType(). An unset bean (0) therefore gets span 2,
        // since 0 is not SMALL_CONTENT. Only SMALL_CONTENT gets span 1.
        return itemType == SMALL_CONTENT ?   IMG_SPAN_SIZE_SMALL :IMG_SPAN_SIZE_LARGE;
    }

    public int getThumb_num() {
        return thumb_num;
    }

    public void setThumb_num(int thumb_num) {
        this.thumb_num = thumb_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 文章前三张图，是用来判断下面的xx人收藏状态的。
     */
    public List<PicBean> getTopThree(){
        // Always builds exactly three entries from the detail1 to detail3 fields, even when
        // pic_num is smaller. Each entry also carries the article's apid, thumb count, VIP flag
        // and source type.
        List<PicBean> dataList = new ArrayList<>();
        PicBean picBean = new PicBean();
        picBean.setPic_url(getDetail1_url());
        picBean.setCollection_num(getDetail1_collection_num());
        picBean.setWidth(getDetail1_width());
        picBean.setHeight(getDetail1_height());
        picBean.setId(getDetail1_id());
        picBean.setApid(getApid());
        picBean.setThumbNum(getThumb_num());
        picBean.setIsVip(isVip());

        picBean.setSource_type(getSource_type());

        dataList.add(picBean);

        PicBean picBean2 = new PicBean();
        picBean2.setPic_url(getDetail2_url());
        picBean2.setCollection_num(getDetail2_collection_num());
        picBean2.setWidth(getDetail2_width());
        picBean2.setHeight(getDetail2_height());
        picBean2.setId(getDetail2_id());
        picBean2.setApid(getApid());
        picBean2.setThumbNum(getThumb_num());
        picBean2.setIsVip(isVip());

        picBean2.setSource_type(getSource_type());
        dataList.add(picBean2);

        PicBean picBean3 = new PicBean();
        picBean3.setPic_url(getDetail3_url());
        picBean3.setCollection_num(getDetail3_collection_num());
        picBean3.setWidth(getDetail3_width());
        picBean3.setHeight(getDetail3_height());
        picBean3.setId(getDetail3_id());
        picBean3.setApid(getApid());
        picBean3.setThumbNum(getThumb_num());

        picBean3.setIsVip(isVip());

        picBean3.setSource_type(getSource_type());
        dataList.add(picBean3);


        // The collected state comes from the local helper by picture id at call time. Each call
        // builds new objects, so the state is refreshed.
        for (PicBean pic : dataList) {
            pic.setCollected(CollectStateHelper.getInstance().isPicCollect(pic.getId()));
        }

        return dataList;
    }


    /**
     * cover_url holds only a path. Each size adds its own prefix, and getOriginCover_url returns
     * the bare path.
     */
    public String getSearch_Cover_url() {
        return AppPrefs.getUserSearchPicUrlPre() + cover_url;
    }
    public String getSmall_Cover_url() {
        return AppPrefs.getUserSmallPicUrlPre() + cover_url;
    }

    public String getOriginCover_url() {
        return cover_url;
    }

    public String getLarge_Cover_url() {
        // Same prefix rule as getCover_blur_url_large().
        if (2 == getSource_type()) {
            return AppPrefs.getPicInsideUrlFix() + cover_url;
        } else {
            return AppPrefs.getUserPicUrlPre() + cover_url;
        }
    }

    public String getCover_blur_url_small() {
        return AppPrefs.getUserSmallPicUrlPre() + cover_blur_url;
    }

    public int getDetail1_collection_num() {
        return detail1_collection_num;
    }

    public void setDetail1_collection_num(int detail1_collection_num) {
        this.detail1_collection_num = detail1_collection_num;
    }

    public int getDetail1_height() {
        return detail1_height;
    }

    public void setDetail1_height(int detail1_height) {
        this.detail1_height = detail1_height;
    }

    public int getDetail1_id() {
        return detail1_id;
    }

    public void setDetail1_id(int detail1_id) {
        this.detail1_id = detail1_id;
    }

    public String getDetail1_url() {
        return detail1_url;
    }

    public void setDetail1_url(String detail1_url) {
        this.detail1_url = detail1_url;
    }

    public int getDetail1_width() {
        return detail1_width;
    }

    public void setDetail1_width(int detail1_width) {
        this.detail1_width = detail1_width;
    }

    public int getDetail2_collection_num() {
        return detail2_collection_num;
    }

    public void setDetail2_collection_num(int detail2_collection_num) {
        this.detail2_collection_num = detail2_collection_num;
    }

    public int getDetail2_height() {
        return detail2_height;
    }

    public void setDetail2_height(int detail2_height) {
        this.detail2_height = detail2_height;
    }

    public int getDetail2_id() {
        return detail2_id;
    }

    public void setDetail2_id(int detail2_id) {
        this.detail2_id = detail2_id;
    }

    public String getDetail2_url() {
        return detail2_url;
    }

    public void setDetail2_url(String detail2_url) {
        this.detail2_url = detail2_url;
    }

    public int getDetail2_width() {
        return detail2_width;
    }

    public void setDetail2_width(int detail2_width) {
        this.detail2_width = detail2_width;
    }

    public int getDetail3_collection_num() {
        return detail3_collection_num;
    }

    public void setDetail3_collection_num(int detail3_collection_num) {
        this.detail3_collection_num = detail3_collection_num;
    }

    public int getDetail3_height() {
        return detail3_height;
    }

    public void setDetail3_height(int detail3_height) {
        this.detail3_height = detail3_height;
    }

    public int getDetail3_id() {
        return detail3_id;
    }

    public void setDetail3_id(int detail3_id) {
        this.detail3_id = detail3_id;
    }

    public String getDetail3_url() {
        return detail3_url;
    }

    public void setDetail3_url(String detail3_url) {
        this.detail3_url = detail3_url;
    }

    public int getDetail3_width() {
        return detail3_width;
    }

    public void setDetail3_width(int detail3_width) {
        this.detail3_width = detail3_width;
    }

    public int getPic_num() {
        return pic_num;
    }

    public void setPic_num(int pic_num) {
        this.pic_num = pic_num;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getHasProduct() {
        return hasProduct;
    }

    public void setHasProduct(int hasProduct) {
        this.hasProduct = hasProduct;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public PicListResponse getPicListResponse() {
        return picListResponse;
    }

    public void setPicListResponse(PicListResponse picListResponse) {
        this.picListResponse = picListResponse;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isThumbed() {
        return isThumbed;
    }

    public void setThumbed(boolean thumbed) {
        isThumbed = thumbed;
    }

    @Expose
    public boolean isThumbed;

    /**
     * Unlike most getters, this returns the prefixed value, not the raw field.
     */
    public String getRpic_url() {
        return AppPrefs.getUserBackUrlPre() + rpic_url;
    }

    /**
     * 判断是否是就是普通的图片
     */
    public boolean isNormalPic(){
        // A VIP article with jifenState 0 does not count as normal.
        return jifenState == 0 && !isVip();
    }

    /**
     * 是否是积分解锁
     */
    public boolean isPoints(){
        return jifenState == 1;
    }

    /**
     * 积分未解锁
     */
    public boolean isPointsLock(){
        // Locked only with points unlock, no free pictures and no type 1 purchase for this apid.
        // With freePicNum above 0 this returns false, even though later pictures are still gated
        // by isPointsLockByPosition.
        return jifenState == 1 && freePicNum == 0 && !PurchasedStateHelper.getInstance().isPurchased(1,apid);
    }

    /**
     * 当前的pos 位置的图片是否受到积分锁的限制
     */
    public boolean isPointsLockByPosition(int pos){
        //jifenState =1 是积分解锁 0 是普通的
        if (jifenState == 0) return false;
        // pos counts from 0. With freePicNum 3, positions 0 to 2 are free and 3 onward stay locked
        // until purchased. Any jifenState other than 0 gates here, while isPoints() accepts only
        // 1.
        return !PurchasedStateHelper.getInstance().isPurchased(1,apid) && pos >= freePicNum;
    }

    public boolean showVip(){
        // The VIP mark is hidden once the package gallery cache holds this apid.
        return isVip() && !PackageGalleryCache.getInstance().containsPackage(apid);
    }


    public int getJifenState() {
        return jifenState;
    }

    public int getFreePicNum() {
        return freePicNum;
    }

    public int getNeedJifen() {
        return needJifen;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }
}

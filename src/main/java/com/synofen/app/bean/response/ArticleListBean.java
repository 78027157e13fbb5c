package com.synofen.app.bean.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import user.session.AppPrefs;

/**
 * Represents one entry in an article list that can mix ads with content rows, giving each entry an
 * item type and a span size for a multi-type grid. The item type comes from a constructor or
 * setItemType, or is resolved from AppPrefs.isPrefPicState() on the first getItemType call while
 * it is still 0. getSpanSize then derives from the stored type: SMALL_CONTENT takes 1 span, every
 * other type takes 2.
 */
public class ArticleListBean implements Serializable, MultiItemEntity {

    /**
     * AD equals IMG_SPAN_SIZE_SMALL (1) and CONTENT equals IMG_SPAN_SIZE_LARGE (2), so compare
     * item types only against AD, CONTENT, SMALL_CONTENT and OTHER_CONTENT; getSpanSize returns
     * the literals 1 and 2 rather than the span constants.
     */
    public static final int AD = 1;         //广告条目类型
    public static final int IMG_SPAN_SIZE_SMALL = 1;  //小图则占1个size
    public static final int IMG_SPAN_SIZE_LARGE = 2;      //大图则占2个size

    public static final int CONTENT = 2;
    public static final int SMALL_CONTENT = 3;
    public static final int OTHER_CONTENT = 4;
    /**
     * 0 means not yet decided; getItemType fills it in.
     */
    public int itemType;               //条目类型
    /**
     * Not read by getSpanSize, which computes its value from itemType instead.
     */
    public int spanSize;               //占位size

    public int currenPicPage;  //当前自增加载页面
    public boolean isAd;               //是否是广告

    public int articleId;
    public String articleName;
    public String coverUrl;
    public int coverWidth;
    public int coverHeight;
    public int picNum;
    public String smallUrl;

    public ArticlePicResponseBean articleDetail;

    /**
     * Leaves itemType at 0, so the type is resolved later inside getItemType.
     */
    public ArticleListBean() {
    }

    public ArticleListBean(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Resolves the type at construction: an ad becomes AD; otherwise the picture-state preference
     * picks SMALL_CONTENT when true and CONTENT when false.
     */
    public ArticleListBean(boolean isAd) {
        this.isAd = isAd;
        if (isAd) {
            this.itemType = AD;
        } else if (AppPrefs.isPrefPicState()) {
            this.itemType = SMALL_CONTENT;
        } else {
            this.itemType = CONTENT;
        }
    }

    public ArticlePicResponseBean getArticleDetail() {
        return articleDetail;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public int getCoverHeight() {
        return coverHeight;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    public int getCurrenPicPage() {
        return currenPicPage;
    }

    @Override
    public int getItemType() {
        // Stores the resolved type in the field, so a preference change has no effect on an entry
        // once it has been asked; setting itemType back to 0 makes the next call resolve it again.
        if (itemType == 0) {
            if (AppPrefs.isPrefPicState()) {
                itemType = SMALL_CONTENT;
            } else {
                itemType = CONTENT;
            }
        }
        return itemType;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getSpanSize() {
        // Reads the field, not getItemType, so an entry whose type is still 0 reports 2 until it
        // is resolved; e.g. a default-constructed entry with the preference on gives 2 before
        // getItemType is called and 1 after.
        if (itemType == SMALL_CONTENT) {
            return 1;
        }
        return 2;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setArticleDetail(ArticlePicResponseBean articleDetail) {
        this.articleDetail = articleDetail;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
    }

    public void setCurrenPicPage(int currenPicPage) {
        this.currenPicPage = currenPicPage;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }
}

/*
 * Holds browsing history entries with a count and lastIndex, all stored as set. Each PicHistory
 * keeps its cover path raw and builds a small cover address on read from an AppPrefs prefix chosen
 * by sourceType. It decides vip display from the is_vip string and the packages in
 * PackageGalleryCache, following the same rules as PicBean.
 */
package com.synofen.app.bean.netresponse;

import com.google.gson.annotations.SerializedName;
import com.synofen.app.base.net.BaseResponse.BusinessData;

import java.util.List;

import user.session.AppPrefs;
import app.util.PackageGalleryCache;

public class PicHistoryResponse extends BusinessData {

    public int lastIndex;
    /**
     * picBrowsingHistoryNum is not tied to the size of picBrowsingHistory, and the list is null
     * until assigned.
     */
    public int picBrowsingHistoryNum;
    public List<PicHistory> picBrowsingHistory;

    public int getLastIndex() {
        return lastIndex;
    }

    public List<PicHistory> getPicBrowsingHistory() {
        return picBrowsingHistory;
    }

    public int getPicBrowsingHistoryNum() {
        return picBrowsingHistoryNum;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setPicBrowsingHistory(List<PicHistory> picBrowsingHistory) {
        this.picBrowsingHistory = picBrowsingHistory;
    }

    public void setPicBrowsingHistoryNum(int picBrowsingHistoryNum) {
        this.picBrowsingHistoryNum = picBrowsingHistoryNum;
    }

    public static class PicHistory {
        public int apid;
        public int coverHeight;
        public String coverUrl;
        public int coverWidth;
        public String createTime;
        public int hasProduct;
        public int picNum;
        public int sourceType;
        public String title;

        /**
         * Gson maps the JSON key is_vip here. getVipValue returns the raw string, and isVip tests
         * for exactly "1".
         */
        @SerializedName("is_vip")
        public String isVip;


        public int getApid() {
            return apid;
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

        public String getCreateTime() {
            return createTime;
        }

        public int getHasProduct() {
            return hasProduct;
        }

        public int getPicNum() {
            return picNum;
        }

        /**
         * Source type 2 takes the inside prefix, and any other value takes the small picture
         * prefix. getCoverUrl returns the raw path. A null coverUrl ends the result in the text
         * null.
         */
        public String getSmallCoverUrl() {
            if(2 == getSourceType()){
                return AppPrefs.getPicInsideUrlFix() + coverUrl;
            }
            return AppPrefs.getUserSmallPicUrlPre() + coverUrl;
        }

        public int getSourceType() {
            return sourceType;
        }

        public String getTitle() {
            return title;
        }

        public String getVipValue() {
            return isVip;
        }

        public boolean isVip() {
            return "1".equals(isVip);
        }

        /**
         * True only when the entry is vip and PackageGalleryCache does not contain its apid.
         * Adding apid to that cache changes the answer on the next call without touching this
         * object.
         */
        public boolean showVip(){
            return isVip() && !PackageGalleryCache.getInstance().containsPackage(apid);
        }

        public void setApid(int apid) {
            this.apid = apid;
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

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setHasProduct(int hasProduct) {
            this.hasProduct = hasProduct;
        }

        public void setPicNum(int picNum) {
            this.picNum = picNum;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

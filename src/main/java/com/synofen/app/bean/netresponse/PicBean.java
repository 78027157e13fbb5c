/*
 * Describes one picture with its ids, size, counters and lock flags, and decides how it should be
 * shown. The URL getters join a prefix from AppPrefs with the raw pic_url, picking the prefix by
 * source_type. The lock checks combine jifenState, the is_vip string, purchase state from
 * PurchasedStateHelper, owned packages from PackageGalleryCache and AppPrefs.isMmVipState. Their
 * answers can therefore change between calls as that shared state changes.
 */
package com.synofen.app.bean.netresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.synofen.app.db.help.PurchasedStateHelper;

import java.io.Serializable;

import user.session.AppPrefs;
import app.util.PackageGalleryCache;

public class PicBean implements Serializable {

    public int apid;
    public int id;
    public String pic_url;
    //是否被收藏
    @Expose
    public boolean isCollected;

    @Expose
    public boolean isAd;

    /**
     * Gson fills this from the JSON key is_vip. It is a string, and only the exact value "1"
     * counts as vip.
     */
    @SerializedName("is_vip")
    public String isVip;
    public int source_type;
    public int collection_num;
    public int thumbNum;
    public int height;
    public int width;
    //免费显示张数
    public int freePicNum;
    //积分状态：0原图 1积分加密图
    public int jifenState;
    //需要积分值
    public int needJifen;
    //是否需要显示ym推荐
    public boolean needShowRecommendYm;
    //是否被选中
    @Expose
    public boolean isSelected;

    public PicBean() {
    }



    /**
     * Sets only isAd. Every other field keeps its default of 0, false or null.
     */
    public PicBean(boolean isAd) {
        this.isAd = isAd;
    }

    public int getApid() {
        return apid;
    }

    public void setApid(int apid) {
        this.apid = apid;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }

    public int getFreePicNum() {
        return freePicNum;
    }

    public void setFreePicNum(int freePicNum) {
        this.freePicNum = freePicNum;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public boolean isAd() {
        return isAd;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public int getJifenState() {
        return jifenState;
    }

    public int getNeedJifen() {
        return needJifen;
    }

    public String getOriginPic_url(){
        return pic_url;
    }

    /**
     * Source type 2 uses the inside prefix, and every other value uses the user picture prefix.
     * For example, source_type 2 with pic_url a.jpg gives getPicInsideUrlFix() followed by a.jpg.
     * getOriginPic_url returns the raw path.
     */
    public String getPic_url() {
        if(2 == getSource_type()){
            return AppPrefs.getPicInsideUrlFix() + pic_url;
        }
        return AppPrefs.getUserPicUrlPre() + pic_url;
    }

    /**
     * Always uses the small picture prefix, even for source type 2, unlike getPic_url.
     */
    public String getSmall_Pic_url() {
        return AppPrefs.getUserSmallPicUrlPre() + pic_url;
    }

    public int getSource_type() {
        return source_type;
    }

    public int getThumbNum() {
        return thumbNum;
    }

    public int getWidth() {
        return width;
    }

    public boolean isNeedShowRecommendYm() {
        return needShowRecommendYm;
    }

    public boolean isSelected() {
        return isSelected;
    }

    //是否vip
    public boolean isVip() {
        return "1".equals(isVip);
    }

    //vip图片且未拥有该套餐
    public boolean showVip(){
        // True only for a vip picture whose apid is not in PackageGalleryCache.
        return isVip() && !PackageGalleryCache.getInstance().containsPackage(apid);
    }

    //普通图片显示
    public boolean isNormalPic(){
        return jifenState == 0 && !isVip();
    }

    //积分加密图且未购买
    public boolean isPointsLock(){
        return jifenState == 1 &&  !PurchasedStateHelper.getInstance().isPurchased(1, apid);
    }

    //显示积分效果
    public boolean isPointsLockByPosition(int position) {
        boolean showPointLockEffect = false;
        if (isNormalPic()) {
            if (needJifen == 0){
                return false;
            }
            // 会员 直接返回 false
            if (AppPrefs.isMmVipState()) { // MM会员 直接返回 false
                return false;
            }
            // 已购买 直接返回 false
            if (!PurchasedStateHelper.getInstance().isPurchased(1, apid)) {
                int num = freePicNum;
                if (position < num) {
                    showPointLockEffect = false;
                } else {
                    showPointLockEffect = true;
                }
            }
        } else if (isPointsLock()) {
            int num = freePicNum;
            if (position < num) {
                showPointLockEffect = false;
            } else {
                showPointLockEffect = true;
            }
        }
        return showPointLockEffect;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes "1" for true and "2" for false. isVip reads only "1", so null or any other string
     * also counts as not vip.
     */
    public void setIsVip(boolean isVip) {
        this.isVip = isVip ? "1" : "2";
    }

    public void setJifenState(int jifenState) {
        this.jifenState = jifenState;
    }

    public void setNeedShowRecommendYm(boolean needShowRecommendYm) {
        this.needShowRecommendYm = needShowRecommendYm;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setThumbNum(int thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

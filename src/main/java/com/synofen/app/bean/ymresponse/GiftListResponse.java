/*
 * Holds a payload that lists gifts as GiftListBean entries. Each entry describes one gift through
 * identifiers, text, pricing, unlock state, animation resources, naming info and an optional list
 * of BatchListBean variants, and each variant has its own animation strings, description and num.
 * Most accessors read or write fields unchanged. getGiftPic and getTag instead prepend
 * AppPrefs.getYmUrlPrefixPic() on each call, while getGiftPicNoPreFix and getOrgGiftPic return the
 * stored picture path. GiftWallResponse uses GiftListBean for all its record lists, so changes
 * here reach that payload too.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;

import java.util.List;

import user.session.AppPrefs;

/**
 * 礼物列表
 */
public class GiftListResponse extends YmBaseResponse.Payload {

    public List<GiftListBean> giftList;

    public List<GiftListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftListBean> giftList) {
        this.giftList = giftList;
    }

    /**
     * Fields are public and mutable, so code reading them directly gets raw values; giftPic and
     * tag in particular hold unprefixed paths, unlike what their getters return.
     */
    public static class GiftListBean {

        /**
         * 批量列表
         */
        public List<BatchListBean> batchList;

        public int decVoiceAmt;

        /**
         * 礼物描述
         */
        public String description;

        /**
         * 详情文本
         */
        public String detailText;

        /**
         * 是否可用
         */
        public boolean enable;

        /**
         * 到期时间
         */
        public String expiredDate;

        /**
         * 首次获得时间
         */
        public String firstTime;

        /**
         * 礼物动画
         */
        public String giftAminate;

        /**
         * giftAnimateList is a single String like giftAminate, not a list type, and this class
         * never splits or parses it.
         */
        public String giftAnimateList;

        /**
         * 礼物描述
         */
        public String giftDesc;

        /**
         * 礼物ID
         */
        public int giftId;

        /**
         * 礼物名称
         */
        public String giftName;

        /**
         * Held by reference and returned as is; it stays null until assigned, because neither
         * constructor sets it.
         */
        public GiftNamingInfo giftNamingInfo;
        /**
         * 礼物图片
         */
        public String giftPic;

        /**
         * 礼物类型
         */
        public int giftType;

        /**
         * ID
         */
        public int id;

        /**
         * 等级
         */
        public int level;

        /**
         * 解锁提示
         */
        public String lockText;

        /**
         * 幸运礼物类型
         */
        public int luckyType;

        /**
         * 是否播放音乐
         */
        public int musicTag;

        /**
         * 命名礼物
         */
        public int namingGift = 0;

        /**
         * 礼物数量
         */
        public int num;

        /**
         * 开始时间
         */
        public String openTime;

        /**
         * 礼物价值
         */
        public int price;

        /**
         * 价格描述
         */
        public String priceDesc;

        /**
         * Read through isRedPacket() and written by setRedPacket, which assigns without this
         * because its parameter is named redPacket.
         */
        public boolean isRedPacket;

        /**
         * 是否选择
         */
        public boolean select;

        /**
         * 礼物标签
         */
        public String tag;

        /**
         * 解锁次数
         */
        public int unlockTimes;

        /**
         * 是否震动
         */
        public int vibrate;

        /**
         * 世界广播礼物
         */
        public int worldGift;

        /**
         * 解锁状态
         */
        public boolean unlockStatus = true;

        /**
         * Sets only id. giftId stays 0 because id and giftId are separate fields, and every other
         * field keeps its default, including unlockStatus true.
         */
        public GiftListBean(int id) {
            this.id = id;
        }

        /**
         * Leaves every field at its default, so unlockStatus is true, namingGift is 0 and all
         * lists and strings are null.
         */
        public GiftListBean() {
        }

        public List<BatchListBean> getBatchList() {
            return batchList;
        }

        public int getDecVoiceAmt() {
            return decVoiceAmt;
        }

        public String getDescription() {
            return description;
        }

        public String getDetailText() {
            return detailText;
        }

        public String getExpiredDate() {
            return expiredDate;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public String getGiftAminate() {
            return giftAminate;
        }

        public String getGiftAnimateList() {
            return giftAnimateList;
        }

        public String getGiftDesc() {
            return giftDesc;
        }

        public int getGiftId() {
            return giftId;
        }

        public String getGiftName() {
            return giftName;
        }

        public GiftNamingInfo getGiftNamingInfo() {
            return giftNamingInfo;
        }

        /**
         * Prepends AppPrefs.getYmUrlPrefixPic() on each call. For example, prefix P and giftPic
         * a.png give Pa.png, and a null giftPic gives P followed by the text null under Java
         * string concatenation.
         */
        public String getGiftPic() {
            return AppPrefs.getYmUrlPrefixPic() + giftPic;
        }

        /**
         * Returns the stored path without the prefix; getOrgGiftPic returns the same field.
         */
        public String getGiftPicNoPreFix() {
            return giftPic;
        }

        public int getGiftType() {
            return giftType;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getLockText() {
            return lockText;
        }

        public int getLuckyType() {
            return luckyType;
        }

        public int getMusicTag() {
            return musicTag;
        }

        public int getNamingGift() {
            return namingGift;
        }

        public int getNum() {
            return num;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getOrgGiftPic() {
            return giftPic;
        }

        public int getPrice() {
            return price;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        /**
         * Treats tag as a path and prepends the same picture prefix as getGiftPic, so setTag must
         * receive an unprefixed value or the prefix appears twice on read.
         */
        public String getTag() {
            return AppPrefs.getYmUrlPrefixPic() + tag;
        }

        public int getUnlockTimes() {
            return unlockTimes;
        }

        public int getVibrate() {
            return vibrate;
        }

        public int getWorldGift() {
            return worldGift;
        }

        public boolean isEnable() {
            return enable;
        }

        public boolean isRedPacket() {
            return isRedPacket;
        }

        public boolean isSelect() {
            return select;
        }

        public boolean isUnlockStatus() {
            return unlockStatus;
        }

        public void setBatchList(List<BatchListBean> batchList) {
            this.batchList = batchList;
        }

        public void setDecVoiceAmt(int decVoiceAmt) {
            this.decVoiceAmt = decVoiceAmt;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetailText(String detailText) {
            this.detailText = detailText;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setExpiredDate(String expiredDate) {
            this.expiredDate = expiredDate;
        }

        public void setFirstTime(String firstTime) {
            this.firstTime = firstTime;
        }

        public void setGiftAminate(String giftAminate) {
            this.giftAminate = giftAminate;
        }

        public void setGiftAnimateList(String giftAnimateList) {
            this.giftAnimateList = giftAnimateList;
        }

        public void setGiftDesc(String giftDesc) {
            this.giftDesc = giftDesc;
        }

        public void setGiftId(int giftId) {
            this.giftId = giftId;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setGiftNamingInfo(GiftNamingInfo giftNamingInfo) {
            this.giftNamingInfo = giftNamingInfo;
        }

        /**
         * Stores the value unchanged; pass the unprefixed path, because getGiftPic adds the prefix
         * on every read.
         */
        public void setGiftPic(String giftPic) {
            this.giftPic = giftPic;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLockText(String lockText) {
            this.lockText = lockText;
        }

        public void setLuckyType(int luckyType) {
            this.luckyType = luckyType;
        }

        public void setMusicTag(int musicTag) {
            this.musicTag = musicTag;
        }

        public void setNamingGift(int namingGift) {
            this.namingGift = namingGift;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public void setRedPacket(boolean redPacket) {
            isRedPacket = redPacket;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUnlockStatus(boolean unlockStatus) {
            this.unlockStatus = unlockStatus;
        }

        public void setUnlockTimes(int unlockTimes) {
            this.unlockTimes = unlockTimes;
        }

        public void setVibrate(int vibrate) {
            this.vibrate = vibrate;
        }

        public void setWorldGift(int worldGift) {
            this.worldGift = worldGift;
        }

        /**
         * Nested inside GiftListBean; none of its getters adds a URL prefix, so batchAminate and
         * batchAminateMp4 come back exactly as stored.
         */
        public static class BatchListBean {

            public String batchAminate;

            public String batchAminateMp4;

            /**
             * This giftDesc is separate from the enclosing gift's giftDesc and description fields,
             * and nothing copies between them.
             */
            public String giftDesc;

            public int num;

            public String getBatchAminate() {
                return batchAminate;
            }

            public String getBatchAminateMp4() {
                return batchAminateMp4;
            }

            public String getGiftDesc() {
                return giftDesc;
            }

            public int getNum() {
                return num;
            }

            public void setBatchAminate(String batchAminate) {
                this.batchAminate = batchAminate;
            }

            public void setBatchAminateMp4(String batchAminateMp4) {
                this.batchAminateMp4 = batchAminateMp4;
            }

            public void setGiftDesc(String giftDesc) {
                this.giftDesc = giftDesc;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}

/*
 * Holds one activity payload: a nested ConfigBean, a few per-user counts and flags, and a list of
 * PrizeListBean entries. Each value can be read or written through its public field or through a
 * matching getter and setter, and both routes use the same field. Every accessor passes its value
 * through unchanged except ConfigBean.getButtonPic, which puts a prefix from AppPrefs in front of
 * the stored name on each call. The outer class and both nested classes implement Serializable, so
 * the whole object graph can go through Java serialization together.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

import user.session.AppPrefs;

/**
 * 活动 bean
 */
public class ActivityBean extends YmBaseResponse.Payload implements Serializable {

    /**
     * Stays null until assigned, and no accessor here substitutes a default, so callers check it
     * before reading any ConfigBean field.
     */
    public ConfigBean config;
    /**
     * These counts and flags are boxed Integer and Boolean, so each may be null. Unboxing one into
     * a primitive, as in int n = getGoldEggNum(), throws NullPointerException when it is null.
     */
    public Integer goldEggNum;
    public Integer ydAmount;
    public Integer signDays;
    public Boolean hasReceived;
    public Integer isMem;
    public String nickname;
    public String avatarUrl;
    /**
     * getPrizeList returns this reference itself, not a copy. Changes made to the returned list
     * therefore show up in this bean, and a null field is returned as null rather than as an empty
     * list.
     */
    public List<PrizeListBean> prizeList;

    /**
     * No prefix is added here, unlike ConfigBean.getButtonPic, so the avatar value comes back
     * exactly as stored.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public Integer getGoldEggNum() {
        return goldEggNum;
    }

    /**
     * Writing if (getHasReceived()) throws NullPointerException when the field is unset, while
     * Boolean.TRUE.equals(getHasReceived()) treats null as false.
     */
    public Boolean getHasReceived() {
        return hasReceived;
    }

    public Integer getIsMem() {
        return isMem;
    }

    public String getNickname() {
        return nickname;
    }

    public List<PrizeListBean> getPrizeList() {
        return prizeList;
    }

    public Integer getSignDays() {
        return signDays;
    }

    public Integer getYdAmount() {
        return ydAmount;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setGoldEggNum(Integer goldEggNum) {
        this.goldEggNum = goldEggNum;
    }

    public void setHasReceived(Boolean hasReceived) {
        this.hasReceived = hasReceived;
    }

    public void setIsMem(Integer isMem) {
        this.isMem = isMem;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * are visible through this bean.
     */
    public void setPrizeList(List<PrizeListBean> prizeList) {
        this.prizeList = prizeList;
    }

    public void setSignDays(Integer signDays) {
        this.signDays = signDays;
    }

    public void setYdAmount(Integer ydAmount) {
        this.ydAmount = ydAmount;
    }

    /**
     * Groups the activity's settings. The begin and end values are kept as Strings, so nothing in
     * this class parses, compares or checks them as times.
     */
    public static class ConfigBean implements Serializable {

        public String title;
        public String activityBegin;
        public String activityEnd;
        public String url;
        /**
         * enabled and switchOn are separate Boolean fields, and either may be null. Nothing in
         * this class combines them, so a caller that depends on both must read both.
         */
        public Boolean enabled;
        public String buttonPic;
        public Boolean switchOn;
        /**
         * Returned as stored, with no range check, so any Integer value, including null, reaches
         * callers.
         */
        public Integer popupType;


        public String getActivityBegin() {
            return activityBegin;
        }

        public String getActivityEnd() {
            return activityEnd;
        }

        /**
         * Builds the value by joining AppPrefs.getYmUrlPrefixPic() with the stored name, reading
         * the prefix anew on every call. For example, prefix "P/" and buttonPic "a.png" give
         * "P/a.png". String concatenation turns a null buttonPic into the text "null", giving
         * "P/null", so test the public field for null rather than the getter's result.
         */
        public String getButtonPic() {
            return AppPrefs.getYmUrlPrefixPic() + buttonPic;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public Integer getPopupType() {
            return popupType;
        }

        public Boolean getSwitchOn() {
            return switchOn;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setActivityBegin(String activityBegin) {
            this.activityBegin = activityBegin;
        }

        public void setActivityEnd(String activityEnd) {
            this.activityEnd = activityEnd;
        }

        /**
         * Stores the value as given, while getButtonPic adds the prefix on read. Passing
         * getButtonPic() back into this setter therefore stores the prefix twice: "P/a.png" would
         * read back as "P/P/a.png".
         */
        public void setButtonPic(String buttonPic) {
            this.buttonPic = buttonPic;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        public void setPopupType(Integer popupType) {
            this.popupType = popupType;
        }

        public void setSwitchOn(Boolean switchOn) {
            this.switchOn = switchOn;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One prize entry. Each accessor reads or writes its field unchanged, so this class does no
     * ordering, range checking or validation of any kind.
     */
    public static class PrizeListBean implements Serializable {

        public Integer num;
        public String title;
        public String desc;
        public String prizePic;
        public Integer prizePrice;
        /**
         * poolStart and poolEnd are independent boxed fields. Nothing here checks that either is
         * non-null or that the start is not greater than the end.
         */
        public Integer poolStart;
        public Integer poolEnd;
        public Integer thresholdPrice;
        public Integer settleGift;
        public Integer limitDay;
        /**
         * sort is only stored. Nothing in this file orders prizeList by it, so any ordering has to
         * be applied by the code that reads the list.
         */
        public Integer sort;
        public Integer floatingScreen;
        public Integer ratio;
        public Integer ratioNum;
        public Boolean bigPrize;
        public Integer isMust;
        public Integer hiddenJackpot;
        /**
         * Fields typed Object accept a value of any type, so callers check the runtime type with
         * instanceof before casting. Java serialization of the enclosing bean writes whatever
         * object is held and throws NotSerializableException if that object is not Serializable.
         */
        public Object drawPrizeGiftQueue;
        public Integer activityType;
        public Object tag;
        public Object extraId;
        public Integer limitCount;
        /**
         * With the wildcard type, a caller can read elements only as Object and can add nothing
         * but null, so each element must be type-checked before it is cast.
         */
        public List<?> prizeGiftQueueList;
        /**
         * Elements are boxed Integers, so an element can be null, and unboxing that element throws
         * NullPointerException.
         */
        public List<Integer> giftIds;

        public Integer id;
        public Integer originType;
        public Integer originId;
        public Object periods;
        public String prizeTag;
        public String prizeType;
        public Object recordType;
        public Integer userType;
        public Object payAmount;
        public Boolean honorForceWear;

        public Integer getActivityType() {
            return activityType;
        }

        public Boolean getBigPrize() {
            return bigPrize;
        }

        public String getDesc() {
            return desc;
        }

        public Object getDrawPrizeGiftQueue() {
            return drawPrizeGiftQueue;
        }

        public Object getExtraId() {
            return extraId;
        }

        public Integer getFloatingScreen() {
            return floatingScreen;
        }

        public List<Integer> getGiftIds() {
            return giftIds;
        }

        public Integer getHiddenJackpot() {
            return hiddenJackpot;
        }

        public Boolean getHonorForceWear() {
            return honorForceWear;
        }

        public Integer getId() {
            return id;
        }

        public Integer getIsMust() {
            return isMust;
        }

        public Integer getLimitCount() {
            return limitCount;
        }

        public Integer getLimitDay() {
            return limitDay;
        }

        public Integer getNum() {
            return num;
        }

        public Integer getOriginId() {
            return originId;
        }

        public Integer getOriginType() {
            return originType;
        }

        public Object getPayAmount() {
            return payAmount;
        }

        public Object getPeriods() {
            return periods;
        }

        public Integer getPoolEnd() {
            return poolEnd;
        }

        public Integer getPoolStart() {
            return poolStart;
        }

        /**
         * Returns the same wildcard list object held in the field, so the element-type limits of
         * prizeGiftQueueList apply to the result as well.
         */
        public List<?> getPrizeGiftQueueList() {
            return prizeGiftQueueList;
        }

        public String getPrizePic() {
            return prizePic;
        }

        public Integer getPrizePrice() {
            return prizePrice;
        }

        public String getPrizeTag() {
            return prizeTag;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public Integer getRatio() {
            return ratio;
        }

        public Integer getRatioNum() {
            return ratioNum;
        }

        public Object getRecordType() {
            return recordType;
        }

        public Integer getSettleGift() {
            return settleGift;
        }

        public Integer getSort() {
            return sort;
        }

        public Object getTag() {
            return tag;
        }

        public Integer getThresholdPrice() {
            return thresholdPrice;
        }

        public String getTitle() {
            return title;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setActivityType(Integer activityType) {
            this.activityType = activityType;
        }

        public void setBigPrize(Boolean bigPrize) {
            this.bigPrize = bigPrize;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDrawPrizeGiftQueue(Object drawPrizeGiftQueue) {
            this.drawPrizeGiftQueue = drawPrizeGiftQueue;
        }

        public void setExtraId(Object extraId) {
            this.extraId = extraId;
        }

        public void setFloatingScreen(Integer floatingScreen) {
            this.floatingScreen = floatingScreen;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getGiftIds.
         */
        public void setGiftIds(List<Integer> giftIds) {
            this.giftIds = giftIds;
        }

        public void setHiddenJackpot(Integer hiddenJackpot) {
            this.hiddenJackpot = hiddenJackpot;
        }

        public void setHonorForceWear(Boolean honorForceWear) {
            this.honorForceWear = honorForceWear;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsMust(Integer isMust) {
            this.isMust = isMust;
        }

        public void setLimitCount(Integer limitCount) {
            this.limitCount = limitCount;
        }

        public void setLimitDay(Integer limitDay) {
            this.limitDay = limitDay;
        }

        public void setNum(Integer num) {
            this.num = num;
        }

        public void setOriginId(Integer originId) {
            this.originId = originId;
        }

        public void setOriginType(Integer originType) {
            this.originType = originType;
        }

        /**
         * Any object, or null, is accepted and stored unchanged, so getPayAmount may return a
         * value of any type.
         */
        public void setPayAmount(Object payAmount) {
            this.payAmount = payAmount;
        }

        public void setPeriods(Object periods) {
            this.periods = periods;
        }

        public void setPoolEnd(Integer poolEnd) {
            this.poolEnd = poolEnd;
        }

        public void setPoolStart(Integer poolStart) {
            this.poolStart = poolStart;
        }

        /**
         * Accepts a list of any element type, so the element type of prizeGiftQueueList is known
         * only from whatever list was last set.
         */
        public void setPrizeGiftQueueList(List<?> prizeGiftQueueList) {
            this.prizeGiftQueueList = prizeGiftQueueList;
        }

        public void setPrizePic(String prizePic) {
            this.prizePic = prizePic;
        }

        public void setPrizePrice(Integer prizePrice) {
            this.prizePrice = prizePrice;
        }

        public void setPrizeTag(String prizeTag) {
            this.prizeTag = prizeTag;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public void setRatio(Integer ratio) {
            this.ratio = ratio;
        }

        public void setRatioNum(Integer ratioNum) {
            this.ratioNum = ratioNum;
        }

        public void setRecordType(Object recordType) {
            this.recordType = recordType;
        }

        public void setSettleGift(Integer settleGift) {
            this.settleGift = settleGift;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setThresholdPrice(Integer thresholdPrice) {
            this.thresholdPrice = thresholdPrice;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Accepts any Integer, including null, with no range check, just like the other setters of
         * this class.
         */
        public void setUserType(Integer userType) {
            this.userType = userType;
        }
    }
}

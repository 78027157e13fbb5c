/*
 * Holds a Serializable payload with a title, an end-time string and a list of recharge options,
 * each option carrying its own reward list. The time methods parse endTime with
 * TimeFormatter.parseToMillis and compare it against System.currentTimeMillis, so their answers
 * change as the clock moves and should be asked again rather than cached. The purchase methods
 * scan rechargeList and read each item's hasBuy. RewardListBean builds its image string by putting
 * the AppPrefs picture prefix in front of the stored value.
 */
package com.synofen.app.bean.ymresponse;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.io.Serializable;
import java.util.List;

import user.session.AppPrefs;

import app.util.TimeFormatter;

public class SpecialFreeBean extends YmBaseResponse.Payload implements Serializable {

    public List<RechargeListBean> rechargeList;
    public String title;
    public String endTime;
    /**
     * This top-level flag is set on its own. isAllBuy and isBuyOne read the items' flags instead,
     * so this flag can disagree with them.
     */
    public boolean hasBuy;

    public String getEndTime() {
        return endTime;
    }

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    /**
     * Returns the milliseconds until endTime, which go negative once the end has passed. For
     * example, if endTime parses to now plus 90000, it returns 90000, and one minute later it
     * returns 30000.
     */
    public long getTimeLeave() {
        return TimeFormatter.parseToMillis(getEndTime()) - System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }


    /**
     * Returns false at the first item whose hasBuy is false, and true if there is none, so an
     * empty list gives true; items [true, false] give false. rechargeList and each hasBuy it reads
     * must be non-null, because the Boolean is unboxed.
     */
    public boolean isAllBuy() {
        for (int i = 0; i < getRechargeList().size(); i++) {
            if (!getRechargeList().get(i).hasBuy) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true at the first bought item, so an empty list gives false; items [false, true]
     * give true at the second item. It has the same non-null needs as isAllBuy.
     */
    public boolean isBuyOne() {
        for (int i = 0; i < getRechargeList().size(); i++) {
            if (getRechargeList().get(i).hasBuy) {
                return true;
            }
        }
        return false;
    }


    public boolean isHasBuy() {
        return hasBuy;
    }

    /**
     * A null endTime gives false before any parsing happens. Otherwise the result is true only
     * while the end is strictly in the future; when the parsed end equals the current time, both
     * this method and isOver return false.
     */
    public boolean isNeedShowCountDown() {
        if (getEndTime() == null) {
            return false;
        }
        if (TimeFormatter.parseToMillis(getEndTime()) > System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * The mirror of isNeedShowCountDown: true only once the end is strictly past. A null endTime
     * also gives false, so a payload with no end time counts as neither counting down nor over.
     */
    public boolean isOver() {
        if (getEndTime() == null) {
            return false;
        }
        if (TimeFormatter.parseToMillis(getEndTime()) < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to false, and no other method here reads it.
     */
    public boolean isVipType = false;

    public boolean isVipType() {
        return isVipType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipType(boolean vipType) {
        isVipType = vipType;
    }

    public static class RechargeListBean implements Serializable {

        public String firstRechargeNote;
        /**
         * The boxed Integer and Boolean fields can be null when unset, whereas giveAmt and
         * goodscount read 0. Callers that unbox them must check for null first.
         */
        public Integer firstRechargeWorth;
        public int giveAmt;
        public int goodscount;
        public Boolean hasBuy;
        public Integer originalPrice;
        public Integer price;
        public Integer rechargeId;
        public String rechargeName;
        public List<RewardListBean> rewardList;

        public String getFirstRechargeNote() {
            return firstRechargeNote;
        }

        public Integer getFirstRechargeWorth() {
            return firstRechargeWorth;
        }

        public int getGiveAmt() {
            return giveAmt;
        }

        public int getGoodscount() {
            return goodscount;
        }

        public Boolean getHasBuy() {
            return hasBuy;
        }

        public Integer getOriginalPrice() {
            return originalPrice;
        }

        public Integer getPrice() {
            return price;
        }

        public Integer getRechargeId() {
            return rechargeId;
        }

        public String getRechargeName() {
            return rechargeName;
        }

        public List<RewardListBean> getRewardList() {
            return rewardList;
        }

        public void setFirstRechargeNote(String firstRechargeNote) {
            this.firstRechargeNote = firstRechargeNote;
        }

        public void setFirstRechargeWorth(Integer firstRechargeWorth) {
            this.firstRechargeWorth = firstRechargeWorth;
        }

        public void setGiveAmt(int giveAmt) {
            this.giveAmt = giveAmt;
        }

        public void setGoodscount(int goodscount) {
            this.goodscount = goodscount;
        }

        public void setHasBuy(Boolean hasBuy) {
            this.hasBuy = hasBuy;
        }

        public void setOriginalPrice(Integer originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public void setRechargeId(Integer rechargeId) {
            this.rechargeId = rechargeId;
        }

        public void setRechargeName(String rechargeName) {
            this.rechargeName = rechargeName;
        }

        public void setRewardList(List<RewardListBean> rewardList) {
            this.rewardList = rewardList;
        }

        public static class RewardListBean implements Serializable {

            public String desc;
            public String img;
            public String labelText;
            public Integer num;
            public String numDesc;
            public Integer type;
            public String typeDesc;

            public String getDesc() {
                return desc;
            }

            public String getImg() {
                // Prepends AppPrefs.getYmUrlPrefixPic() to the raw img on every call, so the
                // getter and the field differ, and passing getImg() back into setImg would add the
                // prefix twice.
                return AppPrefs.getYmUrlPrefixPic() + img;
            }

            public String getLabelText() {
                return labelText;
            }

            public Integer getNum() {
                return num;
            }

            public String getNumDesc() {
                return numDesc;
            }

            public Integer getType() {
                return type;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLabelText(String labelText) {
                this.labelText = labelText;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setNumDesc(String numDesc) {
                this.numDesc = numDesc;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setTypeDesc(String typeDesc) {
                this.typeDesc = typeDesc;
            }
        }
    }
}

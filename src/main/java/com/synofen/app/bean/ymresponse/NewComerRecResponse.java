/*
 * Gson-mapped payload that holds a countdown value, an alert flag sent as an int, and a list of
 * recharge options, each with its prices, a state and a list of rewards. The getters absorb
 * missing JSON. An absent list comes back as a new empty list, and an absent string comes back as
 * "". The reward picture and mark are joined onto a URL prefix that AppPrefs supplies on every
 * call.
 */
package com.synofen.app.bean.ymresponse;

import com.google.gson.annotations.SerializedName;
import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

public class NewComerRecResponse extends YmBaseResponse.Payload {

    /**
     * Gson writes leftTime, rechargeList and shouldAlert from the JSON keys named in their
     * annotations. A key missing from the JSON leaves the Java default: 0 for the ints and null
     * for the list.
     */
    @SerializedName("leftTime")
    public int leftTime;
    @SerializedName("rechargeList")
    public List<RechargeBean> rechargeList;
    @SerializedName("shouldAlert")
    public int shouldAlert;

    public int getLeftTime() {
        return leftTime;
    }

    /**
     * A null list yields a fresh ArrayList that is not stored back. Anything a caller adds to that
     * result is lost, and the next call returns another empty list.
     */
    public List<RechargeBean> getRechargeList() {
        if (rechargeList == null){
            return new ArrayList<>();
        }
        return rechargeList;
    }

    /**
     * Only the exact value 1 counts as true. For example, 0, 2 or -1 all give false.
     */
    public boolean isShouldAlert() {
        return shouldAlert == 1;
    }



    public static class RechargeBean {

        public int giveAmt;

        public int goodsCount;

        @SerializedName("originalPrice")
        public int originalPrice;

        @SerializedName("price")
        public int price;

        @SerializedName("rechargeId")
        public int rechargeId;

        @SerializedName("rechargeState")
        public int rechargeState;

        @SerializedName("rewardList")
        public List<RewardBean> rewardList;

        public int getGiveAmt() {
            return giveAmt;
        }

        public int getGoodsCount() {
            return goodsCount;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public int getPrice() {
            return price;
        }

        public int getRechargeId() {
            return rechargeId;
        }

        public int getRechargeState() {
            return rechargeState;
        }

        /**
         * Like getRechargeList, a null rewardList gives a throwaway empty list, so a caller can
         * iterate it without a null check.
         */
        public List<RewardBean> getRewardList() {
            if (rewardList == null){
                return new ArrayList<>();
            }
            return rewardList;
        }
    }

    public static class RewardBean {

        @SerializedName("rewardDesc")
        public String rewardDesc;
        @SerializedName("rewardMark")
        public String rewardMark;
        @SerializedName("rewardName")
        public String rewardName;
        @SerializedName("rewardPic")
        public String rewardPic;

        public String getRewardDesc() {
            if (rewardDesc == null){
                return "";
            }
            return rewardDesc;
        }

        /**
         * The prefix is read from AppPrefs each time, so a changed prefix shows up on the next
         * call. For example, with a prefix P and a rewardMark of "m.png", the result is P +
         * "m.png". A null mark returns "" without the prefix.
         */
        public String getRewardMark() {
            if (rewardMark == null){
                return "";
            }
            return AppPrefs.getYmUrlPrefixBackHttp() + rewardMark;
        }

        public String getRewardName() {
            if (rewardName == null){
                return "";
            }
            return rewardName;
        }

        public String getRewardPic() {
            if (rewardPic == null){
                return "";
            }
            // This follows the same rule as getRewardMark: "" when the field is null, otherwise
            // the current AppPrefs prefix followed by the stored path.
            return AppPrefs.getYmUrlPrefixBackHttp() + rewardPic;
        }
    }

}

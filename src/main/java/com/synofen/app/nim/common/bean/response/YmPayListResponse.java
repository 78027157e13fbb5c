/*
 * Payment list response: the goods list arrives in rechargeList as RechargeListBean entries,
 * alongside the discount switch and a first-recharge flag for the user. Each entry may hold one
 * DiscountBean describing the coupon chosen for it. The classes hold data only; prices, coupon
 * thresholds and selection flags are stored, not computed or checked here. The two picture getters
 * of DiscountBean are the only accessors that change a value, by putting a prefix read from
 * AppPrefs in front of the stored path.
 */
package com.synofen.app.nim.common.bean.response;

import com.google.gson.annotations.Expose;
import com.meltetec.statisticlib.net.BaseResponse;

import java.io.Serializable;
import java.util.List;

import user.session.AppPrefs;

/**
 * id	 int 商品列表id
 * showname	 String 商品列表名
 * goodsname	 String 商品名字
 * price	 int 商品价格(人民币：分)
 * discountPic	string 折扣券图片
 * unuserfulPic	String 折扣券不可用图片
 * isRecommend	int 列表是否推荐
 * isDefault	int 是否默认列表
 * goodscount	int 到账数量
 * goodstype	int 商品类型
 */
public class YmPayListResponse extends BaseResponse.ResponseData implements Serializable {
    /**
     * The same flag name is passed into the VipPayEvent constructor together with a single
     * RechargeListBean.
     */
    public boolean payDiscountSwitchOn;
    /**
     * Null when no list has been set; getRechargeList returns this list itself, not a copy.
     */
    public List<RechargeListBean> rechargeList;
    /**
     * A boolean for the whole response, separate from each entry's int isFirstRecharge.
     */
    public boolean userFirstRecharge;

    public List<RechargeListBean> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeListBean> rechargeList) {
        this.rechargeList = rechargeList;
    }

    public boolean isPayDiscountSwitchOn() {
        return payDiscountSwitchOn;
    }

    public void setPayDiscountSwitchOn(boolean payDiscountSwitchOn) {
        this.payDiscountSwitchOn = payDiscountSwitchOn;
    }

    public boolean isUserFirstRecharge() {
        return userFirstRecharge;
    }

    public void setUserFirstRecharge(boolean userFirstRecharge) {
        this.userFirstRecharge = userFirstRecharge;
    }

    /**
     * Implements Serializable, and the type of its discountBean field does too; a non-serializable
     * field type would make Java serialization of an entry with a non-null coupon fail with
     * NotSerializableException.
     */
    public static class RechargeListBean implements Serializable {
        public String additional;			//	String 附加项
        public String content;			//	String 备注
        /**
         * A single reference, so an entry holds at most one coupon; null until set.
         */
        public DiscountBean discountBean;   //选中的折扣券信息
        public int discountNum;		// 	Int 折扣券数量
        public int discountPrice;		// 	Int 折扣后价格
        public int firstRechargeAmt;	// 	首充价格
        public String firstRechargeNote;	// 	String 首充文案
        public String firstRechargeRemark;	// 	String 首充备注
        public int goodscount;			//		商品数量
        public String goodsname;		//	String 商品名字
        public int goodstype;			//		商品类型
        public int id;					//	商品列表id
        public int isDefault;			//	是否默认列表
        public int isFirstRecharge;			//	是否首充
        public int isRecommend;		//	列表是否推荐
        /**
         * discountPrice, originalPrice and price are three independent ints; nothing here derives
         * one from another or keeps them consistent.
         */
        public int originalPrice;		//	原始价格：不使用折扣券情况下的价格
        public int price;					//	商品价格(人民币：分)
        public String showname;		//	String 商品列表名
        /**
         * Stored as an int count exactly as sent; no code here adds it to goodscount.
         */
        public int userFirstRechargeSend;	//	int 赠送的内容（钻石数量）
        @Expose
        public boolean isSelected;

        public String getAdditional() {
            return additional;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDiscountNum() {
            return discountNum;
        }

        public void setDiscountNum(int discountNum) {
            this.discountNum = discountNum;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(int discountPrice) {
            this.discountPrice = discountPrice;
        }

        public int getFirstRechargeAmt() {
            return firstRechargeAmt;
        }

        public void setFirstRechargeAmt(int firstRechargeAmt) {
            this.firstRechargeAmt = firstRechargeAmt;
        }

        public String getFirstRechargeNote() {
            return firstRechargeNote;
        }

        public void setFirstRechargeNote(String firstRechargeNote) {
            this.firstRechargeNote = firstRechargeNote;
        }

        public String getFirstRechargeRemark() {
            return firstRechargeRemark;
        }

        public void setFirstRechargeRemark(String firstRechargeRemark) {
            this.firstRechargeRemark = firstRechargeRemark;
        }

        public int getGoodscount() {
            return goodscount;
        }

        public void setGoodscount(int goodscount) {
            this.goodscount = goodscount;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public int getGoodstype() {
            return goodstype;
        }

        public void setGoodstype(int goodstype) {
            this.goodstype = goodstype;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }

        public int getUserFirstRechargeSend() {
            return userFirstRechargeSend;
        }

        public void setUserFirstRechargeSend(int userFirstRechargeSend) {
            this.userFirstRechargeSend = userFirstRechargeSend;
        }

        public DiscountBean getDiscountBean() {
            return discountBean;
        }

        public void setDiscountBean(DiscountBean discountBean) {
            this.discountBean = discountBean;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The setter is named setSelected and the getter isSelected(), so bean tools see a
         * property named selected while the field itself is isSelected.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getIsFirstRecharge() {
            return isFirstRecharge;
        }

        public void setIsFirstRecharge(int isFirstRecharge) {
            this.isFirstRecharge = isFirstRecharge;
        }
    }

    /**
     * Coupon details for one entry; implements Serializable so it can travel inside a serialized
     * RechargeListBean.
     */
    public static class DiscountBean implements Serializable {
        /**
         * availableState is an int whose values are not checked here.
         */
        public int availableState;		//	int 可用状态
        public int discountId;			//	折扣券id
        public String discountName;		//	String 折扣券名字
        public String discountPic;		//	String 折扣券图片
        public String effectiveTime;	//	String 有效时间
        /**
         * full and reduce are floats while the entry prices are ints; no method here compares full
         * with a price or subtracts reduce, so both are returned exactly as stored.
         */
        public float full;				//	使用折扣券的前提条件
        public String instructions;	//	String 折扣券说明
        public float reduce;				//	减多少
        public String unuserfulPic;	//	String 折扣券不可用图片
        public String useTime;			//	String 使用时间
        /**
         * Initialised to false on construction; setSelect or a direct write to the public field
         * changes it.
         */
        public boolean select = false;

        public int getAvailableState() {
            return availableState;
        }

        public void setAvailableState(int availableState) {
            this.availableState = availableState;
        }

        public int getDiscountId() {
            return discountId;
        }

        public void setDiscountId(int discountId) {
            this.discountId = discountId;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        /**
         * Returns the AppPrefs prefix joined with the stored path, for example prefix P and stored
         * a.png give Pa.png; if discountPic is null, Java string joining yields P followed by the
         * text null, not a null result.
         */
        public String getDiscountPic() {
            return AppPrefs.getYmUrlPrefixBg() + discountPic;
        }

        /**
         * Stores the raw path; passing the result of getDiscountPic back in would add the prefix a
         * second time on the next read, and reading the public field directly skips the prefix.
         */
        public void setDiscountPic(String discountPic) {
            this.discountPic = discountPic;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public float getFull() {
            return full;
        }

        public void setFull(float full) {
            this.full = full;
        }

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public float getReduce() {
            return reduce;
        }

        public void setReduce(float reduce) {
            this.reduce = reduce;
        }

        /**
         * Same prefixing as getDiscountPic, applied to unuserfulPic.
         */
        public String getUnuserfulPic() {
            return AppPrefs.getYmUrlPrefixBg() + unuserfulPic;
        }

        public void setUnuserfulPic(String unuserfulPic) {
            this.unuserfulPic = unuserfulPic;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

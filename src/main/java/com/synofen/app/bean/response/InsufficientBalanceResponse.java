/*
 * Carries the data for the insufficient-balance alert: an alert flag and a list of recharge
 * options, each with its own list of rewards. Both nested beans implement Android's Parcelable, so
 * whole recharge options, rewards included, can travel through a Parcel. writeToParcel,
 * readFromParcel and the Parcel constructor must handle fields in the same order. The getters
 * shield callers from nulls by returning a new empty list or "". Reward image and mark paths are
 * returned with a URL prefix taken from AppPrefs.
 */
package com.synofen.app.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.synofen.app.base.ymnet.YmBaseResponse;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

/**
 * 账号余额不足弹框信息实体
 */
public class InsufficientBalanceResponse extends YmBaseResponse.Payload {

	/**
	 * Boxed Integer, so it may be null; getShouldAlert returns it unchanged, and unboxing a null
	 * into an int throws NullPointerException.
	 */
	public Integer shouldAlert;

	public Integer getShouldAlert() {
		return shouldAlert;
	}
	
	public ArrayList<RechargeListBean> rechargeList;

	public ArrayList<RechargeListBean> getRechargeList() {
		// A null list yields a fresh empty list on each call that is not stored in the field, so
		// items added to it are lost.
		return rechargeList == null ? new ArrayList<RechargeListBean>() : rechargeList;
	}

	public static class RechargeListBean implements Parcelable {

		public int rechargeId;

		public int price;

		public int originalPrice;

		public int goodsCount;

		public int giveAmt;

		public List<RewardListBean> rewardList;

		public RechargeListBean() {
		}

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

		public List<RewardListBean> getRewardList() {
			return rewardList == null ? new ArrayList<RewardListBean>() : rewardList;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Each int is boxed and written with writeValue, which stores a type tag before the
			// value. The order is rechargeId, price, originalPrice, goodsCount, giveAmt, then the
			// reward list. Both readers must consume the values in exactly this order.
			dest.writeValue(Integer.valueOf(this.rechargeId));
			dest.writeValue(Integer.valueOf(this.price));
			dest.writeValue(Integer.valueOf(this.originalPrice));
			dest.writeValue(Integer.valueOf(this.goodsCount));
			dest.writeValue(Integer.valueOf(this.giveAmt));
			// A null rewardList is written as a length of -1, and createTypedArrayList then reads
			// it back as null, so getRewardList's empty-list fallback still applies after a round
			// trip.
			dest.writeTypedList(rewardList);
		}

		/**
		 * Refills an existing instance with the same steps as the Parcel constructor; change both
		 * together whenever writeToParcel changes.
		 */
		public void readFromParcel(Parcel source) {
			// The Integer cast and intValue succeed because writeToParcel always writes boxed
			// non-null ints in this slot.
			this.rechargeId = ((Integer) source.readValue((Integer.class.getClassLoader()))).intValue();
			this.price = ((Integer) source.readValue((Integer.class.getClassLoader()))).intValue();
			this.originalPrice = ((Integer) source.readValue((Integer.class.getClassLoader()))).intValue();
			this.goodsCount = ((Integer) source.readValue((Integer.class.getClassLoader()))).intValue();
			this.giveAmt = ((Integer) source.readValue((Integer.class.getClassLoader()))).intValue();
			this.rewardList = source.createTypedArrayList(RewardListBean.CREATOR);
		}

		public RechargeListBean(Parcel in) {
			this.rechargeId = ((Integer) in.readValue((Integer.class.getClassLoader()))).intValue();
			this.price = ((Integer) in.readValue((Integer.class.getClassLoader()))).intValue();
			this.originalPrice = ((Integer) in.readValue((Integer.class.getClassLoader()))).intValue();
			this.goodsCount = ((Integer) in.readValue((Integer.class.getClassLoader()))).intValue();
			this.giveAmt = ((Integer) in.readValue((Integer.class.getClassLoader()))).intValue();
			this.rewardList = in.createTypedArrayList(RewardListBean.CREATOR);
		}

		/**
		 * Parcel.createTypedArrayList and similar readers use this to build instances;
		 * createFromParcel delegates to the Parcel constructor.
		 */
		public static final Creator<RechargeListBean> CREATOR = new Creator<RechargeListBean>() {

			@Override
			public RechargeListBean createFromParcel(Parcel source) {
				return new RechargeListBean(source);
			}

			@Override
			public RechargeListBean[] newArray(int size) {
				return new RechargeListBean[size];
			}
		};
	}

	public static class RewardListBean implements Parcelable {

		public String rewardPic;

		public String rewardName;

		public String rewardDesc;

		public String rewardMark;

		public String getRewardDesc() {
			return rewardDesc == null ? "" : rewardDesc;
		}

		public String getRewardMark() {
			// The stored field keeps the raw path and the prefix is added on each call: with
			// prefix P and rewardMark "a.png" the result is P + "a.png". Writing a getter result
			// back into the field would prefix it twice.
			return rewardMark == null ? "" : AppPrefs.getYmUrlPrefixBackHttp() + rewardMark;
		}

		public String getRewardName() {
			return rewardName == null ? "" : rewardName;
		}

		public String getRewardPic() {
			return rewardPic == null ? "" : AppPrefs.getYmUrlPrefixBackHttp() + rewardPic;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeString keeps nulls and readString restores them, so the four strings round-trip
			// as null or text in the order pic, name, desc, mark.
			dest.writeString(this.rewardPic);
			dest.writeString(this.rewardName);
			dest.writeString(this.rewardDesc);
			dest.writeString(this.rewardMark);
		}

		public void readFromParcel(Parcel source) {
			this.rewardPic = source.readString();
			this.rewardName = source.readString();
			this.rewardDesc = source.readString();
			this.rewardMark = source.readString();
		}

		public RewardListBean() {
		}

		public RewardListBean(Parcel in) {
			this.rewardPic = in.readString();
			this.rewardName = in.readString();
			this.rewardDesc = in.readString();
			this.rewardMark = in.readString();
		}

		public static final Creator<RewardListBean> CREATOR = new Creator<RewardListBean>() {

			@Override
			public RewardListBean createFromParcel(Parcel source) {
				return new RewardListBean(source);
			}

			@Override
			public RewardListBean[] newArray(int size) {
				return new RewardListBean[size];
			}
		};
	}

}

/*
 * Business data that wraps one OwnAdConfigBean, whose getters bring the count settings up to at
 * least 1 and turn the interval from seconds into milliseconds.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * 自有广告内容
 */
public class OwnAdConfigResponse extends BaseResponse.BusinessData {
	public OwnAdConfigBean ownAdConfig;

	public OwnAdConfigBean getOwnAdConfig() {
		return ownAdConfig;
	}

	public void setOwnAdConfig(OwnAdConfigBean ownAdConfig) {
		this.ownAdConfig = ownAdConfig;
	}


	public static class OwnAdConfigBean {

		public int firstTimes;
		public int intervalTimes;
		public int intervalSecond;
		public int userType;
		public int status;

		public int getFirstTimes() {
			// Values below 1 become 1: firstTimes 0 or -2 gives 1, and 3 stays 3. getIntervalTimes
			// uses the same rule.
			return firstTimes < 1 ? 1 : firstTimes;
		}

		public long getIntervalSecond() {
			// Seconds are multiplied by 1000 to give milliseconds: intervalSecond 5 returns 5000.
			return intervalSecond * 1000;
		}

		public int getIntervalTimes() {
			return intervalTimes < 1 ? 1 : intervalTimes;
		}

		public int getStatus() {
			return status;
		}

		public int getUserType() {
			return userType;
		}

		public void setFirstTimes(int firstTimes) {
			this.firstTimes = firstTimes;
		}

		public void setIntervalSecond(int intervalSecond) {
			this.intervalSecond = intervalSecond;
		}

		public void setIntervalTimes(int intervalTimes) {
			this.intervalTimes = intervalTimes;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setUserType(int userType) {
			this.userType = userType;
		}
	}
}

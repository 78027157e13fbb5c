/*
 * Pairs a VideoBean with an OwnAdInfo that describes a target app: its id, name, description,
 * logo, package name, download URL and ad state. Only getLogo changes a stored value, by adding
 * the prefix returned by AppPrefs.getUserBackUrlPre().
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.bean.netresponse.VideoBean;

import user.session.AppPrefs;

/**
 * 自有广告视频内容
 */
public class OwnAdInfoResponse extends BaseResponse.BusinessData {
	public VideoBean articleVideo;
	public OwnAdInfo ownAdInfo;

	public VideoBean getArticleVideo() {
		return articleVideo;
	}

	public OwnAdInfo getOwnAdInfo() {
		return ownAdInfo;
	}

	public void setArticleVideo(VideoBean articleVideo) {
		this.articleVideo = articleVideo;
	}

	public void setOwnAdInfo(OwnAdInfo ownAdInfo) {
		this.ownAdInfo = ownAdInfo;
	}


	public static class OwnAdInfo {

		/**
		 * The id is a String here, unlike the int ids in other beans of this package.
		 */
		public String id;
		public String targetAppName;
		public String logo;
		public String targetAppDesc;
		public String androidPackage;
		public int adState;
		public String androidUrl;

		public int getAdState() {
			return adState;
		}

		public String getAndroidPackage() {
			return androidPackage;
		}

		public String getAndroidUrl() {
			return androidUrl;
		}

		public String getId() {
			return id;
		}

		public String getLogo() {
			// Unlike the reward getters, this has no null check: Java string concatenation turns a
			// null logo into the prefix followed by "null".
			return AppPrefs.getUserBackUrlPre() + logo;
		}

		public String getTargetAppDesc() {
			return targetAppDesc;
		}

		public String getTargetAppName() {
			return targetAppName;
		}

		public void setAdState(int adState) {
			this.adState = adState;
		}

		public void setAndroidPackage(String androidPackage) {
			this.androidPackage = androidPackage;
		}

		public void setAndroidUrl(String androidUrl) {
			this.androidUrl = androidUrl;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * Stores the raw path; the prefix is added only in getLogo, so passing a getLogo result
		 * back here would prefix it twice.
		 */
		public void setLogo(String logo) {
			this.logo = logo;
		}

		public void setTargetAppDesc(String targetAppDesc) {
			this.targetAppDesc = targetAppDesc;
		}

		public void setTargetAppName(String targetAppName) {
			this.targetAppName = targetAppName;
		}
	}
}

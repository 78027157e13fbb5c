/*
 * Carries the parameters of a jump as a mutable group of public fields. Only jumpType is set by
 * the constructor. Every other field keeps its Java default (0 for ints, null for references)
 * until a setter or a direct assignment fills it, so receivers must allow for unset values.
 */
package com.synofen.app.nim.common.bean.event;

import android.app.Activity;

import com.synofen.app.nim.common.bean.clazz.NobleChargeBean;

public class JumpEvent {
	public int schemeType;
	public String url;
	public int mid;
	public int schemeSubId;
	//跳转类型
	public int jumpType;

	public Activity activity;
	public int  recScene;
	public String uid;
	public int schemeId;
	public NobleChargeBean selectNobleChargeBean;


	public JumpEvent(int jumpType) {
		this.jumpType = jumpType;
	}

	public Activity getActivity() {
		return activity;
	}

	public int getJumpType() {
		return jumpType;
	}

	public int getMid() {
		return mid;
	}

	public int getRecScene() {
		return recScene;
	}

	public int getSchemeId() {
		return schemeId;
	}

	public int getSchemeSubId() {
		return schemeSubId;
	}

	public int getSchemeType() {
		return schemeType;
	}

	public NobleChargeBean getSelectNobleChargeBean() {
		return selectNobleChargeBean;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	/**
	 * This setter is named setNobleChargeBean, but it writes selectNobleChargeBean, whose getter
	 * keeps the full name. A search for the field name finds only the getter of the pair.
	 */
	public void setNobleChargeBean(NobleChargeBean selectNobleChargeBean) {
		this.selectNobleChargeBean = selectNobleChargeBean;
	}

	public void setRecScene(int recScene) {
		this.recScene = recScene;
	}

	public void setSchemeId(int schemeId) {
		this.schemeId = schemeId;
	}

	public void setSchemeSubId(int schemeSubId) {
		this.schemeSubId = schemeSubId;
	}

	public void setSchemeType(int schemeType) {
		this.schemeType = schemeType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}

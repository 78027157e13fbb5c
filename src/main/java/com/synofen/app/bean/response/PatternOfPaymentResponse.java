/*
 * Four int flags, each read by a boolean accessor that is true only when that flag equals 2.
 */
package com.synofen.app.bean.response;

import com.synofen.app.base.net.BaseResponse;

/**
 * 支付模式
 */
public class PatternOfPaymentResponse extends BaseResponse.BusinessData {
	public int aapWelcome;
	public int aasWelcome;
	public int awpWelcome;
	public int awsWelcome;

	public boolean isAlipayOpen() {
		// isAlipayOpen reads aasWelcome. A value of 0 or 1 gives false, and only 2 gives true.
		return aasWelcome == 2;
	}

	public boolean isH5Alipay() {
		return aapWelcome == 2;
	}

	public boolean isH5WechatPay() {
		return awpWelcome == 2;
	}

	public boolean isWechatPayOpen() {
		return awsWelcome == 2;
	}
}

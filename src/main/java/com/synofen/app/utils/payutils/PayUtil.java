package com.synofen.app.utils.payutils;

import android.text.TextUtils;

import app.util.AppConstants;

/**
 * Turns a pay channel's pay code (and sub code) into the payment type the pay screens switch on:
 * 0 beans, 1 WeChat app pay, 2 Alipay app pay, 3 customer-service pay, 5 Alipay scan, 6 sub-package
 * pay, 8 WeChat mini app, 10 WeChat official account; -1 for any other code (paid through H5).
 * A sub code names the variant of a WeChat or Alipay channel.
 */
public class PayUtil {

    public static int getPaymentType(String payCode, String subPayCode) {
        String code = TextUtils.isEmpty(subPayCode) ? payCode : subPayCode;
        if (code == null) {
            return -1;
        }
        switch (code) {
            case AppConstants.BEAN_PAY_TAG:
                return 0;
            case AppConstants.WX_PAY_TAG:
                return 1;
            case AppConstants.ALI_PAY_TAG:
                return 2;
            case AppConstants.KF_TAG:
                return 3;
            case AppConstants.ALI_SCAN_TAG:
                return 5;
            case AppConstants.WX_SUB_PAY_TAG:
                return 6;
            case AppConstants.WX_MINI_APP_TAG:
                return 8;
            case AppConstants.WX_PUBLIC_TAG:
                return 10;
            default:
                return TextUtils.equals(code, payCode) ? -1 : getPaymentType(payCode, null);
        }
    }
}

/*
 * Formats an amount of 豆 for display. With type 1 the exact number is replaced by a range label,
 * and any other type shows the exact amount with the unit. getYDText and getYDText2 use the same
 * thresholds and differ only in wording: the first writes "大于N豆", the second writes "N豆以上", with
 * "100豆以内" for the lowest band.
 */
package com.synofen.app.nim.business.session.helper;

public class YDHelper {
    public static String getYDText(int amount, int type) {
        // Each band's lower bound is inclusive and is the number named in the label. 100 through
        // 299 gives "大于100豆", exactly 300 moves to "大于300豆", and 50000 or more stays in the top
        // band.
        if (type == 1) {
            if (amount >= 0 && amount < 100) {
                return "小于100豆";
            } else if (amount < 300) {
                return "大于100豆";
            } else if (amount < 500) {
                return "大于300豆";
            } else if (amount < 1000) {
                return "大于500豆";
            } else if (amount < 1500) {
                return "大于1000豆";
            } else if (amount < 2000) {
                return "大于1500豆";
            } else if (amount < 3000) {
                return "大于2000豆";
            } else if (amount < 5000) {
                return "大于3000豆";
            } else if (amount < 10000) {
                return "大于5000豆";
            } else if (amount < 15000) {
                return "大于10000豆";
            } else if (amount < 20000) {
                return "大于15000豆";
            } else if (amount < 30000) {
                return "大于20000豆";
            } else if (amount < 40000) {
                return "大于30000豆";
            } else if (amount < 50000) {
                return "大于40000豆";
            } else {
                return "大于50000豆";
            }
        } else {
            // Other types print the raw value, for example amount 250 with type 0 gives "250豆".
            return amount + "豆";
        }
    }
    public static String getYDText2(int amount, int type) {
        if (type == 1) {
            // Same bands as getYDText, so 0 to 99 gives "100豆以内" and 1200 gives "1000豆以上". A
            // threshold change has to be made in both methods to keep the two labels in step.
            if (amount >= 0 && amount < 100) {
                return "100豆以内";
            } else if (amount < 300) {
                return "100豆以上";
            } else if (amount < 500) {
                return "300豆以上";
            } else if (amount < 1000) {
                return "500豆以上";
            } else if (amount < 1500) {
                return "1000豆以上";
            } else if (amount < 2000) {
                return "1500豆以上";
            } else if (amount < 3000) {
                return "2000豆以上";
            } else if (amount < 5000) {
                return "3000豆以上";
            } else if (amount < 10000) {
                return "5000豆以上";
            } else if (amount < 15000) {
                return "10000豆以上";
            } else if (amount < 20000) {
                return "15000豆以上";
            } else if (amount < 30000) {
                return "20000豆以上";
            } else if (amount < 40000) {
                return "30000豆以上";
            } else if (amount < 50000) {
                return "40000豆以上";
            } else {
                return "50000豆以上";
            }
        } else {
            return amount + "豆";
        }

    }
}

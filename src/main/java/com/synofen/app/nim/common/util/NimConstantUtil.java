/*
 * Holds one shared string constant, OPERATE_REPORT, for other code to use.
 */
package com.synofen.app.nim.common.util;

public class NimConstantUtil {
    public static final String OPERATE_REPORT = "举报Ta";
}

/*
 * Static, synchronized throttles that compare the current time with a stored timestamp to tell
 * whether a click came too soon after the previous one. isFastClick and isFastClick300 share
 * lastClickTime, so a call to either one resets the window for both. is2sFastClick and
 * isFastClick5Times each keep their own timestamp.
 */
package com.synofen.app.nim.business.session.wechatview.tools;

/**
 * 防止重复点击 通过此类避免 => 可以防止重复点击太快的情况,设置一个间隔时间 间隔时间内重复不响应
 * 
 */
public class CheckClickUtils {
	public static int clickTimes = 0;
	public static long lastClickTime;
	public static long last5ClickTime;
	public static long lastClickTimeIn5;

	/**
	 * Each call stores its own time, even a rejected one. So clicks that keep arriving under 2000
	 * ms apart keep returning true.
	 */
	public synchronized static boolean is2sFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - last5ClickTime;
		if (timeD >= 2000) {
			last5ClickTime = time;
			return false;
		} else {
			last5ClickTime = time;
			return true;
		}
	}

	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD >= 500) {
			lastClickTime = time;
			return false;
		} else {
			lastClickTime = time;
			return true;
		}
	}

	public synchronized static boolean isFastClick300() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD >= 300) {
			lastClickTime = time;
			return false;
		} else {
			lastClickTime = time;
			return true;
		}
	}

	/**
	 * Counts a run of clicks that are each under 500 ms apart and returns true on the fifth. For
	 * example, clicks at 0, 100, 200, 300 and 400 ms count 1 to 5. The reset to zero then makes
	 * the next click start a new run at 1.
	 */
	public synchronized static boolean isFastClick5Times() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTimeIn5;
		if (timeD >= 500) {
			clickTimes = 1;
			lastClickTimeIn5 = time;
			return false;
		} else {
			lastClickTimeIn5 = time;
			clickTimes++;
			if (clickTimes == 5) {
				clickTimes = 0;
				lastClickTimeIn5 = 0;
				return true;
			} else {
				return false;
			}
		}
	}

}

/*
 * Static timestamp checks for debouncing taps, each synchronized on the class. isWithinInterval,
 * isFastClick and isRapidClick share lastClickTime, so calling one also moves the window seen by
 * the other two. isSlowClick and isMultiClick each keep their own state.
 */
package app.util;

/**
 * 按钮点击事件对比
 */
public class ClickThrottle {

	// 上次点击的时间
	public static long lastClickTime;
	public static long lastSlowClickTime;
	public static long lastRapidClickTime;
	public static int clickCount = 0;

	/**
	 * 判断两次点击的间隔，如果小于interval，则认为是快速点击
	 * @return true|false
	 */
	public synchronized static boolean isWithinInterval(long interval) {
		long curClickTime = System.currentTimeMillis();// 当前时间

		// The timestamp is refreshed on both paths, so a steady stream of taps, each under the
		// interval, keeps returning true. The very first call compares against zero and returns
		// false.
		if ((curClickTime - lastClickTime) < interval) {
			lastClickTime = curClickTime;
			return true;
		}
		lastClickTime = curClickTime;
		return false;
	}

	/**
	 * 判断两次点击的间隔，如果小于半秒，则认为是快速点击
	 * @return true|false
	 */
	public synchronized static boolean isFastClick(){
		long curClickTime = System.currentTimeMillis();// 当前时间
		if ((curClickTime - lastClickTime) < 500) {
			lastClickTime = curClickTime;
			return true;
		}
		lastClickTime = curClickTime;
		return false;
	}

	/**
	 * 判断两次点击的间隔，如果小于0.3秒，则认为是快速点击
	 *
	 * @return true|false
	 */
	public synchronized static boolean isRapidClick() {
		long curClickTime = System.currentTimeMillis();// 当前时间
		if ((curClickTime - lastClickTime) < 300) {
			lastClickTime = curClickTime;
			return true;
		}
		lastClickTime = curClickTime;
		return false;
	}

	/**
	 * 每次间隔小于半秒的连续第5次点击时返回true
	 */
	public synchronized static boolean isMultiClick() {
		long curClickTime = System.currentTimeMillis();// 当前时间
		// Taps at 0, 300, 600, 900 and 1200 ms count 1 to 5, and the fifth returns true. A gap of
		// 500 ms or more restarts the count at 1.
		if ((curClickTime - lastRapidClickTime) < 500) {
			lastRapidClickTime = curClickTime;
			clickCount++;
			if (clickCount == 5) {
				clickCount = 0;
				// After a true result the run starts over, so five more quick taps are needed for
				// the next true.
				lastRapidClickTime = 0;
				return true;
			}
		} else {
			lastRapidClickTime = curClickTime;
			clickCount = 1;
		}
		return false;
	}

	/**
	 * 判断两次点击的间隔，如果小于2秒，则返回true
	 */
	public synchronized static boolean isSlowClick() {
		long curClickTime = System.currentTimeMillis();
		//按钮间全局点击间隔，使其间隔保持在一定范围内
		if ((curClickTime - lastSlowClickTime) < 2000) {
			lastSlowClickTime = curClickTime;
			return true;
		}
		lastSlowClickTime = curClickTime;
		return false;
	}

}

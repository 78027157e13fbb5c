/*
 * LinearLayout that follows downward finger drags by scrolling its own content, then animates to
 * an expanded or collapsed position on release. onInterceptTouchEvent records the down point and
 * takes the gesture once a mostly vertical downward move is seen. onTouchEvent then moves the
 * content through scrollAnimated and picks the final position on release. Every animated move goes
 * through one Scroller, whose final position serves as the running target for the next move.
 * computeScroll advances that Scroller each frame, reports the offset to the listener, and calls
 * the host Activity's onBackPressed once an expanded scroll has ended.
 */
package com.synofen.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.util.ScreenUtils;

public class PagerLayoutByXY extends LinearLayout {
	public Scroller scroller;
	public float downY = 0;
	public float downX = 0;
	public boolean expended = false;
	public int currentScrollY;

	public int contentHeight = 0;
	public float maxScrollOffset;

	public long downTime;
	public long upTime;
	public int slideThreshold;
	public Context context;
	public boolean downSlideEnabled = true;
	public final int bottomOffset;
	public DownSlideListener downSlideListener;
	public View contentView;

	public PagerLayoutByXY(Context context) {
		this(context, null);
	}

	public PagerLayoutByXY(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerLayoutByXY(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		scroller = new Scroller(context, new AccelerateInterpolator());
		// The release threshold is a tenth of the screen height, e.g. 192 px on a 1920 px screen.
		// On release, a scrollY above -192 collapses and anything further down expands.
		slideThreshold = (int) (ScreenUtils.getScreenHeight(context) * 0.1);
		// Together with 60dp, this marks a bottom strip whose touches are neither intercepted nor
		// scrolled.
		bottomOffset = ScreenUtils.getNavigationBarHeight(context);
	}

	public void expand() {
		expended = true;
		smoothScrollTo(0, contentHeight);
	}

	public boolean isScrolling() {
		if (scroller != null) {
			return scroller.computeScrollOffset();
		} else {
			return false;
		}
	}

	public void collapse() {
		expended = false;
		smoothScrollTo(0, 0);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, its current position is applied and another frame is requested.
		// When it has stopped with expended set, the flag is cleared first so onBackPressed fires
		// once. That branch requires context to be an Activity.
		if (scroller.computeScrollOffset()) {
			currentScrollY = scroller.getCurrY();
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			if (downSlideListener != null) {
				downSlideListener.onScroll(currentScrollY);
			}
			postInvalidate();
		} else if (expended) {
			expended = false;
			((Activity) context).onBackPressed();
		}

		super.computeScroll();
	}

	public DownSlideListener getDownSlideListener() {
		return downSlideListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!downSlideEnabled)
			return false;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (ev.getPointerCount() > 1) {
					break;
				}
				downY = ev.getY();
				downX = ev.getX();
				downTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_MOVE:
				if (ev.getPointerCount() > 1) {
					break;
				}
				float y = ev.getY();
				float x = ev.getX();
				float dy = y - downY;
				float dx = x - downX;
				// Moves inside the bottom strip are never intercepted, so they stay with the child
				// views.
				if (y > ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dp2px(60.0F) - bottomOffset) {
					break;
				}

				// Intercepts only when the finger has moved more than 10 px down with under 35 px
				// of sideways drift since the reference point. Otherwise the reference point
				// moves, so small drifts do not add up across events.
				if (dy > 10 && Math.abs(dx) < 35) {
					return true;
				} else {
					downY = ev.getY();
					downX = ev.getX();
				}

				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The full measured height is the distance used for expanding and collapsing.
		contentHeight = MeasureSpec.getSize(heightMeasureSpec);
		maxScrollOffset = contentHeight - ScreenUtils.dp2px(50.0F);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each move scrolls by the negated delta since the previous event and then updates the
		// reference point. For example, a finger moving 20 px down lowers scrollY by 20.
		if (!expended && event.getAction() == MotionEvent.ACTION_MOVE) {
			float y = event.getY();
			float x = event.getX();
			float dy = y - downY;
			float dx = x - downX;
			downY = event.getY();
			downX = event.getX();

			if (event.getY() > ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dp2px(60.0F) - bottomOffset) {
				return false;
			}
			scrollAnimated(-(int) (dx), -(int) dy);

			return true;
		} else if (!expended && event.getAction() == MotionEvent.ACTION_UP) {
			upTime = System.currentTimeMillis();
			// A release within 130 ms of the down time, above the bottom strip, is treated as a
			// fling and expands regardless of distance.
			if (upTime - downTime < 130 && event.getY() < ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dp2px(60.0F) - bottomOffset) {
				smoothScrollTo(0, -contentHeight);
				expended = true;
			} else if (getScrollY() > -slideThreshold) {
				smoothScrollTo(0, 0);
				expended = false;
			} else {
				smoothScrollTo(0, -contentHeight);
				expended = true;
			}
		}
		return super.onTouchEvent(event);
	}

	public void scrollAnimated(int dX, int dY) {
		// Starts from the scroller's final position rather than the current scroll, so
		// back-to-back calls chain onto the last target. scrollBy jumps the view at once, and the
		// 50 ms scroller run then drives computeScroll.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dX, dY, 50);
		scrollBy(dX, dY);
		invalidate();
	}

	public void setDownSlideAble(boolean downSlideAble) {
		this.downSlideEnabled = downSlideAble;
	}

	public void setDownSlideListener(DownSlideListener downSlideListener) {
		this.downSlideListener = downSlideListener;
	}

	public void smoothScrollTo(int dx, int dy) {
		// Turns an absolute target into a delta from the scroller's last target. For example, a
		// target of -1000 with a final Y of -200 gives a delta of -800.
		scrollAnimated(dx - scroller.getFinalX(), dy - scroller.getFinalY());
	}

	public void setContentLayout(Context context, int contentLayoutId) {
		removeAllViews();
		contentView = LayoutInflater.from(context).inflate(contentLayoutId, this, false);
		addView(contentView);
		if (scroller == null) {
			scroller = new Scroller(context);
		}
		invalidate();
	}

	public interface DownSlideListener {
		void onScroll(float currentScrollY);
	}
}

/*
 * ScrollView whose single child can be dragged left past the edge once the content sits at its
 * right end, and is animated back on release. dispatchTouchEvent tracks the gesture before
 * ScrollView sees it. ACTION_DOWN records the start point and whether the right edge is reached,
 * and ACTION_MOVE shifts the child by laying it out again relative to originalRect. ACTION_UP,
 * ACTION_CANCEL or a touch outside the bounds runs rebound(). A left drag beyond triggerDistance
 * fires the listener and locks dragging until unlockScroll is called.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.synofen.app.R;

public class ReboundScrollView extends ScrollView {
	public static final String TAG = "ReboundScrollView";

	public View contentView;// 唯一的直接子View
	/**
	 * Filled in onLayout and used as the rest position that drags offset from and rebound
	 * restores.
	 */
	public Rect originalRect = new Rect();//记录contentView初始的位置

	public boolean hasStartedDrag = false;
	public boolean atRightEdge = false;
	public float downX;// 按下时的X轴坐标

	public static final float DAMPING_FACTOR = 1.0f;//按键触摸阻尼系数
	public static final int ANIM_DURATION = 300;
	public boolean scrollLocked = false;
	public OnScrollToLeftListener scrollToLeftListener;
	/**
	 * Resolved in pixels when the view is constructed.
	 */
	public float triggerDistance = getResources().getDimension(R.dimen.dp_50);
	public boolean reboundPending = false;

	public ReboundScrollView(Context context) {
		this(context, null);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * 回弹动画
	 */
	private void rebound() {
		// Does nothing unless a drag moved the child. The animation slides from the child's
		// current left to zero, while restoreLayout puts the real bounds back at once.
		if (!reboundPending) return;
		TranslateAnimation anim = new TranslateAnimation(
				contentView.getLeft(), 0, 0, 0);
		anim.setDuration(ANIM_DURATION);
		contentView.startAnimation(anim);
		restoreLayout();// 设置回到正常的布局位置
		hasStartedDrag = false;
		atRightEdge = false;
		reboundPending = false;
	}

	private boolean isAtLeftEdge() {
		if (getScrollX() == 0) {
			return true;
		} else if (contentView.getWidth() < getWidth() + getScrollX()) {
			return true;
		}
		return false;
	}

	private boolean isAtRightEdge() {
		// True when the child's width fits inside the view's width plus its horizontal scroll,
		// e.g. a child no wider than the view itself.
		return contentView.getWidth() <= getWidth() + getScrollX();
	}

	public void unlockScroll() {
		this.scrollLocked = false;
	}

	/**
	 * 恢复contentView原始位置
	 */
	public void restoreLayout() {
		contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (contentView == null) return super.dispatchTouchEvent(ev);

		// An x at or beyond either side counts as outside. With a rebound pending, the event is
		// consumed and never reaches ScrollView.
		boolean touchOutside = ev.getX() >= getWidth() || ev.getX() <= 0;
		if (touchOutside && reboundPending) {
			rebound();
			return true;
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				if (reboundPending) {
					rebound();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				rebound();
				break;
			case MotionEvent.ACTION_DOWN:
				// 初始化手指按下的X坐标
				hasStartedDrag = false;
				atRightEdge = isAtRightEdge();
				downX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				if (scrollLocked) {
					break;
				}
				// Until the content reaches the right edge, each move resets the start point, so
				// the drag distance counts only from where the edge was reached.
				if (!hasStartedDrag && !atRightEdge) {
					downX = ev.getX();
					hasStartedDrag = false;
					atRightEdge = isAtRightEdge();
					break;
				}
				// Only a leftward drag of more than 10 px moves the child. With DAMPING_FACTOR at
				// 1.0 the child follows the finger exactly, e.g. deltaX -60 shifts it 60 px left.
				int deltaX = (int) (ev.getX() - downX);
				boolean shouldMove =
						//是否应该移动布局contentView
						atRightEdge
								&& deltaX < -10;

				if (shouldMove) {
					int offset = (int) (deltaX * DAMPING_FACTOR);// 计算滚动的距离

					// 按偏移量移动contentView
					contentView.layout(originalRect.left + offset, originalRect.top,
							originalRect.right + offset, originalRect.bottom);
					reboundPending = true;
					// If triggerDistance is 150 px, an offset of -151 fires the callback. State is
					// then cleared and scrollLocked set, so later moves are ignored. Because
					// reboundPending is cleared, a later rebound() returns early and the child
					// stays where it was dragged. Without a listener, the drag just continues.
					if (offset < -triggerDistance) {  // 当向左拖动距离超过 triggerDistance 时触发回调
						if (scrollToLeftListener != null) {
							// 触发左滑事件
							scrollToLeftListener.onScrollToLeft();
							hasStartedDrag = false;
							atRightEdge = false;
							reboundPending = false;
							scrollLocked = true;
							return true;
						}
					}
				}
				break;
			default:
				break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			// Only the first child is tracked and moved.
			contentView = getChildAt(0);
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Recorded after each layout pass of this view. Drags move the child through layout()
		// directly and do not pass through here, so originalRect keeps the rest position during a
		// drag.
		super.onLayout(changed, l, t, r, b);
		if (contentView == null) return;// 没有子View时不处理
		// 记录contentView的位置,以便回弹的时候过渡动画
		originalRect.set(contentView.getLeft(), contentView.getTop(),
				contentView.getRight(), contentView.getBottom());
	}

	public void setOnScrollToLeftListener(OnScrollToLeftListener listener) {
		this.scrollToLeftListener = listener;
	}

	public interface OnScrollToLeftListener {
		void onScrollToLeft();
	}
}

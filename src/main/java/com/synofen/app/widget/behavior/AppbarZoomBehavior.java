/*
 * Stretches the header of an AppBarLayout when the user keeps dragging down after the bar is fully
 * expanded, and springs it back on release. Layout passes record the bar and header heights.
 * onNestedPreScroll feeds touch drags into applyZoomEffect, which scales the header, lowers the
 * bar's bottom and shifts the tab and scroll views by the same amount. onStopNestedScroll calls
 * resetScalableView, which animates or snaps back and may notify a ZoomEndListener. Flings of the
 * base behavior are cancelled by reflection when a nested scroll starts and on each touch-down.
 */
package com.synofen.app.widget.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.synofen.app.R;

import java.lang.reflect.Field;

import app.util.ScreenUtils;

/**
 * AppBarLayout 完全展开后继续下拉时，对顶部 Header 进行缩放，松手后回弹还原的 Behavior
 */
public class AppbarZoomBehavior extends AppBarLayout.Behavior {


    /**
     * 手指下拉距离
     */
    private float mOffset;
    /**
     * 可缩放View的原始高度（测量完成进行赋值）
     */
    private int mBottom;
    /**
     * 根据手指下拉距离计算得出当前的缩放比例
     */
    private float mScale;
    /**
     * 可以进行缩放的View
     */
    private View mScalableView;
    /**
     * AppBarLayout的原始高度（测量完成进行赋值）
     */
    private int mHeight;
    /**
     * 拉伸后AppBarLayout的bottom
     */
    private int mCurrentBottom;
    /**
     * Both are found by id inside the bar and move down by the same translation as the bar's
     * bottom; either may be absent.
     */
    private View mTabView;
    private View mScrollView;
    /**
     * 是否处于滑动状态
     */
    private boolean mIsScrolling;
    /**
     * This is the spring-back animator. While it runs, pull-down drags are ignored so the drag and
     * the animation do not both set the scale.
     */
    private ValueAnimator mAnimator;
    /**
     * 缩放阻尼：用于修改手指下拉到最底部时缩放的比例值（值越大,缩放的比例就很小,反之同理）
     */
    private static final float MAX_DRAG_DISTANCE = 900;
    /**
     * With the 900 cap the scale tops out at 1 + 0.9 = 1.9, and an offset of 450 gives 1.45.
     */
    private static final float ZOOM_FACTOR = 0.9f;

    /**
     * 回弹时触发 ZoomEndListener 所需的最小拉伸距离
     */
    private float mMaxBound;

    /**
     * Set by the spring-back animation when the stretch exceeded mMaxBound, and cleared before the
     * listener is told.
     */
    private boolean mZoomTriggered;
    private ZoomEndListener mZoomEndListener;

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on every layout pass, so the stored heights follow the latest measured sizes. Without
     * the scalable view, mBottom and mMaxBound keep their previous values.
     */
    private void initViews(AppBarLayout child) {
        // Turning off clipping lets the enlarged header draw past its own bounds instead of being
        // cut off.
        child.setClipChildren(false);
        mHeight = child.getHeight();
        mScalableView = child.findViewById(R.id.view_scale);
        mTabView = child.findViewById(R.id.rl_tab);
        mScrollView = child.findViewById(R.id.ll_need_scroll);
        if (mScalableView != null) {
            mBottom = mScalableView.getHeight();
            //若屏幕高度小于1300则触发距离为控件高度1/6
            //大于则触发距离为控件高度1/5
            if (ScreenUtils.getScreenHeight(child.getContext()) < 1300) {
                // Integer division happens before the result is stored as a float: a 600 px or a
                // 605 px header both give 100. Each instance keeps its own value.
                mMaxBound = mBottom / 6;
            } else {
                mMaxBound = mBottom / 5;
            }
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        // Called after super so the heights read are the ones just laid out.
        initViews(child);
        return result;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Marks a touch-driven scroll. onNestedPreFling may clear the flag, and the flag decides
        // whether resetScalableView animates.
        mIsScrolling = true;
        //滑动前, 首先停止fling
        stopFling(abl);
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    private static final int FLING_FLAG = 1;
    private boolean mStopRun;  //本次滑动中是否出现过fling
    private boolean mStopNestedScroll;  //是否停止嵌套滑动

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        //AppBarLayout完全展开后继续下拉，进行缩放
        if (mScalableView != null && abl.getBottom() >= mHeight && dy < 0 && type == ViewCompat.TYPE_TOUCH && !isUnZoomAnimRunning()) {
            applyZoomEffect(abl, dy);
            //处于拉伸状态时上滑，还原缩放
        } else if (mScalableView != null && abl.getBottom() > mHeight && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            //消费这次滑动
            consumed[1] = dy;
            // Shrinking uses the same math: a positive dy lowers mOffset.
            applyZoomEffect(abl, dy);
        } else {
            //还原动画运行中时不处理此次滑动
            if (!isUnZoomAnimRunning()) {
                // FLING_FLAG equals ViewCompat.TYPE_NON_TOUCH (1), so this records that a
                // fling-driven scroll reached the bar during this nested scroll.
                if (type == FLING_FLAG) {
                    mStopRun = true;
                }
                // onInterceptTouchEvent copies mStopRun into mStopNestedScroll, so after a fling
                // the bar ignores scrolling until onStopNestedScroll clears both flags.
                if (!mStopNestedScroll) {
                    super.onNestedPreScroll(parent, abl, target, dx, dy, consumed, type);
                }
            }
        }
    }

    /**
     * 应用缩放效果（顶部拉伸的数据）
     */
    private void applyZoomEffect(AppBarLayout abl, int dy) {
        //根据手指移动的距离, 计算缩放的比例
        mOffset += -dy;
        // mOffset stays within 0..900, so a drag totalling 1000 px is held at 900.
        mOffset = Math.max(0f, Math.min(mOffset, MAX_DRAG_DISTANCE));
        mScale = 1 + (mOffset * ZOOM_FACTOR) / MAX_DRAG_DISTANCE;
        //设置缩放比例
        mScale = Math.max(1f, mScale);
        // Pushing up cannot drive the offset below 0. The floor above keeps the scale at 1 instead of
        // shrinking the view.
        ViewCompat.setScaleX(mScalableView, mScale);
        ViewCompat.setScaleY(mScalableView, mScale);
        //更新顶部高度和需要向下偏移的距离
        int translationY = (int) ((mBottom / 2) * (mScale - 1));
        //重新设置值给abl的bottom
        mCurrentBottom = mHeight + translationY;
        // setBottom resizes the bar's frame directly, without requesting a layout.
        abl.setBottom(mCurrentBottom);
        if (mTabView != null) {
            //同步下移tab
            mTabView.setTranslationY(translationY);
        }
        if (mScrollView != null) {
            mScrollView.setTranslationY(translationY);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Skipped after a fling, as in onNestedPreScroll.
        if (!mStopNestedScroll) {
            super.onNestedScroll(parent, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY) {
        // A fling faster than 100 with positive velocity clears mIsScrolling, so the next reset
        // snaps instead of animating.
        if (velocityY > 100) {
            mIsScrolling = false;
        }
        return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int type) {
        // reset
        resetScalableView(appBarLayout);
        super.onStopNestedScroll(coordinatorLayout, appBarLayout, target, type);
        mStopRun = false;
        mStopNestedScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout abl, MotionEvent ev) {
        // Carries a fling seen during the last nested scroll into this touch.
        mStopNestedScroll = mStopRun;
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            //停止滑动
            stopFling(abl);
        }
        return super.onInterceptTouchEvent(parent, abl, ev);
    }

    /**
     * 缩放还原动画是否正在运行
     */
    private boolean isUnZoomAnimRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void stopFling(AppBarLayout layout) {
        //通过反射停止appBarLayout的fling滑动
        try {
            // If either private field name is missing, the exception is printed and the fling is
            // left running, because both lookups happen before anything is changed.
            Field flingRunnableField = getFlingRunnableField();
            Field scrollerField = getScrollerField();
            flingRunnableField.setAccessible(true);
            scrollerField.setAccessible(true);
            //滚动的线程
            Runnable flingRunnable = (Runnable) flingRunnableField.get(this);
            //滚动者
            OverScroller overScroller = (OverScroller) scrollerField.get(this);
            //说明：mFlingRunnable不为空 说明AppBarLayout在滚动中
            if (flingRunnable != null) {
                //移除 AppBarLayout的滚动线程
                layout.removeCallbacks(flingRunnable);
                //置空AppBarLayout滚动线程
                flingRunnableField.set(this, null);
            }
            if (overScroller != null && !overScroller.isFinished()) {
                //结束滚动者的动画
                overScroller.abortAnimation();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private Field getFlingRunnableField() throws NoSuchFieldException {
        try {
            // Tries two classes above the runtime class under the m-prefixed name, then three
            // classes above AppbarZoomBehavior under the plain name. A second miss is thrown to
            // stopFling.
            return this.getClass().getSuperclass().getSuperclass().getDeclaredField("mFlingRunnable");
        } catch (NoSuchFieldException e) {
            //兼容字段名为 flingRunnable 的版本
            return AppbarZoomBehavior.class.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("flingRunnable");
        }
    }

    private Field getScrollerField() throws NoSuchFieldException {
        try {
            // Uses the same two-step lookup for the OverScroller field.
            return this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
        } catch (NoSuchFieldException e) {
            //兼容字段名为 scroller 的版本
            return AppbarZoomBehavior.class.getSuperclass().getSuperclass().getSuperclass().getDeclaredField("scroller");
        }
    }

    private void resetScalableView(final AppBarLayout ablayout) {
        // There is nothing to undo if the header was never stretched. mOffset is zeroed at once so
        // later drags start from zero.
        if (mOffset > 0) {
            mOffset = 0;
            if (mIsScrolling) {
                //在手指拿开的时候, 执行动画
                mAnimator = ValueAnimator.ofFloat(mScale, 1).setDuration(220);
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(mScalableView, value);
                        ViewCompat.setScaleY(mScalableView, value);
                        // The bottom moves linearly from mCurrentBottom to mHeight. With 1135 and
                        // 1000 at fraction 0.5 it is 1135 - 67.5, truncated to 1067.
                        int bottom = (int) (mCurrentBottom - (mCurrentBottom - mHeight) * animation.getAnimatedFraction());
                        ablayout.setBottom(bottom);
                        if (mTabView != null) {
                            mTabView.setTranslationY(bottom - mHeight);
                        }
                        if (mScrollView != null) {
                            mScrollView.setTranslationY(bottom - mHeight);
                        }
                        // Checked on every frame. The earliest frames are still near the release
                        // stretch, so this in effect tests whether the header was pulled past
                        // mMaxBound, e.g. 135 > 120 for a 600 px header on a tall screen.
                        if (bottom - mHeight > mMaxBound) {
                            mZoomTriggered = true;
                        }
                    }
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The flag is cleared before calling out, so one spring-back notifies at
                        // most once.
                        if (mZoomEndListener != null && mZoomTriggered) {
                            mZoomTriggered = false;
                            mZoomEndListener.onZoomEnd();
                        }
                    }
                });
                mAnimator.start();
            } else {
                // After a fast fling the header snaps back at once, and the listener fires only if
                // the stretch exceeded mMaxBound. mOffset is already 0 here, so both translations go back to 0.
                ViewCompat.setScaleX(mScalableView, 1);
                ViewCompat.setScaleY(mScalableView, 1);
                ablayout.setBottom(mHeight);
                if (mTabView != null) {
                    mTabView.setTranslationY(mOffset);
                }
                if (mScrollView != null) {
                    mScrollView.setTranslationY(mOffset);
                }
                // mCurrentBottom still holds the last stretched bottom here.
                if (mZoomEndListener != null && mCurrentBottom - mHeight > mMaxBound) {
                    mZoomEndListener.onZoomEnd();
                }
            }
        }
    }

    /**
     * Holds one listener. A later call replaces it, and null turns notifications off.
     */
    public void setZoomEndListener(ZoomEndListener mListener) {
        this.mZoomEndListener = mListener;
    }

    public interface ZoomEndListener {
        void onZoomEnd();
    }
}

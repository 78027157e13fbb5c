/*
 * Tracks how far an AppBarLayout has collapsed and fades views found by tag in the coordinator.
 * The back-title view fades in over the last 60% of the collapse, while the title and content
 * views fade out over the first half. On layout the behavior looks up the tagged views, records
 * the bar, over-scroll and middle heights, and registers one offset listener. Touch scrolls that
 * pull down on a fully expanded bar, or push up on a stretched one, go to handleOverScroll instead
 * of the base behavior. restoreOverScroll springs the scaled over-scroll view back and reports
 * progress to an OverScrollListener.
 */
package com.synofen.app.widget.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.synofen.app.widget.DisInterceptNestedScrollView;

import app.log.Logger;

/**
 * AppBarLayout 的过度滚动 Behavior，随折叠进度调整标题、介绍等控件的透明度
 */
public class ClassifyAppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /**
     * These tags are matched with findViewWithTag across the whole coordinator, and each lookup
     * takes the first view carrying that tag.
     */
    private static final String OVER_SCROLL_TAG = "overScroll";
    private static final String TOOLBAR_TAG = "toolbar";
    private static final String BACK_TITLE_TAG = "backtitle";
    private static final String MIDDLE_TAG = "middle";
    private static final String TITLE_TAG = "title";
    private static final String CONTENT_TAG = "content";
    /**
     * 当前Toolbar
     */
    private Toolbar toolbar;
    /**
     * 用于提供吸顶自定义标题的控件
     */
    private View backTitleView;
    /**
     * 用于提供title显示的控件
     */
    private View titleView;
    /**
     * 用于提供介绍内容显示的控件
     */
    private View contentView;

    /**
     * 中间布局
     */
    private ViewGroup middleLayout;
    private int middleHeight;

    /**
     * 用于实现放大缩小动画的控件
     */
    private View overScrollView;
    /**
     * 用于存储父容器的原始高度
     */
    private int parentHeight;
    /**
     * 用于存储过度滚动的原始高度
     */
    private int overScrollHeight;
    /**
     * 当前过度滚动的底部距离
     */
    private int expandedBottom;
    /**
     * 用于最大过度滚动的距离
     */
    private static final float MAX_OVER_SCROLL_DISTANCE = 850;
    /**
     * 缩放比例
     */
    private float currentScale;
    /**
     * 拖动的累积偏移量
     */
    private float dragOffset;
    /**
     * 是否正在进行动画
     */
    private boolean isAnimating = false;
    /**
     * 是否处于嵌套滚动中
     */
    private boolean isNestedScrolling;
    /**
     * 是否已注册偏移监听
     */
    private boolean offsetListenerAdded = false;

    /**
     * 回弹进度的换算系数
     */
    private final float PROGRESS_SCALE = 0.3f;

    /**
     * 触发渐变元素 淡化消失/淡入 的触发点[渐变元素/AppBarLayout]
     */
    private final float FADE_START_RATIO = 0.4f;

    /**
     * 过度滚动监听器
     */
    private OverScrollListener overScrollListener;

    public ClassifyAppBarLayoutOverScrollViewBehavior() {
        super();
    }

    private void handleOverScroll(AppBarLayout appBarLayout, View target, int dy) {
    }

    /**
     * 恢复过度滚动状态（动画方式）
     */
    private void restoreOverScroll(final AppBarLayout appBarLayout) {
        // A second restore is ignored while one runs. isAnimating is set before the animation
        // starts and cleared in onAnimationEnd.
        if (isAnimating) {
            return;
        }
        if (dragOffset > 0) {
            isAnimating = true;
            dragOffset = 0;
            // A false flag means a fast fling came first, so the view snaps back instead of
            // animating.
            if (isNestedScrolling) {
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentScale, 1).setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(overScrollView, value);
                        ViewCompat.setScaleY(overScrollView, value);
                        // Both bottoms move from expandedBottom: the bar's goes to parentHeight
                        // and the over-scroll view's goes to its own original height.
                        appBarLayout.setBottom((int) (expandedBottom - (expandedBottom - parentHeight) * animation.getAnimatedFraction()));
                        overScrollView.setBottom((int) (expandedBottom - (expandedBottom - overScrollHeight) * animation.getAnimatedFraction()));
                        // 计算进度 (currentScale - 1) / 0.3f
                        if (overScrollListener != null) {
                            // A scale of 1.15 gives 0.15 / 0.3 = 0.5. Any scale from 1.3 upward
                            // reports 1, and the value falls to 0 as the scale returns to 1.
                            float progress = Math.min((value - 1) / PROGRESS_SCALE, 1f);
                            overScrollListener.onOverScrollProgress(progress, true);
                        }
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only end clears the guard; Android also calls onAnimationEnd after a
                        // cancel.
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
            } else {
                ViewCompat.setScaleX(overScrollView, 1);
                ViewCompat.setScaleY(overScrollView, 1);
                appBarLayout.setBottom(parentHeight);
                overScrollView.setBottom(overScrollHeight);
                // Nothing animates here, so the guard is released at once and progress jumps to 0.
                isAnimating = false;
                if (overScrollListener != null) {
                    overScrollListener.onOverScrollProgress(0, true);
                }
            }
        }
    }

    /**
     * 初始化参数
     */
    private void initViews(AppBarLayout child) {
        child.setClipChildren(false);
        // This fully expanded height is what onNestedPreScroll compares with child.getBottom() to
        // detect over-scroll.
        parentHeight = child.getHeight();
        Logger.d("zzzyf", "mParentHeight:" + parentHeight);
        overScrollHeight = overScrollView.getHeight();
        middleHeight = middleLayout.getHeight();
    }

    public ClassifyAppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        // The back-title view is looked up only while the toolbar has not been found, and each
        // lookup repeats on later layouts until it succeeds.
        if (toolbar == null) {
            toolbar = (Toolbar) parent.findViewWithTag(TOOLBAR_TAG);
            backTitleView = parent.findViewWithTag(BACK_TITLE_TAG);
        }
        if (middleLayout == null) {
            middleLayout = (ViewGroup) parent.findViewWithTag(MIDDLE_TAG);
        }
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag(OVER_SCROLL_TAG);
            titleView = parent.findViewWithTag(TITLE_TAG);
            contentView = parent.findViewWithTag(CONTENT_TAG);
            // initViews runs once, on the first layout that finds the over-scroll view, so later
            // size changes are not recorded.
            if (overScrollView != null) {
                initViews(child);
            }
        }
        // This guard makes repeated layout passes add only one offset listener.
        if (!offsetListenerAdded) {
        offsetListenerAdded = true;
        child.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Example with a 500 px range: the trigger is 200. At offset -350, showPercent is
                // 0.7 and fadeValue is (350 - 200) / 300 = 0.5, so the back title is half visible.
                // Below 40% it stays at 0.
                int trigger = (int) (appBarLayout.getTotalScrollRange() * FADE_START_RATIO);
                float showPercent = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                float fadeValue = Float.valueOf(Math.abs(verticalOffset) - trigger) / Float.valueOf(appBarLayout.getTotalScrollRange() - trigger);
                backTitleView.setAlpha(showPercent < FADE_START_RATIO ? 0 : fadeValue);
                // Title and content fade twice as fast as the bar collapses: at offset -125 of 500
                // they are at 0.5, and they reach 0 at half the range.
                titleView.setAlpha(1 - Float.valueOf(Math.abs(verticalOffset*2)) / Float.valueOf(appBarLayout.getTotalScrollRange()));
                contentView.setAlpha(1 - Float.valueOf(Math.abs(verticalOffset*2)) / Float.valueOf(appBarLayout.getTotalScrollRange()));
            }
        });
        }
        return result;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
            View directTargetChild, View target, int nestedScrollAxes) {
        // Set on every nested-scroll start; onNestedPreFling clears it on a fast fling.
        isNestedScrolling = true;
        // Accepts any nested scroll from this scroll-view type, whatever its axes, without asking
        // the base behavior.
        if (target instanceof DisInterceptNestedScrollView) {
            return true;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
            AppBarLayout child,
            View target,
            int dx,
            int dy,
            int[] consumed) {
        // While a restore animation runs, every scroll goes straight to the base behavior.
        if (!isAnimating && overScrollView != null) {
            //向下滚动 && AppBarLayout完全显示
            boolean overScrollWhenExpand = dy < 0 && child.getBottom() >= parentHeight;
            //向上滚动 && AppBarLayout没有完全显示
            boolean overScrollWhenHalfExpand = dy > 0 && child.getBottom() > parentHeight;
            // These cases return before super, so the base behavior does not move the bar for them
            // and consumed stays unchanged.
            if (overScrollWhenExpand || overScrollWhenHalfExpand) {
                handleOverScroll(child, target, dy);
                return;
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX, float velocityY) {
        // A fling faster than 100 with positive velocity clears the flag, so a later restore snaps
        // back instead of animating.
        if (velocityY > 100) {
            isNestedScrolling = false;
        }
        return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, AppBarLayout child, View target) {
        super.onStopNestedScroll(parent, child, target);
    }

    /**
     * 设置过度滚动监听器
     *
     * @param listener 监听器
     */
    public void setOverScrollListener(OverScrollListener listener) {
        // Holds one listener at a time; a later call replaces it.
        this.overScrollListener = listener;
    }

    /**
     * 过度滚动监听接口
     */
    public interface OverScrollListener {
        /**
         * 过度滚动进度变化回调
         *
         * @param progress 进度值 [0.0, 1.0]
         * @param isSnapback     是否为回弹动画
         */
        void onOverScrollProgress(float progress, boolean isSnapback);
    }
}

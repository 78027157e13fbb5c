package com.synofen.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * The picture pager: an EasyViewPager that can show a page at once or move to it with a slow
 * scroll of a given distance and duration (the slide show).
 */
public class PictureViewPager extends EasyViewPager {

    public ValueAnimator scrollAnimator;

    public PictureViewPager(Context context) {
        super(context);
    }

    public PictureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(int page, boolean smoothScroll) {
        setCurrentItem(page, smoothScroll);
    }

    /**
     * Drags the pages left by offset pixels over duration ms, then settles on page. Without
     * smoothScroll, or when a drag cannot start, the page is shown at once.
     */
    public void smoothScrollToPage(final int page, boolean smoothScroll, int offset, int duration) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        if (!smoothScroll || getAdapter() == null || page >= getAdapter().getCount() || !beginFakeDrag()) {
            setCurrentItem(page, false);
            return;
        }
        scrollAnimator = ValueAnimator.ofInt(0, offset);
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int last;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (isFakeDragging()) {
                    fakeDragBy(last - value);
                }
                last = value;
            }
        });
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isFakeDragging()) {
                    endFakeDrag();
                }
                setCurrentItem(page, true);
            }
        });
        scrollAnimator.start();
    }
}

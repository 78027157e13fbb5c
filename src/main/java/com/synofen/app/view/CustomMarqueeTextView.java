package com.synofen.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * A one-line text that, when wider than the view, scrolls left until its end shows.
 */
public class CustomMarqueeTextView extends AppCompatTextView {

    public int coordinateX;
    public ValueAnimator marqueeAnimator;

    public CustomMarqueeTextView(Context context) {
        this(context, null);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /**
     * Puts the scroll back to x (0 shows the start of the text) and stops a running marquee.
     */
    public void setCoordinateX(int x) {
        if (marqueeAnimator != null) {
            marqueeAnimator.cancel();
            marqueeAnimator = null;
        }
        coordinateX = x;
        scrollTo(x, 0);
    }

    /**
     * After delay ms, scrolls the hidden part of the text into view over duration ms; with repeat
     * it starts over from the beginning each time it ends. Text that fits does not move.
     */
    public void startMarquee(int duration, long delay, final boolean repeat) {
        if (marqueeAnimator != null) {
            marqueeAnimator.cancel();
        }
        float textWidth = getPaint().measureText(getText().toString());
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int distance = (int) (textWidth - visibleWidth);
        if (distance <= 0) {
            return;
        }
        marqueeAnimator = ValueAnimator.ofInt(coordinateX, coordinateX + distance);
        marqueeAnimator.setDuration(duration);
        marqueeAnimator.setStartDelay(delay);
        marqueeAnimator.setInterpolator(new LinearInterpolator());
        if (repeat) {
            marqueeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        marqueeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        marqueeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                marqueeAnimator = null;
            }
        });
        marqueeAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (marqueeAnimator != null) {
            marqueeAnimator.cancel();
            marqueeAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}

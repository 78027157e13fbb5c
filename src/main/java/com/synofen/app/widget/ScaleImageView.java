package com.synofen.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose height follows its width times a ratio (setPercent), e.g. 0.5625 for 16:9.
 * Without a usable ratio it measures as a plain image view.
 */
public class ScaleImageView extends AppCompatImageView {

    public float percent;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPercent(float percent) {
        this.percent = percent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (percent > 0 && !Float.isInfinite(percent) && !Float.isNaN(percent)) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width * percent));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * A RelativeLayout positioned by a fraction of its own width. The getFractionX/setFractionX pair
 * lets a property animator drive fractionX, and each change is reported to an optional listener.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 跟进偏移量偏移的布局
 */
public class FractionTranslateLayout extends RelativeLayout {

    public float fractionX;
    /**
     * Updated in onSizeChanged. It is 0 before the first layout, in which case setFractionX puts
     * the view at x 0.
     */
    public int width;

    public OnLayoutTranslateListener listener;

    public FractionTranslateLayout(Context context) {
        super(context);
    }

    public FractionTranslateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FractionTranslateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getFractionX() {
        return fractionX;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setFractionX(float fractionX) {
        this.fractionX = fractionX;
        // Example: width 400 and fraction -0.5 put the left edge at -200, and 1 or -1 moves the
        // view exactly one width away.
        setX(width > 0 ? width * fractionX : 0);
        // At exactly 1 or -1 the view becomes transparent. For every other value the second
        // condition is true, so full opacity is restored if needed.
        if (fractionX == 1 || fractionX == -1) {
            setAlpha(0);
        } else if ((fractionX < 1 || fractionX > -1) && getAlpha() != 1) {
            setAlpha(1);
        }

        if (listener != null) {
            // The listener runs after position and alpha are updated, so it sees the new state.
            listener.onTranslate(this, fractionX);
        }
    }

    public void setOnLayoutTranslateListener(OnLayoutTranslateListener listener) {
        this.listener = listener;
    }

    public interface OnLayoutTranslateListener {

        /**
         * offset layout
         *
         * @param slidingLayout {@link FractionTranslateLayout}
         * @param fractionX     fraction
         */
        void onTranslate(FractionTranslateLayout slidingLayout, float fractionX);
    }
}

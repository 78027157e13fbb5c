/*
 * Image view for message backgrounds that is locked to CENTER_CROP. When the picture's aspect is
 * taller than the view's, it draws the picture shifted so its top edge meets the view's top
 * instead of being centred. Wider pictures keep the normal centred crop.
 */
package com.synofen.app.nim.business.session.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MsgBkImageView extends AppCompatImageView {

    public MsgBkImageView(Context context) {
        super(context);
        init();
    }

    public MsgBkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgBkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Calls the superclass setter directly because this class's override ignores every call,
     * including one the ImageView constructor makes for a scaleType attribute.
     */
    private final void init() {
        super.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    // scale type is fixed to CENTER_CROP
    @Override
    public final void setScaleType(ImageView.ScaleType scaleType) {
        return;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable==null) {
          super.onDraw(canvas);
          return;
        }
        int dw = drawable.getBounds().width();
        int dh = drawable.getBounds().height();

        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();

        float deltaH = 0;
        // Cross-multiplying compares aspect ratios without division. It is true when the drawable
        // is relatively wider than the padded view, where the crop trims the sides and no shift is
        // needed.
        if (dw*vh>vw*dh) {
            deltaH = 0;
        } else {
            float r = (float) vw / dw;
            float h = r*dh;
            // For a view of 100x100 and a drawable of 100x200, r is 1, h is 200 and deltaH is -50.
            // The translate below then moves the canvas down by 49, because the int cast truncates
            // -49.5 toward zero, which undoes the centred crop's upward offset.
            deltaH = (vh-h)*0.5f;
        }
        canvas.save();
        canvas.translate(0, -(int)(deltaH+0.5f));
        super.onDraw(canvas);
        canvas.restore();
    }


}

/*
 * A TextView that draws its own background as a StateListDrawable with pressed and normal colors.
 * The corners and the stroke come from XML attributes. The constructor reads those values, and a
 * non-transparent plain color background from XML overrides both colors. setBackgroundColor
 * rebuilds the background with one color for both states. applyBackground builds two
 * GradientDrawables that share the stroke and corner settings.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.synofen.app.R;

public class MyTextView extends AppCompatTextView {



    /**
     * These are the colors for the pressed and other states; they are transparent when XML does
     * not set them.
     */
    public int pressedColor;
    public int normalColor;
    /**
     * A uniform corner radius in pixels, applied only when it is above 0.
     */
    public float cornerRadius;
    /**
     * Per-corner radii in pixels; if any of them is non-zero, they replace cornerRadius.
     */
    public float radiusTopLeft;
    public float radiusBottomLeft;
    public float radiusTopRight;
    public float radiusBottomRight;

    /**
     * The stroke, drawn the same way in both states.
     */
    public int strokeColor;
    public int strokeWidth;

    public MyTextView(Context context) {
        // Passing null attrs makes every custom attribute take its default.
        this(context,null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MyTextView);
            pressedColor = typedArray.getColor(1,0x00000000);
            normalColor = typedArray.getColor(0,0x00000000);


            // getDimensionPixelSize rounds each value to whole pixels before it is stored as a
            // float.
            cornerRadius = typedArray.getDimensionPixelSize(2,0);
            radiusTopLeft = typedArray.getDimensionPixelSize(4,0);
            radiusBottomLeft = typedArray.getDimensionPixelSize(3,0);
            radiusTopRight = typedArray.getDimensionPixelSize(6,0);
            radiusBottomRight = typedArray.getDimensionPixelSize(5,0);

            strokeColor = typedArray.getColor(7,0);
            strokeWidth = typedArray.getDimensionPixelSize(8,0);//线粗

            typedArray.recycle();

            // The superclass constructor has already applied android:background, so a plain color
            // set there is visible here.
            Drawable background = getBackground();
            if (background instanceof ColorDrawable){
                int defaultColor = ((ColorDrawable)background).getColor();
                if (defaultColor!=0x00000000){//透明
                    // The XML color wins over both custom colors, which leaves no visible pressed
                    // change.
                    normalColor = defaultColor;
                    pressedColor = defaultColor;
                }
            }
            // The state list replaces the background read above.
            applyBackground(pressedColor,normalColor,cornerRadius,radiusTopLeft,
                    radiusBottomLeft,radiusTopRight,radiusBottomRight);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Using one color for both states removes the pressed feedback, while the corners and the
        // stroke are kept.
        this.normalColor = color;
        this.pressedColor = color;
        applyBackground(pressedColor,normalColor,cornerRadius,radiusTopLeft,
                radiusBottomLeft,radiusTopRight,radiusBottomRight);
    }

    private void applyBackground(int pressedColor, int normalColor, float cornerRadius,
                                 float radiusTopLeft, float radiusBottomLeft,
                                 float radiusTopRight, float radiusBottomRight) {
        GradientDrawable pressedDrawable = new GradientDrawable();
        GradientDrawable normalDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressedColor);
        normalDrawable.setColor(normalColor);

        pressedDrawable.setStroke(strokeWidth,strokeColor);
        normalDrawable.setStroke(strokeWidth,strokeColor);

        //加入内角的圆角值
        if (cornerRadius>0){
            pressedDrawable.setCornerRadius(cornerRadius);
            normalDrawable.setCornerRadius(cornerRadius);
        }

        // Radii run clockwise from the top left, with an x and a y value per corner, and they
        // override setCornerRadius. Example: top-left 8 with the other corners 0 rounds only the
        // top left, by 8 px, even if cornerRadius is 20.
        if (radiusTopLeft!=0 || radiusBottomLeft!=0 ||radiusTopRight!=0||radiusBottomRight!=0){
            pressedDrawable.setCornerRadii(
                    new float[]{radiusTopLeft, radiusTopLeft,
                            radiusTopRight, radiusTopRight,
                            radiusBottomRight, radiusBottomRight,
                            radiusBottomLeft, radiusBottomLeft});
            normalDrawable.setCornerRadii(
                    new float[]{radiusTopLeft, radiusTopLeft,
                            radiusTopRight, radiusTopRight,
                            radiusBottomRight, radiusBottomRight,
                            radiusBottomLeft, radiusBottomLeft});
        }

        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and the empty state set matches every
        // state. The pressed entry must therefore come first, or it would never show.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed},pressedDrawable);
        stateDrawable.addState(new int[]{},normalDrawable);
        setBackground(stateDrawable);

    }
}

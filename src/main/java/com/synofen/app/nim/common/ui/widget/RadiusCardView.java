/*
 * Frame layout that clips its own drawing to a rounded rectangle with a separate radius for each
 * corner. The radii come from styled attributes at construction, with a shared radius as each
 * corner's default. Setters can change them later and schedule a redraw. Each onDraw rebuilds one
 * reused Path from the current drawing rect and radii, then clips the canvas before normal
 * drawing.
 */
package com.synofen.app.nim.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.synofen.app.R;

public class RadiusCardView extends FrameLayout {
    public float radius;
    public float tlRadiu;
    public float trRadiu;
    public float blRadiu;
    public float brRadiu;
    public Path mPath;

    public RadiusCardView( Context context) {
        this(context, null, 0);
    }

    public RadiusCardView( Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusCardView( Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        // Attributes are read by styleable index, with the trailing comments naming each corner. A
        // corner that is not given falls back to the shared radius, which itself defaults to 0.
        radius = a.getDimension(2, 0);
        tlRadiu = a.getDimension(3, radius);//topleft
        trRadiu = a.getDimension(4, radius);//topright
        brRadiu = a.getDimension(1, radius);//bottomright
        blRadiu = a.getDimension(0, radius);//bottomleft
        a.recycle();
        // Setting a background makes the frame draw itself, so onDraw runs.
        setBackground(new ColorDrawable());
    }

    private RectF getRectF() {
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        RectF rectF = getRectF();
        // Path takes x and y radius pairs clockwise from top-left, so each corner appears twice,
        // in the order top-left, top-right, bottom-right, bottom-left.
        float[] radius = new float[]{tlRadiu, tlRadiu, trRadiu, trRadiu, brRadiu, brRadiu, blRadiu, blRadiu};
        mPath.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.clipPath(mPath, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }

    /**
     * Sets all four corners to one value, replacing any earlier per-corner values.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        this.tlRadiu = radius;
        this.trRadiu = radius;
        this.brRadiu = radius;
        this.blRadiu = radius;
        postInvalidate();
    }

    public void setBlRadiu(float blRadiu) {
        this.blRadiu = blRadiu;
        postInvalidate();
    }

    public void setBrRadiu(float brRadiu) {
        this.brRadiu = brRadiu;
        postInvalidate();
    }

    public void setTlRadiu(float tlRadiu) {
        this.tlRadiu = tlRadiu;
        postInvalidate();
    }

    public void setTrRadiu(float trRadiu) {
        this.trRadiu = trRadiu;
        postInvalidate();
    }
}

package com.synofen.app.widget.clipview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the crop screen: dims the view outside the clip area, a circle or a rectangle of
 * the clip size centred in the view, and draws a white border around it. The clip area is never
 * wider than the view minus the horizontal padding on each side. getClipRect gives the area in
 * view coordinates.
 */
public class ClipView extends View {

    public enum ClipType {
        CIRCLE, RECTANGLE
    }

    public ClipType clipType = ClipType.CIRCLE;
    public int clipBorderWidth = 1;
    public int clipWidth;
    public int clipHeight;
    public float mHorizontalPadding;

    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path maskPath = new Path();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        maskPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setClipType(ClipType clipType) {
        this.clipType = clipType;
        invalidate();
    }

    public void setClipBorderWidth(int clipBorderWidth) {
        this.clipBorderWidth = clipBorderWidth;
        invalidate();
    }

    public void setClipSize(int width, int height) {
        this.clipWidth = width;
        this.clipHeight = height;
        invalidate();
    }

    public void setmHorizontalPadding(float horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
        invalidate();
    }

    /** The clip area in view coordinates. */
    public Rect getClipRect() {
        int maxWidth = (int) (getWidth() - 2 * mHorizontalPadding);
        int width = maxWidth > 0 ? Math.min(clipWidth, maxWidth) : clipWidth;
        int height = Math.min(clipHeight, getHeight());
        if (clipType == ClipType.CIRCLE) {
            width = height = Math.min(width, height);
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getClipRect();
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (clipType == ClipType.CIRCLE) {
            maskPath.addCircle(rect.exactCenterX(), rect.exactCenterY(), rect.width() / 2f, Path.Direction.CW);
        } else {
            maskPath.addRect(new RectF(rect), Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
        borderPaint.setStrokeWidth(clipBorderWidth);
        if (clipType == ClipType.CIRCLE) {
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), rect.width() / 2f, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
    }
}

package com.synofen.app.nim.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.util.ScreenUtils;

/**
 * A FrameLayout whose content fades out towards its top and bottom edges over 20dp, so scrolling
 * lists and covers blend into what lies behind.
 */
public class EdgeTransparentView extends FrameLayout {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int edgeSize = ScreenUtils.dp2px(20);

    public EdgeTransparentView(Context context) {
        this(context, null);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setShader(new LinearGradient(0, 0, 0, edgeSize, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        // Top edge: opaque mask at the top erases the content there.
        canvas.drawRect(0, 0, width, edgeSize, paint);
        // Bottom edge: the same mask turned upside down.
        canvas.save();
        canvas.rotate(180, width / 2f, height / 2f);
        canvas.drawRect(0, 0, width, edgeSize, paint);
        canvas.restore();
        canvas.restoreToCount(layer);
    }
}

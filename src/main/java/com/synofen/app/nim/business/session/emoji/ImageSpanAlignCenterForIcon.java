/*
 * Draws an emoji drawable inside a line of text so that it sits vertically centred on that line.
 * getSize reports the drawable's width to the layout. When the layout passes font metrics, getSize
 * also rewrites them so the line's height fits the drawable. draw then shifts the canvas to the
 * middle of the span between top and bottom and paints the drawable there.
 */
package com.synofen.app.nim.business.session.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageSpanAlignCenterForIcon extends ImageSpan {

    public ImageSpanAlignCenterForIcon(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@android.support.annotation.NonNull Canvas canvas, CharSequence text, @android.support.annotation.IntRange(from = 0) int start, @android.support.annotation.IntRange(from = 0) int end, float x, int top, int y, int bottom, @android.support.annotation.NonNull Paint paint) {
        Drawable b = getDrawable();
        // The save and restore pair keeps the translate from moving any text drawn after this
        // span.
        canvas.save();
        // Uses bounds.bottom as the height, which assumes the drawable's bounds start at 0.
        // Example: top 0, bottom 60, height 40 gives translationY = 0 + (60 - 40) / 2 = 10.
        int drawableHeight = b.getBounds().bottom;
        int marginHeight = bottom - top;
        int translationY = top + (marginHeight - drawableHeight) / 2;
        canvas.translate(x, translationY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@android.support.annotation.NonNull Paint paint, CharSequence text, @android.support.annotation.IntRange(from = 0) int start, @android.support.annotation.IntRange(from = 0) int end, @android.support.annotation.Nullable Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // fm是给上个方法draw中用到的translationY而赋值的，translationY决定了最终显示位置的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // Example: font height 40 and drawable height 48 give drHeight 24, centerY 10, top -34
            // and bottom 14. The 48-pixel box sits a quarter of the font height above the
            // baseline.
            int drHeight = (rect.bottom - rect.top) / 2;
            int centerY = fontHeight / 4;

            int rtn = drHeight - centerY;
            fm.top = -(drHeight + centerY);
            fm.ascent = fm.top;
            fm.descent = rtn;
            fm.bottom = rtn;
        }
        // The width is bounds.right, which assumes the bounds start at x = 0.
        return rect.right;
    }
}

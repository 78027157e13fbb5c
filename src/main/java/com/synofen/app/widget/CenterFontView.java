/*
 * Draws a fixed 10dp white circle with a short text, "6" by default, centred in pink; setText
 * changes the text and redraws.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.synofen.app.R;

import android.support.annotation.Nullable;

public class CenterFontView extends View {

    public Paint paint;
    public String text = "6";
    public RectF mBounds;

    public CenterFontView(Context context) {
        super(context);
        initPaint(context);
    }

    public CenterFontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public CenterFontView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_8));
        // The bounds are fixed at 10 x 10 dp from the top-left corner, whatever size the view is
        // given.
        mBounds = new RectF(0, 0, dpToPx(context, 10), dpToPx(context, 10));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        // A corner radius of 5dp on a 10dp square makes a circle.
        canvas.drawRoundRect(mBounds, dpToPx(getContext(), 5), dpToPx(getContext(), 5), paint);
        // The one paint is used for both the shape and the text, so its colour is set again on
        // every draw.
        paint.setColor(Color.parseColor("#ff62cb"));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //行距
        String leading = "leading：" + fontMetrics.leading;
        //上坡度
        String ascent = "ascent：" + fontMetrics.ascent;
        //下坡度
        String descent = "descent：" + fontMetrics.descent;
        String top = "top：" + fontMetrics.top;
        String bottom = "bottom：" + fontMetrics.bottom;

        float centerY = mBounds.top + (mBounds.bottom - mBounds.top) / 2;
        // Puts the middle of the text's top-to-bottom box on centerY, e.g. top -10, bottom 3,
        // centerY 15 gives baseline 15 + 6.5 - 3 = 18.5.
        float baseline = centerY + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        // With centre alignment the x passed to drawText is the text's horizontal middle.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, mBounds.centerX(), baseline, paint);
    }


    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 5dp at density 2.75 gives
        // 13.75 + 0.5 = 14.25, so 14.
        return (int) ((double) (dp * density) + 0.5D);
    }
}

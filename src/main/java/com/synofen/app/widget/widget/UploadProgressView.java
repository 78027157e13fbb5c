/*
 * Draws an upload overlay: a translucent rectangle that grows up from the bottom with progress and
 * a centered percentage, or, once a status string is set, a full overlay showing that string
 * instead. The status string also switches touch handling, because a touch down calls the re-click
 * listener only while a status is shown. Callers feed progress through setViewProgress, show an
 * outcome through setStatus and clear both with reset. Each of these redraws through
 * postInvalidate, so they can be called off the UI thread.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import android.support.annotation.Nullable;

import com.synofen.app.R;

import app.util.ScreenUtils;

public class UploadProgressView extends View {

    /**
     * Read as a percent in onDraw; e.g. 30 covers the lower 30% of the view.
     */
    public int progress = 0;
    public Paint bgPaint;
    public Paint textPaint;
    public String status = "";
    public String text = "";
    public OnUploadReClickListener reClickListener;

    public UploadProgressView(Context context) {
        this(context, null);
    }

    public UploadProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);

    }

    private void initPaints(Context context) {
        bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(R.color._4d000000));
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ScreenUtils.sp2px(14.0F));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(status)) {
            // Top edge of the filled part: with a height of 200 and progress 30 it is 200 * 70 /
            // 100 = 140, so the bottom 60 px are covered.
            canvas.drawRect(0, getHeight() * (100 - progress) / 100, getWidth(), getHeight(), bgPaint);
        } else {
            canvas.drawRect(0, 0, getWidth(), getHeight(), bgPaint);
        }
        // An empty status means progress mode; any non-empty status replaces the percentage text.
        if (TextUtils.isEmpty(status)) {
            text = progress + "%";
        } else {
            text = status;
        }
        Rect rectF = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rectF);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Baseline that centers the font's top-to-bottom box vertically: half the leftover height
        // minus top, where top is negative.
        int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // Starts the text so its measured bounds are centered horizontally.
        canvas.drawText(text, getMeasuredWidth() / 2 - rectF.width() / 2, baseline, textPaint);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
    /**
     * EXACTLY uses the given size, AT_MOST takes the smaller of 200 and the limit, and UNSPECIFIED
     * gives 200; e.g. wrap_content in a 500 px parent yields 200.
     */
    private int measureSize(int measureSpec) {
        int result = 0;

        //获取mode和size
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {//明确指定

            result = specSize;

        } else if (specMode == MeasureSpec.AT_MOST) {//wrap，最大200

            result = Math.min(200, specSize);

        } else {//未指定，取默认值200

            result = 200;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the default View handling applies; with one, every event is consumed
        // by returning true.
        if (reClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch down while a status is shown reports a re-click; in progress mode
                // the touch is swallowed.
                if (reClickListener != null && !TextUtils.isEmpty(status)) {
                    reClickListener.onReClick();
                }
                break;
        }
        return true;
    }

    public void setOnUploadReClick(OnUploadReClickListener listener) {
        this.reClickListener = listener;
    }

    public void reset() {
        status = "";
        progress = 0;
        postInvalidate();
    }

    public void setStatus(String status) {
        this.status = status;
        postInvalidate();
    }

    public void setViewProgress(int progress) {
        // Skips the redraw when the value is unchanged.
        if (this.progress != progress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public interface OnUploadReClickListener {
        void onReClick();
    }
}

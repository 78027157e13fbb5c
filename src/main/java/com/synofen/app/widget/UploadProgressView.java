/*
 * Draws an upload overlay: a translucent fill that rises from the bottom with the progress
 * percentage, or covers the whole view when a status string is set. The percentage or the status
 * is drawn centered as text. Callers drive it through setViewProgress, setStatus and reset, each
 * of which schedules a redraw, and onDraw picks its mode from whether status is empty. A touch
 * while a status is shown calls the OnReUploadListener.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.synofen.app.R;
import com.synofen.app.utils.DimenUtils;

//自定义进度view
public class UploadProgressView extends View {
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * Percent value, out of 100, used as given to size the fill.
     */
    private int progress = 0;
    /**
     * Empty means uploading; any other text switches drawing to the full overlay and enables the
     * re-upload touch.
     */
    private String status = "";
    private String displayText = "";

    private void initPaints(Context context) {
        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.color_4d000000));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DimenUtils.spToPx(14));
    }

    public UploadProgressView(Context context) {
        this(context, null, 0);
    }

    public UploadProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    private int measureSize(int measureSpec) {
        // Defaults to 200 px for an unspecified spec; at-most mode caps the size at the same 200,
        // so a limit of 150 gives 150.
        int result = 200;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(200, specSize);
            }
        }
        return result;
    }

    /**
     * Returns the view to the percent display at zero; the listener stays set.
     */
    public void reset() {
        status = "";
        progress = 0;
        postInvalidate();
    }

    public String getStatus() {
        return status;
    }

    public interface OnReUploadListener {
        void onReUpload();
    }

    public OnReUploadListener reUploadListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (reUploadListener != null && !TextUtils.isEmpty(status)) {
                reUploadListener.onReUpload();
            }
        }
        // Returning true for every event claims the whole gesture, so views beneath never receive
        // these touches.
        return true;
    }

    public void setOnUploadReClick(OnReUploadListener listener) {
        this.reUploadListener = listener;
    }

    public void setStatus(String status) {
        this.status = status;
        postInvalidate();
    }

    public void setViewProgress(int viewProgress) {
        // Equal values skip the redraw.
        if (this.progress != viewProgress) {
            this.progress = viewProgress;
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(this.status)) {
            // The fill top moves up from the bottom as progress grows: 30 percent on a 200 px view
            // gives a top of 140, filling the lower 60 px.
            canvas.drawRect(0, (100 - this.progress) * this.getHeight() / 100, this.getWidth(), this.getHeight(), progressPaint);
        } else {
            canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), progressPaint);
        }

        if (TextUtils.isEmpty(this.status)) {
            displayText = progress + "%";
        } else {
            displayText = this.status;
        }
        Rect rect = new Rect();
        textPaint.getTextBounds(displayText, 0, displayText.length(), rect);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centers the text horizontally using its measured bounds.
        int startX = getMeasuredWidth() / 2 - rect.width() / 2;
        // Places the baseline so the font's top-to-bottom box is centered vertically; with a 200
        // px height, top -40 and bottom 10, the baseline is 75 + 40 = 115.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(displayText, startX, baseline, textPaint);
    }
}

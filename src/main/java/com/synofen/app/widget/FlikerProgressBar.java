/*
 * A download progress bar drawn as a rounded outline whose fill grows with progress, with a bitmap
 * sheen sweeping across the fill. A centered label turns white where the fill passes under it. A
 * background thread moves the sheen every 20 ms and posts redraws, while setProgress, setStop,
 * finish and reset change state from the caller. Paints, the offscreen buffer and the first
 * animation thread are created in the first onMeasure, so setStop, reset and drawing expect a
 * measure pass to have happened.
 */
package com.synofen.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.synofen.app.R;

import app.util.ScreenUtils;

public class FlikerProgressBar extends View implements Runnable {

    //view大小
    public int defaultSize = 36;
    //画笔
    public Paint strokePaint, fillPaint, textPaint;
    //左转场图片坐标
    public float flickerX;

    public int cornerRadius;

    //进度
    public float progress;
    //最大进度
    public float maxProgress = 100;

    public int textSize;
    public Rect textBounds;
    public String progressText;

    public int normalColor, stopColor, currentColor, strokeWidth;

    public RectF rect;

    /**
     * finish sets both flags. stopped halts the sheen and switches colors and the label, and
     * finished blocks refreshStop.
     */
    public boolean finished, stopped;

    public Bitmap flickerBitmap;

    /**
     * An offscreen bitmap holding the fill and sheen. It is painted into the rounded rect through
     * a BitmapShader so the fill takes the corner shape.
     */
    public Bitmap buffer;

    public Canvas bufferCanvas;

    public Thread animThread;

    public BitmapShader shader;

    /**
     * SRC_ATOP draws the sheen only over pixels already filled, so it never shows past the
     * progress edge.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    public FlikerProgressBar(Context context) {
        this(context, null, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyle(attrs);
    }

    private void readStyle(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            // Raw indices into the styleable array. The defaults are 12 px text, a 1 px stroke and
            // square corners.
            textSize = (int) a.getDimension(1, 12f);
            normalColor = a.getColor(3,
                    Color.parseColor("#40c4ff"));
            stopColor = a.getColor(4,
                    Color.parseColor("#ff9800"));
            cornerRadius = (int) a.getDimension(2, 0);
            strokeWidth = (int) a.getDimension(0, 1);
        } finally {
            a.recycle();
        }
    }


    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();

        // Inset by the stroke width on every side so the outline is not clipped at the view edges.
        rect = new RectF(strokeWidth, strokeWidth,
                getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);

        if (stopped) {
            currentColor = stopColor;
        } else {
            currentColor = normalColor;
        }
        flickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flicker);
        //init to left boundary
        flickerX = -flickerBitmap.getWidth();
        initBuffer();
    }

    private void initBuffer() {
        // The buffer is sized from the measured dimensions, which must exceed strokeWidth for
        // createBitmap to accept them. Each call also starts a new animation thread.
        buffer = Bitmap.createBitmap(getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
        animThread = new Thread(this);
        animThread.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStroke(canvas);
        drawFlicker(canvas);
        drawText(canvas);
        drawClippedText(canvas);
    }

    private void drawStroke(Canvas canvas) {
        strokePaint.setColor(currentColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint);
    }


    @SuppressLint("WrongConstant")
    private void drawFlicker(Canvas canvas) {
        fillPaint.setColor(currentColor);
        // Example: progress 40 of 100 on a 500 px view fills the first 200 px of the buffer. The
        // buffer is not cleared between frames; the fill only grows until reset builds a new
        // buffer.
        float progressX = progress / maxProgress * getMeasuredWidth();
        bufferCanvas.save(Canvas.CLIP_SAVE_FLAG);
        bufferCanvas.clipRect(0, 0, progressX, getMeasuredHeight());
        bufferCanvas.drawColor(currentColor);
        bufferCanvas.restore();

        if (!stopped) {
            fillPaint.setXfermode(xfermode);
            bufferCanvas.drawBitmap(flickerBitmap, flickerX, 0, fillPaint);
            fillPaint.setXfermode(null);
        }

        // A new shader each frame samples the buffer as it is now. CLAMP repeats edge pixels
        // wherever the rect reaches past the buffer.
        shader = new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);
    }

    private void drawText(Canvas canvas) {
        textPaint.setColor(currentColor);
        progressText = getProgressText();

        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // The integer subtraction and division happen before the conversion to float; for example,
        // (500 - 81) / 2 gives 209. The baseline is set so the text bounds sit about mid-height,
        // raised by 2 dp.
        float startX = (getMeasuredWidth() - textWidth) / 2;
        float startY = (getMeasuredHeight() + textHeight) / 2 - ScreenUtils.dp2px(2.0F);
        canvas.drawText(progressText, startX, startY, textPaint);
    }


    @SuppressLint("WrongConstant")
    private void drawClippedText(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        int textWidth = textBounds.width();
        // Reuses textBounds and progressText from drawText, so onDraw must call drawText first.
        int textHeight = textBounds.height();
        float startX = (getMeasuredWidth() - textWidth) / 2;
        float startY = (getMeasuredHeight() + textHeight) / 2 - ScreenUtils.dp2px(2.0F);
        float progressX = progress / maxProgress * getMeasuredWidth();

        if (progressX > startX) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // The white copy is clipped to the filled part of the label, with its right edge
            // capped at 1.1 text widths past startX. Example: startX 209, width 81 and progressX
            // 240 show white from 209 to 240.
            canvas.clipRect(startX, 0, Math.min(progressX, startX + textWidth * 1.1f), getMeasuredHeight());
            canvas.drawText(progressText, startX, startY, textPaint);
            canvas.restore();
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int h_sepc_mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST uses the 36 dp default; EXACTLY and UNSPECIFIED keep the spec size, and the
        // width is always the spec size.
        switch (h_sepc_mode) {
            case MeasureSpec.AT_MOST:
                height = toPx(defaultSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                break;
            default:
                height = 0;
                break;
        }

        setMeasuredDimension(width, height);
        // Paints and buffer are built once, on the first measure, because they need the measured
        // size; later size changes don't rebuild them.
        if (buffer == null) {
            initPaints();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach the animation restarts only if it had been started before and the bar is not
        // stopped, since detaching interrupted the old thread.
        if (animThread != null && !stopped) {
            animThread = new Thread(this);
            animThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animThread != null) {
            animThread.interrupt();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        int flickerWidth = flickerBitmap.getWidth();
        try {
            // The loop ends when stopped is set or when an interrupt makes sleep throw. The catch
            // then prints the trace and the thread exits.
            while (!stopped && !animThread.isInterrupted()) {
                // The sheen advances 5 dp per tick, for example 10 px at density 2. It wraps back
                // to just off the left once its left edge reaches the progress edge.
                flickerX += toPx(5);
                float progressX = progress / maxProgress * getMeasuredWidth();
                if (flickerX >= progressX) {
                    flickerX = -flickerWidth;
                }
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }


    private int toPx(int dp) {
        // The cast truncates: 5 dp at density 1.5 gives 7 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }


    private String getProgressText() {
        if (finished)
            return "点击安装";
        if (stopped)
            return "继续";
        // progress is a float, so the label ends in a form like 45.0%.
        return "下载中" + progress + "%";
    }

    public void reset() {
        // Stopping first interrupts the running thread. stopped is then cleared without a new
        // start here, and initBuffer supplies a fresh buffer and thread.
        setStop(true);
        progress = 0;
        finished = false;
        stopped = false;
        currentColor = normalColor;
        progressText = "";
        flickerX = -flickerBitmap.getWidth();
        initBuffer();
    }


    /**
     * Toggles between stopped and running, and is ignored once finished.
     */
    public void refreshStop() {
        if (finished)
            return;
        if (stopped)
            setStop(false);
        else setStop(true);
    }

    public void setProgress(float progress) {
        // Updates are ignored while stopped, so a paused bar keeps its value. Values at or above
        // maxProgress are clamped to it and finish the bar.
        if (stopped) {
            return;
        }
        if (progress < maxProgress) {
            this.progress = progress;
        } else {
            this.progress = maxProgress;
            finish();
        }
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public boolean isFinished() {
        return finished;
    }

    public void finish() {
        finished = true;
        setStop(true);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStop(boolean stop) {
        this.stopped = stop;
        if (stop) {
            currentColor = stopColor;
            // Resuming always starts a new thread, because a Thread that has ended cannot be
            // started again.
            animThread.interrupt();
        } else {
            currentColor = normalColor;
            animThread = new Thread(this);
            animThread.start();
        }
        invalidate();
    }
}

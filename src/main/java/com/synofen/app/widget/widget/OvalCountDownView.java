/*
 * Circular countdown that draws a background bitmap, a full ring and a progress arc starting at
 * the top, with the remaining time as text in the middle. setCountDownTime sets the total and
 * remaining seconds and derives the starting angle. startCountDown then animates the arc from that
 * angle to 360 degrees over the remaining seconds, redraws each frame and notifies the listener at
 * the end. onLayout builds arcRect and srcRect, which onDraw uses.
 */
package com.synofen.app.widget.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.synofen.app.R;

import app.util.TimeFormatter;
import app.util.ScreenUtils;

/**
 * 椭圆形倒计时View
 */
public class OvalCountDownView extends View {
    /**
     * 画笔
     */
    public Paint arcPaint, textPaint, ringPaint, bitmapPaint;
    /**
     * 圆弧画笔颜色
     */
    public int arcColor;
    /**
     * 数字颜色
     */
    public int textColor;
    /**
     * 经过的角
     */
    public float sweepAngle;
    /**
     * 空心路径宽度
     */
    public float strokeWidth;
    /**
     * 数字大小
     */
    public int textSize;
    /**
     * 总共要展示的数字
     */
    public int totalSeconds;
    /**
     * 动画时间
     */
    public int durationSeconds;
    /**
     * Called when the animation ends, and at once when there is nothing left to count.
     */
    public OnCountDownListener countDownListener;
    /**
     * 圆环区域
     */
    public RectF arcRect;
    /**
     * measure后的宽高
     */
    public int measuredHeight;
    public int measuredWidth;
    public Bitmap bgBitmap;
    /**
     * 目标位置
     */
    public float targetAngle;
    /**
     * Covers the whole bitmap, so the background is stretched to fill arcRect.
     */
    public Rect srcRect;

    public OvalCountDownView(Context context) {
        this(context, null);
    }

    public OvalCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OvalCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index within CountDownView: 0 arc color, 1 duration, 2 text
        // color, 3 text size, 4 stroke width, with dp or sp defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        arcColor = typedArray.getColor(0, context.getResources().getColor(R.color.color_fff5d8));
        strokeWidth = typedArray.getFloat(4, ScreenUtils.dp2px(4.0F));
        textSize = typedArray.getDimensionPixelSize(3, ScreenUtils.sp2px(24.0F));
        textColor = typedArray.getColor(2, context.getResources().getColor(R.color.color_fff5d8));
        durationSeconds = typedArray.getInteger(1, 60);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        //初始化圆弧画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        //初始化圆弧画笔颜色
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        //获取设置画笔宽度
        arcPaint.setStrokeWidth(strokeWidth);
        //初始化数字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        //初始化圆环画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#e1133b"));
        ringPaint.setStrokeWidth(strokeWidth);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // Decoded once here and scaled into arcRect on every draw.
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.oval_timer_bg);

        //不调用总会收不到draw回调
        setWillNotDraw(false);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bgBitmap, srcRect, arcRect,bitmapPaint);
        canvas.drawOval(arcRect, ringPaint);
        // The arc starts at the top (-90 degrees) and sweeps clockwise. The remaining time is the
        // total minus the swept share, e.g. 60 s with 90 degrees swept gives 60 - 15 = 45.
        canvas.drawArc(arcRect, -90,sweepAngle, false, arcPaint);
        // 计算时间
        int time = totalSeconds - (int) (sweepAngle * totalSeconds / 360);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers the text vertically: the rect's midpoint minus half of the font's top plus
        // bottom, where top is negative and bottom positive.
        int baseline = (int) ((arcRect.bottom + arcRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        canvas.drawText(TimeFormatter.formatMinutesSeconds(time), arcRect.centerX(), baseline, textPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        //因为画笔宽度会延伸出 View 的范围的
        arcRect = new RectF(strokeWidth/2, strokeWidth/2,
                measuredWidth- strokeWidth/2, measuredHeight - strokeWidth/2);
        srcRect = new Rect(0,0, bgBitmap.getWidth(),bgBitmap.getHeight());
    }

    /**
     * 设置时间
     */
    public void setCountDownTime(int circumference, int second) {
        // Arguments are the total and remaining seconds. The starting angle is the elapsed share
        // of 360 in integer math, e.g. total 60 and remaining 45 give 15 * 360 / 60 = 90 degrees.
        this.totalSeconds = circumference;
        this.durationSeconds = second;
        //计算目标位置 从哪里旋转
        this.sweepAngle = (circumference - second) * 360 / circumference;
        this.targetAngle = sweepAngle;
    }

    /**
     * 创建动画
     *
     * @param duration 时长（毫秒）
     */
    private ValueAnimator createAnimator(long duration) {
        // A non-positive duration skips the animator: the listener is told the countdown has
        // finished and null is returned.
        if (duration > 0) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
            valueAnimator.setDuration(duration );


            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(0);
            return valueAnimator;
        }
        if (countDownListener != null)
            countDownListener.onCountDownFinish();
        return null;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Remaining time above the total finishes at once when a listener is set; without a
        // listener the method carries on.
        if (durationSeconds > totalSeconds && countDownListener != null) {
            countDownListener.onCountDownFinish();
            return;
        }
        //可点击性设为 false

        setClickable(false);
        // Animation length is the remaining seconds converted to milliseconds.
        ValueAnimator valueAnimator = createAnimator(durationSeconds * 1000);
        if (valueAnimator == null) {
            return;
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float degrees = Float.valueOf(String.valueOf(valueAnimator.getAnimatedValue()));
                // Each frame maps progress 0 to 100 onto targetAngle to 360, truncating to whole
                // degrees before adding; e.g. target 90 at progress 50 gives 135 + 90 = 225.
                sweepAngle = (int) ((360 - targetAngle) * (degrees / 100)) + targetAngle;
                invalidate();
            }
        });
        valueAnimator.start();
        // The end listener is attached after start. It turns clickability, switched off above,
        // back on when the animation ends.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (countDownListener != null) {
                    countDownListener.onCountDownFinish();
                }
                setClickable(true);
            }
        });
    }
    /**
     * 倒计时监听
     */
    public interface OnCountDownListener {
        void onCountDownFinish();
    }

    public void setAddCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;

    }
}

/*
 * A single-line text view that draws its string at a horizontal offset and can scroll it to the
 * left with an ObjectAnimator. Measuring fits width and height to the text plus padding unless the
 * parent fixes them, sets the baseline and resets the offset to 0, and onDraw draws the text at
 * that offset. startScroll animates only when the text is at least as wide as the last measured
 * width, moving the "coordinateX" property from half that width to minus the text width. The
 * animator reaches the field through getCoordinateX and setCoordinateX, and the text returns to
 * offset 0 when the animation ends or is cancelled.
 */
package com.synofen.app.widget.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util.DensityUtils;

public class MarqueeTextView extends View {
    /**
     * Used directly as a pixel size, without sp conversion, whenever a requested size is zero or
     * negative.
     */
    public final int defaultTextSize = 12;
    public int textColor;
    public float textSize;
    /**
     * Written in onMeasure and read by startScroll, so it stays 0 until the view has been
     * measured.
     */
    public int viewWidth;

    // 要显示的文本
    public String text;
    // 画笔
    public Paint paint;
    // 水平滚动速度
    public float textSpeed = 3.0f;
    // 当前绘制的水平像素坐标
    public float coordinateX;
    // 文本绘制的y轴基准位置
    public float textBaselineY;
    // 文本的宽度
    public float textWidth;

    // 滚动动画
    public ObjectAnimator animator;
    /**
     * Called from onAnimationEnd, which Android's Animator also invokes after a cancel.
     */
    public AnimListener animListener;

    public interface AnimListener {
        void onScrollFinished();
    }

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // text has no initializer and is null here; replacing it with "" lets measureText and
        // drawText run before any text is set.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        if (paint == null) {
            paint = new Paint();
        }
        paint.setAntiAlias(true);
        // The paint starts at 12 sp converted to pixels, while the textSize field stays 0 until a
        // setter runs.
        paint.setTextSize(DensityUtils.sp2px(12));
    }

    /**
     * @param widthMeasureSpec 宽度测量说明
     * @return 最终的宽度
     * @description 测量文本的宽度
     */
    private int measureWidth(final int widthMeasureSpec) {
        int result = 0;
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY covers match_parent and fixed sizes; the text width is ignored.
        if (mode == MeasureSpec.EXACTLY) {
            // MATCH_PARENT 和 固定的宽度值情况
            result = size;
        } else {
            // WRAP_CONTENT情况
            // 通过画笔，获取设置的文本所占宽度，然后在加上padding的宽
            result = (int) paint.measureText(text) + getPaddingLeft() + getPaddingRight();
            // Example: a text 200 px wide plus 10 px padding on each side gives 220, and an
            // AT_MOST limit of 180 cuts it to 180.
            if (mode == MeasureSpec.AT_MOST) {
                // 最大也就才父容器给的大小
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * @param heightMeasureSpec 高度测量说明
     * @return 最终的高度
     * @description 测量文本高度
     */
    private int measureHeight(final int heightMeasureSpec) {
        int result = 0;
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        final int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            // MATCH_PARENT 和 固定的宽度值情况
            result = size;
        } else {
            // WRAP_CONTENT情况
            // 所有字符上方到下方总共的高度，然后在加上padding的宽
            result = (int) (paint.getFontMetrics().descent - paint.getFontMetrics().ascent) + getPaddingTop() + getPaddingBottom();
            // The natural height is descent minus ascent plus vertical padding, capped the same
            // way as the width.
            if (mode == MeasureSpec.AT_MOST) {
                // 最大也就才父容器给的大小
                result = Math.min(result, size);
            }
        }

        return result;

    }

    public void setTextAndSize(String text, int textSize) {
        this.text = text;
        if (TextUtils.isEmpty(this.text)) {
            this.text = "";
        }
        // Unlike setTextSize, this method takes sp and converts it to pixels; the result is stored
        // and used for the paint.
        this.textSize = DensityUtils.sp2px(textSize);
        paint.setTextSize(this.textSize <= 0 ? defaultTextSize : this.textSize);
        requestLayout();
        invalidate();
    }

    public float getCoordinateX() {
        return coordinateX;
    }

    public float getTextSpeed() {
        return textSpeed;
    }


    /**
     * 设置阴影（sp）
     *
     * @param radius 模糊度,0即为去掉阴影
     * @param x      阴影在水平方向的移动距离
     * @param y      阴影在垂直方向的移动距离
     * @param color  阴影颜色
     */
    public void setShadow(float radius, float x, float y, int color) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setShadowLayer(radius, x, y, color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制文本
        canvas.drawText(text, coordinateX, textBaselineY, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量文本的宽度
        textWidth = paint.measureText(text);
        // 设置绘制文本的Y轴位置
        textBaselineY = getPaddingTop() + Math.abs(paint.ascent());
        viewWidth = measureWidth(widthMeasureSpec);
        // Every measure pass resets the offset, so a relayout during scrolling snaps the text to 0
        // until the animator's next frame writes it again.
        coordinateX = 0;
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(viewWidth, height);
    }

    public void setAnimListener(AnimListener listener) {
        this.animListener = listener;
    }

    public void setCoordinateX(float coordinateX) {
        // Called by the animator on each frame; invalidate then redraws the text at the new
        // offset.
        this.coordinateX = coordinateX;
        // 重绘
        invalidate();
    }

    /**
     * 设置文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        this.text = text;
        if (TextUtils.isEmpty(this.text)) {
            this.text = "";
        }
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        paint.setColor(textColor);
        requestLayout();
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        paint.setTextSize(this.textSize <= 0 ? defaultTextSize : this.textSize);
        requestLayout();
        invalidate();
    }

    /**
     * 设置文本滚动速度
     *
     * @param speed 速度
     */
    public void setTextSpeed(float speed) {
        // 水平滚动速度
        this.textSpeed = speed < 0 ? 0 : speed;
        invalidate();
    }

    /**
     * 开始水平滚动动画
     *
     * @param animTime 文本完全消失在父布局的时间
     */
    public void startScroll(final int animTime) {
        if (paint == null) {
            return;
        }
        // Compared with viewWidth from the last measure, not the current width, so the text must
        // be set and laid out before this call.
        float measureText = paint.measureText(text);
        // Short text just sits at the left edge; no animator is created and animListener is not
        // called.
        if (measureText < viewWidth) {
            setCoordinateX(0);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            // Integer division happens before widening to float: a width of 301 starts the text at
            // 150.
            coordinateX = viewWidth / 2;
            // Each call cancels the previous animator before making a new one, so stopScroll
            // always reaches the running one.
            animator = ObjectAnimator.ofFloat(this, "coordinateX", coordinateX, -measureText);
            // Example: width 300 and text 500 px wide move from 150 to -500, a 650 px run; with
            // animTime 6500 ms that is 0.1 px per ms, ending with the text fully off the left
            // edge.
            animator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Because cancel is followed by onAnimationEnd, this also fires after
                    // stopScroll or a restart by startScroll, not only after a full run.
                    if (animListener != null) {
                        animListener.onScrollFinished();
                    }
                    setCoordinateX(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    setCoordinateX(0);
                }
            });
            // Linear interpolation keeps the scroll speed constant from start to end.
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(animTime);
            animator.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopScroll() {
        // Cancelling triggers the listener, which moves the text back to offset 0.
        if (animator != null) {
            animator.cancel();
        }
    }
}

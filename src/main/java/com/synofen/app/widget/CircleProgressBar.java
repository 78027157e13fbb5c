/*
 * A square view that draws a circular progress ring: first a full track circle in trackColor, then
 * a sweep-gradient arc sized by value/maxValue. onMeasure sets size from the width spec and
 * derives radius, and onDraw uses both. One Paint is reset before each of the two draws. value
 * survives state saving through SavedState.
 */
package com.synofen.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.synofen.app.R;

import android.support.annotation.Nullable;

public class CircleProgressBar extends View {

    public static final String TAG = "ScoreCircleLog";
    public int size;
    public Paint paint;
    /**
     * The largest arc, in degrees, drawn when value equals maxValue.
     */
    public int sweepAngle = 349;
    public int radius;
    public int padding;
    public int strokeWidth;
    public int startColor;
    public int endColor;
    public SweepGradient shader;
    public Matrix matrix;

    public float maxValue = 100.0f;
    public int trackColor;
    public float value = 0.0f;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, context);
        initPaint();
    }

    private void readAttributes(AttributeSet attrs, Context context) {
        // Attributes are read by index into the styleable array: 0 track color, 1 padding, 2 end
        // color, 3 start color, 4 stroke width (default 5 px).
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.CircleProgressBar, 0, 0);
        try {
            padding = (int) a.getDimension(1, 0);
            strokeWidth = (int) a
                    .getDimension(4, 5);
            trackColor = a.getColor(0,
                    Color.parseColor("#F3F3F4"));
            startColor = a.getColor(3,
                    Color.BLACK);
            endColor = a.getColor(2,
                    Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    private void initPaint() {
        paint = new Paint();
        // The gradient is centred at the origin; drawProgress moves it to the view centre through
        // the matrix. Its colours are fixed at construction.
        shader = new SweepGradient(0, 0, startColor, endColor);
        matrix = new Matrix();
    }


    @SuppressLint("NewApi")
    private void drawProgress(Canvas canvas) {

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth-1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(shader);

        // For example, value 50 gives 0.5 × 349 = 174.5 degrees.
        final float currentAngle = (value / maxValue) * sweepAngle;
        canvas.save();
        matrix.setTranslate(size / 2, size / 2);
        shader.setLocalMatrix(matrix);
        // After the -90 rotation, angle 0 points up. The arc then starts 6 degrees clockwise from
        // the top, and the gradient turns with the canvas.
        canvas.rotate(-90, size / 2, size / 2);

        // The bounds are inset by padding plus half the stroke, which matches the radius computed
        // in onMeasure.
        canvas.drawArc(padding + strokeWidth / 2, padding + strokeWidth / 2,
                size - padding - strokeWidth / 2, size - padding - strokeWidth / 2, 6, currentAngle, false,
                paint);
        canvas.restore();

    }

    private void drawTrack(Canvas canvas) {

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(size / 2, size / 2, radius, paint);

    }

    /**
     * Adds 0.5 to round to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5,
     * which truncates to 28.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawProgress(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is consulted, and the height is forced equal to it. The first pass
        // resolves from 0, so an exact width yields that width, while wrap_content or unspecified
        // yields 0. Later passes start from the last size.
        size = resolveSize(size, widthMeasureSpec);
        // For example, size 200 with padding 10 and stroke 8 gives 100 − 10 − 4 = 86.
        radius = size / 2 - padding - strokeWidth / 2;
        setMeasuredDimension(size, size);
    }

    @Override
    @Nullable
    public Parcelable onSaveInstanceState() {
        Parcelable superparcelable = super.onSaveInstanceState();
        SavedState state = new SavedState(superparcelable);
        state.progress = value;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        value = savedState.progress;
        invalidate();
    }

    /**
     * Clamps to 0–100, not to maxValue; for example, 130 becomes 100 and −5 becomes 0.
     */
    public void setValue(int score) {
        int value = score;
        if (value > 100) {
            value = 100;
        } else if (value < 0) {
            value = 0;
        }
        this.value = value;
        invalidate();
    }

    /**
     * Stores only progress after the superclass state; the constructor reads the fields in the
     * same order writeToParcel writes them.
     */
    public static class SavedState extends BaseSavedState {

        public float progress;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            progress = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(progress);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * True when the fraction is zero, for example 3.0. The cast truncates toward zero, so −2.5
     * leaves −0.5 and returns false.
     */
    private boolean isWholeNumber(float x) {
        return x - (int) x == 0;
    }


}

/*
 * A TextView that forces its compound drawables to a configured width and height, and reapplies
 * those bounds whenever drawables or sizes change. When centerContent is set, it can also pad
 * itself so the text and side drawables sit centered. Sizes come from styled attributes, and a
 * nonzero drawableSize overrides both. Changes made before the view is attached are stored and
 * applied in onAttachedToWindow.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.synofen.app.R;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class DrawableTextView extends AppCompatTextView {

    /**
     * Target drawable bounds in pixels. A 0 in either dimension makes applyDrawables leave the
     * drawables at their existing bounds.
     */
    public int drawableWidth;
    public int drawableHeight;
    /**
     * A square size from XML. When nonzero it replaces both width and height, and it is applied
     * only in the constructor.
     */
    public final int drawableSize;
    /**
     * When true, onSizeChanged sets equal left and right padding so the content is centered
     * horizontally.
     */
    public final boolean centerContent;

    public DrawableTextView(@NonNull Context context) {
        this(context, null);
    }

    public DrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        // Attributes are read by raw index into the styleable array; any attribute that is absent
        // yields 0 or false.
        drawableWidth = a.getDimensionPixelSize(3, 0);
        drawableHeight = a.getDimensionPixelSize(1, 0);
        drawableSize = a.getDimensionPixelSize(2, 0);
        centerContent = a.getBoolean(0, false);
        if (drawableSize != 0) {
            drawableWidth  = drawableSize;
            drawableHeight = drawableSize;
        }
        a.recycle();

        // The super constructor installs XML drawables before these fields are read. The
        // overridden setters skip bounds then, because the view is not attached, so bounds are
        // applied here.
        applyDrawables();
    }

    public void setDrawableWidth(int w) {
        drawableWidth = w;
        // Before attachment the value is only stored. It takes effect when the view is attached.
        if (!isAttachedToWindow()) return;
        applyDrawables();
    }

    public void setDrawableHeight(int h) {
        drawableHeight = h;
        if (!isAttachedToWindow()) return;
        applyDrawables();
    }

    public void setDrawableSize(int w, int h) {
        drawableWidth = w;
        drawableHeight = h;
        if (!isAttachedToWindow()) return;
        applyDrawables();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyDrawables();
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // applyDrawables calls the super setters directly, so reapplying bounds never loops back
        // through this override.
        if (!isAttachedToWindow()) return;
        applyDrawables();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (centerContent) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable[] drawablesRelative = getCompoundDrawablesRelative();
            if (drawables[0] != null || drawables[2] != null || drawablesRelative[0] != null || drawablesRelative[2] != null) {
                // Free horizontal space is the measured width minus the text width, then minus the
                // gap and drawableWidth for each side drawable. Example: width 300, text 100, and
                // one left drawable of 24 with a gap of 8 give 168, so each side gets 84.
                int paddingH = (int) (getMeasuredWidth() - getPaint().measureText(getText().toString()));
                if (drawables[0] != null || drawablesRelative[0] != null) {
                    paddingH = paddingH - getCompoundDrawablePadding() - drawableWidth;
                }
                if (drawables[2] != null || drawablesRelative[2] != null) {
                    paddingH = paddingH - getCompoundDrawablePadding() - drawableWidth;
                }
                int padding = paddingH / 2;
                // The vertical padding is kept; only the horizontal padding is replaced, which
                // triggers a new layout.
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                Log.e("222", paddingH + "");
            }
        }
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (!isAttachedToWindow()) return;
        applyDrawables();
    }

    private void applyDrawables() {
        if (drawableWidth == 0 || drawableHeight == 0) return;
        Drawable[] drawables = getCompoundDrawables();
        // If both absolute side slots are empty, the drawables were set as start/end, so the
        // relative slots are rewritten. Otherwise the absolute slots are rewritten, keeping each
        // drawable in the slot it was set through.
        if (drawables[0] == null && drawables[2] == null) {
            drawables = getCompoundDrawablesRelative();
            super.setCompoundDrawablesRelative(
                    applyBounds(drawables[0]),
                    applyBounds(drawables[1]),
                    applyBounds(drawables[2]),
                    applyBounds(drawables[3]));
        } else {
            super.setCompoundDrawables(
                    applyBounds(drawables[0]),
                    applyBounds(drawables[1]),
                    applyBounds(drawables[2]),
                    applyBounds(drawables[3]));
        }
    }

    private Drawable applyBounds(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawableWidth != 0 && drawableHeight != 0) {
            // Bounds start at 0,0, so the drawable is drawn at exactly width by height whatever
            // its intrinsic size.
            drawable.setBounds(0, 0, drawableWidth, drawableHeight);
        }
        return drawable;
    }
}

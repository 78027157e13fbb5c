/*
 * Draws an on/off switch from an inflated layout whose track is clickable. A click either flips
 * the state or, with clickChange off, only calls onClicked. Each state change writes checked at
 * once, records in shouldNotify whether the listener should hear of it, and posts a ToggleRunnable
 * that animates the thumb. AnimationEndListener reports the state when that slide ends.
 */
package com.synofen.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

import app.util.DensityUtils;

public class YmSwitchView extends FrameLayout {

    public boolean            checked        = false;
    /**
     * Read by AnimationEndListener when a slide ends; setState and toggle set it, and
     * setStateWithoutListener clears it.
     */
    public boolean            shouldNotify   = true;
    public boolean            clickChange    = true;
    /**
     * Pixels subtracted from the slide distance, so the on position stops this far short of the
     * far edge; it starts as 6 dp.
     */
    public int                thumbMargin;
    public OnCheckListener    listener;
    public ImageView          thumbView;
    public FrameLayout        backLayout;
    public ObjectAnimator     animator;

    public interface OnCheckListener {
        void onStateChanged(boolean isChecked);

        void onClicked();
    }

    public YmSwitchView(@NonNull Context context) {
        this(context, null);
    }

    public YmSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YmSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbMargin = DensityUtils.dp2px(6.0F);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_switch, this);
        thumbView = view.findViewById(R.id.thumb_iv);
        backLayout = view.findViewById(R.id.back_fl);
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickChange) {
                    if (listener != null) {
                        listener.onClicked();
                    }
                    return;
                }
                toggle();
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setClickChange(boolean clickChange) {
        this.clickChange = clickChange;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public void setState(boolean state) {
        // The same state returns early, so no animation runs and the listener is not called.
        if (checked == state) {
            return;
        }
        checked = state;
        shouldNotify = true;
        startStateAnimation(state);
    }

    public void setStateWithoutListener(boolean state) {
        if (checked == state) {
            return;
        }
        checked = state;
        shouldNotify = false;
        startStateAnimation(state);
    }

    private void startStateAnimation(boolean state) {
        // measure(0, 0) uses unspecified specs, so a switch that has not been laid out gets a
        // width from its content before the slide distance is taken.
        if (this.getMeasuredWidth() <= 0) {
            measure(0, 0);
        }
        post(new ToggleRunnable(this, state));
    }

    public void toggle() {
        // Unlike setState, this has no equality check, so it always flips and animates.
        checked = !checked;
        shouldNotify = true;
        startStateAnimation(checked);
    }

    public void setThumbSize(int thumbSize, int thumbMargin) {
        thumbView.getLayoutParams().width = thumbSize;
        thumbView.getLayoutParams().height = thumbSize;
        // The next slide's distance uses this margin; a slide already running keeps its old end
        // point.
        this.thumbMargin = thumbMargin;
    }

}

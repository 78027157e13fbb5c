/*
 * Draws an animated on/off switch: a background frame whose drawable swaps between on and off
 * resources, and a thumb image that slides along X. A click on the background either flips the
 * state through toggle or, when clickChange is false, only reports onToggle so the caller can
 * decide. Every state change goes through animateThumb, which restarts the slide and calls
 * onCheckChanged when the slide ends, but only if the entry point left notifyListener true.
 */
package com.synofen.app.widget.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

import app.util.ScreenUtils;

public class SwitchView extends FrameLayout {

    public boolean checked = false;
    /**
     * Read when the slide ends rather than when it starts, so each state setter assigns it before
     * calling animateThumb; setStateWithoutListener clears it and the other setters set it.
     */
    public boolean notifyListener = true;
    public boolean clickChange = true;
    public ImageView thumbView;
    public FrameLayout backView;
    public OnCheckListener listener;
    public ObjectAnimator animator;
    /**
     * Gap kept between the thumb's end position and the right edge, applied together with one
     * extra pixel in animateThumb.
     */
    public int thumbMargin = ScreenUtils.dp2px(4.0F);

    public SwitchView(@NonNull Context context) {
        this(context, null);
    }

    public SwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_switch, null);
        thumbView = rootView.findViewById(R.id.thumb_iv);
        backView = rootView.findViewById(R.id.back_fl);
        addView(rootView);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With automatic switching off, the click changes neither checked nor the thumb;
                // the listener is expected to call setState itself.
                if (!clickChange) {
                    if (listener != null) {
                        listener.onToggle();
                    }
                    return;
                }
                toggle();
            }
        });
    }

    /**
     * 设置是否自动处理点击事件
     */
    public void setClickChange(boolean clickChange) {
        this.clickChange = clickChange;
    }

    /**
     * 设置选中状态改变监听器
     */
    public void setOnCheckListener(OnCheckListener l) {
        this.listener = l;
    }

    /**
     * 获取当前选中状态
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * 设置选中状态,会触发监听
     */
    public void setState(boolean checked) {
        // An unchanged state returns early, so no animation runs and onCheckChanged is not called.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        notifyListener = true;
        animateThumb(checked);
    }

    /**
     * 设置选中状态,不会触发监听
     */
    public void setStateWithoutListener(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        this.notifyListener = false;
        animateThumb(checked);
    }

    private void animateThumb(final boolean checked) {
        // Measuring with unspecified specs makes the measured widths below available even before
        // the first layout pass.
        measure(0, 0);
        if (animator != null) {
            // Listeners are removed before cancel because cancelling an ObjectAnimator also fires
            // onAnimationEnd, which would otherwise report the superseded state.
            animator.removeAllListeners();
            animator.cancel();
        }
        if (checked) {
            backView.setBackgroundResource(R.drawable.back_switch_on);
            // The slide always runs between the fixed endpoints 0 and the full travel, not from
            // the thumb's current spot; e.g. a 100 px switch with a 40 px thumb and a 4 px margin
            // travels 100 - 40 - 4 - 1 = 55 px.
            animator = ObjectAnimator.ofFloat(thumbView, "translationX", 0,
                    getMeasuredWidth() - thumbView.getMeasuredWidth() - thumbMargin - 1);
        } else {
            backView.setBackgroundResource(R.drawable.back_switch_off);
            animator = ObjectAnimator.ofFloat(thumbView, "translationX",
                    getMeasuredWidth() - thumbView.getMeasuredWidth() - thumbMargin - 1, 0);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null && notifyListener) {
                    listener.onCheckChanged(checked);
                }
            }
        });
        animator.setDuration(250L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * 切换选中状态,会触发监听
     */
    public void toggle() {
        // Unlike setState there is no equality check, so every call flips the state and animates.
        checked = !checked;
        notifyListener = true;
        animateThumb(checked);
    }

    /**
     * 选中状态改变监听器
     */
    public interface OnCheckListener {

        /**
         * 仅在{@link SwitchView#clickChange}为false时有效
         * 内部不做切换处理
         */
        void onToggle();

        /**
         * 选中状态改变回调方法
         */
        void onCheckChanged(boolean checked);
    }

    public void setThumbSize(int size, int margin) {
        // Writes the size straight into the thumb's existing layout params; the new margin takes
        // effect from the next animateThumb call.
        thumbView.getLayoutParams().width = size;
        thumbView.getLayoutParams().height = size;
        thumbMargin = margin;
    }
}

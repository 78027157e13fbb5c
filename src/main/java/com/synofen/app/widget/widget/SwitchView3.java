/*
 * Implements the same sliding switch with its own layout and on/off drawables, but it reacts to a
 * touch down anywhere in the view instead of a click on the background. That touch either flips
 * the state through toggle or, with clickChange false, only calls onToggle. setState,
 * setStateWithoutListener and toggle each set notifyListener and then call animateThumb, whose end
 * callback reports onCheckChanged only while that flag is true.
 */
package com.synofen.app.widget.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;

import app.util.ScreenUtils;

public class SwitchView3 extends FrameLayout {

    public boolean checked = false;
    /**
     * Read in the end callback instead of being passed in, so whichever setter ran last decides
     * whether the callback fires.
     */
    public boolean notifyListener = true;
    public boolean clickChange = true;
    public ImageView thumbView;
    public FrameLayout backView;
    public OnCheckListener listener;
    public ObjectAnimator animator;
    public int thumbMargin = ScreenUtils.dp2px(4.0F);

    public SwitchView3(@NonNull Context context) {
        this(context, null);
    }

    public SwitchView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_switch3, null);
        thumbView = rootView.findViewById(R.id.thumb_iv);
        backView = rootView.findViewById(R.id.back_fl);
        addView(rootView);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts on ACTION_DOWN alone, so a press toggles at once without waiting for release, and
        // each new press toggles again.
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            if (!clickChange) {
                if (listener != null) {
                    listener.onToggle();
                }
            }else {
                toggle();

            }
        }

        // The event goes to this view's own onTouchEvent rather than being dispatched to children,
        // and its result decides whether the rest of the gesture is delivered here.
        return super.onTouchEvent(ev);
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
        // No change means no animation and no callback.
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
        if (animator != null) {
            // Cancelling fires onAnimationEnd, so listeners are dropped first to keep the old
            // animation from reporting its state.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Measuring happens after the old animator is stopped; unspecified specs give widths even
        // before the first layout.
        measure(0, 0);
        if (checked) {
            backView.setBackgroundResource(R.drawable.back_switch_on3);
            // The endpoints are fixed at 0 and the full travel; e.g. 120 px wide with a 48 px
            // thumb and margin 4 gives 120 - 48 - 4 - 1 = 67 px.
            animator = ObjectAnimator.ofFloat(thumbView, "translationX", 0,
                    getMeasuredWidth() - thumbView.getMeasuredWidth() - thumbMargin - 1);
        } else {
            backView.setBackgroundResource(R.drawable.back_switch_off3);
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
        // Flips without an equality check, so every call animates and notifies.
        checked = !checked;
        notifyListener = true;
        animateThumb(checked);
    }

    /**
     * 选中状态改变监听器
     */
    public interface OnCheckListener {

        /**
         * 仅在{@link SwitchView3#clickChange}为false时有效
         * 内部不做切换处理
         */
        void onToggle();

        /**
         * 选中状态改变回调方法
         */
        void onCheckChanged(boolean checked);
    }

    public void setThumbSize(int size, int margin) {
        // Changes the thumb's params in place; the margin only affects the travel of the next
        // animation.
        thumbView.getLayoutParams().width = size;
        thumbView.getLayoutParams().height = size;
        thumbMargin = margin;
    }
}

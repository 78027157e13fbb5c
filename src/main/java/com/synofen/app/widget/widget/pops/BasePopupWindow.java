/*
 * Extends PopupWindow with a full-screen, focusable default setup, a coloured mask view added to
 * the host Activity's decor view and faded in or out with an AnimatorSet, and cancel handling for
 * outside touches and the back key. Each show override calls the platform method and then, when
 * animated, startShowAnimation, which builds a fresh mask and attaches it when the animation
 * starts. dismiss runs the hide animation, and its end or cancel detaches the mask. setContentView
 * wires the key, touch and global focus listeners. The focus listener tracks the last focused view
 * in anchorView, so dismissal and the back key can hide the soft keyboard. The context must be an
 * Activity for the mask to attach.
 */
package com.synofen.app.widget.widget.pops;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * PopupWindow基类
 */
public abstract class BasePopupWindow extends PopupWindow {

    /**
     * ARGB colour painted on each new mask view; the default has zero alpha, so the mask stays
     * invisible unless the int constructor, a subclass or setMaskColor sets another colour.
     */
    protected int maskColor = Color.parseColor("#00000000");

    /**
     * Last view reported as newly focused inside the content view, not the anchor passed to
     * showAsDropDown; hideSoftInput uses its window token. It is null until focus first changes.
     */
    private View anchorView;

    /**
     * Replaced by a new View on every startShowAnimation; the animator callbacks read this field
     * when they run, so they act on the current mask.
     */
    private View maskView;

    private boolean cancelable = true;

    /**
     * Both are built lazily on first use and reused; setTarget points them at the current mask
     * before each start.
     */
    private AnimatorSet showAnimator, hideAnimator;

    private CancelListener cancelListener;

    private BackPressedListener backPressedListener;

    /**
     * True between attachToDecor and detachFromDecor; detachOnMainThread checks it, so the hide
     * animation's cancel and end callbacks remove the mask only once.
     */
    private boolean maskShowing = false;

    protected Context context;

    private boolean animated;

    /**
     * Durations in milliseconds. setAnimationStyle may replace showDuration, while hideDuration
     * keeps its default. Each value is copied into its animator only when that animator is first
     * created, so later changes do not reach an existing animator.
     */
    private long showDuration = 320, hideDuration = 230;

    public BasePopupWindow(Context context) {
        this(context, true);
    }

    /**
     * 带动画的PopupWindow。 Animator实现
     *
     * @param animated 是否使用动画
     */
    public BasePopupWindow(Context context, boolean animated) {
        this.animated = animated;
        this.context = context;
        // initDefaults calls setAnimationStyle, which reads resources through getContext, so
        // context must be assigned before this call.
        initDefaults();
    }

    /**
     * 带动画切背景遮罩
     *
     * @param maskColor 前景遮罩的颜色,背景的1阴影(如: Color.parseColor("#7f000000")
     */
    public BasePopupWindow(Context context, int maskColor) {
        this(context, true);
        // The field initializer and the delegated constructor run first, so this assignment
        // overrides the transparent default before any mask is created.
        this.maskColor = maskColor;
    }

    private boolean isAnimated() {
        return animated;
    }

    private boolean isMaskShowing() {
        return maskShowing;
    }

    private void setMaskShowing(boolean maskShowing) {
        this.maskShowing = maskShowing;
    }

    /**
     * Defaults for every instance: full-screen size, the dialog animation, and outside touches and
     * focus enabled. Focus lets the content view receive the back key through KeyListener.
     */
    private void initDefaults() {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setAnimationStyle(android.R.style.Animation_Dialog);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void setAnimationStyle(int animationStyle) {
        super.setAnimationStyle(animationStyle);
        readAnimationDuration(animationStyle);
    }

    /**
     * Reads the style's enter and exit animation attributes, loads the resource at index 0 (the
     * enter animation) and copies its duration into showDuration. If no attribute is present or
     * the animation does not load, showDuration stays as it was. Any exception is caught and
     * printed, so setting a style never fails here.
     */
    private void readAnimationDuration(int animationStyle) {
        try {
            int[] androidStyleable = new int[]{
                    android.R.attr.windowEnterAnimation,
                    android.R.attr.windowExitAnimation,
            };

            TypedArray typedArray = getContext().obtainStyledAttributes(animationStyle, androidStyleable);
            if (typedArray == null) {
                return;
            }
            int indexCount = typedArray.getIndexCount();
            int animId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            if (indexCount > 0) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
                if (animation == null) {
                    return;
                }
                showDuration = animation.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The background argument is not passed on; the call only reapplies the current
        // outside-touch flag, which reinstalls the touch listener.
        setOutsideTouchable(isOutsideTouchable());
    }

    /**
     * Lets the view take focus in touch mode and gives it the back-key listener. It is called for
     * the content view and for each view that later gains focus, and it ignores null.
     */
    private void configureContentView(View contentView) {
        if (contentView == null)
            return;

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        contentView.setOnKeyListener(new KeyListener());
    }

    @Override
    public void setContentView(View contentView) {
        // A null view is ignored, so the content cannot be cleared through this method.
        if (contentView == null)
            return;

        super.setContentView(contentView);

        configureContentView(contentView);

        // Newly focused children also get KeyListener and become anchorView through this listener.
        contentView.getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeListener());

        // Both flags are true after construction, so the touch listener is normally installed
        // here; later setCancelable or setOutsideTouchable calls reinstall it.
        if (isCancelable() && isOutsideTouchable()) {
            contentView.setOnTouchListener(new TouchListener());
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        updateTouchListener();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        updateTouchListener();
    }

    /**
     * The listener rechecks both flags on each touch, so it only dismisses while both are true.
     * Nothing happens before a content view is set.
     */
    private void updateTouchListener() {
        if (getContentView() != null) {
            getContentView().setOnTouchListener(new TouchListener());
        }
    }

    @Override
    public void dismiss() {
        // hideSoftInput needs a non-null anchorView and uses its window token; when focus is on
        // another kind of view, or on none, the keyboard is left alone.
        if (anchorView != null && anchorView instanceof EditText) {
            hideSoftInput();
        }
        // The popup window closes first. The mask lives in the Activity's decor view, so it keeps
        // fading after the popup is gone.
        super.dismiss();
        if (!isAnimated()) {
            return;
        }
        startHideAnimation();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (!isAnimated()) {
            return;
        }
        startShowAnimation();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (!isAnimated()) {
            return;
        }
        startShowAnimation();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (!isAnimated()) {
            return;
        }
        startShowAnimation();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (!isAnimated()) {
            return;
        }
        startShowAnimation();
    }

    /**
     * Views in the decor view are changed on the main thread; from any other thread the attach is
     * posted to the main looper.
     */
    private void showOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new AttachRunnable());
            return;
        }

        attachToDecor();
    }

    private void detachOnMainThread() {
        if (!isMaskShowing()) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new DetachRunnable());
            return;
        }

        detachFromDecor();
    }

    private void attachToDecor() {
        if (maskView == null) {
            return;
        }

        // A context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity) getContext();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }

        // The mask fills the whole decor view, covering the Activity content beneath the popup
        // window.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(maskView, params);
        setMaskShowing(true);
    }

    private void detachFromDecor() {
        if (maskView == null) {
            return;
        }

        Activity activity = (Activity) getContext();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        decorView.removeView(maskView);
        setMaskShowing(false);
    }

    /**
     * available to edittext views only
     */
    public void hideSoftInput() {
        // Precondition: anchorView is non-null. After the keyboard is hidden, focus moves to the
        // content view.
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        getContentView().requestFocus();
    }

    private void startShowAnimation() {
        // The hide animation is cancelled before the new mask is made. When called on the main
        // thread, its cancel callback detaches the mask it was fading; after createMaskView the
        // callback would target the new mask instead.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        createMaskView();
        if (showAnimator == null) {
            showAnimator = createShowAnimator();
        }
        if (showAnimator.isRunning()) {
            return;
        }
        showAnimator.setTarget(maskView);
        showAnimator.start();
    }

    private void startHideAnimation() {
        if (hideAnimator == null) {
            hideAnimator = createHideAnimator();
        }
        // Cancelling a running show sets the current mask to full alpha through its cancel
        // callback before the fade-out starts.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator.isRunning()) {
            return;
        }
        hideAnimator.setTarget(maskView);
        hideAnimator.start();
    }

    /**
     * Fades the mask from 0.2 to 1.0 alpha over showDuration. The mask is attached from
     * onAnimationStart, posted to the main looper when needed. A cancel jumps to full alpha.
     */
    private AnimatorSet createShowAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 0.2f, 1.0f);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                maskView.setAlpha(1.0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showOnMainThread();
            }
        });
        animatorSet.setDuration(showDuration);
        animatorSet.playTogether(maskAnim);
        return animatorSet;
    }

    /**
     * Fades the mask from 1.0 to 0.2 alpha over hideDuration, then removes it from the decor view
     * on end or on cancel. Both callbacks can run for one hide, and the maskShowing check keeps
     * the removal to one call.
     */
    private AnimatorSet createHideAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, "alpha", 1.0f, 0.2f);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                detachOnMainThread();
                maskView.setAlpha(0.2f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                detachOnMainThread();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.playTogether(maskAnim);
        animatorSet.setDuration(hideDuration);
        return animatorSet;
    }

    private void createMaskView() {
        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Also recolours a mask that already exists, so the change shows on a visible mask.
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        if (maskView != null) {
            maskView.setBackgroundColor(maskColor);
        }
    }

    private class DetachRunnable implements Runnable {

        @Override
        public void run() {
            detachFromDecor();
        }

    }

    private class AttachRunnable implements Runnable {

        @Override
        public void run() {
            attachToDecor();
        }

    }

    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN triggers the check. Returning false leaves the event to the view's
            // normal handling.
            boolean isActionDown = event.getAction() == MotionEvent.ACTION_DOWN;
            if (isActionDown && isCancelable() && isOutsideTouchable()) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
            return false;
        }

    }

    private class KeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key is consumed on every action, but only ACTION_UP acts, so one press
                // is handled once.
                if (event.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                // A listener that returns true takes over the press and skips both the keyboard
                // hiding and the dismissal.
                if (backPressedListener != null) {
                    if (backPressedListener.onBackPressed()) {
                        return true;
                    }
                }
                // When the popup is not cancelable, back only hides the keyboard if an EditText
                // holds focus, and the popup stays open.
                if (!isCancelable() && anchorView != null && anchorView instanceof EditText) {
                    hideSoftInput();
                }

                if (isCancelable()) {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
                return true;
            }
            return false;
        }
    }

    private class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // newFocus may be null; configureContentView ignores it, but anchorView becomes null
            // too.
            configureContentView(newFocus);
            anchorView = newFocus;
        }

    }

    /**
     * Called after an outside touch or the back key dismisses the popup, not after direct dismiss
     * calls.
     */
    public interface CancelListener {
        void onCancel();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface BackPressedListener {
        boolean onBackPressed();
    }

    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    /**
     * Looks up the view by id in the content view; does nothing when there is no content view or
     * no matching view.
     */
    public void setViewClickListener(int layoutId, View.OnClickListener clickListener) {
        if (getContentView() == null) return;
        View view = getContentView().findViewById(layoutId);
        if (view == null) return;

        view.setOnClickListener(clickListener);
    }
}

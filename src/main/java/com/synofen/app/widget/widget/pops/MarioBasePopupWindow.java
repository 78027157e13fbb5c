/*
 * Extends PopupWindow so that showing it also fades in a separate full-screen layer added to the
 * host activity's decor view, and dismissing it fades that layer out and removes it. Content given
 * to setContentView is nested in a frame that dismisses the window on a completed back press or on
 * a touch release that no child consumes. Each show method calls the platform show and then starts
 * the fade-in, whose start callback attaches the layer. dismiss closes the window first, and the
 * fade-out's end callback detaches the layer. Fade durations come from the enter and exit
 * animations of the current animation style.
 */
package com.synofen.app.widget.widget.pops;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * description：自定义Pop
 */
public class MarioBasePopupWindow extends PopupWindow {
    public Context context;
    public PopupFrameLayout contentLayout;
    public AnimatorSet fadeInAnimator;
    public AnimatorSet fadeOutAnimator;
    /**
     * Applied to the decor layer on every getContentLayout call; 0 is fully transparent.
     */
    public int backgroundColor;
    /**
     * Both stay 0 unless loadAnimationDurations finds the matching animation in the style, which
     * makes the fade immediate.
     */
    public long enterDuration;
    public long exitDuration;

    /**
     * Static entry points let the listener classes reach the private attach and detach steps.
     */
    public static void onFadeInStart(MarioBasePopupWindow popupWindow) {
        popupWindow.addToDecor();
    }

    public static void onFadeOutEnd(MarioBasePopupWindow popupWindow) {
        popupWindow.removeFromDecor();
    }

    private void addToDecor() {
        // Detaching first keeps addView from throwing when the layer still has a parent, as when a
        // show method runs again while the layer from an earlier show is attached.
        removeFromDecor();
        final ViewGroup decor = (ViewGroup) getDecorView2();
        if (null == decor) {
            return;
        }
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decor.addView(getContentLayout(), param);
    }

    private View getDecorView2() {
        // Precondition: the context given to the constructor must be an Activity, or this cast
        // throws ClassCastException when the fade-in starts.
        return ((Activity) getContext()).getWindow().getDecorView();
    }

    private void removeFromDecor() {
        final FrameLayout contentLayout = getContentLayout();
        if (null == contentLayout) {
            return;
        }
        final ViewParent parent = contentLayout.getParent();
        if (null == parent) {
            return;
        }
        ((ViewGroup) parent).removeView(contentLayout);
    }

    private void startFadeOut() {
        final AnimatorSet animatorSet = getFadeOutAnimator();
        animatorSet.start();
    }

    private AnimatorSet getFadeOutAnimator() {
        if (null == fadeOutAnimator) {
            fadeOutAnimator = new AnimatorSet();
            // The start alpha and the duration are read once, when the set is first built, and
            // every later fade-out reuses them.
            final ObjectAnimator alphaAn = ObjectAnimator.ofFloat(getContentLayout(), "alpha", getContentLayout().getAlpha(), 0f);
            fadeOutAnimator.play(alphaAn);
            fadeOutAnimator.setDuration(exitDuration);
            fadeOutAnimator.addListener(new FadeOutListener());
        }
        return fadeOutAnimator;
    }

    private void startFadeIn() {
        if (null != fadeOutAnimator) {
            // Cancelling a running fade-out also fires its end callback, so the layer is detached
            // here and re-attached by the fade-in's start callback right after.
            fadeOutAnimator.cancel();
        }
        final AnimatorSet animatorSet = getFadeInAnimator();
        animatorSet.start();
    }

    private AnimatorSet getFadeInAnimator() {
        if (fadeInAnimator == null) {
            fadeInAnimator = new AnimatorSet();
            // On the first build the layer's alpha is 0, because getContentLayout creates it
            // transparent, so the first fade-in runs from 0 to 1.
            final ObjectAnimator alphaAn = ObjectAnimator.ofFloat(getContentLayout(), "alpha", getContentLayout().getAlpha(), 1.0f);
            fadeInAnimator.play(alphaAn);
            fadeInAnimator.setDuration(enterDuration);
            fadeInAnimator.addListener(new FadeInListener());
        }
        return fadeInAnimator;
    }

    /**
     * Uses PopupWindow's no-argument constructor; the context lives only in this class's own
     * field, which getContext returns.
     */
    public MarioBasePopupWindow(Context context) {
        this.backgroundColor = 0;
        setContext(context);
        // Reads the durations for the style current at construction; setAnimationStyle reloads
        // them whenever the style changes.
        loadAnimationDurations(getAnimationStyle());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the mode set just above, leaving state-unchanged combined with
        // adjust-resize.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    private View wrapContent(View contentView) {
        if (null == contentView) {
            return null;
        }
        // The wrapper, not the caller's view, becomes the popup content, so back-key and touch
        // dismissal apply to any content view.
        FrameLayout newLayout = new DismissFrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newLayout.addView(contentView, params);
        return newLayout;
    }

    @Override
    public void dismiss() {
        // The popup closes at once; only the decor layer fades out afterwards.
        super.dismiss();
        startFadeOut();
    }

    @Override
    public void setAnimationStyle(int animationStyle) {
        super.setAnimationStyle(animationStyle);
        loadAnimationDurations(animationStyle);
    }

    @Override
    public void setContentView(View contentView) {
        contentView = wrapContent(contentView);
        super.setContentView(contentView);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The platform show runs first, then the fade-in starts and its start callback attaches
        // the layer.
        startFadeIn();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        startFadeIn();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        startFadeIn();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startFadeIn();
    }

    public class FadeInListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            onFadeInStart(MarioBasePopupWindow.this);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }
    }

    public class FadeOutListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            onFadeOutEnd(MarioBasePopupWindow.this);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }
    }

    public class DismissFrameLayout extends FrameLayout {
        /**
         * 返回键的按下状态，值为0与1
         */
        public int keyState;

        public DismissFrameLayout(Context context) {
            super(context);
            keyState = 0;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Keys other than back pass through unchanged.
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                return super.dispatchKeyEvent(event);
            }

            if (KeyEvent.ACTION_DOWN == event.getAction()) {
                keyState = 1;
            }

            // Dismisses only when the release follows a press this layout saw: DOWN sets 1, and UP
            // with 1 calls the enclosing popup's dismiss and resets to 0. A back key pressed
            // before the popup appeared and released over it therefore does not close it.
            if (KeyEvent.ACTION_UP == event.getAction() && keyState == 1) {
                dismiss();
                keyState = 0;
            }

            // The event still goes through normal dispatch after dismissal is triggered.
            return super.dispatchKeyEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only releases that no child consumed arrive here, so taps on interactive content do
            // not dismiss, while a release on the wrapper's empty area does.
            if (MotionEvent.ACTION_UP == event.getAction()) {
                dismiss();
            }
            return super.onTouchEvent(event);
        }
    }

    private void loadAnimationDurations(int anim) {
        TypedArray mWindowAnimations = null;
        try {
            // The order in this array makes attribute index 0 the enter animation and 1 the exit
            // animation, which the branch below relies on.
            mWindowAnimations = getContext().obtainStyledAttributes(anim, new int[]{
                    android.R.attr.windowEnterAnimation,
                    android.R.attr.windowExitAnimation
            });
            if (null == mWindowAnimations) {
                return;
            }
            // The index count covers only attributes the style defines, so a style with just an
            // exit animation leaves enterDuration unchanged.
            final int indexCount = mWindowAnimations.getIndexCount();
            for (int index = 0; index < indexCount; index++) {
                final int attrIndex = mWindowAnimations.getIndex(index);
                final int resId = mWindowAnimations.getResourceId(attrIndex, 0);
                final Animation animation = AnimationUtils.loadAnimation(getContext(), resId);
                // A null animation ends the loop, so durations after it are not read.
                if (null == animation) {
                    return;
                }
                if (0 == attrIndex) {
                    enterDuration = animation.getDuration();
                } else if (1 == attrIndex) {
                    exitDuration = animation.getDuration();
                }
            }
        } catch (Exception e) {
            // Any failure, such as a resource id that cannot be loaded, is printed and leaves the
            // durations as they were.
            e.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray is released on an early return and on failure
            // alike.
            if (null != mWindowAnimations) {
                mWindowAnimations.recycle();
            }
        }
    }

    public PopupFrameLayout getContentLayout() {
        // Created lazily and fully transparent, so the first fade-in starts from alpha 0.
        if (contentLayout == null) {
            contentLayout = new PopupFrameLayout(getContext());
            contentLayout.setAlpha(0);
        }
        // Reapplied on every call, so a changed backgroundColor shows the next time the layer is
        // attached.
        contentLayout.setBackgroundColor(backgroundColor);
        return contentLayout;
    }

    public Context getContext() {
        return context;
    }

    public class PopupFrameLayout extends FrameLayout {
        public PopupFrameLayout(Context context) {
            super(context);
        }
    }
}

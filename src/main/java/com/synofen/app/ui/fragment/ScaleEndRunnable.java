/*
 * Restarts ChatGiftsFragment's pulse on the view held by the listener that posted it, closing the
 * loop between one animation's end and the next start.
 */
package com.synofen.app.ui.fragment;

public class ScaleEndRunnable implements Runnable {

    public final ScaleAnimatorListener scaleAnimatorListener;

    public ScaleEndRunnable(ScaleAnimatorListener scaleAnimatorListener) {
        this.scaleAnimatorListener = scaleAnimatorListener;
    }

    @Override
    public void run() {
        if (scaleAnimatorListener.view != null)
            scaleAnimatorListener.fragment.startScaleAnimator(scaleAnimatorListener.view);
    }
}

package com.synofen.app.ui.party.ui;

/**
 * Posted 200 ms after each pulse ends to restart the same view's pulse.
 */
public class ScaleRestartRunnable implements Runnable {
    public final ScaleAnimatorListener listener;

    public ScaleRestartRunnable(ScaleAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 重新开始放大动画
        if (listener.view != null) {
            MsgDialogGiftsFragment.restartScaleAnimator(listener.fragment, listener.view);
        }
    }
}

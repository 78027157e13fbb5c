/*
 * Runnables that restart a pulse animation once the view's delay has passed. The top-level class
 * serves ScaleEndListener and calls the backpack fragment's startScaleAnimatorFor, which does
 * nothing once the animator is cleared. The two nested classes do the same for
 * ScaleAnimatorListener and its ForVoiceLuckyGifts class, calling static restart methods on
 * MsgDialogGiftsFragment and VoiceLuckyGiftsFragment. Each one skips the restart when its listener
 * holds no view.
 */
package com.synofen.app.ui.party.ui;

public class ScaleRestartRunnable implements Runnable{
    public final ScaleEndListener endListener;

    public ScaleRestartRunnable(ScaleEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void run() {
        if (endListener.view != null) {
            // The fragment and view are taken from the listener that posted this runnable.
            MsgDialogBackpackGiftsFragment.startScaleAnimatorFor(endListener.fragment, endListener.view);
        }
    }

    public static class ForMsgDialogGifts implements Runnable {
        public final ScaleAnimatorListener listener;

        public ForMsgDialogGifts(ScaleAnimatorListener listener) {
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

    public static class ForVoiceLuckyGifts implements Runnable
    {
        public final ScaleAnimatorListener.ForVoiceLuckyGifts listener;

        public ForVoiceLuckyGifts(ScaleAnimatorListener.ForVoiceLuckyGifts listener)
        {
            this.listener = listener;
        }

        @Override
        public void run()
        {
            if(this.listener.view != null)
            {
                VoiceLuckyGiftsFragment.startScaleAnimation(this.listener.fragment,this.listener.view);
            }
        }

    }
}

package com.synofen.app.ui.party.ui;

/**
 * Posted 200 ms after the scale set ends. It starts the set again for the same view, which loops
 * the pulse.
 */
public class ScaleRestartRunnable implements Runnable{
    public final ScaleEndListener endListener;

    public ScaleRestartRunnable(ScaleEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void run() {
        if (endListener.view != null) {
            MsgDialogBackpackGiftsFragment.startScaleAnimatorFor(endListener.fragment, endListener.view);
        }
    }
}

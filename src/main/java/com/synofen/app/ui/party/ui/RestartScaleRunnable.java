/*
 * Runnable that replays the gift icon's pulse by passing the listener's fragment and view to
 * VoiceGiftsFragment.runScaleAnimator, and does nothing when that view is null.
 */
package com.synofen.app.ui.party.ui;

import android.view.View;

public class RestartScaleRunnable implements Runnable {
    public final ScaleAnimatorListener.ForVoiceGifts listener;

    public RestartScaleRunnable(ScaleAnimatorListener.ForVoiceGifts listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ScaleAnimatorListener.ForVoiceGifts scaleListener = listener;
        View view = scaleListener.view;
        if (view != null) {
            VoiceGiftsFragment.runScaleAnimator(scaleListener.fragment, view);
        }
    }
}

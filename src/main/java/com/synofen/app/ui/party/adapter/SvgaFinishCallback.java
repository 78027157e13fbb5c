/*
 * Fades the overlay of a GiftShowRunnable out through its adapter once SVGA playback finishes;
 * pause, repeat and step events do nothing.
 */
package com.synofen.app.ui.party.adapter;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaFinishCallback implements SVGACallback {

    public final GiftShowRunnable runnable;

    public SvgaFinishCallback(GiftShowRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFinished() {
        runnable.adapter.fadeOut(runnable.backYdLayout);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }
}

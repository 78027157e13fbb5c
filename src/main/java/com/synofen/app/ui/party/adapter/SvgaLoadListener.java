package com.synofen.app.ui.party.adapter;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * On parse success it hands the entity to the row's overlay view and calls startAnimation() on it. A parse
 * error is ignored.
 */
public class SvgaLoadListener implements SVGAParser.ParseCompletion {
    public final GiftShowRunnable runnable;

    public SvgaLoadListener(GiftShowRunnable runnable) {
        this.runnable=runnable;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        if (runnable.svgaView != null) {
            runnable.svgaView.setVideoItem(svgaVideoEntity);
            runnable.svgaView.startAnimation();
        }

    }

    @Override
    public void onError() {

    }
}

/*
 * Runs one second after a gift row is bound. It pulses the combo-count digits into view. When the
 * row has a positive back_yd value, it also decodes back_yd.svga from assets into the row's SVGA
 * view, scales the overlay in and registers SvgaFinishCallback to fade the overlay out when
 * playback ends.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

// 延迟展示连击数字，并在喜中豆时播放 back_yd 动画
public class GiftShowRunnable implements Runnable {
    public final VoiceGiftAdapter adapter;
    public final FrameLayout backYdLayout;
    public final LinearLayout llBatterNum;
    public final SVGAImageView svgaView;
    public final boolean showBackYd;

    public GiftShowRunnable(VoiceGiftAdapter adapter, LinearLayout llBatterNum, boolean showBackYd, SVGAImageView svgaView, FrameLayout backYdLayout) {
        this.adapter = adapter;
        this.llBatterNum=llBatterNum;
        this.showBackYd=showBackYd;
        this.svgaView=svgaView;
        this.backYdLayout=backYdLayout;
    }

    @Override
    public void run() {
        if (llBatterNum != null) {
            adapter.pulse(llBatterNum);
        }
        if (showBackYd && svgaView != null) {
            // Keeps the view from clearing its content when it detaches from the window.
            svgaView.setClearsAfterDetached(false);
            new SVGAParser(svgaView.getContext()).decodeFromAssets("back_yd.svga", new SvgaLoadListener(this));
            svgaView.setCallback(new SvgaFinishCallback(this));
            adapter.scaleIn(backYdLayout);
        }
    }
}

/*
 * A RelativeLayout wrapping a ConvenientBanner and a close image, both inflated from a layout into
 * this view. Callers get both views through getters, switch the close image between visible and
 * gone, and start or stop the banner's automatic page turning. Each method skips its work when the
 * view it needs was not found in the layout.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.synofen.app.R;

public class MmBannerWindow extends RelativeLayout {
    public ConvenientBanner banner;
    public ImageView closeView;

    public MmBannerWindow(Context context) {
        this(context, null);
    }

    public MmBannerWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MmBannerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With this view as root, the inflated layout is attached to it and the returned view is
        // this layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.weiget_banner_window, this);
        banner = view.findViewById(R.id.banner);
        closeView = view.findViewById(R.id.iv_close);
    }

    public ConvenientBanner getConvenientBanner() {
        return banner;
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the image also gives up its space in the layout.
     */
    public void setCloseVisible(boolean visible){
        if (closeView != null) {
            if (visible) {
                closeView.setVisibility(VISIBLE);
            }else {
                closeView.setVisibility(GONE);
            }
        }
    }

    /**
     * The interval is passed unchanged to ConvenientBanner.startTurning.
     */
    public void startTurning(long interval){
        if (banner != null){
            banner.startTurning(interval);
        }
    }

    public void stopTurning() {
        if (banner != null){
            banner.stopTurning();
        }
    }

    public ImageView getCloseView() {
        return closeView;
    }
}

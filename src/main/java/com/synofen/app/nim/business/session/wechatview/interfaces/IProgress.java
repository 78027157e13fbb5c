package com.synofen.app.nim.business.session.wechatview.interfaces;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The loading mark of the viewer's pages: attached to each page's loading layout, started while a
 * page loads.
 */
public interface IProgress {

    void attach(int position, FrameLayout parent);

    void onStart(int position);

    View getProgressView(int position);
}

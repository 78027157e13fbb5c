package com.synofen.app.nim.business.session.wechatview.interfaces;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A round ProgressBar in the middle of each page's loading layout.
 */
public class ProgressBarProgress implements IProgress {

    private final SparseArray<ProgressBar> progressBars = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        parent.addView(progressBar, lp);
        progressBars.put(position, progressBar);
    }

    @Override
    public void onStart(int position) {
        ProgressBar progressBar = progressBars.get(position);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getProgressView(int position) {
        return progressBars.get(position);
    }
}

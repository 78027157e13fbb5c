/*
 * Runnable that VideoListObserver posts onto the RecyclerView; run() reaches the observer's
 * fragment and calls refreshExposure.
 */
package com.synofen.app.ui.fragment;

/**
 * 列表刷新后重新检测可见的视频
 */
class RefreshExposureRunnable implements Runnable {
    private final VideoListObserver observer;

    RefreshExposureRunnable(VideoListObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        // 调用 Fragment 的方法
        observer.fragment.refreshExposure();
    }
}

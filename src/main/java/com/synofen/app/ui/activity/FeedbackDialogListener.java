/*
 * Reacts to YmCommon4Dialog actions: a right click reports pay result 2 with status 1 through the
 * PayActivity held by the observer, then opens FeedbackHistoryListActivity; left click and dismiss
 * do nothing.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;

import com.synofen.app.widget.YmCommon4Dialog;

class FeedbackDialogListener implements YmCommon4Dialog.ActionListener {
    private final PrePayObserver.ForPayActivity observer;
    FeedbackDialogListener(PrePayObserver.ForPayActivity observer) {
        this.observer = observer;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

        // 点击的时候上报
        observer.activity.reportPayResult(2, 1);
        Intent intent = new Intent();
        intent.setClass(PrePayObserver.ForPayActivity.getObserverContext(observer), FeedbackHistoryListActivity.class);
        observer.activity.startActivity(intent);
    }

    @Override
    public void onDismiss() {

    }
}

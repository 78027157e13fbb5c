/*
 * Handles the buttons of the outdated-version dialog that PrePayObserver shows on error 9003: the
 * right button reports pay status (2, 1) and opens FeedbackHistoryListActivity, and the other
 * callbacks do nothing.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;

import com.synofen.app.widget.YmCommon4Dialog;

public class ContactServiceListener implements YmCommon4Dialog.ActionListener {

    public final PrePayObserver observer;

    public ContactServiceListener(PrePayObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        observer.host.reportPayStatus(2, 1);
        observer.host.startActivity(new Intent(PrePayObserver.getActivityContext(observer), FeedbackHistoryListActivity.class));
    }

    @Override
    public void onDismiss() {

    }
}

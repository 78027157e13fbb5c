/*
 * Listener for the recharge dialog that GiftSendObserver opens on error code 256. The right button
 * starts NewRechargeActivity from the observer's fragment, using the observer's context, and the
 * left button and dismiss do nothing.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;

import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.widget.YmCommon4Dialog;

public class RechargeDialogListener implements YmCommon4Dialog.ActionListener {
    private final GiftSendObserver observer;

    public RechargeDialogListener(GiftSendObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRightClick() {
        observer.fragment.startActivity(new Intent(observer.getObserverContext(), NewRechargeActivity.class));
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onLeftClick() {

    }
}

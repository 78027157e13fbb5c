/*
 * Connects VoicePrivilegeTabFragment's indicator layout and card list to views found in the
 * inflated layout. Both are required views, so binding fails at once if either id is missing.
 * unbind sets them back to null.
 */
package com.synofen.app.ui.party.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synofen.app.R;

/**
 * 声音房-特权卡列表
 */
public class VoicePrivilegeTabFragment_ViewBinding <T extends VoicePrivilegeTabFragment> implements Unbinder {

    public T target;

    @UiThread
    public VoicePrivilegeTabFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mLlIndicator'", LinearLayout.class);
        target.mRvCard = Utils.findRequiredViewAsType(source, R.id.rv_privilege_card, "field 'mRvCard'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlIndicator = null;
        target.mRvCard = null;

        this.target = null;
    }
}

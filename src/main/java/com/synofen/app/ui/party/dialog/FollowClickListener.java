/*
 * Follow button handler: on one's own profile it only shows a toast saying you cannot follow
 * yourself, and any other uid goes to the fragment's follow toggle.
 */
package com.synofen.app.ui.party.dialog;

import android.view.View;

import user.session.AppPrefs;

import app.util.ToastUtils;

public class FollowClickListener implements View.OnClickListener {
    public final UserInfoObserver2 observer;

    public FollowClickListener(UserInfoObserver2 observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        if (AppPrefs.getYmUserId() == VoiceGiftsDialogFragment.getModel(observer.fragment).getUid()) {
            ToastUtils.showTopToast("您无法关注自己");
        } else {
            VoiceGiftsDialogFragment.toggleFollowFor(observer.fragment);
        }
    }
}

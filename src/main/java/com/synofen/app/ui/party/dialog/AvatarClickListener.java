/*
 * Avatar tap handler that opens a profile for the panel's target, reading mid and model from the
 * fragment held by the observer.
 */
package com.synofen.app.ui.party.dialog;

import android.content.Intent;
import android.view.View;

import com.synofen.app.ui.activity.ModelHomepageActivity;

import app.ads.helper.WindowRedirectHelper;

public class AvatarClickListener implements View.OnClickListener {
    public final UserInfoObserver2 observer;

    public AvatarClickListener(UserInfoObserver2 observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        // A positive mid wins and opens ModelHomepageActivity with it as the "mid" extra. With mid
        // 0 or less, the user home opens by the model's uid. With no model, nothing happens.
        if (VoiceGiftsDialogFragment.getMid(observer.fragment) > 0) {
            Intent intent = new Intent(UserInfoObserver2.getIntentContext(observer), ModelHomepageActivity.class);
            intent.putExtra("mid", VoiceGiftsDialogFragment.getMid(observer.fragment));
            observer.fragment.startActivity(intent);
        } else if (VoiceGiftsDialogFragment.getModel(observer.fragment) != null) {
            WindowRedirectHelper.openUserHome(UserInfoObserver2.getFollowContext(observer), VoiceGiftsDialogFragment.getModel(observer.fragment).getUid(), 0L);
        }
    }
}

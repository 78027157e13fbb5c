package com.synofen.app.ui.party.dialog;

import android.content.Intent;
import android.view.View;

import com.synofen.app.ui.activity.ModelHomepageActivity;

import app.ads.helper.WindowRedirectHelper;

public class AvatarClickListener implements View.OnClickListener {
    public final UserInfoObserver2 f;

    public AvatarClickListener(UserInfoObserver2 f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        // A positive mid opens the model homepage. Otherwise it falls back to the user home by
        // uid, and does nothing when no model is set.
        if (VoiceGiftsDialogFragment.getMid(f.fragment) > 0) {
            Intent intent = new Intent(UserInfoObserver2.getIntentContext(f), ModelHomepageActivity.class);
            intent.putExtra("mid", VoiceGiftsDialogFragment.getMid(f.fragment));
            f.fragment.startActivity(intent);
        } else if (VoiceGiftsDialogFragment.getModel(f.fragment) != null) {
            WindowRedirectHelper.openUserHome(UserInfoObserver2.getFollowContext(f), VoiceGiftsDialogFragment.getModel(f.fragment).getUid(), 0L);
        }
    }
}

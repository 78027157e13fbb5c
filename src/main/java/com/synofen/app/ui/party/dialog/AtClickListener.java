/*
 * Click handler for the @ button in the single-user gift panel: it drops rapid repeat taps, logs
 * the click with the room id, opens the comment input prefilled with the target's nickname and the
 * model's uid, then dismisses the panel.
 */
package com.synofen.app.ui.party.dialog;

import android.view.View;

import com.synofen.app.bean.ymresponse.TargetUserInfo;
import com.synofen.app.ui.party.ui.BasePartyActivity;

import user.session.AppPrefs;

import app.ads.StatisticLogger;
import app.util.ClickThrottle;

public class AtClickListener implements View.OnClickListener {
    public final UserInfoObserver2 observer;
    public final TargetUserInfo info;

    public AtClickListener(UserInfoObserver2 observer, TargetUserInfo data) {
        this.observer = observer;
        this.info = data;
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle decides whether this tap came too soon after the last one; if so, nothing
        // is logged, opened or dismissed.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-单人礼物面板|@ta", "roomId=" + VoiceGiftsDialogFragment.getRoomId(observer.fragment));
        // Only a BasePartyActivity host has a comment input; in any other host the panel still
        // closes without opening it.
        if (observer.fragment.getActivity() instanceof BasePartyActivity) {
            ((BasePartyActivity) observer.fragment.getActivity()).showCommentInput(info.getNickName(), VoiceGiftsDialogFragment.getModel(observer.fragment).getUid(), false);
        }
        observer.fragment.dismissAllowingStateLoss();
    }
}

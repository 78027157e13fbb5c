/*
 * Private-message button handler that logs the click with the room id, then starts a chat using
 * the model's uid, turned into a string, as the account id.
 */
package com.synofen.app.ui.party.dialog;

import android.view.View;

import user.session.AppPrefs;

import app.ads.StatisticLogger;
import app.ads.helper.ChatStarter;

public class ImClickListener implements View.OnClickListener {
    public final UserInfoObserver2 observer;

    public ImClickListener(UserInfoObserver2 observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "VoiceGiftsDialogFragment", "派对房-单人礼物面板|私信", "roomId=" + VoiceGiftsDialogFragment.getRoomId(observer.fragment));
        ChatStarter.getInstance().startChatByAccid(observer.fragment.getActivity(), VoiceGiftsDialogFragment.getModel(observer.fragment).getUid() + "");
    }
}

/*
 * Receives the result of the history pull started by pullChatHistory. Success delays filtering by
 * one second through a new Handler and HistoryFilterRunnable. Failure and exception only log with
 * the activity's tag. On all three paths reward effects are scheduled when triggerRewards is set,
 * so a failed pull does not lose the entry effect.
 */
package com.synofen.app.ui.party.ui;

import android.os.Handler;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

import app.log.Logger;

public class HistoryPullCallback implements RequestCallback<List<ChatRoomMessage>> {
    public final BaseVoiceActivity activity;
    public final boolean triggerRewards;

    public HistoryPullCallback(BaseVoiceActivity act, boolean triggerRewards) {
        this.activity = act;
        this.triggerRewards = triggerRewards;
    }

    @Override
    public void onSuccess(List<ChatRoomMessage> messages) {
        new Handler().postDelayed(new HistoryFilterRunnable(this, messages), 1000L);
    }

    @Override
    public void onFailed(int code) {
        Logger.debug(BaseVoiceActivity.getLogTag(activity), "pullHistoryChatRoomMsg===onFailed:" + code);
        if (triggerRewards) BaseVoiceActivity.triggerRewardEffects(activity);
    }

    @Override
    public void onException(Throwable error) {
        Logger.debug(BaseVoiceActivity.getLogTag(activity), "pullHistoryChatRoomMsg===onException:" + error.getMessage());
        if (triggerRewards) BaseVoiceActivity.triggerRewardEffects(activity);
    }
}

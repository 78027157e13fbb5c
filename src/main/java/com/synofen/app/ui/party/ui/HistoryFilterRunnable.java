/*
 * Runs one second after a history pull succeeds. It keeps at most MAX_ITEMS messages whose subtype
 * is 101, inserting each at the front so the pulled order is reversed, for example [c, b, a]
 * becomes [a, b, c], and passes them to the activity's DanmuController. Whether or not anything
 * was added, it ends by scheduling reward effects when the callback asked for them.
 */
package com.synofen.app.ui.party.ui;

import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;

import app.danmu.DanmuController;

public class HistoryFilterRunnable implements Runnable {
    public final HistoryPullCallback pullCallback;
    public final List messages;

    public HistoryFilterRunnable(HistoryPullCallback cb, List msgs) {
        this.pullCallback = cb;
        this.messages = msgs;
    }

    @Override
    public void run() {
        // Filtering is skipped when there is no controller or no messages, but the reward step
        // below still runs.
        if (pullCallback.activity.messageSender != null && messages != null && !messages.isEmpty()) {
            List picked = new ArrayList();
            for (Object obj : messages) {
                ChatRoomMessage msg = (ChatRoomMessage) obj;
                if (msg.getAttachment() != null
                        && msg.getAttachment() instanceof VoiceLiveChatRoomAttachment) {
                    VoiceLiveChatRoomAttachment attachment = (VoiceLiveChatRoomAttachment) msg.getAttachment();
                    if (attachment.getSubType() == 101) {
                        picked.add(0, msg);
                        if (picked.size() >= BaseVoiceActivity.MAX_ITEMS) {
                            break;
                        }
                    }
                }
            }
            if (!picked.isEmpty()) {
                DanmuController ctrl = pullCallback.activity.messageSender;
                if (ctrl != null) {
                    ctrl.addDanmuList(picked);
                }
            }
        }
        if (pullCallback.triggerRewards) {
            BaseVoiceActivity.triggerRewardEffects(pullCallback.activity);
        }
    }
}

package com.synofen.app.nim.impl;

import android.content.Context;

import com.synofen.app.nim.api.UIKitOptions;
import com.synofen.app.nim.api.model.main.CustomPushContentProvider;
import com.synofen.app.nim.api.model.session.SessionCustomization;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;

import java.util.List;

/**
 * The chat-screen side of the IM UI kit: the chat settings, the push content provider and the way
 * into a P2P chat. The account, providers and observables are kept by the NimUIKit facade, so the
 * start-up code that logs in does not depend on the chat screens.
 */
public final class NimUIKitImpl {

    public static final UIKitOptions options = new UIKitOptions();
    public static CustomPushContentProvider customPushContentProvider;
    /**
     * The settings every P2P chat opened through startChatting gets.
     */
    public static final SessionCustomization commonP2PSessionCustomization = new SessionCustomization();

    public static UIKitOptions getOptions() {
        return options;
    }

    /**
     * Null unless the app set one; callers then leave the message's push content as it is.
     */
    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }

    /**
     * Opens the P2P chat with this account, with no anchor message, passing on the peer's details
     * for the chat screen.
     */
    public static void startChatting(Context context, String account, int mid, String modelName, String avatarUrl,
                                     int onlineStatus, int price, int sex, List<String> labelList,
                                     String ydleftAmtString, boolean canVideoChat, int voiceAnchor, int liveJoinRoom,
                                     String inviteJoinMsg, boolean canCallback, String city, int hasHomepage,
                                     int freeType, int freeSeconds, int vipFree, String avatarCircle, String chatBubble) {
        P2PMessageActivity.start(context, account, commonP2PSessionCustomization, null, mid, modelName, avatarUrl,
                onlineStatus, price, sex, labelList, ydleftAmtString, canVideoChat, voiceAnchor, liveJoinRoom,
                inviteJoinMsg, canCallback, city, hasHomepage, freeType, freeSeconds, vipFree, avatarCircle, chatBubble);
    }
}

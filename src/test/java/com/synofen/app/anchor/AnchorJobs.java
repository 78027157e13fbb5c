package com.synofen.app.anchor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.definemsg.ChatAttachment;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.LiveFragment;
import com.synofen.app.ui.fragment.LiveGroundFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * What the anchor job tests share: the device's account given beans before it signs in, the
 * anchor square as home shows it, a video call to an anchor of a list (answered by her app).
 */
final class AnchorJobs {

    private AnchorJobs() {
    }

    /** Starts the app once (it signs the device in), gives that account beans, and comes back home. */
    static MainActivity homeWithBeans(BackendServer server, int coins) throws Exception {
        AppHost.launch();
        Store.User me = server.user((int) AppPrefs.getUserId());
        assertNotNull("the splash signed the device in", me);
        me.coins = coins;
        return AppHost.home();
    }

    /** Home's second tab, the anchor square, with the first page of its default tab loaded. */
    static LiveGroundFragment square(MainActivity main) {
        LiveFragment live = AppHost.openTab(main, 1, LiveFragment.class);
        AppHost.waitFor("the square's tabs", () -> !live.fragments.isEmpty());
        LiveGroundFragment ground = (LiveGroundFragment) live.fragments.get(live.mViewPager.getCurrentItem());
        AppHost.waitFor("the square's anchors", () -> ground.adapter != null && !ground.adapter.getData().isEmpty());
        return ground;
    }

    /** Taps the video button on the card of the anchor showing this name in a list, and answers the camera question: camera off. */
    static void call(Activity screen, RecyclerView list, String name) {
        AppHost.texts(screen, null);
        View card = AppHost.findText(list, name);
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        AppHost.tap(card.findViewById(R.id.iv_chat_video));
        AppHost.idle();
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_close));
        AppHost.idle();
    }

    /** The same from the anchor square, once its cards have settled. */
    static void call(LiveGroundFragment ground, String name) {
        AppHost.idle(2100);
        call(ground.getActivity(), ground.mRvGround, name);
    }

    /** Calls the anchor and lets her app answer (its acceptance reaches the caller by IM). */
    static ActivityController<ChatVideoActivity> callAndAnswer(LiveGroundFragment ground, String name) throws Exception {
        call(ground, name);
        ActivityController<ChatVideoActivity> screen = opened(ChatVideoActivity.class);
        ChatVideoActivity call = screen.get();
        assertFalse(call.connected);
        ChatAttachment answer = new ChatAttachment();
        answer.setSubType(3);
        answer.setChatId(call.chatId);
        String me = NimUIKit.getAccount();
        NimCloud.deliverMessage(String.valueOf(call.modelUid), me, MessageBuilder.createCustomMessage(me, SessionTypeEnum.P2P, "", answer));
        AppHost.waitFor("the model to answer", () -> call.connected);
        return screen;
    }

    /** Waits until the app starts a screen of this class and shows it (the host destroys it once it finishes). */
    static <T extends Activity> ActivityController<T> opened(Class<T> cls) {
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 30000; intent == null && System.currentTimeMillis() < end; AppHost.idle()) {
            Intent next = AppHost.nextStarted();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                intent = next;
            }
        }
        assertNotNull("no " + cls.getSimpleName() + " was started", intent);
        return Robolectric.buildActivity(cls, intent).setup();
    }
}

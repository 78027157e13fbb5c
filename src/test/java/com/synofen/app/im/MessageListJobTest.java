package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.recent.RecentContactsFragment;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.ImFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.BackendServer;

/**
 * Job 50: on the home screen the user opens the "消息" tab (ImFragment, its first page
 * RecentContactsFragment); a message a model sends shows there as her conversation with the
 * message and the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListJobTest {

    @Test
    public void anIncomingMessageShowsAsAConversationWithItsUnreadCount() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity main = AppHost.home();
            String me = NimUIKit.getAccount();

            clickable(find(main.tlBottom, "消息")).performClick();
            AppHost.idle();
            ImFragment im = (ImFragment) main.fragments.get(main.customVp.getCurrentItem());
            RecentContactsFragment recent = (RecentContactsFragment) im.fragments.get(0);
            assertTrue("the conversations were loaded", AppHost.waitFor(() -> recent.loaded));
            assertEquals(0, recent.recentContacts.size());

            NimCloud.deliverMessage("300002", me, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "今晚有空聊聊吗"));
            NimCloud.deliverMessage("300002", me, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "我在等你哦"));
            assertTrue("the conversation shows with its last message and unread count", AppHost.waitFor(() -> {
                List<String> texts = AppHost.texts(main, recent.mRvContact);
                return texts.contains("安琪") && texts.contains("我在等你哦") && texts.contains("2");
            }));
            assertEquals(1, recent.recentContacts.size());
        } finally {
            server.stop();
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }
}

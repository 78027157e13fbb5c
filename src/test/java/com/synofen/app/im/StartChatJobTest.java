package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.recent.RecentContactsFragment;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.ImFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;

/**
 * Job 51: a model has written; the user taps her conversation in the message tab, and the code's
 * own entry (ChatStarter: the server's chat check and the partner's details) opens the P2P chat
 * screen with her, her details from the server and her message in it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChatJobTest {

    @Test
    public void tappingAConversationOpensTheChatWithTheModel() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the user allows what the chat asks for (microphone, camera)
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            MainActivity main = AppHost.home();
            String me = NimUIKit.getAccount();
            main.selectTab(3);
            AppHost.idle();
            ImFragment im = (ImFragment) main.fragments.get(3);
            RecentContactsFragment recent = (RecentContactsFragment) im.fragments.get(0);
            assertTrue(AppHost.waitFor(() -> recent.loaded));

            NimCloud.deliverMessage("300001", me, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "有空陪我聊聊吗"));
            assertTrue(AppHost.waitFor(() -> AppHost.texts(main, recent.mRvContact).contains("有空陪我聊聊吗")));

            tap(recent.mRvContact, recent.mRvContact.getChildAt(0));
            P2PMessageActivity chat = AppHost.nextScreen(P2PMessageActivity.class);
            assertEquals("300001", chat.accountId);
            assertEquals("the model's details came from the server", 1, chat.mid);
            assertEquals(60, chat.chatPrice);
            assertTrue(AppHost.texts(chat, null).contains("小雅"));
            assertTrue("her message is in the chat", AppHost.waitFor(() ->
                    AppHost.texts(chat, chat.findViewById(R.id.messageListView)).contains("有空陪我聊聊吗")));
        } finally {
            server.stop();
        }
    }

    /** A finger's tap on a row of the list. */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }
}

package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.synofen.app.AppHost;
import com.synofen.app.db.help.ChatThanksReplyHelper;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.fragment.LiveGroundFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 49: the models' automatic messages. A new follower gets her thank-you replies (the follow's
 * answer, kept by ChatThanksScheduler in greenDAO until each one's time, then put into her
 * conversation by IMService); and a model the user follows greets the user a while after the
 * app opens (IMService's say-hi fetch), as an incoming message of her conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRepliesTest {

    @Test
    public void aNewFollowerGetsHerThankYouReplies() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = AnchorJobs.square(AppHost.home());
            AppHost.tapRow(ground.mRvGround, "小雅");
            ModelHomepageActivity page = AppHost.nextScreen(ModelHomepageActivity.class);
            AppHost.waitFor("her profile", () -> page.modelInfo != null);
            assertTrue(incoming("300001").isEmpty());

            AppHost.idle(600);
            AppHost.tap(page.mTvFollow);
            AppHost.waitFor("the follow", () -> "已关注".equals(page.mTvFollow.getText().toString()));
            AppHost.waitFor("her replies, one after another", () -> incoming("300001").size() == 2);
            List<String> replies = incoming("300001");
            assertTrue(replies.contains("谢谢你关注我呀"));
            assertTrue(replies.contains("有空来视频聊聊天吧"));
            assertFalse("the replies are all sent", ChatThanksReplyHelper.getInstance().hasMsg());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aFollowedModelGreetsAfterTheAppOpens() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.launch();
            Store.User me = server.user((int) AppPrefs.getUserId());
            // earlier the user followed 安琪 (online) and 糖糖 (offline)
            me.follows.add(2);
            me.follows.add(3);
            AppHost.home();

            AppHost.waitFor("安琪's greeting", () -> !incoming("300002").isEmpty());
            assertEquals("嗨，周末有什么安排吗", incoming("300002").get(0));
            assertEquals(1, incoming("300002").size());
            assertTrue("an offline model does not greet", incoming("300003").isEmpty());
        } finally {
            server.stop();
        }
    }

    /** The texts of the incoming messages in this device's conversation with account. */
    private static List<String> incoming(String account) {
        List<String> texts = new ArrayList<>();
        for (IMMessage m : AppHost.storedMessages(account)) {
            if (m.getDirect() == MsgDirectionEnum.In && m.getContent() != null && !m.getContent().isEmpty()) {
                texts.add(m.getContent());
            }
        }
        return texts;
    }
}

package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.recent.RecentContactsFragment;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.fragment.FollowFragment;
import com.synofen.app.ui.fragment.ImFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/**
 * Job 50: on the home screen the user opens the "消息" tab (ImFragment, its first page
 * RecentContactsFragment); a message a model sends shows there as her conversation with the
 * message and the unread count. Its "关注" page (FollowFragment) lists the models the user follows
 * and opens their homepages.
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

            ImFragment im = AppHost.openTab(main, 3, ImFragment.class);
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

    @Test
    public void theFollowTabListsTheFollowedModelsAndOpensAHomepage() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            // 晴天 followed 小雅, then 可可
            server.user(200001).follows.addAll(Arrays.asList(1, 4));
            AppHost.logIn(server, "13800000001");
            ImFragment im = AppHost.openTab(main, 3, ImFragment.class);
            AppHost.tap((View) AppHost.findText(im.tlPhoto, "关注").getParent());
            // the screen's frames slide the tab's page in
            AppHost.waitFor("the tab's page", () -> {
                im.viewPager.computeScroll();
                return im.viewPager.getScrollX() == im.viewPager.getWidth();
            });
            FollowFragment follows = (FollowFragment) im.fragments.get(1);
            AppHost.waitFor("the followed models", () -> follows.adapter.getData().size() == 2);
            assertEquals("the latest followed first", Arrays.asList("可可", "小雅"), AppHost.texts(main, follows.mRvFollow).subList(0, 2));

            AppHost.tapRow(follows.mRvFollow, "小雅");
            assertEquals(1, AppHost.nextScreen(ModelHomepageActivity.class).mid);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPageOfFollowsThatFailedToLoadLoadsOnRetry() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            // 晴天 follows 45 models: three pages of 20, 20 and 5
            List<Integer> follows = server.user(200001).follows;
            for (int i = 0; i < 45; i++) {
                follows.add(i % 2 == 0 ? 1 : 4);
            }
            AppHost.logIn(server, "13800000001");
            ImFragment im = AppHost.openTab(main, 3, ImFragment.class);
            AppHost.tap((View) AppHost.findText(im.tlPhoto, "关注").getParent());
            AppHost.waitFor("the tab's page", () -> {
                im.viewPager.computeScroll();
                return im.viewPager.getScrollX() == im.viewPager.getWidth();
            });
            FollowFragment page = (FollowFragment) im.fragments.get(1);
            AppHost.waitFor("the first page", () -> page.adapter.getData().size() == 20);

            // the network drops while the user scrolls to the end of the list
            server.outage(BackendServer.Backend.YM, true);
            AppHost.waitFor("the failed load offers a retry", () -> {
                page.mRvFollow.scrollToPosition(page.adapter.getItemCount() - 1);
                AppHost.layout(main);
                return AppHost.findText(page.mRvFollow, "加载失败，点击重试") != null;
            });
            server.outage(BackendServer.Backend.YM, false);
            AppHost.tapRow(page.mRvFollow, "加载失败，点击重试");
            AppHost.waitFor("the next page", () -> {
                AppHost.layout(main);
                return page.adapter.getData().size() > 20;
            });
            assertEquals("the second page, not the third", 40, page.adapter.getData().size());
        } finally {
            server.stop();
        }
    }
}

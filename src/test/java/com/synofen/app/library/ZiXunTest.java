package com.synofen.app.library;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ZiXunActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/**
 * Job 35, info articles: in the chat with the "资讯" account the history link opens ZiXunActivity,
 * which lists the server's info articles newest first; a tap opens the article's page in CommonH5Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ZiXunTest {

    private static final String ZIXUN = "100005";

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theInfoAccountsChatListsTheArticlesAndOpensOne() throws Exception {
        MainActivity main = AppHost.home();
        NimUIKitImpl.startChatting(main, ZIXUN, 0, "资讯", server.avatarUrl() + "staff/zixun.png", 0, 0, 0,
                new ArrayList<String>(), "", false, 0, 0, "", false, "", 0, 0, 0, 0, "", "");
        P2PMessageActivity chat = AppHost.nextScreen(P2PMessageActivity.class);
        assertEquals(View.VISIBLE, chat.tvZiXunHistory.getVisibility());
        chat.tvZiXunHistory.performClick();
        ZiXunActivity infos = AppHost.nextScreen(ZiXunActivity.class);
        AppHost.waitFor("the articles", () -> infos.adapter.getData().size() == 2);
        List<String> titles = new ArrayList<>();
        for (ZiXunBean bean : infos.adapter.getData()) {
            titles.add(bean.getTitle());
        }
        assertEquals(Arrays.asList("海边旅拍注意事项", "春季拍照穿搭指南"), titles);

        AppHost.tapRow(infos, infos.mRecyclerView, infos.adapter.getHeaderLayoutCount());
        Intent page = AppHost.nextStarted();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(8002, page.getIntExtra("intent_zi_xun", 0));
        assertEquals(server.h5Url() + "info/8002.html", page.getStringExtra("intent_url"));
    }
}

package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.nim.impl.NimUIKitImpl;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ZiXunActivity;
import com.synofen.app.ui.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 35, info articles: in the chat with the "资讯" account the history link opens ZiXunActivity,
 * which lists the server's info articles newest first; a tap opens the article's page in CommonH5Activity,
 * which loads the article (title, counts) and collects and likes it on the server. The home screen's
 * push card names the newest article and opens it.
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
        AppHost.tap(chat.tvZiXunHistory);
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

        // the page loads the article from the server: its title, its page and its counts
        CommonH5Activity article = (CommonH5Activity) AppHost.start(page);
        AppHost.waitFor("the article", () -> "海边旅拍注意事项".equals(article.mTvTitle.getText().toString()));
        assertEquals(server.h5Url() + "info/8002.html", shadowOf(article.mWebView).getLastLoadedUrl());
        assertEquals("9", article.mTvLikeCount.getText().toString());
        assertEquals("2", article.mTvCollectCount.getText().toString());
        Store.User me = server.user((int) AppPrefs.getUserId());

        // the reader collects it, likes it, and takes the collect back
        AppHost.tap(article.mTvCollectCount);
        AppHost.waitFor("the collect", () -> "3".equals(article.mTvCollectCount.getText().toString()));
        assertTrue(me.collections.stream().anyMatch(c -> c.ctp == 3 && c.cid == 8002));
        AppHost.tap(article.mTvLikeCount);
        AppHost.waitFor("the like", () -> "10".equals(article.mTvLikeCount.getText().toString()));
        assertTrue(me.thumbed.contains("3/8002"));
        AppHost.tap(article.mTvCollectCount);
        AppHost.waitFor("the collect taken back", () -> "2".equals(article.mTvCollectCount.getText().toString()));
        assertFalse(me.collections.stream().anyMatch(c -> c.ctp == 3));
    }

    /** The home screen's push card names the newest article a while after home opens; a tap opens it. */
    @Test
    public void thePushCardOpensTheNewestArticle() throws Exception {
        AppHost.logIn(server, "13800000001");
        MainActivity main = AppHost.home();
        MainFragment home = main.mainFragment;
        AppHost.tap((View) home.mStlMain.getTitleView(1).getParent()); // 私照: the card shows on the content tabs
        AppHost.waitFor("the push card", () -> home.mClZx.getVisibility() == View.VISIBLE);
        assertEquals("海边旅拍注意事项", home.mTvZxTitle.getText().toString());
        assertEquals("防晒、构图与光线", home.mTvZxDesc.getText().toString());
        AppHost.tap(home.getView().findViewById(R.id.iv_zx_bg));
        CommonH5Activity article = AppHost.nextScreen(CommonH5Activity.class);
        assertEquals(8002, article.getIntent().getIntExtra("intent_zi_xun", 0));
        AppHost.waitFor("the article", () -> "海边旅拍注意事项".equals(article.mTvTitle.getText().toString()));
        assertEquals(server.h5Url() + "info/8002.html", shadowOf(article.mWebView).getLastLoadedUrl());
        assertEquals(View.GONE, home.mClZx.getVisibility());
    }
}

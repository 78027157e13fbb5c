package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.Gson;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.mall.GoodsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import standin.server.BackendServer;

/**
 * Job 36, in-app pages with the JS bridge: "装扮" on the Me page opens CommonH5Activity on the
 * server's dress-up page. The host's WebView runs no script, so the test plays the page's part:
 * it calls the "android" object the screen registered with what the page's script passes, and
 * checks what the app does (the page is told the signed-in account, the title changes, a product
 * opens its detail screen, the back link closes the page).
 */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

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
    public void theDressPageTalksToTheAppThroughItsBridge() throws Exception {
        AppHost.logIn(server, "13800000001");
        MainActivity main = AppHost.home();
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.idle(600);
        me.getView().findViewById(R.id.tv_dress).performClick();
        CommonH5Activity h5 = AppHost.nextScreen(CommonH5Activity.class);

        // the screen loads the server's page with the account's headers
        String url = shadowOf(h5.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.h5Url() + "dressMM?ymuid="));
        String token = shadowOf(h5.mWebView).getLastAdditionalHttpHeaders().get("token");
        assertEquals(200001, server.userByToken(token).uid);
        String page = fetch(url);
        assertTrue(page.contains("android.getHeadPrams()"));
        assertTrue(page.contains("android.setTitle('装扮商城')"));
        assertTrue(page.contains("android.goGoodsDetail(9001)"));

        // the page's script, as the page runs it
        CommonH5Activity.JsBridge android = (CommonH5Activity.JsBridge) shadowOf(h5.mWebView).getJavascriptInterface("android");
        @SuppressWarnings("unchecked")
        Map<String, String> head = new Gson().fromJson(android.getHeadPrams(), Map.class);
        assertEquals(200001, server.userByToken(head.get("token")).uid);
        assertEquals("晴天", head.get("nick"));
        assertEquals("200001", head.get("mm_uid"));
        android.setImmersive(false);
        android.setTitle("装扮商城");
        AppHost.idle();
        assertEquals(View.VISIBLE, h5.mToolbar.getVisibility());
        assertEquals("装扮商城", h5.mTvTitle.getText().toString());

        // the user taps the product: its detail screen opens on it
        android.goGoodsDetail(9001);
        GoodsDetailActivity goods = AppHost.nextScreen(GoodsDetailActivity.class);
        AppHost.waitFor("the product", () -> "夜色同款针织开衫".equals(goods.tvName.getText().toString()));

        // the page's back link closes it
        android.backAndroid();
        assertTrue(h5.isFinishing());
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}

package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.YmAgreementActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.PhotoListFragment;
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
 * opens its detail screen, the back link closes the page). The Me page's level, visitors, medals
 * and VIP entries open their pages the same way; a VIP package opens the recharge dialog; the
 * recharge screen links its agreement. The home banner and the Me page's window (the content
 * backend's windows) open theirs.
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
        AppHost.tap(me.getView().findViewById(R.id.tv_dress));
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

    /**
     * A link on the dress page to another site opens in the same page screen: the bridge tells that
     * site's page nothing of the account, nor opens a page screen for it, and tells the dress page,
     * when the user comes back to it, all of it.
     */
    @Test
    public void onlyPagesOfTheStartHostAreToldTheAccount() throws Exception {
        AppHost.logIn(server, "13800000001");
        MineFragment me = AppHost.openTab(AppHost.home(), 4, MineFragment.class);
        AppHost.idle(600);
        AppHost.tap(me.getView().findViewById(R.id.tv_dress));
        CommonH5Activity h5 = AppHost.nextScreen(CommonH5Activity.class);
        String dress = shadowOf(h5.mWebView).getLastLoadedUrl();
        shadowOf(h5.mWebView).performSuccessfulPageLoadClientCallbacks(); // the web view reports each page it loads
        CommonH5Activity.JsBridge android = (CommonH5Activity.JsBridge) shadowOf(h5.mWebView).getJavascriptInterface("android");

        shadowOf(h5.mWebView).getWebViewClient().shouldOverrideUrlLoading(h5.mWebView, "https://www.example.com/");
        AppHost.idle();
        @SuppressWarnings("unchecked")
        Map<String, String> head = new Gson().fromJson(android.getHeadPrams(), Map.class);
        assertTrue(head.toString(), head.get("token") == null && head.get("ym_token") == null && head.get("mm_uid") == null && head.get("nick") == null);
        // nor does it open a page screen (which would be told the account) on an address of its choosing
        android.goH5("https://www.example.com/more", false, 0);
        android.windowJump("{\"redirectType\":6,\"relateContent\":\"https://www.example.com/more\"}");
        AppHost.idle();
        assertNull(AppHost.nextStarted());

        shadowOf(h5.mWebView).getWebViewClient().shouldOverrideUrlLoading(h5.mWebView, dress);
        AppHost.idle();
        head = new Gson().fromJson(android.getHeadPrams(), Map.class);
        assertEquals(200001, server.userByToken(head.get("token")).uid);
        assertEquals("晴天", head.get("nick"));
    }

    /**
     * The Me page's other pages: its level (the account's level, which the Me page's level icon
     * shows), its visitors, its medals (the account's home page) and the VIP page, whose packages
     * open the app's recharge dialog on the package (showRechargeDialogForVip).
     */
    @Test
    public void theMePageOpensTheLevelVisitorsMedalsAndVipPages() throws Exception {
        AppHost.logIn(server, "13800000001");
        MainActivity main = AppHost.home();
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.waitFor("the level icon", () -> me.mIvLevel.getVisibility() == View.VISIBLE);

        CommonH5Activity level = open(me.mIvLevel, "userLevelMM?ymuid=200001");
        String page = fetch(shadowOf(level.mWebView).getLastLoadedUrl());
        assertTrue(page, page.contains("<p>Lv.1</p>"));
        assertTrue(page.contains("JSON.parse(android.getHeadPrams()).nick"));
        showsItsTitle(level, page, "我的等级");

        CommonH5Activity visitors = open(me.mTvVisit, "visitorMM?ymuid=200001");
        page = fetch(shadowOf(visitors.mWebView).getLastLoadedUrl());
        assertTrue(page, page.contains("暂无访客"));
        showsItsTitle(visitors, page, "最近访客");

        CommonH5Activity home = open(me.mTvMedal, "userHomeMM?ymuid=200001");
        page = fetch(shadowOf(home.mWebView).getLastLoadedUrl());
        assertTrue(page, page.contains("<h3>晴天</h3>") && page.contains("ID：200001"));
        showsItsTitle(home, page, "个人主页");

        CommonH5Activity vip = open(me.mClVipState, "openVip");
        page = fetch(shadowOf(vip.mWebView).getLastLoadedUrl());
        assertTrue(page, page.contains("android.showRechargeDialogForVip(0, '开通会员', '月度会员', 3, '月度会员', 300, 0, 0)"));
        assertTrue(page, page.contains("android.showRechargeDialogForVip(0, '开通会员', '季度会员', 5, '季度会员', 800, 0, 0)"));
        // the user taps the monthly package: the recharge dialog opens on it
        CommonH5Activity.JsBridge android = (CommonH5Activity.JsBridge) shadowOf(vip.mWebView).getJavascriptInterface("android");
        android.showRechargeDialogForVip(0, "开通会员", "月度会员", 3, "月度会员", 300, 0, 0);
        RechargeDialogActivity recharge = AppHost.nextScreen(RechargeDialogActivity.class);
        assertEquals(3, recharge.vipChargeId);
        assertEquals("月度会员", recharge.vipChargeName);
        assertEquals(300, recharge.vipNeedCount);

        // the recharge screen's agreement link opens the recharge agreement
        AppHost.idle(600);
        AppHost.tap(me.getView().findViewById(R.id.tv_recharge));
        NewRechargeActivity coins = AppHost.nextScreen(NewRechargeActivity.class);
        AppHost.tap(coins.findViewById(R.id.tv_recharge_tip));
        YmAgreementActivity agreement = AppHost.nextScreen(YmAgreementActivity.class);
        assertEquals(server.h5Url() + "agreementRecharge4mm", shadowOf(agreement.webview).getLastLoadedUrl());
        assertEquals("充值协议", agreement.mTvTitle.getText().toString());
        assertTrue(fetch(server.h5Url() + "agreementRecharge4mm").contains("<h3>充值协议</h3>"));
    }

    /**
     * The windows of the content backend: the home photo list's banner opens the VIP page, the Me
     * page's floating window opens an info article's page.
     */
    @Test
    public void theHomeBannerAndTheMePagesWindowOpenTheirPages() throws Exception {
        MainActivity main = AppHost.home();
        MainFragment home = main.mainFragment;
        AppHost.tap((View) home.mStlMain.getTitleView(1).getParent());
        PhotoListFragment[] hot = new PhotoListFragment[1];
        AppHost.waitFor("the hot list's banner", () -> {
            for (Fragment f : home.fragments.get(1).getChildFragmentManager().getFragments()) {
                if (f instanceof PhotoListFragment && ((PhotoListFragment) f).listType == 8) hot[0] = (PhotoListFragment) f;
            }
            return hot[0] != null && hot[0].bannerView != null && hot[0].bannerView.isShown();
        });
        AppHost.draw(main.getWindow().getDecorView(), "home-banner");
        ViewPager pages = (ViewPager) hot[0].bannerView.banner.getChildAt(0);
        AppHost.tap(pages.getChildAt(0));
        CommonH5Activity vip = AppHost.nextScreen(CommonH5Activity.class);
        assertEquals(server.h5Url() + "openVip", shadowOf(vip.mWebView).getLastLoadedUrl());
        assertTrue(fetch(server.h5Url() + "openVip").contains("android.setTitle('开通会员')"));

        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.waitFor("the Me page's window", () -> me.mPicWindow.isShown());
        AppHost.draw(main.getWindow().getDecorView(), "me-window");
        CommonH5Activity info = open(me.mPicWindow.getPicView(), "info/8001.html");
        assertTrue(fetch(shadowOf(info.mWebView).getLastLoadedUrl()).contains("春季拍照穿搭指南"));
    }

    /** Taps a view of the Me page and answers the page screen it opens on the server's page (name and query). */
    private CommonH5Activity open(View view, String page) throws Exception {
        AppHost.idle(600); // past the page's double-tap guard
        AppHost.tap(view);
        CommonH5Activity h5 = AppHost.nextScreen(CommonH5Activity.class);
        String url = shadowOf(h5.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.h5Url() + page));
        return h5;
    }

    /** The page's script shows the app's title bar with the page's title; its back link closes the page. */
    private static void showsItsTitle(CommonH5Activity h5, String page, String title) {
        assertTrue(page, page.contains("android.setImmersive(false);\nandroid.setTitle('" + title + "');"));
        assertTrue(page.contains("android.backAndroid()"));
        CommonH5Activity.JsBridge android = (CommonH5Activity.JsBridge) shadowOf(h5.mWebView).getJavascriptInterface("android");
        android.setImmersive(false);
        android.setTitle(title);
        AppHost.idle();
        assertEquals(View.VISIBLE, h5.mToolbar.getVisibility());
        assertEquals(title, h5.mTvTitle.getText().toString());
        android.backAndroid();
        assertTrue(h5.isFinishing());
    }

    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}

package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.library.H5PageTest;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.PicAdFragment;
import com.synofen.app.ui.fragment.PicRecommandFragment;
import com.synofen.app.ui.fragment.PhotoFragment;
import com.synofen.app.ui.fragment.PhotoListFragment;
import com.synofen.app.ui.fragment.SpecialFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.config.GiftCache;

import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 19, open a picture set: a click on a set in the home photo feed opens PicDetailActivity on
 * that set, which loads and pages through the set's pictures from the server, up to the end ad
 * page; the sets related to it stand beside the pictures, put away with 收起 and brought back with
 * 展开, and a tap on one opens its page, which leads to it; a member's set ends with recommended
 * sets (listRecommandPic), which open in their own screen. Job 25/89: the opening is reported to the
 * control host (did).
 */
@RunWith(RobolectricTestRunner.class)
public class PicSetTest {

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
    public void clickOnAFeedItemShowsThatSetsPictures() throws Exception {
        MainActivity home = AppHost.home();
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(1).getParent());
        PhotoListFragment hot = PhotoFeedTest.list((PhotoFragment) main.fragments.get(1), 8);
        AppHost.waitFor("the hot list", () -> PhotoFeedTest.titles(hot).size() == 4);
        // the second set by clicks, "城市夜色" (9 pictures), below the banner header
        AppHost.tapRow(home, hot.articleListView, 1 + hot.adapter.getHeaderLayoutCount());

        Intent next = AppHost.nextStarted();
        assertNotNull("a click opens the set", next);
        assertEquals(PicDetailActivity.class.getName(), next.getComponent().getClassName());
        PicDetailActivity detail = (PicDetailActivity) AppHost.start(next);
        AppHost.waitFor("the set's pictures", () -> detail.picList != null && detail.picList.size() == 9);

        assertEquals(3002, detail.article.getApid());
        assertEquals("城市夜色", detail.tvTitle.getText().toString());
        assertEquals("1/9", detail.tvIndex.getText().toString());
        assertEquals(server.resUrl() + "pic/3002/1.jpg", detail.picList.get(0).getPic_url());
        AppHost.waitFor("the pictures page", () -> detail.currentFragment != null
                && detail.currentFragment.mPictureViewPager != null
                && detail.currentFragment.mPictureViewPager.getAdapter() != null
                && detail.currentFragment.mPictureViewPager.getAdapter().getCount() >= 9);

        assertEquals(Arrays.asList("多图", "幻灯片", "下载"), AppHost.texts(detail, detail.rlBottom));

        // the related sets stand at the side of the picture: 收起 slides them away and 展开 brings them back
        SpecialFragment shown = detail.currentFragment;
        AppHost.waitFor("the related sets", () -> shown.labelAdapter.getData().size() > 0
                && shown.mLlLabelList.getVisibility() == View.VISIBLE);
        AppHost.tap(shown.getView().findViewById(R.id.iv_label_off));
        AppHost.waitFor("the related sets put away", () -> shown.mLlLabelList.getVisibility() == View.GONE);
        AppHost.tap(shown.mIvLabelOn);
        AppHost.waitFor("the related sets back", () -> shown.mLlLabelList.getVisibility() == View.VISIBLE
                && shown.mLlLabelList.getTranslationX() == 0);
        assertEquals(View.GONE, shown.mIvLabelOn.getVisibility());

        // the user pages through the whole set: each picture, then the end ad page
        SpecialFragment set = detail.currentFragment;
        assertEquals("nine pictures and the end ad", 10, set.pagerAdapter.getCount());
        for (int page = 1; page < 9; page++) {
            set.mPictureViewPager.setCurrentItem(page);
            AppHost.idle();
            assertEquals((page + 1) + "/9", detail.tvIndex.getText().toString());
        }
        set.mPictureViewPager.setCurrentItem(9);
        PicAdFragment[] end = new PicAdFragment[1];
        AppHost.waitFor("the end ad page", () -> {
            for (Fragment f : set.getChildFragmentManager().getFragments()) {
                if (f instanceof PicAdFragment && f.getView() != null) end[0] = (PicAdFragment) f;
            }
            return end[0] != null;
        });
        assertEquals("the end page is the last", 9, set.mPictureViewPager.getCurrentItem());
        assertEquals("the end page's own title bar is not covered", View.GONE, detail.rlTitle.getVisibility());
        AppHost.idle(1000); // the slide to it ends
        AppHost.draw(detail.getWindow().getDecorView(), "pic-set-end-ad");
        assertEquals(View.VISIBLE, end[0].ivEndClose.getVisibility());
        assertNotNull("the page keeps the picture its layout sets", end[0].ivBg.getDrawable());
        assertFalse(detail.isFinishing());

        // the set's opening is reported to the control host (did, type 13), without an error toast
        AppHost.waitFor("the opening reported", () -> server.adEvents().stream().anyMatch(e -> e.startsWith("did {type=13,")));
        assertTrue(AppHost.toasts().toString(), AppHost.toasts().stream().noneMatch(t -> t.contains("网络请求异常")));

        // back on a picture, a tap on the related set (旅途随拍 shares the set's label) opens its page, which leads to it
        set.mPictureViewPager.setCurrentItem(0);
        AppHost.waitFor("the related sets", () -> shown.mLlLabelList.getVisibility() == View.VISIBLE);
        AppHost.tapRow(detail, shown.mRvLabel, 0);
        CommonH5Activity page = AppHost.nextScreen(CommonH5Activity.class);
        String url = shadowOf(page.mWebView).getLastLoadedUrl();
        assertTrue(H5PageTest.fetch(url).contains("javascript:android.goPicDetail(3004)"));
        ((CommonH5Activity.JsBridge) shadowOf(page.mWebView).getJavascriptInterface("android")).goPicDetail(3004);
        PicDetailActivity related = AppHost.nextScreen(PicDetailActivity.class);
        AppHost.waitFor("the related set's pictures", () -> related.picList != null && !related.picList.isEmpty());
        assertEquals("旅途随拍", related.tvTitle.getText().toString());
    }

    @Test
    public void aMembersSetEndsWithTheOtherSetsRecommended() throws Exception {
        AppHost.logIn(server, "13800000001");
        MainActivity home = AppHost.home();
        assertTrue("晴天 is a member", AppPrefs.isMmVipState());
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(1).getParent());
        PhotoListFragment hot = PhotoFeedTest.list((PhotoFragment) main.fragments.get(1), 8);
        AppHost.waitFor("the hot list", () -> PhotoFeedTest.titles(hot).size() == 4);
        AppHost.tapRow(home, hot.articleListView, 1 + hot.adapter.getHeaderLayoutCount());
        PicDetailActivity detail = (PicDetailActivity) AppHost.start(AppHost.nextStarted());
        AppHost.waitFor("the set's pictures", () -> detail.currentFragment != null
                && detail.currentFragment.pagerAdapter != null && detail.currentFragment.pagerAdapter.getCount() == 10);
        assertEquals(3002, detail.article.getApid());

        // the related sets put away (展开 at the side); past the last picture a member gets four recommended sets, in random order
        AppHost.waitFor("the related sets", () -> detail.currentFragment.mLlLabelList.getVisibility() == View.VISIBLE);
        AppHost.tap(detail.currentFragment.getView().findViewById(R.id.iv_label_off));
        AppHost.waitFor("展开", () -> detail.currentFragment.mIvLabelOn.getVisibility() == View.VISIBLE);
        detail.currentFragment.mPictureViewPager.setCurrentItem(9);
        PicRecommandFragment[] end = new PicRecommandFragment[1];
        AppHost.waitFor("the recommended sets", () -> {
            for (Fragment f : detail.currentFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof PicRecommandFragment && ((PicRecommandFragment) f).adapter != null
                        && !((PicRecommandFragment) f).adapter.getData().isEmpty()) end[0] = (PicRecommandFragment) f;
            }
            return end[0] != null;
        });
        List<String> titles = AppHost.texts(detail, end[0].recommandRv);
        Collections.sort(titles);
        assertEquals(Arrays.asList("城市夜色", "旅途随拍", "森林里的光", "海边的午后"), titles);
        // the end page has its own title bar and back button: no bars and no 展开 over it, a count within the nine
        // pictures, and titles that stand out from the page
        assertEquals(View.GONE, detail.rlTitle.getVisibility());
        assertEquals(View.GONE, detail.rlBottom.getVisibility());
        assertEquals("9/9", detail.tvIndex.getText().toString());
        assertNull(AppHost.findText(detail.currentFragment.getView(), "展开"));
        int page = ((ColorDrawable) ((View) end[0].recommandRv.getParent()).getBackground()).getColor();
        int title = AppHost.findText(end[0].recommandRv, "森林里的光").getCurrentTextColor();
        assertTrue(Math.abs(Color.luminance(title) - Color.luminance(page)) > 0.5f);
        AppHost.draw(detail.getWindow().getDecorView(), "pic-set-recommended");

        // a recommended set opens in its own screen
        AppHost.tapRow(end[0].recommandRv, "森林里的光");
        Intent next = AppHost.nextStarted();
        assertEquals(PicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("recommandClick", false));
        assertEquals(3003, GiftCache.currentArticle.getApid());

        // back from that set (its pages tell this screen too), the end page still has no bars over it
        PicDetailActivity other = (PicDetailActivity) AppHost.start(next);
        AppHost.waitFor("its pictures", () -> other.currentFragment != null && other.currentFragment.pagerAdapter != null);
        other.currentFragment.mPictureViewPager.setCurrentItem(1);
        other.finish();
        shadowOf(detail).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, detail.rlTitle.getVisibility());
    }
}

package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.AnchorMiddlePageActivity;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.GiftWallActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.activity.SettingActivity;
import com.synofen.app.ui.activity.VideoAppraiseActivity;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.adapter.LiveGroundListAdapter;
import com.synofen.app.ui.adapter.GiftWallDescAdapter;
import com.synofen.app.ui.fragment.GiftWallFragment;
import com.synofen.app.ui.fragment.LiveFragment;
import com.synofen.app.ui.fragment.LiveGroundFragment;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api2.ApiService;
import app.net2.ApiClients;
import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Jobs 39, 40 and 41: the anchor square on home's second tab (its tabs and anchors from the live
 * backend, pinned anchors first; a list tab's quick gift, sent once to each anchor, the day's
 * first free; a called anchor's card marked 聊过 after a pull, which leaves her out of the square), the preview
 * page of an anchor with a back video, and a model's homepage (profile, album, gift wall, follow).
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorPagesTest {

    @Test
    public void squareListsTheAnchorsOfItsDefaultTabAndOpensAHomepage() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            LiveFragment live = AppHost.openTab(main, 1, LiveFragment.class);
            assertEquals(Arrays.asList("推荐", "关注", "舞蹈"), live.tabTitles);
            LiveGroundFragment ground = AnchorJobs.square(main);
            List<String> texts = AppHost.texts(main, ground.mRvGround);
            assertEquals("the pinned anchor first, then the tab's others", Arrays.asList(
                    "小雅", "60", "豆/分钟", "空闲", "安琪", "80", "豆/分钟", "空闲", "糖糖", "50", "豆/分钟", "离线", "可可", "70", "豆/分钟", "空闲"), texts);

            AppHost.tapRow(ground.mRvGround, "小雅");
            ModelHomepageActivity page = AppHost.nextScreen(ModelHomepageActivity.class);
            assertEquals(1, page.mid);
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAnchorWithABackVideoOpensHerPreviewAndASwipeHerHomepage() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = AnchorJobs.square(AppHost.home());
            AppHost.tapRow(ground.mRvGround, "安琪");
            AnchorMiddlePageActivity preview = AppHost.nextScreen(AnchorMiddlePageActivity.class);
            assertEquals("安琪", preview.tvName.getText().toString());
            assertEquals("唱歌给你听", preview.mTvDes.getText().toString());
            assertEquals("空闲", preview.mTvStatus.getText().toString());
            assertTrue(preview.videoUrl, preview.videoUrl.endsWith("2/back.mp4"));
            AppHost.waitFor("the offer to ask for her WeChat", () -> preview.mIvGetWx.getVisibility() == View.VISIBLE);

            AppHost.texts(preview, null);
            swipeLeft(preview.mRelativeLayout);
            ModelHomepageActivity page = AppHost.nextScreen(ModelHomepageActivity.class);
            assertEquals(2, page.mid);
            assertTrue(preview.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void homepageShowsTheModelAndFollowsHer() throws Exception {
        BackendServer server = AppHost.start();
        try {
            LiveGroundFragment ground = AnchorJobs.square(AppHost.home());
            AppHost.tapRow(ground.mRvGround, "小雅");
            ModelHomepageActivity page = AppHost.nextScreen(ModelHomepageActivity.class);
            AppHost.waitFor("her profile", () -> page.modelInfo != null);
            assertEquals("小雅", page.mTvName.getText().toString());
            assertEquals("三星主播", page.mTvModelStar.getText().toString());
            assertEquals("喜欢旅行和摄影", page.mTvSign.getText().toString());
            assertEquals(Arrays.asList("相册3", "关于她"), page.titles);
            assertTrue(page.mTvCallPrice.getText().toString().startsWith("60豆/分钟"));

            AppHost.idle(600);
            AppHost.tap(page.mTvFollow);
            AppHost.waitFor("the follow", () -> "已关注".equals(page.mTvFollow.getText().toString()));
            assertTrue(server.user((int) AppPrefs.getUserId()).follows.contains(1));

            com.synofen.app.ui.fragment.ModelInfoFragment info = (com.synofen.app.ui.fragment.ModelInfoFragment) page.fragments.get(1);
            AppHost.tap((View) AppHost.findText(page.mTabLayout, "关于她").getParent());
            AppHost.waitFor("the about tab", () -> info.tvGiftWallNum.getText().length() > 0);
            assertEquals("the gift wall: 2 of 3 gifts received", "2/3", info.tvGiftWallNum.getText().toString());
            AppHost.idle(600);
            AppHost.tap(info.rlGiftWall);
            GiftWallActivity wall = AppHost.nextScreen(GiftWallActivity.class);
            GiftWallFragment gifts = (GiftWallFragment) wall.fragments.get(0);
            AppHost.waitFor("the wall's gifts", () -> gifts.rvGiftWall.getAdapter() != null);
            List<GiftListResponse.GiftListBean> received = ((GiftWallDescAdapter) gifts.rvGiftWall.getAdapter()).getData();
            assertEquals(3, received.size());
            assertEquals("玫瑰", received.get(0).getGiftName());
            assertEquals(12, received.get(0).getNum());
            assertEquals(0, received.get(1).getNum());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aListTabOffersItsQuickGiftOncePerAnchorTheDaysFirstFree() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            AppHost.logIn(server, "13800000001");
            Store.User me = server.user((int) AppPrefs.getUserId());
            // the Me page learns the account's free quick gifts of the day (the store allows one a day)
            AppHost.openTab(main, 4, MineFragment.class);
            AppHost.waitFor("the day's free quick gift", () -> AppPrefs.getHeartGiftFreeTimes() == 1);
            LiveGroundFragment dance = danceTab(main);
            LiveGroundResponse.ModelListBean coco = (LiveGroundResponse.ModelListBean) dance.adapter.getData().get(0);
            LiveGroundResponse.ModelListBean angel = (LiveGroundResponse.ModelListBean) dance.adapter.getData().get(1);
            assertEquals("可可", coco.getNickname());
            assertEquals("her quick gift is offered", 1, coco.getSquareSendImpressGiftStatus());

            // her heart button: the day's free quick gift goes at once, nothing is paid
            AppHost.texts(main, dance.mRvGround);
            AppHost.tap(card(dance, "可可").findViewById(R.id.iv_heart_im));
            AppHost.waitFor("the gift", () -> coco.getSquareSendImpressGiftStatus() == 2);
            assertEquals(500, me.coins);
            assertEquals("今日还能免费送出0个心动", AppHost.lastToast());
            ImageView heart = card(dance, "可可").findViewById(R.id.iv_heart_im);
            assertEquals("her card's heart turns into the chat button", R.mipmap.icon_ground_im,
                    shadowOf(heart.getDrawable()).getCreatedFromResId());

            // meanwhile the account's other phone sends 安琪 one (paid: no free one is left)
            Map<String, Object> other = new HashMap<>();
            other.put("giftId", 1);
            other.put("toUidList", angel.getUid());
            ApiClients.createYmApiService(ApiService.class).sendGift(other).blockingFirst();
            assertEquals(499, me.coins);
            // her heart button here: the gift's price is asked first; the answer (903) turns her card's heart into the chat button
            AppHost.idle(600);
            AppHost.tap(card(dance, "安琪").findViewById(R.id.iv_heart_im));
            AppHost.idle();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("是否送出价值1豆的小礼物略表心意", ((TextView) ask.findViewById(R.id.title_tv)).getText().toString());
            AppHost.tap(ask.findViewById(R.id.right_tv));
            AppHost.waitFor("the answer", () -> AppHost.toasts().contains("已向她心动过，快去搭讪吧"));
            assertEquals(2, angel.getSquareSendImpressGiftStatus());
            heart = card(dance, "安琪").findViewById(R.id.iv_heart_im);
            assertEquals(R.mipmap.icon_ground_im, shadowOf(heart.getDrawable()).getCreatedFromResId());
            assertEquals("not paid twice", 499, me.coins);
            AppHost.draw(main.getWindow().getDecorView(), "square-heart-sent");

            // sent once: pulled at the top, the tab lists her again without the offer
            pullDown(dance.mRvGround);
            AppHost.waitFor("the tab again", () -> dance.adapter.getData().get(0) != coco);
            assertEquals(2, ((LiveGroundResponse.ModelListBean) dance.adapter.getData().get(0)).getSquareSendImpressGiftStatus());
        } finally {
            server.stop();
        }
    }

    /** A logged-out user's tap on a list tab's heart button opens the login screen, and offers no gift. */
    @Test
    public void aLoggedOutHeartTapOpensTheLoginOnly() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            // the user logs in and quits on the settings page
            AppHost.logIn(server, "13811112222");
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(me.getView().findViewById(R.id.smi_mine));
            SettingActivity settings = AppHost.nextScreen(SettingActivity.class);
            AppHost.tap(settings.findViewById(R.id.btn_quit));
            AppHost.idle(300);
            settings.finish();
            assertFalse(AppPrefs.isUserLoggedIn());
            LiveGroundFragment dance = danceTab(main);
            LiveGroundResponse.ModelListBean coco = (LiveGroundResponse.ModelListBean) dance.adapter.getData().get(0);
            AppHost.texts(main, dance.mRvGround);
            Dialog before = ShadowDialog.getLatestDialog();
            AppHost.tap(card(dance, "可可").findViewById(R.id.iv_heart_im));
            AppHost.idle();
            boolean login = false;
            for (Intent next = AppHost.nextStarted(); next != null; next = AppHost.nextStarted()) {
                login |= next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
            }
            assertTrue("the login screen opens", login);
            assertSame("no gift is offered", before, ShadowDialog.getLatestDialog());
            assertEquals(1, coco.getSquareSendImpressGiftStatus());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCalledAnchorsCardSaysSoAndCanBeLeftOut() throws Exception {
        BackendServer server = AppHost.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            MainActivity main = AnchorJobs.homeWithBeans(server, 500);
            // the user calls 安琪 from the square and hangs up; the rating page is left with back
            ActivityController<ChatVideoActivity> call = AnchorJobs.callAndAnswer(AnchorJobs.square(main), "安琪");
            AppHost.idle(600);
            AppHost.tap(call.get().findViewById(R.id.hang_up_iv));
            call.pause().stop().destroy();
            AppHost.nextScreen(VideoAppraiseActivity.class).onBackPressed();

            // a list tab, its anchors again: her card says the user chatted with her (聊过) and offers to leave her out
            LiveGroundFragment dance = danceTab(main);
            pullDown(dance.mRvGround);
            AppHost.waitFor("her card marked", () -> AppHost.texts(main, dance.mRvGround).contains("聊过"));
            assertEquals(View.VISIBLE, card(dance, "安琪").findViewById(R.id.tv_chatted).getVisibility());
            assertEquals(View.GONE, card(dance, "可可").findViewById(R.id.tv_chatted).getVisibility());
            AppHost.draw(main.getWindow().getDecorView(), "square-chatted");
            AppHost.tap(card(dance, "安琪").findViewById(R.id.iv_chated_delete));
            AppHost.waitFor("her card gone", () -> dance.adapter.getData().size() == 1);
            assertEquals("可可", ((LiveGroundResponse.ModelListBean) dance.adapter.getData().get(0)).getNickname());
            assertTrue(server.user((int) AppPrefs.getUserId()).notInterested.contains(2));
        } finally {
            server.stop();
        }
    }

    /** The square's list tab 舞蹈 (可可 and 安琪, the quick gift 玫瑰), its first page loaded. */
    private static LiveGroundFragment danceTab(MainActivity main) {
        LiveFragment live = AppHost.openTab(main, 1, LiveFragment.class);
        AppHost.tap((View) AppHost.findText(live.mTabLayout, "舞蹈").getParent());
        // the screen's frames slide the tab's page in
        AppHost.waitFor("the tab's page", () -> {
            live.mViewPager.computeScroll();
            return live.mViewPager.getScrollX() == 2 * live.mViewPager.getWidth();
        });
        LiveGroundFragment dance = (LiveGroundFragment) live.fragments.get(2);
        AppHost.waitFor("the tab's anchors and its quick gift", () -> dance.adapter != null
                && dance.adapter.getData().size() == 2 && ((LiveGroundListAdapter) dance.adapter).getGift() != null);
        return dance;
    }

    /** The card of a list showing this name. */
    private static View card(LiveGroundFragment ground, String name) {
        View card = AppHost.findText(ground.mRvGround, name);
        while (card.getParent() != ground.mRvGround) {
            card = (View) card.getParent();
        }
        return card;
    }

    /**
     * A finger's pull from the top of a list down the screen; it starts the spinner. The refresh starts when the
     * spinner has moved into place: on a device the frame that ends its animation calls the spinner's
     * View.onAnimationEnd; Robolectric's animation runner ends the animation without that call, so it is made here.
     */
    private static void pullDown(View list) throws Exception {
        View root = list.getRootView();
        AppHost.layoutWindow(root);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 16, action, at[0] + list.getWidth() / 2f, at[1] + 10 + step * 40, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        assertTrue("the pull starts the spinner", pull.isRefreshing());
        View spinner = pull.getChildAt(pull.getChildAt(0) == list ? 1 : 0);
        AppHost.waitFor("the spinner in place", () -> spinner.getAnimation() == null);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    /** A finger's swipe from right to left across a view. */
    private static void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() * 0.8f, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, view.getWidth() * 0.2f, y, 0);
        view.dispatchTouchEvent(press);
        view.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }
}

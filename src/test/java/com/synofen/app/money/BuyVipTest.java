package com.synofen.app.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.activity.SettingActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.VideoFragment;
import com.synofen.app.ui.fragment.VideoListFragment;
import com.synofen.app.ui.fragment.VipOpenedHintDialog;
import com.synofen.app.widget.widget.VipVideoLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 79: buy VIP, turn auto-renew on and off. A user who is no member opens a VIP video: it is
 * locked behind the VIP goods; he picks the quarterly membership and pays it with his coins, the
 * membership is his (on the server and here) and the "VIP opened" hint shows. In the settings he
 * turns the membership's auto-renew on, then off again.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyVipTest {

    /** The VIP video of the store (avid 4003). */
    static final int VIP_VIDEO = 4003;

    @Test
    public void buyVipWithCoinsThenTurnAutoRenewOnAndOff() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // a user without membership, whose account holds 900 coins when he starts the app again
            AppHost.home();
            Store.User me = server.user((int) AppPrefs.getUserId());
            me.coins = 900;
            MainActivity main = AppHost.home();
            assertEquals(900, AppPrefs.getYoudouCount());
            assertFalse(AppPrefs.isMmVipState());

            AppHost.openTab(main, 0, Fragment.class);
            NewVideoDetailsActivity player = openVideo(main, VIP_VIDEO);
            VipVideoLockView lock = (VipVideoLockView) player.adapter.getViewByPosition(player.videoRv, player.currentPosition, R.id.view_vip_lock);
            assertNotNull(lock);
            assertEquals(View.VISIBLE, lock.getVisibility());
            AppHost.waitFor("the VIP goods", () -> lock.lockView != null);
            RecyclerView goods = lock.findViewById(R.id.rv_vip_goods);
            List<String> shown = AppHost.texts(player, goods);
            assertEquals(shown.toString(), "[月度会员, 1.00元/天, 300豆, 原价:360豆, 季度会员, 0.89元/天, 800豆, 原价:960豆]", shown.toString());

            // the quarterly membership, paid with 800 of his 900 coins
            AppHost.tap(goods.findViewHolderForAdapterPosition(1).itemView);
            AppHost.idle();
            AppHost.tap(lock.findViewById(R.id.siv_open));
            AppHost.waitFor("the membership", () -> AppPrefs.isMmVipState());
            String until = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 90 * 24L * 3600 * 1000));
            assertEquals(until, me.vipUntil);
            assertEquals(100, me.coins);
            assertFalse(me.autoRenewVip);
            VipOpenedHintDialog[] hint = new VipOpenedHintDialog[1];
            AppHost.waitFor("the VIP opened hint", () -> {
                hint[0] = shown(player, VipOpenedHintDialog.class);
                return hint[0] != null && hint[0].mTvTitle != null;
            });
            assertEquals("VIP开通成功", hint[0].mTvTitle.getText().toString());
            AppHost.waitFor("the anchors a member calls for free", () -> hint[0].mGroupRecommend.getVisibility() == View.VISIBLE);
            AppHost.tap(hint[0].getView().findViewById(R.id.tv_confirm));
            AppHost.idle();
            player.finish();
            AppHost.idle();

            // the settings: auto-renew on, then off
            AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(main.findViewById(R.id.smi_mine));
            SettingActivity settings = AppHost.nextScreen(SettingActivity.class);
            assertFalse(settings.mSbVipRenew.isChecked());
            AppHost.tap(settings.mSbVipRenew);
            AppHost.waitFor("auto-renew on at the server", () -> me.autoRenewVip);
            AppHost.waitFor("the toast", () -> "VIP自动续费已开启".equals(AppHost.lastToast()));
            assertTrue(AppPrefs.isVipAutoRenew());
            AppHost.idle(600);
            AppHost.tap(settings.mSbVipRenew);
            AppHost.waitFor("auto-renew off at the server", () -> !me.autoRenewVip);
            AppHost.waitFor("the toast", () -> "VIP自动续费已关闭".equals(AppHost.lastToast()));
            assertFalse(AppPrefs.isVipAutoRenew());
        } finally {
            server.stop();
        }
    }

    /** The dialog fragment of this class the screen shows (the app's dialogs are added without a tag), or null. */
    static <T extends Fragment> T shown(android.support.v4.app.FragmentActivity screen, Class<T> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** Taps a video of the home feed's hot list: the vertical player on it. */
    static NewVideoDetailsActivity openVideo(MainActivity main, int avid) throws Exception {
        MainFragment home = main.mainFragment;
        AppHost.tap(((View) home.mStlMain.getTitleView(2).getParent()));
        AppHost.idle();
        VideoFragment videos = (VideoFragment) home.fragments.get(2);
        VideoListFragment hot = null;
        for (Fragment f : videos.fragments) {
            if (VideoListFragment.getListType((VideoListFragment) f) == 1) hot = (VideoListFragment) f;
        }
        VideoListFragment list = hot;
        int[] index = {-1};
        AppHost.waitFor("the video in the hot list", () -> {
            if (VideoListFragment.getAdapter(list) == null) return false;
            List<VideoBean> data = VideoListFragment.getAdapter(list).getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getAvid() == avid) index[0] = i;
            }
            return index[0] >= 0;
        });
        RecyclerView rv = list.getView().findViewById(R.id.rv_video);
        int row = VideoListFragment.getAdapter(list).getHeaderLayoutCount() + index[0];
        AppHost.waitFor("the video on screen", () -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 1280);
            rv.scrollToPosition(row);
            return rv.findViewHolderForAdapterPosition(row) != null;
        });
        AppHost.idle(600);
        AppHost.tap(rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.video_cover_iv));
        NewVideoDetailsActivity player = AppHost.nextScreen(NewVideoDetailsActivity.class);
        AppHost.waitFor("the video in the player", () -> {
            AppHost.texts(player, null);
            return player.adapter.getData().size() > player.currentPosition
                    && player.adapter.getData().get(player.currentPosition).getAvid() == avid
                    && player.adapter.getViewByPosition(player.videoRv, player.currentPosition, R.id.view_vip_lock) != null;
        });
        return player;
    }
}

package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.synofen.app.AppHost;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.activity.SettingActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.PhotoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.util.AppConstants;
import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 85: app settings. From the Me page's settings entry the user turns the danmu switch over,
 * which is stored in the app's prefs and shown again on the next visit, and clears the cache. The
 * back-key refresh switch decides whether the back key on home refreshes the list shown there or
 * leaves; the volume-key paging switch whether the volume keys turn a picture set's pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void danmuSwitchIsStoredAndClearCacheEmptiesTheCache() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            SettingActivity settings = openSettings(main);

            boolean before = AppPrefs.isDanmu();
            assertEquals(before, settings.sbDanmu.isChecked());
            AppHost.tap(settings.sbDanmu);
            AppHost.idle();
            assertEquals(!before, AppPrefs.isDanmu());
            assertEquals(!before, AppConstants.isDanmuEnabled());
            assertEquals(before ? "弹幕已关闭" : "弹幕已打开", AppHost.lastToast());

            File cached = new File(settings.getCacheDir(), "pictures/cached.jpg");
            cached.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(new byte[64 * 1024]);
            }
            AppHost.pressKey(settings, KeyEvent.KEYCODE_BACK);
            SettingActivity again = openSettings(main);
            assertEquals("the switch shows the stored state", !before, again.sbDanmu.isChecked());

            AppHost.tap(again.findViewById(com.synofen.app.R.id.rl_clear));
            AppHost.idle();
            assertFalse("the cache is emptied", cached.exists());
            assertTrue(settings.getCacheDir().exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void backKeyOnHomeRefreshesTheShownListWhileItsSwitchIsOn() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            PhotoListFragment shown = shownList(main);
            AppHost.waitFor("the list", () -> shown.adapter != null && !shown.adapter.getData().isEmpty());
            SettingActivity settings = openSettings(main);
            assertTrue("the switch is on as the app comes", settings.sbBack.isChecked());
            AppHost.pressKey(settings, KeyEvent.KEYCODE_BACK);
            assertTrue(settings.isFinishing());
            AppHost.openTab(main, 0, MainFragment.class);

            List<ArticleBean> before = shown.adapter.getData();
            AppHost.pressKey(main, KeyEvent.KEYCODE_BACK);
            AppHost.waitFor("the list loaded again", () -> shown.adapter.getData() != before);
            assertFalse("home stays", main.isFinishing());

            settings = openSettings(main);
            AppHost.tap(settings.sbBack);
            assertEquals("返回键刷新关闭", AppHost.lastToast());
            assertFalse(AppPrefs.isPrefBackState());
            AppHost.pressKey(settings, KeyEvent.KEYCODE_BACK);
            AppHost.openTab(main, 0, MainFragment.class);
            AppHost.pressKey(main, KeyEvent.KEYCODE_BACK);
            assertTrue("the back key leaves home", main.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void volumeKeysTurnThePicturesWhileTheirSwitchIsOn() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            SettingActivity settings = openSettings(main);
            assertTrue("the switch is on as the app comes", settings.sbVolumePageTurn.isChecked());
            AppHost.tap(settings.sbVolumePageTurn);
            assertEquals("音量键翻页关闭", AppHost.lastToast());
            AppHost.pressKey(settings, KeyEvent.KEYCODE_BACK);
            AppHost.openTab(main, 0, MainFragment.class);
            PicDetailActivity set = openSet(main);
            AppHost.pressKey(set, KeyEvent.KEYCODE_VOLUME_DOWN);
            assertEquals("the volume key leaves the picture", "1/9", set.tvIndex.getText().toString());
            AppHost.pressKey(set, KeyEvent.KEYCODE_BACK);
            assertTrue(set.isFinishing());

            settings = openSettings(main);
            AppHost.tap(settings.sbVolumePageTurn);
            assertEquals("音量键翻页打开", AppHost.lastToast());
            AppHost.pressKey(settings, KeyEvent.KEYCODE_BACK);
            AppHost.openTab(main, 0, MainFragment.class);
            PicDetailActivity again = openSet(main);
            AppHost.pressKey(again, KeyEvent.KEYCODE_VOLUME_DOWN);
            assertEquals("2/9", again.tvIndex.getText().toString());
            AppHost.pressKey(again, KeyEvent.KEYCODE_VOLUME_DOWN);
            assertEquals("3/9", again.tvIndex.getText().toString());
            AppHost.pressKey(again, KeyEvent.KEYCODE_VOLUME_UP);
            assertEquals("2/9", again.tvIndex.getText().toString());
        } finally {
            server.stop();
        }
    }

    /** Opens the settings with the Me page's 设置 row. */
    private static SettingActivity openSettings(MainActivity main) throws Exception {
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.tap(me.getView().findViewById(com.synofen.app.R.id.smi_mine));
        return AppHost.nextScreen(SettingActivity.class);
    }

    /** The picture list in front on home (the 私照 tab a new install opens on). */
    private static PhotoListFragment shownList(MainActivity main) {
        Fragment tab = main.mainFragment.fragments.get(main.mainFragment.mVpMain.getCurrentItem());
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof PhotoListFragment && f.getUserVisibleHint()) {
                return (PhotoListFragment) f;
            }
        }
        throw new AssertionError("no picture list in front");
    }

    /** Taps the second set of the list in front, "城市夜色" (9 pictures), and waits for its pictures. */
    private static PicDetailActivity openSet(MainActivity main) throws Exception {
        PhotoListFragment shown = shownList(main);
        AppHost.waitFor("the list", () -> shown.adapter != null && shown.adapter.getData().size() > 1);
        AppHost.tapRow(main, shown.articleListView, shown.adapter.getHeaderLayoutCount() + 1);
        PicDetailActivity set = AppHost.nextScreen(PicDetailActivity.class);
        AppHost.waitFor("the set's pictures", () -> set.currentFragment != null
                && set.currentFragment.mPictureViewPager != null
                && set.currentFragment.mPictureViewPager.getAdapter() != null
                && "1/9".equals(set.tvIndex.getText().toString()));
        return set;
    }
}

package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SettingActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import app.util.AppConstants;
import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Job 85: app settings. From the Me page's settings entry the user turns the danmu switch over,
 * which is stored in the app's prefs and shown again on the next visit, and clears the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void danmuSwitchIsStoredAndClearCacheEmptiesTheCache() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            main.findViewById(com.synofen.app.R.id.smi_mine).performClick();
            SettingActivity settings = AppHost.nextScreen(SettingActivity.class);

            boolean before = AppPrefs.isDanmu();
            assertEquals(before, settings.sbDanmu.isChecked());
            settings.sbDanmu.performClick();
            AppHost.idle();
            assertEquals(!before, AppPrefs.isDanmu());
            assertEquals(!before, AppConstants.isDanmuEnabled());
            assertEquals(before ? "弹幕已关闭" : "弹幕已打开", AppHost.lastToast());

            File cached = new File(settings.getCacheDir(), "pictures/cached.jpg");
            cached.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(cached)) {
                out.write(new byte[64 * 1024]);
            }
            settings.finish();
            SettingActivity again = (SettingActivity) AppHost.start(new android.content.Intent(main, SettingActivity.class));
            assertEquals("the switch shows the stored state", !before, again.sbDanmu.isChecked());

            again.findViewById(com.synofen.app.R.id.rl_clear).performClick();
            AppHost.idle();
            assertFalse("the cache is emptied", cached.exists());
            assertTrue(settings.getCacheDir().exists());
        } finally {
            server.stop();
        }
    }
}

package com.synofen.app.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import standin.server.BackendServer;
import user.session.StorageConfig;

/**
 * Job 88: check for an app update. From the Me page's update entry the app asks the server, which
 * offers a newer release: the update dialog shows its notes, "update now" downloads the package
 * the server publishes into the update folder, and the install is handed to the system. A later
 * check finds the package kept there and offers to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the device's shared storage is where the app found it when it first read it (StorageConfig
            // keeps that path as long as the JVM runs; Robolectric gives each test another folder)
            File shared = new File(StorageConfig.updateDir).getParentFile();
            shared.mkdirs();
            ShadowEnvironment.setExternalStorageDirectory(shared.toPath());
            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.idle(600);
            AppHost.tap(me.getView().findViewById(R.id.smi_detection_update));
            AppHost.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            List<String> shown = AppHost.texts(main, offer.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("发现新版本"));
            assertTrue(shown.toString(), shown.contains("1. 视频播放更流畅\n2. 修复了一些已知问题"));
            assertTrue(shown.toString(), shown.contains("立即更新"));

            AppHost.idle(600); // the user reads the notes (the app drops a second tap within 500 ms)
            AppHost.tap(offer.findViewById(R.id.tv_update));
            Intent[] install = new Intent[1];
            AppHost.waitFor("the installer", () -> {
                Intent next = AppHost.nextStarted();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals("com.synofen.app.fileprovider", install[0].getData().getAuthority());
            File apk = new File(StorageConfig.updateDir, "synofen-1.1.0.apk");
            assertTrue("the package is in the update folder", apk.isFile());
            byte[] published = server.download("synofen-1.1.0.apk");
            assertNotNull(published);
            assertArrayEquals(published, Files.readAllBytes(apk.toPath()));

            // the next check finds the package in the update folder: 立即安装 hands it to the installer
            AppHost.idle(600);
            AppHost.tap(me.getView().findViewById(R.id.smi_detection_update));
            AppHost.waitFor("the install offer", () -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null && ShadowDialog.getLatestDialog() != offer);
            TextView installNow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update);
            assertEquals("立即安装", installNow.getText().toString());
            AppHost.draw(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "update-install-offer");
            AppHost.idle(600);
            AppHost.tap(installNow);
            Intent again = AppHost.nextStarted();
            assertEquals(Intent.ACTION_VIEW, again.getAction());
            assertEquals(install[0].getData(), again.getData());
        } finally {
            server.stop();
        }
    }

    /** An in-app page's script (checkUpdate) asks for the check: the update dialog opens on the page. */
    @Test
    public void anInAppPageOffersTheNewerRelease() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.logIn(server, "13800000001");
            MainActivity main = AppHost.home();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.idle(600);
            AppHost.tap(me.getView().findViewById(R.id.tv_dress));
            CommonH5Activity page = AppHost.nextScreen(CommonH5Activity.class);
            CommonH5Activity.JsBridge android = (CommonH5Activity.JsBridge) shadowOf(page.mWebView).getJavascriptInterface("android");
            android.checkUpdate();
            AppHost.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            List<String> shown = AppHost.texts(page, offer.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("发现新版本"));
            assertTrue(shown.toString(), shown.contains("立即更新"));
            AppHost.draw(offer.getWindow().getDecorView(), "update-offer-on-page");
        } finally {
            server.stop();
        }
    }
}

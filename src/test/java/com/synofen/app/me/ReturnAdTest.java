package com.synofen.app.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.FullScreenAdActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.service.DownloadAppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.util.ApkUpdater;
import app.util.SpUtils;
import app.util.SpUtils2;
import standin.server.BackendServer;

/**
 * Job 89 (ads): the user leaves the app from home with the Home key and comes back five minutes
 * later; BaseActivity.onStart sees more than a minute away and opens the open-screen ad
 * (FullScreenAdActivity, type 2) on the GDT stand-in, which counts today's show and closes when
 * the ad is over. Back after only a few seconds, no ad opens. An ad for an app downloads the app's
 * package from the server (DownloadAppService) into the download folder under the ad's name and
 * hands it to the installer, or says that it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnAdTest {

    @Test
    public void comingBackAfterFiveMinutesShowsTheOpenScreenAd() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            AppHost.nextStarted();

            leave(main);
            // five minutes pass on the device's clock while the app is in the background
            long left = (long) SpUtils2.get("pref_last_secret_time", 0L);
            assertTrue("the app noted when it left", left > 0);
            SpUtils2.put("pref_last_secret_time", left - 5 * 60 * 1000L);
            comeBack(main);

            FullScreenAdActivity ad = AppHost.nextScreen(FullScreenAdActivity.class);
            assertEquals(2, ad.adType);
            AppHost.waitFor("the ad shown", () -> ad.mIvSelfAd.getVisibility() == View.VISIBLE
                    && SpUtils.getInstance().getInt("today_show_times", 0) == 1);
            AppHost.waitFor("the ad over and its screen closed", ad::isFinishing);

            // back after a moment only: no ad
            leave(main);
            comeBack(main);
            AppHost.idle(300);
            assertNull("no ad after a short absence", AppHost.nextStarted());
            assertEquals(1, SpUtils.getInstance().getInt("today_show_times", 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPromotedAppIsSavedUnderItsNameAndAFailedDownloadIsToldOf() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            AppHost.nextStarted();
            Application app = RuntimeEnvironment.getApplication();
            File downloads = new File(Environment.getExternalStorageDirectory(), "download");
            assertFalse("the first download: no download folder yet", downloads.exists());

            // back after five minutes, the open-screen ad is the server's ad for an app (redirect type 9): the user taps it
            leave(main);
            long left = (long) SpUtils2.get("pref_last_secret_time", 0L);
            SpUtils2.put("pref_last_secret_time", left - 5 * 60 * 1000L);
            comeBack(main);
            FullScreenAdActivity ad = AppHost.nextScreen(FullScreenAdActivity.class);
            AppHost.waitFor("the ad shown", () -> ad.mIvSelfAd.getVisibility() == View.VISIBLE
                    && SpUtils.getInstance().getInt("today_show_times", 0) == 1);
            AppHost.tap(ad.mIvSelfAd);
            runStartedService();
            File apk = new File(downloads, "记账本.apk"); // the ad's file name, a Chinese one
            byte[] promoted = server.download("apk/bookkeeper.apk");
            assertNotNull("the ad's app is published for download", promoted);
            AppHost.waitFor("the download", () -> apk.isFile() && apk.length() == promoted.length);
            assertArrayEquals("the saved file is the promoted app's package", promoted, Files.readAllBytes(apk.toPath()));
            assertFalse(new File(downloads, "null").exists());
            // the package is an app's: the download goes on to the system's installer
            AppHost.waitFor("the installer", () -> {
                Intent next = AppHost.nextStarted();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction())
                        && "application/vnd.android.package-archive".equals(next.getType())
                        && next.getData().getPath().endsWith("/download/记账本.apk");
            });

            // an app whose package the server does not have
            ApkUpdater.startDownloadService(app, server.downloadUrl() + "gone.apk", "gone.apk");
            runStartedService();
            AppHost.waitFor("the failure notice", () -> AppHost.toasts().contains("下载失败,请重试..."));
        } finally {
            server.stop();
        }
    }

    /** The host starts the download service the app asked for (other services it asked for are passed over). */
    private static void runStartedService() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("the app asked for its download service", intent);
        } while (!DownloadAppService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(DownloadAppService.class, intent).create().startCommand(0, 1);
    }

    /** The Home key: the launcher comes to the front, the app's process drops to the background, the screen stops. */
    private static void leave(Activity top) {
        setForeground(top, false);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(top);
        host.callActivityOnStop(top);
        AppHost.idle();
    }

    /** The user taps the app again: its task and process are in front, the screen restarts. */
    private static void comeBack(Activity top) {
        setForeground(top, true);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnRestart(top);
        host.callActivityOnStart(top);
        host.callActivityOnResume(top);
        AppHost.idle();
    }

    /** What the device's activity manager reports: the app's process importance and its task's top screen. */
    private static void setForeground(Activity top, boolean foreground) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = foreground ? new ComponentName(app, top.getClass())
                : new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        task.baseActivity = task.topActivity;
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}

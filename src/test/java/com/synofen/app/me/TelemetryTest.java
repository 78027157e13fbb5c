package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.recent.RecentContactsFragment;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.ImFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import standin.server.BackendServer;
import standin.server.Store;

/**
 * Job 89 (telemetry): a model writes while the user is on home; the in-app banner IMService shows
 * is logged by StatisticLogger in its statistics file, which the logger's own hourly upload sends
 * to the stats host (api/ma/newStatApi) and then deletes. The user opens the conversation from the
 * message list, and YmRequests reports the chat point (api/point/chat, type 2) to the stats host.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    @Test
    public void theBannerLineAndTheChatPointReachTheStatsHost() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the device's shared storage is mounted and its screen offers its display modes, as a phone's does
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                    ShadowDisplayManager.ModeBuilder.modeBuilder(1).setWidth(720).setHeight(1280).setRefreshRate(60f).build());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            MainActivity main = AppHost.home();
            AppHost.waitFor("IMService bound", () -> main.imService != null);
            String me = NimUIKit.getAccount();
            main.selectTab(3);
            AppHost.idle();
            RecentContactsFragment recent = (RecentContactsFragment) ((ImFragment) main.fragments.get(3)).fragments.get(0);
            AppHost.waitFor("the conversations", () -> recent.loaded);

            NimCloud.deliverMessage("300001", me, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "在吗"));
            AppHost.waitFor("the banner", () -> !main.imService.floatViews.isEmpty());
            File statistics = new File(Environment.getExternalStorageDirectory(), "mm_statistic");
            AppHost.waitFor("the banner logged", () -> statistics.list() != null && statistics.list().length == 1);

            // an hour passes: the logger's own upload runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
            AppHost.waitFor("the statistics upload", () -> upload(server, "api/ma/newStatApi") != null);
            assertTrue("the banner's line was sent", upload(server, "api/ma/newStatApi").lines >= 1);
            AppHost.waitFor("the sent file deleted", () -> statistics.list().length == 0);

            AppHost.waitFor("her conversation", () -> AppHost.texts(main, recent.mRvContact).contains("在吗"));
            tap(recent.mRvContact, recent.mRvContact.getChildAt(0));
            AppHost.nextScreen(P2PMessageActivity.class);
            AppHost.waitFor("the chat point", () -> upload(server, "api/point/chat") != null);
            assertEquals("2", upload(server, "api/point/chat").params.get("type"));
        } finally {
            server.stop();
        }
    }

    private static Store.StatUpload upload(BackendServer server, String path) {
        for (Store.StatUpload up : server.statUploads()) {
            if (up.path.equals(path)) {
                return up;
            }
        }
        return null;
    }

    /** A finger's tap on a row of the list. */
    private static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }
}

package com.synofen.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import standin.server.BackendServer;

/**
 * Job 55: while the user is on the home screen a model (可可) writes; IMService shows her message as a
 * banner at the top of the screen (her name and the text) and the IM posts a status-bar
 * notification as IMConfigUtils configures it; a tap on the banner opens the chat with her.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBannerJobTest {

    @Test
    public void anIncomingMessageShowsABannerAndANotification() throws Exception {
        BackendServer server = AppHost.start();
        try {
            // the device's screen offers its display modes (60 and 90 Hz), as a phone's does
            ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                    ShadowDisplayManager.ModeBuilder.modeBuilder(1).setWidth(720).setHeight(1280).setRefreshRate(60f).build(),
                    ShadowDisplayManager.ModeBuilder.modeBuilder(2).setWidth(720).setHeight(1280).setRefreshRate(90f).build());
            MainActivity main = AppHost.home();
            AppHost.waitFor("IMService bound", () -> main.imService != null);
            String me = NimUIKit.getAccount();
            // the user allows what the chat asks for (microphone, camera)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

            NimCloud.deliverMessage("300004", me, MessageBuilder.createTextMessage(me, SessionTypeEnum.P2P, "晚上一起看电影吗"));
            AppHost.waitFor("the banner", () -> !main.imService.floatViews.isEmpty());
            View banner = main.imService.floatViews.get(0);
            assertEquals("可可", ((TextView) banner.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("晚上一起看电影吗", ((TextView) banner.findViewById(R.id.tv_content)).getText().toString());
            WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
            assertTrue("the banner is on the screen", ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(banner));

            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = shadowOf(nm).getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals("可可", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
            assertEquals("晚上一起看电影吗", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("a tap on the notification opens the app's splash", SplashActivity.class.getName(),
                    shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

            tap(banner);
            P2PMessageActivity chat = AppHost.nextScreen(P2PMessageActivity.class);
            assertEquals("300004", chat.accountId);
            assertTrue("the banner left", main.imService.floatViews.isEmpty());
            AppHost.waitFor("her message in the chat", () ->
                    AppHost.texts(chat, chat.findViewById(R.id.messageListView)).contains("晚上一起看电影吗"));
        } finally {
            server.stop();
        }
    }

    /** A finger's tap on the banner. */
    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 50, 0);
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 102, 51, 0);
        view.dispatchTouchEvent(press);
        view.dispatchTouchEvent(release);
        press.recycle();
        release.recycle();
    }
}

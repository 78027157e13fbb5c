package com.synofen.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.synofen.app.AppHost;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.nim.common.receiver.MyMixPushMessageHandler;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5 (push extras): the user taps a push notification (MyMixPushMessageHandler hands its payload
 * to SplashActivity as "extras", PushRouter routes it). With the app not on its home screen yet the
 * splash starts the app and home opens what the push names (a model's message: her chat); with
 * home up the splash routes at once (a picture set push opens the set) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRouteTest {

    @Test
    public void aMessagePushStartsTheAppAndOpensTheChat() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            AppHost.launch();
            Map<String, String> payload = new HashMap<>();
            payload.put("accid", "300001");
            tap(payload);
            Activity splash = AppHost.start(AppHost.nextStarted());
            assertEquals(SplashActivity.class, splash.getClass());
            List<Class<?>> shown = new ArrayList<>();
            AppHost.onScreen = activity -> shown.add(activity.getClass());
            Activity last = AppHost.follow(splash);
            assertEquals("the splash went home, and home opened the chat",
                    Arrays.asList(MainActivity.class, P2PMessageActivity.class), shown);
            assertEquals("300001", ((P2PMessageActivity) last).accountId);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPagePushWithHomeUpOpensThePictureSet() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.home();
            Map<String, String> payload = new HashMap<>();
            payload.put("type", "1");
            payload.put("id", "3002");
            tap(payload);
            Activity splash = AppHost.start(AppHost.nextStarted());
            PicDetailActivity detail = AppHost.nextScreen(PicDetailActivity.class);
            assertEquals(3002, detail.getIntent().getIntExtra("apid", 0));
            assertTrue("the splash closes at once", splash.isFinishing());
        } finally {
            server.stop();
        }
    }

    /** The user taps the push notification: the IM's push channel hands its payload to the app's handler. */
    private static void tap(Map<String, String> payload) {
        assertTrue(new MyMixPushMessageHandler().onNotificationClicked(RuntimeEnvironment.getApplication(), payload));
    }
}

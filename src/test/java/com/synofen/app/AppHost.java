package com.synofen.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.service.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.server.AppSettings;
import standin.server.BackendServer;

/**
 * Plays the Android host's part for tests and the start command: the backend stand-in with the
 * app's settings pointing at it, the permissions a user grants when the splash asks, the sounds the
 * device plays, and the app's bound services (the host creates a service and hands its binder to whoever binds it).
 */
public final class AppHost {

    private AppHost() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        AppSettings.pointAt(server);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // the device plays the app's sounds (the message tone): each lasts a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        bind(app, IMService.class);
        bind(app, VoiceService.class);
        return server;
    }

    private static void bind(Application app, Class<? extends Service> cls) {
        Intent intent = new Intent(app, cls);
        Service service = Robolectric.buildService(cls, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls),
                service.onBind(intent));
    }
}

package com.synofen.app;

import com.netease.nimlib.standin.NimCloud;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import app.util.ClickThrottle;
import app.util.SpUtils;

/**
 * Robolectric runs every test in one JVM, so statics outlive the application it creates for each test.
 * Robolectric uses this subclass of the manifest's application (its Test* naming rule), and each
 * test starts as a new process and a new IM cloud would: no cached preference files, no EventBus
 * subscribers, no IM accounts, no click times of the test before (a click a moment after the
 * last test's would count as a double click).
 */
public class TestMApplication extends MApplication {

    @Override
    public void onCreate() {
        SpUtils.instances.clear();
        ClickThrottle.lastClickTime = 0;
        ClickThrottle.lastSlowClickTime = 0;
        ClickThrottle.lastRapidClickTime = 0;
        ClickThrottle.clickCount = 0;
        NimCloud.reset();
        try {
            // the default EventBus, with the subscribers of the test before
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

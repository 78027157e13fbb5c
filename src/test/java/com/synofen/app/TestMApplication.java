package com.synofen.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewRootImpl;

import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.common.util.YmGiftVoiceHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.internal.DebouncingOnClickListener;

import app.ads.helper.MusicPlayerHelper;
import app.config.GiftCache;
import app.core.ActivityStack;
import app.util.ClickThrottle;
import app.util.MusicPlayer2;
import app.util.SpUtils;

/**
 * Robolectric runs every test in one JVM, so statics outlive the application it creates for each test.
 * Robolectric uses this subclass of the manifest's application (its Test* naming rule), and each
 * test starts as a new process and a new IM cloud would: no cached preference files, no EventBus
 * subscribers, no open screens (nor their windows), no open chat or call, no sticker sets, no sound players, no IM accounts, no click times of the test before (a click a
 * moment after the last test's would count as a double click, and a click guard the test before left
 * closed would drop the first click).
 */
public class TestMApplication extends MApplication {

    @Override
    public void onCreate() {
        SpUtils.instances.clear();
        for (Activity before : ActivityStack.activities) {
            // a window of the test before would go on laying out on this test's looper, and its lists on
            // loading their next pages from this test's server
            View decor = before.getWindow().peekDecorView();
            if (decor != null && decor.getViewRootImpl() != null) {
                try {
                    // its looper's queue was emptied with the test before, the traversal it had asked for too
                    Field scheduled = ViewRootImpl.class.getDeclaredField("mTraversalScheduled");
                    scheduled.setAccessible(true);
                    scheduled.setBoolean(decor.getViewRootImpl(), false);
                    Method die = ViewRootImpl.class.getDeclaredMethod("die", boolean.class);
                    die.setAccessible(true);
                    die.invoke(decor.getViewRootImpl(), true);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ActivityStack.activities.clear();
        ClickThrottle.lastClickTime = 0;
        ClickThrottle.lastSlowClickTime = 0;
        ClickThrottle.lastRapidClickTime = 0;
        ClickThrottle.clickCount = 0;
        YmCache.accountIdIng = null;
        YmCache.sEmojiTabList = null;
        GiftCache.giftPosCache = 0;
        GiftCache.hasNewGiftsA = false;
        // a player of the test before would play on in this test's clock
        MusicPlayer2.instance = null;
        MusicPlayerHelper.player = null;
        YmGiftVoiceHelper.sMediaPlayer = null;
        NimCloud.reset();
        try {
            // the default EventBus, with the subscribers of the test before
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

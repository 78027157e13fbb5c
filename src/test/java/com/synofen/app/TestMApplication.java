package com.synofen.app;

import android.app.Activity;
import android.os.Handler;
import android.renderscript.RenderScript;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewRootImpl;

import com.bumptech.glide.Glide;
import com.netease.nimlib.standin.NimCloud;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.api.NimUIKit;
import com.synofen.app.nim.common.util.YmGiftVoiceHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.ads.helper.ApkDownloader;
import app.ads.helper.MusicPlayerHelper;
import app.ads.helper.UpdateHelper;
import app.config.GiftCache;
import app.core.ActivityStack;
import app.util.ActivityTracker;
import app.util.ClickThrottle;
import app.util.MusicPlayer2;
import app.util.SpUtils;

/**
 * Robolectric runs every test in one JVM, so statics outlive the application it creates for each test.
 * Robolectric uses this subclass of the manifest's application (its Test* naming rule), and each
 * test starts as a new process and a new IM cloud would: no requests of the test before still under way,
 * no cached preference files, no EventBus
 * subscribers, no open screens (nor their windows), no open chat or call, no sticker sets, no sound players, no IM accounts, no click times of the test before (a click a
 * moment after the last test's would count as a double click, and a click guard the test before left
 * closed would drop the first click), no FileProvider roots (each test has another external storage folder).
 */
public class TestMApplication extends MApplication {

    @Override
    public void onCreate() {
        endTheTestBefore();
        // a thread of the test before that still reads the preferences finds none, as in a new process, rather
        // than caching those of the test before for this one
        ActivityTracker.application = null;
        ActivityTracker.appContext = null;
        SpUtils.instances.clear();
        ClickThrottle.lastClickTime = 0;
        ClickThrottle.lastSlowClickTime = 0;
        ClickThrottle.lastRapidClickTime = 0;
        ClickThrottle.clickCount = 0;
        YmCache.accountIdIng = null;
        YmCache.sEmojiTabList = null;
        GiftCache.giftPosCache = 0;
        GiftCache.hasNewGiftsA = false;
        // a collect request of the test before that never answered would hold the collect buttons' busy flags
        GiftCache.picFlagZ = false;
        GiftCache.collectRequesting = false;
        // a player of the test before would play on in this test's clock
        MusicPlayer2.instance = null;
        MusicPlayerHelper.player = null;
        // the update dialogs' screens of the test before
        UpdateHelper.updateActivity = null;
        ApkDownloader.mainActivity = null;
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
            // the file provider's roots, parsed under the external storage folder of the test that first shared a file
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            Map<?, ?> cache = (Map<?, ?>) roots.get(null);
            synchronized (cache) {
                cache.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Robolectric terminates the application as its test ends: its windows and its work end there, before the
     * next test's host runs the main looper with no application yet (a late answer would lay out a window of
     * this test there), and again as the next application starts, for what came after.
     */
    @Override
    public void onTerminate() {
        endTheTestBefore();
        super.onTerminate();
    }

    private static void endTheTestBefore() {
        for (Activity before : ActivityStack.activities) {
            // a window of the test before would go on laying out on the next test's looper, and its lists on
            // loading their next pages from the next test's server
            View decor = before.getWindow().peekDecorView();
            if (decor != null && decor.getViewRootImpl() != null) {
                try {
                    // a traversal it asked for finds nothing to do (the looper's queue that held it may be
                    // emptied already)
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
        // Glide's request managers (one a screen), the IM kit's observers, the main thread's RecyclerView
        // prefetcher and the blur's RenderScript contexts (each with its application, its screens and their
        // windows) held every test before
        Glide.tearDown();
        NimUIKit.getUserInfoObservable().observers.clear();
        NimUIKit.getContactChangedObservable().observers.clear();
        try {
            Field prefetcher = Class.forName("android.support.v7.widget.GapWorker").getDeclaredField("sGapWorker");
            prefetcher.setAccessible(true);
            ((ThreadLocal<?>) prefetcher.get(null)).remove();
            Field contexts = RenderScript.class.getDeclaredField("mProcessContextList");
            contexts.setAccessible(true);
            ((List<?>) contexts.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ActivityTracker.activities.clear();
        ActivityTracker.topActivityRef = null;
        app.core.ActivityTracker.currentActivity = null;
        endTheWorkOfTheTestBefore();
    }

    /**
     * The requests that a test left under way on RxJava's threads end before the next test starts. Each reads
     * the token and the server's address as it is sent (ApiClients' interceptors), so one sent later would
     * carry the token of the test before to the next test's server (token异常), and the answers they post to
     * the main looper would run on the next test's screens.
     */
    private static void endTheWorkOfTheTestBefore() {
        Schedulers.shutdown();
        long end = System.currentTimeMillis() + 30000;
        while (rxTaskUnderWay() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        Schedulers.start();
        try {
            // and the answers they posted to the main looper for the screens of the test before
            Field handler = AndroidSchedulers.mainThread().getClass().getDeclaredField("handler");
            handler.setAccessible(true);
            ((Handler) handler.get(AndroidSchedulers.mainThread())).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean rxTaskUnderWay() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("io.reactivex.internal.schedulers.Scheduled")) {
                    return true;
                }
            }
        }
        return false;
    }
}

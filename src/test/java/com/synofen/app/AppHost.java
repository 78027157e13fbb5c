package com.synofen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.synofen.app.MApplication;
import com.synofen.app.db.utils.SyncUtils;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SplashActivity;
import com.synofen.app.ui.activity.WelcomeActivity;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.service.IMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.server.AppSettings;
import standin.server.BackendServer;
import user.session.AppPrefs;

/**
 * Plays the Android host's part for tests and the start command: the backend stand-in with the
 * app's settings pointing at it, the permissions a user grants when the splash asks, the sounds the
 * device plays, and the app's bound services (the host creates a service and hands its binder to whoever binds it).
 * Tests reach their screens through it as a user does: the launcher, the screens the app starts by
 * itself, the main looper run until the app's answers arrive.
 */
public final class AppHost {

    private AppHost() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        AppSettings.pointAt(server);
        onScreen = activity -> { };
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // the device plays the app's sounds (the message tone): each lasts a second, and a looping one (the ring)
        // starts over from its beginning: the shadow's own end event would ask for the next second twice, so a
        // ring's events would double each second of the test's clock until the main looper never got through them
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo sound = new ShadowMediaPlayer.MediaInfo(1000, 0);
            sound.events.clear();
            sound.scheduleEventAtOffset(1000, (player, shadow) -> {
                if (player.isLooping()) {
                    // the position is this offset plus the time since the start: an offset of minus that time is 0
                    shadow.setCurrentPosition(0);
                    shadow.setCurrentPosition(-shadow.getCurrentPositionRaw());
                } else {
                    shadow.doStop();
                    shadow.invokeCompletionListener();
                }
            });
            return sound;
        });
        // the device's shared storage is there, as on a phone, with room on it (16 GB free of 32)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8 << 20, 4 << 20, 4 << 20);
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

    /** Called with each screen the host shows (the start command prints and draws them). */
    public static Consumer<Activity> onScreen = activity -> { };

    /** Starts the launcher activity and follows the screens the app opens until none follows. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return follow(start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
    }

    /** Starts the app from its launcher and goes on as a user does (on a new install through the guide pages and their enter button): home. */
    public static MainActivity home() throws Exception {
        Activity current = launch();
        if (current instanceof WelcomeActivity) {
            ViewPager guide = guidePager((WelcomeActivity) current);
            while (guide.getCurrentItem() < guide.getAdapter().getCount() - 1) {
                swipeLeft(guide);
            }
            tap(shown(guide, R.id.iv_enter));
            current = follow(current);
        }
        assertEquals(MainActivity.class, current.getClass());
        return (MainActivity) current;
    }

    /** The pager of the first-run guide's pages. */
    public static ViewPager guidePager(WelcomeActivity welcome) {
        return (ViewPager) welcome.convenientBanner.getChildAt(0);
    }

    /** The view with this id that is shown under root (a pager keeps its neighbouring pages, with the same ids), or null. */
    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A finger's swipe from right to left across a pager on the 720x1280 screen (it turns to the next page);
     * answers once the pager has settled on that page.
     */
    public static void swipeLeft(ViewPager pager) {
        View root = pager.getRootView();
        layoutWindow(root);
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        int next = pager.getCurrentItem() + 1;
        float y = at[1] + pager.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + step * 16, action, at[0] + pager.getWidth() * (0.9f - 0.08f * step), y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        waitFor("the pager on page " + next, () -> {
            layoutWindow(root);
            return pager.getCurrentItem() == next && pager.getScrollX() == next * pager.getWidth();
        });
    }

    /**
     * Lets the scrolls under way in a window (a pager turning to a page) run to their end with the clock, as the
     * frames the device draws do (View.computeScroll). The host does so before it lays a window out on the
     * 720x1280 screen, so that a scroll ends at the size it began with.
     */
    private static void frame(View root) {
        long end = System.currentTimeMillis() + 3000;
        while (computeScrolls(root) && System.currentTimeMillis() < end) {
            idle();
        }
    }

    /** One frame's step of each scroll under way under view; answers whether one moved. */
    private static boolean computeScrolls(View view) {
        int x = view.getScrollX();
        int y = view.getScrollY();
        view.computeScroll();
        boolean moved = x != view.getScrollX() || y != view.getScrollY();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                moved |= computeScrolls(group.getChildAt(i));
            }
        }
        return moved;
    }

    /** Follows the activities the app starts by itself until it rests on one. */
    public static Activity follow(Activity current) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 20000) {
            if (current instanceof SplashActivity && MApplication.getInstance().getYmInitResponse() == null
                    && System.currentTimeMillis() - quietSince < 10000) {
                // the splash's timers run on the clock of the wall, as on a phone, while its start requests answer
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                continue;
            }
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = start(next);
                quietSince = System.currentTimeMillis();
            } else if (current instanceof MainActivity && System.currentTimeMillis() - quietSince > 1500) {
                break;
            } else if (current.getClass() != SplashActivity.class && System.currentTimeMillis() - quietSince > 3000) {
                break;
            }
        }
        return current;
    }

    /** Builds and shows the activity an intent names, as the host does. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        onScreen.accept(activity);
        return activity;
    }

    /** The next activity the app asked the host to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts a screen of this class (other screens it starts are passed over), and shows it. */
    public static <T extends Activity> T nextScreen(Class<T> cls) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return cls.cast(start(next));
            }
            idle();
        }
        throw new AssertionError("no " + cls.getSimpleName() + " was started");
    }

    /** Taps a tab of home's bottom bar (0 home ... 4 me) and answers the fragment it shows. */
    public static <T> T openTab(MainActivity main, int index, Class<T> cls) {
        ViewGroup strip = (ViewGroup) main.tlBottom.getChildAt(0);
        tap(strip.getChildAt(index));
        idle();
        assertEquals(index, main.customVp.getCurrentItem());
        return cls.cast(main.fragments.get(index));
    }

    /** Lets the main looper run 100 ms of the app's time. */
    public static void idle() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the main looper run for this long (a user's pause). */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    /** Lets answers arrive until the condition holds (at most 30 s); answers whether it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle();
        }
        return true;
    }

    /** Lets answers arrive until the condition holds, and fails the test if it never does. */
    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, waitFor(condition));
    }

    /** Opens the login screen (as the app does for an action that needs a login) and logs in with this number and the code the server sent to it. */
    public static LoginActivity logIn(BackendServer server, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        TextView sendCode = login.findViewById(R.id.tv_send_code);
        tap(sendCode);
        waitFor("the code to be sent", () -> !sendCode.isEnabled());
        ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        tap(login.findViewById(R.id.tv_login));
        // a device already signed in counts as logged in: the login is over when its screen closes on this number's account
        waitFor("the login", () -> login.isFinishing() && AppPrefs.isUserLoggedIn() && phone.equals(AppPrefs.getUserBindMobile()));
        // the login goes on syncing follow, collect and purchase state: let it finish
        waitFor("the sync after the login", () -> SyncUtils.eventSended);
        return login;
    }

    /** Lays the screen out and taps a row of a list, as a user does (past the app's double-tap guard). */
    public static void tapRow(Activity activity, RecyclerView list, int position) {
        idle(600);
        waitFor("the row on screen", () -> {
            list.scrollToPosition(position);
            layout(activity);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        tap(list.findViewHolderForAdapterPosition(position).itemView);
        idle();
    }

    /** Taps the row of a list (the list's child) that shows this text. */
    public static void tapRow(View root, String text) {
        TextView label = findText(root, text);
        assertTrue("a row showing " + text, label != null);
        View row = label;
        ViewParent parent = row.getParent();
        while (!(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = row.getParent();
        }
        tap(row);
    }

    private static long lastTap;

    /**
     * Taps a view as a user does: only a view that is shown, laid out with a size and on the 720x1280 screen
     * (a scrolling parent is scrolled to it first, as a finger would) can be tapped; the tap comes at least
     * 600 ms after the one before, past the app's double-tap guards.
     */
    public static void tap(View view) {
        long wait = lastTap + 600 - System.currentTimeMillis();
        if (wait > 0) {
            idle(wait);
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is shown", view.isShown());
        View root = view.getRootView();
        layoutWindow(root);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layoutWindow(root);
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        // what of the view its parents leave in sight, up to the window
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        boolean onScreen = true;
        for (View child = view; onScreen && child != root; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            shown.offset(child.getLeft() + (int) child.getTranslationX() - parent.getScrollX(),
                    child.getTop() + (int) child.getTranslationY() - parent.getScrollY());
            onScreen = shown.intersect(0, 0, parent.getWidth(), parent.getHeight());
        }
        assertTrue(name + " is on the screen", onScreen);
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Presses and releases a key of the device (back, volume) on a screen: the host hands both to its window. */
    public static void pressKey(Activity activity, int keyCode) {
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /** Lays a window out on the 720x1280 screen as its layout params ask (a screen fills it, a dialog may wrap its content). */
    public static void layoutWindow(View root) {
        frame(root);
        int width = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY);
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            width = spec(params.width, 720);
            height = spec(params.height, 1280);
        }
        root.measure(width, height);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        }
        return View.MeasureSpec.makeMeasureSpec(Math.min(size, screen), View.MeasureSpec.EXACTLY);
    }

    /** Draws a window (an activity's decor view, a dialog's) as laid out on the 720x1280 screen into target/screens/name.png (needs the native graphics mode that robolectric.properties sets). */
    public static void draw(View root, String name) throws IOException {
        layoutWindow(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The visible view under root that shows exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Whether all of a view shows as laid out: it is shown with a size, no parent up to within (the window's
     * root for the screen) cuts any of it off, and a text's lines fit its height.
     */
    public static boolean shownWhole(View view, View within) {
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        boolean whole = view.isShown() && !rect.isEmpty() && (!(view instanceof TextView) || ((TextView) view).getLayout().getHeight()
                <= view.getHeight() - ((TextView) view).getCompoundPaddingTop() - ((TextView) view).getCompoundPaddingBottom());
        for (View child = view; whole && child != within; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            rect.offset(child.getLeft() + (int) child.getTranslationX() - parent.getScrollX(),
                    child.getTop() + (int) child.getTranslationY() - parent.getScrollY());
            whole = rect.left >= 0 && rect.top >= 0 && rect.right <= parent.getWidth() && rect.bottom <= parent.getHeight();
        }
        return whole;
    }

    /** Lays a screen out at 720x1280, as a phone shows it, so lists create their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        frame(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Lays the screen out and answers the visible texts under a view of it (the whole screen for null). */
    public static List<String> texts(Activity activity, View under) {
        layout(activity);
        List<String> texts = new ArrayList<>();
        collect(under == null ? activity.getWindow().getDecorView() : under, texts);
        return texts;
    }

    private static List<String> textsUnder(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of the app's toasts so far (its toasts carry their own view: its texts, joined). */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) {
                texts.add(String.join(" ", textsUnder(t.getView())));
            }
        }
        return texts;
    }

    /** The text of the latest toast, or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null ? String.join(" ", textsUnder(toast.getView()))
                : ShadowToast.getTextOfLatestToast();
    }

    /** The messages of the P2P session with account in this device's IM store, oldest first. */
    public static List<IMMessage> storedMessages(String account) {
        List<IMMessage> result = new ArrayList<>();
        NIMClient.getService(MsgService.class)
                .queryMessageListEx(MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages != null) {
                            result.addAll(messages);
                        }
                    }
                });
        idle();
        return result;
    }
}

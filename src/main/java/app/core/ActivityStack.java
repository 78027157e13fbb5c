/*
 * Keeps one app-wide list of live activities in the order they were pushed, so the last entry is
 * the top, and answers questions about that list or finishes entries from it. Screens are matched
 * by simple class name, by exact class or with instanceof, depending on the method. Each finishing
 * method removes an entry from the list before calling finish() on it, and most of them restart
 * their scan after each removal because the indices have shifted. canShowPopup combines flags from
 * YmCache and GiftCache with hasChatVideo and the type of the top entry.
 */
package app.core;

import android.app.Activity;

import app.config.GiftCache;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.business.session.activity.P2PMessageActivity;
import com.synofen.app.ui.activity.AboultActivity;
import com.synofen.app.ui.activity.AccountSelectActivity;
import com.synofen.app.ui.activity.BindPhoneActivity;
import com.synofen.app.ui.activity.ChosenVideoDetailActivity;
import com.synofen.app.ui.activity.FreeVideoListActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    public static final String TAG = "b";

    /**
     * Created on the first getInstance call; all state lives in the static list, so every instance
     * would share it.
     */
    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (null == instance) {
            synchronized (ActivityStack.class) {
                // The second check inside the class lock stops a thread that lost the race from
                // building a second instance.
                if (null == instance) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Static and shared by all callers; push appends, so index size()-1 is the top. The same
     * activity pushed twice appears twice.
     */
    public static List<Activity> activities = new LinkedList<>();

    public synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public synchronized void remove(Activity activity) {
        // LinkedList removal takes only the first equal entry, so a duplicate pushed earlier stays
        // until it is removed again; an activity that is not in the list is ignored.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public synchronized void finishAllExceptSplash() {
        // Scans from the top; after each finish, i is set to size and the loop's i-- restarts the
        // scan at the new top, since the removal shifted the indices. Example: [Splash, A, B]
        // finishes B, then A, then finds only Splash and stops.
        for (int i = activities.size() - 1; i > -1; i--) {

            Activity activity = activities.get(i);
            if (!activity.getClass().getSimpleName().equals("SplashActivity")) {
                remove(activity);
                activity.finish();
                i = activities.size();
            }
        }
    }

    /**
     * Uses the same restart-from-top scan as finishAllExceptSplash, but finishes only entries
     * whose simple name is PswdSetActivity and keeps all others.
     */
    public synchronized void finishPswdSetActivities() {
        for (int i = activities.size() - 1; i > -1; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getSimpleName().equals("PswdSetActivity")) {
                remove(activity);
                activity.finish();
                i = activities.size();
            }
        }
    }

    public synchronized void finishAll() {
        // Always starts at the second entry from the top and recomputes that index after each
        // removal, so every entry except the top one is finished. Example: [A, B, C] finishes B,
        // then A, leaving C; with one entry, i starts at -1 and nothing happens.
        for (int i = activities.size() - 2; i > -1; i = activities.size() - 1 - 1) {
            Activity activity = activities.get(i);
            remove(activity);
            activity.finish();
        }

    }

    public synchronized boolean hasFreeVideoList() {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) instanceof FreeVideoListActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by simple class name, so any class called VideoDetailsActivity matches, whatever
     * its package.
     */
    public boolean hasVideoDetails() {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getClass().getSimpleName().equals("VideoDetailsActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null on an empty list; callers that test the result with instanceof get false in
     * that case.
     */
    public synchronized Activity top() {
        if (size() > 0) {
            return activities.get(size()-1);
        } else {
            return null;
        }
    }

    public synchronized boolean hasMainActivity() {
        for (int i = activities.size() - 1; i > -1; i--) {
            if (activities.get(i).getClass().getSimpleName().equals("MainActivity")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false as soon as any blocking flag is set, a call screen from hasChatVideo is
     * anywhere in the list, or the top entry is one of the listed screens. An empty list gives a
     * null top, which matches none of the instanceof checks, so the result can still be true.
     */
    public boolean canShowPopup() {
        if (YmCache.voiceAlive || YmCache.voiceHoneyRoomAlive
                || GiftCache.giftFlagE || GiftCache.giftPosCache > 0
                || GiftCache.giftFlagO || !GiftCache.giftsShownF
                || GiftCache.giftFlagP || GiftCache.giftFlagG) {
            return false;
        }
        Activity activity = ActivityStack.getInstance().top();
        if (getInstance().hasChatVideo()) {
            return false;
        }
        if (activity instanceof NewRechargeActivity || activity instanceof BindPhoneActivity
                || activity instanceof LoginActivity || activity instanceof AboultActivity
                || activity instanceof P2PMessageActivity
                || activity instanceof FreeVideoListActivity
                || activity instanceof AccountSelectActivity || activity instanceof RechargeDialogActivity
                || activity instanceof ChosenVideoDetailActivity) {
            return false;
        }
        return true;
    }

    /**
     * 栈顶页面是否为详情、收藏或浏览记录类页面
     */
    public synchronized boolean isBrowsingDetail() {
        // Needs at least one entry: top() returns null on an empty list, and getClass() is called
        // on its result.
        Activity activity = getInstance().top();
        switch (activity.getClass().getSimpleName()) {
            case "PicDetailActivity":
            case "VideoDetailsActivity":
            case "BrowseHistoryActivity":
            case "CollectionActivity":
            case "CollectDetailActivity":
            case "MultiMapBrowseActivity":
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Not the negation of hasChatVideo: VideoAppraiseActivity, BindPhoneActivity and
     * NewRechargeActivity also make it return false, though hasChatVideo ignores them.
     */
    public synchronized boolean hasNoChatVideo() {
        for (int i = 0; i < activities.size(); i++) {
            String className = activities.get(i).getClass().getSimpleName();
            switch (className) {
                case "ChatVideoActivity":
                case "ChatVideoAutoCallBackActivity":
                case "ChatVideoModelToAudienceActivity":
                case "CallBackM2UActivity":
                case "VideoAppraiseActivity":
                case "ChatVideoYoudouLessActivity":
                case "CallBackAutoActivity":
                case "BindPhoneActivity":
                case "NewRechargeActivity":
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * True when an entry at any depth, not only at the top, has one of the six call-screen simple
     * names.
     */
    public synchronized boolean hasChatVideo() {
        for (int i = 0; i < activities.size(); i++) {
            String className = activities.get(i).getClass().getSimpleName();
            switch (className) {
                case "ChatVideoActivity":
                case "ChatVideoAutoCallBackActivity":
                case "ChatVideoModelToAudienceActivity":
                case "ChatVideoYoudouLessActivity":
                case "CallBackM2UActivity":
                case "CallBackAutoActivity":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    public synchronized boolean isTopMain() {
        // Uses instanceof, so a subclass of MainActivity on top also counts, unlike
        // hasMainActivity, which compares simple names.
        if (ActivityStack.getInstance().top() instanceof MainActivity) {
            return true;
        }
        return false;
    }

    public synchronized boolean hasRechargePage() {
        for (int i = 0; i < activities.size(); i++) {
            String className = activities.get(i).getClass().getSimpleName();
            switch (className) {
                case "PayActivity":
                case "PayResultActivity":
                case "NewRechargeActivity":
                case "RechargeDialogActivity":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    public int size() {
        return activities.size();
    }

    public synchronized void finishActivity(Class cls) {
        for (int i = activities.size() - 1; i > -1; i--) {

            Activity activity = activities.get(i);
            // Compares exact classes, so subclasses of cls are kept; the scan restarts from the
            // top after each finish, as in finishAllExceptSplash.
            if (activity.getClass() == cls) {
                remove(activity);
                activity.finish();
                i = activities.size();
            }
        }
    }

    public synchronized void finishAllExceptMain() {
        for (int i = activities.size() - 1; i > -1; i--) {

            Activity currentActivity = activities.get(i);
            // Keeps every entry whose simple name is MainActivity, including duplicates, and
            // finishes the rest from the top down.
            if (!currentActivity.getClass().getSimpleName().equals("MainActivity")) {
                remove(currentActivity);
                currentActivity.finish();
                i = activities.size();
            }
        }
    }

    public synchronized void clearAll() {
        // Always takes the current top, so the list empties one entry at a time; on an empty list
        // the loop does not run.
        for (int i = activities.size() - 1; i > -1; i = activities.size() - 1) {
            Activity activity = activities.get(i);
            remove(activity);
            activity.finish();
        }
    }

    public synchronized void finishByName(String name) {
        // Scans from the bottom, finishes only the first (oldest) match, then stops; later entries
        // with the same name stay.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity.getClass().getSimpleName().equals(name)) {
                remove(activity);
                activity.finish();
                break;
            }
        }
    }

    public synchronized boolean hasActivityNamed(String name) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getClass().getSimpleName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}

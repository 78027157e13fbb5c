package com.synofen.app.anchor;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.LiveFragment;
import com.synofen.app.ui.fragment.LiveGroundFragment;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * What the anchor job tests share: the device's account given beans before it signs in, the
 * anchor square as home shows it, and a tap on the row of a list that shows a text.
 */
final class AnchorJobs {

    private AnchorJobs() {
    }

    /** Starts the app once (it signs the device in), gives that account beans, and comes back home. */
    static MainActivity homeWithBeans(BackendServer server, int coins) throws Exception {
        AppHost.launch();
        Store.User me = server.user((int) AppPrefs.getUserId());
        assertNotNull("the splash signed the device in", me);
        me.coins = coins;
        return AppHost.home();
    }

    /** Home's second tab, the anchor square, with the first page of its default tab loaded. */
    static LiveGroundFragment square(MainActivity main) {
        LiveFragment live = AppHost.openTab(main, 1, LiveFragment.class);
        LiveGroundFragment ground = (LiveGroundFragment) live.fragments.get(live.mViewPager.getCurrentItem());
        AppHost.waitFor("the square's anchors", () -> ground.adapter != null && !ground.adapter.getData().isEmpty());
        return ground;
    }

    /** The view under root that shows exactly this text, or null. */
    static TextView findText(View root, String text) {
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

    /** Taps the row of a list (the list's child) that shows this text. */
    static void tapRow(View root, String text) {
        TextView label = findText(root, text);
        assertNotNull("a row showing " + text, label);
        View row = label;
        ViewParent parent = row.getParent();
        while (!(parent instanceof RecyclerView)) {
            row = (View) parent;
            parent = row.getParent();
        }
        row.performClick();
    }
}

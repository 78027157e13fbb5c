package com.synofen.app.anchor;

import static org.junit.Assert.assertNotNull;

import com.synofen.app.AppHost;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.LiveFragment;
import com.synofen.app.ui.fragment.LiveGroundFragment;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * What the anchor job tests share: the device's account given beans before it signs in, the
 * anchor square as home shows it.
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
}

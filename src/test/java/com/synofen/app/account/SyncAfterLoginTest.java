package com.synofen.app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synofen.app.AppHost;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PackageGalleryCache;
import standin.server.BackendServer;
import standin.server.Store;

/**
 * Job 12: after a login the app copies the account's follows, collections, purchases and package
 * pictures from the servers into its own database, where the screens look them up.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncAfterLoginTest {

    @Test
    public void loginBringsTheAccountsStateIntoTheDatabase() throws Exception {
        BackendServer server = AppHost.start();
        try {
            AppHost.launch();
            // what the account 13800000001 did on another device
            Store.User user = server.user(200001);
            user.follows.add(1);
            user.follows.add(3);
            user.collections.add(collected(300102, 1));
            user.collections.add(collected(4003, 2));
            user.collections.add(collected(7001, 4));
            user.packagePics.add(3003);

            AppHost.logIn(server, "13800000001");

            FollowStateHelper follows = FollowStateHelper.getInstance();
            assertTrue(follows.checkFollowed(1));
            assertTrue(follows.checkFollowed(3));
            assertFalse(follows.checkFollowed(2));
            CollectStateHelper collects = CollectStateHelper.getInstance();
            assertTrue(collects.isPicCollect(300102));
            assertTrue(collects.isVideoCollect(4003));
            assertTrue(collects.isChosenPicCollect(7001));
            assertFalse(collects.isVideoCollect(4002));
            PurchasedStateHelper purchases = PurchasedStateHelper.getInstance();
            assertTrue(purchases.isPurchased(PurchasedStateHelper.TYPE_PIC, 3001));
            assertTrue(purchases.isPurchased(PurchasedStateHelper.TYPE_VIDEO, 4002));
            assertFalse(purchases.isPurchased(PurchasedStateHelper.TYPE_PIC, 3002));
            assertTrue(PackageGalleryCache.getInstance().containsPackage(3003));
        } finally {
            server.stop();
        }
    }

    private static Store.Purchase collected(int cid, int ctp) {
        Store.Purchase p = new Store.Purchase();
        p.cid = cid;
        p.ctp = ctp;
        return p;
    }
}

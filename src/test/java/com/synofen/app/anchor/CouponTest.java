package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.CouponVideoListActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.MyCouponsActivity;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.synofen.app.ui.activity.mypackage.PackageTicketFragment;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.TicketDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 48: on the Me page the user opens the coupons (MyPackageActivity's 卡券 tab,
 * PackageTicketFragment), taps the coupon that runs out first, and in its detail
 * (TicketDetailDialog) taps "去使用": the coupon's model list (CouponVideoListActivity) opens, and
 * a video call with one of them is paid by the coupon (used on the server, no beans charged).
 * The coupon list of its own (MyCouponsActivity, which nothing in the app starts) lists them too.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void aCouponPaysForAVideoCall() throws Exception {
        BackendServer server = AppHost.start();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            MainActivity main = AppHost.home();
            // 晴天 holds two call coupons (5 minutes for 2 more days, 3 minutes for 30)
            AppHost.logIn(server, "13800000001");
            Store.User me = server.user((int) AppPrefs.getUserId());
            MineFragment mine = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.idle(600);
            AppHost.tap(mine.getView().findViewById(R.id.ticketView));
            MyPackageActivity pack = AppHost.nextScreen(MyPackageActivity.class);
            AppHost.waitFor("the tabs", () -> pack.fragments.size() > 1);
            assertEquals(1, pack.viewPager.getCurrentItem());
            PackageTicketFragment tickets = (PackageTicketFragment) pack.fragments.get(1);
            AppHost.waitFor("the coupons", () -> tickets.adapter != null && tickets.adapter.getData().size() == 2);
            // the coupon list of its own (MyCouponsActivity, which nothing in the app starts) lists them too
            MyCouponsActivity own = (MyCouponsActivity) AppHost.start(new Intent(main, MyCouponsActivity.class));
            AppHost.waitFor("my coupons", () -> own.adapter != null && own.adapter.getData().size() == 2);
            assertTrue(AppHost.texts(own, null).contains("卡券"));
            AppHost.draw(own.getWindow().getDecorView(), "my-coupons");
            AppHost.tap(own.mIvBack);
            AppHost.texts(pack, null);
            AppHost.tapRow(tickets.mRecyclerView, "5分钟视频通话券");
            AppHost.idle();

            TicketDetailDialog detail = detail(tickets);
            TextView use = detail.getView().findViewById(R.id.tv_use);
            assertEquals("与任意在线主播视频通话，前5分钟免费", ((TextView) detail.getView().findViewById(R.id.tv_desc)).getText().toString());
            assertEquals("去使用", use.getText().toString());
            AppHost.tap(use);
            CouponVideoListActivity list = AppHost.nextScreen(CouponVideoListActivity.class);
            AppHost.waitFor("the models for the coupon", () -> list.adapter.getData().size() == 3);
            AnchorJobs.call(list, list.mRvGround, "小雅");

            ActivityController<ChatVideoActivity> screen = AnchorJobs.opened(ChatVideoActivity.class);
            ChatVideoActivity call = screen.get();
            assertEquals("小雅", call.modelNameTv.getText().toString());
            assertEquals("the coupon is used", 2, coupon(server, 61).state);
            assertEquals(1, coupon(server, 62).state);
            server.callMinutePasses();
            assertEquals("a coupon minute costs no beans", 500, me.coins);

            // the user gives up before she answers
            AppHost.idle(600);
            AppHost.tap(call.findViewById(R.id.connect_hang_up_itv));
            screen.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /** The coupon detail the ticket list shows. */
    private static TicketDetailDialog detail(PackageTicketFragment tickets) {
        for (Fragment f : tickets.getChildFragmentManager().getFragments()) {
            if (f instanceof TicketDetailDialog && ((DialogFragment) f).isAdded()) {
                return (TicketDetailDialog) f;
            }
        }
        throw new AssertionError("no coupon detail shown");
    }

    private static Store.Coupon coupon(BackendServer server, int id) {
        Store.Coupon found = standin.server.AnchorRoutes.coupon(server, id);
        assertNotNull(found);
        return found;
    }
}

package com.synofen.app.anchor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.activity.ChatVideoActivity;
import com.synofen.app.ui.activity.FreeVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.AnchorRoutes;
import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 47: the free video-chat list (FreeVideoListActivity; nothing in the app starts it, so the
 * test opens it by its intent, with a free time of 5 minutes). It lists the online models, hottest
 * first, each marked free while the account holds a call coupon; tapping a model's video button
 * calls her, and the coupon pays the call.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeVideoListTest {

    @Test
    public void theListOffersTheOnlineModelsFreeAndACallFromItUsesTheCoupon() throws Exception {
        BackendServer server = AppHost.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            AppHost.home();
            // 晴天 holds two call coupons (5 minutes for 2 more days, 3 minutes for 30)
            AppHost.logIn(server, "13800000001");
            Store.User me = server.user((int) AppPrefs.getUserId());

            FreeVideoListActivity list = (FreeVideoListActivity) AppHost.start(new Intent(app, FreeVideoListActivity.class)
                    .putExtra("intent_free_type", 2).putExtra("intent_free_seconds", 300));
            AppHost.waitFor("the free models", () -> list.adapter != null && list.adapter.getData().size() == 3);
            assertEquals("免费视频", list.mTvTitle.getText().toString());
            assertEquals(" 5分钟", list.tv_Time.getText().toString());
            List<String> names = new ArrayList<>();
            for (Object item : list.adapter.getData()) {
                names.add(((LiveGroundResponse.ModelListBean) item).getNickname());
            }
            assertEquals("the online models, hottest first", Arrays.asList("小雅", "安琪", "可可"), names);
            AppHost.layout(list);
            View row = list.mRvGround.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("小雅", AppHost.texts(list, row).get(0));
            assertEquals("marked free", View.VISIBLE, row.findViewById(R.id.tv_free).getVisibility());
            assertEquals("no price", View.GONE, row.findViewById(R.id.price_ll).getVisibility());
            assertEquals("a square card as wide as the single-column list", 720, row.findViewById(R.id.item_rl).getWidth());
            assertEquals(720, row.findViewById(R.id.item_rl).getHeight());
            AppHost.draw(list.getWindow().getDecorView(), "free-video-list");

            // her video button, camera off: the call starts and the coupon that runs out first pays it
            AnchorJobs.call(list, list.mRvGround, "小雅");
            ActivityController<ChatVideoActivity> screen = AnchorJobs.opened(ChatVideoActivity.class);
            ChatVideoActivity call = screen.get();
            assertEquals("小雅", call.modelNameTv.getText().toString());
            assertEquals(2, AnchorRoutes.coupon(server, 61).state);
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
}

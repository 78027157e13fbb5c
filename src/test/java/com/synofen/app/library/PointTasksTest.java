package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.AllTaskBean;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.synofen.app.ui.activity.mypackage.PackagePointFragment;
import com.synofen.app.ui.activity.mypackage.ReceivePointDialog;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/**
 * Job 32, points and daily tasks: "积分" on the Me page opens the package on its points tab, which
 * shows the balance, the egg card (it opens the golden egg page), the watch-a-video card (a reward
 * video pays its points) and the day's tasks; a
 * done task's "领取" pays its points on the server and ReceivePointDialog shows them; a task taken
 * already pays nothing more; an open task leads to the page that does it (recharge).
 */
@RunWith(RobolectricTestRunner.class)
public class PointTasksTest {

    private static final int UID = 200001;

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aDoneTaskPaysItsPointsOnceAndAnOpenOneLeadsToItsPage() throws Exception {
        AppHost.logIn(server, "13800000001");
        MainActivity main = AppHost.home();
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.waitFor("the point entry", () -> me.mPointView.getVisibility() == View.VISIBLE);
        AppHost.tap(me.mPointView);
        MyPackageActivity pack = AppHost.nextScreen(MyPackageActivity.class);
        AppHost.waitFor("the tabs", () -> pack.fragments.size() == 5);
        assertEquals(3, pack.viewPager.getCurrentItem());
        PackagePointFragment points = (PackagePointFragment) pack.fragments.get(3);
        TextView balance = points.getView().findViewById(R.id.tv_point);
        AppHost.waitFor("the balance", () -> "120".equals(balance.getText().toString()));
        RecyclerView list = points.getView().findViewById(R.id.recyclerView);
        AppHost.waitFor("the tasks", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("每日登录 领取", "绑定手机号 领取", "今日充值 去充值"), rows(pack, list));

        // the watch-a-video card (the server's ad position for it): the reward video pays its points
        View watch = points.getView().findViewById(R.id.view_watch_video);
        AppHost.waitFor("the watch-a-video card", () -> watch.getVisibility() == View.VISIBLE);
        TextView watchButton = watch.findViewById(R.id.tv_1);
        assertEquals("去观看", watchButton.getText().toString());
        AppHost.tap(watchButton); // the reward video plays to the end
        AppHost.waitFor("the points for the video", () -> server.user(UID).points == 130);
        AppHost.waitFor("the new balance", () -> "130".equals(balance.getText().toString()));

        // the egg card (the server's switch and note) opens the golden egg page
        View egg = points.getView().findViewById(R.id.view_smash_egg);
        assertEquals(View.VISIBLE, egg.getVisibility());
        assertEquals(Arrays.asList("参与砸蛋", "赢礼物卡券", "去砸蛋"), AppHost.texts(pack, egg));
        AppHost.draw(pack.getWindow().getDecorView(), "package-points");
        AppHost.tap(egg.findViewById(R.id.tv_1));
        CommonH5Activity page = AppHost.nextScreen(CommonH5Activity.class);
        String url = shadowOf(page.mWebView).getLastLoadedUrl();
        assertEquals(server.h5Url() + "golden_egg_url_273", url);
        assertTrue(H5PageTest.fetch(url).contains("<p>赢礼物卡券</p>"));
        AppHost.pressKey(page, KeyEvent.KEYCODE_BACK);

        // 领取 on the login task: 5 points on the server, the dialog shows them, the row says taken
        AppHost.tap(button(pack, list, 0));
        AppHost.waitFor("the reward", () -> server.user(UID).points == 135);
        AppHost.waitFor("the reward dialog", () -> dialog(points) != null);
        assertEquals("+5", ((TextView) dialog(points).getView().findViewById(R.id.textView)).getText().toString());
        assertEquals("135", balance.getText().toString());
        assertEquals("已领取", button(pack, list, 0).getText().toString());

        // a second tap on the taken task does nothing
        AppHost.idle(600);
        AppHost.tap(button(pack, list, 0));
        AppHost.idle(500);
        assertEquals(135, server.user(UID).points);
        assertNull(AppHost.nextStarted());

        // the recharge task is not done: its button opens the recharge page
        AppHost.idle(600);
        AppHost.tap(button(pack, list, 2));
        AppHost.nextScreen(NewRechargeActivity.class);
        assertEquals(135, server.user(UID).points);
    }

    private static ReceivePointDialog dialog(PackagePointFragment points) {
        for (Fragment f : points.getChildFragmentManager().getFragments()) {
            if (f instanceof ReceivePointDialog && f.getView() != null) {
                return (ReceivePointDialog) f;
            }
        }
        return null;
    }

    private static TextView button(MyPackageActivity pack, RecyclerView list, int position) {
        AppHost.waitFor("the row on screen", () -> {
            AppHost.layout(pack);
            list.scrollToPosition(position); // the user scrolls to it
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_get);
    }

    /** Each task row as "name button". */
    private static List<String> rows(MyPackageActivity pack, RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = button(pack, list, i);
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) item.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row).getText());
        }
        return rows;
    }
}

package com.synofen.app.library;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.PicHistoryResponse;
import com.synofen.app.ui.activity.BrowseHistoryActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.fragment.BrowsePicHistoryFragment;
import com.synofen.app.ui.fragment.BrowseVideoHistoryFragment;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;

/**
 * Job 30, browse history: "浏览历史" on the Me page opens BrowseHistoryActivity; its picture tab
 * lists the sets the account viewed, newest first, and opens one; the video tab's history is
 * cleared on the server with "清空".
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private BrowseHistoryActivity openHistory(int... viewed) throws Exception {
        AppHost.logIn(server, "13800000001");
        Store.User user = server.user(200001);
        for (int i = 0; i < viewed.length; i++) {
            Store.Viewed v = new Store.Viewed();
            v.cid = viewed[i];
            v.ctp = viewed[i] < 4000 ? 1 : 2;
            v.time = "2024-05-0" + (i + 1) + " 20:00:00";
            user.history.add(v);
        }
        MainActivity main = AppHost.home();
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.tap(me.getView().findViewById(R.id.smi_history));
        return AppHost.nextScreen(BrowseHistoryActivity.class);
    }

    @Test
    public void historyListsViewedSetsOpensOneAndClearsTheVideos() throws Exception {
        BrowseHistoryActivity history = openHistory(3001, 4001, 3002, 4003);
        BrowsePicHistoryFragment pictures = (BrowsePicHistoryFragment) history.fragments.get(0);
        AppHost.waitFor("the viewed sets", () -> titles(pictures).size() == 2);
        assertEquals(Arrays.asList("城市夜色", "海边的午后"), titles(pictures));

        AppHost.tapRow(history, pictures.rv_pic_history, pictures.adapter.getHeaderLayoutCount());
        Intent opened = AppHost.nextStarted();
        assertEquals(PicDetailActivity.class.getName(), opened.getComponent().getClassName());

        history.vp_column.setCurrentItem(1); // the user swipes to the video tab
        BrowseVideoHistoryFragment videos = (BrowseVideoHistoryFragment) history.fragments.get(1);
        AppHost.waitFor("the viewed videos", () -> videos.videoHistoryList != null && videos.videoHistoryList.size() == 2);
        assertEquals("周末日常", videos.videoHistoryList.get(0).getTitle());
        AppHost.idle(600);
        AppHost.tap(history.tv_empty);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清空所有浏览历史吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        AppHost.tap(confirm.findViewById(R.id.btn_confirm));
        AppHost.waitFor("the cleared list", () -> videos.historyAdapter.getData().isEmpty());
        List<Integer> left = new ArrayList<>();
        for (Store.Viewed v : server.user(200001).history) {
            left.add(v.cid);
        }
        assertEquals(Arrays.asList(3001, 3002), left);
        assertEquals("清除成功", AppHost.lastToast());
    }

    @Test
    public void clearingAnEmptyHistoryIsRefused() throws Exception {
        BrowseHistoryActivity history = openHistory();
        BrowsePicHistoryFragment pictures = (BrowsePicHistoryFragment) history.fragments.get(0);
        AppHost.idle(1000);
        AppHost.tap(history.tv_empty);
        AppHost.idle();
        assertEquals("没有浏览历史，无法清空", AppHost.lastToast());
        assertEquals(0, pictures.adapter.getData().size());
    }

    @Test
    public void aHistoryEmptiedElsewhereIsNotOfferedForClearingAfterAPull() throws Exception {
        BrowseHistoryActivity history = openHistory(3001, 4001);
        BrowsePicHistoryFragment pictures = (BrowsePicHistoryFragment) history.fragments.get(0);
        AppHost.waitFor("the viewed set", () -> titles(pictures).size() == 1);
        history.vp_column.setCurrentItem(1); // the user swipes to the video tab
        BrowseVideoHistoryFragment videos = (BrowseVideoHistoryFragment) history.fragments.get(1);
        AppHost.waitFor("the viewed video", () -> videos.videoHistoryList != null && videos.videoHistoryList.size() == 1);

        server.user(200001).history.clear(); // cleared on another device meanwhile
        videos.onRefresh(); // the user pulls the list down (the refresh layout's listener)
        AppHost.waitFor("the emptied videos", () -> videos.historyAdapter.getData().isEmpty());
        AppHost.idle(600);
        AppHost.tap(history.tv_empty);
        AppHost.idle();
        assertEquals("没有浏览历史，无法清空", AppHost.lastToast());

        history.vp_column.setCurrentItem(0);
        pictures.onRefresh();
        AppHost.waitFor("the emptied sets", () -> pictures.adapter.getData().isEmpty());
        int toastsBefore = AppHost.toasts().size();
        AppHost.idle(600);
        AppHost.tap(history.tv_empty);
        AppHost.idle();
        assertEquals(toastsBefore + 1, AppHost.toasts().size());
        assertEquals("没有浏览历史，无法清空", AppHost.lastToast());
    }

    private static List<String> titles(BrowsePicHistoryFragment pictures) {
        List<String> titles = new ArrayList<>();
        for (PicHistoryResponse.PicHistory h : pictures.adapter.getData()) {
            titles.add(h.getTitle());
        }
        return titles;
    }
}

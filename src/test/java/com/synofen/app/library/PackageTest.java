package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.VipArticleListResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.RecyclerBinActivity;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.synofen.app.ui.activity.mypackage.PackageGalleyFragment;
import com.synofen.app.ui.activity.mypackage.PackageTicketFragment;
import com.synofen.app.ui.adapter.PackageGalleyAdapter;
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
 * Job 31, my package: "作品" on the Me page opens MyPackageActivity on its works tab, which lists the
 * account's purchased picture sets and videos (latest first); a work moved into the recycle bin
 * leaves the list and shows in RecyclerBinActivity, from where it is moved out again. The other
 * tabs show what the account holds (the call coupons on the tickets tab).
 */
@RunWith(RobolectricTestRunner.class)
public class PackageTest {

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
    public void aWorkGoesIntoTheRecycleBinAndComesBack() throws Exception {
        AppHost.logIn(server, "13800000001");
        MainActivity main = AppHost.home();
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.waitFor("the point entry", () -> me.mPointView.getVisibility() == View.VISIBLE);
        AppHost.tap(me.getView().findViewById(R.id.galleyView));
        MyPackageActivity pack = AppHost.nextScreen(MyPackageActivity.class);
        AppHost.waitFor("the tabs", () -> pack.fragments.size() == 5);
        assertEquals(Arrays.asList("礼物", "卡券", "作品", "积分", "精选"), pack.titles);
        assertEquals(2, pack.viewPager.getCurrentItem());
        PackageGalleyFragment works = (PackageGalleyFragment) pack.fragments.get(2);
        AppHost.waitFor("the works", () -> titles(works.adapter).size() == 2);
        assertEquals(Arrays.asList("晚安小曲", "海边的午后"), titles(works.adapter));

        // the type filter reloads the works of the type picked, and 全部 brings all back
        pick(works.mLlChoose, works.mTvTypeVideo);
        AppHost.waitFor("the videos only", () -> titles(works.adapter).equals(Arrays.asList("晚安小曲")));
        assertEquals("视频", works.mTvType.getText().toString());
        pick(works.mLlChoose, works.mTvTypeGalley);
        AppHost.waitFor("the picture sets only", () -> titles(works.adapter).equals(Arrays.asList("海边的午后")));
        pick(works.mLlChoose, works.mTvTypeAll);
        AppHost.waitFor("all works", () -> titles(works.adapter).size() == 2);
        assertEquals("全部", works.mTvType.getText().toString());

        // a long press on the video asks whether to move it into the recycle bin; a tap on the
        // shade says no, the second time yes
        row(pack, works.mRecyclerView, 0).performLongClick();
        AppHost.idle();
        AppHost.tap(row(pack, works.mRecyclerView, 0).findViewById(R.id.fl_delete));
        AppHost.idle();
        assertEquals(View.GONE, row(pack, works.mRecyclerView, 0).findViewById(R.id.fl_delete).getVisibility());
        AppHost.tap(row(pack, works.mRecyclerView, 0).findViewById(R.id.iv_delete));
        AppHost.idle();
        AppHost.tap(row(pack, works.mRecyclerView, 0).findViewById(R.id.tv_confirm));
        AppHost.waitFor("the work moved", () -> titles(works.adapter).size() == 1);
        assertEquals("已成功移入回收站", AppHost.lastToast());
        assertEquals(1, server.user(UID).recycled.size());
        assertEquals(4002, server.user(UID).recycled.get(0).cid);

        // the recycle bin (its button shows on the works tab) holds it and gives it back
        assertEquals(View.VISIBLE, pack.imgRecycler.getVisibility());
        AppHost.tap(pack.imgRecycler);
        RecyclerBinActivity bin = AppHost.nextScreen(RecyclerBinActivity.class);
        AppHost.waitFor("the bin", () -> titles(bin.adapter).size() == 1);
        assertEquals("晚安小曲", titles(bin.adapter).get(0));
        pick(bin.mLlChoose, bin.mTvTypeGalley);
        AppHost.waitFor("no picture set in the bin", () -> titles(bin.adapter).isEmpty());
        pick(bin.mLlChoose, bin.mTvTypeVideo);
        AppHost.waitFor("the video in the bin", () -> titles(bin.adapter).size() == 1);
        assertEquals("视频", bin.mTvType.getText().toString());
        row(bin, bin.mRecyclerView, 0).performLongClick();
        AppHost.idle();
        AppHost.tap(row(bin, bin.mRecyclerView, 0).findViewById(R.id.tv_confirm));
        AppHost.waitFor("the bin emptied", () -> titles(bin.adapter).isEmpty());
        assertEquals("已成功移出回收站", AppHost.lastToast());
        assertTrue(server.user(UID).recycled.isEmpty());

        // the tickets tab lists the account's call coupons (AnchorRoutes), the one that runs out first first
        pack.viewPager.setCurrentItem(1);
        PackageTicketFragment tickets = (PackageTicketFragment) pack.fragments.get(1);
        AppHost.waitFor("the coupons", () -> tickets.adapter.getData().size() == 2);
        assertEquals("5分钟视频通话券", tickets.adapter.getData().get(0).getCouponName());
        assertEquals("3分钟视频通话券", tickets.adapter.getData().get(1).getCouponName());
    }

    /** Opens the type menu and picks a type. */
    private static void pick(View menu, View type) {
        AppHost.tap(menu);
        AppHost.idle(400); // the menu slides in
        AppHost.tap(type);
    }

    private static View row(android.app.Activity activity, RecyclerView list, int position) {
        AppHost.waitFor("the row on screen", () -> {
            AppHost.layout(activity);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(PackageGalleyAdapter adapter) {
        List<String> titles = new ArrayList<>();
        if (adapter != null) {
            for (VipArticleListResponse.RecordsBean bean : adapter.getData()) {
                titles.add(bean.getTitle());
            }
        }
        return titles;
    }
}

package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.VipArticleListResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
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
import standin.server.PartyRoutes;

/**
 * Job 31, my package: "作品" on the Me page opens MyPackageActivity on its works tab, which lists the
 * account's purchased picture sets and videos (latest first); a work moved into the recycle bin
 * leaves the list and shows in RecyclerBinActivity, from where it is moved out again. The other
 * tabs show what the account holds (the call coupons on the tickets tab, the gifts won in party rooms
 * on the gifts tab); an empty gifts tab leads to the page of the package's window (the golden egg).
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
        PartyRoutes.of(server).backpack(UID).put(1, 2); // won in party rooms before: two roses, a lollipop
        PartyRoutes.of(server).backpack(UID).put(2, 1);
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
        // the work left in the list (bound into the row the moved one used) keeps its delete button
        assertEquals(View.VISIBLE, row(pack, works.mRecyclerView, 0).findViewById(R.id.iv_delete).getVisibility());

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
        AppHost.tap((View) pack.tabLayout.getTitleView(1).getParent());
        PackageTicketFragment tickets = (PackageTicketFragment) pack.fragments.get(1);
        AppHost.waitFor("the coupons", () -> tickets.adapter.getData().size() == 2);
        assertEquals("5分钟视频通话券", tickets.adapter.getData().get(0).getCouponName());
        assertEquals("3分钟视频通话券", tickets.adapter.getData().get(1).getCouponName());

        // the gifts tab lists the gifts in the account's party backpack, each with its count and price
        AppHost.tap((View) pack.tabLayout.getTitleView(0).getParent());
        RecyclerView gifts = pack.fragments.get(0).getView().findViewById(R.id.recyclerView);
        AppHost.waitFor("the gifts, slid in", () -> AppHost.texts(pack, gifts).contains("棒棒糖") && AppHost.shownWhole(gifts, pack.getWindow().getDecorView()));
        assertEquals(Arrays.asList("玫瑰", "1", "豆", "x2", "棒棒糖", "10", "豆", "x1"), AppHost.texts(pack, gifts).subList(0, 8));
        AppHost.draw(pack.getWindow().getDecorView(), "package-gifts");
    }

    @Test
    public void anEmptyGiftsTabLeadsToThePackageWindowsPage() throws Exception {
        AppHost.logIn(server, "13900000031"); // a new account: nothing won yet
        MainActivity main = AppHost.home();
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.idle(600);
        AppHost.tap(me.mGiftView);
        MyPackageActivity pack = AppHost.nextScreen(MyPackageActivity.class);
        AppHost.waitFor("the empty gifts tab", () -> pack.fragments.size() > 0 && pack.fragments.get(0).getView() != null
                && AppHost.findText(pack.fragments.get(0).getView(), "可通过砸金蛋获得") != null);
        AppHost.draw(pack.getWindow().getDecorView(), "package-gifts-empty");
        AppHost.tap(AppHost.findText(pack.fragments.get(0).getView(), "获取礼物"));
        CommonH5Activity page = AppHost.nextScreen(CommonH5Activity.class);
        assertEquals(server.h5Url() + "golden_egg_url_273", shadowOf(page.mWebView).getLastLoadedUrl());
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

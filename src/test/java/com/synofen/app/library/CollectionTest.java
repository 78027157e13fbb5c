package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.HandPickResponse;
import com.synofen.app.ui.activity.CollectionActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SearchCollectActivity;
import com.synofen.app.ui.adapter.TabCollectAdapter;
import com.synofen.app.ui.fragment.ArticleVideoCollectFragment;
import com.synofen.app.ui.fragment.ArticleVideoHandPickFragment;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.ZiXunCollectFragment;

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
 * Job 29, my collections: "我的收藏" on the Me page opens CollectionActivity; its "作品" tab lists
 * the account's collected picture sets and videos newest first, deletes the ones checked in edit
 * mode on the server, and its search box finds collected works by title. The "资讯" and "精选" tabs
 * do the same for the collected articles and chosen items.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private CollectionActivity openCollections() throws Exception {
        AppHost.logIn(server, "13800000001");
        Store.User user = server.user(200001);
        for (int cid : new int[]{3001, 4001, 3002}) {
            Store.Purchase collected = new Store.Purchase();
            collected.cid = cid;
            collected.ctp = cid < 4000 ? 1 : 2;
            user.collections.add(collected);
        }
        MainActivity main = AppHost.home();
        MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
        AppHost.tap(me.getView().findViewById(R.id.ll_collection));
        return AppHost.nextScreen(CollectionActivity.class);
    }

    @Test
    public void worksTabListsDeletesTheCheckedWorkAndSearchFindsByTitle() throws Exception {
        CollectionActivity collections = openCollections();
        ArticleVideoCollectFragment works = (ArticleVideoCollectFragment) collections.fragments.get(0);
        AppHost.waitFor("the collected works", () -> titles(works.adapter).size() == 3);
        assertEquals(Arrays.asList("城市夜色", "一支爵士舞", "海边的午后"), titles(works.adapter));

        // a long press starts the edit mode, a tap checks the newest, delete and confirm
        int row = works.adapter.getHeaderLayoutCount();
        cell(collections, works.rvCollection, row).performLongClick();
        assertTrue(works.editMode);
        AppHost.tap(cell(collections, works.rvCollection, row));
        AppHost.idle(600);
        AppHost.tap(works.tv_del);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.btn_confirm));
        AppHost.waitFor("the list after the delete", () -> titles(works.adapter).size() == 2);
        assertEquals(Arrays.asList("一支爵士舞", "海边的午后"), titles(works.adapter));
        assertEquals(2, server.user(200001).collections.size());
        assertEquals("删除成功", AppHost.lastToast());

        // the search box above the list
        AppHost.idle(600);
        AppHost.tap(works.searchLayout);
        SearchCollectActivity search = AppHost.nextScreen(SearchCollectActivity.class);
        search.etSearch.setText("爵士");
        AppHost.tap(search.findViewById(R.id.tv_search));
        AppHost.waitFor("the found work", () -> titles(search.collectAdapter).size() == 1);
        assertEquals("一支爵士舞", titles(search.collectAdapter).get(0));
    }

    @Test
    public void deleteWithNothingCheckedAsksForAChoice() throws Exception {
        CollectionActivity collections = openCollections();
        ArticleVideoCollectFragment works = (ArticleVideoCollectFragment) collections.fragments.get(0);
        AppHost.waitFor("the collected works", () -> titles(works.adapter).size() == 3);
        cell(collections, works.rvCollection, works.adapter.getHeaderLayoutCount()).performLongClick();
        AppHost.idle(600);
        AppHost.tap(works.tv_del);
        AppHost.idle();
        assertEquals("请选择图片", AppHost.lastToast());
        assertEquals(3, server.user(200001).collections.size());
    }

    /**
     * The 资讯 tab lists the collected articles and the 精选 tab the collected chosen items, latest
     * first; each deletes the ones checked in edit mode and clears its own kind only, as the 作品 tab does.
     */
    @Test
    public void articlesAndChosenTabsDeleteAndClearTheirOwnKind() throws Exception {
        Store.User user = server.user(200001);
        collect(user, 3, 8001, 8002);
        collect(user, 4, 7001, 7003);
        collect(user, 5, 7002);
        CollectionActivity collections = openCollections();

        showTab(collections, 1);
        ZiXunCollectFragment infos = (ZiXunCollectFragment) collections.fragments.get(1);
        AppHost.waitFor("the collected articles", () -> infos.adapter.getData().size() == 2);
        List<String> titles = new ArrayList<>();
        for (ZiXunBean bean : infos.adapter.getData()) titles.add(bean.getTitle());
        assertEquals(Arrays.asList("海边旅拍注意事项", "春季拍照穿搭指南"), titles);
        int row = infos.adapter.getHeaderLayoutCount();
        cell(collections, infos.rvCollection, row).performLongClick();
        AppHost.idle(500); // the select bar slides in
        AppHost.tap(cell(collections, infos.rvCollection, row));
        AppHost.tap(infos.tv_del);
        confirm();
        AppHost.waitFor("the article deleted", () -> kinds(user, 3).equals(Arrays.asList(8001)));
        AppHost.waitFor("the list after the delete", () -> infos.adapter.getData().size() == 1);
        assertEquals("删除成功", AppHost.lastToast());
        AppHost.waitFor("the list", () -> infos.adapter.getData().size() == 1 && !infos.editMode);
        cell(collections, infos.rvCollection, row).performLongClick();
        AppHost.idle(500);
        AppHost.tap(infos.tv_all_select); // 清空
        confirm();
        AppHost.waitFor("the articles cleared", () -> kinds(user, 3).isEmpty());
        assertEquals(3, kinds(user, 1, 2).size());
        assertEquals(3, kinds(user, 4, 5).size());

        // clearing the works leaves the chosen items
        showTab(collections, 0);
        ArticleVideoCollectFragment works = (ArticleVideoCollectFragment) collections.fragments.get(0);
        AppHost.waitFor("the collected works", () -> titles(works.adapter).size() == 3);
        cell(collections, works.rvCollection, works.adapter.getHeaderLayoutCount()).performLongClick();
        AppHost.idle(500);
        AppHost.tap(works.tv_all_select);
        confirm();
        AppHost.waitFor("the works cleared", () -> kinds(user, 1, 2).isEmpty());
        assertEquals(3, kinds(user, 4, 5).size());

        showTab(collections, 2);
        ArticleVideoHandPickFragment chosen = (ArticleVideoHandPickFragment) collections.fragments.get(2);
        AppHost.waitFor("the collected chosen items", () -> chosen.collectAdapter.getData().size() == 3);
        titles.clear();
        for (HandPickResponse.ChoiceListBean bean : chosen.collectAdapter.getData()) titles.add(bean.getChoiceTitle());
        assertEquals(Arrays.asList("练习室的一支舞", "雨后街角", "樱花季写真"), titles);
        row = chosen.collectAdapter.getHeaderLayoutCount();
        cell(collections, chosen.rvCollection, row).performLongClick();
        AppHost.idle(500);
        AppHost.tap(cell(collections, chosen.rvCollection, row));
        AppHost.tap(chosen.tv_del);
        confirm();
        AppHost.waitFor("the video deleted", () -> kinds(user, 4, 5).equals(Arrays.asList(7001, 7003)));
        AppHost.waitFor("the list after the delete", () -> chosen.collectAdapter.getData().size() == 2 && !chosen.editMode);
        cell(collections, chosen.rvCollection, row).performLongClick();
        AppHost.idle(500);
        AppHost.tap(chosen.tv_all_select);
        confirm();
        AppHost.waitFor("the chosen items cleared", () -> kinds(user, 4, 5).isEmpty());
        AppHost.waitFor("the empty list", () -> chosen.collectAdapter.getData().isEmpty());
    }

    private static void collect(Store.User user, int ctp, int... cids) {
        for (int cid : cids) {
            Store.Purchase collected = new Store.Purchase();
            collected.cid = cid;
            collected.ctp = ctp;
            user.collections.add(collected);
        }
    }

    /** The ids in the account's collection of these kinds, as collected. */
    private static List<Integer> kinds(Store.User user, Integer... ctps) {
        List<Integer> ids = new ArrayList<>();
        for (Store.Purchase c : new ArrayList<>(user.collections)) {
            if (Arrays.asList(ctps).contains(c.ctp)) ids.add(c.cid);
        }
        return ids;
    }

    /** Taps a tab's title and lets the pager slide to it (a frame is drawn). */
    private static void showTab(CollectionActivity collections, int tab) throws Exception {
        AppHost.tap((android.view.View) collections.mTabLayout.getTitleView(tab).getParent());
        AppHost.idle(400);
        AppHost.draw(collections.getWindow().getDecorView(), "collections-tab-" + tab);
        assertEquals(tab, collections.mViewPager.getCurrentItem());
    }

    private static void confirm() {
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.btn_confirm));
    }

    private static android.view.View cell(CollectionActivity activity, RecyclerView list, int position) {
        AppHost.waitFor("the row on screen", () -> {
            list.scrollToPosition(position);
            AppHost.texts(activity, null);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_collect);
    }

    static List<String> titles(TabCollectAdapter adapter) {
        List<String> titles = new ArrayList<>();
        if (adapter != null) {
            for (CollectBean bean : adapter.getData()) {
                titles.add(bean.getTitle());
            }
        }
        return titles;
    }
}

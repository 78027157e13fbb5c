package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.ui.activity.CollectionActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SearchCollectActivity;
import com.synofen.app.ui.adapter.TabCollectAdapter;
import com.synofen.app.ui.fragment.ArticleVideoCollectFragment;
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
 * Job 29, my collections: "我的收藏" on the Me page opens CollectionActivity; its "作品" tab lists
 * the account's collected picture sets and videos newest first, deletes the ones checked in edit
 * mode on the server, and its search box finds collected works by title.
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
        me.getView().findViewById(R.id.ll_collection).performClick();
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
        cell(collections, works.rvCollection, row).performClick();
        AppHost.idle(600);
        works.tv_del.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        AppHost.waitFor("the list after the delete", () -> titles(works.adapter).size() == 2);
        assertEquals(Arrays.asList("一支爵士舞", "海边的午后"), titles(works.adapter));
        assertEquals(2, server.user(200001).collections.size());
        assertEquals("删除成功", AppHost.lastToast());

        // the search box above the list
        AppHost.idle(600);
        works.searchLayout.performClick();
        SearchCollectActivity search = AppHost.nextScreen(SearchCollectActivity.class);
        search.etSearch.setText("爵士");
        search.findViewById(R.id.tv_search).performClick();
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
        works.tv_del.performClick();
        AppHost.idle();
        assertEquals("请选择图片", AppHost.lastToast());
        assertEquals(3, server.user(200001).collections.size());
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

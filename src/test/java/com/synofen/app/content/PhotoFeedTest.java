package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.PhotoFragment;
import com.synofen.app.ui.fragment.PhotoListFragment;
import com.synofen.app.widget.widget.TabRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.synofen.app.AppHost;
import standin.server.BackendServer;

/**
 * Job 18, browse the home photo feed: on the home screen the user opens the "私照" tab; its
 * "热门" page lists the server's picture sets by clicks, and the "最新" page lists them newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFeedTest {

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
    public void photoTabListsTheStoresPictureSets() throws Exception {
        MainActivity home = AppHost.home();
        MainFragment main = home.mainFragment;
        AppHost.tap((View) main.mStlMain.getTitleView(1).getParent()); // the tab around the title
        AppHost.idle();
        assertEquals(1, main.getCurrentPosition());

        PhotoFragment photos = (PhotoFragment) main.fragments.get(1);
        PhotoListFragment hot = list(photos, 8);
        AppHost.waitFor("the hot list", () -> titles(hot).size() == 4);
        assertEquals(Arrays.asList("海边的午后", "城市夜色", "森林里的光", "旅途随拍"), titles(hot));
        assertTrue("the rows show the titles: " + AppHost.texts(home, hot.articleListView),
                AppHost.texts(home, hot.articleListView).contains("海边的午后"));

        // the "最新" tab of the photo section
        TabRecyclerView tabs = photos.getView().findViewById(R.id.tab_trv);
        AppHost.layout(home);
        AppHost.tap(tabs.recyclerView.getLayoutManager().findViewByPosition(0));
        AppHost.idle();
        PhotoListFragment newest = list(photos, 7);
        AppHost.waitFor("the newest list", () -> titles(newest).size() == 4);
        assertEquals(Arrays.asList("旅途随拍", "森林里的光", "城市夜色", "海边的午后"), titles(newest));
    }

    static PhotoListFragment list(PhotoFragment photos, int listType) {
        for (Fragment f : photos.getChildFragmentManager().getFragments()) {
            if (f instanceof PhotoListFragment && ((PhotoListFragment) f).listType == listType) {
                return (PhotoListFragment) f;
            }
        }
        throw new AssertionError("no photo list of type " + listType);
    }

    static List<String> titles(PhotoListFragment list) {
        List<String> titles = new ArrayList<>();
        if (list.adapter != null) {
            for (ArticleBean bean : list.adapter.getData()) {
                if (!bean.isAd()) titles.add(bean.getTitle());
            }
        }
        return titles;
    }
}

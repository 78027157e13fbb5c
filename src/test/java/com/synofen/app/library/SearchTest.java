package com.synofen.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.db.help.SearchKeyHelper;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SearchActivity;
import com.synofen.app.ui.activity.SearchPictureFragment;
import com.synofen.app.ui.fragment.SearchAllFragment;
import com.synofen.app.ui.fragment.SearchUserFragment;
import com.synofen.app.ui.fragment.SearchVideoFragment;
import com.synofen.app.ui.party.ui.SearchPartyFragment;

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
 * Job 33, search: the search icon on home opens SearchActivity; a keyword searched there fills the
 * "综合" tab and each kind's tab from the server, and is kept in the local history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static SearchActivity openSearch() throws Exception {
        MainActivity home = AppHost.home();
        AppHost.tap(home.mainFragment.getView().findViewById(R.id.iv_search));
        return AppHost.nextScreen(SearchActivity.class);
    }

    @Test
    public void aKeywordFindsEachKindAHotWordSearchesPicturesAndHistoryKeepsBoth() throws Exception {
        SearchActivity search = openSearch();
        search.mEtSearch.setText("安琪");
        AppHost.tap(search.mTvSearch);

        SearchAllFragment all = (SearchAllFragment) search.fragments.get(SearchActivity.TAB_ALL);
        AppHost.waitFor("the results", () -> all.allAdapter.getItemCount() > 0);
        AppHost.waitFor("the counts on the tabs", () -> "私照(1)".equals(tab(search, 2)) && "派对(1)".equals(tab(search, 4)));
        // the 综合 tab lays out each kind's section with its rows
        List<String> overview = AppHost.texts(search, all.mRecyclerView);
        assertTrue(overview.toString(), overview.containsAll(Arrays.asList("安琪", "城市夜色", "晚安小曲", "一支爵士舞")));
        // the points-locked video's lock fits its cover: its price and both buttons show whole
        View row = (View) AppHost.findText(all.mRecyclerView, "晚安小曲").getParent().getParent();
        View cover = (View) row.findViewById(R.id.pointLockView).getParent();
        for (int id : new int[]{R.id.tv_points, R.id.tv_unlocked, R.id.tv_know_vip}) {
            assertTrue(row.getResources().getResourceEntryName(id), AppHost.shownWhole(row.findViewById(id), cover));
        }
        assertTrue(((TextView) row.findViewById(R.id.tv_points)).getText().toString().startsWith("15积分"));
        AppHost.draw(search.getWindow().getDecorView(), "search-all");
        assertEquals("用户(1)", tab(search, 1));
        assertEquals("视频(2)", tab(search, 3));
        SearchUserFragment users = (SearchUserFragment) search.fragments.get(SearchActivity.TAB_USER);
        AppHost.waitFor("the user tab", () -> users.adapter.getData().size() == 1);
        assertEquals("安琪", users.adapter.getData().get(0).getNickname());
        SearchVideoFragment videos = (SearchVideoFragment) search.fragments.get(SearchActivity.TAB_VIDEO);
        AppHost.waitFor("the video tab", () -> videos.videoAdapter.getData().size() == 2);
        assertEquals("晚安小曲", videos.videoAdapter.getData().get(0).getTitle());
        SearchPartyFragment parties = (SearchPartyFragment) search.fragments.get(SearchActivity.TAB_PARTY);
        AppHost.waitFor("the party tab", () -> parties.adapter.getData().size() == 1);
        assertEquals(7002, parties.adapter.getData().get(0).getRoomId());

        // back to the recommendations: the hot picture words, hottest first; a tap searches pictures
        search.onBackPressed();
        AppHost.tap(search.findViewById(R.id.tv_hot_pic_key));
        AppHost.waitFor("the hot words", () -> search.hotWordFragment.photoAdapter != null
                && search.hotWordFragment.photoAdapter.getData().size() == 3);
        assertEquals("海边", search.hotWordFragment.photoAdapter.getData().get(0).getKeywords());
        AppHost.tapRow(search, search.hotWordFragment.mRvHotSearch, 1); // 写真
        SearchPictureFragment pictures = (SearchPictureFragment) search.fragments.get(SearchActivity.TAB_PICTURE);
        AppHost.waitFor("the picture tab", () -> titles(pictures).equals(Arrays.asList("旅途随拍", "城市夜色")));
        assertEquals(SearchActivity.TAB_PICTURE, search.mVpSearch.getCurrentItem());

        // the local history, newest first, on the next visit
        List<String> kept = history();
        assertEquals(Arrays.asList("安琪", "写真"), kept.subList(kept.size() - 2, kept.size()));
        search.finish();
        SearchActivity again = openSearch();
        assertEquals(Arrays.asList("写真", "安琪"), AppHost.texts(again, again.mQflHistory).subList(0, 2));
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        SearchActivity search = openSearch();
        List<String> before = history();
        search.mEtSearch.setText("  ");
        AppHost.tap(search.mTvSearch);
        AppHost.idle();
        assertEquals("请输入搜索内容", AppHost.lastToast());
        assertTrue(search.mLlContent.getVisibility() != View.VISIBLE);
        assertEquals(before, history());
    }

    private static String tab(SearchActivity search, int index) {
        TextView title = search.mTlSearch.getTitleView(index);
        return title.getText().toString();
    }

    private static List<String> titles(SearchPictureFragment pictures) {
        List<String> titles = new ArrayList<>();
        for (Object bean : pictures.adapter.getData()) {
            titles.add(((ArticleBean) bean).getTitle());
        }
        return titles;
    }

    private static List<String> history() {
        List<String> words = new ArrayList<>();
        for (com.synofen.app.db.bean.SearchKey key : SearchKeyHelper.getInstance().queryKeyword()) {
            words.add(key.getKeyword());
        }
        return words;
    }
}

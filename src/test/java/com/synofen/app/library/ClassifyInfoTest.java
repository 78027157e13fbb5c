package com.synofen.app.library;

import static org.junit.Assert.assertEquals;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.NewLabelResponse;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.ui.adapter.RecommendLabelPicAdapter;
import com.synofen.app.ui.activity.ClassifyInfoActivity;
import com.synofen.app.ui.activity.SearchActivity;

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
 * Job 34, browse by label: the label rows of the search screen list the hottest picture and video
 * labels; a tap opens ClassifyInfoActivity on that label, listing the server's contents that carry it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyInfoTest {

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
    public void aLabelOfTheSearchScreenListsItsPictureSetsAndAVideoLabelItsVideos() throws Exception {
        AppHost.tap(AppHost.home().mainFragment.getView().findViewById(R.id.iv_search));
        SearchActivity search = AppHost.nextScreen(SearchActivity.class);
        AppHost.waitFor("the picture labels", () -> search.mRvLabelPic.getAdapter() != null
                && search.mRvLabelPic.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("清新", "写真", "旅拍"), labels(search.mRvLabelPic));

        AppHost.tapRow(search, search.mRvLabelPic, 1);
        ClassifyInfoActivity pictures = AppHost.nextScreen(ClassifyInfoActivity.class);
        assertEquals("写真", pictures.label);
        AppHost.waitFor("the label's sets", () -> titles(pictures).size() == 2);
        assertEquals(Arrays.asList("旅途随拍", "城市夜色"), titles(pictures));

        AppHost.tapRow(search, search.mRvLabelVideo, 0);
        ClassifyInfoActivity videos = AppHost.nextScreen(ClassifyInfoActivity.class);
        assertEquals("舞蹈", videos.label);
        AppHost.waitFor("the label's videos", () -> videos.videoAdapter != null && !videos.videoAdapter.getData().isEmpty());
        List<String> titles = new ArrayList<>();
        for (VideoBean v : videos.videoAdapter.getData()) {
            titles.add(v.getTitle());
        }
        assertEquals(Arrays.asList("周末日常", "一支爵士舞"), titles);
    }

    private static List<String> labels(android.support.v7.widget.RecyclerView row) {
        List<String> names = new ArrayList<>();
        for (Object bean : ((RecommendLabelPicAdapter) row.getAdapter()).getData()) {
            names.add(((NewLabelResponse.LabelListBean) bean).getLabel_name());
        }
        return names;
    }

    private static List<String> titles(ClassifyInfoActivity screen) {
        List<String> titles = new ArrayList<>();
        if (screen.articleAdapter != null) {
            for (ArticleBean bean : screen.articleAdapter.getData()) {
                if (!bean.isAd()) {
                    titles.add(bean.getTitle());
                }
            }
        }
        return titles;
    }
}

package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.AppParams;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.VideoDetailsActivity;
import com.synofen.app.widget.widget.pops.ImagePagerCommentPop;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 23, the legacy video detail page: nothing in the app opens VideoDetailsActivity any more (every
 * list opens the vertical player), so the test opens it as its own recommendations do, by the
 * video's id. The page shows the video's details and comments; an empty comment is refused, a
 * written one goes to the server. Its 推荐视频 list the server's recommended videos.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyVideoDetailsTest {

    @Test
    public void theDetailPageShowsTheVideoAndTakesAComment() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity home = AppHost.home();
            VideoDetailsActivity page = (VideoDetailsActivity) AppHost.start(new Intent(home, VideoDetailsActivity.class).putExtra("vid", 4001));
            AppHost.waitFor("the video's details and comments", () -> AppHost.texts(page, null).contains("一支爵士舞")
                    && AppHost.texts(page, null).contains("跳得太好了")
                    && page.findViewById(R.id.pr_vd).getVisibility() == View.GONE); // the loading cover is gone
            AppHost.waitFor("the recommended videos", () -> AppHost.texts(page, null).containsAll(Arrays.asList("晚安小曲", "周末日常")));
            AppHost.draw(page.getWindow().getDecorView(), "legacy-video-details");

            AppHost.tap(page.findViewById(R.id.tv_commment));
            AppHost.idle();
            ImagePagerCommentPop pop = (ImagePagerCommentPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            AppHost.tap(pop.getContentView().findViewById(R.id.tv_issue_btn));
            assertEquals("还未编辑你的评论哦", AppHost.lastToast());
            AppHost.idle(600);
            pop.mCommentInput.setText("音乐也好听");
            AppHost.tap(pop.getContentView().findViewById(R.id.tv_issue_btn));
            AppHost.waitFor("the comment sent", () -> "发送成功,正在审核".equals(AppHost.lastToast()));
            assertEquals(2, server.comments(2, 4001).size());
            Store.Comment posted = server.comments(2, 4001).get(1);
            assertEquals("音乐也好听", posted.text);
            // the comment carries the account's nickname and avatar, each as itself
            assertEquals(server.user(posted.uid).nickname, posted.nickname);
            assertEquals(AppPrefs.getUserAvatar(), posted.avatarUrl);
        } finally {
            server.stop();
        }
    }

    /**
     * Job 23: a long text pasted into the middle of a comment is cut to the pop's 150 characters by
     * dropping the pasted text's excess; the comment's own start and end stay, and that is sent.
     */
    @Test
    public void aLongTextPastedIntoACommentIsCutTo150Characters() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity home = AppHost.home();
            VideoDetailsActivity page = (VideoDetailsActivity) AppHost.start(new Intent(home, VideoDetailsActivity.class).putExtra("vid", 4001));
            AppHost.waitFor("the video's details", () -> AppHost.texts(page, null).contains("一支爵士舞"));
            AppHost.tap(page.findViewById(R.id.tv_commment));
            AppHost.idle();
            ImagePagerCommentPop pop = (ImagePagerCommentPop) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            StringBuilder words = new StringBuilder();
            while (words.length() < 2000) {
                words.append("舞跳得真好，");
            }
            pop.mCommentInput.setText("开头结尾");
            pop.mCommentInput.setSelection(2);
            pop.mCommentInput.getText().insert(2, words); // pasted at the cursor
            AppHost.idle();
            assertEquals("评论不能超过150个字", AppHost.lastToast());
            String cut = "开头" + words.substring(0, 146) + "结尾";
            assertEquals(cut, pop.mCommentInput.getText().toString());
            AppHost.idle(600);
            AppHost.tap(pop.getContentView().findViewById(R.id.tv_issue_btn));
            AppHost.waitFor("the comment sent", () -> "发送成功,正在审核".equals(AppHost.lastToast()));
            assertEquals(cut, server.comments(2, 4001).get(1).text);
        } finally {
            server.stop();
        }
    }

    /**
     * Job 23 for a non-member with the crop ad on (an ad position the server can switch on): the ad
     * counts down over the video, then the video plays.
     */
    @Test
    public void aNonMembersVideoPlaysAfterTheCropAd() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity home = AppHost.home();
            assertFalse(AppPrefs.isMmVipState());
            AppParams.adVisibleMap.put(AppParams.CODE_VIDEO_DETAIL_CROP, true);
            VideoDetailsActivity page = (VideoDetailsActivity) AppHost.start(new Intent(home, VideoDetailsActivity.class).putExtra("vid", 4001));
            AppHost.waitFor("the crop ad", () -> page.rl_ad.getVisibility() == View.VISIBLE);
            AppHost.draw(page.getWindow().getDecorView(), "legacy-video-crop-ad");
            AppHost.waitFor("the video playing after the ad", () -> page.mVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
            assertEquals(View.GONE, page.rl_ad.getVisibility());
        } finally {
            server.stop();
        }
    }
}

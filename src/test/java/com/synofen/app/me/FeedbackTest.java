package com.synofen.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.ui.activity.FeedBackActivity;
import com.synofen.app.ui.activity.FeedbackHistoryListActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 86: feedback with text. From the Me page's feedback entry the user writes a feedback; an
 * empty one only shows the code's hint and sends nothing; a written one is stored on the server
 * and listed back in the thread, with the service's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void writtenFeedbackIsStoredAndListedBackAndAnEmptyOneIsNotSent() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            int uid = (int) AppPrefs.getUserId();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(me.smiRecommend);
            FeedbackHistoryListActivity thread = AppHost.nextScreen(FeedbackHistoryListActivity.class);
            AppHost.idle();
            assertEquals(0, thread.adapter.getData().size());

            AppHost.tap(thread.mTvFeedback);
            FeedBackActivity write = AppHost.nextScreen(FeedBackActivity.class);
            EditText text = write.findViewById(R.id.edit_suggest);

            // the harmless mistake: nothing written
            AppHost.tap(write.findViewById(R.id.tv_func));
            AppHost.idle();
            assertEquals("请输入反馈内容", AppHost.lastToast());
            assertTrue(server.feedbacks(uid).isEmpty());
            assertTrue(!write.isFinishing());

            String words = "看视频时偶尔会卡住，希望优化一下";
            text.setText(words);
            Thread.sleep(600); // typing takes longer than the app's 500 ms double-tap guard (ClickThrottle)
            AppHost.tap(write.findViewById(R.id.tv_func));
            assertTrue("the feedback reaches the server", AppHost.waitFor(() -> server.feedbacks(uid).size() == 1));
            Store.Feedback stored = server.feedbacks(uid).get(0);
            assertEquals(words, stored.content);
            assertTrue(AppHost.waitFor(write::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
            assertEquals("意见反馈发送成功", AppHost.lastToast());

            server.replyFeedback(uid, "已收到，我们会尽快处理");
            shadowOf(thread).receiveResult(new Intent(thread, FeedBackActivity.class), Activity.RESULT_OK, null);
            assertTrue("the thread is loaded again", AppHost.waitFor(() -> thread.adapter.getData().size() == 2));
            AppHost.idle();
            List<String> shown = AppHost.texts(thread, thread.mRvContent);
            assertTrue(shown.toString(), shown.contains(words));
            assertTrue(shown.toString(), shown.contains("已收到，我们会尽快处理"));
            assertTrue("the thread's blank header and footer say nothing", !shown.contains("暂无内容"));
            AppHost.draw(thread.getWindow().getDecorView(), "feedback-thread");
        } finally {
            server.stop();
        }
    }

    /**
     * A character typed past the 300 the feedback holds is taken back with the code's hint, the
     * cursor staying at the end; the keyboard's send key then sends the feedback.
     */
    @Test
    public void aCharacterPastThe300IsTakenBackAndTheSendKeySendsTheRest() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            int uid = (int) AppPrefs.getUserId();
            MineFragment me = AppHost.openTab(main, 4, MineFragment.class);
            AppHost.tap(me.smiRecommend);
            FeedbackHistoryListActivity thread = AppHost.nextScreen(FeedbackHistoryListActivity.class);
            AppHost.tap(thread.mTvFeedback);
            FeedBackActivity write = AppHost.nextScreen(FeedBackActivity.class);
            EditText text = write.findViewById(R.id.edit_suggest);

            StringBuilder words = new StringBuilder();
            while (words.length() < 300) words.append("画面清晰，希望多更新。");
            words.setLength(300);
            text.setText(words);
            text.setSelection(300);
            text.append("好");
            assertEquals(words.toString(), text.getText().toString());
            assertEquals("the cursor stays at the end", 300, text.getSelectionEnd());
            assertEquals(write.getString(R.string.max_content_length_warning), AppHost.lastToast());

            Thread.sleep(600); // typing takes longer than the app's 500 ms double-tap guard (ClickThrottle)
            text.onEditorAction(EditorInfo.IME_ACTION_SEND);
            assertTrue("the feedback reaches the server", AppHost.waitFor(() -> server.feedbacks(uid).size() == 1));
            assertEquals(words.toString(), server.feedbacks(uid).get(0).content);
        } finally {
            server.stop();
        }
    }

    /**
     * Job 86: a long text pasted into the feedback is cut to its 300 characters without crashing.
     */
    @Test
    public void aLongPastedFeedbackIsCutTo300Characters() throws Exception {
        BackendServer server = AppHost.start();
        try {
            MainActivity main = AppHost.home();
            FeedBackActivity write = (FeedBackActivity) AppHost.start(new Intent(main, FeedBackActivity.class));
            EditText text = write.findViewById(R.id.edit_suggest);
            StringBuilder words = new StringBuilder();
            while (words.length() < 3000) {
                words.append("看视频时偶尔会卡住，");
            }
            text.getText().append(words); // pasted at the cursor
            AppHost.idle();
            assertEquals(words.substring(0, 300), text.getText().toString());
        } finally {
            server.stop();
        }
    }
}

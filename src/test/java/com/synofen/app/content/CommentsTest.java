package com.synofen.app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.EditText;

import com.synofen.app.AppHost;
import com.synofen.app.R;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.fragment.CommentBottomSheetDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;
import standin.server.Store;
import user.session.AppPrefs;

/**
 * Job 24, read and post comments: in the vertical player the comment icon opens
 * CommentBottomSheetDialogFragment with the video's comments from the server; the signed-in user
 * writes one in CommentDialog (an empty one only gets the hint), and it is stored on the server and
 * shown on top of the list. Job 25, admin moderation: for an admin the same tap on a comment offers
 * the moderation menu (AppPrefs.isAdmin), and "删除" deletes the comment on the control host.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = AppHost.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<String> contents(CommentBottomSheetDialogFragment sheet) {
        List<String> list = new ArrayList<>();
        for (NewCommentListResponse.CommentListBean c : sheet.adapter.getData()) list.add(c.getContent());
        return list;
    }

    @Test
    public void readTheCommentsAndPostOne() throws Exception {
        MainActivity home = AppHost.home();
        AppHost.logIn(server, "13900000024");
        AppHost.waitFor("the new account's login", () -> "13900000024".equals(AppPrefs.getUserBindMobile()));
        NewVideoDetailsActivity player = VideoPlayerTest.openPlayer(home);
        VideoPlayerTest.tapControl(player, R.id.iv_comment);
        AppHost.idle();
        CommentBottomSheetDialogFragment sheet = player.commentSheet;
        AppHost.waitFor("the video's comments", () -> sheet.adapter != null && sheet.adapter.getData().size() == 1);
        assertEquals("[跳得太好了]", contents(sheet).toString());

        AppHost.tap(sheet.getView().findViewById(R.id.tv_input));
        AppHost.idle();
        DialogFragment input = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("commentDialog");
        View box = input.getDialog() != null ? input.getDialog().getWindow().getDecorView() : input.getView();
        // the harmless mistake: nothing written
        AppHost.tap(box.findViewById(R.id.tv_issue_btn));
        AppHost.idle();
        assertEquals("还未编辑你的评论哦", AppHost.lastToast());
        assertEquals(1, server.comments(2, 4001).size());

        ((EditText) box.findViewById(R.id.et_input)).setText("节奏感真强");
        AppHost.idle(2100); // typing takes longer than the send button's 2 s guard
        AppHost.tap(box.findViewById(R.id.tv_issue_btn));
        AppHost.waitFor("the comment on the server", () -> server.comments(2, 4001).size() == 2);
        Store.Comment posted = server.comments(2, 4001).get(1);
        assertEquals("节奏感真强", posted.text);
        assertEquals("13900000024", server.user(posted.uid).mobile);
        // the comment carries the account's nickname and avatar, each as itself
        assertEquals(server.user(posted.uid).nickname, posted.nickname);
        assertEquals(AppPrefs.getUserAvatar(), posted.avatarUrl);
        AppHost.waitFor("the comment on top of the list", () -> contents(sheet).size() == 2);
        assertEquals("[节奏感真强, 跳得太好了]", contents(sheet).toString());
        assertEquals("评论成功", AppHost.lastToast());
    }
    /** Job 25: an admin's tap on a comment offers the moderation menu; deleting removes it on the server and from the list. */
    @Test
    public void anAdminDeletesAComment() throws Exception {
        MainActivity home = AppHost.home();
        server.user(200001).admin = true; // the staff made this account an admin
        AppHost.logIn(server, "13800000001");
        AppHost.waitFor("the admin's login", AppPrefs::isAdmin); // logIn may return while the device account still counts as logged in
        NewVideoDetailsActivity player = VideoPlayerTest.openPlayer(home);
        VideoPlayerTest.tapControl(player, R.id.iv_comment);
        AppHost.idle();
        CommentBottomSheetDialogFragment sheet = player.commentSheet;
        AppHost.waitFor("the video's comments", () -> sheet.adapter != null && sheet.adapter.getData().size() == 1);
        int row = sheet.adapter.getHeaderLayoutCount();
        AppHost.waitFor("the comment on screen", () -> {
            sheet.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            sheet.recyclerView.layout(0, 0, 720, 900);
            return sheet.adapter.getViewByPosition(sheet.recyclerView, row, R.id.tv_content) != null;
        });
        AppHost.idle(600); // past the double-tap guard
        AppHost.tap(sheet.adapter.getViewByPosition(sheet.recyclerView, row, R.id.tv_content));
        AppHost.idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<String> items = texts(menu.getContentView());
        assertEquals("[昵称违规, 头像违规, 删除, 拉黑, 回复, 复制, 取消]", items.toString());
        click(menu.getContentView(), "删除");
        AppHost.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppHost.tap(confirm.findViewById(R.id.right_tv));
        AppHost.waitFor("the comment deleted on the server", () -> server.comments(2, 4001).isEmpty());
        AppHost.waitFor("the comment gone from the list", () -> sheet.adapter.getData().isEmpty());
        assertEquals("删除评论成功", AppHost.lastToast());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            AppHost.tap(view);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

/*
 * Handles the result of saving a comment. On success it shows a toast that depends on whether
 * review is needed, inserts the text into the danmu group, and raises the item's comment count in
 * the bean and, when it is bound, in its bottom bar. On failure it shows an error toast unless the
 * code is 1401.
 */
package com.synofen.app.ui.activity;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.widget.NewVideoBottomBarView;

import app.ads.helper.CommentHelper;
import app.util.ToastUtils;

final class CommentSubmitHandler implements CommentHelper.SaveCallback {
    private final CommentDialogHandler handler;
    private final String content;

    CommentSubmitHandler(CommentDialogHandler handler, String content) {
        this.handler = handler;
        this.content = content;
    }

    @Override
    public void onSuccess(int commentId, boolean needReview) {
        // Skips every UI update once the activity is finishing.
        if (handler.activity.isFinishing()) {
            return;
        }
        if (needReview) {
            ToastUtils.showTopToast(handler.activity, "发送成功,正在审核");
        } else {
            ToastUtils.showTopToast(handler.activity, "评论成功");
        }
        handler.activity.danmuGroup.setInsertComment(content);
        if (NewVideoDetailsActivity.getAdapter(handler.activity) != null) {
            VideoBean bean = NewVideoDetailsActivity.getAdapter(handler.activity).getData().get(handler.position);
            // For example, a count of 4 becomes 5, and the bar view is then given that same 5.
            bean.setComment_num(bean.getComment_num() + 1);
            NewVideoBottomBarView barView = (NewVideoBottomBarView) NewVideoDetailsActivity.getAdapter(handler.activity)
                    .getViewByPosition(handler.activity.videoRv, handler.position, R.id.iv_comment);
            // getViewByPosition gives null when the row has no bound view, and then only the bean
            // is updated.
            if (barView != null) {
                barView.setMessageCount(bean.getComment_num());
            }
        }
    }

    @Override
    public void onFailure(ErrorException error) {
        // A null error still gets the failure toast, and only code 1401 is silent.
        if (error != null && error.code == 1401) {
            return;
        }
        ToastUtils.showTopToast(handler.activity, "评论失败");
    }
}

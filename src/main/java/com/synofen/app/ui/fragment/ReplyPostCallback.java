/*
 * Handles the result of saving a reply and mirrors a successful, non-reviewed reply into the
 * fragment's list without refetching. It raises the parent comment's reply count, builds a reply
 * entry from the saved user profile, and puts that entry at the front of both the parent's reply
 * list and its needRemoval list. If the parent row is on screen, its nested reply list is updated
 * too.
 */
package com.synofen.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ads.helper.CommentHelper;

import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.response.NewCommentListResponse;
import com.synofen.app.ui.adapter.ReplyAdapter;

import java.util.ArrayList;

import app.util.ToastUtils;
import user.session.AppPrefs;

class ReplyPostCallback implements CommentHelper.SaveCallback {

    private final ReplyDialogListener dialogListener;
    private final String content;

    ReplyPostCallback(ReplyDialogListener listener, String content) {
        this.dialogListener = listener;
        this.content = content;
    }

    @Override
    public void onSuccess(int replyId, boolean isReview) {
        // The save is asynchronous, so the fragment's activity may already be gone.
        if (dialogListener.fragment.getActivity() == null || dialogListener.fragment.getActivity().isFinishing()) return;

        CommentBottomSheetDialogFragment fragment = dialogListener.fragment;
        // A reply held for review only shows a toast; the list is left unchanged.
        if (isReview) {
            ToastUtils.showTopToast(fragment.getActivity(), "发送成功,正在审核");
            return;
        }
        ToastUtils.showTopToast(fragment.getActivity(), "回复成功");
        if (fragment.recyclerView != null && fragment.adapter != null) {
            // 更新父评论的回复数
            NewCommentListResponse.CommentListBean parentComment = fragment.adapter.getData().get(dialogListener.position);
            parentComment.setRelpyNum(parentComment.getRelpyNum() + 1);

            // 构建新回复数据
            NewCommentListResponse.ReplyBean replyBean = new NewCommentListResponse.ReplyBean();
            replyBean.setParentId(0);
            replyBean.setUid(AppPrefs.getUserId());
            replyBean.setUserNick(AppPrefs.getUserName());
            replyBean.setUserAvatar(AppPrefs.getUserAvatar());
            replyBean.setIsMem(AppPrefs.isMmVipState() ? 2 : 1);
            replyBean.setId(replyId);
            replyBean.setContent(content);
            replyBean.setToUserNick(dialogListener.userNick);
            replyBean.setGmtCreate(System.currentTimeMillis());

            // The parent's reply list and needRemoval list are created when null, then the new
            // reply is put at the front of each.
            if (fragment.adapter.getData().get(dialogListener.position).getReplyList() == null) {
                fragment.adapter.getData().get(dialogListener.position).setReplyList(new ArrayList<>());
            }
            fragment.adapter.getData().get(dialogListener.position).getReplyList().add(0, replyBean);

            if (fragment.adapter.getData().get(dialogListener.position).getNeedRemoval() == null) {
                fragment.adapter.getData().get(dialogListener.position).setNeedRemoval(new ArrayList<>());
            }
            fragment.adapter.getData().get(dialogListener.position).getNeedRemoval().add(0, replyBean);

            // 刷新回复列表 RecyclerView
            View replyView = fragment.adapter.getViewByPosition(fragment.recyclerView,
                    dialogListener.position + fragment.adapter.getHeaderLayoutCount(), R.id.rv_reply);
            if (replyView != null) {
                RecyclerView replyRecyclerView = (RecyclerView) replyView;
                ReplyAdapter replyAdapter = (ReplyAdapter) replyRecyclerView.getAdapter();
                if (replyAdapter != null) {
                    replyAdapter.addData(0, replyBean);
                } else {
                    // With no nested adapter, the whole parent row is rebound from the updated
                    // data.
                    fragment.adapter.notifyItemChanged(dialogListener.position + fragment.adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    @Override
    public void onFailure(ErrorException ex) {
        // Error code 1401 shows no toast; a null exception still shows the failure toast.
        if (ex == null || ex.code != 1401) {
            ToastUtils.showTopToast(dialogListener.fragment.getActivity(), "回复失败");
        }
    }
}

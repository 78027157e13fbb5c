/*
 * Receives the result of the one-time hot-reply fetch started by ReplyLoadMoreListener and marks
 * the comment hotReplyLoaded, so that fetch is not repeated. It merges new hot replies into the
 * stored list and then, in both outcomes, continues with the normal paged load at the same offset.
 */
package com.synofen.app.ui.adapter;

import app.ads.helper.CommentLoader;

import com.synofen.app.bean.response.NewCommentListResponse;

import java.util.ArrayList;
import java.util.List;

public class HotReplyLoadCallback implements CommentLoader.CommentListCallback {
    public final ReplyLoadMoreListener listener;
    public final int offset;

    public HotReplyLoadCallback(ReplyLoadMoreListener listener, int currentItemCount) {
        this.listener = listener;
        this.offset = currentItemCount;
    }

    @Override
    public void onEmpty() {
        listener.commentBean.setHotReplyLoaded(true);
        ChosenNewCommentAdapter.loadMoreRepliesFor(listener.adapter, offset, listener.commentBean, listener.holder);
    }

    @Override
    public void onReplies(List<NewCommentListResponse.ReplyBean> replyList, boolean hasMore) {
        listener.commentBean.setHotReplyLoaded(true);
        // Hot replies are merged only when both the page and needRemoval are non-empty; merged
        // ones also join needRemoval, so later pages that repeat them are dropped.
        if (replyList != null && replyList.size() != 0
                && listener.commentBean.getNeedRemoval() != null && listener.commentBean.getNeedRemoval().size() > 0) {
            List<NewCommentListResponse.ReplyBean> tmpList = new ArrayList<>();
            tmpList.addAll(replyList);
            List<NewCommentListResponse.ReplyBean> arrayList = ChosenNewCommentAdapter.excludeRepliesFor(listener.adapter, tmpList, listener.commentBean.getNeedRemoval());
            listener.commentBean.getReplyList().addAll(arrayList);
            listener.commentBean.getNeedRemoval().addAll(arrayList);
        }
        ChosenNewCommentAdapter.loadMoreRepliesFor(listener.adapter, offset, listener.commentBean, listener.holder);
    }
}

/*
 * Continues a "show more replies" click once the first batch of a comment's replies has been
 * fetched. Both outcomes mark the comment's hot replies as loaded, so the next click goes straight
 * to paging, and both then call NewCommentAdapter.loadReplies with the count of replies already on
 * screen.
 */
package com.synofen.app.ui.adapter;

import com.synofen.app.bean.response.NewCommentListResponse;

import java.util.ArrayList;
import java.util.List;

import app.ads.helper.CommentLoader;

class LoadMoreCallback implements CommentLoader.CommentListCallback {
    private final ReplyMoreClickListener listener;
    private final int size;

    public LoadMoreCallback(ReplyMoreClickListener listener, int size) {
        this.listener = listener;
        this.size = size;
    }

    @Override
    public void onEmpty() {
        listener.bean.setHotReplyLoaded(true);
        listener.adapter.loadReplies(size, listener.bean, listener.holder);
    }

    @Override
    public void onReplies(List<NewCommentListResponse.ReplyBean> list, boolean hasMore) {
        listener.bean.setHotReplyLoaded(true);
        if (list != null && list.size() != 0) {
            // Fetched replies are merged only when needRemoval has entries. Any whose id is
            // already in needRemoval is dropped, and the rest are added to both replyList and
            // needRemoval, so the page fetched next filters them out as well.
            if (listener.bean.getNeedRemoval() != null && listener.bean.getNeedRemoval().size() > 0) {
                List<NewCommentListResponse.ReplyBean> preList = new ArrayList<>();
                preList.addAll(list);
                preList = listener.adapter.subtractReplies(preList, listener.bean.getNeedRemoval());
                listener.bean.getReplyList().addAll(preList);
                //更新
                listener.bean.getNeedRemoval().addAll(preList);
            }
        }
        // Reached whether or not anything was merged, so one click always ends in a page request.
        listener.adapter.loadReplies(size, listener.bean, listener.holder);
    }

}

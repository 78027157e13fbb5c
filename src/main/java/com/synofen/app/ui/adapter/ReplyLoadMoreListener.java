/*
 * Handles taps on a comment's expand row according to the bean's loadMoreState: states 1 and 2
 * reveal up to five more replies, and state 3 collapses back to the first. Stored replies are
 * shown straight from replyList. When fewer than five remain and hasMoreReply is set, it fetches
 * through ChosenNewCommentAdapter.loadMoreReplies, preceded once by a hot-reply fetch handled in
 * HotReplyLoadCallback. The nested adapter's current row count serves as the offset into replyList
 * on every path.
 */
package com.synofen.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.ads.helper.CommentLoader;
import app.util.NumberFormatUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.NewCommentListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表加载更多点击监听器；支持「展开几条回复 / 加载更多 / 收起」三种状态切换，
 * 本地已有足够回复时直接展示，不足时先拉取一次热门回复，再分页拉取后续回复
 */
public class ReplyLoadMoreListener implements View.OnClickListener {
    public final ChosenNewCommentAdapter adapter;
    public final NewCommentListResponse.CommentListBean commentBean;
    public final BaseViewHolder holder;

    public ReplyLoadMoreListener(ChosenNewCommentAdapter adapter, NewCommentListResponse.CommentListBean commentBean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.commentBean = commentBean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // replyList stays null until convert seeds it, so earlier taps do nothing; state 0 also
        // matches none of the branches below.
        if (commentBean.getReplyList() == null) {
            return;
        }
        // 展开几条回复 or 加载更多
        if (commentBean.getLoadMoreState() == 1 || commentBean.getLoadMoreState() == 2) {
            ChosenReplyAdapter rvAdapter = (ChosenReplyAdapter) ((RecyclerView) holder.getView(R.id.rv_reply)).getAdapter();
            int currentItemCount = rvAdapter.getData().size();
            // Example: 11 stored and 1 shown leaves 10, so indices 1 to 5 are shown with state 2.
            // With 6 stored and no more on the server, exactly 5 are left, so they are shown and
            // the row switches to 收起.
            if (commentBean.getReplyList().size() - currentItemCount >= 5) {
                if (commentBean.getReplyList().size() - currentItemCount == 5 && !commentBean.isHasMoreReply()) {
                    // see all
                    commentBean.setLoadMoreState(3);
                    holder.setText(R.id.tv_load_more, "收起");
                    holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                } else {
                    commentBean.setLoadMoreState(2);
                    holder.setText(R.id.tv_load_more, "加载更多回复");
                }
                List<NewCommentListResponse.ReplyBean> arrayList = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    arrayList.add(commentBean.getReplyList().get(currentItemCount + i));
                }
                rvAdapter.addData(arrayList);
            } else if (commentBean.isHasMoreReply()) {
                // load more
                if (commentBean.isHotReplyLoaded()) {
                    ChosenNewCommentAdapter.loadMoreRepliesFor(adapter, currentItemCount, commentBean, holder);
                } else {
                    CommentLoader.loadFirstReplies(ChosenNewCommentAdapter.getReplyContext(adapter), commentBean.getCommentId(), new HotReplyLoadCallback(this, currentItemCount));
                }
            } else {
                // The server is exhausted and fewer than five remain: show the remainder and offer
                // collapse.
                List<NewCommentListResponse.ReplyBean> arrayList = new ArrayList<>();
                for (int i = 0; i < commentBean.getReplyList().size() - currentItemCount; i++) {
                    arrayList.add(commentBean.getReplyList().get(currentItemCount + i));
                }
                rvAdapter.addData(arrayList);
                commentBean.setLoadMoreState(3);
                holder.setText(R.id.tv_load_more, "收起");
                holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
            }
        } else if (commentBean.getLoadMoreState() == 3) {
            // close more
            holder.getView(R.id.rv_reply).setVisibility(View.GONE);
            // Collapse resets the displayed list to the first stored reply but keeps replyList and
            // the paging cursor, so re-expanding serves stored replies before asking the server
            // again.
            ChosenReplyAdapter rvAdapter = (ChosenReplyAdapter) ((RecyclerView) holder.getView(R.id.rv_reply)).getAdapter();
            List<NewCommentListResponse.ReplyBean> arrayList = new ArrayList<>();
            if (commentBean.getReplyList().size() > 0) {
                arrayList.add(commentBean.getReplyList().get(0));
            }
            rvAdapter.setNewData(arrayList);
            holder.getView(R.id.rv_reply).setVisibility(View.VISIBLE);
            commentBean.setLoadMoreState(1);
            holder.setText(R.id.tv_load_more, "展开" + NumberFormatUtils.formatWan(commentBean.getRelpyNum() - 1) + "条回复");
            holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_open);
        }
    }
}

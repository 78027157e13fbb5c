/*
 * Handles the reply button under a comment, choosing its action from the bean's loadMoreState. In
 * states 1 and 2 it appends up to five cached replies to the nested list. When fewer than five
 * remain and the server has more, it fetches first, through CommentLoader.loadFirstReplies and
 * LoadMoreCallback if hot replies are not loaded yet, otherwise through
 * NewCommentAdapter.loadReplies. In state 3 it collapses the list back to the first cached reply.
 */
package com.synofen.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.NewCommentListResponse;

import java.util.ArrayList;
import java.util.List;

import app.ads.helper.CommentLoader;
import app.util.NumberFormatUtils;

class ReplyMoreClickListener implements View.OnClickListener {
    /**
     * Package-visible so that LoadMoreCallback can reach the bean, holder and adapter of the row
     * that was clicked.
     */
    final NewCommentListResponse.CommentListBean bean;
    final BaseViewHolder holder;
    final NewCommentAdapter adapter;

    public ReplyMoreClickListener(NewCommentAdapter adapter, NewCommentListResponse.CommentListBean bean, BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing until convert has created the reply cache.
        if (bean.getReplyList() == null) return;
        switch (bean.getLoadMoreState()) {
            case 1:
            case 2:
                //加载更多
                ReplyAdapter replyAdapter = (ReplyAdapter) ((RecyclerView) holder.getView(R.id.rv_reply)).getAdapter();
                // size is the number of replies already shown, and it is also the cache index of
                // the first one not yet shown.
                int size = replyAdapter.getData().size();
                if (bean.getReplyList().size() - size >= 5) {
                    // Exactly five left with nothing more on the server means this click shows the
                    // end, so the button switches to collapse. With 7 cached and 2 shown, 5 are
                    // added and the state becomes 3.
                    if (bean.getReplyList().size() - size == 5 && !bean.isHasMoreReply()) {
                        //加载全部回复完毕
                        bean.setLoadMoreState(3);
                        holder.setText(R.id.tv_load_more, "收起");
                        holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                    } else {
                        bean.setLoadMoreState(2);
                        holder.setText(R.id.tv_load_more, "加载更多回复");
                    }
                    List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        addList.add(bean.getReplyList().get(size + i));
                    }
                    replyAdapter.addData(addList);
                } else {
                    // Fewer than five are cached beyond size. If the server has more, a fetch runs
                    // first, and the first batch is fetched only once before the paged requests
                    // that use lastReplyId.
                    if (bean.isHasMoreReply()) {
                        if (bean.isHotReplyLoaded()) {
                            adapter.loadReplies(size, bean, holder);
                        } else {
                            CommentLoader.loadFirstReplies(adapter.getAdapterContext(), bean.getCommentId(), new LoadMoreCallback(this, size));
                        }
                    } else {
                        List<NewCommentListResponse.ReplyBean> addList = new ArrayList<>();
                        for (int i = 0; i < bean.getReplyList().size() - size; i++) {
                            addList.add(bean.getReplyList().get(size + i));
                        }
                        replyAdapter.addData(addList);
                        //加载全部回复完毕
                        bean.setLoadMoreState(3);
                        holder.setText(R.id.tv_load_more, "收起");
                        holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_close);
                    }
                }
                break;
            case 3:
                //收起，只保留第一条回复
                holder.getView(R.id.rv_reply).setVisibility(View.GONE);
                ReplyAdapter replyAdapter1 = (ReplyAdapter) ((RecyclerView) holder.getView(R.id.rv_reply)).getAdapter();
                List<NewCommentListResponse.ReplyBean> list = new ArrayList<>();
                if (bean.getReplyList().size() > 0) {
                    list.add(bean.getReplyList().get(0));
                }
                replyAdapter1.setNewData(list);
                holder.getView(R.id.rv_reply).setVisibility(View.VISIBLE);
                bean.setLoadMoreState(1);
                holder.setText(R.id.tv_load_more, "展开" + NumberFormatUtils.formatWan(bean.getRelpyNum() - 1) + "条回复");
                holder.setImageResource(R.id.iv_load_more, R.mipmap.icon_reply_open);
                break;
        }
    }
}

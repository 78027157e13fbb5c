/*
 * Feeds a comment list that shows each comment with the poster's round avatar and a member badge,
 * or a blank placeholder row. Each bean's item type picks one of the two layouts registered in the
 * constructor. pushComment and addComment bound the list's growth: pushComment swaps the oldest
 * comment for the new one, and addComment drops the oldest once the list reaches six.
 * appendComments and clearComments change the list without any limit.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.CommentListResponse;

import java.util.List;

import app.util.DensityUtils;
import app.core.ImageLoader2;

public class NewDanmuAdapter extends BaseMultiItemQuickAdapter<CommentListResponse.CommentListBean, BaseViewHolder> {

    public static final int TYPE_DANMU = 0x01;
    public static final int TYPE_EMPTY = 0x02;

    public NewDanmuAdapter(List<CommentListResponse.CommentListBean> data) {
        super(data);
        addItemType(TYPE_DANMU, R.layout.item_danmu);
        addItemType(TYPE_EMPTY, R.layout.item_nulldata);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentListResponse.CommentListBean item) {
        switch (helper.getItemViewType()) {
            case TYPE_DANMU:
                helper.setText(R.id.tv_content, item.getContent());

                //用户头像
                ImageLoader2.getRequestManager(mContext)
                        .load(item.getUser_avatar_url())
                        .override(DensityUtils.dpToPx(mContext, 36.0F),
                                DensityUtils.dpToPx(mContext, 36.0F))
                        .circleCrop()
                        .placeholder(R.mipmap.default_circle)
                        .into((ImageView) helper.getView(R.id.riv_avatar));

                // The member badge is shown only when getIsMem returns 2.
                helper.setVisible(R.id.vip_iv, 2 == item.getIsMem());
                break;
            case TYPE_EMPTY:
                // INVISIBLE rather than GONE hides the placeholder while keeping its space in the
                // row.
                helper.getView(R.id.fm_empty).setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void pushComment(CommentListResponse.CommentListBean comment) {
        if (getData().size() > 0) {
            // Removing the head and appending at the end keeps the size fixed, so the newest
            // comment is always the last row.
            getData().remove(0);
            getData().add(getData().size(), comment);
        } else {
            getData().add(0, comment);
        }

        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        if (getData().size() > 0) {
            getData().remove(position);
            notifyItemRemoved(position);
        }

        if (position != getData().size()) {
            notifyItemRangeChanged(position, getData().size() - position);
        }
    }

    public void appendComments(List<CommentListResponse.CommentListBean> newData) {
        getData().addAll(newData);
        notifyDataSetChanged();
    }

    public void addComment(CommentListResponse.CommentListBean comment) {
        getData().add(comment);

        // Example: with five comments, adding one gives six, so the head is removed and the new
        // item is reported as inserted at index 4.
        if (getData().size() < 6 && getData().size() > 0) {
            notifyItemInserted(getData().size() - 1);
        } else if (getData().size() == 0) {
            notifyDataSetChanged();
        } else if (getData().size() >= 6) {
            getData().remove(0);
            notifyItemRemoved(0);
            notifyItemInserted(getData().size() - 1);
        }
    }

    public void clearComments() {
        // No notify call follows, so the view keeps showing the old rows until the caller
        // refreshes the adapter.
        getData().clear();
    }
}

/*
 * Binds comments for a video: a circular 32dp avatar with a placeholder, the nickname, the text, a
 * relative time built from the creation timestamp, and a VIP icon driven by the isMem code. It
 * starts with no data; items arrive later through the base adapter.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.CommentListResponse;

import app.util.TimeFormatter;
import app.util.DensityUtils;
import app.core.ImageLoader2;

public class VideoCommentAdapter extends BaseQuickAdapter<CommentListResponse.CommentListBean, BaseViewHolder> {
    public VideoCommentAdapter() {
        super(R.layout.item_video_comment, null);
    }

    @Override
    public void convert(BaseViewHolder helper, CommentListResponse.CommentListBean item) {

        ImageLoader2.getRequestManager(mContext).load(item.getUser_avatar_url()).circleCrop().placeholder(R.mipmap.default_circle)
                .override(DensityUtils.dpToPx(mContext, 32f), DensityUtils.dpToPx(mContext, 32f))
                .into((ImageView) helper.getView(R.id.riv_avatar));
        helper.setText(R.id.tv_name, item.getUser_nickname());
        helper.setText(R.id.tv_describe, item.getContent());
        // gmt_create is a boxed number unwrapped with longValue, so a null timestamp throws here.
        helper.setText(R.id.tv_time, TimeFormatter.formatRelativeTime(item.getGmt_create().longValue()));
        // isMem 2 shows the VIP icon and 1 hides it; any other value leaves the icon as the
        // recycled row last set it.
        if (2 == item.getIsMem()) {
            helper.setVisible(R.id.vip_iv, true);
        } else if (1 == item.getIsMem()) {
            helper.setVisible(R.id.vip_iv, false);
        }
    }
}

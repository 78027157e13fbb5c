/*
 * Binds a video comment row showing a circular avatar, nickname, text, a time relative to the
 * moment of binding, and a membership badge.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.CommentListResponse;

import app.util.DensityUtils;
import app.core.ImageLoader2;
import app.util.TimeFormatter;

public class CommentAdapter extends BaseQuickAdapter<CommentListResponse.CommentListBean,BaseViewHolder> {

    public CommentAdapter() {
        // Starts with no data; items arrive later through the base adapter's data methods.
        super(R.layout.item_video_comment, null);
    }


    @Override
    public void convert(BaseViewHolder helper, CommentListResponse.CommentListBean item) {
        ImageLoader2.getRequestManager(mContext)
                .load(item.getUser_avatar_url())
                .circleCrop()
                .placeholder(R.mipmap.default_circle)
                .override(DensityUtils.dp2px(mContext,32.0F),DensityUtils.dp2px(mContext,32.0F))
                .into(((ImageView) helper.getView(R.id.riv_avatar)));
        helper.setText(R.id.tv_name,item.getUser_nickname());
        helper.setText(R.id.tv_describe,item.getContent());
        helper.setText(R.id.tv_time, TimeFormatter.formatTime(System.currentTimeMillis(), item.getGmt_create()));
        // An isMem of 1 hides the badge and 2 shows it. Any other value leaves the visibility set
        // by the view's previous binding.
        if (1==item.getIsMem()){
            helper.setVisible(R.id.vip_iv,false);
        }else if (2==item.getIsMem()){
            helper.setVisible(R.id.vip_iv,true);
        }
    }
}

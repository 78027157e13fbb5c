/*
 * Binds follow or fan entries into item_follow rows. Each row gets a circle-cropped avatar with a
 * placeholder, the nickname, and a badge for free video chat.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.FollowAndFansResponse;

import app.core.ImageLoader2;

public class FollowAdapter extends BaseQuickAdapter<FollowAndFansResponse.ListBean, BaseViewHolder> {

    public FollowAdapter() {
        super(R.layout.item_follow);
    }

    @Override
    public void convert(BaseViewHolder helper, FollowAndFansResponse.ListBean item) {
        // The divider is hidden only on the first row, so lines appear only between entries.
        helper.setVisible(R.id.divider,helper.getAdapterPosition()!=0);

        ImageLoader2.getRequestManager(mContext)
                .load(item.getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name,item.getNickname());

        // The free badge is shown only when the entry offers free video chat.
        helper.setVisible(R.id.layout_free,item.isFreeVideoChat());
    }
}

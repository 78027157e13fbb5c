/*
 * Binds on-mic users, passed in through the constructor, into item_message_onmike rows. Each row
 * shows a circle-cropped avatar with a default-avatar placeholder, plus a selection ring that is
 * visible only while the item's isSelect() is true.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListMikeAnchorsResponse;

import app.core.ImageLoader2;

import java.util.List;

public class MessageOnMikeAdapter extends BaseQuickAdapter<ListMikeAnchorsResponse.OnMikeUserBean, BaseViewHolder> {

    public MessageOnMikeAdapter(@NonNull List<ListMikeAnchorsResponse.OnMikeUserBean> data) {
        super(R.layout.item_message_onmike, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ListMikeAnchorsResponse.OnMikeUserBean item) {


        ImageLoader2.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .circleCrop()
                .into((ImageView) helper.getView(R.id.avatar_iv));
        // Both branches set the ring's visibility, so a recycled row drops the previous item's
        // selection.
        if (item.isSelect()) {
            helper.setVisible(R.id.avatar_circle_iv, true);
        } else {
            helper.setVisible(R.id.avatar_circle_iv, false);
        }
    }

}

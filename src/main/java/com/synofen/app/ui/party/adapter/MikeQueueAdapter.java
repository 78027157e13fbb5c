/*
 * Binds users waiting for a mic, passed in through the constructor, into item_mike_queue rows.
 * Each row shows a 1-based queue number, a circle-cropped avatar with a default placeholder, the
 * user name and a level icon.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListMikeWaitUsersResponse;

import app.core.ImageLoader2;

import java.util.List;

public class MikeQueueAdapter extends BaseQuickAdapter<ListMikeWaitUsersResponse.MikeWaitBean, BaseViewHolder> {

    public MikeQueueAdapter(@NonNull List<ListMikeWaitUsersResponse.MikeWaitBean> data) {
        super(R.layout.item_mike_queue, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ListMikeWaitUsersResponse.MikeWaitBean item) {

        // The number comes from the adapter position, not from the bean, so the first row always
        // reads "1" whatever the item holds.
        helper.setText(R.id.sort_tv, String.valueOf(helper.getAdapterPosition() + 1));

        ImageLoader2.with(mContext)
                .load(item.getAvatar())
                .circleCrop()
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.avatar_iv));

        helper.setText(R.id.name_tv, item.getName());

        ImageLoader2.with(mContext)
                .load(item.getLevelIcon())
                .into((ImageView) helper.getView(R.id.level_iv));
    }
}

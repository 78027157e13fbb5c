/*
 * Fills naming-rank rows with an avatar, a rank number, a nickname and a count with a unit suffix,
 * and highlights only the first row's rank.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.TextView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.synofen.app.nim.common.ui.imageview.CircleImageView;

import java.util.List;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

public class NamingRankAdapter extends BaseQuickAdapter<GiftNamingInfo, BaseViewHolder> {
    public NamingRankAdapter(@Nullable List<GiftNamingInfo> data) {
        super(R.layout.item_naming_rank, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftNamingInfo item) {
        CircleImageView avatarView = helper.getView(R.id.civ_avatar);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.default_avatar);
        // The avatar request is scoped to the view, and the placeholder shows until the image
        // arrives or when the load fails.
        Glide.with(avatarView).load(item.getAvatarUrl()).apply(options).into(avatarView);

        TextView rankView = helper.getView(R.id.tv_rank);
        // The color follows adapter position, while the number shown comes from getRanking, so
        // only the top row gets the highlight color.
        if (helper.getAdapterPosition() == 0) {
            rankView.setTextColor(mContext.getResources().getColor(R.color.color_ffd600));
        } else {
            rankView.setTextColor(mContext.getResources().getColor(R.color.color_80ffffff));
        }
        rankView.setText(String.valueOf(item.getRanking()));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_num, item.getNum() + "个");
    }
}

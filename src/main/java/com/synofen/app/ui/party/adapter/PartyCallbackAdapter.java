/*
 * Draws a row of overlapping round avatars for mic users. Each avatar after the first is shifted
 * 9dp left over the one before it. An empty avatar URL shows the default callback image, and any
 * other URL loads with a 1.5 white border and a placeholder.
 */
package com.synofen.app.ui.party.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PartyInviteResponse;

import app.core.ImageLoader2;

import java.util.List;

import app.util.ScreenUtils;

import app.popup.BorderTransform;

public class PartyCallbackAdapter extends BaseQuickAdapter<PartyInviteResponse.MikeUserBean, BaseViewHolder> {
    public PartyCallbackAdapter(@Nullable List<PartyInviteResponse.MikeUserBean> data) {
        super(R.layout.item_party_callback, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PartyInviteResponse.MikeUserBean item) {
        ImageView imageView = helper.getView(R.id.iv_avatar);
        // The cast to RecyclerView.LayoutParams requires the avatar view to be the item's root
        // view, because only item roots get those params.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)imageView.getLayoutParams();
        // Margin is reset to 0 for the first item because recycled params keep the negative
        // offset.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = -ScreenUtils.dp2px(9.0F);
        }
        if (TextUtils.isEmpty(item.getAvatarUrl())) {
            // An empty URL shows the fixed callback image instead of a network load.
            helper.setImageResource(R.id.iv_avatar, R.mipmap.mike_default_callback);
        } else {
            ImageLoader2.getRequestManager(mContext).load(item.getAvatarUrl()).transform(new BorderTransform(1.5F, mContext.getResources().getColor(R.color.white))).placeholder(R.mipmap.default_avatar).into((ImageView) helper.getView(R.id.iv_avatar));
        }

    }
}

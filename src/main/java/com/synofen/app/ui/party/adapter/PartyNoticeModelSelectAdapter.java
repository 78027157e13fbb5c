/*
 * Binds one selectable user row per bean in a single-layout list. Each row gets an avatar built
 * from the stored background URL prefix plus the item's avatar path, the nickname, and a check
 * icon picked from the bean's select flag.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.NoticeModelSelectListResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class PartyNoticeModelSelectAdapter extends BaseQuickAdapter<NoticeModelSelectListResponse.NoticeModelSelectBean, BaseViewHolder> {

    public PartyNoticeModelSelectAdapter() {
        super(R.layout.item_party_notice_model_select);
    }

    @Override
    public void convert(BaseViewHolder holder, NoticeModelSelectListResponse.NoticeModelSelectBean item) {
        RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);

        ImageLoader2.with(rivAvatar)
                .load(AppPrefs.getYmUrlPrefixBg() + item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(rivAvatar);

        holder.setText(R.id.tv_name, item.getNickname());

        ImageView ivSelect = holder.getView(R.id.iv_select);
        // Both branches set an image, so a recycled row never keeps the check state of the item it
        // showed before.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.mipmap.icon_select_recharge);
        } else {
            ivSelect.setImageResource(R.mipmap.icon_unselect_recharge);
        }
    }
}

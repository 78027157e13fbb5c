/*
 * Binds party model rows with an avatar (the background URL prefix plus the avatar path), the
 * nickname and a follow button. Follow state is read from the FollowStateHelper singleton by the
 * model's mid at bind time, so after a follow change the row needs rebinding to show the new
 * image.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.RoomAndModelInfoResponse;
import com.synofen.app.db.help.FollowStateHelper;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class FollowPartyModelAdapter extends BaseQuickAdapter<RoomAndModelInfoResponse.ModelListBean, BaseViewHolder> {

    public FollowPartyModelAdapter() {
        super(R.layout.item_follow_party_model);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomAndModelInfoResponse.ModelListBean item) {
        ImageLoader2.getRequestManager(mContext)
                .load(AppPrefs.getYmUrlPrefixBg() + item.getAvatar())
                .into((ImageView) helper.getView(R.id.riv_avatar));
        helper.setText(R.id.tv_name, item.getNickname());
        ImageView ivFollow = helper.getView(R.id.iv_follow);
        if (FollowStateHelper.getInstance().checkFollowed(item.getMid())) {
            ivFollow.setImageResource(R.mipmap.btn_followed_model);
        } else {
            ivFollow.setImageResource(R.mipmap.btn_follow_model);
        }
        // Follow-button taps reach the adapter's item child click listener.
        helper.addOnClickListener(R.id.iv_follow);
    }
}

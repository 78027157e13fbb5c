/*
 * Binds the room admin entries passed at construction. Each row shows a bordered avatar and a role
 * badge, and both the badge text and its gradient background depend on the admin type.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.RoomAdminInfoResponse;

import app.core.ImageLoader2;

import java.util.List;

import app.popup.BorderTransform;

public class VoiceAdminAdapter extends BaseQuickAdapter<RoomAdminInfoResponse.AdminBean, BaseViewHolder> {

    public VoiceAdminAdapter(@NonNull List<RoomAdminInfoResponse.AdminBean> data) {
        super(R.layout.item_voice_admin, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomAdminInfoResponse.AdminBean item) {
        // BorderTransform receives a 0.5f width and a color resource for the avatar border, and
        // the default avatar is shown until the image loads.
        ImageLoader2.getRequestManager(mContext)
                .load(item.getAvatar())
                .transform(new BorderTransform(0.5f, mContext.getResources().getColor(R.color.color_14000000)))
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) holder.getView(R.id.avatar_iv));
        // Type 1 is the room owner, anything else is an admin
        holder.setText(R.id.manager_tv, item.getType() == 1 ? "房主" : "管理");
        // This uses the same type check as the label, so the badge text and its background always
        // match. Any type other than 1 gets the admin style.
        holder.setBackgroundRes(R.id.manager_tv, item.getType() == 1 ? R.drawable.rectangle_ff2d91_ff3e35_stroke_white_22 : R.drawable.rectangle_0096ff_00d9ff_stroke_white_22dp);
    }
}

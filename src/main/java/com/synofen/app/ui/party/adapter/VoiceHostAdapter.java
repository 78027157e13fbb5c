/*
 * Shows the room's hosts from a list given at construction, one row per host, each with a bordered
 * avatar and a fixed host badge.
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

/**
 * 主持人列表
 */
public class VoiceHostAdapter extends BaseQuickAdapter<RoomAdminInfoResponse.HostBean, BaseViewHolder> {

    public VoiceHostAdapter(@NonNull List<RoomAdminInfoResponse.HostBean> data) {
        super(R.layout.item_voice_admin, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RoomAdminInfoResponse.HostBean item) {
        // Each avatar gets a 0.5 border in color_14000000 and uses the default avatar as its
        // placeholder.
        ImageLoader2.with(mContext).load(item.getAvatar())
                .transform(new BorderTransform(0.5f, mContext.getResources().getColor(R.color.color_14000000)))
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.avatar_iv));
        // Every row gets the same badge text and background, whatever the host's data.
        helper.setText(R.id.manager_tv, "主持");
        helper.setBackgroundRes(R.id.manager_tv, R.drawable.rectangle_ff701f_feca4a_stroke_white_22);
    }
}

/*
 * Binds the consumption ranking list: each row shows the user's avatar with a thin white border
 * and the user's gift-send amount, formatted by NumberFormatUtils with "0" as the fallback.
 * Styling depends on adapter position. The first three rows get a rank medal image with a matching
 * text colour and pill background, and every later row hides the medal and uses white text on a
 * dark pill. The medal follows list position, not any value in the bean, so the order of the data
 * decides who gets which medal.
 */
package com.synofen.app.ui.party.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;

import app.core.ImageLoader2;

import app.util.NumberFormatUtils;

import app.popup.BorderTransform;

public class ConsumeRankAdapter extends BaseQuickAdapter<LiveInfoResponse.UserRankBean, BaseViewHolder> {

    public ConsumeRankAdapter() {
        super(R.layout.item_consume_rank);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveInfoResponse.UserRankBean item) {
        ImageLoader2.getRequestManager(mContext)
                .load(item.getAvatar())
                .transform(new BorderTransform(0.5f, mContext.getResources().getColor(R.color.white)))
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.avatar_iv));
        ImageView circleIv = helper.getView(R.id.circle_iv);
        helper.setText(R.id.consume_tv, NumberFormatUtils.formatWanOrDefault(item.getGiftSendAmt(), "0"));
        if (helper.getAdapterPosition() == 0) {
            circleIv.setImageResource(R.mipmap.icon_consume_rank0);
            circleIv.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.consume_tv, mContext.getResources().getColor(R.color.color_8d5607));
            helper.setBackgroundRes(R.id.consume_tv, R.drawable.rectangle_f7e1b0_f0c274_20dp);
        } else if (helper.getAdapterPosition() == 1) {
            circleIv.setImageResource(R.mipmap.icon_consume_rank1);
            circleIv.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.consume_tv, mContext.getResources().getColor(R.color.color_474d68));
            helper.setBackgroundRes(R.id.consume_tv, R.drawable.rectangle_e9eff1_b1c3d4_20dp);
        } else if (helper.getAdapterPosition() == 2) {
            circleIv.setImageResource(R.mipmap.icon_consume_rank2);
            circleIv.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.consume_tv, mContext.getResources().getColor(R.color.color_874a0f));
            helper.setBackgroundRes(R.id.consume_tv, R.drawable.rectangle_f8ddca_d8b7a4_20dp);
        } else {
            circleIv.setVisibility(View.GONE);
            helper.setTextColor(R.id.consume_tv, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.consume_tv, R.drawable.rectangle_80000000_20dp);
        }
    }
}

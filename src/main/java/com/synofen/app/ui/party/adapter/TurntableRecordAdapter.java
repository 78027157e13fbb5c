/*
 * Binds turntable draw-history rows. Each row shows the reward image from the background URL
 * prefix plus the reward path, the reward description, and the draw time formatted by
 * TimeFormatter.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PageAllRotaryTableDrawRecordResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

import app.util.TimeFormatter;

public class TurntableRecordAdapter extends BaseQuickAdapter<PageAllRotaryTableDrawRecordResponse.TurntableRecordBean, BaseViewHolder> {

    public TurntableRecordAdapter() {
        super(R.layout.item_turntable_record);
    }

    @Override
    public void convert(BaseViewHolder holder, PageAllRotaryTableDrawRecordResponse.TurntableRecordBean item) {
        // The default avatar image stands in until the reward picture loads.
        ImageLoader2.getRequestManager(mContext)
                .load(AppPrefs.getYmUrlPrefixBg() + item.getRewardPic())
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) holder.getView(R.id.avatar_iv));

        holder.setText(R.id.name_tv, item.getRewardDesc());

        // The raw draw time from the bean goes straight to TimeFormatter.formatTime, so that
        // method's rules decide the displayed text.
        holder.setText(R.id.date_tv, TimeFormatter.formatTime(item.getDrawTime()));
    }
}

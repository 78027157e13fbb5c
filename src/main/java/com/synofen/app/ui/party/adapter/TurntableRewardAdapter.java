/*
 * Binds drawn turntable prizes into framed cells, each with a prize image, a title and a count.
 * convert reads boxType for every row to choose the frame background. setBoxType therefore has to
 * be called before items are bound, because rows that are already bound keep their old frame until
 * they are rebound.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.DrawRotaryTableResponse;

import app.core.ImageLoader2;

import user.session.AppPrefs;

public class TurntableRewardAdapter extends BaseQuickAdapter<DrawRotaryTableResponse.RecordBean, BaseViewHolder> {

    /**
     * Defaults to 0, which selects the standard frame; only the value 5 selects the alternate
     * frame.
     */
    public int boxType;

    public TurntableRewardAdapter() {
        super(R.layout.item_turntable_reward);
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    @Override
    public void convert(BaseViewHolder holder, DrawRotaryTableResponse.RecordBean item) {
        if (boxType == 5) {
            holder.setBackgroundRes(R.id.fl_root, R.mipmap.turntable_box_mibao);
        } else {
            holder.setBackgroundRes(R.id.fl_root, R.mipmap.turntable_box);
        }

        ImageView ivGift = holder.getView(R.id.gift_iv);
        ImageLoader2.getRequestManager(mContext)
                .load(AppPrefs.getYmUrlPrefixBg() + item.getPrizePic())
                .into(ivGift);

        holder.setText(R.id.name_tv, item.getTitle());

        // The count label appears only for sizes above 1. For example, size 3 shows "3", while
        // size 1 or 0 hides the label.
        if (item.getSize() > 1) {
            holder.setVisible(R.id.num_tv, true);
            holder.setText(R.id.num_tv, String.valueOf(item.getSize()));
        } else {
            holder.setVisible(R.id.num_tv, false);
        }
    }
}

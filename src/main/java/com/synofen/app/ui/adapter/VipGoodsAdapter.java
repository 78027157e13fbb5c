/*
 * Lists VIP recharge packages, each showing a name, a per-day text, a struck-through original
 * price, the current price in 豆 and a selection mark taken from item.isSelect. Each row except the
 * first shows a divider above its content.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.VipRechargeListResponse;

import java.util.List;

public class VipGoodsAdapter extends BaseQuickAdapter<VipRechargeListResponse.VipRechargeBean, BaseViewHolder> {

    public VipGoodsAdapter(@Nullable List<VipRechargeListResponse.VipRechargeBean> data) {
        super(R.layout.item_vip_goods, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VipRechargeListResponse.VipRechargeBean item) {
        // Adapter position 0 gets no divider, so lines only separate rows.
        helper.setVisible(R.id.divider, helper.getAdapterPosition() != 0);
        helper.setText(R.id.tv_goods_name, item.getShowname());
        // The content value is followed by "元/天", e.g. "0.5" reads "0.5元/天".
        helper.setText(R.id.tv_goods_desc, item.getContent() + "元/天");

        TextView tvOriginPrice = helper.getView(R.id.tv_origin_price);
        // The strike-through flag is OR-ed into the existing paint flags, so flags already set
        // stay in place.
        tvOriginPrice.setPaintFlags(tvOriginPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPrice.setText("原价:" + item.getOriginalPrice() + "豆");

        helper.setText(R.id.tv_price, item.getPrice() + "豆");
        // Selected state mirrors item.isSelect(); a changed flag shows only after the row is
        // rebound.
        helper.getView(R.id.iv_select).setSelected(item.isSelect());
    }
}

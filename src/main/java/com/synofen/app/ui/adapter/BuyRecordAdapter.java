/*
 * Binds buyer records for a goods item, with nickname, price followed by a unit label, avatar and
 * a VIP tag when vipState is 1. The row at adapter position 0 is highlighted with a top-bid label.
 * Other rows are highlighted and labeled only when the record is a buyout.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.GoodsDetailBean;

import app.core.ImageLoader2;

public class BuyRecordAdapter extends BaseQuickAdapter<GoodsDetailBean.BuyerRecordListBean, BaseViewHolder> {
    public BuyRecordAdapter() {
        super(R.layout.item_buy_record);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsDetailBean.BuyerRecordListBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_price, item.getPayYd() + " 豆");
        ImageLoader2.with(mContext).load(item.getAvatar()).into(((ImageView) helper.getView(R.id.img_header)));
        // The VIP tag shows only for vipState 1; every other value hides it.
        helper.getView(R.id.tv_vip).setVisibility(item.getVipState() == 1 ? View.VISIBLE : View.GONE);
        ((TextView) helper.getView(R.id.tv_price)).setTextColor(Color.parseColor("#ff999999"));
        // Row 0 always gets the highlight background, red price and a visible label, which
        // switches to the buyout text when buyout is 1. The price color set just above is only a
        // default that this branch overrides.
        if (helper.getAdapterPosition() == 0) {
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(Color.parseColor("#ffFE355D"));
            helper.setText(R.id.tv_buy_out, "最高出价");
            helper.getView(R.id.tv_buy_out).setVisibility(View.VISIBLE);
            helper.itemView.setBackgroundColor(Color.parseColor("#fffef6f7"));
            if (item.getBuyout() == 1) {
                helper.setText(R.id.tv_buy_out, "一口价买断");
            }
        } else {
            // Label text, label visibility, background and price color are all set here as well,
            // so a recycled row that was once row 0 or a buyout loses its highlight when it no
            // longer applies.
            helper.setText(R.id.tv_buy_out, "一口价买断");
            helper.getView(R.id.tv_buy_out).setVisibility(item.getBuyout() == 1 ? View.VISIBLE : View.GONE);
            helper.itemView.setBackgroundColor(item.getBuyout() == 1 ? Color.parseColor("#fffef6f7") : mContext.getResources().getColor(R.color.white));
            ((TextView) helper.getView(R.id.tv_price)).setTextColor(item.getBuyout() == 1 ? Color.parseColor("#ffFE355D") : Color.parseColor("#ff999999"));
        }
    }
}

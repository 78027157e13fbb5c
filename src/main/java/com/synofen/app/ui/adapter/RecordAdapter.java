/*
 * Shows one trade record per row: the goods name, the creation time exactly as received, and the
 * total fee prefixed with a yuan sign.
 */
package com.synofen.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.TradeListResponse;

public class RecordAdapter extends BaseQuickAdapter<TradeListResponse.TradeListBean, BaseViewHolder> {


    public RecordAdapter() {

        // Starts with no data; rows arrive later through the library's data-setting calls.
        super(R.layout.item_record, null);
    }


    @Override
    public void convert(BaseViewHolder holder, TradeListResponse.TradeListBean item) {
        holder.setText(R.id.tv_name, item.getGoodsname());
        holder.setText(R.id.tv_date, item.getGmt_create());
        holder.setText(R.id.tv_price, "¥"+item.getTotal_fee());

    }
}

/*
 * Binds a list of order records, showing type, time, amount and status text, and spaces the rows
 * apart while colouring the status.
 */
package com.synofen.app.ui.adapter;

import android.view.ViewGroup;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListOrderRecordResponse;

import java.util.List;

import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

public class OrderRecordAdapter extends BaseQuickAdapter<ListOrderRecordResponse.ListRecordBean, BaseViewHolder> {
    public OrderRecordAdapter(@Nullable List<ListOrderRecordResponse.ListRecordBean> data) {
        super(R.layout.item_order_record, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ListOrderRecordResponse.ListRecordBean item) {
        // The margin is changed on the existing params object: the first row gets no top gap and
        // every later row gets 20dp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        if (helper.getAdapterPosition()==0) {
            params.topMargin=0;
        } else {
            params.topMargin= ScreenUtils.dp2px(20);
        }
        // The amount string is parsed with Float.valueOf, which throws NumberFormatException on
        // text that isn't a number, then formatted and prefixed with ¥.
        helper.setText(R.id.tv_type, item.getOrderType())
                .setText(R.id.tv_time, item.getTime())
                .setText(R.id.tv_amount, "¥" + NumberFormatUtils.formatNumber(Float.valueOf(item.getAmount())))
                .setText(R.id.tv_status, item.getStatusDesc());
        // Only the exact status "处理中" (processing) gets the highlight colour; any other text,
        // including null, takes the else colour.
        if ("处理中".equals(item.getStatusDesc())) {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_ff7d23));
        } else {
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_999999));
        }
    }
}

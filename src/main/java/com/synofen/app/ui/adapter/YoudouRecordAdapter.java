/*
 * Shows a ledger of 豆 balance records. Each record shows its type, formatted time, description,
 * and a signed amount whose color and icon follow the operation type.
 */
package com.synofen.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.YoudouDetailsResponse;

import app.util.TimeFormatter;
import app.util.NumberFormatUtils;

public class YoudouRecordAdapter extends BaseQuickAdapter<YoudouDetailsResponse.YdRecord, BaseViewHolder> {

    public YoudouRecordAdapter() {
        super(R.layout.item_youdou_record);
    }

    @Override
    public void convert(BaseViewHolder helper, YoudouDetailsResponse.YdRecord item) {
        helper.setText(R.id.tv_type, item.getOriginTypeDesc());
        helper.setText(R.id.tv_time, TimeFormatter.formatDateTime(item.getOprTime()));

        // oprType 1 counts as income, with a "+" sign, green text and the in icon; every other
        // value is shown as outgoing with "-", dark text and the out icon. Both branches set color
        // and icon, so recycled rows carry nothing over.
        if (1 == item.getOprType()) {
            // The number is grouped by NumberFormatUtils and then prefixed, e.g. 1500 with type 1
            // shows "+" followed by the grouped form of 1500.
            helper.setText(R.id.tv_amount, "+" + NumberFormatUtils.formatGrouped(item.getNum()));
            helper.setTextColor(R.id.tv_amount, mContext.getResources().getColor(R.color.color_00c26c));
            helper.setImageResource(R.id.iv_type, R.mipmap.icon_yd_in);
        } else {
            helper.setText(R.id.tv_amount, "-" + NumberFormatUtils.formatGrouped(item.getNum()));
            helper.setTextColor(R.id.tv_amount, mContext.getResources().getColor(R.color.color_262626));
            helper.setImageResource(R.id.iv_type, R.mipmap.icon_yd_out);
        }
        helper.setText(R.id.tv_desc, item.getBehaviorDesc());
    }
}

/*
 * Lists payment channels with icon and title. The chosen one is marked by the root view's selected
 * state and a check icon. Selection lives in each item's isSelect flag, so callers change the
 * flags and notify to move the highlight.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;

import app.core.ImageLoader2;

import java.util.List;

public class PayChannelSelectAdapter extends BaseQuickAdapter<PayChannelsByIdResponse.PayChannels, BaseViewHolder> {

    public PayChannelSelectAdapter(@NonNull List<PayChannelsByIdResponse.PayChannels> data) {
        super(R.layout.item_pay_channel_select, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PayChannelsByIdResponse.PayChannels item) {
        ImageLoader2.getRequestManager(mContext).load(item.getPayIcon()).into((ImageView) helper.getView(R.id.iv_channel));

        helper.setText(R.id.tv_channel, item.getTitle());

        // The root's selected state and the check icon follow the same flag, so they always change
        // together.
        helper.getView(R.id.rl_root).setSelected(item.isSelect());
        helper.setVisible(R.id.iv_select, item.isSelect());
    }
}

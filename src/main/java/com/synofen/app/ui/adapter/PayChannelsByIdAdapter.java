/*
 * Lists payment channels with icon, name, a recommend tag and a select marker. recommendType is
 * set once in the constructor and decides whether the default channel gets the recommend tag at
 * all. Selection follows each item's isSelect flag.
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

public class PayChannelsByIdAdapter extends BaseQuickAdapter<PayChannelsByIdResponse.PayChannels, BaseViewHolder> {

    /**
     * With value 1 the default channel is tagged as recommended. Any other value hides the tag on
     * every row.
     */
    public int recommendType = 0;

    public PayChannelsByIdAdapter(@NonNull List<PayChannelsByIdResponse.PayChannels> data, int recommendType) {
        super(R.layout.item_pay_channels, data);
        this.recommendType = recommendType;
    }

    @Override
    public void convert(BaseViewHolder helper, PayChannelsByIdResponse.PayChannels item) {

        // The channel whose code is "bean_pay" uses a bundled image; all other channels load their
        // remote payIcon into the same view.
        if (item.getPayCode().equals("bean_pay")){
            helper.setImageResource(R.id.icon_iv, R.mipmap.bean_pay);
        }else {
            ImageLoader2.getRequestManager(mContext).load(item.getPayIcon()).into((ImageView) helper.getView(R.id.icon_iv));
        }

        // The tag shows only when the item is the default channel and recommendType is 1. Every
        // other case hides it, so a recycled row never keeps a stale tag.
        if (item.isDefaultPay()){
            if (recommendType==1){
                helper.setVisible(R.id.recommand_tv,true);
            }else {
                helper.setVisible(R.id.recommand_tv,false);
            }

        }else {
            helper.setVisible(R.id.recommand_tv,false);
        }
        helper.setText(R.id.pay_name_tv,item.getTitle());

        // Both branches set an image, so the marker always matches isSelect even in recycled rows.
        if (item.isSelect()){
            helper.setImageResource(R.id.select_iv, R.mipmap.icon_select_recharge);
        }else {
            helper.setImageResource(R.id.select_iv, R.mipmap.icon_unselect_recharge);
        }

    }
}

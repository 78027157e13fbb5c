/*
 * Lists payment channels, showing an icon, a title and a selected state for each. The scene value,
 * set through setScene before binding, decides whether the recommended badge can appear.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;

import app.core.ImageLoader2;

public class NewPayChannelsAdapter extends BaseQuickAdapter<PayChannelsByIdResponse.PayChannels, BaseViewHolder> {
    public int scene;

    public NewPayChannelsAdapter() {
        super(R.layout.item_new_pay_channel, null);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    @Override
    public void convert(BaseViewHolder helper, PayChannelsByIdResponse.PayChannels item) {
        // The bean_pay channel uses a bundled image; every other channel loads its icon from
        // getPayIcon.
        if (item.getPayCode().equals("bean_pay")) {
            helper.setImageResource(R.id.iv_channel, R.mipmap.bean_pay);
        } else {
            ImageLoader2.getRequestManager(mContext)
                    .load(item.getPayIcon())
                    .into((ImageView) helper.getView(R.id.iv_channel));
        }

        // The badge needs both a default channel and scene 1, so any other scene hides it on every
        // row.
        helper.setVisible(R.id.iv_recommend, item.isDefaultPay()
                && scene == 1);
        helper.setText(R.id.tv_channel, item.getTitle());
        helper.getView(R.id.rl_channel).setSelected(item.isSelect());
    }
}

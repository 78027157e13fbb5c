/*
 * Shows gift batch quantities as selectable rows, where an entry whose num is -1 stands for a
 * custom amount.
 */
package com.synofen.app.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.GiftListResponse;

import java.util.List;

public class NumSelectAdapter extends BaseQuickAdapter<GiftListResponse.GiftListBean.BatchListBean, BaseViewHolder> {
    public NumSelectAdapter(@Nullable List<GiftListResponse.GiftListBean.BatchListBean> data) {
        super(R.layout.item_gift_num_select, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GiftListResponse.GiftListBean.BatchListBean item) {
        // The divider shows on every row except the first.
        helper.setVisible(R.id.divider, helper.getAdapterPosition()!=0);
        // -1 shows only the custom label; any other value shows the count and its description.
        // Both branches set all three views so reused rows show correctly.
        if (item.getNum()==-1){
            helper.setVisible(R.id.tv_num,false);
            helper.setVisible(R.id.tv_num_desc,false);
            helper.setVisible(R.id.tv_custom,true);

        }
        else {
            helper.setVisible(R.id.tv_num,true);
            helper.setVisible(R.id.tv_num_desc,true);
            helper.setVisible(R.id.tv_custom,false);
            helper.setText(R.id.tv_num, item.getNum() + "");
            helper.setText(R.id.tv_num_desc, item.getGiftDesc());
        }
    }
}

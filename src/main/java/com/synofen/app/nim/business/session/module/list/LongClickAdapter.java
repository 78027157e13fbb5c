/*
 * Binds the labels of a long-press menu as a horizontal row of text cells, sizing each cell by its
 * label and hiding the divider on the first cell.
 */
package com.synofen.app.nim.business.session.module.list;

import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.nim.common.util.SizeUtils;

import java.util.List;

public class LongClickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public LongClickAdapter(@NonNull List<String> data) {
        super(R.layout.item_long_click, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams params = helper.getView(R.id.fl_root).getLayoutParams();
        // The two audio-output mode labels get 106 dp and 92 dp cells; every other label gets 64
        // dp, converted to pixels for this context.
        if ("扬声器模式".equals(item)) {
            params.width = SizeUtils.dp2px(mContext,106);
        } else if ("听筒模式".equals(item)) {
            params.width = SizeUtils.dp2px(mContext,92);
        } else {
            params.width = SizeUtils.dp2px(mContext,64);
        }
        // The divider is hidden only at position 0; both branches set visibility explicitly
        // because recycled holders keep whatever state they last had.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.view_div, false);
        } else {
            helper.setVisible(R.id.view_div, true);
        }
        helper.setText(R.id.click_tv, item);
    }
}

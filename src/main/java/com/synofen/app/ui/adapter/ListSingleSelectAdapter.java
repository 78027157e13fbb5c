/*
 * Shows a list of strings, one per row, with a divider under every row except the last.
 */
package com.synofen.app.ui.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;

import java.util.List;

public class ListSingleSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ListSingleSelectAdapter(@NonNull List<String> data) {
        super(R.layout.item_list_single_select, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.content_tv, item);
        // With 4 items, only the row at position 3 hides its divider. The else branch turns the
        // divider back on for recycled rows.
        if(helper.getAdapterPosition() == getData().size() - 1){
            helper.setVisible(R.id.divider_view,false);
        }else{
            helper.setVisible(R.id.divider_view,true);
        }
    }
}

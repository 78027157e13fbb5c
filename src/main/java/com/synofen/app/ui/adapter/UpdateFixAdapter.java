/*
 * Lists update notes: each string from the supplied list is written unchanged into the fix text
 * view of one update_item row.
 */
package com.synofen.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;

import java.util.List;

public class UpdateFixAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public UpdateFixAdapter(List<String> data) {
        super(R.layout.update_item,data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_fix,s);
    }
}

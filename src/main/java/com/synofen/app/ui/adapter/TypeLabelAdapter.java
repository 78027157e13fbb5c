/*
 * Shows a list of plain strings as labels, writing each string unchanged into the name text view
 * of the item_type_label layout.
 */
package com.synofen.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;

import java.util.List;

public class TypeLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TypeLabelAdapter(List<String> labelList) {
        super(R.layout.item_type_label, labelList);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_name, s);
    }
}

/*
 * Shows a list of option strings, coloring the entry "删除" with a fixed highlight color and every
 * other entry with the color given to the constructor.
 */
package com.synofen.app.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;

import java.util.List;

public class YmListSingleSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * A color resource id, resolved through getResources().getColor on each bind, not a raw color
     * value.
     */
    public int normalColor;

    public YmListSingleSelectAdapter(@Nullable List<String> data, int normalColor) {
        super(R.layout.item_ym_list_single_select, data);
        this.normalColor = normalColor;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.content_tv);
        // TextUtils.equals accepts null, so a null item compares unequal and gets normalColor.
        if (TextUtils.equals("删除", item)) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_fc225a));
        } else {
            textView.setTextColor(mContext.getResources().getColor(normalColor));
        }
        textView.setText(item);
    }
}

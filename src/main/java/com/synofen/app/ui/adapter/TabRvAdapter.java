/*
 * Renders a row of tab labels from TabRvItem data, styling each bound item as selected (pill
 * background, white text, optionally bold) or unselected (no background, grey text). A
 * message-count badge appears when the item's count is positive. The boldSelected flag is read on
 * every bind and decides whether the typeface is touched at all.
 */
package com.synofen.app.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.TabRvItem;

import java.util.List;

public class TabRvAdapter extends BaseQuickAdapter<TabRvItem, BaseViewHolder> {
    /**
     * When false, convert never calls setTypeface, so a recycled label keeps whatever weight it
     * last had.
     */
    public boolean boldSelected = true;

    public TabRvAdapter(List<TabRvItem> data) {
        super(R.layout.item_tab_rv, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TabRvItem item) {
        helper.setText(R.id.content_tv, item.getContent());
        TextView textView = helper.getView(R.id.content_tv);
        if (item.isSelect()) {
            if (boldSelected)
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            textView.setBackgroundResource(R.drawable.shape_30dp_rectangle_ff8387_ff71cf);
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            if (boldSelected)
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            // Resource 0 clears the background, so a recycled view that was selected loses its
            // pill.
            textView.setBackgroundResource(0);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_919191));
        }

        TextView tvMsgNum = helper.getView(R.id.tv_msg_num);
        if (item.getMsgNum() > 0) {
            // Counts above 99 are capped to the text "99": 150 shows "99", 7 shows "7"; zero or
            // negative hides the badge.
            tvMsgNum.setText(item.getMsgNum() > 99 ? "99" : String.valueOf(item.getMsgNum()));
            tvMsgNum.setVisibility(View.VISIBLE);
        } else {
            tvMsgNum.setVisibility(View.GONE);
        }

    }

    /**
     * Only rows bound after this call pick up the new value, because the flag is read inside
     * convert.
     */
    public void setBoldSelected(boolean boldSelected) {
        this.boldSelected = boldSelected;
    }
}

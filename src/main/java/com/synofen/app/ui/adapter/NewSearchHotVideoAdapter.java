/*
 * Shows hot search keywords, each with a rank icon taken from its position and a search count
 * shortened for large values.
 */
package com.synofen.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.request.SearchHotResponse;

import java.text.DecimalFormat;

public class NewSearchHotVideoAdapter extends BaseQuickAdapter<SearchHotResponse.KeywordsListBean, BaseViewHolder> {
    /**
     * Icons for ranks one to ten, indexed from 0.
     */
    public int[] rankIcons = {R.mipmap.icon_search_one, R.mipmap.icon_search_two,
            R.mipmap.icon_search_three, R.mipmap.icon_search_four,
            R.mipmap.icon_search_five, R.mipmap.icon_search_six,
            R.mipmap.icon_search_seven, R.mipmap.icon_search_eight,
            R.mipmap.icon_search_nine, R.mipmap.icon_search_ten};

    public NewSearchHotVideoAdapter() {
        super(R.layout.item_search_hot, null);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchHotResponse.KeywordsListBean item) {
        // The rank icon is chosen by adapter position, so the first ten positions get the ten
        // icons in rank order.
        helper.setImageResource(R.id.iv_label_ranking,
                rankIcons[helper.getAdapterPosition()]);
        helper.setText(R.id.tv_label_name, item.getKeywords());

        // At 10000 or more, the count is divided by 10000 and formatted with one decimal plus W,
        // so 25000 shows as 2.5W; smaller counts are printed unchanged.
        DecimalFormat df = new DecimalFormat("#.0");
        double searchTimes = item.getSearchTimes();
        if (searchTimes >= 10000) {
            helper.setText(R.id.tv_label_search_times, df.format(searchTimes / 10000) + "W");
        } else {
            helper.setText(R.id.tv_label_search_times, String.valueOf(item.getSearchTimes()));
        }
    }
}

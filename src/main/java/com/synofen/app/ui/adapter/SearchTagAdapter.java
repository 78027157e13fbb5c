/*
 * Binds one search recommendation entry into its row. The image loads with a light colour
 * placeholder until it arrives, and the name text is set exactly as the entry holds it.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.SearchRecommendResponse;

import app.core.ImageLoader2;

public class SearchTagAdapter extends BaseQuickAdapter<SearchRecommendResponse.ListBean, BaseViewHolder> {

    public SearchTagAdapter() {
        super(R.layout.item_search_recommand);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchRecommendResponse.ListBean item) {
        ImageLoader2.with(mContext)
                .load(item.getImage())
                .placeholder(R.color.color_f5f5f5)
                .into((ImageView) helper.getView(R.id.iv_image));
        helper.setText(R.id.tv_name, item.getName());
    }
}

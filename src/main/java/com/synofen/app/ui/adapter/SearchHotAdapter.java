/*
 * Shows hot-search labels as a list where each row displays only the label name from a
 * LabelListBean.
 */
package com.synofen.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.LabelResponse;

public class SearchHotAdapter extends BaseQuickAdapter<LabelResponse.LabelListBean, BaseViewHolder> {
    public int listType;
    public SearchHotAdapter(int listType) {
        // Starts with no data. Rows appear only after a list is supplied through the base adapter.
        super(R.layout.item_hot_list_lab, null);
        this.listType = listType;
    }

    @Override
    public void convert(BaseViewHolder helper, LabelResponse.LabelListBean item) {
        // Reads the listType given to the constructor.
        int listType = this.listType;
        helper.setText(R.id.tv_lab, item.getLabel_name());
    }
}

/*
 * Shows each model info entry as a name and content text pair in an item_model_info row.
 */
package com.synofen.app.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ModelInfoItemBean;

import java.util.List;

/**
 * 模特信息
 */
public class ModelInfoItemAdapter extends BaseQuickAdapter<ModelInfoItemBean, BaseViewHolder> {
    /**
     * The list may be null; it is passed straight to the base adapter.
     */
    public ModelInfoItemAdapter(@Nullable List<ModelInfoItemBean> data) {
        super(R.layout.item_model_info, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ModelInfoItemBean item) {
        helper.setText(R.id.name_tv, item.getName());
        helper.setText(R.id.content_tv, item.getContent());
    }
}

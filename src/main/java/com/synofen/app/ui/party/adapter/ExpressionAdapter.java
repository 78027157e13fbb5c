/*
 * Binds expressions given at construction, each row showing the expression name as a caption and
 * loading its picture straight from the bean's pic value, with no URL prefix, placeholder or error
 * image set here.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ListExpressionResponse;

import app.core.ImageLoader2;

import java.util.List;

public class ExpressionAdapter extends BaseQuickAdapter<ListExpressionResponse.ExpressionBean, BaseViewHolder> {

    public ExpressionAdapter(@NonNull List<ListExpressionResponse.ExpressionBean> data) {
        super(R.layout.item_expression, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ListExpressionResponse.ExpressionBean item) {
        helper.setText(R.id.desc_tv, item.getName());
        ImageLoader2.getRequestManager(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.icon_iv));
    }
}

/*
 * Binds hot users into a preview list of at most three rows, each showing the nickname and the
 * avatar with a BorderTransform of width 1.0 in color_f8f8f8 and a default placeholder.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.NewLabelResponse;

import java.util.List;

import app.popup.BorderTransform;
import app.core.ImageLoader2;

public class SearchMainModelAdapter extends BaseQuickAdapter<NewLabelResponse.HotUserBean, BaseViewHolder> {
    public SearchMainModelAdapter(List<NewLabelResponse.HotUserBean> data) {
        super(R.layout.item_search_all_user, data);
    }

    @Override
    public int getItemCount() {
        // With 7 users only the first three are bound. An empty list shows nothing.
        return Math.min(3, mData.size());
    }

    @Override
    public void convert(BaseViewHolder holder, NewLabelResponse.HotUserBean item) {
        TextView tvTitle = holder.getView(R.id.tv_desc);
        tvTitle.setText(item.getNickname());
        ImageView imageView = holder.getView(R.id.imageView);
        // No listener is attached here, so a failed avatar load is not sent to ReportRequests,
        // unlike the label and video adapters.
        ImageLoader2.getRequestManager(mContext).load(item.getAvatar())
                .placeholder(R.mipmap.pic_classify_default)
                .transform(new BorderTransform(1.0F, mContext.getResources().getColor(R.color.color_f8f8f8)))
                .into(imageView);
    }
}

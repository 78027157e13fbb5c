/*
 * Plain RecyclerView adapter for the main label list on the search page. The constructor stores
 * the context and the list reference without copying, so later changes to that list show after a
 * notify call. Each row is inflated from item_search_main_label and wrapped in MyViewHolder, whose
 * fields ButterKnife fills. onBindViewHolder loads the label thumbnail with a border and sets the
 * label name.
 */
package com.synofen.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.NewLabelResponse;

import java.util.List;

import app.popup.BorderTransform;
import app.core.ImageLoader2;

/**
 * 搜索页面的主标签列表
 */

public class SearchMainPhotoLabelAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<NewLabelResponse.LabelListBean> labelList;

    public SearchMainPhotoLabelAdapter(Context context, List<NewLabelResponse.LabelListBean> labelList) {
        this.context = context;
        this.labelList = labelList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never reads from a null list.
        return labelList!=null?labelList.size():0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root applies no parent layout params to the item root, so
        // RecyclerView gives it default params.
        View view = View.inflate(context, R.layout.item_search_main_label, null);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_label_icon)
        public RoundedImageView mRivLabelIcon;
        @BindView(R.id.tv_label_name)
        public TextView mTvLabelName;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the generated binding class and fills mRivLabelIcon and
            // mTvLabelName from view.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // RecyclerView only passes positions below getItemCount(), so the list is non-null and the
        // index is in range here.
        NewLabelResponse.LabelListBean labelBean = labelList.get(position);
        // This load has no failure listener, and its placeholder is icon_unlogin rather than the
        // circle used by the video label adapter.
        ImageLoader2.getRequestManager(context).load(labelBean.getThumb_url())
                .placeholder(R.drawable.icon_unlogin)
                .transform(new BorderTransform(1.0F, context.getResources().getColor(R.color.color_f8f8f8)))
                .into(viewHolder.mRivLabelIcon);
        viewHolder.mTvLabelName.setText(labelBean.getLabel_name());
    }
}

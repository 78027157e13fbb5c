/*
 * Shows label entries in a four-column grid, and tapping an entry with a non-empty name opens the
 * classify info screen with its name, url, content count, content type and id. Callers supply the
 * labels and content type through setLabels. The adapter is built in otherViewInit from whatever
 * list the labels field holds at that moment.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.netresponse.LabelResponse;
import com.synofen.app.ui.activity.ClassifyInfoActivity;
import com.synofen.app.ui.adapter.SearchLabelAdapter;

import java.util.ArrayList;
import java.util.List;

public class LabelFragment extends BaseFragment {

    @BindView(R.id.rv_label)
    public RecyclerView mRvLabel;
    public SearchLabelAdapter adapter;
    /**
     * Holds the caller's own list after setLabels, not a copy of it.
     */
    public List<LabelResponse.LabelListBean> labels = new ArrayList<>();
    /**
     * Defaults to 1 and is passed unchanged to the screen opened on tap.
     */
    public int contentType = 1;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_label;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void otherViewInit() {
        // The grid has four columns, so eight labels fill two rows.
        mRvLabel.setLayoutManager(new GridLayoutManager(getActivity(),4));
        adapter = new SearchLabelAdapter();
        // The adapter gets the list that labels refers to now; a later setLabels does not reach
        // this adapter.
        adapter.setNewData(labels);
        mRvLabel.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Items are read from the adapter's current data rather than from the labels
                // field, so the position matches what is on screen.
                List<LabelResponse.LabelListBean> id = adapter.getData();
                String label = id.get(position).getLabel_name();
                String url = id.get(position).getBack_rurl();
                int num = id.get(position).getContent_num();
                // Tapping an entry whose name is null or empty does nothing.
                if (!TextUtils.isEmpty(label)) {
                    openClassifyInfo(label, url, num,contentType,id.get(position).getId());
                }
            }
        });

    }


    /**
     * To take effect in the grid, this must be called before otherViewInit builds the adapter.
     */
    public void setLabels(List<LabelResponse.LabelListBean> labels,int contentType) {
        this.contentType = contentType;
        // Empties the list held until now, then replaces the reference with the caller's list.
        this.labels.clear();
        this.labels = labels;
    }


    private void openClassifyInfo(String label, String url, int num,int contentType,int label_id) {
        Intent intent = new Intent(mActivity, ClassifyInfoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("label", label);
        // The count goes as a String extra (12 becomes "12"), while contentType and label_id go as
        // ints.
        intent.putExtra("num", num + "");
        intent.putExtra("contentType", contentType);
        intent.putExtra("label_id", label_id);
        startActivity(intent);
    }



}

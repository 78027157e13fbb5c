/*
 * Shows one page of emoji expressions in a five-column grid and reports the id of a tapped
 * expression to a listener. newInstance stores the full list and a page number as arguments;
 * onInitFastView reads them back, slices out that page and only then builds the adapter. The
 * listener may be set at any time before a tap, since it is read when the tap happens.
 */
package com.synofen.app.ui.party.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.ListExpressionResponse;
import com.synofen.app.ui.party.adapter.ExpressionAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFragment extends BaseFragment {
    @BindView(R.id.rv)
    public RecyclerView rv;
    public ExpressionAdapter expressionAdapter;
    public List<ListExpressionResponse.ExpressionBean> expressionList;
    public OnExpressionSelectListener selectListener;

    public void setSelectListener(OnExpressionSelectListener listener) {
        this.selectListener = listener;
    }

    private void setupRecyclerView() {
        expressionAdapter = new ExpressionAdapter(expressionList);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rv.setAdapter(expressionAdapter);
        expressionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no listener set, taps are ignored.
                if (selectListener != null) {
                    // The id is read from the adapter's own data at the tapped position, which is
                    // this page's slice, not the full list.
                    selectListener.onExpressionSelected(expressionAdapter.getData().get(position).getId());
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_expression;
    }

    @Override
    public void onInitFastView() {
        int page = getArguments().getInt("page", 0);
        List<ListExpressionResponse.ExpressionBean> list = getArguments().getParcelableArrayList("expression_list");
        if (list == null) {
            return;
        }
        // Each page holds ten items, and the end is clamped to the list size. For example, with 23
        // items, page 2 gives indexes 20 to 23, so three items. page*10 must not be greater than
        // the list size.
        int startIndex = page * 10;
        int endIndex = (page + 1) * 10;
        if (endIndex > list.size()) {
            endIndex = list.size();
        }
        // subList returns a view backed by the argument list, not a copy.
        expressionList = list.subList(startIndex, endIndex);
        setupRecyclerView();
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {

    }

    public static ExpressionFragment newInstance(List<ListExpressionResponse.ExpressionBean> list, int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        // The cast is needed because putParcelableArrayList only accepts an ArrayList.
        args.putParcelableArrayList("expression_list", (ArrayList) list);
        ExpressionFragment fragment = new ExpressionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnExpressionSelectListener {
        void onExpressionSelected(int id);
    }
}

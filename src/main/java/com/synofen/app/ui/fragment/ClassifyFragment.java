/*
 * Sets up a three-column, pull-to-refresh grid of category entries and opens ClassifyInfoActivity
 * for the entry the user taps. onInitFastData wires the SwipeRefreshLayout and then the
 * RecyclerView; onInitLazyData then calls onRefresh. Refresh resets page to 1 and load-more
 * advances it. Both then call loadData, reading the page to fetch from the shared page field.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.request.ClassifyListResponseBean;
import com.synofen.app.ui.activity.ClassifyInfoActivity;
import com.synofen.app.ui.adapter.ClassifyListAdapter;

import app.decoration.GridEdgeDecoration;

import java.util.ArrayList;

import app.popup.LoadMoreFooter;

import app.util.DensityUtils;

public class ClassifyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * 1-based page counter; refresh resets it to 1 and each accepted load-more adds one.
     */
    public int page;
    @BindView(R.id.rv_classify)
    public RecyclerView rvClassify;
    @BindView(R.id.sw_classify)
    public SwipeRefreshLayout swClassify;

    public GridLayoutManager layoutManager;
    public ClassifyListAdapter adapter;
    public View emptyView;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_classify;
    }

    @Override
    public void onInitFastData() {
        initRefresh();
        initRecyclerView();
    }

    @Override
    public void onInitLazyData() {
        onRefresh();
    }

    /**
     * Needs rvClassify already bound, since the load-more listener, decoration and layout manager
     * all attach to it.
     */
    private void initRecyclerView() {
        adapter = new ClassifyListAdapter(new ArrayList<>());
        adapter.setOnLoadMoreListener(this, rvClassify);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.openAnimation(1, 6);
        adapter.isFirstOnly(false);
        // Load-more starts switched off, so onLoadMoreRequested cannot fire until something
        // enables it.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every extra comes from the tapped Classify item; lid is sent under both "lid"
                // and "label_id". The content count is turned into a string by concatenating it
                // with "".
                Intent intent = new Intent(mActivity, ClassifyInfoActivity.class);
                intent.putExtra("url", ((ClassifyListResponseBean.Classify) adapter.getData().get(position)).getPicUrl());
                intent.putExtra("lid", ((ClassifyListResponseBean.Classify) adapter.getData().get(position)).getLid());
                intent.putExtra("label", ((ClassifyListResponseBean.Classify) adapter.getData().get(position)).getLabelName());
                intent.putExtra("num", "" + ((ClassifyListResponseBean.Classify) adapter.getData().get(position)).getContentNum());
                intent.putExtra("label_id", ((ClassifyListResponseBean.Classify) adapter.getData().get(position)).getLid());
                startActivity(intent);
            }
        });
        // The spacing of 6 dp is converted to pixels for the current screen density, and the span
        // count of 3 matches the GridLayoutManager below.
        rvClassify.addItemDecoration(new GridEdgeDecoration(3, DensityUtils.dp2px(mActivity, 6.0F), true));
        // Inflated against the parent only for layout parameters and not attached (false); nothing
        // here installs it in the adapter.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.pic_collection_empty, (ViewGroup) rvClassify.getParent(), false);
        layoutManager = new GridLayoutManager(mActivity, 3);
        rvClassify.setLayoutManager(layoutManager);
        rvClassify.setAdapter(adapter);
    }

    public void loadData() {

    }

    private void initRefresh() {
        swClassify.setOnRefreshListener(this);
        swClassify.setColorSchemeResources(R.color.pink);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored while a pull-to-refresh runs, so page is not advanced past a
        // refresh that has just reset it to 1.
        if (swClassify != null && !swClassify.isRefreshing()) {
            page = page + 1;
            loadData();
        }
    }

}

/*
 * Shows the user's backpack gift list in a pull-to-refresh, paged RecyclerView, fetching pages
 * from 1 upward through listUserBackpack(0, page). The first lazy load and swipe-to-refresh both
 * call loadData(true), which starts again at page 1. The adapter's load-more trigger calls
 * loadData(false) for the next page. pageIndex and refreshGeneration are shared between these
 * calls and the response callbacks, and the view fields must be bound in otherViewInit before any
 * load. An empty or failed first page shows an empty view built from the BackWindowInfoBean passed
 * to newInstance.
 */
package com.synofen.app.ui.activity.mypackage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.response.BackWindowInfoBean;
import com.synofen.app.bean.response.UserBackpackResponse;
import com.synofen.app.ui.adapter.PackageGiftAdapter;
import com.synofen.app.widget.PackageEmptyView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiService;

import app.net2.ApiClients;

import app.popup.LoadMoreFooter;

public class PackageGiftFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PackageGiftAdapter adapter;

    /**
     * Next page to request; 1 means the list is replaced rather than appended. It moves on only
     * after a successful response: a refresh fetches 1, then each load-more fetches 2, 3 and so
     * on.
     */
    private int pageIndex = 1;

    /**
     * Advanced on every refresh. Responses to requests started before the latest refresh are
     * dropped.
     */
    private int refreshGeneration;

    private PackageEmptyView emptyView;

    private BackWindowInfoBean backWindowInfo;

    /**
     * Builds the empty view only once and reuses it after that, so the BackWindowInfoBean is read
     * from the arguments only on that first build. An Android view can have just one parent, so
     * the view is removed from its old container before it is returned. Without that, a second
     * empty first page would fail in setEmptyView.
     */
    private View createEmptyView() {
        if (emptyView == null) {
            if (getArguments() != null) {
                backWindowInfo = (BackWindowInfoBean) getArguments().getSerializable(DATA_KEY);
            }
            emptyView = new PackageEmptyView(getContext());
            emptyView.bind(0, backWindowInfo);
        }
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        return emptyView;
    }

    public static final String DATA_KEY = "data";

    /**
     * Use this factory rather than the constructor. The bean is stored in the arguments bundle
     * under DATA_KEY, which createEmptyView reads back, so it survives when the system re-creates
     * the fragment.
     */
    public static PackageGiftFragment newInstance(BackWindowInfoBean infoBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, infoBean);
        PackageGiftFragment fragment = new PackageGiftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_package_gift;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {
        // Turns the spinner on directly, because a load started from code does not show the swipe
        // gesture's indicator.
        mRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void otherViewInit() {
        initRefreshLayout(mRefreshLayout);
        initAdapter();
    }

    private void initRefreshLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.pink);
        layout.setOnRefreshListener(() -> loadData(true));
    }

    private void loadData(boolean isRefresh) {
        // A refresh goes back to page 1 and raises the generation; a load-more keeps both. The
        // callbacks compare the captured value with the current one to drop stale results. For
        // example, a load-more for page 3 sent under generation 2 is ignored once a refresh has
        // raised the generation to 3.
        pageIndex = isRefresh ? 1 : pageIndex;
        if (isRefresh) refreshGeneration++;
        final int generation = refreshGeneration;
        ApiClients
                .createYmApiService(ApiService.class).listUserBackpack(0, pageIndex)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<UserBackpackResponse>(getContext()) {
                    @Override
                    public void onCatchNext(UserBackpackResponse bean) throws Exception {
                        // A null view field means the bindings were cleared, so the response
                        // arrived after the view was gone and is dropped. A response to a request
                        // started before a later refresh is dropped too.
                        if (mRefreshLayout == null || generation != refreshGeneration) return;
                        mRefreshLayout.setRefreshing(false);
                        // Nothing came back. On page 1 the list is cleared and the empty view is
                        // shown; on a later page the footer is told there is no more data.
                        if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                            if (pageIndex == 1) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(createEmptyView());
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (pageIndex == 1) {
                                adapter.setNewData(bean.getList());
                            } else {
                                adapter.addData(bean.getList());
                            }
                            // Lets the adapter call onLoadMoreRequested again when the user
                            // scrolls near the end.
                            adapter.loadMoreComplete();
                        }
                        // Moves on even after an empty first page, so the next request, if there
                        // is one, asks for page 2.
                        pageIndex++;
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout == null || generation != refreshGeneration) return;
                        mRefreshLayout.setRefreshing(false);
                        // pageIndex is not advanced here, so a tap on the failed footer asks for
                        // the same page again. A failure on the first page shows the empty view.
                        if (pageIndex == 1) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(createEmptyView());
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    /**
     * setOnLoadMoreListener links the footer trigger to mRecyclerView, which must already be
     * bound, so this runs from otherViewInit.
     */
    private void initAdapter() {
        adapter = new PackageGiftAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

}

/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more, and falls back to
 * an empty view when there is nothing to show. Both the refresh gesture and the first lazy load
 * call loadData(true), which restarts at page 1. A load-more from the adapter calls
 * loadData(false), which continues from pageNumber. Each response is applied only if the view
 * still exists and no refresh has started since its request, using the shared refreshGeneration
 * counter. The empty view is built once from the BackWindowInfoBean stored by newInstance and
 * reused on every empty or failed first page.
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
import com.synofen.app.bean.ymresponse.CouponsResponse;
import com.synofen.app.ui.adapter.PackageTicketAdapter;
import com.synofen.app.ui.fragment.TicketDetailDialog;
import com.synofen.app.widget.PackageEmptyView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import api2.ApiService;

import app.net2.ApiClients;

import app.popup.LoadMoreFooter;

public class PackageTicketFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public static final String DATA_KEY = "data";
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Next page to request: set back to 1 by a refresh and moved to page + 1 after each successful
     * response, including an empty one.
     */
    public int pageNumber = 1;

    /** Advanced on every refresh. Responses to requests started before the latest refresh are dropped. */
    private int refreshGeneration;
    public PackageEmptyView emptyView;
    public PackageTicketAdapter adapter;
    public BackWindowInfoBean backWindowInfo;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_package_ticket;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {
        // Shows the spinner by hand, because a programmatic first load does not trigger the
        // refresh gesture that would show it.
        mRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void otherViewInit() {
        setupRefreshLayout();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new PackageTicketAdapter();
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        LoadMoreFooter moreFooter = new LoadMoreFooter();
        adapter.setLoadMoreView(moreFooter);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(() -> {
            loadData(true);
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped item from the adapter's own data list, so the position and the list
        // always come from the same source.
        List<CouponsResponse.ModelListBean> data = adapter.getData();
        CouponsResponse.ModelListBean modelListBean = data.get(position);
        TicketDetailDialog.newInstance(modelListBean, "type_ticket").show(getChildFragmentManager(), "");
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    public static PackageTicketFragment newInstance(BackWindowInfoBean info) {

        Bundle args = new Bundle();
        // Stored under DATA_KEY so that ensureEmptyView can read it back when the empty view is
        // first needed.
        args.putSerializable(DATA_KEY, info);
        PackageTicketFragment fragment = new PackageTicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData(boolean refresh) {
        // The page is captured in a local so each callback knows which page it asked for, even if
        // pageNumber changes while the request is in flight.
        int page = this.pageNumber = refresh ? 1 : pageNumber;
        if (refresh) refreshGeneration++;
        // Captured per request. For example, a load-more for page 3 starts at generation 2, then a
        // pull-to-refresh raises the counter to 3 and requests page 1. When the page 3 reply
        // arrives, 2 != 3, so it is dropped and not appended to the fresh list.
        final int generation = refreshGeneration;
        ApiClients.createYmApiService(ApiService.class)
                .listUserCoupons(0, 4, page)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new YmToastObserver<CouponsResponse>(getContext()) {
                    @Override
                    public void onCatchNext(CouponsResponse couponsResponse) throws Exception {
                        // mRefreshLayout is set to null when the view binding is cleared, so this
                        // guard skips work after the view is torn down.
                        if (mRefreshLayout == null || generation != refreshGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // A null or empty list on page 1 means there are no coupons at all. On a
                        // later page it means the end of the data, and loadMoreEnd stops any
                        // further load-more requests.
                        if (couponsResponse == null || couponsResponse.getList() == null || couponsResponse.getList().isEmpty()) {
                            if (page == 1) {
                                PackageTicketFragment.getAdapter(PackageTicketFragment.this).setNewData(null);
                                PackageTicketFragment.getAdapter(PackageTicketFragment.this)
                                        .setEmptyView(PackageTicketFragment.getEmptyView(PackageTicketFragment.this));
                            } else {
                                PackageTicketFragment.getAdapter(PackageTicketFragment.this).loadMoreEnd();
                            }
                        } else {
                            if (page == 1) {
                                PackageTicketFragment.getAdapter(PackageTicketFragment.this).setNewData(couponsResponse.getList());
                            } else {
                                PackageTicketFragment.getAdapter(PackageTicketFragment.this).addData(couponsResponse.getList());
                            }
                            PackageTicketFragment.getAdapter(PackageTicketFragment.this).loadMoreComplete();
                        }
                        // Runs for empty results too, so after loadMoreEnd pageNumber still points
                        // one past the page that came back empty.
                        pageNumber = page + 1;
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout == null || generation != refreshGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // A failed first page falls back to the empty view. A failed later page
                        // marks load-more failed, so a tap on the footer requests the same page again.
                        if (page == 1) {
                            PackageTicketFragment.getAdapter(PackageTicketFragment.this).setNewData(null);
                            PackageTicketFragment.getAdapter(PackageTicketFragment.this)
                                    .setEmptyView(PackageTicketFragment.getEmptyView(PackageTicketFragment.this));
                        } else {
                            PackageTicketFragment.getAdapter(PackageTicketFragment.this).loadMoreFail();
                        }
                    }
                });
    }

    public static int getPageNumber(PackageTicketFragment fragment) {
        return fragment.pageNumber;
    }

    /**
     * Returns the current page and then advances it by one.
     */
    public static int incrementPageNumber(PackageTicketFragment fragment) {
        return fragment.pageNumber++;
    }

    public static PackageTicketAdapter getAdapter(PackageTicketFragment fragment) {
        return fragment.adapter;
    }

    public static View getEmptyView(PackageTicketFragment fragment) {
        return fragment.ensureEmptyView();
    }

    /**
     * Creates the empty view only once and binds it to the arguments' BackWindowInfoBean, which
     * may be null if no arguments were set.
     */
    private View ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new PackageEmptyView(getContext());
            if (getArguments() != null) {
                backWindowInfo = (BackWindowInfoBean) getArguments().getSerializable(DATA_KEY);
            }
            emptyView.bind(1, backWindowInfo);
        }
        // setEmptyView attaches the view to a container, and Android refuses to add a view that
        // already has a parent, so the reused view is detached first.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        return emptyView;
    }
}

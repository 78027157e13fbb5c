/*
 * Shows a paged list of items in a RecyclerView with pull-to-refresh and load-more. initViews
 * builds the adapter and the refresh listener, then requests page 1. Later pages come from the
 * adapter's load-more callback. Refresh and load-more share the page counter and
 * refreshGeneration, and loadData's observer uses both to decide whether to replace the list,
 * append to it, show the empty view or mark the footer. Tapping an item opens its URL in
 * CommonH5Activity.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.bean.response.ZiXunListBean;
import com.synofen.app.ui.adapter.ZiXunAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.jaeger.library.StatusBarUtil;

import app.network.ServiceFactory;

import app.popup.LoadMoreFooter;

import api.MainApi;

public class ZiXunActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;

    /**
     * This is the next page to request. It advances only on a successful response that is not
     * stale; after page 2 succeeds it becomes 3.
     */
    public int page = 1;

    public ZiXunAdapter adapter;

    /** Bumped by each refresh so responses to requests made before it are ignored. */
    private int refreshGeneration;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_zi_xun;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        setupRecyclerView();
        setupRefreshLayout();
        loadData(true);
        mIvBack.setOnClickListener(view -> {
            finish();
        });
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(() -> loadData(true));
    }

    private void setupRecyclerView() {

        adapter = new ZiXunAdapter();
        // Registering with mRecyclerView lets the adapter call onLoadMoreRequested when the list
        // is scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The item is read from this activity's adapter field rather than the callback argument.
        ZiXunBean bean = this.adapter.getData().get(position);

        Intent intent = new Intent(this, CommonH5Activity.class);
        intent.putExtra("intent_url", bean.getUrl());
        intent.putExtra("close_tag", true);
        intent.putExtra("NEED_IMMERSIVE", false);
        // The item id is passed alongside the URL under "intent_zi_xun".
        intent.putExtra("intent_zi_xun", bean.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ZiXunActivity.class);
        context.startActivity(intent);
    }

    private void loadData(boolean isRefresh) {
        // A refresh restarts at page 1, while load-more keeps the current page value.
        page = isRefresh ? 1 : page;
        if (isRefresh) {
            refreshGeneration++;
        }
        // The page and generation are captured so the callbacks can tell which request they
        // answer. For example, if a refresh moves the generation from 3 to 4 while a page-2
        // request is in flight, that page-2 response sees 3 != 4 and is dropped.
        final int requestPage = page;
        final int generation = refreshGeneration;
        ServiceFactory.createService(MainApi.class)
                .listInformation(page)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<ZiXunListBean>(getContext()) {

                    @Override
                    public void onError(ErrorException exception) {
                        super.onError(exception);
                        // Stale or post-unbind errors are ignored. The page counter does not
                        // advance on failure, so a retry requests the same page.
                        if (mRefreshLayout == null || generation != refreshGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // A failed first page replaces the list with the empty view; a failed
                        // later page marks the footer failed, so a tap on it retries the page.
                        if (requestPage == 1) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.layout_empty_no_bg);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(ZiXunListBean bean) {
                        if (mRefreshLayout == null || generation != refreshGeneration) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // A null response, a null list and an empty list are all treated as no
                        // data.
                        if (bean != null && bean.getInformationList() != null && !bean.getInformationList().isEmpty()) {
                            if (requestPage == 1) {
                                adapter.setNewData(bean.getInformationList());
                            } else {
                                adapter.addData(bean.getInformationList());
                            }
                            adapter.loadMoreComplete();
                        } else {
                            if (requestPage == 1) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty_no_bg);
                            } else {
                                // An empty later page marks the footer as at the end, which stops
                                // further load-more requests.
                                adapter.loadMoreEnd();
                            }
                        }
                        // This is set from requestPage, not incremented, so the counter stays
                        // correct even if the field changed meanwhile; an empty first page still
                        // moves it to 2.
                        page = requestPage + 1;
                    }
                });
    }
}

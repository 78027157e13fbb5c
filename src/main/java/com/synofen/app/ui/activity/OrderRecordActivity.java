/*
 * Shows a paged list of order records in a pull-to-refresh list. The shared page counter drives
 * every request: a swipe resets it to 1, reaching the end of the list increments it, and
 * loadOrderRecords fetches that page and either replaces the list (page 1) or appends to it. A
 * failed later page decrements the counter so the next load-more asks for the same page again,
 * while an empty or failed first page shows the empty layout. The back and question icons close
 * the screen or open the feedback history.
 */
package com.synofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListOrderRecordResponse;
import com.synofen.app.ui.adapter.OrderRecordAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import api2.ApiService;

import app.net2.ApiClients;

import app.ui.TopOffsetDecoration;

import app.util.ScreenUtils;

import com.jaeger.library.StatusBarUtil;

/**
 * 消费记录
 */

public class OrderRecordActivity extends BaseActivity {

    @BindView(R.id.rv_order_record)
    public RecyclerView mRvOrderRecord;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initRecyclerView, so it is null until initViews runs; the response callbacks
     * check for null before using it.
     */
    public OrderRecordAdapter adapter;
    /**
     * Initial backing list handed to the adapter; later pages reach the screen through setNewData
     * or addData on the adapter, not through this field.
     */
    public List<ListOrderRecordResponse.ListRecordBean> recordList = new ArrayList<>();

    /**
     * One-based page number sent with each request; on page 1 the results replace the list, and on
     * any higher page they are appended.
     */
    public int page = 1;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_order_record;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the call makes the response handler replace the list instead of
                // appending to the old one.
                page = 1;
                loadOrderRecords();
            }
        });
        // The adapter must exist before the first load, because the callbacks skip rendering while
        // it is null.
        initRecyclerView();
        loadOrderRecords();
    }

    /**
     * 访问服务器
     * 获取充值列表
     */
    private void loadOrderRecords() {
        ApiService api=ApiClients.createYmApiService(ApiService.class);
        // The request is bound to the activity lifecycle, so its callbacks stop once the activity
        // reaches DESTROY.
        api.listOrderRecords(page)
                .compose(new YmRemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListOrderRecordResponse>(this) {
                    @Override
                    public void onCatchNext(ListOrderRecordResponse response) throws Exception {
                        // The spinner is stopped on every successful reply, whether the request
                        // came from a swipe, the first load or a load-more.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (response != null && adapter != null) {
                            // An empty page means different things by position: on page 1 there
                            // are no records at all, while an empty page 3 means page 2 was the
                            // last one.
                            if (response.getListRecord() == null || response.getListRecord().size()==0) {
                                if(1==page) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.layout_empty, mRvOrderRecord);
                                }else{
                                    // Ends load-more so the listener stops requesting further
                                    // pages.
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                if(1==page)
                                    adapter.setNewData(response.getListRecord());
                                else
                                    adapter.addData(response.getListRecord());
                                // Lets the adapter fire onLoadMoreRequested again when the user
                                // reaches the new end of the list.
                                adapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException ye) {
                        super.onError(ye);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // A failed first page clears the list and shows the empty layout; a failed
                        // later page keeps the records already shown.
                        if(1==page) {
                            if(adapter !=null) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty, mRvOrderRecord);
                            }
                        } else {
                            // Undoes the increment made by the load-more listener: if page 3
                            // fails, page drops back to 2, so the next load-more requests page 3
                            // again.
                            page--;
                            if (adapter != null) {
                                adapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    private void initRecyclerView() {
        mRvOrderRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvOrderRecord.addItemDecoration(new TopOffsetDecoration(ScreenUtils.dp2px(18f)));
        adapter = new OrderRecordAdapter(recordList);
        mRvOrderRecord.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before loading, because loadOrderRecords reads the field to decide
                // which page to fetch.
                page++;
                loadOrderRecords();
            }
        }, mRvOrderRecord);
    }

    @OnClick({R.id.iv_back, R.id.iv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:
                readyGo(FeedbackHistoryListActivity.class);
                break;
        }
    }

}

/*
 * Shows a paged list of trade records in a RecyclerView, fetched from JifenApi.getTradeList with a
 * cursor. initViews sets up the adapter and its load-more listener, then starts the first load.
 * The first load and every scroll-triggered load go through loadRecords, which sends the current
 * lastId and stores the cursor the response returns. lastId is the only paging state, and each
 * response decides from it whether to replace rows, append them, show the empty layout or stop
 * loading more.
 */
package com.synofen.app.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import api.JifenApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.response.TradeListResponse;
import com.synofen.app.ui.adapter.RecordAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import app.network.ServiceFactory;

public class RecordActivity extends BaseActivity {


    @BindView(R.id.rv_record)
    public RecyclerView mRvRecord;
    public RecordAdapter adapter;
    // -1 requests the first page; the server answers -1 when there is nothing more to load
    public int lastId = -1;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_record;
    }

    @Override
    public void initViews() {
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter();
        mRvRecord.setAdapter(adapter);
        // Keeps the load-more footer from firing while the first page is shorter than the visible
        // area.
        adapter.disableLoadMoreIfNotFullPage(mRvRecord);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRecords();
            }
        }, mRvRecord);
        loadRecords();
    }

    @Override
    public void initVariables() {

    }

    private void loadRecords() {
        // lastId is sent as a string, so the first request carries "-1". bindUntilEvent(DESTROY)
        // disposes the subscription when the activity is destroyed.
        ServiceFactory.createService(JifenApi.class)
                .getTradeList(lastId + "")
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<TradeListResponse>(this) {
                    @Override
                    public void onNext(TradeListResponse response) {
                        // onDestroy sets adapter to null, so a response that arrives after that is
                        // dropped here.
                        if (response == null || adapter == null) return;
                        List<TradeListResponse.TradeListBean> tradeList = response.getTradeList();
                        if (tradeList == null || tradeList.size() == 0) {
                            // An empty first page shows the empty-trade layout instead of rows. An
                            // empty later page only ends load-more.
                            if (lastId == -1) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty_trade_list, mRvRecord);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            if (lastId == -1) {
                                adapter.setNewData(tradeList);
                                // Load-more is enabled only when the server sent a further cursor.
                                // For example, a returned lastId of 120 enables it, while -1 ends
                                // it at once.
                                if (response.getLastId() != -1) {
                                    adapter.setEnableLoadMore(true);
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            } else {
                                adapter.addData(tradeList);
                                adapter.loadMoreComplete();
                            }
                        }
                        // The cursor is replaced only after the branches above, because they must
                        // test the cursor this request was sent with, not the new one.
                        lastId = response.getLastId();
                        if (lastId == -1) {
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // lastId is left unchanged on failure, so a retry from the failed footer
                        // asks for the same page again.
                        if (adapter != null) {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Clearing the adapter makes pending onNext and onError callbacks see null and skip their
        // UI work.
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the user's records from the listGoods endpoint as a paged list, grouped by date. Each
 * group has a sticky header with that date and a summary text. initViews sets up pull-to-refresh
 * and the RecyclerView, then loads page 1. Pull-to-refresh resets page to 1, and load-more
 * increments it before calling loadRecords. The response handler reads the shared page field to
 * decide whether to replace or append rows. Each response's statistics JSON is merged into the
 * statistics map, and the header provider reads that map by date string.
 */
package com.synofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.ListGoodsResponse;
import com.synofen.app.ui.adapter.YoudouRecordAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.net2.ApiClients;
import app.ui.StickyHeaderDecoration;
import app.util.NumberFormatUtils;
import app.util.TimeFormatter;

import api2.ApiService;

import java.util.HashMap;
import java.util.Map;

import com.jaeger.library.StatusBarUtil;

public class MyBillActivity extends BaseActivity {

    @BindView(R.id.rv_yd_record)
    public RecyclerView mRvYdRecord;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    public YoudouRecordAdapter adapter;
    /**
     * One-based page number sent to listGoods. Refresh sets it to 1, load-more raises it before
     * the request, and a failed later page lowers it again.
     */
    public int page = 1;
    /**
     * Kept in a field so the same decoration instance can be removed and re-added as the list is
     * replaced or emptied.
     */
    public StickyHeaderDecoration decoration;
    /**
     * Maps a date string, in the form TimeFormatter.toDateOnly returns, to that day's summary
     * text. This class only adds or overwrites entries, so keys from earlier pages and refreshes
     * stay.
     */
    public Map statistics = new HashMap();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_my_bill;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * Back closes the screen; the question icon opens the feedback history list.
     */
    @OnClick({R.id.iv_back, R.id.iv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:
                readyGo(FeedbackHistoryListActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        // White status bar with alpha 0, so the library adds no dark overlay on top of the color.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page back to 1 makes the response handler replace the list instead of
                // appending to it.
                page = 1;
                loadRecords();
            }
        });
        initRecyclerView();
        // First load, for page 1; the refresh spinner is not turned on for it.
        loadRecords();
    }

    private void initRecyclerView() {
        mRvYdRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new YoudouRecordAdapter();
        // Records are grouped under a sticky header per date, showing that day's summary
        (decoration = new StickyHeaderDecoration() {
            @Override
            public String getHeaderText(int pos) {
                // Positions outside the loaded data get empty text. Rows whose oprTime falls on
                // the same day give the same text.
                if (pos >= 0 && pos < adapter.getData().size() && adapter.getData().size() > 0) {
                    return TimeFormatter.toDateOnly(adapter.getData().get(pos).getOprTime());
                } else {
                    return "";
                }

            }
        })
                .setHeaderViewProvider(new StickyHeaderDecoration.HeaderViewProvider() {
                    @Override
                    public View createHeaderView(int pos) {
                        if (pos >= 0 && pos < adapter.getData().size() && adapter.getData().size() > 0) {
                            // Inflated with no parent; the date and summary views are filled
                            // below.
                            View header = LayoutInflater.from(getContext()).inflate(R.layout.item_yd_record_head, null, false);
                            TextView tvTime = header.findViewById(R.id.tv_time);
                            TextView tvDesc = header.findViewById(R.id.tv_desc);
                            String date = TimeFormatter.toDateOnly(adapter.getData().get(pos).getOprTime());
                            tvTime.setText(date);
                            // Looks up the summary with the same date string used as the header
                            // text. A date with no entry passes null, which TextView shows as
                            // empty text.
                            tvDesc.setText((String)statistics.get(date));
                            return header;
                        } else {
                            // No header view for positions that have no record behind them.
                            return null;
                        }

                    }
                });
        mRvYdRecord.setAdapter(adapter);
        // Incrementing page first makes loadRecords fetch the next page, for example page 2 after
        // the first load.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadRecords();
            }
        }, mRvYdRecord);
    }

    private void loadRecords() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // these callbacks do not run after that.
        ApiClients.createYmApiService(ApiService.class)
                .listGoods(page)
                .compose(new YmRemoteTransformer<ListGoodsResponse>(getContext()))
                .compose(this.<ListGoodsResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListGoodsResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ListGoodsResponse o) throws Exception {
                        // Bound views are nulled on unbind, so each view is checked before use.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (o != null && adapter != null) {
                            // The statistics field is a JSON string; Gson parses it to a map and
                            // putAll merges it, overwriting keys already present.
                            if (!NumberFormatUtils.isEmpty((CharSequence) o.getStatistics())) {
                                statistics.putAll(new Gson().fromJson(o.getStatistics(), Map.class));
                            }
                            if (o.getYdRecords() != null && o.getYdRecords().size() != 0) {
                                // On page 1 the decoration is removed before being added.
                                // RecyclerView would otherwise hold it twice after a refresh and
                                // draw headers twice.
                                if (page == 1) {
                                    mRvYdRecord.removeItemDecoration(decoration);
                                    mRvYdRecord.addItemDecoration(decoration);
                                    adapter.setNewData(o.getYdRecords());
                                } else {
                                    adapter.addData(o.getYdRecords());
                                }
                                // Resets the load-more state so the next scroll to the end can
                                // trigger another page.
                                adapter.loadMoreComplete();
                            } else {
                                // An empty page 1 clears the list, drops the headers and shows the
                                // empty layout. An empty later page ends load-more, with true
                                // hiding the footer.
                                if (page == 1) {
                                    mRvYdRecord.removeItemDecoration(decoration);
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.layout_empty, mRvYdRecord);
                                } else {
                                    adapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // A page 1 failure looks the same as an empty result. For a later page,
                        // page is decremented so the retry footer asks for the same page: a failed
                        // page 3 goes back to 2, and the next load-more requests 3 again.
                        if (page == 1 && adapter != null) {
                            mRvYdRecord.removeItemDecoration(decoration);
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.layout_empty, mRvYdRecord);
                        } else if (adapter != null) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}

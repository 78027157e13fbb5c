/*
 * Shows a bottom dialog listing turntable draw records, fetched 20 per page and appended each time
 * the user pulls to load more. newInstance stores the type in the arguments, and initData reads it
 * back. initView then uses it to choose the title and backgrounds, sets up the list and requests
 * the first page. Each load-more advances page before calling loadRecords; a failed request steps
 * page back, and the response decides whether loading can continue or the empty view is shown.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.net2.ApiClients;
import api2.ApiService;

import app.util.ScreenUtils;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.PageAllRotaryTableDrawRecordResponse;
import com.synofen.app.ui.party.adapter.TurntableRecordAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class TurntableRecordDialog extends BaseDialogFragment {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.record_rv)
    public RecyclerView recordRv;
    @BindView(R.id.rl_root)
    public RelativeLayout rlRoot;
    @BindView(R.id.iv_title)
    public ImageView ivTitle;

    /**
     * Stays 0 until initData reads it, so initView sees the argument only if initData has already
     * run. It is never sent with the request.
     */
    public int type; // 5: 密保记录

    public TurntableRecordAdapter adapter;

    /**
     * Starts at 1. It is advanced before each load-more request, stepped back if that request
     * fails, and is never reset inside this dialog.
     */
    public int page = 1;

    /**
     * The argument key must match the one initData reads.
     */
    public static TurntableRecordDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("intent_type", type);
        TurntableRecordDialog fragment = new TurntableRecordDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getDialogHeight() {
        // Fixed height of 535dp, converted to pixels for the current screen density.
        return ScreenUtils.dp2px(535.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_turntable_record;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public void initView() {
        // Only the title and the backgrounds depend on type. List setup and loading are the same
        // in both branches.
        if (type == 5) {
            ivTitle.setImageResource(R.mipmap.turntable_title_record_mibao);
            rlRoot.setBackgroundResource(R.mipmap.turntable_bg_mibao);
            refreshLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_cc1e1763_top_9dp));

        } else {
            ivTitle.setImageResource(R.mipmap.turntable_title_record);
            rlRoot.setBackgroundResource(R.mipmap.turntable_record_bg);
            refreshLayout.setBackground(getResources().getDrawable(R.drawable.rectangle_4d0f94_top_9dp));
        }
        recordRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TurntableRecordAdapter();
        recordRv.setAdapter(adapter);
        // loads the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadRecords();
            }
        });
        // Loads the first page, since page starts at 1.
        loadRecords();
    }

    @OnClick(R.id.close_iv)
    public void onClick(View v) {
        dismiss();
    }

    private void loadRecords() {
        // Requests the current page with a page size of 20. The stream is bound to the fragment's
        // DESTROY event, so it ends when the fragment is destroyed. doOnError runs before the
        // observer sees a failure.
        ApiClients.createYmApiService(ApiService.class)
                .pageRotaryTableDrawRecords(page, 20)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Steps page back so the next pull retries the same page. For example, a
                        // failure on page 3 leaves page at 2, and the next pull asks for 3 again.
                        // Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        // Ends the load-more spinner, because the success path below does not run
                        // on error.
                        refreshLayout.finishLoadMore();
                    }
                })
                .subscribe(new YmToastObserver<PageAllRotaryTableDrawRecordResponse>(getContext()) {

                    @Override
                    public void onCatchNext(PageAllRotaryTableDrawRecordResponse pageAllRotaryTableDrawRecordResponse) throws Exception {
                        // Nothing is updated for a null response.
                        if (pageAllRotaryTableDrawRecordResponse != null) {
                            if (pageAllRotaryTableDrawRecordResponse.getRecords() != null && pageAllRotaryTableDrawRecordResponse.getRecords().size() != 0) {
                                // A non-empty page is appended, not replaced, and clears any
                                // earlier no-more-data state so further pulls are allowed.
                                refreshLayout.setEnableLoadMore(true);
                                adapter.addData(pageAllRotaryTableDrawRecordResponse.getRecords());
                                refreshLayout.finishLoadMore();
                                refreshLayout.setNoMoreData(false);
                            } else {
                                // An empty first page means there are no records at all, so the
                                // list is cleared, the empty layout is shown and load-more is
                                // turned off. An empty later page keeps the existing rows, and
                                // page is not stepped back, so it keeps that empty page's number.
                                if (page == 1) {
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.layout_empty, recordRv);
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                                // Both empty cases end loading in the no-more-data state.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    /**
     * Reads type from the arguments written by newInstance. getArguments() returns null for an
     * instance created any other way, and the getInt call would then fail.
     */
    @Override
    public void initData() {
        super.initData();
        type = getArguments().getInt("intent_type");
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }
}

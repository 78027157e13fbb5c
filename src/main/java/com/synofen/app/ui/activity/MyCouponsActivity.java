/*
 * Shows the user's coupons from listUserCoupons in a three-column grid with pull-to-refresh and
 * paging. Tapping a coupon opens a detail dialog. initViews sets up the grid, shows the spinner
 * and loads page 1; refresh resets page to 1 and load-more increments it. The shared page field
 * decides whether a response replaces or extends the list, and whether an empty or failed result
 * shows the empty layout or ends or fails load-more.
 */
package com.synofen.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.CouponsResponse;
import com.synofen.app.ui.adapter.MyCouponsAdapter;
import com.synofen.app.widget.CouponsDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.decoration.GridEdgeDecoration;
import app.net2.ApiClients;
import app.util.ScreenUtils;

import api2.ApiService;

import com.jaeger.library.StatusBarUtil;

public class MyCouponsActivity extends BaseActivity  implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.rl_coupons)
    public RecyclerView mRlCoupons;
    @BindView(R.id.swipe_coupons)
    public SwipeRefreshLayout mSwipeCoupons;
    /**
     * One-based page number; it is rolled back by one when a later page fails.
     */
    public int page = 1;
    public MyCouponsAdapter adapter;
    /**
     * Created on the first tap and reused for every later tap.
     */
    public CouponsDialog dialog;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_my_coupons;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * Only the back icon is bound to this handler.
     */
    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(MyCouponsActivity.this,
                getResources().getColor(R.color.white), 0);
        mSwipeCoupons.setColorSchemeResources(R.color.pink);
        mSwipeCoupons.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCoupons();
            }
        });
        mRlCoupons.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing decoration for the three-column grid, with 8 dp converted to pixels.
        mRlCoupons.addItemDecoration(new GridEdgeDecoration(3, ScreenUtils.dp2px(8.0F), false));
        adapter = new MyCouponsAdapter();
        mRlCoupons.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // setRefreshing(true) only shows the spinner without firing onRefresh, so the first load
        // is started explicitly below.
        mSwipeCoupons.setRefreshing(true);
        // Asks the adapter to keep load-more off while the rows do not fill the grid.
        adapter.disableLoadMoreIfNotFullPage(mRlCoupons);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadCoupons();
            }
        }, mRlCoupons);
        loadCoupons();
    }



    private void loadCoupons() {
        ApiClients.createYmApiService(ApiService.class)
                .listUserCoupons(0,4,page)
                .compose(new YmRemoteTransformer<CouponsResponse>(this))
                .compose(this.<CouponsResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<CouponsResponse>(getContext()) {
                    @Override
                    public void onCatchNext(CouponsResponse o) throws Exception {
                        // Returns before touching the adapter if the views have already been
                        // unbound.
                        if (mSwipeCoupons == null) return;
                        mSwipeCoupons.setRefreshing(false);
                        // A null response, null list or empty list counts as no data. Page 1 then
                        // shows the empty layout, while a later page calls loadMoreEnd(), which
                        // leaves the end-of-list footer visible.
                        if (o == null || o.getList() == null || o.getList().isEmpty()) {
                            if (page == 1) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty, mRlCoupons);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {

                            if (page == 1){
                                adapter.setNewData(o.getList());
                            }else {
                                adapter.addData(o.getList());
                            }

                            // Reached for page 1 too, so load-more is ready for the next scroll.
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (mSwipeCoupons == null) return;
                        mSwipeCoupons.setRefreshing(false);
                        // A failed first page shows the empty layout, the same as a first page
                        // with no coupons.
                        if (page == 1) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.layout_empty, mRlCoupons);
                        } else {
                            // A failed later page keeps the rows already shown; the footer
                            // offers the same page again.
                            page--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Lazy creation means one dialog object is shared by all taps.
        if (dialog==null){
            dialog = new CouponsDialog(MyCouponsActivity.this,R.style.CustomDialogStyle);
        }
        dialog.show();
        // Items in this adapter are ModelListBean, so the cast holds for any tapped position.
        CouponsResponse.ModelListBean bean = (CouponsResponse.ModelListBean) adapter.getData().get(position);
        dialog.setCoupon(bean);

    }
}

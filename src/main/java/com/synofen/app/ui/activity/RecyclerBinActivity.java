/*
 * Shows the recycle bin as a grid of gallery and video items, with pull-to-refresh, paging, a type
 * filter dropdown and per-item removal. initViews wires the refresh layout, the adapter and the
 * filter views, then starts a refresh. Pull-to-refresh, filter changes and load-more all go
 * through loadData, which shares the page counter and typeFilter with the rest of the class.
 * requestSeq lets only the newest request update the list. Removal asks the server first and drops
 * the row only after it succeeds.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.MainApi;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.VipArticleListResponse;
import com.synofen.app.ui.adapter.PackageGalleyAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.decoration.GridEdgeDecoration;

import app.network.ServiceFactory;

import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.popup.LoadMoreFooter;

public class RecyclerBinActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_choose)
    public RelativeLayout mLlChoose;
    @BindView(R.id.ll_all_type)
    public CardView mLlAllType;
    @BindView(R.id.tv_type)
    public TextView mTvType;
    @BindView(R.id.tv_type_all)
    public TextView mTvTypeAll;
    @BindView(R.id.tv_type_galley)
    public TextView mTvTypeGalley;
    @BindView(R.id.tv_type_video)
    public TextView mTvTypeVideo;
    @BindView(R.id.img_icon)
    public ImageView mImgIcon;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;

    /**
     * This is the next page to request. loadData resets it to 1 on refresh and sets it to
     * requestPage + 1 after a successful response.
     */
    public int page = 1;
    /**
     * The value is sent unchanged to getRecycleBinList and is also the index into typeViews and
     * typeNames chosen in selectType.
     */
    public int typeFilter = 0; // 0-all 1-galley, 2-video

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_recycler_bin;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        setupRefreshLayout(mRefreshLayout);
        setupAdapter();
        // The order here must match typeNames and the typeFilter codes, because selectType uses
        // one index for all three.
        typeViews = new TextView[]{mTvTypeAll, mTvTypeGalley, mTvTypeVideo};
        // Highlights the first entry as selected, matching the initial typeFilter of 0.
        typeViews[0].setTextColor(Color.parseColor("#333333"));
        typeViews[0].setBackgroundColor(Color.parseColor("#F2f2f2"));
        mLlChoose.setOnClickListener(view -> {
            toggleTypeMenu();
        });
        for (int i = 0; i < typeViews.length; i++) {
            // The counter is copied to a local so that each lambda captures its own index, since
            // the loop variable i is not effectively final.
            int index = i;
            typeViews[i].setOnClickListener(view -> selectType(index));
        }
        mIvBack.setOnClickListener(v -> finish());
        // The spinner is shown by hand and loadData is called directly, because
        // setRefreshing(true) does not invoke the refresh listener.
        mRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    private void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(R.color.pink);
        refreshLayout.setOnRefreshListener(() -> {
            loadData(true);
        });
    }

    public PackageGalleyAdapter adapter;
    public TextView[] typeViews;

    private void setupAdapter() {
        adapter = new PackageGalleyAdapter();
        adapter.setInRecycleBin(true);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        // dp2px converts the 10dp spacing to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new GridEdgeDecoration(2, ScreenUtils.dp2px(10.0F), false));
        mRecyclerView.setAdapter(adapter);
        // Any scroll collapses an open filter menu and restores the up arrow, matching the closed
        // state that toggleTypeMenu sets.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLlAllType.getVisibility() == View.VISIBLE) {
                    mLlAllType.setVisibility(View.GONE);
                    mImgIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                }
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            VipArticleListResponse.RecordsBean item = (VipArticleListResponse.RecordsBean) adapter.getData().get(position);
            Intent intent;
            // Type 1 opens the picture detail screen with extra type 6. Every other type opens the
            // video details screen.
            if (item.getType() == 1) {
                intent = new Intent(getContext(), PicDetailActivity.class);
                intent.putExtra("apid", item.getContentId());
                intent.putExtra("type", 6);
            } else {
                intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                intent.putExtra("avid", item.getContentId());
            }
            startActivity(intent);
        });
        // A long press reveals the delete overlay for that row. The "showDelete" payload is passed
        // to the adapter's bind for that position only.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            VipArticleListResponse.RecordsBean item = (VipArticleListResponse.RecordsBean) adapter.getData().get(position);
            item.setShowDelete(true);
            adapter.notifyItemChanged(position, "showDelete");
            return true;
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // fl_delete hides the overlay and iv_delete shows it. Only tv_confirm actually
                // sends the removal.
                case R.id.fl_delete: {
                    VipArticleListResponse.RecordsBean item = (VipArticleListResponse.RecordsBean) adapter.getData().get(position);
                    item.setShowDelete(false);
                    adapter.notifyItemChanged(position, "showDelete");
                    break;
                }
                case R.id.iv_delete: {
                    VipArticleListResponse.RecordsBean item = (VipArticleListResponse.RecordsBean) adapter.getData().get(position);
                    item.setShowDelete(true);
                    adapter.notifyItemChanged(position, "showDelete");
                    break;
                }
                case R.id.tv_confirm: {
                    removeFromRecycleBin(position);
                    break;
                }
            }
        });
    }

    /**
     * The item is taken at tap time and its current row is looked up when the response arrives.
     */
    private void removeFromRecycleBin(int position) {
        VipArticleListResponse.RecordsBean item = adapter.getData().get(position);
        ServiceFactory.createService(MainApi.class)
                .removeFromRecycleBin(item.getType(), item.getContentId())
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(EmptyResponse response) {
                        ToastUtils.showTopToast("已成功移出回收站");
                        // indexOf returns -1 when the item is no longer in the list, for example
                        // after a refresh replaced the data. In that case nothing is removed.
                        int index = adapter.getData().indexOf(item);
                        if (index >= 0) {
                            adapter.removeItem(index);
                        }

                        // Removing the last item shows the same empty layout as an empty first
                        // page in loadData.
                        if(adapter.getData().isEmpty()){
                            adapter.setEmptyView(R.layout.layout_empty_no_bg);
                        }
                    }
                });
    }

    private void selectType(int typeIndex) {
        // A reselection is detected by comparing the tapped label with the header text. For
        // example, tapping the current filter skips the reload, but the menu still toggles below.
        if (!typeViews[typeIndex].getText().equals(mTvType.getText())) {
            mTvType.setText(typeNames[typeIndex]);
            for (int j = 0; j < typeViews.length; j++) {
                if (j == typeIndex) {
                    typeViews[j].setBackgroundColor(Color.parseColor("#F2f2f2"));
                    typeViews[j].setTextColor(Color.parseColor("#333333"));
                } else {
                    typeViews[j].setBackgroundColor(Color.parseColor("#00000000"));
                    typeViews[j].setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
            // The new filter is stored before loadData so that the request uses it.
            typeFilter = typeIndex;
            mRefreshLayout.setRefreshing(true);
            loadData(true);
        }
        // Runs in both branches. The menu is open whenever an entry can be tapped, so this closes
        // it.
        toggleTypeMenu();
    }

    public final String[] typeNames = {"全部", "图集", "视频"};

    private void toggleTypeMenu() {
        // The slide animation is used only on API 21 and above, where android.transition exists.
        // Older devices switch visibility without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionManager.beginDelayedTransition(mLlChoose, new Slide(Gravity.TOP).setDuration(300));
        }
        // The arrow points up when the menu is closed and down when it is open.
        if (mLlAllType.getVisibility() == View.VISIBLE) {
            mLlAllType.setVisibility(View.GONE);
            mImgIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
        } else {
            mLlAllType.setVisibility(View.VISIBLE);
            mImgIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    /**
     * Incremented by each loadData call. Callbacks compare their captured seq with it, so a late
     * response from an older request, such as one made under the previous filter, is ignored.
     */
    private int requestSeq;

    private void loadData(boolean isRefresh) {
        // For example, a refresh sets page to 1. After it succeeds, page becomes 2, so the next
        // load-more asks for page 2.
        page = isRefresh ? 1 : page;
        // The page and seq are captured in finals because the callbacks run later, when page or
        // requestSeq may already have changed.
        final int requestPage = page;
        final int seq = ++requestSeq;
        ServiceFactory.createService(MainApi.class)
                .getRecycleBinList(requestPage, typeFilter)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<VipArticleListResponse>(getContext()) {
                    @Override
                    public void onNext(VipArticleListResponse response) {
                        // A null mRefreshLayout means the views were unbound. A seq mismatch means
                        // a newer request was started.
                        if (mRefreshLayout == null || seq != requestSeq) return;
                        mRefreshLayout.setRefreshing(false);
                        // When records are null or empty, page 1 clears the list and shows the
                        // empty view, and a later page ends load-more.
                        if (response != null && response.getRecords() != null && !response.getRecords().isEmpty()) {
                            if (requestPage == 1) {
                                adapter.setNewData(response.getRecords());
                            } else {
                                adapter.addData(response.getRecords());
                            }
                            adapter.loadMoreComplete();
                        } else {
                            if (requestPage == 1) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty_no_bg);
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                        // The counter moves past the requested page after any successful response.
                        page = requestPage + 1;
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout == null || seq != requestSeq) return;
                        mRefreshLayout.setRefreshing(false);
                        // A failed first page clears the list and shows the empty view. A failed
                        // later page keeps the rows and puts the footer in its failed state.
                        if (requestPage == 1) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.layout_empty_no_bg);
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }
}

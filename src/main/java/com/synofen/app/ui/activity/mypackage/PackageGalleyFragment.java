/*
 * Lists the user's purchased works, picture sets and videos, in a paged grid with pull-to-refresh,
 * load-more and a dropdown that filters by type. loadData drives all fetching: it resets or reuses
 * the shared page counter and tags each request with requestSeq, so only the latest reply changes
 * the list. selectType changes selectedType and reloads through onInitLazyData. A long press or
 * the delete icon flags an item to show its delete controls, and confirming calls deleteItem,
 * which moves the work to the recycle bin and removes it locally once the server agrees. The empty
 * view is built on first need from the bean passed to newInstance.
 */
package com.synofen.app.ui.activity.mypackage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.VipArticleListResponse;
import com.synofen.app.bean.response.BackWindowInfoBean;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.adapter.PackageGalleyAdapter;
import com.synofen.app.widget.PackageEmptyView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.network.ServiceFactory;

import api.MainApi;

import app.util.ToastUtils;
import app.util.ScreenUtils;

import app.decoration.GridEdgeDecoration;

import app.popup.LoadMoreFooter;

/**
 * 礼包的作品
 */
public class PackageGalleyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Argument key under which newInstance stores the bean that ensureEmptyView later reads back.
     */
    public static final String DATA_KEY = "data";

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

    /**
     * Filled from the arguments only when the empty view is first created; null until then, and it
     * stays null if the host passed none.
     */
    public BackWindowInfoBean bean;

    public PackageGalleyAdapter adapter;
    public PackageEmptyView emptyView;

    /**
     * Next page to fetch, starting at 1; loadData resets it to 1 on refresh and sets it to one
     * past the page of the last applied reply.
     */
    public int page = 1;
    //类型
    public int selectedType = 0;
    /**
     * Same order as typeViews: the index of the tapped option picks its label here and, stored in
     * selectedType, goes to the server as the type filter, 0 to 2.
     */
    public final String[] typeNames = {"全部","图集","视频"};
    public TextView[] typeViews;

    /**
     * Stores the bean in the fragment arguments, so it is still there when Android recreates the
     * fragment.
     */
    public static PackageGalleyFragment newInstance(BackWindowInfoBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, bean);
        PackageGalleyFragment fragment = new PackageGalleyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_package_galley;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void otherViewInit() {
        initRefreshLayout(mRefreshLayout);
        initRecyclerView();
        // Highlights the first option to match the initial selectedType of 0.
        typeViews = new TextView[]{mTvTypeAll,mTvTypeGalley,mTvTypeVideo};
        typeViews[0].setTextColor(Color.parseColor("#333333"));
        typeViews[0].setBackgroundColor(Color.parseColor("#F2f2f2"));
        mLlChoose.setOnClickListener(v -> toggleTypeMenu());//选择分类
        for (int i = 0; i < typeViews.length; i++) {
            // Copied into an effectively final local so each lambda keeps its own index.
            int index = i;
            typeViews[i].setOnClickListener(v -> selectType(index));
        }
    }

    private void initRecyclerView() {
        adapter = new PackageGalleyAdapter();
        adapter.setInRecycleBin(false);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        mRecyclerView.addItemDecoration(new GridEdgeDecoration(2, ScreenUtils.dp2px(10.0f), false));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll closes an open type menu and sets the same arrow that toggleTypeMenu
                // uses for the closed state.
                if (mLlAllType.getVisibility() == View.VISIBLE) {
                    mLlAllType.setVisibility(View.GONE);
                    mImgIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                }
            }
        });
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            final VipArticleListResponse.RecordsBean item = this.adapter.getData().get(position);
            final Intent intent;
            // Type 1 opens the picture detail screen with the id under "apid" and a fixed type of
            // 6; every other type opens video detail with the id under "avid".
            if (item.getType() == 1) {
                intent = new Intent(getContext(), PicDetailActivity.class);
                intent.putExtra("apid", item.getContentId());
                intent.putExtra("type", 6);
            } else {
                intent = new Intent(getContext(), NewVideoDetailsActivity.class);
                intent.putExtra("avid", item.getContentId());
            }
            startActivity(intent);
        }));
        adapter.setOnItemLongClickListener(((adapter1, view, position) -> {
            // A long press only turns delete mode on, and it notifies with the "showDelete"
            // payload instead of a full item change.
            VipArticleListResponse.RecordsBean select = adapter.getData().get(position);
            select.setShowDelete(true);
            adapter.notifyItemChanged(position, "showDelete");
            return true;
        }));
        adapter.setOnItemChildClickListener(((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.fl_delete:
                    //取消编辑状态
                    VipArticleListResponse.RecordsBean cancelData = (VipArticleListResponse.RecordsBean) adapter.getData().get(position);
                    cancelData.setShowDelete(false);
                    adapter.notifyItemChanged(position, "showDelete");
                    break;
                case R.id.iv_delete:
                    //进入编辑状态
                    VipArticleListResponse.RecordsBean editData = (VipArticleListResponse.RecordsBean) adapter.getData().get(position);
                    editData.setShowDelete(true);
                    adapter.notifyItemChanged(position, "showDelete");
                    break;
                case R.id.tv_confirm:
                    // Only sends the request; the row stays in the list until the server call
                    // succeeds.
                    deleteItem(position);//移入回收站
                    break;
            }
        }));
    }

    /**
     * Creates the empty view once and then reuses it; this is the only place the arguments are
     * read back into bean.
     */
    private View ensureEmptyView() {
        if (emptyView == null) {
            emptyView = new PackageEmptyView(getContext());
            if (getArguments() != null) bean = (BackWindowInfoBean) getArguments().getSerializable(DATA_KEY);
            emptyView.bind(2,bean);
        }
        // A view can have only one parent, so it is detached from its previous container before
        // the adapter adds it again; adding it while it is still attached would throw
        // IllegalStateException.
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        return emptyView;
    }

    private void toggleTypeMenu() {
        // The slide animation runs only on API 21 and up; older devices just switch visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionManager.beginDelayedTransition(mLlChoose, new Slide(Gravity.TOP).setDuration(300));
        }
        // The closed menu pairs with the up arrow and the open menu with the down arrow, matching
        // the scroll listener.
        if (mLlAllType.getVisibility() == View.VISIBLE) {
            mLlAllType.setVisibility(View.GONE);
            mImgIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
        } else {
            mLlAllType.setVisibility(View.VISIBLE);
            mImgIcon.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
        }
    }

    @Override
    public void onInitLazyData() {
        // Shows the spinner by hand, because setting the refresh state from code does not fire the
        // pull listener; selectType also calls this method to reload after a filter change.
        mRefreshLayout.setRefreshing(true);
        loadData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(false);
    }

    /**
     * Counts issued requests; a reply is applied only while its captured seq still equals this, so
     * a slower, older reply is dropped.
     */
    private int requestSeq;

    private void loadData(boolean refresh) {
        // Refresh restarts at page 1; load-more reuses page, which already points past the last
        // page loaded.
        page = refresh ? 1 : page;
        final int requestPage = page;
        // Example: a load-more for page 3 takes seq 5, then a type change starts a refresh with
        // seq 6; when the page 3 reply arrives, 5 != 6 and it is ignored, so items of the old type
        // never mix into the new list.
        final int seq = ++requestSeq;
        ServiceFactory.createService(MainApi.class)
                .pagePurchasedContent(requestPage, selectedType)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ToastObserver<VipArticleListResponse>(getContext()) {
                    @Override
                    public void onNext(VipArticleListResponse response) {
                        // mRefreshLayout is null once the views are unbound, so a late reply exits
                        // here.
                        if (mRefreshLayout == null || seq != requestSeq) return;
                        mRefreshLayout.setRefreshing(false);
                        // A missing or empty result on page 1 clears the list and shows the empty
                        // view; on a later page it only ends load-more.
                        if (response == null || response.getRecords() == null || response.getRecords().isEmpty()) {
                            if (requestPage == 1) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(ensureEmptyView());
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (requestPage == 1) {
                                adapter.setNewData(response.getRecords());
                            } else {
                                adapter.addData(response.getRecords());
                            }
                            adapter.loadMoreComplete();
                        }
                        // Advances even after an empty page, so the counter always points one past
                        // the last page answered.
                        page = requestPage + 1;
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout == null || seq != requestSeq) return;
                        mRefreshLayout.setRefreshing(false);
                        // An error on page 1 clears the list as if it were empty; on a later page
                        // loadMoreFail leaves page unchanged, so a retry fetches the same page.
                        if (requestPage == 1) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(ensureEmptyView());
                        } else {
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 移入回收站
     */
    private void deleteItem(int pos) {
        // The item's current row is looked up when the reply arrives.
        VipArticleListResponse.RecordsBean item = adapter.getData().get(pos);
        ServiceFactory.createService(MainApi.class)
                .moveToRecycleBin(item.getType(),item.getContentId())
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ToastObserver<EmptyResponse>(getContext()) {
                    @Override
                    public void onNext(EmptyResponse emptyResponse) {
                        ToastUtils.showTopToast("已成功移入回收站");
                        // indexOf gives -1 when the record is no longer in the list, for example
                        // after a refresh, and then nothing is removed.
                        int index = adapter.getData().indexOf(item);
                        if (index >= 0) {
                            adapter.removeItem(index);
                        }
                        // Shows the empty view once the last item has been moved out.
                        if (adapter.getData().isEmpty()) {
                            adapter.setEmptyView(ensureEmptyView());
                        }
                    }
                });
    }

    private void selectType(int index) {
        // Tapping the already selected type, found by comparing its text with the current label,
        // only closes the menu and does not reload.
        if (typeViews[index].getText().equals(mTvType.getText())) {
            toggleTypeMenu();
            return;
        }
        mTvType.setText(typeNames[index]);//更新类型
        for (int i = 0; i < typeViews.length; i++) {
            if (i == index) {
                typeViews[i].setBackgroundColor(Color.parseColor("#F2f2f2"));
                typeViews[i].setTextColor(Color.parseColor("#333333"));
            } else {
                typeViews[i].setBackgroundColor(Color.parseColor("#00000000"));
                typeViews[i].setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
        // Set before onInitLazyData so the refresh request already sends the new type.
        selectedType = index;
        onInitLazyData();
        // The options sit inside the open menu, so this toggle closes it again.
        toggleTypeMenu();
    }

    private void initRefreshLayout(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.pink);
        // A pull reloads page 1 with the current type; the gesture already shows the spinner, so
        // setRefreshing is not called here.
        layout.setOnRefreshListener(() -> loadData(true));
    }

}

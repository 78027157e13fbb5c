/*
 * Shows the user's picture browsing history in a two-column grid, with pull-to-refresh and paged
 * load-more fetched from MainApi through a cursor. isRefreshing decides whether a reply replaces
 * the list or is appended. lastIndex carries the server's cursor from one page to the next.
 * onRefresh, onLoadMoreRequested and the EventBus subscribers all funnel into loadHistory. Tapping
 * an item opens PicDetailActivity, or the login screen when no user is logged in. A confirm dialog
 * can clear the whole history on the server, and every network call is bound to the fragment's
 * DESTROY event.
 */
package com.synofen.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.MainApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.DeleteAllHistoryEvent;
import com.synofen.app.bean.eventbus.LoadMorePicEvent;
import com.synofen.app.bean.eventbus.LoadMoreSuccessEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.PicHistoryResponse;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.adapter.PicBrowserHistoryAdapter;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import app.config.GiftCache;
import app.net3.ErrorCodes;

import app.ui.GridSpaceDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.network.ServiceFactory;

import app.popup.LoadMoreFooter;

import user.session.AppPrefs;

import app.util.DensityUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowsePicHistoryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {


    public AlertDialog clearDialog;
    public PicBrowserHistoryAdapter adapter;
    public View emptyView;
    public GridLayoutManager layoutManager;

    /**
     * Mirrors the list the adapter shows. It is null after an empty refresh or a clear, and
     * showClearDialog then refuses to clear.
     */
    public List<PicHistoryResponse.PicHistory> picHistoryList ;
    @BindView(R.id.bga_refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_pic_history)
    public RecyclerView        rv_pic_history;
    @BindView(R.id.article_to_top)
    public RelativeLayout        toTop;

    /**
     * True while the next loadHistory call should restart from the first page. It starts true so
     * the first lazy load is a refresh, a load-more sets it false, and only onRefresh sets it back
     * to true.
     */
    public boolean isRefreshing =true;
    /**
     * Paging cursor sent to the server: -1 asks for the first page, and each reply supplies the
     * value for the next request.
     */
    public int lastIndex;
    /**
     * Created lazily by showLoadingPop and reused afterwards.
     */
    public LoadingWindow loadingWindow;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_browse_history;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onInitFastData() {
        initRecyclerView();
    }

    private void initRecyclerView(){
        setupRefreshLayout(refreshLayout);
        // Two columns; the back-to-top check below depends on this span.
        layoutManager = new GridLayoutManager(mActivity,2);
        rv_pic_history.setLayoutManager(layoutManager);
        rv_pic_history.addItemDecoration(new GridSpaceDecoration(DensityUtils.dp2px(mActivity, 10f)));
        adapter = new PicBrowserHistoryAdapter();
        adapter.setOnLoadMoreListener(this);
        adapter.openAnimFrom(1, 6);
        adapter.isFirstOnly(false);
        adapter.setLoadMoreView(new LoadMoreFooter());
        rv_pic_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Positions 0 and 1 form the first row of the two-column grid. The
                        // back-to-top button therefore fades in over one second only when
                        // scrolling stops with neither of them as the first fully visible item.
                        // Example: stopping with item 4 first fully visible shows it, while
                        // stopping at 0 or 1 hides it.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0  && layoutManager.findFirstCompletelyVisibleItemPosition() != 1){
                            if (toTop != null){
                                toTop.setVisibility(View.VISIBLE);
                                ObjectAnimator animator = ObjectAnimator.ofFloat(toTop, "alpha", 0f, 1f);
                                animator.setDuration(1000);
                                animator.start();
                            }
                        }else {
                            if (toTop != null)
                                toTop.setVisibility(View.GONE);
                        }
                        break;
                    // Any drag hides the button at once; the null checks cover callbacks arriving
                    // after the views were unbound.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (toTop != null){
                            toTop.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        //设置空布局
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.pic_browser_empty, (ViewGroup) rv_pic_history.getParent(), false);
        TextView textView = emptyView.findViewById(R.id.tv_history_hint);
        // When the stored secret-state preference is set, the hint speaks of private photos
        // instead of photos.
        boolean prefInputSecretState = AppPrefs.isPrefInputSecretState();
        if (prefInputSecretState){
            textView.setText("还没有浏览任何私照哦");
        }else {
            textView.setText("还没有浏览任何照片哦");
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MobclickAgent.onEvent(mActivity, "6");
                // Logged-out users go to LoginActivity with a flag marking a picture-detail
                // origin; logged-in users get the detail screen.
                if (!AppPrefs.isUserLoggedIn()){
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail",true));
                }else {

                    Intent detailIntent = new Intent(mActivity, PicDetailActivity.class);

                    // Only the tapped item is handed on, through the static GiftCache field rather
                    // than the intent, while the intent carries its adapter position.
                    List<PicHistoryResponse.PicHistory> picHistories = new ArrayList<>();
                    PicHistoryResponse.PicHistory picHistory = BrowsePicHistoryFragment.this.adapter.getData().get(position);
                    picHistories.add(picHistory);
                    GiftCache.picHistoryList = picHistories;
                    detailIntent.putExtra("type", 0);
                    detailIntent.putExtra("subtype", 3);
                    detailIntent.putExtra("position", position);

                    startActivity(detailIntent);
                }

            }
        });

        // A click on any child view opens the VIP page.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            VipRightsInfoDialog.launchVipPage(getContext());
        });

        rv_pic_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rv_pic_history.setAdapter(adapter);

    }

    @Override
    public void onInitLazyData() {
        loadHistory();
    }

    private void loadHistory(){
        // A refresh resets the cursor so the request starts from the first page.
        if (isRefreshing) {
            lastIndex = -1;
        }
        ServiceFactory.createService(MainApi.class)
                .getPicBrowsingHistoryList(lastIndex)
                .compose(new RemoteTransformer(mActivity))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<PicHistoryResponse>(mActivity) {
                    @Override
                    public void onNext(PicHistoryResponse response) {
                        // The cursor is stored before the page is inspected, so even an empty page
                        // updates it.
                        lastIndex = response.getLastIndex();
                        // An empty page on refresh clears the list and shows the empty view; on
                        // load-more it only ends paging. loadMoreEnd(true) hides the load-more
                        // footer instead of showing an end-of-list footer.
                        if (response.getPicBrowsingHistory()==null || response.getPicBrowsingHistory().size()==0){
                            if(isRefreshing){
                                picHistoryList = null;
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                                adapter.loadMoreEnd( true);

                            }else{
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd( true);

                            }
                        }else {
                            // Each page is reversed in place, so its items appear in the opposite
                            // order to the server's.
                            Collections.reverse(response.getPicBrowsingHistory());
                            if(isRefreshing){
                                // Load-more is switched back on here after onRefresh turned it
                                // off, so a page load cannot overlap the refresh.
                                adapter.setEnableLoadMore(true);
                                picHistoryList = response.getPicBrowsingHistory();
                                adapter.setNewData(picHistoryList);
                            }else {
                                // Appended items are also posted on EventBus as ArticleBean copies
                                // holding id, title, cover size, cover URL and picture count.
                                List<ArticleBean> list = new ArrayList<>();
                                for (PicHistoryResponse.PicHistory picHistory : response.getPicBrowsingHistory()) {
                                    ArticleBean bean = new ArticleBean();
                                    bean.setApid(picHistory.getApid());
                                    bean.setTitle(picHistory.getTitle());
                                    bean.setCover_height(picHistory.getCoverHeight());
                                    bean.setCover_width(picHistory.getCoverWidth());
                                    bean.setCover_url(picHistory.getCoverUrl());
                                    bean.setPic_num(picHistory.getPicNum());
                                    list.add(bean);
                                }
                                EventBus.getDefault().post(new LoadMoreSuccessEvent(list));
                                adapter.addData(response.getPicBrowsingHistory());
                                // After appending, picHistoryList points at the adapter's own data
                                // list rather than the reply.
                                picHistoryList = adapter.getData();
                                adapter.loadMoreComplete();

                            }
                        }
                        // The refresh spinner stops on every successful reply, whichever branch
                        // ran.
                        if (refreshLayout!=null)
                            refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (refreshLayout!=null)
                            refreshLayout.setRefreshing(false);
                        // Error code 1108 that is not a connection error leaves the current list
                        // as it is. Any other error replaces the list with a network-error layout.
                        if (e.code == 1108 && e.type != ErrorCodes.codeConnect) {
                        } else {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.network_error_margin_bottom100, rv_pic_history);
                        }
                    }
                });
    }



    @Override
    public void onLoadMoreRequested() {
        // Marks the next reply as an append; the flag stays false until onRefresh.
        isRefreshing=false;
        loadHistory();
    }

    @Subscribe
    public void onLoginData(LoginEvent data) {
        // A login reloads the list from the first page.
        onRefresh();
    }

    public void showClearDialog() {
        // When the local list is null or empty there is nothing to clear, so a toast replaces the
        // dialog.
        if(picHistoryList==null|| picHistoryList.size()==0){
            ToastUtils.showTopToast(getActivity(),"没有浏览历史，无法清空");
            return;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mActivity,R.style.CustomDialogStyle);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cache, null);
        dialogBuilder.setView(dialogView);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        Button btn_confirm = dialogView.findViewById(R.id.btn_confirm);

        // The dialog is kept in a field so both button listeners can dismiss it.
        clearDialog = dialogBuilder.create();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; the local list is cleared only
                // after the server replies successfully.
                clearDialog.dismiss();

                ServiceFactory.createService(MainApi.class)
                        .cleanBrowsingHistory(1)
                        .compose(new RemoteTransformer(mActivity))
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new ToastObserver<EmptyResponse>(mActivity) {
                            @Override
                            public void onNext(EmptyResponse response) {
                                ToastUtils.showTopToast(getActivity(),"清除成功");
                                picHistoryList = null;
                                adapter.setNewData(null);
                                adapter.setEmptyView(emptyView);
                                MobclickAgent.onEvent(mActivity,"8");
                            }
                        });
            }
        });
        clearDialog.show();

    }

    @Subscribe
    public void delAll(DeleteAllHistoryEvent event) {
        if(event.getType()==1){
        }
    }

    @OnClick({R.id.article_to_top})
    public void onClick(View v) {
        if (v.getId() == R.id.article_to_top){
            // Jumps straight to the top without smooth scrolling and hides the button.
            rv_pic_history.scrollToPosition(0);
            if (toTop != null)
                toTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading popup still open is closed whenever the fragment resumes.
        dismissLoadingPop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.pink);
    }

    @Override
    public void onRefresh() {
        // Load-more stays disabled until loadHistory gets a non-empty first page and turns it back
        // on.
        adapter.setEnableLoadMore(false);
        isRefreshing =true;
        loadHistory();

    }


    @Subscribe
    public void onLoadMorePicEvent(LoadMorePicEvent data) {
        // Only events of type 3 trigger a page load; any other type is ignored.
        if(data.type == 3){
            onLoadMoreRequested();
        }
    }

    @Override
    public void showLoadingPop(String text) {
        // Nothing is shown once the activity is finishing.
        if (mActivity.isFinishing()) return;
        // A null message means hide the popup.
        if (text == null) {
            dismissLoadingPop();
            return;
        }
        // The window is built once with its first message and reused on later calls.
        if (loadingWindow == null) {
            loadingWindow = new LoadingWindow.Builder(mActivity)
                    .setOutsideTouchable(false)
                    .setProgressColor(Color.parseColor("#CFFFFFFF"))
                    .setTextColor(Color.parseColor("#CFFFFFFF"))
                    .setMessage(text)
                    .create();
        }
        if (!loadingWindow.createHideAnimator().equals(text))
            loadingWindow.setMessage(text);
        // A popup that is already visible is dismissed before it is handed the activity's decor
        // view again.
        if (loadingWindow.isShowing())
            loadingWindow.dismiss();

        final Window window = mActivity.getWindow();
        if (window == null) return;
        final View contentView = window.getDecorView();
        if (contentView == null) return;
        loadingWindow.configureContentView(contentView);
    }
    @Override
    public void dismissLoadingPop() {
        // Dismissing is skipped once the activity is finishing.
        if (mActivity.isFinishing()) return;
        if (loadingWindow != null && loadingWindow.isShowing())
            loadingWindow.dismiss();
    }
}

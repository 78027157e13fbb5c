/*
 * Shows one paged list of picture articles in a RecyclerView, with pull-to-refresh, load-more
 * paging and an optional banner header. The integer argument "intent_type" (kept in listType)
 * chooses which ArticleListPresenter loader a request calls. The presenter calls back into the
 * ArticleView methods here, which either replace the adapter data or append to it. The isRefresh
 * flag and the lastIndex cursor are the state shared between the request methods and these
 * callbacks. EventBus events from other screens trigger refreshes, extra pages, banner removal and
 * single-item redraws. otherViewInit must run first, because it builds the adapter and presenter
 * that every other path uses.
 */
package com.synofen.app.ui.fragment;

import app.presenter.ArticleListPresenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.CloseVipEvent;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoadMorePicEvent;
import com.synofen.app.bean.eventbus.LoadMoreSuccessEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.RefreshVipNewPicCountEvent;
import com.synofen.app.bean.eventbus.UnlockPointsWorksEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.ArticleListResponse;
import com.synofen.app.bean.netresponse.NewPicInfoResponse;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.adapter.ArticleListAdapter;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.BannerView;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;

import app.config.GiftCache;

import app.ui.HeaderSpaceDecoration;

import api.MainApi;

import app.network.ServiceFactory;

import app.log.Logger;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.PackageUtils;
import app.util.SpUtils2;
import app.util.ToastUtils;

import app.mvp.view.ArticleView;

import user.session.AppPrefs;

import app.ads.helper.ChatStarter;
import app.net3.ErrorCodes;

import app.popup.LoadMoreFooter;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment created through newInstance; the BaseFragment lifecycle hooks onInitFastData or
 * onInitLazyData start the first load, and the presenter's callbacks below fill the list.
 */
public class PhotoListFragment extends BaseFragment implements ArticleView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.article_list_view)
    public RecyclerView articleListView;

    @BindView(R.id.article_refresh)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Rebuilt by each setupRecyclerView call, so reload swaps in a fresh adapter; the banner, the
     * click handlers and the span lookup all hang off the current instance.
     */
    public ArticleListAdapter adapter;

    /**
     * Created and attached in otherViewInit; every load path dereferences it without a null check,
     * except the requestNewPics callbacks.
     */
    public ArticleListPresenter presenter;

    /**
     * True means the next presenter result replaces the list and resets paging; false (set only by
     * requestMore) means it is appended as another page.
     */
    public boolean isRefresh = true;

    /**
     * When true, an empty first page from showArticles, appendArticles or showArticleRefresh
     * leaves the list as it is; when false, it shows the empty layout and a toast.
     */
    public boolean showEmptyTip = true;

    /**
     * Read from the arguments: 10, 9 and 8 each select their own presenter loader, and any other
     * value (7 by default) falls through to loadArticlesByTag.
     */
    public int listType;

    public WrapContentLinearLayoutManager linearLayoutManager;

    public GridLayoutManager gridLayoutManager;

    /**
     * Kept so setupRecyclerView can remove the old spacing decoration before adding a new one;
     * otherwise each reload would stack another gap onto the items.
     */
    public RecyclerView.ItemDecoration itemDecoration;

    /**
     * Paging cursor passed to the presenter: -1 requests the first page, and each successful
     * response replaces it with the response's getLastIndex().
     */
    public int lastIndex = -1;

    /**
     * Start time of the current refresh; delayStopRefresh measures the minimum spinner time from
     * it.
     */
    public long lastRefreshTime;

    /**
     * Set by reload while it re-issues a request; a result callback that sees it set clears it,
     * and the success callbacks also drop that response.
     */
    public boolean ignoreResult;

    public BannerView bannerView;

    /**
     * Once false, setupBanner returns early, so a closed banner stays away until the fragment is
     * recreated.
     */
    public boolean bannerVisible = true;

    /**
     * Held so that repeated load-more triggers past the limit do not open a second dialog while
     * one is showing.
     */
    public VipRightsInfoDialog vipRightsDialog;


    /**
     * Falls back to type 7 when the bundle lacks "intent_type"; getArguments() must not be null,
     * which newInstance ensures.
     */
    private void readArguments() {
        listType = getArguments().getInt("intent_type", 7);
    }

    /**
     * First load for type 9: it fetches the new-picture ids, then loads the first category page
     * whether that fetch succeeds or fails.
     */
    private void requestNewPics() {
        showEmptyTip = true;
        lastIndex = -1;
        refreshLayout.setRefreshing(true);
        lastRefreshTime = System.currentTimeMillis();

        adapter.setEnableLoadMore(false);
        isRefresh = true;

        // Bound to FragmentEvent.DESTROY, so the callbacks below are not delivered after the
        // fragment is destroyed.
        ServiceFactory.createService(MainApi.class).getNewPicInfo()
                .compose(new RemoteTransformer<NewPicInfoResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<NewPicInfoResponse>(getContext()) {
                    @Override
                    public void onNext(NewPicInfoResponse response) {
                        // Stores the ids in the shared GiftCache for other screens; the event
                        // posted next carries apid 0, which this fragment's own handler ignores
                        // because it only acts on positive ids.
                        GiftCache.giftIdList = response.getNewPicIds();
                        if (GiftCache.giftIdList != null) {
                            EventBus.getDefault().post(new RefreshVipNewPicCountEvent(0));
                        }
                        // The presenter can be null here only if this runs before otherViewInit
                        // creates it; the category page is then not requested.
                        if (presenter != null) {
                            presenter.loadArticlesByCategory(lastIndex);
                        }
                    }

                    // The error still goes through ToastObserver's default handling, and then the
                    // list load goes on without the new-picture ids.
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (presenter != null) {
                            presenter.loadArticlesByCategory(lastIndex);
                        }
                    }
                });
    }

    /**
     * Builds a new adapter, banner header, layout manager and spacing decoration for the current
     * picture-mode preference; reload calls it again to switch between grid and list.
     */
    private void setupRecyclerView() {
        if (articleListView == null) {
            return;
        }
        // Picture mode uses a 2-column grid with 14dp gaps, an 8-radius banner and 14/8 side
        // padding; list mode uses a vertical list with 1dp gaps and a square banner.
        boolean isPicMode = AppPrefs.isPrefPicState();
        adapter = new ArticleListAdapter(new ArrayList<>(), "0");
        adapter.setVipEnabled(listType == 9);

        bannerView = new BannerView(getContext());
        bannerView.setVisibility(View.GONE);
        bannerView.setBannerRadius(isPicMode ? 8.0F : 0.0F);
        bannerView.setSidePadding(isPicMode ? 14 : 0, isPicMode ? 8 : 1);
        adapter.setHeaderView(bannerView);

        adapter.setOnLoadMoreListener(this, articleListView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.startLoadAnimation(1, isPicMode ? 4 + adapter.getHeaderLayoutCount() : 2 + adapter.getHeaderLayoutCount());

        adapter.isFirstOnly(false);
        gridLayoutManager = new GridLayoutManager(mActivity, 2);
        linearLayoutManager = new WrapContentLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // Removes the previous decoration first, because RecyclerView keeps every added decoration
        // and repeated calls would add up the spacing.
        if (itemDecoration != null) {
            articleListView.removeItemDecoration(itemDecoration);
        }
        if (isPicMode) {
            articleListView.setLayoutManager(gridLayoutManager);
            itemDecoration = new HeaderSpaceDecoration(DensityUtils.dpToPx(mActivity, 14.0F), false, adapter);
            articleListView.addItemDecoration(itemDecoration);
        } else {
            articleListView.setLayoutManager(linearLayoutManager);
            itemDecoration = new HeaderSpaceDecoration(DensityUtils.dpToPx(mActivity, 1.0F), false, adapter);
            articleListView.addItemDecoration(itemDecoration);
        }
        // Rows at or beyond the data size (such as the load-more footer) span both grid columns;
        // data items use their own getSpanSize, so an item returning 1 takes half a row.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                if (adapter == null) {
                    return 2;
                }
                // Guards get(position) against the extra rows the adapter adds after its data.
                if (position >= adapter.getData().size()) {
                    return 2;
                } else {
                    return adapter.getData().get(position).getSpanSize();
                }
            }
        });
        articleListView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Taps on the lock overlay of an item open the same detail screen as a tap on the item
        // itself.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.lock_view:
                    onItemClick(quickAdapter, view, position);
                    break;
            }
        });
    }

    /**
     * Loads the next page after lastIndex with the loader that matches listType; isRefresh is
     * cleared first, so the result is appended rather than replacing the list.
     */
    private void requestMore() {
        isRefresh = false;
        // With an empty list there is no cursor worth continuing from, so nothing is requested.
        if (adapter != null && adapter.getData().size() > 0) {
            if (listType == 10) {
                presenter.loadLabelPage(lastIndex);
            } else if (listType == 9) {
                presenter.loadArticlesByCategory(lastIndex);
            } else if (listType == 8) {
                presenter.loadArticlesByType(lastIndex);
            } else {
                presenter.loadArticlesByTag(lastIndex);
            }
        }
    }

    /**
     * Loads the banner content and wires up its close action; it does nothing once the banner has
     * been dismissed or released.
     */
    private void setupBanner() {
        if (bannerView == null || !bannerVisible) {
            return;
        }
        // The emergency preference switches the banner to the "emergency" window code instead of
        // "square_banner".
        if (AppPrefs.isEmergency()) {
            requestResearch("emergency");
        } else {
            requestResearch("square_banner");
        }
        // When the banner hides itself, it is detached from the adapter and released, and
        // CloseVipEvent(false) tells other listeners about it.
        bannerView.setOnBannerGoneListener(() -> {
            bannerVisible = false;
            adapter.removeHeaderView(bannerView);
            EventBus.getDefault().post(new CloseVipEvent(false));
            bannerView = null;
        });
    }

    /**
     * Keeps the refresh spinner on for at least one second after lastRefreshTime. For example, a
     * result 300 ms after the start waits 700 ms, while a result after 1500 ms gives -500 and
     * stops the spinner at once.
     */
    private void delayStopRefresh() {
        long remainTime = 1000 - (System.currentTimeMillis() - lastRefreshTime);
        // A remainder of exactly 0 takes the postDelayed branch with no delay.
        if (remainTime < 0) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, remainTime);
            }
        }
    }

    /**
     * Removes the banner header when another screen closes it; the adapter is fully redrawn
     * because header removal shifts every data position by one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVipBanner(CloseVipEvent event) {
        if (bannerView != null) {
            adapter.removeHeaderView(bannerView);
            bannerVisible = false;
            bannerView.pauseBanner();
            bannerView = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure callback for one presenter load. On a refresh whose code is not 1108, it clears the
     * list and shows an error page with an action button; it always marks load-more as failed and
     * stops the spinner.
     */
    @Override
    public void onArticleError(String err, Exception e, int type) {
        if (mActivity.isFinishing() || refreshLayout == null) {
            return;
        }
        Logger.getInstance().d(TAG, "onVipArticleFault :" + err + " code:" + type);
        // A failed result consumes the reload flag, so the next success is not dropped.
        if (ignoreResult) {
            ignoreResult = false;
        }
        // Code 1108 keeps the current list, and a failed next-page load (isRefresh false) also
        // keeps it, showing only the load-more failure.
        if (isRefresh && type != 1108) {
            adapter.setNewData(null);
            // A connection failure (ErrorCodes.codeConnect) gets the network-error layout; any
            // other code gets the general error layout.
            if (type == ErrorCodes.codeConnect) {
                adapter.setEmptyView(R.layout.network_error_manual);
            } else {
                adapter.setEmptyView(R.layout.activity_error);
            }
            // findViewById must find ll_manual in whichever empty layout was just set, or this
            // line throws.
            adapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In emergency mode the button opens a chat link through an ACTION_VIEW intent
                    // built from the stored "kefu" value, with a fixed fallback when that value is
                    // empty. Otherwise a logged-in user starts the in-app chat, and a logged-out
                    // user goes to login.
                    if (AppPrefs.isEmergency()) {
                        if (PackageUtils.isQQInstalled(getContext())) {
                            String kefu = (String) SpUtils2.get("kefu", "");
                            String url1 = "";
                            if (kefu != null && !TextUtils.isEmpty(kefu)) {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefu;
                            } else {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                            }
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
                        } else {
                            ToastUtils.showTopToast(mActivity, "请先安装QQ客户端");
                        }
                    } else {
                        if (AppPrefs.isUserLoggedIn()) {
                            ChatStarter.getInstance().startChat(getContext());
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                }
            });
        }
        // Called after the error page is set up, so the footer also shows failure whenever a
        // next-page request fails.
        adapter.loadMoreFail();
        delayStopRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Type 9 loads as soon as the fragment initialises; the other types wait for onInitLazyData.
     */
    @Override
    public void onInitFastData() {
        if (listType == 9) {
            setupBanner();
            requestNewPics();
        }
    }

    /**
     * Every type except 9 shows the banner and loads its first page here, with showEmptyTip true,
     * so an empty first page does not swap in the empty layout.
     */
    @Override
    public void onInitLazyData() {
        if (listType != 9) {
            setupBanner();
            refreshData(true);
        }
    }

    /**
     * Opens the detail screen for a non-ad item, passing the full list with ads removed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        // Taps that come too quickly after another are ignored, so the detail screen is not opened
        // twice.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        // Uses the adapter passed to the listener, which is the current adapter whether the tap
        // came from an item or from the lock overlay.
        List<ArticleBean> articleBeans = adapter.getData();
        if (position >= articleBeans.size()) {
            return;
        }
        // Ad entries have no detail page, so taps on them do nothing.
        if (articleBeans.get(position).isAd()) {
            return;
        }
        try {
            if (position < articleBeans.size()) {
                // Example: for items [A, ad, B, C] and a tap at position 2, A is added, the ad is
                // skipped, detailIndex becomes 1 when i reaches 2, and B is added at index 1 of
                // the filtered list.
                List<ArticleBean> dataList = new ArrayList<>();
                int detailIndex = 0;
                for (int i = 0; i < articleBeans.size(); i++) {
                    if (i == position) {
                        detailIndex = dataList.size();
                    }
                    if (!articleBeans.get(i).isAd()) {
                        dataList.add(articleBeans.get(i));
                    }
                }
                GiftCache.articleList = dataList;
                // The detail screen gets 1 for type 8, 10 for type 9 and 11 for every other type,
                // and reads its list from GiftCache.articleList.
                int pictype;
                if (listType == 8) {
                    pictype = 1;
                } else if (listType == 9) {
                    pictype = 10;
                } else {
                    pictype = 11;
                }
                PicDetailActivity.launch(getContext(), 1, pictype, detailIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTopToast(getActivity(), "网络错误");
        }
    }

    /**
     * Lets another screen (for example the detail viewer) ask for the next page. Only the fragment
     * whose listType matches the event type responds: 7 to 0, 8 to 1, 9 to 10 and 10 to 11.
     */
    @Subscribe
    public void onLoadMorePicEvent(LoadMorePicEvent event) {
        boolean click = false;
        if (listType == 7 && event.type == 0) {
            click = true;
        } else if (listType == 8 && event.type == 1) {
            click = true;
        } else if (listType == 9 && event.type == 10) {
            click = true;
        } else if (listType == 10 && event.type == 11) {
            click = true;
        }
        if (click) {
            requestMore();
        }
    }

    /**
     * Load-more trigger from the adapter. For type 9, non-VIP users on the parent pager's third
     * page (index 2) are stopped at the hint limit from the init response. Example: with a limit
     * of 30, a list of 32 items opens the VIP dialog, while 20 items loads the next page.
     */
    @Override
    public void onLoadMoreRequested() {
        if (adapter == null || adapter.getData().isEmpty()) {
            return;
        }
        if (listType == 9) {
            // Assumes the parent fragment is a PhotoFragment; a different parent would make this
            // cast throw.
            if (!AppPrefs.isMmVipState() && ((PhotoFragment) getParentFragment()).vpPhoto.getCurrentItem() == 2) {
                if (MApplication.getInstance().getInitResponse() != null
                        && MApplication.getInstance().getInitResponse().getVipTabHintMaxSize() > 0
                        && adapter.getData().size() > MApplication.getInstance().getInitResponse().getVipTabHintMaxSize()) {
                    // Ends the current load-more and turns paging off while the dialog is up;
                    // closing the dialog turns paging back on.
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                    if (vipRightsDialog != null && vipRightsDialog.isShowing()) {
                        return;
                    }
                    vipRightsDialog = new VipRightsInfoDialog(getContext());
                    vipRightsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            adapter.setEnableLoadMore(true);
                        }
                    });
                    vipRightsDialog.show();
                }else{
                    requestMore();
                }
            }else{
                requestMore();
            }
        } else {
            requestMore();
        }

    }

    /**
     * Logging in can change what the list shows, so the first page is reloaded with the empty tip
     * off.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        refreshData(false);
    }

    /**
     * Scrolls to the top and, if asked, clears the items before reloading, so the old page is not
     * visible while the new one loads.
     */
    @Subscribe
    public void onPhotoRefreshEvent(ListRefreshEvent event) {
        if (articleListView != null) {
            articleListView.scrollToPosition(0);
        }
        if (event.isClear && adapter != null) {
            adapter.setNewData(null);
        }
        refreshData(false);
    }

    /**
     * A pull-to-refresh gesture also asks the parent PhotoFragment to reload its own list.
     */
    @Override
    public void onRefresh() {
        refreshData(false);
        ((PhotoFragment) getParentFragment()).requestResearchList();
    }

    /**
     * Hides the "new" animation badge of the matching item in type 9 lists, looking only at rows
     * that are on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVipNewPicCountEvent(RefreshVipNewPicCountEvent event) {
        // An apid of 0 (as posted by requestNewPics) never matches, because only positive ids are
        // handled.
        if (event.getApid() > 0 && listType == 9 && articleListView != null && adapter != null && adapter.getData().size() > 0) {
            // The cast works for both layouts, because GridLayoutManager extends
            // LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) articleListView.getLayoutManager();
            // header and footer positions have no data item
            int first = Math.max(layoutManager.findFirstVisibleItemPosition() - adapter.getHeaderLayoutCount(), 0);
            int last = layoutManager.findLastVisibleItemPosition() - adapter.getHeaderLayoutCount();
            // Example: with one header row and visible positions 0 to 5, data indices run from
            // max(-1, 0) = 0 to 4; the header count is added back for getViewByPosition.
            for (int i = first; i <= last && i < adapter.getData().size(); i++) {
                // Stops at the first matching apid, so only one badge is hidden per event.
                if (event.getApid() == adapter.getData().get(i).getApid()) {
                    View view = adapter.getViewByPosition(articleListView, i + adapter.getHeaderLayoutCount(), R.id.siv_vip_new);
                    if (view != null) {
                        if (((SVGAImageView) view).isAnimating()) {
                            ((SVGAImageView) view).stopAnimation(false);
                        }
                        view.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRepeatLazyLoad() {
        super.onRepeatLazyLoad();
    }

    /**
     * Runs once views are bound: it reads the type, sets up refresh and the list, then creates the
     * presenter; the scroll listener shows the host's bottom bar only while scrolling is idle.
     */
    @Override
    public void otherViewInit() {
        super.otherViewInit();
        readArguments();
        setupRefresh(refreshLayout);
        setupRecyclerView();
        presenter = new ArticleListPresenter();
        presenter.attachView(this);
        articleListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() instanceof MainActivity) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ((MainActivity) getActivity()).showBottomBar();
                    } else {
                        ((MainActivity) getActivity()).hideBottomBar();
                    }
                }
            }

        });
    }

    /**
     * Same failure handling as onArticleError, used for search results: an error page on refresh,
     * load-more failure and a delayed spinner stop.
     */
    @Override
    public void onSearchError(String err, Exception e, int type) {
        if (mActivity.isFinishing() || refreshLayout == null) {
            return;
        }
        Logger.getInstance().d(TAG, "onVipArticleFault :" + err + " code:" + type);
        if (ignoreResult) {
            ignoreResult = false;
        }
        if (isRefresh && type != 1108) {
            adapter.setNewData(null);
            if (type == ErrorCodes.codeConnect) {
                adapter.setEmptyView(R.layout.network_error_manual);
            } else {
                adapter.setEmptyView(R.layout.activity_error);
            }
            adapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppPrefs.isEmergency()) {
                        if (PackageUtils.isQQInstalled(getContext())) {
                            String kefu = (String) SpUtils2.get("kefu", "");
                            String url1 = "";
                            if (kefu != null && !TextUtils.isEmpty(kefu)) {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefu;
                            } else {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                            }
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
                        } else {
                            ToastUtils.showTopToast(mActivity, "请先安装QQ客户端");
                        }
                    } else {
                        if (AppPrefs.isUserLoggedIn()) {
                            ChatStarter.getInstance().startChat(getContext());
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                }
            });
        }
        adapter.loadMoreFail();
        delayStopRefresh();
    }

    /**
     * Same failure handling as onArticleError, used for the refresh load.
     */
    @Override
    public void onArticleRefreshError(String err, Exception e, int type) {
        if (mActivity.isFinishing() || refreshLayout == null) {
            return;
        }
        Logger.getInstance().d(TAG, "onHotArticleFault :" + err + " code:" + type);
        if (ignoreResult) {
            ignoreResult = false;
        }
        if (isRefresh && type != 1108) {
            adapter.setNewData(null);
            if (type == ErrorCodes.codeConnect) {
                adapter.setEmptyView(R.layout.network_error_manual);
            } else {
                adapter.setEmptyView(R.layout.activity_error);
            }
            adapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppPrefs.isEmergency()) {
                        if (PackageUtils.isQQInstalled(getContext())) {
                            String kefu = (String) SpUtils2.get("kefu", "");
                            String url1 = "";
                            if (kefu != null && !TextUtils.isEmpty(kefu)) {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefu;
                            } else {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                            }
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
                        } else {
                            ToastUtils.showTopToast(mActivity, "请先安装QQ客户端");
                        }
                    } else {
                        if (AppPrefs.isUserLoggedIn()) {
                            ChatStarter.getInstance().startChat(getContext());
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                }
            });
        }
        adapter.loadMoreFail();
        delayStopRefresh();
    }

    /**
     * Stops any fling when the page leaves view, so a hidden list does not keep scrolling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && articleListView != null) {
            articleListView.stopScroll();
        }
    }

    /**
     * Resets paging to the first page, starts the spinner and turns off load-more until the result
     * arrives; the result callback turns paging back on.
     */
    public void requestData() {
        lastIndex = -1;
        refreshLayout.setRefreshing(true);
        lastRefreshTime = System.currentTimeMillis();
        adapter.setEnableLoadMore(false);
        isRefresh = true;

        if (listType == 10) {
            presenter.loadLabelPage(lastIndex);
        } else if (listType == 9) {
            presenter.loadArticlesByCategory(lastIndex);
        } else if (listType == 8) {
            presenter.loadArticlesByType(lastIndex);
        } else {
            // For tag lists (type 7 and other unmatched types), when the grandparent is a
            // MainFragment, calls its showTabMessage(1, 0) before loading.
            if (getParentFragment() != null && getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof MainFragment) {
                ((MainFragment) getParentFragment().getParentFragment()).showTabMessage(1, 0);
            }

            presenter.loadArticlesByTag(lastIndex);
        }
    }

    /**
     * A VIP state change reloads the first page, so items that depend on VIP state are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent event) {
        refreshData(false);
    }

    /**
     * Failure for the article list load: it stops the spinner before setting up the error view
     * and, like the other handlers, resets the list only on a refresh whose code is not 1108.
     */
    @Override
    public void onArticleListError(String err, Exception e, int type) {
        if (mActivity.isFinishing() || refreshLayout == null) {
            return;
        }
        Logger.getInstance().d(TAG, "onArticleFault :" + err + " code:" + type);
        if (ignoreResult) {
            ignoreResult = false;
        }
        // Runs whether or not the error page is shown, so a failed refresh always clears the
        // spinner.
        delayStopRefresh();
        if (isRefresh && type != 1108) {
            adapter.setNewData(null);
            if (type == ErrorCodes.codeConnect) {
                adapter.setEmptyView(R.layout.network_error_manual);
            } else {
                adapter.setEmptyView(R.layout.activity_error);
            }
            adapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppPrefs.isEmergency()) {
                        if (PackageUtils.isQQInstalled(getContext())) {
                            String kefu = (String) SpUtils2.get("kefu", "");
                            String url1 = "";
                            if (kefu != null && !TextUtils.isEmpty(kefu)) {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefu;
                            } else {
                                url1 = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                            }
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url1)));
                        } else {
                            ToastUtils.showTopToast(mActivity, "请先安装QQ客户端");
                        }
                    } else {
                        if (AppPrefs.isUserLoggedIn()) {
                            ChatStarter.getInstance().startChat(getContext());
                        } else {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    }
                }
            });
        }
        adapter.loadMoreFail();
    }

    /**
     * Rebuilds the list views, for example after the picture-mode preference changes, and requests
     * the first page again with showEmptyTip off and the banner reloaded.
     */
    public void reload() {
        if (articleListView == null) {
            return;
        }
        // Raised while the views are rebuilt; a result or error callback that sees it set clears
        // it, and the success callbacks also skip that response.
        ignoreResult = true;
        if (refreshLayout != null) {
            // Pull-to-refresh is turned off during the rebuild, so the gesture cannot start a
            // second request on a half-built adapter.
            refreshLayout.setEnabled(false);
        }
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        // Replaces the adapter; the load-more and paging calls that follow act on the new adapter
        // instance.
        setupRecyclerView();
        showEmptyTip = false;
        lastIndex = -1;
        refreshLayout.setRefreshing(true);
        lastRefreshTime = System.currentTimeMillis();
        isRefresh = true;
        setupBanner();
        if (adapter != null) {
            adapter.setEnableLoadMore(true);
        }

        // Same type-to-loader mapping as requestData, with the same tag-list notice to
        // MainFragment.
        switch (listType) {
            case 10:
                presenter.loadLabelPage(lastIndex);
                break;
            case 9:
                presenter.loadArticlesByCategory(lastIndex);
                break;
            case 8:
                presenter.loadArticlesByType(lastIndex);
                break;
            default:
                if (getParentFragment() != null && getParentFragment().getParentFragment() != null && getParentFragment().getParentFragment() instanceof MainFragment) {
                    ((MainFragment) getParentFragment().getParentFragment()).showTabMessage(1, 0);
                }

                presenter.loadArticlesByTag(lastIndex);
                break;
        }
        // Cleared once the requests are issued; a callback that already ran and cleared it has no
        // further effect.
        ignoreResult = false;

        if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }
    }

    public void loadData() {
        refreshData(false);
    }

    private void setupRefresh(SwipeRefreshLayout layout) {
        layout.setOnRefreshListener(this);
        layout.setColorSchemeResources(R.color.pink);
    }

    /**
     * Stores the empty-tip choice that the success callbacks read, then starts a first-page
     * request.
     */
    public void refreshData(boolean showEmptyTip) {
        this.showEmptyTip = showEmptyTip;
        requestData();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_photo_list;
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Success for the category load (type 9): it reads the VIP picture list, and either replaces
     * the data on a refresh or appends the page and posts LoadMoreSuccessEvent.
     */
    @Override
    public void showArticles(ArticleListResponse model) {
        if (mActivity.isFinishing()) {
            return;
        }
        Logger.getInstance().d(TAG, "onHotArticleSucceed :" + new Gson().toJson(model));
        // The response that arrives while a reload is running is dropped, and the flag is cleared
        // so later responses are shown.
        if (ignoreResult) {
            ignoreResult = false;
            return;
        }
        // Updated before the empty check, so even an empty page moves the cursor on.
        lastIndex = model.getLastIndex();
        delayStopRefresh();
        // A non-empty page turns paging back on after a refresh, or ends the current load-more
        // otherwise.
        if (model.getVipPicList().size() > 0) {
            if (isRefresh)
                adapter.setEnableLoadMore(true);
            else
                adapter.loadMoreComplete();

            List<ArticleBean> tempList = model.getVipPicList();
            // Only appended pages are broadcast, so screens that follow this list (such as the
            // detail viewer) can extend their copy.
            if (!isRefresh) {
                EventBus.getDefault().post(new LoadMoreSuccessEvent(tempList));
            }
            if (isRefresh) {
                adapter.setNewData(tempList);
            } else {
                adapter.addData(tempList);
            }
        } else {
            // An empty first page shows the empty layout and a toast only when showEmptyTip is
            // off; in every empty case the footer shows the end state.
            if (isRefresh && !showEmptyTip) {
                if (isRefresh) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.pic_list_empty);
                }
                ToastUtils.showTopToast(getActivity(), "没有更多VIP，视频版块也精彩");
            }
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Same flow as showArticles, but reads the hot picture list and shows the hot-list toast when
     * empty.
     */
    @Override
    public void appendArticles(ArticleListResponse model) {
        if (mActivity.isFinishing()) {
            return;
        }
        Logger.getInstance().d(TAG, "onHotArticleSucceed :" + new Gson().toJson(model));
        if (ignoreResult) {
            ignoreResult = false;
            return;
        }
        lastIndex = model.getLastIndex();
        delayStopRefresh();
        if (model != null && model.getHotPicList().size() > 0) {
            if (isRefresh)
                adapter.setEnableLoadMore(true);
            else
                adapter.loadMoreComplete();

            List<ArticleBean> tempList = model.getHotPicList();
            if (!isRefresh) {
                EventBus.getDefault().post(new LoadMoreSuccessEvent(tempList));
            }
            if (isRefresh) {
                adapter.setNewData(tempList);
            } else {
                adapter.addData(tempList);
            }
        } else {
            if (isRefresh && !showEmptyTip) {
                if (isRefresh) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.pic_list_empty);
                }
                ToastUtils.showTopToast(getActivity(), "没有更多热门，视频版块也精彩");
            }
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Same flow as showArticles, reading the VIP picture list.
     */
    @Override
    public void showArticleRefresh(ArticleListResponse model) {
        if (mActivity.isFinishing()) {
            return;
        }
        Logger.getInstance().d(TAG, "onHotArticleSucceed :" + new Gson().toJson(model));
        if (ignoreResult) {
            ignoreResult = false;
            return;
        }
        lastIndex = model.getLastIndex();
        delayStopRefresh();
        if (model != null && model.getVipPicList().size() > 0) {
            if (isRefresh)
                adapter.setEnableLoadMore(true);
            else
                adapter.loadMoreComplete();

            List<ArticleBean> tempList = model.getVipPicList();
            if (!isRefresh) {
                EventBus.getDefault().post(new LoadMoreSuccessEvent(tempList));
            }
            if (isRefresh) {
                adapter.setNewData(tempList);
            } else {
                adapter.addData(tempList);
            }
        } else {
            if (isRefresh && !showEmptyTip) {
                if (isRefresh) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(R.layout.pic_list_empty);
                }
                ToastUtils.showTopToast(getActivity(), "没有更多VIP，视频版块也精彩");
            }
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showSearchResults(SearchResponse model) {

    }

    @Override
    public void showArticleEmpty() {

    }


    /**
     * Success for the next-page load, reading the new picture list; it differs from the others in
     * that an empty next page only ends load-more, and an empty refresh always shows the empty
     * layout.
     */
    @Override
    public void showArticleMore(ArticleListResponse model) {
        if (mActivity.isFinishing()) {
            return;
        }
        Logger.getInstance().d(TAG, "onNewArticleSucceed :" + new Gson().toJson(model));
        if (ignoreResult) {
            ignoreResult = false;
            return;
        }
        lastIndex = model.getLastIndex();
        // The spinner is only running for refreshes, so a next-page result leaves it alone.
        if (isRefresh) {
            delayStopRefresh();
        }
        if (model.getNewPicList() != null && model.getNewPicList().size() > 0) {
            if (isRefresh)
                adapter.setEnableLoadMore(true);
            else
                adapter.loadMoreComplete();

            List<ArticleBean> tempList = model.getNewPicList();
            if (isRefresh) {
                adapter.setNewData(tempList);
                // Stores the apid of the newest item as the user's read position; get(0) is valid
                // because this branch only runs for a non-empty list.
                AppPrefs.setUserReadArticleIndex(tempList.get(0).getApid());
            } else {
                adapter.addData(tempList);
                EventBus.getDefault().post(new LoadMoreSuccessEvent(tempList));
            }

        } else {
            if (isRefresh) {
                adapter.setNewData(null);
                adapter.setEmptyView(R.layout.pic_list_empty);
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onArticleMoreError(String err, Exception e, int type) {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public void hideArticleLoading() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Stores the type under "intent_type", where readArguments reads it back in otherViewInit.
     */
    public static PhotoListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("intent_type", index);
        PhotoListFragment fragment = new PhotoListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Redraws one item after its points unlock; the header count is added because adapter
     * positions include the banner row.
     */
    @Subscribe
    public void vipStateChange(UnlockPointsWorksEvent event) {
        int apid = event.getId();
        // Returns -1 when no loaded item has this apid, and then nothing is redrawn.
        int position = adapter.findPositionByApid(apid);
        if (position > -1) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////广告位/////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////

    private void requestResearch(String bannerCode) {
        // Records which window code the banner shows; bannerView must be non-null, which
        // setupBanner checks before calling this.
        bannerView.bannerType = bannerCode;
        ServiceFactory.createService(MainApi.class).listWindowsByCode(1, bannerCode)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ToastObserver<ResearchListResponse>(getContext()) {

                    // The banner may have been released while the request was running, so the null
                    // check keeps a late response from touching it.
                    @Override
                    public void onNext(ResearchListResponse researchListResult) {
                        if (bannerView != null) {
                            bannerView.updateBanner(researchListResult);
                        }
                    }

                    // On failure the banner hides itself, which fires the gone-listener from
                    // setupBanner and removes the header.
                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (bannerView != null) {
                            bannerView.hideBanner();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }


}

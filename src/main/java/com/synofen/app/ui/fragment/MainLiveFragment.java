/*
 * Shows a paged two-column grid of live entries with a rotating top banner, pull-to-refresh and
 * load-more. Fast view setup builds the refresh layout, grid and header banner, then requests the
 * first page and the banner window; refresh resets the page counter to 1 and repeats both
 * requests. The shared page field is advanced by load-more and rolled back when a later page
 * fails. Each response is matched against the page it asked for, so page 1 replaces the list and
 * later pages append. Banner rotation follows the fragment's resume, pause and visibility changes,
 * but only runs once more than one banner item has been loaded.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.ymresponse.MainLiveResponse;
import com.synofen.app.ui.adapter.MainLiveAdapter;
import com.synofen.app.widget.widget.MmBannerWindow;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.net2.ApiClients;
import app.ads.helper.BannerWindowHelper;
import app.ads.helper.LoginRedirect;
import app.ads.helper.ResearchListLoader;
import app.ads.helper.RoomJoinHelper;
import api2.ApiService;
import user.session.AppPrefs;

public class MainLiveFragment extends BaseFragment {

    @BindView(R.id.rv_live)
    public RecyclerView mRvLive;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    public MainLiveAdapter adapter;
    /**
     * 1-based number of the last list page requested; load-more increments it before fetching, and
     * refresh sets it back to 1.
     */
    public int page = 1;
    public MmBannerWindow bannerWindow;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_main_live;
    }

    @Override
    public void onInitFastData() {

    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    @Override
    public void onInitFastView() {
        super.onInitFastView();
        initRefreshLayout();
        initRecyclerView();
        // Must run after initRecyclerView, because the header is attached to the adapter created
        // there; in the other order adapter would still be null.
        initHeaderBanner();
        fetchLiveList();
        loadTopWindow();
    }

    @Override
    public void onInitLazyData() {

    }

    private void initRecyclerView() {
        mRvLive.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new MainLiveAdapter();
        mRvLive.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; if that page fails, onError steps it
                // back so the next load-more asks for the same page again.
                page++;
                fetchLiveList();
            }
        }, mRvLive);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MainLiveResponse.AnckorListBean bean = MainLiveFragment.this.adapter.getData().get(position);
                // A party room value below 1, for example 0, makes the tap do nothing.
                if (bean.getPartyRoom() < 1) {
                    return;
                }

                // Logged-out users are sent through the login redirect with the room id, so the
                // join is handed to that flow instead of happening here.
                if (!AppPrefs.isUserLoggedIn()) {
                    LoginRedirect.joinAfterLogin(getContext(), bean.getPartyRoom(), 300);
                }
                else {
                    RoomJoinHelper.joinRoom(getActivity(), bean.getPartyRoom(), 300);
                }
            }
        });
    }

    private void initHeaderBanner() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.head_main_live, null);
        bannerWindow = view.findViewById(R.id.window_banner);
        adapter.addHeaderView(view);
        // Keeps the banner header shown together with the adapter's empty view when the list has
        // no entries.
        adapter.setHeaderAndEmpty(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerWindow != null) {
            bannerWindow.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A single banner item is not rotated; multiBanner is only set true when the loaded window
        // holds two or more items.
        if (bannerWindow != null && multiBanner) {
            bannerWindow.startTurning(3000L);
        }
    }

    // True when the top window has more than one item to rotate
    public boolean multiBanner;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed reruns onResume, which restarts rotation when several
        // banner items were loaded.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
        else {
            if (bannerWindow != null && multiBanner) {
                bannerWindow.startTurning(3000L);
            }
        }
    }


    public void loadTopWindow() {
        ResearchListLoader.loadResearchList(getActivity(), 1, "main_live_top", 99, 0,
                new ResearchListLoader.ResearchListCallback() {
                    @Override
                    public void onLoaded(ResearchListResponse response) {
                        // A missing response, window info or detail list, or an empty detail list,
                        // hides the banner.
                        if (response == null
                                || response.getWindowInfo() == null
                                || response.getWindowDetail() == null
                                || response.getWindowDetail().size() == 0) {
                            bannerWindow.setVisibility(View.GONE);
                        } else {
                            // The server-side switch decides whether a non-empty window is shown
                            // at all.
                            boolean switchOn = response.getWindowInfo().isSwitchOn();
                            if (switchOn) {
                                bannerWindow.setVisibility(View.VISIBLE);
                                // For example, one detail item gives false and three give true;
                                // onResume and setUserVisibleHint read this flag.
                                multiBanner = response.getWindowDetail().size() > 1;
                                BannerWindowHelper.showBanner("main_live_top",
                                        getActivity(),
                                        bannerWindow,
                                        response.getWindowDetail(),
                                        0,
                                        response.getWindowInfo().getCanClose(),
                                        response.getWindowInfo().getAlertPeriod());
                            }
                            else {
                                bannerWindow.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorException error) {
                        bannerWindow.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 服务端 分页查询主播列表
     */
    private void fetchLiveList() {
        // Captures the page at request time, so a refresh or another load-more that changes page
        // before this response arrives does not change how the result is applied.
        final int requestPage = page;
        // Asks for 20 entries per page.
        ApiClients.createYmApiService(ApiService.class)
                .mmIndexLiveList(requestPage, 20)
                .compose(new YmRemoteTransformer<MainLiveResponse>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<MainLiveResponse>(getContext()) {
                    @Override
                    public void onCatchNext(MainLiveResponse response) throws Exception {
                        // The response can arrive after the view bindings are cleared, since
                        // unbind sets both fields to null, so nothing is touched then.
                        if (mRefreshLayout == null || adapter == null) {
                            return;
                        }

                        mRefreshLayout.setRefreshing(false);
                        // An empty page 1 clears the list, while an empty later page marks
                        // load-more as finished so no further pages are requested.
                        if (response.getAnckorList() == null || response.getAnckorList().isEmpty()) {
                            if (requestPage == 1) {
                                adapter.setNewData(null);
                            }
                            else {
                                adapter.loadMoreEnd();
                            }
                        }
                        else {
                            if (requestPage == 1) {
                                adapter.setNewData(response.getAnckorList());
                            }
                            else {
                                adapter.addData(response.getAnckorList());
                            }
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout == null || adapter == null) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // A failed page 1 keeps the current list and only stops the spinner.
                        if (requestPage > 1) {
                            // For example, if page 3 fails, page goes back to 2. If a refresh has
                            // already reset page to 1 in the meantime, the counter is left alone.
                            if (page == requestPage) {
                                page--;
                            }
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    public void refresh() {
        // Resetting first makes the request below ask for page 1, so its result replaces the whole
        // list.
        page = 1;
        fetchLiveList();
        loadTopWindow();
    }
}

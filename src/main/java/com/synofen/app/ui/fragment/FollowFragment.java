/*
 * Lists, page by page, the users the logged-in user follows, with swipe-to-refresh and load-more.
 * page and isLoading are shared by every entry point: refresh, load-more, the follow-state and
 * login events and the first load all go through loadData. loadData ignores calls while a request
 * is outstanding and sends nothing when the user is logged out. Page 1 replaces the list and later
 * pages are appended; an empty or failed first page shows the empty layout, and a failed later
 * page rolls page back. Tapping a row opens a model homepage or starts a chat.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FollowStateChangeEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.ymresponse.FollowAndFansResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.adapter.FollowAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import user.session.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ClickThrottle;

import api2.ApiService;

import app.net2.ApiClients;

import app.ads.helper.ChatStarter;

public class FollowFragment extends BaseFragment {
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_follow)
    public RecyclerView mRvFollow;


    public FollowAdapter adapter;
    /**
     * One-based page number of the current request; reset to 1 on refresh and raised by load-more.
     */
    public int page = 1;
    /**
     * True while a request is outstanding; set in loadData and cleared once its response or error
     * is handled.
     */
    public boolean isLoading;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_follow;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastData() {
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load is running, the refresh spinner is stopped at once instead of a
                // second request being queued.
                if (isLoading) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                page = 1;
                loadData();
            }
        });

        // The adapter must exist before loadData runs, because the response handler writes to it.
        setupRecyclerView();
        loadData();

        // Reports scroll state to MainActivity. The idle state calls onListScrollIdle; any other
        // state calls onListScrolling. Other hosts are not told.
        mRvFollow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (getActivity() instanceof MainActivity) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ((MainActivity) getActivity()).onListScrollIdle();
                    } else {
                        ((MainActivity) getActivity()).onListScrolling();
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        mRvFollow.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FollowAdapter();
        mRvFollow.setAdapter(adapter);

        adapter.disableLoadMoreIfNotFullPage(mRvFollow);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that ClickThrottle reports as too fast are ignored, so one burst of taps
                // opens one screen.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                FollowAndFansResponse.ListBean bean = FollowFragment.this.adapter.getData().get(position);
                // A positive mid opens that homepage; a mid of 0 or below falls back to a chat by
                // uid.
                if (bean.getMid() > 0) {
                    Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                    intent.putExtra("mid", bean.getMid());
                    startActivity(intent);
                } else {
                    ChatStarter.getInstance().startChatByUid(getContext(), bean.getUid());
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A busy fragment does not bump page, so no page is skipped while a request is in
                // flight.
                if (isLoading) {
                    return;
                }
                // For example, after page 1 has loaded, reaching the end of the list requests page
                // 2.
                FollowFragment.this.page ++;
                loadData();
            }
        }, mRvFollow);
    }

    private void loadData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Logged-out users get no request; the flag and the spinner are reset so later calls are
        // not blocked.
        if (!AppPrefs.isUserLoggedIn()) {
            isLoading = false;
            mRefreshLayout.setRefreshing(false);
            return;
        }

        Integer uid = null;
        // Binding to DESTROY disposes the request when the fragment is destroyed, so no result
        // arrives after that.
        ApiClients.createYmApiService(ApiService.class)
                .listFollowUser(uid, this.page, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<FollowAndFansResponse>(getContext()) {
                    @Override
                    public void onCatchNext(FollowAndFansResponse response) throws Exception {
                        // A null refresh layout means the views are unbound, so only the flag is
                        // cleared.
                        if (response == null || FollowFragment.this.mRefreshLayout == null) {
                            isLoading = false;
                            return;
                        }
                        // An empty page 1 clears the list and shows the empty layout; an empty
                        // later page calls loadMoreEnd, which stops further load-more.
                        if (response.getList() == null || response.getList().isEmpty()) {
                            if (FollowFragment.this.page == 1) {
                                FollowFragment.this.adapter.setNewData(null);
                                FollowFragment.this.adapter.setEmptyView(R.layout.layout_empty_follow);
                            } else {
                                FollowFragment.this.adapter.loadMoreEnd();
                            }
                        }else {
                            if (FollowFragment.this.page == 1) {
                                FollowFragment.this.adapter.setNewData(response.getList());
                            }else {
                                FollowFragment.this.adapter.addData(response.getList());
                            }
                            // loadMoreComplete lets the adapter request the next page again.
                            FollowFragment.this.adapter.loadMoreComplete();
                        }
                        isLoading = false;
                        FollowFragment.this.mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        isLoading = false;
                        if (FollowFragment.this.mRefreshLayout == null) {
                            return;
                        }
                        FollowFragment.this.mRefreshLayout.setRefreshing(false);
                        if (FollowFragment.this.page == 1) {
                            FollowFragment.this.adapter.setNewData(null);
                            FollowFragment.this.adapter.setEmptyView(R.layout.layout_empty_follow);
                        } else {
                            // For example, if page 3 fails, page drops back to 2, so the next
                            // load-more asks for page 3 again.
                            FollowFragment.this.page--;
                            FollowFragment.this.adapter.loadMoreFail();
                        }
                    }
                });

    }

    /**
     * Any change in follow state reloads from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStateChangeEvent(FollowStateChangeEvent event) {
        onRefresh();
    }

    public void onRefresh() {

        // If the spinner is already showing, a refresh is under way, so no second one is started.
        if (mRefreshLayout.isRefreshing()) return;

        page = 1;
        loadData();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Only a state of 0 triggers a refresh; every other state is ignored.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        switch (event.getState()) {
            case 0:
                onRefresh();
                break;
        }
    }

    public void scrollToTop() {
        // The list is null while the views are unbound, and then nothing scrolls.
        if (mRvFollow != null) {
            mRvFollow.scrollToPosition(0);
        }
    }
}

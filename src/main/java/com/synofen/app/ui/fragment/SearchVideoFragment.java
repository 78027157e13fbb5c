/*
 * Shows the video results of a keyword search as a paged RecyclerView list and auto-plays the
 * video that is in view. `search`, `clearResults`, the refresh and login events, and the
 * first-data hook all go through `loadData`. `loadData` asks `LabelApi.searchAll` for a page,
 * using `lastIndex` as the paging cursor, and then either replaces or appends the adapter data.
 * `searchGeneration` is copied into each request so that answers for an older keyword are ignored.
 * Auto-play runs through `VideoAutoPlayHelper`, and only when the static flags `isResumed` and
 * `isUserVisible` are both true.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.response.SearchAllBean;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.adapter.SearchVideoAdapter;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.VideoAutoPlayHelper;

import app.ads.helper.ChatStarter;
import app.net3.ErrorCodes;

import app.popup.LoadMoreFooter;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import api.LabelApi;

import app.network.ServiceFactory;

/**
 * 搜索结果中的视频列表
 */
public class SearchVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Static, so one value is shared by every instance of this class. It is written in
     * `setUserVisibleHint`, and `autoPlayVisible` and `onResume` read it.
     */
    public static boolean isUserVisible;
    /**
     * Static, like `isUserVisible`; `onResume` sets it and `onPause` clears it. `autoPlayVisible`
     * returns early while it is false.
     */
    public static boolean isResumed;
    @BindView(R.id.rv_video)
    public RecyclerView rv_video;
    public SearchVideoAdapter videoAdapter;
    public VideoAutoPlayHelper playHelper;
    public LinearLayoutManager layoutManager;
    /**
     * Paging cursor sent as the fourth argument of `searchAll`. It is -1 for a first page. After
     * each non-empty response it becomes the avid of the last item; for example, a page ending in
     * avid 532 makes the next request send "532".
     */
    public int lastIndex = -1;
    /**
     * Search keyword sent with every request. It is empty until `search` is called, and
     * `clearResults` resets it to empty.
     */
    public String keyword = "";
    /**
     * `search` and `clearResults` increment this counter. `loadData` captures its value, and a
     * response whose captured value no longer matches is dropped, so a slow answer for an old
     * keyword cannot overwrite newer results.
     */
    private int searchGeneration;

    @Override
    public void onInitFastData() {
        // Loads the first page with whatever keyword is set, which is the empty string on a fresh
        // fragment.
        loadData(true);
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void otherViewInit() {
        layoutManager = new LinearLayoutManager(getContext());
        rv_video.setLayoutManager(layoutManager);
        videoAdapter = new SearchVideoAdapter();
        rv_video.setAdapter(videoAdapter);
        videoAdapter.openLoadAnimationFrom(1, 4);
        //去掉刷新动画
        ((SimpleItemAnimator) rv_video.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_video.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // When a row leaves the window, its ad block and loading cover are hidden. The
                // recycled view then comes back without them already showing.
                View ad_item = view.findViewById(R.id.rl_ad);
                if (ad_item != null) {
                    if (ad_item.getVisibility() == View.VISIBLE) {
                        ad_item.setVisibility(View.GONE);
                    }
                }
                View cover_layout = view.findViewById(R.id.ll_loading_cover);

                if (cover_layout != null) {
                    if (cover_layout.getVisibility() == View.VISIBLE) {
                        cover_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
        rv_video.setAdapter(videoAdapter);
        videoAdapter.isFirstOnly(false);
        videoAdapter.setOnItemClickListener(this);
        videoAdapter.setLoadMoreView(new LoadMoreFooter());
        videoAdapter.setOnLoadMoreListener(this, rv_video);
        // The two ids are the player view and the cover view that the helper looks up inside each
        // item.
        playHelper = new VideoAutoPlayHelper(R.id.vp_vip, R.id.cv_cover);
        rv_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisible;
            public int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (playHelper != null) {
                    playHelper.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                if (playHelper != null) {
                    // The visible child count is last minus first plus one. For example, positions
                    // 3 to 6 give 4.
                    playHelper.setChildCount(lastVisible - firstVisible + 1);
                    // A non-negative play position means a player holds a slot. All videos are
                    // released only if that player's tag is "LiveGroundAdapter" and its position
                    // is outside the visible range. The helper's pending play is cleared as well
                    // so it does not restart.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        int playTag = GSYVideoManager.instance().getPlayPosition();
                        // 正在播放的视频滑出可见范围时停止播放
                        if (GSYVideoManager.instance().getPlayTag().equals("LiveGroundAdapter")) {
                            if (playTag < firstVisible || playTag > lastVisible) {
                                GSYVideoManager.releaseAllVideos();
                                playHelper.pendingPlay = null;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding the page releases every video at once. Showing it starts auto-play only if the
        // fragment is already resumed; otherwise `onResume` does this later.
        super.setUserVisibleHint(isVisibleToUser);
        SearchVideoFragment.isUserVisible = isVisibleToUser;
        if (!isVisibleToUser) {
            GSYVideoManager.releaseAllVideos();
        } else {
            if (isResumed) {
                autoPlayVisible();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page. It uses the `lastIndex` that the previous response stored.
        loadData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Throttled against double taps. The detail screen gets the whole loaded list, the tapped
        // position, the current cursor and the tapped item's tag id, with subtype 6. The cast
        // assumes the adapter holds an ArrayList.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        ArrayList<VideoBean> dataList = (ArrayList<VideoBean>) adapter.getData();
        Intent intent = new Intent(mActivity, NewVideoDetailsActivity.class);
        intent.putExtra("subtype", 6);
        intent.putExtra("video_list", dataList);
        intent.putExtra("video_position", position);
        intent.putExtra("last_index", lastIndex);
        intent.putExtra("choose_videoid", dataList.get(position).getTag_id());
        startActivity(intent);
    }

    @Subscribe
    public void onRefreshEvent(ListRefreshEvent event) {
        // A list refresh scrolls back to the top, resets the cursor and reloads page one with the
        // current keyword.
        if (rv_video != null) {
            rv_video.scrollToPosition(0);
        }
        lastIndex = -1;
        loadData(true);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        // After a login the cursor is reset and page one is reloaded, without scrolling.
        lastIndex = -1;
        loadData(true);
    }

    public void clearResults() {
        // Does nothing before `otherViewInit` has created the adapter. Incrementing
        // `searchGeneration` makes any request still in flight be ignored when it answers.
        if (videoAdapter == null) {
            return;
        }
        keyword = "";
        searchGeneration++;
        videoAdapter.setNewData(new ArrayList<VideoBean>());
        videoAdapter.notifyDataSetChanged();
    }


    public void autoPlayVisible() {
        // Each guard must pass: resumed, visible to the user, and the layout manager and helper
        // both created. Any pending play is dropped before the visible range is measured again and
        // the helper plays what is in view.
        if (!isResumed) {
            return;
        }
        if (!isUserVisible) {
            return;
        }
        if (layoutManager == null) {
            return;
        }
        if (playHelper == null) {
            return;
        }
        if (playHelper.pendingPlay != null) {
            playHelper.pendingPlay = null;
        }
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        playHelper.setChildCount(lastVisible - firstVisible + 1);
        playHelper.playVisibleVideo(rv_video);
    }

    public void search(String keyword) {
        // Starts a new search. It stores the keyword, invalidates older requests through the
        // generation counter, and resets the cursor so the request starts from page one.
        this.keyword = keyword;
        searchGeneration++;
        this.lastIndex = -1;
        loadData(true);
    }

    public static VideoListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the check, so a later visibility change can start playback at
        // once. When already visible, auto-play is posted 1000 ms later on the main-thread
        // Handler.
        isResumed = true;
        if (isUserVisible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoPlayVisible();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only clears the flag, so later `autoPlayVisible` calls do nothing. Playing videos are
        // not released here.
        isResumed = false;
    }

    /**
     * When `fisrt` is true, the response replaces the list and empty or error states are shown.
     * When it is false, the response is appended and only the load-more footer state changes. The
     * request is bound to the fragment's DESTROY event.
     */
    private void loadData(boolean fisrt) {
        final int generation = searchGeneration;
        ServiceFactory.createService(LabelApi.class).searchAll(keyword, "2", "20", "" + lastIndex, 1)
                .compose(new RemoteTransformer(mActivity))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<SearchAllBean>(mActivity) {
                    @Override
                    public void onNext(SearchAllBean resultsBean) {
                        // Responses that are null, arrive before the adapter exists, or belong to
                        // an older generation are discarded without touching the list.
                        if (resultsBean == null || videoAdapter == null || generation != searchGeneration) {
                            return;
                        }
                        videoAdapter.loadMoreComplete();
                        List<VideoBean> videoList = resultsBean.getVideoList();
                        if (videoList != null && videoList.size() != 0) {
                            // Advances the cursor to the avid of the last item received.
                            lastIndex = videoList.get(videoList.size() - 1).getAvid();
                            if (fisrt) {
                                videoAdapter.setNewData(videoList);
                                // Auto-play is posted so it runs after the RecyclerView has laid
                                // out the new rows and the visible positions are current.
                                rv_video.post(() -> autoPlayVisible());
                            } else {
                                videoAdapter.addData(videoList);
                                videoAdapter.loadMoreComplete();
                            }
                            // A page with fewer than 8 items counts as the last one. For example,
                            // 5 items end load-more, and no further requests are made.
                            if (videoList.size() < 8) {
                                if (videoAdapter != null) {
                                    videoAdapter.loadMoreEnd(true);
                                }
                            }
                        } else {
                            // An empty first page clears the list and shows the empty-search
                            // layout. An empty later page just ends load-more.
                            if (fisrt) {
                                videoAdapter.setNewData(null);
                                videoAdapter.setEmptyView(R.layout.view_empty_search);
                            } else {
                                videoAdapter.loadMoreEnd(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ErrorException errorInfo) {
                        super.onError(errorInfo);
                        // The base observer handles the error first. Stale or early errors then
                        // stop here.
                        if (videoAdapter == null || generation != searchGeneration) {
                            return;
                        }
                        // A first-page error replaces the list with an error view unless its code
                        // is 1108. Connection errors get the manual network-error layout; others
                        // get the generic error layout. A first-page 1108 error changes nothing
                        // beyond the base handling.
                        if (fisrt && errorInfo.code != 1108) {
                            videoAdapter.setNewData(null);
                            if (errorInfo.type == ErrorCodes.codeConnect) {
                                videoAdapter.setEmptyView(R.layout.network_error_manual);
                            } else {
                                videoAdapter.setEmptyView(R.layout.activity_error);
                            }
                            // Both error layouts are expected to contain `ll_manual`. Tapping it
                            // starts a chat when a user is logged in and opens the login screen
                            // otherwise.
                            videoAdapter.getEmptyView().findViewById(R.id.ll_manual).setOnClickListener((view -> {
                                if (AppPrefs.isUserLoggedIn()) {
                                    ChatStarter.getInstance().startChat(getContext());
                                } else {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            }));
                        } else if (!fisrt) {
                            // A failed later page marks the footer as failed, so the user can
                            // retry load-more.
                            videoAdapter.loadMoreFail();
                        }
                    }
                });
    }
}

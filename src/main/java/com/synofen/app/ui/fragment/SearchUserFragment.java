/*
 * Runs a keyword user search and shows the results in a two-column grid, with paging, item
 * navigation, a video-chat entry and a looping animation on one random online item. search()
 * starts a fresh query and onLoadMoreRequested() fetches the next page; both go through
 * loadSearchPage, which uses the last model's mid as the cursor for the following page. A
 * searchGeneration counter, bumped by search and clearList, lets callbacks from an older query be
 * discarded. Scrolling feeds the ExposureHelper, releases a playing video once it leaves the
 * visible range, and on idle starts the animation when none is running.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import api.LabelApi;

import app.config.GiftCache;
import app.dialog2.CameraStateSelectDialog;
import app.network.ServiceFactory;
import app.util.ClickThrottle;
import app.util.ExposureHelper;
import app.util.ScreenUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.response.SearchAllBean;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.activity.AnchorMiddlePageActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.adapter.LiveGroundSmallAdapter;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import user.session.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * @description: 搜索用户界面
 */
public class SearchUserFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_ground)
    public RecyclerView mRvGround;
    /**
     * Built with the player and root view ids; it receives scroll state and the visible count from
     * the scroll listener.
     */
    public ExposureHelper videoPlayer;

    public GridLayoutManager layoutManager;
    /**
     * Paging cursor sent as the page argument: -1 for the first request, then the mid of the last
     * model received.
     */
    public int page = -1;
    /**
     * True for a fresh search and false for load-more; it decides whether results replace or
     * append and what an empty result shows.
     */
    public boolean refreshing;
    /**
     * Adapter position whose animation is running, or -1 when none; playRandomSvga starts a new
     * one only while this is -1.
     */
    public int playingPosition = -1;
    public Random random;
    public String keyword = "";
    /**
     * Incremented by search and clearList; each request captures it and ignores its response when
     * it has changed.
     */
    private int searchGeneration;
    public List<Integer> visiblePositions;

    public final LiveGroundSmallAdapter adapter = new LiveGroundSmallAdapter(0);

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_user;
    }

    @Override
    public void onInitFastData() {

        // Created here rather than at construction, which is why the scroll listener null-checks
        // it.
        videoPlayer = new ExposureHelper(R.id.videoplayer, R.id.rcv_root);

        // When the adapter reports the playing item detached, the position is reset so the next
        // idle scroll can pick another item.
        LiveGroundFragment.PlaybackResetListener onResetListener = new LiveGroundFragment.PlaybackResetListener() {
            @Override
            public void onReset() {
                playingPosition = -1;
            }
        };

        // Adds 9.5dp of side padding, converted to pixels, to both grid edges.
        mRvGround.setPadding(ScreenUtils.dp2px(9.5f), 0, ScreenUtils.dp2px(9.5f), 0);

        layoutManager = new GridLayoutManager(getContext(), 2);
        adapter.setDetachListener(onResetListener);
        mRvGround.setLayoutManager(layoutManager);
        mRvGround.setHasFixedSize(true);
        // Lets a header and the empty view show together.
        adapter.setHeaderAndEmpty(true);
        mRvGround.setAdapter(adapter);

        adapter.setOnLoadMoreListener(this, mRvGround);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Quick repeat taps are dropped before any data lookup.
                if (ClickThrottle.isFastClick()) {
                    return;
                }

                // Bounds check against the adapter data before reading the position.
                if (adapter.getData().size() > position) {
                    LiveGroundResponse.ModelListBean bean = (LiveGroundResponse.ModelListBean) adapter.getData().get(position);
                    if (bean != null) {

                        // Customer-service accounts, and type 7 items with partyRoom above 0, are
                        // not opened.
                        if (MApplication.getInstance().isCustomerServiceMid(bean.getMid())) {
                            return;
                        } else if (bean.getType() == 7 && bean.getPartyRoom() > 0) {
                            return;
                        }

                        // With neither background video field set the profile opens by mid; if
                        // either is set, the whole bean goes to the middle page.
                        if (TextUtils.isEmpty(bean.getBackVideoDynamic()) && TextUtils.isEmpty(bean.getRealBackVideo())) {
                            // 未设置背景视频
                            Intent toUserHome = new Intent(getContext(), ModelHomepageActivity.class);
                            toUserHome.putExtra("mid", bean.getMid());
                            startActivity(toUserHome);
                        } else {//设置背景视频
                            Intent toUserHome = new Intent(getContext(), AnchorMiddlePageActivity.class);
                            toUserHome.putExtra("model_bean_data", bean);
                            startActivity(toUserHome);
                        }
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    default:
                        break;
                    case R.id.iv_chat_video:
                    case R.id.siv_chat_video:

                        // Checks run in order and each can stop the flow: slow-click throttle, a
                        // positive GiftCache.giftPosCache, login, then the VIP gate. The record
                        // event is posted before the login check, so it is sent even when the user
                        // is redirected to login.
                        if (ClickThrottle.isSlowClick()) {
                            return;
                        }
                        if (GiftCache.giftPosCache > 0) {
                            return;
                        }

                        EventBus.getDefault().post(new YmRecordEvent(7));

                        if (!AppPrefs.isUserLoggedIn()) {
                            Intent toLogin = new Intent(mActivity, LoginActivity.class);
                            toLogin.putExtra("scene", 100);
                            startActivity(toLogin);
                            return;
                        }

                        final LiveGroundResponse.ModelListBean model = SearchUserFragment.this.adapter.getData().get(position);

                        // The VIP dialog blocks only when the model is marked free with vipFree 1
                        // and the user lacks the VIP state.
                        if (model.isMm131FreeVideoChat() && model.getVipFree() == 1) {
                            if (!AppPrefs.isMmVipState()) {
                                new VipChatLimitDialog(getContext()).show();
                                return;
                            }
                        }

                        // With camera state 0 the dialog's boolean choice is sent; otherwise state
                        // == 1 is sent, so 1 gives true and 2 gives false.
                        int state = AppPrefs.getCameraState();
                        if (state == 0) {
                            new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                                @Override
                                public void selectResult(boolean b) {
                                    EventBus.getDefault().post(new VideoLiveEvent(
                                                    model.getAvatar(),
                                                    2,
                                                    model.getMid(),
                                                    model.getUid(),
                                                    100,
                                                    b
                                            )
                                    );
                                }
                            }).show();
                        } else {
                            EventBus.getDefault().post(new VideoLiveEvent(
                                            model.getAvatar(),
                                            2,
                                            model.getMid(),
                                            model.getUid(),
                                            100,
                                            state == 1
                                    )
                            );
                        }
                        break;
                }
            }
        });
        mRvGround.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last computed visible range, refreshed on every scroll callback.
            public int firstVisible, lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (videoPlayer != null) {
                    videoPlayer.onScrollStateChanged(recyclerView, newState);
                }

                switch (newState) {
                    default:
                        break;

                    // Only the idle state starts an animation, so none is started mid-scroll.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        playRandomSvga();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                if (videoPlayer != null) {
                    //在屏幕上显示的数量
                    final int displayNum = lastVisible - firstVisible + 1;
                    // The count is last minus first plus one; for example, positions 2 to 9 on
                    // screen give 8.
                    videoPlayer.setVisibleCount(displayNum);
                    //播放的位置
                    int mPos = GSYVideoManager.instance().getPlayPosition();
                    // A negative play position is treated as nothing playing, so no release check
                    // is done.
                    if (mPos < 0) {
                        return;
                    }
                    //对应的播放列表TAG；如果播放的video不在显示的区域，则直接释放
                    if (GSYVideoManager.instance().getPlayTag().equals("LiveGroundAdapter")
                            && (mPos < firstVisible || mPos > lastVisible)) {
                        // Reached only for a video started under the "LiveGroundAdapter" tag that
                        // now lies outside first..last; the helper's current player is cleared to
                        // match.
                        GSYVideoManager.releaseAllVideos();
                        videoPlayer.currentPlayer = null;
                    }

                }
            }
        });
    }

    @Override
    public void onInitLazyData() {

    }

    private void loadSearchPage() {
        // Captured before the call so the callbacks can compare it with the counter at response
        // time.
        final int generation = searchGeneration;
        // Sends the keyword, "3", "12", the cursor as a string and 1; with page -1 the first
        // request sends "-1".
        ServiceFactory.createService(LabelApi.class)
                .searchAll(keyword, "3", "12", page + "", 1)
                .compose(new RemoteTransformer<SearchAllBean>(mActivity))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<SearchAllBean>(mActivity) {
                    @Override
                    public void onNext(SearchAllBean body) {
                        // Drops the response if the activity is finishing, or if a newer search or
                        // clearList happened in the meantime.
                        if (SearchUserFragment.this.mActivity.isFinishing() || generation != searchGeneration) {
                            return;
                        }

                        // An empty first page shows the empty-search view; an empty later page
                        // ends paging through loadMoreEnd(true).
                        if (body.getModelList() == null || body.getModelList().size() == 0) {
                            if (refreshing) {
                                adapter.setEmptyView(R.layout.view_empty_search);
                            } else {

                                adapter.loadMoreEnd(true);
                            }
                            return;
                        }

                        final List<LiveGroundResponse.ModelListBean> models = body.getModelList();

                        // The cursor becomes the last model's mid, so a last mid of 8812 makes the
                        // next request send "8812"; a null last element keeps the old cursor.
                        page = models.get(models.size() - 1) != null ? models.get(models.size() - 1).getMid() : page;

                        // A fresh result stops any running animation first, because the positions
                        // it refers to are being replaced, then re-enables load-more.
                        if (refreshing) {
                            stopPlayingSvga();
                            adapter.setNewData(models);
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.addData(models);
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        // A failed load-more marks the footer failed only if the query is still
                        // current; a failed first request leaves the list unchanged.
                        if (!refreshing && generation == searchGeneration) {
                            adapter.loadMoreFail();
                        }

                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // 触发加载更多
        refreshing = false;
        loadSearchPage();
    }

    private void stopPlayingSvga() {
        // Looks the chat view up through the adapter; when the item is off screen the lookup gives
        // null and only the position is reset.
        if (playingPosition != -1) {
            final View chatView = adapter.getViewByPosition(mRvGround, playingPosition, R.id.siv_chat_video);
            if (chatView != null) {
                ((SVGAImageView) chatView).stopAnimation();
            }
            playingPosition = -1;
        }
    }

    private void playRandomSvga() {

        if (layoutManager == null) {
            return;
        }
        // 从可见的在线条目中随机选一个播放动画
        if (playingPosition == -1) {
            int first = layoutManager.findFirstVisibleItemPosition();
            // The scan runs from the first visible position up to, but not including, last visible
            // minus 2; for example, first 0 and last 7 scans positions 0 to 4.
            int last = layoutManager.findLastVisibleItemPosition() - 2;

            if (random == null) {
                random = new Random();
            }
            if (visiblePositions == null) {
                visiblePositions = new ArrayList<>();
            }
            visiblePositions.clear();
            for (int i = first; i < last; i++) {
                // Only items with onlineStatus 1 become candidates.
                if (adapter.getData().get(i).getOnlineStatus() == 1) {
                    visiblePositions.add(i);
                }
            }
            if (!visiblePositions.isEmpty()) {
                // One candidate is picked uniformly at random.
                int pos = random.nextInt(visiblePositions.size());
                int realPos = visiblePositions.get(pos);

                final View chatView = adapter.getViewByPosition(mRvGround, realPos, R.id.siv_chat_video);

                if (chatView != null) {
                    // The position is claimed before the asynchronous parse completes, so another
                    // idle event does not start a second animation meanwhile.
                    playingPosition = realPos;

                    SVGAParser parser = new SVGAParser(getContext());
                    // Parses the bundled asset on every pick; on success the view is made visible
                    // and looped without end (loops -1). On a parse error nothing happens and
                    // playingPosition stays set.
                    parser.parse("ground_video_btn_small.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            if (svgaVideoEntity != null) {
                                if (chatView != null) {
                                    chatView.setVisibility(View.VISIBLE);
                                    ((SVGAImageView) chatView).setVideoItem(svgaVideoEntity);
                                    ((SVGAImageView) chatView).setLoops(-1);
                                    ((SVGAImageView) chatView).startAnimation();
                                }
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                visiblePositions.clear();
            }
        }
    }

    public void clearList() {
        // Bumping the counter makes any in-flight response be discarded; the list is then emptied
        // in place.
        searchGeneration++;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // Restarts from the first page with refreshing true, so the response replaces the current
        // list.
        searchGeneration++;
        // 搜索
        refreshing = true;
        page = -1;
        loadSearchPage();
    }


}

/*
 * Shows a paged three-column grid of models for the coupon list, loading pages from
 * listModelsForCoupon and routing taps to a homepage, a middle page or a video-chat request. The
 * shared page counter drives paging: pull-to-refresh resets it to 1, the adapter's load-more
 * listener increments it, and a failed later page rolls it back. loadVideoList replaces the data
 * when page is 1 and appends it otherwise. initViews must build the adapter before the first
 * request, since every response callback writes into it. Exposure reporting is scheduled one
 * second after each resume and skipped if the screen has paused since.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.adapter.FreeListSmallAdapter;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiService;
import app.config.GiftCache;
import app.dialog2.CameraStateSelectDialog;
import app.net2.ApiClients;
import user.session.AppPrefs;
import app.util.ClickThrottle;
import app.util.ExposureHelper;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 优惠券列表页面
 */
public class CouponVideoListActivity extends BaseActivity {
    @BindView(R.id.swipe_refresh_freeVideo)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView_freeVideo)
    public RecyclerView mRvGround;
    public FreeListSmallAdapter adapter;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Page number of the next request, starting at 1; refresh, load-more and the error handler
     * each change it around calls to loadVideoList.
     */
    public int page = 1;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_coupon_video_list;
    }

    @Override
    public boolean shouldBindEvent() {
        // Returns false; this activity declares no EventBus subscriber methods and only posts
        // events.
        return false;
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarAlpha(this, 0f);
        StatusBarUtils.setStatusBarDarkText(this, false);
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadVideoList();
            }
        });
        // Shows the spinner for the first load; setRefreshing does not invoke the refresh
        // listener, so loadVideoList is called directly below.
        mRefreshLayout.setRefreshing(true);
        // The adapter must exist before loadVideoList runs, because its callbacks write straight
        // into it.
        initRecyclerView();
        loadVideoList();
    }

    @OnClick({R.id.tv_skip})
    public void onViewClicked(View view) {
        int i = view.getId();
        //关闭当前页面
        if (i == R.id.tv_skip) {
            finish();
        }
    }

    /**
     * Requests the current page and applies the result to the adapter; the call is bound to the
     * DESTROY event, and the null checks below cover views already unbound.
     */
    private void loadVideoList() {
        ApiClients.createYmApiService(ApiService.class)
                .listModelsForCoupon(page)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveGroundResponse>(getContext()) {
                    @Override
                    public void onCatchNext(LiveGroundResponse liveGroundResponse) throws Exception {
                        // mRefreshLayout is nulled when the view binding is unbound, so a late
                        // reply stops here instead of touching released views.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // A missing or empty list means no data at all on page 1, or the end of
                        // paging on later pages.
                        if (liveGroundResponse.getModelList() == null || liveGroundResponse.getModelList().isEmpty()) {
                            if (page == 1) {
                                // Clears the grid so the empty-state layout replaces any rows from
                                // an earlier load.
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.layout_empty_no_bg);
                            } else {
                                // With true, the adapter hides its load-more footer instead of
                                // showing end-of-list text.
                                adapter.loadMoreEnd(true);
                            }
                            return;
                        }
                        // Page 1 replaces the data, so a pull-to-refresh discards earlier pages;
                        // later pages are appended.
                        if (page == 1) {
                            adapter.setNewData(liveGroundResponse.getModelList());
                        } else {
                            adapter.addData(liveGroundResponse.getModelList());
                        }
                        // Lets the adapter request the next page again when the user reaches the
                        // bottom.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        if (mRefreshLayout == null) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // Rolls the counter back so the next load-more retries the same page: if
                        // page 3 fails, page becomes 2 and the next scroll asks for 3 again. A
                        // failed first page leaves page at 1.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                        // Shows the empty-state layout when nothing is loaded yet, such as after a
                        // failed first load.
                        if (adapter != null && adapter.getData() != null && adapter.getData().isEmpty()) {
                            adapter.setNewData(null);
                            adapter.setEmptyView(R.layout.layout_empty_no_bg);
                        }
                    }
                });
    }

    /**
     * Wires paging, avatar and chat-button taps, and whole-item taps; called from initRecyclerView
     * once the adapter is set on the list.
     */
    public void initAdapterListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before loading; onError undoes this if the request fails.
                page++;
                loadVideoList();
            }
        }, mRvGround);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                int id = view.getId();
                //点击头像进入个人主页
                if (id == R.id.iv_video_avatar) {
                    // Drops taps that ClickThrottle reports as too quick, so one double tap does
                    // not open two pages.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }
                    // Ignores an index that is past the current data, such as after the list was
                    // replaced.
                    if (baseQuickAdapter.getData() == null || baseQuickAdapter.getData().size() <= i) {
                        return;
                    }
                    // Navigation is skipped for a null entry, an mid that MApplication reports as
                    // customer service, or type 7 with a positive party room; an entry with
                    // neither video URL goes to ModelHomepageActivity with only the mid, otherwise
                    // AnchorMiddlePageActivity gets the whole bean.
                    LiveGroundResponse.ModelListBean modelListBean = (LiveGroundResponse.ModelListBean) baseQuickAdapter.getData().get(i);
                    //判断模特为null或者是客服时跳过跳转
                    if (modelListBean != null && !MApplication.getInstance().isCustomerServiceMid(modelListBean.getMid())
                            && !(modelListBean.getType() == 7 && modelListBean.getPartyRoom() > 0)
                    ) {
                        // 未获取到短视频播放地址则直接进入个人主页
                        if (TextUtils.isEmpty(modelListBean.getBackVideoDynamic()) && TextUtils.isEmpty(modelListBean.getRealBackVideo())) {
                            Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                            intent.putExtra("mid", modelListBean.getMid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
                            intent.putExtra("model_bean_data", modelListBean);
                            startActivity(intent);
                        }
                    }
                    //点击聊天按钮
                } else if (id == R.id.iv_chat_video) {
                    if (ClickThrottle.isSlowClick()) {
                        return;
                    }
                    // Posted on every tap that passes the throttle, before the login and other
                    // checks, so it is sent even when no chat starts.
                    EventBus.getDefault().post(new YmRecordEvent(7));
                    // A logged-out user is sent to LoginActivity with scene 0 and the tap ends
                    // there.
                    if (!AppPrefs.isUserLoggedIn()) {
                        Intent intent = new Intent(CouponVideoListActivity.this, LoginActivity.class);
                        intent.putExtra("scene", 0);
                        startActivity(intent);
                        return;
                    }
                    // Any positive GiftCache.giftPosCache ends the tap without a chat request.
                    if (GiftCache.giftPosCache > 0) {
                        return;
                    }
                    final LiveGroundResponse.ModelListBean model = adapter.getData().get(i);
                    // A free-video-chat model with vipFree 1 requires the user's VIP state;
                    // without it a VipChatLimitDialog is shown and nothing is posted.
                    if (model.isMm131FreeVideoChat() && model.getVipFree() == 1 && !AppPrefs.isMmVipState()) {
                        new VipChatLimitDialog(getContext()).show();
                        return;
                    }
                    // State 0 means no saved choice, so the dialog asks and posts with the chosen
                    // flag; any other stored value posts at once, with the camera open only when
                    // the state is 1.
                    final int cameraState = AppPrefs.getCameraState();
                    if (cameraState == 0) {
                        new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                            @Override
                            public void selectResult(boolean isOpen) {
                                EventBus.getDefault().post(new VideoLiveEvent(model.getAvatar(),
                                        2, model.getMid(), model.getUid(),
                                        109, isOpen));
                            }
                        }).show();
                    } else {
                        EventBus.getDefault().post(new VideoLiveEvent(model.getAvatar(),
                                2, model.getMid(), model.getUid(),
                                109, cameraState == 1));
                    }
                }
            }
        });
        //进入模特首页
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Same throttled, bounds-checked navigation as the avatar tap, applied to taps on
                // the rest of the item.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                if (baseQuickAdapter.getData() == null || baseQuickAdapter.getData().size() <= i) {
                    return;
                }
                LiveGroundResponse.ModelListBean listBean = (LiveGroundResponse.ModelListBean) baseQuickAdapter.getData().get(i);
                if (listBean != null && !MApplication.getInstance().isCustomerServiceMid(listBean.getMid())
                        && !(listBean.getType() == 7 && listBean.getPartyRoom() > 0)
                ) {
                    // 未获取到短视频播放地址则直接进入个人主页
                    if (TextUtils.isEmpty(listBean.getBackVideoDynamic()) && TextUtils.isEmpty(listBean.getRealBackVideo())) {
                        Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                        intent.putExtra("mid", listBean.getMid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
                        intent.putExtra("model_bean_data", listBean);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    public void initRecyclerView() {
        // Lays items out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRvGround.setLayoutManager(gridLayoutManager);
        adapter = new FreeListSmallAdapter();
        mRvGround.setAdapter(adapter);
        // The cast requires the refresh layout's parent to be a LinearLayout; 12dp side and bottom
        // margins plus 2dp list padding inset the grid inside the background set below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mRefreshLayout.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dp2px(12.0F),0,ScreenUtils.dp2px(12.0F),ScreenUtils.dp2px(12.0F));
        mRvGround.setPadding(ScreenUtils.dp2px(2.0F),0,ScreenUtils.dp2px(2.0F),0);
        mRefreshLayout.setLayoutParams(layoutParams);
        mRefreshLayout.setBackground(getResources().getDrawable(R.drawable.bg_f423170_8));

        // setOnLoadMoreListener takes mRvGround, so the adapter is attached to the list first.
        initAdapterListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Reports exposure one second after resume; if onPause runs within that second, the
        // resumed flag makes reportExposure return without reporting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reportExposure();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Pauses GSY playback while the activity is not in front.
        GSYVideoManager.onPause();
    }

    /**
     * True between onResume and onPause; read by the delayed exposure task.
     */
    public boolean resumed;

    //曝光上报
    public void reportExposure() {
        // Returns without reporting unless the activity is resumed and both linearLayoutManager
        // and exposureHelper are set.
        if (!resumed) {
            return;
        }
        if (linearLayoutManager == null) {
            return;
        }
        ExposureHelper helper = exposureHelper;
        if (helper == null) {
            return;
        }
        // Drops any player reference kept from a previous check before counting again.
        if (helper.currentPlayer != null) {
            helper.currentPlayer = null;
        }
        final int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        // The range is inclusive, so first 3 and last 8 give 6 visible items.
        int visibleCount = lastVisibleItem - firstVisibleItem + 1;
        exposureHelper.setVisibleCount(visibleCount);
        helper.checkExposure(mRvGround);
    }

    //曝光监听
    public ExposureHelper exposureHelper;
}

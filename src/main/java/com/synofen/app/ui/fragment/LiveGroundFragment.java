/*
 * Shows a paged list of models in one of three layouts picked by showType: a two-column grid (1),
 * a list with a heart-gift button (2) or full-width LiveGroundAdapter rows (any other value). A
 * refresh resets paging, may fetch a pinned top list that is prepended to page one, then loads the
 * primary list; once noMoreData is set, further pages come from a recommend list instead. Cover
 * videos auto-play only while the static resumed and visibleToUser flags are both true. One random
 * online row at a time runs an SVGA button animation, tracked by playingPosition, and heart-gift
 * results come back through GiftSendObserver and markHeartSent.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.ymresponse.HeartModelResponse;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.activity.AnchorMiddlePageActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.adapter.LiveGroundAdapter;
import com.synofen.app.ui.adapter.LiveGroundListAdapter;
import com.synofen.app.ui.adapter.LiveGroundSmallAdapter;
import com.synofen.app.widget.YmCommon4Dialog;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.synofen.app.widget.widget.MmBannerWindow;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.synofen.app.bean.ymresponse.BaseResponse2;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.ExposureHelper;
import app.util.ScreenUtils;

import app.config.GiftCache;

import app.net2.ApiClients;

import api2.ApiService;

import app.ads.helper.BannerWindowHelper;
import app.ads.helper.ChatStarter;
import app.ads.helper.ResearchListLoader;

import app.dialog2.CameraStateSelectDialog;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

public class LiveGroundFragment extends BaseFragment {

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_live_ground;
    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * View bound by ButterKnife; the network callbacks below null-check it before touching the
     * list.
     */
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ground)
    public RecyclerView mRvGround;
    /**
     * One of three BaseQuickAdapter subclasses chosen in initAdapter by showType; code that needs
     * the heart-gift API casts it to LiveGroundListAdapter, which only showType 2 creates.
     */
    public BaseQuickAdapter adapter;
    /**
     * 1-based page number shared by the primary and recommend lists. Load-more increments it
     * before requesting, refreshData resets it to 1, and a failed primary page with rows present
     * steps it back.
     */
    public int pageIndex = 1;
    /**
     * -1 selects the follow list in requestModelList; any other value is sent as the label id.
     */
    public int liveId;
    /**
     * Selects extra behaviour. 1 and 3 fetch the pinned top list first (3 asks for type 2, 1 for
     * type 1). 6 falls back to the recommend list when the first page is empty or fails with no
     * rows shown. 7 refreshes when a video chat ends.
     */
    public int liveType;
    /**
     * Layout mode read from the arguments: 1 grid, 2 heart-gift list, anything else the big-row
     * adapter.
     */
    public int showType;
    /**
     * Adapter position (header included) of the row whose SVGA button is animating, or -1 when
     * none; startRandomAnimation does nothing while it is set.
     */
    public int playingPosition = -1;
    /**
     * Scratch list reused by startRandomAnimation and cleared at the start of each pick.
     */
    public List<Integer> candidatePositions;
    public Random random;
    /**
     * Either a LinearLayoutManager or its GridLayoutManager subclass, so the visible-position
     * lookups work in every layout.
     */
    public LinearLayoutManager layoutManager; // 保存layoutManager实例
    /**
     * Empty hint inside the header, shown only for liveType 6 when the primary list yields
     * nothing.
     */
    public LinearLayout chattedEmptyLayout;
    // 置顶主播列表，刷新第一页时拼接在最前面
    public List<LiveGroundResponse.ModelListBean> modelList;
    /**
     * When true, load-more calls requestNextPage (the recommend list) instead of requestModelList.
     * Only the liveType 6 fallbacks set it, and refreshData clears it.
     */
    public boolean noMoreData;
    /**
     * Created only for showType 1 and 0, so list mode never auto-plays cover videos.
     */
    public ExposureHelper videoPlayHelper;
    /**
     * Static, so these two flags are shared by every instance of this fragment; startVideoAutoPlay
     * requires both to be true.
     */
    public static boolean visibleToUser;
    public static boolean resumed;
    /**
     * Found in the header by initHeader; loadTopBanner's callbacks rely on that having run first.
     */
    public MmBannerWindow bannerWindow;

    // ========================================
    // 静态工厂方法
    // ========================================
    public static LiveGroundFragment newInstance(int liveId, int liveType, int showType) {
        // The argument keys here must match the ones read in onInitFastData.
        Bundle extra = new Bundle();
        extra.putInt("intent_id", liveId);
        extra.putInt("intent_type", liveType);
        extra.putInt("intent_show_type", showType);
        LiveGroundFragment newFragment = new LiveGroundFragment();
        newFragment.setArguments(extra);
        return newFragment;
    }

    @Override
    public void onInitFastData() {
        // getArguments() is non-null only when the fragment was given arguments, as newInstance
        // does.
        liveId = getArguments().getInt("intent_id");
        liveType = getArguments().getInt("intent_type");
        showType = getArguments().getInt("intent_show_type");
        
        // Order matters. initAdapter creates adapter and layoutManager, which initListeners and
        // initHeader use, and initHeader must create bannerWindow before the banner callback
        // started by refreshData touches it.
        initRefresh();
        initAdapter();
        initListeners();
        
        initHeader(); // 初始化头部

        
        refreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared so startVideoAutoPlay and setUserVisibleHint stop starting playback while
        // paused.
        resumed = false;
        if (bannerWindow != null) {
            bannerWindow.stopTurning(); // 页面暂停时停止轮播
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Playback and the carousel resume only if the page is also marked visible; otherwise
        // setUserVisibleHint starts them once it becomes visible.
        if (visibleToUser){
            // 延迟重新触发视频自动播放
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // startVideoAutoPlay checks both flags again after the 1000 ms delay, so a
                    // pause within that second means nothing starts.
                    startVideoAutoPlay();
                }
            }, 1000);
            
            // 当LiveGroundFragment显示时，如果有多个广告图，则启动轮播
            if (bannerWindow != null && hasMultipleBanners) {
                bannerWindow.startTurning(3000); // 恢复轮播，设置3秒间隔
            }
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding releases every GSY video player, not only this list's, and stops the banner
        // carousel.
        LiveGroundFragment.visibleToUser = isVisibleToUser;
        if (!isVisibleToUser){
            //停止视频的播放
            GSYVideoManager.releaseAllVideos();
            
            // 当LiveGroundFragment隐藏时，停止轮播
            if (bannerWindow != null) {
                bannerWindow.stopTurning();
            }
        }else{
            // When visible but not yet resumed, onResume starts playback instead.
            if (resumed){
                startVideoAutoPlay();
                
                // 当LiveGroundFragment可见时，如果有多个广告图，则启动轮播
                if (bannerWindow != null && hasMultipleBanners) {
                    bannerWindow.startTurning(3000); // 恢复轮播，设置3秒间隔
                }
            }
        }
    }
    /**
     * Written only when a banner is shown: true for two or more ads, so a single ad is never
     * turned.
     */
    public boolean hasMultipleBanners = false; // 记录是否有多个广告
    
    // 顶部大广告
    public void loadTopBanner() {
        // Banner data is fetched on every refreshData. The banner is shown only if info is
        // present, the detail list is non-empty and the switch is on; every other outcome, failure
        // included, hides it.
        ResearchListLoader.loadResearchList(getActivity(), 1, "main_1v1_top", 99, 0, new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse mResearchListResponse) {
                if (mResearchListResponse != null && mResearchListResponse.getWindowInfo() != null 
                    && mResearchListResponse.getWindowDetail() != null && mResearchListResponse.getWindowDetail().size() != 0) {
                    if (mResearchListResponse.getWindowInfo().isSwitchOn()) {
                        bannerWindow.setVisibility(View.VISIBLE);
                        hasMultipleBanners = mResearchListResponse.getWindowDetail().size() > 1;//记录是否有多个广告
                        BannerWindowHelper.showBanner("main_1v1_top",
                                getActivity(), bannerWindow, mResearchListResponse.getWindowDetail(),
                                showType==1?28:0,
                                mResearchListResponse.getWindowInfo().getCanClose(),
                                mResearchListResponse.getWindowInfo().getAlertPeriod());
                    } else {
                        bannerWindow.setVisibility(View.GONE);
                    }
                } else {
                    bannerWindow.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onFailure(ErrorException e) {
                bannerWindow.setVisibility(View.GONE);
            }
        });

    }
    

    // 在RecyclerView中设置header    
    private void initHeader() {
        // 创建header view
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.head_live_ground, null);
        
        // The header holds the banner and the empty hint; both stay referenced so later callbacks
        // can show or hide them.
        bannerWindow = headerView.findViewById(R.id.window_banner);
        chattedEmptyLayout = headerView.findViewById(R.id.ll_chatted_empty);
        // 添加header到adapter
        adapter.addHeaderView(headerView);
        
        // The hint gets 15 dp side margins only in list mode (showType 2); every other mode resets
        // them to 0.
        LinearLayout.MarginLayoutParams emptyParams = (ViewGroup.MarginLayoutParams) chattedEmptyLayout.getLayoutParams();
        if (showType == 2) {
            emptyParams.leftMargin=ScreenUtils.dp2pxInt(15f);
            emptyParams.rightMargin=ScreenUtils.dp2pxInt(15f);
        }else {
            emptyParams.leftMargin=0;
            emptyParams.rightMargin=0;
        }
        chattedEmptyLayout.setLayoutParams(emptyParams);

        // 广告窗
        ViewGroup.MarginLayoutParams bannerLayoutParams = (ViewGroup.MarginLayoutParams) bannerWindow.getLayoutParams();
        // The banner gets 4.5 dp side margins only in grid mode, on top of the 9.5 dp list padding
        // set in initAdapter.
        if (showType == 1) {
            bannerLayoutParams.leftMargin=ScreenUtils.dp2pxInt(4.5f);
            bannerLayoutParams.rightMargin=ScreenUtils.dp2pxInt(4.5f);
        }else {
            bannerLayoutParams.leftMargin=0;
            bannerLayoutParams.rightMargin=0;
        }
        bannerWindow.setLayoutParams(bannerLayoutParams);
    }

    private void initRefresh() {
        mRefreshLayout.setColorSchemeResources(R.color.pink);
        // A swipe runs the same refreshData as scrollToTopAndRefresh, so paging and noMoreData are
        // reset.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void initAdapter() {
        // Given to whichever adapter is built; calling it clears playingPosition so the next idle
        // scroll can animate another row.
        PlaybackResetListener listener = new PlaybackResetListener() {
            @Override
            public void onReset() {
                playingPosition = -1;
            }
        };
        // Grid mode uses two columns and 9.5 dp horizontal list padding; GridLayoutManager extends
        // LinearLayoutManager, so layoutManager can hold it.
        if (showType == 1) {
            mRvGround.setPadding(ScreenUtils.dp2pxInt(9.5f),0,ScreenUtils.dp2pxInt(9.5f),0);
            layoutManager = new GridLayoutManager(getContext(), 2);
            adapter = new LiveGroundSmallAdapter(liveType);
            ((LiveGroundSmallAdapter) adapter).setDetachListener(listener);
        } else if (showType == 2) {
            mRvGround.setPadding(0,0,0,0);
            layoutManager = new LinearLayoutManager(getContext());
            adapter = new LiveGroundListAdapter(liveType);
            ((LiveGroundListAdapter) adapter).setDetachListener(listener);
        } else {
            mRvGround.setPadding(0,0,0,0);
            layoutManager = new LinearLayoutManager(getContext());
            adapter = new LiveGroundAdapter(liveType);
            ((LiveGroundAdapter) adapter).setListener(listener);
        }
        mRvGround.setLayoutManager(layoutManager);
        // The header is 0 px high without a banner or hint, and the smooth offset estimate skips a
        // 0 px first item; counted in whole items, the offset is 0 at the top, where the pull refreshes.
        layoutManager.setSmoothScrollbarEnabled(false);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a full
        // relayout on them.
        mRvGround.setHasFixedSize(true);
        // Keeps the header shown together with the empty view, so the banner and the empty hint
        // stay on screen when there are no rows.
        adapter.setHeaderAndEmpty(true);
        mRvGround.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is bumped before either request, and which list serves the page
                // depends only on noMoreData.
                pageIndex++;
                if (noMoreData) {
                    requestNextPage();
                } else {
                    requestModelList();
                }
            }
        }, mRvGround);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position here is a data index into getData(), with headers excluded.
                switch (view.getId()) {
                    case R.id.iv_chat_video:
                    case R.id.siv_chat_video:
                        if (ClickThrottle.isSlowClick()) {
                            return;
                        }
                        // Any positive GiftCache.giftPosCache blocks the call request.
                        if (GiftCache.giftPosCache>0){
                            return;
                        }
                        // The record event is posted before the login check, so it is posted for
                        // logged-out taps too.
                        EventBus.getDefault().post(new YmRecordEvent(7));
                        if (!AppPrefs.isUserLoggedIn()) {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.putExtra("scene", 100);
                            startActivity(intent);
                            return;
                        }
                        LiveGroundResponse.ModelListBean bean = (LiveGroundResponse.ModelListBean) adapter.getData().get(position);
                        // The VIP dialog blocks the call only when all three hold: free video
                        // chat, getVipFree() equal to 1, and no VIP state.
                        if (bean.isMm131FreeVideoChat() && bean.getVipFree() == 1 && !AppPrefs.isMmVipState()) {
                            new VipChatLimitDialog(getContext()).show();
                            return;
                        }
                        // Camera state 0 asks the user first; 1 starts with the camera on; any
                        // other value starts with it off, since only 1 maps to true.
                        int cameraState = AppPrefs.getCameraState();
                        if (cameraState == 0) {
                            // 未设置摄像头状态时先让用户选择
                            CameraStateSelectDialog cameraStateDialog = new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                                @Override
                                public void selectResult(boolean openCamera) {
                                    EventBus.getDefault().post(new VideoLiveEvent(bean.getAvatar(),
                                            2, bean.getMid(), bean.getUid(), 100,openCamera));
                                }
                            });
                            cameraStateDialog.show();
                        } else {
                            EventBus.getDefault().post(new VideoLiveEvent(bean.getAvatar(), 2, bean.getMid(), bean.getUid(), 100, cameraState == 1));
                        }
                        break;
                    case R.id.iv_chated_delete:
                        LiveGroundResponse.ModelListBean modelListBean = (LiveGroundResponse.ModelListBean) adapter.getData().get(position);
                        // Removal waits for the server to accept, and the index captured now is
                        // used at that time.
                        removeModel(modelListBean.getMid(), position);
                        break;
                    case R.id.iv_heart_im:
                    case R.id.siv_heart_im:
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        if (!AppPrefs.isUserLoggedIn()) {
                            Intent intent = new Intent(mActivity, LoginActivity.class);
                            intent.putExtra("scene", 100);
                            startActivity(intent);
                            return;
                        }
                        LiveGroundResponse.ModelListBean modelBean = (LiveGroundResponse.ModelListBean) adapter.getData().get(position);
                        // With status 1 and a gift loaded the tap sends the heart gift; in every
                        // other case it opens a chat with that uid.
                        if (modelBean.getSquareSendImpressGiftStatus() == 1 && ((LiveGroundListAdapter) adapter).getGift() != null) {
                            // 送心意
                            checkBalanceAndSendGift(modelBean.getUid(), ((LiveGroundListAdapter) adapter).getGift(), position);
                        } else {
                            ChatStarter.getInstance().startChatByUid(getContext(),modelBean.getUid());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // 点击进入主播页面：有背景视频时进入中间页，否则进入主页
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                // Guards against a click landing after the data has shrunk.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                LiveGroundResponse.ModelListBean bean = (LiveGroundResponse.ModelListBean) adapter.getData().get(position);

                // Customer-service mids, and type 7 rows with a party room above 0, ignore the
                // click.
                if (bean != null && !MApplication.getInstance().isCustomerServiceMid(bean.getMid())
                        && !(bean.getType() == 7 && bean.getPartyRoom() > 0)) {
                    // Either video field being non-empty routes to the middle page with the whole
                    // bean; otherwise the homepage gets only the mid.
                    if (!TextUtils.isEmpty(bean.getBackVideoDynamic()) || !TextUtils.isEmpty(bean.getRealBackVideo())) {
                        Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
                        intent.putExtra("model_bean_data", bean);
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                        intent.putExtra("mid", bean.getMid());
                        startActivity(intent);
                    }
                }

            }
        });

        // Each helper gets the player view id and the item root id of its layout; list mode gets
        // none.
        if (showType == 1) {
            // 封面视频自动播放
            videoPlayHelper = new ExposureHelper(R.id.videoplayer, R.id.rcv_root);
        } else if (showType == 0) {
            // 封面视频自动播放
            videoPlayHelper = new ExposureHelper(R.id.videoplayer, R.id.item_rl);
        }
        // 滚动时交给Helper处理视频播放，并控制首页浮层的显示与隐藏
        mRvGround.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept between callbacks and updated on every scroll step.
            int lastVisible;
            int firstVisible;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (videoPlayHelper != null) {
                    videoPlayHelper.onScrollStateChanged(recyclerView, newState);
                }

                Fragment parent = getParentFragment();

                // 如果此时newState == RecyclerView.SCROLL_STATE_IDLE 是静止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startRandomAnimation();
                    if (getActivity() instanceof MainActivity){
                        ((MainActivity) getActivity()).showFloatEntry();
                    }
                    //显示首页优惠券入口
                    if (parent instanceof LiveFragment){
                        ((LiveFragment) parent).showCouponsDelayed();
                    }
                }else {
                    if (getActivity() instanceof MainActivity){
                        ((MainActivity) getActivity()).hideFloatEntry();
                    }
                    //隐藏首页优惠券入口
                    if (parent instanceof LiveFragment){
                        ((LiveFragment) parent).hideCouponsAnimated();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (videoPlayHelper != null) {
                    //当前显示的item数
                    videoPlayHelper.setVisibleCount(lastVisible - firstVisible + 1);

                    // A play position of 0 or more means some GSY player is active. It is released
                    // only if tagged LiveGroundAdapter and its position lies outside the visible
                    // range.
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        int position = GSYVideoManager.instance().getPlayPosition();
                        // 正在播放的视频滑出可见范围时停止播放
                        if (GSYVideoManager.instance().getPlayTag().equals("LiveGroundAdapter") &&
                                (position < firstVisible || position > lastVisible)) {
                            //停止视频的播放
                            GSYVideoManager.releaseAllVideos();
                            // Clearing currentPlayer lets the helper choose a new player on its
                            // next check.
                            videoPlayHelper.currentPlayer = null;
                        }
                    }
                }
            }
        });
    }


    // 在可见的在线主播中随机挑一个播放按钮动画
    private void startRandomAnimation() {
        // layoutManager is created by initAdapter; before that no pick is made.
        if (layoutManager == null) {
            return;
        }
        // Only one animation runs at a time; playingPosition is cleared by stopPlayingAnimation or
        // the adapter's reset listener.
        if (playingPosition != -1) {
            return;
        }
        if (adapter != null) {
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Subtracting 2 and using an exclusive bound drops the last three visible positions:
            // with first 1 and last 8 the loop checks 1 to 5.
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition() - 2;
            if (random == null) {
                random = new Random();
            }
            if (candidatePositions == null) {
                candidatePositions = new ArrayList<>();
            }
            candidatePositions.clear();
            boolean userLoggedIn = AppPrefs.isUserLoggedIn();
            for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
                // Loop indexes are adapter positions. Subtracting the header count gives the data
                // index, and header rows, with a negative index, are skipped.
                int dataIndex = i - adapter.getHeaderLayoutCount();
                if (dataIndex < 0 || dataIndex >= adapter.getData().size()) {
                    continue;
                }
                LiveGroundResponse.ModelListBean modelListBean = (LiveGroundResponse.ModelListBean) adapter.getData().get(dataIndex);
                if (modelListBean.getOnlineStatus() == 1) {
                    // In list mode a row qualifies only if its heart can still be sent, a gift is
                    // loaded and the user is logged in; other modes take every online row.
                    if (showType == 2) {
                        if (modelListBean.getSquareSendImpressGiftStatus() == 1 && ((LiveGroundListAdapter) adapter).getGift() != null && userLoggedIn) {
                            candidatePositions.add(i);
                        }
                    } else {
                        candidatePositions.add(i);
                    }
                }
            }
            if (!candidatePositions.isEmpty()) {
                int randomIndex = random.nextInt(candidatePositions.size());
                int position = candidatePositions.get(randomIndex);
                View animView;
                String animFile;
                if (showType == 2) {
                    animView = adapter.getViewByPosition(mRvGround, position, R.id.siv_heart_im);
                    animFile = "ground_heart_btn.svga";
                } else if (showType == 1) {
                    animView = adapter.getViewByPosition(mRvGround, position, R.id.siv_chat_video);
                    animFile = "ground_video_btn_small.svga";
                } else {
                    animView = adapter.getViewByPosition(mRvGround, position, R.id.siv_chat_video);
                    animFile = "ground_video_btn_big.svga";
                }
                if (animView != null) {
                    // Set before the asynchronous parse so a second idle scroll cannot start
                    // another animation; if parsing fails it stays set until something resets it.
                    playingPosition = position;
                    SVGAParser parser = new SVGAParser(getContext());
                    parser.parse(animFile, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (videoItem != null && animView!=null) {
                                animView.setVisibility(View.VISIBLE);
                                ((SVGAImageView) animView).setVideoItem(videoItem);
                                ((SVGAImageView) animView).setLoops(-1);
                                ((SVGAImageView) animView).startAnimation();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
                candidatePositions.clear();
            }
        }
    }


    public void scrollToTopAndRefresh(){
        // The scroll comes before the requests so the refreshed first page is seen from the top.
        if(mRvGround!=null)mRvGround.scrollToPosition(0);
        refreshData();
    }
    public void refreshData() {
        // Both resets happen before any request, so the responses see page 1 and the primary list.
        noMoreData =false;
        pageIndex = 1;
        // liveType 3 asks for top type 2 and liveType 1 for type 1. Every other type skips the
        // pinned list and leaves modelList as it was last set.
        if (liveType == 1 || liveType == 3) {
            requestModelListByType(liveType == 3 ? 2 : 1);
        } else {
            requestModelList();
        }
        
        loadTopBanner(); // 刷新时重新加载广告


    }

    // 先取置顶主播，再请求普通列表
    private void requestModelListByType(int type) {
        // The primary list is requested only after this call finishes, on success or error, so
        // page one can be built with the pinned rows in front.
        ApiClients.createYmApiService(ApiService.class).modelSquareTopList(type).compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveGroundResponse>(getContext()) {
                    @Override
                    public void onCatchNext(LiveGroundResponse response) throws Exception {
                        modelList = response.getModelList();
                        if (modelList != null && !modelList.isEmpty()) {
                            for (int i = 0; i < modelList.size(); i++) {
                                LiveGroundResponse.ModelListBean bean = modelList.get(i);
                                // Type 2 tags every pinned row 3; type 1 tags the first row 1 and
                                // the rest 2.
                                if (type == 2) {
                                    bean.setTopModelTag(3);
                                } else if (i == 0) {
                                    bean.setTopModelTag(1);
                                } else {
                                    bean.setTopModelTag(2);
                                }
                            }
                        }
                        requestModelList();
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Cleared so page one doesn't show pinned rows from an earlier refresh.
                        modelList = null;
                        requestModelList();
                    }
                });
    }

    public void startVideoAutoPlay(){
        // Runs only when resumed, visible and laid out with a layout manager; list mode has no
        // helper, so nothing plays there.
        if (resumed&&visibleToUser&&layoutManager!=null){
            if (videoPlayHelper != null) {
                if (videoPlayHelper.currentPlayer!=null){
                    // Forgetting the current player makes checkExposure choose afresh from the
                    // visible rows.
                    videoPlayHelper.currentPlayer=null;
                }
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
    
                videoPlayHelper.setVisibleCount(lastVisible - firstVisible + 1);
                videoPlayHelper.checkExposure(mRvGround);
            }
        }
    }

    /**
     * Requests page pageIndex of the follow list when liveId is -1, otherwise of the label list
     * for liveId. Page one replaces the rows, and later pages are deduplicated and appended.
     */
    private void requestModelList() {
        (liveId == -1
                ? ApiClients.createYmApiService(ApiService.class).modelSquareFollowList(pageIndex, 1)
                : ApiClients.createYmApiService(ApiService.class).modelSquareLabelList(liveId, pageIndex, 1, 1))
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveGroundResponse>(getContext()) {
                    @Override
                    public void onCatchNext(LiveGroundResponse response) throws Exception {
                        // Skips rendering once the views are gone.
                        if (mRefreshLayout == null || adapter == null) {
                            return;
                        }
                        // Pinned rows go in front only on page one: 2 pinned plus 20 fetched makes
                        // 22 rows. With pinned rows the page is never empty, so the empty branches
                        // below run only when both lists are empty.
                        if (pageIndex == 1 && modelList != null) {
                            List<LiveGroundResponse.ModelListBean> tempList = new ArrayList<>(modelList);
                            if (response.getModelList() != null) {
                                tempList.addAll(response.getModelList());
                            }
                            response.setModelList(tempList);
                        }
                        if (response.getModelList() == null || response.getModelList().size() == 0) {
                            if (pageIndex == 1) {
                                if (liveType == 6){
                                    // 列表为空时显示空提示，并改为请求另一列表
                                    if(null!=chattedEmptyLayout){chattedEmptyLayout.setVisibility(View.VISIBLE);}
                                    // liveType 6 shows the hint and switches to the recommend list
                                    // at page 1. requestNextPage clears the refresh indicator, so
                                    // this early return skips the one below.
                                    noMoreData =true;
                                    requestNextPage();
                                    return;
                                }else {
                                    // Other types clear the rows and show the shared empty layout.
                                    adapter.setNewData(null);
                                    adapter.setEmptyView(R.layout.layout_empty, mRvGround);
                                }
                            } else {
                                // An empty later page ends load-more for this list; it does not
                                // switch to the recommend list.
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            if (pageIndex == 1) {
                                // The old animation is stopped before new data replaces the rows,
                                // because playingPosition refers to the old rows.
                                stopPlayingAnimation();
                                if (showType == 2) {
                                    ((LiveGroundListAdapter) adapter).setGift(response.getImpressGift());
                                }
                                // In list mode the heart gift that came with page one has just
                                // been handed to the adapter, where taps and the animation pick
                                // read it.
                                adapter.setNewData(response.getModelList());
                                if (liveType == 6 && chattedEmptyLayout!=null){
                                    chattedEmptyLayout.setVisibility(View.GONE);
                                }

                                // Posted so it runs after the new rows are laid out; the animation
                                // waits a further 200 ms.
                                mRvGround.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startVideoAutoPlay(); // 手动调用首个可见项的播放逻辑
                                    }
                                });
                                mRvGround.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startRandomAnimation();
                                    }
                                }, 200);
                            } else {
                                // 去掉已在列表中的主播
                                List<LiveGroundResponse.ModelListBean> newDataList = response.getModelList();
                                Iterator<LiveGroundResponse.ModelListBean> iterator = newDataList.iterator();
                                while (iterator.hasNext()) {
                                    LiveGroundResponse.ModelListBean newData = iterator.next();
                                    List<LiveGroundResponse.ModelListBean> existingData = adapter.getData();
                                    for (int i = 0; i < existingData.size(); i++) {
                                        if (existingData.get(i).getMid()==newData.getMid()) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                                if (!newDataList.isEmpty()) {
                                     adapter.addData(response.getModelList());
                                }
                              
                            }
                            // Ends this load-more round so the next one can fire.
                            adapter.loadMoreComplete();
                        }
                        // Reached on every path except the liveType 6 fallback, which returns
                        // earlier.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // With rows present, the failure only undoes the page bump and ends the
                        // round, so the next load-more asks for the same page again. With no rows,
                        // the list is cleared and either falls back (liveType 6) or shows the
                        // empty layout.
                        super.onError(e);
                        if (null==mRefreshLayout) return;
                        mRefreshLayout.setRefreshing(false);
                        if (adapter != null) {
                            if (adapter.getData() != null && adapter.getData().size() != 0) {
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(null);
                                if (liveType == 6){
                                    if(null!=chattedEmptyLayout){chattedEmptyLayout.setVisibility(View.VISIBLE);}
                                    // Restarts the recommend list at page 1.
                                    pageIndex=1;
                                    noMoreData =true;
                                    requestNextPage();
                                }else {
                                    adapter.setEmptyView(R.layout.layout_empty, mRvGround);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Looks up the SVGA view with the same id startRandomAnimation used in this mode, stops it if
     * it is laid out, and clears playingPosition in either case.
     */
    private void stopPlayingAnimation() {
        if (playingPosition != -1) {
            View animView = null;
            if (showType == 2) {
                animView = adapter.getViewByPosition(mRvGround, playingPosition, R.id.siv_heart_im);
            } else if (showType == 1) {
                animView = adapter.getViewByPosition(mRvGround, playingPosition, R.id.siv_chat_video);
            } else {
                animView = adapter.getViewByPosition(mRvGround, playingPosition, R.id.siv_chat_video);
            }
            if (animView != null) {
                ((SVGAImageView) animView).stopAnimation();
            }
            playingPosition = -1;
        }
    }

    /**
     * Recommend list, paged with the same pageIndex as the primary list. The refresh indicator is
     * cleared here whether or not a page has items.
     */
    private void requestNextPage() {
        ApiClients.createYmApiService(ApiService.class).modelSquareRecommendList(pageIndex).compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveGroundResponse>(getContext()) {
                    @Override
                    public void onCatchNext(LiveGroundResponse response) throws Exception {
                        // Skips rendering once the views are gone; the refresh indicator is
                        // cleared before any branch.
                        if (adapter == null || mRefreshLayout==null) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        if (response.getModelList() == null || response.getModelList().isEmpty()) {
                            // An empty first page clears the rows without setting an empty view
                            // here, unlike the primary list.
                            if (pageIndex == 1) {
                                adapter.setNewData(null);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        } else {
                            // Page one and appended pages take the same steps as in
                            // requestModelList, without pinned rows.
                            if (pageIndex == 1) {
                                stopPlayingAnimation();
                                if (showType == 2) {
                                    ((LiveGroundListAdapter) adapter).setGift(response.getImpressGift());
                                }
                                adapter.setNewData(response.getModelList());
                                mRvGround.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startVideoAutoPlay(); // 手动调用首个可见项的播放逻辑
                                    }
                                });
                                mRvGround.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startRandomAnimation();
                                    }
                                }, 200);
                            } else {
                                // 去掉已在列表中的主播
                                List<LiveGroundResponse.ModelListBean> newDataList = response.getModelList();
                                Iterator<LiveGroundResponse.ModelListBean> iterator = newDataList.iterator();
                                while (iterator.hasNext()) {
                                    LiveGroundResponse.ModelListBean newData = iterator.next();
                                    List<LiveGroundResponse.ModelListBean> existingData = adapter.getData();
                                    for (int i = 0; i < existingData.size(); i++) {
                                        if (existingData.get(i).getMid()==newData.getMid()) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                                if (!newDataList.isEmpty()) {
                                    adapter.addData(response.getModelList());
                                }
                            }
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        // A failure only stops the refresh indicator; pageIndex keeps its bumped
                        // value.
                        super.onError(e);
                        if (null==mRefreshLayout) return;
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }


    /**
     * Called on the main thread for each FinishChatVideoEvent; only liveType 7 reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        if (liveType==7){
            refreshData();
        }
    }

    
    /**
     * Asks the server to mark the mid as not interesting, and removes the row at the given data
     * index only on success; on failure the row stays.
     */
    public void removeModel(int mid, int position) {
        // 不感兴趣，成功后从列表移除
        ApiClients.createYmApiService(ApiService.class).modelNotInterested(mid).compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 response) throws Exception {
                        if (adapter != null){
                            adapter.remove(position);
                        }
                    }
                });
    }

    private void checkBalanceAndSendGift(int uid, HeartModelResponse.Gift gift, int position) {
        // The free-send count is the one GiftSendObserver saved after the last success. A count of
        // 0 or less shows a confirmation with the gift's price first.
        int heartGiftFreeTimes = AppPrefs.getHeartGiftFreeTimes();
        // 还有免费次数时直接送出，否则先弹窗确认
        if (heartGiftFreeTimes > 0) {
            sendGift(uid, gift, position);
        } else {
            YmCommon4Dialog.Builder builder = new YmCommon4Dialog.Builder(getContext());
            builder.setTitle("是否送出价值" + gift.getYouDouPrice() + "豆的小礼物略表心意")
                    .setLeftText("再想想")
                    .setRightText("豪气送出")
                    .setListener(new YmCommon4Dialog.ActionListener() {
                        @Override
                        public void onRightClick() {
                            // Only the right button sends; left and dismiss do nothing.
                            sendGift(uid, gift, position);
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onLeftClick() {

                        }
                    }).create().show();
        }

    }
    private void sendGift(int uid, HeartModelResponse.Gift gift, int position) {
        // Sends one gift with count 1 to a single uid; the other fixed values are passed as they
        // are.
        Map<String, Object> params = new HashMap<>();
        params.put("sceneType", 1);
        params.put("sceneId", 2);
        params.put("giftCategory", gift.getGiftTypeCode());
        params.put("giftId", gift.getId());
        params.put("num", 1);
        params.put("giveType", 1);
        params.put("toUidList", uid);
        // Bound to DESTROY, so a result arriving after the fragment is destroyed never reaches
        // GiftSendObserver.
        ApiClients.createYmApiService(ApiService.class).sendGift(params).compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new GiftSendObserver(this, getContext(), position, gift));
    }

    /**
     * Called by GiftSendObserver after a successful send, with a data index. The send animation
     * plays only when the host is MainActivity, and the button update runs only for the list
     * adapter.
     */
    void markHeartSent(int position) {
        if (getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).playSvgaAnimation("ground_heart_send.svga");
        }
        // 更新按钮状态
        if (null != adapter && adapter instanceof LiveGroundListAdapter) {
            ((LiveGroundListAdapter) adapter).getData().get(position).setSquareSendImpressGiftStatus(2);
            // Adding the header count turns the data index into an adapter position for the view
            // lookup. Rows not laid out give null views and keep only the data change.
            View heartView = adapter.getViewByPosition(mRvGround, position + adapter.getHeaderLayoutCount(), R.id.iv_heart_im);
            View sivHeart = adapter.getViewByPosition(mRvGround, position + adapter.getHeaderLayoutCount(), R.id.siv_heart_im);
            if (heartView != null && sivHeart != null) {
                ((ImageView) heartView).setImageResource(R.mipmap.icon_ground_im);
                sivHeart.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback the adapters invoke to clear playingPosition.
     */
    public interface PlaybackResetListener {
        void onReset();
    }
}

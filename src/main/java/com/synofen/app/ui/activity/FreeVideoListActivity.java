/*
 * Shows a list of free video chat models fetched from the API, laid out as a single-column list
 * with autoplaying videos when the response's picType is 1, or as a three-column grid otherwise.
 * loadData runs on creation, on pull-to-refresh and, after the state has been saved, on resume
 * while the list is still empty; each success rebuilds the adapter through setupBigList or
 * setupSmallList, which replace the shared adapter, layoutManager and videoPlayer fields read by
 * the click listeners and playVisibleVideo. Taps on a model open its homepage or anchor page, or
 * post a VideoLiveEvent to start a chat after login, VIP and camera checks. The screen posts
 * CancelHandlerEvent(true) when its views are set up and CancelHandlerEvent(false) when destroyed,
 * closes on FinishChatVideoEvent, and leaves through exitWithAnimation, which shrinks the root
 * toward the launch location when one was passed.
 */
package com.synofen.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.CancelHandlerEvent;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.ui.adapter.FreeListBigAdapter;
import com.synofen.app.ui.adapter.FreeListSmallAdapter;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

import app.config.GiftCache;
import app.ads.StatisticLogger;
import app.dialog2.CameraStateSelectDialog;
import app.net2.ApiClients;
import app.util.ClickThrottle;
import app.util.ExposureHelper;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import api2.ApiService;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class FreeVideoListActivity extends BaseActivity {

    @BindView(R.id.layout_bg_skip)
    public RelativeLayout layoutSkip;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.recyclerView_freeVideo)
    public RecyclerView mRvGround;
    @BindView(R.id.swipe_refresh_freeVideo)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.statusBar)
    public View statusBar;
    @BindView(R.id.iv_back)
    public View ivBack;
    @BindView(R.id.tv_skip)
    public View tvSkip;
    @BindView(R.id.tv_free_time)
    public TextView tv_Time;
    @BindView(R.id.ll_time)
    public View mLayoutTime;
    @BindView(R.id.ll_root)
    public LinearLayout mLlRoot;

    //退出动画用到的位置参数,共4个值
    public int[] location;

    /**
     * Static, so one flag is shared by every instance, including the translucent subclass;
     * playVisibleVideo does nothing while it is false, which stops delayed autoplay after onPause.
     */
    public static boolean resumed = false;
    /**
     * Set in onSaveInstanceState and never cleared, so every later onResume checks whether the
     * list came back empty and must be reloaded.
     */
    public boolean instanceSaved = false;
    /**
     * Defaults to 1 when the intent has no "intent_type" extra; the first successful response sets
     * it to 0, so a refresh after a failed first load still sends the original type.
     */
    public int intentType;//请求列表时传的类型,首次返回后置0
    /**
     * With the default 0, or any value other than 1 or 2, initViews leaves tv_Time with whatever
     * text the layout gives it.
     */
    public int freeType;//免费卡免费视频时间类型1=次数 2=时间
    /**
     * Converted to whole minutes by integer division, so 150 shows " 2分钟" and 59 shows " 0分钟"; 0
     * or less leaves the text unchanged.
     */
    public int freeSeconds;//免费视频秒数

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_free_video_list;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        if (getIntent() != null) {
            location = getIntent().getIntArrayExtra("location");
            // Absent extras fall back to the defaults here; location stays null without a
            // "location" extra, which makes exitWithAnimation close without animating.
            intentType = getIntent().getIntExtra("intent_type", 1);
            freeType = getIntent().getIntExtra("intent_free_type", 0);
            freeSeconds = getIntent().getIntExtra("intent_free_seconds", 0);
        }
    }

    @Override
    public void initViews() {
        // Paired with the false event posted in onDestroy, so subscribers see true for as long as
        // this screen exists.
        EventBus.getDefault().post(new CancelHandlerEvent(true));

        // The placeholder view is sized to the real status bar height so that content starts below
        // the bar, which setSkipVisible may make transparent.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);

        setSkipVisible(true);

        mTvTitle.setText("免费视频");

        if (freeType == 1) {//次数
            tv_Time.setText(" 1次");
        } else if (freeType == 2) {//时长
            if (freeSeconds > 0) {
                tv_Time.setText(String.format(" %s分钟", freeSeconds / 60));
            }
        }

        //设置刷新圈的颜色
        mRefreshLayout.setColorSchemeResources(R.color.pink);

        //刷新事件
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // A programmatic refresh does not show the spinner by itself; it is turned on here and
        // turned off in both loadData callbacks.
        mRefreshLayout.setRefreshing(true);//手动刷新

        loadData();//进来时取一遍列表数据

        //会员进入免费视频页面统计
        if (AppPrefs.isVipState()) {
            // Logged only on entry by a VIP user; the "44" record in the chat button handler is
            // the matching event for starting a free chat.
            StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), this.getClass().getSimpleName(), "43", "");
        }
    }

    private void loadData() {
        // The DESTROY binding drops the response once the screen is destroyed; the mRefreshLayout
        // null checks in the callbacks cover the case where the views are already unbound.
        ApiClients.createYmApiService(ApiService.class).listFreeVideoChatModels(intentType)
                .compose(new YmRemoteTransformer<LiveGroundResponse>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<LiveGroundResponse>(getContext()) {
                    @Override
                    public void onCatchNext(LiveGroundResponse liveGroundResponse) throws Exception {
                        // A null mRefreshLayout means the views are unbound, so the response is
                        // ignored instead of touching released views.
                        if (mRefreshLayout == null) {return;}
                        mRefreshLayout.setRefreshing(false);
                        // Set only after a success, so every later refresh or resume reload
                        // requests type 0.
                        intentType = 0;//之后的刷新都按0请求

                        // A null list and an empty list are treated the same: an empty state with
                        // a button that leaves the screen.
                        if (liveGroundResponse.getModelList() == null || liveGroundResponse.getModelList().size() == 0) {
                            //空表
                            if (adapter == null) {setupSmallList();}
                            // setupSmallList runs just before only when no adapter exists yet, so
                            // the empty view always has an adapter to attach to; an existing big
                            // or grid adapter is kept and emptied.
                            adapter.setNewData(null);
                            // Hides the skip area and darkens the status bar icons for the empty
                            // state.
                            setSkipVisible(false);//设置状态栏样式

                            mLayoutTime.setVisibility(View.GONE);
                            // Drops the grid's 12dp side and bottom margins so the empty view
                            // fills the width.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 0);
                            mRefreshLayout.setLayoutParams(layoutParams);

                            // Its "look at others" button exits the same way as back or skip.
                            adapter.setEmptyView(R.layout.layout_empty_free, mRvGround);
                            adapter.getEmptyView().findViewById(R.id.tv_look_other).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    exitWithAnimation();
                                }
                            });

                        } else {
                            //非空表
                            if (liveGroundResponse.getPicType() == 1) {//视频是大图(单列)
                                // Each success builds a new adapter and layout manager, so a
                                // refresh can switch between the list and the grid when picType
                                // changes.
                                setupBigList();
                            } else {
                                setupSmallList();//视频是小图时初始化
                            }

                            mLayoutTime.setVisibility(View.VISIBLE);
                            // The time area is shown again here, undoing a GONE set by an earlier
                            // empty or failed load.
                            adapter.setNewData(liveGroundResponse.getModelList());

                            if (liveGroundResponse.getPicType() == 1) {//视频是大图(单列)
                                //处理自动播放的问题
                                mRvGround.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted so that it runs after the RecyclerView has laid
                                        // out the new items and visible positions can be read.
                                        playVisibleVideo();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Same unbound-view guard as in onCatchNext; onError on the superclass
                        // runs before it.
                        if (mRefreshLayout == null) {return;}
                        mRefreshLayout.setRefreshing(false);
                        // The empty state is shown only when an adapter exists and holds no data;
                        // a failure on the first load, before any adapter exists, just stops the
                        // spinner, and a failed refresh keeps the old rows.
                        if (adapter != null && (adapter.getData() == null || adapter.getData().size() == 0)) {
                            adapter.setNewData(null);
                            setSkipVisible(false);//设置状态栏样式
                            mLayoutTime.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
                            layoutParams.setMargins(0, 0, 0, 0);
                            mRefreshLayout.setLayoutParams(layoutParams);

                            adapter.setEmptyView(R.layout.layout_empty_free, mRvGround);
                            adapter.getEmptyView().findViewById(R.id.tv_look_other).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    exitWithAnimation();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back takes the same animated exit as the back icon and skip button.
        exitWithAnimation();
    }

    @Override
    public void onDestroy() {
        // Posted before super.onDestroy, while the activity is still alive.
        EventBus.getDefault().post(new CancelHandlerEvent(false));
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Pauses the shared player so that video does not keep playing behind another screen.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Reloads only when the saved state brought back an adapter with no rows; a null adapter
        // is skipped.
        if (instanceSaved) {
            if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
                loadData();
            }
        }

        // The one-second delay gives layout time to settle; playVisibleVideo checks resumed again
        // when it runs, so a pause within that second cancels it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //处理自动播放的问题
                playVisibleVideo();
            }
        }, 1000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so that the flag is in place for the next onResume.
        instanceSaved = true;
        super.onSaveInstanceState(outState);
    }

    @OnClick({R.id.iv_back, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and skip fall through to the same exit.
            case R.id.iv_back:
            case R.id.tv_skip:
                exitWithAnimation();
                break;
        }
    }

    public void initAdapterListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_video_avatar://主播头像, 点击后进入主播详情
                        // isFastClick drops a second tap that follows the first too quickly, so
                        // one double tap opens a single page.
                        if (ClickThrottle.isFastClick()) {return;}//双击拦截
                        if (adapter.getData() != null && adapter.getData().size() > position) {
                            LiveGroundResponse.ModelListBean data = (LiveGroundResponse.ModelListBean)
                                    adapter.getData().get(position);
                            // Bounds and null checks guard against a position from a list that
                            // changed after the tap; customer service models are ignored.
                            if (data == null || MApplication.getInstance().isCustomerServiceMid(data.getMid())) {return;}
                            // Type 7 models with a party room greater than 0 are deliberately left
                            // with no action.
                            if (data.getType() == 7 && data.getPartyRoom() > 0) {
                                //派对房主播点击后不做处理
                            } else {
                                // A model with neither back video is sent to its homepage by mid;
                                // one with either video gets the whole bean passed to the anchor
                                // middle page.
                                if (TextUtils.isEmpty(data.getBackVideoDynamic()) && TextUtils.isEmpty(data.getRealBackVideo())) {
                                    Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                                    intent.putExtra("mid", data.getMid());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
                                    intent.putExtra("model_bean_data", data);
                                    startActivity(intent);
                                }
                            }
                        }
                        break;

                    case R.id.iv_chat_video://视频聊天按钮, 点击后进入视频聊天
                        // This button uses the slower throttle, so repeated taps cannot start
                        // several chats.
                        if (ClickThrottle.isSlowClick()) {return;}

                        // Posted before the login check, so it is sent for logged-out users too.
                        EventBus.getDefault().post(new YmRecordEvent(7));

                        //登录拦截
                        if (!AppPrefs.isUserLoggedIn()) {
                            // Scene 100 is passed to the login screen, and the chat is not resumed
                            // afterward.
                            Intent intent = new Intent(FreeVideoListActivity.this, LoginActivity.class);
                            intent.putExtra("scene", 100);
                            startActivity(intent);
                            return;
                        }

                        // Any positive gift position cache blocks starting a chat.
                        if (GiftCache.giftPosCache > 0) {
                            return;
                        }
                        // Read from the activity's own adapter field rather than the callback
                        // parameter.
                        LiveGroundResponse.ModelListBean model = (LiveGroundResponse.ModelListBean) FreeVideoListActivity.this.adapter.getData().get(position);

                        //非会员&&免费卡限制
                        if (model.getVipFree() == 1 && !AppPrefs.isVipState()) {
                            // Models with vipFree 1 may only be chatted with by VIP users; others
                            // get the limit dialog.
                            new VipChatLimitDialog(getContext()).show();
                            return;
                        }

                        //会员发起免费视频统计
                        if (model.getVipFree() == 1 && AppPrefs.isVipState()) {
                            StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), getClass().getSimpleName(), "44", "");
                        }

                        //根据用户选择进入视频聊天
                        final int cameraState = AppPrefs.getCameraState();
                        // Camera state 0 asks each time and takes the checkbox result from the
                        // dialog; any other value starts at once, passing true only when the state
                        // is 1.
                        if (cameraState == 0) {//每次询问
                            new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                                @Override
                                public void selectResult(boolean isCheckBox) {
                                    int cameraFrom;
                                    // The source code depends on the adapter type: 106 for the
                                    // grid, 107 for the big list.
                                    if (FreeVideoListActivity.this.adapter instanceof FreeListSmallAdapter) {//小图
                                        cameraFrom = 106;
                                    } else {//大图
                                        cameraFrom = 107;
                                    }
                                    EventBus.getDefault().post(new VideoLiveEvent(model.getAvatar(),
                                            2, model.getMid(), model.getUid(), cameraFrom, isCheckBox));
                                }
                            }).show();
                        } else {
                            // Same source code choice as in the dialog branch.
                            int cameraFrom;
                            if (FreeVideoListActivity.this.adapter instanceof FreeListSmallAdapter) {//小图
                                cameraFrom = 106;
                            } else {//大图
                                cameraFrom = 107;
                            }
                            // The chat itself is started by whichever subscriber handles
                            // VideoLiveEvent; this screen only posts it.
                            EventBus.getDefault().post(new VideoLiveEvent(model.getAvatar(),
                                    2, model.getMid(), model.getUid(), cameraFrom, cameraState == 1));
                        }
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row itself does the same as tapping the avatar, with the same
                // throttle and checks.
                if (ClickThrottle.isFastClick()) {return;}//双击拦截

                if (adapter.getData() != null && adapter.getData().size() > position) {
                    LiveGroundResponse.ModelListBean data = (LiveGroundResponse.ModelListBean)
                            adapter.getData().get(position);

                    //同样进行数据校验
                    if (data == null || MApplication.getInstance().isCustomerServiceMid(data.getMid())) {return;}
                    if (data.getType() == 7 && data.getPartyRoom() > 0) {
                        //派对房主播点击后不做处理
                    } else {
                        if (TextUtils.isEmpty(data.getBackVideoDynamic()) && TextUtils.isEmpty(data.getRealBackVideo())) {
                            Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                            intent.putExtra("mid", data.getMid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
                            intent.putExtra("model_bean_data", data);
                            startActivity(intent);
                        }
                    }

                }
            }
        });
    }

    public void exitWithAnimation() {
        // An animated exit needs exactly four values with location[0] greater than 0; otherwise
        // the screen closes at once.
        if (location != null && location.length == 4 &&
                location[0] > 0) {//没有有效位置时直接关闭,不做动画
            // The target offset is position plus size on each axis; for example, location {100,
            // 200, 50, 60} moves the root 150 pixels right and 260 down.
            ObjectAnimator translationExit1 = ObjectAnimator.ofFloat(mLlRoot, "translationX",
                    0f, location[0] + location[2]);
            ObjectAnimator translationExit2 = ObjectAnimator.ofFloat(mLlRoot, "translationY",
                    0f, location[1] + location[3]);

            //设置动画参照点
            mLlRoot.setPivotX(0);
            // With the pivot at the top-left corner, the root shrinks toward that corner while it
            // moves, so it collapses onto the target point.
            mLlRoot.setPivotY(0);
            //X轴缩放
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mLlRoot, "scaleX", 1f, 0);
            //Y轴缩放
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mLlRoot, "scaleY", 1f, 0);
            //基于透明度的动画
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mLlRoot, "alpha", 1f, 0);

            AnimatorSet set = new AnimatorSet();
            // All five animators run for 300 ms together.
            set.setDuration(300);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // finish is called only when the animation ends, so the screen stays open
                    // during the 300 ms shrink.
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.playTogether(translationExit1, translationExit2, scaleX, scaleY, alpha);
            set.start();
        } else {
            finish();
        }
    }

    /**
     * Builds the single-column autoplay list: a LinearLayoutManager kept in the field for position
     * lookups, no margins, a new FreeListBigAdapter with the click listeners attached, and an
     * ExposureHelper that plays the video in the item that is most in view.
     */
    private void setupBigList() {
        //单列大图列表
        layoutManager = new LinearLayoutManager(getContext());
        // Kept in the layoutManager field because the scroll listener and playVisibleVideo read
        // visible positions from it.
        mRvGround.setLayoutManager(layoutManager);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mRvGround.setPadding(0, 0, 0, 0);
        mRefreshLayout.setLayoutParams(layoutParams);
        mRefreshLayout.setBackground(getResources().getDrawable(R.drawable.bg_f423170_8));

        // Replaces any earlier adapter, so initAdapterListeners must run again on the new one.
        adapter = new FreeListBigAdapter();
        mRvGround.setAdapter(adapter);

        //设置点击事件
        initAdapterListeners();

        // 列表自动播放控制器
        videoPlayer = new ExposureHelper(R.id.videoplayer, R.id.item_rl);

        // Forwards scroll state changes so that the exposure helper can choose a video when
        // scrolling stops.
        mRvGround.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                videoPlayer.onScrollStateChanged(recyclerView, newState);
            }

            int firstVisiblePos, lastVisiblePos;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                // The visible count is inclusive: first 2 and last 4 give 3.
                videoPlayer.setVisibleCount(lastVisiblePos - firstVisiblePos + 1);

                //正在播放的视频滑出屏幕时释放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    // A negative play position means nothing is playing.
                    int currentPosition = GSYVideoManager.instance().getPlayPosition();
                    if ((GSYVideoManager.instance().getPlayTag())
                            .equals("LiveGroundAdapter")) {
                        // For example, with items 2 to 4 visible, a video playing at position 6 is
                        // released and the helper forgets its player.
                        if (currentPosition < firstVisiblePos || currentPosition > lastVisiblePos) {
                            GSYVideoManager.releaseAllVideos();
                            videoPlayer.currentPlayer = null;
                        }
                    }
                }
            }
        });
    }

    /**
     * Set only by setupBigList; setupSmallList uses a local grid manager and leaves this field as
     * it was.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Holds either the big or the small adapter, replaced on each successful load; the chat button
     * chooses its source code from its type.
     */
    public BaseQuickAdapter adapter;
    /**
     * Created only in setupBigList, so playVisibleVideo does nothing on a screen that has only
     * shown the grid.
     */
    public ExposureHelper videoPlayer;

    /**
     * Starts autoplay for the item currently in view; called after each big-list load and one
     * second after each resume.
     */
    public void playVisibleVideo() {
        // Runs only while the screen is resumed and after a big list has been built at least once.
        if (resumed && layoutManager != null && videoPlayer != null) {
            //处理自动播放的问题
            if (videoPlayer.currentPlayer != null) {
                // Clearing the current player makes checkExposure choose a player again, rather
                // than keeping one from before the pause or reload.
                videoPlayer.currentPlayer = null;
            }

            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
            videoPlayer.setVisibleCount(lastVisiblePos - firstVisiblePos + 1);
            // Uses the visible count set just before to decide which item's video to play.
            videoPlayer.checkExposure(mRvGround);
        }
    }

    public void setupSmallList() {
        // The local GridLayoutManager shadows the field, so the field keeps any earlier big-list
        // manager.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mRvGround.setLayoutManager(layoutManager);

        adapter = new FreeListSmallAdapter();
        mRvGround.setAdapter(adapter);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRefreshLayout.getLayoutParams();
        // Unlike the big list, the grid gets 12dp side and bottom margins and 2dp side padding.
        layoutParams.setMargins(ScreenUtils.dp2px(12), 0, ScreenUtils.dp2px(12), ScreenUtils.dp2px(12));
        mRvGround.setPadding(ScreenUtils.dp2px(2), 0, ScreenUtils.dp2px(2), 0);
        mRefreshLayout.setLayoutParams(layoutParams);
        mRefreshLayout.setBackground(getResources().getDrawable(R.drawable.bg_f423170_8));

        //设置点击事件
        initAdapterListeners();
    }

    //切换状态栏样式和跳过区域的显示
    public void setSkipVisible(boolean shouldShow) {
        // True makes the status bar transparent with light icons and shows the skip area; false
        // switches to dark icons and hides the area without changing the transparency.
        if (shouldShow) {
            StatusBarUtils.setStatusBarAlpha(this, 0f);
            StatusBarUtils.setStatusBarDarkMode(this, false);
            layoutSkip.setVisibility(View.VISIBLE);
        } else {
            StatusBarUtils.setStatusBarDarkMode(this, true);
            layoutSkip.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread; any end of a video chat closes this screen without the exit
     * animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        finish();
    }
}

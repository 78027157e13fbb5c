/*
 * Video detail screen that plays one video, shows its title, play count and description in a
 * header above a paged comment list, and lists recommended videos inside that header. The detail
 * response given to showVideoDetail drives playback, the collect, praise and comment counters, and
 * the first comment request; showCommentRefresh then asks for recommendations once per load,
 * guarded by needRecommend, and fills the two picture windows. Collect and praise taps only send
 * presenter requests, and icons, counts and cached state change in the success callbacks. Two
 * countdown timers share one ad overlay, and finishing or skipping rightAdTimer is what starts
 * playback when a crop ad is shown first.
 */
package com.synofen.app.ui.activity;

import app.presenter.CommentPresenter;
import app.presenter.VideoDetailPresenter;
import app.presenter.VideoFilterPresenter;

import android.animation.Animator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.helper.PicWindowHelper;
import app.ads.helper.ReportRequests;
import app.ads.helper.ResearchListLoader;
import app.config.GiftCache;
import app.mvp.view.CommentPostView;
import app.mvp.view.PlayerControlView;
import app.mvp.view.VideoDetailView;
import app.network.ServiceFactory;
import app.util.AdManager;
import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.CountDownTimer2;
import app.util.DeviceUtils;
import app.core.ImageLoader2;
import app.util.PlaybackUtil;
import app.util.ScreenUtils;
import app.util.SoftKeyboardWatcher;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseLoginActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.CollectionEvent;
import com.synofen.app.bean.eventbus.VideoCollectEvent;
import com.synofen.app.bean.eventbus.VideoPlayStatEvent;
import com.synofen.app.bean.eventbus.VideoPraiseEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.netresponse.VideoDetailResponse;
import com.synofen.app.bean.netresponse.VideoRecommendResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.SaveCommentResponse;
import com.synofen.app.bean.response.VideoPageResponseBean;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.ui.adapter.MoreVideoAdapter;
import com.synofen.app.ui.adapter.VideoCommentAdapter;
import com.synofen.app.ui.fragment.CollectLimitHintDialog;
import com.synofen.app.nim.common.util.update.NetworkUtils;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.VideoBottomBarView;
import com.synofen.app.widget.gsyvideo.MmListVideoPlayer;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.synofen.app.widget.widget.pops.ImagePagerCommentPop;
import com.synofen.app.widget.widget.pops.LoadingWindow;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.transitionseverywhere.Fade;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import api.MainApi;
import com.transitionseverywhere.TransitionManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 说明 : 视频详情页
 */
public class VideoDetailsActivity extends BaseLoginActivity implements CommentPostView, VideoDetailView,
        PlayerControlView, BaseQuickAdapter.RequestLoadMoreListener {

    public static final String FIRST_INTO_DETAIL_KEY = "isFirstIntoVideoDetail_New";

    /**
     * Holds the single native ad view added by loadCropAd; earlier children are removed first so
     * only one ad view is ever inside.
     */
    public @BindView(R.id.ad_container)
    FrameLayout adContainer;

    /**
     * Made visible right before each startPlayLogic call here and hidden again in the player's
     * onPrepared callback.
     */
    public @BindView(R.id.ll_loading_cover)
    RelativeLayout mLlLoadingCover;

    public @BindView(R.id.gsy_video)
    MmListVideoPlayer mVideoPlayer;

    public @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;

    public @BindView(R.id.iv_loading_cover)
    ImageView mIvLoadingCover;

    public @BindView(R.id.iv_back)
    ImageView mIvBack;
    public @BindView(R.id.statusBar)
    View mStatusBar;

    public @BindView(R.id.iv_collect)
    VideoBottomBarView iv_collect;
    public @BindView(R.id.iv_praise)
    VideoBottomBarView iv_praise;
    public @BindView(R.id.iv_comment)
    VideoBottomBarView iv_comment;

    public @BindView(R.id.detailRoot)
    RelativeLayout detailRoot;

    public @BindView(R.id.rv_comment)
    RecyclerView rv_comment;

    public @BindView(R.id.iv_ad)
    ImageView iv_ad;
    /**
     * Ad overlay shared by adTimer and rightAdTimer; whichever one finishes or is skipped hides it
     * and resets tv_time_remain to the 5-second label.
     */
    public @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;
    public @BindView(R.id.tv_time_remain)
    TextView tv_time_remain;

    /**
     * Shown with the skip listener while the countdown is at 5 seconds or less; the oval icon is
     * shown in its place otherwise.
     */
    public @BindView(R.id.iv_tick_rectangle)
    ImageView mIvTickRectangle;
    public @BindView(R.id.iv_tick_oval)
    ImageView mIvTickOval;
    /**
     * Picture window filled by loadRightBelowAd.
     */
    public @BindView(R.id.right_window)
    MmPicWindow mRightWindow;


    /**
     * Played after a successful praise for VIP users only; the listener set in onPraiseAdded shows
     * zanRl while it runs and hides it at end or cancel.
     */
    public @BindView(R.id.zan_lav)
    LottieAnimationView zanLav;
    public @BindView(R.id.zan_rl)
    RelativeLayout zanRl;

    public @BindView(R.id.rl_bottom)
    LinearLayout rl_bottom;


    public @BindView(R.id.sc_container)
    RelativeLayout sc_container;

    /**
     * Progress overlay shown when a detail load starts and hidden on page error, on a failed
     * recommendation request, or 450 ms after recommendations arrive.
     */
    public @BindView(R.id.pr_vd)
    RelativeLayout pr_vd;


    public @BindView(R.id.tv_commment)
    TextView tv_commment;

    /**
     * Id from the "vid" extra, 0 when absent; the next-video icon overwrites it and then reloads
     * the screen for the new id.
     */
    private int vid;

    /**
     * Local collect state read from CollectStateHelper in showVideoDetail and flipped only in the
     * collect success callbacks; the collect tap uses it to choose between adding and cancelling.
     */
    private boolean isCollected;
    /**
     * Set only in showVideoDetail; the praise tap decides from detailResponse.isThumbed() instead.
     */
    private boolean isPraised;
    /**
     * Created on first use by getCommentPop, so direct reads of this field check for null.
     */
    private ImagePagerCommentPop commentPop;

    private VideoCommentAdapter commentAdapter;
    private View emptyCommentView;
    /**
     * Header of the comment list; the title, play count, description, recommendation list and top
     * window fields are all found inside it, so they stay null until initCommentHeader has run.
     */
    private View headerView;
    private boolean flagT = false;

    private TextView titleView;
    private TextView playNumView;
    private TextView describeView;
    private RecyclerView recommendView;

    /**
     * One-based comment page: reset to 1 on each fresh load and after a comment is saved, and
     * raised before each load-more request; showCommentRefresh replaces the list on page 1 and
     * appends on later pages.
     */
    private int pageIndex = 1;

    private VideoDetailPresenter detailPresenter;
    private CommentPresenter commentPresenter;
    private VideoFilterPresenter actionPresenter;
    /**
     * Null until showVideoDetail runs; the collect and praise taps check it, and their success
     * callbacks rely on it having been set by then.
     */
    private VideoDetailResponse detailResponse;

    private MoreVideoAdapter moreVideoAdapter;
    /**
     * Backing list handed to moreVideoAdapter; showCommentRefresh clears and refills it with each
     * recommendation result.
     */
    private List<VideoBean> recommendList = new ArrayList<>();
    /**
     * Picture window inside the header, filled by loadBelowAd.
     */
    private MmPicWindow topWindow;
    private LinearLayout titleLayout;
    private LinearLayout commentTitleLayout;
    private boolean isCollectedFlag = false;
    /**
     * True between onPause and onResume; the right ad timer starts the video only while it is
     * false.
     */
    private boolean isPaused;
    private LoadingWindow loadingWindow;
    /**
     * From the "to_main" extra; decides the back target and is passed on when a recommended video
     * opens a new screen.
     */
    private boolean toMain;

    /**
     * Builds the popup on the first call and returns the same instance afterwards.
     */
    private ImagePagerCommentPop getCommentPop() {
        if (commentPop == null) {
            commentPop = new ImagePagerCommentPop(this);
        }
        return commentPop;
    }


    /**
     * 注册软键盘变化监听器
     */
    private void registerKeyboardListener() {
        // When the soft keyboard hides, the comment popup is closed with it; nothing happens if
        // the popup was never created.
        SoftKeyboardWatcher.watch(this, new SoftKeyboardWatcher.OnKeyboardStateListener() {
            @Override
            public void onKeyboardChanged(int listHeightNew, boolean isVisible) {
                if (!isVisible) {
                    if (commentPop != null) {
                        commentPop.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Sets up the recommendation list inside the comment header, so initCommentHeader must run
     * first because recommendView comes from the header view. Each reload calls it again, which
     * replaces the adapter and its list.
     */
    private void initRecommendList() {
        recommendList = new ArrayList<>();
        moreVideoAdapter = new MoreVideoAdapter();
        WrapContentLinearLayoutManager recommendLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recommendLayoutManager.setSmoothScrollbarEnabled(true);
        recommendLayoutManager.setAutoMeasureEnabled(true);

        recommendView.setLayoutManager(recommendLayoutManager);
        recommendView.setHasFixedSize(true);
        // Nested scrolling is off so this inner list scrolls along with the comment list instead
        // of on its own.
        recommendView.setNestedScrollingEnabled(false);
        recommendView.setAdapter(moreVideoAdapter);
        recommendView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        recommendView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Rows of any other view type ignore the tap.
                if (baseQuickAdapter.getItemViewType(position) == 2) {
                    GSYVideoManager.releaseAllVideos();
                    // Tells onDestroy that GSYVideoManager.releaseAllVideos() has already been called for this screen.
                    collectHandled = true;
                    MobclickAgent.onEvent(VideoDetailsActivity.this, "60");
                    List<VideoBean> list = baseQuickAdapter.getData();
                    Intent intent = new Intent();

                    // The new screen gets this row's avid and the same to_main flag, and this one
                    // finishes, so back from the new screen does not return here.
                    intent.putExtra("vid", list.get(position).getAvid());
                    intent.putExtra("from", true);
                    intent.putExtra("to_main", toMain);
                    intent.setClass(VideoDetailsActivity.this, VideoDetailsActivity.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // A type of 1 hides the recommendations; any other value shows them.
        if (type == 1) {
            recommendView.setVisibility(View.GONE);
        } else
            recommendView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the header with the comment list's parent used only for layout params, binds its
     * views into fields and installs it on the adapter. Load more starts disabled and is switched
     * on by showCommentRefresh once a non-empty first page arrives; setHeaderAndEmpty keeps the
     * header on screen while the empty view shows.
     */
    private void initCommentHeader() {
        headerView = LayoutInflater.from(this).inflate(R.layout.video_detail_comment_head, (ViewGroup) rv_comment.getParent(), false);
        titleView = headerView.findViewById(R.id.tv_title);
        playNumView = headerView.findViewById(R.id.tv_play_num);
        describeView = headerView.findViewById(R.id.iv_describe);
        recommendView = headerView.findViewById(R.id.rv_recommend);
        commentTitleLayout = headerView.findViewById(R.id.ll_comment_title);
        titleLayout = headerView.findViewById(R.id.rl_title);
        topWindow = headerView.findViewById(R.id.top_window);

        commentAdapter = new VideoCommentAdapter();
        commentAdapter.setEnableLoadMore(false);
        commentAdapter.setOnLoadMoreListener(this, rv_comment);
        commentAdapter.setHeaderView(headerView);
        commentAdapter.setHeaderAndEmpty(true);
        WrapContentLinearLayoutManager commentLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        commentLayoutManager.setSmoothScrollbarEnabled(true);
        commentLayoutManager.setAutoMeasureEnabled(true);
        rv_comment.setLayoutManager(commentLayoutManager);
        // Inflated without a parent, so its root layout attributes are not applied; the container
        // that holds it is set to wrap content later when it is shown.
        emptyCommentView = getLayoutInflater().inflate(R.layout.empty_comment_view, null);
        rv_comment.setHasFixedSize(false);
        rv_comment.setNestedScrollingEnabled(false);
        rv_comment.setAdapter(commentAdapter);
        rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Skip countdown for the autoPlay path; null when not yet created, after it finishes or after
     * a skip. playVideo, the ad callbacks and the replay icon create or start it, and the
     * next-video icon and onDestroy cancel it.
     */
    CountDownTimer2 adTimer;
    /**
     * Set on the first tick of adTimer; onResume resumes adTimer only when this is set and the
     * right timer is not pending.
     */
    private boolean leftAdPending;

    /**
     * Builds, but does not start, a countdown of 4999 ms ticking each second. While finishing it
     * returns without creating one and leaves adTimer as it was, which is why callers check
     * isFinishing before calling start.
     */
    public void createSkipAdTimer() {
        if (isFinishing()) {
            return;
        }
        adTimer = new CountDownTimer2(4999L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftAdPending = true;
                TextView view = tv_time_remain;
                if (view == null) {
                    return;
                }
                // Rounds the remaining time up to whole seconds: 4999 ms gives 4 + 1 = 5 and 1200
                // ms gives 1 + 1 = 2. The cast binds to millisUntilFinished before the division,
                // which gives the same value for these counts.
                int time = (int) millisUntilFinished / 1000 + 1;
                if (time <= 5) {
                    view.setText(time + "   跳过广告");
                    mIvTickRectangle.setVisibility(View.VISIBLE);
                    mIvTickOval.setVisibility(View.GONE);
                    // A fresh skip listener is set on every tick; a tap hides the overlay, stops
                    // this timer, clears adTimer and restores the label for the next countdown.
                    // Unlike the right timer's skip, it does not start the video.
                    mIvTickRectangle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rl_ad.setVisibility(View.GONE);
                            cancel();
                            adTimer = null;
                            tv_time_remain.setText(5 + "   跳过广告");
                        }
                    });

                } else {
                    view.setText("" + time);
                    mIvTickOval.setVisibility(View.VISIBLE);
                    mIvTickRectangle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Returns without clearing adTimer when the overlay view is gone.
                RelativeLayout view = rl_ad;
                if (view == null) {
                    return;
                }
                rl_ad.setVisibility(View.GONE);
                adTimer = null;
                tv_time_remain.setText(5 + "   跳过广告");
            }
        };
    }

    /**
     * From the "Collection" extra; when true, a successful collect or uncollect also posts a
     * CollectionEvent.
     */
    private boolean fromCollection;
    private boolean fromFlag;
    /**
     * From the "type" extra, 0 by default: 1 hides recommendations, while 0 enables the next-video
     * icon and the scroll past recommendations when comments exist.
     */
    private int type;
    /**
     * With a shared-element enter transition on Lollipop and later, initViews waits for the
     * transition to end before loading.
     */
    private boolean needTransition;
    private boolean shouldShowAd;
    private boolean flagW;

    /**
     * Bound by ButterKnife to five views. Collect needs a loaded detail and is throttled against
     * fast repeat taps; the comment text opens the login screen instead of the popup when nobody
     * is logged in.
     */
    @OnClick({R.id.iv_back,
            R.id.tv_commment,
            R.id.rl_collect,
            R.id.rl_praise,
            R.id.rl_comment_list,
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_collect:
                if (!ClickThrottle.isFastClick() && detailResponse != null && !isFinishing()) {

                    // The request only; icon, count and isCollected change in onCollectSucceeded
                    // or onCancelCollectSucceeded.
                    if (!isCollected) {
                        collectVideo(detailResponse);
                    } else {
                        cancelCollect(detailResponse);
                    }
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_commment:

                if (!AppPrefs.isUserLoggedIn()) {
                    Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                    loginIntent.putExtra("isFromPicDetail", true);
                    startActivity(loginIntent);
                    return;
                }

                showCommentPop();
                break;
            case R.id.rl_praise:
                if (detailResponse != null && !isFinishing()) {

                    if (!ClickThrottle.isFastClick()) {
                        // Nothing is updated here. The praise icon, count and cached state change
                        // only in onThumbSucceeded and onCancelThumbSucceeded.
                        if (!detailResponse.isThumbed()) {
                            actionPresenter.setVideoRange(detailResponse.getAvid(), 2);
                        } else {
                            actionPresenter.setVideoFilter("" + detailResponse.getAvid(), "" + AppConstants.getUid());
                        }
                    }
                }
                break;
            // Opens the comment screen for this video with type 1; the title is passed only once
            // the detail has loaded.
            case R.id.rl_comment_list:
                Intent intent = new Intent();
                intent.putExtra("articleId", vid + "");
                intent.putExtra("type", 1);
                if (this.detailResponse != null) {
                    intent.putExtra("title", detailResponse.getTitle());
                }
                intent.setClass(this, CommentActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(this, "59");
                break;
            default:
                break;
        }
    }

    /**
     * Closes the comment popup first so it is not left open behind the login screen.
     */
    private void gotoLogin() {
        if (getCommentPop().isShowing()) {
            getCommentPop().dismiss();
        }
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("isFromPicDetail", true);
        startActivity(intent);
    }

    /**
     * Shows the popup at the bottom of detailRoot and sets its listeners again on each call;
     * submitting goes through sendComment, and a touch down or up on fm_dismiss closes the popup.
     * Returning false leaves the touch unconsumed.
     */
    private void showCommentPop() {
        getCommentPop().showAtLocation(detailRoot, Gravity.BOTTOM, 0, 0);
        getCommentPop().setIssueListener(new ImagePagerCommentPop.CommentIssueListener() {
            @Override
            public void onIssue(String content) {
                sendComment(content, getCommentPop());
            }
        });
        getCommentPop().fm_dismiss.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP)
                        && getCommentPop() != null && getCommentPop().isShowing()) {
                    getCommentPop().dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Top margin of the player's top bar: 7 dp on notch devices and 12 dp otherwise, converted to
     * pixels.
     */
    private void adjustTopContainer() {
        RelativeLayout topContainer = mVideoPlayer.getTopContainer();
        if (topContainer != null) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topContainer.getLayoutParams();
            if (DeviceUtils.isNotchDevice()) {
                lp.topMargin = ScreenUtils.dp2px(7f);
            } else {
                lp.topMargin = ScreenUtils.dp2px(12f);
            }
            topContainer.setLayoutParams(lp);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_video_details;
    }

    @Override
    public void doRequestData() {
        super.doRequestData();
    }

    /**
     * Reads the launch extras with defaults of 0 for numbers and false for flags, attaches the
     * three presenters to this view, and starts the keyboard watch used by the comment popup.
     */
    @Override
    public void initVariables() {
        vid = getIntent().getIntExtra("vid", 0);
        fromCollection = getIntent().getBooleanExtra("Collection", false);
        type = getIntent().getIntExtra("type", 0);
        shouldShowAd = getIntent().getBooleanExtra("shouldShowAd", false);
        fromFlag = getIntent().getBooleanExtra("from", false);
        needTransition = getIntent().getBooleanExtra("isNeedTransition", false);
        toMain = getIntent().getBooleanExtra("to_main", false);

        commentPresenter = new CommentPresenter();
        commentPresenter.attachView(this);

        detailPresenter = new VideoDetailPresenter();
        detailPresenter.attachView(this);
        actionPresenter = new VideoFilterPresenter();
        actionPresenter.attachView(this);

        registerKeyboardListener();
    }

    private boolean isLandscape;
    private boolean flagU = false;

    /**
     * Sizes the video area to a 375:210 shape of the screen width with integer math: a 1080 px
     * wide screen gives 1080 × 210 / 375 = 604 px. The spacer view takes the real status bar
     * height while the status bar itself is made fully transparent.
     */
    private void adjustVideoLayout() {
        StatusBarUtils.setStatusBarAlpha(this, 0);
        ViewGroup.LayoutParams videoLayoutParams = mRlVideo.getLayoutParams();
        videoLayoutParams.height = (ScreenUtils.getScreenWidth(getContext()) * 210) / 375;
        mRlVideo.setLayoutParams(videoLayoutParams);
        int statusBarHeight = DeviceUtils.getStatusBarHeight();
        ViewGroup.LayoutParams statusBarParams = mStatusBar.getLayoutParams();
        statusBarParams.height = statusBarHeight;
        mStatusBar.setLayoutParams(statusBarParams);
    }

    /**
     * Requests a feed ad whose result goes to AdLoadCallback; autoPlay chooses which countdown
     * starts once the ad image loads.
     */
    private void loadDetailAd(boolean autoPlay) {
        AdManager.getInstance().loadFeedAd(this, "653", new AdLoadCallback(this, autoPlay));
    }

    /**
     * Requests a native ad for the crop slot. On success the first ad view is rendered into
     * adContainer and, with autoPlay false as playVideo passes it, the right timer starts, so
     * playback waits until that timer ends or is skipped. On failure with autoPlay false the video
     * starts at once.
     */
    private void loadCropAd(boolean autoPlay) {
        AdManager.getInstance().loadNativeAd(this, AppParams.getVIDEO_DETAIL_CROP(), new AdManager.NativeAdCallback() {
            @Override
            public void onLoaded(boolean success, List<NativeExpressADView> ads) {
                if (isFinishing()) {
                    return;
                }
                RelativeLayout adViewParent = rl_ad;
                if (adViewParent == null || tv_time_remain == null || iv_ad == null || ads == null)
                    return;
                adViewParent.setVisibility(View.VISIBLE);
                NativeExpressADView adView = ads.get(0);
                adView.render();
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(adView);
                // With autoPlay an existing adTimer is restarted after cancelling any right timer;
                // otherwise a new one is created, and the isFinishing check covers
                // createSkipAdTimer returning without one.
                if (autoPlay) {
                    if (adTimer != null) {
                        if (rightAdTimer != null) {
                            rightAdTimer.cancel();
                            rightAdTimer = null;
                        }
                        adTimer.start();
                    } else {
                        createSkipAdTimer();
                        if (isFinishing()) {
                            return;
                        }
                        adTimer.start();
                    }
                } else {
                    if (rightAdTimer != null) {
                        rightAdTimer.start();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (autoPlay) {
                    return;
                }
                if (mLlLoadingCover != null && mVideoPlayer != null) {
                    mLlLoadingCover.setVisibility(View.VISIBLE);
                    mVideoPlayer.startPlayLogic();
                }
            }
        });

    }

    private Handler handler = new Handler();

    /**
     * Resets the bottom icons, builds the header and lists, and requests the page for vid. With a
     * shared-element transition the setup waits for the enter transition to end, except on a
     * reload from the next-video icon, where reloadFlag is set and no transition runs. Each next
     * video calls this again, so header and adapters are rebuilt each time.
     */
    @Override
    public void initViews() {
        adjustVideoLayout();
        iv_comment.setImageResource(R.mipmap.video_comment);
        iv_collect.setImageResource(R.mipmap.video_uncollect);
        iv_praise.setImageResource(R.mipmap.video_unzan);

        if (needTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (reloadFlag) {
                initCommentHeader();
                initRecommendList();
                pageIndex = 1;
                pr_vd.setVisibility(View.VISIBLE);
                detailPresenter.loadVideoPage(vid);
            } else {
                getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        initCommentHeader();
                        initRecommendList();
                        pageIndex = 1;
                        pr_vd.setVisibility(View.VISIBLE);
                        detailPresenter.loadVideoPage(vid);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });
            }
        } else {
            initCommentHeader();
            initRecommendList();
            pageIndex = 1;
            pr_vd.setVisibility(View.VISIBLE);
            detailPresenter.loadVideoPage(vid);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so share flows started here get their
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When GSYVideoManager.backFromWindowFull(this) returns true, the back press is consumed here.
        if (GSYVideoManager.backFromWindowFull(this))
            return;

        // With to_main set, control goes to readyGoThenKill with MainActivity; otherwise RESULT_OK
        // is set for the caller before normal back handling.
        if (toMain) {
            readyGoThenKill(MainActivity.class);
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // isLandscape follows the orientation of each configuration change.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
    }

    /**
     * Timers are cancelled so later ticks cannot touch views after destroy. GSYVideoManager.releaseAllVideos() is skipped
     * when a recommend click already called it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (rightAdTimer != null) {
            rightAdTimer.cancel();
            rightAdTimer = null;
        }
        if (!collectHandled) {
            GSYVideoManager.releaseAllVideos();
        }
        // Pairs with PlaybackUtil.prepareForPlayback in playVideo.
        PlaybackUtil.releasePlayback(this);
    }

    /**
     * Raises pageIndex before the request, so a screen that loaded page 1 next asks for page 2,
     * then 3; showCommentRefresh appends those pages.
     */
    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        commentPresenter.voteReply(vid, 2, pageIndex);
    }

    private boolean collectHandled;

    /**
     * Pauses the shared player and both ad timers so the countdown does not run in the background,
     * and sets isPaused so the right timer cannot start the video meanwhile.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        isPaused = true;
        if (adTimer != null) {
            adTimer.pause();
        }
        if (rightAdTimer != null) {
            rightAdTimer.pause();
        }
    }

    /**
     * Set on the first tick of rightAdTimer; onResume prefers resuming that timer.
     */
    private boolean rightAdPending;

    /**
     * Resumes at most one timer: the right one when it has ticked and still exists, otherwise
     * adTimer under the same rule. Also closes any loading popup left open.
     */
    @Override
    public void onResume() {
        super.onResume();

        GSYVideoManager.onResume();
        isPaused = false;
        dismissLoadingPop();
        if (rightAdPending && rightAdTimer != null) {
            rightAdTimer.resume();
        } else if (leftAdPending && adTimer != null) {
            adTimer.resume();
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * When the user is VIP, removes the type-1 bean at index 4, the slot where showCommentRefresh
     * inserts it for non-VIP users. The list needs more than five items: six items with a type-1
     * bean at index 4 become five.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChange(VipEvent event) {
        if (AppPrefs.isMmVipState()) {

            List<VideoBean> list = moreVideoAdapter.getData();
            if (5 < list.size()) {
                if (1 == list.get(4).getType()) {
                    list.remove(4);
                    moreVideoAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void showDetailEmpty() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCommentList(CommentListResponse response) {

    }

    /**
     * Updates local state, icon and count, mirrors the change into detailResponse so the next tap
     * collects again, and posts a VideoCollectEvent for this vid.
     */
    @Override
    public void onCancelCollectSucceeded() {
        if (isFinishing()) {
            return;
        }
        isCollected = false;
        onCollectCancelled(detailResponse);
        detailResponse.setCollected(false);
        EventBus.getDefault().post(new VideoCollectEvent(false, vid));
        CollectStateHelper.getInstance().delVideoCollect(vid);
    }

    @Override
    public void hideDetailLoading() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void dismissLoadingPop() {
        if (isFinishing()) {
            return;
        }
        if (loadingWindow != null && loadingWindow.isShowing()) {
            loadingWindow.dismiss();
        }
    }

    /**
     * A null message closes the popup instead. The window is built once with the first message;
     * later calls update the message, close it if it is showing, then pass the decor view to
     * configureContentView. Nothing happens while finishing or without a window or decor view.
     */
    @Override
    public void showLoadingPop(String message) {
        if (isFinishing()) {
            return;
        }
        if (message == null) {
            dismissLoadingPop();
            return;
        }
        if (loadingWindow == null) {
            loadingWindow = new LoadingWindow.Builder(this)
                    .setOutsideTouchable(false)
                    .setProgressColor(Color.parseColor("#CFFFFFFF"))
                    .setTextColor(Color.parseColor("#CFFFFFFF"))
                    .setMessage(message)
                    .create();
        }
        if (!loadingWindow.createHideAnimator().equals(message)) {
            loadingWindow.setMessage(message);
        }
        if (loadingWindow.isShowing()) {
            loadingWindow.dismiss();
        }

        final Window window = getWindow();
        if (window == null) {
            return;
        }
        View view = window.getDecorView();
        if (view == null) {
            return;
        }
        loadingWindow.configureContentView(view);
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onThumbFailed() {
        ToastUtils.showBottomToast(this, "点赞失败", 110);
    }

    /**
     * Reverts the praise in the UI, marks detailResponse as not thumbed so the next tap sends a
     * praise again, and posts a VideoPraiseEvent for this vid.
     */
    @Override
    public void onCancelThumbSucceeded() {
        if (isFinishing()) {
            return;
        }
        cancelPraise(detailResponse);
        detailResponse.setThumbed(false);
        EventBus.getDefault().post(new VideoPraiseEvent(false, vid));
        PraiseStateHelper.getInstance().delVideoPraise(vid);
    }

    /**
     * One of three messages: no connection, connected but the ping check fails, or otherwise a
     * message prefixed with the error code.
     */
    @Override
    public void onDetailError(String message, Exception e, int code) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showTopToast(this, "当前没有网络，请开启网络");
        } else if (!NetworkUtils.isAvailableByPing()) {
            ToastUtils.showTopToast(this, "当前网络状态不佳，稍后再试");
        } else {
            ToastUtils.showTopToast(this, code + ":当前网络状态不佳，请刷新重试");
        }
    }

    /**
     * Hides the progress overlay so a failed page load does not leave it on screen.
     */
    @Override
    public void onPageError(String message, Exception e, int code) {
        ToastUtils.showTopToast(this, "网络错误");
        if (pr_vd != null) {
            pr_vd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCommentListError(String message, Exception e, int code) {

    }

    @Override
    public void onCommentRefreshError(String message, Exception e, int code) {

    }

    /**
     * Clears the comments and shows the empty view with its container set to wrap content, the
     * same result as an empty first page in showCommentRefresh.
     */
    @Override
    public void onCommentMoreError(String error, Exception e, int code) {

        if (commentAdapter != null) {
            commentAdapter.setNewData(null);
            commentAdapter.setEmptyView(emptyCommentView);
            if (emptyCommentView.getParent() != null) {
                ViewGroup.LayoutParams layoutParams = ((ViewGroup) emptyCommentView.getParent()).getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((ViewGroup) emptyCommentView.getParent()).setLayoutParams(layoutParams);
            }
        }

    }

    @Override
    public void onSaveError(String message, Exception e, int code) {

    }

    /**
     * Countdown that holds back playback behind the crop ad: started when that ad loads with
     * autoPlay false, and its finish or skip starts the video. Null once finished or skipped.
     */
    CountDownTimer2 rightAdTimer;
    private boolean rightAdFinished;

    /**
     * Same 4999 ms countdown with one-second ticks as createSkipAdTimer, built but not started;
     * playVideo creates both timers before requesting the crop ad.
     */
    public void createRightAdTimer() {
        if (isFinishing()) {
            return;
        }

        rightAdTimer = new CountDownTimer2(4999L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {

                rightAdPending = true;
                TextView view = tv_time_remain;
                if (view == null) {
                    return;
                }
                // Whole seconds rounded up, e.g. 2500 ms gives 2 + 1 = 3.
                int time = (int) ((millisUntilFinished / 1000) + 1);
                if (time <= 5) {
                    view.setText(time + "   跳过广告");
                    mIvTickRectangle.setVisibility(View.VISIBLE);
                    mIvTickOval.setVisibility(View.GONE);
                    mIvTickRectangle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rl_ad.setVisibility(View.GONE);
                            rightAdFinished = true;
                            // While paused the video is not started here; the overlay is still
                            // hidden and the timer cleared.
                            if (!isPaused) {
                                mLlLoadingCover.setVisibility(View.VISIBLE);
                                mVideoPlayer.startPlayLogic();
                            }
                            cancel();
                            rightAdTimer = null;
                            tv_time_remain.setText(5 + "   跳过广告");
                        }
                    });
                } else {
                    view.setText("" + time);
                    mIvTickOval.setVisibility(View.VISIBLE);
                    mIvTickRectangle.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFinish() {
                rightAdFinished = true;
                RelativeLayout view = rl_ad;
                if (view == null) {
                    return;
                }
                rl_ad.setVisibility(View.GONE);
                // Same rule as the skip tap: the video starts only when the screen is not paused.
                if (!isPaused) {
                    mLlLoadingCover.setVisibility(View.VISIBLE);
                    mVideoPlayer.startPlayLogic();
                }
                rightAdTimer = null;
                tv_time_remain.setText(5 + "   跳过广告");
            }
        };


    }

    /**
     * Only event code 302 opens the collect-limit dialog; other codes show nothing.
     */
    @Override
    public void onCollectFailed(int eventCode) {
        if (302 == eventCode) {
            new CollectLimitHintDialog().show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Called from onCancelCollectSucceeded: posts CollectionEvent only when fromCollection is set,
     * lowers the shown collect count by one, and clears the cached state for the video's avid.
     */
    private void onCollectCancelled(VideoDetailResponse response) {
        if (fromCollection) {
            EventBus.getDefault().post(new CollectionEvent());
        }
        if (!isFinishing()) {
            ToastUtils.showBottomToast(this, "取消收藏", 110);
        }
        iv_collect.decrease();
        iv_collect.setImageResource(R.mipmap.video_uncollect);
        CollectStateHelper.getInstance().delVideoCollect(response.getAvid());
    }

    @NonNull
    private void recordPlayStat(VideoDetailResponse response) {
        // Copies the fields used for playback into a new VideoBean kept in GiftCache.currentVideo,
        // then posts a VideoPlayStatEvent with vid as a string. Runs on the first play and on each
        // replay.
        VideoBean bean = new VideoBean();
        bean.setAvid(response.getAvid());
        bean.setTitle(response.getTitle());
        bean.setVideo_duration(response.getVideo_duration());
        bean.setVideo_url(response.getVideo_url());
        bean.setCover_url(response.getCover_url());
        bean.setCover_height(response.getCover_height());
        bean.setCover_width(response.getCover_width());

        GiftCache.currentVideo = bean;

        VideoPlayStatEvent playStatEvent = new VideoPlayStatEvent();
        playStatEvent.setVid("" + vid);
        EventBus.getDefault().post(playStatEvent);
    }

    /**
     * Mirrors onCancelCollectSucceeded in the other direction and also logs an analytics event.
     */
    @Override
    public void onCollectSucceeded() {
        if (isFinishing()) {
            return;
        }
        isCollected = true;
        onCollectAdded(detailResponse, 1);
        detailResponse.setCollected(true);
        MobclickAgent.onEvent(this, "55");
        EventBus.getDefault().post(new VideoCollectEvent(true, vid));
        CollectStateHelper.getInstance().addVideoCollect(vid);

    }

    /**
     * Updates icon, count and animation through onPraiseAdded, then marks detailResponse thumbed
     * so the next praise tap cancels instead.
     */
    @Override
    public void onThumbSucceeded() {
        if (isFinishing()) {
            return;
        }
        onPraiseAdded(detailResponse, 1);
        detailResponse.setThumbed(true);
        MobclickAgent.onEvent(this, "56");
        EventBus.getDefault().post(new VideoPraiseEvent(true, vid));
        PraiseStateHelper.getInstance().addVideoPraise(vid);
    }

    /**
     * Clears earlier animator listeners first, so overlay visibility follows only this listener
     * even after repeated praises. VIP users get the animation, others a toast, and the shown
     * count rises by one step.
     */
    private void onPraiseAdded(VideoDetailResponse response, int showMessage) {

        iv_praise.setImageResource(R.mipmap.zan);
        zanLav.removeAllAnimatorListeners();
        zanLav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (zanRl != null)
                    zanRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (zanRl != null)
                    zanRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (zanRl != null)
                    zanRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        if (AppPrefs.isMmVipState()) {
            if (zanLav != null) {
                zanLav.playAnimation();
            }
        } else {
            ToastUtils.showBottomToast(this, "点赞成功", 110);
        }
        iv_praise.increaseByStep();
        PraiseStateHelper.getInstance().addVideoPraise(response.getAvid());
    }

    /**
     * Handles every comment page: on page 1 an empty result shows the empty view and ends load
     * more, and a non-empty one replaces the list and enables load more; later pages end load more
     * when empty and append otherwise. It also starts the recommendation request and both
     * picture-window loads, once per detail load, since needRecommend is cleared here and set
     * again only by the next-video icon.
     */
    @Override
    public void showCommentRefresh(CommentListResponse response) {

        List<CommentListResponse.CommentListBean> datas = response.getArticleCommentList();
        if (commentAdapter == null) {
            return;
        }
        if (datas == null || datas.size() == 0) {
            if (pageIndex == 1) {
                commentAdapter.setNewData(null);
                commentAdapter.setEmptyView(emptyCommentView);
                commentAdapter.loadMoreEnd();
                if (emptyCommentView.getParent() != null) {
                    ViewGroup.LayoutParams layoutParams = ((ViewGroup) emptyCommentView.getParent()).getLayoutParams();
                    // WRAP_CONTENT sizes the empty view's container to its content
                    // instead of letting it fill the space below the header.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ((ViewGroup) emptyCommentView.getParent()).setLayoutParams(layoutParams);
                }

            } else {
                commentAdapter.loadMoreEnd();
            }
        } else {
            if (pageIndex == 1) {
                commentAdapter.setNewData(datas);
                commentAdapter.loadMoreComplete();
                commentAdapter.setEnableLoadMore(true);
            } else {
                commentAdapter.addData(datas);
                commentAdapter.loadMoreComplete();
            }
        }

        if (needRecommend) {
            ServiceFactory.createService(MainApi.class)
                    .getRecommandVideoList()
                    .compose(new RemoteTransformer(this))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ToastObserver<VideoRecommendResponse>(this) {
                        @Override
                        public void onNext(VideoRecommendResponse response) {
                            // The progress overlay fades out inside sc_container 450 ms after the
                            // response.
                            if (pr_vd != null)
                                pr_vd.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (sc_container != null && pr_vd != null) {
                                            TransitionManager.beginDelayedTransition(sc_container, new Fade(Fade.IN));
                                            pr_vd.setVisibility(View.GONE);
                                        }
                                    }
                                }, 450);

                            // Five distinct random picks when the server sent at least five;
                            // otherwise the server list is used as is.
                            List<VideoBean> recommends = pickRandomVideos(response.getVideoRecommendList(), 5);

                            // The size check holds only when exactly five items were picked, so
                            // shorter lists get neither the type marking nor the extra bean.
                            if (recommends != null && recommends.size() > 4) {
                                for (VideoBean bean :
                                        recommends) {
                                    bean.setType(2);
                                }
                                // For non-VIP users with the detail flag on, a type-1 bean with no
                                // other fields goes in at index 4, pushing the fifth pick to index
                                // 5; onVipStateChange and the next-video icon depend on that
                                // position.
                                if (!AppPrefs.isMmVipState() && AppParams.getVIDEO_DETAILvisible()) {
                                    VideoBean video = new VideoBean();
                                    video.setType(1);
                                    recommends.add(4, video);
                                }
                            }

                            recommendList.clear();
                            recommendList.addAll(recommends);
                            moreVideoAdapter.setNewData(recommendList);
                            // With no comments the list scrolls after 350 ms past five
                            // recommendation rows and the title, using the first row's height: 200
                            // px rows and a 60 px title give 200 × 5 + 60 = 1060 px. With comments
                            // and type 0 it scrolls 4.5 rows after 300 ms: (int) (200 × 4.5) + 60
                            // = 960 px.
                            if (commentAdapter != null && commentAdapter.getData().size() == 0) {
                                if (rv_comment != null)
                                    rv_comment.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (rv_comment != null && commentAdapter != null && commentAdapter.getData() != null) {
                                                if (null != titleLayout && recommendView.getLayoutManager().getChildAt(0) != null)
                                                    rv_comment.scrollBy(0, recommendView.getLayoutManager().getChildAt(0).getHeight() * 5 + titleLayout.getHeight());
                                            }
                                        }
                                    }, 350);
                            } else if (type == 0 && moreVideoAdapter.getData().size() > 0 && rv_comment != null && commentAdapter.getData().size() > 0) {
                                rv_comment.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (rv_comment != null && recommendView != null && null != titleLayout && recommendView.getLayoutManager().getChildAt(0) != null) {
                                            rv_comment.scrollBy(0, (int) (recommendView.getLayoutManager().getChildAt(0).getHeight() * 4.5) + titleLayout.getHeight());
                                        }
                                    }
                                }, 300);
                            }
                        }

                        @Override
                        public void onError(ErrorException e) {
                            super.onError(e);
                            if (pr_vd != null) {
                                pr_vd.setVisibility(View.GONE);
                            }
                        }
                    });
            // Cleared when the request is sent, not when it completes, so later comment pages do
            // not send it again.
            needRecommend = false;
            loadBelowAd();
            loadRightBelowAd();
        }


    }

    private boolean reloadFlag = false;

    private boolean needRecommend = true;

    /**
     * Returns the input list itself when it has fewer than picks items. Otherwise it draws random
     * indices and retries a repeat by stepping i back, so the result has exactly picks distinct
     * items in random order; with eight items and five picks, draws 3, 7, 3, 0, 5, 1 give items 3,
     * 7, 0, 5, 1. metadata must not be null.
     */
    public static List<VideoBean> pickRandomVideos(List<VideoBean> metadata, int picks) {
        if (metadata.size() < picks) {
            return metadata;
        }
        List<VideoBean> newList = new ArrayList<>();
        Random random = new Random();
        List<Integer> indexList = new ArrayList<>();
        for (int i = 1; i <= picks; i++) {
            int index = random.nextInt(metadata.size());
            if (!indexList.contains(index)) {
                newList.add(metadata.get(index));
                indexList.add(index);
            } else {
                i--;
            }
        }
        return newList;
    }

    @Override
    public void showSaveSuccess(SaveCommentResponse response) {
    }

    /**
     * Clears the input and reloads from page 1, so the refreshed list replaces the old one instead
     * of being appended.
     */
    @Override
    public void showSaveResult(SaveCommentResponse response) {
        pageIndex = 1;
        if (commentPop != null) {
            commentPop.mCommentInput.setText("");
        }
        commentPresenter.voteReply(vid, 2, pageIndex);
        ToastUtils.showTopToast(VideoDetailsActivity.this, "发送成功,正在审核");
    }

    /**
     * Applies the locally cached collect and praise state over the server response before playback
     * and the header text, then asks for the current comment page. Counters and icons come last
     * and are skipped when any bottom view is missing.
     */
    @Override
    public void showVideoDetail(VideoDetailResponse response) {
        if (isFinishing()) {
            return;
        }
        detailResponse = response;
        isPraised = PraiseStateHelper.getInstance().isVideoPraise(vid);
        isCollected = CollectStateHelper.getInstance().isVideoCollect(vid);
        response.setCollected(isCollected);
        response.setThumbed(isPraised);
        playVideo(response);

        fillDetail(response);
        commentPresenter.voteReply(vid, 2, pageIndex);

        if (iv_collect == null || iv_comment == null || iv_praise == null)
            return;

        iv_comment.setMessageCount(response.getComment_num());
        iv_collect.setMessageCount(response.getCollect_num());
        iv_praise.setMessageCount(response.getThumb_num());
        if (isCollected) {
            iv_collect.setImageResource(R.mipmap.collect);
        } else {
            iv_collect.setImageResource(R.mipmap.video_uncollect);
        }
        if (isPraised) {
            iv_praise.setImageResource(R.mipmap.zan);
        } else {
            iv_praise.setImageResource(R.mipmap.video_unzan);
        }
    }


    @Override
    public void showVideoPage(VideoPageResponseBean config) {
    }

    /**
     * Called from onCancelThumbSucceeded: resets the icon, lowers the count by one step and clears
     * the cached praise for the avid.
     */
    private void cancelPraise(VideoDetailResponse response) {
        iv_praise.setImageResource(R.mipmap.video_unzan);
        if (!isFinishing()) {
            ToastUtils.showBottomToast(this, "取消点赞", 110);
        }
        iv_praise.decreaseByStep();
        PraiseStateHelper.getInstance().delVideoPraise(response.getAvid());
    }


    /**
     * Sends only the id and the collection type; the UI changes in onCancelCollectSucceeded.
     */
    private void cancelCollect(VideoDetailResponse response) {
        Map<String, String> params = new HashMap<>();
        params.put("id", response.getAvid() + "");
        params.put("collectionType", "2");
        actionPresenter.refreshVideoByParams(params);
    }


    private void playVideo(VideoDetailResponse response) {
        // The non-Wi-Fi warning shows once per process, since the shared flag is set on the first
        // warning and never reset here.
        if (!NetworkUtils.isNetworkUnderWifi(this) && !AppConstants.flagSecondary) {
            AppConstants.flagSecondary = true;
            ToastUtils.showTopToast(this, R.string.wifi_tip);
        }
        PlaybackUtil.prepareForPlayback(this);
        // Missing response, player or video URL leaves the player unconfigured and no video
        // starts.
        if (response == null || mVideoPlayer == null || response.getVideo_url() == null) {
            return;
        }
        // Stops anything the shared player manager is still playing before this video is set up.
        GSYVideoManager.releaseAllVideos();

        // Without an init response or its advertisement info the method stops here, before the
        // play is recorded or the player is built.
        InitResponse initResponse = MApplication.getInstance().getInitResponse();
        if (initResponse == null) {
            return;
        }
        if (initResponse.getAdvertisementInfo() == null) {
            return;
        }
        recordPlayStat(response);
        if (mVideoPlayer.getTitleTextView() == null) {
            return;
        }

        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);

        // A failed cover load reports the video id and cover URL; returning false keeps Glide's
        // own handling of both outcomes.
        ImageLoader2.getRequestManager(VideoDetailsActivity.this).load(response.getLarge_Cover_url()).placeholder(R.mipmap.video_default).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ReportRequests.sendReport(getContext(), ReportRequests.typeTwo, response.getAvid(), response.getLarge_Cover_url());
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(mIvLoadingCover);
        mVideoPlayer.loadCover(response.getLarge_Cover_url(), R.color.black, response.getAvid(), false);
        // Both ad timers are recreated for each video, so an older countdown object is replaced
        // without being started.
        createSkipAdTimer();
        createRightAdTimer();
        List<VideoOptionModel> data = new ArrayList<>();
        // Turns on the player's accurate seek option in the shared manager for every video played
        // after this.
        VideoOptionModel playerOption = new VideoOptionModel(4, "enable-accurate-seek", 1);
        data.add(playerOption);
        GSYVideoManager.instance().setOptionModelList(data);
        mVideoPlayer.setEnlargeImageRes(R.drawable.jc_enlarge);
        mVideoPlayer.setShrinkImageRes(R.drawable.jc_shrink);
        // Lazy setup with caching while playing, fullscreen locked to landscape and no touch
        // gestures; the callbacks keep the title hidden outside fullscreen and show the replay and
        // back controls at the end.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(response.getVideo_url())
                .setSetUpLazy(true)
                .setVideoTitle(response.getTitle())
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String msg, Object... objects) {
                        super.onAutoComplete(msg, objects);
                        if (mVideoPlayer.isIfCurrentIsFullscreen()) {
                            GSYVideoManager.backFromWindowFull(VideoDetailsActivity.this.getContext());
                        }

                        mVideoPlayer.replayLayout.setVisibility(View.VISIBLE);
                        mIvBack.setVisibility(View.VISIBLE);
                        if (type == 0) {
                            mVideoPlayer.nextVideoIcon.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onPlayError(String msg, Object... objects) {
                        super.onPlayError(msg, objects);
                        ReportRequests.sendReportExtended(VideoDetailsActivity.this.getContext(), ReportRequests.typeTwo, response.getAvid(), response.getAvid(), response.getVideo_url());

                    }

                    @Override
                    public void onQuitFullscreen(String msg, Object... objects) {
                        super.onQuitFullscreen(msg, objects);
                        if (mVideoPlayer != null && mVideoPlayer.getCurrentPlayer() != null && mVideoPlayer.getCurrentPlayer().getTitleTextView() != null) {
                            mVideoPlayer.getCurrentPlayer().getTitleTextView().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPrepared(String msg, Object... objects) {
                        // Hides the loading cover shown before startPlayLogic and starts playing
                        // once prepared.
                        super.onPrepared(msg, objects);
                        if (mVideoPlayer.isIfCurrentIsFullscreen()) {
                            mVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                        } else
                            mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                        mLlLoadingCover.setVisibility(View.GONE);
                        mVideoPlayer.startAfterPrepared();
                    }

                    @Override
                    public void onClickStartIcon(String msg, Object... objects) {
                        super.onClickStartIcon(msg, objects);
                        mVideoPlayer.replayLayout.setVisibility(View.GONE);
                        mVideoPlayer.nextVideoIcon.setVisibility(View.GONE);
                        mIvBack.setVisibility(View.GONE);
                    }

                    @Override
                    public void onEnterFullscreen(String msg, Object... objects) {
                        super.onEnterFullscreen(msg, objects);
                        if (mVideoPlayer != null && mVideoPlayer.getTitleTextView() != null && mVideoPlayer.getCurrentPlayer() != null && mVideoPlayer.getCurrentPlayer().getTitleTextView() != null) {
                            mVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                            // The first callback argument is taken as the title string for the
                            // fullscreen player.
                            mVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }

                    @Override
                    public void onClickStop(String msg, Object... objects) {
                        super.onClickStop(msg, objects);
                    }

                    @Override
                    public void onClickResume(String msg, Object... objects) {
                        super.onClickResume(msg, objects);
                    }
                })

                .build(mVideoPlayer);
        // The built player starts with its title hidden; onEnterFullscreen shows it.
        mVideoPlayer.getCurrentPlayer().getTitleTextView().setVisibility(View.GONE);

        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoPlayer.getCurrentState() > 1) {
                    mVideoPlayer.startWindowFullscreen(VideoDetailsActivity.this, true, true);
                }
            }
        });

        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mVideoPlayer.setOnVideoCompletionListener(new MmListVideoPlayer.VideoCompletionListener() {

            @Override
            public void onCompletion() {
                // On completion the replay layout and the back icon come back.
                if (null != mVideoPlayer && mVideoPlayer.replayLayout != null) {
                    mVideoPlayer.replayLayout.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.VISIBLE);
                }
            }

        });
        mVideoPlayer.replayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay builds a new skip countdown without starting it, hides the end controls,
                // restarts the video behind the loading cover and records another play.
                adTimer = new CountDownTimer2(4999L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        leftAdPending = true;
                        TextView view = tv_time_remain;
                        if (view == null) {
                            return;
                        }
                        int time = (int) (millisUntilFinished / 1000) + 1;
                        if (time <= 5) {
                            view.setText(time + "   跳过广告");
                            mIvTickRectangle.setVisibility(View.VISIBLE);
                            mIvTickOval.setVisibility(View.GONE);
                            mIvTickRectangle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    rl_ad.setVisibility(View.GONE);
                                    tv_time_remain.setText(5 + "   跳过广告");
                                    cancel();
                                    adTimer = null;

                                }
                            });

                        } else {
                            view.setText("" + time);
                            mIvTickOval.setVisibility(View.VISIBLE);
                            mIvTickRectangle.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFinish() {
                        RelativeLayout view = rl_ad;
                        if (view == null) {
                            return;
                        }
                        tv_time_remain.setText(5 + "   跳过广告");
                        rl_ad.setVisibility(View.GONE);
                        adTimer = null;
                    }
                };
                mVideoPlayer.replayLayout.setVisibility(View.GONE);
                mVideoPlayer.nextVideoIcon.setVisibility(View.GONE);
                mIvBack.setVisibility(View.GONE);
                mLlLoadingCover.setVisibility(View.VISIBLE);
                mVideoPlayer.startPlayLogic();

                recordPlayStat(response);
            }
        });
        // Only for type 0. The index comes from a random digit of indexString: non-VIP users draw
        // from 0, 1, 2, 3 and 5, skipping index 4 where the type-1 bean may sit, and VIP users
        // from 0 to 4. An index past the list end does nothing; drawing 5 from a five-item list
        // returns.
        if (type == 0)
            mVideoPlayer.nextVideoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreVideoAdapter != null && commentAdapter != null) {
                        if (adTimer != null) {
                            adTimer.cancel();
                            adTimer = null;
                        }
                        String indexString = "01235";
                        if (AppPrefs.isMmVipState()) {
                            indexString = "01234";
                        }
                        char ss = indexString.charAt(new Random().nextInt(indexString.length()));
                        int sss = Integer.parseInt(String.valueOf(ss));
                        if (null == moreVideoAdapter || sss >= moreVideoAdapter.getData().size()) return;

                        VideoBean moreVideo = moreVideoAdapter.getData().get(sss);
                        // A bean with avid 0 keeps the current vid, so the same video reloads.
                        int nextVid = moreVideo.getAvid() == 0 ? vid : moreVideo.getAvid();
                        vid = nextVid;
                        // reloadFlag makes initViews load at once instead of waiting for a
                        // transition, and needRecommend lets the reload fetch recommendations
                        // again.
                        reloadFlag = true;
                        needRecommend = true;
                        initViews();
                        doRequestData();
                        MobclickAgent.onEvent(VideoDetailsActivity.this, "54");
                    }
                }
            });
        // VIP users, or anyone while the crop slot is off, start at once; everyone else waits for
        // loadCropAd, which starts the video on failure or through the right timer.
        if (AppPrefs.isMmVipState() || !AppParams.getVIDEO_DETAIL_CROPvisible()) {
            mLlLoadingCover.setVisibility(View.VISIBLE);
            mVideoPlayer.startPlayLogic();
        } else {
            loadCropAd(false);
        }
    }

    /**
     * 收藏视频
     */
    private void collectVideo(VideoDetailResponse response) {
        // Sends the cover and video details with the collect request, with numbers turned into
        // strings; the UI changes in onCollectSucceeded.
        Map<String, String> params = new HashMap<>();
        params.put("avid", response.getAvid() + "");
        params.put("title", response.getTitle());
        params.put("origin", response.getCover_url());
        params.put("originHeight", response.getCover_height() + "");
        params.put("originWidth", response.getCover_width() + "");
        params.put("videoUrl", response.getVideo_url());
        params.put("duration", response.getVideo_duration());
        params.put("videoHeight", response.getVideo_height() + "");
        params.put("videoWidth", response.getVideo_width() + "");
        actionPresenter.loadVideoByParams(params);
    }


    /**
     * 收藏成功后刷新UI
     */
    private void onCollectAdded(VideoDetailResponse response, int showMessage) {
        // Called from onCollectSucceeded: posts CollectionEvent only when fromCollection is set,
        // raises the shown count by one and caches the collect for the avid.
        if (!isFinishing()) {
            ToastUtils.showBottomToast(this, "收藏成功", 110);
        }
        if (fromCollection) {
            EventBus.getDefault().post(new CollectionEvent());
        }
        iv_collect.setImageResource(R.mipmap.collect);
        iv_collect.increase();
        CollectStateHelper.getInstance().addVideoCollect(response.getAvid());
    }

    private void loadBelowAd() {
        // Skipped until the header exists, since topWindow lives inside it; a failed load leaves
        // the window as it was.
        if (topWindow == null) {
            return;
        }
        ResearchListLoader.loadResearchList(this, 1, "video_detail_below", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(VideoDetailsActivity.this, "video_detail_below", topWindow, response, -2);
            }

            @Override
            public void onFailure(ErrorException errorException) {

            }
        });
    }

    private void loadRightBelowAd() {
        // Fills the right-side window; a failed load leaves it as it was.
        ResearchListLoader.loadResearchList(this, 1, "video_detail_right_below", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(VideoDetailsActivity.this, "video_detail_right_below", mRightWindow, response, -1);
            }

            @Override
            public void onFailure(ErrorException errorException) {

            }
        });
    }

    private void sendComment(String content, ImagePagerCommentPop commentPop) {
        // Login is checked again at submit time, and the popup closes before the request is sent.
        if (AppPrefs.isUserLoggedIn()) {
            if (commentPop == null) {
                return;
            }
            commentPop.dismiss();
            commentPresenter.submitComment(vid, content);
        } else {
            gotoLogin();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showBottomToast(this, "取消失败", 110);
    }

    private void fillDetail(VideoDetailResponse response) {
        if (response == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(response.getTitle());
        }
        // Play counts above 10000 show in units of ten thousand with one decimal: 25600 gives
        // 2.56, formatted as 2.6. Exactly 10000 stays in the plain form, and 0 has its own branch.
        if (response.getClick_num() == 0) {
            if (playNumView != null) {
                playNumView.setText("0次播放");
            }
        } else {
            int play_count = response.getClick_num();
            double play_double = Double.valueOf(play_count);
            if (play_count > 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                if (playNumView != null)
                    playNumView.setText(String.format("%s万次播放", df.format(play_double / 10000)));

            } else
                if (playNumView != null)
                    playNumView.setText(String.format("%s次播放", response.getClick_num()));
        }
        if (describeView != null) {
            describeView.setText(response.getContent());
        }
    }

    /**
     * 按屏幕宽度等比缩放广告图
     */
    void setAdViewSize(View view, int width, int height) {
        // Uses the screen width and scales the height by the same ratio: a 600 × 300 image on a
        // 1080 px screen gives 300 × (1080 / 600) = 540 px.
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = (int) (height * ((float) screenWidth / width));
        layoutParams.width = screenWidth;
        view.setLayoutParams(layoutParams);
    }

}

/*
 * Plays a vertical feed of videos, one page at a time, taken either from a list passed in the
 * Intent or from a single video fetched by id, and mixes in feed ad slots, an own-app download ad
 * and a bottom banner. initVariables runs first, then initViews, which builds the list through
 * setupVideoList, either directly or after loadVideoDetail returns; setupVideoList creates the
 * adapter and then calls setListeners. Page changes reach onVideoSelected through the scroll
 * listener, which opens an interstitial, shows a reward video or calls playVideoAt, and
 * playVideoAt drives playback, bullet comments, the paging lock, the own-ad views and
 * checkInsertAd. A Handler times the own-ad animation steps and the banner refresh, and EventBus
 * events deliver download progress and VIP changes. Praise and collect toggles are kept as net
 * changes and returned through setResult when the screen closes.
 */
package com.synofen.app.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.BaseLoginActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.BaseObserver;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.clazz.CollectVideoRecordBean;
import com.synofen.app.bean.clazz.PraiseVideoRecordBean;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.SelfAdDownLoadEvent;
import com.synofen.app.bean.eventbus.UpdateSelfAdProgressEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.bean.netresponse.UnCollectResponse;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.netresponse.VideoCollectResponse;
import com.synofen.app.bean.netresponse.VideoDetailResponse;
import com.synofen.app.bean.response.BulletScreenDataResponse;
import com.synofen.app.bean.response.OwnAdConfigResponse;
import com.synofen.app.bean.response.OwnAdInfoResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.SensitiveListResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.nim.common.ui.widget.CustomLinearLayoutManager;
import com.synofen.app.ui.adapter.NewVideoDetailsAdapter;
import com.synofen.app.ui.fragment.CollectLimitHintDialog;
import com.synofen.app.ui.fragment.CommentBottomSheetDialogFragment;
import com.synofen.app.ui.fragment.PointCollectDialog;
import com.synofen.app.widget.ArticleStarView;
import com.synofen.app.widget.CommentDialog;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.NewVideoBottomBarView;
import com.synofen.app.widget.danmu.DanmuGroup;
import com.synofen.app.widget.gsyvideo.MmListVideoPlayer2;
import com.synofen.app.widget.widget.VerticalTouchRecyclerView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;
import app.ads.helper.AdVideoHelper;
import app.ads.helper.ApkDownloader;
import app.ads.helper.CollectHelper;
import app.ads.helper.CrackAppChecker;
import app.ads.helper.PicWindowHelper;
import app.ads.helper.ResearchListLoader;
import app.ads.helper.ThumbRequests;
import app.config.GiftCache;
import app.network.ServiceFactory;
import app.util.AdCodeHelper;
import app.util.AdManager;
import app.util.ApkUpdater;
import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.log.Logger;
import app.util.PackageUtils;
import app.util.PlaybackUtil;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import api.ConfigApi;
import api.LabelApi;
import api.MainApi;

import user.session.AppPrefs;
import user.session.StorageConfig;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.listener.OnOperItemClickL;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import listener.VideoScrollListener;

public class NewVideoDetailsActivity extends BaseLoginActivity {

    /**
     * Handler message codes. 1 reloads the bottom banner. 2 starts the small ad button's
     * background transition. 3 slides the small own-ad panel out and the big one in. Handling 2
     * always queues 3 two seconds later, so cancelling a sequence means removing both codes, as
     * every caller below does.
     */
    public static final int MSG_REFRESH_BANNER = 1;
    public static final int MSG_RESET_DOWNLOAD_TEXT = 2;
    public static final int MSG_SLIDE_IN_AD = 3;

    @BindView(R.id.bannerContainer_fl)
    public FrameLayout bannerContainerFl;
    @BindView(R.id.banner_rl)
    public RelativeLayout bannerRl;
    @BindView(R.id.danmugroup)
    public DanmuGroup danmuGroup;
    @BindView(R.id.guide_viewstub)
    public ViewStub guideViewstub;
    @BindView(R.id.jump_left_iv)
    public MmPicWindow jumpLeftIv;
    @BindView(R.id.jump_right_iv)
    public MmPicWindow jumpRightIv;
    @BindView(R.id.iv_self_ad)
    public ImageView mIvSelfAd;
    @BindView(R.id.star_view)
    public ArticleStarView mStarView;
    @BindView(R.id.more_iv)
    public ImageView moreIv;
    @BindView(R.id.root_rl)
    public RelativeLayout rootRl;
    @BindView(R.id.statusBar)
    public View statusBar;
    @BindView(R.id.top_ll)
    public LinearLayout topLl;
    @BindView(R.id.video_rv)
    public VerticalTouchRecyclerView videoRv;
    @BindView(R.id.zan_lav)
    public LottieAnimationView zanLav;
    @BindView(R.id.zan_rl)
    public RelativeLayout zanRl;

    /**
     * Number of counted page changes before a full-screen ad Activity opens. It stays 0 when the
     * init response has no ad info, and onVideoSelected requires it to be above 0, so 0 turns that
     * ad off.
     */
    public int videoSwitchAdFreq = 0;
    /**
     * Shared by all three banner loaders and capped at 5 retries. Nothing in this class resets it,
     * so the Activity makes at most five banner retries in total, whichever loader fails.
     */
    public int adRetryCount = 0;
    /**
     * Counts plays since the last full-screen or reward ad. onVideoSelected compares it with
     * videoSwitchAdFreq and rewardAdFreq, then resets it to 1 after the full-screen ad or to 0
     * after the reward video.
     */
    public int adShownCount = 0;
    /**
     * Source of the list, read from the "subtype" extra with a default of 6. Value 1 loads more by
     * tag, 5 by search, and 7 selects the points list in loadVideoList. Values 6 and 7 show the
     * first-run guide, and 3 sends the back press to MainActivity.
     */
    public int subType;
    /**
     * Paging cursor sent with each load-more request. After a tag or search page it becomes the
     * avid of the last video returned. The default of -1 is read as "first page" when a page comes
     * back empty and as "end of list" when it does not.
     */
    public int lastIndex;
    /**
     * Start index into videoList. insertDrawAds passes it through calcAdjustedPosition so that it
     * still points at the same video after ad slots have been added in front of it.
     */
    public int videoPosition = 0;
    /**
     * Non-zero means a single video is fetched by this id through loadVideoDetail. 0 means the
     * list came in the Intent, and only then is load-more wired and triggered.
     */
    public int avid;
    /**
     * Adapter index of the selected page. onVideoSelected sets it before anything else, and the
     * Handler steps, danmu icon, star view, resume logic and progress events all look up views at
     * this index.
     */
    public int currentPosition;
    public String chooseVideoId;
    /**
     * True while a comment sheet requested through the Intent is pending. While it is true the
     * comment button does nothing; the sheet's count listener sets it back to false.
     */
    public boolean commentTag;
    public boolean inputTag;

    /**
     * The list given to the adapter. insertDrawAds and vipStateChange edit it in place and then
     * call notifyDataSetChanged. It is null when no "video_list" extra was sent, until
     * loadVideoDetail creates it.
     */
    public List<VideoBean> videoList;

    /**
     * Cleared at the start of every loadBulletComments call and refilled only from the response
     * that matches the latest request.
     */
    public List<BulletScreenDataResponse.CommentBean> bulletComments = new ArrayList<>();
    /**
     * Bullet view that the player hands over on entering full screen (onFullscreenEnter). Comments
     * loaded with given=true go here instead of to danmuGroup.
     */
    public DanmuGroup activeDanmuGroup;
    public UnifiedBannerView bannerAd;
    private TTNativeExpressAd csjExpressAd;
    /**
     * Increased once per bullet request. A response whose captured number no longer matches is
     * dropped, so when pages change quickly only the newest request fills the views.
     */
    private int bulletRequestSeq;
    public boolean loadMore = true;
    public boolean toMain = false;
    public String keyword;
    public String labelName;

    public CommentBottomSheetDialogFragment commentSheet;
    /**
     * Makes the play-record report in onVideoSelected happen at most once per Activity.
     */
    public boolean guideShown;

    /**
     * Net collect changes per avid: +1 after collecting and -1 after uncollecting. An existing
     * entry is removed when the opposite action follows, so collecting and then uncollecting
     * leaves no entry. onBackPressed returns the list as "collect_video_array".
     */
    public List<CollectVideoRecordBean> collectRecords = new ArrayList<>();
    /**
     * Net praise changes per avid, built the same way as collectRecords but with ±2 for VIP users
     * and ±1 otherwise. onBackPressed returns the list as "praise_video_array".
     */
    public List<PraiseVideoRecordBean> praiseRecords = new ArrayList<>();

    public ActionSheetDialog reportDialog;
    public CustomLinearLayoutManager layoutManager;
    public NewVideoDetailsAdapter adapter;

    /**
     * Whether paging should be allowed. scrollRunnable applies it to layoutManager only once the
     * scroll state has been idle for 100 ms, so locking a VIP-only page never stops a scroll that
     * is still moving.
     */
    public boolean scrollEnabled = true;
    /**
     * Last state reported by the scroll listener. scrollRunnable reads it to decide whether to
     * apply scrollEnabled now or check again 100 ms later.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Created on the first idle state and reused afterwards. It reposts itself every 100 ms until
     * the state is idle again.
     */
    public Runnable scrollRunnable;

    /**
     * The slide started by MSG_SLIDE_IN_AD. It is ended on page change, on playVideoAt and on a
     * download click; ending an AnimatorSet jumps it to its end values.
     */
    public AnimatorSet animatorSet;
    public FrameLayout guideView;
    /**
     * Indices where checkInsertAd places ownAdVideo: prevAdPosition when scrolling up,
     * nextAdPosition when scrolling down. Both are set in setupVideoList from getFirstTimes() and
     * moved on by getIntervalTimes().
     */
    public int prevAdPosition;
    public int nextAdPosition;
    /**
     * System.currentTimeMillis() of the last own-ad insertion, 0 until one happens. canInsertOwnAd
     * measures the spacing between insertions from it.
     */
    public long lastOwnAdTime;
    /**
     * Prefetched own-ad item from loadOwnAdInfo. It is set to null once inserted, and every
     * checkInsertAd trigger requests the next one.
     */
    public VideoBean ownAdVideo;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_new_video_details;
    }

    /**
     * Reads all launch options from the Intent before any view work. Missing extras fall back to
     * the defaults shown, for example lastIndex -1 and subType 6.
     */
    @Override
    public void initVariables() {
        subType = getIntent().getIntExtra("subtype", 6);
        loadMore = getIntent().getBooleanExtra("loadMore", true);
        // An unchecked cast of the Serializable extra; it is null when the caller sent none.
        videoList = (List<VideoBean>) getIntent().getSerializableExtra("video_list");
        avid = getIntent().getIntExtra("avid", 0);
        videoPosition = getIntent().getIntExtra("video_position", 0);
        lastIndex = getIntent().getIntExtra("last_index", -1);
        chooseVideoId = getIntent().getStringExtra("choose_videoid");
        commentTag = getIntent().getBooleanExtra("comment_tag", false);
        inputTag = getIntent().getBooleanExtra("input_tag", false);
        toMain = getIntent().getBooleanExtra("to_main", false);
        keyword = getIntent().getStringExtra("keyword");
        labelName = getIntent().getStringExtra("labelname");
        // The ad frequencies are read only when both the init response and its advertisement info
        // exist. Otherwise videoSwitchAdFreq stays 0, so no interstitial opens, and adInterval
        // stays 0, which insertDrawAds treats as "no feed ad slots".
        if (MApplication.getInstance().getInitResponse() != null && MApplication.getInstance().getInitResponse().getAdvertisementInfo() != null) {
            videoSwitchAdFreq = MApplication.getInstance().getInitResponse().getAdvertisementInfo().getVideoSwitchAdFreq();
            // One above the configured value. A value of 3 gives adInterval 4, so insertDrawAds
            // puts slots at indices 4, 8, 12 and so on.
            adInterval = MApplication.getInstance().getInitResponse().getAdvertisementInfo().getVideoSwitchAdFreqCSJ() + 1;
        }
        // One above the stored preference. With a preference of 5, the reward video shows when
        // adShownCount reaches 6.
        rewardAdFreq = AppPrefs.getVideoAdFreq() + 1;
        // 初始化敏感词列表
        if (GiftCache.seenNames == null || GiftCache.seenNames.size() == 0) {
            // Only requested when the shared GiftCache list is missing or empty, so one successful
            // load serves later openings of this screen in the same process.
            loadSensitiveList();
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initViews() {
        // The status bar is made fully transparent and the spacer view is sized to the status bar
        // height, so topLl starts just below it.
        StatusBarUtils.setStatusBarAlpha(this, 0.0f);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = DeviceUtils.getStatusBarHeight();
        statusBar.setLayoutParams(params);
        if (6 == subType || 7 == subType) {
            showGuideView();
        }

        // With avid 0 the list is built now. Otherwise loadVideoDetail calls setupVideoList and
        // resumeDanmu itself once its response arrives, so adapter stays null until then; this is
        // why the runnable below polls for it.
        if (avid == 0) {
            setupVideoList();
            resumeDanmu();
        } else {
            loadVideoDetail();
        }

        // Sizes the banner row and, when it is shown, starts the first banner load.
        updateBannerLayout();

        if (commentTag) {
            // With comment_tag the list is frozen, and 500 ms later, after the first layout, the
            // comment sheet opens; while the adapter does not exist yet it is tried again every
            // 500 ms. It targets the first visible item, while the count-down views
            // are looked up at videoPosition. Scrolling is re-enabled right after.
            videoRv.setCanScrollable(false);
            videoRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter == null) {
                        if (!isFinishing()) {
                            videoRv.postDelayed(this, 500);
                        }
                        return;
                    }
                    View bottomView = adapter.getViewByPosition(videoRv, videoPosition, R.id.ll_count_down);
                    View nextView = adapter.getViewByPosition(videoRv, videoPosition, R.id.next_title_tv);
                    showCommentSheet(bottomView, nextView, getFirstVisiblePosition(), inputTag);
                    videoRv.setCanScrollable(true);
                }
            }, 500);
        }
        // Fills the two floating picture windows from the research-list service; a failure leaves
        // them as they are.
        loadJumpAds();
        CrackAppChecker.checkBlacklist(this);
        mStarView.setStarBackgroundResource(R.drawable.bg_video_star);
    }

    /**
     * Keeps the response's video only when both the ad info and the video are present, and
     * attaches the ad info to that video. If either is missing, ownAdVideo keeps its previous
     * value, and canInsertOwnAd returns false while that value is null.
     */
    private void loadOwnAdInfo() {
        ServiceFactory.createService(ConfigApi.class).getOwnAdInfo()
                .compose(new RemoteTransformer<>(this))
                .compose(this.<OwnAdInfoResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<OwnAdInfoResponse>(this) {
                    @Override
                    public void onNext(OwnAdInfoResponse response) {
                        if (response != null && response.getOwnAdInfo() != null && response.getArticleVideo() != null) {
                            ownAdVideo = response.getArticleVideo();
                            ownAdVideo.setOwnAdInfo(response.getOwnAdInfo());
                        }
                    }
                });
    }

    /**
     * Unlike the other requests here, this one has no bindUntilEvent. An empty or missing list
     * leaves the cache unchanged, so the next opening of this screen asks again.
     */
    private void loadSensitiveList() {
        ServiceFactory.createService(ConfigApi.class).getSensitiveList()
                .compose(new RemoteTransformer<>(this))
                .subscribe(new ToastObserver<SensitiveListResponse>(this) {
                    @Override
                    public void onNext(SensitiveListResponse response) {
                        if (response != null && response.getSensitiveList() != null && response.getSensitiveList().size() > 0) {
                            GiftCache.seenNames = response.getSensitiveList();
                        }
                    }
                });
    }

    /**
     * Opens the login screen with hint flag 1. It is used when a logged-out user taps the comment
     * input.
     */
    private void goLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("intent_login_hint", 1);
        startActivity(intent);
    }

    /**
     * The banner row is as wide as the screen and 1/6.45 as tall; a 1080 px screen gives
     * (int)(1080 / 6.45) = 167 px. While the banner is visible, the left floating window's bottom
     * margin grows from 140 dp to 140 dp plus that height, so it stays above the banner.
     */
    private void updateBannerLayout() {
        ViewGroup.LayoutParams params = bannerRl.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext());
        params.height = (int) (ScreenUtils.getScreenWidth(getContext()) / 6.45F);
        bannerRl.setLayoutParams(params);

        ViewGroup.MarginLayoutParams leftParam = (ViewGroup.MarginLayoutParams) jumpLeftIv.getLayoutParams();
        if (!AppPrefs.isMmVipState() && AppParams.getVIDEO_DETAIL_BOTTOMvisible()) {
            bannerRl.setVisibility(View.VISIBLE);
            leftParam.bottomMargin = ScreenUtils.dp2px(140f) + (int) (ScreenUtils.getScreenWidth(getContext()) / 6.45F);
            loadBannerAd();
        } else {
            bannerRl.setVisibility(View.GONE);
            leftParam.bottomMargin = ScreenUtils.dp2px(140f);
        }
        jumpLeftIv.setLayoutParams(leftParam);
    }

    /**
     * Does nothing when the global danmu switch is off. danmuGroup is null after onDestroy, hence
     * the check.
     */
    private void resumeDanmu() {
        if (danmuGroup == null) {
            return;
        }
        if (AppConstants.isDanmuEnabled()) {
            danmuGroup.initialize();
        }
    }

    /**
     * Shown only while the "first_in_video" preference is still true. Tapping the guide, or
     * playback completing through onComplete, stores false.
     */
    private void showGuideView() {
        if (SpUtils.getDefault().getBoolean("first_in_video", true)) {
            try {
                // A ViewStub can be inflated only once; a second inflate throws. The catch then
                // falls back to the view already inflated under inflatedStart.
                guideView = (FrameLayout) guideViewstub.inflate();
            } catch (Exception e) {
                if (guideView == null) {
                    guideView = (FrameLayout) findViewById(R.id.inflatedStart);
                }
                guideViewstub.setVisibility(View.VISIBLE);
            }
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideView.setVisibility(View.GONE);
                    SpUtils.getDefault().putBoolean("first_in_video", false);
                }
            });
        }
    }

    /**
     * Needs adapter, so it is only called from setupVideoList after the adapter is created.
     * Load-more is wired only for Intent lists (avid 0) whose loadMore extra was true.
     */
    private void setListeners() {
        if (0 == avid && loadMore) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreVideos();
                }
            }, videoRv);
        }

        videoRv.addOnScrollListener(new VideoScrollListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onVideoSelected(position);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // On idle, scrollRunnable is queued for 100 ms later and applies scrollEnabled
                // only if the list is still idle, otherwise it checks again every 100 ms. Any
                // non-idle state cancels the queued run.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollRunnable == null) {
                        scrollRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                                    if (layoutManager != null) {
                                        layoutManager.setScrollEnabled(scrollEnabled);
                                    }
                                } else {
                                    if (handler != null) {
                                        handler.postDelayed(scrollRunnable, 100);
                                    }
                                }
                            }
                        };
                    }
                    if (handler != null) {
                        handler.postDelayed(scrollRunnable, 100);
                    }
                } else {
                    if (handler != null) {
                        handler.removeCallbacks(scrollRunnable);
                    }
                }
            }
        });

        adapter.setAdapterListener(new NewVideoDetailsAdapter.VideoAdapterListener() {
            @Override
            public void onPlayStart() {
                if (danmuGroup != null) {
                    danmuGroup.startAll();
                }
            }

            @Override
            public void onPlayPause() {
                if (danmuGroup != null) {
                    danmuGroup.stopAll();
                }
            }

            // When the rebound item is the selected one, playback starts again. It is posted so
            // that it runs after the current layout pass has bound the new views.
            @Override
            public void onItemChanged(int position) {
                if (currentPosition == position) {
                    if (videoRv != null) {
                        videoRv.post(new Runnable() {
                            @Override
                            public void run() {
                                playVideoAt(currentPosition);
                            }
                        });
                    }
                }
            }

            @Override
            public void onVideoStart(VideoBean videoBean) {
                addVideoHistory(videoBean);
            }

            // The first time the full-screen bullet view is shown it is initialized and loaded
            // with given=true, so the comments go to activeDanmuGroup rather than danmuGroup.
            @Override
            public void onViewClickChanged(boolean isVisibility) {
                if (activeDanmuGroup != null) {
                    if (isVisibility) {
                        activeDanmuGroup.setVisibility(View.VISIBLE);
                        if (!activeDanmuGroup.isInitialized()) {
                            activeDanmuGroup.initialize();
                            loadBulletComments(getCurrentAvid(), true);
                        }
                    } else {
                        activeDanmuGroup.setVisibility(View.GONE);
                    }
                }
            }

            // Auto-advance when the next-video count-down ends. On the last item nothing happens.
            @Override
            public void onNextCountDownEnd() {
                if (videoRv == null) {
                    return;
                }
                if (currentPosition + 1 < adapter.getData().size()) {
                    videoRv.smoothScrollToPosition(currentPosition + 1);
                }
            }

            // On resume the full-screen bullets are stopped, and onSeekBarHide starts them again.
            @Override
            public void onPlayResume() {
                if (activeDanmuGroup != null) {
                    activeDanmuGroup.stopAll();
                }
            }

            @Override
            public void onSeekBarHide() {
                if (activeDanmuGroup != null) {
                    activeDanmuGroup.startAll();
                }
            }

            @Override
            public void onComplete() {
                if (guideView != null) {
                    guideView.setVisibility(View.GONE);
                }
                SpUtils.getDefault().putBoolean("first_in_video", false);
            }

            // Releases the full-screen bullets, syncs the page's danmu icon, and then pauses
            // danmuGroup or starts it again according to the global switch. The first start also
            // loads comments for the first visible video.
            @Override
            public void onBuffering() {
                if (activeDanmuGroup != null) {
                    activeDanmuGroup.releaseAll();
                }
                if (danmuGroup == null)
                    return;
                refreshDanmuIcon();
                if (!AppConstants.isDanmuEnabled()) {
                    danmuGroup.pauseAll();
                } else {
                    if (!danmuGroup.isInitialized()) {
                        danmuGroup.initialize();
                        loadBulletComments(getCurrentAvid(), false);
                    } else {
                        danmuGroup.resumeAll();
                    }
                }
            }

            // Replay restarts the bullets from the beginning with a fresh load, but only when the
            // switch is on.
            @Override
            public void onReplay() {
                if (danmuGroup != null && AppConstants.isDanmuEnabled()) {
                    danmuGroup.resetAll();
                    loadBulletComments(getCurrentAvid(), false);
                }
            }

            @Override
            public void onControlVisibilityChanged(boolean visible) {
                if (topLl != null) {
                    if (visible) {
                        topLl.setVisibility(View.VISIBLE);
                    } else {
                        topLl.setVisibility(View.INVISIBLE);
                        mStarView.dismissPopup();
                    }
                }
            }

            // The player passes in its own bullet view, which then receives comments through
            // loadBulletComments with given=true.
            @Override
            public void onFullscreenEnter(MmListVideoPlayer2 player, DanmuGroup danmuGroup) {
                activeDanmuGroup = danmuGroup;
                loadBulletComments(getCurrentAvid(), true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // position indexes adapter data, which includes ad slots and inserted own-ad
                // items.
                if (adapter.getData() == null || adapter.getData().isEmpty()) {
                    return;
                }
                final VideoBean videoBean = (VideoBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_comment: {
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        // Ignored while the comment sheet requested by the Intent is still
                        // pending.
                        if (commentTag) {
                            return;
                        }

                        View bottomView = adapter.getViewByPosition(videoRv, position, R.id.ll_count_down);
                        View nextView = adapter.getViewByPosition(videoRv, position, R.id.next_title_tv);
                        showCommentSheet(bottomView, nextView, position, false);
                        break;
                    }
                    case R.id.iv_praise:
                        // The toggle follows the persisted state in PraiseStateHelper rather than
                        // the item's thumbed flag.
                        if (PraiseStateHelper.getInstance().isVideoPraise(videoBean.getAvid())) {
                            cancelPraise(position);
                        } else {
                            praiseVideo(position, videoBean.getAvid());
                        }
                        break;
                    case R.id.iv_collect:
                        // Items that cost points open PointCollectDialog first. The collect toggle
                        // runs only after the dialog reports "success", and the current page is
                        // rebound before that.
                        if (videoBean.isNeedJifen()) {
                            BaseDialog pointCollectDialog = PointCollectDialog.newInstance(videoBean.getNeedJifen(), 2, videoBean.getAvid(), false);
                            pointCollectDialog.show(getSupportFragmentManager(), "");
                            pointCollectDialog.setDismissCallback(result -> {
                                if ("success".equals(result)) {
                                    adapter.notifyItemChanged(currentPosition);
                                    if (CollectStateHelper.getInstance().isVideoCollect(videoBean.getAvid())) {
                                        uncollectVideo(position, videoBean.getAvid());
                                    } else {
                                        // Recommended items that carry recommend info store the
                                        // proved video URL; all other items store their own video
                                        // URL.
                                        String provedUrl = videoBean.getIsRecommend() == 1 && videoBean.getRecommendInfo() != null ? videoBean.getRecommendInfo().getProvedVideoUrl() : videoBean.getVideo_url();
                                        collectVideo(position, videoBean.getAvid(), videoBean.getTitle(), videoBean.getOirginCover_url(), videoBean.getCover_height(), videoBean.getCover_width(), provedUrl, videoBean.getVideo_duration(), videoBean.getVideo_height(), videoBean.getVideo_width());
                                    }
                                }
                            });
                        } else {
                            if (CollectStateHelper.getInstance().isVideoCollect(videoBean.getAvid())) {
                                uncollectVideo(position, videoBean.getAvid());
                            } else {
                                String provedUrl = videoBean.getIsRecommend() == 1 && videoBean.getRecommendInfo() != null ? videoBean.getRecommendInfo().getProvedVideoUrl() : videoBean.getVideo_url();
                                collectVideo(position, videoBean.getAvid(), videoBean.getTitle(), videoBean.getOirginCover_url(), videoBean.getCover_height(), videoBean.getCover_width(), provedUrl, videoBean.getVideo_duration(), videoBean.getVideo_height(), videoBean.getVideo_width());
                            }
                        }
                        break;
                    case R.id.edit_tv:
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        // A VIP-only video viewed by a non-VIP user gets no comment input.
                        if (videoBean.getIs_vip() == 1 && !AppPrefs.isMmVipState()) {

                        } else {
                            if (!AppPrefs.isUserLoggedIn()) {
                                goLogin();
                                return;
                            }

                            View bottomView = adapter.getViewByPosition(videoRv, position, R.id.ll_count_down);
                            View nextView = adapter.getViewByPosition(videoRv, position, R.id.next_title_tv);
                            showCommentInput(bottomView, nextView, position);
                        }
                        break;
                    case R.id.iv_ad_big_close:
                        View bigAdView = adapter.getViewByPosition(videoRv, position, R.id.rl_ad_big);
                        if (bigAdView != null) bigAdView.setVisibility(View.GONE);
                        break;
                    // Own-ad states used on this screen: 0 not downloaded, 1 downloading, 2
                    // downloaded and waiting to install, 3 installed. A click in state 1 does
                    // nothing.
                    case R.id.rl_ad_big_download:
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        if (videoBean == null || videoBean.getOwnAdInfo() == null) {
                            return;
                        }
                        OwnAdInfoResponse.OwnAdInfo adInfo = videoBean.getOwnAdInfo();
                        switch (adInfo.getAdState()) {
                            case 0:
                                // Stops the slide animation and any queued Handler steps so the
                                // panels are not moved after the download starts. The state
                                // becomes 1, SelfAdDownLoadEvent is posted, and the panel shows 1%
                                // at once until progress events arrive.
                                if (animatorSet != null && animatorSet.isRunning()) {
                                    animatorSet.end();
                                }
                                handler.removeMessages(MSG_RESET_DOWNLOAD_TEXT);
                                handler.removeMessages(MSG_SLIDE_IN_AD);
                                adInfo.setAdState(1);
                                EventBus.getDefault().post(new SelfAdDownLoadEvent(adInfo.getAndroidPackage(), adInfo.getAndroidUrl()));
                                View bigPb = adapter.getViewByPosition(videoRv, position, R.id.pb_ad_big);
                                View bigIv = adapter.getViewByPosition(videoRv, position, R.id.iv_ad_big_download);
                                View bigTv = adapter.getViewByPosition(videoRv, position, R.id.tv_ad_big_progress);
                                if (bigPb != null) {
                                    ((ProgressBar) bigPb).setProgress(1);
                                }
                                if (bigIv != null) {
                                    bigIv.setVisibility(View.GONE);
                                }
                                if (bigTv != null) {
                                    ((TextView) bigTv).setText("下载中（1%）");
                                }
                                AdVideoHelper.reportVideoClick(NewVideoDetailsActivity.this, "ad_video_click_down", adInfo.getId());
                                break;
                            case 2:
                                // The downloaded package is expected at updateDir/<package>.apk,
                                // the same path playVideoAt checks and deletes.
                                File file = new File(StorageConfig.updateDir + "/" + adInfo.getAndroidPackage() + ".apk");
                                ApkUpdater.installApk(MApplication.getInstance(), file);
                                break;
                            case 3:
                                // getLaunchIntentForPackage returns null when the package has no
                                // launchable activity, and then nothing opens.
                                Intent intent = getPackageManager().getLaunchIntentForPackage(adInfo.getAndroidPackage());
                                if (intent != null) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                                break;
                        }
                        break;
                    case R.id.tv_ad_small_download:
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        if (videoBean == null || videoBean.getOwnAdInfo() == null) {
                            return;
                        }
                        OwnAdInfoResponse.OwnAdInfo item = videoBean.getOwnAdInfo();
                        switch (videoBean.getOwnAdInfo().getAdState()) {
                            // Same as the big panel's state 0, but the small panel can be tapped
                            // before the slide has run. So the small panel is also moved one
                            // screen width left and hidden, and the big one is placed at x 0 and
                            // shown.
                            case 0:
                                if (animatorSet != null && animatorSet.isRunning()) {
                                    animatorSet.end();
                                }
                                handler.removeMessages(MSG_RESET_DOWNLOAD_TEXT);
                                handler.removeMessages(MSG_SLIDE_IN_AD);
                                item.setAdState(1);
                                EventBus.getDefault().post(new SelfAdDownLoadEvent(item.getAndroidPackage(), item.getAndroidUrl()));
                                View bigAdView2 = adapter.getViewByPosition(videoRv, position, R.id.rl_ad_big);
                                View smallAdView = adapter.getViewByPosition(videoRv, position, R.id.rl_ad_small);
                                View bigPbView = adapter.getViewByPosition(videoRv, position, R.id.pb_ad_big);
                                View bigIvView = adapter.getViewByPosition(videoRv, position, R.id.iv_ad_big_download);
                                View bigTvView = adapter.getViewByPosition(videoRv, position, R.id.tv_ad_big_progress);
                                if (smallAdView != null) {
                                    smallAdView.setTranslationX(-ScreenUtils.getScreenWidth(getContext()));
                                    smallAdView.setVisibility(View.GONE);
                                }
                                if (bigPbView != null) {
                                    ((ProgressBar) bigPbView).setProgress(1);
                                }
                                if (bigIvView != null) {
                                    bigIvView.setVisibility(View.GONE);
                                }
                                if (bigTvView != null) {
                                    ((TextView) bigTvView).setText("下载中（1%）");
                                }
                                if (bigAdView2 != null) {
                                    bigAdView2.setTranslationX(0);
                                    bigAdView2.setVisibility(View.VISIBLE);
                                }
                                AdVideoHelper.reportVideoClick(NewVideoDetailsActivity.this, "ad_video_click_down", item.getId());
                                break;
                            case 2:
                                File file = new File(StorageConfig.updateDir + "/" + item.getAndroidPackage() + ".apk");
                                ApkUpdater.installApk(MApplication.getInstance(), file);
                                break;
                            case 3:
                                Intent intent = getPackageManager().getLaunchIntentForPackage(item.getAndroidPackage());
                                if (intent != null) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                                break;
                        }
                        break;
                    case R.id.tv_download_ym:
                        if (ClickThrottle.isFastClick()) {
                            return;
                        }
                        // Only recommended items with recommend info open their redirect URL in
                        // CommonH5Activity.
                        if (videoBean == null || videoBean.getIsRecommend() != 1 || videoBean.getRecommendInfo() == null) {
                            return;
                        }
                        Intent ymIntent = new Intent();
                        ymIntent.setClass(getContext(), CommonH5Activity.class);
                        ymIntent.putExtra("intent_url", videoBean.getRecommendInfo().getRedirectUrl());
                        startActivity(ymIntent);
                        break;
                    case R.id.danmu_iv:
                        // Flips the global danmu switch for all pages. Turning it on initializes
                        // the main group and loads comments the first time.
                        AppConstants.setDanmuEnabled(!AppConstants.isDanmuEnabled());
                        refreshDanmuIcon();
                        if (AppConstants.isDanmuEnabled()) {
                            danmuGroup.setVisibility(View.VISIBLE);
                            if (!danmuGroup.isInitialized()) {
                                danmuGroup.initialize();
                                loadBulletComments(getCurrentAvid(), false);
                            }
                        } else {
                            danmuGroup.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only the selected page's icon is updated; when that view is not laid out, nothing changes.
     */
    private void refreshDanmuIcon() {
        View child = videoRv.getLayoutManager().findViewByPosition(currentPosition);
        if (child != null) {
            ImageView danmuIv = (ImageView) child.findViewById(R.id.danmu_iv);
            if (danmuIv != null) {
                danmuIv.setImageResource(AppConstants.isDanmuEnabled() ? R.mipmap.video_danmu_open : R.mipmap.video_danmu_close);
            }
        }
    }

    private void setupVideoList() {
        if (videoRv == null) {
            return;
        }
        // Ad slots are added, and videoPosition is shifted, before the adapter is created and
        // before scrollToPosition, so the list opens on the same video it was asked to open.
        insertDrawAds(null);
        layoutManager = new CustomLinearLayoutManager(this, true);
        videoRv.setLayoutManager(layoutManager);
        adapter = new NewVideoDetailsAdapter(videoList);
        videoRv.setAdapter(adapter);
        videoRv.scrollToPosition(videoPosition);
        // A VIP-only start video locks paging for non-VIP users at once, without waiting for the
        // idle runnable.
        if (videoList != null && videoList.size() > videoPosition) {
            if (videoList.get(videoPosition).getIs_vip() == 1 && !AppPrefs.isMmVipState()) {
                scrollEnabled = false;
                layoutManager.setScrollEnabled(false);
            } else {
                scrollEnabled = true;
                layoutManager.setScrollEnabled(true);
            }
        }
        // Makes each fling settle on exactly one full-screen page.
        new PagerSnapHelper().attachToRecyclerView(videoRv);
        setListeners();
        if (GiftCache.ownAdConfig != null && GiftCache.ownAdConfig.getStatus() == 1) {
            // With videoPosition 2 and getFirstTimes() 3, nextAdPosition is 6 and prevAdPosition
            // is -2. The backward case also requires position > 0, so a negative prevAdPosition
            // never triggers.
            nextAdPosition = videoPosition + GiftCache.ownAdConfig.getFirstTimes() + 1;
            prevAdPosition = videoPosition - GiftCache.ownAdConfig.getFirstTimes() - 1;
            loadOwnAdInfo();
        }
    }

    private void loadMoreVideos() {
        // Tag lists (1) and search lists (5) page by lastIndex with their own requests; every
        // other subType goes through loadVideoList.
        switch (subType) {
            case 1: // 标签
                loadTagVideos();
                break;
            case 5: // 搜索
                loadSearchVideos();
                break;
            default:
                loadVideoList();
                break;
        }
    }

    private void loadVideoList() {
        Observable observable;
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        // The endpoint depends on the stored secret-input state and, when that state is set, on
        // subType 7. A null chooseVideoId is sent as an empty string. VideoListObserver handles
        // the result through the static accessors at the end of the class.
        if (!AppPrefs.isPrefInputSecretState()) {
            observable = mainApi.listNewVideos(lastIndex);
        } else {
            if (subType == 7) {
                observable = mainApi.listJifenVideos(lastIndex);
            } else {
                observable = mainApi.getNewVideoAndRecommendList(lastIndex, chooseVideoId == null ? "" : chooseVideoId);
            }
        }
        observable.compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new VideoListObserver(this, this));
    }

    private void loadJumpAds() {
        ResearchListLoader.loadResearchList(this, 1, "video_detail_right_upper", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(NewVideoDetailsActivity.this, "video_detail_right_upper", jumpRightIv, response, -1);
            }

            @Override
            public void onFailure(ErrorException e) {
            }
        });
        ResearchListLoader.loadResearchList(this, 1, "video_detail_left_below", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(NewVideoDetailsActivity.this, "video_detail_left_below", jumpLeftIv, response, -1);
            }

            @Override
            public void onFailure(ErrorException e) {
            }
        });
    }

    /**
     * A single CommentDialog is reused across openings, and only its listener is replaced each
     * time.
     */
    public CommentDialog commentDialog;
    public int adInterval;
    public int rewardAdFreq;

    /**
     * Falls back to 0 when the list has no LinearLayoutManager.
     */
    private int getFirstVisiblePosition() {
        if (videoRv != null && videoRv.getLayoutManager() != null) {
            if (videoRv.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) videoRv.getLayoutManager();
                return layoutManager.findFirstVisibleItemPosition();
            }
        }
        return 0;
    }

    /**
     * Request 105 is the full-screen ad opened in onVideoSelected. That branch skipped
     * playVideoAt, so playback resumes here on the first visible page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 105) {
            playVideoAt(getFirstVisiblePosition());
        }
    }

    private void onVideoSelected(int position) {
        // Set first, because the Handler steps and the view lookups below all read
        // currentPosition.
        currentPosition = position;

        // Animation steps still pending from the previous page would otherwise act on the new
        // page, since the Handler looks views up at currentPosition.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
        }
        handler.removeMessages(MSG_RESET_DOWNLOAD_TEXT);
        handler.removeMessages(MSG_SLIDE_IN_AD);

        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }

        refreshDanmuIcon();

        // With videoSwitchAdFreq 3, three page changes play and count 1, 2, 3, and the fourth
        // opens the ad and sets the count to 1. So later ads come after every two plays. When both
        // frequencies match, the full-screen ad wins.
        if (!AppPrefs.isMmVipState() && AppParams.getAdVisible("INTERNAL_NATIVE_VIDEO_AD") && videoSwitchAdFreq > 0 && adShownCount == videoSwitchAdFreq) {
            startActivityForResult(new Intent(NewVideoDetailsActivity.this, FullScreenAdActivity.class).putExtra("type", 1), 105);
            adShownCount = 1;
        } else if (!AppPrefs.isMmVipState() && AppParams.getAdVisible("INTERNAL_REWARD_VIDEO_AD") && rewardAdFreq > 0 && adShownCount == rewardAdFreq) {
            AdManager.getInstance().showRewardVideo((Context) this, AppParams.getTENCENT_INTERNAL_REWARD_VIDEO_ID(), (AdManager.AdCallback) null);
            adShownCount = 0;
        } else {
            playVideoAt(position);
            adShownCount++;
            // The play record is sent only on reaching index 0 in an Intent list that opened at
            // AppConstants.DEFAULT_LIMIT, and only once.
            boolean isShow = (0 == position) && !guideShown;
            if (isShow && avid == 0 && videoPosition == AppConstants.DEFAULT_LIMIT) {
                guideShown = true;
                sendPlayRecord(subType);
            }
        }
        updateStarView();
    }

    /**
     * Reports one play for the given list type; the response and any error are ignored.
     */
    private void sendPlayRecord(final int type) {
        ServiceFactory.createService(ConfigApi.class).reportPlayRecord(1, type)
                .compose(new RemoteTransformer<>(this))
                .subscribe(new BaseObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse response) {

                    }

                    @Override
                    public void onError(ErrorException ex) {
                    }
                });
    }

    /**
     * Timeline from the call: at 500 ms the small panel fades in over 320 ms; at 2.5 s
     * MSG_RESET_DOWNLOAD_TEXT starts the button transition; at 4.5 s MSG_SLIDE_IN_AD slides the
     * panels. Nothing happens when the small panel is not laid out.
     */
    private void showAdFadeIn(final int position) {
        final View adView = adapter.getViewByPosition(videoRv, position, R.id.rl_ad_small);
        if (adView != null) {
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation animation = new AlphaAnimation(0, 1);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            if (adView != null) {
                                adView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (adView != null) {
                                adView.setAlpha(1);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    animation.setDuration(320);
                    adView.startAnimation(animation);
                    handler.sendEmptyMessageDelayed(MSG_RESET_DOWNLOAD_TEXT, 2000L);
                }
            }, 500);
        }
    }

    private void playVideoAt(final int position) {
        // An index past the end, or a missing adapter, does nothing.
        if (adapter == null || adapter.getData() == null || position >= adapter.getData().size()) {
            return;
        }
        // The previous own-ad animation and its queued steps are cancelled before this page sets
        // up its own.
        if (animatorSet != null) {
            animatorSet.end();
        }
        handler.removeMessages(MSG_RESET_DOWNLOAD_TEXT);
        handler.removeMessages(MSG_SLIDE_IN_AD);
        final VideoBean item = adapter.getData().get(position);
        //弹幕
        if (AppConstants.isDanmuEnabled()) {
            if (danmuGroup.isInitialized()) {
                danmuGroup.resetAll();
            } else {
                danmuGroup.initialize();
            }
            loadBulletComments(adapter.getData().get(position).getAvid(), false);
        }
        adapter.cancelCountDown();
        // Load-more starts when the fourth item from the end is selected; with 20 items, reaching
        // index 16 requests the next page.
        if (0 == avid && position == adapter.getData().size() - 4 && loadMore) {
            loadMoreVideos();
        }
        if (adapter.getViewByPosition(videoRv, position, R.id.complete_rl) != null) {
            adapter.getViewByPosition(videoRv, position, R.id.complete_rl).setVisibility(View.GONE);//隐藏播放完成遮挡层
        }
        // VIP-only pages for non-VIP users release every player and lock paging. The lock reaches
        // layoutManager through scrollRunnable once scrolling is idle.
        if (item.getIs_vip() == 1 && !AppPrefs.isMmVipState()) {
            GSYVideoManager.releaseAllVideos();
            scrollEnabled = false;
        }else if (item.isNeedJifen()){
            scrollEnabled = true;
            GSYVideoManager.releaseAllVideos();
        }
        else {
            scrollEnabled = true;
            View child = adapter.getViewByPosition(videoRv, position, R.id.gsy_video);
            if (child != null) {
                MmListVideoPlayer2 videoPlayer = (MmListVideoPlayer2) child;
                videoPlayer.startPlayLogic();
            }
        }

        // Sets up the own-ad panels of an inserted ad item from its state and the shared download
        // progress.
        if (item != null && item.getOwnAdInfo() != null) {
            OwnAdInfoResponse.OwnAdInfo adInfo = item.getOwnAdInfo();
            View smallView = adapter.getViewByPosition(videoRv, position, R.id.rl_ad_small);
            View bigView = adapter.getViewByPosition(videoRv, position, R.id.rl_ad_big);
            TextView itemTv = (TextView) adapter.getViewByPosition(videoRv, position, R.id.tv_ad_small_download);
            ProgressBar bigPb = (ProgressBar) adapter.getViewByPosition(videoRv, position, R.id.pb_ad_big);
            View bigIv = adapter.getViewByPosition(videoRv, position, R.id.iv_ad_big_download);
            TextView bigTv = (TextView) adapter.getViewByPosition(videoRv, position, R.id.tv_ad_big_progress);
            // When any of the panel views is not laid out yet the method returns here, so
            // checkInsertAd is not reached on this call.
            if (smallView == null || bigView == null || itemTv == null || bigPb == null || bigIv == null || bigTv == null) {
                return;
            }

            itemTv.setBackground(null);
            // A new drawable is set each time, so the transition started by
            // MSG_RESET_DOWNLOAD_TEXT begins again from its first layer.
            itemTv.setBackground(getResources().getDrawable(R.drawable.transition_ad_download_btn));
            boolean isDone = false; // 是否播放小广告入场动画
            final String packageName = adInfo.getAndroidPackage();
            if (adInfo.getAdState() == 3) {
                itemTv.setText("立即打开");
                bigPb.setProgress(100);
                bigIv.setVisibility(View.GONE);
                bigTv.setText("立即打开");
                isDone = true;
            } else {
                // Progress per package name, 0 to 100, shared with the download progress path
                // through GiftCache.
                if (GiftCache.giftCountByName == null) {
                    GiftCache.giftCountByName = new HashMap<>();
                }
                Integer count = GiftCache.giftCountByName.get(packageName);
                int val = count != null ? count : 0;
                // Progress 100 with a valid apk means state 2 and "install". Without a valid apk
                // the file and the progress entry are removed and the ad falls back to state 0.
                if (val == 100) {
                    if (ApkDownloader.hasValidApk(packageName)) {
                        itemTv.setText("立即安装");
                        bigTv.setText("立即安装");
                        adInfo.setAdState(2);
                    } else {
                        FileUtils.deleteFile(StorageConfig.updateDir + "/" + packageName + ".apk");
                        adInfo.setAdState(0);
                        GiftCache.giftCountByName.remove(packageName);
                        itemTv.setText("免费下载");
                        bigTv.setText("免费下载");
                    }
                    bigPb.setProgress(100);
                    bigIv.setVisibility(View.GONE);
                    isDone = true;
                } else if (val > 0) {
                    adInfo.setAdState(1);
                    bigPb.setProgress(val);
                    bigIv.setVisibility(View.GONE);
                    TextView bigTvNew = (TextView) adapter.getViewByPosition(videoRv, position, R.id.tv_ad_big_progress);
                    if (bigTvNew != null) {
                        bigTvNew.setText("下载中（" + val + "%）");
                    }
                    smallView.setVisibility(View.GONE);
                    bigView.setTranslationX(0);
                    bigView.setVisibility(View.VISIBLE);
                } else {
                    // With no recorded progress, an apk that is already there still leads to state
                    // 2.
                    if (ApkDownloader.hasValidApk(packageName)) {
                        adInfo.setAdState(2);
                        itemTv.setText("立即安装");
                        bigTv.setText("立即安装");
                        bigIv.setVisibility(View.GONE);
                    } else {
                        FileUtils.deleteFile(StorageConfig.updateDir + "/" + packageName + ".apk");
                        adInfo.setAdState(0);
                        GiftCache.giftCountByName.remove(packageName);
                        itemTv.setText("免费下载");
                        bigTv.setText("免费下载");
                        bigIv.setVisibility(View.VISIBLE);
                    }
                    bigPb.setProgress(100);
                    isDone = true;
                }
            }
            // The small panel starts transparent at x 0 and the big panel is parked 290 dp to the
            // left. This matches the start value of the slide-in run by MSG_SLIDE_IN_AD.
            if (isDone) {
                smallView.setAlpha(0);
                smallView.setTranslationX(0);
                smallView.setVisibility(View.VISIBLE);
                bigView.setTranslationX(-ScreenUtils.dp2px(290f));
                bigView.setVisibility(View.VISIBLE);
                showAdFadeIn(position);
            }
            // Reported each time an own-ad page plays, not only once.
            AdVideoHelper.reportVideoClick(NewVideoDetailsActivity.this, "ad_video", adInfo.getId());
        }

        checkInsertAd(position);
    }

    /**
     * Does nothing unless the own-ad config exists with status 1.
     */
    private void checkInsertAd(int position) {
        OwnAdConfigResponse.OwnAdConfigBean config = GiftCache.ownAdConfig;
        if (config == null || config.getStatus() != 1) {
            return;
        }
        // Scrolling down with nextAdPosition 6: on reaching index 5 the ad goes in at index 6,
        // just below. nextAdPosition then moves on by getIntervalTimes() + 1 whether or not an ad
        // was inserted, so 4 gives 11.
        if (position == nextAdPosition - 1) {
            if (canInsertOwnAd()) {
                adapter.addData(nextAdPosition, ownAdVideo);
                lastOwnAdTime = System.currentTimeMillis();
                ownAdVideo = null;
            }
            nextAdPosition += GiftCache.ownAdConfig.getIntervalTimes() + 1;
            loadOwnAdInfo();
        } else if (position > 0 && position == prevAdPosition + 1) {
            if (canInsertOwnAd()) {
                adapter.addData(prevAdPosition + 1, ownAdVideo);
                lastOwnAdTime = System.currentTimeMillis();
                ownAdVideo = null;
                nextAdPosition++;
            }
            // Steps back by getIntervalTimes() only, without the +1 used going down.
            prevAdPosition -= GiftCache.ownAdConfig.getIntervalTimes();
            loadOwnAdInfo();
        }
    }

    /**
     * Returns false with nothing prefetched, or when too little time has passed. The elapsed
     * milliseconds must exceed getIntervalSecond() as it stands.
     */
    private boolean canInsertOwnAd() {
        if (ownAdVideo == null) {
            return false;
        }
        if (System.currentTimeMillis() - lastOwnAdTime <= GiftCache.ownAdConfig.getIntervalSecond()) {
            return false;
        }
        String packageName = ownAdVideo.getOwnAdInfo().getAndroidPackage();
        // An installed package sets state 3 here, so an inserted ad for an installed app offers
        // "open" rather than a download.
        boolean installed = PackageUtils.isAppInstalled(getContext(), packageName);
        if (installed) {
            ownAdVideo.getOwnAdInfo().setAdState(3);
        }
        // userType 为 2 时只投放有包名且未安装的应用
        if (GiftCache.ownAdConfig.getUserType() == 2) {
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            if (installed) {
                return false;
            }
        }
        return true;
    }

    // 加载更多 搜索视频
    public void loadSearchVideos() {
        // Search pages ask for 20 items with contentType "0". The cursor is lastIndex as text, so
        // the first page sends "-1".
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keyword);
        params.put("contentType", "0");
        params.put("pageSize", "20");
        params.put("lastId", lastIndex + "");

        ServiceFactory.createService(LabelApi.class).searchVideos(params).compose(new RemoteTransformer<>(this))
                .compose(this.<SearchResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchResponse>(NewVideoDetailsActivity.this) {
                    @Override
                    public void onNext(SearchResponse response) {
                        // The response may arrive after the views are gone; nothing is applied
                        // then.
                        if (videoRv == null || videoRv.getContext() == null) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }

                        if (response.getVideoList() != null && response.getVideoList().size() > 0) {
                            // The next request starts after the avid of the last video in this
                            // page.
                            lastIndex = response.getVideoList().get(response.getVideoList().size() - 1).getAvid();
                            // Praise and collect flags come from the local helpers rather than
                            // from the server response.
                            for (int i = 0; i < response.getVideoList().size(); i++) {
                                VideoBean temp = response.getVideoList().get(i);
                                PraiseStateHelper ps = PraiseStateHelper.getInstance();
                                temp.setThumbed(ps.isVideoPraise(temp.getAvid()));
                                CollectStateHelper sc = CollectStateHelper.getInstance();
                                temp.setCollected(sc.isVideoCollect(temp.getAvid()));
                            }
                            // Feed ad slots are mixed in only for non-VIP users with feed ads
                            // visible. In that case insertDrawAds appends the page itself;
                            // otherwise it is added plainly.
                            if (!AppPrefs.isMmVipState() && AppParams.getCSJ_VIDEO_DRAWvisible()) {
                                insertDrawAds(response.getVideoList());
                            } else {
                                adapter.addData(response.getVideoList());
                            }
                            if (-1 == lastIndex) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            // An empty first page clears the list and shows the empty layout. An
                            // empty later page ends load-more.
                            if (-1 == lastIndex) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.pic_list_empty, videoRv);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        }

                    }
                });
    }

    // 加载更多 标签视频
    public void loadTagVideos() {
        // Tag pages ask for 12 items with contentType "2" and are otherwise handled like search
        // pages.
        Map<String, String> params = new HashMap<>();
        params.put("tag", labelName);
        params.put("contentType", "2");
        params.put("pageSize", "12");
        params.put("lastId", lastIndex + "");

        ServiceFactory.createService(LabelApi.class).searchByTag(params).compose(new RemoteTransformer<>(this))
                .compose(this.<SearchResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchResponse>(NewVideoDetailsActivity.this) {
                    @Override
                    public void onNext(SearchResponse response) {
                        if (videoRv == null || videoRv.getContext() == null) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }

                        if (response.getVideoList() != null && response.getVideoList().size() > 0) {
                            // The next request starts after the avid of the last video in this
                            // page.
                            lastIndex = response.getVideoList().get(response.getVideoList().size() - 1).getAvid();

                            for (int i = 0; i < response.getVideoList().size(); i++) {
                                VideoBean temp = response.getVideoList().get(i);
                                PraiseStateHelper ps = PraiseStateHelper.getInstance();
                                temp.setThumbed(ps.isVideoPraise(temp.getAvid()));
                                CollectStateHelper sc = CollectStateHelper.getInstance();
                                temp.setCollected(sc.isVideoCollect(temp.getAvid()));
                            }
                            if (!AppPrefs.isMmVipState() && AppParams.getCSJ_VIDEO_DRAWvisible()) {
                                insertDrawAds(response.getVideoList());
                            } else {
                                adapter.addData(response.getVideoList());
                            }

                            // When the cursor comes back as -1 load-more ends; otherwise another
                            // page may be requested.
                            if (-1 == lastIndex) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                            }
                        } else {
                            if (-1 == lastIndex) {
                                adapter.setNewData(null);
                                adapter.setEmptyView(R.layout.pic_list_empty, videoRv);
                            } else {
                                adapter.loadMoreEnd(true);
                            }
                        }

                    }
                });
    }

    /**
     * Builds a single VideoBean from the detail response and then runs the same setup as an Intent
     * list. Fields not copied here, such as own-ad info, stay unset.
     */
    public void loadVideoDetail() {
        ServiceFactory.createService(MainApi.class).getArticleVideoDetail(avid)
                .compose(new RemoteTransformer<>(this))
                .compose(this.<VideoDetailResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<VideoDetailResponse>(NewVideoDetailsActivity.this) {
                    @Override
                    public void onNext(VideoDetailResponse videoDetailResponse) {

                        // Nothing is set up once the Activity is finishing.
                        if (isFinishing()) {
                            return;
                        }

                        VideoBean videoBean = new VideoBean();
                        videoBean.setComment_num(videoDetailResponse.getComment_num());
                        videoBean.setVideo_height(videoDetailResponse.getVideo_height());
                        videoBean.setVideo_duration(videoDetailResponse.getVideo_duration());
                        videoBean.setCover_url(videoDetailResponse.getCover_url());
                        videoBean.setTag_name(videoDetailResponse.getTag_name());
                        videoBean.setVideo_width(videoDetailResponse.getVideo_width());
                        videoBean.setCollect_num(videoDetailResponse.getCollect_num());
                        videoBean.setCover_height(videoDetailResponse.getCover_height());
                        videoBean.setClick_num(videoDetailResponse.getClick_num());
                        videoBean.setTitle(videoDetailResponse.getTitle());
                        videoBean.setVideo_url(videoDetailResponse.getVideo_url());
                        videoBean.setCover_width(videoDetailResponse.getCover_width());
                        videoBean.setThumb_num(videoDetailResponse.getThumb_num());
                        videoBean.setAvid(videoDetailResponse.getAvid());
                        videoBean.setGtm_create(videoDetailResponse.getGmt_create() + "");
                        videoBean.setIsRecommend(videoDetailResponse.getIsRecommend());
                        videoBean.setRecommendInfo(videoDetailResponse.getRecommendInfo());
                        videoBean.setIs_vip(videoDetailResponse.getIs_vip());
                        PraiseStateHelper ps = PraiseStateHelper.getInstance();
                        videoBean.setThumbed(ps.isVideoPraise(videoBean.getAvid()));
                        CollectStateHelper sc = CollectStateHelper.getInstance();
                        videoBean.setCollected(sc.isVideoCollect(videoBean.getAvid()));

                        // videoList is null when the Intent carried no list, which is the normal
                        // case when avid is set.
                        if (videoList == null) {
                            videoList = new ArrayList<VideoBean>();
                        }
                        videoList.add(videoBean);
                        setupVideoList();
                        resumeDanmu();
                    }

                    @Override
                    public void onError(ErrorException ex) {
                        super.onError(ex);
                        // On failure no list is built, so the adapter stays null.
                        ToastUtils.showTopToast(NewVideoDetailsActivity.this, "获取视频详情失败，请退出重试");
                    }
                });
    }

    @OnClick({R.id.back_iv, R.id.more_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back goes through onBackPressed, so full-screen exit and the result intent apply.
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.more_iv:
                showReportMenu();
                break;
        }
    }

    /**
     * A one-item sheet. Picking the item dismisses the sheet, shows a toast and records analytics
     * event "51"; no request is made in this method.
     */
    public void showReportMenu() {
        String[] stringItems = {"举报"};
        reportDialog = new ActionSheetDialog(this, stringItems, null);
        reportDialog.widthScale(1f)
                .layoutAnimation((LayoutAnimationController) null)
                .isTitleShow(false)
                .dividerHeight(0.5f)
                .cornerRadius(0f)
                .itemTextColor(Color.parseColor("#333333"))
                .cancelTextColor(Color.parseColor("#333333"))
                .dividerColor(Color.parseColor("#cfcfcf"))
                .show();

        reportDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (reportDialog.isShowing()) {
                        reportDialog.dismiss();
                    }
                    ToastUtils.showTopToast(NewVideoDetailsActivity.this, "举报成功");
                    MobclickAgent.onEvent(NewVideoDetailsActivity.this, "51");
                }
            }
        });
    }


    /**
     * Uses the first visible position rather than currentPosition, and returns 0 when no item is
     * there.
     */
    public int getCurrentAvid() {
        int pos = getFirstVisiblePosition();
        if (adapter != null && adapter.getData().size() > pos) {
            return adapter.getData().get(pos).getAvid();
        }

        return 0;
    }

    /**
     * given=false feeds danmuGroup and sets its row count; given=true feeds activeDanmuGroup and
     * only when the switch is on.
     */
    public void loadBulletComments(final int avid, final boolean given) {
        bulletComments.clear();
        final int requestSeq = ++bulletRequestSeq;
        ServiceFactory.createService(MainApi.class).getBulletScreenData(avid, 2)
                .compose(new RemoteTransformer<>(this))
                .compose(this.<BulletScreenDataResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<BulletScreenDataResponse>(this) {
                    @Override
                    public void onNext(BulletScreenDataResponse response) {
                        if (requestSeq != bulletRequestSeq) {
                            return;
                        }
                        // Rows follow the comment count: fewer than 10 gives 1 row, 10 to 24 gives
                        // 2, and 25 or more gives 3. So 12 comments give 2 rows.
                        if (response != null && response.getCommentList().size() > 0) {
                            bulletComments.addAll(response.getCommentList());
                            if (!given) {
                                if (danmuGroup != null) {
                                    if (10 > bulletComments.size()) {
                                        danmuGroup.setRaw(1);
                                    } else if (25 > bulletComments.size()) {
                                        danmuGroup.setRaw(2);
                                    } else {
                                        danmuGroup.setRaw(3);
                                    }
                                    danmuGroup.addComments(bulletComments);
                                }
                            } else {
                                if (activeDanmuGroup != null && AppConstants.isDanmuEnabled()) {
                                    activeDanmuGroup.addComments(bulletComments);
                                    activeDanmuGroup.initialize();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The currentPosition parameter shadows the field, so the callback updates the page that was
     * tapped even if the user has scrolled since.
     */
    private void praiseVideo(final int currentPosition, int avid) {
        ThumbRequests.requestThumb(this, avid, 2, new ThumbRequests.ThumbCallback() {
            @Override
            public void onSuccess(ThumbResponse response) {
                if (isFinishing()) {
                    return;
                }
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= currentPosition) {
                    return;
                }

                adapter.getData().get(currentPosition).setThumbed(true);
                // VIP praise counts double: a count of 10 becomes 12 for a VIP user and 11
                // otherwise.
                adapter.getData().get(currentPosition).setThumb_num(adapter.getData().get(currentPosition).getThumb_num() + (AppPrefs.isMmVipState() ? 2 : 1));
                NewVideoBottomBarView praiseView = (NewVideoBottomBarView) adapter.getViewByPosition(videoRv, currentPosition, R.id.iv_praise);
                if (praiseView != null) {
                    praiseView.setImageResource(R.drawable.pic_zan_video);
                    praiseView.setMessageCount(adapter.getData().get(currentPosition).getThumb_num());
                }
                MobclickAgent.onEvent(NewVideoDetailsActivity.this, "49");

                // Looks for an earlier entry for this avid. If one exists the two cancel out and
                // it is removed; otherwise a +2 or +1 entry is added.
                int avId = -1;
                int size = praiseRecords.size();
                for (int k = 0; k < size; k++) {
                    if (praiseRecords.get(k).getAvId() == adapter.getData().get(currentPosition).getAvid()) {
                        avId = k;
                        break;
                    }
                }
                if (-1 == avId) {
                    praiseRecords.add(new PraiseVideoRecordBean(adapter.getData().get(currentPosition).getAvid(), AppPrefs.isMmVipState() ? 2 : 1));
                } else {
                    praiseRecords.remove(avId);
                }
                PraiseStateHelper ps = PraiseStateHelper.getInstance();
                ps.addVideoPraise(adapter.getData().get(currentPosition).getAvid());

                // Listeners from earlier praises are cleared first so that only one set toggles
                // zanRl.
                zanLav.removeAllAnimatorListeners();
                zanLav.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        if (zanRl != null) {
                            zanRl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (zanRl != null) {
                            zanRl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        if (zanRl != null) {
                            zanRl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                // The full-screen praise animation plays only for VIP users.
                if (AppPrefs.isMmVipState()) {
                    zanLav.playAnimation();
                }
                ToastUtils.showTopToast(NewVideoDetailsActivity.this, "点赞成功");
            }

            @Override
            public void onError(ErrorException ex) {
            }
        });
    }

    /**
     * Ad slots are VideoBean items with type 3. Called with null at setup to fill the Intent list,
     * or with a new page to append it.
     */
    private void insertDrawAds(List<VideoBean> newList) {
        if (AppPrefs.isMmVipState()) {
            return;
        }
        if (!AppParams.getCSJ_VIDEO_DRAWvisible()) {
            return;
        }
        // An interval of 0 or 1 means no slots, and a new page is appended through the adapter as
        // it is.
        if (adInterval <= 1) {
            if (newList != null) {
                adapter.addData(newList);
            }
            return;
        }
        if (newList == null) {
            if (videoList != null && videoList.size() > 0) {
                // i runs over the growing list, so each insert moves later videos along and slots
                // land at 4, 8, 12 when adInterval is 4.
                for (int i = 1; i < videoList.size(); i++) {
                    if (i % adInterval == 0) {
                        VideoBean video = new VideoBean();
                        video.setType(3);
                        videoList.add(i, video);
                    }
                }
            }
            // Shifts the start index by the slots inserted before it (see calcAdjustedPosition).
            videoPosition = calcAdjustedPosition(videoPosition);
        } else {
            // Fills up the current group before adding slots. With adInterval 4 and 10 items
            // (ending "ad v7"), mod is 1 and needed is 2, so two new videos go first and the next
            // slot falls at index 12. This happens only when the page has more items than needed.
            int existSize = videoList.size();
            int mod = (existSize - 1) % adInterval;
            int needed = adInterval - 1 - mod;
            if (mod != 0 && needed > 0 && newList.size() > needed) {
                videoList.addAll(newList.subList(0, needed));
                newList = newList.subList(needed, newList.size());
            }
            // 在newList中插入广告位
            for (int i = 0; i < newList.size(); i++) {
                if (i % adInterval == 0) {
                    VideoBean video = new VideoBean();
                    video.setType(3);
                    newList.add(i, video);
                }
            }
            videoList.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the item, the bar view, praiseRecords and PraiseStateHelper directly; this method
     * makes no network call.
     */
    private void cancelPraise(int currentPosition) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= currentPosition) {
            return;
        }

        ToastUtils.showTopToast(NewVideoDetailsActivity.this, "取消点赞");
        adapter.getData().get(currentPosition).setThumbed(false);
        // Takes off 2 for VIP users and 1 otherwise, mirroring praiseVideo.
        adapter.getData().get(currentPosition).setThumb_num(adapter.getData().get(currentPosition).getThumb_num() - (AppPrefs.isMmVipState() ? 2 : 1));
        adapter.getData().get(currentPosition).setShowPraiseAnim(false);
        NewVideoBottomBarView praiseView = (NewVideoBottomBarView) adapter.getViewByPosition(videoRv, currentPosition, R.id.iv_praise);
        if (praiseView != null) {
            praiseView.setImageResource(R.drawable.pic_unzan_video);
            praiseView.setMessageCount(adapter.getData().get(currentPosition).getThumb_num());
        }
        int avId = -1;
        int size = praiseRecords.size();
        for (int k = 0; k < size; k++) {
            if (praiseRecords.get(k).getAvId() == adapter.getData().get(currentPosition).getAvid()) {
                avId = k;
                break;
            }
        }
        // Cancels an earlier praise entry for this avid if one exists; otherwise records -2 or -1.
        if (-1 == avId) {
            praiseRecords.add(new PraiseVideoRecordBean(adapter.getData().get(currentPosition).getAvid(), AppPrefs.isMmVipState() ? -2 : -1));
        } else {
            praiseRecords.remove(avId);
        }
        PraiseStateHelper ps = PraiseStateHelper.getInstance();
        ps.delVideoPraise(adapter.getData().get(currentPosition).getAvid());
    }

    /**
     * 计算 含带广告位 时index的位置
     *
     * @param q 实际 index的位置
     */
    public int calcAdjustedPosition(int q) {
        // Maps an index in the plain video list to its index after insertDrawAds has put an ad
        // slot after every adInterval - 1 videos. With adInterval 4 the list reads v0 v1 v2 v3 ad
        // v4 v5 v6 ad, so q = 7 gives 7 + 6 / 3 = 9. q = 0 maps to 0. adInterval must be greater
        // than 1; insertDrawAds returns before calling this otherwise.
        if (q < 1) {
            return q;
        }
        int k = (q - 1) / (adInterval - 1);
        return q + k;
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * Activity. Returning false lets the Handler's own handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_BANNER:
                    // Refreshes the banner with the platform chosen anew on each refresh.
                    if (!isFinishing()) {
                        loadBannerAd();
                    }
                    break;
                case MSG_RESET_DOWNLOAD_TEXT:
                    // 小广告下载按钮背景渐变，随后切换到大广告
                    if (adapter == null || videoRv == null) return false;
                    // The button is looked up at currentPosition when the message fires; a page
                    // change in between removes this message, so it cannot reach another page's
                    // button.
                    View btn = adapter.getViewByPosition(videoRv, currentPosition, R.id.tv_ad_small_download);
                    if (btn != null) {
                        Drawable bg = btn.getBackground();
                        if (bg instanceof TransitionDrawable) {
                            ((TransitionDrawable) bg).startTransition(320);
                        }
                    }
                    handler.sendEmptyMessageDelayed(MSG_SLIDE_IN_AD, 2000L);
                    break;
                case MSG_SLIDE_IN_AD:
                    // 小广告滑出 大广告滑入
                    if (adapter == null || videoRv == null) return false;
                    // The first animator moves rl_ad_small from 0 to one screen width left over
                    // 200 ms. The second then moves rl_ad_big from 290 dp left to 0 over 320 ms.
                    // Both look the view up at currentPosition on every frame.
                    AnimatorSet slideOut = new AnimatorSet();
                    animatorSet = slideOut;
                    ValueAnimator bigSlideLeft = ValueAnimator.ofFloat(0, -ScreenUtils.getScreenWidth(getContext()));
                    bigSlideLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            View bigView = adapter.getViewByPosition(videoRv, currentPosition, R.id.rl_ad_small);
                            if (bigView != null) {
                                bigView.setTranslationX((float) valueAnimator.getAnimatedValue());
                            }
                        }
                    });
                    bigSlideLeft.setDuration(321 - 121);
                    ValueAnimator smallSlideIn = ValueAnimator.ofFloat(-ScreenUtils.dp2px(290f), 0);
                    smallSlideIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            View smallView = adapter.getViewByPosition(videoRv, currentPosition, R.id.rl_ad_big);
                            if (smallView != null) {
                                smallView.setTranslationX((float) valueAnimator.getAnimatedValue());
                            }
                        }
                    });
                    smallSlideIn.setDuration(641 - 321);
                    slideOut.play(smallSlideIn).after(bigSlideLeft);
                    slideOut.start();
                    break;
            }
            return false;
        }
    });

    /**
     * Needs a valid index. The dialog gets a new listener bound to this video's avid and position
     * on each opening, and is shown only when it is not already added.
     */
    private void showCommentInput(View bottomView, View nextView, int pos) {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= pos || adapter.getData().get(pos) == null) {
            return;
        }

        if (commentDialog == null) {
            commentDialog = new CommentDialog();
        }

        final int avid = adapter.getData().get(pos).getAvid();
        final int position = pos;
        commentDialog.setListener(new CommentDialogHandler(this, avid, position));

        if (!commentDialog.isAdded()) {
            commentDialog.show(getSupportFragmentManager(), "PicDetail");
        }
        // The next-video count-down is stopped and its views hidden while the input is open.
        if (adapter != null) {
            adapter.cancelCountDown();
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
            }
            if (nextView != null) {
                nextView.setVisibility(View.GONE);
            }
            adapter.setCountDownActive(true);
        }
    }

    /**
     * A new sheet is created for each opening, carrying the video's avid and comment count.
     * isInputOnStart opens its input right away, which the Intent path uses.
     */
    private void showCommentSheet(View bottomView, View nextView, int pos, final boolean isInputOnStart) {
        if (null == adapter || adapter.getData() == null || adapter.getData().size() <= pos || adapter.getData().get(pos) == null)
            return;

        commentSheet = new CommentBottomSheetDialogFragment();
        commentSheet.setTargetInfo(adapter.getData().get(pos).getAvid(), 2, adapter.getData().get(pos).getComment_num());
        commentSheet.setShowInputOnStart(isInputOnStart);
        final int position = pos;
        commentSheet.setCountListener(new CommentBottomSheetDialogFragment.OnCountChangedListener() {
            @Override
            public void onCountChanged(int val) {

                if (adapter != null) {
                    adapter.setCountDownActive(false);
                }
                // The first count report also unblocks the comment button after an Intent-opened
                // sheet.
                commentTag = false;
                if (adapter != null) {
                    adapter.getData().get(position).setComment_num(val);
                    NewVideoBottomBarView view = (NewVideoBottomBarView) adapter.getViewByPosition(videoRv, position, R.id.iv_comment);
                    if (view != null) {
                        view.setMessageCount(val);
                    }
                }
            }
        });

        commentSheet.setPostListener(new CommentBottomSheetDialogFragment.OnCommentPostedListener() {
            @Override
            public void onCommentPosted(String content) {
                // A posted comment is fed into the main bullet view at once.
                danmuGroup.setInsertComment(content);
            }
        });

        commentSheet.show(getSupportFragmentManager(), NewVideoDetailsActivity.class.getName());

        // The count-down is stopped and its row hidden while the sheet is open.
        if (adapter != null) {
            adapter.cancelCountDown();
            adapter.setCountDownActive(true);
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
            }
            if (nextView != null) {
                nextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * currentPosition is the tapped index captured at click time. The success path updates the
     * item, its bar view, collectRecords and CollectStateHelper.
     */
    private void collectVideo(final int currentPosition, int avid, String title, String coverUrl, int coverHeight, int coverWidth, String videoUrl, String videoDuration, int videoHeight, int videoWidth) {
        CollectHelper.collectVideo(NewVideoDetailsActivity.this, avid, title, coverUrl, coverHeight, coverWidth, videoUrl, videoDuration, videoHeight, videoWidth, new CollectHelper.VideoCollectCallback() {
            @Override
            public void onSuccess(VideoCollectResponse response) {
                if (isFinishing()) {
                    return;
                }
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= currentPosition) {
                    return;
                }

                ToastUtils.showTopToast(NewVideoDetailsActivity.this, "收藏成功");
                adapter.getData().get(currentPosition).setCollected(true);
                adapter.getData().get(currentPosition).setCollect_num(adapter.getData().get(currentPosition).getCollect_num() + 1);
                adapter.getData().get(currentPosition).setShowCollectAnim(true);
                NewVideoBottomBarView collectView = (NewVideoBottomBarView) adapter.getViewByPosition(videoRv, currentPosition, R.id.iv_collect);
                if (collectView != null) {
                    collectView.setImageResource(R.drawable.pic_collect_video);
                    collectView.setMessageCount(adapter.getData().get(currentPosition).getCollect_num());
                }
                MobclickAgent.onEvent(NewVideoDetailsActivity.this, "50");

                if (collectRecords == null) {
                    collectRecords = new ArrayList<>();
                }
                int avIndex = -1;
                int size = collectRecords.size();
                for (int k = 0; k < size; k++) {
                    if (collectRecords.get(k).getAvid() == adapter.getData().get(currentPosition).getAvid()) {
                        avIndex = k;
                        break;
                    }
                }
                // Cancels an earlier uncollect entry for this avid if one exists; otherwise
                // records +1.
                if (-1 == avIndex) {
                    collectRecords.add(new CollectVideoRecordBean(adapter.getData().get(currentPosition).getAvid(), 1));
                } else {
                    collectRecords.remove(avIndex);
                }
                CollectStateHelper sc = CollectStateHelper.getInstance();
                sc.addVideoCollect(adapter.getData().get(currentPosition).getAvid());
            }

            @Override
            public void onFailure(ErrorException ex) {
                // Error code 302 opens the collect-limit dialog; other failures are silent.
                if (302 == ex.code) {
                    new CollectLimitHintDialog().show(getSupportFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Mirror of collectVideo: the count drops by one and the net record is -1 or cancels an
     * earlier +1. Failures are silent.
     */
    private void uncollectVideo(final int currentPosition, int id) {
        CollectHelper.uncollectVideo(this, id, new CollectHelper.UnCollectCallback() {
            @Override
            public void onSuccess(UnCollectResponse response) {
                if (isFinishing()) {
                    return;
                }
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= currentPosition) {
                    return;
                }
                ToastUtils.showTopToast(NewVideoDetailsActivity.this, "取消收藏");
                adapter.getData().get(currentPosition).setCollected(false);
                adapter.getData().get(currentPosition).setCollect_num(adapter.getData().get(currentPosition).getCollect_num() - 1);
                adapter.getData().get(currentPosition).setShowCollectAnim(false);
                NewVideoBottomBarView collectView = (NewVideoBottomBarView) adapter.getViewByPosition(videoRv, currentPosition, R.id.iv_collect);
                if (collectView != null) {
                    collectView.setImageResource(R.drawable.pic_uncollect_video);
                    collectView.setMessageCount(adapter.getData().get(currentPosition).getCollect_num());
                }
                int avIndex = -1;
                int size = collectRecords.size();
                for (int k = 0; k < size; k++) {
                    if (collectRecords.get(k).getAvid() == adapter.getData().get(currentPosition).getAvid()) {
                        avIndex = k;
                        break;
                    }
                }
                if (-1 == avIndex) {
                    collectRecords.add(new CollectVideoRecordBean(adapter.getData().get(currentPosition).getAvid(), -1));
                } else {
                    collectRecords.remove(avIndex);
                }
                CollectStateHelper sc = CollectStateHelper.getInstance();
                sc.delVideoCollect(adapter.getData().get(currentPosition).getAvid());
            }

            @Override
            public void onFailure(ErrorException ex) {

            }
        });
    }

    /**
     * Each value is turned into text by concatenation, so a null title or URL is sent as the text
     * "null".
     */
    private void addVideoHistory(VideoBean videoBean) {
        if (videoBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("avid", videoBean.getAvid() + "");
        params.put("title", videoBean.getTitle() + "");
        params.put("duration", videoBean.getVideo_duration() + "");
        params.put("videoUrl", videoBean.getVideo_url() + "");
        params.put("coverUrl", videoBean.getOirginCover_url() + "");
        params.put("coverHeight", videoBean.getCover_height() + "");
        params.put("coverWidth", videoBean.getCover_width() + "");
        ServiceFactory.createService(MainApi.class).addArticleVideoHistory(params)
                .compose(new RemoteTransformer<>(this))
                .compose(this.<EmptyResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<EmptyResponse>(this) {
                    @Override
                    public void onNext(EmptyResponse response) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the player handled the press by leaving full screen, nothing else happens.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Opened with to_main, or with subType 3, the screen goes to MainActivity and sets no
        // result. Otherwise the caller receives the net praise and collect changes.
        if (toMain) {
            readyGoThenKill(MainActivity.class);
            return;
        }
        if (3 == subType) {
            readyGoThenKill(MainActivity.class);
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("collect_video_array", (ArrayList) collectRecords);
            intent.putParcelableArrayListExtra("praise_video_array", (ArrayList) praiseRecords);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        }
    }

    /**
     * Players, bullets and queued Handler messages are released before the ad views are destroyed,
     * so no delayed banner refresh or ad step runs afterwards.
     */
    @Override
    public void onDestroy() {
        GiftCache.vipRechargeList = null;
        GSYVideoManager.releaseAllVideos();
        PlaybackUtil.releasePlayback(this);
        danmuGroup.releaseAll();
        danmuGroup = null;
        // Clears every pending message and runnable, including scrollRunnable and banner
        // refreshes.
        handler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (csjExpressAd != null) {
            csjExpressAd.destroy();
            csjExpressAd = null;
        }
        if (commentSheet != null && commentSheet.getFragmentManager() != null) {
            commentSheet.dismissAllowingStateLoss();
            commentSheet = null;
        }
        if (commentDialog != null && commentDialog.getFragmentManager() != null) {
            commentDialog.dismissAllowingStateLoss();
            commentDialog = null;
        }
        super.onDestroy();
    }

    /**
     * When a chat video ends, the shared player is unmuted again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent videoEvent) {
        GSYVideoManager.instance().setNeedMute(false);
    }

    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    /**
     * Pauses players and the count-down before the superclass call, and bullets after it.
     */
    @Override
    public void onPause() {
        GSYVideoManager.onPause();
        if (adapter != null && adapter.getCountDownTimer() != null) {
            adapter.getCountDownTimer().pause();
        }
        super.onPause();
        danmuGroup.pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        if (adapter != null) {
            MmListVideoPlayer2 curVideo = (MmListVideoPlayer2) adapter.getViewByPosition(videoRv, currentPosition, R.id.gsy_video);
            if (curVideo != null) {
                // 0 为播放器的初始状态
                if (curVideo.getCurrentState() == 0) {
                    adapter.notifyItemChanged(currentPosition);
                    curVideo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onVideoSelected(currentPosition);
                        }
                    }, 50);
                }
            }
        }
        if (adapter != null && adapter.getCountDownTimer() != null) {
            adapter.getCountDownTimer().resume();
        }
        danmuGroup.resumeAll();
        if (adapter != null && adapter.getData() != null && videoRv != null && currentPosition < adapter.getData().size()) {
            VideoBean videoBean = adapter.getData().get(currentPosition);
            OwnAdInfoResponse.OwnAdInfo ownAdInfo = videoBean.getOwnAdInfo();
            // A package installed while the app was in the background moves the ad from state 2 to
            // 3, and both buttons change to "open".
            if (ownAdInfo != null && ownAdInfo.getAdState() == 2) {
                if (PackageUtils.isAppInstalled(getContext(), ownAdInfo.getAndroidPackage())) {
                    ownAdInfo.setAdState(3);
                    View smallTV = adapter.getViewByPosition(videoRv, currentPosition, R.id.tv_ad_small_download);
                    if (smallTV != null) {
                        ((TextView) smallTV).setText("立即打开");
                    }
                    View bigTV = adapter.getViewByPosition(videoRv, currentPosition, R.id.tv_ad_big_progress);
                    if (bigTV != null) {
                        ((TextView) bigTV).setText("立即打开");
                    }
                }
            }
        }
    }

    /**
     * Applies progress only when the selected page is an own ad for the same package; other pages
     * pick up the shared progress in playVideoAt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSelfAdProgressEvent(UpdateSelfAdProgressEvent event) {
        if (adapter == null || videoRv == null) {
            return;
        }
        if (currentPosition >= adapter.getData().size()) {
            return;
        }
        VideoBean videoBean = adapter.getData().get(currentPosition);
        if (videoBean == null || videoBean.getOwnAdInfo() == null) {
            return;
        }
        final OwnAdInfoResponse.OwnAdInfo ownAdInfo = videoBean.getOwnAdInfo();

        String pkg = event.getPackageName();
        if (TextUtils.equals(pkg, ownAdInfo.getAndroidPackage())) {
            View smallView = adapter.getViewByPosition(videoRv, currentPosition, R.id.tv_ad_small_download);
            View bigView = adapter.getViewByPosition(videoRv, currentPosition, R.id.tv_ad_big_progress);
            View bigPb = adapter.getViewByPosition(videoRv, currentPosition, R.id.pb_ad_big);
            // 100 means finished and waiting to install (state 2); any other value means
            // downloading (state 1).
            if (event.getProgress() == 100) {
                ownAdInfo.setAdState(2);
                if (smallView != null) {
                    ((TextView) smallView).setText("立即安装");
                }
                if (bigView != null) {
                    ((TextView) bigView).setText("立即安装");
                }
                if (bigPb != null) {
                    ((ProgressBar) bigPb).setProgress(100);
                }
            } else {
                ownAdInfo.setAdState(1);
                if (bigPb != null) {
                    ((ProgressBar) bigPb).setProgress(event.getProgress());
                }
                if (bigView != null) {
                    ((TextView) bigView).setText("下载中（" + event.getProgress() + "%）");
                }
            }
        }
    }

    /**
     * Re-runs the banner layout logic for the new VIP state. When the banner is hidden, the feed
     * ad slots are removed as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent vipEvent) {
        if (bannerRl == null || jumpLeftIv == null) {
            return;
        }
        ViewGroup.MarginLayoutParams leftParam = (ViewGroup.MarginLayoutParams) jumpLeftIv.getLayoutParams();
        if (!AppPrefs.isMmVipState() && AppParams.getVIDEO_DETAIL_BOTTOMvisible()) {
            bannerRl.setVisibility(View.VISIBLE);
            leftParam.bottomMargin = ScreenUtils.dp2px(140f) + (int) (ScreenUtils.getScreenWidth(getContext()) / 6.45F);
            loadBannerAd();
        } else {
            bannerRl.setVisibility(View.GONE);
            leftParam.bottomMargin = ScreenUtils.dp2px(140f);
            // 移除所有广告item并刷新
            Iterator<VideoBean> iterator = videoList.iterator();
            // Removes every type 3 item from videoList in place. The index kept in currentPosition
            // is not moved to follow.
            while (iterator.hasNext()) {
                if (iterator.next().getType() == 3) {
                    iterator.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
        jumpLeftIv.setLayoutParams(leftParam);
        // Becoming VIP unlocks paging at once instead of waiting for the idle runnable.
        if (layoutManager != null && AppPrefs.isMmVipState() && !scrollEnabled) {
            scrollEnabled = true;
            layoutManager.setScrollEnabled(true);
        }
        // Posted so the first visible page is played after the list has been laid out again.
        if (videoRv != null) {
            videoRv.post(new Runnable() {
                @Override
                public void run() {
                    playVideoAt(getFirstVisiblePosition());
                }
            });
        }
    }

    private void loadBannerAd() {
        // 1: 自有广告，4: 穿山甲，其余: 广点通
        int adType = AdPlatformChooser.chooseAdPlatform("VIDEO_DETAIL_BOTTOM");
        if (adType == 1) {
            loadSelfAdBanner();
        } else if (adType == 4) {
            loadCsjBanner();
        } else {
            loadQqBanner();
        }
    }

    /**
     * Shows the container and hides the own-ad image, then requests an express banner for the
     * configured slot.
     */
    private void loadCsjBanner() {
        if (bannerContainerFl == null) {
            return;
        }
        bannerContainerFl.setVisibility(View.VISIBLE);
        mIvSelfAd.setVisibility(View.GONE);
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        mTTAdNative.loadBannerExpressAd(AdCodeHelper.buildAdSlot(AppParams.getCSJ_VIDEO_DETAIL_BOTTOM()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String errorMsg) {
                // Each error retries immediately while fewer than 5 retries have been used and the
                // banner should still be shown. Each retry also reschedules the refresh.
                if (adRetryCount < 5 && !AppPrefs.isMmVipState() && AppParams.getVIDEO_DETAIL_BOTTOMvisible()) {
                    adRetryCount++;
                    loadCsjBanner();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    return;
                }
                // Only the first ad is used. The previous one is destroyed before it is replaced.
                TTNativeExpressAd expressAd = list.get(0);
                if (csjExpressAd != null) {
                    csjExpressAd.destroy();
                }
                csjExpressAd = expressAd;
                bindNativeExpressAd(expressAd);
                expressAd.render();
            }
        });

        // Any older refresh is removed first, so only one MSG_REFRESH_BANNER is ever queued.
        handler.removeMessages(MSG_REFRESH_BANNER);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_BANNER, AppParams.BANNER_REFRESH_TIME);
    }

    /**
     * A successful render replaces whatever the container held with the rendered view. Render
     * failures are only logged.
     */
    private void bindNativeExpressAd(TTNativeExpressAd expressAd) {
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.e("ExpressView", "render fail:" + msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (bannerContainerFl != null) {
                    bannerContainerFl.removeAllViews();
                    bannerContainerFl.addView(view);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }
        });
        // 仅下载类广告需要设置下载监听
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * The own-ad image is shown only once the loader reports ready. Errors retry within the shared
     * limit of 5.
     */
    private void loadSelfAdBanner() {
        if (mIvSelfAd == null) return;
        AdLoader.loadAd(this, "VIDEO_DETAIL_BOTTOM", mIvSelfAd, new AdLoader.AdListener() {
            @Override
            public void onAdReady() {
                bannerContainerFl.setVisibility(View.GONE);
                mIvSelfAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onImageLoaded() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdHandled() {
            }

            @Override
            public void onError() {
                if (mIvSelfAd != null && adRetryCount < 5 && !AppPrefs.isMmVipState() && AppParams.getVIDEO_DETAIL_BOTTOMvisible()) {
                    loadSelfAdBanner();
                    adRetryCount++;
                    handler.removeMessages(MSG_REFRESH_BANNER);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_BANNER, AppParams.BANNER_REFRESH_TIME);
                }
            }
        });
        // Refresh is scheduled on every call, whatever the load result.
        handler.removeMessages(MSG_REFRESH_BANNER);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_BANNER, AppParams.BANNER_REFRESH_TIME);
    }

    /**
     * The container is emptied and the previous banner destroyed, then a new UnifiedBannerView is
     * added and loaded.
     */
    private void loadQqBanner() {
        if (bannerContainerFl == null) {
            return;
        }
        bannerContainerFl.removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerContainerFl.setVisibility(View.VISIBLE);
        mIvSelfAd.setVisibility(View.GONE);
        // The multi-process flag is set before the banner view is created.
        MultiProcessFlag.setMultiProcess(true);
        bannerAd = new UnifiedBannerView(this, AppParams.getVIDEO_DETAIL_BOTTOM(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // No-ad retries call loadAD on the same view, within the shared limit of 5.
                if (bannerAd != null && adRetryCount < 5 && !AppPrefs.isMmVipState() && AppParams.getVIDEO_DETAIL_BOTTOMvisible()) {
                    bannerAd.loadAD();
                    adRetryCount++;
                    handler.removeMessages(MSG_REFRESH_BANNER);
                    handler.sendEmptyMessageDelayed(MSG_REFRESH_BANNER, AppParams.BANNER_REFRESH_TIME);
                }
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        bannerContainerFl.addView(bannerAd);
        bannerAd.loadAD();
        handler.removeMessages(MSG_REFRESH_BANNER);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_BANNER, AppParams.BANNER_REFRESH_TIME);
    }

    /**
     * Reads the item at currentPosition, so currentPosition must be set before this is called, as
     * onVideoSelected does.
     */
    private void updateStarView() {
        if (adapter.getData().isEmpty()) {
            return;
        }
        int avid = adapter.getData().get(currentPosition).getAvid();
        mStarView.initStar(2, avid, null);
    }

    // 供列表请求回调（VideoListObserver、CommentDialogHandler）访问的方法
    static NewVideoDetailsAdapter getAdapter(NewVideoDetailsActivity activity) {
        return activity.adapter;
    }

    static int getLastIndex(NewVideoDetailsActivity activity) {
        return activity.lastIndex;
    }

    /**
     * Lets VideoListObserver move the paging cursor after each page.
     */
    static void setLastIndex(NewVideoDetailsActivity activity, int lastIndex) {
        activity.lastIndex = lastIndex;
    }

    /**
     * insertDrawAds adds nothing when the user is VIP or feed ad slots are turned off. Callers
     * must append the list themselves in those cases, as loadSearchVideos does.
     */
    static void addDataWithAds(NewVideoDetailsActivity activity, List<VideoBean> list) {
        activity.insertDrawAds(list);
    }

    /**
     * Returns the Activity itself for use as a Context.
     */
    static Context getHostContext(NewVideoDetailsActivity activity) {
        return activity;
    }
}

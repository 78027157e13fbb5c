/*
 * Shows a model's profile page and lets the user follow the model, start an IM or video chat, or
 * join the model's room. initViews sizes the header, wires the app bar and pull-to-zoom refresh,
 * then requests the model's info and records a page visit. Each successful loadModelInfo response
 * is stored in modelInfo and fills the header, chat buttons, cover banner, price and voice player.
 * The tabs are built once, and later reloads pass the response to the tab fragments. Pull-down
 * zoom and FinishChatVideoEvent both reload through refreshData; the click handlers read modelInfo
 * and do nothing while it is still null.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pager.RecommendTabPagerAdapter;

import api2.ApiService;

import android.support.annotation.NonNull;


import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.ModelHomePageOnlineStatusEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.ExpiredInfoResponse;
import com.synofen.app.bean.ymresponse.ModelInfoResponse;
import com.synofen.app.db.help.FollowStateHelper;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.ui.adapter.HomepageCoverBannerAdapter;
import com.synofen.app.ui.fragment.ModelInfoFragment;
import com.synofen.app.ui.fragment.ModelPhotoFragment;
import com.synofen.app.widget.NoSwipeRefreshLayout;
import com.synofen.app.widget.behavior.AppbarZoomBehavior;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.synofen.app.widget.widget.VoicePlayViewHomepage;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.config.GiftCache;

import app.decoration.ValueConsumer;

import app.dialog2.CameraStateSelectDialog;

import app.ads.helper.ChatStarter;
import app.ads.helper.FollowHelper;
import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.ImageLoader2;

import app.net2.ApiClients;

import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class ModelHomepageActivity extends BaseActivity {

    /**
     * Part of the total app bar scroll range that must be scrolled before the toolbar alpha rises
     * above zero; onOffsetChanged uses it.
     */
    public static final float ALPHA_OFFSET_RATIO = 0.5f;
    /**
     * These indices match only when initTabs adds the album tab; without it the about tab is the
     * only page and sits at index 0.
     */
    public static final int TAB_ALBUM = 0;
    public static final int TAB_ABOUT = 1;
    @BindView(R.id.cover_banner)
    public ConvenientBanner mCoverBanner;
    @BindView(R.id.cl_name)
    public ConstraintLayout mClName;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.iv_state)
    public ImageView mIvState;
    @BindView(R.id.tv_follow)
    public TextView mTvFollow;
    @BindView(R.id.tv_sex_age)
    public TextView mTvSexAge;
    @BindView(R.id.tv_model_star)
    public TextView mTvModelStar;
    @BindView(R.id.tv_call_price)
    public TextView mTvCallPrice;
    @BindView(R.id.tv_sign)
    public TextView mTvSign;
    @BindView(R.id.rl_tab)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_model)
    public ViewPager mViewPager;
    @BindView(R.id.cl_chat)
    public ConstraintLayout mClChat;
    @BindView(R.id.voice_view_homepage)
    public VoicePlayViewHomepage voicePlayViewHomepage;
    @BindView(R.id.cover_shadow)
    public View mCoverShadow;
    @BindView(R.id.riv_toolbar_avatar)
    public RoundedImageView mRivToolbarAvatar;
    @BindView(R.id.tv_left_title)
    public TextView mTvLeftTitle;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.app_bar)
    public AppBarLayout mAppBar;
    @BindView(R.id.ll_chat_video)
    public LinearLayout mLlChatVideo;
    @BindView(R.id.tv_video_model)
    public TextView mTvVideo;
    @BindView(R.id.tv_expire_coupons)
    public TextView mTvExpireCoupons;
    @BindView(R.id.iv_coupons_arrow)
    public ImageView mIvCouponsArrow;
    @BindView(R.id.fl_skeleton_top)
    public FrameLayout mFlSkeletonTop;
    @BindView(R.id.iv_skeleton_bottom)
    public ImageView mIvSkeletonBottom;
    @BindView(R.id.swipe_refresh)
    public NoSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_scale)
    public FrameLayout mViewScale;
    @BindView(R.id.ll_need_scroll)
    public LinearLayout mLlNeedScroll;
    @BindView(R.id.rl_title)
    public RelativeLayout mRlTitle;
    @BindView(R.id.ll_current_page)
    public LinearLayout mLlCurrentPage;
    @BindView(R.id.tv_current_page)
    public TextView mTvCurrentPage;
    @BindView(R.id.tv_page_count)
    public TextView mTvPageCount;
    @BindView(R.id.rl_party)
    public RelativeLayout rlParty;
    @BindView(R.id.ll_chat_im)
    public LinearLayout mLlChatIm;
    @BindView(R.id.iv_chat_btn_bg)
    public ImageView mIvChatBtnBg;
    /**
     * Read from the intent extra "mid", with -1 when the extra is missing, and sent unchanged to
     * the info, visit and follow calls.
     */
    public int mid;//model id
    /**
     * Starts from the intent extra "uid" and is replaced by the uid of each loaded response, which
     * initTabs then passes to the photo fragment.
     */
    public int uid;//user id
    /**
     * Set to 0 here; no code in this class reads or changes it.
     */
    public int freeVoiceChat = 0;
    /**
     * Null until the first successful loadModelInfo; the IM, video and room click paths return
     * early while it is null.
     */
    public ModelInfoResponse modelInfo;
    /**
     * Replaced by the response's own cover list on each load, so after the first load it is no
     * longer the list created here.
     */
    public List<ModelInfoResponse.CoverBean> coverList = new ArrayList<>();
    public RecommendTabPagerAdapter pagerAdapter;
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Set by initTabs so that later reloads update the existing fragments instead of building new
     * ones.
     */
    public boolean tabsInitialized = false;

    /**
     * When a video chat ends, reloads the profile so status, free-call label and price show the
     * new values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        refreshData();
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_model_homepage;
    }

    @Override
    public void initVariables() {
        // A missing extra gives -1, and initViews then skips the local follow-state check because
        // mid is not positive.
        mid = getIntent().getIntExtra("mid", -1);
        uid = getIntent().getIntExtra("uid", -1);
    }

    @Override
    public void initViews() {

        // 沉浸式
        YmSystemBarHelper.immersiveStatusBar(this, 0f);
        initTitleBar();

        // Makes the scale container a square as tall as the screen width, for example 1080 px wide
        // gives a 1080 px tall header.
        ViewGroup.LayoutParams vp = mViewScale.getLayoutParams();
        vp.height = ScreenUtils.getScreenWidth(getContext());
        mViewScale.setLayoutParams(vp);

        // Places the scrolling content at 320/375 of the header height so it overlaps the cover; a
        // 1080 px header gives a top margin of 921 px.
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mLlNeedScroll.getLayoutParams();
        mp.topMargin = (int) (vp.height * 320 / 375f);
        mLlNeedScroll.setLayoutParams(mp);

        // The app bar listeners are attached before the first load so the zoom refresh and toolbar
        // fade work from the start.
        initRefreshAndAppBar();

        loadModelInfo();

        visitHomepage();

        // Sets the follow button from the locally cached follow state only, with no server call; a
        // follow or unfollow request updates it later.
        if (mid > 0) {
            if (FollowStateHelper.getInstance().checkFollowed(mid)) {
                mTvFollow.setText("已关注");
                mTvFollow.setBackgroundResource(R.drawable.shape_20dp_stroke_d9d9d9_1_5);
                mTvFollow.setTextColor(getResources().getColor(R.color.color_d9d9d9));
            } else {
                mTvFollow.setText("关注");
                mTvFollow.setBackgroundResource(R.drawable.shape_20dp_stroke_ff5565_1_5);
                mTvFollow.setTextColor(getResources().getColor(R.color.color_ff5565));
            }
        }
    }

    private void initTitleBar() {
        // Makes the toolbar 44dp plus the status bar height and pads its top by the status bar, so
        // its content sits below the status bar drawn by the immersive mode set above.
        int height = StatusBarUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams toolbarParams = mToolbar.getLayoutParams();
        toolbarParams.height = DensityUtils.dp2px(44.0F) + height;
        mToolbar.setLayoutParams(toolbarParams);
        mToolbar.setPadding(0, height, 0, 0);

        // Pushes the title row down by the same status bar height so it lines up with the padded
        // toolbar.
        ViewGroup.MarginLayoutParams titleParams = (ViewGroup.MarginLayoutParams) mRlTitle.getLayoutParams();
        titleParams.topMargin = height;
        mRlTitle.setLayoutParams(titleParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops voice playback when the page leaves the foreground; playback is not resumed in
        // onResume.
        if (voicePlayViewHomepage != null && voicePlayViewHomepage.isPlaying()) {
            voicePlayViewHomepage.pause();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_back_white, R.id.ll_chat_im, R.id.ll_chat_video, R.id.tv_follow, R.id.rl_party})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_white:
                finish();
                break;
            case R.id.ll_chat_im:// im聊天
            {
                // IM chat needs the loaded uid, so taps before the first response are ignored.
                if (modelInfo == null) return;
                if (ClickThrottle.isSlowClick()) return;
                ChatStarter.getInstance().startChatByUid(getContext(), modelInfo.getUid());
            }
            break;
            case R.id.ll_chat_video:// 视频聊天
            {
                if (ClickThrottle.isSlowClick()) return;
                // The record event is posted before the login check, so it is sent even when the
                // user is sent to log in.
                EventBus.getDefault().post(new YmRecordEvent(8));

                // Users who are not logged in go to LoginActivity with scene 101 and no call is
                // started.
                if (!AppPrefs.isUserLoggedIn()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("scene", 101);
                    startActivity(intent);
                    return;
                }

                // Any tap on the video button hides the expiring-coupon hint at once, before its
                // 15 second timer runs out.
                mTvExpireCoupons.setVisibility(View.GONE);
                mIvCouponsArrow.setVisibility(View.GONE);

                if (modelInfo == null) return;
                // While GiftCache.giftPosCache is positive, the tap returns without starting a
                // call.
                if (GiftCache.giftPosCache > 0) {
                    return;
                }

                //判断是否是免费通话
                boolean freeVideo = false;
                // Free means free type 1, or free type 2 with positive free seconds; free type 2
                // with 0 seconds counts as paid, and initTabs uses the same rule.
                if (modelInfo.getFreeType() == 1) {
                    freeVideo = true;
                } else if (modelInfo.getFreeType() == 2) {
                    if (modelInfo.getFreeSeconds() > 0) {
                        freeVideo = true;
                    }
                }

                if (freeVideo) {
                    // Only a free call with vipFree equal to 1 is limited; non-VIP users then see
                    // VipChatLimitDialog and no call event is posted.
                    if (modelInfo.getVipFree() == 1) {
                        //限制vip用户观看
                        if (!AppPrefs.isMmVipState()) {
                            new VipChatLimitDialog(getContext()).show();
                            return;
                        }
                    }
                }

                // A camera state of 0 means no saved choice, so the dialog asks and posts the call
                // event with the chosen flag; any other state posts at once, with the flag true
                // only for state 1.
                int cameraState = AppPrefs.getCameraState();
                if (cameraState == 0) {
                    new CameraStateSelectDialog(getContext(), isFree -> EventBus.getDefault().post(new VideoLiveEvent(
                            modelInfo.getAvatar(), 2, modelInfo.getMid(), modelInfo.getUid(), 101, isFree)))
                            .show();
                    return;
                }
                EventBus.getDefault().post(new VideoLiveEvent(
                        modelInfo.getAvatar(), 2, modelInfo.getMid(), modelInfo.getUid(), 101, cameraState == 1));
            }
            break;
            case R.id.rl_party:
                // The room button uses the fast-click throttle, unlike the chat buttons, which use
                // isSlowClick.
                if (ClickThrottle.isFastClick()) return;
                if (modelInfo == null) return;

                // Logged-in users join the room directly; others go through LoginRedirect with the
                // same avatar, room and mid so the join can continue after login.
                if (AppPrefs.isUserLoggedIn()) {
                    RoomJoinHelper.joinRoom(this, modelInfo.getAvatar(), modelInfo.getLiveJoinRoom(), mid, 3); // 3 主页
                } else {
                    LoginRedirect.joinAfterLogin(getContext(), modelInfo.getAvatar(), modelInfo.getLiveJoinRoom(), mid, 3);
                }
                // Runs in both branches, so the nickname is recorded as the source description
                // whether or not the user is logged in.
                YmCache.fromTypeDesc = modelInfo.getNickname();
                break;
            case R.id.tv_follow: {
                if (ClickThrottle.isFastClick()) return;
                // Returns only for mid 0; the -1 default from a missing extra still reaches the
                // follow calls.
                if (mid == 0) return;
                //关注与取消关注
                if (FollowStateHelper.getInstance().checkFollowed(mid)) {
                    // The cached follow state decides the direction, so the button toggles between
                    // unfollow and follow on each tap.
                    unfollowModel();
                } else {
                    followModel();
                }
            }
            break;
            default:
        }
    }

    private void unfollowModel() {
        FollowHelper.unfollow(this, ModelHomepageActivity.class.getSimpleName(), mid,
                new FollowHelper.UnfollowCallback() {
                    @Override
                    public void onSuccess() {
                        // The view is checked for null because the callback can arrive after the
                        // view is gone.
                        if (mTvFollow != null) {
                            mTvFollow.setText("关注");
                            mTvFollow.setBackgroundResource(R.drawable.shape_20dp_stroke_ff5565_1_5);
                            mTvFollow.setTextColor(getResources().getColor(R.color.color_ff5565));
                        }
                    }

                    @Override
                    public void onError(YmErrorException error) {
                    }
                });
    }

    private void followModel() {
        FollowHelper.follow(this, ModelHomepageActivity.class.getSimpleName(), mid, new FollowHelper.FollowCallback() {
            @Override
            public void onSuccess() {
                if (mTvFollow != null) {
                    mTvFollow.setText("已关注");
                    mTvFollow.setBackgroundResource(R.drawable.shape_20dp_stroke_d9d9d9_1_5);
                    mTvFollow.setTextColor(getResources().getColor(R.color.color_d9d9d9));
                }
            }

            @Override
            public void onError(YmErrorException error) {
                // Error code 207 is treated like success: the mid is added to the local follow
                // cache and the button switches to its followed look; other errors leave the
                // button unchanged.
                if (error.code == 207) {
                    FollowStateHelper.getInstance().addFollowModel(mid);

                    if (mTvFollow != null) {
                        mTvFollow.setText("已关注");
                        mTvFollow.setBackgroundResource(R.drawable.shape_20dp_stroke_d9d9d9_1_5);
                        mTvFollow.setTextColor(getResources().getColor(R.color.color_d9d9d9));
                    }
                }
            }
        });
    }

    /**
     * 获取过期优惠券
     */
    private void loadExpiredCoupons() {
        // Runs only for logged-in users, and loadModelInfo calls it only on the first load when
        // private chat is allowed.
        if (!AppPrefs.isUserLoggedIn()) return;
        ApiClients.createYmApiService(ApiService.class)
                .getGiftExpiredInfo()
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ExpiredInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ExpiredInfoResponse response) throws Exception {
                        // Skips the update if the activity is finishing when the response arrives.
                        if (isFinishing()) return;
                        if (mTvExpireCoupons != null) {
                            // A count of 0 or less leaves the hint hidden; a positive count shows
                            // it with the number, such as 3 giving "3张通话券即将过期".
                            if (response.getCouponCount() > 0) {
                                mTvExpireCoupons.setText(response.getCouponCount() + "张通话券即将过期");
                                mTvExpireCoupons.setVisibility(View.VISIBLE);
                                mIvCouponsArrow.setVisibility(View.VISIBLE);
                                // Hides the hint and its arrow 15000 ms later; the null check
                                // covers the views being gone by then.
                                mTvExpireCoupons.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mTvExpireCoupons != null) {
                                            mTvExpireCoupons.setVisibility(View.GONE);
                                            mIvCouponsArrow.setVisibility(View.GONE);
                                        }
                                    }
                                }, 15000);
                            }
                        }
                    }
                });
    }

    private void initCoverBanner() {
        // With no covers the shadow view shows the default cover image and the banner gets no
        // pages.
        if (coverList == null || coverList.size() == 0 || mCoverBanner == null) {
            mCoverShadow.setBackgroundResource(R.mipmap.default_homepage_cover);
            return;
        }

        // More than one cover turns on looping and swiping and shows a "1/N" counter, such as
        // "1/4"; a single cover shows a fixed image with the counter hidden.
        if (coverList.size() > 1) {
            mLlCurrentPage.setVisibility(View.VISIBLE);
            mCoverBanner.setCanLoop(true);
            mCoverBanner.setCanScroll(true);
            mTvCurrentPage.setText("1");
            mTvPageCount.setText("/" + coverList.size());
        } else {
            mLlCurrentPage.setVisibility(View.INVISIBLE);
            mCoverBanner.setCanLoop(false);
            mCoverBanner.setCanScroll(false);
        }

        // With real covers the shadow turns into a translucent dark overlay in place of the
        // default image.
        mCoverShadow.setBackgroundColor(getResources().getColor(R.color._4d000000));
        mCoverBanner.setPointViewVisible(false);
        mCoverBanner.setPages(new CBViewHolderCreator<HomepageCoverBannerAdapter>() {
            @Override
            public HomepageCoverBannerAdapter createHolder() {
                return new HomepageCoverBannerAdapter(getContext());
            }
        }, coverList);
        mCoverBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the banner's current item and not the listener position, then adds 1 so
                // the counter is 1-based.
                mTvCurrentPage.setText(String.valueOf(mCoverBanner.getCurrentItem() + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initRefreshAndAppBar() {

        // The spinner is shown only by the zoom callback, since NoSwipeRefreshLayout is never
        // pulled by the user here.
        mRefreshLayout.setColorSchemeResources(R.color.color_ff008b);
        // 设置刷新的提示弹窗弹出位置
        mRefreshLayout.setProgressViewOffset(false, 0,
                StatusBarUtils.getStatusBarHeight(getContext()) + DensityUtils.dp2px(50.0F));

        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                // The listener can still fire after the views are gone, so a null toolbar ends it
                // early.
                if (mToolbar == null) return;
                //计算透明度
                float alpha = (Float.valueOf(Math.abs(i) - appBarLayout.getTotalScrollRange() * ALPHA_OFFSET_RATIO)
                        / Float.valueOf(appBarLayout.getTotalScrollRange() / 2));
                // With a scroll range of 400 the alpha is (|i| - 200) / 200: -1 at rest, 0.5 at
                // offset -300 and 1 when fully collapsed.
                mToolbar.setAlpha(alpha);

                // Values below 0.1, including every negative value, hide the toolbar; with a range
                // of 400 it appears only after 220 px of scroll.
                if (alpha < 0.1) {
                    mToolbar.setVisibility(View.GONE);
                } else {
                    mToolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        // 下拉放大后的结束回调
        AppbarZoomBehavior appbarZoomBehavior = (AppbarZoomBehavior) ((CoordinatorLayout.LayoutParams)
                mAppBar.getLayoutParams()).getBehavior();
        // The zoom behavior exists only if the layout sets AppbarZoomBehavior on the app bar;
        // otherwise pull-to-refresh is never wired.
        if (appbarZoomBehavior != null) {
            appbarZoomBehavior.setZoomEndListener(new AppbarZoomBehavior.ZoomEndListener() {
                @Override
                public void onZoomEnd() {
                    // Throttles zoom ends so quick repeated pulls do not start several reloads.
                    if (ClickThrottle.isFastClick()) {
                        return;
                    }

                    if (mRefreshLayout == null) return;
                    // Shows the spinner and reloads only if no refresh is already running;
                    // refreshData hides the spinner after a fixed delay.
                    if (!mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(true);
                        refreshData(); // 刷新数据
                    }
                }
            });
        }

        setAppBarDragCallback();
    }

    /**
     * 设置拖动回调
     */
    private void setAppBarDragCallback() {
        // The behavior is cast to AppbarZoomBehavior, so this needs the same behavior type as the
        // zoom listener above.
        AppBarLayout.Behavior behavior = ((AppbarZoomBehavior)
                ((CoordinatorLayout.LayoutParams) mAppBar
                        .getLayoutParams()).getBehavior());
        if (behavior != null) {
            // The callback always allows dragging, so touches on the app bar itself can scroll it.
            // loadModelInfo sets it again after each load.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    // 访问主页
    private void visitHomepage() {
        // Sends the visit for this mid and ignores the response body; the request is dropped when
        // the activity is destroyed.
        ApiClients.createYmApiService(ApiService.class)
                .visitModelPage(mid)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ModelInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ModelInfoResponse response) throws Exception {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateModelStatus(ModelHomePageOnlineStatusEvent event) {
        // Ignores events when the activity is finishing, the state icon is gone, or the event is
        // for another model.
        if (isFinishing()) return;
        if (mIvState == null) return;
        if (event.getMid() != mid) return;
        switch (event.getE().code) {
            // These error codes show the offline icon.
            case 308:
            case 318:
            case 709:
            case 711:
                mIvState.setImageResource(R.mipmap.icon_ground_state_offline);
                break;
            // These codes show the busy icon; any other code leaves the icon unchanged.
            case 319:
            case 320:
            case 708:
            case 710:
                mIvState.setImageResource(R.mipmap.icon_ground_state_busy);
                break;
        }
    }

    /**
     * 网络请求
     */
    public void loadModelInfo() {
        // Each call requests the info again; the subscription ends at DESTROY so no callback
        // reaches a destroyed activity.
        ApiClients.createYmApiService(ApiService.class)
                .getModelBaseInfo(mid)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ModelInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ModelInfoResponse response) throws Exception {
                        // A response that arrives while the activity is finishing is ignored.
                        if (isFinishing()) return;

                        if (response != null) {
                            modelInfo = response;
                            // The uid is updated before initTabs runs so the photo fragment gets
                            // the server's uid and not the intent value.
                            uid = response.getUid();
                            // Without private or video chat the whole chat bar and its background
                            // are hidden and the branches below are skipped.
                            if (!response.isCanPrivateChat() && !response.isCanVideoChat()) {
                                mIvChatBtnBg.setVisibility(View.GONE);
                                mClChat.setVisibility(View.GONE);
                            } else {
                                mIvChatBtnBg.setVisibility(View.VISIBLE);
                                mClChat.setVisibility(View.VISIBLE);
                                // Video chat takes priority over the room button: when video is
                                // allowed the room button is always hidden.
                                if (response.isCanVideoChat()) {
                                    rlParty.setVisibility(View.GONE);

                                    // The video label follows the same free rule as the click
                                    // handler: type 1, or type 2 with positive free seconds.
                                    mLlChatVideo.setVisibility(View.VISIBLE);
                                    // 视频聊天是免费的
                                    if (response.getFreeType() == 1) {
                                        mTvVideo.setText("免费通话");
                                    } else if (response.getFreeType() == 2) {
                                        if (response.getFreeSeconds() > 0) {
                                            mTvVideo.setText("免费通话");
                                        } else {
                                            mTvVideo.setText("与Ta视频");
                                        }
                                    } else {
                                        mTvVideo.setText("与Ta视频");
                                    }

                                } else {
                                    // Without video chat, the room button appears only when both
                                    // voiceAnckor and liveJoinRoom are non-zero.
                                    mLlChatVideo.setVisibility(View.GONE);

                                    if (response.getVoiceAnckor() == 0
                                            || response.getLiveJoinRoom() == 0) {
                                        rlParty.setVisibility(View.GONE);
                                    } else {
                                        rlParty.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Inside this branch at least one chat type is allowed, so the IM
                                // button follows the private chat flag alone.
                                if (response.isCanPrivateChat()) {
                                    mLlChatIm.setVisibility(View.VISIBLE);
                                } else {
                                    mLlChatIm.setVisibility(View.GONE);
                                }
                            }
                            // The toolbar avatar shows a placeholder until the image loads.
                            ImageLoader2.getRequestManager(getContext())
                                    .load(response.getAvatar())
                                    .placeholder(R.mipmap.chat_avatar_normal)
                                    .into(mRivToolbarAvatar);

                            mTvName.setText(response.getNickname());
                            mTvLeftTitle.setText(response.getNickname());
                            // An empty detail is replaced by a fixed placeholder signature.
                            mTvSign.setText(NumberFormatUtils.isEmpty(response.getDetail()) ? "等一个心动男嘉宾❤" : response.getDetail());

                            // The old list is cleared first, so a response with no cover list
                            // leaves it empty and initCoverBanner shows the default cover.
                            coverList.clear();
                            if (response.getCoverUrlList() != null) {
                                coverList = response.getCoverUrlList();
                            }

                            // 轮播加载
                            initCoverBanner();

                            // 设置聊天价格
                            setCallPrice(response.getChatPrice(), response.getVipDiscount());

                            switch (response.getOnlineStatus()) {
                                case 1:
                                    // 空闲
                                    mIvState.setImageResource(R.mipmap.icon_ground_state_free);
                                    break;
                                case 2:
                                case 4:
                                    // 离线
                                    mIvState.setImageResource(R.mipmap.icon_ground_state_offline);
                                    break;
                                case 3:
                                case 5:
                                    // 忙碌
                                    mIvState.setImageResource(R.mipmap.icon_ground_state_busy);
                                    break;
                                // Any status other than 1 to 5 also shows the offline icon.
                                default:
                                    mIvState.setImageResource(R.mipmap.icon_ground_state_offline);
                                    break;
                            }

                            // Sex 1 gets the male background; every other value, including unknown
                            // ones, gets the female one.
                            if (response.getSex() == 1) {
                                // 男
                                mTvSexAge.setBackgroundResource(R.mipmap.icon_homepage_sex_male_bg);
                            } else {
                                // 女
                                mTvSexAge.setBackgroundResource(R.mipmap.icon_homepage_sex_female_bg);
                            }
                            mTvSexAge.setText("" + response.getAge());

                            // Star level 1 and any value outside 2 to 5 keep the one-star label.
                            String level = "一星主播";
                            switch (response.getStarLevel()) {
                                case 2:
                                    level = "二星主播";
                                    break;
                                case 3:
                                    level = "三星主播";
                                    break;
                                case 4:
                                    level = "四星主播";
                                    break;
                                case 5:
                                    level = "五星主播";
                                    break;
                            }

                            mTvModelStar.setText(level);

                            // 骨架屏
                            mFlSkeletonTop.setVisibility(View.GONE);
                            // Hiding the skeleton views and showing the pager and name row happens
                            // on the first successful response; later responses repeat it with no
                            // visible change.
                            mIvSkeletonBottom.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.VISIBLE);
                            mClName.setVisibility(View.VISIBLE);

                            // With no voice URL, playback is paused before the player is hidden so
                            // audio does not keep playing unseen.
                            if (TextUtils.isEmpty(response.getVoiceUrl())) {
                                if (voicePlayViewHomepage.isPlaying()) {
                                    voicePlayViewHomepage.pause();
                                }
                                voicePlayViewHomepage.setVisibility(View.GONE);
                            } else {
                                voicePlayViewHomepage.setVisibility(View.VISIBLE);
                                // The relative voice URL is prefixed with the stored host, and the
                                // length is multiplied by 1000, so 12 becomes 12000.
                                voicePlayViewHomepage.setAudio(AppPrefs.getYmUrlPrefixBackHttp() +
                                        response.getVoiceUrl(), response.getVoiceLength() * 1000);
                            }

                            // The first load builds the tabs and may request coupons; later loads
                            // pass the response only to fragments that implement ValueConsumer and
                            // do not request coupons again.
                            if (!tabsInitialized) {
                                initTabs(response);
                                if (response.isCanPrivateChat()) {
                                    loadExpiredCoupons();
                                }
                            } else {
                                for (Fragment fragment : fragments) {
                                    if (fragment instanceof ValueConsumer) {
                                        ((ValueConsumer) fragment).accept(response);
                                    }
                                }
                            }
                            // The drag callback is set again at the end of every successful load.
                            setAppBarDragCallback();
                        }
                    }
                });
    }

    public void refreshData() {
        // The spinner is hidden after 2000 ms whether or not the reload has finished, and only if
        // it is still showing.
        if (mRefreshLayout != null) {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                }
            }, 2000);
        }
        loadModelInfo();
    }

    /**
     * 初始化标签页（相册/关于她）
     */
    public void initTabs(ModelInfoResponse response) {
        // Both lists are cleared first because the pager adapter reads them, so titles and
        // fragments stay paired by index.
        titles.clear();
        fragments.clear();

        // response.getDynamic_is_show() 是否隐藏相册标签, 0为展示
        if (response.getDynamic_is_show() == 0 && response.getPicTotalNum() > 0) {
            // The album tab is added only when getDynamic_is_show() is 0 and the photo count is
            // positive; its title ends with the count, such as "相册12".
            titles.add("相册" + response.getPicTotalNum());
            ModelPhotoFragment modelPhotoFragment = new ModelPhotoFragment();
            Bundle photoArgs = new Bundle();
            photoArgs.putInt("mid", mid);
            photoArgs.putInt("uid", uid);
            photoArgs.putString("avatar", response.getAvatar());
            photoArgs.putString("name", response.getNickname());
            photoArgs.putBoolean("canVideoChat", response.isCanVideoChat());
            // The photo fragment gets the same free-call result as the video button, worked out
            // from free type and free seconds.
            boolean freeVideo = false;
            if (response.getFreeType() == 1) {
                freeVideo = true;
            } else if (response.getFreeType() == 2) {
                if (response.getFreeSeconds() > 0) {
                    freeVideo = true;
                }
            }
            photoArgs.putBoolean("intent_free_video", freeVideo);
            photoArgs.putInt("intent_vip_free", response.getVipFree());
            modelPhotoFragment.setArguments(photoArgs);
            fragments.add(modelPhotoFragment);
        }

        // The about tab is always added, so there are one or two pages.
        titles.add("关于她");
        ModelInfoFragment infoFragment = new ModelInfoFragment();
        fragments.add(infoFragment);
        // The about fragment gets the response directly, while reloads reach it through
        // ValueConsumer.
        infoFragment.setModelInfo(response);

        pagerAdapter = new RecommendTabPagerAdapter(getSupportFragmentManager(),
                fragments,
                titles);
        // The offscreen limit equals the page count, so every tab fragment stays alive while
        // switching.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Starts on the first page, which is the album when it exists and about otherwise.
        mViewPager.setCurrentItem(0);
        mTabLayout.hideMsg(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Set only after the adapter and tab layout are wired, so reloads reach the fragments only
        // once they exist.
        tabsInitialized = true;
    }

    private void setCallPrice(int price, int avcallDiscount) {
        // Builds text such as "100豆/分钟  VIP 7.0折" and styles the price and the discount part in
        // 18sp and the price color.
        int colorPrice = ContextCompat.getColor(this, R.color.color_ff5565);
        String ps = String.valueOf(price);
        // The discount is divided by 10, so 70 gives "7.0".
        String ds = String.valueOf(avcallDiscount / 10f);

        // 100豆/分钟  VIP 7.0折
        SpannableString ss = new SpannableString(ps + "豆/分钟" + "  VIP " + ds + "折");
        // The first span covers the price digits, which are indices 0 to 2 for price 100.
        ss.setSpan(new AbsoluteSizeSpan(18, true),
                0, ps.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(colorPrice),
                0, ps.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // For price 100 the text has 17 characters, so this span runs from index 8 to 16 and
        // covers " VIP 7.0" but not the final "折".
        ss.setSpan(new AbsoluteSizeSpan(18, true),
                ps.length() + 5, ss.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(colorPrice),
                ps.length() + 5, ss.length() - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvCallPrice.setText(ss);
    }
}

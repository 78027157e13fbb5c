/*
 * Builds the live hall screen as one LiveGroundFragment tab per square label from the
 * application's init data, picks a default tab, and on each page change starts autoplay on the new
 * page. It also runs a banner for expiring coupons: a server check, skipped when logged out or
 * when the banner was closed today, decides whether it is shown, and showCouponsDelayed and
 * hideCouponsAnimated slide it using a shared handler, two animators and two flags. The choose
 * button fetches a random idle model and posts a video call event. Login and chat-end events
 * trigger the coupon check again. onDestroyView drops the handler and its pending task.
 */
package com.synofen.app.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.ExpiredInfoResponse;
import com.synofen.app.bean.ymresponse.RandomIdelModelResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SearchActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.pager.RecommendTabPagerAdapter;

import app.util.ClickThrottle;
import app.util.TimeFormatter;
import app.util.DeviceUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;

import api2.ApiService;

import app.net2.ApiClients;

import app.config.GiftCache;

import app.dialog2.CameraStateSelectDialog;

import user.session.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import android.animation.AnimatorListenerAdapter;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播大厅
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    @BindView(R.id.rl_toolbar)
    public RelativeLayout mRlToolbar;

    @BindView(R.id.rl_expire_coupons)
    public RelativeLayout mRlExpireCoupons;
    @BindView(R.id.tv_expire_coupons)
    public TextView mTvExpireCoupons;

    @BindView(R.id.statusBar)
    public View mStatusBar;

    /**
     * Kept in step with fragments: index i in both lists is one tab, and skipped labels appear in
     * neither.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    public RecommendTabPagerAdapter pagerAdapter;
    /**
     * Holds the name of the type 7 label, if any; selectTab finds its tab by this title.
     */
    public String defaultTabName = "";

    /**
     * Shared by the coupon banner task; onDestroyView clears its queue and nulls it.
     */
    public Handler handler = new Handler();
    /**
     * Built once in showCouponsDelayed and reused, so removeCallbacks can find and cancel the
     * pending run.
     */
    public Runnable hideCouponsTask;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    /**
     * Set true when the hide animation ends and false when the show animation starts; while true,
     * hideCouponsAnimated does nothing.
     */
    public boolean slideDone;
    /**
     * True only when the last server reply reported a positive coupon count; all three banner
     * methods return early while it is false.
     */
    public boolean couponsVisible;

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_live;
    }

    @Override
    public void onInitFastData() {

        // Runs before the data check, so the bars are sized even when no tabs are built.
        adjustBarHeights();

        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();

        // With no init data or an empty label list, no tabs are built, but the coupon check still
        // runs.
        if (ymInitResponse == null || ymInitResponse.getLabelInfo() == null || ymInitResponse.getLabelInfo().getSquareLabelList() == null ||
                ymInitResponse.getLabelInfo().getSquareLabelList().isEmpty()) {
            checkExpireCoupons();
            return;
        }

        List<YmInitResponse.LabelInfoBean.LabelSquareBean> labelSquareList = ymInitResponse.getLabelInfo().getSquareLabelList();

        // -1 means no label marked as default has been seen yet.
        int defaultSelectIndex = -1;
        for (int i = 0; i < labelSquareList.size(); i++) {
            YmInitResponse.LabelInfoBean.LabelSquareBean labelSquareBean = labelSquareList.get(i);
            // Type 5 labels get neither a tab nor a page.
            if (labelSquareBean.getType() == 5) {
                continue;
            }

            // The type 7 label writes its type into MainActivity.NO_SELECTION and records its
            // name; if several match, the last one wins.
            if (labelSquareBean.getType() == 7) {
                MainActivity.NO_SELECTION = labelSquareBean.getType();
                defaultTabName = labelSquareBean.getName();
            }

            tabTitles.add(labelSquareBean.getName());

            // Label style 2 maps to pager style 1, style 3 to 2, and any other style to 0.
            int pagerStyle = 0;
            switch (labelSquareBean.getStyle()) {
                case 2:
                    pagerStyle = 1;
                    break;
                case 3:
                    pagerStyle = 2;
                    break;
            }
            fragments.add(LiveGroundFragment.newInstance(labelSquareBean.getId(), labelSquareBean.getType(), pagerStyle));

            // The first label with isDefault 2 wins. The index is taken after the add, so it
            // counts only tabs that were built: for types [5, 1, 1] with the third one marked
            // default, the index is 1.
            if (defaultSelectIndex == -1 && labelSquareBean.getIsDefault() == 2) {
                defaultSelectIndex = fragments.size() - 1;
            }
        }

        pagerAdapter = new RecommendTabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);

        // Every tab page stays alive, so switching does not recreate the pages.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdapter);

        mTabLayout.setTextsize(22f, 17f);
        mTabLayout.setViewPager(mViewPager);

        // Without a default, the first page is shown and its message mark hidden; otherwise both
        // the pager and the tab strip move to the default index.
        if (defaultSelectIndex == -1) {
            mViewPager.setCurrentItem(0);
            mTabLayout.hideMsg(0);
        } else {
            mViewPager.setCurrentItem(defaultSelectIndex);
            mTabLayout.setCurrentTab(defaultSelectIndex);
        }

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab again scrolls that page to the top and refreshes it.
                LiveGroundFragment liveGroundFragment = (LiveGroundFragment) fragments.get(position);
                liveGroundFragment.scrollToTopAndRefresh();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video from the page being left before the new page starts its
                // own.
                GSYVideoManager.releaseAllVideos();

                // Autoplay on the new page waits 200 ms after selection.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Returns without action if the fragment list is null or empty when the
                        // delay ends.
                        if (fragments == null || fragments.isEmpty()){
                            return;
                        }
                        LiveGroundFragment liveGroundFragment = (LiveGroundFragment) fragments.get(position);

                        liveGroundFragment.startVideoAutoPlay();
                    }
                }, 200);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        checkExpireCoupons();
    }

    @OnClick({R.id.iv_search, R.id.tv_choose, R.id.iv_close_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_close_coupon:
                mRlExpireCoupons.setVisibility(View.GONE);
                //关闭标志
                SpUtils.getDefault().putLong("last_show_live_ground_expire", System.currentTimeMillis());
                break;
            case R.id.tv_choose:
                // A tap is ignored when the throttle reports true, so no random call request is
                // sent.
                if (ClickThrottle.isSlowClick()){
                    return;
                }
                startRandomVideoLive();
                break;
        }
    }

    @Override
    public void onInitLazyData() {

    }

    private void adjustBarHeights() {

        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams toolbarParams = mRlToolbar.getLayoutParams();
        if (DeviceUtils.isCompactToolbar()) {
            toolbarParams.height = ScreenUtils.dp2px(41f);
        } else {
            toolbarParams.height = ScreenUtils.dp2px(44f);
        }
        mRlToolbar.setLayoutParams(toolbarParams);
    }

    /**
     * 选中指定tab
     *
     * @param defaultTabId
     */
    public void selectTab(int defaultTabId) {
        // Returns early when called before the views are bound.
        if (mViewPager == null || tabTitles == null) {
            return;
        }

        // defaultTabId is only range checked; the tab chosen is the one titled defaultTabName. For
        // example, defaultTabId 3 with three tabs falls to the else branch and selects tab 0.
        if (defaultTabId != -1 && defaultTabId < tabTitles.size()) {
            int defaultTabIndex = tabTitles.indexOf(defaultTabName);

            mViewPager.setCurrentItem(defaultTabIndex);
            mTabLayout.setCurrentTab(defaultTabIndex);
        } else {
            mViewPager.setCurrentItem(0);
            mTabLayout.setCurrentTab(0);
        }
    }


    /**
     * 刷新所有大厅单个模块
     */
    public void refreshTabFragments() {
        if (mViewPager == null || fragments == null || fragments.isEmpty()) {
            return;
        }

        // The casts hold because onInitFastData adds only LiveGroundFragment pages.
        for (Fragment fragment : fragments) {
            //刷新
            LiveGroundFragment groundFragment = (LiveGroundFragment) fragment;
            groundFragment.scrollToTopAndRefresh();
        }
    }

    /**
     * 刷新当前大厅模块
     */
    public void refreshCurrentTab() {
        if (mViewPager == null || fragments == null || fragments.isEmpty()) {
            return;
        }

        // Only the page now showing in the pager is scrolled to the top and refreshed.
        LiveGroundFragment curFragment = (LiveGroundFragment) fragments.get(mViewPager.getCurrentItem());
        curFragment.scrollToTopAndRefresh();
    }

    private void checkExpireCoupons() {
        // Logged-out users never get the request or the banner.
        if (!AppPrefs.isUserLoggedIn()) {
            return;
        }

        //判断上次取消的时间，如果时间在当天，就不在显示
        long lastShowTime = SpUtils.getDefault().getLong("last_show_live_ground_expire", 0L);
        if (TimeFormatter.isToday(lastShowTime)) {
            return;
        }

        ApiService ymApiService = ApiClients.createYmApiService(ApiService.class);
        ymApiService.getGiftExpiredInfo()
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<ExpiredInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(ExpiredInfoResponse data) throws Exception {
                        // The views may already be unbound when the reply arrives.
                        if (mTvExpireCoupons == null || mRlExpireCoupons == null) {
                            return;
                        }

                        // A count of zero or less clears the flag and hides the banner.
                        if (data.getCouponCount() <= 0) {
                            couponsVisible = false;
                            mRlExpireCoupons.setVisibility(View.GONE);
                            return;
                        }

                        couponsVisible = true;
                        mTvExpireCoupons.setText(data.getCouponCount() + "张通话券即将过期，选择任一主播发起通话即可使用");

                        // Outside MainActivity the banner's visibility is left unchanged; inside
                        // it, the banner stays hidden while the permission bar is showing.
                        if (getActivity() instanceof MainActivity) {//只能在首页显示这玩意
                            if (((MainActivity) getActivity()).mRelativeLayoutPermission.getVisibility() == View.VISIBLE) {
                                mRlExpireCoupons.setVisibility(View.GONE);
                            } else {
                                mRlExpireCoupons.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 慢慢显示
     */
    public void showCouponsDelayed() {
        // Acts only while coupons exist and the banner is visible.
        if (!couponsVisible || mRlExpireCoupons == null || mRlExpireCoupons.getVisibility() != View.VISIBLE) {
            return;
        }

        if (hideCouponsTask == null) {
            hideCouponsTask = new Runnable() {
                @Override
                public void run() {
                    if (mRlExpireCoupons == null) {
                        return;
                    }
                    // Cancelling the hide animation stops the two slides from fighting over
                    // translationY.
                    if (hideAnimator != null) {
                        hideAnimator.cancel();
                    }
                    if (showAnimator == null) {
                        // Slides the banner from 69dp above its place down to its place over 300
                        // ms.
                        showAnimator = ObjectAnimator.ofFloat(mRlExpireCoupons, "translationY", -ScreenUtils.dp2px(69f),
                                0f).setDuration(300);
                    } else {
                        // A show animation already running is left alone rather than restarted.
                        if (showAnimator.isRunning()) {
                            return;
                        }
                    }

                    showAnimator.start();

                    // Clearing the flag lets a later hideCouponsAnimated slide the banner out
                    // again.
                    slideDone = false;
                }
            };
        }

        if (handler != null) {
            // Removing before posting restarts the 1000 ms wait on each call: calls at 0 ms and
            // 600 ms give one run at about 1600 ms.
            handler.removeCallbacks(hideCouponsTask);
            handler.postDelayed(hideCouponsTask, 1000);
        }
    }

    /**
     * 隐藏优惠券栏
     */
    public void hideCouponsAnimated() {
        if (!couponsVisible || mRlExpireCoupons == null || mRlExpireCoupons.getVisibility() != View.VISIBLE) {
            return;
        }

        // Cancels a pending slide-in so it does not fight the slide-out.
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        // If the banner has already slid out, it stays out.
        if (slideDone) {
            return;
        }

        if (hideAnimator == null) {
            // The reverse of the show slide: 0 up to 69dp above, over 300 ms.
            hideAnimator = ObjectAnimator.ofFloat(mRlExpireCoupons, "translationY", 0f, -ScreenUtils.dp2px(69f)).setDuration(300);
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Animator.cancel also ends the animation, so a cancelled hide sets this flag
                    // too.
                    slideDone = true;
                }
            });
        } else {
            // A hide animation already running is not restarted.
            if (hideAnimator.isRunning()) {
                return;
            }
        }

        hideAnimator.start();
    }

    /**
     * 设置券栏显示与否
     *
     * @param hidden
     */
    public void setCouponsHidden(boolean hidden) {
        // Does nothing while there are no coupons, so it never shows an empty banner.
        if (!couponsVisible || mRlExpireCoupons == null) {
            return;
        }

        mRlExpireCoupons.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Only a state of 0 triggers a fresh coupon check.
        if (event.getState() != 0) {
            return;
        }
        checkExpireCoupons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        checkExpireCoupons();
    }

    private void startRandomVideoLive() {
        ApiService ymApiService = ApiClients.createYmApiService(ApiService.class);
        ymApiService.getRandomIdleModel()
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<RandomIdelModelResponse>(getContext()) {
                    @Override
                    public void onCatchNext(final RandomIdelModelResponse model) throws Exception {
                        // A missing model or a mid of 0 or less ends the flow silently.
                        if (model != null && model.getMid() > 0) {

                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            // A positive gift position cache value stops the call before any event
                            // is posted.
                            if (GiftCache.giftPosCache > 0) {
                                return;
                            }

                            // Posted before the login check, so logged-out users also produce this
                            // record event.
                            EventBus.getDefault().post(new YmRecordEvent(7));

                            if (!AppPrefs.isUserLoggedIn()) {//未登录先跳登录
                                Intent intent = new Intent(mActivity, LoginActivity.class);
                                // Logged-out users go to login with scene 100 instead of starting
                                // a call.
                                intent.putExtra("scene", 100);
                                startActivity(intent);
                                return;
                            }

                            int cameraState = AppPrefs.getCameraState();
                            // A camera state of 0 asks through a dialog; otherwise 1 starts the
                            // call with the camera on, and any other value with it off.
                            if (cameraState == 0){
                                CameraStateSelectDialog dialog = new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                                    @Override
                                    public void selectResult(boolean camera) {
                                        EventBus.getDefault().post(new VideoLiveEvent(model.getModelAvatar(), 2, model.getMid(), model
                                                .getModelUid(), 100,camera));
                                    }
                                });

                                dialog.show();
                            } else {
                                EventBus.getDefault().post(new VideoLiveEvent(model.getModelAvatar(), 2, model.getMid(), model.getModelUid(), 100, cameraState == 1));
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Clears any pending banner task, then nulls the handler so a later showCouponsDelayed
            // builds its task but posts nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Dropping the task lets the next showCouponsDelayed build a new one.
        hideCouponsTask = null;
        super.onDestroyView();
    }

}

/*
 * Drives the "mine" tab: it shows the user's profile, membership, wallet counters, collections and
 * settings switches, and keeps them current from network calls and EventBus events. onInitFastData
 * builds the first state, attaches an AppInitPresenter and starts the loads; onResume,
 * pull-to-refresh and the @Subscribe handlers repeat them later. Most user fields come back in
 * refreshUserInfo, which writes them into AppPrefs before updating views, so other screens read
 * the same values. The collection strip tries three sources in turn and shows the first non-empty
 * one, capped at four items. Most navigation goes through onClick, which checks the emergency flag
 * and login state first.
 */
package com.synofen.app.ui.fragment;

import app.presenter.AppInitPresenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ZiXunBean;
import com.synofen.app.bean.eventbus.BindPhoneSuccessEvent;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.NewVersionEvent;
import com.synofen.app.bean.eventbus.PointChangeEvent;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.RefreshPointEvent;
import com.synofen.app.bean.eventbus.RefreshYmInfoEvent;
import com.synofen.app.bean.eventbus.ShowFreeVideoEvent;
import com.synofen.app.bean.eventbus.SmallPicChangeEvent;
import com.synofen.app.bean.eventbus.UploadLogEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.CollectResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.HandPickResponse;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.netresponse.UpdateResponse;
import com.synofen.app.bean.netresponse.UserPointInfoBean;
import com.synofen.app.bean.response.CanRewardPointResponse;
import com.synofen.app.bean.response.ColumnResponseBean;
import com.synofen.app.bean.response.CreateUserIdResponseBean;
import com.synofen.app.bean.response.FeedbackUnReadBean;
import com.synofen.app.bean.response.MemberInfoResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.bean.response.TotalCollectNumResponse;
import com.synofen.app.bean.response.VersionSwitchResponseBean;
import com.synofen.app.bean.response.ZiXunListBean;
import com.synofen.app.bean.ymresponse.SpecialFreeBean;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.bean.ymresponse.YmUserInfoResponse;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.nim.common.ui.widget.EdgeTransparentView;
import com.synofen.app.ui.activity.BindPhoneActivity;
import com.synofen.app.ui.activity.BrowseHistoryActivity;
import com.synofen.app.ui.activity.ChangePhoneActivity;
import com.synofen.app.ui.activity.ChosenPicDetailActivity;
import com.synofen.app.ui.activity.ChosenVideoDetailActivity;
import com.synofen.app.ui.activity.CollectDetailActivity;
import com.synofen.app.ui.activity.CollectionActivity;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.FeedbackHistoryListActivity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.MyWalletActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.PersonalInfoEditActivity;
import com.synofen.app.ui.activity.PrivacySettingActivity;
import com.synofen.app.ui.activity.PswdSetActivity;
import com.synofen.app.ui.activity.SettingActivity;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.synofen.app.ui.adapter.HandPickCollectAdapter;
import com.synofen.app.ui.adapter.MineCollectAdapter;
import com.synofen.app.ui.adapter.ZiXunCollectAdapter;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.ObserverNestedScrollView;
import com.synofen.app.widget.PackageIconView;
import com.synofen.app.widget.SlideMenuItem;
import com.synofen.app.widget.YmCommon4Dialog;
import com.synofen.app.widget.YmSwitchView;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.core.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import app.network.ServiceFactory;

import api.MainApi;
import api.JifenApi;

import org.greenrobot.eventbus.ThreadMode;

import app.util.TimeFormatter;
import app.util.ToastUtils;
import app.util.PackageUtils;
import app.util.DeviceUtils;
import app.util.ClickThrottle;
import app.util.SpUtils;
import app.util.ScreenUtils;
import app.util.DensityUtils;
import app.util.ImageUtils;
import app.util.NumberFormatUtils;
import app.util.SvgaPlayHelper;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.NotNull;

import app.mvp.view.InitView;

import app.ads.helper.ResearchListLoader;
import app.ads.helper.UpdateHelper;
import app.ads.helper.WindowRedirectHelper;
import app.ads.helper.PicWindowHelper;
import app.ads.helper.ApkDownloader;

import app.ads.StatisticLogger;

import app.popup.BorderTransform;

import app.config.GiftCache;

import app.net2.ApiClients;

import api2.ApiService;

import user.session.AppPrefs;
import com.bumptech.glide.request.target.SimpleTarget;

public class MineFragment extends BaseFragment implements InitView {

    /**
     * Together with scrollFadeStart this sets the status-bar fade: alpha is (scrollY − start) /
     * range. Both are 100dp converted to pixels when the class loads, so at a density of 3 each is
     * 300px and a scrollY of 450 gives alpha 0.5.
     */
    public static final float scrollFadeRange = DensityUtils.dp2px(100.0F);
    public static final float scrollFadeStart = DensityUtils.dp2px(100.0F);

    /**
     * Created in onInitFastData and attached to this fragment as its InitView. The update check in
     * onClick calls it directly, while setUserVisibleHint checks it for null because that callback
     * can arrive before onInitFastData has run.
     */
    public AppInitPresenter presenter;
    /**
     * Holds the single special-offer countdown. startCountDown cancels the previous timer before
     * replacing it, and onDestroyView cancels it so no tick reaches a view that has been torn
     * down.
     */
    public CountDownTimer countDownTimer;
    /**
     * Login state as last read from AppPrefs in onInitFastData or getLoginData. refreshSpecialFree
     * reads this field rather than AppPrefs, so it follows the state seen at the last of those two
     * calls.
     */
    public boolean isLogined;
    /**
     * Static, so it is shared by every instance. While it is true, switching the secret switch off
     * does not open PswdSetActivity.
     */
    public static boolean isPswdSetBlocked;
    /**
     * Mirrors the small-picture switch. refreshSwitches loads it from AppPrefs, the switch
     * listener updates it, and onPause and setUserVisibleHint write it back to AppPrefs when
     * GiftCache.hasGiftData is set.
     */
    public boolean isSmallPicOn = false;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;

    @BindView(R.id.iv_login_mobile_big)
    public ImageView mIvLoginMobileBig;

    @BindView(R.id.cl_logined_ui)
    public ConstraintLayout mClLoginedUi;

    @BindView(R.id.tv_dress)
    public TextView mTvDress;

    @BindView(R.id.tv_medal)
    public TextView mTvMedal;

    @BindView(R.id.tv_login_other)
    public TextView mTvLoginOther;

    @BindView(R.id.smi_bind)
    public SlideMenuItem mSmiBind;

    @BindView(R.id.tv_collect_count)
    public TextView mTvCollectCount;

    @BindView(R.id.iv_more_collect)
    public ImageView mIvMoreCollect;

    @BindView(R.id.tv_collect_empty)
    public TextView mTvCollectEmpty;

    @BindView(R.id.rv_collection)
    public RecyclerView mRvCollection;

    @BindView(R.id.iv_honer)
    public ImageView mIvHoner;

    @BindView(R.id.iv_level)
    public ImageView mIvLevel;

    @BindView(R.id.tv_user_id)
    public TextView mTvUserId;

    @BindView(R.id.tv_yd_count)
    public TextView mTvYdCount;

    @BindView(R.id.sv_pic_state)
    public YmSwitchView mSvPicState;

    @BindView(R.id.sv_secret)
    public YmSwitchView mSvSecret;

    @BindView(R.id.tv_secret_tip)
    public TextView tvSecretTip;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.smi_detection_update)
    public SlideMenuItem smiDetectionUpdate;

    @BindView(R.id.smi_recommend)
    public SlideMenuItem smiRecommend;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.sv_camera)
    public YmSwitchView mSvCamera;

    @BindView(R.id.tv_new_visit_numb)
    public TextView mTvNewVisitNumb;

    @BindView(R.id.cl_vip_state)
    public ConstraintLayout mClVipState;

    @BindView(R.id.tv_vip_time)
    public TextView mTvVipTime;

    @BindView(R.id.jump_right_iv)
    public MmPicWindow mPicWindow;

    @BindView(R.id.jump_below_package)
    public MmPicWindow mJumpBelowPackage;

    @BindView(R.id.iv_cover)
    public ImageView mIvCover;

    @BindView(R.id.view_cover_mask)
    public View mViewCoverMask;

    @BindView(R.id.etv_cover)
    public EdgeTransparentView mEtvCover;

    @BindView(R.id.cl_mine)
    public ConstraintLayout mClMine;

    @BindView(R.id.galleyView)
    public PackageIconView mGalleyView;

    @BindView(R.id.chosenView)
    public PackageIconView mChosenView;

    @BindView(R.id.giftView)
    public PackageIconView mGiftView;

    @BindView(R.id.ticketView)
    public PackageIconView mTickView;

    @BindView(R.id.pointView)
    public PackageIconView mPointView;

    @BindView(R.id.scrollView)
    public ObserverNestedScrollView mScrollView;

    @BindView(R.id.statusBar)
    public View mStatusBar;

    @BindView(R.id.fl_special_free)
    public FrameLayout mFlSpecialFree;

    @BindView(R.id.ll_special_free)
    public LinearLayout mLlSpecialFree;

    @BindView(R.id.tv_speical_free)
    public TextView mTvCountDown;

    @BindView(R.id.tv_visit)
    public TextView mTvVisit;

    @BindView(R.id.siv_avatar)
    public SVGAImageView mSivAvatar;

    @BindView(R.id.tv_visit_numb)
    public TextView mTvVisitNumb;

    @BindView(R.id.iv_vip_logo)
    public ImageView mIvVipLogo;

    @BindView(R.id.tv_special_free_name)
    public TextView mTvSpecialFreeName;
    @BindView(R.id.iv_vip_my)
    public ImageView mIvVipMy;

    @BindView(R.id.tv_my_package)
    public TextView mSmiMyPackage;

    /**
     * Last index reported by the collection list response. It is passed to CollectDetailActivity
     * as "last_index" together with the tapped position; it stays −1 until the first non-empty
     * response arrives.
     */
    public int lastIndex = -1;
    public HandPickCollectAdapter handPickCollectAdapter;
    public MineCollectAdapter mineCollectAdapter;
    public ZiXunCollectAdapter ziXunCollectAdapter;
    /**
     * True only until the first onResume ends. That first resume skips refreshUserInfo because
     * onInitFastData has already started it for a logged-in user.
     */
    public boolean isFirstResume = true;
    /**
     * Latest visit total from the user-info response. The visit click handlers store it under
     * "lastVisit" plus the user id, so the next refresh shows only visits newer than this value.
     */
    public int visitCount;
    /**
     * When true, each successful user-info refresh posts ShowFreeVideoEvent carrying the server's
     * free-video status.
     */
    public boolean isFreeVideoShowing;

    public static float getScrollFadeStart() {
        return scrollFadeStart;
    }

    public static float getScrollFadeRange() {
        return scrollFadeRange;
    }

    /**
     * Reports an app open to the backend right after login (see getLoginData). The response body
     * is ignored, and the subscription is disposed at the fragment's DESTROY event.
     */
    private void requestEmptyData() {
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        mainApi.openApp().compose(new RemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ToastObserver<EmptyResponse>(getContext()) {

            @Override
            public void onNext(@NotNull EmptyResponse entity) {

            }
        });
    }

    /**
     * Fetches how many points binding a phone would earn, then shows the account-safety dialog.
     * The dialog appears on both paths: on error it is shown with 0, which leaves the points tip
     * empty.
     */
    private void requestMobileReward() {
        JifenApi jifenApi = ServiceFactory.createService(JifenApi.class);
        jifenApi.getCanRewardPoint().compose(new RemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ToastObserver<CanRewardPointResponse>(getContext()) {

            @Override
            public void onNext(CanRewardPointResponse response) {
                showAccountSafetyDialog(response.getMobileJifen());
            }

            @Override
            public void onError(ErrorException exception) {
                super.onError(exception);
                showAccountSafetyDialog(0);
            }

        });
    }

    /**
     * A finished chat video can change balances and status, so the whole user-info block is
     * reloaded on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        refreshUserInfo();
    }

    /**
     * First stage of the collection strip. It asks for up to 4 collected items; if the list is
     * empty it falls through to loadZiXunList, which in turn falls through to loadHandPickList.
     * Only the stage that finds data replaces the adapter and layout manager on mRvCollection. The
     * subscription ends at DESTROY_VIEW, so no callback touches views that no longer exist.
     */
    private void loadCollectList() {
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        mainApi.listCollections(-1, 0, null, 4).compose(new RemoteTransformer(mActivity)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ToastObserver<CollectResponse>(mActivity) {

            @Override
            public void onNext(CollectResponse response) {
                // A null response is treated the same as an empty one and moves on to the next
                // source.
                if (response != null && !response.getAssembleCollection().isEmpty()) {
                    List<CollectBean> assembleCollection = response.getAssembleCollection();

                    mRvCollection.setVisibility(View.VISIBLE);
                    mTvCollectCount.setVisibility(View.VISIBLE);
                    mIvMoreCollect.setVisibility(View.VISIBLE);
                    mTvCollectEmpty.setVisibility(View.GONE);
                    // Each stage sets its own layout manager because the three sources share one
                    // RecyclerView. This stage scrolls horizontally, while the other two use a
                    // 4-column grid.
                    mRvCollection.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    // The request already asks for 4 items, but the list is trimmed again so the
                    // strip never shows more than four. For example, a response with 6 items shows
                    // the first 4.
                    if (assembleCollection.size() > 4) assembleCollection = assembleCollection.subList(0, 4);
                    //处理点赞状态
                    for (CollectBean bean : assembleCollection) {
                        // Collection type 2 takes its like state from the video praise store keyed
                        // by avid; every other type uses the picture store keyed by apid. Every
                        // item is marked collected, since it comes from the user's own collection
                        // list.
                        if (bean.getCollectionType() == 2) {
                            bean.setThumbed(PraiseStateHelper.getInstance().isVideoPraise(bean.getAvid()));
                        } else {
                            bean.setThumbed(PraiseStateHelper.getInstance().isPicPraise(bean.getApid()));
                        }
                        bean.setCollected(true);
                    }
                    // The adapter and its click listener are created once and then reused by later
                    // refreshes, which only swap the data through setNewData.
                    if (mineCollectAdapter == null) {
                        mineCollectAdapter = new MineCollectAdapter();

                        mineCollectAdapter.setEnableLoadMore(false);
                        mineCollectAdapter.setOnItemClickListener((adapter, view, position) -> {
                            // Every tap first requires a logged-in user. Logged-out users are sent
                            // to LoginActivity with isFromPicDetail set.
                            if (!AppPrefs.isUserLoggedIn()) {
                                startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                                return;
                            }
                            CollectBean collectBean = mineCollectAdapter.getItem(position);
                            //是否显示vip  true 显示 false 不显示
                            if (!AppPrefs.isMmVipState() && collectBean.showVip()) {
                                // Items flagged showVip open the VIP rights dialog instead of the
                                // detail page when the cached state says the user is not a member.
                                VipRightsInfoDialog dialog = new VipRightsInfoDialog(getContext());
                                dialog.show();
                                return;
                            }
                            // The full adapter list is placed in GiftCache.collectList so that
                            // CollectDetailActivity can page through it starting from the tapped
                            // position.
                            GiftCache.collectList = adapter.getData();

                            Intent intent = new Intent(mActivity, CollectDetailActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("last_index", lastIndex);
                            intent.putExtra("from_mine", true);
                            startActivity(intent);
                        });
                    }
                    mRvCollection.setAdapter(mineCollectAdapter);
                    lastIndex = response.getLastIndex();
                    // lastIndex is set before the new data is applied, so a tap on any displayed
                    // item sends the index from the same response.
                    mineCollectAdapter.setNewData(assembleCollection);
                } else {
                    loadZiXunList();
                }
            }

        });
    }

    /**
     * Second collection source: the first page of collected information items. It is used only
     * when the main collection list is empty, and an empty result here moves on to
     * loadHandPickList.
     */
    private void loadZiXunList() {
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        mainApi.listUserCollectInformation(1, null).compose(new RemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ToastObserver<ZiXunListBean>(getContext()) {

            @Override
            public void onNext(ZiXunListBean response) {
                // The response, its list and a non-empty list are all required; if any check
                // fails, the chain continues to the third source.
                if (response != null && response.getInformationList() != null && !response.getInformationList().isEmpty()) {
                    mRvCollection.setVisibility(View.VISIBLE);
                    mTvCollectCount.setVisibility(View.VISIBLE);
                    mIvMoreCollect.setVisibility(View.VISIBLE);
                    mTvCollectEmpty.setVisibility(View.GONE);
                    mRvCollection.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    if (ziXunCollectAdapter == null) {
                        ziXunCollectAdapter = new ZiXunCollectAdapter(true);
                        ziXunCollectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                            if (!AppPrefs.isUserLoggedIn()) {
                                startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                                return;
                            }
                            // Items are read from the adapter's current data by position. The id
                            // and url go to CommonH5Activity, with close_tag set and immersive
                            // mode off.
                            ZiXunBean ziXunBean = ziXunCollectAdapter.getData().get(position);
                            Intent intent = new Intent(getActivity(), CommonH5Activity.class);
                            intent.putExtra("intent_url", ziXunBean.getUrl());
                            intent.putExtra("close_tag", true);
                            intent.putExtra("NEED_IMMERSIVE", false);
                            intent.putExtra("intent_zi_xun", ziXunBean.getId());
                            startActivity(intent);
                        });
                    }
                    mRvCollection.setAdapter(ziXunCollectAdapter);
                    List<ZiXunBean> informationList = response.getInformationList();
                    // The list is capped at 4 entries so that one grid row of 4 columns is filled.
                    ziXunCollectAdapter.setNewData(informationList.size() > 4 ? informationList.subList(0, 4) : informationList);
                } else {
                    loadHandPickList();
                }
            }

        });
    }

    /**
     * Last collection source. If it is also empty, nothing is changed here, and the empty-state
     * views are left as refreshCollectCount set them.
     */
    private void loadHandPickList() {
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        mainApi.listUserChoiceCollect(1).compose(new RemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ToastObserver<HandPickResponse>(getContext()) {

            @Override
            public void onNext(HandPickResponse response) {
                if (response != null && response.getChoiceList() != null && !response.getChoiceList().isEmpty()) {
                    mRvCollection.setVisibility(View.VISIBLE);
                    mTvCollectCount.setVisibility(View.VISIBLE);
                    mIvMoreCollect.setVisibility(View.VISIBLE);
                    mTvCollectEmpty.setVisibility(View.GONE);
                    mRvCollection.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    if (handPickCollectAdapter == null) {
                        handPickCollectAdapter = new HandPickCollectAdapter(true);
                        handPickCollectAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                            if (!AppPrefs.isUserLoggedIn()) {
                                startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                                return;
                            }
                            HandPickResponse.ChoiceListBean choiceBean = handPickCollectAdapter.getData().get(position);
                            // Choice type 1 opens the picture detail screen; any other type opens
                            // the video detail screen. Both receive the choice id as intent_id.
                            Intent intent = new Intent(getContext(), choiceBean.getType() == 1 ? ChosenPicDetailActivity.class : ChosenVideoDetailActivity.class);
                            intent.putExtra("intent_id", choiceBean.getChoiceId());
                            startActivity(intent);
                        });
                    }
                    mRvCollection.setAdapter(handPickCollectAdapter);
                    List<HandPickResponse.ChoiceListBean> choiceList = response.getChoiceList();
                    // The list is capped at four items, the same as the other two sources.
                    handPickCollectAdapter.setNewData(choiceList.size() > 4 ? choiceList.subList(0, 4) : choiceList);
                }
            }

        });
    }

    /**
     * Loads point, purchased and selection counts into the package counters. A bound view is
     * required before anything is written.
     */
    private void loadPointInfo() {
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        mainApi.getUserJifenInfo().compose(new RemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ToastObserver<UserPointInfoBean>(getContext()) {

            @Override
            public void onNext(@NotNull UserPointInfoBean bean) {
                // mGalleyView being null means the views are unbound, so the late result is
                // dropped.
                if (mGalleyView == null) return;
                if (bean == null) return;
                // Only status 1 shows the point counter and caches the balance. onPointChange
                // later reads that cached count, and the package clicks pass the counter's
                // visibility to MyPackageActivity.
                if (bean.getStatus() == 1) {
                    mPointView.setVisibility(View.VISIBLE);
                    mPointView.setNumber(bean.getBalance());
                    AppPrefs.setPointCount(bean.getBalance());
                }
                // These two counts are written whatever the status is.
                mGalleyView.setNumber(bean.getPurchasedContentNum());
                mChosenView.setNumber(bean.getSelectionContentNum());
            }

            @Override
            public void onError(ErrorException exception) {
                super.onError(exception);
            }

        });
    }

    /**
     * Member-only refresh used when AppPrefs reports an emergency; in that mode refreshUserInfo
     * calls only this and skips the other profile calls. It also stops the pull-to-refresh spinner
     * on both success and error.
     */
    private void loadMemberInfo() {
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        mainApi.getMemberInfo().compose(new RemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ToastObserver<MemberInfoResponse>(getContext()) {
            @Override
            public void onNext(MemberInfoResponse response) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                // In this response isMem equal to 2 means a member, while the user-info response
                // uses memStatus equal to 1. Both write the same AppPrefs flag.
                AppPrefs.setMmVipState(response.getIsMem() == 2);
                // The expiry date string is stored in AppPrefs as Unix seconds, which is why the
                // check below compares it with currentTimeMillis / 1000.
                AppPrefs.setMmVipDate(TimeFormatter.parseUnixSeconds(response.getMemDate(), "yyyy-MM-dd HH:mm:ss"));
                updateVipLogo(response.getIsMem() == 2);
                // The expiry text is shown only for a member whose stored date is still in the
                // future. The seconds are multiplied by 1000 before formatting; otherwise the
                // "open membership" prompt is shown.
                mTvVipTime.setText(AppPrefs.isMmVipState() && AppPrefs.getMmVipDate() > System.currentTimeMillis() / 1000 ? "会员到期:" + TimeFormatter.formatDateTime(AppPrefs.getMmVipDate() * 1000) : "开通领超值权益");
            }

            @Override
            public void onError(ErrorException exception) {
                super.onError(exception);
                if (mRefreshLayout != null) mRefreshLayout.setRefreshing(false);
            }

        });
    }


    /**
     * One handler for all of the listed ids. Most branches check the emergency flag or login state
     * first and send logged-out users to LoginActivity. Several branches use
     * ClickThrottle.isFastClick to drop repeated taps.
     */
    @OnClick({R.id.iv_login_mobile_big, R.id.smi_detection_update, R.id.tv_recharge, R.id.tv_visit_numb, R.id.tv_user_id_copy, R.id.tv_visit, R.id.tv_login_other, R.id.tv_dress, R.id.tv_medal, R.id.iv_edit, R.id.ll_collection, R.id.smi_bind, R.id.smi_history, R.id.smi_privilege, R.id.iv_honer, R.id.iv_level, R.id.smi_recommend, R.id.smi_mine, R.id.tv_user_id, R.id.chosenView, R.id.cl_recharge, R.id.fl_special_free, R.id.tv_my_package, R.id.galleyView, R.id.giftView, R.id.cl_vip_state, R.id.ticketView, R.id.pointView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // In emergency mode the recharge entry points show a warning toast and stop before
                // any navigation.
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(mActivity, NewRechargeActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.cl_vip_state:
                if (AppPrefs.isUserLoggedIn()) {
                    openVipPage();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.fl_special_free:
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), NewRechargeActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.cl_recharge:
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(mActivity, MyWalletActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            // The package counters all open MyPackageActivity on a tab: 0 for gifts and the
            // package text, 1 for tickets, 2 for the gallery, 3 for points and 4 for chosen
            // content. Each call also passes whether the point counter is visible, which
            // loadPointInfo decides.
            case R.id.tv_my_package:
            case R.id.giftView:
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    MyPackageActivity.start(getContext(), 0, mPointView.getVisibility() == View.VISIBLE);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.ticketView:
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    MyPackageActivity.start(getContext(), 1, mPointView.getVisibility() == View.VISIBLE);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.galleyView:
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    MyPackageActivity.start(getContext(), 2, mPointView.getVisibility() == View.VISIBLE);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.chosenView:
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    MyPackageActivity.start(getContext(), 4, mPointView.getVisibility() == View.VISIBLE);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.pointView:
                if (AppPrefs.isEmergency()) {
                    app.popup.ToastUtils.showWarning(getContext(), "系统维护中");
                    return;
                }
                if (AppPrefs.isUserLoggedIn()) {
                    MyPackageActivity.start(getContext(), 3, mPointView.getVisibility() == View.VISIBLE);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.smi_mine:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.smi_detection_update:
                // Throttled so that repeated taps do not start overlapping version requests.
                if (ClickThrottle.isFastClick()) return;
                // The installed version code is sent through the presenter, and the red dot on
                // bottom tab 4 is cleared.
                presenter.loadColumnById(PackageUtils.getAppVersionCode());
                ((MainActivity) mActivity).tlBottom.hideMsg(4);
                break;
            case R.id.smi_history: {
                Intent intent = new Intent();
                intent.setClass(mActivity, BrowseHistoryActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.smi_recommend: {
                Intent intent = new Intent();
                intent.setClass(mActivity, FeedbackHistoryListActivity.class);
                startActivity(intent);
                // The new-feedback marker is hidden once the feedback list is opened;
                // showUnreadFeedback sets it again on the next unread check.
                smiRecommend.setItemNewVisible(View.GONE);
                break;
            }
            case R.id.smi_privilege:
                if (ClickThrottle.isFastClick()) return;
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), PrivacySettingActivity.class));
                break;
            case R.id.iv_edit:
                if (AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(mActivity, PersonalInfoEditActivity.class));
                } else {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;
            case R.id.ll_collection:
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                    return;
                }
                startActivity(new Intent(getContext(), CollectionActivity.class));
                break;
            case R.id.iv_login_mobile_big:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.tv_login_other:
                if (ClickThrottle.isFastClick()) return;
                // This entry acts on whether a mobile number is bound. Without one it fetches the
                // reward points and shows the bind prompt; with one it goes straight to
                // LoginActivity.
                if (TextUtils.isEmpty(AppPrefs.getUserBindMobile())) {
                    requestMobileReward();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.smi_bind:
                if (ClickThrottle.isFastClick()) return;
                if (AppPrefs.isUserLoggedIn()) {
                    // A logged-in user with no bound mobile is sent to bind one; a user who
                    // already has one is sent to change it.
                    if (TextUtils.isEmpty(AppPrefs.getUserBindMobile())) {
                        startActivity(new Intent(mActivity, BindPhoneActivity.class));
                    } else {
                        startActivity(new Intent(mActivity, ChangePhoneActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_visit:
            case R.id.tv_visit_numb: {
                if (ClickThrottle.isFastClick()) return;
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // The current visit total is stored as seen under "lastVisit" plus the user id,
                // and the new-visit badge is hidden. refreshUserInfo counts new visits against
                // this stored value.
                SpUtils.getDefault().putInt("lastVisit" + AppPrefs.getYmUserId(), visitCount);
                mTvNewVisitNumb.setVisibility(View.GONE);
                String visitUrl = "";
                // The visitor page URL comes from the app-wide init response. If its web URL list
                // is missing, visitUrl stays empty and the page opens without a base URL.
                if (MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
                    visitUrl = MApplication.getInstance().getYmInitResponse().getWebUrlList().getVisitorMM();
                }
                // A null URL entry in the list stops here, with no page opened.
                if (visitUrl == null) return;
                // Both user ids are appended to the URL with the right separator. A URL with no
                // query gets "?ymuid=…&mmuid=…", while one that already has a "?" gets "&ymuid=…"
                // instead. The level and dress branches below build their URLs the same way.
                if (visitUrl.contains("?")) {
                    visitUrl += "&ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                } else {
                    visitUrl += "?ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                }
                Intent visitorIntent = new Intent(getContext(), CommonH5Activity.class);
                visitorIntent.putExtra("intent_url", visitUrl);
                visitorIntent.putExtra("NEED_IMMERSIVE", true);
                startActivity(visitorIntent);
                break;
            }
            case R.id.iv_honer:
            case R.id.tv_medal:
                if (ClickThrottle.isFastClick()) return;
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // The medal icon and the medal text both open the user's own home page through
                // WindowRedirectHelper, using both ids.
                WindowRedirectHelper.openUserHome(getContext(), AppPrefs.getYmUserId(), AppPrefs.getUserId());

                break;
            case R.id.iv_level: {
                if (ClickThrottle.isFastClick()) return;
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String levelH5Web = "";
                if (MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
                    levelH5Web = MApplication.getInstance().getYmInitResponse().getWebUrlList().getUserLevelMM();
                }
                // Same guard as the visitor branch: a null level URL opens nothing, while a
                // missing list leaves an empty base string.
                if (levelH5Web == null) return;
                String levelH5Url;
                if (levelH5Web.contains("?")) {
                    levelH5Url = levelH5Web + "&ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                } else {
                    levelH5Url = levelH5Web + "?ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                }
                Intent levelIntent = new Intent(getContext(), CommonH5Activity.class);
                levelIntent.putExtra("intent_url", levelH5Url);
                levelIntent.putExtra("NEED_IMMERSIVE", true);
                startActivity(levelIntent);
                break;
            }
            case R.id.tv_dress: {
                if (ClickThrottle.isFastClick()) return;
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String dressH5Web = "";
                if (MApplication.getInstance().getYmInitResponse().getWebUrlList() != null) {
                    dressH5Web = MApplication.getInstance().getYmInitResponse().getWebUrlList().getDressMM();
                }
                if (dressH5Web == null) return;
                String dressH5Url;
                if (dressH5Web.contains("?")) {
                    dressH5Url = dressH5Web + "&ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                } else {
                    dressH5Url = dressH5Web + "?ymuid=" + AppPrefs.getYmUserId() + "&mmuid=" + AppPrefs.getUserId();
                }
                Intent dressIntent = new Intent(getContext(), CommonH5Activity.class);
                dressIntent.putExtra("intent_url", dressH5Url);
                dressIntent.putExtra("NEED_IMMERSIVE", true);
                startActivity(dressIntent);
                break;
            }

            case R.id.tv_user_id_copy:
            case R.id.tv_user_id:
                // The numeric user id is copied to the system clipboard, with "" appended to make
                // it a string, followed by a success toast.
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(AppPrefs.getUserId() + "");
                app.popup.ToastUtils.showResult(getActivity(), "复制成功", true);
                break;
        }
    }

    /**
     * Fades the status-bar strip as the page scrolls and reports touch start and end to the
     * hosting MainActivity.
     */
    private void initScrollListener() {
        mScrollView.setOnScrollChanged(new ObserverNestedScrollView.ScrollListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // No clamping is done here. With 300px values, scrollY 300 gives 0, scrollY 450
                // gives 0.5 and scrollY 600 gives 1.
                mStatusBar.setAlpha((t - getScrollFadeStart()) / getScrollFadeRange());
            }

            @Override
            public void onTouchChanged(boolean touchState) {
                // The cast assumes the host is MainActivity, which is also assumed by the tab-dot
                // calls elsewhere in this fragment.
                if (touchState) {
                    ((MainActivity) getActivity()).onScrollTouchStart();
                } else {
                    ((MainActivity) getActivity()).onScrollTouchEnd();
                }
            }
        });
    }

    private void adjustButtonHeights() {
        // post() defers the work until layout, so the measured width is available. The height
        // keeps a 166:64 ratio to the width: width 332 gives 128, and width 300 gives 115.
        mTvDress.post(() -> {
            int width = mTvDress.getMeasuredWidth();
            mTvDress.setHeight(width * 64 / 166);
        });
        mTvMedal.post(() -> {
            int width = mTvMedal.getMeasuredWidth();
            mTvMedal.setHeight(width * 64 / 166);
        });
    }

    /**
     * Loads two picture placements, "my_right_below" into mPicWindow and "smash_egg_273" into
     * mJumpBelowPackage. Failures are ignored, so the placements keep whatever they last showed.
     */
    private void loadBannerPictures() {
        ResearchListLoader.loadResearchList(getActivity(), 1, "my_right_below", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                // The placement key passed to PicWindowHelper here is the same as the request key.
                // The second placement requests "smash_egg_273" but displays under "smash_egg".
                PicWindowHelper.showPic(getActivity(), "my_right_below", mPicWindow, response, -1);
            }

            @Override
            public void onFailure(ErrorException e) {
            }
        });
        ResearchListLoader.loadResearchList(getActivity(), 1, "smash_egg_273", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(getActivity(), "smash_egg", mJumpBelowPackage, response, -3);
            }

            @Override
            public void onFailure(ErrorException e) {
            }
        });
    }

    /**
     * First setup after the views are bound. It sizes the header, fills the UI from cached
     * AppPrefs values for a logged-in user or resets it for a logged-out one, then attaches the
     * presenter and starts the network loads. Cached values appear at once and are replaced when
     * refreshUserInfo returns.
     */
    @Override
    public void onInitFastData() {
        ViewGroup.LayoutParams lp = mStatusBar.getLayoutParams();
        // The status-bar strip is given the device status-bar height so that the scroll fade
        // covers exactly that area.
        lp.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(lp);
        // The header layout is sized from the screen width using the 375 by 272 proportion passed
        // here.
        ImageUtils.setViewByWidth(mClMine, 375, 272, ScreenUtils.getScreenWidth(getContext()));
        isLogined = AppPrefs.isUserLoggedIn();
        // The logged-in branch only shows cached values; refreshUserInfo at the end of the branch
        // fetches the current ones.
        if (isLogined) {
            mClLoginedUi.setVisibility(View.VISIBLE);
            mIvLoginMobileBig.setVisibility(View.GONE);
            mTvUserId.setText("ID：" + AppPrefs.getUserId());
            boolean vip = AppPrefs.isMmVipState();
            updateVipLogo(vip);
            // The expiry text uses the same rule as loadMemberInfo: a member whose stored expiry
            // in seconds is later than now sees the date, and anyone else sees the prompt.
            mTvVipTime.setText(vip && AppPrefs.getMmVipDate() > System.currentTimeMillis() / 1000 ? "会员到期:" + TimeFormatter.formatDateTime(AppPrefs.getMmVipDate() * 1000) : "开通领超值权益");

            // The avatar gets a white border of width 2 and shows the default avatar while it
            // loads.
            ImageLoader2.getRequestManager(this).load(AppPrefs.getUserAvatar()).transform(new BorderTransform(2, getResources().getColor(R.color.white))).placeholder(R.mipmap.default_avatar).into(ivAvatar);
            tvName.setText(AppPrefs.getUserName());
            mTvYdCount.setText(String.valueOf(AppPrefs.getYoudouCount()));
            if (TextUtils.isEmpty(AppPrefs.getUserBindMobile())) {
                mSmiBind.setItemDesc(getString(R.string.unbind_phone));
            } else {
                mSmiBind.setItemDesc(getString(R.string.binded_phone));
            }
            mTvLoginOther.setVisibility(View.VISIBLE);
            refreshUserInfo();
        } else {
            resetLoggedOutUi();
        }

        // The presenter is attached before any click can reach the update check, which calls it
        // without a null check.
        presenter = new AppInitPresenter();
        presenter.attachView(this);

        // These loads run whatever the login state. The collection calls then set the collection
        // views to either their empty or their filled state.
        refreshSwitches();
        refreshCollectCount();
        loadCollectList();
        loadBannerPictures();
        initScrollListener();

        //初始化下拉刷新样式
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_ff008b));
        // Pull-to-refresh repeats the user, collection and banner loads. The spinner is stopped by
        // the member-info or user-info callbacks, and right away for a logged-out user.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A logged-out user has nothing to refresh, so the spinner must be stopped here or
                // it would keep spinning.
                if (!AppPrefs.isUserLoggedIn()) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                refreshUserInfo();
                refreshCollectCount();
                loadCollectList();
                loadBannerPictures();
            }
        });
        adjustButtonHeights();
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void otherViewInit() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.layout_menu;
    }

    /**
     * Runs on each LoginEvent. It repeats most of the logged-in setup from onInitFastData and adds
     * the app-open report, or resets the UI when the event leaves the user logged out.
     */
    @Subscribe
    public void getLoginData(LoginEvent loginEvent) {
        isLogined = AppPrefs.isUserLoggedIn();
        if (isLogined) {
            // The app-open report is sent only on the logged-in path of a login event, not on the
            // first setup.
            requestEmptyData();
            mClLoginedUi.setVisibility(View.VISIBLE);
            mIvLoginMobileBig.setVisibility(View.GONE);
            mTvUserId.setText("ID：" + AppPrefs.getUserId());
            if (TextUtils.isEmpty(AppPrefs.getUserBindMobile())) {
                mSmiBind.setItemDesc(getString(R.string.unbind_phone));
            } else {
                mSmiBind.setItemDesc(getString(R.string.binded_phone));
            }
            mTvLoginOther.setVisibility(View.VISIBLE);
            ImageLoader2.getRequestManager(this).load(AppPrefs.getUserAvatar()).transform(new BorderTransform(2, getResources().getColor(R.color.white))).placeholder(R.mipmap.default_avatar).into(ivAvatar);
            tvName.setText(AppPrefs.getUserName());
            mTvYdCount.setText(String.valueOf(AppPrefs.getYoudouCount()));
            refreshUserInfo();
        } else {
            resetLoggedOutUi();
        }
        refreshSwitches();
        refreshCollectCount();
        loadCollectList();
    }

    /**
     * Activity results are also passed to UMShareAPI, which needs them to finish share and
     * third-party login flows started from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneSuccess(BindPhoneSuccessEvent event) {
        if (mSmiBind != null) {
            mSmiBind.setItemDesc(getString(R.string.binded_phone));
        }
    }

    /**
     * The countdown is cancelled when the view goes away, so onTick and onFinish cannot reach the
     * special-offer views afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The update menu item shows the tip text that AppPrefs currently holds for a new version.
     */
    @Subscribe
    public void onNewVersionEvent(NewVersionEvent event) {
        smiDetectionUpdate.setItemDesc(AppPrefs.getUpDataTips());
    }

    /**
     * A pending small-picture change, marked by GiftCache.hasGiftData, is written to AppPrefs when
     * the fragment pauses, so the choice survives leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (GiftCache.hasGiftData) {
            AppPrefs.setPrefPicState(isSmallPicOn);
        }
    }

    /**
     * Shows the cached point count from AppPrefs without a network call. loadPointInfo is one
     * place that updates that cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointChange(PointChangeEvent event) {
        mPointView.setNumber(AppPrefs.getPointCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecharge(RechargedEvent event) {
        refreshUserInfo();
    }

    /**
     * Reloads the point, purchased and selection counters from the server.
     */
    @Subscribe
    public void onRefreshPointEvent(RefreshPointEvent event) {
        loadPointInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYmInfoEvent(RefreshYmInfoEvent event) {
        refreshUserInfo();
    }

    @Override
    public void onRepeatLazyLoad() {
        super.onRepeatLazyLoad();
    }

    /**
     * Each resume reapplies the switch states from AppPrefs and reloads user info, except on the
     * first resume. It then starts or stops the avatar-frame animation from the cached frame.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshSwitches();
        // GiftCache.giftFlagM (set on every collect change) is a one-shot flag. It is cleared after a single reload of the count.
        if (GiftCache.giftFlagM) {
            refreshCollectCount();
            loadCollectList();
            GiftCache.giftFlagM = false;
        }
        // Skipped only on the first resume, because onInitFastData has already started
        // refreshUserInfo for a logged-in user.
        if (!isFirstResume) {
            refreshUserInfo();
        }
        isFirstResume = false;
        // The avatar frame animation is driven by the cached SvgaAvatar pref. An empty value or a
        // logged-out user calls mSivAvatar.stopAnimation(true) and hides the view.
        if (AppPrefs.isUserLoggedIn()) {
            String avatar = AppPrefs.getSvgaAvatar();
            if (TextUtils.isEmpty(avatar)) {
                mSivAvatar.stopAnimation(true);
                mSivAvatar.setVisibility(View.GONE);
            } else {
                mSivAvatar.setVisibility(View.VISIBLE);
                SvgaPlayHelper.downloadAndPlay((BaseActivity) getActivity(), AppPrefs.getUrlPrefixGiftAnimate() + avatar, mSivAvatar);
            }
        } else {
            mSivAvatar.stopAnimation(true);
            mSivAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * A membership change can change the profile and which collected items need VIP, so both user
     * info and the collection strip are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStateChange(VipEvent event) {
        refreshUserInfo();
        refreshCollectCount();
        loadCollectList();
    }

    /**
     * On each visibility change a pending small-picture change is applied. When the cached pref
     * differs from isSmallPicOn, the flag is cleared, the new state is stored and
     * SmallPicChangeEvent is posted so other screens can update.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The event is posted only when a change is pending and differs from the stored pref. A
        // switch toggled off and back on leaves the pref equal, so nothing is posted.
        if (GiftCache.hasGiftData && isSmallPicOn != AppPrefs.isPrefPicState()) {
            GiftCache.hasGiftData = false;
            AppPrefs.setPrefPicState(isSmallPicOn);
            EventBus.getDefault().post(new SmallPicChangeEvent());
        }
        // Becoming visible triggers an unread-feedback check; its result arrives in
        // showUnreadFeedback.
        if (isVisibleToUser) {
            if (presenter != null) presenter.loadFeedbackUnread();
        } else {
            // When hidden, the pending state is stored without posting the event and without
            // clearing the flag.
            if (GiftCache.hasGiftData) {
                AppPrefs.setPrefPicState(isSmallPicOn);
            }
        }
    }

    /**
     * Central profile refresh. It always refreshes the special offer first, shows a placeholder
     * for logged-out users, and in emergency mode loads only member info. Otherwise it loads
     * points and the full user info, which it writes into AppPrefs and then into the views.
     */
    public void refreshUserInfo() {
        refreshSpecialFree(false);
        // The check is against AppPrefs rather than isLogined, so a logout that has not yet
        // reached getLoginData is already respected here.
        if (!AppPrefs.isUserLoggedIn()) {
            mTvYdCount.setText("- - - -");
            return;
        }

        // In emergency mode the spinner is stopped by loadMemberInfo's callbacks, since the
        // user-info request below is not made.
        if (AppPrefs.isEmergency()) {
            loadMemberInfo();
            return;
        }

        // Points load on their own request next to the user-info call. They finish independently,
        // and neither waits for the other.
        loadPointInfo();

        ApiService createYmApiService = ApiClients.createYmApiService(ApiService.class);
        // The request is tied to the fragment's DESTROY event. The refresh spinner is stopped
        // first in both onCatchNext and onError, so a pull-to-refresh always ends.
        createYmApiService.getUserInfoNew(2).compose(new YmRemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new YmToastObserver<YmUserInfoResponse>(getContext()) {

            @Override
            public void onCatchNext(YmUserInfoResponse response) throws Exception {
                // Stopped before the null check, so an empty response still ends the refresh.
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (response == null) return;
                AppPrefs.setUserAvatar(response.getAvatarUrl());
                AppPrefs.setUserName(response.getNickname());
                AppPrefs.setYmUserSex(response.getSex());
                AppPrefs.setYoudouCount(response.getYdAmount());
                AppPrefs.setMmVipLevel(response.getMmVipLevel());
                //是否是会员 1是  不是会员
                AppPrefs.setMmVipState(response.getMemStatus() == 1);
                AppPrefs.setVipAutoRenew(response.getVipAutoRenew());
                // Membership expiry is stored in seconds and used in the expiry text a few lines
                // below.
                AppPrefs.setMmVipDate(TimeFormatter.parseUnixSeconds(response.getMemExpireDate(), "yyyy-MM-dd HH:mm:ss"));
                AppPrefs.setHeartGiftFreeTimes(response.getImpressGiftFreeTimes());
                AppPrefs.setRewardEffects(response.getRewardEffects());
                AppPrefs.setCarIcon(response.getCarIcon());
                AppPrefs.setCarAnim(response.getCarAnimate());
                AppPrefs.setCarMsg(response.getCarMsg());
                AppPrefs.setHonorTitle(response.getHonorTitle());
                AppPrefs.setAuthModel(response.getIs_auth() == 1);
                AppPrefs.setLevelIconFirst(response.getLevelIconFirstOrign());
                // The previous value is kept so the avatar-circle check further down can tell
                // whether the frame changed.
                String oldSvgaAvatar = AppPrefs.getSvgaAvatar();
                AppPrefs.setSvgaAvatar(response.getAvatarCircle());  //svga
                AppPrefs.setAvatarCircleIcon(response.getAvatarCircleIcon());
                AppPrefs.setNobleLevel(response.getRoyalLevel());
                AppPrefs.setNobleIcon(response.getRoyalIcon());
                AppPrefs.setInternalAccount(response.isInnnerStaff());
                AppPrefs.setFreeVideoStatus(response.isFreeVideoStatus());
                AppPrefs.setVoiceDanmuBubble(response.getBulletChat());
                AppPrefs.setBulletChatForIos(response.getBulletChatForIos());
                // The floating-screen flag is stored inverted: a value of 1 means the global
                // floating messages are hidden.
                AppPrefs.setShowGlobalDanmu(response.getCloseFloatingScreen() != 1);

                // No background means the built-in cover image.
                if (TextUtils.isEmpty(response.getBackground())) {
                    mIvCover.setImageResource(R.mipmap.mine_bg);
                } else {
                    // A background containing "?official=1" loads through a RequestListener that
                    // switches to mine_bg on failure. Returning false lets the request's own
                    // target show the image. Other backgrounds go through a SimpleTarget, whose callbacks
                    // set mIvCover directly for both success and failure.
                    if (response.getBackground().contains("?official=1")) {
                        ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixBg() + response.getBackground()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mIvCover.setImageResource(R.mipmap.mine_bg);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(mIvCover);
                    } else {
                        ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixBg() + response.getBackground()).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                mIvCover.setImageResource(R.mipmap.mine_bg);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                mIvCover.setImageDrawable(resource);
                            }
                        });

                    }
                }

                // The avatar is loaded from the AppPrefs value written just above, so it matches
                // the response. Here the default avatar is used as the error image, not as a
                // placeholder.
                ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getUserAvatar()).transform(new BorderTransform(2, getResources().getColor(R.color.white))).error(R.mipmap.default_avatar).into(ivAvatar);
                tvName.setText(response.getNickname());
                // The animation is downloaded and played again when the frame differs from the
                // previously stored value or when mSivAvatar is not animating.
                if (!TextUtils.isEmpty(response.getAvatarCircle()) && (!response.getAvatarCircle().equals(oldSvgaAvatar) || !mSivAvatar.isAnimating())) {
                    mSivAvatar.setVisibility(View.VISIBLE);
                    SvgaPlayHelper.downloadAndPlay((BaseActivity) getActivity(),
                            AppPrefs.getUrlPrefixGiftAnimate() + response.getAvatarCircle(), mSivAvatar);
                } else if (TextUtils.isEmpty(response.getAvatarCircle())) {
                    mSivAvatar.stopAnimation(true);
                    mSivAvatar.setVisibility(View.GONE);
                }

                // Visibility depends on the original level icon field, while the image loaded is
                // getLevelIconFirst.
                if (TextUtils.isEmpty(response.getLevelIconFirstOrign())) {
                    mIvLevel.setVisibility(View.GONE);
                } else {
                    mIvLevel.setVisibility(View.VISIBLE);
                    ImageLoader2.getRequestManager(getContext()).load(response.getLevelIconFirst()).into(mIvLevel);
                }

                // Only the first honor medal's picture is shown, loaded with the picture URL
                // prefix. A missing list, an empty list or an empty picture URL hides the icon.
                if (response.getUserMedalHonor() != null && !response.getUserMedalHonor().isEmpty() && !TextUtils.isEmpty(response.getUserMedalHonor().get(0).getPicUrl())) {
                    mIvHoner.setVisibility(View.VISIBLE);
                    ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getYmUrlPrefixPic() + response.getUserMedalHonor().get(0).getPicUrl()).into(mIvHoner);
                } else {
                    mIvHoner.setVisibility(View.GONE);
                }
                updateVipLogo(response.getMemStatus() == 1);
                // The expiry line is rebuilt from the values just stored: a member with an expiry
                // in seconds later than now sees the formatted date.
                mTvVipTime.setText(AppPrefs.isMmVipState() && AppPrefs.getMmVipDate() > System.currentTimeMillis() / 1000 ? "会员到期:" + TimeFormatter.formatDateTime(AppPrefs.getMmVipDate() * 1000) : "开通领超值权益");
                // The displayed total adds the confirmed amount to the plain amount, while
                // AppPrefs stores only the plain amount. For example, 100 plus 20 shows 120.
                mTvYdCount.setText(String.valueOf(response.getYdAmount() + response.getYdConfirm()));
                // Tickets and gifts each get a count and an expiring-soon mark. Further down,
                // either expiring flag also puts a dot on bottom tab 4, unless the
                // "LAST_SHOW_EXPIRE" timestamp falls on today.
                mTickView.setNumber(response.getMessageCouponNum());
                mTickView.setExpireSoon(response.isCouponSoonToExpire());
                mGiftView.setNumber(response.getGiftTotalNum());
                mGiftView.setExpireSoon(response.isGiftSoonToExpire());
                // With medal data the text shows unlocked over total, for example 3 of 10 shows
                // "(3/10)"; without it only the plain label is shown.
                if (response.getUserMedal() == null) {
                    mTvMedal.setText("勋章");
                } else {
                    mTvMedal.setText("勋章(" + response.getUserMedal().getUnlockNum() + "/" + response.getUserMedal().getTotalNum() + ")");
                }

                mTvVisitNumb.setText(NumberFormatUtils.formatCount(response.getVisitCount()));
                visitCount = response.getVisitCount();
                // New visits are the current total minus the total stored when the visitor page
                // was last opened. The stored value defaults to 0, so on the first run every visit
                // counts as new.
                int maxVisit = SpUtils.getDefault().getInt("lastVisit" + response.getUid(), 0);
                // Examples: 25 now against 20 stored shows "+5"; 130 against 20 gives 110, which
                // shows "99+"; 0 or less hides the badge.
                int isVisitNum = visitCount - maxVisit;
                if (isVisitNum > 0) {
                    mTvNewVisitNumb.setVisibility(View.VISIBLE);
                    if (isVisitNum > 99) {
                        mTvNewVisitNumb.setText("99+");
                    } else {
                        mTvNewVisitNumb.setText("+" + isVisitNum);
                    }
                } else {
                    mTvNewVisitNumb.setVisibility(View.GONE);
                }
                //免费视频体验功能
                if (isFreeVideoShowing) {
                    EventBus.getDefault().post(new ShowFreeVideoEvent(response.isFreeVideoStatus()));
                }
                //礼包/优惠券 到期提醒
                if ((response.isCouponSoonToExpire() || response.isGiftSoonToExpire()) && !TimeFormatter.isToday(SpUtils.getDefault().getLong("LAST_SHOW_EXPIRE", 0L))) {
                    ((MainActivity) getActivity()).tlBottom.showDot(4);
                }
                //日志需要上传
                if (response.isNeedUploadLog()) {
                    // The server can ask for a log upload; the request is passed on as
                    // UploadLogEvent for another subscriber to handle.
                    EventBus.getDefault().post(new UploadLogEvent());
                }

            }

            // Errors also stop the spinner, and the views keep their cached values.
            @Override
            public void onError(YmErrorException exception) {
                super.onError(exception);
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

        });
    }


    /**
     * Applies the cached small-picture, secret and camera states to the three switches and
     * installs their listeners. It runs on every resume and login event, so the listeners are
     * replaced each time.
     */
    public void refreshSwitches() {
        // mSvSecret is null while the views are unbound, and then there is nothing to update.
        if (mSvSecret == null) {
            return;
        }
        //初始化三个开关的状态
        boolean preferenceStateOfPicChoose = AppPrefs.isPrefPicState();
        boolean preferenceStateOfSecret = AppPrefs.isPrefSecretState();
        String preferenceStateOfPw = AppPrefs.getPrefSecretPswd();

        // isSmallPicOn is set to match the stored pref here, so a later toggle can be compared
        // against it.
        if (!preferenceStateOfPicChoose) {
            mSvPicState.setStateWithoutListener(false);
            isSmallPicOn = false;
        } else {
            mSvPicState.setStateWithoutListener(true);
            isSmallPicOn = true;
        }

        // The secret switch shows on only when the secret state is on and a non-empty password is
        // stored. If the state is on but no password is stored (null), neither branch runs and the
        // switch and tip keep their current state.
        if (!preferenceStateOfSecret) {
            mSvSecret.setStateWithoutListener(false);
            tvSecretTip.setVisibility(View.VISIBLE);
        } else if (preferenceStateOfPw != null) {
            if (preferenceStateOfPw.equals("")) {
                mSvSecret.setStateWithoutListener(false);
                tvSecretTip.setVisibility(View.VISIBLE);
            } else {
                mSvSecret.setStateWithoutListener(true);
                tvSecretTip.setVisibility(View.GONE);
            }
        }

        // Each toggle is logged to analytics and to StatisticLogger with "1" for on and "2" for
        // off. The new state is kept only in isSmallPicOn until onPause or setUserVisibleHint
        // stores it.
        mSvPicState.setOnCheckListener(new YmSwitchView.OnCheckListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                if (isOn) {
                    MobclickAgent.onEvent(mActivity, "openSmallPic");
                    ToastUtils.showTopToast("小图浏览已打开");
                    StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), getClass().getSimpleName(), "50", "1");
                } else {
                    MobclickAgent.onEvent(mActivity, "closeSmallPic");// 关闭事件
                    ToastUtils.showTopToast("小图浏览已关闭");
                    StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), getClass().getSimpleName(), "50", "2");
                }
                // Only a real change marks GiftCache.hasGiftData. Toggling to the value already
                // held leaves the flag as it is.
                if (isSmallPicOn != isOn) {
                    GiftCache.hasGiftData = true;
                }
                isSmallPicOn = isOn;
            }

            @Override
            public void onClicked() {

            }
        });

        // Turning the secret switch on opens PswdSetActivity with type 1 for a logged-in user, or
        // LoginActivity otherwise. The switch's stored state is left to that screen and reapplied
        // by refreshSwitches on return.
        mSvSecret.setOnCheckListener(new YmSwitchView.OnCheckListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                if (isOn) {
                    if (AppPrefs.isUserLoggedIn()) {
                        MobclickAgent.onEvent(mActivity, "clickSecret");
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        Intent intent = new Intent(mActivity, PswdSetActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                } else if (!isPswdSetBlocked) {
                    // Turning it off opens PswdSetActivity with type 2, unless the static
                    // isPswdSetBlocked is set.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    Intent intent = new Intent(mActivity, PswdSetActivity.class);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void onClicked() {
                return;
            }
        });

        //初始化摄像头状态开关
        mSvCamera.setStateWithoutListener(AppPrefs.getCameraState() == 1);
        // The camera state is stored as 1 for on and 2 for off, and read back as on only when it
        // equals 1.
        mSvCamera.setOnCheckListener(new YmSwitchView.OnCheckListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                if (isOn) {
                    ToastUtils.showTopToast("摄像头已打开");
                } else {
                    ToastUtils.showTopToast("摄像头已关闭");
                }
                AppPrefs.setCameraState(isOn ? 1 : 2);
            }

            @Override
            public void onClicked() {

            }
        });
    }

    /**
     * Sets the collection header from the total count: a total above 0 shows the count text, and 0
     * or a null response switches to the empty state. It does not load items; loadCollectList does
     * that and can run alongside it.
     */
    public void refreshCollectCount() {
        MainApi mainApi = ServiceFactory.createService(MainApi.class);
        mainApi.getUserCollectTotal().compose(new RemoteTransformer(mActivity)).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new ToastObserver<TotalCollectNumResponse>(mActivity) {

            @Override
            public void onNext(TotalCollectNumResponse response) {
                // For a total of 7 the header reads the "all" label with 7. The empty branch also
                // hides the list, which the loaders show again when they find items.
                if (response != null && response.getTotal() > 0) {
                    mTvCollectCount.setText("全部" + response.getTotal() + "条收藏");
                    mTvCollectEmpty.setVisibility(View.GONE);
                    mTvCollectCount.setVisibility(View.VISIBLE);
                    mIvMoreCollect.setVisibility(View.VISIBLE);
                } else {
                    mRvCollection.setVisibility(View.GONE);
                    mTvCollectCount.setVisibility(View.GONE);
                    mIvMoreCollect.setVisibility(View.GONE);
                    mTvCollectEmpty.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * Counts down from the given milliseconds in one-second ticks, rewriting the offer text each
     * tick and hiding the offer row at the end.
     */
    private void startCountDown(long time) {
        // Cancelling first means a repeated offer refresh does not leave two timers writing the
        // same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvCountDown == null) return;
                // A null view means the layout is gone, and the tick is skipped.
                mTvCountDown.setText("每人限购一份 " + TimeFormatter.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                mLlSpecialFree.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Shows the membership badges. Levels 1, 3 and 12 select the month, quarter and year images.
     * Any other level for a member makes the logo visible but keeps the images it last had.
     */
    private void updateVipLogo(boolean vip) {
        if (vip) {
            mIvVipLogo.setVisibility(View.VISIBLE);
            int vipType = AppPrefs.getMmVipLevel();
            switch (vipType) {
                case 1:
                    mIvVipLogo.setImageResource(R.mipmap.icon_vip_logo_month);
                    mIvVipMy.setImageResource(R.drawable.ic_vip_mine_month);
                    break;
                case 3:
                    mIvVipLogo.setImageResource(R.mipmap.icon_vip_logo_season);
                    mIvVipMy.setImageResource(R.drawable.ic_vip_mine_quarter);
                    break;
                case 12:
                    mIvVipLogo.setImageResource(R.mipmap.icon_vip_logo_year);
                    mIvVipMy.setImageResource(R.drawable.ic_vip_mine_year);
                    break;
            }
        } else {
            mIvVipMy.setImageResource(R.drawable.ic_vip_mine_not);
            mIvVipLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the recommended special-offer package and shows or hides its row. When showDia is
     * true a successful result also opens SpecialFreeDialog. Taps on the row call this again with
     * showDia true, so the dialog always shows fresh data.
     */
    private void refreshSpecialFree(boolean showDia) {
        // Uses the isLogined field, which is set by onInitFastData and getLoginData.
        if (!isLogined) {
            mLlSpecialFree.setVisibility(View.GONE);
            return;
        }
        // The click listener is set again on each call, so the last one set is the one that runs.
        mLlSpecialFree.setOnClickListener(v -> refreshSpecialFree(true));
        ApiService createYmApiService = ApiClients.createYmApiService(ApiService.class);
        createYmApiService.listRecommendedPackages(2, 4).compose(new YmRemoteTransformer(getContext())).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new YmToastObserver<SpecialFreeBean>(getContext()) {
            @Override
            public void onCatchNext(SpecialFreeBean response) throws Exception {
                if (mLlSpecialFree == null) return;
                // The row is hidden when there is no response, when every package has been bought,
                // or when the offer is over.
                if (response == null || response.isAllBuy() || response.isOver()) {
                    mLlSpecialFree.setVisibility(View.GONE);
                } else {
                    mLlSpecialFree.setVisibility(View.VISIBLE);
                    // The countdown starts only when the server asks for one, using the remaining
                    // time it supplies.
                    if (response.isNeedShowCountDown()) {
                        startCountDown(response.getTimeLeave());
                    }
                    // The dialog receives a one-item list. The VIP type is set to false before the
                    // bean is added.
                    if (showDia) {
                        ArrayList<SpecialFreeBean> beans = new ArrayList<>();
                        response.setVipType(false);
                        beans.add(response);
                        SpecialFreeDialog.newInstance(beans, SpecialFreeDialog.From.MineFragment, false).show(getChildFragmentManager(), "");
                    }
                }
            }

            @Override
            public void onError(YmErrorException exception) {
                super.onError(exception);
                if (mLlSpecialFree == null) return;
                mLlSpecialFree.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Opens the membership page URL from the app-wide init response in CommonH5Activity with the
     * VIP tag set. It does nothing if the init response or its URL list is missing.
     */
    private void openVipPage() {
        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
        if (ymInitResponse == null) return;
        if (ymInitResponse.getWebUrlList() == null) return;
        Intent intent = new Intent();
        intent.setClass(getContext(), CommonH5Activity.class);
        intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getOpenVip());
        intent.putExtra("close_tag", true);
        intent.putExtra("NEED_IMMERSIVE", true);
        intent.putExtra("intent_vip_tag", true);
        getContext().startActivity(intent);
    }

    /**
     * Logged-out view state: the login button replaces the profile block, and the amount
     * placeholder and unbound-phone text are shown. Every package counter is set to zero and the
     * expiring marks are cleared.
     */
    private void resetLoggedOutUi() {
        mClLoginedUi.setVisibility(View.GONE);
        mIvLoginMobileBig.setVisibility(View.VISIBLE);
        mTvYdCount.setText("- - - -");
        mSmiBind.setItemDesc(getString(R.string.unbind_phone));
        mTvLoginOther.setVisibility(View.GONE);
        mTvVipTime.setText("开通领超值权益");
        mGiftView.setNumber(0);
        mTickView.setNumber(0);
        mGalleyView.setNumber(0);
        mChosenView.setNumber(0);
        mPointView.setNumber(0);
        mGiftView.setExpireSoon(false);
        mTickView.setExpireSoon(false);
    }

    /**
     * Bind-phone prompt. The left button goes to LoginActivity to switch accounts, and the right
     * button opens BindPhoneActivity.
     */
    private void showAccountSafetyDialog(int mobileJifen) {
        // The points tip is shown only for a positive amount; 0 or less passes null, so the error
        // path of requestMobileReward shows no tip.
        new YmCommon4Dialog.Builder(getContext()).setTitle("账号安全").setDesc("当前账号未绑定手机\n可能会造成数据丢失").setLeftText("切换账号").setRightText("去绑定").setTipText(mobileJifen > 0 ? "积分+" + mobileJifen : null).setListener(new YmCommon4Dialog.ActionListener() {
            @Override
            public void onLeftClick() {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(mActivity, BindPhoneActivity.class);
                startActivity(intent);
            }

            @Override
            public void onDismiss() {

            }
        }).create().show();
    }

    /**
     * Update types 1 and 2 show an update dialog, and any other type shows a toast saying the app
     * is up to date. A null response is ignored.
     */
    @Override
    public void showUpdate(UpdateResponse response) {
        if (response == null) return;
        if (response.getUpdateType() != 1 && response.getUpdateType() != 2) {
            ToastUtils.showTopToast(getActivity(), "已经是最新版本");
        } else {
            // isAcross equal to 1 selects the base-package dialog with the across package; any
            // other value uses UpdateHelper with a file name taken from the package URL.
            if (response.getIsAcross() == 1) {
                //更新底包 类型
                ApkDownloader.showUpdateDialog(getActivity(), false, response.getTitleType(), response.getTitleContent(), response.getTitlePicWidth(), response.getTitlePicHeight(), response.getUpdateContent(), response.getAcrossPackage(), response.getPackageUrl(), response.getBackupUrl(), null);
            } else {
                // The file name is the last path segment of the package URL; for example,
                // "files/app/build.apk" gives "build.apk".
                String apkName = response.getPackageUrl().split("/")[response.getPackageUrl().split("/").length - 1];
                UpdateHelper.showUpdateDialog(mActivity, false, response.getUpdateTitleType(), response.getUpdateTitleContent(), response.getUpdateTitlePicWidth(), response.getUpdateTitlePicHeight(), response.getUpdateContent(), apkName, response.getPackageUrl(), response.getDownUrl(), null);
            }
        }
    }

    /**
     * The presenter callbacks from here down through hideLoading have empty bodies, except
     * showUnreadFeedback. Only showUpdate (above) and showUnreadFeedback change the screen.
     */
    @Override
    public void showInit(InitResponse response) {
    }

    @Override
    public void showColumns(ColumnResponseBean columnResponseBean) {
    }

    @Override
    public void showUserId(CreateUserIdResponseBean response) {
    }

    @Override
    public void showVersionSwitch(VersionSwitchResponseBean versionSwitchResponseBean) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onUserIdError(String message, Exception e, int errorCode) {
    }

    @Override
    public void hideInitLoading() {
    }

    @Override
    public void onColumnError(String message, Exception e, int errorCode) {
    }

    @Override
    public void onUpdateError(String message, Exception e, int errorCode) {
    }

    @Override
    public void onUnreadError(String message, Exception e, int errorCode) {
    }

    /**
     * Fed by the unread check started in setUserVisibleHint. It shows the feedback marker for any
     * unread count above 0 and clears it otherwise.
     */
    @Override
    public void showUnreadFeedback(FeedbackUnReadBean response) {
        // The menu item is checked for null because the result can arrive after the views are
        // unbound.
        if (response.getFeedbackUnReadNum() > 0) {
            if (smiRecommend != null) smiRecommend.setItemNewVisible(View.VISIBLE);
        } else {
            if (smiRecommend != null) smiRecommend.setItemNewVisible(View.GONE);
        }
    }


    @Override
    public void onVersionError(String message, Exception e, int errorCode) {

    }

    @Override
    public void hideLoading() {

    }

}

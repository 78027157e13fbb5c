/*
 * Shows a model's dynamics, picture and video items, as a swipeable full-screen pager, starting
 * from a list handed over through GiftCache and extended page by page from the server.
 * initVariables reads the intent extras and copies the handed-over list into dyns. initViews fills
 * the header and calls setupViewPager, which needs dyns to be non-null and builds a fragment for
 * every type 1 or type 2 item, keeping fragments and dyns index-aligned. Selecting a page starts
 * its video, and outside scenes 2 and 3, reaching the last page calls fetchDynamics, which appends
 * to both lists and refreshes the adapter. A left slide opens a model page, and the header buttons
 * open a gift dialog or post a video-call event.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.eventbus.YmRecordEvent;
import com.synofen.app.bean.ymresponse.LiveGroundResponse;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;
import com.synofen.app.ui.fragment.DynamicDetailPicFragment;
import com.synofen.app.ui.fragment.DynamicDetailVideoFragment;
import com.synofen.app.ui.fragment.HomepageGiftsDialogFragment;
import com.synofen.app.widget.LeftSlideViewPager;
import com.synofen.app.widget.PagerLayoutByXY;
import com.synofen.app.widget.dialog.VipChatLimitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.pager.FragmentListStateAdapterB;
import app.util.ClickThrottle;
import app.util.StatusBarUtils;
import app.config.GiftCache;
import app.core.ImageLoader2;
import app.net2.ApiClients;
import api2.ApiService;
import app.dialog2.CameraStateSelectDialog;
import user.session.AppPrefs;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 功能描述：模特相册
 */
public class ModelPhotoAlbumActivity extends BaseActivity {

    @BindView(R.id.pagerlayout)
    public PagerLayoutByXY pagerlayout;
    @BindView(R.id.viewPager_album)
    public LeftSlideViewPager viewPager;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_avatar_album)
    public RoundedImageView mIvAvatarAlbum;
    @BindView(R.id.tv_name_album)
    public TextView mTvNameAlbum;
    @BindView(R.id.iv_gift_album)
    public ImageView mIvGiftAlbum;
    @BindView(R.id.iv_video_album)
    public ImageView mIvVideoAlbum;
    @BindView(R.id.empty_iv)
    public ImageView mEmptyIv;
    @BindView(R.id.desc_tv)
    public TextView mDescTv;
    @BindView(R.id.ll_empty)
    public LinearLayout mLlEmpty;
    @BindView(R.id.rl_root)
    public RelativeLayout mRlRoot;
    /**
     * Index of the page to open first. setupViewPager lowers it when it drops items that sit
     * before it.
     */
    public int initialPos = 0;
    public String avatarUrl;
    public String modelName;
    /**
     * Server page number sent to pageModelPic. It comes from the intent (default 0) and is
     * incremented after every successful response.
     */
    public int page = 1, modelId, userId;
    public boolean canChatVideo;
    /**
     * lastPageIndex holds the previously selected position, used to tell forward swipes from
     * backward ones. scene 2 or 3 means no loading, and swiping stops at the last page.
     */
    public int lastPageIndex = 0, scene;
    /**
     * Kept parallel to dyns, so fragments.get(i) is the page for dyns.get(i). The casts in
     * onPageSelected and setupViewPager depend on this.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<ModelIndexDynamicsResponse.DynamicsBean> dyns;
    //由 Intent 传入的模特对象
    public LiveGroundResponse.ModelListBean modelBean;
    public HomepageGiftsDialogFragment giftsDialog;

    public FragmentListStateAdapterB pagerAdapter;

    /**
     * loading blocks overlapping requests. hasMore turns false once a response returns no records
     * or fewer than 20.
     */
    public boolean loading = false;
    public boolean hasMore = true;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_model_photo_album;
    }

    /**
     * Taken from modelBean when one was passed, otherwise from intent extras. When freeVideoChat
     * is set and vipFree is 1, a non-VIP user gets VipChatLimitDialog instead of a call.
     */
    public boolean freeVideoChat;
    public int vipFree;

    @Override
    public void initViews() {
        // Makes the status bar fully transparent.
        StatusBarUtils.setStatusBarAlpha(this, 0.0F);

        if (TextUtils.isEmpty(avatarUrl)) {
            mIvAvatarAlbum.setImageResource(R.mipmap.default_avatar);
        } else {
            // Any avatar path without "http" gets the background URL prefix. The prefixed value is
            // also what the video-call event later carries.
            if (!avatarUrl.contains("http")) {
                avatarUrl = AppPrefs.getYmUrlPrefixBg() + avatarUrl;
            }
            ImageLoader2.with(this)
                    .load(avatarUrl)
                    .placeholder(R.mipmap.default_avatar)
                    .into(mIvAvatarAlbum);
        }
        mTvNameAlbum.setText(modelName);
        if (canChatVideo) {
            mIvVideoAlbum.setVisibility(View.VISIBLE);
        } else {
            mIvVideoAlbum.setVisibility(View.GONE);
        }
        setupViewPager();
    }

    private void setupViewPager() {
        // Cleared first so a repeated call does not stack duplicate pages.
        fragments.clear();
        if (!dyns.isEmpty()) {
            for (int i = 0; i < dyns.size(); i++) {
                ModelIndexDynamicsResponse.DynamicsBean item = dyns.get(i);
                if (item.getType() == 1) {
                    fragments.add(DynamicDetailPicFragment.newInstance(item));
                } else if (item.getType() == 2) {
                    fragments.add(DynamicDetailVideoFragment.newInstance(item, i));
                } else {
                    // Items of any other type are removed from dyns in place, and i is stepped
                    // back so the item that shifts into slot i is checked next. Example: types [1,
                    // 3, 2] with initialPos 2 become [1, 2] with initialPos 1, which still points
                    // at the video.
                    dyns.remove(i);
                    if (i < initialPos) initialPos--;
                    i--;
                }
            }
        }
        pagerAdapter = new FragmentListStateAdapterB(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(true);
        // If initialPos is out of range, the pager stays on page 0.
        if (!dyns.isEmpty() && initialPos < dyns.size()) {
            viewPager.setCurrentItem(initialPos);
            // Opening directly on the last page in scene 2 or 3 locks swiping, matching what
            // onPageSelected does later.
            if (initialPos == dyns.size() - 1) {
                if (scene == 2 || scene == 3) {
                    viewPager.setScrollable(false);
                }
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast relies on the fragment at this position being the video page for dyns[position].
                if (dyns.get(position).getType() == 2) {
                    ((DynamicDetailVideoFragment) fragments.get(position)).resumeOrStartPlay();
                }
                // 场景 2、3 只展示已有数据，停在最后一页时禁止继续滑动
                if (scene == 2 || scene == 3) {
                    // Scrolling is disabled only while the last page is selected.
                    viewPager.setScrollable((position != dyns.size() - 1));
                } else {
                    viewPager.setScrollable(true);
                    // 向后翻到最后一页时加载下一页
                    if (position > lastPageIndex) {
                        // Only a forward move onto the last page fetches. Example: with 5 items,
                        // going from 3 to 4 loads more, but landing on 4 from a higher index does
                        // not.
                        if (position == dyns.size() - 1 && !loading && hasMore) {
                            fetchDynamics(false);
                        }
                    }
                    // Updated after the check so the next selection is compared with this one.
                    lastPageIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Throttled. With no modelBean, or one without a back video, it opens
        // ModelHomepageActivity by mid; otherwise AnchorMiddlePageActivity receives the whole
        // bean.
        viewPager.setLeftSlideListener(new LeftSlideViewPager.OnSlideLeftListener() {
            @Override
            public void onSlideLeft() {
                if (ClickThrottle.isFastClick()) return;
                if (modelBean == null) {
                    Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                    intent.putExtra("mid", modelId);
                    startActivity(intent);
                    return;
                }
                if (!TextUtils.isEmpty(modelBean.getBackVideoDynamic()) || !TextUtils.isEmpty(modelBean.getRealBackVideo())) {
                    Intent intent = new Intent(getContext(), AnchorMiddlePageActivity.class);
                    intent.putExtra("model_bean_data", modelBean);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ModelHomepageActivity.class);
                    intent.putExtra("mid", modelId);
                    startActivity(intent);
                }
            }
        });
        // The page listener was added after setCurrentItem, so the opening page's video is started
        // here. With no items, the first load passes refresh=true so it can jump to initialPos.
        if (!dyns.isEmpty()) {
            if (initialPos < dyns.size() && dyns.get(initialPos).getType() == 2) {
                ((DynamicDetailVideoFragment) fragments.get(initialPos)).resumeOrStartPlay();
            }
        } else {
            fetchDynamics(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_empty})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_empty:
                // Retry from the empty layout. refresh is false, so the current page is kept.
                if (!loading) fetchDynamics(false);
                break;
        }
    }

    @Override
    public void initVariables() {
        initialPos = getIntent().getIntExtra("intent_pos", 0);
        page = getIntent().getIntExtra("page", 0);
        avatarUrl = getIntent().getStringExtra("intent_avatar");
        modelName = getIntent().getStringExtra("model_name");
        modelId = getIntent().getIntExtra("mid", 0);
        userId = getIntent().getIntExtra("uid", 0);
        canChatVideo = getIntent().getBooleanExtra("can_chat_video", false);
        scene = getIntent().getIntExtra("scene", 0);
        // A bean passed in overrides the free-video extras.
        Serializable data = getIntent().getSerializableExtra("model_bean_data");
        if (data != null) {
            modelBean = (LiveGroundResponse.ModelListBean) data;
            if (modelBean != null) {
                freeVideoChat = modelBean.isMm131FreeVideoChat();
                vipFree = modelBean.getVipFree();
            }
        } else {
            freeVideoChat = getIntent().getBooleanExtra("intent_free_video", false);
            vipFree = getIntent().getIntExtra("intent_vip_free", 0);
        }

        // 取走上一页面暂存的动态列表后清空暂存. It is the opening page's adapter data, so the album
        // works on a copy and never changes that page's rows.
        dyns = GiftCache.dynamicsList == null ? new ArrayList<>() : new ArrayList<>(GiftCache.dynamicsList);
        GiftCache.dynamicsList = null;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player when the activity goes away. onPause and onResume below pause and
        // resume playback along with the activity.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @OnClick({R.id.iv_gift_album, R.id.iv_video_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_gift_album:
                if (ClickThrottle.isFastClick()) return;
                showGiftsDialog();
                break;
            case R.id.iv_video_album:
                if (ClickThrottle.isSlowClick()) return;
                // Posted before the login check, so logged-out taps are recorded too.
                EventBus.getDefault().post(new YmRecordEvent(8));
                if (!AppPrefs.isUserLoggedIn()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    // Logged-out users are sent to login with scene 103, and no call is placed.
                    intent.putExtra("scene", 103);
                    startActivity(intent);
                    return;
                }
                // A positive giftPosCache silently ignores the tap.
                if (GiftCache.giftPosCache > 0) {
                    return;
                }
                if (freeVideoChat && vipFree == 1) {
                    if (!AppPrefs.isMmVipState()) {
                        new VipChatLimitDialog(getContext()).show();
                        return;
                    }
                }
                // State 0 asks the user through a dialog. Otherwise the stored state is passed as
                // true only when it equals 1.
                int cameraState = AppPrefs.getCameraState();
                if (cameraState == 0) {
                    new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                        @Override
                        public void selectResult(boolean state) {
                            EventBus.getDefault().post(new VideoLiveEvent(avatarUrl, 2, modelId, userId, 108, state));
                        }
                    }).show();
                } else {
                    EventBus.getDefault().post(new VideoLiveEvent(avatarUrl, 2, modelId, userId, 108, cameraState == 1));
                }
                break;
        }
    }

    public void showGiftsDialog() {
        // Prevents a second gift dialog while one is showing.
        if (giftsDialog != null && giftsDialog.isVisible()) return;

        giftsDialog = new HomepageGiftsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mid", modelId);
        bundle.putInt("uid", userId);
        bundle.putInt("intent_pos", 101);
        giftsDialog.setArguments(bundle);
        giftsDialog.show(getSupportFragmentManager(), "NimGiftsDialogFragment");
    }

    /**
     * Requests 20 items of the current page. The subscription is bound to the activity's DESTROY
     * event and sets loading until a result or an error.
     */
    private void fetchDynamics(final boolean refresh) {
        loading = true;
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.pageModelPic(modelId, page, 20)
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ModelIndexDynamicsResponse>(this) {
                    @Override
                    public void onCatchNext(ModelIndexDynamicsResponse response) throws Exception {
                        // Incremented before the checks below, so a response that arrives while
                        // the activity is finishing still advances the page.
                        page++;

                        if (viewPager == null || pagerAdapter == null || isFinishing()) {
                            return;
                        }

                        loading = false;

                        if (response == null || response.getRecords() == null || response.getRecords().size() == 0) {
                            hasMore = false;
                            return;
                        }

                        // A full page of 20 means more may follow. Example: 20 records leave
                        // hasMore true, while 13 set it false.
                        hasMore = response.getRecords().size() >= 20;

                        // Items of other types are skipped in both lists so they stay aligned.
                        for (int i = 0; i < response.getRecords().size(); i++) {
                            ModelIndexDynamicsResponse.DynamicsBean item = response.getRecords().get(i);
                            if (item.getType() == 1) {
                                dyns.add(item);
                                fragments.add(DynamicDetailPicFragment.newInstance(item));
                            } else if (item.getType() == 2) {
                                dyns.add(item);
                                fragments.add(DynamicDetailVideoFragment.newInstance(item, i));
                            }
                        }
                        pagerAdapter.notifyDataSetChanged();
                        // The jump to initialPos happens only on the first load and only when
                        // enough items have arrived to reach that index.
                        if (refresh && initialPos < dyns.size()) {
                            viewPager.setCurrentItem(initialPos);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Clearing loading lets the next swipe or an empty-layout tap try again.
                        loading = false;
                    }
                });
    }
}

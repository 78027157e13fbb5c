/*
 * Shows one paged feed of videos in a RecyclerView, with an optional banner header, ad
 * placeholders between videos, pull-to-refresh and load-more. A refresh resets the lastIndex
 * cursor and the ad offset. For list types other than 2 and 3 it fetches editor picks first, then
 * requests the first page. VideoListObserver applies each answer through the static accessors at
 * the end of this class. Collect and praise taps go through statsTracker, whose callbacks update
 * the item at collectPosition or praisePosition, while results from the details screen and
 * EventBus events patch counts in place. Autoplay of visible videos runs only while the static
 * resumed and userVisible flags are both true.
 */
package com.synofen.app.ui.fragment;

import app.presenter.VideoFilterPresenter;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.BaseResponse;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.clazz.CollectVideoRecordBean;
import com.synofen.app.bean.clazz.PraiseVideoRecordBean;
import com.synofen.app.bean.eventbus.CloseVipEvent;
import com.synofen.app.bean.eventbus.ListRefreshEvent;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.eventbus.VideoCollectEvent;
import com.synofen.app.bean.eventbus.VideoPraiseEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.ChooseVideoListResponse;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.bean.netresponse.VideoListResponse;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewVideoDetailsActivity;
import com.synofen.app.ui.adapter.NewVideoListAdapter;
import com.synofen.app.widget.BannerView;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.evrovan.feedads.api.AdClient;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import api.MainApi;

import app.ads.StatisticLogger;
import app.network.ServiceFactory;
import app.popup.LoadMoreFooter;
import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.SpUtils;
import app.util.ToastUtils;
import app.util.VideoAutoPlayHelper;
import app.mvp.view.PlayerControlView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.listener.OnOperItemClickL;

public class VideoListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, PlayerControlView {

    /**
     * Static, so every instance of this fragment shares it; setUserVisibleHint sets it, and
     * refreshExposure and onResume read it together with resumed.
     */
    public static boolean userVisible;
    /**
     * Static like userVisible; it is true between onResume and onPause.
     */
    public static boolean resumed;

    /**
     * Editor-pick videos from listChooseVideos, or null when there are none or that request
     * failed; VideoListObserver puts them ahead of the first page on a refresh.
     */
    private List<VideoBean> videoList;
    private NewVideoListAdapter adapter;
    private View emptyView;
    /**
     * Presenter that sends the collect requests; attachView(this) hands it this fragment as its
     * PlayerControlView, whose callbacks are implemented below.
     */
    private VideoFilterPresenter statsTracker;

    /** LinearLayoutManager 用于曝光检测 */
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Built with the ids R.id.vp_vip and R.id.cardView; it drives autoplay from the scroll state
     * and the visible child count, and its pendingPlay is cleared whenever playback is released or
     * checked again.
     */
    private VideoAutoPlayHelper exposureHelper;
    //广告逻辑
    private int adInterval;
    /**
     * Reset to 0 on every refresh and login or refresh event; load-more keeps it, so the ad
     * spacing continues across pages (worked example at appendVideosWithAds).
     */
    private int adOffset;//广告的偏移量,控制广告插入的位置
    /**
     * An index into adapter.getData(), not an adapter position. onCollectSucceeded,
     * onCancelCollectSucceeded and onCollectFailed read it when the collect request answers.
     */
    private int collectPosition;
    /**
     * An index into adapter.getData(), read by onThumbSucceeded and onCancelThumbSucceeded. Add
     * getHeaderLayoutCount() before notifying.
     */
    private int praisePosition;

    private ActionSheetDialog reportDialog;
    /**
     * Paging cursor sent with every list request; -1 asks for the first page, and
     * VideoListObserver replaces it with the lastIndex of each answer. It is also passed to the
     * details screen as last_index.
     */
    private int lastIndex;
    /**
     * Empty when there are no picks or the pick request failed; sent with the hot and newest list
     * requests and passed to the details screen.
     */
    private String chooseVideoId;//编辑推荐的视频id数组
    /**
     * Set from the type argument in otherViewInit; requestVideoList maps 3, 2 and 1 to their own
     * endpoints and any other value to the newest-videos request.
     */
    private int listType;
    private int randomIndex;

    /**
     * otherViewInit reads getArguments() without a null check, so the fragment must be created
     * here, where the type argument is always set.
     */
    public static VideoListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_video_list;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @BindView(R.id.video_refresh)
    SwipeRefreshLayout videoRefresh;

    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    /**
     * Lottie animation and its container, which onThumbSucceeded plays for VIP users.
     */
    @BindView(R.id.zan_lav)
    LottieAnimationView zanLav;
    @BindView(R.id.zan_rl)
    RelativeLayout zanRl;


    @Override
    public void otherViewInit() {
        super.otherViewInit();
        final boolean prefPicState = AppPrefs.isPrefPicState();
        listType = getArguments().getInt("type", 0);
        initRefreshLayout(videoRefresh);
        layoutManager = new WrapContentLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        adapter = new NewVideoListAdapter(listType);
        bannerView = new BannerView(getContext());

        // When prefPicState is true, cards are rounded and the banner gets radius 8 and padding 14
        // and 8; when false, the radius is 0 and the padding 0 and 1. The banner header starts
        // GONE and is filled later by setupBanner.
        adapter.setRoundedCards(prefPicState);
        bannerView.setVisibility(View.GONE);
        bannerView.setBannerRadius(prefPicState ? 8f : 0);
        bannerView.setSidePadding(prefPicState ? 14 : 0, prefPicState ? 8 : 1);
        adapter.setHeaderView(bannerView);
        rv_video.setLayoutManager(layoutManager);

        // Inflated against the RecyclerView's parent only for its layout params and not attached;
        // VideoListObserver hands it to the adapter when a refresh returns no videos.
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_view, (ViewGroup) rv_video.getParent(), false);
        ImageView emptyIcon = emptyView.findViewById(R.id.iv_comment);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("视频为空");
        emptyIcon.setImageResource(R.drawable.icon_video_none);

        ((SimpleItemAnimator) rv_video.getItemAnimator()).setSupportsChangeAnimations(false);

        rv_video.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // 不需要
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row leaving the window gets its ad container and loading cover hidden, so a
                // view reused for another item does not keep showing them unless the adapter shows
                // them again.
                View rlAd = view.findViewById(R.id.rl_ad);
                if (rlAd != null && rlAd.getVisibility() == View.VISIBLE) {
                    rlAd.setVisibility(View.GONE);
                }
                View llLoading = view.findViewById(R.id.ll_loading_cover);
                if (llLoading != null && llLoading.getVisibility() == View.VISIBLE) {
                    llLoading.setVisibility(View.GONE);
                }
            }
        });

        // 设置 Touch 监听
        rv_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches reach AdClient only once the adapter has an ad client; returning false
                // leaves the event to the RecyclerView, so scrolling still works.
                if (adapter.adClient != null) {
                    AdClient.onTouch(v, event);
                }
                return false;
            }
        });
        rv_video.setAdapter(adapter);
        adapter.openLoadAnimationFrom(1, 4);
        adapter.isFirstOnly(false);

        // The adapter calls onLoadMoreRequested from this footer, which requests the page after
        // lastIndex.
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setOnLoadMoreListener(this, rv_video);

        statsTracker = new VideoFilterPresenter();
        statsTracker.attachView(this);
        bindChildClicks();
        exposureHelper = new VideoAutoPlayHelper(R.id.vp_vip, R.id.cardView);
        rv_video.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int firstVisible;

            private int lastVisible;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll state goes to the autoplay helper first, and then drives the bottom bar.
                if (exposureHelper != null) {
                    exposureHelper.onScrollStateChanged(recyclerView, newState);
                }
                //控制底部菜单栏在滑动的时候显隐
                if (getActivity() instanceof MainActivity) {
                    // The bottom bar comes back only when scrolling stops; dragging and settling
                    // both hide it.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ((MainActivity) getActivity()).showBottomBar();
                    } else {
                        ((MainActivity) getActivity()).hideBottomBar();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These are adapter positions from the layout manager, so the banner header counts
                // as a row.
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // 设置 helper 的子项数量
                if (exposureHelper != null) {
                    // Example: first visible 2 and last visible 5 give a child count of 4.
                    exposureHelper.setChildCount(lastVisible - firstVisible + 1);
                    if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                        // 当前正在播放的 position
                        int playPosition = GSYVideoManager.instance().getPlayPosition();
                        // 对应的 Tag
                        String playTag = GSYVideoManager.instance().getPlayTag();
                        // Playback tagged LiveGroundAdapter is released once its position leaves
                        // the visible range. For example, with rows 2 to 5 visible, a video
                        // playing at 7 is stopped and any pending autoplay is dropped.
                        if (playTag.equals("LiveGroundAdapter") && (playPosition < firstVisible || playPosition > lastVisible)) {
                            //如果划出去了
                            GSYVideoManager.releaseAllVideos();//释放资源
                            exposureHelper.pendingPlay = null;
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes child clicks by view id. position is an index into adapter.getData(), so each
     * notification adds getHeaderLayoutCount() to reach the adapter position.
     */
    private void bindChildClicks() {
        if (adapter == null) {
            return;
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_collect:
                        // ClickThrottle drops repeated quick taps, so a double tap sends only one
                        // request.
                        if (ClickThrottle.isFastClick()) {
                            break;
                        }
                        // A later collect tap overwrites this, so the answer is applied to
                        // whichever row was tapped last.
                        collectPosition = position;
                        VideoBean item = (VideoBean) adapter.getData().get(position);
                        // An already collected video sends its id with collectionType 2 through
                        // refreshVideoByParams. Other videos go through trackVideoClick, after the
                        // jifen dialog when isNeedJifen is true.
                        if (item.isCollected()) {
                            Map<String, String> collectMap = new HashMap<>();
                            collectMap.put("id", item.getAvid() + "");
                            collectMap.put("collectionType", "2");
                            statsTracker.refreshVideoByParams(collectMap);
                        } else {
                            final VideoBean item2 = VideoListFragment.this.adapter.getItem(position);
                            if (item2.isNeedJifen()) {
                                final BaseDialog pointCollectDialog = PointCollectDialog.newInstance(item2.getNeedJifen(), 2, item2.getAvid(), false);
                                pointCollectDialog.show(getChildFragmentManager(), "");
                                // Only a dismiss value of "success" rebinds the row and sends the
                                // request; any other value leaves the row as it was.
                                pointCollectDialog.setDismissCallback(s -> {
                                    if ("success".equals(s)) {
                                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                                        trackVideoClick(item);
                                    }
                                });
                            } else {
                                trackVideoClick(item);
                            }
                        }
                        break;
                    case R.id.video_cover_iv:
                    case R.id.ll_comment:
                        // Cover and comment taps both open the details screen, but only the
                        // comment tap requires a login.
                        if (!ClickThrottle.isFastClick()) {
                            if (!AppPrefs.isUserLoggedIn() && view.getId() == R.id.ll_comment) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                                return;
                            }
                            List<VideoBean> list = adapter.getData();
                            //处理随机的小逻辑
                            Random random = new Random();
                            if (list.get(position).getClick_num() > 0) {
                                randomIndex = random.nextInt(list.get(position).getClick_num());
                                if (randomIndex == list.get(position).getClick_num()) {
                                    randomIndex = random.nextInt(list.get(position).getClick_num());
                                }
                            } else {
                                randomIndex = 0;
                            }

                            // The details screen gets only real videos: items of item type 2.
                            // appendVideosWithAds calls setType(2) on each video and setType(1) on
                            // each ad placeholder.
                            List<VideoBean> exerciseList = new ArrayList<>(list);
                            List<VideoBean> videoBeans = new ArrayList<>();
                            if (exerciseList.size() > 0) {
                                for (int i = 0; i < exerciseList.size(); i++) {
                                    if (2 == exerciseList.get(i).getItemType()) {
                                        videoBeans.add(exerciseList.get(i));
                                    }
                                }

                            }
                            //获取在原list中的点击的item的在原list中的下标
                            int adjustedPosition = getAdjustedPosition(position);
                            // End of the slice: up to DEFAULT_HUNDRED videos after the clicked
                            // one, or the last video when fewer remain; subList then takes start
                            // to end inclusive.
                            int endPosition = videoBeans.size() - adjustedPosition > AppConstants.DEFAULT_HUNDRED ? adjustedPosition + AppConstants.DEFAULT_HUNDRED : videoBeans.size() - 1;
                            int startPosition;
                            // 点击的视频在截取后列表中的下标
                            int videoPosition = AppConstants.DEFAULT_LIMIT;
                            // Start of the slice: up to DEFAULT_LIMIT videos before the clicked
                            // one. When fewer exist, the slice starts at 0 and the clicked video
                            // keeps its index; otherwise it starts DEFAULT_LIMIT earlier and the
                            // clicked video sits at index DEFAULT_LIMIT of the slice.
                            if (adjustedPosition < AppConstants.DEFAULT_LIMIT) {
                                startPosition = 0;
                                videoPosition = adjustedPosition;
                            } else {
                                startPosition = adjustedPosition - AppConstants.DEFAULT_LIMIT;
                            }
                            //截取新的出来
                            ArrayList<VideoBean> newVideoList = new ArrayList<>(videoBeans.subList(startPosition, endPosition + 1));
                            //进入详情页面
                            Intent intent = new Intent(mActivity, NewVideoDetailsActivity.class);
                            if (listType == 2) {
                                //积分专区 一种subtype类型
                                intent.putExtra("subtype", 7);
                            } else {
                                //热门 最新视频通用一楚subtype类型
                                intent.putExtra("subtype", 6);
                            }
                            intent.putExtra("video_list", newVideoList);
                            intent.putExtra("video_position", videoPosition);
                            intent.putExtra("last_index", lastIndex);
                            intent.putExtra("choose_videoid", chooseVideoId);//将编辑推荐的视频id数组带回去
                            if (view.getId() == R.id.ll_comment) {
                                intent.putExtra("comment_tag", true);//代表是评论
                                if (list.get(position).getComment_num() == 0) {
                                    intent.putExtra("input_tag", true);//代表是要弹出输入框
                                } else {
                                    intent.putExtra("input_tag", false);//代表是要展示评论列表
                                }
                            }
                            // Request code 1004 is matched in onActivityResult, which applies the
                            // collect and praise changes made on the details screen.
                            startActivityForResult(intent, 1004);
                            //判断是否是VIP
                            if (list.get(position).getIs_vip() == 1) {
                                StatisticLogger.getInstance().logRecord(AppPrefs.getYmUserId(), VideoListFragment.this.getClass().getSimpleName(), "53", "2");
                            }
                            //统计 视频列表进入视频详情页面
                            MobclickAgent.onEvent(mActivity, "48");

                        }
                        break;
                    case R.id.iv_dislike:
                        showReportDialog();
                        break;
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 1004 is handled. Each collect record adds its
        // collectNum to the first item with the same avid, and marks it collected only when
        // collectNum is positive. For example, count 10 with collectNum 1 becomes 11 and
        // collected, and with -1 becomes 9 and not collected.
        if (requestCode == 1004 && Activity.RESULT_OK == resultCode) {
            List<CollectVideoRecordBean> bindCollectionRecords = data.getParcelableArrayListExtra("collect_video_array");
            List<PraiseVideoRecordBean> bindPraiseRecords = data.getParcelableArrayListExtra("praise_video_array");
            if (bindCollectionRecords.size() > 0) {
                if (adapter != null && adapter.getData().size() > 0) {
                    for (CollectVideoRecordBean collectVideoBean : bindCollectionRecords) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).getAvid() == collectVideoBean.getAvid()) {
                                adapter.getData().get(i).setCollect_num(adapter.getData().get(i).getCollect_num() + collectVideoBean.getCollectNum());
                                adapter.getData().get(i).setCollected(collectVideoBean.getCollectNum() > 0);
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                                break;
                            }
                        }
                    }
                }
            }
            if (bindPraiseRecords.size() > 0) {
                if (adapter != null && adapter.getData().size() > 0) {
                    // Praise records work the same way with praiseNum, but this loop has no break,
                    // so every item with the avid is updated.
                    for (PraiseVideoRecordBean praiseVideoBean : bindPraiseRecords) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).getAvid() == praiseVideoBean.getAvId()) {
                                adapter.getData().get(i).setThumb_num(adapter.getData().get(i).getThumb_num() + praiseVideoBean.getPraiseNum());
                                adapter.getData().get(i).setThumbed(praiseVideoBean.getPraiseNum() > 0);
                                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns an index into adapter.getData(), where ad placeholders sit between videos, into the
     * index among videos only, by subtracting the ad slots in front of it. Nothing is subtracted
     * for isMmVipState users, since they get no placeholders.
     */
    public int getAdjustedPosition(int position) {
        int adjustedPosition = position;
        if (!AppPrefs.isMmVipState()) {
            int subtract;
            // First ad at 0 and then one after every adInterval videos: each block after index 0
            // holds adInterval videos and one ad. With adInterval 4, index 6 gives subtract (6 -
            // 1) / 5 + 1 = 2, so it is video 4.
            if (AppParams.getVIDEO_LIST_FIRSTvisible() && AppParams.getVIDEO_LISTvisible()) {

                if (position == 0) {
                    subtract = 0;
                } else {
                    subtract = (position - 1) / (adInterval + 1) + 1;
                }
                adjustedPosition = position - subtract;

            } else if (AppParams.getVIDEO_LIST_FIRSTvisible() && !AppParams.getVIDEO_LISTvisible()) {
                // Only the leading ad is present, so every later index moves down by one.
                adjustedPosition = position - 1;
            } else if (!AppParams.getVIDEO_LIST_FIRSTvisible() && AppParams.getVIDEO_LISTvisible()) {
                // Ads only after every adInterval videos. With adInterval 4, videos fill 0 to 3,
                // the ad sits at 4, and index 5 gives subtract 5 / 5 = 1, so it is video 4.
                if (position == 0) {
                    subtract = 0;
                } else {
                    subtract = (position + 1 - 1) / (adInterval + 1);
                }
                adjustedPosition = position - subtract;
            } else if (!AppParams.getVIDEO_LIST_FIRSTvisible() && !AppParams.getVIDEO_LISTvisible()) {
                adjustedPosition = position;
            }


        }
        return adjustedPosition;
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {
        // The banner and list requests start independently; the list does not wait for the banner.
        setupBanner();
        onRefresh();
    }

    /**
     * Set to null once the banner is dismissed, which also removes it as a header; after that,
     * setupBanner and refreshBanner leave the banner alone.
     */
    private BannerView bannerView;
    /**
     * Cleared when the banner hides itself, so setupBanner does not load it again.
     */
    private boolean bannerShown = true;

    /**
     * Rebuilds the banner header in the current prefPicState style, but only while a banner still
     * exists, so a dismissed banner stays gone. Card rounding is updated and the whole list
     * rebound in either case.
     */
    public void refreshBanner() {
        boolean prefPicState = AppPrefs.isPrefPicState();
        if (bannerView != null) {
            bannerView = new BannerView(getContext());
            bannerView.setVisibility(View.GONE);
            bannerView.setBannerRadius(prefPicState ? 8f : 0);
            bannerView.setSidePadding(prefPicState ? 14 : 0, prefPicState ? 8 : 1);
            adapter.removeAllHeaderView();
            adapter.setHeaderView(bannerView);
            setupBanner();
        }
        adapter.setRoundedCards(prefPicState);
        adapter.notifyDataSetChanged();
    }

    /**
     * A VIP change reloads the list, since VIP state decides whether ad placeholders are inserted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent vipEvent) {
        onRefresh();
    }


    /**
     * Loads banner data with the key emergency in emergency mode and square_banner otherwise; the
     * banner type is set to square_banner in both cases.
     */
    private void setupBanner() {
        if (bannerView != null && bannerShown) {
            // 加载数据
            if (AppPrefs.isEmergency()) {
                loadBannerData("emergency");
            } else {
                loadBannerData("square_banner");
            }
            bannerView.setBannerType("square_banner");

            // 设置消失监听逻辑
            bannerView.setOnBannerGoneListener(() -> {
                // When the banner hides itself, it is dropped for the life of this fragment and a
                // CloseVipEvent(false) is posted, which closeVipBanner here also receives.
                bannerShown = false;
                adapter.removeHeaderView(bannerView);
                EventBus.getDefault().post(new CloseVipEvent(false));
                bannerView = null;
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeVipBanner(CloseVipEvent closeVipEvent) {
        if (bannerView != null) {
            // Only needShow false closes the banner: it is removed, paused and dropped, and the
            // list is rebound without the header.
            if (!closeVipEvent.needShow) {
                adapter.removeHeaderView(bannerView);
                bannerShown = false;
                bannerView.pauseBanner();
                bannerView = null;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends the video's fields as strings to statsTracker.loadVideoByParams. A null title or video
     * URL becomes an empty string and a null duration becomes 0. A recommended video that has
     * recommend info sends getProvedVideoUrl instead of getVideo_url.
     */
    private void trackVideoClick(final VideoBean item) {
        Map<String, String> params = new HashMap<>();
        params.put("avid", item.getAvid() + "");
        params.put("title", item.getTitle() == null ? "" : item.getTitle());
        params.put("origin", item.getOirginCover_url());
        params.put("originHeight", item.getCover_height() + "");
        params.put("originWidth", item.getCover_width() + "");
        if (item.getIsRecommend() == 1 && item.getRecommendInfo() != null) {
            params.put("videoUrl", item.getRecommendInfo().getProvedVideoUrl() == null ? "" : item.getRecommendInfo().getProvedVideoUrl());
        } else {
            params.put("videoUrl", item.getVideo_url() == null ? "" : item.getVideo_url());
        }
        params.put("duration", item.getVideo_duration() == null ? "0" : item.getVideo_duration());
        params.put("videoHeight", item.getVideo_height() + "");
        params.put("videoWidth", item.getVideo_width() + "");
        statsTracker.loadVideoByParams(params);
    }

    private void initRefreshLayout(SwipeRefreshLayout refresh) {
        refresh.setOnRefreshListener(this);
        refresh.setColorSchemeResources(R.color.pink);
    }

    /**
     * Picks the endpoint by listType: 3 listVipVideos, 2 listJifenVideos, 1 getHotVideoList, and
     * any other value getNewVideoAndRecommendList; the last two also send chooseVideoId. The
     * answer goes to a new VideoListObserver, and bindUntilEvent(DESTROY) ends the subscription
     * when the fragment is destroyed.
     */
    private void requestVideoList(final boolean isRefresh) {
        if (isRefresh) {
            // a refresh asks for the first page, also when an earlier refresh's answer has moved the cursor since
            lastIndex = -1;
        }
        Observable<BaseResponse<VideoListResponse>> observable;
        if (listType == 3) {
            observable = ServiceFactory.createService(MainApi.class).listVipVideos(lastIndex);
        } else if (listType == 2) {
            //积分专区
            observable = ServiceFactory.createService(MainApi.class).listJifenVideos(lastIndex);
        } else {
            if (listType == 1) {
                //热门视频
                observable = ServiceFactory.createService(MainApi.class).getHotVideoList(lastIndex, chooseVideoId);
            } else {
                //最新视频
                observable = ServiceFactory.createService(MainApi.class).getNewVideoAndRecommendList(lastIndex, chooseVideoId);
            }
        }
        observable.compose(new RemoteTransformer(mActivity))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new VideoListObserver(this,mActivity, isRefresh));
    }

    /**
     * Copies orginList into list and marks each video type 2. When ads are visible, it adds a type
     * 1 placeholder after every adInterval-th video, counted across pages. Example with adInterval
     * 4 and adOffset 0: a page of 10 gets ads after videos 4 and 8, and adOffset becomes 10 % 4 =
     * 2. On the next page, (i + 1 + 2) % 4 first hits 0 at i = 1, the 12th video overall, so the
     * spacing holds.
     */
    private void appendVideosWithAds(List<VideoBean> orginList, List<VideoBean> list) {
        // Keeps the modulo below away from a zero or negative interval from getVideoListAdPage.
        if (adInterval <= 0) {
            adInterval = 4;
        }
        int size = orginList.size();
        boolean adVisible;
        // Type 0 reads the VIDEO_LIST flag, and every other type reads VIDEO_LIST_HOT.
        if (listType == 0) {
            adVisible = AppParams.getVIDEO_LISTvisible();
        } else {
            adVisible = AppParams.getAdVisible("VIDEO_LIST_HOT");
        }
        for (int i = 0; i < size; i++) {
            orginList.get(i).setType(2);
            list.add(orginList.get(i));
            if (adVisible && (i + 1 + adOffset) % adInterval == 0) {
                VideoBean sogouSdkBean = new VideoBean();
                sogouSdkBean.setType(1);
                list.add(sogouSdkBean);
            }
        }
        adOffset = (size + adOffset) % adInterval; // 更新偏移量
    }


    @Override
    public void onLoadMoreRequested() {
        requestVideoList(false);
    }

    /**
     * Types 2 and 3 have no editor picks and go straight to the first page. Other types fetch
     * picks from the index stored under last_choose_index (-1 when unset), then request the first
     * page whether the pick request succeeded or failed.
     */
    private void loadChooseVideos() {
        if (listType == 2 || listType == 3) {
            requestVideoList(true);
        } else {
            int lastChooseIndex = SpUtils.getDefault().getInt("last_choose_index", -1);
            ServiceFactory.createService(MainApi.class).listChooseVideos(lastChooseIndex)
                    .compose(new RemoteTransformer(mActivity))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ToastObserver<ChooseVideoListResponse>(mActivity) {

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // A failed pick request leaves no picks and an empty id string before
                            // the list refresh.
                            videoList = null;
                            chooseVideoId = "";
                            requestVideoList(true);
                        }

                        @Override
                        public void onNext(ChooseVideoListResponse chooseVideoListData) {
                            if (chooseVideoListData != null && chooseVideoListData.getNewVideoList() != null && chooseVideoListData.getNewVideoList().size() > 0) {
                                // Saves the answer's lastIndex, so the next refresh sends it as
                                // lastChooseIndex.
                                SpUtils.getDefault().putInt("last_choose_index", chooseVideoListData.getLastIndex());
                                //用于缓存编辑推荐视频的缓存
                                videoList = chooseVideoListData.getNewVideoList();
                                StringBuilder videoIds = new StringBuilder();
                                for (int i = 0; i < videoList.size(); i++) {
                                    VideoBean chooseVideo = videoList.get(i);
                                    if (chooseVideo == null) {
                                        return;
                                    }
                                    //得到编辑推荐的id  格式如：2148,90,14,25
                                    videoIds.append(String.valueOf(chooseVideo.getAvid()));
                                    if (i != videoList.size() - 1) {
                                        videoIds.append(",");
                                    }
                                    chooseVideoId = videoIds.toString();
                                    // Picks take their praise and collect flags from
                                    // PraiseStateHelper and CollectStateHelper, the same way list
                                    // pages do in VideoListObserver.
                                    chooseVideo.setThumbed(PraiseStateHelper.getInstance().isVideoPraise(chooseVideo.getAvid()));
                                    chooseVideo.setCollected(CollectStateHelper.getInstance().isVideoCollect(chooseVideo.getAvid()));
                                }
                            } else {
                                videoList = null;
                                chooseVideoId = "";
                            }
                            requestVideoList(true);
                        }
                    });
        }
    }


    /**
     * After a login, the list is reset and reloaded like in onRefresh, but without the spinner or
     * a new refreshStartTime.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        GSYVideoManager.releaseAllVideos();
        lastIndex = -1;
        adOffset = 0;
        loadChooseVideos();
    }

    @Subscribe
    public void onRefreshEvent(ListRefreshEvent refreshEvent) {
        // Scrolls to the top before reloading, so the new first page is what shows.
        if (null != rv_video) {
            rv_video.scrollToPosition(0);
        }
        GSYVideoManager.releaseAllVideos();
        lastIndex = -1;
        adOffset = 0;
        loadChooseVideos();
    }

    @Override
    public void onRefresh() {
        // Returns before anything happens while the views are not bound.
        if (videoRefresh == null) return;

        videoRefresh.setRefreshing(true);
        // finishRefreshWithDelay measures from this, so the spinner shows for at least one second.
        refreshStartTime = System.currentTimeMillis();
        // Stops any playing video before its row is replaced.
        GSYVideoManager.releaseAllVideos();

        if (adapter == null) return;

        // The ad cycle restarts at 0 with the first page.
        lastIndex = -1;
        adOffset = 0;
        loadChooseVideos();
    }

    /**
     * Applies a collect change made elsewhere to every item with the event's vid: the flag is set,
     * the count moves by one and the collect animation is turned off. For example, a count of 7
     * becomes 8 when collected and 6 when not.
     */
    @Subscribe
    public void onVideoCollectEvent(final VideoCollectEvent videoCollectEvent) {
        int i = 0;
        for (VideoBean videoBean : adapter.getData()) {
            if (videoBean.getAvid() == videoCollectEvent.getVid()) {
                videoBean.setShowCollectAnim(false);
                videoBean.setCollected(videoCollectEvent.isCollected());
                videoBean.setCollect_num(videoCollectEvent.isCollected() ? videoBean.getCollect_num() + 1 : videoBean.getCollect_num() - 1);
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
            i++;
        }

    }

    /**
     * Same as onVideoCollectEvent but for praise, with the praise animation turned off.
     */
    @Subscribe
    public void onVideoPraiseEvent(final VideoPraiseEvent videoPraiseEvent) {
        int i = 0;
        for (VideoBean videoBean : adapter.getData()) {
            if (videoBean.getAvid() == videoPraiseEvent.getVid()) {
                videoBean.setShowPraiseAnim(false);
                videoBean.setThumbed(videoPraiseEvent.isPraised());
                if (AppPrefs.isMmVipState()) {
                    // VIP praise counts 2 and others 1, the same step onThumbSucceeded and onCancelThumbSucceeded use.
                    videoBean.setThumb_num(videoPraiseEvent.isPraised() ? videoBean.getThumb_num() + 2 : videoBean.getThumb_num() - 2);
                } else {
                    videoBean.setThumb_num(videoPraiseEvent.isPraised() ? videoBean.getThumb_num() + 1 : videoBean.getThumb_num() - 1);
                }
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            }
            i++;
        }

    }

    /**
     * onPlay, onCancelCollectFailed, onThumbFailed, hideLoading, showError and showMessage are
     * PlayerControlView callbacks left empty, so those outcomes change nothing on screen.
     */
    @Override
    public void onPlay() {

    }

    @Override
    public void onCancelCollectFailed() {

    }

    @Override
    public void onThumbFailed() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // When already visible, autoplay is checked again one second after resuming;
        // refreshExposure checks both flags again when it runs.
        if (userVisible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshExposure();
                }
            }, 1000);
        }
    }

    public void scrollToTop() {
        if (rv_video != null) {
            rv_video.scrollToPosition(0);
        }
    }

    /**
     * 条用时机：在Fragment刚变成可见/不可见的状态切换时调用
     **/
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Becoming visible checks autoplay only if already resumed, otherwise onResume does it;
        // becoming hidden releases every video.
        if (userVisible) {
            // Fragment 切到可见
            if (resumed) {
                refreshExposure();
            }
        } else {
            // Fragment 从可见到不可见：停播放/释放视频资源
            GSYVideoManager.releaseAllVideos();
        }
    }

    public void refreshExposure() {
        // 关键条件：必须可见且页面处于 Resumed
        if (!resumed || !userVisible) return;
        if (layoutManager == null) return;
        if (exposureHelper != null) {
            // Drops any queued autoplay, tells the helper how many rows are on screen (first 0 and
            // last 2 give 3) and lets it pick the video to play.
            if (exposureHelper.pendingPlay != null) {
                exposureHelper.pendingPlay = null;
            }
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible  = layoutManager.findLastVisibleItemPosition();
            exposureHelper.setChildCount(lastVisible - firstVisible + 1);
            exposureHelper.playVisibleVideo(rv_video);
        }
    }

    /**
     * Shows a one-item action sheet. Choosing that item closes the sheet and shows a success
     * toast, and the only other action is the MobclickAgent event.
     */
    public void showReportDialog() {
        String[] items = {"举报"};
        reportDialog = new ActionSheetDialog(mActivity, items, null);
        reportDialog.widthScale(1f).layoutAnimation(null).isTitleShow(false)
                .dividerHeight(0.5f).cornerRadius(0f).itemTextColor(Color.parseColor("#333333"))
                .cancelTextColor(Color.parseColor("#333333")).dividerColor(Color.parseColor("#cfcfcf"))
                .show();
        reportDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (reportDialog.isShowing()) {
                            reportDialog.dismiss();
                        }
                        ToastUtils.showTopToast(getActivity(), "举报成功");
                        //统计 举报
                        MobclickAgent.onEvent(mActivity, "51");
                        break;
                }
            }
        });
    }

    @Override
    public void onCollectSucceeded() {
        // Returns when the activity is gone or finishing, since the answer can arrive after the
        // user has left.
        if (mActivity == null || mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        ToastUtils.showTopToast(getActivity(), "收藏成功");
        // Marks the row at collectPosition collected, adds one to its count and turns on the
        // collect animation, then rebinds it at its adapter position.
        adapter.getData().get(collectPosition).setShouldNotifyImg(false);//网络请求完成
        adapter.getData().get(collectPosition).setCollected(true);
        adapter.getData().get(collectPosition).setCollect_num(adapter.getData().get(collectPosition).getCollect_num() + 1);
        adapter.getData().get(collectPosition).setShowCollectAnim(true);
        adapter.notifyItemChanged(collectPosition + adapter.getHeaderLayoutCount());
        //统计 点击收藏按钮
        MobclickAgent.onEvent(mActivity, "50");
        // The local record lets later pages and picks show this video as collected.
        CollectStateHelper.getInstance().addVideoCollect(adapter.getData().get(collectPosition).getAvid());
    }

    @Override
    public void onCancelCollectSucceeded() {
        if (mActivity == null || mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        ToastUtils.showTopToast(getActivity(), "取消收藏");
        adapter.getData().get(collectPosition).setShouldNotifyImg(false);//网络请求完成
        // Reverses onCollectSucceeded: the count goes down by one, and the flag and animation are
        // turned off.
        adapter.getData().get(collectPosition).setCollected(false);
        adapter.getData().get(collectPosition).setCollect_num(adapter.getData().get(collectPosition).getCollect_num() - 1);
        adapter.getData().get(collectPosition).setShowCollectAnim(false);
        adapter.notifyItemChanged(collectPosition + adapter.getHeaderLayoutCount());
        // Removing the local record keeps later pages from showing the video as collected.
        CollectStateHelper.getInstance().delVideoCollect(adapter.getData().get(collectPosition).getAvid());
    }

    @Override
    public void onThumbSucceeded() {
        if (mActivity == null || mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        adapter.getData().get(praisePosition).setShouldNotifyImg(false);//网络请求完成
        adapter.getData().get(praisePosition).setThumbed(true);
        // VIP users count a praise as 2 and others as 1, so 10 becomes 12 or 11.
        adapter.getData().get(praisePosition).setThumb_num(adapter.getData().get(praisePosition).getThumb_num() + (AppPrefs.isMmVipState() ? 2 : 1));
        adapter.getData().get(praisePosition).setShowPraiseAnim(true);
        adapter.notifyItemChanged(praisePosition + adapter.getHeaderLayoutCount());
        //统计 点击点赞按钮
        MobclickAgent.onEvent(mActivity, "49");
        PraiseStateHelper.getInstance().addVideoPraise(adapter.getData().get(praisePosition).getAvid());


        //点赞后的动画
        zanLav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container is visible only while the animation runs, and is hidden when it
                // ends or is cancelled.
                zanRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                zanRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                zanRl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // VIP users see the Lottie animation, and others see a toast instead.
        if (AppPrefs.isMmVipState()) {
            zanLav.playAnimation();
        } else {
            ToastUtils.showTopToast(getActivity(), "点赞成功");
        }

    }

    @Override
    public void onCancelThumbSucceeded() {
        if (mActivity == null || mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        ToastUtils.showTopToast(getActivity(), "取消点赞");
        adapter.getData().get(praisePosition).setShouldNotifyImg(false);//网络请求完成
        adapter.getData().get(praisePosition).setThumbed(false);
        // Subtracts the same step onThumbSucceeded added: 2 for VIP users and 1 otherwise.
        adapter.getData().get(praisePosition).setThumb_num(adapter.getData().get(praisePosition).getThumb_num() - (AppPrefs.isMmVipState() ? 2 : 1));
        adapter.getData().get(praisePosition).setShowPraiseAnim(false);
        adapter.notifyItemChanged(praisePosition + adapter.getHeaderLayoutCount());
        PraiseStateHelper.getInstance().delVideoPraise(adapter.getData().get(praisePosition).getAvid());
    }

    @Override
    public void onCollectFailed(int code) {
        if (mActivity == null || mActivity != null && mActivity.isFinishing()) {
            return;
        }
        if (adapter == null) {
            return;
        }

        // Code 302 shows the collect-limit dialog and leaves the row unchanged.
        if (302 == code) {
            CollectLimitHintDialog hintDialog = new CollectLimitHintDialog();
            hintDialog.show(getChildFragmentManager(), "");
            return;
        }
        // Code 301 means the video is already collected: the row is marked collected without
        // changing its count, and the local record is added. Other codes change nothing.
        if (301 == code) {

            ToastUtils.showTopToast(getActivity(), "此视频已收藏");
            adapter.getData().get(collectPosition).setShouldNotifyImg(false);//网络请求完成
            adapter.getData().get(collectPosition).setCollected(true);
            adapter.getData().get(collectPosition).setShowCollectAnim(true);
            adapter.notifyItemChanged(collectPosition + adapter.getHeaderLayoutCount());
            //统计 点击收藏按钮
            MobclickAgent.onEvent(mActivity, "50");
            CollectStateHelper.getInstance().addVideoCollect(adapter.getData().get(collectPosition).getAvid());
        }
    }

    /**
     * Set by onRefresh and read by finishRefreshWithDelay.
     */
    private long refreshStartTime;

    /**
     * Keeps the spinner up until at least 1000 ms after refreshStartTime. An answer after 300 ms
     * hides it 700 ms later; one after 1500 ms hides it at once.
     */
    private void finishRefreshWithDelay() {
        long time = System.currentTimeMillis() - refreshStartTime;
        long delayMillis = 1000 - time;
        if (delayMillis < 0) {
            if (videoRefresh != null) {
                videoRefresh.setRefreshing(false);
            }
        } else {
            if (videoRefresh != null) {
                videoRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (videoRefresh != null) {
                            videoRefresh.setRefreshing(false);
                        }
                    }
                }, delayMillis);
            }
        }
    }

    /**
     * Requests the banner list for bannerType; a result fills the banner and an error hides it.
     * Both callbacks check bannerView, because the banner can be dismissed before the answer
     * arrives. bindUntilEvent(DESTROY_VIEW) ties this request to the view rather than to the whole
     * fragment.
     */
    private void loadBannerData(String bannerType) {
        bannerView.bannerType = bannerType;
        ToastObserver<ResearchListResponse> searchCarouselObserver = new ToastObserver<ResearchListResponse>(getContext()) {
            @Override
            public void onNext(ResearchListResponse response) {
                if (bannerView != null) {
                    bannerView.updateBanner(response);
                }
            }
            @Override
            public void onError(ErrorException apiException) {
                super.onError(apiException);
                if (bannerView != null) {
                    bannerView.hideBanner();
                }
            }
        };
        ServiceFactory.createService(MainApi.class).listWindowsByCode(1, bannerType)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(searchCarouselObserver);
    }

    // 供列表请求回调访问的方法
    public static NewVideoListAdapter getAdapter(VideoListFragment fragment) {
        // These static helpers let VideoListObserver reach private fields and methods of the
        // fragment it was created with.
        return fragment.adapter;
    }

    public static int setLastIndex(VideoListFragment fragment, int lastIndex) {
        // Called with each answer's lastIndex, so the next load-more asks for the page after it.
        fragment.lastIndex = lastIndex;
        return lastIndex;
    }

    public static View getEmptyView(VideoListFragment fragment) {
        return fragment.emptyView;
    }

    public static int setAdInterval(VideoListFragment fragment, int adInterval) {
        // Receives getVideoListAdPage on each refresh; a value of zero or below becomes 4 in
        // appendVideosWithAds.
        fragment.adInterval = adInterval;
        return adInterval;
    }

    public static List<VideoBean> getVideoList(VideoListFragment fragment) {
        return fragment.videoList;
    }

    public static int getListType(VideoListFragment fragment) {
        return fragment.listType;
    }

    public static void insertAds(VideoListFragment fragment, List<VideoBean> list, List<VideoBean> list1) {
        fragment.appendVideosWithAds(list, list1);
    }

    public static void finishRefreshing(VideoListFragment fragment) {
        fragment.finishRefreshWithDelay();
    }

    public static BaseActivity getActivityForToast(VideoListFragment fragment) {
        // Casts mActivity so ServiceClickListener can pass it to ToastUtils.showTopToast.
        return (BaseActivity) fragment.mActivity;
    }
}

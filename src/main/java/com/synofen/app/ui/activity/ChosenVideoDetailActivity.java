/*
 * Shows the detail screen for one selection video whose id comes from the "intent_id" extra.
 * initViews inflates a header into the comment list, then loadChosenDetail fetches the content,
 * and showChosenDetail fills the views and configures the GSY player. The fetched chosenBean is
 * shared state: the praise, collect, comment-count, cover and buy handlers return early while it
 * is null, and praise and collect change its counts locally after each server call succeeds. Paid
 * content that the local purchase store does not mark as bought shows a buy bar instead of
 * auto-playing. A successful buy records the purchase, stores the new balance and starts playback,
 * and the player follows the activity's pause, resume and destroy.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ChosenCollectEvent;
import com.synofen.app.bean.netresponse.ChosenResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.bean.response.BuyChosenResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.synofen.app.widget.gsyvideo.ChosenVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.JifenApi;
import api.MainApi;

import app.config.GiftCache;

import app.ads.helper.CollectHelper;
import app.ads.helper.ThumbRequests;

import app.core.ImageLoader2;

import app.network.ServiceFactory;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.ImageUtils;
import app.util.PlaybackUtil;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import org.greenrobot.eventbus.EventBus;
import com.jaeger.library.StatusBarUtil;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * 选片视频详情页
 */
public class ChosenVideoDetailActivity extends BaseChosenDetailActivity {

    // 视频区域
    public RelativeLayout rlVideo;
    public ImageView ivCover;
    // 视频播放界面
    public ChosenVideoPlayer videoPlayer;
    /**
     * Shown and hidden together with ivCover: both go away when playback starts and come back on
     * completion.
     */
    public ImageView ivStart;
    /**
     * Its text is built in showChosenDetail from the pay amount and the pay type.
     */
    public TextView tvBuy;
    /**
     * Visible only for paid content not yet in PurchasedStateHelper. Tapping it sends the purchase
     * request through showEmptyComment.
     */
    public LinearLayout llBuy;
    // 描述文本
    public TextView tvDesc;
    // 评论提示
    public TextView tvCommentTitle;
    /**
     * Loaded in initViews with the current user's avatar from AppPrefs, with a default
     * placeholder.
     */
    public RoundedImageView rivCommentHintHead;

    /**
     * The annotated fields below belong to the activity layout rather than the header, so
     * ButterKnife binds them directly.
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_praise)
    public ImageView mIvPraise;
    @BindView(R.id.tv_praise_count)
    public TextView mTvPraiseCount;
    @BindView(R.id.iv_collect)
    public ImageView mIvCollect;
    @BindView(R.id.tv_collect_count)
    public TextView mTvCollectCount;
    @BindView(R.id.iv_comment)
    public ImageView mIvComment;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.ll_comment)
    public LinearLayout mLlComment;
    /**
     * Shown only when AppPrefs.getMmVipLevel() is 1, 3 or 12, each with its own icon; every other
     * level hides it.
     */
    @BindView(R.id.iv_comment_vip)
    public ImageView mIvCommentVip;

    /**
     * One handler for all bound taps. Praise, collect and comment-count taps need a loaded
     * chosenBean and a logged-in user, while ll_comment needs only login. A logged-out tap just
     * opens LoginActivity, so the user must tap again after logging in.
     */
    @OnClick({R.id.iv_back, R.id.iv_praise, R.id.tv_praise_count, R.id.tv_collect_count, R.id.iv_collect, R.id.tv_comment_count, R.id.iv_comment, R.id.ll_comment})
    public void onViewClicked(View view) {
        // Returns before any branch when ClickThrottle.isFastClick() reports true, so a rejected
        // tap has no effect at all.
        if (ClickThrottle.isFastClick()) return;

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_praise:
            case R.id.tv_praise_count:
                if (chosenBean == null) return;

                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                praiseChosenVideo();
                break;
            case R.id.iv_collect:
            case R.id.tv_collect_count:
                if (chosenBean == null) return;

                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                collectChosen();
                break;
            case R.id.iv_comment:
            case R.id.tv_comment_count:
                if (chosenBean == null) return;

                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                showAllCommentsDialog();
                break;
            case R.id.ll_comment:
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                showCommentDialog();
                break;
        }
    }

    /**
     * Chooses remove or add from the local CollectStateHelper record for targetId, not from
     * chosenBean. On success it updates that record, sets GiftCache.giftFlagN, moves the count by
     * one and posts a ChosenCollectEvent whose flag is true for added and false for removed. The
     * failure callbacks are empty, so the icon, count and local record stay as they were.
     */
    private void collectChosen() {
        if (CollectStateHelper.getInstance().isChosenVideoCollect(targetId)) {
            // 收藏状态
            CollectHelper.unlikeItem(getContext(), 2, targetId,
                    new CollectHelper.UnlikeCallback() {
                @Override
                public void onSuccess(EmptyResponse response) {
                    CollectStateHelper.getInstance().delChosenVideoCollect(ChosenVideoDetailActivity.this.targetId);
                    GiftCache.giftFlagN = true;
                    if (chosenBean != null) {
                        if (mIvCollect != null) {
                            mIvCollect.setImageResource(R.mipmap.pic_uncollect);
                        }
                        // 收藏数量-1
                        chosenBean.setCollection(chosenBean.getCollection() - 1);
                        if (mTvCollectCount != null) {
                            mTvCollectCount.setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(), "\u6536\u85cf"));
                        }
                    }
                    // 发布eventbus（选片收藏事件）
                    EventBus.getDefault().post(new ChosenCollectEvent(targetId, 2, false));
                }

                @Override
                public void onFailure(ErrorException error) {

                }
            });
        } else {
            // 未收藏
            CollectHelper.likeItem(getContext(), 2, targetId,
                    new CollectHelper.LikeCallback() {
                @Override
                public void onSuccess(EmptyResponse response) {
                    CollectStateHelper.getInstance().addChosenVideoCollect(ChosenVideoDetailActivity.this.targetId);
                    GiftCache.giftFlagN = true;
                    if (chosenBean != null) {
                        if (mIvCollect != null) {
                            mIvCollect.setImageResource(R.mipmap.pic_collect);
                        }
                        // 收藏数量+1
                        chosenBean.setCollection(chosenBean.getCollection() + 1);
                        if (mTvCollectCount != null) {
                            mTvCollectCount.setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(), "\u6536\u85cf"));
                        }
                    }
                    // 发布eventbus（选片收藏事件）
                    EventBus.getDefault().post(new ChosenCollectEvent(targetId, 2, true));
                }

                @Override
                public void onFailure(ErrorException e) {

                }

            });
        }
    }

    /**
     * Toggles the praise from the local PraiseStateHelper record. Removing a praise calls
     * requestEmpty with 2, and adding one calls requestThumb with 5. Only a successful response
     * changes the record, the icon and the likes count; errors leave everything untouched.
     */
    private void praiseChosenVideo() {
        if (PraiseStateHelper.getInstance().isChosenVideoPraise(targetId)) {
            // 点赞状态，取消点赞
            ThumbRequests.requestEmpty(getContext(), targetId,
                    2, new ThumbRequests.EmptyCallback() {
                @Override
                public void onSuccess(EmptyResponse response) {
                    PraiseStateHelper.getInstance().delChosenVideoPraise(ChosenVideoDetailActivity.this.targetId);
                    if (chosenBean != null) {
                        if (mIvPraise != null) {
                            mIvPraise.setImageResource(R.mipmap.pic_unzan);
                        }
                        // 点赞数量-1
                        chosenBean.setLikes(chosenBean.getLikes() - 1);
                        if (mTvPraiseCount != null) {
                            mTvPraiseCount.setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(), "\u70b9\u8d5e"));
                        }
                    }
                }

                @Override
                public void onError(ErrorException errorCode) {
                }
            });
        } else {
            // 未点赞，点赞
            ThumbRequests.requestThumb(getContext(), targetId, 5,
                    new ThumbRequests.ThumbCallback() {
                @Override
                public void onSuccess(ThumbResponse response) {
                    PraiseStateHelper.getInstance().addChosenVideoPraise(ChosenVideoDetailActivity.this.targetId);
                    if (chosenBean != null) {
                        if (mIvPraise != null) {
                            mIvPraise.setImageResource(R.mipmap.pic_zan);
                        }
                        // 点赞数量+1
                        chosenBean.setLikes(chosenBean.getLikes() + 1);
                        if (mTvPraiseCount != null) {
                            mTvPraiseCount.setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(), "\u70b9\u8d5e"));
                        }
                    }
                }

                @Override
                public void onError(ErrorException e) {

                }
            });
        }
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getSourceType() {
        return 5;
    }

    /**
     * Refreshes both comment labels from chosenBean.getComment() and does nothing before the
     * detail has loaded. tvCommentTitle has no null check, so this relies on initHeaderView having
     * already assigned it.
     */
    @Override
    public void updateCommentCount() {
        if (mTvCommentCount != null && chosenBean != null) {
            mTvCommentCount.setText(NumberFormatUtils.formatBadge(chosenBean.getComment(), "\u8bc4\u8bba"));
            tvCommentTitle.setText("\u5171" + chosenBean.getComment() + "\u6761\u8bc4\u8bba");
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_chosen_video_detail;
    }

    @Override
    public void initVariables() {
        // A missing extra yields 0, which is then used as the id for the fetch and for every local
        // praise and collect lookup.
        targetId = getIntent().getIntExtra("intent_id", 0);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_1a191f), 0);
        StatusBarUtils.setStatusBarMode(this, false);
        setupRecyclerView();
        // Must run before the sizing and avatar steps below, because it assigns rlVideo and
        // rivCommentHintHead, which would otherwise still be null.
        initHeaderView();
        // 按屏幕宽度设置视频区域尺寸
        ImageUtils.setViewByWidth(rlVideo, 375, 562, ScreenUtils.getScreenWidth(getContext()));

        // 设置头像
        ImageLoader2.with(this)
                .load(AppPrefs.getUserAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(rivCommentHintHead);

        // The detail arrives asynchronously. Until its onNext sets chosenBean, the handlers that
        // check chosenBean ignore taps.
        loadChosenDetail();
        loadPinnedComments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared GSYVideoManager player. PlaybackUtil.releasePlayback pairs with the
        // notifyPlayback call made when the start icon is tapped.
        GSYVideoManager.releaseAllVideos();
        PlaybackUtil.releasePlayback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the shared GSYVideoManager so playback stops while the activity is
        // in the background; onResume forwards the matching resume.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Inflates the header with no parent, looks up its views, wires three click listeners and adds
     * it as the first item of commentAdapter.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.head_chosen_video_detail, null);
        rlVideo = headerView.findViewById(R.id.rl_video);
        ivCover = headerView.findViewById(R.id.iv_cover);
        videoPlayer = headerView.findViewById(R.id.video_player);
        ivStart = headerView.findViewById(R.id.iv_start);
        tvBuy = headerView.findViewById(R.id.tv_buy);
        llBuy = headerView.findViewById(R.id.ll_buy);
        tvDesc = headerView.findViewById(R.id.tv_desc);
        tvCommentTitle = headerView.findViewById(R.id.tv_comment_title);
        rivCommentHintHead = headerView.findViewById(R.id.riv_comment_hint_head);

        // The comment hint checks only the throttle and login, not chosenBean, so it responds even
        // before the detail has loaded.
        headerView.findViewById(R.id.ll_comment_hint).setOnClickListener(v -> {
            if (ClickThrottle.isFastClick()) return;

            if (!AppPrefs.isUserLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }

            showCommentDialog();
        });

        // Checks run in order: loaded content, throttle, login. The purchase request then goes out
        // at once, with no confirmation step in this code.
        llBuy.setOnClickListener(v -> {
            if (chosenBean == null) return;
            if (ClickThrottle.isFastClick()) return;

            if (!AppPrefs.isUserLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }

            showEmptyComment();
        });

        // Checks purchase state at tap time, so once a buy has succeeded and added the record
        // under key 4, a cover tap plays instead of showing the toast.
        ivCover.setOnClickListener(v -> {
            if (chosenBean == null) return;
            if (ClickThrottle.isFastClick()) return;

            // 如果视频收费，且未购买，提示先购买
            if (chosenBean.getPayAmount() > 0 &&
                    !PurchasedStateHelper.getInstance().isPurchased(4, chosenBean.getContentId())) {
                ToastUtils.showTopToast(this, "\u8bf7\u5148\u8d2d\u4e70\u89c6\u9891");
            } else {
                // 播放视频
                videoPlayer.startPlayLogic();
                ivCover.setVisibility(View.GONE);
                ivStart.setVisibility(View.GONE);
            }
        });
        commentAdapter.addHeaderView(headerView);
    }

    /**
     * Requires chosenBean and its getVideo() to be non-null, and is called only from
     * showChosenDetail after the fetch. It loads the cover, sets manager-wide options and builds
     * the player lazily.
     */
    private void initVideoPlayer() {
        // 初始化视频播放器
        // 首先获取视频封面，加载
        ImageLoader2.getRequestManager(getContext())
                .load(chosenBean.getVideo().getCoverUrl())
                .error(R.color.black)
                .into(ivCover);

        // 播放器
        List<VideoOptionModel> playerOptionList = new ArrayList<>();
        // The list replaces the option list on the shared GSYVideoManager instance, so it applies
        // to that manager as a whole, not only to this view.
        VideoOptionModel playerOption = new VideoOptionModel(4, "enable-accurate-seek", 1);
        playerOptionList.add(playerOption);
        GSYVideoManager.instance().setOptionModelList(playerOptionList);

        videoPlayer.setEnlargeImageRes(R.mipmap.fullscreen);
        videoPlayer.setShrinkImageRes(R.mipmap.backfullscreen);
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // 默认显示比例
        GSYVideoType.setShowType(0);

        // The URL is the AppPrefs.getBackUrlPreNoCer() prefix joined directly to the video path.
        // With prefix P and path v.mp4 the player gets Pv.mp4, so the prefix must carry any
        // separator.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(AppPrefs.getBackUrlPreNoCer() + chosenBean.getVideo().getVideoUrl())
                .setSetUpLazy(true)
                .setVideoTitle(chosenBean.getContentTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Leaves fullscreen first, because the cover and start icon live in the
                        // inline header and would not be seen from the fullscreen window.
                        if (videoPlayer.isIfCurrentIsFullscreen()) {
                            videoPlayer.onBackFullscreen();
                        }

                        ivCover.setVisibility(View.VISIBLE);
                        ivStart.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // GiftCache.giftFlagH is read on every prepare, so a change takes effect
                        // on the next playback, not the current one.
                        if (GiftCache.giftFlagH) {
                            GSYVideoManager.instance().setNeedMute(true);
                        } else {
                            GSYVideoManager.instance().setNeedMute(false);
                        }
                        super.onPrepared(url, objects);
                        // Hiding them here also covers playback started by startPlayLogic from
                        // showChosenDetail or after a purchase, not only playback started by a
                        // cover tap.
                        ivCover.setVisibility(View.GONE);
                        ivStart.setVisibility(View.GONE);
                        videoPlayer.startAfterPrepared();
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                        // Notifies PlaybackUtil only when the start icon is tapped; onDestroy
                        // releases it through releasePlayback.
                        PlaybackUtil.notifyPlayback(getContext());
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // The inline title view is hidden, but the fullscreen player returned by
                        // getCurrentPlayer is another view. It gets its title from the first
                        // callback argument, cast to String.
                        videoPlayer.getCurrentPlayer()
                                .getTitleTextView()
                                .setText((String) objects[0]);
                    }
                }).build(videoPlayer);

        // Replaces the default fullscreen click with startWindowFullscreen on this activity,
        // passing true for both flags.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.startWindowFullscreen(ChosenVideoDetailActivity.this, true, true);
            }
        });

        // A second completion path that restores the cover and start icon, with a guard for a
        // player that is already gone.
        videoPlayer.setOnVideoCompletionListener(new ChosenVideoPlayer.VideoCompletionListener() {
            @Override
            public void onCompletion() {
                if (videoPlayer == null) return;
                ivCover.setVisibility(View.VISIBLE);
                ivStart.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The request is bound to ActivityEvent.DESTROY, so no callback reaches a destroyed activity.
     * onNext also ignores a finishing activity and a response without content, which leaves
     * chosenBean null.
     */
    private void loadChosenDetail() {
        ServiceFactory.createService(MainApi.class)
                .getSelectionContentById(targetId)
                .compose(new RemoteTransformer<ChosenResponse>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<ChosenResponse>(getContext()) {
                    @Override
                    public void onNext(ChosenResponse response) {
                        if (isFinishing()) return;
                        if (response == null || response.getContent() == null) return;

                        chosenBean = response.getContent();
                        showChosenDetail();
                    }
                });
    }

    private void showChosenDetail() {
        // Runs first so that startPlayLogic in the free-or-bought branch below acts on a fully
        // configured player.
        initVideoPlayer();

        if (chosenBean.getPayAmount() > 0 &&
                !PurchasedStateHelper.getInstance().isPurchased(4, chosenBean.getContentId())) {
            // Joins the fixed text, the amount and a suffix chosen by pay type: 1 picks the first
            // suffix, and any other value picks the second. For example, amount 30 with pay type 1
            // gives the prefix, then 30, then the first suffix.
            tvBuy.setText("\u8d2d\u4e70\u89c6\u9891\uff08" + chosenBean.getPayAmount() + (chosenBean.getPayType() == 1 ? "\u5c24\u8c46\uff09" : "\u79ef\u5206\uff09"));
            llBuy.setVisibility(View.VISIBLE);
        } else {
            llBuy.setVisibility(View.GONE);
            // Free or already bought content starts playing as soon as the detail loads.
            videoPlayer.startPlayLogic();
        }

        mTvTitle.setText(chosenBean.getContentTitle());

        tvDesc.setText(chosenBean.getDescription());
        int mmVipLevel = AppPrefs.getMmVipLevel();
        if (mmVipLevel == 1) {
            mIvCommentVip.setVisibility(View.VISIBLE);
            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_month);
        } else if (mmVipLevel == 3) {
            mIvCommentVip.setVisibility(View.VISIBLE);
            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_season);
        } else if (mmVipLevel == 12) {
            mIvCommentVip.setVisibility(View.VISIBLE);
            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_year);
        } else {
            mIvCommentVip.setVisibility(View.GONE);
        }
        // set praise
        mIvPraise.setImageResource(PraiseStateHelper.getInstance().isChosenVideoPraise(targetId) ? R.mipmap.pic_zan : R.mipmap.pic_unzan);
        // set collect
        mIvCollect.setImageResource(CollectStateHelper.getInstance().isChosenVideoCollect(targetId) ? R.mipmap.pic_collect : R.mipmap.pic_uncollect);
        // set praise count
        mTvPraiseCount.setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(), "\u70b9\u8d5e"));
        // set comment count
        mTvCommentCount.setText(NumberFormatUtils.formatBadge(chosenBean.getComment(), "\u8bc4\u8bba"));
        // set comment hint count
        tvCommentTitle.setText("\u5171" + chosenBean.getComment() + "\u6761\u8bc4\u8bba");
        // set collect count
        mTvCollectCount.setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(), "\u6536\u85cf"));
    }

    /**
     * Despite its name, this sends the buyChosen purchase request using the pay type, content id
     * and amount taken from chosenBean. The values are captured in locals, so the callback records
     * the purchase for the content that was actually requested.
     */
    public void showEmptyComment() {
        if (chosenBean == null) return;
        int payType = chosenBean.getPayType();
        final int contentId = chosenBean.getContentId();
        // 购买视频
        ServiceFactory.createService(JifenApi.class)
                .buyChosen(contentId, payType, chosenBean.getPayAmount())
                .compose(new RemoteTransformer<BuyChosenResponse>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<BuyChosenResponse>(getContext()) {
                    @Override
                    public void onNext(BuyChosenResponse response) {
                        // 购买成功
                        setResult(RESULT_OK);
                        // 添加购买状态
                        PurchasedStateHelper.getInstance().addPurchased(4, contentId);
                        // 更新尤豆或者积分余额
                        if (payType == 1) {
                            AppPrefs.setYoudouCount(response.getYdBalance());
                        } else {
                            AppPrefs.setPointCount(response.getJifenBalance());
                        }

                        // The purchase record and balance are saved before these checks, so they
                        // persist even if the activity is closing; only the view updates are
                        // skipped.
                        if (chosenBean == null || videoPlayer == null) return;
                        if (isFinishing()) return;
                        // 隐藏购买按钮
                        llBuy.setVisibility(View.GONE);
                        // 开始播放
                        videoPlayer.startPlayLogic();
                        // 隐藏封面和播放按钮
                        ivCover.setVisibility(View.GONE);
                        ivStart.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        int errorCode = e.code;
                        // super.onError runs first for the base handling. Code 1053 then opens
                        // MyPackageActivity with 3 and true, and 202 opens RechargeDialogActivity;
                        // any other code gets only the base handling.
                        if (errorCode == 1053) {
                            MyPackageActivity.start(getContext(), 3, true);
                        } else if (errorCode == 202) {
                            RechargeDialogActivity.launch(getContext(), 0, 0, "\u4f59\u989d\u4e0d\u8db3", "");
                        }
                    }
                });
    }

}

/*
 * Shows one paid or free picture album: it reads the album id from the launching intent, fetches
 * the album, and fills a header above the inherited comment list with a picture pager, a thumbnail
 * strip, the description and the counters. Pager swipes and thumbnail taps are kept in step
 * through currentPosition, and each swipe decides whether the buy bar is shown for that page.
 * Praise, collect and buy actions each call the server first and only change local state, icons
 * and counts on success. The header views are created in initViews before any response arrives,
 * and the bind code depends on them being assigned.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.clazz.ChosenPicTabBean;
import com.synofen.app.bean.eventbus.ChosenCollectEvent;
import com.synofen.app.bean.netresponse.ChosenResponse;
import com.synofen.app.bean.netresponse.EmptyResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.bean.response.BuyChosenResponse;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.synofen.app.ui.adapter.ChosenPicTabAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api.JifenApi;
import api.MainApi;

import app.config.GiftCache;

import org.greenrobot.eventbus.EventBus;

import app.core.ImageLoader2;

import app.ads.helper.CollectHelper;
import app.ads.helper.ThumbRequests;

import app.network.ServiceFactory;

import app.pager.ChosenDetailPicPagerAdapter;

import user.session.AppPrefs;

import com.jaeger.library.StatusBarUtil;

import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import app.util.StatusBarModeUtils;
import app.util.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选图集详情页
 */
public class ChosenPicDetailActivity extends BaseChosenDetailActivity {

    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_praise)
    public ImageView mIvPraise;
    @BindView(R.id.tv_praise_count)
    public TextView mTvPraiseCount;
    @BindView(R.id.iv_comment)
    public ImageView mIvComment;
    @BindView(R.id.iv_comment_vip)
    public ImageView mIvCommentVip;
    @BindView(R.id.tv_comment_count)
    public TextView mTvCommentCount;
    @BindView(R.id.iv_collect)
    public ImageView mIvCollect;
    @BindView(R.id.tv_collect_count)
    public TextView mTvCollectCount;

    /**
     * Header views are looked up from the inflated header layout in initHeaderView, not bound by
     * ButterKnife, so they stay null until that method has run.
     */
    public RelativeLayout picContainer;
    public ViewPager viewPager;
    public TextView indexText;
    public TextView buyText;
    public LinearLayout buyLayout;
    public RecyclerView previewList;
    public TextView descText;
    public TextView commentTitle;
    public RoundedImageView commentHintHead;

    /**
     * Both adapters are created in bindContent once the album has arrived, so they are null before
     * the first successful load.
     */
    public ChosenDetailPicPagerAdapter pagerAdapter;
    public ChosenPicTabAdapter tabAdapter;
    /**
     * Index of the thumbnail currently styled as selected; it starts at 0 because bindContent
     * marks only item 0 as selected, and updateTabSelection relies on it to find the tab to
     * unstyle.
     */
    public int currentPosition = 0;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_chosen_pic_detail;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        // Falls back to 0 when the extra is absent, and that value is still sent to the server by
        // loadContent.
        targetId = getIntent().getIntExtra("intent_id", 0);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_1a191f), 0);
        StatusBarModeUtils.setLightMode(this, false);
        // initHeaderView must come before loadContent, because the content callback writes into
        // header views such as viewPager, indexText and buyLayout that are only assigned there.
        setupRecyclerView();
        loadPinnedComments();
        initHeaderView();
        // Sizes the header picture area from the screen width using the 375 and 562 pair; it can
        // only run after initHeaderView has assigned picContainer.
        ImageUtils.setViewByWidth(picContainer, 375, 562, ScreenUtils.getScreenWidth(getContext()));
        ImageLoader2.with(this)
                .load(AppPrefs.getUserAvatar())
                .placeholder(R.mipmap.default_avatar).into(commentHintHead);
        loadContent();
        // Comments are requested in parallel with the album rather than after it, so
        // updateCommentCount may run before chosenBean exists and has to tolerate that.
        loadComments();
    }

    @Override
    public int getSourceType() {
        return 4;
    }

    @Override
    public void updateCommentCount() {
        // Guards the case where the count is refreshed before the album has loaded or before views
        // are bound.
        if (mTvCommentCount == null || chosenBean == null) {
            return;
        }
        mTvCommentCount.setText(NumberFormatUtils.formatBadge(chosenBean.getComment(), "评论"));
        commentTitle.setText("共" + chosenBean.getComment() + "条评论");
    }

    private void initHeaderView() {
        // The header is inflated without a parent and later handed to commentAdapter, so it
        // scrolls together with the comment list.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_chosen_pic_detail, null);

        picContainer = headerView.findViewById(R.id.rl_pic);
        viewPager = headerView.findViewById(R.id.vp_pic);
        indexText = headerView.findViewById(R.id.tv_index);
        buyText = headerView.findViewById(R.id.tv_buy);
        buyLayout = headerView.findViewById(R.id.ll_buy);
        previewList = headerView.findViewById(R.id.rv_preview);
        descText = headerView.findViewById(R.id.tv_desc);
        commentTitle = headerView.findViewById(R.id.tv_comment_title);
        commentHintHead = headerView.findViewById(R.id.riv_comment_hint_head);
        View commentHintLayout = headerView.findViewById(R.id.ll_comment_hint);

        // Tapping the hint row needs a login; a logged-out user is sent to the login screen and
        // the dialog is not opened.
        commentHintLayout.setOnClickListener(v -> {
            if (ClickThrottle.isFastClick()) {
                return;
            }
            if (!AppPrefs.isUserLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
            showCommentDialog();
        });
        // The buy bar ignores taps until the album has loaded, because the purchase request reads
        // id, pay type and amount from chosenBean.
        buyLayout.setOnClickListener(v -> {
            if (chosenBean == null) {
                return;
            }
            if (ClickThrottle.isFastClick()) {
                return;
            }
            if (!AppPrefs.isUserLoggedIn()) {
                startActivity(new Intent(getContext(), LoginActivity.class));
                return;
            }
            // showEmptyComment sends the purchase request for the album despite its name.
            showEmptyComment();
        });

        commentAdapter.addHeaderView(headerView);
    }

    private void loadContent() {
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so onNext
        // never runs on a destroyed screen.
        ServiceFactory.createService(MainApi.class)
                .getSelectionContentById(targetId)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<ChosenResponse>(getContext()) {
                    @Override
                    public void onNext(ChosenResponse response) {
                        // A missing body or content leaves chosenBean null, which keeps every
                        // action that checks it disabled.
                        if (isFinishing() || response == null || response.getContent() == null) {
                            return;
                        }
                        chosenBean = response.getContent();
                        bindContent();
                    }
                });
    }

    private void bindContent() {
        // A new pager adapter and page listener are created here; bindContent is only called from
        // the single load in initViews.
        pagerAdapter = new ChosenDetailPicPagerAdapter(getSupportFragmentManager(), chosenBean);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager does not call onPageSelected for the initial page, so the index label and buy
        // bar for page 0 are set further down in bindContent.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (chosenBean != null) {
                    indexText.setText((position + 1) + "/" + chosenBean.getAtlas().size());
                    if (chosenBean.getPayAmount() > 0) {
                        // The buy bar shows only on pages at or beyond the free count of an
                        // unpurchased paid album; with freeNum 3 and 10 pictures, pages 0 to 2
                        // hide it and swiping to page 3 (label "4/10") shows it.
                        if (chosenBean.getFreeNum() <= position && !PurchasedStateHelper.getInstance().isPurchased(3, chosenBean.getContentId())) {
                            // 付费图集 且现在是付费图片
                            buyLayout.setVisibility(View.VISIBLE);
                        } else {
                            // 付费图集 且现在是免费图片
                            buyLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // 非付费图集
                        buyLayout.setVisibility(View.GONE);
                    }
                }
                // Runs even when chosenBean is null so the thumbnail highlight always follows the
                // pager.
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indexText.setText("1/" + chosenBean.getAtlas().size());

        previewList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        int freeCount;
        // freeCount decides which thumbnails get masked: for an unpaid paid album it is freeNum,
        // otherwise it is the full atlas size, so no thumbnail is masked.
        if (chosenBean.getPayAmount() > 0 && !PurchasedStateHelper.getInstance().isPurchased(3, chosenBean.getContentId())) {
            // 付费图集
            freeCount = chosenBean.getFreeNum();
            // The currency label follows payType: 1 uses the first label and any other value uses
            // the points label.
            buyText.setText("购买图集（" + chosenBean.getPayAmount() + (chosenBean.getPayType() == 1 ? "尤豆）" : "积分）"));
            // This sets the state for page 0 only; later pages are handled in onPageSelected with
            // the same freeNum rule.
            if (chosenBean.getFreeNum() > 0) {
                // 有免费图片 显示遮罩层显示解锁功能
                buyLayout.setVisibility(View.GONE);
            } else {
                // 无免费图片 显示buy布局
                buyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // 非付费图集
            freeCount = chosenBean.getAtlas().size();
            buyLayout.setVisibility(View.GONE);
        }
        // Each atlas entry is appended to this prefix to build the thumbnail URL.
        String baseUrl = AppPrefs.getUserBackUrlPre();
        List<ChosenPicTabBean> tabBeans = new ArrayList<>();
        for (int i = 0; i < chosenBean.getAtlas().size(); i++) {
            ChosenPicTabBean tabBean = new ChosenPicTabBean();
            tabBean.setUrl(baseUrl + chosenBean.getAtlas().get(i));
            // With freeCount 2 and 5 pictures, items 0 and 1 are unmasked and items 2 to 4 are
            // masked.
            tabBean.setMask(i >= freeCount);
            // Only item 0 starts selected, which matches currentPosition being reset to 0 below.
            tabBean.setSelect(i == 0);
            tabBeans.add(tabBean);
        }
        tabAdapter = new ChosenPicTabAdapter(tabBeans);
        previewList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Changing the page triggers onPageSelected, which moves the highlight, so the tap
                // handler does not style the tab itself.
                viewPager.setCurrentItem(position);
            }
        });

        currentPosition = 0;

        // 设置标题
        mTvTitle.setText(chosenBean.getContentTitle());
        // 设置描述
        descText.setText(chosenBean.getDescription());
        // Only levels 1, 3 and 12 show a badge; any other value, including 0, hides it.
        int vipLevel = AppPrefs.getMmVipLevel();
        if (vipLevel == 1) {
            // 月卡
            mIvCommentVip.setVisibility(View.VISIBLE);
            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_month);
        } else if (vipLevel == 3) {
            // 季卡
            mIvCommentVip.setVisibility(View.VISIBLE);
            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_season);
        } else if (vipLevel == 12) {
            // 年卡
            mIvCommentVip.setVisibility(View.VISIBLE);
            mIvCommentVip.setImageResource(R.mipmap.icon_comment_vip_year);
        } else {
            mIvCommentVip.setVisibility(View.GONE);
        }
        // 设置点赞
        mIvPraise.setImageResource(PraiseStateHelper.getInstance().isChosenPicPraise(targetId) ? R.mipmap.pic_zan : R.mipmap.pic_unzan);
        // 设置收藏
        mIvCollect.setImageResource(CollectStateHelper.getInstance().isChosenPicCollect(targetId) ? R.mipmap.pic_collect : R.mipmap.pic_uncollect);
        // 设置点赞数量
        mTvPraiseCount.setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(), "点赞"));
        // 设置评论数量
        mTvCommentCount.setText(NumberFormatUtils.formatBadge(chosenBean.getComment(), "评论"));
        commentTitle.setText("共" + chosenBean.getComment() + "条评论");
        // 设置收藏数量
        mTvCollectCount.setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(), "收藏"));
    }

    /**
     * The fast-click throttle is checked before the switch, so it also covers the back button.
     */
    @OnClick({R.id.iv_back, R.id.ll_comment, R.id.iv_comment, R.id.tv_comment_count, R.id.iv_praise, R.id.tv_praise_count, R.id.iv_collect, R.id.tv_collect_count})
    public void onViewClicked(View view) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_praise:
            case R.id.tv_praise_count:
                // Praise, collect and the comment list stay inert until the album has loaded; the
                // comment input case below checks only login.
                if (chosenBean == null) {
                    return;
                }
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                togglePraise();
                break;
            case R.id.iv_collect:
            case R.id.tv_collect_count:
                if (chosenBean == null) {
                    return;
                }
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                toggleCollect();
                break;
            case R.id.iv_comment:
            case R.id.tv_comment_count:
                if (chosenBean == null) {
                    return;
                }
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

    private void togglePraise() {
        // Which request is sent depends on the locally stored praise state, so that store and the
        // displayed icon must stay in step.
        if (PraiseStateHelper.getInstance().isChosenPicPraise(targetId)) {
            ThumbRequests.requestEmpty(getContext(), targetId, 1, new ThumbRequests.EmptyCallback() {
                @Override
                public void onSuccess(EmptyResponse response) {
                    // The store, icon and count change only after the server accepts; on error
                    // nothing changes, so a failed tap leaves the old state.
                    PraiseStateHelper.getInstance().delChosenPicPraise(targetId);
                    if (chosenBean != null && mIvPraise != null) {
                        mIvPraise.setImageResource(R.mipmap.pic_unzan);
                    }
                    if (chosenBean != null) {
                        // The count is adjusted locally by one instead of being re-fetched, so it
                        // can drift from the server if another client changes it.
                        chosenBean.setLikes(chosenBean.getLikes() - 1);
                        if (mTvPraiseCount != null) {
                            mTvPraiseCount.setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(), "点赞"));
                        }
                    }
                }

                @Override
                public void onError(ErrorException e) {

                }
            });
        } else {
            // The add and remove requests pass different type values, 4 here and 1 above.
            ThumbRequests.requestThumb(getContext(), targetId, 4, new ThumbRequests.ThumbCallback() {
                @Override
                public void onSuccess(ThumbResponse response) {
                    PraiseStateHelper.getInstance().addChosenPicPraise(targetId);
                    if (chosenBean != null && mIvPraise != null) {
                        mIvPraise.setImageResource(R.mipmap.pic_zan);
                    }
                    if (chosenBean != null) {
                        chosenBean.setLikes(chosenBean.getLikes() + 1);
                        if (mTvPraiseCount != null) {
                            mTvPraiseCount.setText(NumberFormatUtils.formatBadge(chosenBean.getLikes(), "点赞"));
                        }
                    }
                }

                @Override
                public void onError(ErrorException e) {

                }
            });
        }
    }

    private void toggleCollect() {
        // As with praise, the locally stored collect state chooses between remove and add.
        if (CollectStateHelper.getInstance().isChosenPicCollect(targetId)) {
            CollectHelper.unlikeItem(getContext(), 1, targetId, new CollectHelper.UnlikeCallback() {

                @Override
                public void onSuccess(EmptyResponse response) {
                    CollectStateHelper.getInstance().delChosenPicCollect(targetId);
                    // This flag is set on both add and remove success.
                    GiftCache.giftFlagN = true;
                    if (chosenBean != null && mIvCollect != null) {
                        mIvCollect.setImageResource(R.mipmap.pic_uncollect);
                    }
                    if (chosenBean != null) {
                        chosenBean.setCollection(chosenBean.getCollection() - 1);
                        if (mTvCollectCount != null) {
                            mTvCollectCount.setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(), "收藏"));
                        }
                    }
                    // Posts the change with the album id and false so other subscribers can
                    // update; the add path posts true.
                    EventBus.getDefault().post(new ChosenCollectEvent(targetId, 1, false));
                }

                @Override
                public void onFailure(ErrorException e) {

                }
            });
        } else {
            CollectHelper.likeItem(getContext(), 1, targetId, new CollectHelper.LikeCallback() {

                @Override
                public void onSuccess(EmptyResponse response) {
                    CollectStateHelper.getInstance().addChosenPicCollect(targetId);
                    GiftCache.giftFlagN = true;
                    if (chosenBean != null && mIvCollect != null) {
                        mIvCollect.setImageResource(R.mipmap.pic_collect);
                    }
                    if (chosenBean != null) {
                        chosenBean.setCollection(chosenBean.getCollection() + 1);
                        if (mTvCollectCount != null) {
                            mTvCollectCount.setText(NumberFormatUtils.formatBadge(chosenBean.getCollection(), "收藏"));
                        }
                    }
                    EventBus.getDefault().post(new ChosenCollectEvent(targetId, 1, true));
                }

                @Override
                public void onFailure(ErrorException e) {

                }
            });
        }
    }

    private void updateTabSelection(int position) {
        // Returns early when the pager reselects the same page, which also avoids unstyling the
        // tab that is about to be styled.
        if (currentPosition == position) {
            return;
        }
        // The data flag is updated even if the old view is off screen, so a rebound view can still
        // show the right state.
        ChosenPicTabBean tabBean = tabAdapter.getData().get(currentPosition);
        tabBean.setSelect(false);
        // getViewByPosition returns null for items not on screen; then only the data flag changes
        // and the margin work is skipped.
        View rootView = tabAdapter.getViewByPosition(previewList, currentPosition, R.id.fl_root);
        if (rootView != null) {
            ViewGroup.MarginLayoutParams rootParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // An unselected tab gets 1dp outer margins and no inner margins around the picture.
            rootParams.leftMargin = rootParams.rightMargin = DensityUtils.dp2px(1.0F);
            rootView.setLayoutParams(rootParams);

            View ivPic = tabAdapter.getViewByPosition(previewList, currentPosition, R.id.iv_pic);
            if (ivPic != null) {
                ViewGroup.MarginLayoutParams picParams = (ViewGroup.MarginLayoutParams) ivPic.getLayoutParams();
                picParams.leftMargin = picParams.rightMargin = picParams.topMargin = picParams.bottomMargin = 0;
                ivPic.setLayoutParams(picParams);
            }
        }
        currentPosition = position;
        // The adapter is told the new position before the new view is restyled.
        tabAdapter.setSelectedPosition(position);
        tabBean = tabAdapter.getData().get(currentPosition);
        tabBean.setSelect(true);
        rootView = tabAdapter.getViewByPosition(previewList, currentPosition, R.id.fl_root);
        if (rootView != null) {
            ViewGroup.MarginLayoutParams rootParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // The selected tab gets 10dp outer margins and a 1dp inset around the picture, which
            // makes it wider and framed.
            rootParams.leftMargin = rootParams.rightMargin = DensityUtils.dp2px(10.0F);
            rootView.setLayoutParams(rootParams);

            View ivPic = tabAdapter.getViewByPosition(previewList, currentPosition, R.id.iv_pic);
            if (ivPic != null) {
                ViewGroup.MarginLayoutParams picParams = (ViewGroup.MarginLayoutParams) ivPic.getLayoutParams();
                picParams.leftMargin = picParams.rightMargin = picParams.topMargin = picParams.bottomMargin = DensityUtils.dp2px(1.0F);
                ivPic.setLayoutParams(picParams);
            }

            // 将选中的缩略图滚动到屏幕中间
            View itemView = previewList.getChildViewHolder(rootView).itemView;
            if (itemView != null) {
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                int left = location[0];
                int width =itemView.getWidth();

                int screenW = ScreenUtils.getScreenWidth(getContext());
                // Scrolls by the distance between the item's centre and the screen centre; with a
                // 1080px screen, left 900 and width 120, moveX is 900 - 540 + 60 = 420, which puts
                // the item's centre at 540.
                int moveX = left - screenW / 2 + width / 2;
                previewList.smoothScrollBy(moveX, 0);
            }

        }
    }

    /**
     * 购买图集
     */
    public void showEmptyComment() {
        if (chosenBean == null) {
            return;
        }
        // Id and pay type are copied into locals so the callback records the purchase and picks
        // the balance with the values used in the request.
        int contentId = chosenBean.getContentId();
        int payType = chosenBean.getPayType();
        ServiceFactory.createService(JifenApi.class).buyChosen(contentId, payType, chosenBean.getPayAmount())
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<BuyChosenResponse>(getContext()) {
                    @Override
                    public void onNext(BuyChosenResponse response) {
                        // The result, purchase record and balance are saved before the finishing
                        // check, so they are kept even if the screen is closing.
                        setResult(RESULT_OK);
                        PurchasedStateHelper.getInstance().addPurchased(3, contentId);
                        // The returned balance is stored in the field that matches the currency
                        // that was paid.
                        if (payType == 1) {
                            AppPrefs.setYoudouCount(response.getYdBalance());
                        } else {
                            AppPrefs.setPointCount(response.getJifenBalance());
                        }
                        if (chosenBean == null || isFinishing()) {
                            return;
                        }

                        // 先刷新图片
                        pagerAdapter.setNeedRefresh(true);
                        pagerAdapter.notifyDataSetChanged();

                        // 隐藏购买按钮
                        if (buyLayout != null) {
                            buyLayout.setVisibility(View.GONE);
                        }

                        // 隐藏mask
                        if (tabAdapter != null) {
                            // Every thumbnail is unmasked because a purchase unlocks the whole
                            // album, matching freeCount being the full atlas size for purchased
                            // albums in bindContent.
                            for (ChosenPicTabBean tabBean : tabAdapter.getData()) {
                                tabBean.setMask(false);
                            }
                            tabAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // The parent handler runs first, then specific error codes choose a
                        // follow-up screen; other codes get no extra handling.
                        super.onError(e);
                        if (e.code == 1053) {
                            // For error code 1053 the package screen is opened with 3 and true.
                            MyPackageActivity.start(getContext(), 3, true);
                        } else if (e.code == 202) { // 余额不足
                            // 余额不足,调取充值页面
                            RechargeDialogActivity.launch(getContext(), 0, 0, "余额不足", "");
                        }
                    }
                });
    }
}

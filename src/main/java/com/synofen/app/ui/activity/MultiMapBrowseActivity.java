/*
 * Shows the pictures of one picture set in a two-column staggered grid, with a bar for unlocking
 * it and a bottom ad strip. initVariables reads the intent extras and attaches both presenters,
 * then initViews sets up the toolbar and unlock bar and either builds the grid at once from
 * GiftCache.picList or loads the set by article id. A load ends in showPicList, which replaces
 * picList and builds the grid. A cell click either returns the position to the caller as
 * RESULT_MULTI_VIEW or opens CollectDetailActivity. The unlocked flag set by a points unlock is
 * reported back to the caller on the next return.
 */
package com.synofen.app.ui.activity;

import app.presenter.ArticleListPresenter;
import app.presenter.RecommendPresenter;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.UnlockPointBean;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.ArticleListResponse;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.response.RecommendVideoResponseBean;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.db.help.PraiseStateHelper;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.adapter.MultiMapBrowseAdapter;
import com.synofen.app.ui.fragment.PointGalleyGainDialog;
import com.synofen.app.ui.fragment.PointLimitHintDialog;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.MainApi;
import app.ads.helper.AdLoader;
import app.ads.helper.AdPlatformChooser;
import app.config.GiftCache;
import app.mvp.view.ArticleView;
import app.mvp.view.CommentView;
import app.network.ServiceFactory;
import app.popup.SpacingDecoration;
import app.util.AdCodeHelper;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ScreenUtils;
import user.session.AppPrefs;
import com.jaeger.library.StatusBarUtil;

import android.support.annotation.NonNull;

/**
 * Acts as the view for both presenters, so their callbacks land in the overrides below and only
 * showPicList does real work.
 */
public class MultiMapBrowseActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, CommentView, ArticleView {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @BindView(R.id.toolbar)
    public RelativeLayout mToolbar;
    /**
     * Built in setupRecyclerView and used again by the scroll listener there to reassign spans.
     */
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Starts as the list held in GiftCache and is replaced by the server list in showPicList; the
     * adapter receives this same list through setNewData.
     */
    public List<PicBean> picList;
    @BindView(R.id.rv_multi_view)
    public RecyclerView rv_multi_view;
    @BindView(R.id.tv_indicator)
    public TextView tvIndicator;
    @BindView(R.id.tv_baseline)
    public TextView tv_baseline;
    @BindView(R.id.fl_bottom)
    public FrameLayout mFlBottom;
    @BindView(R.id.iv_self_ad)
    public ImageView mIvSelfAd;

    @BindView(R.id.tv_unlock)
    public TextView mTvUnlock;
    public RecommendPresenter imagePresenter;
    public ArticleListPresenter articlePresenter;
    /**
     * currentPosition comes from the intent (default 1) and becomes the index of picId once the
     * pictures of an article are known; browseType 1 selects the presenter load and the
     * return-to-caller click, and any other value selects the history endpoint and the detail
     * screen.
     */
    public int currentPosition, articleId, picId, browseType;
    /**
     * Set in showPicList from the response; in this mode the pictures at index provedPicNum and
     * above are flagged for the recommend overlay.
     */
    public boolean isRecommendMode;
    public int provedPicNum, minSpan = Integer.MAX_VALUE;
    public int maxSpan = Integer.MAX_VALUE;
    public String title;
    public MultiMapBrowseAdapter adapter;
    /**
     * Becomes true after a successful points unlock and is cleared whenever a result carrying it
     * is set.
     */
    public boolean unlocked = false;
    /**
     * Picks which reward-ad parameter is passed to PointLimitHintDialog when there are too few
     * points.
     */
    public boolean normalPic = false;
    @Override
    public void initVariables() {
        // Only the reference is taken, so the flags set later in setupRecyclerView change the
        // beans held in GiftCache as well.
        picList = GiftCache.picList;
        currentPosition = getIntent().getIntExtra("POSITION", 1);
        title = getIntent().getStringExtra("TILLE");
        articleId = getIntent().getIntExtra("article_id", 0);
        picId = getIntent().getIntExtra("pic_id", 0);
        // With no "type" extra the value is 2, which takes the history-endpoint path in initViews.
        browseType = getIntent().getIntExtra("type", 2);
        normalPic = getIntent().getBooleanExtra("normal_pic", false);
        imagePresenter = new RecommendPresenter();
        // Attaching both presenters lets their results call back into this activity, such as
        // showPicList.
        imagePresenter.attachView(this);
        articlePresenter = new ArticleListPresenter();
        articlePresenter.attachView(this);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_multi_map_browse;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    private void setupToolbar() {
        // The light-status-bar flag needs API 23; the fullscreen layout flag lets the content draw
        // under the white status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, 0xFFFFFFFF, 0);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
        // The toolbar is 41dp high on compact screens and 44dp elsewhere, converted to pixels
        // before it is applied.
        if (DeviceUtils.isCompactScreen()) {
            layoutParams.height = ScreenUtils.dp2px(41f);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44f);
        }
        mToolbar.setLayoutParams(layoutParams);
    }

    /**
     * Runs in initViews before any server load, so it always reads the list taken from GiftCache,
     * and it judges the whole set by its first picture only.
     */
    private void setupUnlockButton() {
        if (picList == null || picList.isEmpty()) {
            mFlBottom.setVisibility(View.GONE);
            return;
        }
        PicBean target = picList.get(0);
        // A VIP lock takes precedence over a points lock; when neither applies, or the list is
        // null or empty, the bottom bar is hidden.
        boolean vipLocked = !AppPrefs.isVipState() && target.showVip();
        boolean pointsLocked = target.isPointsLock();
        if (vipLocked) {
            setUnlockHint("了解VIP", "(解锁专属优质资源)");
            mTvUnlock.setOnClickListener(v -> VipRightsInfoDialog.launchVipPage(getContext()));
        } else if (pointsLocked) {
            setUnlockHint("点击解锁", "(" + target.getNeedJifen() + "积分永久解锁图集)");
            // The apid and price are captured now, so a later change to the list does not alter
            // what this button unlocks.
            mTvUnlock.setOnClickListener(v -> showUnlockDialog(target.getApid(), target.getNeedJifen()));
        } else {
            mFlBottom.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.fmBanner)
    public FrameLayout bannerContainer;
    public UnifiedBannerView bannerView;
    private TTNativeExpressAd expressAd;
    @BindView(R.id.banner_rl)
    public RelativeLayout bannerRl;
    /**
     * The strip spans the screen width at a 6.45:1 ratio; for example, a 1080px screen gives 1080
     * / 6.45 = 167.4, which is cast to 167px.
     */
    private void setupBannerRl() {
        ViewGroup.LayoutParams layoutParams = bannerRl.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext())
                / 6.45f);
        bannerRl.setLayoutParams(layoutParams);
        // Only non-VIP users with the remote flag on get the strip and an ad load; vipStateChange
        // repeats the same test later.
        boolean showBottomAd = !AppPrefs.isVipState() && AppParams.getPIC_DETAIL_MUILTY_BOTTOMvisible();
        if (showBottomAd) {
            bannerRl.setVisibility(View.VISIBLE);
            setupBottomAd();
        } else {
            bannerRl.setVisibility(View.GONE);
        }
    }

    /**
     * Called directly when there is no article id and otherwise from showPicList, so picList may
     * be either the cached list or the server list.
     */
    private void setupRecyclerView() {
        if (picList == null) {
            return;
        }
        // The title is set before the empty check, so an empty list still shows the title but no
        // grid.
        if (tvIndicator != null) {
            tvIndicator.setText(title);
        }
        if (picList.size() < 1) {
            return;
        }
        if (rv_multi_view == null) {
            return;
        }
        // Example: with provedPicNum 3 and five pictures, indices 3 and 4 are flagged and 0 to 2
        // are not; if the response had no recommend info, provedPicNum stays 0 and every picture
        // is flagged.
        if (isRecommendMode) {
            int limit = picList.size();
            for (int i = 0; i < limit; i++) {
                picList.get(i).setNeedShowRecommendYm(i >= provedPicNum);
            }
        }
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new MultiMapBrowseAdapter(currentPosition, 0);
        adapter.openAnimWithPosition(1, 6);
        adapter.isFirstOnly(false);
        rv_multi_view.setLayoutManager(layoutManager);
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps by itself, so the scroll listener below calls invalidateSpanAssignments on every
        // scroll-state change.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        int gap = DensityUtils.dp2px(MultiMapBrowseActivity.this, 3f);
        rv_multi_view.addItemDecoration(new SpacingDecoration(gap));
        rv_multi_view.setAdapter(adapter);
        adapter.setNewData(picList);
        // Finds the picture whose id equals picId; for example, a match at index 4 sets
        // currentPosition to 4 and itemCount to 5 and then redraws the grid. With no match,
        // currentPosition keeps its intent value.
        if (articleId != 0) {
            int index = 0;
            while (index < picList.size()) {
                if (picList.get(index).getId() == picId) {
                    currentPosition = index;
                    adapter.itemCount = currentPosition + 1;
                    adapter.notifyDataSetChanged();
                    break;
                }
                index++;
            }
        }
        // Aims one item before the current one, adjusted by resolveSafePosition; with the default
        // currentPosition of 1 this means resolveSafePosition(0), which returns 0.
        if (currentPosition != 0) {
            rv_multi_view.scrollToPosition(resolveSafePosition(currentPosition - 1));
        } else {
            rv_multi_view.scrollToPosition(currentPosition);
        }
        rv_multi_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        // A click on any child view of a cell opens the VIP page, whatever the position.
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> VipRightsInfoDialog.launchVipPage(MultiMapBrowseActivity.this));
        rv_multi_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // With no article id, the caller opened this grid to pick a picture. The position
                // goes back as result RESULT_MULTI_VIEW.
                if (articleId != 0) {
                    // A click on a cell that is still points-locked is ignored; any other click
                    // returns the position and the unlock flag and closes the screen.
                    if (browseType == 1) {
                        PicBean clicked = adapter.getItem(position);
                        if (clicked != null) {
                            if (clicked.isPointsLockByPosition(position)) {
                                return;
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("POSITION", position);
                        intent.putExtra("unlocked", unlocked);
                        setResult(PicDetailActivity.RESULT_MULTI_VIEW, intent);
                        // Clearing the flag before finish() stops finish() from replacing this
                        // result with one that carries currentPosition instead of the clicked
                        // position.
                        unlocked = false;
                        MultiMapBrowseActivity.this.finish();
                    } else {
                        // Builds one CollectBean for every picture in the set, not only the
                        // clicked one, so the detail screen receives the whole set with the click
                        // as its start position.
                        List<PicBean> list = baseAdapter.getData();
                        List<CollectBean> collectlist = new ArrayList<>();
                        if (list.get(position).isPointsLockByPosition(position)) {
                            return;
                        }
                        for (PicBean bean : list) {
                            CollectBean collect = new CollectBean();
                            collect.setThumbed(PraiseStateHelper.getInstance().isPicPraise((bean.getApid())));
                            collect.setCollected(CollectStateHelper.getInstance().isPicCollect(bean.getId()));
                            // The thumb count, comment count and title come from the article-level
                            // info, so they are the same for every entry; before any response they
                            // fall back to 0 and an empty string.
                            collect.setThumbNum((picListResponse != null && picListResponse.getArticlePicInfo() != null) ? picListResponse.getArticlePicInfo().getThumb_num() : 0);
                            collect.setCollectNum(bean.getCollection_num());
                            collect.setCommentNum((picListResponse != null && picListResponse.getArticlePicInfo() != null) ? picListResponse.getArticlePicInfo().getComment_num() : 0);
                            collect.setCollectionType(3);
                            collect.setCoverUrl(bean.getOriginPic_url());
                            collect.setTitle((picListResponse != null && picListResponse.getArticlePicInfo() != null) ? picListResponse.getArticlePicInfo().getTitle() : "");
                            collect.setPid(bean.getId());
                            collect.setCoverWidth(bean.getWidth());
                            collect.setCoverHeight(bean.getHeight());
                            collect.setApid(bean.getApid());
                            collect.setSourceType(bean.getSource_type());
                            collect.setIsVip(bean.isVip());
                            collectlist.add(collect);
                        }
                        // Half a second after the detail screen is started, the grid is redrawn
                        // with itemCount set to the clicked position plus one.
                        rv_multi_view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.itemCount = position + 1;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }, 500);
                        // The list goes through the static GiftCache field, not through an intent
                        // extra, so it must be stored before startActivity.
                        GiftCache.collectList = collectlist;
                        Intent intent = new Intent(MultiMapBrowseActivity.this, CollectDetailActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("isArticle", true);
                        // isRecommendMode is only set in showPicList, which stores picListResponse
                        // first, so the response cannot be null here.
                        if (isRecommendMode && picListResponse.getRecommendInfo() != null) {
                            intent.putExtra("is_recommend_ym", true);
                            intent.putExtra("proved_pic_num", provedPicNum);
                            intent.putExtra("recommend_label_url", picListResponse.getRecommendInfo().getTitleUrl());
                            intent.putExtra("recommend_download_desc", picListResponse.getRecommendInfo().getDesc());
                            intent.putExtra("recommend_download_btn_url", picListResponse.getRecommendInfo().getDownBtnUrl());
                            intent.putExtra("recommend_download_redirect_url", picListResponse.getRecommendInfo().getRedirectUrl());
                        }
                        startActivity(intent);
                    }
                } else {
                    // This path returns only the position, without an unlocked extra.
                    Intent intent = new Intent();
                    intent.putExtra("POSITION", position);
                    MultiMapBrowseActivity.this.setResult(PicDetailActivity.RESULT_MULTI_VIEW, intent);
                    MultiMapBrowseActivity.this.finish();
                    return;
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Runs in this order: the toolbar, then the unlock bar from the cached list, then the
        // picture load or the grid, then the bottom strip.
        setupToolbar();
        setupUnlockButton();
        if (articleId != 0) {
            if (browseType == 1) {
                loadPicsById(articleId + "");
            } else {
                // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed; a
                // successful response takes the same showPicList path as the presenter load.
                ServiceFactory.createService(MainApi.class).getArticlePicDetail4History(Integer.valueOf(articleId)).compose(new RemoteTransformer(this))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ToastObserver<PicListResponse>(this) {
                            @Override
                            public void onNext(PicListResponse picListResponse) {
                                showPicList(picListResponse);
                            }

                            @Override
                            public void onError(ErrorException ee) {
                                super.onError(ee);
                            }
                        });
            }
        } else {
            // Without an article id there is nothing to fetch, and the grid is built straight from
            // the list in GiftCache.
            setupRecyclerView();
        }
        setupBannerRl();
    }

    private void setUnlockHint(String hint, String suffix) {
        // The size span covers only the suffix, from hint.length() to the end, at 12dp (true means
        // the size is in dip); for example, a 4-character hint and an 8-character suffix span
        // characters 4 to 12.
        SpannableString ss = new SpannableString(hint + suffix);
        ss.setSpan(new AbsoluteSizeSpan(12, true), hint.length(), ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvUnlock.setText(ss);
    }

    /**
     * Asks the server to unlock the set with points, then shows either the success dialog or the
     * too-few-points dialog.
     */
    private void showUnlockDialog(int apid, int price) {
        ServiceFactory.createService(MainApi.class).unlockContentByPoints(apid, 1, 0).compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<UnlockPointBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull UnlockPointBean unlockPointBean) {
                        FragmentManager fm = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                        // On success the set is recorded as purchased locally, the flag is set so
                        // the caller learns of the unlock, the bar is hidden and the grid is
                        // redrawn.
                        if (unlockPointBean.getJifenEnough() == 1) {
                            PointGalleyGainDialog.newInstance(0).show(fm, "");
                            PurchasedStateHelper.getInstance().addPurchased(1, apid);
                            unlocked = true;
                            mFlBottom.setVisibility(View.GONE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // The first argument is the shortfall; for example, a price of 30 with
                            // 12 points left passes 18.
                            PointLimitHintDialog.newInstance(price - unlockPointBean.getJifenLeft(), unlockPointBean.isAdSwitch(), unlockPointBean.getAdDesc(), normalPic ? AppParams.getNORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD() : AppParams.getINTERNAL_PIC_REWARD_JIFEN_AD(), normalPic).show(fm, "");
                        }
                    }

                    @Override
                    public void onError(ErrorException ee) {
                        super.onError(ee);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent event) {
        if (!AppPrefs.isVipState() && AppParams.getPIC_DETAIL_MUILTY_BOTTOMvisible()) {
            bannerRl.setVisibility(View.VISIBLE);
        } else {
            bannerRl.setVisibility(View.GONE);
        }
    }

    private void loadPicsById(String id) {
        // Turns the id string back into an int for the presenter.
        imagePresenter.startActivityFor(this, Integer.valueOf(id));
    }

    /**
     * Releases both kinds of banner, since either may have been created depending on the chosen
     * platform.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @OnClick(R.id.iv_back)
    public void mBackOnClick(View view) {
        if (view.getId() == R.id.iv_back)
            finish();
    }

    @Override
    public void finish() {
        if (unlocked) {
            unlocked = false;
            Intent intent = new Intent();
            intent.putExtra("POSITION", currentPosition);
            intent.putExtra("unlocked", true);
            setResult(PicDetailActivity.RESULT_MULTI_VIEW, intent);
        }
        super.finish();
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onPicError(String message, Exception ee, int requestCode) {

    }

    @Override
    public void onCommentError(String message, Exception ee, int requestCode) {

    }

    @Override
    public void showRecommendVideos(RecommendVideoResponseBean recommendVideos) {

    }

    @Override
    public void showPicList(PicListResponse responseBean) {
        // A response that arrives while the activity is finishing is dropped before it touches any
        // state.
        if (MultiMapBrowseActivity.this.isFinishing()) {
            return;
        }
        // Kept so the click handler can read the article-level counts and the recommend info
        // later.
        picListResponse = responseBean;
        picList = responseBean.getPicUrlList();
        isRecommendMode = responseBean.getIsRecommend() == 1;
        if (isRecommendMode && responseBean.getRecommendInfo() != null) {
            provedPicNum = responseBean.getRecommendInfo().getProvedPicNum();
        }
        setupRecyclerView();
        // When article info is present, its fields go to the article presenter; missing title and
        // cover URL become empty strings, and "isRecommend" is only added in recommend mode.
        if (responseBean.getArticlePicInfo() == null) return;
        Map<String, String> articleParams = new HashMap<>();
        articleParams.put("apid", articleId + "");
        articleParams.put("title", responseBean.getArticlePicInfo().getTitle() == null ? "" : responseBean.getArticlePicInfo().getTitle());
        articleParams.put("picNum", responseBean.getArticlePicInfo().getPic_num() + "");
        articleParams.put("coverUrl", responseBean.getArticlePicInfo().getCover_url() == null ? "" : responseBean.getArticlePicInfo().getCover_url());
        articleParams.put("coverHeight", responseBean.getArticlePicInfo().getCover_height() + "");
        articleParams.put("coverWidth", responseBean.getArticlePicInfo().getCover_width() + "");
        if (isRecommendMode) {
            articleParams.put("isRecommend", "1");
        }
        articlePresenter.loadArticlesByParams(articleParams);

    }

    @Override
    public void showComments(CommentListResponse commentListResponse) {

    }

    @Override
    public void showArticles(ArticleListResponse articleListResponse) {

    }

    @Override
    public void showSearchResults(SearchResponse searchResponse) {

    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showArticleEmpty() {

    }

    @Override
    public void hideArticleLoading() {

    }

    @Override
    public void showArticleRefresh(ArticleListResponse articleListResponse) {

    }

    @Override
    public void showArticleMore(ArticleListResponse articleListResponse) {

    }

    @Override
    public void appendArticles(ArticleListResponse articleListResponse) {

    }

    @Override
    public void onArticleError(String message, Exception ee, int requestCode) {

    }

    @Override
    public void onArticleListError(String message, Exception ee, int requestCode) {

    }

    @Override
    public void onArticleMoreError(String message, Exception ee, int requestCode) {

    }

    @Override
    public void onArticleRefreshError(String message, Exception ee, int requestCode) {

    }

    @Override
    public void onSearchError(String message, Exception ee, int requestCode) {

    }

    @Override
    public void onRecommendError(String message, Exception ee, int requestCode) {

    }

    /**
     * Stays null until showPicList runs, which is why the click handler checks it before reading
     * the article info.
     */
    public PicListResponse picListResponse;

    // Adjusts the scroll target from accumulated item weights; landscape pictures weigh half a slot.
    private int resolveSafePosition(int currentPosition1) {
        // Each tall or square picture weighs w (1) and each wide one weighs half of that, so the
        // running totals are multiples of 0.5, and the float == comparisons below are exact.
        float w = 1;
        // An index past the end is clamped to the last picture; setupRecyclerView only calls this
        // with a non-empty list.
        if (currentPosition1 > picList.size() - 1) {
            currentPosition1 = picList.size() - 1;
        }
        // Each slot stores the running total up to and including its picture; for example, tall,
        // tall, wide, tall gives 1, 2, 2.5, 3.5.
        float total = 0;
        for (PicBean bean : picList) {
            if (bean.getWidth() > bean.getHeight()) {
                total += (w / 2);
                pageSlots.add(new PageSlot(total, true));
            } else {
                total += w;
                pageSlots.add(new PageSlot(total, false));
            }
        }
        // The total modulo 2 can only be 0, 0.5, 1 or 1.5, and the branches below handle each of
        // them.
        float currentHave = pageSlots.get(currentPosition1).weight % 2;
        if (currentHave == (w / 2)) {
            return currentPosition1;
        } else if (currentHave == w) {
            if (pageSlots.get(currentPosition1).isWide) {
                return currentPosition1 - 1;
            } else {
                return currentPosition1;
            }
        } else if (currentHave == (w / 2 + w)) {
            if (pageSlots.get(currentPosition1).isWide) {
                if (pageSlots.get(currentPosition1 - 1).isWide) {
                    return currentPosition1;
                } else {
                    return currentPosition1 - 1;
                }
            } else {
                return currentPosition1 - 1;
            }
        } else if (currentHave == 0) {
            if (!pageSlots.get(currentPosition1).isWide && !pageSlots.get(currentPosition1 - 1).isWide) {
                return currentPosition1 - 1;
            }
            if (pageSlots.get(currentPosition1).isWide && pageSlots.get(currentPosition1 - 1).isWide) {
                return currentPosition1 - 1;
            }
            return currentPosition1 - 2;
        }
        // Reached by none of the four remainders above.
        return currentPosition1;
    }

    /**
     * One entry per picture: the running weight at that picture and whether it is wider than it is
     * tall.
     */
    public class PageSlot {
        public float weight;
        public boolean isWide;

        public PageSlot(float weight, boolean isWide) {
            this.weight = weight;
            this.isWide = isWide;
        }
    }

    /**
     * Filled by resolveSafePosition with one slot per picture, in list order.
     */
    public ArrayList<PageSlot> pageSlots = new ArrayList<>();
    /**
     * Shared by the unified banner and the express banner; each load adds one, and retries stop
     * once it reaches 5, so either path loads at most five times.
     */
    public int adRetryCount = 0;

    /**
     * Loads the self-served ad into mIvSelfAd and shows it in place of the banner container only
     * once the ad is ready.
     */
    private void setupSelfAd() {
        if (mIvSelfAd == null) {
            return;
        }
        AdLoader.loadAd(this, "PIC_DETAIL_MUILTY_BOTTOM", mIvSelfAd, new AdLoader.AdListener() {
            @Override
            public void onAdReady() {
                if (mIvSelfAd != null && bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                    mIvSelfAd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onImageLoaded() {

            }

            @Override
            public void onError() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdHandled() {
            }
        });
    }

    /**
     * Shows the container, hides the self-ad image and starts the first load, which counts towards
     * the retry limit.
     */
    private void setupBannerAd() {
        bannerContainer.setVisibility(View.VISIBLE);
        mIvSelfAd.setVisibility(View.GONE);
        bannerView = new UnifiedBannerView(this, AppParams.getPIC_DETAIL_MUILTY_BOTTOM(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Each no-ad callback reloads until five loads have been made: the first load sets
                // the count to 1, and retries follow at counts 1 to 4.
                if (bannerView != null && adRetryCount < 5) {
                    bannerView.loadAD();
                    adRetryCount++;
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
        bannerContainer.addView(bannerView);
        bannerView.loadAD();
        adRetryCount++;
    }

    private void setupBottomAd() {
        // Platform 1 means the self-served ad and 4 means the express banner; any other value
        // falls back to the unified banner.
        int platform = AdPlatformChooser.chooseAdPlatform("PIC_DETAIL_MUILTY_BOTTOM");
        if (platform == 1) {
            setupSelfAd();
        } else if (platform == 4) {
            loadExpressBannerAd();
        } else {
            setupBannerAd();
        }
    }

    /**
     * The express ad is only added to the container once it has rendered, in bindExpressAd.
     */
    private void loadExpressBannerAd() {
        if (bannerContainer == null) {
            return;
        }
        mIvSelfAd.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.VISIBLE);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative mAdNative = ttAdManager.createAdNative(this);
        mAdNative.loadBannerExpressAd(AdCodeHelper.buildAdSlot(AppParams.getCSJ_PIC_DETAIL_MUILTY_BOTTOM()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Retries call this method again, which sets the visibility once more and adds one
                // to the count after each request.
                if (adRetryCount < 5) {
                    loadExpressBannerAd();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Only the first ad is used; the previous one is destroyed before it is replaced
                // so it is not left holding resources.
                TTNativeExpressAd ad = ads.get(0);
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ad;
                bindExpressAd(ad);
                ad.render();
            }
        });
        adRetryCount++;
    }

    private void bindExpressAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clears the container first, so a later render replaces the old view rather than
                // adding a second one.
                if (bannerContainer != null) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            }
        });
        // The download listener is only attached to ads with interaction type 4.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
}

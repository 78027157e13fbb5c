/*
 * Shows one label's content as a paged list under a blurred header image: a two-column photo grid
 * when the intent's contentType is 1, otherwise a linear video list. initViews sets up the
 * toolbar, swipe refresh, RecyclerView and app bar, then calls onRefresh and loadHeader. onRefresh
 * and onLoadMoreRequested share the page and lastId fields, and both lead into loadData, which
 * sends lastId as the cursor and either replaces or appends the adapter's data. For non-VIP users
 * ad rows are mixed into the results, and they are removed again before a tapped item opens a
 * detail screen with a slice of nearby items. EventBus events can request the next photo page or
 * force a full reload after a VIP change.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.LoadMorePicEvent;
import com.synofen.app.bean.eventbus.LoadMoreSuccessEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.SearchResponse;
import com.synofen.app.bean.netresponse.VideoBean;
import com.synofen.app.ui.adapter.ArticleListAdapter;
import com.synofen.app.ui.adapter.SearchVideoListAdapter;
import com.synofen.app.widget.DisInterceptNestedScrollView;
import com.synofen.app.widget.behavior.ClassifyAppBarLayoutOverScrollViewBehavior;
import com.synofen.app.widget.percentlayout.PercentRelativeLayout;
import com.synofen.app.widget.widget.WrapContentLinearLayoutManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import decoration.RefreshLayoutParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import com.jaeger.library.StatusBarUtil;

import app.network.ServiceFactory;

import api.LabelApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DeviceUtils;
import app.util.DoubleTapListener;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.core.ImageLoader2;
import app.util.StatusBarUtils;
import app.util.AppConstants;
import app.util.DensityUtils;

import app.ads.helper.ReportRequests;

import app.popup.LoadMoreFooter;

import app.config.GiftCache;

import user.session.AppPrefs;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The activity is its own refresh and load-more listener, so both gestures end up in onRefresh and
 * onLoadMoreRequested below.
 */
public class ClassifyInfoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_backtitle)
    public TextView tvBacktitle;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.container)
    public CoordinatorLayout container;
    @BindView(R.id.middle_layout)
    public DisInterceptNestedScrollView middleLayout;
    @BindView(R.id.rv_classifyinfo)
    public RecyclerView rvClassifyinfo;
    @BindView(R.id.sw_classifyinfo)
    public SwipeRefreshLayout swClassifyinfo;
    @BindView(R.id.classify_bg_container)
    public PercentRelativeLayout classifyBgContainer;
    @BindView(R.id.uc_zoomiv)
    public ImageView ucZoomiv;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbarLayout;

    /**
     * Header image address taken from the intent. initVariables puts the stored label picture
     * prefix in front of it when the screen is opened with isMain.
     */
    public String url;
    public String label;
    /**
     * Count text shown in tvNum; loadHeader adds a photo or video suffix to it.
     */
    public String num;
    /**
     * A value of 1 selects the photo grid and ArticleListAdapter, and any other value selects the
     * video list. It defaults to 1 when the extra is absent.
     */
    public int contentType;

    /**
     * Assigned only in photo mode, so the app bar offset listener moves the empty view only in
     * that mode.
     */
    public RelativeLayout rlEmpty;
    public boolean isMain;
    public View emptyView;

    /**
     * 适配器
     */
    public ArticleListAdapter articleAdapter;
    /**
     * Only one of the two adapters is created per screen, chosen by contentType. The other stays
     * null, and onError depends on this because it checks both.
     */
    public SearchVideoListAdapter videoAdapter;

    /**
     * 网格布局
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * 视频、图片数据
     */
    public int lastPage;
    /**
     * page is 1 for a fresh load and higher for appended pages. It only decides whether data
     * replaces or appends, and it is stepped back when a later page fails.
     */
    public int page;
    /**
     * Paging cursor sent to the server as lastId. -1 asks for the first page, and each non-empty
     * response moves it to the id of the last item received.
     */
    public int lastId = -1;

    /**
     * Kept so that vipStateChange can remove this exact instance before it adds a rebuilt one.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * Sent with the failure report when the header image cannot load; it is 0 when the intent has
     * no label_id.
     */
    public int labelId;

    @Override
    public void initVariables() {
        isMain = getIntent().getBooleanExtra("isMain", false);
        url = getIntent().getStringExtra("url");
        label = getIntent().getStringExtra("label");
        num = getIntent().getStringExtra("num");
        contentType = getIntent().getIntExtra("contentType", 1);
        if (isMain) {
            //首页索引访问
            url = AppPrefs.getUserLabelPicPre() + url;
        }
        labelId = getIntent().getIntExtra("label_id", 0);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_classifyinfo;
    }


    /**
     * The adapters must exist before onRefresh starts the first request, because that request's
     * callback fills whichever adapter setupRecyclerView created.
     */
    @Override
    public void initViews() {

        // 和状态栏新式布局
        adjustToolbarHeight();

        // swipeRefreshLayout
        setupSwipeRefresh();

        // RecyclerView
        setupRecyclerView();

        // AppBarLayout
        setupAppBar();

        // init data
        onRefresh();

        loadHeader();

    }

    private void initStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setTransparentForImageView(this, toolbar);
        }
    }

    private void setupSwipeRefresh() {
        swClassifyinfo.setOnRefreshListener(this);
        swClassifyinfo.setColorSchemeResources(R.color.pink);
    }

    private void setupRecyclerView() {

        // Photo mode: a two-column grid whose rows may include ad placeholders, each given its own
        // span size.
        if (contentType == 1) { // 照片
            // 适配器
            articleAdapter = new ArticleListAdapter(new ArrayList<>(), "10");

            articleAdapter.setOnLoadMoreListener(this, rvClassifyinfo);
            articleAdapter.setLoadMoreView(new LoadMoreFooter());
            // Load-more stays off until the first page arrives, so an empty list cannot trigger
            // page 2. loadData turns it on after a successful first page.
            articleAdapter.setEnableLoadMore(false);

            articleAdapter.startLoadAnimation(1, 6);
            articleAdapter.isFirstOnly(false);// 每次进来都重新显示
            // 空View
            emptyView = LayoutInflater.from(this).inflate(R.layout.pic_labelarticle_empty, (ViewGroup) rvClassifyinfo.getParent(), false);
            rlEmpty = emptyView.findViewById(R.id.rl_empty);

            // 网格布局
            gridLayoutManager = new GridLayoutManager(this, 2);
            rvClassifyinfo.setLayoutManager(gridLayoutManager);
            // 10dp spacing. The last flag is true exactly when loadData will not insert ad rows
            // (the user is VIP, or search-list ads are hidden). vipStateChange rebuilds the
            // decoration with the same expression.
            itemDecoration = new RefreshLayoutParams(DensityUtils.dp2px(this, 10.0F), false, AppPrefs.isMmVipState() || !AppParams.getSEARCH_RESULT_LIST_ADvisible());
            rvClassifyinfo.addItemDecoration(itemDecoration);
            // Each item's own span size decides whether it fills one column or both. A missing
            // adapter, an empty list or a null item falls back to one column.
            articleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    if (articleAdapter != null) {
                        if (articleAdapter.getData() != null && articleAdapter.getData().size() != 0) {
                            if (articleAdapter.getData().get(position) != null) {
                                return articleAdapter.getData().get(position).getSpanSize();
                            }
                        }
                    }
                    return 1;
                }
            });
            articleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rapid repeated taps are dropped so the detail screen opens only once.
                    if (ClickThrottle.isFastClick()) return;
                    if (adapter.getData() != null && adapter.getData().size() != 0) {
                        List<ArticleBean> data = adapter.getData();
                        // 过滤广告的位置
                        List<ArticleBean> temp = new ArrayList<>();
                        // Ad rows are the ArticleBean(true) placeholders inserted in loadData, and
                        // tapping one does nothing.
                        boolean isAd = data.get(position).isAd();
                        if (isAd) return;
                        // While building temp (the list with every ad removed), this counts the
                        // ads above the tapped row. For example, tapping adapter position 8 with
                        // one ad at position 6 gives newPosition 7 in temp.
                        int adBeforeCount = 0;
                        for (int i = 0; i < data.size(); i++) {
                            ArticleBean adDataItemBean = data.get(i);
                            if (!adDataItemBean.isAd()) {
                                temp.add(adDataItemBean);
                            } else {
                                if (i < position) {
                                    adBeforeCount++;
                                }
                            }
                        }
                        // 移除“广告位置”后的position
                        int newPosition = position - adBeforeCount;

                        // The detail list is a slice of temp running from newPosition minus
                        // DEFAULT_LIMIT (floored at 0) to newPosition plus DEFAULT_HUNDRED (capped
                        // at temp.size()). before is the tapped item's index inside that slice:
                        // newPosition itself when the slice starts at 0, otherwise DEFAULT_LIMIT.
                        int before = AppConstants.DEFAULT_LIMIT;
                        if (newPosition <= AppConstants.DEFAULT_LIMIT) {
                            before = newPosition;
                        }
                        int asubPosition = 0;
                        if (newPosition - AppConstants.DEFAULT_LIMIT >= 0) {
                            asubPosition = newPosition - AppConstants.DEFAULT_LIMIT;
                        }
                        int endPosition = temp.size();
                        if (newPosition + AppConstants.DEFAULT_HUNDRED <= temp.size()) {
                            endPosition = newPosition + AppConstants.DEFAULT_HUNDRED;
                        }
                        // The slice is handed to the detail screen through the shared
                        // GiftCache.articleList, not the intent. It is copied into a new list so
                        // that later adapter changes do not affect it.
                        GiftCache.articleList = new ArrayList<>(temp.subList(asubPosition, endPosition));

                        Intent intent = new Intent(ClassifyInfoActivity.this, PicDetailActivity.class);
                        intent.putExtra("type", 1);
                        // Subtype 5 matches the LoadMorePicEvent type that onLoadMorePicEvent
                        // answers by loading another page here.
                        intent.putExtra("subtype", 5); //数据类型
                        intent.putExtra("position", before);
                        startActivity(intent);
                    }
                }
            });
            rvClassifyinfo.setAdapter(articleAdapter);
        } else { // 视频
            /** ----------------------- 视频 ----------------------------*/
            videoAdapter = new SearchVideoListAdapter(contentType);
            videoAdapter.setOnLoadMoreListener(this, rvClassifyinfo);
            videoAdapter.setLoadMoreView(new LoadMoreFooter());
            videoAdapter.openLoadAnimationFrom(1, 9);
            videoAdapter.isFirstOnly(false);
            videoAdapter.setEnableLoadMore(false);
            // 空View
            emptyView = LayoutInflater.from(this).inflate(R.layout.pic_labelarticle_empty, (ViewGroup) rvClassifyinfo.getParent(), false);
            // Reuses the photo empty layout but swaps in a video icon and hint text.
            ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
            iv_empty.setImageResource(R.drawable.icon_video_his_none);
            TextView tv_hint = emptyView.findViewById(R.id.tv_hint);
            String msg = "还没有任何视频哦";
            tv_hint.setText(msg);

            rvClassifyinfo.setLayoutManager(new WrapContentLinearLayoutManager(this));
            rvClassifyinfo.setAdapter(videoAdapter);
            videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ClickThrottle.isFastClick()) return;
                    if (adapter.getData() != null && adapter.getData().size() != 0) {
                        List<VideoBean> data = adapter.getData();
                        // Rows of type 1 are the VideoBean(1) ad placeholders inserted in
                        // loadData, and tapping one does nothing.
                        if (data.get(position).getType() == 1) return;
                        int type = 1;
                        int videoIndex = 0;
                        int adBeforeCount = 0;
                        // 过滤广告的位置
                        List<VideoBean> temp = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            VideoBean adDataItemBean = data.get(i);
                            if (1 != adDataItemBean.getType()) {
                                temp.add(adDataItemBean);
                            } else {
                                if (i < position) {
                                    adBeforeCount++;
                                }
                            }
                        }
                        // 移除“广告位置”后的position
                        position = position - adBeforeCount;
                        if (position <= AppConstants.DEFAULT_LIMIT) {
                            videoIndex = position;
                        } else {
                            videoIndex = AppConstants.DEFAULT_LIMIT;
                        }
                        int asubPosition = 0;
                        if (position - AppConstants.DEFAULT_LIMIT >= 0) {
                            asubPosition = position - AppConstants.DEFAULT_LIMIT;
                        }
                        int endPosition = temp.size();
                        if (position + AppConstants.DEFAULT_HUNDRED <= temp.size()) {
                            endPosition = position + AppConstants.DEFAULT_HUNDRED;
                        }
                        // Unlike the photo slice, this copy travels inside the intent as the
                        // video_list extra.
                        ArrayList<VideoBean> detailsList = new ArrayList<>(temp.subList(asubPosition, endPosition));

                        Intent VideoDetailsIntent = new Intent(ClassifyInfoActivity.this, NewVideoDetailsActivity.class);
                        VideoDetailsIntent.putExtra("subtype", type);                //数据类型
                        VideoDetailsIntent.putExtra("video_position", videoIndex);
                        VideoDetailsIntent.putExtra("video_list", detailsList);
                        // Along with the slice, the current paging cursor and the label name are
                        // passed on.
                        VideoDetailsIntent.putExtra("last_index", lastId);
                        VideoDetailsIntent.putExtra("labelname", label);
                        startActivity(VideoDetailsIntent);
                    }
                }
            });
        }
    }

    private void setupAppBar() {
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                        Float percent = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                        // verticalOffset is 0 when the app bar is fully expanded and turns
                        // negative as it collapses. Translating by its negation pushes the visible
                        // empty view down by the collapsed distance, so an offset of -120 moves it
                        // 120 px down.
                        if (rlEmpty != null && rlEmpty.getVisibility() == View.VISIBLE) {
                            ViewCompat.setTranslationY(rlEmpty, -verticalOffset);
                        }
                    }
                });

        // 设置toolbar双击滑动到顶部
        toolbar.setOnTouchListener(new DoubleTapListener(new DoubleTapListener.OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                rvClassifyinfo.scrollToPosition(0);
                onRefresh();
            }
        }));

        // The cast requires the app bar in the layout to use
        // ClassifyAppBarLayoutOverScrollViewBehavior. Any other behavior throws ClassCastException
        // here.
        ClassifyAppBarLayoutOverScrollViewBehavior behavior = (ClassifyAppBarLayoutOverScrollViewBehavior) ((CoordinatorLayout.LayoutParams) appbarLayout.getLayoutParams()).getBehavior();
        behavior.setOverScrollListener(new ClassifyAppBarLayoutOverScrollViewBehavior.OverScrollListener() {
            @Override
            public void onOverScrollProgress(float delta, boolean over) {
            }
        });
    }

    private void loadHeader() {
        ImageLoader2.with(this)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed header load is reported with the label id and the resolved url
                        // before the default failure handling runs.
                        ReportRequests.sendReportExtended(getContext(), ReportRequests.typeFour, labelId, 1, url);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        // Only bitmap-backed drawables are blurred into ucZoomiv (radius 2,
                        // downsampled by 8). Any other drawable type leaves the header image
                        // unset.
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            if (bitmap != null) {
                                Blurry.with(ClassifyInfoActivity.this)
                                        .radius(2)
                                        .sampling(8)
                                        .from(bitmap)
                                        .into(ucZoomiv);
                            }
                        }
                    }
                });

        // The title and back title both show the label, and the count suffix follows contentType
        // just as the adapter choice does.
        tvTitle.setText(label);
        tvBacktitle.setText(label);
        if (contentType == 1) {
            tvNum.setText(num + "套图");
        } else {
            tvNum.setText(num + "个视频");
        }
    }

    /**
     * Asks for up to 12 items tagged with the label, starting after lastId. bindUntilEvent ends
     * the subscription on DESTROY, so no result reaches the views after the activity is destroyed.
     */
    private void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("tag", label);
        map.put("contentType", contentType + "");
        map.put("pageSize", "12");
        map.put("lastId", lastId + "");

        ServiceFactory
                .createService(LabelApi.class)
                .searchLabel(map)
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<SearchResponse>(this) {
                    @Override
                    public void onNext(SearchResponse body) {
                        if (swClassifyinfo != null) {
                            swClassifyinfo.setRefreshing(false);
                        }
                        // Only contentType 1 and 2 are handled. For any other value the response
                        // only stops the refresh spinner.
                        if (contentType == 1) {
                            if (body.getArticleList() != null && body.getArticleList().size() > 0) {
                                // The cursor is taken from the last item the server sent, before
                                // any ad rows are added, so an ad placeholder never becomes
                                // lastId.
                                lastId = body.getArticleList().get(body.getArticleList().size() - 1).getApid();
                                List<ArticleBean> list = new ArrayList<>();
                                list.addAll(body.getArticleList());
                                for (ArticleBean articleBean : list) {
                                    if (articleBean != null) {
                                        // Every received article is set to item type 3 before ad
                                        // rows join the list.
                                        articleBean.setItemType(3);
                                    }
                                }
                                // Adds one ad after every six real items by inserting at i +
                                // 6*(i+1). For 12 items adCount is 2: the first ad goes in at
                                // index 6, and the second is appended at index 13. For 11 items
                                // only one ad is added.
                                if (!AppPrefs.isMmVipState() && AppParams.getSEARCH_RESULT_LIST_ADvisible()) {
                                    int size = list.size();
                                    int adCount = size / 6;
                                    for (int i = 0; i < adCount; i++) {
                                        ArticleBean bean = new ArticleBean(true);
                                        list.add(i + 6 * (i + 1), bean);
                                    }
                                }
                                // A first page replaces all data and turns load-more on. Later
                                // pages append and end the load-more state.
                                if (page == 1) {
                                    articleAdapter.setNewData(list);
                                    articleAdapter.setEnableLoadMore(true);
                                } else {
                                    articleAdapter.addData(list);
                                    articleAdapter.loadMoreComplete();
                                    // Subscribers receive the server list without the inserted ad
                                    // rows.
                                    EventBus.getDefault().post(new LoadMoreSuccessEvent(body.getArticleList()));
                                }
                            } else {
                                // With no items, the first page shows the empty view, while a
                                // later page ends load-more with the footer hidden.
                                if (page == 1) {
                                    articleAdapter.setNewData(null);
                                    if (emptyView != null) {
                                        articleAdapter.setEmptyView(emptyView);
                                    }
                                } else {
                                    articleAdapter.loadMoreEnd(true);
                                }
                            }
                        } else if (contentType == 2) {
                            if (body.getVideoList() != null && body.getVideoList().size() > 0) {
                                lastId = body.getVideoList().get(body.getVideoList().size() - 1).getAvid();
                                // Unlike the photo branch, the ad placeholders are inserted
                                // straight into the response's own list rather than a copy.
                                List<VideoBean> list = body.getVideoList();
                                if (!AppPrefs.isMmVipState() && AppParams.getVIDEO_SEARCHvisible()) {
                                    int size = list.size();
                                    int adCount = size / 6;
                                    for (int i = 0; i < adCount; i++) {
                                        VideoBean bean = new VideoBean(1);
                                        list.add(i + 6 * (i + 1), bean);
                                    }
                                }

                                if (page == 1) {
                                    videoAdapter.setNewData(list);
                                    videoAdapter.setEnableLoadMore(true);
                                } else {
                                    videoAdapter.addData(list);
                                    videoAdapter.loadMoreComplete();
                                }
                            } else {
                                if (page == 1) {
                                    videoAdapter.setNewData(null);
                                    if (emptyView != null) {
                                        videoAdapter.setEmptyView(emptyView);
                                    }
                                } else {
                                    videoAdapter.loadMoreEnd(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (swClassifyinfo != null) {
                            swClassifyinfo.setRefreshing(false);
                        }
                        // A first-page failure changes the screen. Error code 1108 keeps the
                        // current content; any other code swaps in the network error layout.
                        // A later-page failure steps the page back and marks load-more as failed.
                        if (page == 1) {
                            if (articleAdapter != null) {
                                if (e.code != 1108) {
                                    articleAdapter.setNewData(null);
                                    articleAdapter.setEmptyView(R.layout.network_error);
                                }
                            }
                            if (videoAdapter != null) {
                                if (e.code != 1108) {
                                    videoAdapter.setNewData(null);
                                    videoAdapter.setEmptyView(R.layout.network_error);
                                }
                            }
                        } else {
                            // lastId is left unchanged, so retrying the failed load-more asks for
                            // the same items again.
                            page--;
                            if (articleAdapter != null) {
                                articleAdapter.loadMoreFail();
                            }
                            if (videoAdapter != null) {
                                videoAdapter.loadMoreFail();
                            }
                        }
                    }
                });
    }


    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Subscribe
    public void onLoadMorePicEvent(LoadMorePicEvent loadMorePicEvent) {
        // Type 5 is the subtype this screen sends to PicDetailActivity, so only those requests
        // load another page here.
        if (loadMorePicEvent.type == 5) {
            onLoadMoreRequested();
        }
    }

    @OnClick({R.id.iv_back})
    public void viewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more is ignored while a pull-to-refresh is running, so a page increment cannot
        // overlap a reset to page 1.
        if (null != swClassifyinfo && !swClassifyinfo.isRefreshing()) {
            page++;
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting both the page and the cursor before loadData makes the response replace the
        // list rather than append to it.
        page = 1;
        lastId = -1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the shared GSY video player when this screen comes back to the foreground.
        GSYVideoManager.onResume();
    }

    /**
     * Delivered on the main thread because the handler changes RecyclerView decorations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent vipEvent) {
        // VIP state changes whether ad rows exist. The photo grid decoration is rebuilt with the
        // new flag, and the list is reloaded from the first page so rows and spacing agree.
        if (contentType == 1) {
            rvClassifyinfo.removeItemDecoration(itemDecoration);
            itemDecoration = new RefreshLayoutParams(DensityUtils.dp2px(this, 10.0F), false, AppPrefs.isMmVipState() || !AppParams.getSEARCH_RESULT_LIST_ADvisible());
            rvClassifyinfo.addItemDecoration(itemDecoration);
        }
        onRefresh();
    }

    /**
     * 适配Toolbar高度
     */
    private void adjustToolbarHeight() {
        // Makes the status bar fully transparent and then extends the toolbar beneath it. The
        // height becomes 41dp on small screens or 44dp otherwise, plus the status bar height, and
        // a top padding of the same amount keeps the toolbar content below the status bar. With a
        // 60 px status bar on a normal screen, the height is dp2px(44) + 60.
        StatusBarUtils.setTranslucent(this, 0.0F);
        final int statusHeight = DeviceUtils.getStatusBarHeight();
        // 设置toolbar距离顶部的高度
        final ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        if (DeviceUtils.isSmallScreen()) {
            params.height = ScreenUtils.dp2px(41.0F) + statusHeight;
        } else {
            params.height = ScreenUtils.dp2px(44.0F) + statusHeight;
        }

        toolbar.setLayoutParams(params);
        toolbar.setPadding(0, statusHeight, 0, 0);

    }
}

/*
 * Shows a two-column staggered grid of pictures that the user can tick, then saves the ticked
 * pictures to the device one at a time. With no article id, the pictures come from the shared
 * GiftCache.picList. Otherwise they come from a getArticlePics request, whose response replaces
 * picList and feeds setupRecyclerView. The download button first runs a checkDownPic request. If
 * no alert is needed, downloadPicsFrom fetches each picture in turn, and each successful save
 * calls it again with the next index. The fields downloading and selectedCount are shared by the
 * click handlers, the progress button and selectAll, so they must stay in step with the PicBean
 * selected flags.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.ymresponse.CheckDownloadResponse;
import com.synofen.app.ui.adapter.MultiMapBrowseAdapter;
import com.synofen.app.ui.vip.MultiPicDownloadLimitFragment;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.widget.ProgressTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import api.ContentApi;
import api.MainApi;
import api2.ApiService;
import app.config.GiftCache;
import app.net2.ApiClients;
import app.network.ServiceFactory;
import app.popup.MediaUtils;
import app.popup.SpacingDecoration;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jaeger.library.StatusBarUtil;

import okhttp3.ResponseBody;

import io.reactivex.Observer;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

public class MultiImageDownloadActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public RelativeLayout mToolbar;
    @BindView(R.id.tv_download)
    public ProgressTextView mTvDownload;
    @BindView(R.id.rv_multi_view)
    public RecyclerView rv_multi_view;
    public StaggeredGridLayoutManager layoutManager;
    public MultiMapBrowseAdapter adapter;
    /**
     * Set from the list response's isRecommend == 1. When true, setupRecyclerView flags items at
     * index provedPicNum and beyond for the recommend display.
     */
    public boolean recommendEnabled;
    public int provedPicNum;
    @BindView(R.id.tv_all_select)
    public TextView tvAllSelect;
    @BindView(R.id.tv_indicator)
    public TextView tvIndicator;
    /**
     * Last state chosen through the select-all toggle; each toggle click passes its negation to
     * selectAll.
     */
    public boolean allSelected = false;
    /**
     * True from the moment a check request starts until the chain ends or fails. While true,
     * button taps are ignored and updateDownloadButton leaves the button text alone.
     */
    public boolean downloading = false;
    /**
     * Running count of ticked items. Item taps change it by one and selectAll resets it wholesale;
     * it is compared with the adapter's item count to pick the button label.
     */
    public int selectedCount = 0;
    public List<PicBean> picList;
    public int articleId;
    public int type;
    public boolean paused = false;
    /**
     * Main-thread handler used to delay the completion UI after the last picture is saved.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_multi_image_download;
    }

    /**
     * With article id 0 the cached list is shown directly. With type 1 the request goes through
     * requestPicList; otherwise the same getArticlePics request is built inline. Both network
     * paths end in onPicListLoaded, which builds the grid.
     */
    @Override
    public void initViews() {
        setupStatusBar();
        tvAllSelect.setOnClickListener((v) -> {
            selectAll(!allSelected);
        });
        mTvDownload.setOnClickListener(v -> {
            // A second tap while a check or download is in flight is dropped.
            if (downloading) {
                return;
            }
            startDownload();
        });
        if (articleId != 0) {
            if (type == 1) {
                requestPicList(articleId);
            } else {
                ServiceFactory.createService(MainApi.class)
                        .getArticlePics(articleId)
                        .compose(new RemoteTransformer(this))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ToastObserver<PicListResponse>(this) {
                            @Override
                            public void onNext(PicListResponse responseBody) {
                                onPicListLoaded(responseBody);
                            }

                            @Override
                            public void onError(ErrorException e) {
                                super.onError(e);
                            }
                        });
            }
        } else {
            setupRecyclerView();
        }
    }

    /**
     * Collects the ticked items from picList in list order and asks the server whether that many
     * may be downloaded. It then either shows the limit dialog or starts the sequential download
     * at index 0.
     */
    private void startDownload() {
        List<PicBean> selected = new ArrayList<>();
        if (this.picList == null) {
            return;
        }
        for (PicBean picBean : this.picList) {
            if (picBean.isSelected()) {
                selected.add(picBean);
            }
        }
        if (selected.isEmpty()) {
            ToastUtils.showTopToast("请选中图片");
            return;
        }
        // Set before the request so repeated taps are ignored while the check is pending; both the
        // alert branch and onError clear it again.
        downloading = true;
        ApiClients.createYmApiService(ApiService.class)
                .checkDownPic(0, 1,selected.size())
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<CheckDownloadResponse>(this) {
                    @Override
                    public void onCatchNext(CheckDownloadResponse checkDownloadResponse) throws Exception {
                        if (checkDownloadResponse.isShouldAlert()) {
                            downloading = false;
                            MultiPicDownloadLimitFragment fragment = new MultiPicDownloadLimitFragment();
                            fragment.show(MultiImageDownloadActivity.this.getSupportFragmentManager(), "");
                        } else {//检测过了  开始下载
                            // The progress maximum equals the selection size, so
                            // setProgress(index) in downloadPicsFrom advances one step per
                            // picture. For example, 4 pictures give steps 0 to 3 and then a final
                            // 4 from showDownloadProgress.
                            mTvDownload.setMaxProgress(selected.size());
                            mTvDownload.setBackgroundResource(R.drawable.shape_25dp_rectangle_ffb2b4_fc89e4);
                            downloadPicsFrom(selected,0, checkDownloadResponse);
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        downloading = false;
                    }
                });
    }

    private void setupStatusBar() {
        // On API 23 and above, paints a white status bar with dark icons and lets content draw
        // beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
        // Toolbar height is 41dp on compact screens and 44dp otherwise.
        if (DeviceUtils.isCompactScreen()) {
            layoutParams.height = ScreenUtils.dp2px(41f);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44f);
        }
        mToolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void initVariables() {
        picList = GiftCache.picList;
        articleId = getIntent().getIntExtra("article_id", 0);
        // Without a type extra, type is 2, which routes initViews to the inline request rather
        // than requestPicList.
        type = getIntent().getIntExtra("type", 2);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * Passing articleId 0 makes the screen show GiftCache.picList instead of fetching a list.
     */
    public static void start(Context context, int articleId, int type) {
        Intent intent = new Intent(context, MultiImageDownloadActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void setupRecyclerView() {
        // Returns without building anything if the list is null or empty or the view is unbound;
        // the adapter then stays null and the button label is never set.
        if (picList == null) {
            return;
        }
        if (picList.size() < 1) {
            return;
        }
        if (rv_multi_view == null) {
            return;
        }
        if (recommendEnabled) {
            // For example, with provedPicNum 3 and 5 pictures, indexes 3 and 4 are flagged and 0
            // to 2 are not.
            for (int i = 0; i < picList.size(); i++) {
                picList.get(i).setNeedShowRecommendYm(i >= provedPicNum);
            }
        }
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new MultiMapBrowseAdapter(0, 1);
        adapter.openAnimWithPosition(1, 6);
        adapter.isFirstOnly(false);
        rv_multi_view.setLayoutManager(layoutManager);
        // No gap handling; spans are instead re-laid out on every scroll-state change below.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_multi_view.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(this, 3f)));
        rv_multi_view.setAdapter(adapter);
        adapter.setNewData(picList);
        rv_multi_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                layoutManager.invalidateSpanAssignments();
            }
        });
        // Sets the initial 0/N label; this must come after the adapter exists because
        // updateDownloadButton reads its item count.
        updateDownloadButton();
        // A child click inside an item opens the VIP page instead of toggling the selection.
        adapter.setOnItemChildClickListener((quickAdapter, itemView, position) -> VipRightsInfoDialog.launchVipPage(this));
        rv_multi_view.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection works only for article-based lists, so items shown from the cache path
                // cannot be ticked.
                if (articleId == 0) {
                    return;
                }
                PicBean item = MultiImageDownloadActivity.this.adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Locked items are not toggled and leave selectedCount unchanged.
                if (item.isPointsLockByPosition(position)) {
                    return;
                }
                // selectedCount moves by one to match the new state, and the check mark is redrawn
                // on the tapped view instead of rebinding the item.
                boolean selected = !item.isSelected();
                if (selected) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                item.setSelected(selected);
                updateDownloadButton();
                SVGAImageView svgCheck = view.findViewById(R.id.svg_download_check);
                ImageView imageCheck = view.findViewById(R.id.iv_download_check);
                if (svgCheck == null) return;
                MultiImageDownloadActivity.this.adapter.bindDownloadCheck(svgCheck, imageCheck, selected);
            }
        });
    }

    private void updateDownloadButton() {
        // Skipped during a download so the progress text is not overwritten.
        if (downloading) return;
        mTvDownload.setEnabled(true);
        mTvDownload.setBackgroundResource(R.drawable.shape_25dp_rectangle_ff5a5f_f900c5);
        int itemCount = adapter.getItemCount();
        // The label shows selected/total unless every item is ticked. For example, 2 of 5 gives
        // the counted form and 5 of 5 the "all" form; 0 of 0 gives the counted form because zero
        // is tested first.
        if (selectedCount == 0 || selectedCount != itemCount) {
            mTvDownload.setText("下载私照（" + selectedCount + "/" + itemCount + "）");
        } else {
            mTvDownload.setText("下载私照（全部）");
        }
    }

    /**
     * The view binding wires this to the back icon.
     */
    @OnClick({R.id.iv_back})
    public void mBackOnClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving while a download runs only shows a toast. The per-picture requests are not
        // composed with the lifecycle binding, so the chain keeps going.
        this.paused = true;
        if (downloading) {
            ToastUtils.showTopToast("图片后台下载中");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    /**
     * Same request as the inline one in initViews, but relies on ToastObserver's default error
     * handling.
     */
    private void requestPicList(int picSetId) {
        ServiceFactory.createService(MainApi.class)
                .getArticlePics(picSetId)
                .compose(new RemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<PicListResponse>(this) {
                    @Override
                    public void onNext(PicListResponse picListResponse) {
                        onPicListLoaded(picListResponse);
                    }
                });
    }

    public void onPicListLoaded(PicListResponse picListResponse) {
        // Ignored once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        this.picList = picListResponse.getPicUrlList();
        this.recommendEnabled = picListResponse.getIsRecommend() == 1;
        // provedPicNum changes only when recommend is on and recommend info exists; otherwise it
        // keeps its previous value, which is 0 on first load.
        if (recommendEnabled && picListResponse.getRecommendInfo() != null) {
            provedPicNum = picListResponse.getRecommendInfo().getProvedPicNum();
        }
        setupRecyclerView();
    }

    /**
     * Sets every unlocked item to the given state and counts those items, while locked items keep
     * their flag. For example, 6 items with 2 locked and select true give selectedCount 4, and
     * select false gives 0.
     */
    private void selectAll(boolean select) {
        if (adapter == null) {
            return;
        }
        List<PicBean> data = adapter.getData();
        int newSelectedCount = 0;
        for (int i = 0; i < data.size(); i++) {
            PicBean picBean = data.get(i);
            if (picBean.isPointsLockByPosition(i)) {
                continue;
            }
            newSelectedCount++;
            picBean.setSelected(select);
        }
        this.allSelected = select;
        this.tvAllSelect.setCompoundDrawablesWithIntrinsicBounds(select ? R.drawable.ic_download_all_select : R.drawable.ic_download_not_all, 0, 0, 0);
        // The "check" payload lets the adapter redraw only the check marks for every row.
        adapter.notifyItemRangeChanged(0, data.size(), "check");
        selectedCount = allSelected ? newSelectedCount : 0;
        updateDownloadButton();
    }

    /**
     * Each step fetches the picture at index, saves it and, on success, calls itself with index +
     * 1. Once index reaches the list size it clears downloading and stops. A failed save, a failed
     * request or the GiftCache.hasNewGiftsA false branch stops the chain with showDownloadProgress
     * at the failing index.
     */
    private void downloadPicsFrom(List<PicBean> selected, int index, CheckDownloadResponse checkDownloadResponse) {
        if (index >= selected.size()) {
            downloading = false;
            return;
        }
        downloading = true;
        if (mTvDownload != null) {
            mTvDownload.setEnabled(false);
            mTvDownload.setProgress(index);
            mTvDownload.setText("下载中（" + index + "/" + selected.size() + "）");
        }
        PicBean picBean = selected.get(index);
        String url = picBean.getPic_url();
        ServiceFactory.createHostnameService(ContentApi.class)
                .fetchContent(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable s) {

                    }

                    @Override
                    public void onNext(ResponseBody imageData) {
                        if (GiftCache.hasNewGiftsA) {
                            if (MediaUtils.downloadImage(getApplicationContext(), imageData)) {
                                // For the last picture, the completion UI is posted 100 ms later.
                                // By then the recursive call below has already run its end-of-list
                                // branch: for 3 pictures, index 2 saves and posts, then index 3
                                // clears downloading.
                                if (index == selected.size() - 1) {
                                    handler.postDelayed(() -> {
                                        showDownloadProgress(index, selected.size());
                                        showRemainingToast(checkDownloadResponse.getLeftDownNumToday());
                                    }, 100);
                                }
                                downloadPicsFrom(selected, index + 1, checkDownloadResponse);
                            } else {
                                showDownloadProgress(index, selected.size());
                                ToastUtils.showBottomToast("保存失败， 请重试", 110);
                            }
                        } else {
                            // The body is closed here because it is not handed to MediaUtils.
                            imageData.close();
                            showDownloadProgress(index, selected.size());
                            ToastUtils.showBottomToast("请允许权限后再试", 110);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showDownloadProgress(index, selected.size());
                        ToastUtils.showTopToast("图片保存失败，请检查网络");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 显示下载进度
     *
     * @param index 当前下载项
     * @param total 总共多少项
     */
    private void showDownloadProgress(int index, int total) {
        // Returns the screen to idle whether the chain ended normally or failed. It clears
        // downloading, unticks everything through selectAll, fills the bar and shows index + 1 of
        // total; a failure at index 1 of 4 reads 2/4. downloading is cleared first so that
        // selectAll's updateDownloadButton call is not skipped, although its label is then
        // replaced here.
        if (isFinishing()) {
            return;
        }
        this.downloading = false;
        if (mTvDownload != null) {
            selectAll(false);
            mTvDownload.setProgress(total);
            mTvDownload.setBackgroundResource(R.drawable.shape_25dp_rectangle_ff5a5f_f900c5);
            mTvDownload.setText("下载完成（" + (index + 1) + "/" + total + "）");
            mTvDownload.reset();
        }
    }

    /**
     * Builds a two-line message; from character 9, the start of the second line, the text is drawn
     * at 11dp in color_ccffffff.
     */
    public static void showRemainingToast(int remainingCount) {
        SpannableString ss = new SpannableString("已下载图片到相册\n今日剩余下载数：" + remainingCount);
        ss.setSpan(new AbsoluteSizeSpan(11, true), 9, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MApplication.getInstance(),R.color.color_ccffffff)), 9, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ToastUtils.showDownloadToast(ss);
    }
}

package com.synofen.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.ArticalPicSelectEvent;
import com.synofen.app.bean.eventbus.LoadMorePicEvent;
import com.synofen.app.bean.eventbus.LoadMoreSuccessEvent;
import com.synofen.app.bean.eventbus.NewArticalPicEvent;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.bean.netresponse.PicHistoryResponse;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.response.PicBeanList;
import com.synofen.app.bean.ymresponse.CheckDownloadResponse;
import com.synofen.app.ui.fragment.SelectDownloadMethodDialogFragment;
import com.synofen.app.ui.fragment.SpecialFragment;
import com.synofen.app.widget.EasyViewPager;
import com.synofen.app.widget.VerticalViewPager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import api.ContentApi;
import api2.ApiService;
import app.config.GiftCache;
import app.net2.ApiClients;
import app.pager.PicFragmentPagerAdapter;
import app.network.ServiceFactory;
import app.pic.DownloadCheckObserver;
import app.popup.MediaUtils;
import app.util.ClickThrottle;
import app.util.ToastUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import user.session.AppPrefs;

/**
 * Picture set detail. Picture sets are stacked vertically (one SpecialFragment each, swipe up for
 * the next); inside a set the pictures page sideways. Intent extras:
 * type 0 = GiftCache.picHistoryList, 1 = GiftCache.articleList, 3 and 5 = GiftCache.currentArticle
 * (splash recommendation, recommendation click), 6 = the set "apid";
 * subtype = the LoadMorePicEvent type the opening list answers with its next page;
 * position = the set to open, innerPosition = the picture to open in it.
 */
public class PicDetailActivity extends BaseActivity {

    public static final int REQUEST_MULTI_VIEW = 100;
    public static final int RESULT_MULTI_VIEW = 101;
    public static final long SLIDE_INTERVAL_MS = 5000L;

    public VerticalViewPager vpArticle;
    public View rlTitle;
    public View rlBottom;
    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvIndex;
    public ImageView ivMultiView;
    public ImageView ivSlides;
    public ImageView ivDownload;

    public int type;
    public int subtype;
    public int position;
    public int innerPosition;
    public boolean recommandClick;
    /** Only one picture set: no next set to swipe up to and no paging of the opening list. */
    public boolean singleArticle;
    public List<ArticleBean> articles = new ArrayList<>();
    public ArticleBean article;
    /** The pictures of the current set. */
    public List<PicBean> picList;
    /** (apid, source) of the current set; the source picks the lock's reward ad. */
    public Pair<Integer, Integer> sourceInfo = new Pair<>(0, 0);
    /** The label menu of the sets starts collapsed. */
    public boolean adjacentVisible;
    /** True until the first set's fragment has shown. */
    public boolean initialFlag = true;
    public boolean barsHidden;
    /** An ad page or the set's end page is shown: they bring their own title bar, so the bars stay hidden. */
    public boolean adPage;
    public boolean sliding;
    public boolean loadingMore;
    public int currentIndex;
    public int exposureCount;
    public ArticlePagerAdapter pagerAdapter;
    public SpecialFragment currentFragment;
    public final Handler handler = new Handler();
    public final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            if (sliding && currentFragment != null) {
                currentFragment.autoScrollNext();
                handler.postDelayed(this, SLIDE_INTERVAL_MS);
            }
        }
    };

    public static void launch(Context context, int type, int subtype, int position) {
        launch(context, type, subtype, position, 0);
    }

    public static void launch(Context context, int type, int subtype, int position, int innerPosition) {
        Intent intent = new Intent(context, PicDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("subtype", subtype);
        intent.putExtra("position", position);
        intent.putExtra("innerPosition", innerPosition);
        context.startActivity(intent);
    }

    /**
     * Saves one picture to the app's storage once the download check let it through, then shows
     * how many downloads are left today.
     */
    public static void startDownloadPic(final PicDetailActivity activity, PicBean photoBean, final CheckDownloadResponse checkDownloadResponse) {
        ServiceFactory.createHostnameService(ContentApi.class)
                .fetchContent(photoBean.getPic_url())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (MediaUtils.downloadImage(activity.getApplicationContext(), body)) {
                            MultiImageDownloadActivity.showRemainingToast(checkDownloadResponse.getLeftDownNumToday());
                        } else {
                            ToastUtils.showTopToast("保存失败， 请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showTopToast("图片保存失败，请检查网络");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_pic_detail;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        type = getIntent().getIntExtra("type", 1);
        subtype = getIntent().getIntExtra("subtype", 0);
        position = getIntent().getIntExtra("position", 0);
        innerPosition = getIntent().getIntExtra("innerPosition", 0);
        recommandClick = getIntent().getBooleanExtra("recommandClick", false);
        switch (type) {
            case 0:
                if (GiftCache.picHistoryList != null) {
                    for (PicHistoryResponse.PicHistory picHistory : GiftCache.picHistoryList) {
                        ArticleBean bean = new ArticleBean();
                        bean.setApid(picHistory.getApid());
                        bean.setTitle(picHistory.getTitle());
                        bean.setCover_height(picHistory.getCoverHeight());
                        bean.setCover_width(picHistory.getCoverWidth());
                        bean.setCover_url(picHistory.getCoverUrl());
                        bean.setPic_num(picHistory.getPicNum());
                        articles.add(bean);
                    }
                }
                break;
            case 1:
                if (GiftCache.articleList != null) {
                    articles.addAll(GiftCache.articleList);
                }
                break;
            case 3:
            case 5:
                singleArticle = true;
                if (GiftCache.currentArticle != null) {
                    articles.add(GiftCache.currentArticle);
                }
                break;
            default:
                singleArticle = true;
                ArticleBean bean = new ArticleBean();
                bean.setApid(getIntent().getIntExtra("apid", 0));
                articles.add(bean);
                break;
        }
        // The history list hands over only the tapped set but its position in the whole list.
        if (position < 0 || position >= articles.size()) {
            position = 0;
        }
        if (!articles.isEmpty()) {
            setCurrentArticle(articles.get(position));
        }
    }

    @Override
    public void initViews() {
        vpArticle = findViewById(R.id.vp_article);
        rlTitle = findViewById(R.id.rl_title);
        rlBottom = findViewById(R.id.rl_bottom);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvIndex = findViewById(R.id.tv_index);
        ivMultiView = findViewById(R.id.iv_multi_view);
        ivSlides = findViewById(R.id.iv_slides);
        ivDownload = findViewById(R.id.iv_download_pic);
        if (articles.isEmpty()) {
            ToastUtils.showTopToast(this, "图集不存在");
            finish();
            return;
        }
        showTitle();
        pagerAdapter = new ArticlePagerAdapter();
        vpArticle.setAdapter(pagerAdapter);
        vpArticle.setCurrentItem(position);
        vpArticle.addOnPageChangeListener(new EasyViewPager.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onArticleSelected(position);
            }
        });
        onArticleSelected(position);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        ivBack.setOnClickListener(clickListener);
        ivMultiView.setOnClickListener(clickListener);
        ivSlides.setOnClickListener(clickListener);
        ivDownload.setOnClickListener(clickListener);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_multi_view:
                if (ClickThrottle.isFastClick()) return;
                stopSlides();
                openMultiView();
                break;
            case R.id.iv_slides:
                if (sliding) {
                    stopSlides();
                } else {
                    startSlides();
                }
                break;
            case R.id.iv_download_pic:
                if (ClickThrottle.isFastClick()) return;
                showDownloadDialog();
                break;
            default:
                break;
        }
    }

    private void setCurrentArticle(ArticleBean bean) {
        article = bean;
        sourceInfo = new Pair<>(bean.getApid(), bean.getSource());
        picList = bean.getPicListResponse() == null ? null : bean.getPicListResponse().getPicUrlList();
        currentIndex = 0;
        adPage = false;
    }

    private void onArticleSelected(int index) {
        stopSlides();
        if (index < 0 || index >= articles.size()) return;
        position = index;
        setCurrentArticle(articles.get(index));
        hideBars(barsHidden);
        showTitle();
        // The last set is showing: the opening list is asked for its next page.
        if (!singleArticle && !loadingMore && index == articles.size() - 1) {
            loadingMore = true;
            EventBus.getDefault().post(new LoadMorePicEvent(subtype));
        }
    }

    /** SpecialFragment hands over the picture list of its set once loaded. */
    public void onPicListLoaded(PicListResponse response) {
        article.setPicListResponse(response);
        picList = response.getPicUrlList();
        if (response.getArticlePicInfo() != null && !TextUtils.isEmpty(response.getArticlePicInfo().getTitle())) {
            article.setTitle(response.getArticlePicInfo().getTitle());
        }
        showTitle();
    }

    private void showTitle() {
        if (tvTitle == null || article == null) return;
        tvTitle.setText(article.getTitle() == null ? "" : article.getTitle());
        int count = picList != null ? picList.size() : article.getPic_num();
        tvIndex.setText(count > 0 ? (currentIndex + 1) + "/" + count : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicSelected(ArticalPicSelectEvent event) {
        // The pager's pages count the ad pages and the end page; the index shown counts pictures. The page is
        // read from this screen's set (a recommended set opened from the end page posts here too).
        PicFragmentPagerAdapter pages = currentFragment == null ? null : currentFragment.pagerAdapter;
        int page = pages == null ? event.position : currentFragment.mPictureViewPager.getCurrentItem();
        adPage = pages != null && pages.getPics().get(page).isAd();
        currentIndex = pages == null ? page : page - pages.countAdsThrough(page);
        hideBars(barsHidden);
        showTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPics(NewArticalPicEvent event) {
        // Opened at a given picture of the first set (the list's preview pages).
        if (innerPosition > 0 && currentFragment != null && currentFragment.mPictureViewPager != null
                && String.valueOf(article.getApid()).equals(currentFragment.articleId)) {
            currentFragment.mPictureViewPager.setCurrentItem(innerPosition);
            innerPosition = 0;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreSuccess(LoadMoreSuccessEvent event) {
        loadingMore = false;
        if (singleArticle || event.data == null || event.data.isEmpty()) return;
        for (ArticleBean bean : event.data) {
            if (!bean.isAd()) {
                articles.add(bean);
            }
        }
        pagerAdapter.notifyDataSetChanged();
    }

    public void toggleBars() {
        hideBars(!barsHidden);
    }

    public void hideBars(boolean hide) {
        barsHidden = hide;
        rlTitle.setVisibility(hide || adPage ? View.GONE : View.VISIBLE);
        rlBottom.setVisibility(hide || adPage ? View.GONE : View.VISIBLE);
    }

    public void setAdjacentVisible(boolean adjacentVisible) {
        this.adjacentVisible = adjacentVisible;
    }

    /** Slideshow: the pictures of the set page on by themselves. */
    public void startSlides() {
        sliding = true;
        ivSlides.setSelected(true);
        hideBars(true);
        handler.removeCallbacks(slideTask);
        handler.postDelayed(slideTask, SLIDE_INTERVAL_MS);
    }

    public void stopSlides() {
        sliding = false;
        handler.removeCallbacks(slideTask);
        if (ivSlides != null) {
            ivSlides.setSelected(false);
        }
    }

    /** A picture page was shown. */
    public void incrementExposure() {
        exposureCount++;
    }

    /** The picture under the finger (not an ad page), or null. */
    public PicBean getCurrentPic() {
        if (picList == null || currentIndex < 0 || currentIndex >= picList.size()) return null;
        PicBean bean = picList.get(currentIndex);
        return bean.isAd() ? null : bean;
    }

    /** Save this picture, or download several pictures of the set. */
    public void showDownloadDialog() {
        stopSlides();
        SelectDownloadMethodDialogFragment dialog = SelectDownloadMethodDialogFragment.newInstance();
        dialog.setSingleDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadCurrentPic();
            }
        });
        dialog.setMultiDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiImageDownloadActivity.start(PicDetailActivity.this, article.getApid(), 2);
            }
        });
        dialog.show(getSupportFragmentManager(), "SelectDownloadMethodDialogFragment");
    }

    private void downloadCurrentPic() {
        final PicBean pic = getCurrentPic();
        if (pic == null) {
            ToastUtils.showTopToast(this, "图片还未加载");
            return;
        }
        ApiClients.createYmApiService(ApiService.class)
                .checkDownPic(pic.getId(), 1, 1)
                .compose(new YmRemoteTransformer<CheckDownloadResponse>(this))
                .compose(this.<CheckDownloadResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new DownloadCheckObserver(this, this, pic));
    }

    /** All pictures of the set as a grid; a picked picture comes back as RESULT_MULTI_VIEW. */
    private void openMultiView() {
        if (article == null) return;
        Intent intent = new Intent(this, MultiMapBrowseActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("article_id", article.getApid());
        intent.putExtra("POSITION", currentIndex);
        intent.putExtra("TILLE", article.getTitle());
        PicBean pic = getCurrentPic();
        if (pic != null) {
            intent.putExtra("pic_id", pic.getId());
            intent.putExtra("normal_pic", pic.isNormalPic());
        }
        startActivityForResult(intent, REQUEST_MULTI_VIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MULTI_VIEW && resultCode == RESULT_MULTI_VIEW && data != null && currentFragment != null) {
            if (data.getBooleanExtra("unlocked", false)) {
                currentFragment.refreshPagerAdapter();
            }
            if (currentFragment.mPictureViewPager != null) {
                currentFragment.mPictureViewPager.setCurrentItem(data.getIntExtra("POSITION", 0));
            }
        }
    }

    /**
     * With volume-key paging switched on in the settings, volume up shows the set's previous picture
     * and volume down its next one.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && AppPrefs.getVolumePageTurnState()
                && currentFragment != null && currentFragment.mPictureViewPager != null) {
            int page = currentFragment.mPictureViewPager.getCurrentItem();
            currentFragment.mPictureViewPager.setCurrentItem(keyCode == KeyEvent.KEYCODE_VOLUME_UP ? page - 1 : page + 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSlides();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** One SpecialFragment per picture set. */
    public class ArticlePagerAdapter extends FragmentStatePagerAdapter {

        public ArticlePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int index) {
            ArticleBean bean = articles.get(index);
            Bundle args = new Bundle();
            args.putString(SpecialFragment.ARTICLE_ID_KEY, String.valueOf(bean.getApid()));
            // The history list reads its sets through the history detail.
            args.putInt(SpecialFragment.TYPE_KEY, type == 0 ? 1 : 0);
            args.putInt("intent_unlock_type", bean.getUnlockType());
            args.putInt(SpecialFragment.PAGE_COUNT_KEY, bean.getPic_num());
            args.putString(SpecialFragment.ARTICLE_TITLE_KEY, bean.getTitle());
            if (!TextUtils.isEmpty(bean.getDetail1_url())) {
                PicBeanList topThree = new PicBeanList();
                topThree.setPicBeanList(bean.getTopThree());
                args.putString(SpecialFragment.TOP_THREE_KEY, new Gson().toJson(topThree));
            }
            SpecialFragment fragment = new SpecialFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int index, Object object) {
            super.setPrimaryItem(container, index, object);
            currentFragment = (SpecialFragment) object;
        }
    }
}

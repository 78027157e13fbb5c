package com.synofen.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.netresponse.CollectBean;
import com.synofen.app.bean.netresponse.PicCollectResponse;
import com.synofen.app.bean.netresponse.ThumbResponse;
import com.synofen.app.bean.netresponse.UnCollectResponse;
import com.synofen.app.bean.netresponse.VideoCollectResponse;
import com.synofen.app.bean.ymresponse.CheckDownloadResponse;
import com.synofen.app.ui.fragment.CollectDtPicFragment;
import com.synofen.app.ui.fragment.CollectDtVideoFragment;
import com.synofen.app.ui.fragment.CommentBottomSheetDialogFragment;
import com.synofen.app.ui.vip.VipRightsDialogFragment;
import com.synofen.app.widget.ArticleStarView;
import com.synofen.app.widget.EasyViewPager;
import com.synofen.app.widget.NewVideoBottomBarView;
import com.synofen.app.widget.PictureViewPager;
import com.synofen.app.widget.SlideSpeedSeekBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import api.ContentApi;
import api2.ApiService;
import app.ads.helper.CollectHelper;
import app.ads.helper.ThumbRequests;
import app.config.GiftCache;
import app.core.ImageLoader2;
import app.net2.ApiClients;
import app.network.ServiceFactory;
import app.popup.MediaUtils;
import app.util.ToastUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import user.session.AppPrefs;

/**
 * The collected pictures and videos one by one (the list comes in GiftCache.collectList, the
 * extra "position" is the one to open). Also the single pictures of a set picked in
 * MultiMapBrowseActivity ("isArticle"), with its recommendation extras.
 */
public class CollectDetailActivity extends BaseActivity {

    public static final long SLIDE_INTERVAL_MS = 5000L;

    public PictureViewPager vpCt;
    public ImageView ivBack;
    public TextView picNumL;
    public TextView picNumS;
    public LinearLayout llIndexm;
    public ImageView ivMultiView;
    public RelativeLayout rlTitle;
    public NewVideoBottomBarView ivComment;
    public NewVideoBottomBarView ivPraise;
    public NewVideoBottomBarView ivCollect;
    public View rlBottom;
    public FrameLayout bannerContainer;
    public RelativeLayout zanRl;
    public LottieAnimationView zanLav;
    public RelativeLayout bannerRl;
    public ImageView ivMore;
    public ImageView mIvSelfAd;
    public ImageView mIvRecommendLabel;
    public ImageView mIvDownload;
    public ArticleStarView mStarView;
    public ImageView mIvSlides;
    public SVGAImageView mSivSlides;
    public TextView mTvComment;
    public SlideSpeedSeekBar mSlideSpeedSeekBar;

    public List<CollectBean> collectList = new ArrayList<>();
    public int currentIndex;
    public boolean isArticle;
    public boolean fromMine;
    public int lastIndex;
    public boolean recommendYm;
    public int provedPicNum;
    public String recommendLabelUrl;
    public String recommendDownloadDesc;
    public String recommendDownloadBtnUrl;
    public String recommendDownloadRedirectUrl;
    /** A video of the list is playing: no slideshow until it ends. */
    public boolean slideLocked;
    public boolean sliding;
    public boolean barsHidden;
    public final Handler handler = new Handler();
    public final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            if (!sliding) return;
            if (currentIndex + 1 < collectList.size()) {
                vpCt.setCurrentItem(currentIndex + 1);
                handler.postDelayed(this, SLIDE_INTERVAL_MS);
            } else {
                stopSlideshow();
            }
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_collect_detail;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        if (GiftCache.collectList != null) {
            collectList.addAll(GiftCache.collectList);
        }
        currentIndex = getIntent().getIntExtra("position", 0);
        if (currentIndex < 0 || currentIndex >= collectList.size()) {
            currentIndex = 0;
        }
        isArticle = getIntent().getBooleanExtra("isArticle", false);
        fromMine = getIntent().getBooleanExtra("from_mine", false);
        lastIndex = getIntent().getIntExtra("last_index", 0);
        recommendYm = getIntent().getBooleanExtra("is_recommend_ym", false);
        provedPicNum = getIntent().getIntExtra("proved_pic_num", 0);
        recommendLabelUrl = getIntent().getStringExtra("recommend_label_url");
        recommendDownloadDesc = getIntent().getStringExtra("recommend_download_desc");
        recommendDownloadBtnUrl = getIntent().getStringExtra("recommend_download_btn_url");
        recommendDownloadRedirectUrl = getIntent().getStringExtra("recommend_download_redirect_url");
    }

    @Override
    public void initViews() {
        if (collectList.isEmpty()) {
            finish();
            return;
        }
        if (recommendYm && !TextUtils.isEmpty(recommendLabelUrl)) {
            mIvRecommendLabel.setVisibility(View.VISIBLE);
            ImageLoader2.getRequestManager(this).load(AppPrefs.getUserBackUrlPre() + recommendLabelUrl).into(mIvRecommendLabel);
        }
        vpCt.setAdapter(new CollectPagerAdapter());
        vpCt.setOnPageChangeListener(new EasyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                slideLocked = false;
                showCurrent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops the slideshow.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopSlideshow();
                }
            }
        });
        vpCt.setCurrentItem(currentIndex);
        showCurrent();
    }

    private CollectBean current() {
        return collectList.get(currentIndex);
    }

    private boolean isVideo(CollectBean bean) {
        return bean.getCollectionType() == 2;
    }

    private void showCurrent() {
        CollectBean bean = current();
        picNumL.setText(String.valueOf(currentIndex + 1));
        picNumS.setText("/" + collectList.size());
        ivComment.setMessageCount(bean.getCommentNum());
        ivPraise.setMessageCount(bean.getThumbNum());
        ivCollect.setMessageCount(bean.getCollectNum());
        ivPraise.setSelected(bean.isThumbed());
        ivCollect.setSelected(bean.isCollected());
        mIvDownload.setVisibility(isVideo(bean) ? View.GONE : View.VISIBLE);
        ivMultiView.setVisibility(isVideo(bean) ? View.GONE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_multi_view:
                stopSlideshow();
                openMultiView();
                break;
            case R.id.iv_comment:
                showComments(false);
                break;
            case R.id.tv_comment:
                showComments(true);
                break;
            case R.id.iv_praise:
                praise();
                break;
            case R.id.iv_collect:
                toggleCollect();
                break;
            case R.id.iv_download_pic:
                downloadCurrentPic();
                break;
            case R.id.iv_slides:
            case R.id.siv_slides:
                if (sliding) {
                    stopSlideshow();
                } else {
                    startSlideshow();
                }
                break;
            default:
                break;
        }
    }

    public void toggleBars() {
        barsHidden = !barsHidden;
        rlTitle.setVisibility(barsHidden ? View.GONE : View.VISIBLE);
        rlBottom.setVisibility(barsHidden ? View.GONE : View.VISIBLE);
    }

    /** Title and bottom bars shown (the video's own controls came up). */
    public void showBars() {
        barsHidden = false;
        rlTitle.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.VISIBLE);
    }

    /** Bottom bar hidden so it does not cover the video's controls. */
    public void hideBottomBars() {
        rlBottom.setVisibility(View.GONE);
    }

    public void startSlideshow() {
        if (slideLocked) return;
        sliding = true;
        mIvSlides.setVisibility(View.GONE);
        mSivSlides.setVisibility(View.VISIBLE);
        mSlideSpeedSeekBar.setVisibility(View.VISIBLE);
        handler.removeCallbacks(slideTask);
        handler.postDelayed(slideTask, SLIDE_INTERVAL_MS);
    }

    public void stopSlideshow() {
        sliding = false;
        handler.removeCallbacks(slideTask);
        if (mIvSlides != null) {
            mIvSlides.setVisibility(View.VISIBLE);
            mSivSlides.setVisibility(View.GONE);
            mSlideSpeedSeekBar.setVisibility(View.GONE);
        }
    }

    /** Saves the picture shown, after the server's download check. */
    public void downloadCurrentPic() {
        final CollectBean bean = current();
        if (isVideo(bean)) return;
        stopSlideshow();
        ApiClients.createYmApiService(ApiService.class)
                .checkDownPic(bean.getPid(), 1, 1)
                .compose(new YmRemoteTransformer<CheckDownloadResponse>(this))
                .compose(this.<CheckDownloadResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<CheckDownloadResponse>(this) {
                    @Override
                    public void onCatchNext(CheckDownloadResponse response) throws Exception {
                        if (response.isShouldAlert()) {
                            VipRightsDialogFragment.newInstance(response).show(getSupportFragmentManager(), "VipRightsDialogFragment");
                        } else {
                            savePic(bean.getOriginCoverUrl(), response);
                        }
                    }
                });
    }

    private void savePic(String url, final CheckDownloadResponse response) {
        ServiceFactory.createHostnameService(ContentApi.class)
                .fetchContent(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        if (MediaUtils.downloadImage(getApplicationContext(), body)) {
                            MultiImageDownloadActivity.showRemainingToast(response.getLeftDownNumToday());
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

    /** The whole picture set of the picture shown; back here from the set's grid. */
    private void openMultiView() {
        if (isArticle) {
            finish();
            return;
        }
        CollectBean bean = current();
        Intent intent = new Intent(this, MultiMapBrowseActivity.class);
        intent.putExtra("article_id", bean.getApid());
        intent.putExtra("pic_id", bean.getPid());
        intent.putExtra("TILLE", bean.getTitle());
        startActivity(intent);
    }

    private void showComments(boolean input) {
        final CollectBean bean = current();
        CommentBottomSheetDialogFragment sheet = new CommentBottomSheetDialogFragment();
        sheet.setTargetInfo(isVideo(bean) ? bean.getAvid() : bean.getApid(), isVideo(bean) ? 2 : 1, bean.getCommentNum());
        sheet.setShowInputOnStart(input);
        sheet.setCountListener(new CommentBottomSheetDialogFragment.OnCountChangedListener() {
            @Override
            public void onCountChanged(int count) {
                bean.setCommentNum(count);
                if (bean == current()) {
                    ivComment.setMessageCount(count);
                }
            }
        });
        sheet.show(getSupportFragmentManager(), "CommentBottomSheetDialogFragment");
    }

    private void praise() {
        final CollectBean bean = current();
        if (bean.isThumbed()) {
            ToastUtils.showTopToast(this, "已经点过赞了");
            return;
        }
        ThumbRequests.requestThumb(this, isVideo(bean) ? bean.getAvid() : bean.getApid(), isVideo(bean) ? 2 : 1,
                new ThumbRequests.ThumbCallback() {
                    @Override
                    public void onSuccess(ThumbResponse response) {
                        bean.setThumbed(true);
                        bean.setThumbNum(bean.getThumbNum() + 1);
                        if (bean == current()) {
                            showCurrent();
                            zanRl.setVisibility(View.VISIBLE);
                            zanLav.playAnimation();
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                    }
                });
    }

    private void toggleCollect() {
        final CollectBean bean = current();
        if (bean.isCollected()) {
            if (isVideo(bean)) {
                CollectHelper.uncollectVideo(this, bean.getAvid(), new CollectHelper.UnCollectCallback() {
                    @Override
                    public void onSuccess(UnCollectResponse response) {
                        onCollectChanged(bean, false);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                    }
                });
            } else {
                CollectHelper.uncollectItem(this, bean.getPid(), bean.getApid(), bean.getCollectionType(), currentIndex, new CollectHelper.CollectCallback() {
                    @Override
                    public void onSuccess(UnCollectResponse response) {
                        onCollectChanged(bean, false);
                    }

                    @Override
                    public void onFailure(ErrorException e) {
                    }
                });
            }
        } else if (isVideo(bean)) {
            CollectHelper.collectVideo(this, bean.getAvid(), bean.getTitle(), bean.getOriginCoverUrl(), bean.getCoverHeight(), bean.getCoverWidth(),
                    bean.getVideoUrl(), bean.getDuration(), bean.getVideoHeight(), bean.getVideoWidth(), new CollectHelper.VideoCollectCallback() {
                        @Override
                        public void onSuccess(VideoCollectResponse response) {
                            onCollectChanged(bean, true);
                        }

                        @Override
                        public void onFailure(ErrorException e) {
                        }
                    });
        } else {
            CollectHelper.collectPic(this, bean.getApid(), bean.getTitle(), bean.getPid(), bean.getOriginCoverUrl(), bean.getCoverWidth(), bean.getCoverHeight(),
                    currentIndex, new CollectHelper.PicCollectCallback() {
                        @Override
                        public void onSuccess(PicCollectResponse response) {
                            onCollectChanged(bean, true);
                        }

                        @Override
                        public void onFailure(ErrorException e) {
                        }
                    });
        }
    }

    private void onCollectChanged(CollectBean bean, boolean collected) {
        bean.setCollected(collected);
        bean.setCollectNum(Math.max(0, bean.getCollectNum() + (collected ? 1 : -1)));
        if (bean == current()) {
            showCurrent();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopSlideshow();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** A picture page or a video page for each entry. */
    public class CollectPagerAdapter extends FragmentStatePagerAdapter {

        public CollectPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int index) {
            CollectBean bean = collectList.get(index);
            Bundle args = new Bundle();
            Fragment fragment;
            if (isVideo(bean)) {
                args.putSerializable("data", bean);
                fragment = new CollectDtVideoFragment();
            } else {
                args.putString(CollectDtPicFragment.PIC_URL, bean.getOriginCoverUrl());
                args.putInt(CollectDtPicFragment.PIC_WIDTH, bean.getCoverWidth());
                args.putInt(CollectDtPicFragment.PIC_HEIGHT, bean.getCoverHeight());
                args.putInt(CollectDtPicFragment.PIC_CONTENT_ID, bean.getApid());
                args.putInt(CollectDtPicFragment.PIC_CONTENT_SUB_ID, bean.getPid());
                args.putBoolean(CollectDtPicFragment.IS_VIP, bean.isVip());
                // Past the free pictures of a recommended set the page invites to the other app.
                if (recommendYm && index >= provedPicNum) {
                    args.putBoolean(CollectDtPicFragment.IS_NEED_SHOW_RECOMMEND_YM, true);
                    args.putString(CollectDtPicFragment.REDIRECT_URL, recommendDownloadRedirectUrl);
                    args.putString(CollectDtPicFragment.DESC, recommendDownloadDesc);
                    args.putString(CollectDtPicFragment.DOWN_BTN_URL, recommendDownloadBtnUrl);
                }
                fragment = new CollectDtPicFragment();
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return collectList.size();
        }
    }
}

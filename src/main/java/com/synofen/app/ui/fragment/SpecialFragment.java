/*
 * Displays one article's pictures in a pager and keeps the product view, recommend label, label
 * list and VIP lock view in step with the loaded picture list. onCreate reads the arguments, and
 * onInitFastData creates the presenter and label adapter before starting the load. The load goes
 * through the presenter when contentType is 0 and through a direct service call otherwise; the
 * service call feeds showPicList. showPicList builds the pager only once, guarded by
 * isInitialized, but refreshes the label list, VIP lock and recommend label on every call. When
 * the watch-memory preference is on, the last viewed picture is kept per article in IntCache as an
 * index that skips ad pages, and is converted back to a pager index on restore. EventBus
 * subscribers react to VIP state and goods changes by reshaping ad placeholders or patching
 * product data.
 */
package com.synofen.app.ui.fragment;

import app.presenter.RecommendPresenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ArticalPicSelectEvent;
import com.synofen.app.bean.eventbus.NewArticalPicEvent;
import com.synofen.app.bean.eventbus.RefreshGoodsInfoEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.netresponse.CommentListResponse;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.bean.netresponse.PicListResponse;
import com.synofen.app.bean.response.PicBeanList;
import com.synofen.app.bean.response.RecommendVideoResponseBean;
import com.synofen.app.db.help.CollectStateHelper;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.PicDetailActivity;
import com.synofen.app.ui.adapter.PicDetailLabelListAdapter;
import com.synofen.app.ui.mall.ArticleProductDialogFragment;
import com.synofen.app.ui.vip.VipRightsInfoDialog;
import com.synofen.app.nim.common.util.update.NetworkUtils;
import com.synofen.app.widget.ArticleProductView;
import com.synofen.app.widget.EasyViewPager;
import com.synofen.app.widget.PictureViewPager;
import com.synofen.app.widget.widget.VipVideoLockView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.pager.PicFragmentPagerAdapter;

import app.ads.helper.AdVideoHelper;
import app.ads.helper.IntCache;

import app.mvp.view.CommentView;

import app.network.ServiceFactory;

import api.MainApi;

import app.util.ClickThrottle;
import app.util.DeviceUtils;
import app.core.ImageLoader2;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

/**
 * Of the CommentView callbacks, only showPicList and onRecommendError act; the rest are left
 * empty.
 */
public class SpecialFragment extends BaseFragment implements CommentView
{

    /**
     * Read into contentType in onCreate; a value of 0, which is also the default, sends loading
     * through the presenter.
     */
    public static final String TYPE_KEY       = "type";
    /**
     * Holds JSON that onInitFastData parses as a PicBeanList into topThreePics; it is skipped when
     * the argument is absent.
     */
    public static final String TOP_THREE_KEY  = "top_three";
    /**
     * The id is stored as a string but parsed with Integer.valueOf wherever it is compared or
     * sent, so it must be a decimal integer. It is also the IntCache key for the saved position.
     */
    public static final String ARTICLE_ID_KEY = "articleId";
    public static final String PAGE_COUNT_KEY = "page_count";
    public static final  String ARTICLE_TITLE_KEY = "article_title";

    public       String      articleId;
    @BindView(R.id.pvp_picture_page)
    public PictureViewPager    mPictureViewPager;
    @BindView(R.id.progress)
    public ProgressBar         progressBar;
    @BindView(R.id.ll_label_list)
    public LinearLayout        mLlLabelList;
    @BindView(R.id.rv_label)
    public RecyclerView        mRvLabel;
    @BindView(R.id.iv_label_on)
    public ImageView           mIvLabelOn;
    @BindView(R.id.iv_recommend_label)
    public ImageView           mIvRecommendLabel;
    @BindView(R.id.view_vip_lock)
    public VipVideoLockView mVipVideoLockView;
    @BindView(R.id.product_view)
    public ArticleProductView mProductView;

    /**
     * Pager index at which the unlock prompt is skipped once. It is seeded from IntCache, replaced
     * by restoreLastPosition, and set to -1 after that page is reached.
     */
    public int recommendPosition;
    /**
     * Copy of the response's isRecommend flag; when it is 1, ad pages hide the recommend label and
     * other pages show it again.
     */
    public int recommendFlag;
    public int contentType;
    /**
     * Last selected page. It starts at -1 so the first selection always counts as a forward move.
     */
    public int prevPosition=-1;
    /**
     * Passed to the adapter, the VIP page and the lock view; 0 makes the VIP page fall back to 3.
     */
    public int unlockType;

    public PicFragmentPagerAdapter pagerAdapter;
    public PicDetailLabelListAdapter labelAdapter;
    /**
     * The list handed to the pager adapter when it is built. updateVipLock and updateProductMargin
     * read only its first entry.
     */
    public List<PicBean>               picList = new ArrayList<>();
    public PicListResponse             picListResponse;
    public List<PicBean>               topThreePics;
    public RecommendPresenter presenter;
    /**
     * Scroll distance for autoScrollNext, set in onInitFastData to 1.8 times the screen width.
     */
    public int pageScrollOffset;

    @OnClick({R.id.iv_label_off, R.id.iv_label_on})
    public void onViewClicked(View view)
    {
        // Rapid repeat taps are dropped, so two slide animations cannot start on the list
        // together.
        if (ClickThrottle.isFastClick()) {return;}
        switch (view.getId())
        {
            case R.id.iv_label_off:
                // Collapse path. It records the collapsed state in the host activity, which
                // showPicList later reads as adjacentVisible, then slides the list right by the
                // RecyclerView's width. The cast assumes the host is a PicDetailActivity.
                if (mLlLabelList != null && mRvLabel != null)
                {
                    ((PicDetailActivity) getActivity()).setAdjacentVisible(true);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mLlLabelList, "translationX", 0, mRvLabel.getWidth());
                    animator.addListener(new Animator.AnimatorListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // The views are checked again because the animation ends later and the
                            // fields may be null by then.
                            if (mLlLabelList != null && mIvLabelOn != null)
                            {
                                mLlLabelList.setVisibility(View.GONE);
                                mIvLabelOn.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation)
                        {
                            // A cancelled slide ends in the same collapsed state as a finished
                            // one, so the list is never left half off-screen.
                            if (mLlLabelList != null && mIvLabelOn != null)
                            {
                                mLlLabelList.setVisibility(View.GONE);
                                mIvLabelOn.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation)
                        {
                        }
                    });
                    animator.start();
                }
                break;
            case R.id.iv_label_on:
                if (mLlLabelList != null && mRvLabel != null)
                {
                    ((PicDetailActivity) getActivity()).setAdjacentVisible(false);
                    // Expand path: the reverse slide, from the RecyclerView's width back to 0.
                    ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLlLabelList, "translationX", mRvLabel.getWidth(), 0);
                    animator2.addListener(new Animator.AnimatorListener()
                    {
                        @Override
                        public void onAnimationStart(Animator animation)
                        {
                            // The list is made visible when the animation starts rather than at
                            // its end, so it can be seen sliding in.
                            if (mLlLabelList != null)
                            {
                                mLlLabelList.setVisibility(View.VISIBLE);
                                mIvLabelOn.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation)
                        {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation)
                        {
                        }
                    });
                    animator2.start();
                }
                break;
        }
    }

    /**
     * Finds the first product whose id matches the event, sets its stock to 0 and its buyout price
     * to the event's price, then stops. Only the data in picListResponse changes; no view is
     * redrawn here. Under EventBus's default thread mode it runs on the posting thread.
     */
    @Subscribe
    public void subscribeGoodsInfo(RefreshGoodsInfoEvent event)
    {
        List<PicListResponse.Product> productList = picListResponse.getProductList();
        for (int i = 0; i < productList.size(); i++)
        {
            PicListResponse.Product product = productList.get(i);
            if (event.getProductId() == product.getProductId())
            {
                product.setStockNum(0);
                product.setBuyoutPrice(event.getPrice());
                break;
            }
        }
    }

    /**
     * 重试次数
     */
    public int           retryCount;

    /**
     * Reloads the same article only while isStopped is false; otherwise the call does nothing.
     */
    public void retryLoad()
    {
        if (isStopped == false)
        {
            loadPicList(articleId);
        }
    }

    /**
     * Chooses the source by contentType: 0 goes to the presenter, any other value goes to the
     * history detail endpoint.
     */
    private void loadPicList(final String articleId)
    {
        if (contentType == 0)
        {
            // Integer.valueOf throws NumberFormatException if articleId is not numeric.
            presenter.startFragmentFor(this, Integer.valueOf(articleId));
        }
        else
        {
            // The request is bound until the DESTROY event, so its callbacks stop once the
            // fragment is destroyed. Errors go only to ToastObserver's own handling, so this path
            // never reaches the retry logic in onRecommendError.
            ServiceFactory.createService(MainApi.class)
                    .getArticlePicDetail4History(Integer.valueOf(articleId))
                    .compose(new RemoteTransformer(mActivity))
                    .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ToastObserver<PicListResponse>(mActivity)
            {
                @Override
                public void onNext(PicListResponse picBean)
                {
                    showPicList(picBean);
                }

                @Override
                public void onError(ErrorException e)
                {
                    super.onError(e);
                }
            });
        }
    }

    /**
     * 是否初始化过
     */
    public boolean isInitialized;
    /**
     * 是否加载过最新数据
     */
    public boolean isDataLoaded;
    /**
     * 当前选中下标
     */
    public int     currentIndex;
    /**
     * Only read by retryLoad; while it is true, retries are skipped.
     */
    public boolean isStopped;

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.fragment_special;
    }

    @Override
    public boolean shouldBindEvent()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing type or unlock type defaults to 0.
        articleId = getArguments().getString(ARTICLE_ID_KEY);
        contentType = getArguments().getInt(TYPE_KEY, 0);
        // The unlock type uses the literal key "intent_unlock_type" rather than one of the
        // constants above.
        unlockType = getArguments().getInt("intent_unlock_type", 0);

    }

    /**
     * @desc 初始化图片列表
     */
    @Override
    public void showPicList(PicListResponse picListResponse)
    {
        // The spinner is hidden before any other check, so it goes away even when the response is
        // null or the activity is finishing.
        if (progressBar.getVisibility() == View.VISIBLE) {progressBar.setVisibility(View.GONE);}

        if (mActivity.isFinishing()) {return;}
        // A null response or a missing picture list leaves everything else as it is.
        if (picListResponse != null && picListResponse.getPicUrlList() != null && !isDetached())
        {
            try
            {
                // The response is stored even when this fragment's article is not the activity's
                // current one, because subscribeGoodsInfo and the product dialog read it.
                this.picListResponse = picListResponse;
                // Only the fragment whose article id matches the activity's current article sets
                // collect flags on its pictures, reports the list to the activity and sets
                // isDataLoaded.
                if (((PicDetailActivity) mActivity).article.getApid() == Integer.valueOf(articleId))
                {
                    List<PicBean> beanList = picListResponse.getPicUrlList();
                    for (PicBean bean : beanList)
                    {
                        bean.setCollected(CollectStateHelper.getInstance().isPicCollect(bean.getId()));
                    }

                    ((PicDetailActivity) mActivity).onPicListLoaded(picListResponse);
                    isDataLoaded = true;
                }

                // The pager is built once. Later calls skip to the label, VIP and recommend
                // updates below. An exception anywhere in this block is printed, and the method
                // carries on after the try.
                if (isInitialized == false)
                {
                    isInitialized = true;
                    picList.clear();
                    picList.addAll(picListResponse.getPicUrlList());

                    PicListResponse.RecommendInfoBean recommendInfo = picListResponse.getRecommendInfo();
                    // The recommend adapter is used only when isRecommend is 1 and recommend info
                    // is present; it takes the info's fields. Otherwise the adapter gets
                    // unlockType.
                    if (picListResponse.getIsRecommend() == 1 && recommendInfo != null)
                    {
                        pagerAdapter = new PicFragmentPagerAdapter(this,
                                getChildFragmentManager(),
                                picList, 1,
                                recommendInfo.getProvedPicNum(),
                                recommendInfo.getRedirectUrl(),
                                recommendInfo.getDesc(),
                                recommendInfo.getDownBtnUrl());
                    }
                    else
                    {
                        pagerAdapter = new PicFragmentPagerAdapter(this, getChildFragmentManager(), picList, unlockType);
                    }

                    // 初始化商品视图
                    mProductView.setProducts(picListResponse.getProductList());
                    // The product view starts on the first picture; onPageSelected switches it as
                    // pages change.
                    if (!picList.isEmpty())
                    {
                        mProductView.setDataById(picList.get(0).getId());
                    }

                    // The offscreen limit is set before the adapter is attached.
                    mPictureViewPager.setOffscreenPageLimit(2);
                    mPictureViewPager.setAdapter(pagerAdapter);

                    // 调整商品视图边距
                    updateProductMargin();

                    // 设置图片滑动监听
                    mPictureViewPager.setOnPageChangeListener(new EasyViewPager.OnPageChangeListener()
                    {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                        {
                        }

                        @Override
                        public void onPageSelected(final int position)
                        {
                            // currentIndex is updated on every selection, even when this article
                            // is not the activity's current one.
                            SpecialFragment.this.currentIndex = position;
                            PicDetailActivity picDetailActivity = (PicDetailActivity) mActivity;
                            boolean needRewind = false;
                            // Events, product updates, unlock prompts and label changes happen
                            // only for the fragment showing the activity's current article.
                            if (picDetailActivity.article.getApid() == Integer.valueOf(articleId))
                            {
                                //发送当前选中的图片位置
                                EventBus.getDefault().post(new ArticalPicSelectEvent(position));
                                PicBean model = pagerAdapter.getPics().get(position);

                                mProductView.setDataById(model.getId());
                                // True for a forward move. Because prevPosition starts at -1, the
                                // first selection counts as forward.
                                boolean scrollDirection = position > prevPosition;
                                boolean atRecommendPosition = (position == recommendPosition);

                                // The skip is used once: recommendPosition becomes -1, so later
                                // visits to the same index are checked normally.
                                if (atRecommendPosition)
                                {
                                    recommendPosition = -1;
                                }

                                Log.e(TAG, "onPageSelected: position:" + position + "  prevPosition:" + prevPosition);
                                // All five conditions must hold for the prompt. Example:
                                // freePicNum 3, moving forward from 4 to 5, a normal picture
                                // locked at position 5, and 5 not the recommend position. The VIP
                                // page opens with unlockType, or 3 if unlockType is 0, and the
                                // pager is sent back to 4.
                                if (model.isNormalPic()
                                        && model.isPointsLockByPosition(position)
                                        && position > model.getFreePicNum()
                                        && scrollDirection
                                        && !atRecommendPosition)
                                {
                                    needRewind = true;
                                    VipRightsInfoDialog.launchVipPage(getContext(),
                                            true,
                                            unlockType > 0 ? unlockType : 3);
                                }

                                // 根据页面类型显示/隐藏UI元素
                                if (pagerAdapter != null && mIvRecommendLabel != null)
                                {
                                    // Ad pages set the label views to INVISIBLE rather than GONE.
                                    // This marks what an ad page hid, so the branch below restores
                                    // only those views and leaves a collapsed (GONE) list alone.
                                    if (pagerAdapter.getPics().get(position).isAd())
                                    {
                                        if (recommendFlag == 1)
                                        {
                                            mIvRecommendLabel.setVisibility(View.GONE);
                                        }
                                        if (mLlLabelList.getVisibility() == View.VISIBLE)
                                        {
                                            mLlLabelList.setVisibility(View.INVISIBLE);
                                        }
                                        if (mIvLabelOn.getVisibility() == View.VISIBLE)
                                        {
                                            mIvLabelOn.setVisibility(View.INVISIBLE);
                                            getView().findViewById(R.id.tv_label_on).setVisibility(View.INVISIBLE);
                                        }
                                    }
                                    else
                                    {

                                        if (recommendFlag == 1)
                                        {
                                            mIvRecommendLabel.setVisibility(View.VISIBLE);
                                        }
                                        if (mLlLabelList.getVisibility() == View.INVISIBLE)
                                        {
                                            mLlLabelList.setVisibility(View.VISIBLE);
                                        }
                                        if (mIvLabelOn.getVisibility() == View.INVISIBLE)
                                        {
                                            mIvLabelOn.setVisibility(View.VISIBLE);
                                            getView().findViewById(R.id.tv_label_on).setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            // prevPosition is updated before the rewind, so the rewind's own
                            // selection to position-1 is not a forward move and cannot prompt
                            // again.
                            prevPosition = position;

                            if (needRewind) {
                                // Sends the pager back one page after the VIP page is launched.
                                mPictureViewPager.setCurrentItem(position-1);
                            }

                        }

                        @Override
                        public void onPageScrollStateChanged(int state)
                        {
                            // A drag stops the activity's slideshow. isPageScrolling is true only
                            // while dragging; both settling and idle clear it.
                            if (state == ViewPager.SCROLL_STATE_DRAGGING)
                            {
                                isPageScrolling = true;
                                if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof PicDetailActivity)
                                {
                                    ((PicDetailActivity) getActivity()).stopSlides();
                                }
                            }
                            else if (state == ViewPager.SCROLL_STATE_IDLE)
                            {
                                isPageScrolling = false;
                            }
                            else
                            {
                                isPageScrolling = false;
                            }
                        }
                    });

                    //发送新图片加载完毕
                    EventBus.getDefault().post(new NewArticalPicEvent());

                    //恢复上次观看的记录
                    restoreLastPosition();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // This runs on every call. A non-empty recommend list fills the adapter and shows
            // either the collapsed icon or the open list, depending on the activity's
            // adjacentVisible flag. An empty or null list hides both.
            if (mRvLabel != null)
            {
                if (picListResponse.getRecommendList() != null && picListResponse.getRecommendList().size() > 0)
                {
                    labelAdapter.setNewData(picListResponse.getRecommendList());
                    if (((PicDetailActivity) getActivity()).adjacentVisible)
                    {
                        mLlLabelList.setVisibility(View.GONE);
                        mIvLabelOn.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mLlLabelList.setVisibility(View.VISIBLE);
                        mIvLabelOn.setVisibility(View.GONE);
                    }
                }
                else
                {
                    mLlLabelList.setVisibility(View.GONE);
                    mIvLabelOn.setVisibility(View.GONE);
                }
            }

            // 更新VIP锁定状态
            updateVipLock();

            // recommendFlag is stored before onPageSelected next reads it. The label image URL is
            // AppPrefs.getUserBackUrlPre() followed by the recommend info's titleUrl.
            recommendFlag = picListResponse.getIsRecommend();
            if (mIvRecommendLabel != null)
            {
                if (picListResponse.getIsRecommend() == 1 && picListResponse.getRecommendInfo() != null)
                {
                    mIvRecommendLabel.setVisibility(View.VISIBLE);
                    ImageLoader2.getRequestManager(this)
                            .load(AppPrefs.getUserBackUrlPre() + picListResponse.getRecommendInfo().getTitleUrl())
                            .into(mIvRecommendLabel);
                }
                else
                {
                    mIvRecommendLabel.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @desc 初始化列表小菜单
     */
    private void initLabelList()
    {
        // labelAdapter must exist before loadPicList runs, because showPicList calls setNewData on
        // it.
        mRvLabel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        labelAdapter = new PicDetailLabelListAdapter();
        mRvLabel.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (ClickThrottle.isFastClick()) return;
                // The bounds check skips clicks whose position is past the current data. Items
                // without a redirect URL do nothing; the others open CommonH5Activity with the URL
                // under "intent_url".
                if (adapter.getData() != null && adapter.getData().size() > position)
                {
                    PicListResponse.RecommendListBean bean = (PicListResponse.RecommendListBean) adapter.getData().get(position);
                    if (bean != null && bean.getRedirectUrl() != null)
                    {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), CommonH5Activity.class);
                        intent.putExtra("intent_url", bean.getRedirectUrl());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 以显示的标签菜单是否划出屏幕,重置标签菜单显示效果
     *
     * @param isReset 是否重置
     */
    public void updateLabelVisibility(boolean isReset)
    {
        // Does nothing until both the list view and the adapter exist.
        if (mLlLabelList != null && labelAdapter != null)
        {
            List<PicListResponse.RecommendListBean> data = labelAdapter.getData();
            // A reset collapses the menu: translation goes back to 0, the list is hidden, and the
            // on icon is shown if there is data. With no data, both are hidden.
            if (isReset)
            {
                if (data != null && data.size() > 0)
                {
                    mLlLabelList.setTranslationX(0);
                    mLlLabelList.setVisibility(View.GONE);
                    if (mIvLabelOn.getVisibility() == View.GONE)
                    {
                        mIvLabelOn.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    mLlLabelList.setVisibility(View.GONE);
                    mIvLabelOn.setVisibility(View.GONE);
                }
            }
            else
            {
                if (data != null && data.size() > 0)
                {
                    // An INVISIBLE icon means an ad page hid it, so the menu is put into the
                    // ad-hidden open state: icon GONE and list INVISIBLE at translation 0.
                    if (mIvLabelOn.getVisibility() == View.INVISIBLE)
                    {
                        mIvLabelOn.setVisibility(View.GONE);
                        mLlLabelList.setTranslationX(0);
                        mLlLabelList.setVisibility(View.INVISIBLE);
                    }
                    else if (mIvLabelOn.getVisibility() == View.VISIBLE && mLlLabelList.getVisibility() == View.GONE)
                    {
                        mLlLabelList.setTranslationX(0);
                        mLlLabelList.setVisibility(View.VISIBLE);
                        mIvLabelOn.setVisibility(View.GONE);
                    }
                }
                else
                {
                    mLlLabelList.setVisibility(View.GONE);
                    mIvLabelOn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Set by the pager's scroll-state callback; true only while the user is dragging.
     */
    public boolean isPageScrolling;

    @Override
    public void onInitFastData()
    {
        // Example: a screen width of 1080 px gives 1944 px.
        pageScrollOffset = (int) (ScreenUtils.getScreenWidth(getContext()) * 1.8f);
        // The presenter must exist before loadPicList, since the contentType 0 path calls it.
        presenter = new RecommendPresenter();
        presenter.attachView(this);
        mVipVideoLockView.setVideoPage(false);
        isDataLoaded = false;
        isInitialized = false;

        // 初始化数据
        String topThreeJson = getArguments().getString(SpecialFragment.TOP_THREE_KEY);
        if (topThreeJson != null)
        {
            topThreePics = new Gson().fromJson(topThreeJson, PicBeanList.class).getPicBeanList();
        }

        // 初始化标签和数据加载
        initLabelList();
        loadPicList(articleId);

        // 设置推荐标签位置
        RelativeLayout.MarginLayoutParams layoutParams =
                (RelativeLayout.MarginLayoutParams) mIvRecommendLabel.getLayoutParams();
        // Places the recommend label 61 dp below the status bar.
        layoutParams.topMargin = DeviceUtils.getStatusBarHeight() + ScreenUtils.dp2px(61f);
        mIvRecommendLabel.setLayoutParams(layoutParams);

        AdVideoHelper.sendVideoEventDefault(getContext(), 13, null);

        // 设置商品点击监听
        mProductView.setCoverClickListener(view -> ArticleProductDialogFragment
                .newInstance(picList.get(currentIndex).getId(), picListResponse.getProductList())
                .show(getChildFragmentManager(), ""));

        // Starts from the saved index. restoreLastPosition replaces it with the pager index it
        // jumps to, so the restored picture is not prompted for unlocking on arrival.
        recommendPosition = IntCache.getInstance().getInt(articleId);
    }

    @Override
    public void onInitLazyData()
    {

        // Clears the activity's initialFlag on the first lazy load, then reports the current page.
        if (((PicDetailActivity) mActivity).initialFlag)
        {
            ((PicDetailActivity) mActivity).initialFlag = false;
        }
        postSelectedEvent();
    }

    @Override
    public void onRepeatLazyLoad()
    {
        super.onRepeatLazyLoad();

        postSelectedEvent();
    }

    /**
     * Reports the pager's current item as the selected picture, but only when the watch-memory
     * preference is on.
     */
    private void postSelectedEvent()
    {
        if (AppPrefs.isPicWatchMemory() == false) {return;}

        if (mPictureViewPager != null)
        {
            EventBus.getDefault().post(new ArticalPicSelectEvent(mPictureViewPager.getCurrentItem()));
        }
    }

    /**
     * @desc 恢复记录
     */
    private void restoreLastPosition()
    {
        // The saved value counts pictures only. It becomes a pager index by adding one for each ad
        // among the first saved-value entries. Example: saved 12 with an ad at index 10 gives
        // pager index 13. A saved 0 is not restored, and the size check keeps the loop in range.
        if (!AppPrefs.isPicWatchMemory()) {return;}
        int position = IntCache.getInstance().getInt(articleId);
        if (position != 0 && pagerAdapter != null && pagerAdapter.getPics().size() >= position)
        {
            List<PicBean> pics = pagerAdapter.getPics();
            int realPos = position;
            for (int i = 0; i < position; i++)
            {
                PicBean bean = pics.get(i);
                if (bean.isAd())
                {
                    realPos++;
                }
            }
            recommendPosition = realPos;
            mPictureViewPager.setCurrentItem(realPos);
        }
    }

    /**
     * @desc 保存记录
     */
    private void saveCurrentPosition()
    {
        // The inverse of restoreLastPosition: it subtracts one for each ad before the current
        // item. Example: pager item 13 with an ad at 10 is saved as 12.
        if (!AppPrefs.isPicWatchMemory()) {return;}
        if (mPictureViewPager != null && pagerAdapter != null)
        {
            int position = mPictureViewPager.getCurrentItem();
            List<PicBean> pics = pagerAdapter.getPics();
            int realPos = position;
            for (int i = 0; i < position; i++)
            {
                PicBean bean = pics.get(i);
                if (bean.isAd())
                {
                    realPos--;
                }
            }
            IntCache.getInstance().putInt(articleId, realPos);
        }
    }

    @Override
    public void onStop()
    {
        // Saves the position before the base class handles the stop.
        saveCurrentPosition();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipStateChange(VipEvent event)
    {
        if (pagerAdapter == null)
        {
            return;
        }
        int count = pagerAdapter.getItemCount();
        List<PicBean> pics = pagerAdapter.getPics();
        boolean hasAd = false;
        // Ads are detected only by checking whether pager item 10 is an ad, so lists of 10 or
        // fewer items never count as having ads.
        if (count > 10 && pics.get(10).isAd())
        {
            hasAd = true;
        }
        if (AppPrefs.isMmVipState() || hasAd)
        {
            // A VIP user with ads: every ad is stripped, one ad placeholder is appended at the
            // end, and the current item is shifted back by the count that countAdsThrough returns
            // for currentIndex.
            if (AppPrefs.isMmVipState() && hasAd)
            {
                List<PicBean> realPics = new ArrayList<>();
                for (PicBean pic : pics)
                {
                    if (!pic.isAd())
                    {
                        realPics.add(pic);
                    }
                }
                PicBean pic = new PicBean();
                pic.setAd(true);
                realPics.add(pic);
                int adCount = pagerAdapter.countAdsThrough(currentIndex);
                int rPos = currentIndex - adCount;
                pagerAdapter.setPics(realPics);
                pagerAdapter.refresh();
                mPictureViewPager.setCurrentItem(rPos);
            }
            else
            {
                // VIP without ads, or ads without VIP: the items stay as they are and only the
                // adapter is refreshed.
                pagerAdapter.refresh();
            }
        }
        else
        {
            // Neither VIP nor ads: insertAdPlaceholders runs twice when count is at least 10 and
            // once otherwise.
            if (count >=10)
            {
                pagerAdapter.insertAdPlaceholders();
            }
            pagerAdapter.insertAdPlaceholders();
            pagerAdapter.refresh();
            // The current page is re-selected with a shift: below 10 it stays, 10 to 29 moves by
            // one, and 30 or more moves by two. Example: currentIndex 12 becomes 13.
            if (currentIndex < 10)
            {
                mPictureViewPager.setCurrentItem(currentIndex);
            }
            else if (currentIndex >= 10 && currentIndex < 30)
            {
                mPictureViewPager.setCurrentItem(currentIndex + 1);
            }
            else if (currentIndex >= 30)
            {
                mPictureViewPager.setCurrentItem(currentIndex + 2);
            }
        }
        updateVipLock();
    }

    /**
     * @desc 更新VIP锁定视图的显示状态
     */
    private void updateVipLock()
    {
        // Decided by the first picture alone: the lock shows when that picture wants VIP and the
        // user is not VIP. An empty list leaves the lock view as it is.
        if (picList.isEmpty() == false)
        {
            if (picList.get(0).showVip() && !AppPrefs.isMmVipState())
            {
                mVipVideoLockView.setVisibility(View.VISIBLE);
                mVipVideoLockView.setOriginType(unlockType);
                mVipVideoLockView.loadVipGoods();
            }
            else
            {
                mVipVideoLockView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @desc 调整商品视图的边距
     */
    private void updateProductMargin()
    {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProductView.getLayoutParams();
        // The margin is 80 dp, plus 50 dp when a non-VIP user's first picture is VIP. This uses
        // isVip, while updateVipLock uses showVip.
        if (!AppPrefs.isMmVipState() && !picList.isEmpty() && picList.get(0).isVip())
        {
            layoutParams.bottomMargin = ScreenUtils.dp2px(80f + 50F);
        }
        else
        {
            layoutParams.bottomMargin = ScreenUtils.dp2px(80f);
        }
        mProductView.setLayoutParams(layoutParams);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Needs showPicList to have built pagerAdapter.
     */
    public void refreshPagerAdapter() {
        pagerAdapter.refresh();
    }

    public void scrollToFirstPage()
    {
        if (mPictureViewPager == null) {return;}
        // Jumps to the first page with the boolean argument false.
        mPictureViewPager.showPage(0,false);
    }

    public void autoScrollNext()
    {
        if (mPictureViewPager == null) {return;}
        // Targets the page after currentIndex, with pageScrollOffset and 5000 passed straight to
        // smoothScrollToPage.
        mPictureViewPager.smoothScrollToPage(currentIndex + 1, true,
                pageScrollOffset, 5000);
    }

    @Override
    public void showMessage(String message)
    {

    }

    @Override
    public void onPicError(String message, Exception e, int type)
    {

    }

    @Override
    public void showRecommendVideos(RecommendVideoResponseBean model)
    {
    }

    @Override
    public void onRecommendError(String message, Exception e, int type)
    {
        if (mActivity.isFinishing())
        {
            return;
        }

        // Retries up to twice through retryLoad. retryCount only ever increases here, so the two
        // retries cover the fragment's whole life, and a retry skipped because isStopped is true
        // still counts.
        if (retryCount < 2)
        {
            retryCount++;
            retryLoad();
        }
        else
        {
            // After the retries are used up, one of three messages is shown: no connection, a
            // failed ping, or otherwise a generic message prefixed with the error type.
            boolean connected = NetworkUtils.isConnected();
            if (!connected) {
                ToastUtils.showTopToast(getActivity(), "当前没有网络，请开启网络");
                return;
            }

            boolean networkOk = NetworkUtils.isAvailableByPing();
            if (!networkOk) {
                ToastUtils.showTopToast(getActivity(), "当前网络状态不佳，稍后再试");
                return;
            }

            ToastUtils.showTopToast(getActivity(), type + ":当前网络状态不佳，请刷新重试");
        }
    }

    @Override
    public void showComments(CommentListResponse comments)
    {
    }

    @Override
    public void onCommentError(String message, Exception e, int type)
    {
    }

    @Override
    public void showError(String errorMsg)
    {
    }

    @Override
    public void hideLoading()
    {
    }
}

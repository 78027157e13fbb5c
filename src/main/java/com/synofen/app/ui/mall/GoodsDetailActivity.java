/*
 * Shows the detail page for one mall product. initViews sets up the transparent title bar and its
 * scroll fade, then loadGoodsDetail fetches the product whose id initVariables read, and passes
 * the result through showGoodsDetail to renderGoods. renderGoods fills the image pager, the
 * deadline countdown, the buyer records, the spec tags and the prices, and picks the buttons by
 * product state. The buy buttons go through startPayment, which opens the payment sheet or, for a
 * VIP-only item tapped by a non-VIP user, a dialog that can open the VIP web page. The countdown
 * timer is the state kept across calls, and it is cancelled before replacement, on the sold-out
 * state and in onDestroy.
 */
package com.synofen.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.GoodsDetailBean;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.PicPreviewActivity;
import com.synofen.app.ui.adapter.BuyRecordAdapter;
import com.synofen.app.widget.ScaleImageView;
import com.synofen.app.widget.YmCommon1Dialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.network.ServiceFactory;

import api.MainApi;

import app.util.DeviceUtils;
import app.util.TimeFormatter;
import app.util.ScreenUtils;
import app.core.ImageLoader2;
import app.util.StatusBarUtils;

import popup.PopupHelper;

public class GoodsDetailActivity extends BaseActivity {

    @BindView(R.id.img_finish_1)
    public ImageView imgFinish1;
    @BindView(R.id.img_finish_2)
    public ImageView imgFinish2;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_name_1)
    public TextView tvName1;
    @BindView(R.id.tv_index)
    public TextView tvIndex;
    @BindView(R.id.tv_index_1)
    public TextView tvIndex1;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_price)
    public TextView tvMaxPrice;
    @BindView(R.id.tv_per_price)
    public TextView tvPerPrice;
    @BindView(R.id.tv_number)
    public TextView tvCount;
    @BindView(R.id.tv_no_buy)
    public TextView tvNoBuy;
    @BindView(R.id.tv_buy_out)
    public TextView tvBuyOut;
    @BindView(R.id.tv_buy_add)
    public TextView tvBuyAdd;
    @BindView(R.id.tv_buy_finish)
    public TextView tvBuyFinish;
    @BindView(R.id.tv_buy_notice)
    public TextView tvBuyNotice;
    @BindView(R.id.img_vip)
    public ImageView imgVip;
    @BindView(R.id.fl_title)
    public FrameLayout flTitle;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.fl_layout)
    public LinearLayout flLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    /**
     * Live deadline timer, or null when none is running; startCountDown is the one place that
     * creates it and cancelCountDown the one place that clears it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Milliseconds from now to the deadline, computed once per render; the timer counts down from
     * this value.
     */
    public long remainingMillis;
    /**
     * Product id to fetch, taken from the launch intent.
     */
    public int goodsId;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        // Falls back to id 1 when the intent carries no "id" extra, so the page still queries a
        // product when launched without start().
        goodsId = getIntent().getIntExtra("id", 1);
    }


    @Override
    public void initViews() {
        // The status bar is made fully transparent so content can reach the top of the screen; the
        // title bar and the back button below are pushed down by the status bar height so they are
        // not drawn under it.
        StatusBarUtils.setStatusBarAlpha(this, 0.0f);
        flTitle.setPadding(0, DeviceUtils.getStatusBarHeight(), 0, 0);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The image pager is sized to the full screen height.
        layoutParams.height = ScreenUtils.getScreenHeight(this);
        viewPager.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imgFinish1.getLayoutParams();
        params.topMargin = DeviceUtils.getStatusBarHeight();
        imgFinish1.setLayoutParams(params);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView does all the scrolling, and the
        // list does not take focus, which could otherwise pull the scroll view to it when it
        // fills.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The title bar fades in over the first 400 px of scroll: at scrollY 200 its alpha is
            // 200 / 400 = 0.5, and from 400 on it stays fully opaque.
            if (scrollY < 400) {
                flTitle.setAlpha(scrollY / 400f);
            } else {
                flTitle.setAlpha(1f);
            }
        });
        imgFinish1.setOnClickListener(v -> onBackPressed());
        imgFinish2.setOnClickListener(v -> onBackPressed());
        // Fetching starts only after the views are configured, since the response renders into
        // them.
        loadGoodsDetail();
    }

    @Override
    public void onDestroy() {
        // The timer is stopped first so its onFinish cannot call finish on an activity already
        // being destroyed.
        cancelCountDown();
        super.onDestroy();

    }

    /**
     * 查询数据
     */
    public void loadGoodsDetail() {
        // Requests the product by goodsId; the second compose ends the subscription at DESTROY so
        // a late response is not delivered to the views.
        ServiceFactory.createService(MainApi.class).getProductDetail(goodsId)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<GoodsDetailBean>(getContext()) {
                    @Override
                    public void onNext(GoodsDetailBean bean) {
                        // A null body is ignored, which leaves the content hidden, because
                        // renderGoods is what makes the scroll view visible.
                        if (bean != null) {
                            GoodsDetailActivity.showGoodsDetail(GoodsDetailActivity.this, bean);
                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // Errors are left to ToastObserver's handling; nothing on the page
                        // changes.
                        super.onError(e);
                    }
                });
    }

    /**
     * Passes the fetched bean on to renderGoods of the given activity.
     */
    public static void showGoodsDetail(GoodsDetailActivity activity, GoodsDetailBean bean) {
        activity.renderGoods(bean);
    }

    //轮播
    private void setupProductPics(GoodsDetailBean bean) {
        // Builds one image view per picture up front and keeps them in viewList, which the pager
        // adapter below hands out by position; an empty picture list gives a pager with no pages.
        List<View> viewList = new ArrayList<>();
        int size = bean.getProductPicList().size();
        List<String> pics = new ArrayList<>();
        tvIndex.setText("1");
        tvIndex1.setText("/" + size);
        for (int i = 0; i < size; i++) {
            // Each stored picture path is prefixed with the picture URL prefix from AppPrefs, and
            // the full URL list is also what the preview receives.
            pics.add(AppPrefs.getUserPicUrlPre() + bean.getProductPicList().get(i));
            ScaleImageView view = new ScaleImageView(this);
            ImageLoader2.getRequestManager(this).load(pics.get(i)).into(view);
            view.setPercent(1f);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewList.add(view);
            // The index is copied into a final local so the click lambda can capture it; tapping
            // the third image opens the preview at index 2 with a copy of all URLs.
            int finalI = i;
            view.setOnClickListener(v -> PicPreviewActivity.startPreview(this, new ArrayList<>(pics), finalI));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bean.getProductPicList().size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are kept views rather than recreated ones, so removing from the container
                // is all the cleanup needed; instantiateItem re-adds the same instance when its
                // position returns.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // pages are shown 1-based, matching the initial "1"
                tvIndex.setText((position + 1) + "");
                tvIndex1.setText("/" + size);
            }
        });
    }

    //成交记录
    private void showBuyerRecords(GoodsDetailBean bean) {
        // With no records the list is hidden and the empty message is shown; otherwise a fresh
        // adapter is set with the records.
        if (bean.getBuyerRecordList().size() == 0) {
            tvNoBuy.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tvNoBuy.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            BuyRecordAdapter mBuyRecordAdapter = new BuyRecordAdapter();
            recyclerView.setAdapter(mBuyRecordAdapter);
            mBuyRecordAdapter.setNewData(bean.getBuyerRecordList());
        }
    }

    private void renderGoods(GoodsDetailBean bean) {
        // The content becomes visible only here, once data has arrived.
        scrollView.setVisibility(View.VISIBLE);
        setupProductPics(bean);
        startCountDown(bean);
        showBuyerRecords(bean);
        showSpecs(bean);
        tvMaxPrice.setText(String.valueOf(bean.getBuyoutPrice()));
        tvCount.setText(bean.getStockNum() + "");
        imgVip.setVisibility(bean.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        tvName.setText(bean.getProductName());
        tvName1.setText(bean.getProductName());
        tvBuyNotice.setText(bean.getPayNotice());
        // Next bid price: the start price when nobody has bought, otherwise the last final price
        // plus the minimum increment; for example, a final price of 120 with an increment of 10
        // gives 130.
        int perPrice = 0;
        if (bean.getBuyerRecordList().size() == 0) {
            perPrice = bean.getStartPrice();
        } else {
            perPrice = bean.getFinalPrice() + bean.getMinYdAdd();
        }
        tvPerPrice.setText("竞拍价: " + perPrice + "豆");
        // State chooses which buttons appear; a value outside 1 to 4 matches no case and leaves
        // the buttons as the layout or an earlier render left them.
        switch (bean.getState()) {
            case 1://正常
                tvBuyFinish.setVisibility(View.GONE);
                tvBuyOut.setVisibility(View.VISIBLE);
                tvBuyAdd.setVisibility(View.VISIBLE);
                //直接购买价格
                SpannableStringBuilder out = new SpannableStringBuilder();
                out.append("买断 (" + bean.getBuyoutPrice() + "豆)");
                // With a buyout price of 500 the text is "买断 (500豆)", 9 chars: bold covers indices
                // 0 to 2, the two-character label, and the size span covers 3 to 9, the bracketed
                // price, skipping the space at index 2.
                out.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                out.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(13)), 3, out.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvBuyOut.setText(out);
                //加价购买
                SpannableStringBuilder add = new SpannableStringBuilder();
                // Same layout as the buyout label, built from the computed next bid price.
                add.append("竞拍 (" + perPrice + "豆)");
                add.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                add.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(13)), 3, add.toString().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvBuyAdd.setText(add);
                // Both buttons go through startPayment; the flag tells it whether this is the
                // buyout or the bid.
                tvBuyOut.setOnClickListener(v -> startPayment(bean, true));
                tvBuyAdd.setOnClickListener(v -> startPayment(bean, false));
                break;
            case 2://已售罄
                tvBuyFinish.setVisibility(View.VISIBLE);
                tvBuyFinish.setText("已售罄");
                tvBuyOut.setVisibility(View.GONE);
                tvBuyAdd.setVisibility(View.GONE);
                // Of all the states, this one alone stops the countdown, and the stock count is
                // replaced with the state text.
                cancelCountDown();
                tvCount.setText("已售罄");
                break;
            case 3://已流拍
                tvBuyFinish.setVisibility(View.VISIBLE);
                tvBuyFinish.setText("已流拍");
                tvBuyOut.setVisibility(View.GONE);
                tvBuyAdd.setVisibility(View.GONE);
                break;
            case 4://已截止
                tvBuyFinish.setVisibility(View.VISIBLE);
                tvBuyFinish.setText("已截止");
                tvBuyOut.setVisibility(View.GONE);
                tvBuyAdd.setVisibility(View.GONE);
                break;
        }

    }

    //开通vip
    private CharSequence buildVipNotice() {
        SpannableStringBuilder build = new SpannableStringBuilder();
        build.append("开通后即可享受免广告，下载， 海量精品资源，购买VIP商品等众多权益");
        // Colours the run from index 7 up to five characters before the end of the message with
        // the given colour, leaving the opening and closing words in the default colour.
        build.setSpan(new ForegroundColorSpan(Color.parseColor("#FE355D")), 7, build.toString().length() - 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return build;
    }


    private void openVipPage() {
        // 打开VIP游览界面
        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
        // Without the init response or its URL list there is no page to open, so the tap does
        // nothing.
        if (ymInitResponse == null || ymInitResponse.getWebUrlList() == null) return;
        Intent intent = new Intent();
        intent.setClass(getContext(), CommonH5Activity.class);
        // The web page loads the VIP URL taken from the init response.
        intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getOpenVip());
        intent.putExtra("close_tag", true);//左上角是否显示关闭
        intent.putExtra("NEED_IMMERSIVE", true);//是否需要沉浸式

        intent.putExtra("intent_vip_tag", true);//是否从vip入口进入
        getContext().startActivity(intent);

    }

    private void showVipDialog() {
        // Shown when a non-VIP user taps buy on a VIP-only item; the right button leads to the VIP
        // page, while dismiss and the left button are handed to PopupHelper along with this
        // listener.
        new YmCommon1Dialog.Builder(this)
                .setTitle("该商品VIP用户专享购买")
                .setDesc(buildVipNotice())
                .setRightText("立即开通")
                .setLeftText("知道了")
                .setListener(
                        new YmCommon1Dialog.ActionListener() {
                            @Override
                            public void onRightClick() {
                                onVipDialogConfirm(GoodsDetailActivity.this);
                            }

                            @Override
                            public void onDialogDismiss() {
                                PopupHelper.onDismiss(this);
                            }

                            @Override
                            public void onLeftClick() {
                                PopupHelper.onLeftClick(this);
                            }
                        })
                .create()
                .show();
    }

    /**
     * Used by the dialog's right button to reach the private openVipPage.
     */
    public static void onVipDialogConfirm(GoodsDetailActivity activity) {
        activity.openVipPage();
    }

    /**
     * Launches the page; the id is stored under the same "id" extra that initVariables reads.
     */
    public static void start(Context context, int id) {
        context.startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id", id));
    }


    private void showSpecs(GoodsDetailBean bean) {
        // Old tags are cleared first so a second render does not duplicate them.
        flLayout.removeAllViews();
        for (GoodsDetailBean.SpecListBean spec : bean.getSpecList()) {
            TextView textView = new TextView(this);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(12);
            textView.setPadding(ScreenUtils.dp2px(4), ScreenUtils.dp2px(4), ScreenUtils.dp2px(4), ScreenUtils.dp2px(4));
            textView.setText(spec.getSpecName());
            // The view is added before its layout params are read, since params are only assigned
            // when a view joins a parent; LinearLayout's params extend MarginLayoutParams, so the
            // cast holds, and an 8 dp right margin spaces the tags.
            flLayout.addView(textView);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dp2px(8);
            textView.setLayoutParams(layoutParams);
        }

    }

    private void startPayment(GoodsDetailBean bean, boolean isBuyout) {
        // Items with isVip 0 open the payment sheet for anyone; other items require the VIP state
        // stored in AppPrefs, otherwise the VIP dialog is shown.
        if (bean.getIsVip() == 0) {
            GoodsPayFragment.newInstance(bean, isBuyout)
                    .show(getSupportFragmentManager(), "");
        } else {
            if (AppPrefs.isMmVipState()) {
                GoodsPayFragment.newInstance(bean, isBuyout)
                        .show(getSupportFragmentManager(), "");
            } else {
                showVipDialog();
            }
        }
    }


    private void startCountDown(GoodsDetailBean bean) {
        // Time left is the deadline parsed to epoch milliseconds minus now; a deadline already
        // passed hides the timer text and starts nothing.
        remainingMillis = TimeFormatter.toMillis(bean.getDeadline()) - System.currentTimeMillis();
        if (remainingMillis <= 0) {
            tvTime.setVisibility(View.GONE);
            return;
        }

        tvTime.setVisibility(View.VISIBLE);
        // Any earlier timer is cancelled so that one at most runs after a re-render.
        cancelCountDown();
        // Ticks once a minute, updating the remaining-time text; when the deadline is reached the
        // page closes itself.
        countDownTimer = new CountDownTimer(remainingMillis, 1000 * 60) {
            @Override
            public void onTick(long millisUntilFinished) {
                GoodsDetailActivity.this.tvTime.setText(TimeFormatter.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                GoodsDetailActivity.this.finish();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        // Clearing the field after cancelling makes repeated calls a no-op.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


}

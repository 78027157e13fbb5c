/*
 * Drives the bean-recharge screen: it loads payment channels, then the goods priced for the chosen
 * channel, sends an encrypted prepay request, and verifies the trade once a payment path reports
 * back. initViews calls loadPayChannels, whose default channel selection calls loadRechargeList
 * and picks a default goods item. The recharge button runs doRecharge, which opens a popup or
 * dialog built from a channel config, resolves a sub-package app, or calls prePay2. PrePayObserver
 * then launches WeChat, Alipay, a web page or a sub-package app, and results come back through
 * payHandler, EventBus events or onResume, each ending in queryTradeResult and launchPayResult.
 * The selected positions, paymentType, isPaying, isH5Pay, outTradeNo and customAmount are shared
 * across all these steps.
 */
package com.synofen.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.GiftPackageListBean;
import com.synofen.app.bean.clazz.SubPackagePayBean;
import com.synofen.app.bean.eventbus.CloseRechargeEvent;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.SubPayResultEvent;
import com.synofen.app.bean.eventbus.WechatFeedBackEvent;
import com.synofen.app.bean.request.TradeVerifyRequest;
import com.synofen.app.bean.ymresponse.ListAvailablePaySubPackageResponse;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.bean.ymresponse.PayListResponse;
import com.synofen.app.bean.ymresponse.PrePayRequest;
import com.synofen.app.bean.ymresponse.PrePayResponse;
import com.synofen.app.bean.ymresponse.SpecialFreeBean;
import com.synofen.app.bean.ymresponse.TradeVerifyResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.adapter.NewPayChannelsAdapter;
import com.synofen.app.ui.adapter.SpecialFreeAdapter;
import com.synofen.app.ui.adapter.YdPaymentAdapter;
import com.synofen.app.utils.payutils.PayResult;
import com.synofen.app.utils.payutils.PayUtil;
import com.synofen.app.widget.AliPayDailog;
import com.synofen.app.nim.common.ui.widget.CustomGridLayoutManager;
import com.synofen.app.widget.CustomRechargeDialog;
import com.synofen.app.widget.SubPackageDialog;
import com.synofen.app.widget.TabItemView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

import app.ads.helper.ChatStarter;
import app.net2.ApiClients;
import app.net3.ErrorCodes;
import app.popup.ServicePayPopup;
import app.popup.ToastUtils;
import app.popup.WxPublicPayPopup;
import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.CryptoUtil;
import app.util.TimeFormatter;
import app.util.PackageUtils;
import app.util.StatusBarUtils;
import app.util.NumberFormatUtils;

import api2.ApiService;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewRechargeActivity extends BaseActivity {

    /**
     * Sub-package app used for payment type 8 in doRecharge; startWechatPay also compares against
     * it to pick the activity class prefix and to attach the SandOrderInfo.
     */
    public static final String YM_PACKAGE_NAME = "com.mkfz.ymapp";
    /**
     * Message.what value that AliPayRunnable uses for Alipay results; payHandler ignores every
     * other code.
     */
    public static final int PAY_REQUEST_CODE = 1;


    @BindView(R.id.rv_pay_channel)
    public RecyclerView mRvPayChannel;

    @BindView(R.id.tv_select_payment)
    public TextView mTvSelectPayment;
    @BindView(R.id.tv_select_pay_channel)
    public TextView mTvSelectPayChannel;


    @BindView(R.id.rv_goods)
    public RecyclerView mRvGoods;
    @BindView(R.id.fl_paying)
    public FrameLayout mFlPaying;

    @BindView(R.id.tv_yd_count)
    public TextView mTvYdCount;
    @BindView(R.id.tv_recharge_amount)
    public TextView mTvRechargeAmount;
    @BindView(R.id.tv_recharge)
    public TextView mTvRecharge;
    @BindView(R.id.tv_discount_price)
    public TextView mTvDiscountPrice;
    @BindView(R.id.webview)
    public WebView webview;

    public NewPayChannelsAdapter payChannelsAdapter;
    public YdPaymentAdapter paymentAdapter;

    /**
     * Channel configs stored by loadPayChannels. doRecharge needs them for payment types 3, 5 and
     * 10 and returns silently when the matching one is null; startWechatPay forwards two of them
     * to the sub-package app.
     */
    public PayChannelsByIdResponse.AliPayConfig aliPayConfig;
    public PayChannelsByIdResponse.KefuPayConfig kefuPayConfig;
    public PayChannelsByIdResponse.WxPublicConfig wxPublicConfig;


    public boolean firstResume = true;
    /**
     * Read from the "MainActivity" intent extra; when true, back navigation goes to MainActivity,
     * and the flag is passed on to the result screen and the sub-package app.
     */
    public boolean toMain;
    /**
     * Trade number of the current order, set by PrePayObserver or startPayUrl and sent in
     * queryTradeResult; the WeChat success event verifies only when it is non-empty.
     */
    public String outTradeNo;


    /**
     * Index into payChannelsAdapter's data, -1 until selectPayChannel runs. prePay2,
     * queryTradeResult, launchPayResult and startWechatPay read the adapter list at this index, so
     * they expect a channel to be selected first.
     */
    public int selectedChannelPosition = -1;

    /**
     * Index into paymentAdapter's data, -1 when no goods are selected. doRecharge stops at -1, and
     * selecting a channel that reloads goods resets it to -1.
     */
    public int selectedGoodsPosition = -1;

    /**
     * Method code from PayUtil.getPaymentType for the selected channel, -1 before any selection;
     * doRecharge, onResume and PrePayObserver branch on it.
     */
    public int paymentType = -1;


    /**
     * Set from the channel in doRecharge, or forced true for types without their own case, and
     * read by PrePayObserver to choose the web flow; onResume clears it after one verification.
     */
    public boolean isH5Pay = false;

    /**
     * Gift packages from a successful trade verification, passed to the result screen as a
     * Serializable extra.
     */
    public List<GiftPackageListBean> giftPackageList;

    /**
     * Latest prepay response; launchPayResult does nothing while it is null and copies its
     * switches and notes to the result screen.
     */
    public PrePayResponse prePayResponse;

    /**
     * Goods id of the last prepay request, carried in RechargedEvent and in the result screen's
     * recharge_id extra.
     */
    public int rechargeId;

    /**
     * Timer of the special-offer card; startCountDown replaces it and onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.cardView)
    public LinearLayout mCardView;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_package_value)
    public TextView mTvPackageValue;
    @BindView(R.id.tv_origin_value)
    public TextView mTvOriginValue;
    @BindView(R.id.tv_buy)
    public LinearLayout mTvBuy;
    @BindView(R.id.tv_count_down)
    public TextView mTvCountDown;
    @BindView(R.id.tv_real_value)
    public TextView mTvRealValue;
    public SpecialFreeAdapter specialFreeAdapter;

    /**
     * Makes prePay2 refuse a second request while one is pending; payHandler, the WeChat and
     * sub-pay events, queryTradeResult and PrePayObserver.onError reset it.
     */
    public boolean isPaying = false;
    /**
     * Sub-package app chosen by loadSubPayPackages; prePay2 sends it for type 6, and
     * startWechatPay needs it non-empty to build the target intent.
     */
    public String subPackageName;

    /**
     * Amount from the custom recharge dialog, used instead of the goods price when the selected
     * goods id is not positive. The item's goods count then acts as a per-unit rate, e.g. 30 with
     * a count of 10 describes 300 beans.
     */
    public int customAmount = 0;

    /**
     * Receives Alipay results and clears isPaying for any message. Status "9000" with a parsable
     * result, or any status other than "6001" whose result still parses, leads to
     * queryTradeResult. "6001" hides the paying layer with an order-cancelled warning, and an
     * unparsable result only hides the layer.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isPaying = false;
            if (msg.what == PAY_REQUEST_CODE) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                Gson gson = new Gson();
                // Gson gives null for an empty result string, and a null here keeps the handler
                // from verifying the trade.
                PayResult.AliAppResponse aliAppResponse = gson.fromJson(resultInfo, PayResult.AliAppResponse.class);
                if (TextUtils.equals(resultStatus, "9000") && aliAppResponse != null) {
                    queryTradeResult();
                } else // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        if (mFlPaying != null) {
                            mFlPaying.setVisibility(View.GONE);
                        }
                        ToastUtils.showWarning(NewRechargeActivity.this, "订单已取消");
                    } else if (aliAppResponse != null) {
                        queryTradeResult();
                    } else if (mFlPaying != null) {
                        mFlPaying.setVisibility(View.GONE);
                    }
            }
        }
    };

    /**
     * These static accessors and setters let PrePayObserver and other helpers read or change this
     * activity's fields and call its private methods; each setter returns the value it stored.
     */
    public static SpecialFreeAdapter getSpecialFreeAdapter(NewRechargeActivity newRechargeActivity) {
        return newRechargeActivity.specialFreeAdapter;
    }

    public static void selectGoodsAt(NewRechargeActivity newRechargeActivity, int position) {
        newRechargeActivity.selectGoods(position);
    }

    public static void launchPayResult(NewRechargeActivity newRechargeActivity, int payResult) {
        newRechargeActivity.launchPayResult(payResult);
    }

    public static SpecialFreeAdapter setSpecialFreeAdapter(NewRechargeActivity newRechargeActivity, SpecialFreeAdapter specialFreeAdapter) {
        newRechargeActivity.specialFreeAdapter = specialFreeAdapter;
        return specialFreeAdapter;
    }

    public static String setOutTradeNo(NewRechargeActivity newRechargeActivity, String str) {
        newRechargeActivity.outTradeNo = str;
        return str;
    }

    public static int setSelectedGoodsPosition(NewRechargeActivity newRechargeActivity, int i) {
        newRechargeActivity.selectedGoodsPosition = i;
        return i;
    }

    public static void startPayUrlAt(NewRechargeActivity newRechargeActivity, String str, String str2, String str3, int i) {
        newRechargeActivity.startPayUrl(str, str2, str3, i);
    }

    public static void startWebPayAt(NewRechargeActivity newRechargeActivity, String url, String refer, int isOut) {
        newRechargeActivity.startWebPay(url, refer, isOut);
    }

    public static boolean setH5Pay(NewRechargeActivity newRechargeActivity, boolean z) {
        newRechargeActivity.isH5Pay = z;
        return z;
    }

    public static boolean isH5Pay(NewRechargeActivity newRechargeActivity) {
        return newRechargeActivity.isH5Pay;
    }

    public static boolean setPaying(NewRechargeActivity newRechargeActivity, boolean z) {
        newRechargeActivity.isPaying = z;
        return z;
    }

    public static String setSubPackageName(NewRechargeActivity newRechargeActivity, String str) {
        newRechargeActivity.subPackageName = str;
        return str;
    }

    public static int setCustomAmount(NewRechargeActivity newRechargeActivity, int amount) {
        newRechargeActivity.customAmount = amount;
        return amount;
    }

    public static int getPaymentType(NewRechargeActivity newRechargeActivity) {
        return newRechargeActivity.paymentType;
    }

    public static int getRechargeId(NewRechargeActivity newRechargeActivity) {
        return newRechargeActivity.rechargeId;
    }

    public static Handler getPayHandler(NewRechargeActivity newRechargeActivity) {
        return newRechargeActivity.payHandler;
    }

    /**
     * Both tag accessors return the same TAG; PrePayObserver uses them only for its debug logs.
     */
    public static String getActivityTag(NewRechargeActivity newRechargeActivity) {
        return newRechargeActivity.TAG;
    }

    public static String getLogTag(NewRechargeActivity newRechargeActivity) {
        return newRechargeActivity.TAG;
    }

    public static PrePayResponse setPrePayResponse(NewRechargeActivity newRechargeActivity, PrePayResponse response) {
        newRechargeActivity.prePayResponse = response;
        return response;
    }

    public static List setGiftPackageList(NewRechargeActivity newRechargeActivity, List list) {
        newRechargeActivity.giftPackageList = list;
        return list;
    }

    public static PayChannelsByIdResponse.AliPayConfig setAliPayConfig(NewRechargeActivity newRechargeActivity,
            PayChannelsByIdResponse.AliPayConfig config) {
        newRechargeActivity.aliPayConfig = config;
        return config;
    }

    public static PayChannelsByIdResponse.KefuPayConfig setKefuPayConfig(NewRechargeActivity newRechargeActivity,
            PayChannelsByIdResponse.KefuPayConfig config) {
        newRechargeActivity.kefuPayConfig = config;
        return config;
    }

    public static PayChannelsByIdResponse.WxPublicConfig setWxPublicConfig(NewRechargeActivity newRechargeActivity,
            PayChannelsByIdResponse.WxPublicConfig config) {
        newRechargeActivity.wxPublicConfig = config;
        return config;
    }


    @Override
    public boolean shouldBindEvent() {
        return true;
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_new_recharge;
    }

    @Override
    public void initVariables() {
        // scene defaults to 0 when the extra is absent and is sent with each prepay request.
        toMain = getIntent().getBooleanExtra("MainActivity", false);
        scene = getIntent().getIntExtra("scene", 0);
    }

    public int scene;


    @Override
    public void initViews() {
        //状态栏
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0.0F);
        mTvYdCount.setText(String.valueOf(AppPrefs.getYoudouCount()));
        // Both adapters must exist before loadPayChannels, whose callback fills payChannelsAdapter
        // and then selects a channel and loads goods.
        initPayChannels();
        initGoodsList();
        loadPayChannels();
        reportRecharge();
        initSpecialFree();
    }

    /**
     * Shows the special-offer card only for a logged-in user whose offer is neither fully bought
     * nor over; in every other case, and on a request error, the card is hidden.
     */
    private void initSpecialFree() {
        if (AppPrefs.isUserLoggedIn()) {
            ApiClients.createYmApiService(ApiService.class)
                    .listRecommendedPackages(2, 4)
                    .compose(new YmRemoteTransformer<>(getContext()))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new YmToastObserver<SpecialFreeBean>(getContext()) {
                        @Override
                        public void onCatchNext(SpecialFreeBean specialFree) throws Exception {
                            if (specialFree == null || specialFree.isAllBuy() || specialFree.isOver()) {
                                mCardView.setVisibility(View.GONE);
                            } else {
                                mCardView.setVisibility(View.VISIBLE);
                                // The countdown runs only when the offer asks for it, and it hides
                                // the whole card when time runs out.
                                if (specialFree.isNeedShowCountDown()) {
                                    startCountDown(specialFree.getTimeLeave());
                                }
                                // Strikes through the original-price text while keeping
                                // anti-aliasing.
                                mTvOriginValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                //设置数据信息
                                for (SpecialFreeBean.RechargeListBean rechargeBean : specialFree.getRechargeList()) {
                                    mTabLayout.addTab(mTabLayout.newTab().setCustomView(new TabItemView(NewRechargeActivity.this, rechargeBean.getRechargeName()).setTextColor(R.color.custom_tab_text_color)));
                                }
                                specialFreeAdapter = new SpecialFreeAdapter();
                                mRecyclerView.setAdapter(specialFreeAdapter);

                                // Selects the first item not yet bought. The listener is added
                                // only after this loop, so this selection does not fire it; the
                                // view update and selected style are applied here by hand.
                                for (int i = 0; i < specialFree.getRechargeList().size(); i++) {
                                    if (!specialFree.getRechargeList().get(i).getHasBuy()) {
                                        updateSpecialFreeView(specialFree, specialFree.getRechargeList().get(i));
                                        mTabLayout.getTabAt(i).select();
                                        ((TabItemView) mTabLayout.getTabAt(i).getCustomView()).applySelectedStyle();
                                        break;
                                    }
                                }
                                // Switching tabs refills the card from the item at the tab's
                                // position and swaps the two text styles.
                                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        updateSpecialFreeView(specialFree, specialFree.getRechargeList().get(tab.getPosition()));
                                        ((TabItemView) tab.getCustomView()).applySelectedStyle();
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {
                                        ((TabItemView) tab.getCustomView()).applyUnselectedStyle();
                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });

                                // The buy button reads the tab selected at tap time and opens
                                // RechargeDialogActivity with that item's id, price, goods count
                                // and give amount.
                                mTvBuy.setOnClickListener(v -> {
                                    SpecialFreeBean.RechargeListBean currentRechargeBean = specialFree.getRechargeList().get(mTabLayout.getSelectedTabPosition());

                                    RechargeDialogActivity.launchRechargeChecked(NewRechargeActivity.this,0,0,currentRechargeBean.getRechargeId(),
                                            currentRechargeBean.getPrice(),
                                            currentRechargeBean.getGoodscount(),currentRechargeBean.getGiveAmt(),false,null);
                                });

                            }
                        }

                        @Override
                        public void onError(YmErrorException error) {
                            super.onError(error);
                            mCardView.setVisibility(View.GONE);
                        }
                    });
        } else {
            mCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the offer card for one item. A bought item disables the buy button, shows "已购买" and
     * hides the countdown. Otherwise the button is enabled and the price is shown divided by 100,
     * e.g. 990 shows as 9.9.
     */
    private void updateSpecialFreeView(SpecialFreeBean local, SpecialFreeBean.RechargeListBean rechargeBean) {
        mTvBuy.setEnabled(!rechargeBean.getHasBuy());
        if (rechargeBean.getHasBuy()) {
            mTvBuy.setEnabled(false);
            mTvRealValue.setText("已购买");
            if (local.isNeedShowCountDown()) {
                mTvCountDown.setVisibility(View.INVISIBLE);
            }
        } else {
            mTvBuy.setEnabled(true);
            mTvRealValue.setText(String.format("特惠 ¥ %s(购买)", rechargeBean.getPrice() / 100f + ""));
            if (local.isNeedShowCountDown()) {
                mTvCountDown.setVisibility(View.VISIBLE);
            }
        }
        mTvPackageValue.setText(String.format("礼包价值 : %s豆", rechargeBean.getFirstRechargeWorth() + ""));
        mTvOriginValue.setText(String.format("  原价 : %s ", rechargeBean.getOriginalPrice() / 100f));
        // The reward grid uses three columns when there are exactly three rewards and four for any
        // other count.
        int count = 4;
        if (rechargeBean.getRewardList().size() == 3) {
            count = 3;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), count));
        specialFreeAdapter.setNewData(rechargeBean.getRewardList());
    }

    private void startCountDown(long timeLeave) {
        // Cancelling the old timer first keeps only one countdown writing to the card; ticks come
        // every 1000 ms.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeLeave, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvCountDown.setText(TimeFormatter.formatDuration(millisUntilFinished) + " 后消失");
            }

            @Override
            public void onFinish() {
                mCardView.setVisibility(View.GONE);
            }
        }.start();
    }

    private void initPayChannels() {
        // Two-column channel grid; a tap on the already selected channel is ignored.
        mRvPayChannel.setLayoutManager(new GridLayoutManager(getContext(), 2));
        payChannelsAdapter = new NewPayChannelsAdapter();
        mRvPayChannel.setAdapter(payChannelsAdapter);

        payChannelsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayChannelsByIdResponse.PayChannels bean = payChannelsAdapter.getData().get(position);
                if (bean != null) {
                    int payType = PayUtil.getPaymentType(bean.getPayCode(), bean.getSubPayCode());
                    // Channels of payment types 3, 5 and 10 keep the current goods list, because
                    // doRecharge shows a popup or dialog for them instead of calling prePay2.
                    boolean refreshGoodsInfo = (payType != 3 && payType != 5 && payType != 10);
                    if (selectedChannelPosition == position)
                        return;
                    selectPayChannel(position, refreshGoodsInfo);
                }
            }

        });
    }

    private void initGoodsList() {
        // Three-column goods grid; taps go to selectGoods.
        mRvGoods.setLayoutManager(new CustomGridLayoutManager(getContext(), 3, false));
        paymentAdapter = new YdPaymentAdapter();
        mRvGoods.setAdapter(paymentAdapter);

        paymentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectGoods(position);
            }
        });
    }


    /**
     * 预支付请求
     */

    private void prePay2() {
        // Builds and sends the prepay request for the selected channel and goods. isPaying blocks
        // a second request until a result path or PrePayObserver.onError resets it.
        if (isPaying) {
            ToastUtils.showWarning(this, "支付进行中，请稍候");
            return;
        }
        setPaying(this, true);
        PayChannelsByIdResponse.PayChannels channelBean = payChannelsAdapter.getData().get(selectedChannelPosition);
        if (channelBean == null) {
            return;
        }
        PayListResponse.RechargeListBean goodsBean = paymentAdapter.getData().get(selectedGoodsPosition);
        if (goodsBean == null) {
            return;
        }

        // The visible paying layer also makes onBackPressed ignore the back key until a result
        // path hides it.
        if (mFlPaying != null) {
            mFlPaying.setVisibility(View.VISIBLE);
        }
        // rechargeId is kept for RechargedEvent and the result screen.
        rechargeId = goodsBean.getId();
        PrePayRequest request = new PrePayRequest();
        request.setScene(scene);
        request.setRechargeId(rechargeId);
        request.setPayChannelId(channelBean.getId());
        // A positive goods id sends the price in fen minus the discount, clamped at zero: price
        // 3000 with reduce 5.5 gives 3000 - 550 = 2450, and price 300 with reduce 5 gives -200,
        // sent as 0. A non-positive id is the custom item and sends customAmount unchanged.
        if (goodsBean.getId() > 0)
            if (goodsBean.getDiscountBean() != null) {
                int amount = goodsBean.getPrice() - (int) (goodsBean.getDiscountBean().getReduce() * 100);
                request.setAmount(NumberFormatUtils.formatFen(amount >= 0 ? amount : 0));
            } else {
                request.setAmount(NumberFormatUtils.formatFen(goodsBean.getPrice()));
            }
        else {
            request.setAmount(String.valueOf(customAmount));
        }

        // The discount id goes along for any goods item that carries a discount, including the
        // custom item.
        if (goodsBean.getDiscountBean() != null) {
            request.setDiscountId(goodsBean.getDiscountBean().getDiscountId());
        }
        // The current time in milliseconds is sent as the request timestamp.
        String timeStamp = System.currentTimeMillis() + "";
        request.setTimeStamp(timeStamp);//时间戳
        // H5 channels request the MWEB trade type and all others APP.
        if (channelBean.isH5Pay()) {
            request.setTradeType("MWEB");
        } else {
            request.setTradeType("APP");
        }
        request.setScheme("mm://com.synofen.app");
        // Only type 6 sends the chosen sub-package name; type 8 keeps it locally for
        // startWechatPay.
        if (this.paymentType == 6) {
            request.setSubPayPackage(subPackageName);
        }
        Gson gson = new Gson();
        // The request JSON is encrypted with CryptoUtil and the result is the only prePay
        // argument; PrePayObserver handles the response with this activity as host.
        String reqStr = CryptoUtil.encrypt(gson.toJson(request).getBytes(), "YOUR_KEY".getBytes());
        ApiClients.createYmApiService(ApiService.class)
                .prePay(reqStr)
                .compose(new YmRemoteTransformer<>(NewRechargeActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new PrePayObserver(this, this));

    }


    /**
     * Checks that a goods item is chosen, then dispatches on paymentType. Type 1 continues only
     * when the WeChat package is installed; types 1 and 2 copy the channel's H5 flag and go on to
     * prePay2. Types 3, 5 and 10 open a popup or dialog from the stored config and stop. Types 6
     * and 8 look up a sub-package app, which calls prePay2 itself; all other types are treated as
     * H5.
     */
    private void doRecharge() {

        if (selectedGoodsPosition == -1) {
            app.util.ToastUtils.showTopToast(this, "请选择充值金额");
            return;
        }
        PayChannelsByIdResponse.PayChannels payChannel = payChannelsAdapter.getData().get(selectedChannelPosition);
        if (payChannel == null) return;
        switch (this.paymentType) {
            case 1:
                if (!PackageUtils.isPackageInstalled(getContext(), "com.tencent.mm")) {
                    app.util.ToastUtils.showTopToast(NewRechargeActivity.this, "还未安装微信");
                    return;
                }
                isH5Pay = payChannel.isH5Pay();
                break;
            case 2:
                isH5Pay = payChannel.isH5Pay();
                break;
            case 3:
                // A null config, for example after loadPayChannels failed, makes these branches
                // return without any message.
                PayChannelsByIdResponse.KefuPayConfig config = kefuPayConfig;
                if (config == null) return;
                new ServicePayPopup(this, config.getId(), config.getWeixin(), config.getTwoBarCode()).showCenter();
                return;
            case 5:
                PayChannelsByIdResponse.AliPayConfig config1 = aliPayConfig;
                if (config1 == null) return;
                new AliPayDailog(this, config1.getTwoBarCode(), AppPrefs.getYmUserId(), config1.getId()).show();
                return;
            case 6:
                // An empty name lets loadSubPayPackages pick any installed listed package; type 8
                // asks for YM_PACKAGE_NAME only.
                loadSubPayPackages("");
                return;
            case 8:
                loadSubPayPackages(YM_PACKAGE_NAME);
                return;
            case 10:
                PayChannelsByIdResponse.WxPublicConfig config2 = wxPublicConfig;
                if (config2 == null) return;
                new WxPublicPayPopup(this, config2.getId(), wxPublicConfig.getWxPublic(), wxPublicConfig.getTwoBarCode()).showPopup();
                return;
            default:
                isH5Pay = true;
                break;
        }
        prePay2();
    }


    /**
     * Asks the server to verify outTradeNo for the selected channel. A non-empty decrypted
     * dataSign counts as success. On success, gift packages are kept, the stored bean count is
     * updated, RechargedEvent is posted and the result screen opens with result 1. An empty
     * dataSign only hides the paying layer.
     */
    private void queryTradeResult() {
        if (payChannelsAdapter == null) return;
        TradeVerifyRequest request = new TradeVerifyRequest();
        request.setOutTradeNo(outTradeNo);
        PayChannelsByIdResponse.PayChannels bean = payChannelsAdapter.getData().get(selectedChannelPosition);
        request.setPayChannelId(bean.getId());
        String timeStamp = System.currentTimeMillis() + "";
        request.setTimeStamp(timeStamp);//时间戳
        Gson gson = new Gson();
        // The verify request is encrypted the same way as the prepay request.
        String reqStr = CryptoUtil.encrypt(gson.toJson(request).getBytes(), "YOUR_KEY".getBytes());
        ApiClients.createYmApiService(ApiService.class)
                .tradeVerify(reqStr, 1)
                .compose(new YmRemoteTransformer<>(NewRechargeActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<TradeVerifyResponse>(this) {
                    @Override
                    public void onCatchNext(TradeVerifyResponse tradeVerifyResponse) throws Exception {
                        setPaying(NewRechargeActivity.this,false);
                        String noQueryStr = CryptoUtil.decrypt(tradeVerifyResponse.getDataSign().getBytes(), "YOUR_KEY".getBytes());
                        if (!TextUtils.isEmpty(noQueryStr)) {
                            if (tradeVerifyResponse.getGiftPackageList() != null
                                    && tradeVerifyResponse.getGiftPackageList().size() > 0) {
                                setGiftPackageList(NewRechargeActivity.this,tradeVerifyResponse.getGiftPackageList());
                            }
                            Gson gson = new Gson();
                            TradeVerifyResponse.TradeVertifyBean noQueryBean = gson.fromJson(noQueryStr, TradeVerifyResponse.TradeVertifyBean.class);
                            // A negative balance leaves the stored bean count unchanged.
                            if (noQueryBean != null && noQueryBean.getYdLeftAmt() >= 0) {
                                AppPrefs.setYoudouCount(noQueryBean.getYdLeftAmt());
                            }
                            EventBus.getDefault().post(new RechargedEvent(getRechargeId(NewRechargeActivity.this)));
                            launchPayResult(NewRechargeActivity.this, 1);
                        }
                        if (mFlPaying != null) {
                            mFlPaying.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(YmErrorException error) {
                        super.onError(error);
                        setPaying(NewRechargeActivity.this, false);
                        // Nothing more happens once the activity is finishing.
                        if (isFinishing()) return;
                        // Request and connection errors and codes 657, 401, 299 and 254 give
                        // result 2 when the stored pay-check count is above 1, otherwise 0; any
                        // other error gives 0.
                        if (error.type == ErrorCodes.codeRequest
                                || error.type == ErrorCodes.codeConnect
                                || 657 == error.code || 401 == error.code
                                || 299 == error.code || 254 == error.code) {
                            if (AppConstants.getPayCheckTimes() > 1) {
                                launchPayResult(NewRechargeActivity.this, 2);
                            } else {
                                setPaying(NewRechargeActivity.this,false);
                                launchPayResult(NewRechargeActivity.this, 0);
                            }
                        } else {
                            setPaying(NewRechargeActivity.this,false);
                            launchPayResult(NewRechargeActivity.this, 0);
                        }
                        if (mFlPaying != null) {
                            mFlPaying.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Opens PayResultActivity 200 ms later and finishes this screen. It gives up when the activity
     * is finishing, no prepay response exists, or either selection has no bean.
     */
    private void launchPayResult(final int result) {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || prePayResponse == null) return;
                if (payChannelsAdapter == null) return;
                PayChannelsByIdResponse.PayChannels channelBean = payChannelsAdapter.getData().get(selectedChannelPosition);//获取当前的支付渠道
                if (channelBean == null) return;
                PayListResponse.RechargeListBean rechargeBean = paymentAdapter.getData().get(selectedGoodsPosition);
                if (rechargeBean == null) return;

                Intent intent = new Intent(getContext(), PayResultActivity.class);
                intent.putExtra("MainActivity", toMain);
                intent.putExtra("PAY_TYPE", 0);
                intent.putExtra("pay_result", result);
                intent.putExtra("intent_out_trade_no", outTradeNo);
                intent.putExtra("channel_id", channelBean.getId());//传入渠道id
                intent.putExtra("pay_channels_name", channelBean.getTitle());
                // The amount follows prePay2's rule: a discounted price clamped at zero for
                // positive ids, customAmount otherwise.
                if (rechargeBean.getId() > 0) {
                    if (rechargeBean.getDiscountBean() != null) {
                        int amount = rechargeBean.getPrice() - (int) (rechargeBean.getDiscountBean().getReduce() * 100);
                        intent.putExtra("pay_num", NumberFormatUtils.formatFen(amount >= 0 ? amount : 0));
                    } else {
                        intent.putExtra("pay_num", NumberFormatUtils.formatFen(rechargeBean.getPrice()));
                    }

                    // The goods name shows base and gift beans separately, e.g. goods count 1100
                    // with give amount 100 gives 充值1000豆(赠100豆）; a zero give amount adds no
                    // suffix.
                    String zengs = rechargeBean.getGiveAmt() > 0 ?
                            "(赠" + rechargeBean.getGiveAmt() + "豆）" : "";
                    intent.putExtra("intent_goods_name", "充值" + (rechargeBean.getGoodscount() - rechargeBean.getGiveAmt()) + "豆" + zengs);
                } else {
                    intent.putExtra("pay_num", String.valueOf(customAmount));
                    // For the custom item the goods count is a rate: customAmount 30 with count 10
                    // names 300 beans.
                    intent.putExtra("intent_goods_name", "充值" + customAmount * (rechargeBean.getGoodscount()) + "豆");
                }
                // The prepay response's switches and notes go to the result screen unchanged.
                intent.putExtra("successs_witch", prePayResponse.getSuccessSwitch());
                intent.putExtra("fail_switch", prePayResponse.getFailSwitch());
                intent.putExtra("confirm_switch", prePayResponse.getConfirmSwitch());
                intent.putExtra("successs_note", prePayResponse.getSuccessNote());
                intent.putExtra("fail_note", prePayResponse.getFailNote());
                intent.putExtra("confirm_note", prePayResponse.getConfirmNote());
                intent.putExtra("model_idle_switch", prePayResponse.getModeGuideSwitch());
                intent.putExtra("first_recharge_gift", (Serializable) giftPackageList);
                // goods_count follows the same split: the item's count, or customAmount times it
                // for the custom item.
                intent.putExtra("goods_count",rechargeBean.getId() > 0 ? rechargeBean.getGoodscount() : customAmount * rechargeBean.getGoodscount());
                intent.putExtra("give_amt",rechargeBean.getGiveAmt());
                intent.putExtra("recharge_id",rechargeId);
                startActivity(intent);
                finish();

            }
        }, 200);
    }


    /**
     * Handles the top-bar and bottom-bar buttons on the main thread.
     */
    @OnClick({R.id.iv_back, R.id.tv_recharge, R.id.tv_feedback,
            R.id.tv_select_pay_channel, R.id.tv_recharge_tip
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_feedback:
                ChatStarter.getInstance().startChat(getContext());
                break;
            case R.id.tv_recharge:
                // Fast repeat taps on the recharge button are dropped by ClickThrottle.
                if (ClickThrottle.isFastClick()) {
                    return;
                }
                //网络请求
                doRecharge();
                break;
            case R.id.tv_recharge_tip:
                // The agreement screen opens only when the init response carries a recharge
                // agreement URL.
                YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
                if (ymInitResponse == null || ymInitResponse.getWebUrlList() == null ||
                        TextUtils.isEmpty(ymInitResponse.getWebUrlList().getAgreementRecharge4mm()))
                    return;
                Intent agreementIntent = new Intent(this, YmAgreementActivity.class);
                agreementIntent.putExtra("intent_title", "充值协议");
                agreementIntent.putExtra("web_url", ymInitResponse.getWebUrlList().getAgreementRecharge4mm());
                startActivity(agreementIntent);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseRecharge(CloseRechargeEvent closeRechargeEvent) {
        // Any CloseRechargeEvent closes this screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the offer countdown so its callbacks no longer touch this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The in-app payment page is hidden each time the screen resumes.
        if (webview != null) {
            webview.setVisibility(View.GONE);
        }
        // Coming back from an H5 payment of type 1, 2 or 4 triggers one trade check; clearing
        // isH5Pay afterwards keeps later resumes from repeating it.
        if ((1 == paymentType
                || 2 == paymentType
                || 4 == paymentType)
                && isH5Pay) {
            queryTradeResult();
            isH5Pay = false;
        }
        // For type 6 the sub-package app's return clears isPaying even when no result event
        // arrives.
        if (6 == paymentType) {
            isPaying = false;
        }

        if (firstResume) {
            firstResume = false;
        }
    }

    /**
     * Handles WeChat payment feedback: success verifies the trade only when a trade number exists,
     * and failure or cancellation hides the paying layer with an order-error or order-cancelled
     * warning. Other codes only clear isPaying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLocalFeedBackEvent(WechatFeedBackEvent wechatFeedBackEvent) {

        isPaying = false;
        switch (wechatFeedBackEvent.getCode()) {
            case BaseResp.ErrCode.ERR_OK:// 支付成功
                if (!TextUtils.isEmpty(outTradeNo)) {
                    queryTradeResult();
                }
                break;
            case BaseResp.ErrCode.ERR_COMM:// 支付失败
                if (mFlPaying != null) {
                    mFlPaying.setVisibility(View.GONE);
                }
                ToastUtils.showWarning(NewRechargeActivity.this, "订单错误");

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 取消支付
                if (mFlPaying != null) {
                    mFlPaying.setVisibility(View.GONE);
                }
                ToastUtils.showWarning(NewRechargeActivity.this, "订单已取消");
                break;

        }


    }

    /**
     * Result from the sub-package app: the paying layer is always hidden, and only status 1
     * triggers trade verification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subpayResult(SubPayResultEvent event) {

        isPaying = false;
        if (mFlPaying != null) {
            mFlPaying.setVisibility(View.GONE);
        }
        if (event.getStatus() == 1) {
            queryTradeResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the paying layer is visible.
        if (mFlPaying != null && mFlPaying.getVisibility() == View.VISIBLE) {
            return;
        }
        // Leaving clears the YmCache interrupt bean, then either goes to MainActivity and closes,
        // when toMain is set, or performs the normal back action.
        YmCache.sInterruptChatByRechargeBean = null;
        if (toMain) {
            readyGoThenKill(MainActivity.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 选用支付通道
     */

    private void selectPayChannel(int position, boolean refreshGoodsInfo) {
        // Moves the selected state from the old channel view to the new one. getViewByPosition may
        // return null for an item that is not bound, in which case only the index changes.
        if (selectedChannelPosition != -1) {
            View v = payChannelsAdapter.getViewByPosition(mRvPayChannel, selectedChannelPosition, R.id.rl_channel);
            if (v != null) {
                v.setSelected(false);
            }
        }
        selectedChannelPosition = position;
        View v = payChannelsAdapter.getViewByPosition(mRvPayChannel, position, R.id.rl_channel);
        if (v != null) {
            v.setSelected(true);
        }
        //获取渠道信息
        PayChannelsByIdResponse.PayChannels channelBean = payChannelsAdapter.getData().get(selectedChannelPosition);//获取当前的支付渠道
        if (channelBean != null) {
            // With refreshGoodsInfo the goods selection is cleared, the amount shows ¥ 0, and the
            // goods list is reloaded for the channel's pay code.
            if (refreshGoodsInfo) {
                if (selectedGoodsPosition != -1) {
                    View goodsV = paymentAdapter.getViewByPosition(mRvGoods, selectedGoodsPosition, R.id.rl_payment);
                    if (goodsV != null) {
                        goodsV.setSelected(false);
                    }
                }
                selectedGoodsPosition = -1;
                mTvRechargeAmount.setText("¥ " + 0);
                mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_4dff5a5f_4df900c5_angle45);
                loadRechargeList(channelBean.getPayCode());
            } else {
                // Without refresh, the existing list is kept. When nothing is selected its first
                // item becomes the selection, otherwise the current item's full price is shown; in
                // both cases the discount line is hidden.
                if (!paymentAdapter.getData().isEmpty()) {
                    if (selectedGoodsPosition == -1) {
                        //默认选中第一个
                        PayListResponse.RechargeListBean rechargeBean = paymentAdapter.getData().get(0);
                        View goodsV = paymentAdapter.getViewByPosition(mRvGoods, 0, R.id.rl_payment);
                        if (goodsV != null) {
                            goodsV.setSelected(true);
                        }
                        rechargeBean.setSelected(true);
                        selectedGoodsPosition = 0;
                        mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(rechargeBean.getPrice()));
                        mTvDiscountPrice.setVisibility(View.GONE);
                        mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_ff5a5f_f900c5_angle45);
                    } else {
                        PayListResponse.RechargeListBean rechargeBean = paymentAdapter.getData().get(selectedGoodsPosition);
                        mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(rechargeBean.getPrice()));
                        mTvDiscountPrice.setVisibility(View.GONE);
                        mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_ff5a5f_f900c5_angle45);
                    }
                }
            }
            // paymentType is updated after the goods handling, and only when the channel bean is
            // non-null.
            paymentType = PayUtil.getPaymentType(channelBean.getPayCode(), channelBean.getSubPayCode());
        }
    }

    /**
     * Fetches the payment channels and stores the three channel configs. The first channel flagged
     * as default is selected, or position 0 when none is, and both selections reload goods. An
     * empty or failed response hides the two section headers.
     */
    private void loadPayChannels() {
        ApiClients.createYmApiService(ApiService.class)
                .getPayChannels(2)
                .compose(new YmRemoteTransformer<>(NewRechargeActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PayChannelsByIdResponse>(this) {
                    @Override
                    public void onCatchNext(PayChannelsByIdResponse response) throws Exception {
                        if (NewRechargeActivity.this.isFinishing()) return;
                        if (response != null
                                && response.getPayChannels() != null
                                && response.getPayChannels().size() > 0
                                && mTvSelectPayChannel != null) {

                            mTvSelectPayChannel.setVisibility(View.VISIBLE);
                            mTvSelectPayment.setVisibility(View.VISIBLE);
                            setAliPayConfig(NewRechargeActivity.this,response.getAliPayConfig());
                            setKefuPayConfig(NewRechargeActivity.this,response.getKefuPayConfig());
                            setWxPublicConfig(NewRechargeActivity.this,response.getWxPublicConfig());
                            // The recommend-pay switch is kept in the adapter; startWechatPay
                            // later reads it back with getScene.
                            payChannelsAdapter.setScene(response.getRecommendPaySwitch());
                            List<PayChannelsByIdResponse.PayChannels> channelsList = response.getPayChannels();
                            payChannelsAdapter.setNewData(channelsList);
                            boolean hasDefaultPayChannel = false;
                            for (int i = 0; i < channelsList.size(); i++) {
                                if (channelsList.get(i).isDefaultPay()) {
                                    hasDefaultPayChannel = true;
                                    final int position = i;
                                    // Selection is posted to the RecyclerView instead of being run
                                    // inline, so it runs after the adapter has taken the new list.
                                    mRvPayChannel.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            selectPayChannel(position, true);
                                        }
                                    });
                                    break;
                                }
                            }
                            if (!hasDefaultPayChannel)
                                mRvPayChannel.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        selectPayChannel(0, true);
                                    }
                                });
                        } else if (mTvSelectPayChannel != null) {
                            mTvSelectPayChannel.setVisibility(View.INVISIBLE);
                            mTvSelectPayment.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(YmErrorException error) {
                        super.onError(error);
                        if (mTvSelectPayChannel != null) {
                            mTvSelectPayChannel.setVisibility(View.INVISIBLE);
                            mTvSelectPayment.setVisibility(View.INVISIBLE);
                        }
                    }
                });

    }

    /**
     * Fetches goods for a pay code. An item with isDefault 1 and a positive id becomes the
     * selection; when none qualifies, the first item is selected. An empty list or a request error
     * clears the adapter, resets the selection to -1, shows ¥ 0 and dims the recharge button.
     */
    private void loadRechargeList(String str) {
        ApiClients.createYmApiService(ApiService.class)
                .listRecByChannel(str, 2)
                .compose(new YmRemoteTransformer<>(NewRechargeActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PayListResponse>(this) {
                    @Override
                    public void onCatchNext(PayListResponse response) throws Exception {
                        // Results that arrive after the screen starts finishing are dropped.
                        if (NewRechargeActivity.this.isFinishing() || paymentAdapter == null) return;
                        if (response != null && response.getRechargeList().size() > 0) {
                            List<PayListResponse.RechargeListBean> payListBeans = response.getRechargeList();
                            //兼容后台没有设置默认充值的情况
                            boolean hasDefaultRecharge = false;
                            for (int i = 0; i < payListBeans.size(); i++) {
                                PayListResponse.RechargeListBean bean = payListBeans.get(i);
                                // Every other item gets its selected flag cleared, so leftovers
                                // from an earlier list do not stay marked.
                                if (bean.getIsDefault() == 1 && bean.getId() > 0) {
                                    hasDefaultRecharge = true;
                                    bean.setSelected(true);//设置选中状态
                                    setSelectedGoodsPosition(NewRechargeActivity.this,i);
                                    if (bean.getDiscountBean() != null) {
                                        // The amount text subtracts the discount in fen, e.g.
                                        // price 3000 minus reduce 5.5 shows the formatted 2450,
                                        // while the discount line shows the reduce value as given.
                                        mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(bean.getPrice() - (int) (bean.getDiscountBean().getReduce() * 100)));
                                    } else {
                                        mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(bean.getPrice()));
                                    }
                                    mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_ff5a5f_f900c5_angle45);
                                    if (bean.getDiscountBean() != null) {
                                        mTvDiscountPrice.setText("已为您优惠" + bean.getDiscountBean().getReduce() + "元");
                                        mTvDiscountPrice.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvDiscountPrice.setVisibility(View.GONE);
                                    }

                                } else
                                    bean.setSelected(false);//设置选中状态
                            }
                            if (!hasDefaultRecharge) {
                                PayListResponse.RechargeListBean bean = payListBeans.get(0);
                                bean.setSelected(true);
                                setSelectedGoodsPosition(NewRechargeActivity.this,0);
                                if (bean.getDiscountBean() != null) {
                                    mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(bean.getPrice() - (int) (bean.getDiscountBean().getReduce() * 100)));
                                } else {
                                    mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(bean.getPrice()));
                                }
                                // A non-positive-id first entry seeds customAmount from its price in
                                // fen. Example: 3000 gives 30.
                                if (bean.getId() <= 0) {
                                    customAmount = (bean.getPrice() / 100);
                                }
                                mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_ff5a5f_f900c5_angle45);
                                if (bean.getDiscountBean() != null) {
                                    mTvDiscountPrice.setText("已为您优惠" + bean.getDiscountBean().getReduce() + "元");
                                    mTvDiscountPrice.setVisibility(View.VISIBLE);
                                } else {
                                    mTvDiscountPrice.setVisibility(View.GONE);
                                }
                            }
                            // The selected flags set above travel with the beans into the adapter.
                            paymentAdapter.setNewData(payListBeans);
                        } else {
                            paymentAdapter.setNewData(null);
                            setSelectedGoodsPosition(NewRechargeActivity.this,-1);
                            mTvRechargeAmount.setText("¥ " + 0);
                            mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_4dff5a5f_4df900c5_angle45);
                        }
                    }

                    @Override
                    public void onError(YmErrorException error) {
                        super.onError(error);
                        // The adapter is checked first because this error can arrive after the
                        // list was never created.
                        if (paymentAdapter == null) return;
                        paymentAdapter.setNewData(null);
                        setSelectedGoodsPosition(NewRechargeActivity.this,-1);
                        if (mTvRecharge != null) {
                            mTvRechargeAmount.setText("¥ " + 0);
                            mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_4dff5a5f_4df900c5_angle45);
                        }
                    }
                });
    }

    /**
     * 选择商品
     */

    private void selectGoods(final int position) {
        //选中状态改变
        if (selectedGoodsPosition != -1 && selectedGoodsPosition != position) {
            // The old view loses its selected state only when a different item was selected
            // before.
            View v = paymentAdapter.getViewByPosition(mRvGoods, selectedGoodsPosition, R.id.rl_payment);
            if (v != null) {
                v.setSelected(false);
            }
        }
        // The new index is stored even when its view is not bound.
        selectedGoodsPosition = position;
        View v = paymentAdapter.getViewByPosition(mRvGoods, position, R.id.rl_payment);
        if (v != null) {
            v.setSelected(true);
        }
        PayListResponse.RechargeListBean bean = paymentAdapter.getData().get(selectedGoodsPosition);
        if (bean != null) {
            // A positive id shows the discounted price and the discount line; a non-positive id
            // marks the custom item, which opens the amount dialog with its goods count as the
            // bean rate.
            if (bean.getId() > 0) {
                if (bean.getDiscountBean() != null) {
                    mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(bean.getPrice() - (int) (bean.getDiscountBean().getReduce() * 100)));
                } else {
                    mTvRechargeAmount.setText("¥ " + NumberFormatUtils.formatFen(bean.getPrice()));
                }
                mTvRecharge.setBackgroundResource(R.drawable.shape_20dp_rectangle_ff5a5f_f900c5_angle45);
                if (bean.getDiscountBean() != null) {
                    mTvDiscountPrice.setText("已为您优惠" + bean.getDiscountBean().getReduce() + "元");
                    mTvDiscountPrice.setVisibility(View.VISIBLE);
                } else {
                    mTvDiscountPrice.setVisibility(View.GONE);
                }
            } else {
                mTvDiscountPrice.setVisibility(View.GONE);
                showCustomRechargeDialog(bean.getGoodscount());
            }
        }
    }

    /**
     * 自定义金额弹窗，确认后直接充值
     */

    private void showCustomRechargeDialog(int goodsCount) {
        // Confirming an amount stores customAmount and calls doRecharge at once, so the custom
        // item does not need the recharge button.
        CustomRechargeDialog dialog = new CustomRechargeDialog();
        dialog.setBeanRate(goodsCount);
        dialog.setListener(new CustomRechargeDialog.OnRechargeListener() {
            @Override
            public void onAmountSelected(int amount) {
                customAmount = amount;
                doRecharge();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any exception while showing the dialog is printed, and the dialog is then not shown.
        try {
            dialog.show(fragmentManager, "CustomRechargeDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示子包弹窗
     */

    public void showSubPackageDialog(ListAvailablePaySubPackageResponse response, int index, boolean isUpdate) {
        // Offers the package at index, with close mode, title and text from the sub-pay config;
        // isUpdate marks an installed package whose version is too low.
        new SubPackageDialog.Builder(this)
                .setSubPackage(response.getPaySubPackageList().get(index))
                .setCloseMode(response.getSubPayConfig().getUpdateType())
                .setTitle(response.getSubPayConfig().getTitle())
                .setContent(response.getSubPayConfig().getDesc())
                .setForceUpdate(isUpdate)
                .create().show();
        // The paying layer is hidden because no prepay request follows from this dialog.
        if (mFlPaying != null) {
            mFlPaying.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves which sub-package app takes the payment, with the paying layer shown meanwhile. An
     * empty name needs paySwitch 1 and uses the first listed package that is installed. A named
     * package goes straight to prePay2 when it is installed and current. In either case an
     * outdated install gets an update prompt instead.
     */
    public void loadSubPayPackages(String subPackageName) {
        if (mFlPaying != null) {
            mFlPaying.setVisibility(View.VISIBLE);
        }
        ApiClients.createYmApiService(ApiService.class)
                .listAvailablePaySubPackages()
                .compose(new YmRemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListAvailablePaySubPackageResponse>(this) {
                    @Override
                    public void onCatchNext(ListAvailablePaySubPackageResponse response)
                            throws Exception {
                        // A null response or config, or an empty package list, shows the
                        // no-configuration warning and stops.
                        if (response == null
                                || response.getSubPayConfig() == null
                                || response.getPaySubPackageList().size() <= 0

                                || (TextUtils.isEmpty(subPackageName) && response.getSubPayConfig().getPaySwitch() != 1)) {
                            if (mFlPaying != null) {
                                mFlPaying.setVisibility(View.GONE);
                            }
                            ToastUtils.showWarning(NewRechargeActivity.this, "暂无可用支付配置");
                        } else {
                            if (TextUtils.isEmpty(subPackageName)) {
                                for (int i = 0; i < response.getPaySubPackageList().size(); i++) {
                                    ListAvailablePaySubPackageResponse.PaySubPackageBean subPackage = response.getPaySubPackageList().get(i);
                                    // Only the first installed package in list order is
                                    // considered; the return ends the search whether it prompts or
                                    // pays.
                                    if (PackageUtils.isPackageInstalled(NewRechargeActivity.this, subPackage.getSubPackageName())) {
                                        if (PackageUtils.getVersionCode(subPackage.getSubPackageName()) < subPackage.getVersionCode()) {
                                            showSubPackageDialog(response, i, true);
                                        } else {
                                            setSubPackageName(NewRechargeActivity.this,response.getPaySubPackageList().get(i).getSubPackageName());
                                            prePay2();
                                        }
                                        return;
                                    }
                                }
                                // With no listed package installed, one is picked at random for
                                // the prompt, e.g. with three packages nextInt(3) returns 0, 1 or
                                // 2.
                                int index = new Random().nextInt(response.getPaySubPackageList().size());
                                showSubPackageDialog(response, index, false);
                            } else {
                                int index = -1;
                                // There is no break, so the last entry with this name wins.
                                for (int i = 0; i < response.getPaySubPackageList().size(); i++) {
                                    if (response.getPaySubPackageList().get(i).getSubPackageName().equals(subPackageName)) {
                                        index = i;
                                    }
                                }
                                // An installed package that is not listed skips the version check
                                // and pays directly.
                                if (PackageUtils.isPackageInstalled(NewRechargeActivity.this, subPackageName)) {
                                    if (index >= 0) {
                                        ListAvailablePaySubPackageResponse.PaySubPackageBean subPackage = response.getPaySubPackageList().get(index);
                                        if (PackageUtils.getVersionCode(subPackage.getSubPackageName()) < subPackage.getVersionCode()) {
                                            showSubPackageDialog(response, index, true);
                                            return;
                                        }
                                    }
                                    setSubPackageName(NewRechargeActivity.this,subPackageName);
                                    prePay2();
                                } else {
                                    // A package that is neither installed nor listed ends with the
                                    // warning.
                                    if (index >= 0) {
                                        showSubPackageDialog(response, index, false);
                                    } else {
                                        ToastUtils.showWarning(NewRechargeActivity.this, "暂无可用支付配置");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(YmErrorException error) {
                        super.onError(error);
                        if (mFlPaying != null) {
                            mFlPaying.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Hands the WeChat prepay data to the sub-package app. It needs both selections and a
     * non-empty subPackageName. The bean is sent as JSON in the sub_package_pay extra and started
     * for result with request code 43.
     */
    public void startWechatPay(PrePayResponse.WechatPrePayBean response) {
        PayChannelsByIdResponse.PayChannels channelBean = payChannelsAdapter.getData().get(selectedChannelPosition);//获取当前的支付渠道
        if (channelBean == null) return;
        PayListResponse.RechargeListBean rechargeBean = paymentAdapter.getData().get(selectedGoodsPosition);
        if (rechargeBean == null) return;
        Intent intent = new Intent();
        if (TextUtils.isEmpty(subPackageName)) return;
        // The class prefix equals the package name, except that YM_PACKAGE_NAME from version code
        // 283 up uses com.yma.mobile.
        String className = subPackageName;
        if (subPackageName.equals(YM_PACKAGE_NAME)) {
            if (PackageUtils.getVersionCode(YM_PACKAGE_NAME) >= 283) {
                className = "com.yma.mobile";
            }
        }
        intent.setClassName(subPackageName, className + ".ui.activity.YoumiPayActivity");

        SubPackagePayBean payBean = new SubPackagePayBean();
        payBean.setOutTradeNo(outTradeNo);
        payBean.setAppId(response.getApp_id());
        payBean.setAppKey(response.getApp_key());
        payBean.setMchId(response.getMch_id());
        payBean.setPrepayId(response.getPrepay_id());
        payBean.setToMain(toMain);
        payBean.setPayType(0);

        // Amount and goods name follow launchPayResult's rules, so the sub-package app shows the
        // same figures as the result screen.
        if (rechargeBean.getId() > 0) {
            if (rechargeBean.getDiscountBean() != null) {
                int amount = rechargeBean.getPrice() - (int) (rechargeBean.getDiscountBean().getReduce() * 100);
                payBean.setPayNum(NumberFormatUtils.formatFen(amount >= 0 ? amount : 0));
            } else {
                payBean.setPayNum(NumberFormatUtils.formatFen(rechargeBean.getPrice()));
            }

            String zengs = rechargeBean.getGiveAmt() > 0 ?
                    "(赠" + rechargeBean.getGiveAmt() + "豆）" : "";
            payBean.setGoodsName("充值" + (rechargeBean.getGoodscount() - rechargeBean.getGiveAmt()) + "豆" + zengs);
        } else {
            payBean.setPayNum(String.valueOf(customAmount));
            payBean.setGoodsName("充值" + customAmount * (rechargeBean.getGoodscount()) + "豆");
        }
        // The full channel list goes along with both channel configs.
        payBean.setRechargeId(rechargeBean.getId());
        payBean.setKefuPayConfig(kefuPayConfig);
        payBean.setAliPayConfig(aliPayConfig);
        payBean.setPayChannelsList(payChannelsAdapter.getData());
        payBean.setGoodsCount(rechargeBean.getGoodscount());
        payBean.setGiveAmt(rechargeBean.getGiveAmt());
        payBean.setRecommandPaySwitch(payChannelsAdapter.getScene());
        payBean.setOriginalPackage("com.synofen.app");
        payBean.setOriginalPath("com.synofen.app");
        // Only YM_PACKAGE_NAME receives the SandOrderInfo.
        if (YM_PACKAGE_NAME.equals(subPackageName)) {
            payBean.setSandOrderInfo(response.getSandOrderInfo());
        }
        Gson gson = new Gson();
        intent.putExtra("sub_package_pay", gson.toJson(payBean));
        startActivityForResult(intent, 43);
    }

    /**
     * With isOut 1 the URL goes to an outside app through ACTION_VIEW. Otherwise the in-app
     * WebView loads it with JavaScript on and a Referer of refer, or of the URL itself when refer
     * is empty.
     */
    private void startWebPay(String url, String refer, int isOut) {
        if (1 == isOut) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            webview.setVisibility(View.VISIBLE);
            webview.getSettings().setJavaScriptEnabled(true);
            final Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(refer)) {
                headers.put("Referer", refer);
            } else {
                headers.put("Referer", url);
            }
            webview.loadUrl(url, headers);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the page load.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url, headers);
                            headers.put("Referer", url);
                            return true;
                        } else if (url.startsWith("mm://")) {
                            return true;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        }
    }


    private void startPayUrl(String outTradeString, String payUrl, String dataSign, int isOut) {
        // The trade number arrives encrypted and is decrypted before it is stored and used.
        outTradeNo = CryptoUtil.decrypt(outTradeString.getBytes(), "YOUR_KEY".getBytes());
        // With an empty fourth argument, trade number T1 makes the URL payUrl + "?outTradeNo=T1";
        // otherwise payUrl is used as is. isOut 1 opens an outside app, and any other value opens
        // YmPayH5Activity, which also gets the trade number.
        if (1 == isOut) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(TextUtils.isEmpty(dataSign) ?
                    payUrl + "?outTradeNo=" + outTradeNo :
                    payUrl));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, YmPayH5Activity.class);
            intent.putExtra("pay_url", TextUtils.isEmpty(dataSign) ?
                    payUrl + "?outTradeNo=" + outTradeNo :
                    payUrl);
            intent.putExtra("intent_out_trade_no", outTradeNo);
            startActivity(intent);
        }

    }

    /**
     * Sends submitTradePage for the current user with 1 when the screen is set up. The result is
     * ignored, and the call is not bound to the activity lifecycle.
     */
    public void reportRecharge() {
        ApiClients.createSslService(ApiService.class)
                .submitTradePage(AppPrefs.getYmUserId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YmToastObserver<String>(this) {
                    @Override
                    public void onCatchNext(String s) throws Exception {

                    }
                });
    }

    /**
     * Sends reportPayFail with the given trade type and reason, ignoring the result.
     * PrePayObserver sends (1, 1) for error 9003 and (1, 0) for other errors;
     * ContactServiceListener sends (2, 1).
     */
    public void reportPayStatus(int tradeType, int failReason) {
        ApiClients.createSslService(ApiService.class)
                .reportPayFail(AppPrefs.getYmUserId(), tradeType, failReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YmToastObserver<String>(this) {
                    @Override
                    public void onCatchNext(String s) throws Exception {

                    }
                });
    }

}

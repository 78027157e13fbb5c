/*
 * Checkout screen that shows the amount and a list of pay channels, then routes the pay button by
 * the selected pay type to an encrypted pre-pay request, a customer-service or QR popup, or a
 * sub-package flow. After the external payment step, the outcome comes back through onResume,
 * EventBus events, the handler message or the sub-package event, and each path can end in
 * verifyTrade, which posts an encrypted verification and opens PayResultActivity through
 * openPayResultPage. Shared fields carry the order between these steps: outTradeNo,
 * selectedChannelIndex, selectedPayType and prePayResponse, while isPaying blocks a second pre-pay
 * until a callback clears it.
 */
package com.synofen.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.SubPayResultEvent;
import com.synofen.app.bean.eventbus.WechatFeedBackEvent;
import com.synofen.app.bean.request.TradeVerifyRequest;
import com.synofen.app.bean.ymresponse.ListAvailablePaySubPackageResponse;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.bean.ymresponse.PrePayRequest;
import com.synofen.app.bean.ymresponse.PrePayResponse;
import com.synofen.app.bean.ymresponse.TradeVerifyResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.ui.adapter.PayChannelsByIdAdapter;
import com.synofen.app.utils.payutils.PayResult;
import com.synofen.app.utils.payutils.PayUtil;
import com.synofen.app.widget.AliPayDailog;
import com.synofen.app.widget.MyRecyclerView;
import com.synofen.app.widget.SubPackageDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import api2.ApiService;
import app.ads.helper.ChatStarter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.net2.ApiClients;
import app.net3.ErrorCodes;
import app.popup.ServicePayPopup;
import app.popup.ToastUtils;
import app.popup.WxPublicPayPopup;
import user.session.AppPrefs;
import app.util.AppConstants;
import app.util.CryptoUtil;
import app.util.PackageUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.service_tv)
    public TextView serviceTv;
    @BindView(R.id.bill_details_tv)
    public TextView billDetailsTv;
    @BindView(R.id.pay_num_tv)
    public TextView payNumTv;
    @BindView(R.id.pay_channels_rv)
    public MyRecyclerView payChannelsRv;
    @BindView(R.id.youdou_left_tv)
    public TextView youdouLeftTv;
    public int mid;

    public int contentId;
    public int rechargeId;

    public String goodsName;
    public String payNum;

    /**
     * Pay type code from PayUtil.getPaymentType for the selected channel; it stays -1 until a
     * default channel is found, and -1 sends the pay button into the default H5 pre-pay branch.
     */
    public int selectedPayType = -1;//支付类型
    public String outTradeNo;
    public int goodsCount;//商品数量
    public List<GiftPackageListBean> giftPackageList; // 首充礼包

    /**
     * Set before an H5 or app pre-pay; onResume verifies the order on return for types 1, 2 and 4
     * only while this is true.
     */
    public boolean isH5Payment = false; //不同类型支付回调处理

    public int giveAmt; //赠送数量
    /**
     * Bean price of the order; a positive value, together with the royal switch, adds the bean
     * channel.
     */
    public int payBeanNum;// 需要支付的豆数
    public int payType;
    public List<PayChannelsByIdResponse.PayChannels> payChannels;
    public int scene;

    public PayChannelsByIdAdapter payChannelsAdapter;
    /**
     * Index into the adapter data used for pre-pay, verification and the result page; it stays 0
     * when no channel is marked default, so the first channel is used.
     */
    public int selectedChannelIndex = 0;

    public PayChannelsByIdResponse.KefuPayConfig kefuPayConfig;
    public PayChannelsByIdResponse.AliPayConfig aliPayConfig;
    public PayChannelsByIdResponse.WxPublicConfig wxPublicPayConfig;
    /**
     * Read by openPayResultPage; while it is null, the delayed navigation opens no result page.
     */
    public PrePayResponse prePayResponse;

    public String subPackageName;
    /**
     * Refuses duplicate pre-pay requests; the verification callbacks, WechatFeedBackEvent, the
     * handler message and onResume for type 6 clear it.
     */
    public boolean isPaying = false;

    public boolean fromMainActivity;
    public boolean fromChat;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_pay;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        // Extras are read once; missing ones fall back to false, 0 or null, and payChannels must
        // be non-null because setupPayChannels adds to and iterates it.
        fromMainActivity = getIntent().getBooleanExtra("MainActivity", false);
        fromChat = getIntent().getBooleanExtra("intent_tag_from_chat", false);
        payType = getIntent().getIntExtra("PAY_TYPE", 0);

        payNum = getIntent().getStringExtra("pay_num");
        goodsName = getIntent().getStringExtra("intent_goods_name");
        rechargeId = getIntent().getIntExtra("recharge_id", 0);

        kefuPayConfig = getIntent().getParcelableExtra("kefu_pay_config");
        aliPayConfig = getIntent().getParcelableExtra("ali_pay_config");
        wxPublicPayConfig = getIntent().getParcelableExtra("wx_public_pay_config");

        payChannels = getIntent().getParcelableArrayListExtra("pay_channels_list");

        goodsCount = getIntent().getIntExtra("goods_count", 0);
        giveAmt = getIntent().getIntExtra("give_amt" ,0);
        mid = getIntent().getIntExtra("mid", 0);
        payBeanNum = getIntent().getIntExtra("pay_bean_num", 0);

        scene = getIntent().getIntExtra("scene", 0);
    }

    @Override
    public void initViews() {
        YmSystemBarHelper.tintStatusBar(this, getResources().getColor(R.color.white), 0F);
        // Only the currency sign gets a 24dip span here; the digits keep the layout size until a
        // channel click restyles the whole amount.
        SpannableString spannableString = new SpannableString("¥" + payNum);
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素
        payNumTv.setText(spannableString);
        billDetailsTv.setText(goodsName);

        // Needs the bound views, since it fills the channel list and may write the bean balance
        // text.
        setupPayChannels();
    }

    @Override
    public void onBackPressed() {
        // Clears the cached chat-interrupt recharge bean whenever the user leaves the checkout
        // with back.
        YmCache.sInterruptChatByRechargeBean = null;
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.pay_tv, R.id.service_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回键
                onBackPressed();
                break;
            case R.id.pay_tv:
                //立即支付
                switch (selectedPayType) {

                    // Type 1 needs the named app package installed; without it a toast is shown
                    // and no order is requested. The H5 flag is copied from the selected channel
                    // so onResume knows whether to verify on return.
                    case 1:
                        //微信支付
                        if (!PackageUtils.isPackageInstalled(PayActivity.this.getContext(), "com.tencent.mm")) {
                            app.util.ToastUtils.showTopToast(this, "还未安装微信");
                            return;
                        }
                        isH5Payment = payChannelsAdapter.getData().get(selectedChannelIndex).isH5Pay();
                        requestPrePay();
                        break;
                    // Type 2 has no install check; like type 1 it records whether the channel pays
                    // through H5 before the pre-pay.
                    case 2:
                        //支付宝支付
                        isH5Payment = payChannelsAdapter.getData().get(selectedChannelIndex).isH5Pay();
                        requestPrePay();
                        break;
                    // Types 3, 5 and 10 open a popup or dialog built from the config passed in the
                    // intent and return silently when that config is absent; none of them creates
                    // an order here.
                    case 3:
                        //客服支付，跳转到客服支付
                        if (kefuPayConfig == null) {
                            return;
                        }
                        new ServicePayPopup(this, kefuPayConfig.getId(), kefuPayConfig.getWeixin(), kefuPayConfig.getTwoBarCode()).showCenter();
                        break;
                    case 5:
                        if (aliPayConfig == null) {
                            return;
                        }
                        new AliPayDailog(this, aliPayConfig.getTwoBarCode(), AppPrefs.getYmUserId(), aliPayConfig.getId()).show();
                        break;
                    // Type 6 lets launchSubPackagePay pick an installed sub-package or offer one,
                    // while type 8 asks for one named package.
                    case 6:
                        this.launchSubPackagePay("");
                        break;
                    case 8:
                        // 指定子包支付
                        this.launchSubPackagePay("com.mkfz.ymapp");
                        break;
                    case 10:
                        //微信公众号支付
                        if (wxPublicPayConfig == null) {
                            return;
                        }
                        new WxPublicPayPopup(this, wxPublicPayConfig.getId(), wxPublicPayConfig.getWxPublic(), wxPublicPayConfig.getTwoBarCode()).showPopup();
                        break;
                    // Any other type, including -1, is flagged as H5 before the pre-pay, but
                    // onResume only acts on that flag for types 1, 2 and 4.
                    default:
                        isH5Payment = true;
                        requestPrePay();
                        break;
                }

                break;
            case R.id.service_tv:
                // Opens the support chat instead of paying.
                ChatStarter.getInstance().startChat(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The in-page payment web view is hidden on every return to this screen.
        if (webview != null) {
            webview.setVisibility(View.GONE);
        }


        // 回到当前页时验证订单
        if ((1 == selectedPayType || 2 == selectedPayType || 4 == selectedPayType) && isH5Payment) {
            // Verification runs once per trip out for types 1, 2 and 4; clearing the flag stops a
            // second resume from verifying the same order again.
            verifyTrade();
            isH5Payment = false;
        }

        // 子包支付返回后重置支付状态
        if (6 == selectedPayType) {
            // Type 6 hands the payment to another app, so returning here unlocks the pay button;
            // the order itself is verified when SubPayResultEvent arrives.
            isPaying = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLocalFeedBackEvent(WechatFeedBackEvent event) {
        // Any feedback code unlocks the pay button; -2 and -1 only toast, 0 verifies when an order
        // number exists, and any other code does nothing more.
        isPaying = false;

        switch (event.getCode()) {
            case - 2:
                //取消
                app.util.ToastUtils.showTopToast(PayActivity.this, "订单已取消");
                break;
            case - 1:
                //订单错误
                app.util.ToastUtils.showTopToast(PayActivity.this, "订单错误");
                break;
            case 0:

                if (!TextUtils.isEmpty(outTradeNo)) {
                    verifyTrade();
                }
                break;
        }
    }

    /**
     * Fire-and-forget report of a pay result and status for the current user; the response is
     * ignored and the call is not bound to the activity lifecycle. FeedbackDialogListener calls it
     * with 2 and 1.
     */
    public void reportPayResult(int payResult, int payStatus) {
        ApiClients.createSslService(ApiService.class).reportPayFail(AppPrefs.getYmUserId(), payResult, payStatus)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YmToastObserver<String>(this) {
                    @Override
                    public void onCatchNext(String result) throws Exception {
                    }
                });
    }

    /**
     * Only status 1 starts verification; other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subpayResult(SubPayResultEvent event) {
        // 1：支付成功，调用verify的接口
        if (event.getStatus() == 1) {
            // 验证订单
            this.verifyTrade();
        }
    }

    /**
     * 校验订单
     */
    private void verifyTrade() {
        // The channel id comes from the adapter, so verification is skipped until setupPayChannels
        // has built it.
        if (payChannelsAdapter == null) {
            return;
        }

        // The request carries the order number, the selected channel id and a millisecond
        // timestamp string, and is sent as JSON encrypted with CryptoUtil; tradeVerify also gets
        // the constant 1.
        TradeVerifyRequest request = new TradeVerifyRequest();
        request.setOutTradeNo(outTradeNo);
        request.setPayChannelId(payChannelsAdapter.getData().get(selectedChannelIndex).getId());
        request.setTimeStamp(System.currentTimeMillis() + "");
        Gson gson = new Gson();

        String verifyString = gson.toJson(request);
        String encrypted = CryptoUtil.encrypt(verifyString.getBytes(), "YOUR_KEY".getBytes());
        ApiClients.createYmApiService(ApiService.class)
                .tradeVerify(encrypted, 1)
                .compose(new YmRemoteTransformer(PayActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<TradeVerifyResponse>(PayActivity.this) {
                    @Override
                    public void onCatchNext(TradeVerifyResponse response) throws Exception {
                        // The answer is read from dataSign after decryption; an empty decrypted
                        // string leaves the screen as is, with only the pay button unlocked.
                        isPaying = false;
                        String string = CryptoUtil.decrypt(response.getDataSign().getBytes(), "YOUR_KEY".getBytes());

                        Gson gson = new Gson();
                        TradeVerifyResponse.TradeVertifyBean bean = gson.fromJson(string, TradeVerifyResponse.TradeVertifyBean.class);
                        if (!TextUtils.isEmpty(string)) {
                            // A non-empty gift list replaces the stored one, which
                            // openPayResultPage forwards as first_recharge_gift.
                            if (response.getGiftPackageList() != null && response.getGiftPackageList().size() > 0) {
                                giftPackageList = response.getGiftPackageList();
                            }

                            // For pay type 0, a RechargedEvent with rechargeId is posted to
                            // EventBus subscribers before the success page opens.
                            if (payType == 0) {
                                EventBus.getDefault().post(new RechargedEvent(rechargeId));
                            }
                            //支付成功
                            openPayResultPage(1);
                            return;
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        isPaying = false;
                        // A finishing activity gets no result page.
                        if (PayActivity.this.isFinishing()) {
                            return;
                        }

                        // Request or connect failures, or one of the listed server codes, count as
                        // a checked failure: with AppConstants.getPayCheckTimes() above 1 the
                        // result page opens with 2, otherwise with 0. Example: a connect error
                        // with a check count of 1 gives result 0.
                        boolean checkCount = e.type == ErrorCodes.codeRequest || e.type == ErrorCodes.codeConnect;

                        checkCount = checkCount || (657 == e.code || 401 == e.code || 299 == e.code || 254 == e.code);

                        if (checkCount) {
                            if (AppConstants.getPayCheckTimes() > 1) {
                                PayActivity.this.openPayResultPage(2);
                                return;
                            }
                        }
                        isPaying = false;
                        openPayResultPage(0);
                    }
                });
    }

    /**
     * 跳转支付结果页
     *
     * @param payResult 支付结果
     */
    private void openPayResultPage(int payResult) {
        // Chat-originated payments log the analytics event before the delayed navigation.
        if (fromChat) {
            MobclickAgent.onEvent(getContext(), "IM_VIPConversion_Pay");
        }

        // The result page opens 200 ms later on a Handler created on the calling thread; the
        // checks run at that moment, so a finishing activity or a missing pre-pay response or
        // adapter cancels it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PayActivity.this.isFinishing()) {
                    return;
                }

                if (prePayResponse == null || payChannelsAdapter == null) {
                    return;
                }
                // Every extra this activity read is passed on, plus the result code, the channel
                // id and title, and the notes and switches from prePayResponse; this activity then
                // finishes, so back does not return to checkout.
                Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
                intent.putExtra("MainActivity", fromMainActivity);
                intent.putExtra("intent_tag_from_chat", fromChat);
                intent.putExtra("PAY_TYPE", payType);
                intent.putExtra("pay_result", payResult);
                intent.putExtra("pay_num", payNum);
                intent.putExtra("pay_bean_num", payBeanNum);
                intent.putExtra("intent_out_trade_no", outTradeNo);
                intent.putExtra("channel_id", payChannelsAdapter.getData().get(selectedChannelIndex).getId());
                intent.putExtra("pay_channels_name", payChannelsAdapter.getData().get(selectedChannelIndex).getTitle());

                intent.putExtra("successs_witch", prePayResponse.getSuccessSwitch());
                intent.putExtra("fail_switch", prePayResponse.getFailSwitch());
                intent.putExtra("confirm_switch", prePayResponse.getConfirmSwitch());
                intent.putExtra("successs_note", prePayResponse.getSuccessNote());
                intent.putExtra("fail_note", prePayResponse.getFailNote());
                intent.putExtra("confirm_note", prePayResponse.getConfirmNote());
                intent.putExtra("model_idle_switch", prePayResponse.getModeGuideSwitch());


                intent.putExtra("first_recharge_gift", (Serializable) giftPackageList);
                intent.putExtra("goods_count", goodsCount);
                intent.putExtra("give_amt", giveAmt);
                intent.putExtra("intent_goods_name", goodsName);
                intent.putExtra("mid", mid);
                intent.putExtra("recharge_id", rechargeId);
                PayActivity.this.startActivity(intent);
                PayActivity.this.finish();
                return;
            }
        }, 200);
    }

    /**
     * 获取可用子包并发起子包支付
     */
    public void launchSubPackagePay(String packageName) {

        // Fetches the available sub-packages, then either starts the pre-pay with one of them,
        // shows a download or update dialog, or shows a warning.
        ApiClients.createYmApiService(ApiService.class)
                .listAvailablePaySubPackages()
                .compose(new YmRemoteTransformer(PayActivity.this.getContext()))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListAvailablePaySubPackageResponse>(PayActivity.this) {
                    @Override
                    public void onCatchNext(ListAvailablePaySubPackageResponse response) throws Exception {
                        // The server answer is unusable when the response or config is missing,
                        // the list is empty, or the pay switch is not 1; then a warning is shown
                        // and nothing else happens.
                        boolean skip = response == null ||
                                response.getSubPayConfig() == null ||
                                response.getPaySubPackageList().size() <= 0 ||
                                response.getSubPayConfig().getPaySwitch() != 1;
                        if (skip) {
                            ToastUtils.showWarning(PayActivity.this, "暂无可用支付配置");
                            return;
                        }

                        // With no package named, the list is scanned in server order and the first
                        // installed package decides: if its installed version code is below the
                        // listed one, a forced update dialog opens; otherwise it becomes
                        // subPackageName and the pre-pay starts.
                        if (TextUtils.isEmpty(packageName)) {
                            // 有已安装的子包就用第一个，都没找到就随机一个
                            for (int i = 0; i < response.getPaySubPackageList().size(); i++) {
                                ListAvailablePaySubPackageResponse.PaySubPackageBean item = response.getPaySubPackageList().get(i);
                                if (PackageUtils.isPackageInstalled(PayActivity.this, item.getSubPackageName())) {
                                    if (PackageUtils.getVersionCode(item.getSubPackageName()) < item.getVersionCode()) {
                                        // 强制更新
                                        showSubPackageDialog(response, i, true);
                                    } else {
                                        // 只需要跳转即可
                                        subPackageName = response.getPaySubPackageList().get(i).getSubPackageName();
                                        requestPrePay();
                                    }
                                    return;
                                }
                            }

                            // 随机一个
                            Random random = new Random();
                            // When none is installed, a random entry is offered through a
                            // non-forced dialog; for a list of 3 the index is 0, 1 or 2.
                            int index = random.nextInt(response.getPaySubPackageList().size());

                            showSubPackageDialog(response, index, false);
                            return;
                        }

                        // 指定了子包的时候，判断是否需要更新
                        int specialIndex = -1;
                        // The loop does not break, so with duplicate names the last matching index
                        // wins.
                        for (int i = 0; i < response.getPaySubPackageList().size(); i++) {
                            if (response.getPaySubPackageList().get(i).getSubPackageName().equals(packageName)) {
                                specialIndex = i;
                            }
                        }

                        // An installed named package that is missing from the list, or not older
                        // than its listed version, is used directly, while an outdated one gets a
                        // non-forced dialog. If it is not installed, a dialog is shown only when
                        // the list has it, otherwise a warning.
                        if (PackageUtils.isPackageInstalled(PayActivity.this, packageName)) {
                            if (specialIndex >= 0) {
                                ListAvailablePaySubPackageResponse.PaySubPackageBean item = response.getPaySubPackageList().get(specialIndex);
                                if (PackageUtils.getVersionCode(item.getSubPackageName()) < item.getVersionCode()) {
                                    // 需要更新
                                    showSubPackageDialog(response, specialIndex, false);
                                    return;
                                }
                            }
                            // 只需要跳转即可
                            subPackageName = packageName;
                            requestPrePay();
                        } else {
                            // 没有安装
                            if (specialIndex >= 0) {
                                showSubPackageDialog(response, specialIndex, false);
                            } else {
                                ToastUtils.showWarning(getContext(), "暂无可用支付配置");
                            }
                        }
                    }
                });
    }

    /**
     * Shows the entry at position with the config's update type as close mode and its title and
     * description; position must be a valid index into the response list.
     */
    public void showSubPackageDialog(ListAvailablePaySubPackageResponse response, int position, boolean isForceUpdate) {
        new SubPackageDialog
                .Builder(PayActivity.this)
                .setSubPackage(response.getPaySubPackageList().get(position))
                .setCloseMode(response.getSubPayConfig().getUpdateType())
                .setTitle(response.getSubPayConfig().getTitle())
                .setContent(response.getSubPayConfig().getDesc())
                .setForceUpdate(isForceUpdate)
                .create()
                .show();
    }

    /**
     * Copies the pre-pay bean's ids and this activity's order and display state into the object
     * the sub-package app receives as JSON, then starts its pay activity.
     */
    public void launchSubPackagePayActivity(final PrePayResponse.WechatPrePayBean payBean) {
        SubPackagePayBean payObject = new SubPackagePayBean();
        payObject.setOutTradeNo(outTradeNo);
        payObject.setAppId(payBean.getApp_id());
        payObject.setAppKey(payBean.getApp_key());
        payObject.setMchId(payBean.getMch_id());
        payObject.setPrepayId(payBean.getPrepay_id());

        // 来自主页面
        payObject.setToMain(fromMainActivity);

        // 从Chat 过来的
        payObject.setmFromChat(fromChat);
        payObject.setPayType(payType);

        payObject.setPayNum(payNum);
        payObject.setGoodsName(goodsName);
        payObject.setRechargeId(rechargeId);

        payObject.setKefuPayConfig(kefuPayConfig);
        payObject.setKefuPayConfig(kefuPayConfig);
        payObject.setAliPayConfig(aliPayConfig);

        payObject.setPayChannelsList(payChannels);
        payObject.setGoodsCount(goodsCount);
        payObject.setGiveAmt(giveAmt);

        payObject.setPayBeanNum(payBeanNum);
        payObject.setOriginalPackage("com.synofen.app");
        payObject.setOriginalPath("com.synofen.app");

        // 非衫德的包不用传该参数
        if ("com.mkfz.ymapp".equals(subPackageName)) {
            // The sand order info is added only for this one named package.
            payObject.setSandOrderInfo(payBean.getSandOrderInfo());
        }

        // 序列化对象
        Gson gson = new Gson();
        String json = gson.toJson(payObject);

        Intent intent = new Intent();

        // Without a chosen sub-package nothing is launched, even though the payload was already
        // built.
        if (TextUtils.isEmpty(subPackageName)) {
            return;
        }

        // 支付页面所在的类包名，新版本子包的类包名与应用包名不同
        String classPackageName = subPackageName;
        // From version code 283 of that package the pay activity lives under a different class
        // package, so the component name changes. Example: installed version 290 gives
        // com.yma.mobile, while version 282 keeps com.mkfz.ymapp.
        if (subPackageName.equals("com.mkfz.ymapp")) {
            if (PackageUtils.getVersionCode("com.mkfz.ymapp") >= 283) {
                classPackageName = "com.yma.mobile";
            }
        }

        // The explicit component is the sub-package name plus classPackageName followed by
        // .ui.activity.YoumiPayActivity, started for result with request code 43.
        intent.setClassName(subPackageName, classPackageName + ".ui.activity.YoumiPayActivity");
        intent.putExtra("sub_package_pay", json);
        this.startActivityForResult(intent, 43);
    }

    /**
     * isOut 为 1 时交给外部打开，否则在当前 webview 中加载
     */
    public void showPayWebPage(String mwebUrl, String refer, int sfglod) {
        // sfglod 1 opens the URL in whatever app handles ACTION_VIEW; any other value loads it in
        // the embedded web view with JavaScript enabled.
        if (1 == sfglod) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mwebUrl));
            startActivity(intent);
        } else {
            webview.setVisibility(View.VISIBLE);
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            final HashMap<String, String> headers = new HashMap<String, String>();

            // The Referer header is the given refer, or the page URL itself when refer is empty.
            if (!TextUtils.isEmpty(refer)) {
                headers.put("Referer", refer);
            } else {
                headers.put("Referer", mwebUrl);
            }

            webview.loadUrl(mwebUrl, headers);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // SSL errors cancel the load rather than proceed.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //跳转url重定向拦截
                    try {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url, headers);
                            headers.put("Referer", url);
                        } else if (url.startsWith("mm://")) {
                            return true;
                        } else {
                            // 其他 scheme 交给系统处理
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The encrypted trade number is decrypted and kept in outTradeNo, where the later verification
     * reads it.
     */
    public void launchPayUrl(String outTrade, String tradUrl, String orderInfo, int isOut) {
        outTradeNo = CryptoUtil.decrypt(outTrade.getBytes(), "YOUR_KEY".getBytes());
        //打开其他app
        if (1 == isOut) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            // With empty orderInfo the trade number is appended as a query, so trade URL T and
            // number 42 give T?outTradeNo=42; otherwise the URL is used unchanged. isOut 1 hands
            // it to an external app, other values open YmPayH5Activity.
            i.setData(Uri.parse(TextUtils.isEmpty(orderInfo) ? tradUrl + "?outTradeNo=" + outTradeNo : tradUrl));
            startActivity(i);
        }//打开webview
        else {
            Intent intent = new Intent(PayActivity.this, YmPayH5Activity.class);
            intent.putExtra("pay_url", TextUtils.isEmpty(orderInfo) ? tradUrl + "?outTradeNo=" + outTradeNo : tradUrl);
            intent.putExtra("intent_out_trade_no", outTradeNo);
            startActivity(intent);
        }
    }

    /**
     * Message what value that carries the SDK pay result map to the handler below.
     */
    public static final int ALI_SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Every message unlocks the pay button, including ones with an unknown what value.
            isPaying = false;

            switch (msg.what) {
                case ALI_SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // The result text is parsed as JSON. Status 9000, and any status other than
                    // 6001, verifies only when the result parsed; 6001 only toasts the
                    // cancellation, and an unparsed result with any other status does nothing.
                    PayResult.AliAppResponse aliAppResponse = new Gson().fromJson(resultInfo, PayResult.AliAppResponse.class);

                    if (TextUtils.equals(resultStatus, "9000") && aliAppResponse != null) {
                        // 9000 时调用后台接口校验订单
                        verifyTrade();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // "6001"为支付取消了
                        app.util.ToastUtils.showTopToast(PayActivity.this, "订单已取消");
                    } else {
                        // 其他状态有响应时也发起校验
                        if (aliAppResponse != null) {
                            verifyTrade();
                            return;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void setupPayChannels() {
        // 有豆支付，判断是否有开关
        if (payBeanNum > 0 && MApplication.getInstance().getYmInitResponse().getYdOpenRoyalSwitch() == 1) {
            // The bean channel is appended only with a positive bean price and the royal switch at
            // 1, and the current bean balance is shown with it.
            PayChannelsByIdResponse.PayChannels channels1 = new PayChannelsByIdResponse.PayChannels();
            channels1.setTitle("尤豆支付");
            channels1.setPayCode("bean_pay");
            payChannels.add(channels1);
            youdouLeftTv.setText("当前尤豆余额：" + AppPrefs.getYoudouCount());
        }

        // The first channel flagged default is preselected; with none, index 0 stays selected in
        // the field but unmarked, and selectedPayType stays -1.
        for (int i = 0; i < payChannels.size(); i++) {
            PayChannelsByIdResponse.PayChannels item = payChannels.get(i);

            // 如果匹配到默认对象
            if (item.isDefaultPay()) {
                selectedChannelIndex = i;
                payChannels.get(i).setSelect(true);
                selectedPayType = PayUtil.getPaymentType(item.getPayCode(), item.getSubPayCode());
                break;
            }
        }

        payChannelsAdapter = new PayChannelsByIdAdapter(payChannels, 0);
        payChannelsRv.setLayoutManager(new LinearLayoutManager(this));
        payChannelsRv.setAdapter(payChannelsAdapter);
        // A click moves the selection mark, redraws both rows and restyles the amount: bean pay
        // shows 120豆 with the digits at 45dip and the last character at 18dip, while other
        // channels show ¥30 with the sign at 24dip and the digits at 45dip.
        payChannelsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPayType = PayUtil.getPaymentType(payChannels.get(position).getPayCode(), payChannels.get(position).getSubPayCode());
                payChannelsAdapter.getData().get(selectedChannelIndex).setSelect(false);
                payChannelsAdapter.getData().get(position).setSelect(true);
                payChannelsAdapter.notifyItemChanged(selectedChannelIndex);
                payChannelsAdapter.notifyItemChanged(position);
                selectedChannelIndex = position;
                if (payChannelsAdapter.getData().get(position).getPayCode().equals("bean_pay")) {
                    SpannableString payNumSstring = new SpannableString(payBeanNum + "豆");
                    payNumSstring.setSpan(new AbsoluteSizeSpan(45, true), 0, payNumSstring.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
                    payNumSstring.setSpan(new AbsoluteSizeSpan(18, true), payNumSstring.length() - 1, payNumSstring.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
                    payNumTv.setText(payNumSstring);
                } else {
                    SpannableString payNumSstring = new SpannableString("¥" + payNum);
                    payNumSstring.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
                    payNumSstring.setSpan(new AbsoluteSizeSpan(45, true), 1, payNumSstring.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
                    payNumTv.setText(payNumSstring);
                }
            }
        });
    }

    private void requestPrePay() {
        // 防止用户重复多次点击，发起相同的交易订单
        if (isPaying) {
            ToastUtils.showWarning(PayActivity.this, "支付进行中，请稍候");
            return;
        }

        // Set before the request, so a second tap is refused until a callback clears the flag.
        isPaying = true;

        // scene, contentId and rechargeId come from fields; the amount is the display string
        // payNum, and the timestamp is milliseconds as text.
        PrePayRequest request = new PrePayRequest();
        request.setScene(scene);
        request.setContentId(contentId);
        request.setRechargeId(rechargeId);
        request.setPayChannelId(payChannelsAdapter.getData().get(selectedChannelIndex).getId());
        request.setAmount(payNum);
        request.setTimeStamp(System.currentTimeMillis() + "");

        if (payChannelsAdapter.getData().get(selectedChannelIndex).isH5Pay()) {
            request.setTradeType("MWEB");
        } else {
            request.setTradeType("APP");
        }

        request.setScheme("mm://com.synofen.app");

        // 子包支付
        if (selectedPayType == 6) {
            // The sub-package name is sent only when selectedPayType is 6.
            request.setSubPayPackage(subPackageName);
        }

        Gson gson = new Gson();

        String prePayString = gson.toJson(request);

        String encrypted = CryptoUtil.encrypt(prePayString.getBytes(), "YOUR_KEY".getBytes());
        // The encrypted JSON is posted, and the reply goes to PrePayObserver.ForPayActivity, bound
        // until the activity is destroyed.
        ApiClients.createYmApiService(ApiService.class).prePay(encrypted)
                .compose(new YmRemoteTransformer(PayActivity.this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new PrePayObserver.ForPayActivity(this, PayActivity.this)
                );
    }
}

/*
 * Receives the prepay response and starts the matching payment flow. The outer observer works on
 * NewRechargeActivity through its static accessors, and the nested one does the same for
 * PayActivity through its fields. Both store the response and any positive pay-check settings in
 * AppConstants. They then decrypt dataSign, parse it as the bean for the payment type, and record
 * the trade number. Finally they launch WeChat, Alipay on a new thread, a web page or a
 * sub-package app. On error both clear the paying and H5 flags, show a contact-service dialog for
 * code 9003 and report the failure.
 */
package com.synofen.app.ui.activity;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.bean.ymresponse.PrePayResponse;
import com.synofen.app.utils.payutils.WechatSdkUtil;
import com.synofen.app.widget.YmCommon4Dialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.log.Logger;

import user.session.WxConstants;

import app.util.AppConstants;
import app.util.CryptoUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PrePayObserver extends YmToastObserver<PrePayResponse> {
    /**
     * Activity whose state this observer reads and updates; ContactServiceListener also reaches it
     * through this field.
     */
    public final NewRechargeActivity host;

    public PrePayObserver(NewRechargeActivity host, Context context){
        super(context);
        this.host = host;
    }

    /**
     * Gives ContactServiceListener the constructor context to build its intent.
     */
    public static Context getActivityContext(PrePayObserver observer) {
        return observer.getContext();
    }

    @Override
    public void onError(YmErrorException error) {
        super.onError(error);
        NewRechargeActivity.setPaying(host, false);
        NewRechargeActivity.setH5Pay(host, false);
        host.mFlPaying.setVisibility(View.GONE);
        if (error.code == 9003) {
            new YmCommon4Dialog.Builder(host).setTitle("支付失败")
                    .setDesc("当前版本过低无法支付，请联系客服获取新版本")
                    .setRightText("联系客服").setListener(new ContactServiceListener(this))
                    .create()
                    .show();
        }
        // The failure reason is 1 only for code 9003, otherwise 0.
        host.reportPayStatus(1, error.code == 9003 ? 1 : 0);
    }

    @Override
    public void onCatchNext(PrePayResponse prePayResponse) throws Exception {
        NewRechargeActivity.setPrePayResponse(host, prePayResponse);
        // Only positive values overwrite the stored settings; queryTradeResult reads the count
        // when a verification fails.
        if (prePayResponse.getPayCheckTimes() > 0) {
            AppConstants.setPayCheckTimes(prePayResponse.getPayCheckTimes());
        }
        if (prePayResponse.getPayCheckInterval() > 0) {
            AppConstants.setPayCheckInterval(prePayResponse.getPayCheckInterval());
        }
        String result = CryptoUtil.decrypt(prePayResponse.getDataSign().getBytes(), "YOUR_KEY".getBytes());
        Gson gson = new Gson();
        // The branch follows the host's current paymentType, set when the channel was selected.
        switch (NewRechargeActivity.getPaymentType(host)) {
            case 1:
                // Type 1 caches the app id in WxConstants and registers it with the WeChat API. It
                // then opens the H5 page when isH5Pay is set, or starts the SDK payment.
                PrePayResponse.WechatPrePayBean wchetPrepayResponse = gson.fromJson(result, PrePayResponse.WechatPrePayBean.class);
                WxConstants.cachedWXappId = wchetPrepayResponse.getAppid();
                WXAPIFactory.createWXAPI(MApplication.getInstance().getApplicationContext(),
                        null).registerApp(wchetPrepayResponse.getAppid());
                NewRechargeActivity.setOutTradeNo(host, wchetPrepayResponse.getOut_trade_no());
                if (NewRechargeActivity.isH5Pay(host)) {
                    Logger.debug(NewRechargeActivity.getActivityTag(host), "prePay: =====goWechatH5");
                    NewRechargeActivity.startWebPayAt(
                            host, wchetPrepayResponse.getMweb_url(), wchetPrepayResponse.getRefer(), prePayResponse.getIsOut());
                } else {
                    Logger.debug(NewRechargeActivity.getLogTag(host), "prePay: =====goWechatSDK");
                    WechatSdkUtil.startWechatPay(wchetPrepayResponse.getAppid(),wchetPrepayResponse.getMch_id(),wchetPrepayResponse.getPrepay_id(),wchetPrepayResponse.getApp_key());
                }
                break;
            case 2:
                // The H5 path passes the still-encrypted trade number to startPayUrl, which
                // decrypts it. The SDK path stores the trade number directly and runs
                // AliPayRunnable, whose result returns through payHandler.
                if (NewRechargeActivity.isH5Pay(host)) {
                    PrePayResponse.AliH5PrePayBean aliH5PrepayResponse = gson.fromJson(result, PrePayResponse.AliH5PrePayBean.class);
                    NewRechargeActivity.startPayUrlAt(
                            host, aliH5PrepayResponse.getOut_trade_no(), aliH5PrepayResponse.getMweb_url(), aliH5PrepayResponse.getSub_type(), prePayResponse.getIsOut());
                } else {
                    PrePayResponse.AliPrePayBean aliPrepayResponse = gson.fromJson(result, PrePayResponse.AliPrePayBean.class);
                    NewRechargeActivity.setOutTradeNo(host, aliPrepayResponse.getOut_trade_no());
                    Runnable payRunnable = new AliPayRunnable(this, aliPrepayResponse);
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
                break;
            case 6:
                // Type 6 registers the app id without caching it, and both sub-package types hand
                // the bean to startWechatPay, which targets the package chosen in
                // loadSubPayPackages.
                PrePayResponse.WechatPrePayBean ympWechatPrepayResponse = gson.fromJson(result, PrePayResponse.WechatPrePayBean.class);
                WXAPIFactory.createWXAPI(MApplication.getInstance().getApplicationContext(),
                        null).registerApp(ympWechatPrepayResponse.getAppid());
                NewRechargeActivity.setOutTradeNo(host, ympWechatPrepayResponse.getOut_trade_no());
                host.startWechatPay(ympWechatPrepayResponse);
                break;

            case 8:
                PrePayResponse.WechatPrePayBean dqbWechatPrepayResponse = gson.fromJson(result, PrePayResponse.WechatPrePayBean.class);
                WxConstants.cachedWXappId = dqbWechatPrepayResponse.getAppid();
                NewRechargeActivity.setOutTradeNo(host, dqbWechatPrepayResponse.getOut_trade_no());
                host.startWechatPay(dqbWechatPrepayResponse);
                break;
            default:
                // Every type without its own case is treated as a web payment opened through
                // startWebPay.
                PrePayResponse.SifangPrePayBean sifangPrepayResponse = gson.fromJson(result, PrePayResponse.SifangPrePayBean.class);
                NewRechargeActivity.setOutTradeNo(host, sifangPrepayResponse.getOut_trade_no());
                NewRechargeActivity.startWebPayAt(
                        host, sifangPrepayResponse.getMweb_url(), sifangPrepayResponse.getRefer(), prePayResponse.getIsOut());
                break;
        }
    }

    /**
     * Same flow for PayActivity, which keeps its own paying and H5 flags, channel index and
     * payment type.
     */
    public static class ForPayActivity extends YmToastObserver<PrePayResponse> {

        final PayActivity activity;

        public ForPayActivity(PayActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        /**
         * Returns the context passed to the constructor.
         */
        public static Context getObserverContext(ForPayActivity observer) {
            return observer.getContext();
        }

        @Override
        public void onError(YmErrorException ex) {
            super.onError(ex);
            // Clearing both flags lets PayActivity start a new attempt.
            activity.isPaying = false;
            activity.isH5Payment = false;

            if(ex.code == 9003) {
                new YmCommon4Dialog.Builder(activity).setTitle("支付失败").setDesc("当前版本过低无法支付，请联系客服获取新版本").setRightText("联系客服").setListener(new FeedbackDialogListener(ForPayActivity.this)).create().show();
            }

            // As in the outer observer, the failure reason is 1 only for code 9003.
            activity.reportPayResult(1, ex.code == 9003?1:0);
        }

        @Override
        public void onCatchNext(PrePayResponse prePayResponse) throws Exception {
            // The response is stored before the switch, so it is there even if parsing below
            // fails.
            activity.prePayResponse = prePayResponse;

            if (prePayResponse.getPayCheckTimes() > 0) {
                AppConstants.setPayCheckTimes(prePayResponse.getPayCheckTimes());
            }

            if (prePayResponse.getPayCheckInterval() > 0) {
                AppConstants.setPayCheckInterval(prePayResponse.getPayCheckInterval());
            }

            String s = CryptoUtil.decrypt(prePayResponse.getDataSign().getBytes(), "YOUR_KEY".getBytes());
            PrePayResponse.WechatPrePayBean wxBean;
            switch (activity.selectedPayType) {
                case 1:
                    //微信支付
                    wxBean = new Gson().fromJson(s, PrePayResponse.WechatPrePayBean.class);
                    // Types 1 and 8 store the app id in WxConstants. Type 6 only registers it.
                    WxConstants.cachedWXappId = wxBean.getAppid();
                    IWXAPI api = WXAPIFactory.createWXAPI(MApplication.getInstance().getApplicationContext(), null);

                    api.registerApp(wxBean.getAppid());
                    activity.outTradeNo = wxBean.getOut_trade_no();

                    //判断h5跟app

                    if (activity.payChannelsAdapter.getData().get(activity.selectedChannelIndex).isH5Pay()) {
                        activity.showPayWebPage(wxBean.getMweb_url(), wxBean.getRefer(), prePayResponse.getIsOut());
                    } else {
                        WechatSdkUtil.startWechatPay(wxBean.getAppid(), wxBean.getMch_id(), wxBean.getPrepay_id(), wxBean.getApp_key());
                    }
                    break;
                case 2:
                    if (activity.payChannelsAdapter.getData().get(activity.selectedChannelIndex).isH5Pay()) {
                        PrePayResponse.AliH5PrePayBean alH5pBean = new Gson().fromJson(s, PrePayResponse.AliH5PrePayBean.class);
                        activity.launchPayUrl(alH5pBean.getOut_trade_no(), alH5pBean.getMweb_url(), alH5pBean.getSub_type(), prePayResponse.getIsOut());
                    } else {
                        PrePayResponse.AliPrePayBean aliBean = new Gson().fromJson(s, PrePayResponse.AliPrePayBean.class);
                        activity.outTradeNo = aliBean.getOut_trade_no();
                        // The result returns through PayActivity's handler with ALI_SDK_PAY_FLAG.
                        new Thread(new AliPayRunnable.ForPayActivity(ForPayActivity.this, aliBean)).start();
                    }
                    break;
                case 6:
                    // 子包支付
                    PrePayResponse.WechatPrePayBean wchatBean = new Gson().fromJson(s, PrePayResponse.WechatPrePayBean.class);

                    // 用应用上下文注册微信 appId
                    IWXAPI subApi = WXAPIFactory.createWXAPI(MApplication.getInstance().getApplicationContext(), null);
                    subApi.registerApp(wchatBean.getAppid());

                    activity.outTradeNo = wchatBean.getOut_trade_no();
                    // The sub-package types hand the bean to PayActivity's own launcher instead of
                    // startWechatPay.
                    activity.launchSubPackagePayActivity(wchatBean);
                    break;
                case 8:
                    // 指定子包支付
                    PrePayResponse.WechatPrePayBean mkfzWxBean = new Gson().fromJson(s, PrePayResponse.WechatPrePayBean.class);

                    WxConstants.cachedWXappId = mkfzWxBean.getAppid();

                    activity.outTradeNo = mkfzWxBean.getOut_trade_no();
                    activity.launchSubPackagePayActivity(mkfzWxBean);
                    break;
                default:
                    PrePayResponse.SifangPrePayBean cbBean = new Gson().fromJson(s, PrePayResponse.SifangPrePayBean.class);
                    activity.outTradeNo = cbBean.getOut_trade_no();

                    // Other types open the web payment through PayActivity.showPayWebPage with the
                    // page URL, referer and isOut value.
                    activity.showPayWebPage(cbBean.getMweb_url(), cbBean.getRefer(), prePayResponse.getIsOut());
                    break;
            }
        }
    }
}

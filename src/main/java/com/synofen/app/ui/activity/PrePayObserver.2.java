package com.synofen.app.ui.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.bean.ymresponse.PrePayResponse;
import com.synofen.app.utils.payutils.WechatSdkUtil;
import com.synofen.app.widget.YmCommon4Dialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import prefs.AppConfig;
import app.util.AppConstants;
import app.util.CryptoUtil;

/**
 * Handles the pre-pay reply. It writes its state straight into the activity's public fields and
 * starts the channel-specific payment.
 */
public class PrePayObserver extends YmToastObserver<PrePayResponse> {

    final PayActivity activity;

    public PrePayObserver(PayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Lets FeedbackDialogListener reach this observer's context.
     */
    public static Context getObserverContext(PrePayObserver observer) {
        return observer.getContext();
    }

    @Override
    public void onError(YmErrorException ex) {
        super.onError(ex);
        // Both flags are cleared so the user can retry, and so onResume does not verify an order
        // that was never created.
        activity.isPaying = false;
        activity.isH5Payment = false;

        if(ex.code == 9003) {
            new YmCommon4Dialog.Builder(activity).setTitle("支付失败").setDesc("当前版本过低无法支付，请联系客服获取新版本").setRightText("联系客服").setListener(new FeedbackDialogListener(PrePayObserver.this)).create().show();
        }

        activity.reportPayResult(1, ex.code == 9003?1:0);
    }

    @Override
    public void onCatchNext(PrePayResponse prePayResponse) throws Exception {
        // Kept for openPayResultPage, which opens nothing without it.
        activity.prePayResponse = prePayResponse;

        // Only positive values replace the stored check settings; zero or negative keeps the
        // earlier values.
        if (prePayResponse.getPayCheckTimes() > 0) {
            AppConstants.setPayCheckTimes(prePayResponse.getPayCheckTimes());
        }

        if (prePayResponse.getPayCheckInterval() > 0) {
            AppConstants.setPayCheckInterval(prePayResponse.getPayCheckInterval());
        }

        // The decrypted payload is parsed into a different bean for each pay type.
        String s = CryptoUtil.decrypt(prePayResponse.getDataSign().getBytes(), "YOUR_KEY".getBytes());
        PrePayResponse.WechatPrePayBean wxBean;
        switch (activity.selectedPayType) {
            case 1:
                //微信支付
                wxBean = new Gson().fromJson(s, PrePayResponse.WechatPrePayBean.class);
                // Types 1 and 8 store the app id in AppConfig. Type 6 only registers it.
                AppConfig.wxAppId = wxBean.getAppid();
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
                    // The Alipay call blocks, so it runs on a new thread.
                    new Thread(new AliPayRunnable(PrePayObserver.this, aliBean)).start();
                }
                break;
            case 6:
                // 子包支付
                PrePayResponse.WechatPrePayBean wchatBean = new Gson().fromJson(s, PrePayResponse.WechatPrePayBean.class);

                // 用应用上下文注册微信 appId
                IWXAPI subApi = WXAPIFactory.createWXAPI(MApplication.getInstance().getApplicationContext(), null);
                subApi.registerApp(wchatBean.getAppid());

                activity.outTradeNo = wchatBean.getOut_trade_no();
                activity.launchSubPackagePayActivity(wchatBean);
                break;
            case 8:
                // 指定子包支付
                PrePayResponse.WechatPrePayBean mkfzWxBean = new Gson().fromJson(s, PrePayResponse.WechatPrePayBean.class);

                AppConfig.wxAppId = mkfzWxBean.getAppid();

                activity.outTradeNo = mkfzWxBean.getOut_trade_no();
                activity.launchSubPackagePayActivity(mkfzWxBean);
                break;
            default:
                PrePayResponse.SifangPrePayBean cbBean = new Gson().fromJson(s, PrePayResponse.SifangPrePayBean.class);
                activity.outTradeNo = cbBean.getOut_trade_no();

                activity.showPayWebPage(cbBean.getMweb_url(), cbBean.getRefer(), prePayResponse.getIsOut());
                break;
        }
    }
}

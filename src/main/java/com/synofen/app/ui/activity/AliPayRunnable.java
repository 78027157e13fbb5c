/*
 * Runs an Alipay SDK payment on whatever thread executes it and posts the raw result map back to
 * the UI thread as a Message. The outer runnable serves NewRechargeActivity, whose payHandler
 * parses the map. The nested one serves PayActivity's handler. PrePayObserver builds each with the
 * decoded prepay bean and starts it on a new Thread.
 */
package com.synofen.app.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.synofen.app.bean.ymresponse.PrePayResponse;

import java.util.Map;

public class AliPayRunnable implements Runnable {
    public final PrePayObserver observer;
    public final PrePayResponse.AliPrePayBean bean;

    public AliPayRunnable(PrePayObserver observer, PrePayResponse.AliPrePayBean bean) {
        this.observer = observer;
        this.bean = bean;
    }

    @Override
    public void run() {
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        PayTask alipay = new PayTask(observer.host);
        // payV2 returns only when the payment flow ends, which is why this runs on a worker thread
        // rather than the UI thread.
        Map<String, String> result = alipay.payV2(bean.getOrderInfo(), true);
        Message msg = new Message();
        // The what code must equal PAY_REQUEST_CODE, or payHandler ignores the message.
        msg.what = NewRechargeActivity.PAY_REQUEST_CODE;
        msg.obj = result;
        NewRechargeActivity.getPayHandler(observer.host).sendMessage(msg);
    }

    /*
     * 在子线程中调起支付宝支付，结果交给 PayActivity 的 handler 处理
     */
    public static class ForPayActivity implements Runnable {
        private final PrePayObserver.ForPayActivity observer;
        private final PrePayResponse.AliPrePayBean aliBean;

        ForPayActivity(PrePayObserver.ForPayActivity observer, PrePayResponse.AliPrePayBean aliBean) {
            this.observer = observer;
            this.aliBean = aliBean;
        }

        @Override
        public void run() {

            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
            PayTask alipay = new PayTask(observer.activity);
            Map<String, String> result = alipay.payV2(aliBean.getOrderInfo(), true);

            Message msg = new Message();
            msg.what = PayActivity.ALI_SDK_PAY_FLAG;
            msg.obj = result;
            observer.activity.handler.sendMessage(msg);
        }
    }
}

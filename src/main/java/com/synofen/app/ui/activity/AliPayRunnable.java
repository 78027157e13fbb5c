package com.synofen.app.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.synofen.app.bean.ymresponse.PrePayResponse;

import java.util.Map;

/**
 * Runs one Alipay SDK payment on a worker thread and posts the result map to the host's
 * main-thread handler.
 */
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
        Map<String, String> result = alipay.payV2(bean.getOrderInfo(), true);
        Message msg = new Message();
        msg.what = NewRechargeActivity.PAY_REQUEST_CODE;
        msg.obj = result;
        NewRechargeActivity.getPayHandler(observer.host).sendMessage(msg);
    }
}

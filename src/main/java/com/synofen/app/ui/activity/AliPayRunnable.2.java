package com.synofen.app.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.synofen.app.bean.ymresponse.PrePayResponse;

import java.util.Map;

/*
 * 在子线程中调起支付宝支付，结果交给 PayActivity 的 handler 处理
 */
class AliPayRunnable implements Runnable {
    private final PrePayObserver observer;
    private final PrePayResponse.AliPrePayBean aliBean;

    AliPayRunnable(PrePayObserver observer, PrePayResponse.AliPrePayBean aliBean) {
        this.observer = observer;
        this.aliBean = aliBean;
    }

    /**
     * payV2 blocks until the user leaves the payment, so this must stay off the main thread.
     */
    @Override
    public void run() {

        // The environment is set to ONLINE before every payment.
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        PayTask alipay = new PayTask(observer.activity);
        Map<String, String> result = alipay.payV2(aliBean.getOrderInfo(), true);

        // The handler casts obj to Map<String, String>, so the raw result map is passed unchanged.
        Message msg = new Message();
        msg.what = PayActivity.ALI_SDK_PAY_FLAG;
        msg.obj = result;
        observer.activity.handler.sendMessage(msg);
    }
}

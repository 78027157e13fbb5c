/*
 * Receives WeChat SDK results on a screen that shows a pay-result layout, forwards pay outcomes
 * over EventBus and then closes. initVariables creates the API client and hands it the launching
 * intent. onNewIntent hands on later intents the same way, so it relies on initVariables having
 * set api first.
 */
package com.synofen.app.wxapi;

import android.content.Intent;
import android.util.Log;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.eventbus.WechatFeedBackEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import user.session.StorageConfig;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_wechat_pay_result;
    }

    @Override
    public void initVariables() {
        String wxAppID = StorageConfig.wechatAppId;
        api = WXAPIFactory.createWXAPI(this, wxAppID);
        // This activity is registered as the handler, so results arrive in onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent consistent with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG, "onResp: errCode =" + baseResp.errCode);
        // Only pay responses are posted, carrying the raw error code for subscribers to read;
        // other response types are only logged.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            EventBus.getDefault().post(new WechatFeedBackEvent(baseResp.errCode));
        }
        // Closes after every response, whether or not it was a payment.
        finish();
    }
}

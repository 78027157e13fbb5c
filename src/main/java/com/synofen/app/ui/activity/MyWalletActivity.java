/*
 * Shows the user's balance, sizes the wallet card to the screen width, and links to recharge,
 * bill, order record and feedback screens. loadUserInfo runs on start and again whenever a
 * FinishChatVideoEvent arrives. It saves the amount to AppPrefs and shows the total plus any
 * pending part. Its result is the only state; there are no paging fields.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.ymresponse.YmUserInfoResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

import app.net2.ApiClients;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import api2.ApiService;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_yd_count)
    public TextView mTvYdCount;
    @BindView(R.id.rl_wallet_card)
    public RelativeLayout mRlWalletCard;
    @BindView(R.id.tv_wait_yd)
    public TextView mTvWaitYd;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public boolean shouldBindEvent() {
        // Returns true, unlike the two list screens; this class is also the one that declares an
        // event-bus @Subscribe handler.
        return true;
    }


    @OnClick({R.id.iv_back, R.id.tv_recharge, R.id.rl_bill, R.id.rl_record,R.id.iv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:
                // Opens FeedbackHistoryListActivity through an explicit Intent, the same screen
                // MyBillActivity opens through readyGo.
                Intent intent = new Intent();
                intent.setClass(getContext(), FeedbackHistoryListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_recharge:
                readyGo(NewRechargeActivity.class);
                break;
            case R.id.rl_bill:
                readyGo(MyBillActivity.class);
                break;
            case R.id.rl_record:
                readyGo(OrderRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the reload and its view updates
     * start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatVideoEnd(FinishChatVideoEvent event) {
        loadUserInfo();
    }

    @Override
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white), 0.0F);
        // Passes 335 and 138 with a target width of the screen width minus 40 dp. For example, a
        // 1080 px screen at density 3 gives 1080 - 120 = 960 px.
        ImageUtils.setViewByWidth(mRlWalletCard, 335, 138, ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(40.0F));
        loadUserInfo();
    }

    private void loadUserInfo() {
        ApiClients.createYmApiService(ApiService.class)
                .getUserInfoNew(2)
                .compose(new YmRemoteTransformer<YmUserInfoResponse>(getContext()))
                .compose(this.<YmUserInfoResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<YmUserInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(YmUserInfoResponse o) throws Exception {
                        // Skips updates when there is no data or the activity is finishing.
                        if (o == null || isFinishing()) return;
                        // Only ydAmount is saved; the pending ydConfirm part is not stored.
                        AppPrefs.setYoudouCount(o.getYdAmount());

                        // The display adds the pending part: ydAmount 100 and ydConfirm 20 show
                        // 120.
                        mTvYdCount.setText(String.valueOf(o.getYdAmount()+o.getYdConfirm()));
                        // With ydConfirm 20 the label reads 含待确认20豆. A value of 0 or below hides
                        // the label.
                        if (o.getYdConfirm() > 0) {
                            mTvWaitYd.setVisibility(View.VISIBLE);
                            mTvWaitYd.setText("含待确认" + o.getYdConfirm() + "豆");
                        } else {
                            mTvWaitYd.setVisibility(View.GONE);
                        }
                    }
                });
    }

}

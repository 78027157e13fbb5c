/*
 * Shows the outcome of a payment. It reads the result, amounts and tip settings from the launching
 * Intent, then draws a failure, success or pending state around a Lottie animation. For the
 * pending state it schedules verifyTrade after the configured interval. verifyTrade sends an
 * encrypted verification request, and its reply or error flows through showResultByStatus into
 * showSuccessView or showFailView, with delayed retries on selected error types and codes until a
 * limit is reached. The steps share retryCount, the gift list that the success view may show in a
 * popup, and the static YmCache.sInterruptChatByRechargeBean, which controls whether the recall
 * row appears and is cleared on back or when contacting support.
 */
package com.synofen.app.ui.activity;

import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.GiftPackageListBean;
import com.synofen.app.bean.eventbus.CloseRechargeEvent;
import com.synofen.app.bean.eventbus.RecallAfterRechargeEvent;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.VideoLiveEvent;
import com.synofen.app.bean.request.TradeVerifyRequest;
import com.synofen.app.bean.ymresponse.TradeVerifyResponse;
import com.synofen.app.nim.YmCache;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import user.session.AppPrefs;

import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.CryptoUtil;
import app.util.StatusBarUtils;

import api2.ApiService;

import app.net2.ApiClients;

import app.ads.helper.ChatStarter;

import popup.GiftPackagePopup;

import app.config.GiftCache;

import app.dialog2.CameraStateSelectDialog;
import app.net3.ErrorCodes;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.pay_lav)
    public LottieAnimationView payLav;
    @BindView(R.id.confirming_tv)
    public TextView confirmingTv;
    @BindView(R.id.vip_tip_tv)
    public TextView vipTipTv;
    @BindView(R.id.success_goods_count_rl)
    public RelativeLayout successGoodsCountRl;
    @BindView(R.id.recharge_channels_name_tv)
    public TextView rechargeChannelsNameTv;
    @BindView(R.id.tip_ll)
    public LinearLayout tipLl;
    @BindView(R.id.tip_content_tv)
    public TextView tipContentTv;
    @BindView(R.id.goods_count_tv)
    public TextView goodsCountTv;
    @BindView(R.id.give_amt_tv)
    public TextView giveAmtTv;
    @BindView(R.id.result_ll)
    public LinearLayout resultLl;
    @BindView(R.id.complete_tv)
    public TextView completeTv;

    /**
     * When true, showResultByStatus logs the IM_VIPConversion_Pay analytics event.
     */
    public boolean fromChat;

    /**
     * Selects the display. Values 2 and 3 label the amount in beans instead of a yuan price. Value
     * 0 shows the goods count row, and any other value shows goodsName in vipTipTv.
     */
    public int payType;

    /**
     * payResult is 0 for failure, 1 for success and 2 for pending. Each switch must equal 1 for
     * the tip row to appear in the matching state.
     */
    public int payResult, successSwitch, failSwitch, confirmSwitch;

    /**
     * Each note becomes the leading text of the tip built by buildContactSpan for its state.
     */
    public String payNum, payChannelsName, successNote, failNote, confirmNote;

    /**
     * Only shown when payType is 2 or 3; otherwise payNum is shown with a yuan sign.
     */
    public int payBeanNum;

    /**
     * Sent together with channelId in every verification request.
     */
    public String outTradeNo;

    public int channelId;

    /**
     * Starts at 1, and verifyTrade increments it before sending, so the first request runs with 2.
     * For example, with a check limit of 3: the first retryable error (2 < 3) schedules a retry,
     * and the second request (3) falls through to status 2, so at most two requests are made.
     */
    public int retryCount = 1;

    /**
     * Replaced by the list in the verification reply when that list is non-empty. A non-empty list
     * triggers the gift popup in the success view.
     */
    public List<GiftPackageListBean> firstRechargeGifts;

    /**
     * goodsCount includes the bonus giveAmt, so the success view shows them apart: 120 and 20
     * display as "100" and "+20".
     */
    public int goodsCount, giveAmt,intentId;

    public String goodsName;

    /**
     * When true, onBackPressed calls readyGo with MainActivity before the default back handling.
     */
    public boolean fromMainActivity;

    /**
     * rechargeId is posted in RechargedEvent after a payType 0 trade verifies.
     */
    public int mid, rechargeId;

    @BindView(R.id.goods_count_ll)
    public LinearLayout llGoodsCount;

    @BindView(R.id.tv_interrupt_hint)
    public TextView mTvInterruptHint;
    @BindView(R.id.tv_interrupt_recall_btn)
    public TextView mTvInterruptRecallBtn;


    @Override
    public void initVariables() {
        // Missing int extras default to 0, so a missing pay_result is treated as a failure and a
        // missing PAY_TYPE as the goods-count display.
        fromMainActivity = getIntent().getBooleanExtra("MainActivity", false);
        fromChat = getIntent().getBooleanExtra("intent_tag_from_chat", false);
        payType = getIntent().getIntExtra("PAY_TYPE", 0);
        payResult = getIntent().getIntExtra("pay_result", 0);
        payNum = getIntent().getStringExtra("pay_num");
        payBeanNum = getIntent().getIntExtra("pay_bean_num", 0);
        payChannelsName = getIntent().getStringExtra("pay_channels_name");
        outTradeNo = getIntent().getStringExtra("intent_out_trade_no");
        channelId = getIntent().getIntExtra("channel_id", 0);
        successSwitch = getIntent().getIntExtra("successs_witch", 0);
        failSwitch = getIntent().getIntExtra("fail_switch", 0);
        confirmSwitch = getIntent().getIntExtra("confirm_switch", 0);
        successNote = getIntent().getStringExtra("successs_note");
        failNote = getIntent().getStringExtra("fail_note");
        confirmNote = getIntent().getStringExtra("confirm_note");
        // The cast is unchecked, and the value is null when the extra is absent; showSuccessView
        // checks for null before using it.
        firstRechargeGifts = (List<GiftPackageListBean>) getIntent().getSerializableExtra("first_recharge_gift");
        goodsCount = getIntent().getIntExtra("goods_count", 0);
        giveAmt = getIntent().getIntExtra("give_amt", 0);
        goodsName = getIntent().getStringExtra("intent_goods_name");
        mid = getIntent().getIntExtra("mid", 0);
        rechargeId = getIntent().getIntExtra("recharge_id", 0);
        intentId = getIntent().getIntExtra("intent_id",0);
    }

    @Override
    public void initViews() {
        StatusBarUtils.setColor(this,getResources().getColor(R.color.white),0.0F);
        // The clickable contact span only reacts to taps with LinkMovementMethod set. The
        // transparent highlight stops the span from drawing a pressed background.
        tipContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        tipContentTv.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // 0=支付失败； 1=支付成功; 2=支付进行中，结果确认中。
        switch (payResult) {
            case 0:
                showFailView();
                break;
            case 1:
                showSuccessView();
                break;
            case 2:
                // The pending state loops the loading animation. showResultByStatus cancels it
                // before drawing the final view.
                payLav.setAnimation("pay_loading.json");
                payLav.loop(true);
                confirmingTv.setText("支付结果确认中");
                resultLl.setVisibility(View.GONE);
                if (confirmSwitch == 1) {
                    tipLl.setVisibility(View.VISIBLE);
                    tipContentTv.setText(buildContactSpan(confirmNote));
                } else {
                    tipLl.setVisibility(View.GONE);
                }
                // The first check waits getPayCheckInterval() seconds, converted to milliseconds.
                // Later retries reuse the same delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        verifyTrade();
                    }
                }, AppConstants.getPayCheckInterval() * 1000);
                break;
        }

        // Runs for every branch, including the fail and success views that already started their
        // own animation.
        payLav.playAnimation();
    }

    /**
     * Builds the tip text and makes part of it clickable. If the IM support switch is 1, the
     * contact label is appended and only that label is clickable: a 3-character note gives a span
     * from 3 to 7. Otherwise the span runs from 0, so the whole note opens the chat.
     */
    private SpannableString buildContactSpan(String tipStr) {
        String contactStr = "";
        if (MApplication.getInstance().getYmInitResponse().getImKefuSwitch() == 1) {
            contactStr = "联系客服";
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opening support also clears the static interrupt bean and closes this screen, so
                // the recall controls cannot be used afterwards.
                ChatStarter.getInstance().startChat(getContext());
                YmCache.sInterruptChatByRechargeBean = null;
                finish();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_017bff));
                ds.setUnderlineText(true);
            }
        };
        SpannableString span = new SpannableString(tipStr + contactStr);
        span.setSpan(clickableSpan, TextUtils.isEmpty(contactStr) ? 0 : tipStr.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    @Override
    public void onBackPressed() {
        // Clearing the static bean keeps a later success view from showing the recall hint and
        // button.
        YmCache.sInterruptChatByRechargeBean = null;
        if (fromMainActivity) {
            readyGo(MainActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_pay_result;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    /**
     * 显示支付失败的view
     */
    private void showFailView() {
        // Used both for an initial failure and for verification statuses 0 and 2, so it resets the
        // visibility of every result row itself.
        payLav.setAnimation("pay_fail.json");
        payLav.loop(false);
        payLav.playAnimation();
        if (failSwitch == 1) {
            tipLl.setVisibility(View.VISIBLE);
            tipContentTv.setText(buildContactSpan(failNote));
        } else {
            tipLl.setVisibility(View.GONE);
        }
        resultLl.setVisibility(View.VISIBLE);
        successGoodsCountRl.setVisibility(View.GONE);
        vipTipTv.setVisibility(View.GONE);
        // Bean payments (types 2 and 3) show the bean count; other types show the price in yuan.
        if (payType == 2 || payType == 3) {
            rechargeChannelsNameTv.setText(payChannelsName + " " + payBeanNum + "豆");
        } else {
            rechargeChannelsNameTv.setText(payChannelsName + " ¥" + payNum);
        }
        confirmingTv.setText("支付失败");
        completeTv.setVisibility(View.VISIBLE);
    }


    /**
     * 显示支付成功的view
     */
    private void showSuccessView() {
        payLav.setAnimation("pay_success.json");
        payLav.loop(false);
        payLav.playAnimation();
        if (successSwitch == 1) {
            tipLl.setVisibility(View.VISIBLE);
            tipContentTv.setText(buildContactSpan(successNote));
        } else {
            tipLl.setVisibility(View.GONE);
        }
        confirmingTv.setText("支付成功");
        if (payType == 2 || payType == 3) {
            rechargeChannelsNameTv.setText(payChannelsName + " " + payBeanNum + "豆");
        } else {
            rechargeChannelsNameTv.setText(payChannelsName + " ¥" + payNum);
        }
        // Only payType 0 shows the count row; other types show goodsName in vipTipTv instead.
        if (payType == 0) {
            vipTipTv.setVisibility(View.GONE);
            successGoodsCountRl.setVisibility(View.VISIBLE);
            goodsCountTv.setText(String.valueOf(goodsCount - giveAmt));
            if (giveAmt > 0) {
                giveAmtTv.setText("+" + giveAmt);
                giveAmtTv.setVisibility(View.VISIBLE);
            } else {
                giveAmtTv.setVisibility(View.GONE);
            }
        } else {
            vipTipTv.setVisibility(View.VISIBLE);
            vipTipTv.setText(goodsName);
            successGoodsCountRl.setVisibility(View.GONE);
        }
        completeTv.setVisibility(View.VISIBLE);
        // The recall row is only made visible here and is never hidden again by this class. It
        // appears only when an interrupted chat was saved.
        if (YmCache.sInterruptChatByRechargeBean != null) {
            mTvInterruptHint.setVisibility(View.VISIBLE);
            mTvInterruptRecallBtn.setVisibility(View.VISIBLE);
        }
        // Posted on every success render, including one reached after verification.
        EventBus.getDefault().post(new CloseRechargeEvent());

        if (!isFinishing()) {
            // A gift list hides the goods count row, and the popup is posted 100 ms later rather
            // than shown inline.
            if (firstRechargeGifts != null && firstRechargeGifts.size() > 0) {
                llGoodsCount.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new GiftPackagePopup(PayResultActivity.this, firstRechargeGifts).showPopup();
                    }
                }, 100);
            }
        }
    }

    /**
     * Sends one verification request for outTradeNo. On success it renders the success view; on
     * error it may schedule another call to itself.
     */
    private void verifyTrade() {
        retryCount++;
        TradeVerifyRequest tradeVerifyRequest = new TradeVerifyRequest();
        tradeVerifyRequest.setOutTradeNo(outTradeNo);
        tradeVerifyRequest.setPayChannelId(channelId);
        tradeVerifyRequest.setTimeStamp(System.currentTimeMillis() + "");
        // The request JSON, with the channel id and a millisecond timestamp, is encrypted and sent
        // as a single string.
        String post = CryptoUtil.encrypt(new Gson().toJson(tradeVerifyRequest).getBytes(), "YOUR_KEY".getBytes());

        // bindUntilEvent(DESTROY) drops the reply once the activity is destroyed, so no view
        // updates arrive after teardown.
        ApiClients.createYmApiService(ApiService.class)
                .tradeVerify(post, 1)
                .compose(new YmRemoteTransformer<TradeVerifyResponse>(PayResultActivity.this))
                .compose(PayResultActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<TradeVerifyResponse>(PayResultActivity.this) {
                    @Override
                    public void onCatchNext(TradeVerifyResponse response) throws Exception {
                        // The payload is carried in dataSign and must be decrypted before parsing
                        // into the bean.
                        String decoded = CryptoUtil.decrypt(response.getDataSign().getBytes(), "YOUR_KEY".getBytes());
                        TradeVerifyResponse.TradeVertifyBean tradeVertifyBean = new Gson().fromJson(decoded, TradeVerifyResponse.TradeVertifyBean.class);
                        // The stored bean balance is only updated when the reply carries a
                        // non-negative amount.
                        if (tradeVertifyBean != null && tradeVertifyBean.getYdLeftAmt() >= 0) {
                            AppPrefs.setYoudouCount(tradeVertifyBean.getYdLeftAmt());
                        }
                        // If the decrypted text is empty, nothing more happens: there is no result
                        // view and no retry, so the pending animation keeps running.
                        if (!TextUtils.isEmpty(decoded)) {
                            if (response.getGiftPackageList() != null && response.getGiftPackageList().size() > 0) {
                                firstRechargeGifts = response.getGiftPackageList();
                            }

                            // Only payType 0 posts RechargedEvent, carrying rechargeId.
                            if (payType == 0) {
                                EventBus.getDefault().post(new RechargedEvent(rechargeId));
                            } else if (payType == 1) {

                            } else if (payType == 2 || payType == 3) {

                            }
                            showResultByStatus(1);

                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // Ignores errors that arrive while the screen is closing.
                        if (isFinishing()) {
                            return;
                        }
                        // 指定的异常类型或错误码时，在次数内延迟重新查询
                        if (e.type == ErrorCodes.codeRequest ||
                                e.type == ErrorCodes.codeConnect ||
                                e.code == 657 ||
                                e.code == 401 ||
                                e.code == 299 ||
                                e.code == 254) {
                            // A retryable error schedules another check while retryCount is below
                            // the limit. The return skips the fallback result below.
                            if (retryCount < AppConstants.getPayCheckTimes()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        verifyTrade();
                                    }
                                }, AppConstants.getPayCheckInterval() * 1000);
                                return;
                            }
                        }
                        // Reaching the limit yields status 2 and a non-retryable error before it
                        // yields 0. Both end in the failure view.
                        if (retryCount >= AppConstants.getPayCheckTimes()) {
                            showResultByStatus(2);
                        } else {
                            showResultByStatus(0);
                        }
                    }
                });
    }

    /**
     * Renders a verification outcome: 1 shows the success view, while 0 and 2 show the failure
     * view.
     */
    private void showResultByStatus(int status) {
        int payStatus = status;
        if (payType == 2 || payType == 3) {

        } else {

        }
        if (fromChat) {
            //来源于聊天窗口
            MobclickAgent.onEvent(getContext(), "IM_VIPConversion_Pay");

        }
        // Drawing is delayed 200 ms and re-checks state when it runs, because the activity may be
        // finishing or unbound by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // unbind sets the bound views to null, and this check keeps a late callback from
                // touching them.
                if (payLav == null || tipLl == null) {
                    return;
                }

                switch (payStatus) {
                    case 0:
                    case 2:
                        payLav.cancelAnimation();
                        showFailView();
                        break;
                    case 1:
                        payLav.cancelAnimation();
                        showSuccessView();
                        break;
                }
            }
        }, 200);

    }

    @Override
    public void onDestroy() {
        // Stops the animation, which may still be looping in the pending state.
        payLav.cancelAnimation();
        super.onDestroy();
    }

    @OnClick({R.id.complete_tv, R.id.iv_back, R.id.tv_interrupt_recall_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.complete_tv:
                onBackPressed();
                break;
            case R.id.tv_interrupt_recall_btn:

                // Returns without acting when ClickThrottle.isSlowClick() reports true.
                if (ClickThrottle.isSlowClick()) {
                    return;
                }
                // A positive GiftCache.giftPosCache blocks the recall.
                if (GiftCache.giftPosCache > 0) {
                    return;
                }

                // The recall needs the saved interrupted chat. It posts RecallAfterRechargeEvent
                // and then a VideoLiveEvent built from that bean's avatar, mid and model uid.
                if (YmCache.sInterruptChatByRechargeBean != null) {

                    EventBus.getDefault().post(new RecallAfterRechargeEvent());
                    int cameraState = AppPrefs.getCameraState();
                    // A camera state of 0 asks the user through a dialog. Any other stored state
                    // is passed as open only when it equals 1.
                    if (cameraState == 0) {
                        new CameraStateSelectDialog(getContext(), new CameraStateSelectDialog.OnSelectResultListener() {
                            @Override
                            public void selectResult(boolean isOpen) {
                                // Checked again because the static bean can be cleared while the
                                // dialog is open, for example by pressing back.
                                if (YmCache.sInterruptChatByRechargeBean != null) {
                                    EventBus.getDefault().post(new VideoLiveEvent(YmCache.sInterruptChatByRechargeBean.getModelAvatar(), 2, YmCache.sInterruptChatByRechargeBean.getMid(), YmCache.sInterruptChatByRechargeBean.getModelUid(), 33, isOpen));
                                }
                            }
                        }).show();
                    } else {
                        EventBus.getDefault().post(new VideoLiveEvent(YmCache.sInterruptChatByRechargeBean.getModelAvatar(), 2, YmCache.sInterruptChatByRechargeBean.getMid(), YmCache.sInterruptChatByRechargeBean.getModelUid(), 33, cameraState == 1));
                    }


                }


                break;
        }
    }
}

/*
 * Runs the recharge flow inside a dialog-only activity: it starts either on a recharge-tier list
 * (intent_type 0) or directly on a pay-channel list (intent_type 1), and the chosen channel's
 * payType decides how payment starts. Most types go through startPrePay, which sends a
 * Gson-serialized request encrypted with CryptoUtil. PrePayObserver then decrypts the reply and
 * hands off to the WeChat SDK, the Alipay SDK on a worker thread, a WebView or browser, or a
 * sub-package app. Some types instead open static config dialogs. Completion arrives as a
 * payHandler message, a WechatFeedBackEvent, a SubPayResultEvent, or the next onResume after H5
 * pay. Each of these calls queryTradeResult, whose outcome goes to showPayResult and from there to
 * finish, resetPayState or the VIP confirm dialog. The steps share the public fields payType,
 * payChannel, outTradeNo, paying and isH5Pay rather than passing values along.
 */
package com.synofen.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.clazz.GiftPackageListBean;
import com.synofen.app.bean.clazz.SubPackagePayBean;
import com.synofen.app.bean.eventbus.RechargedEvent;
import com.synofen.app.bean.eventbus.SubPayResultEvent;
import com.synofen.app.bean.eventbus.VideoActionStartEvent;
import com.synofen.app.bean.eventbus.VipEvent;
import com.synofen.app.bean.eventbus.WechatFeedBackEvent;
import com.synofen.app.bean.request.TradeVerifyRequest;
import com.synofen.app.bean.ymresponse.ListAvailablePaySubPackageResponse;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.bean.ymresponse.PayListResponse;
import com.synofen.app.bean.ymresponse.PrePayRequest;
import com.synofen.app.bean.ymresponse.PrePayResponse;
import com.synofen.app.bean.ymresponse.TradeVerifyResponse;
import com.synofen.app.bean.ymresponse.VipRechargeSuccessBean;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.fragment.VipOpenedHintDialog;
import com.synofen.app.utils.payutils.PayResult;
import com.synofen.app.utils.payutils.PayUtil;
import com.synofen.app.utils.payutils.WechatSdkUtil;
import com.synofen.app.widget.AliPayDailog;
import com.synofen.app.widget.SubPackageDialog;
import com.synofen.app.widget.YmCommon4Dialog;
import com.synofen.app.widget.dialog.PayChannelSelectDialogFragment;
import com.synofen.app.widget.dialog.PayResultDialogFragment;
import com.synofen.app.widget.dialog.RechargeDialogFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import api2.ApiService;

import app.core.ActivityStack;
import app.net2.ApiClients;
import app.popup.LoadingDialog;
import app.popup.ToastUtils;
import app.util.AppConstants;
import app.util.CryptoUtil;
import app.util.NumberFormatUtils;
import app.util.PackageUtils;

import user.session.AppPrefs;
import user.session.StorageConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog2.WxPublicPayDialog;
import app.dialog2.ServicePayDialog;
import app.net3.ErrorCodes;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 充值Activity
 * 依托于充值弹框的存在才能显示
 */
public class RechargeDialogActivity extends BaseActivity {

    /**
     * The `what` value that AliPayRunnable puts on its message; payHandler ignores messages with
     * any other value.
     */
    public static final int MSG_ALI_PAY = 1;

    //支付数据加解密密钥
    private static final String PAY_DATA_KEY = "YOUR_KEY";

    /**
     * Shown only by openPayUrl for in-page H5 payment, and hidden again on every onResume.
     */
    @BindView(R.id.webview)
    public WebView webview;
    /**
     * Used as the view to post the delayed dialog dismissals on; showPayResult does nothing when
     * it is null.
     */
    @BindView(R.id.fl_root)
    public FrameLayout mFlRoot;

    //意图类型 0 只展示充值弹框 1 直接展示支付弹框
    public int intentType;
    //充值来源角色
    public int memberId;
    //充值来源场景
    public int scene;
    //充值对话框title
    public String title;
    //充值对话框描述
    public String desc;
    //充值id
    public int rechargeId;
    //充值价格 (实际支付价格=单位分)
    public int rechargePrice;
    //充值得到的豆数量
    public int goodsCount;
    //充值赠送的豆数量
    public int giveAmount;
    //支付通道
    public PayChannelsByIdResponse.PayChannels payChannel;
    //支付类型
    public int payType = -1;
    //是否是H5支付标志
    public boolean isH5Pay = false;
    //是否正在支付中
    public boolean paying = false;
    //客服充值配置
    public PayChannelsByIdResponse.KefuPayConfig kefuPayConfig;
    //支付宝转账配置
    public PayChannelsByIdResponse.AliPayConfig aliPayConfig;
    //微信公众号pay config
    public PayChannelsByIdResponse.WxPublicConfig wxPublicConfig;
    //支付结果处理Handler
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        // Runs on the main thread with the Map that PayTask.payV2 returned. It clears paying
        // first, so a new attempt is allowed whatever the outcome.
        @Override
        public void handleMessage(Message msg) {
            paying = false;
            if (msg.what == MSG_ALI_PAY) {

                // msg.obj is the raw result map from AliPayRunnable; PayResult splits it into
                // status and result text.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // The result text is parsed as JSON. When it yields null, neither verification
                // branch below runs and only paying has been reset.
                PayResult.AliAppResponse response = new Gson().fromJson(resultInfo, PayResult.AliAppResponse.class);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000") && response != null) {
                    // Starts server verification with the globally configured retry count, which
                    // PrePayObserver may have overwritten for this order.
                    queryTradeResult(AppConstants.getPayCheckTimes());
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // Status 6001 only shows the cancel toast; no verification is made.
                    app.util.ToastUtils.showTopToast(RechargeDialogActivity.this, "订单已取消");
                } else {
                    // Any other status is still verified whenever the result text parsed, so the
                    // server, not the SDK status, decides the outcome.
                    if (response != null) {
                        queryTradeResult(AppConstants.getPayCheckTimes());
                    }
                }
            }
        }
    };
    //预支付响应接口
    public PrePayResponse prePayResponse;
    //外部交易号/订单号
    public String outTradeNo;
    //充值list弹框
    public RechargeDialogFragment rechargeDialogFragment;
    //支付通道list弹框
    public PayChannelSelectDialogFragment payChannelSelectDialog;
    //支付通道列表
    public List<PayChannelsByIdResponse.PayChannels> payChannels;
    //Vip开通是否续费
    public int vipIsRenew;
    //Vip开通是否自动续费
    public int vipAutoRenew;
    //Vip开通收费通道id
    public int vipChargeId;
    //Vip名称
    public String vipChargeName;
    //Vip开通需要的豆数量
    public int vipNeedCount;
    //VIP开通确认对话框
    public YmCommon4Dialog rechargeConfirmDialog;
    //加载等待Dialog
    public LoadingDialog loadingDialog;
    //是否点击了 立即开通按钮
    public boolean confirmClicked;
    //外部支付需要唤起的包名，用于启动其中的 YoumiPayActivity
    public String subPayPackage;

    /**
     * Opens the page in list mode: no intent_type extra is set, so initVariables reads 0. It
     * returns early when ActivityStack already holds a recharge page.
     */
    public static void launch(Context context,
                              int memberId,
                              int scene,
                              String title,
                              String desc) {
        /**
         * 充值页面已打开的时候不再二次打开
         */
        if (ActivityStack.getInstance().hasRechargePage()) {
            return;
        }

        // Extra keys here must match the ones initVariables reads.
        Intent intent = new Intent(context, RechargeDialogActivity.class);
        intent.putExtra("mid", memberId);
        intent.putExtra("scene", scene);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_desc", desc);
        context.startActivity(intent);
    }

    /**
     * Same as launch, plus the VIP purchase extras that showPayResult later uses to decide between
     * the confirm dialog and another recharge.
     */
    public static void launchVip(Context context,
                                 int memberId,
                                 int scene,
                                 String title,
                                 String desc,
                                 int vipChargeId,
                                 String vipChargeName,
                                 int vipNeedCount,
                                 int vipIsRenew,
                                 int vipAutoRenew) {
        /**
         * 充值页面已打开的时候不再二次打开
         */
        if (ActivityStack.getInstance().hasRechargePage()) {
            return;
        }

        Intent intent = new Intent(context, RechargeDialogActivity.class);
        intent.putExtra("mid", memberId);
        intent.putExtra("scene", scene);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_desc", desc);
        //VIP开通所需参数
        if (vipChargeId > 0) {
            // VIP extras are written only when vipChargeId > 0, and initVariables reads them under
            // the same condition, so a zero id leaves every VIP field at its default.
            intent.putExtra("intent_vip_charge_id", vipChargeId);
            intent.putExtra("intent_vip_charge_name", vipChargeName);
            intent.putExtra("intent_vip_need_count", vipNeedCount);
            intent.putExtra("intent_vip_is_renew", vipIsRenew);
            intent.putExtra("intent_vip_auto_renew", vipAutoRenew);
        }
        context.startActivity(intent);
    }

    public static void launchRecharge(Activity hostActivity,
                               int memberId,
                               int scene,
                               int rechargeId,
                               int rechargePrice,
                               int goodsCount,
                               int giveAmt,
                               PayCallback payCallback) {
        // Delegates with checked = true, so an already-open recharge page is reported through
        // onAlreadyOpened instead of opening twice.
        launchRechargeChecked(hostActivity, memberId, scene, rechargeId, rechargePrice, goodsCount, giveAmt, true, payCallback);
    }

    /**
     *
     * @param hostActivity 发起页面
     * @param memberId mid
     * @param scene 下单场景
     * @param rechargeId 充值档位id
     * @param rechargePrice 充值金额
     * @param goodsCount 充值豆个数
     * @param giveAmt 赠送豆数
     * @param checked 是否需要校验rechargeDialog为已打开
     * @param payCallback 结果回调
     */
    public static void launchRechargeChecked(Activity hostActivity,
                               int memberId,
                               int scene,
                               int rechargeId,
                               int rechargePrice,
                               int goodsCount,
                               int giveAmt,
                               boolean checked,
                               PayCallback payCallback) {
        /**
         * 充值页面已打开的时候不再二次打开
         */
        if (checked) {
            // With checked on and a recharge page already in the stack, only onAlreadyOpened is
            // called and no request is sent.
            if (ActivityStack.getInstance().hasRechargePage()) {
                if (payCallback != null) {
                    payCallback.onAlreadyOpened();
                }
                return;
            }
        }
        // Loads the pay channels for the tier before the page opens, with 0 as the second
        // argument. hostActivity must be a BaseActivity, because the cast is needed to bind the
        // request to the host's DESTROY event.
        ApiClients.createYmApiService(ApiService.class).getPayChannelsById(
                rechargeId,
                0)
                .compose(new YmRemoteTransformer(hostActivity))
                .compose(((BaseActivity) hostActivity).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PayChannelsByIdResponse>(hostActivity) {
                    @Override
                    public void onCatchNext(PayChannelsByIdResponse response) throws Exception {
                        // The host may have finished while the request was in flight; no intent is
                        // started then.
                        if (hostActivity == null || hostActivity.isFinishing()) {
                            return;
                        }
                        // A null response or an empty channel list shows a warning and calls
                        // onNoPayChannel, and the page is never started.
                        if (response == null
                                || response.getPayChannels() == null
                                || response.getPayChannels().isEmpty()) {
                            ToastUtils.showWarning(hostActivity, "暂无可用支付方式");
                            if (payCallback != null) {
                                payCallback.onNoPayChannel();
                            }
                            return;
                        }
                        // intent_type 1 makes initVariables read the tier and configs below, and
                        // makes initViews open the channel dialog directly.
                        Intent intent = new Intent(hostActivity, RechargeDialogActivity.class);
                        intent.putExtra("intent_type", 1);
                        intent.putExtra("mid", memberId);
                        intent.putExtra("scene", scene);
                        intent.putExtra("recharge_id", rechargeId);
                        intent.putExtra("recharge_price", rechargePrice);
                        intent.putExtra("goods_count", goodsCount);
                        intent.putExtra("give_amt", giveAmt);
                        intent.putExtra("kefu_pay_config", response.getKefuPayConfig());
                        intent.putExtra("ali_pay_config", response.getAliPayConfig());
                        intent.putExtra("wx_public_pay_config", response.getWxPublicConfig());
                        // Requires the returned channel list to be an ArrayList of Parcelable
                        // elements, because it is passed through the intent as such.
                        intent.putParcelableArrayListExtra("pay_channels_list", (ArrayList<? extends Parcelable>) response.getPayChannels());
                        hostActivity.startActivity(intent);
                        // onLaunched only means the activity was started, not that anything was
                        // paid.
                        if (payCallback != null) {
                            payCallback.onLaunched();
                        }
                    }

                    @Override
                    public void onError(YmErrorException ymErrorException) {
                        super.onError(ymErrorException);
                        // After the base observer has handled the error, the caller also receives
                        // it.
                        if (payCallback != null) {
                            payCallback.onError(ymErrorException);
                        }
                    }
                });

    }

    @Override
    public void finish() {
        // Zero animation resources remove the close transition, so the dialogs vanish without the
        // activity sliding away.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoActionStart(VideoActionStartEvent event) {
        YmCache.sInterruptChatByRechargeBean = null;
        finish();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_recharge_dialog;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {
        if (getIntent() != null) {
            // Missing extras fall back to 0 or null, so a plain launch gives intentType 0 (list
            // mode) and memberId/scene 0.
            intentType = getIntent().getIntExtra("intent_type", 0);
            memberId = getIntent().getIntExtra("mid", 0);
            scene = getIntent().getIntExtra("scene", 0);
            title = getIntent().getStringExtra("intent_title");
            desc = getIntent().getStringExtra("intent_desc");
            // vipChargeId > 0 is the single switch for VIP mode throughout the class, for example
            // in showPayResult's dismiss handling.
            vipChargeId = getIntent().getIntExtra("intent_vip_charge_id", 0);
            if (vipChargeId > 0) {
                vipChargeName = getIntent().getStringExtra("intent_vip_charge_name");
                vipNeedCount = getIntent().getIntExtra("intent_vip_need_count", 0);
                vipIsRenew = getIntent().getIntExtra("intent_vip_is_renew", 0);
                vipAutoRenew = getIntent().getIntExtra("intent_vip_auto_renew", 0);
            }
            // Only direct mode carries the tier and configs in the intent; in list mode they are
            // filled later by onPayChannelSelected.
            if (intentType == 1) {
                rechargeId = getIntent().getIntExtra("recharge_id", 0);
                rechargePrice = getIntent().getIntExtra("recharge_price", 0);
                goodsCount = getIntent().getIntExtra("goods_count", 0);
                giveAmount = getIntent().getIntExtra("give_amt", 0);
                kefuPayConfig = getIntent().getParcelableExtra("kefu_pay_config");
                aliPayConfig = getIntent().getParcelableExtra("ali_pay_config");
                wxPublicConfig = getIntent().getParcelableExtra("wx_public_pay_config");
                payChannels = getIntent().getParcelableArrayListExtra("pay_channels_list");
            }
        }
    }

    @Override
    public void initViews() {
        // Picks the first dialog. Both dialogs finish the activity when closed without a
        // selection.
        if (intentType == 1) {
            showPayChannelDialog();
        } else {
            showRechargeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the cached bean before the default back handling closes the page.
        YmCache.sInterruptChatByRechargeBean = null;
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialogs from outliving their window when the activity is
        // destroyed while one is showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (rechargeConfirmDialog != null) {
            rechargeConfirmDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Runs when the user returns from WeChat, Alipay, a browser, YmPayH5Activity or a
        // sub-package app.
        super.onResume();
        if (webview != null) {
            // Hides any H5 payment page opened by openPayUrl, so the dialogs are visible again
            // after returning.
            webview.setVisibility(View.GONE);
        }
        /**
         * 判断在线支付或H5支付需要查询结果
         */
        if ((1 == payType || 2 == payType || 4 == payType)
                && isH5Pay) {
            queryTradeResult(AppConstants.getPayCheckTimes());
            isH5Pay = false;
        }

        // For sub-package pay, coming back only frees the paying lock; verification for that type
        // comes from SubPayResultEvent.
        if (6 == payType) {
            paying = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLocalFeedBackEvent(WechatFeedBackEvent event) {
        paying = false;
        switch (event.getCode()) {
            case 0://成功
                if (!TextUtils.isEmpty(outTradeNo)) {
                    queryTradeResult(AppConstants.getPayCheckTimes());
                }
                break;
            case -1://错误
                app.util.ToastUtils.showTopToast(this, "订单错误");
                break;
            case -2://取消
                app.util.ToastUtils.showTopToast(this, "订单已取消");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subpayResult(SubPayResultEvent event){
        if (event.getStatus() == 1){
            queryTradeResult(AppConstants.getPayCheckTimes());
        }
    }



    /**
     * 充值对话框
     */
    private void showRechargeDialog() {
        // Showing a fragment on a finishing activity would fail, so nothing is shown.
        if (isFinishing()) {
            return;
        }
        // Prevents stacking a second list dialog when resetPayState runs while one is visible.
        if (rechargeDialogFragment != null && rechargeDialogFragment.isVisible()) {
            return;
        }
        rechargeDialogFragment = RechargeDialogFragment.newInstance(
                memberId,
                scene,
                title,
                desc);
        rechargeDialogFragment.setAutoDismiss(true);
        rechargeDialogFragment.setPayChannelListener(new RechargeDialogFragment.RechargeCallback() {
            @Override
            public void onDismissed(boolean autoDismiss) {
                // A dismissal reported as not automatic is treated as the user closing the list,
                // which ends the page. The automatic dismissal after a channel selection keeps the
                // page alive.
                if (!autoDismiss) {
                    //手动关闭
                    YmCache.sInterruptChatByRechargeBean = null;
                    finish();
                }
            }

            @Override
            public void onPayChannelSelected(PayListResponse.RechargeListBean listBean,
                                             PayChannelsByIdResponse response) {
                // Copies the chosen tier and its channel response into the fields that startPrePay
                // and showPayChannelDialog read; price is in fen.
                rechargeId = listBean.getId();
                rechargePrice = listBean.getPrice();
                goodsCount = listBean.getGoodscount();
                giveAmount = listBean.getGiveAmt();
                kefuPayConfig = response.getKefuPayConfig();
                aliPayConfig = response.getAliPayConfig();
                wxPublicConfig = response.getWxPublicConfig();
                payChannels = response.getPayChannels();
                // The channel dialog is shown first, and the list dialog is dismissed 200 ms
                // later, so the two briefly overlap instead of leaving an empty screen.
                showPayChannelDialog();
                mFlRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rechargeDialogFragment != null) {
                            // dismissAllowingStateLoss avoids the IllegalStateException a normal
                            // dismiss throws once the activity state has been saved.
                            rechargeDialogFragment.dismissAllowingStateLoss();
                        }
                    }
                }, 200);
            }
        });
        rechargeDialogFragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * 显示支付通道列表
     */
    private void showPayChannelDialog() {
        // Without a tier id or a channel list nothing is shown. resetPayState relies on this in
        // list mode, because it zeroes rechargeId before reopening the list.
        if (rechargeId == 0
                || payChannels == null) {
            return;
        }
        if (payChannelSelectDialog != null &&
                payChannelSelectDialog.isVisible()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // The dialog shows the fen price formatted through NumberFormatUtils.formatYuanRounded,
        // together with the channel list.
        payChannelSelectDialog = PayChannelSelectDialogFragment.newInstance(
                NumberFormatUtils.formatYuanRounded(rechargePrice),
                payChannels);
        payChannelSelectDialog.setListener(new PayChannelSelectDialogFragment.PayChannelSelectListener() {
            @Override
            public void onDismissed(boolean isWithSelection) {
                // isWithSelection reflects the flag set through setDismissedWithSelection.
                // startPrePay sets it false and showPayResult sets it true just before dismissing,
                // so only a close made outside a shown result ends the page.
                if (!isWithSelection) {
                    YmCache.sInterruptChatByRechargeBean = null;
                    finish();
                }
            }

            @Override
            public void onChannelConfirmed(PayChannelsByIdResponse.PayChannels channel) {
                payChannel = channel;
                // payType is derived from the channel's pay code and sub code. The resulting
                // number drives invokePayByType, the branches in PrePayObserver and the checks in
                // onResume.
                payType = PayUtil.getPaymentType(payChannel.getPayCode(), payChannel.getSubPayCode());
                invokePayByType();
            }
        });
        payChannelSelectDialog.show(getSupportFragmentManager(), "PayChannelSelectDialogFragment");
    }

    /**
     * 显示VIP开通确认框
     */
    private void showConfirmDialog() {
        // Avoids a second confirm dialog when showPayResult's dismiss runs again.
        if (rechargeConfirmDialog != null
                && rechargeConfirmDialog.isShowing()) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        rechargeConfirmDialog = new YmCommon4Dialog.Builder(this)
                .setTitle("提示")
                .setDesc("是否支付" + vipNeedCount
                        + "豆立刻开通"
                        + vipChargeName)
                .setLeftText("取消")
                .setRightText(vipIsRenew == 1 ? "立即续费" : "立刻开通")
                .setListener(new YmCommon4Dialog.ActionListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // The flag is set before the dismiss below, so onDismiss does not finish
                        // the page. The VIP request's own callbacks close it instead.
                        confirmClicked = true;
                        checkVipRecharge();
                        if (rechargeConfirmDialog != null) {
                            rechargeConfirmDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // Any close without confirming, including the left button, ends the page.
                        if (!confirmClicked) {
                            finish();
                        }
                    }
                })
                .create();
        rechargeConfirmDialog.show();
    }

    /**
     * 使用豆开通VIP
     */
    private void checkVipRecharge() {
        // Spends beans on the VIP tier, passing the auto-renew choice that came from launchVip.
        ApiClients.createYmApiService(ApiService.class).rechargeVipWithAutoRecharge(vipChargeId, vipAutoRenew)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<VipRechargeSuccessBean>(this.getContext()) {
                    @Override
                    public void onCatchNext(VipRechargeSuccessBean bean) throws Exception {
                        if (isFinishing()) {
                            return;
                        }
                        // Reset so that a later confirm dialog closing without a click finishes
                        // the page again.
                        confirmClicked = false;
                        // The local VIP state and VipEvent are updated before the hint dialog, so
                        // other screens refresh while it shows.
                        AppPrefs.setMmVipState(true);
                        EventBus.getDefault().post(new VipEvent());
                        if (bean != null) {
                            BaseDialog dialog = VipOpenedHintDialog.newInstance(bean.getGiftPackageList(), vipIsRenew);
                            dialog.setDismissCallback(new BaseDialog.DismissCallback() {
                                @Override
                                public void onDismissed(String retData) {
                                    // Closing the hint dialog closes the whole page.
                                    finish();
                                }
                            });
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    public void onError(YmErrorException ymErrorException) {
                        super.onError(ymErrorException);
                        // On failure the page is closed after the base observer's error handling.
                        confirmClicked = false;
                        finish();
                    }
                });
    }

    /**
     * 重置支付状态
     */
    private void resetPayState() {
        // Returns to the previous step after a result dialog, freeing both payment locks first.
        isH5Pay = false;
        paying = false;
        if (intentType == 1) {
            //无法下单，关闭页面
            if (payChannels == null) {
                YmCache.sInterruptChatByRechargeBean = null;
                finish();
                //第二次进入支付通道弹框
            } else {
                // Clearing payChannel makes startPrePay refuse to run until a channel is chosen
                // again.
                payChannel = null;
                showPayChannelDialog();
            }
        } else {
            // List mode forgets the tier, so the channel dialog cannot appear until
            // onPayChannelSelected supplies a new one.
            rechargeId = 0;
            goodsCount = 0;
            giveAmount = 0;
            rechargePrice = 0;
            showRechargeDialog();
        }
    }

    /**
     * 根据支付类型处理支付通道
     */
    private void invokePayByType() {
        if (isFinishing()) {
            return;
        }
        switch (payType) {
            case 1://微信原生支付
                // Checks that WeChat is installed before any order is created; otherwise it toasts
                // and stops.
                if (!PackageUtils.isPackageInstalled(getContext(), "com.tencent.mm")) {
                    app.util.ToastUtils.showTopToast(this, "还未安装微信");
                    return;
                }
                // For types 1 and 2 the channel decides between SDK and H5. The flag selects the
                // branch in PrePayObserver and enables the onResume check.
                isH5Pay = payChannel.isH5Pay();
                break;
            case 2://支付宝原生支付
                isH5Pay = payChannel.isH5Pay();
                break;
            case 3://客服充值
                // Types 3, 5 and 10 only open a static dialog built from their config and never
                // call startPrePay. A null config leaves the screen unchanged.
                if (kefuPayConfig == null) {
                    return;
                }
                new ServicePayDialog(this, kefuPayConfig.getId(), kefuPayConfig.getWeixin(), kefuPayConfig.getTwoBarCode()).show();
                return;
            case 5://支付宝对卡转账
                if (aliPayConfig == null) {
                    return;
                }
                new AliPayDailog(this, aliPayConfig.getTwoBarCode(), AppPrefs.getYmUserId(), aliPayConfig.getId()).show();
                return;
            case 6: //分包支付
                // An empty name lets loadSubPackages pick any installed sub-package. Type 8 asks
                // for one fixed package. Both reach startPrePay only from inside loadSubPackages.
                loadSubPackages("");
                return;
            case 8: //通用支付包微信
                loadSubPackages("com.mkfz.ymapp");

                return;
            case 10://微信公众号支付
                if (wxPublicConfig == null) {
                    return;
                }
                new WxPublicPayDialog(this, wxPublicConfig.getId(), wxPublicConfig.getWxPublic(), wxPublicConfig.getTwoBarCode()).show();
                return;
            default://其他H5支付
                // Any other type, for example 4, is treated as H5 and later handled by
                // PrePayObserver's default branch.
                isH5Pay = true;
                break;
        }
        startPrePay();
    }

    /**
     * 开始预支付
     */
    private void startPrePay() {
        // Both the tier and a confirmed channel are needed; resetPayState clears payChannel to
        // block a repeat here.
        if (rechargeId == 0
                || payChannel == null) {
            return;
        }
        // The paying lock prevents a second order while one is in flight. The Alipay handler, the
        // event handlers, the verification callbacks, resetPayState and PrePayObserver.onError
        // release it.
        if (paying) {
            ToastUtils.showWarning(RechargeDialogActivity.this, "支付进行中，请稍候");
            return;
        }
        paying = true;
        if (payChannelSelectDialog != null) {
            // Marks the channel dialog so that closing it while this order is pending counts as
            // leaving the page, until showPayResult sets the flag back.
            payChannelSelectDialog.setDismissedWithSelection(false);
        }

        // The loading dialog stays up until PrePayObserver.onError or showPayResult hides it.
        showLoading(true);
        String timestamp = System.currentTimeMillis() + "";
        PrePayRequest prePayRequest = new PrePayRequest();
        prePayRequest.setScene(scene);
        prePayRequest.setRechargeId(rechargeId);
        prePayRequest.setPayChannelId(payChannel.getId());
        // Integer division of the fen price gives whole yuan and drops the remainder: 600 becomes
        // "6", and 650 also becomes "6".
        prePayRequest.setAmount(String.valueOf(rechargePrice / 100));
        prePayRequest.setTimeStamp(timestamp);
        // The channel's own H5 flag picks the trade type, not isH5Pay, which the default branch of
        // invokePayByType forces to true.
        if (payChannel.isH5Pay()) {
            prePayRequest.setTradeType("MWEB");
        } else {
            prePayRequest.setTradeType("APP");
        }
        // The same scheme is skipped by the WebView client in openPayUrl.
        prePayRequest.setScheme("mm://com.synofen.app");
        // The sub-package is sent only for type 6; type 8 also sets subPayPackage but uses it only
        // in launchWechatSubPay.
        if (payType == 6) {
            prePayRequest.setSubPayPackage(subPayPackage);
        }
        Gson gson = new Gson();
        // The request JSON is encrypted with PAY_DATA_KEY and sent as a single data string;
        // PrePayObserver decrypts the reply with the same key.
        String data = CryptoUtil.encrypt(
                gson.toJson(prePayRequest).getBytes(), PAY_DATA_KEY.getBytes());
        ApiClients.createYmApiService(ApiService.class)
                .prePay(data)
                .compose(new YmRemoteTransformer(this))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new PrePayObserver(this, this));
    }

    /**
     * 查询交易结果，失败时按剩余次数重试
     */
    private void queryTradeResult(final int retryTimes) {
        // Needs the channel from the selection. outTradeNo was stored by PrePayObserver or
        // openOutTradePay beforehand.
        if (payChannel == null) {
            return;
        }
        TradeVerifyRequest tradeVerifyRequest = new TradeVerifyRequest();
        tradeVerifyRequest.setOutTradeNo(outTradeNo);
        tradeVerifyRequest.setPayChannelId(payChannel.getId());
        tradeVerifyRequest.setTimeStamp(System.currentTimeMillis() + "");
        // Uses the same encrypt-JSON scheme as the pre-pay request.
        String data = CryptoUtil.encrypt(
                new Gson().toJson(tradeVerifyRequest).getBytes(), PAY_DATA_KEY.getBytes());
        ApiClients.createYmApiService(ApiService.class)
                .tradeVerify(data, 1)
                .compose(new YmRemoteTransformer(this))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<TradeVerifyResponse>(this) {
                    @Override
                    public void onCatchNext(TradeVerifyResponse response) throws Exception {
                        paying = false;
                        // Success needs the response's dataSign to decrypt to a non-empty value.
                        // An empty result shows no dialog, and the loading dialog remains.
                        if (!TextUtils.isEmpty(CryptoUtil.decrypt(response.getDataSign().getBytes(), PAY_DATA_KEY.getBytes()))) {
                            // The RechargedEvent carries the tier id so listeners know which tier
                            // was bought.
                            EventBus.getDefault().post(new RechargedEvent(rechargeId));
                            showPayResult(1, response.getGiftPackageList());
                        }
                    }

                    @Override
                    public void onError(YmErrorException ymErrorException) {
                        super.onError(ymErrorException);
                        paying = false;
                        if (RechargeDialogActivity.this.isFinishing()) {
                            return;
                        }
                        int type = ymErrorException.type;
                        // Request and connect errors are always retried, as are codes 657, 401,
                        // 299 and 254. Any other error is final and shows the failure result at
                        // once.
                        if (type != ErrorCodes.codeRequest && type != ErrorCodes.codeConnect) {
                            int code = ymErrorException.code;
                            if (657 != code && 401 != code && 299 != code && 254 != code) {
                                paying = false;
                                showPayResult(0, null);
                                return;
                            }
                        }
                        //可重试的错误，次数未用完时再次查询
                        if (retryTimes > 0) {
                            queryTradeResult(retryTimes - 1);
                            return;
                        }
                        paying = false;
                        showPayResult(0, null);
                    }
                });
    }

    /**
     * 显示或关闭加载框
     */
    private void showLoading(boolean show) {
        if (show) {
            // Reuses a dialog that is already visible instead of stacking another.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            loadingDialog = new LoadingDialog(getContext());
            // A cancelable loading dialog lets the user back out of it while a request is pending.
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        } else {
            // Hiding keeps the reference; onDestroy is where the field is cleared.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 获取可用支付分包，选择已安装的分包支付或提示安装
     */
    public void loadSubPackages(String packageName) {
        // Asks the server for the allowed payment sub-packages, then either starts pre-pay with an
        // installed one or shows a SubPackageDialog to install or update one.
        ApiClients.createYmApiService(ApiService.class)
                .listAvailablePaySubPackages()
                .compose(new YmRemoteTransformer(getContext()))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<ListAvailablePaySubPackageResponse>(this) {
                    @Override
                    public void onCatchNext(ListAvailablePaySubPackageResponse response) throws Exception {
                        // Sub-package pay needs a config, a non-empty list and paySwitch 1;
                        // otherwise only a warning is shown.
                        if (response != null && response.getSubPayConfig() != null
                                && response.getPaySubPackageList().size() > 0
                                && response.getSubPayConfig().getPaySwitch() == 1) {
                            // With no requested name, the first installed package in list order
                            // wins. If its installed version code is below the listed one, a
                            // forced update dialog is shown instead of paying.
                            if (TextUtils.isEmpty(packageName)) {
                                for (int i = 0; i < response.getPaySubPackageList().size(); i++) {
                                    ListAvailablePaySubPackageResponse.PaySubPackageBean bean = response.getPaySubPackageList().get(i);
                                    if (PackageUtils.isPackageInstalled(getContext(), bean.getSubPackageName())) {
                                        if (PackageUtils.getVersionCode(bean.getSubPackageName()) < bean.getVersionCode()) {
                                            showSubPackageDialog(response, i, true);
                                        } else {
                                            subPayPackage = bean.getSubPackageName();
                                            startPrePay();
                                        }
                                        return;
                                    }
                                }
                                //均未安装时随机推荐一个分包
                                int index = new Random().nextInt(response.getPaySubPackageList().size());
                                showSubPackageDialog(response, index, false);
                            } else {
                                // Finds the requested package in the list; if it appears more than
                                // once, the last match is kept.
                                int index = -1;
                                for (int i = 0; i < response.getPaySubPackageList().size(); i++) {
                                    if (response.getPaySubPackageList().get(i).getSubPackageName().equals(packageName)) {
                                        index = i;
                                    }
                                }
                                // An installed requested package is used directly unless it is
                                // listed with a higher version code, in which case a non-forced
                                // update dialog appears.
                                if (PackageUtils.isPackageInstalled(getContext(), packageName)) {
                                    if (index >= 0) {
                                        ListAvailablePaySubPackageResponse.PaySubPackageBean bean = response.getPaySubPackageList().get(index);
                                        if (PackageUtils.getVersionCode(bean.getSubPackageName()) < bean.getVersionCode()) {
                                            showSubPackageDialog(response, index, false);
                                            return;
                                        }
                                    }
                                    subPayPackage = packageName;
                                    startPrePay();
                                    return;
                                }
                                // If the requested package is not installed, an install dialog is
                                // shown when it is listed, and a warning when it is not.
                                if (index >= 0) {
                                    showSubPackageDialog(response, index, false);
                                } else {
                                    ToastUtils.showWarning(getContext(), "暂无可用支付配置");
                                }
                            }
                        } else {
                            ToastUtils.showWarning(getContext(), "暂无可用支付配置");
                        }
                    }
                });
    }


    /**
     * 显示支付结果
     */
    private void showPayResult(int payResult, List<GiftPackageListBean> packageList) {
        // Waits 200 ms and then only shows the result if the page is alive and a pre-pay response
        // and channel exist, since both are set by a pre-pay attempt.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()
                        || mFlRoot == null
                        || prePayResponse == null
                        || payChannel == null) {
                    return;
                }
                // goodsCount includes any gift beans and is shown in the result dialog.
                PayResultDialogFragment payResultDialogFragment = PayResultDialogFragment.newInstance(
                        payResult,
                        goodsCount,
                        packageList);
                payResultDialogFragment.setOnDismissListener(new PayResultDialogFragment.DismissListener() {
                    @Override
                    public void onDismiss(boolean isNextClicked) {
                        // Closing without pressing next ends the flow, except in VIP mode, where a
                        // purchase still follows.
                        if (!isNextClicked) {
                            YmCache.sInterruptChatByRechargeBean = null;
                            if (vipChargeId > 0) {
                                // Compares the VIP price with the bean balance. Example: price 500
                                // and balance 320 set desc to 还需180豆, and resetPayState offers
                                // another recharge. A sufficient balance goes to the confirm
                                // dialog.
                                if (vipNeedCount > AppPrefs.getYoudouCount()) {
                                    //跳入余额不足的提示
                                    desc = "还需" + (vipNeedCount - AppPrefs.getYoudouCount()) + "豆";
                                    resetPayState();
                                } else {
                                    //跳入标准提示框
                                    showConfirmDialog();
                                }
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onNextClick() {
                        // The next button returns to channel or tier selection for another
                        // payment.
                        resetPayState();
                    }
                });
                payResultDialogFragment.show(getSupportFragmentManager(), "PayResultDialogFragment");
                // The loading dialog from startPrePay is hidden only once the result dialog is on
                // screen.
                showLoading(false);
                mFlRoot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (payChannelSelectDialog != null) {
                            // Marking the channel dialog as closed with a selection keeps its
                            // listener from finishing the page during this dismissal.
                            payChannelSelectDialog.setDismissedWithSelection(true);
                            payChannelSelectDialog.dismissAllowingStateLoss();
                        }
                    }
                }, 200);
            }
        }, 200);
    }

    /**
     * 预支付回调
     */
    private static class PrePayObserver extends YmToastObserver<PrePayResponse> {

        /**
         * Explicit reference to the page; the callbacks read and write its payment fields through
         * it.
         */
        private final RechargeDialogActivity activity;

        public PrePayObserver(RechargeDialogActivity activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void onCatchNext(PrePayResponse response) throws Exception {
            // Stored before anything else, because showPayResult shows nothing while this is null.
            activity.prePayResponse = response;
            // Positive server values replace the global retry count and interval; zero or negative
            // keeps the previous settings.
            if (response.getPayCheckTimes() > 0) {
                AppConstants.setPayCheckTimes(response.getPayCheckTimes());
            }
            if (response.getPayCheckInterval() > 0) {
                AppConstants.setPayCheckInterval(response.getPayCheckInterval());
            }
            byte[] bytes = response.getDataSign().getBytes();
            // The decrypted data is JSON whose shape depends on payType, so each case parses its
            // own bean type.
            String data = CryptoUtil.decrypt(bytes, PAY_DATA_KEY.getBytes());

            Gson gson = new Gson();
            switch (activity.payType) {
                case 1:
                    // The app id is cached in StorageConfig and registered with the WeChat API
                    // before paying. The result is handled later in onWechatLocalFeedBackEvent
                    // (SDK) or onResume (H5).
                    PrePayResponse.WechatPrePayBean wxPayBean = gson.fromJson(data, PrePayResponse.WechatPrePayBean.class);
                    StorageConfig.cachedValue = wxPayBean.getAppid();
                    IWXAPI api = WXAPIFactory.createWXAPI(MApplication.getInstance().getApplicationContext(), null);
                    api.registerApp(wxPayBean.getAppid());
                    activity.outTradeNo = wxPayBean.getOut_trade_no();
                    if (activity.isH5Pay) {//微信普通H5支付
                        activity.openPayUrl(wxPayBean.getMweb_url(), wxPayBean.getRefer(), response.getIsOut());
                    } else {//微信SDK支付
                        WechatSdkUtil.startWechatPay(wxPayBean.getAppid(), wxPayBean.getMch_id(), wxPayBean.getPrepay_id(), wxPayBean.getApp_key());
                    }
                    break;
                case 2:
                    if (activity.isH5Pay) {
                        // The H5 reply carries an encrypted trade number, which openOutTradePay
                        // decrypts before storing it.
                        PrePayResponse.AliH5PrePayBean aliPayBean = gson.fromJson(data, PrePayResponse.AliH5PrePayBean.class);
                        activity.openOutTradePay(
                                aliPayBean.getOut_trade_no(),
                                aliPayBean.getMweb_url(),
                                aliPayBean.getSub_type(),
                                response.getIsOut());
                    } else {
                        PrePayResponse.AliPrePayBean aliPayBean = gson.fromJson(data, PrePayResponse.AliPrePayBean.class);
                        activity.outTradeNo = aliPayBean.getOut_trade_no();
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread and reports back through payHandler.
                        AliPayRunnable alipay = new AliPayRunnable(this, aliPayBean);
                        // 在子线程中调起支付宝
                        new Thread(alipay).start();
                    }
                    break;
                case 6:
                    // Types 6 and 8 both parse WeChat order data and hand it to
                    // launchWechatSubPay. Type 6 also registers the app id, while type 8 only
                    // caches it.
                    PrePayResponse.WechatPrePayBean wxPayBean2 = gson.fromJson(data, PrePayResponse.WechatPrePayBean.class);
                    WXAPIFactory.createWXAPI(MApplication.getInstance().getApplicationContext(), null)
                            .registerApp(wxPayBean2.getAppid());
                    activity.outTradeNo = wxPayBean2.getOut_trade_no();
                    activity.launchWechatSubPay(wxPayBean2);
                    break;
                case 8:
                    PrePayResponse.WechatPrePayBean wxPayBean3 = gson.fromJson(data, PrePayResponse.WechatPrePayBean.class);
                    StorageConfig.cachedValue = wxPayBean3.getAppid();
                    activity.outTradeNo = wxPayBean3.getOut_trade_no();
                    activity.launchWechatSubPay(wxPayBean3);
                    break;
                default:
                    // All remaining types are URL payments: the trade number is stored for
                    // verification and the returned link is opened.
                    PrePayResponse.SifangPrePayBean pojo = gson.fromJson(data, PrePayResponse.SifangPrePayBean.class);
                    activity.outTradeNo = pojo.getOut_trade_no();
                    activity.openPayUrl(pojo.getMweb_url(), pojo.getRefer(), response.getIsOut());
                    break;
            }
        }

        @Override
        public void onError(YmErrorException ymErrorException) {
            super.onError(ymErrorException);
            // Frees both locks and the loading dialog, so the user can pick a channel again.
            activity.paying = false;
            activity.isH5Pay = false;
            activity.showLoading(false);
            boolean shouldToContact = false;
            // Error 9003 is answered with a dialog pointing to customer service, and it is
            // reported with code 1.
            if (ymErrorException.code == 9003) {
                shouldToContact = true;
                // Returning here also skips the failure report for a 9003 error on a finishing
                // page.
                if (activity.isFinishing()) {
                    return;
                }
                new YmCommon4Dialog.Builder(getContext())
                        .setTitle("支付失败")
                        .setDesc("当前版本过低无法支付，请联系客服获取新版本")
                        .setRightText("联系客服")
                        .setListener(new ContactServiceListener(this))
                        .create()
                        .show();
            }

            // Reports the failure with channel 1, and code 1 only when the contact dialog was
            // offered.
            activity.reportPayResult(1, shouldToContact ? 1 : 0);
        }

        /**
         * 支付失败对话框点击回调 前往客服反馈页面
         */
        private static class ContactServiceListener implements YmCommon4Dialog.ActionListener {

            private final PrePayObserver observer;

            public ContactServiceListener(PrePayObserver observer) {
                this.observer = observer;
            }

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Reports the contact click (channel 2, code 1) before opening the feedback
                // history list.
                observer.activity.reportPayResult(2, 1);
                Intent intent = new Intent();
                intent.setClass(observer.getContext(), FeedbackHistoryListActivity.class);
                observer.activity.startActivity(intent);
            }

            @Override
            public void onDismiss() {

            }
        }
    }

    /**
     * Carries the Alipay order info to a worker thread and sends the SDK result back to the page's
     * main-thread handler.
     */
    private static class AliPayRunnable implements Runnable {
        private final PrePayObserver observer;
        private final PrePayResponse.AliPrePayBean payBean;

        public AliPayRunnable(PrePayObserver observer, PrePayResponse.AliPrePayBean payBean) {
            this.observer = observer;
            this.payBean = payBean;
        }

        @Override
        public void run() {
            // 使用支付宝正式环境
            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
            // The SDK needs the activity to show its payment UI.
            PayTask alipay = new PayTask(observer.activity);
            Map<String, String> result = alipay.payV2(payBean.getOrderInfo(), true);
            Message msg = new Message();
            msg.what = RechargeDialogActivity.MSG_ALI_PAY;
            msg.obj = result;
            // handleMessage then runs on the handler's thread, not on this worker thread.
            observer.activity.payHandler.sendMessage(msg);
        }
    }


    /**
     * The index must point inside the sub-package list. The force flag and the config's update
     * type are passed to the dialog.
     */
    public void showSubPackageDialog(ListAvailablePaySubPackageResponse response, int index,boolean force){
        if (isFinishing()){
            return;
        }

        new SubPackageDialog.Builder(this)
                .setSubPackage(response.getPaySubPackageList().get(index))
                .setCloseMode(response.getSubPayConfig().getUpdateType())
                .setTitle(response.getSubPayConfig().getTitle())
                .setContent(response.getSubPayConfig().getDesc())
                .setForceUpdate(force)
                .create()
                .show();
    }
    
    /**
     * Sends a failure report on an io thread. The call is not bound to the page lifecycle, and its
     * result is ignored.
     */
    public void reportPayResult(int channel, int code) {
        ApiClients.createSslService(ApiService.class)
                .reportPayFail(AppPrefs.getYmUserId(), channel, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new YmToastObserver<String>(this) {
                    @Override
                    public void onCatchNext(String s) throws Exception {

                    }
                });
    }
    
    public void launchWechatSubPay(PrePayResponse.WechatPrePayBean wxPayBean) {

        Intent intent = new Intent();
        // Without a chosen sub-package nothing is launched, and the order stays unpaid.
        if (TextUtils.isEmpty(subPayPackage)) {
            return;
        }
        if (subPayPackage.equals("com.mkfz.ymapp")){
            String packageName;
            // For the fixed type 8 package, the activity class prefix depends on the installed
            // version code. The class is always looked up inside subPayPackage.
            if (PackageUtils.getVersionCode("com.mkfz.ymapp") >= 283){
                packageName = "com.yma.mobile";
            }else {
                packageName = subPayPackage;
            }
            intent.setClassName(subPayPackage, packageName+".ui.activity.YoumiPayActivity");
        }else {
            intent.setClassName(subPayPackage, subPayPackage+".ui.activity.YoumiPayActivity");
        }
        

        // Everything the sub-package needs to pay and show the order is packed into one bean, sent
        // as a JSON string extra.
        SubPackagePayBean subPackagePayBean = new SubPackagePayBean();
        subPackagePayBean.setOutTradeNo(outTradeNo);
        subPackagePayBean.setAppId(wxPayBean.getApp_id());
        subPackagePayBean.setAppKey(wxPayBean.getApp_key());
        subPackagePayBean.setMchId(wxPayBean.getMch_id());
        subPackagePayBean.setPrepayId(wxPayBean.getPrepay_id());
        subPackagePayBean.setPayType(0);
        // Same whole-yuan integer division as the pre-pay amount.
        subPackagePayBean.setPayNum(String.valueOf(rechargePrice / 100));
        String giftStr = "";
        if (giveAmount > 0) {
            giftStr = "(赠" + giveAmount + "豆）";
        }
        // The goods name subtracts the gift from the total: goodsCount 120 with giveAmount 20
        // gives 充值100豆(赠20豆）; with no gift the bracket is omitted.
        subPackagePayBean.setGoodsName("充值" + (goodsCount - giveAmount) + "豆" + giftStr);
        subPackagePayBean.setRechargeId(rechargeId);
        subPackagePayBean.setKefuPayConfig(kefuPayConfig);
        subPackagePayBean.setAliPayConfig(aliPayConfig);
        subPackagePayBean.setPayChannelsList(payChannels);
        subPackagePayBean.setGoodsCount(goodsCount);
        subPackagePayBean.setGiveAmt(giveAmount);
        subPackagePayBean.setOriginalPackage("com.synofen.app");
        subPackagePayBean.setOriginalPath("com.synofen.app");

        // Only the fixed type 8 package receives the extra order info.
        if ("com.mkfz.ymapp".equals(subPayPackage)){
            subPackagePayBean.setSandOrderInfo(wxPayBean.getSandOrderInfo());
        }
        
        intent.putExtra("sub_package_pay", new Gson().toJson(subPackagePayBean));
        startActivityForResult(intent, 43);
    }
    
    /**
     * A type of 1 opens the link in an outside app. Any other type loads it in the page's WebView
     * with JavaScript on and a Referer header.
     */
    private void openPayUrl(String url, String refer, int type) {
        if (1 == type) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            webview.setVisibility(View.VISIBLE);

            webview.getSettings().setJavaScriptEnabled(true);
            final Map<String, String> headers = new HashMap<>();
            // The Referer is the supplied refer, or the payment link itself when none is given.
            if (!TextUtils.isEmpty(refer)) {
                headers.put("Referer", refer);
            } else {
                headers.put("Referer", url);
            }
            webview.loadUrl(url, headers);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error stops the page load.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        // Web links are loaded with the current header map, and the Referer is
                        // updated only afterwards. Example: on page A a link to B is sent with A's
                        // previous Referer, and the next link goes out with Referer B.
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url, headers);
                            headers.put("Referer", url);
                        } else if (url.startsWith("mm://")) {
                            // 本应用的scheme，不做处理
                        } else {
                            // Other schemes are handed to the system, for example a payment app's
                            // link. If starting it throws, false lets the WebView try the URL
                            // itself.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        }
    }

    private void openOutTradePay(String outTradeNo, String url, String subType, int type) {
        // The encrypted trade number is decrypted and stored, so queryTradeResult can use it
        // later.
        this.outTradeNo = CryptoUtil.decrypt(outTradeNo.getBytes(), PAY_DATA_KEY.getBytes());
        if (1 == type) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (TextUtils.isEmpty(subType)) {
                // Without a sub type the trade number is appended as a query: link P and number T
                // give P?outTradeNo=T.
                intent.setData(Uri.parse(url + "?outTradeNo=" + this.outTradeNo));
            } else {
                intent.setData(Uri.parse(url));
            }
            startActivity(intent);
        } else {
            // When not opened externally, the payment runs in YmPayH5Activity, which gets the link
            // and the trade number.
            Intent intent = new Intent(this, YmPayH5Activity.class);
            String payUrl = TextUtils.isEmpty(subType) ? url + "?outTradeNo=" + this.outTradeNo : url;
            intent.putExtra("pay_url", payUrl);
            intent.putExtra("intent_out_trade_no", this.outTradeNo);
            startActivity(intent);
        }
    }

    /**
     * 拉起支付通道弹框的结果回调
     */
    public interface PayCallback {
        /**
         * Called when the channel response is null or has no channels.
         */
        void onNoPayChannel();

        /**
         * Called after the base observer has handled a failed channel request.
         */
        void onError(YmErrorException e);

        /**
         * Called when a checked launch finds a recharge page already open.
         */
        void onAlreadyOpened();

        /**
         * Called right after the page is started, not after payment.
         */
        void onLaunched();
    }
}

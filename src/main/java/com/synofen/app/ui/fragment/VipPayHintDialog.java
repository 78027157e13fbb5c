/*
 * Shows a VIP renewal or expiry reminder built from a VipPayHintBean passed in through the
 * arguments. updateHintByStatus uses the bean's status, 1 to 6, to set the title, description,
 * image and whether the needed amount is shown. Tapping the pay area follows the same status: 5
 * and 6 open the VIP web page and close the dialog. Every other status compares the stored youdou
 * balance with autoRecNeedYd and either opens RechargeDialogActivity or calls
 * rechargeVipWithAutoRecharge. A successful recharge updates the stored VIP state, shows
 * VipOpenedHintDialog in renewal mode and then dismisses this dialog.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.VipPayHintBean;
import com.synofen.app.bean.ymresponse.VipRechargeSuccessBean;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.util.TimeFormatter;
import app.net2.ApiClients;
import api2.ApiService;
import user.session.AppPrefs;

public class VipPayHintDialog extends BaseDialog {

    /**
     * These views are found with findViewById in onViewReady and stay null until then.
     */
    public TextView needText;
    public TextView descText;
    public TextView titleText;
    public LinearLayout payLayout;
    public ImageView hintImage;
    /**
     * Read from the arguments in onViewReady. It must be non-null there, because the click handler
     * and updateHintByStatus use it without a check.
     */
    public VipPayHintBean hintBean;
    public static final String TIP_MESSAGE_1 = "VIP还有3天到期，请尽快续费\n以免失去下载、精品图集等权益";
    /**
     * Used by status 2, which appends the needed amount and "豆" to it.
     */
    public static final String TIP_MESSAGE_2 = "自动续费已开启\n请确保三天后账户里有";
    public static final String TIP_MESSAGE_3 = "VIP将于今天到期,请尽快续费";
    /**
     * Used by status 4, which appends autoRecReward after the trailing newline.
     */
    public static final String TIP_MESSAGE_4 = "余额不足,续费失败\n今天续费可享受自动续费奖励\n";
    public static final String TIP_MESSAGE_5 = "VIP体验已到期,请尽快续费";
    public static final String TIP_MESSAGE_6 = "VIP体验已到期,请尽快续费\n以免失去下载、精品图集等权益";
    public static final String DATA_KEY = "data";

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_vip_pay_hint;
    }

    /**
     * The bean is stored with putSerializable, so onViewReady can only read it back when the
     * dialog was created through this method.
     */
    public static VipPayHintDialog newInstance(VipPayHintBean vipHintBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, vipHintBean);
        VipPayHintDialog fragment = new VipPayHintDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewReady(View view) {
        needText = view.findViewById(R.id.tv_need);
        descText = view.findViewById(R.id.tv_desc);
        payLayout = view.findViewById(R.id.ll_pay);
        hintImage = view.findViewById(R.id.img_hint_1);
        titleText = view.findViewById(R.id.tv_hint1);
        // getArguments() is used here without a null check, so the dialog must come from
        // newInstance.
        hintBean = (VipPayHintBean) getArguments().getSerializable(DATA_KEY);
        // Runs after the five views are found, because it writes to all of them.
        updateHintByStatus();
        payLayout.setOnClickListener(v -> {
            if (hintBean.getStatus() == 5 || hintBean.getStatus() == 6) {
                openVipWebPage();
                dismissIfShowing();
                return;
            }
            // Example: a balance of 150 with autoRecNeedYd of 200 opens the recharge screen with
            // "还需: 50豆". A balance of 200 or more goes straight to requestRecharge.
            if (AppPrefs.getYoudouCount() < hintBean.getAutoRecNeedYd()) {
                RechargeDialogActivity.launch(getContext(), 0,
                        200, "余额不足", "还需: " + (hintBean.getAutoRecNeedYd() - AppPrefs.getYoudouCount()) + "豆");
            } else {
                requestRecharge();
            }
        });
    }

    /**
     * 充值VIP
     */
    private void requestRecharge() {
        int id = hintBean.getRechargeId();
        ApiClients.createYmApiService(ApiService.class)
                .rechargeVipWithAutoRecharge(id, 0)
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<VipRechargeSuccessBean>(getContext()) {
                    @Override
                    public void onCatchNext(VipRechargeSuccessBean vipRechargeSuccessBean) throws Exception {
                        // Stores the VIP flag and the expiry, parsed from memExpireDate with the
                        // pattern yyyy-MM-dd HH:mm:ss, before the follow-up dialog appears.
                        AppPrefs.setMmVipState(true);
                        AppPrefs.setMmVipDate(TimeFormatter.parseUnixSeconds(vipRechargeSuccessBean.getMemExpireDate(), "yyyy-MM-dd HH:mm:ss"));
                        if (vipRechargeSuccessBean != null) {
                            //续费成功弹窗
                            com.synofen.app.ui.fragment.VipOpenedHintDialog.newInstance(vipRechargeSuccessBean.getGiftPackageList(), 1).show(getActivity().getSupportFragmentManager(), "");
                        }
                        // This dialog closes only after a successful recharge. On error it stays
                        // open and YmToastObserver handles the failure.
                        dismissIfShowing();
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 打开开通VIP H5
     */
    private void openVipWebPage() {
        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
        // When the init response or its URL list is missing, nothing opens, but the caller still
        // dismisses the dialog.
        if (ymInitResponse == null || ymInitResponse.getWebUrlList() == null) return;

        Intent intent = new Intent();
        intent.setClass(getContext(), CommonH5Activity.class);
        intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getOpenVip());
        intent.putExtra("close_tag", true);
        intent.putExtra("NEED_IMMERSIVE", true);
        intent.putExtra("intent_vip_tag", true);
        getContext().startActivity(intent);


    }


    /**
     * 根据 VipPayHintBean 内status值更新对话框显示的内容
     */
    private void updateHintByStatus() {
        // Statuses 1, 3 and 4 show needText with the amount; for example, autoRecNeedYd of 300
        // reads "300豆". Statuses 2, 5 and 6 hide it. Any other value leaves the views as the
        // layout set them.
        switch (hintBean.getStatus()) {
            case 1:
                titleText.setText("VIP续费提醒");
                descText.setText(TIP_MESSAGE_1);
                hintImage.setImageResource(R.drawable.vip_hint_1);
                needText.setVisibility(View.VISIBLE);
                needText.setText(hintBean.getAutoRecNeedYd() + "豆");
                break;
            case 2:
                titleText.setText("VIP续费提醒");
                descText.setText(TIP_MESSAGE_2 + hintBean.getAutoRecNeedYd() + "豆");
                hintImage.setImageResource(R.drawable.vip_hint_1);
                needText.setVisibility(View.GONE);
                break;
            case 3:
                titleText.setText("VIP续费提醒");
                descText.setText(TIP_MESSAGE_3);
                hintImage.setImageResource(R.drawable.vip_hint_2);
                needText.setVisibility(View.VISIBLE);
                needText.setText(hintBean.getAutoRecNeedYd() + "豆");
                break;
            case 4:
                titleText.setText("VIP自动续费");
                descText.setText(TIP_MESSAGE_4 + hintBean.getAutoRecReward());
                hintImage.setImageResource(R.drawable.vip_hint_3);
                needText.setVisibility(View.VISIBLE);
                needText.setText(hintBean.getAutoRecNeedYd() + "豆");
                break;
            case 5:
                titleText.setText("VIP到期提示");
                descText.setText(TIP_MESSAGE_5);
                hintImage.setImageResource(R.drawable.vip_hint_2);
                needText.setVisibility(View.GONE);
                break;
            case 6:
                titleText.setText("VIP到期提示");
                descText.setText(TIP_MESSAGE_6);
                hintImage.setImageResource(R.drawable.vip_hint_2);
                needText.setVisibility(View.GONE);
                break;
        }
    }
}

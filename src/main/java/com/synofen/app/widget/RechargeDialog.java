package com.synofen.app.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.bean.ymresponse.PayListResponse;
import com.synofen.app.ui.activity.PayActivity;
import com.synofen.app.ui.fragment.RechargeFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import api2.ApiService;
import app.net2.ApiClients;
import app.pager.FragmentListPagerAdapter;
import app.popup.ToastUtils;
import app.util.NumberFormatUtils;
import user.session.AppPrefs;

/**
 * Bottom dialog to buy beans: the packages in pages of four (RechargeFragment pages reading the
 * static rechargeList), the balance, and a pay button with the selected package's price. Paying
 * opens PayActivity for the selected package and reports onPaymentStarted; closing the dialog
 * without paying reports onDialogDismissed.
 */
public class RechargeDialog extends BaseDialogFragment {

    public static final int PAGE_SIZE = 4;

    /** Packages shown by the open dialog; read by its RechargeFragment pages. */
    public static List<PayListResponse.RechargeListBean> rechargeList;
    /** Index in rechargeList of the selected package. */
    public static int selectedIndex;

    public interface RechargeCallback {
        void onPaymentStarted();

        void onDialogDismissed();
    }

    public RechargeCallback callback;
    public ViewPager viewPager;
    public TextView tvBalance;
    public TextView tvPay;
    public List<RechargeFragment> pages = new ArrayList<>();
    public int memberId;
    public int sceneId;
    public boolean paymentStarted;

    public static RechargeDialog newInstance(int memberId, int sceneId) {
        Bundle args = new Bundle();
        args.putInt("mid", memberId);
        args.putInt("scene", sceneId);
        RechargeDialog dialog = new RechargeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setRechargeCallback(RechargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public void initView() {
        memberId = getArguments() == null ? 0 : getArguments().getInt("mid", 0);
        sceneId = getArguments() == null ? 0 : getArguments().getInt("scene", 0);
        viewPager = rootView.findViewById(R.id.viewPager);
        tvBalance = rootView.findViewById(R.id.tv_yd_count);
        tvPay = rootView.findViewById(R.id.tv_recharge);
        tvBalance.setText("余额: " + AppPrefs.getYoudouCount() + "豆");
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        rechargeList = null;
        selectedIndex = 0;
        loadRechargeList();
    }

    private void loadRechargeList() {
        ApiClients.createYmApiService(ApiService.class).listRecharge(2)
                .compose(new YmRemoteTransformer<PayListResponse>(getContext()))
                .compose(this.<PayListResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PayListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PayListResponse response) throws Exception {
                        if (getActivity() == null || isRemoving() || response == null
                                || response.getRechargeList() == null) {
                            return;
                        }
                        for (Iterator<PayListResponse.RechargeListBean> iterator = response.getRechargeList().iterator(); iterator.hasNext(); ) {
                            if (iterator.next().getId() < 0) {
                                iterator.remove();
                            }
                        }
                        if (response.getRechargeList().isEmpty()) {
                            return;
                        }
                        rechargeList = response.getRechargeList();
                        selectedIndex = 0;
                        for (int i = 0; i < rechargeList.size(); i++) {
                            rechargeList.get(i).setSelected(i == 0);
                        }
                        pages.clear();
                        for (int page = 0; page * PAGE_SIZE < rechargeList.size(); page++) {
                            pages.add(RechargeFragment.newInstance(page));
                        }
                        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), pages));
                        updatePayButton();
                    }
                });
    }

    /** Unmarks the selected package before another one is selected. */
    public void deselectCurrent() {
        if (rechargeList == null || selectedIndex < 0 || selectedIndex >= rechargeList.size()) {
            return;
        }
        rechargeList.get(selectedIndex).setSelected(false);
        int page = selectedIndex / PAGE_SIZE;
        if (page < pages.size() && pages.get(page).adapter != null) {
            pages.get(page).adapter.notifyItemChanged(selectedIndex % PAGE_SIZE);
        }
    }

    /** Shows the selected package's price on the pay button. */
    public void updatePayButton() {
        if (rechargeList == null || selectedIndex < 0 || selectedIndex >= rechargeList.size()) {
            return;
        }
        tvPay.setText("确认支付(" + NumberFormatUtils.formatYuanRounded(rechargeList.get(selectedIndex).getPrice()) + "元)");
    }

    private void pay() {
        if (rechargeList == null || selectedIndex < 0 || selectedIndex >= rechargeList.size()) {
            app.util.ToastUtils.showTopToast("请选择充值套餐");
            return;
        }
        final PayListResponse.RechargeListBean item = rechargeList.get(selectedIndex);
        ApiClients.createYmApiService(ApiService.class).getPayChannelsById(item.getId(), 0)
                .compose(new YmRemoteTransformer<PayChannelsByIdResponse>(getContext()))
                .compose(this.<PayChannelsByIdResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PayChannelsByIdResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PayChannelsByIdResponse response) throws Exception {
                        if (response == null || response.getPayChannels() == null
                                || response.getPayChannels().isEmpty() || getActivity() == null) {
                            ToastUtils.showWarning(getContext(), "暂无可用支付方式");
                            return;
                        }
                        Intent intent = new Intent(getContext(), PayActivity.class);
                        intent.putExtra("scene", sceneId);
                        intent.putExtra("PAY_TYPE", 0);
                        String giveDesc = item.getGiveAmt() > 0 ? "(赠" + item.getGiveAmt() + "豆）" : "";
                        intent.putExtra("intent_goods_name", "充值" + (item.getGoodscount() - item.getGiveAmt()) + "豆" + giveDesc);
                        intent.putExtra("pay_num", item.getPrice() / 100 + "");
                        intent.putExtra("recharge_id", item.getId());
                        intent.putExtra("kefu_pay_config", response.getKefuPayConfig());
                        intent.putExtra("ali_pay_config", response.getAliPayConfig());
                        intent.putExtra("wx_public_pay_config", response.getWxPublicConfig());
                        intent.putExtra("goods_count", item.getGoodscount());
                        intent.putExtra("give_amt", item.getGiveAmt());
                        intent.putParcelableArrayListExtra("pay_channels_list", (ArrayList) response.getPayChannels());
                        intent.putExtra("mid", memberId);
                        startActivity(intent);
                        paymentStarted = true;
                        if (callback != null) {
                            callback.onPaymentStarted();
                        }
                        dismissAllowingStateLoss();
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!paymentStarted && callback != null) {
            callback.onDialogDismissed();
        }
    }
}

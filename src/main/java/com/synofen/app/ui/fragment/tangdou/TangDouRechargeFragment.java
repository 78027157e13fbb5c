/*
 * Shows the recharge packages in a two-column grid, keeps one selected, and opens the payment
 * screen for it. onViewCreated binds the views, wires the item and pay-button clicks, then calls
 * loadRechargeList. That call drops entries with negative ids, preselects the first package and
 * labels the pay button with its price. Tapping pay checks adapter.selectedPosition, and goToPay
 * fetches the pay channels for that package. When the channel list is non-empty, goToPay starts
 * PayActivity with the package details as extras and then calls the optional listener.
 */
package com.synofen.app.ui.fragment.tangdou;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.PayChannelsByIdResponse;
import com.synofen.app.bean.ymresponse.PayListResponse;
import com.synofen.app.ui.adapter.PointRechargeAdapter;
import com.synofen.app.widget.RechargeDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Iterator;

import app.net2.ApiClients;
import api2.ApiService;

import app.popup.ToastUtils;
import app.util.NumberFormatUtils;


public class TangDouRechargeFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public TextView tvPay;
    /**
     * Holds the package list and the current selection; submitPay treats selectedPosition -1 as no
     * selection.
     */
    public PointRechargeAdapter adapter;

    // 充值回调接口
    public interface RechargeListener {
        void onPaymentStarted();
        void onDialogDismissed();
    }

    /**
     * Optional callback set by the host through setListener; may stay null, and only
     * onPaymentStarted is called, after PayActivity starts.
     */
    public RechargeDialog.RechargeCallback listener;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_tangdou_recharge;
    }

    /**
     * Data is loaded from onViewCreated instead, once the views exist.
     */
    @Override
    public void onInitFastData() {
        // 不在这里加载数据
    }

    @Override
    public void onInitLazyData() {
        // 不在这里加载数据
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, so the fragment manager adds the view;
        // onViewCreated then looks up the views inside it.
        return inflater.inflate(R.layout.fragment_tangdou_recharge, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        tvPay = view.findViewById(R.id.tv_pay);

        // 设置支付按钮点击事件
        tvPay.setOnClickListener(v -> submitPay());

        // 初始化数据
        adapter = new PointRechargeAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // 设置点击监听
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            adapter.setSelectedPosition(position);
            tvPay.setText("确认支付" + "(" + NumberFormatUtils.formatYuanRounded(adapter.getData().get(position).getPrice()) + "元)");
        });

        // 加载充值数据
        loadRechargeList();
    }
    private void submitPay() {
        // Blocks payment until a package is chosen; after a successful load, selectedPosition is
        // already 0.
        if (adapter.selectedPosition == -1) {
            app.util.ToastUtils.showTopToast("请选择充值套餐");
            return;
        }
        goToPay();
    }
    private void goToPay() {
        // 获取选中的套餐数据
        int rechargeId = adapter.getData().get(adapter.selectedPosition).getId();
        PayListResponse.RechargeListBean rechargeItem = adapter.getData().get(adapter.selectedPosition);

        // 调用支付渠道接口
        ApiClients.createYmApiService(ApiService.class).getPayChannelsById(rechargeId, 0)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<PayChannelsByIdResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PayChannelsByIdResponse response) throws Exception {
                        // A null or empty channel list, or a detached fragment, only shows a
                        // warning; no screen opens and the listener is not called.
                        if (response == null || response.getPayChannels() == null ||
                                response.getPayChannels().size() <= 0 || getActivity() == null) {
                            ToastUtils.showWarning(getContext(), "暂无可用支付方式");
                            return;
                        }

                        // 跳转到支付页面
                        Intent intent = new Intent(getContext(), com.synofen.app.ui.activity.PayActivity.class);
                        intent.putExtra("scene", 0);
                        intent.putExtra("PAY_TYPE", 0);

                        // Goods count includes the bonus, so the bonus is subtracted for the base
                        // amount: goodscount 110 with giveAmt 10 gives "充值100豆(赠10豆）"; with
                        // giveAmt 0 the bonus part is empty.
                        String rechargeDesc = "充值" + (rechargeItem.getGoodscount() - rechargeItem.getGiveAmt()) + "豆";
                        String giveDesc = rechargeItem.getGiveAmt() > 0 ?
                                "(赠" + rechargeItem.getGiveAmt() + "豆）" : "";

                        intent.putExtra("intent_goods_name",
                                rechargeDesc + giveDesc);
                        // The amount is the package price divided by 100, passed as a string.
                        intent.putExtra("pay_num",
                                rechargeItem.getPrice() / 100 + "");
                        intent.putExtra("recharge_id",
                                rechargeId);
                        intent.putExtra("kefu_pay_config",
                                response.getKefuPayConfig());
                        intent.putExtra("ali_pay_config",
                                response.getAliPayConfig());
                        intent.putExtra("wx_public_pay_config",
                                response.getWxPublicConfig());
                        intent.putExtra("goods_count",
                                rechargeItem.getGoodscount());
                        intent.putExtra("give_amt",
                                rechargeItem.getGiveAmt());
                        // Raw cast: the returned list must be an ArrayList of Parcelable items at
                        // runtime, or this line throws.
                        intent.putParcelableArrayListExtra("pay_channels_list",
                                (ArrayList) response.getPayChannels());
                        intent.putExtra("mid", 0);

                        startActivity(intent);
                        // Called only after startActivity, so the host reacts once the payment
                        // screen is launching.
                        if (listener != null) {
                            listener.onPaymentStarted();
                        }
                    }
                });
    }
    private void loadRechargeList() {
        // Bound to the fragment's own DESTROY event, so a reply after teardown is dropped.
        ApiClients.createYmApiService(ApiService.class).listRecharge(2)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<PayListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(PayListResponse response) throws Exception {
                        // Skips the update if the fragment is detaching or its views are gone.
                        if (getActivity() == null || isRemoving() || tvPay == null) {
                            return;
                        }
                        if (response != null && response.getRechargeList().size() > 0) {
                            // Removes entries with a negative id in place; ids [5, -1, 7] become
                            // [5, 7].
                            for (Iterator<PayListResponse.RechargeListBean> iterator = response.getRechargeList().iterator(); iterator.hasNext(); ) {
                                PayListResponse.RechargeListBean inc = iterator.next();
                                if (inc.getId() < 0) {
                                    iterator.remove();
                                }
                            }
                            // If every entry was filtered out, nothing is shown and tvPay keeps
                            // its layout state.
                            if (response.getRechargeList().isEmpty()) {
                                return;
                            }
                            //唐豆充值
                            tvPay.setVisibility(View.VISIBLE);
                            tvPay.setText("确认支付" + "(" + NumberFormatUtils.formatYuanRounded(response.getRechargeList().get(0).getPrice()) + "元)");
                            // Preselects the first package before setNewData, so the first bind
                            // highlights it and the pay button works without a tap.
                            adapter.selectedPosition = 0;
                            adapter.setNewData(response.getRechargeList());
                        }
                    }
                });
    }

    public void setListener(RechargeDialog.RechargeCallback listener) {
        this.listener = listener;
    }
}

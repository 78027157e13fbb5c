/*
 * Shows VIP recharge packages as tabs, each tab listing one package's rewards in a grid, and buys
 * the chosen package. onInitFastData reads the package bean from the arguments, builds one tab per
 * package, shows the first one and only then attaches listeners; later tab changes go through
 * selectRecharge, which updates selectedRecharge, the price labels and the grid. The buy button
 * checks the stored VIP state and bean balance, opens a recharge screen when the balance is short,
 * and otherwise calls purchaseVip, which on success stores the new VIP state and expiry and closes
 * the parent dialog. The fragment must sit inside a SpecialFreeDialog, since getParentDialog casts
 * its parent to that type.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api2.ApiService;

import app.net2.ApiClients;
import app.util.TabSelectedListener;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.SpecialFreeBean;
import com.synofen.app.bean.ymresponse.VipRechargeSuccessBean;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.adapter.SpecialFreeAdapter;
import com.synofen.app.widget.TabItemView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import user.session.AppPrefs;

public class SpecialVipFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the Serializable SpecialFreeBean that
     * onInitFastData reads back.
     */
    public static final String KEY_DATA = "data";

    @BindView(R.id.img_close)
    public ImageView mImgClose;

    @BindView(R.id.tv_package_value)
    public TextView mTvPackageValue;
    @BindView(R.id.tv_real_value)
    public TextView mTvRealValue;

    @BindView(R.id.ll_buy)
    public LinearLayout mLlBy;

    @BindView(R.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    public SpecialFreeAdapter adapter;
    public SpecialFreeBean specialFreeBean;
    /**
     * Package currently on screen; null until the first selectRecharge call, which the buy handler
     * checks for.
     */
    public SpecialFreeBean.RechargeListBean selectedRecharge;
    /**
     * Index of the selected tab, which is also the index into the recharge list.
     */
    public int selectedPosition = 0;

    public static SpecialVipFragment newInstance(SpecialFreeBean data) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        SpecialVipFragment fragment = new SpecialVipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * index must be within the recharge list or get throws. The grid uses 3 columns only when
     * there are exactly 3 rewards; 2 or 5 rewards, for example, give 4 columns.
     */
    private void selectRecharge(int index) {
        selectedRecharge = specialFreeBean.getRechargeList().get(index);
        mTvRealValue.setText(selectedRecharge.getPrice() + "豆(购买)");
        mTvPackageValue.setText("礼包价值 : " + selectedRecharge.getFirstRechargeWorth() + "豆");
        int spanCount = selectedRecharge.getRewardList().size() == 3 ? 3 : 4;
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        adapter.setNewData(selectedRecharge.getRewardList());
    }

    private SpecialFreeDialog getParentDialog() {
        // Throws ClassCastException if the parent fragment is not a SpecialFreeDialog, and a null
        // parent fails on first use.
        return (SpecialFreeDialog) getParentFragment();
    }

    private void initListeners() {
        mImgClose.setOnClickListener(v -> getParentDialog().closeDialog());

        mLlBy.setOnClickListener(v -> {
            // Users already marked VIP are refused before the balance is even looked at.
            if(AppPrefs.isMmVipState()){
                ToastUtils.showTopToast("VIP会员无法购买新人套餐");
                return;
            }
            if (selectedRecharge == null) return;
            // 余额不足
            if (AppPrefs.getYoudouCount() < selectedRecharge.getPrice()) {
                RechargeDialogActivity.launchVip(
                        getContext(),
                        0,
                        0,
                        "余额不足",
                        "还需: " + (selectedRecharge.getPrice() - AppPrefs.getYoudouCount()) + "豆",
                        selectedRecharge.getRechargeId(),
                        selectedRecharge.getRechargeName(),
                        selectedRecharge.getPrice(),
                        0,
                        0
                );
                return;
            }
            // Only reached when the user is not VIP, a package is selected and the balance covers
            // the price.
            purchaseVip();
        });

        //设置tabLayout选中监听器
        mTabLayout.addOnTabSelectedListener(new TabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // The cast holds because every tab is created with a TabItemView custom view in
                // onInitFastData.
                TabItemView tabItem = (TabItemView) tab.getCustomView();
                tabItem.applyUnselectedStyle();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps selectedPosition, selectedRecharge, the labels and the grid in step with
                // the visible tab.
                selectedPosition = tab.getPosition();
                selectRecharge(selectedPosition);

                TabItemView tabItemView = (TabItemView) tab.getCustomView();
                tabItemView.applySelectedStyle();
            }
        });
    }

    @Override
    public void onInitFastData() {
        // The bean must be present and its recharge list non-empty, otherwise selectRecharge(0)
        // and getTabAt(0) below fail.
        specialFreeBean = (SpecialFreeBean) getArguments().getSerializable(KEY_DATA);
        adapter = new SpecialFreeAdapter();
        mRecyclerView.setAdapter(adapter);

        //依次添加标签布局
        for (SpecialFreeBean.RechargeListBean rechargeBean : specialFreeBean.getRechargeList()) {
            mTabLayout.addTab(
                    mTabLayout.newTab().setCustomView(
                            new TabItemView(getActivity(), rechargeBean.getRechargeName())
                    )
            );
        }
        // The first package is shown by a direct call because the tab listener is not attached
        // yet, so select() below does not reach onTabSelected; for the same reason the selected
        // style is applied by hand.
        selectRecharge(0);
        mTabLayout.getTabAt(0).select();
        TabItemView tabItem = (TabItemView) mTabLayout.getTabAt(0).getCustomView();
        tabItem.applySelectedStyle();
        // Listeners come last so the initial selection does not run the tab callbacks a second
        // time.
        initListeners();
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_special_vip;
    }


    //接口请求
    private void purchaseVip() {
        // The id comes from the TabLayout's selected position, which matches selectedRecharge
        // because onTabSelected updates both together.
        int rechargeId = specialFreeBean.getRechargeList().get(mTabLayout.getSelectedTabPosition()).getRechargeId();
        // The remote transformer processes the server reply, and bindUntilEvent stops the request
        // once the fragment is destroyed, so the success callback does not run on a destroyed
        // fragment.
        ApiClients.createYmApiService(
                ApiService.class
        ).rechargeVipWithAutoRecharge(
                rechargeId,
                0
        ).compose(
                new YmRemoteTransformer<>(getActivity())
        ).compose(
                bindUntilEvent(FragmentEvent.DESTROY)
        ).subscribe(new YmToastObserver<VipRechargeSuccessBean>(getContext()) {
            @Override
            public void onCatchNext(VipRechargeSuccessBean vipRechargeSuccessBean) throws Exception {
                // The VIP flag and the expiry, parsed from the reply's date string with the given
                // pattern, are stored before the gift dialog is shown.
                AppPrefs.setMmVipState(true);
                AppPrefs.setMmVipDate(TimeFormatter.parseUnixSeconds(vipRechargeSuccessBean.getMemExpireDate(),"yyyy-MM-dd HH:mm:ss"));
                if (vipRechargeSuccessBean != null) {
                    VipOpenedHintDialog.newInstance(vipRechargeSuccessBean.getGiftPackageList(), 0)
                            .show(getActivity().getSupportFragmentManager(), "");
                }
                // Closes the whole parent dialog once the purchase has succeeded.
                getParentDialog().dismissIfShowing();
            }

            @Override
            public void onError(YmErrorException e) {
                super.onError(e);
            }
        });
    }


}

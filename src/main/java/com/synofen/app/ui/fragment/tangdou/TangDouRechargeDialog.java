/*
 * Shows a bottom sheet with two pages, a recharge page and the daily-task page, switched by tabs.
 * The recharge page's payment-started event is forwarded to an optional RechargeCallback held by
 * the dialog. showDialog adds the dialog to a FragmentManager. onViewCreated finds the pager and
 * tabs before initView builds the pages, because initView needs both.
 */
package com.synofen.app.ui.fragment.tangdou;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.nim.common.util.SizeUtils;
import com.synofen.app.widget.RechargeDialog;

import app.pager.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TangDouRechargeDialog extends BaseDialogFragment {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RechargeCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recharge_tang;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        // 505 dp converted to pixels for the current screen density.
        return SizeUtils.dp2px(getContext(), 505);
    }

    /**
     * Despite its name, this stores the callback fired when a recharge starts. It is read at that
     * moment, so it can be set any time before then.
     */
    public void setOnDismissListener(RechargeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void initView() {
        List<Fragment> fragments = new ArrayList<>();
        TangDouRechargeFragment rechargeFragment = new TangDouRechargeFragment();
        // The caller's callback hears of each recharge the page starts.
        rechargeFragment.setListener(new RechargeDialog.RechargeCallback() {
            @Override
            public void onPaymentStarted() {
                if (callback != null) {
                    callback.onRecharge();
                }
            }

            @Override
            public void onDialogDismissed() {
            }
        });
        fragments.add(rechargeFragment);
        fragments.add(new PointRechargeTaskFragment());
        viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        // A limit of 2 keeps both pages alive while switching, so the task page keeps its state.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // The tabs created from the adapter are replaced with two fixed labels. Selection still
        // follows the pager by tab position.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("充值"));
        tabLayout.addTab(tabLayout.newTab().setText("每日任务"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        initView();
    }

    public interface RechargeCallback {
        void onRecharge();
    }

    public static TangDouRechargeDialog showDialog(FragmentManager fm) {
        TangDouRechargeDialog channelDialog = new TangDouRechargeDialog();
        // Adds the dialog with an empty tag. commitAllowingStateLoss does not throw when state has
        // already been saved, but the dialog may then be missing after a restore.
        fm.beginTransaction().add(channelDialog, "").commitAllowingStateLoss();
        return channelDialog;
    }
}

/*
 * Shows one recharge-offer page inside SpecialFreeDialog: a tab for each recharge option of a
 * SpecialFreeBean, the selected option's prices and reward grid, a buy button and an optional
 * countdown. onInitFastData reads the bean, adds the tabs, starts the countdown if needed,
 * preselects the first option not yet bought and then attaches the listeners. Every tab change
 * goes through selectRecharge, which updates selectedRecharge, the texts and the grid. Close
 * clicks and the countdown's end call into the parent dialog; buy clicks launch
 * RechargeDialogActivity.
 */
package com.synofen.app.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.bean.ymresponse.SpecialFreeBean;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.adapter.SpecialFreeAdapter;
import com.synofen.app.widget.TabItemView;

import callback.RechargeCallback;

import app.util.TimeFormatter;
import app.util.TabSelectedListener;

public class SpecialFreeFragment extends BaseFragment {
  public static final String KEY_DATA = "data";

  @BindView(R.id.img_bg) public ImageView mImgBg;
  @BindView(R.id.img_close) public ImageView mImgClose;
  @BindView(R.id.tv_origin_value) public TextView mTvOriginValue;
  @BindView(R.id.tv_package_value) public TextView mTvPackageValue;
  @BindView(R.id.tv_real_value) public TextView mTvRealValue;
  @BindView(R.id.recyclerView) public RecyclerView mRecyclerView;
  @BindView(R.id.tabLayout) public TabLayout mTabLayout;
  @BindView(R.id.ll_buy) public LinearLayout mLlBy;
  @BindView(R.id.tv_count_down) public TextView mTvCountDown;

  public SpecialFreeAdapter adapter;
  /**
   * At most one timer runs at a time. startCountDown replaces it and onDestroyView cancels it.
   */
  public CountDownTimer countDownTimer;

  public SpecialFreeBean bean;
  public int selectedTab = 0;
  /**
   * Stays null until an option that has not been bought is selected; the buy click ignores taps
   * while it is null.
   */
  public SpecialFreeBean.RechargeListBean selectedRecharge;


  @Override
  public int getContentViewLayoutID() {
    return R.layout.dialog_special_free;
  }

  @Override
  public void onInitLazyData() {
  }

  @Override
  public void onInitFastData() {
    bean = (SpecialFreeBean) getArguments().getSerializable(KEY_DATA);

    adapter = new SpecialFreeAdapter();
    mRecyclerView.setAdapter(adapter);
    // Tabs are added before bindListeners runs, so no tab selection during setup reaches
    // selectRecharge. The preselection below therefore calls it directly.
    for (SpecialFreeBean.RechargeListBean rechargeItem : bean.getRechargeList()) {
      mTabLayout.addTab(mTabLayout.newTab().setCustomView(new TabItemView(getActivity(), rechargeItem.getRechargeName())));
    }

    // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
    // strike-through on the original price.
    mTvOriginValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    if (bean.isNeedShowCountDown()) {
      startCountDown(bean.getTimeLeave());
    }

    // Picks the first option not yet bought. If every option was bought, nothing is selected,
    // selectedRecharge stays null and the texts keep their layout defaults.
    for (int i = 0; i < bean.getRechargeList().size(); i++) {
      if (!bean.getRechargeList().get(i).getHasBuy()) {
        selectRecharge(i);
        // The tab listener is not attached yet, so the selected style is applied by hand on the
        // next line.
        mTabLayout.getTabAt(i).select();
        ((TabItemView) mTabLayout.getTabAt(i).getCustomView()).applySelectedStyle();
        break;
      }
    }

    bindListeners();


  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancelling stops onTick from writing to a released view and stops onFinish from removing a
    // page after this one is gone.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  public static SpecialFreeFragment newInstance(SpecialFreeBean bean) {
    Bundle args = new Bundle();
    args.putSerializable(KEY_DATA, bean);
    SpecialFreeFragment fragment = new SpecialFreeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void selectRecharge(int index) {

    selectedRecharge = bean.getRechargeList().get(index);

    // 看是否已经购买过
    if (selectedRecharge.getHasBuy()) {
      // A bought option disables buying and hides the countdown. INVISIBLE keeps its space, so the
      // layout does not shift between tabs.
      mLlBy.setEnabled(false);
      mTvRealValue.setText("已购买");
      if (bean.isNeedShowCountDown()) {
        mTvCountDown.setVisibility(View.INVISIBLE);
      }
    } else {
      mLlBy.setEnabled(true);
      // Prices are divided by 100 as floats, so 990 shows as "特惠 ¥ 9.9(购买)".
      mTvRealValue.setText("特惠 ¥ " + selectedRecharge.getPrice() / 100f + "(购买)");
      if (bean.isNeedShowCountDown()) {
        mTvCountDown.setVisibility(View.VISIBLE);
      }
    }
    // The same division applies here, so 1200 shows as "12.0".
    mTvOriginValue.setText("  原价 : " + selectedRecharge.getOriginalPrice() / 100f + "  ");
    mTvPackageValue.setText("礼包价值 : " + selectedRecharge.getFirstRechargeWorth() + "豆");

    int span = 4;
    // Exactly three rewards get a three-column grid; any other count uses four columns.
    if (selectedRecharge.getRewardList().size() == 3) {
      span = 3;
    }
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), span));
    adapter.setNewData(selectedRecharge.getRewardList());
  }


  private void startCountDown(long mills) {
    // Cancels any running timer so two timers never update the same text.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    // Ticks once per second from mills down, showing the remaining time formatted by
    // TimeFormatter.
    countDownTimer = new CountDownTimer(mills, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        mTvCountDown.setText(TimeFormatter.formatDuration(millisUntilFinished) + " 后消失");
      }

      @Override
      public void onFinish() {
        // The parent drops its first page only if it holds exactly two pages; otherwise it closes
        // the whole dialog.
        getParentDialog().removeFirstPage();
      }
    };
    countDownTimer.start();
  }

  private void bindListeners() {

    mImgClose.setOnClickListener(v -> {
      getParentDialog().closeDialog();
    });

    mLlBy.setOnClickListener(v -> {
      // Null when no unbought option was ever selected, so there is nothing to buy.
      if (selectedRecharge == null) {
        return;
      }
      // Passes the selected option's id, price, goods count and given amount, plus a
      // RechargeCallback that wraps this fragment.
      RechargeDialogActivity.launchRecharge(getActivity(),
          0, 400, selectedRecharge.getRechargeId(), selectedRecharge.getPrice(), selectedRecharge.getGoodscount(), selectedRecharge.getGiveAmt(), new RechargeCallback(this));
    });

    // Styles are switched in both callbacks so that exactly one tab looks selected.
    mTabLayout.addOnTabSelectedListener(new TabSelectedListener() {
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        super.onTabUnselected(tab);
        ((TabItemView) tab.getCustomView()).applyUnselectedStyle();
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        selectedTab = tab.getPosition();
        selectRecharge(selectedTab);
        ((TabItemView) tab.getCustomView()).applySelectedStyle();
      }
    });

  }


  private SpecialFreeDialog getParentDialog() {
    // Casts the parent fragment, so this page only works as a child of SpecialFreeDialog; any
    // other parent makes the cast throw.
    return (SpecialFreeDialog) getParentFragment();
  }
}

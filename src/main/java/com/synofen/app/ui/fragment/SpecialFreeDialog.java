/*
 * Shows one or more offer pages in a swipeable pager. Each page is a SpecialVipFragment or a
 * SpecialFreeFragment, chosen by the bean's VIP flag. newInstance stores the bean list, the caller
 * and an animation flag in the arguments. onViewReady copies and reverses the list, builds one
 * child fragment per bean and installs them through a BasicFragmentPagerAdapter. With more than
 * one page it shows a two-dot indicator and, the first time the SpUtils flag is unset, nudges the
 * pager once as a swipe hint. Child pages call closeDialog and removeFirstPage.
 */
package com.synofen.app.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.bean.ymresponse.SpecialFreeBean;

import app.pager.BasicFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.SpUtils;

import android.support.annotation.NonNull;

/**
 * 优惠活动弹框，会有滑动
 */
public class SpecialFreeDialog extends BaseDialog {
  public static final String KEY_DATA = "data";
  public static final String KEY_FROM = "from";
  public static final String KEY_ANIM = "anim";
  public ViewPager viewPager;
  public ArrayList<SpecialFreeBean> beanList;
  public BasicFragmentPagerAdapter pagerAdapter;
  /**
   * Holds the pages in the same order as the reversed bean list; removeFirstPage edits this list
   * in place.
   */
  public List<Fragment> fragments = new ArrayList<>();
  public LinearLayout indicatorLayout;
  public ImageView leftIndicator;
  public ImageView rightIndicator;

  public boolean needAnim;
  /**
   * Both from and needAnim stay at their defaults until onViewReady reads the arguments.
   */
  public From from;

  public void closeDialog() {

    dismissIfShowing();
  }

  public enum From {
    MainActivity, MineFragment
  }

  public void removeFirstPage() {
    // Only a two-page dialog shrinks, to its second page, with a fresh adapter and offscreen limit
    // over the shortened list. One page, or any other count, closes the dialog.
    if (fragments.size() == 2) {
      fragments.remove(0);
      viewPager.setOffscreenPageLimit(fragments.size());
      pagerAdapter = new BasicFragmentPagerAdapter(getChildFragmentManager(), fragments);
      viewPager.setAdapter(pagerAdapter);
    } else {
      // 关闭对话框
      closeDialog();
    }
  }


  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  public int getAnimationStyle() {
    // Only a dialog opened from MainActivity with needAnim set gets the custom style. While from
    // is still null, before onViewReady, this returns 0.
    if (from == From.MainActivity && needAnim) {
      return R.style.SpecialFreeDialogAnim;
    }
    return 0;
  }


  /**
   * From is an enum and so is Serializable; it travels in the arguments next to the bean list.
   */
  public static SpecialFreeDialog newInstance(ArrayList<SpecialFreeBean> beans, From from, boolean needAnim) {
    Bundle args = new Bundle();
    args.putSerializable(KEY_DATA, beans);
    args.putSerializable(KEY_FROM, from);
    args.putBoolean(KEY_ANIM, needAnim);


    SpecialFreeDialog fragment = new SpecialFreeDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.dialog_special_free_parent;
  }

  @Override
  public int getWidth() {
    return ViewGroup.LayoutParams.MATCH_PARENT;
  }

  @Override
  public void onViewReady(View rootView) {
    viewPager = rootView.findViewById(R.id.viewPager);
    indicatorLayout = rootView.findViewById(R.id.ll_indicator);
    leftIndicator = rootView.findViewById(R.id.img1);
    rightIndicator = rootView.findViewById(R.id.img2);

    // Needs the list from newInstance; a missing list makes this copy throw.
    beanList = new ArrayList<>((ArrayList<SpecialFreeBean>) getArguments().getSerializable(KEY_DATA));
    // Reverses a copy of the list from the arguments, so pages show in the opposite order to what
    // was passed in.
    Collections.reverse(beanList);
    from = (From) getArguments().getSerializable(KEY_FROM);
    needAnim = getArguments().getBoolean(KEY_ANIM);

    for (SpecialFreeBean bean : beanList) {
      if (bean.isVipType()) {
        fragments.add(SpecialVipFragment.newInstance(bean));
      } else {
        fragments.add(SpecialFreeFragment.newInstance(bean));
      }
    }
    // Setting the limit to the page count keeps every page's view alive while off screen.
    viewPager.setOffscreenPageLimit(fragments.size());
    pagerAdapter = new BasicFragmentPagerAdapter(getChildFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);

    // The indicator has exactly two dots, so it only shows when there are at least two pages.
    if (fragments.size() > 1) {
      indicatorLayout.setVisibility(View.VISIBLE);
      viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          super.onPageSelected(position);
          // Position 0 lights the left dot, and any other position lights the right one.
          leftIndicator.setBackgroundResource(position == 0 ? R.drawable.indicator_y : R.drawable.indicator_n);
          rightIndicator.setBackgroundResource(position == 0 ? R.drawable.indicator_n : R.drawable.indicator_y);
        }
      });

      if (!SpUtils.getInstance().getBoolean("ViewPageAnim", false)) {
        // The flag is saved before the hint runs, so the nudge plays only the first time a
        // multi-page dialog is shown.
        SpUtils.getInstance().putBoolean("ViewPageAnim", true);
        viewPager.postDelayed(() -> {
          // After a 500 ms delay the pager slides 300 px left and back over 1.5 s; it does not
          // change the page.
          ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewPager, "translationX", 0, -300, 0);
          objectAnimator.setDuration(1500);
          objectAnimator.start();
        }, 500);
      }
    }


  }
}

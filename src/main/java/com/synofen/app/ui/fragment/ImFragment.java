/*
 * Builds a two-page messaging screen by filling parallel title and fragment lists, handing them to
 * a pager adapter and linking the pager to a sliding tab strip. initTabs must run before
 * initViewPager, because the adapter and the offscreen page limit both read the filled lists. The
 * status bar spacer and toolbar heights are sized from device metrics. Reselecting the active tab
 * scrolls that page to the top, and on the second page it also reloads the page.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.nim.business.recent.RecentContactsFragment;
import com.synofen.app.widget.CustomViewPager;

import app.pager.TitledFragmentPagerAdapter;

import app.util.DeviceUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ImFragment extends BaseFragment {

    @BindView(R.id.rl_toobar)
    public RelativeLayout rl_toobar;

    @BindView(R.id.statusBar)
    public View statusBar;

    /**
     * Kept in step with titles: index i in both lists describes one page, and initTabs adds to
     * them in the same order.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public List<String> titles = new ArrayList<>();

    @BindView(R.id.tl_photo)
    public SlidingTabLayout tlPhoto;

    @BindView(R.id.iv_search)
    public ImageView mIvSearch;

    @BindView(R.id.viewpager)
    public CustomViewPager viewPager;


    /**
     * Rebuilt on each initViewPager call from the child fragment manager, so the pages belong to
     * this fragment.
     */
    public TitledFragmentPagerAdapter pagerAdapter;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_im;
    }

    @Override
    public void onInitFastData() {

        // initTabs runs first because initViewPager sizes the offscreen limit and the adapter from
        // the lists it fills.
        initTabs();
        initViewPager();


    }


    @Override
    public void onInitLazyData() {

    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();

        // Sized here so the toolbar height does not depend on the tab data.
        adjustToolbarHeight();

        tlPhoto.setVisibility(View.VISIBLE);
        mIvSearch.setVisibility(View.GONE);
    }


    private void initViewPager() {
        viewPager.setCanScroll(true);//可以滑动
        // With the limit equal to the page count (2 here), every page stays alive, so switching
        // tabs does not recreate it.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tlPhoto.setTextsize(22f, 17f);
        tlPhoto.setViewPager(viewPager);
        tlPhoto.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false jumps straight to the page without the smooth scroll animation.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                // Fires when the already selected tab is tapped again.
                scrollCurrentToTop();
            }
        });
        // The pager and the tab strip are both set to page 0 so they start in agreement.
        viewPager.setCurrentItem(0);
        tlPhoto.setCurrentTab(0);
        tlPhoto.hideMsg(0);
    }



    private void adjustToolbarHeight() {

        ViewGroup.LayoutParams statusParams = statusBar.getLayoutParams();
        // The spacer takes the status bar's height so the toolbar sits just below it.
        statusParams.height = DeviceUtils.getStatusBarHeight();
        statusBar.setLayoutParams(statusParams);

        ViewGroup.LayoutParams toolbarParams = rl_toobar.getLayoutParams();
        // Compact devices get a 41dp toolbar, others 44dp, converted to pixels by dp2px.
        if (DeviceUtils.isCompactToolbar()) {
            toolbarParams.height = ScreenUtils.dp2px(41f);
        } else {
            toolbarParams.height = ScreenUtils.dp2px(44f);
        }
        rl_toobar.setLayoutParams(toolbarParams);
    }


    private void initTabs() {
        // Clearing first means a repeated call rebuilds the two pages instead of appending
        // duplicates.
        fragments.clear();
        titles.clear();

        titles.add("消息");
        fragments.add(new RecentContactsFragment());

        titles.add("关注");
        fragments.add(new FollowFragment());

    }




    public void scrollCurrentToTop() {
        // Returns early when the lists or the pager are null, or when the current index is past
        // the list size.
        if (fragments == null || viewPager == null || fragments.size() < viewPager.getCurrentItem()) {
            return;
        }

        // The casts rely on initTabs order: page 0 is the recent-contacts list and any other page
        // is the follow list, which is both scrolled to the top and refreshed.
        if (viewPager.getCurrentItem() == 0) {
            ((RecentContactsFragment) fragments.get(0)).scrollToTop();
        } else {
            ((FollowFragment) fragments.get(viewPager.getCurrentItem())).scrollToTop();
            ((FollowFragment) fragments.get(viewPager.getCurrentItem())).onRefresh();
        }


    }



}

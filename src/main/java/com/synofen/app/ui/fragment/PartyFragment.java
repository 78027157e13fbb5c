/*
 * Hosts a two-page tabbed screen, a follow page and a party page, where a SlidingTabLayout drives
 * a CustomViewPager. onInitFastView sizes the status-bar spacer, builds the page list and wires
 * the pager, all using views bound beforehand by PartyFragment_ViewBinding. A page-change listener
 * keeps logged-out users off the follow page by opening login and snapping back to the last
 * accepted page. Reselecting a tab refreshes that page, and selectTab and selectPartyTab let
 * outside code switch pages.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.ui.activity.SearchActivity;
import com.synofen.app.ui.party.ui.FriendFocusFragment;
import com.synofen.app.ui.party.ui.FriendPartyFragment;
import com.synofen.app.widget.CustomViewPager;

import app.pager.RecommendTabPagerAdapter;
import app.ads.helper.WindowRedirectHelper;
import user.session.AppPrefs;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class PartyFragment extends BaseFragment {

    /**
     * Bundle key for the starting tab index; newInstance writes it and onInitFastView reads it.
     */
    private static final String INTENT_SUB_SELECT = "intent_sub_select";
      /**
       * Tab indices match the order in which initFragments adds pages: the follow page at 0 and
       * the party page at 1.
       */
      private static final int TAB_FOCUS = 0;

    private static final int TAB_PARTY = 1;
    @BindView(R.id.statusBar)
    View mStatusBar;
    @BindView(R.id.tl_photo)
    SlidingTabLayout mStlMain;
    @BindView(R.id.view_tab_mask)
    View mViewTabMask;
    @BindView(R.id.rl_toobar)
    RelativeLayout mRlToobar;
    @BindView(R.id.vp_main)
    CustomViewPager mVpMain;
    /**
     * Last page the login guard accepted; the listener snaps back to it when a logged-out user
     * lands on TAB_FOCUS. Starts at 0.
     */
    private int currentPage;
    /**
     * Requested starting tab; setupViewPager replaces an out-of-range value with TAB_PARTY.
     */
    private int initialTab;
    /**
     * titles and fragments are parallel lists in which index i of each is tab i, and both the
     * pager adapter and refreshCurrentFragment index into them.
     */
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private RecommendTabPagerAdapter pagerAdapter;
    /**
     * Supplies the arguments that onInitFastView reads; getArguments() must be non-null there, so
     * create the fragment through this method.
     */
    public static PartyFragment newInstance(int show) {
        Bundle args = new Bundle();
        args.putInt(INTENT_SUB_SELECT, show);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_main;

    }

    @Override
    public void onInitFastView() {
        super.onInitFastView();
        // Falls back to TAB_PARTY when the key is absent.
        initialTab = this.getArguments().getInt(INTENT_SUB_SELECT, TAB_PARTY);
        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        // Stretches the spacer view to the device status bar height so the content below starts
        // under the status bar.
        layoutParams.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);
        mViewTabMask.setVisibility(View.VISIBLE);
        mStlMain.setVisibility(View.VISIBLE);
        mStlMain.setTextsize(22.0f, 17.0f);
        // initFragments must run first, because setupViewPager sizes the offscreen limit and
        // clamps initialTab from the page list.
        initFragments();
        setupViewPager();
    }

    @Override
    public void onInitFastData() {

    }
    private void initFragments() {
        // Clearing both lists keeps them at exactly two entries if view setup runs again.
        titles.clear();
        titles.add("关注");
        titles.add("派对");

        fragments.clear();
        fragments.add(FriendFocusFragment.newInstance());
        fragments.add(new FriendPartyFragment());
    }
    private void setupViewPager() {
        //设置viewpager
        mVpMain.setCanScroll(true);
        // The limit equals the page count (2), so both pages stay alive and keep their state while
        // the user swipes.
        mVpMain.setOffscreenPageLimit(fragments.size());
                pagerAdapter = new RecommendTabPagerAdapter(this.getChildFragmentManager(), fragments, titles);
        mVpMain.setAdapter(pagerAdapter);
        // Links the tab strip to the pager so that swipes and tab taps stay in step.
        mStlMain.setViewPager(mVpMain);

        mStlMain.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
            }

            // Tapping the already-selected tab refreshes its page instead of switching.
            @Override
            public void onTabReselect(int position) {
                refreshCurrentFragment();

            }

        });
        // Registered before the initial setCurrentItem below, so a move away from page 0 at
        // start-up also passes through the login check and updates currentPage.
        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
// 如果该页是关注页，判断用户是否登陆，如果未登陆，强制跳转到登陆页面
                if (position == TAB_FOCUS && !AppPrefs.isUserLoggedIn()) {
                    WindowRedirectHelper.openLogin(getContext());
                    mVpMain.setCurrentItem(currentPage);// 重新设置Tab到之前的页面
                    return;
                }
                // The page is recorded only after the guard passes, so a rejected TAB_FOCUS never
                // becomes the revert target.
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Clamps a bad argument; for example, newInstance(5) with two pages ends on TAB_PARTY (1).
        if (fragments == null || initialTab >= fragments.size() || initialTab < 0)
            initialTab = TAB_PARTY;
        mVpMain.setCurrentItem(initialTab);
        // Sets both the strip and the pager explicitly and clears any badge on the starting tab.
        mStlMain.setCurrentTab(initialTab);
        mStlMain.hideMsg(initialTab);
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        if(view.getId() == R.id.iv_search) {
            // Opens SearchActivity from the host activity; the view binding routes search-icon
            // clicks here.
            startActivity( new Intent(mActivity, SearchActivity.class));
        }
    }
    @Override
    public void onInitLazyData() {

    }
    /**
     * The pager index maps straight into fragments because the adapter was built from that same
     * list. The follow page reloads, and the party page scrolls and refreshes.
     */
    public void refreshCurrentFragment() {
        if (mVpMain != null && fragments != null) {
            Fragment currentFragment = fragments.get(mVpMain.getCurrentItem());
            if (currentFragment instanceof FriendFocusFragment) {
                ((FriendFocusFragment)currentFragment).reload();
            } else if (currentFragment instanceof  FriendPartyFragment) {
                ((FriendPartyFragment)currentFragment).scrollAndRefresh();
            }

        }
    }
    /**
     * Moves only the pager; the tab strip follows through the link set up by setViewPager.
     */
    public void selectPartyTab() {
        if (mVpMain != null) {
            mVpMain.setCurrentItem(TAB_PARTY);
        }
    }
    /**
     * Returns early when the views are not bound. An out-of-range index falls back to TAB_PARTY.
     * Selecting TAB_FOCUS while logged out is turned back by the page listener, which opens login.
     */
    public void selectTab(int selectedTab) {
        if (mVpMain == null || mStlMain == null || fragments == null) return;
        if (selectedTab < 0 || selectedTab >= fragments.size()) {
            selectedTab = TAB_PARTY;
        }
        mVpMain.setCurrentItem(selectedTab);
        mStlMain.setCurrentTab(selectedTab);
    }
}

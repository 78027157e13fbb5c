/*
 * Hosts a three-tab pager of party suggestions: a recommended-party list, the voice anchor list,
 * and a second party list built with type 1, all given the room id from the arguments. It owns the
 * OnPartyActionListener that child fragments reach through getParentFragment to report a chosen
 * party. Taps on the root area are reported to that listener as a close request. onDestroyView
 * drops the listener, the page list and the pager adapter.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;

import app.pager.RecommendTabPagerAdapter;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class MorePartyFragment extends BaseFragment {

    @BindView(R.id.statusBar)
    public View mStatusBar;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    public List<String> titles;
    public List<Fragment> fragments;

    /**
     * Read from the room_id argument; stays 0 when no arguments are set.
     */
    public int roomId;

    public OnPartyActionListener listener;

    public void setListener(OnPartyActionListener listener) {
        this.listener = listener;
    }

    public MorePartyFragment() {
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_more_party;
    }

    @Override
    public void onInitFastView() {

        if (getArguments() != null) {
            roomId = getArguments().getInt("room_id", 0);
        }

        ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
        // Sizes the spacer view to the system status bar height so the tabs sit below it.
        params.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(params);

        // Titles and fragments are matched by index, so both lists must keep the same order and
        // length.
        titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("声优");
        titles.add("足迹");

        fragments = new ArrayList<>();
        fragments.add(MorePartyRecommendFragment.newInstance(0, roomId));
        fragments.add(MoreAnchorRecommendFragment.newInstance());
        fragments.add(MorePartyRecommendFragment.newInstance(1, roomId));

        RecommendTabPagerAdapter adapter = new RecommendTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // rebuild them or refetch their data.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTextsize(20.0F, 14.0F);
        mViewPager.setCurrentItem(0);
        mTabLayout.hideMsg(0);

    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }

    @OnClick({R.id.fl_root, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the root area produces an action; clicks on ll_right reach this method but
            // match no case.
            case R.id.fl_root:
                if (listener != null)
                    listener.onCloseClick();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener stops child pages from forwarding party picks to a host whose view
        // is gone.
        listener = null;
        if (fragments != null) {
            fragments.clear();
        }
        if (mViewPager != null) {
            mViewPager.setAdapter(null);
        }
    }

    public interface OnPartyActionListener {
        void onPartyAction(int partyId, String partyPhoto, int rtcType, String accId);

        void onCloseClick();

        void onPageAction(int tabIndex, int partyId);
    }
}

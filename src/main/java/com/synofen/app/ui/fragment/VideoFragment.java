/*
 * Hosts the video tab bar and a ViewPager of VideoListFragment pages. onInitFastData reads the
 * requested tab index and the "video_tab_switch" preference, then builds the matching fragments
 * and tabTitles lists in addTabs. initViewPager then wires the pager and the tab bar so each
 * follows the other, and loadRightAd loads a floating picture. addTabs also sets the static
 * MODE_ALT_* fields on MainActivity to the position of each optional tab, or to -1 when that tab
 * is absent.
 */
package com.synofen.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.eventbus.SmallPicChangeEvent;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.TabRecyclerView;

import app.ads.StatisticLogger;
import app.ads.helper.PicWindowHelper;
import app.ads.helper.ResearchListLoader;
import app.config.GiftCache;
import app.pager.TitledFragmentPagerAdapter;
import app.util.SpUtils;
import user.session.AppPrefs;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 视频列表
 **/
public class VideoFragment extends BaseFragment {
    @BindView(R.id.tab_trv)
    public TabRecyclerView mTabTrv;
    @BindView(R.id.viewpager)
    public CustomViewPager viewPager;
    @BindView(R.id.jump_right_iv)
    public MmPicWindow mPicWindow;

    public TitledFragmentPagerAdapter pagerAdapter;
    /**
     * The default of 1 points at the second tab; initViewPager clamps the index when it falls
     * outside the built list.
     */
    public int selectedIndex = 1;  // 选中tab
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Stays -1 unless the VIP tab is added, and is then 2; selecting the page at this index logs a
     * statistics record.
     */
    public int vipTabIndex = -1;   // vip视频 tab所在选中位置
    /**
     * Read from the "video_tab_switch" preference; false builds a single tab.
     */
    public boolean hasTabSwitch;  // 是否启用 最新、热门

    public static VideoFragment newInstance(int selectedIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_sub_sub_select", selectedIndex);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_video;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewPager() {
        viewPager.setCanScroll(true);
        // Keeps every page alive off screen, so switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // Keeps the tab bar centered on the swiped-to page and releases all videos, then
                // after 200 ms asks the new page to refresh its exposure. The cast holds because
                // addTabs adds only VideoListFragment pages.
                mTabTrv.setCenterItem(position);
                if (position == vipTabIndex) {
                    StatisticLogger.getInstance().logRecord(
                            AppPrefs.getYmUserId(),
                            VideoFragment.this.getClass().getSimpleName(),
                            "53",
                            "1");
                }
                GSYVideoManager.releaseAllVideos();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The size check guards against the list having been cleared during the
                        // delay.
                        if (fragments != null && fragments.size() > position) {
                            ((VideoListFragment) fragments.get(position)).refreshExposure();
                        }
                    }
                }, 200l);
            }

            @Override
            public void onPageScrolled(int position, final float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // An out-of-range index falls back to the second tab, or to the first when there is only
        // one. Example: index 5 with 3 tabs becomes 1, and with a single tab it becomes 0.
        if (selectedIndex < 0 || selectedIndex >= fragments.size()) {
            if (fragments.size() <= 1) {
                selectedIndex = 0;
            } else {
                selectedIndex = 1;
            }
        }
        mTabTrv.setSelectBold(false);
        mTabTrv.setTabs(tabTitles, selectedIndex);
        mTabTrv.setOnItemClickListener(new TabRecyclerView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Jumps without animation; reselecting the current tab instead scrolls that page
                // to the top and refreshes it.
                viewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselected(int position) {
                refreshCurrentTab();
            }
        });

        viewPager.setCurrentItem(selectedIndex);
        mTabTrv.setCenterItem(selectedIndex);
    }

    private void addTabs() {
        // Both lists are cleared first, so repeated calls do not duplicate tabs; titles and
        // fragments are added in pairs, so their indexes match.
        fragments.clear();
        tabTitles.clear();
        if (hasTabSwitch) {
            tabTitles.add("最新");
            // The argument given to newInstance is not the tab position; for example, the VIP tab
            // at position 2 gets 3.
            fragments.add(VideoListFragment.newInstance(0));
            tabTitles.add("热门");
            fragments.add(VideoListFragment.newInstance(1));
            // Each MODE_ALT_* field ends up holding a tab position or -1. Example: with VIP off
            // and 积分 on, the tabs are 最新, 热门, 积分视频, and MODE_ALT_THREE becomes 2.
            MainActivity.MODE_ALT_ONE = 1;
            if (AppPrefs.isVipSwitchVideo()) {
                tabTitles.add("VIP视频");
                fragments.add(VideoListFragment.newInstance(3));
                vipTabIndex = 2;
                MainActivity.MODE_ALT_TWO = 2;
                MainActivity.MODE_ALT_THREE = 3;
            } else {
                // vip视频未开启
                MainActivity.MODE_ALT_TWO = -1;
                MainActivity.MODE_ALT_THREE = 2;
            }
            if (AppPrefs.isJiFenSwitchVideo()) {
                tabTitles.add("积分视频");
                fragments.add(VideoListFragment.newInstance(2));
            } else {
                // 积分视频未开启
                MainActivity.MODE_ALT_THREE = -1;
            }
        } else {
            // "最新"、"热门"未开启
            tabTitles.add("视频");
            fragments.add(VideoListFragment.newInstance(0));
            MainActivity.MODE_ALT_ONE = -1;
            MainActivity.MODE_ALT_TWO = -1;
            MainActivity.MODE_ALT_THREE = -1;
        }
    }

    // 右侧悬浮图片
    private void loadRightAd() {
        // Requests one entry for "video_right_below" and shows it in mPicWindow; a failure leaves
        // the picture as it was.
        ResearchListLoader.loadResearchList(getActivity(), 1, "video_right_below", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse research) {
                PicWindowHelper.showPic(getActivity(), "video_right_below", mPicWindow, research, -1);
            }

            @Override
            public void onFailure(ErrorException exception) {
            }
        });
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastData() {
        // A missing argument defaults to 1, the second tab.
        selectedIndex = getArguments().getInt("intent_sub_sub_select", 1);
        hasTabSwitch = SpUtils.getDefault().getBoolean("video_tab_switch", false);
        addTabs();
        initViewPager();
        loadRightAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallPicChangeEvent(SmallPicChangeEvent event) {
        // Clears GiftCache.hasGiftData before each page reloads its banner.
        if (fragments != null && fragments.size() > 0) {
            GiftCache.hasGiftData = false;
            for (int i = 0; i < fragments.size(); i++) {
                ((VideoListFragment) fragments.get(i)).refreshBanner();
            }
        }
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
    }

    public void refreshCurrentTab() {
        // Returns while the views or lists are not set; otherwise it scrolls the current page to
        // the top and reloads it.
        if (fragments == null || viewPager == null) return;
        if (fragments.size() >= viewPager.getCurrentItem()) {
            ((VideoListFragment) fragments.get(viewPager.getCurrentItem())).scrollToTop();
            ((VideoListFragment) fragments.get(viewPager.getCurrentItem())).onRefresh();
        }
    }

    public void selectTab(int selectTab) {
        if (mTabTrv == null || fragments == null) {
            return;
        }
        // An out-of-range index selects the first tab, and both the tab bar and the pager move to
        // it.
        if (selectTab < 0 || selectTab >= fragments.size()) {
            selectTab = 0;
        }
        mTabTrv.setCenterItem(selectTab);
        viewPager.setCurrentItem(selectTab);
    }
}

/*
 * Shows a photo section as tabbed pages of PhotoListFragment, with a TabRecyclerView tab bar
 * driving a CustomViewPager and a picture window (mPicWindow). onInitFastData reads the starting
 * tab, builds the pages and wires the tab bar and pager to each other. It then loads the research
 * list that fills the picture window. Two EventBus handlers respond to app-wide events: one
 * updates the new-item badge on tab 2, and the other reloads every page.
 * MainActivity.FLOAT_POS_EXTRA and GiftCache are static state shared with other classes.
 */
package com.synofen.app.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.eventbus.RefreshVipNewPicCountEvent;
import com.synofen.app.bean.eventbus.SmallPicChangeEvent;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.widget.TabRecyclerView;
import com.umeng.analytics.MobclickAgent;

import app.pager.TitledFragmentPagerAdapter;
import app.config.GiftCache;
import app.ads.helper.PicWindowHelper;
import app.ads.helper.ResearchListLoader;
import user.session.AppPrefs;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PhotoFragment extends BaseFragment{
    private static final String INTENT_SUB_SUB_SELECT = "intent_sub_sub_select";
    @BindView(R.id.jump_right_iv)
    MmPicWindow mPicWindow;
    @BindView(R.id.tab_trv)
    TabRecyclerView mTabTrv;
    @BindView(R.id.vp_photo)
    CustomViewPager vpPhoto;
    private List<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Starting tab, defaulting to 1 here and in onInitFastData; setupViewPager clamps it.
     */
    private int initialTab = 1;
    /**
     * Gates badge updates for tab 2. It is set false once tab 2 is shown and never set back in
     * this class, so later events leave the badge at 0.
     */
    private boolean refreshEnabled = true;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_photo;
    }

    /**
     * Stores the starting tab in the arguments. onInitFastData reads them without a null check, so
     * the fragment needs these arguments.
     */
    public static PhotoFragment newInstance(int show) {
        Bundle args = new Bundle();
        args.putInt(INTENT_SUB_SUB_SELECT, show);
        PhotoFragment fragment = new PhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    private void initFragments() {
        // Both lists are rebuilt from empty so that titles and fragments stay parallel, with index
        // i being tab i.
        fragments.clear();
        titles.clear();

        titles.add("最新");
        fragments.add(PhotoListFragment.newInstance(7));

        titles.add("热门");
        fragments.add(PhotoListFragment.newInstance(8));


        titles.add("VIP作品");
        fragments.add(PhotoListFragment.newInstance(9));
        // With the switch on there are four pages and FLOAT_POS_EXTRA holds 3, the fourth page's
        // index. Otherwise there are three pages and it holds -1.
        if(AppPrefs.isJiFenSwitchPic()){
            titles.add("积分作品");
            fragments.add(PhotoListFragment.newInstance(10));
            MainActivity.FLOAT_POS_EXTRA = 3;

        }else {
            MainActivity.FLOAT_POS_EXTRA = -1;
        }

    }

    private void setupViewPager() {
        // Needs initFragments to run first. For example, initialTab 3 with only three pages falls
        // back to 1.
        if (initialTab < 0 || initialTab >= fragments.size())
            initialTab = 1;

        vpPhoto.setCanScroll(true);
        // The limit equals the page count, so every page stays created and keeps its state while
        // off screen.
        vpPhoto.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new TitledFragmentPagerAdapter(this.getChildFragmentManager(), fragments, titles);
        vpPhoto.setAdapter(pagerAdapter);
        mTabTrv.setSelectBold(false);//把当前item设置属性
        mTabTrv.setTabs(titles, initialTab);
        mTabTrv.setOnItemClickListener(new TabRecyclerView.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Switches without animation. Analytics events are sent for the first three tabs
                // only, with none for a fourth.
                vpPhoto.setCurrentItem(position, false);
                if (position == 0) {
                    MobclickAgent.onEvent(mActivity, "35");
                } else if (position == 1) {
                    MobclickAgent.onEvent(mActivity, "29");
                } else if (position == 2) {
                    MobclickAgent.onEvent(mActivity, "31");
                }
            }

            @Override
            public void onTabReselected(int position) {
                // Tapping the current tab again scrolls its list to the top and reloads it.
                refreshCurrentList();
            }
        });
        vpPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar centred on the page reached by swiping.
                mTabTrv.setCenterItem(position);
                // Showing tab 2 clears its badge and stops further badge updates; for example, a
                // later event with five gift ids no longer shows 5.
                if (position == 2) {
                    mTabTrv.setMsgNum(2, 0);
                    refreshEnabled = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets the pager and tab bar to the clamped start tab. If that tab is 2, the listener
        // above clears its badge and disables badge updates right away.
        vpPhoto.setCurrentItem(initialTab);
        mTabTrv.setCenterItem(initialTab);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onInitFastData() {
        // Reads the start tab (default 1) before the pages are built. initFragments must precede
        // setupViewPager, because setupViewPager sizes and clamps from the page list.
        this.initialTab =  this.getArguments().getInt(INTENT_SUB_SUB_SELECT, 1);
        initFragments();
        setupViewPager();
        requestResearchList();
    }

    @Override
    public void onInitLazyData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVipNewPicCountEvent(RefreshVipNewPicCountEvent event) {
        // The badge on tab 2 shows the size of GiftCache.giftIdList (for example, 4 ids give 4)
        // and shows 0 when the list is null or empty. The update is skipped while the tab bar is
        // unbound or after tab 2 has been shown.
        if (mTabTrv!=null&&refreshEnabled) {
            List<Integer> giftIdList = GiftCache.giftIdList;
            if (giftIdList!=null&&!giftIdList.isEmpty()) {
                mTabTrv.setMsgNum(2, giftIdList.size());
            }else{
                mTabTrv.setMsgNum(2, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallPicChangeEvent(SmallPicChangeEvent event) {
        //更换了新的小图
        if (fragments != null && fragments.size() > 0) {
            // Marks the GiftCache data stale and then reloads every page. Each cast holds because
            // initFragments adds only PhotoListFragment instances.
            GiftCache.hasGiftData = false;
            for (Fragment fragment: fragments) {
                ((PhotoListFragment) fragment).reload();
            }
        }
    }

    /**
     * 查询研究院
     */
    public void requestResearchList() {

        // On success, fills mPicWindow for the "pic_right_below" slot. Failure is ignored, which
        // leaves the window as it was.
        ResearchListLoader.loadResearchList(getActivity(), 1, "pic_right_below", new ResearchListLoader.ResearchListCallback() {
            @Override
            public void onLoaded(ResearchListResponse response) {
                PicWindowHelper.showPic(getActivity(), "pic_right_below", mPicWindow, response, -1);
            }

            @Override
            public void onFailure(ErrorException exception) {
            }
        });
    }
    /**
     * Scrolls the visible page's list to the top and reloads it, then re-requests the picture
     * window content. Reads articleListView directly; that page's view binding sets this field.
     */
    public void refreshCurrentList() {
        if (vpPhoto != null && fragments != null && fragments.size() > 0) {
            ((PhotoListFragment)fragments.get(vpPhoto.getCurrentItem())).articleListView.scrollToPosition(0);
            ((PhotoListFragment)fragments.get(vpPhoto.getCurrentItem())).loadData();
            requestResearchList();
        }
    }
    /**
     * An out-of-range index falls back to 1. Centres the tab bar first, then moves the pager,
     * whose listener centres it again.
     */
    public void selectTab(int selectedTab) {
        if (mTabTrv == null) return;
        if (fragments == null || selectedTab >= fragments.size() || selectedTab < 0) {
            selectedTab = 1;
        }
        mTabTrv.setCenterItem(selectedTab);
        vpPhoto.setCurrentItem(selectedTab);
    }

}

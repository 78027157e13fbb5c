/*
 * Shows picture history and video history as two fragments in a swipeable pager, kept in step both
 * ways with a tab bar. initViews sizes the toolbar, shows the login tip if no user is logged in,
 * and names the first tab by the secret-input pref. It then builds the fragments before the tabs,
 * because initTabs hands the fragment list to the adapter. A LoginEvent updates the tip again, and
 * the clear button goes to the fragment on the current page. Activity results are passed on to
 * UMShareAPI, and GSYVideoManager is resumed in onResume.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import com.flyco.tablayout.CommonTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseLoginActivity;
import com.synofen.app.bean.TabEntity;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.ui.fragment.BrowsePicHistoryFragment;
import com.synofen.app.ui.fragment.BrowseVideoHistoryFragment;
import com.synofen.app.widget.CustomViewPager;
import com.umeng.socialize.UMShareAPI;

import app.pager.BasicFragmentPagerAdapter;

import app.util.DeviceUtils;
import app.util.ScreenUtils;

import com.jaeger.library.StatusBarUtil;

import user.session.AppPrefs;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 浏览记录：照片与视频两个标签页
 */
public class BrowseHistoryActivity extends BaseLoginActivity {

    @BindView(R.id.tl_title)
    public CommonTabLayout tl_title;
    @BindView(R.id.vp_collection)
    public CustomViewPager vp_column;
    @BindView(R.id.tv_empty)
    public TextView tv_empty;
    @BindView(R.id.rl_login_tip)
    public RelativeLayout rl_login_tip;
    @BindView(R.id.rl_toobar)
    public RelativeLayout rl_toobar;
    /**
     * Filled in initViews. Its length of 2 sets the tab loop count, so tabIcons and tabColors need
     * at least two entries.
     */
    public final String[] tabTitles = new String[2];
    public int[] tabColors = {R.color.white, R.color.white};
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public int[] tabIcons = {R.drawable.colle_icon_cb, R.drawable.colle_icon_cb};
    /**
     * Position matches the tab index: 0 is BrowsePicHistoryFragment and 1 is
     * BrowseVideoHistoryFragment. OnClick casts by these positions.
     */
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initVariables() {

    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_browse_history;
    }

    @Override
    public void initViews() {
        adjustToolbar();
        if (!AppPrefs.isUserLoggedIn()) {
            rl_login_tip.setVisibility(View.VISIBLE);
        } else {
            rl_login_tip.setVisibility(View.GONE);
        }
        if (AppPrefs.isPrefInputSecretState()) {
            tabTitles[0] = "私照";
        } else {
            tabTitles[0] = "照片";
        }
        tabTitles[1] = "视频";
        // Must come before initTabs, or the adapter would receive an empty list.
        addFragments();
        initTabs();
    }

    /**
     * Runs the same check as initViews on each LoginEvent, so logging in from the tip hides it.
     */
    @Subscribe
    public void getLoginData(LoginEvent loginEvent) {
        if (!AppPrefs.isUserLoggedIn()) {
            rl_login_tip.setVisibility(View.VISIBLE);
        } else {
            rl_login_tip.setVisibility(View.GONE);
        }
    }

    private void addFragments() {
        fragments.add(new BrowsePicHistoryFragment());
        fragments.add(new BrowseVideoHistoryFragment());
    }

    private void initTabs() {

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabIcons[i], tabColors[i], tabTitles[i]));
        }
        BasicFragmentPagerAdapter fragmentPagerAdapter = new BasicFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vp_column.setCanScroll(true);
        vp_column.setAdapter(fragmentPagerAdapter);
        tl_title.setTabData(tabEntities);
        // With only two pages, a limit of 1 keeps both fragments alive while switching.
        vp_column.setOffscreenPageLimit(1);
        vp_column.setAdapter(fragmentPagerAdapter);

        // Tab taps move the pager, and the page listener below moves the tab on swipes, so each
        // follows the other.
        tl_title.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_column.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp_column.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tl_title.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both start on the first page, the picture history.
        vp_column.setCurrentItem(0);
        tl_title.setCurrentTab(0);
    }

    private void adjustToolbar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ViewGroup.LayoutParams layoutParams = rl_toobar.getLayoutParams();
        // The toolbar is 41dp tall on small screens and 44dp otherwise, converted to pixels.
        if (DeviceUtils.isSmallScreen()) {
            layoutParams.height = ScreenUtils.dp2px(41.0F);
        } else {
            layoutParams.height = ScreenUtils.dp2px(44.0F);
        }
        rl_toobar.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.iv_back, R.id.tv_empty, R.id.tv_go_login, R.id.iv_close})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_empty:
                // Both branches require at least two fragments before casting the one for the
                // current page and asking it to confirm clearing.
                if (vp_column.getCurrentItem() == 0) {
                    if (fragments != null && fragments.size() > 1 && fragments.get(0) != null) {
                        ((BrowsePicHistoryFragment) fragments.get(0)).showClearDialog();
                    }
                } else {
                    if (fragments != null && fragments.size() > 1 && fragments.get(1) != null) {
                        ((BrowseVideoHistoryFragment) fragments.get(1)).showClearHistoryDialog();
                    }
                }
                break;
            case R.id.tv_go_login:
                startActivity(new Intent(getContext(), LoginActivity.class)
                        .putExtra("isFromPicDetail", true));
                break;
            case R.id.iv_close:
                // Hides the tip only until the next LoginEvent or until initViews runs again.
                rl_login_tip.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI as well, so flows it started receive their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }
}

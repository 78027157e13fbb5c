/*
 * Hosts a single "礼物墙" tab whose GiftWallFragment is built for the user id passed in the "uid"
 * extra. initViews fills the titles and fragments lists, then wires them through
 * RecommendTabPagerAdapter into the ViewPager and SlidingTabLayout. The back view returns through
 * onBackPressed.
 */
package com.synofen.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.ui.fragment.GiftWallFragment;

import app.pager.RecommendTabPagerAdapter;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物墙
 */
public class GiftWallActivity
        extends BaseActivity {
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_gift_wall)
    public ViewPager mViewPager;

    /**
     * Read from the "uid" extra; it is 0 when the extra is absent.
     */
    public int userId;

    /**
     * Titles and fragments are matched by index, so they must have the same length for the
     * adapter.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_gift_wall;
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void initVariables() {
        userId = getIntent().getIntExtra("uid", 0);
    }

    @Override
    public void initViews() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0.0F);

        titles.add("礼物墙");

        // The fragment gets the user id and a second argument of 0.
        fragments.add(GiftWallFragment.newInstance(userId, 0));

        RecommendTabPagerAdapter recommendTabPagerAdapter = new RecommendTabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // With only one page, the off-screen limit of 2 has no visible effect.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(recommendTabPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setIndicatorWidth(0.0F);
        // Hides the message badge on tab 0.
        mTabLayout.hideMsg(0);
        mViewPager.setCurrentItem(0);

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    public void onPageSelected(int position, int type) {

    }
}

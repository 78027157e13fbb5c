/*
 * Hosts the followed voice parties on two tabs. initViews builds a FollowVoicePartyFragment with
 * type 1 and one with type 0, pairs them by index with titles, hands both lists to
 * RecommendTabPagerAdapter, links the tab strip to the pager and opens tab 0. The back icon only
 * finishes the activity.
 */
package com.synofen.app.ui.party.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;

import app.pager.RecommendTabPagerAdapter;

import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowVoicePartyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView backIv;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.vp_voice)
    public ViewPager viewPager;

    /**
     * Index-aligned with fragments: index 0 is type 1 titled 正在开播, and index 1 is type 0 titled
     * 未开播.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_follow_voice_party;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initViews() {
        // Paints the status bar white.
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0f);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragments.add(FollowVoicePartyFragment.newInstance(1));
        fragments.add(FollowVoicePartyFragment.newInstance(0));
        titles.add("正在开播");
        titles.add("未开播");

        RecommendTabPagerAdapter tabPagerAdapter = new RecommendTabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit of 2 covers both pages, so neither fragment is dropped on a tab switch.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabPagerAdapter);

        tabLayout.setViewPager(viewPager);
        // Hides the message badge on tab 0.
        tabLayout.hideMsg(0);
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

}

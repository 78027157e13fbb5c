/*
 * Hosts the user's package screen: a sliding tab bar over a ViewPager whose pages are built only
 * after a request for window info ends, whether it succeeds or fails. The two intent extras read
 * in initVariables decide whether a points tab exists and which tab opens first, and start is the
 * entry point that sets both. The recycle-bin button in the title bar opens the bin screen, and
 * page changes show it only while the works page is selected.
 */
package com.synofen.app.ui.activity.mypackage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import app.net2.ApiClients;
import api2.ApiService;
import app.pager.RecommendTabPagerAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.response.BackWindowInfoBean;
import com.synofen.app.ui.activity.RecyclerBinActivity;
import com.synofen.app.ui.fragment.PackageChosenFragment;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import com.jaeger.library.StatusBarUtil;

public class MyPackageActivity extends BaseActivity{
    public ImageView imgFinish;
    public ImageView imgRecycler;//回收站按钮
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    public RecommendTabPagerAdapter pagerAdapter;

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();

    /**
     * Requested opening tab, read from "intent_type" and defaulting to 0, the gift tab; buildTabs
     * maps it onto a position.
     */
    public int intentType = 0;

    /**
     * When true an extra points tab is inserted at index 3, which pushes the chosen tab from index
     * 3 to index 4.
     */
    public boolean showPoint = false;


    @Override
    public void initVariables() {
        intentType = getIntent().getIntExtra("intent_type",0);
        showPoint = getIntent().getBooleanExtra("show_point", false);
    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_my_package;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white),0);
        imgFinish = (ImageView) findViewById(R.id.img_finish);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        imgRecycler = (ImageView) findViewById(R.id.iv_recycler);
        imgFinish.setOnClickListener(v -> onBackPressed());
        imgRecycler.setOnClickListener(v -> startActivity(new Intent(this, RecyclerBinActivity.class)));
        // Tabs are created inside both callbacks, so the pager stays empty until the reply or the
        // error arrives; bindUntilEvent(DESTROY) drops a reply that comes after the activity is
        // destroyed.
        ApiClients.createYmApiService(ApiService.class)
                .getBackWindowInfo("user_knapsack_window")
                .compose(new YmRemoteTransformer(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<BackWindowInfoBean>(this) {
                    @Override
                    public void onCatchNext(BackWindowInfoBean o) throws Exception {
                        buildTabs(o);
                    }

                    @Override
                    public void onError(YmErrorException e) {
                        super.onError(e);
                        // On failure the pages are still built, each fragment getting a null bean.
                        buildTabs(null);
                    }
                });
    }


    /**
     * Launches this screen; intentType picks the opening tab as mapped in buildTabs, and showPoint
     * adds the points tab.
     */
    public static void start(Context context, int intentType, boolean showPoint) {
        context.startActivity(new Intent(context,MyPackageActivity.class)
                .putExtra("intent_type", intentType)
                .putExtra("show_point", showPoint));
    }

    /**
     * Appends to the shared fragments and titles lists, so it relies on running once per activity;
     * each call adds another full set of tabs.
     */
    private void buildTabs(BackWindowInfoBean bean) {
        // 礼物
        titles.add("礼物");
        fragments.add(PackageGiftFragment.newInstance(bean));
        // 卡券
        titles.add("卡券");
        fragments.add(PackageTicketFragment.newInstance(bean));
        // 作品
        titles.add("作品");
        fragments.add(PackageGalleyFragment.newInstance(bean));
        if (showPoint) {
            // 积分
            titles.add("积分");
            fragments.add(PackagePointFragment.newInstance());
        }
        // 精选
        titles.add("精选");
        fragments.add(PackageChosenFragment.newInstance());

        pagerAdapter = new RecommendTabPagerAdapter(getSupportFragmentManager(),fragments,titles);
        // Keeps every page alive, so switching tabs does not recreate fragments or make them
        // reload their data.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // 只在作品页显示回收站按钮
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tests the fragment's class rather than a fixed index, so the rule holds wherever
                // the works tab sits.
                boolean b = fragments.get(position) instanceof PackageGalleyFragment;
                imgRecycler.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // With showPoint the order is gift 0, ticket 1, works 2, points 3, chosen 4; without it
        // chosen is 3. So intentType 4 opens chosen at 4 or 3, intentType 3 with showPoint opens
        // points, and any other value is used as the index directly, e.g. 3 without showPoint
        // lands on chosen.
        if (intentType == 3 && showPoint) {
            // 跳转到积分
            tabLayout.setCurrentTab(3);
        } else if (intentType == 4) {
            if (showPoint) {
                tabLayout.setCurrentTab(4);
            } else {
                tabLayout.setCurrentTab(3);
            }
        } else {
            tabLayout.setCurrentTab(intentType);
        }
    }
}

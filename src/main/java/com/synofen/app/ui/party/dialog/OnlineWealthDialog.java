/*
 * Shows a bottom dialog with three tabs of contributors for one room, each tab an
 * OnlineWealthFragment of a different list type. newInstance stores the room id, initData reads
 * it, and initView builds the pager from it. Choosing a user in any tab passes that user to the
 * optional ResultListener and then closes the dialog.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.ymresponse.ListUserConsume4liveResponse;
import com.synofen.app.ui.party.ui.OnlineWealthFragment;

import app.pager.RecommendTabPagerAdapter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineWealthDialog  extends BaseDialogFragment  {

    /**
     * Filled in by OnlineWealthDialog_ViewBinding before initView uses it.
     */
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;
    /**
     * Tab titles and pages are kept in the same order, and the pager adapter pairs them by index.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Read from the "room_id" argument and passed to every page.
     */
    public int roomId;

    public ResultListener resultListener;

    /**
     * The way to create this dialog: initData reads the arguments without a null check, so they
     * must be set here.
     */
    public static OnlineWealthDialog newInstance(int roomId){
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        OnlineWealthDialog instance = new OnlineWealthDialog();
        instance.setArguments(bundle);
        return instance;
    }

    private void initViewPager() {
        // Clears the page list before three pages are added.
        fragments.clear();
        titles.add("在线榜");
        // Page types 0, 1 and 2 share the room id. Each page's selection listener forwards the
        // chosen user and closes the dialog.
        OnlineWealthFragment onlineFans = OnlineWealthFragment.newInstance(0, roomId);
        onlineFans.setOnWealthSelectListener(new OnlineWealthFragment.OnWealthSelectListener() {
            @Override
            public void onWealthSelect(ListUserConsume4liveResponse.UserConsumeBean userConsumeBean) {
                if(resultListener != null){
                    resultListener.onResult(userConsumeBean);
                }
                dismiss();
            }
        });
        fragments.add(onlineFans);

        titles.add("财富周榜");
        OnlineWealthFragment weekFans = OnlineWealthFragment.newInstance(1, roomId);
        weekFans.setOnWealthSelectListener(new OnlineWealthFragment.OnWealthSelectListener() {
            @Override
            public void onWealthSelect(ListUserConsume4liveResponse.UserConsumeBean userConsumeBean) {
                if(resultListener != null){
                    resultListener.onResult(userConsumeBean);
                }
                dismiss();
            }
        });
        fragments.add(weekFans);

        titles.add("财富总榜");
        OnlineWealthFragment allFans = OnlineWealthFragment.newInstance(2, roomId);
        allFans.setOnWealthSelectListener(new OnlineWealthFragment.OnWealthSelectListener() {
            @Override
            public void onWealthSelect(ListUserConsume4liveResponse.UserConsumeBean userConsumeBean) {
                if(resultListener != null){
                    resultListener.onResult(userConsumeBean);
                }
                dismiss();
            }
        });
        fragments.add(allFans);

        RecommendTabPagerAdapter pagerAdapter =
                new RecommendTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // Equals 3, so all three pages stay alive while switching tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        mTabLayout.setViewPager(viewpager);
        // Hides the message badge of the first tab.
        mTabLayout.hideMsg(0);
    }




    @Override
    public int getDialogHeight() {
        // A fixed height of 470 dp converted to pixels.
        return ScreenUtils.dp2px(470.0F);
    }
    @Override
    public void initView() {
        initViewPager();
    }

    @Override
    public void initData() {
        super.initData();
        // getInt returns 0 if the key is missing.
        roomId = getArguments().getInt("room_id");
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_online_wealth;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    public interface ResultListener{
        void onResult(ListUserConsume4liveResponse.UserConsumeBean userConsumeBean);
    }
}

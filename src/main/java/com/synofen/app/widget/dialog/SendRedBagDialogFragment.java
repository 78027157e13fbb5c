/*
 * Presents a fixed-width dialog with one tab per enabled red-packet type. initData restores the
 * room id, the user flag and the switch config from the arguments that newInstance wrote. initView
 * reads those fields, builds one SendRedBagChildFragment per tab and connects the pager to the tab
 * strip, so it needs initData to have run first. The close icon dismisses the dialog, and the rule
 * icon opens a RedBagRuleDialog showing the config's rule text.
 */
package com.synofen.app.widget.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.bean.ymresponse.LiveBaseInfoResponse;
import com.synofen.app.ui.fragment.SendRedBagChildFragment;

import java.util.ArrayList;
import java.util.List;

import app.pager.GiftTabPagerAdapter;
import user.session.AppPrefs;
import app.util.ScreenUtils;

/**
 * @描述 类描述  发送红包
 */

public class SendRedBagDialogFragment extends BaseDialogFragment
{
    /**
     * Null when the arguments carry no config; then no tabs are built and the rule icon does
     * nothing.
     */
    public LiveBaseInfoResponse.RedPacketSwitchConfig redPacketConfig;
    public int roomId;
    public boolean isUser;
    /**
     * Titles and pages are parallel lists: each tab adds one entry to both, in the same order.
     */
    public final List<String> tabTitles = new ArrayList<>();
    public final List<Fragment> tabFragments = new ArrayList<>();
    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    @OnClick({R.id.iv_close, R.id.iv_rule})
    public void onClick(View view)
    {
        // Any other click comes from the rule icon, the only other view bound to this method.
        if(view.getId()==R.id.iv_close)
        {
            dismissAllowingStateLoss();
        }
        else if (redPacketConfig != null)
        {
            new RedBagRuleDialog.Builder(getContext())
                    .setContent(redPacketConfig.getRedPacketRule())
                    .build()
                    .show();

        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dialog_send_red_bag;
    }

    @Override
    public void initView()
    {
        tabFragments.clear();
        // Without a config, the pager gets an adapter over the empty page list and the tab strip
        // is never attached.
        if(redPacketConfig==null)
        {
            GiftTabPagerAdapter pagerAdapter = new GiftTabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
            viewpager.setAdapter(pagerAdapter);
            return;
        }

        // Type 1 is offered only when its switch is on and isUser is false.
        if (redPacketConfig.getDanmuRedPacketSwitch()&&!isUser)
        {
            tabTitles.add("弹幕红包");
            Fragment fragment = SendRedBagChildFragment.newInstance(1, roomId);
            tabFragments.add(fragment);
        }

        // Type 2 depends on its switch alone.
        if (redPacketConfig.getShareRedPacketSwitch())
        {
            tabTitles.add("福利红包");
            Fragment fragment = SendRedBagChildFragment.newInstance(2, roomId);
            tabFragments.add(fragment);
        }
        // Type 3 needs its switch on and AppPrefs.getVoiceAnckor() equal to 1. For example, with
        // every switch on, isUser false and that value 1, the tabs are types 1, 2 and 3; with
        // isUser true and the value 0, only type 2 remains.
        if (redPacketConfig.getFensRedPacketSwitch()&& AppPrefs.getVoiceAnckor()==1)
        {
            tabTitles.add("粉丝团红包");
            Fragment fragment = SendRedBagChildFragment.newInstance(3, roomId);
            tabFragments.add(fragment);
        }

        GiftTabPagerAdapter pagerAdapter = new GiftTabPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the tab count keeps every child fragment alive while the
        // user pages between tabs.
        viewpager.setOffscreenPageLimit(tabFragments.size());
        mTabLayout.setViewPager(viewpager);
    }

    /**
     * The config is stored as a Parcelable under the key that initData reads.
     */
    public static SendRedBagDialogFragment newInstance(LiveBaseInfoResponse.RedPacketSwitchConfig config, int roomId, boolean isUser)
    {
        Bundle args = new Bundle();
        args.putParcelable("RedBagSwitch", config);
        args.putBoolean("isUser", isUser);
        args.putInt("room_id", roomId);
        SendRedBagDialogFragment fragment = new SendRedBagDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isCancelableOnTouchOutside()
    {
        // Outside touches do not close this dialog; the close icon does.
        return false;
    }

    @Override
    public int getDialogWidth()
    {
        // Width fixed at 300 dp, converted to pixels.
        return ScreenUtils.dp2px(300.0F);
    }

    @Override
    public void initData()
    {
        roomId = getArguments().getInt("room_id");
        isUser = getArguments().getBoolean("isUser");
        redPacketConfig = getArguments().getParcelable("RedBagSwitch");
    }
}

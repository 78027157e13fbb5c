/*
 * Feeds the emoji page fragments to a ViewPager by position from a list it holds by reference.
 * FragmentStatePagerAdapter calls getItem only for positions that have no live fragment, and
 * getCount sets how many pages the pager shows. setNewData swaps the list and tells the pager to
 * refresh.
 */
package com.synofen.app.nim.business.session.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情页面的ViewPager适配器，使用了android.support.v4.app.FragmentStatePagerAdapter
 * <p>
 */
public class NimNormalEmojiListPagerAdapter extends FragmentStatePagerAdapter {
    public List<NimNormalEmojiFragment> mFragmentList;

    public NimNormalEmojiListPagerAdapter(FragmentManager fragmentManager, List<NimNormalEmojiFragment> mFragmentList) {
        super(fragmentManager);
        this.mFragmentList = mFragmentList;
    }

    /**
     * Delegates to the base class with no added behaviour.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The list must be non-null, both from the constructor and from setNewData, or this
        // throws.
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * 通过调用adapter的setNewData方法，设置新的表情页面列表
     *
     * @param fragmentList
     */
    public void setNewData(List<NimNormalEmojiFragment> fragmentList) {
        this.mFragmentList = fragmentList;
        // getItemPosition is not overridden, so the base returns POSITION_UNCHANGED; pages already
        // created keep their fragments, and only the page count is read again.
        notifyDataSetChanged();//刷新数据
    }
}

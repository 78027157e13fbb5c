/*
 * Supplies the pre-built emoji page fragments to a ViewPager, one page per entry in the list it
 * was given. The list is the one built by the tab fragment. The count and each page are read
 * straight from it, so the list must not change without a call to setNewData.
 */
package com.synofen.app.nim.business.session.emoji;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class NimEmojiListPagerAdapter extends FragmentStatePagerAdapter {

    public List<NimCustomEmojiFragment> mFragmentList;

    public NimEmojiListPagerAdapter(FragmentManager fm, List<NimCustomEmojiFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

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
        return mFragmentList.size();
    }

    /**
     * Swaps in a new page list and tells the pager to re-read the count.
     */
    public void setNewData(List<NimCustomEmojiFragment> fragmentList) {
        this.mFragmentList = fragmentList;
        notifyDataSetChanged();
    }

}

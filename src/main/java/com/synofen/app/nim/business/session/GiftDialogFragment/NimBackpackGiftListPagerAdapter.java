package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * FragmentStatePagerAdapter destroys off-screen page fragments and keeps only their saved state,
 * which suits many backpack pages.
 */
public class NimBackpackGiftListPagerAdapter extends FragmentStatePagerAdapter {
    public List<NimBackpackGiftsFragment> mFragmentList;

    /**
     * 执行父类的destroyItem。 这个类主要用于ViewPager显示多个页面的情况。会销毁和创建。
     */
    public NimBackpackGiftListPagerAdapter(FragmentManager fm, List<NimBackpackGiftsFragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * A page no longer in the list is rebuilt, so setNewData shows the new pages; a page still in
     * it stays (re-adding a fragment that is still active would throw).
     */
    @Override
    public int getItemPosition(Object object) {
        return mFragmentList.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    /**
     * Swaps in the new page list by reference and refreshes the page count.
     */
    public void setNewData(List<NimBackpackGiftsFragment> fragmentList) {
        mFragmentList = fragmentList;
        notifyDataSetChanged();
    }
}

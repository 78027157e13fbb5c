package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages come from the caller's list. getItem returns the stored instance, so the list must hold
 * one fragment per position.
 */
public class NimGiftListPagerAdapter extends FragmentStatePagerAdapter {

    public List<NimGiftsFragment> mFragmentList;

    public NimGiftListPagerAdapter(FragmentManager fm, List<NimGiftsFragment> list) {
        super(fm);
        this.mFragmentList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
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

    public void setNewData(List<NimGiftsFragment> newData) {
        this.mFragmentList = newData;
        notifyDataSetChanged();
    }
}

/*
 * Serves a fixed list of fragments as ViewPager pages, one page per list entry in list order, and
 * gives each page its title from a parallel list of strings. The title falls back to "礼物" when
 * that list is null or shorter than the page list. For example, with three fragments and two
 * titles, page 2 gets the fallback. destroyItem and instantiateItem only pass through to the base
 * class.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class CommonFragmentPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> mFragmentList;
    public List<String> titles;

    public CommonFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount(){
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Guarding the index on the titles list means it may hold fewer entries than mFragmentList
        // without throwing.
        if (titles == null || position >= titles.size()) {
            return "礼物";
        }
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}

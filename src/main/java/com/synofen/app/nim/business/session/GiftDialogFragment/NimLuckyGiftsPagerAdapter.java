package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Serves the fragment instances it is given. getItem never creates one, so the page order is the
 * list order.
 */
public class NimLuckyGiftsPagerAdapter extends FragmentStatePagerAdapter {
  public List<NimLuckyGiftsFragment> mFragmentList;

  public NimLuckyGiftsPagerAdapter(FragmentManager fm, List<NimLuckyGiftsFragment> fragmentList) {
    super(fm);
    mFragmentList = fragmentList;
  }

  /**
   * Replaces the backing list with the caller's list.
   */
  public void setNewData(List<NimLuckyGiftsFragment> newData) {
    mFragmentList = newData;
    notifyDataSetChanged();
  }

  /**
   * A page no longer in the list is rebuilt, so setNewData shows the new pages; a page still in
   * it stays (re-adding a fragment that is still active would throw).
   */
  @Override
  public int getItemPosition(Object object) {
    return mFragmentList.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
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
  public Object instantiateItem(ViewGroup container, int position) {
    return super.instantiateItem(container, position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }
}

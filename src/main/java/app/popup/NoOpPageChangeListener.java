/*
 * Implements every ViewPager page-change callback with an empty body, so an anonymous subclass can
 * override just the callbacks it needs.
 */
package app.popup;

import android.support.v4.view.ViewPager;

public class NoOpPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

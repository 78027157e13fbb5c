package app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Pages of a fixed fragment list, as FragmentListPagerAdapter.
 */
public class HomepageBackpackGiftsPagerAdapter extends FragmentListPagerAdapter {

    public HomepageBackpackGiftsPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}

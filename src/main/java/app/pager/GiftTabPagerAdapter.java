package app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Tab pages with titles, as TitledFragmentPagerAdapter.
 */
public class GiftTabPagerAdapter extends TitledFragmentPagerAdapter {

    public GiftTabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}

package app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * A FragmentListPagerAdapter whose page titles (for a tab strip) come from a list of the same
 * order and length as the fragments.
 */
public class TitledFragmentPagerAdapter extends FragmentListPagerAdapter {

    public List<String> titles;

    public TitledFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

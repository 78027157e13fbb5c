package app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * A FragmentListStateAdapter for a list that changes: notifyDataSetChanged rebuilds every page.
 */
public class FragmentListStateAdapterB extends FragmentListStateAdapter {

    public FragmentListStateAdapterB(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}

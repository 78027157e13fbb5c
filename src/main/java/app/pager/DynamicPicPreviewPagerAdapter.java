package app.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.synofen.app.bean.clazz.YmLocalMedia;
import com.synofen.app.ui.fragment.DynamicPicPreviewFragment;

import java.util.ArrayList;

/**
 * Previews the picked media of a post, one DynamicPicPreviewFragment each. The list is shared with
 * the caller, so removeItem changes the caller's list too.
 */
public class DynamicPicPreviewPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<YmLocalMedia> mediaList;

    public DynamicPicPreviewPagerAdapter(ArrayList<YmLocalMedia> mediaList, FragmentManager fm) {
        super(fm);
        this.mediaList = mediaList;
    }

    @Override
    public Fragment getItem(int position) {
        DynamicPicPreviewFragment fragment = new DynamicPicPreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("intent_dynamic_preview", mediaList.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so a removal shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mediaList.size()) {
            mediaList.remove(position);
            notifyDataSetChanged();
        }
    }

    public ArrayList<YmLocalMedia> getParcelables() {
        return mediaList;
    }
}

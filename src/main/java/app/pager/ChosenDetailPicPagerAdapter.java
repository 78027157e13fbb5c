package app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.ui.fragment.ChosenDetailPicPreviewFragment;

/**
 * The pictures of a chosen set on its detail screen, one ChosenDetailPicPreviewFragment each,
 * locked pictures blurred as in ChosenPicPagerAdapter.
 */
public class ChosenDetailPicPagerAdapter extends ChosenPicPagerAdapter {

    public ChosenDetailPicPagerAdapter(FragmentManager fm, ChosenListResponse.ChosenBean chosenBean) {
        super(fm, chosenBean);
    }

    @Override
    public Fragment getItem(int position) {
        return ChosenDetailPicPreviewFragment.newInstance(chosenBean.getAtlas().get(position),
                isLocked(position) ? chosenBean.getPayType() : 0);
    }
}

package app.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.synofen.app.bean.netresponse.ChosenListResponse;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.fragment.ChosenPicPreviewFragment;

/**
 * The pictures of a chosen set, one ChosenPicPreviewFragment each. A picture past the free count
 * of a paid set that is not bought yet opens blurred with the pay prompt (its type is the set's
 * pay type); all others open clear (type 0). After a purchase, setNeedRefresh(true) and
 * notifyDataSetChanged rebuild every page.
 */
public class ChosenPicPagerAdapter extends FragmentStatePagerAdapter {

    public ChosenListResponse.ChosenBean chosenBean;
    public boolean needRefresh;

    public ChosenPicPagerAdapter(FragmentManager fm, ChosenListResponse.ChosenBean chosenBean) {
        super(fm);
        this.chosenBean = chosenBean;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Locked under the same rule as the detail screen: purchase type 3 for chosen sets.
     */
    public boolean isLocked(int position) {
        return chosenBean.getPayAmount() > 0 && chosenBean.getFreeNum() <= position
                && !PurchasedStateHelper.getInstance().isPurchased(3, chosenBean.getContentId());
    }

    @Override
    public Fragment getItem(int position) {
        return ChosenPicPreviewFragment.newInstance(chosenBean.getAtlas().get(position),
                isLocked(position) ? chosenBean.getPayType() : 0, chosenBean.getPayAmount());
    }

    @Override
    public int getCount() {
        return chosenBean == null ? 0 : chosenBean.getAtlas().size();
    }

    @Override
    public int getItemPosition(Object object) {
        return needRefresh ? PagerAdapter.POSITION_NONE : PagerAdapter.POSITION_UNCHANGED;
    }
}

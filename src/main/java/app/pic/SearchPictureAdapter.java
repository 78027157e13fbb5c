/*
 * Shows search results as list rows, each holding a swipeable pager with the article's cover
 * followed by its top pictures. On each bind, convert builds a fresh ArticlePicPagerAdapter, binds
 * it before attaching it to the pager, and ties unlocks back to a refresh of the row with that
 * apid. Swiping is turned off while the article is points-locked, or VIP-locked for a user without
 * the VIP state.
 */
package app.pic;

import android.animation.Animator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.ArticleBean;
import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.ui.activity.SearchPictureFragment;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.WorkLockedView;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

public class SearchPictureAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {


    public SearchPictureFragment fragment;

    /**
     * Rows below this index skip the entry animation; startLoadAnimation sets it together with the
     * animation type.
     */
    public int animStartPosition;

    public SearchPictureAdapter(SearchPictureFragment fragment) {
        super(R.layout.list_item_search_picture, new ArrayList<>());
        this.fragment = fragment;
    }

    @Override
    public void startAnim(Animator anim, int index) {
        if (index < animStartPosition) {
            return;
        }
        super.startAnim(anim, index);
    }

    @Override
    public void convert(BaseViewHolder helper, ArticleBean item) {
        // Header rows are subtracted so that position indexes getData, which the pager adapter
        // uses as articlePosition.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        CustomViewPager viewPager = helper.getView(R.id.view_pager);
        ArticlePicPagerAdapter pagerAdapter = new ArticlePicPagerAdapter(mContext, fragment);
        List<PicBean> picList = modifyPicList(item);
        // With an offscreen limit of 4, the pager keeps up to four pages alive on each side of the
        // current one.
        pagerAdapter.bindData(viewPager, picList, 4, getData(), position);
        viewPager.setAdapter(pagerAdapter);
        // Resets to the first page, since a reused row's pager may have been left on another page.
        viewPager.setCurrentItem(0);
        helper.setText(R.id.tv_title, item.getTitle());
        pagerAdapter.setLockListener(new WorkLockedView.NotifyListener() {
            @Override
            public void onUnlocked(int apid) {
                // The unlocked apid is looked up in the data instead of using this row's position,
                // and the header count is added back to get the adapter position.
                int articlePosition = positionOfApid(apid);
                if (articlePosition > -1) {
                    notifyItemChanged(articlePosition + getHeaderLayoutCount());
                }
            }
        });
        boolean isVip = !AppPrefs.isMmVipState() && item.showVip();
        boolean pointsLock = item.isPointsLock();
        viewPager.setCanScroll(!isVip && !pointsLock);
    }

    private int positionOfApid(int apid) {
        for (int i = 0; i < getData().size(); i++) {
            ArticleBean item = getItem(i);
            // The first match wins, so if apids repeat only the earliest row is refreshed.
            if (item != null && item.getApid() == apid) {
                return i;
            }
        }
        return -1;
    }

    // Builds the pager list: the article's original cover first, followed by its top three pictures.
    private List<PicBean> modifyPicList(ArticleBean item) {
        List<PicBean> list = new ArrayList<>();
        List<PicBean> topThree = item.getTopThree();
        // The first top picture supplies the VIP flag and apid, so an empty topThree list throws
        // here.
        PicBean three = topThree.get(0);
        // The cover entry has only its URL, VIP flag, jifen state and apid set, so it shares the
        // lock of the first picture.
        PicBean fake = new PicBean();
        fake.setPic_url(item.getOriginCover_url());
        fake.setIsVip(three.isVip());
        fake.setJifenState(item.getJifenState());
        fake.setApid(three.getApid());
        list.add(fake);
        list.addAll(topThree);
        return list;
    }

    public void startLoadAnimation(int type, int startPosition) {
        animStartPosition = startPosition;
        super.openLoadAnimation(type);
    }

    public int getAnimStartPosition() {
        return animStartPosition;
    }

    public void setAnimStartPosition(int animStartPosition) {
        this.animStartPosition = animStartPosition;
    }
}

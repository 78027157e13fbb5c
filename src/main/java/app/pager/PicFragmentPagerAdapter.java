package app.pager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.synofen.app.bean.netresponse.PicBean;
import com.synofen.app.ui.fragment.PicAdFragment;
import com.synofen.app.ui.fragment.PicFragment;
import com.synofen.app.ui.fragment.PicRecommandFragment;
import com.synofen.app.ui.fragment.SpecialFragment;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

/**
 * The pages of one picture set in SpecialFragment: a PicFragment per picture, ad pages
 * (PicAdFragment type "1") at pager indexes 10 and 31 for users without VIP, and one last page
 * after the pictures: the end ad (PicAdFragment type "2"), or the recommended sets for a VIP.
 * Ad pages are PicBean placeholders with isAd set, so pager indexes count them.
 * In recommend mode (isRecommend 1) the pictures from provedPicNum on are promotion pages
 * carrying redirectUrl, desc and downBtnUrl.
 */
public class PicFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /** Pager indexes of the in-set ad pages, in insertion order. */
    private static final int[] AD_SLOTS = {10, 31};

    public final SpecialFragment host;
    public List<PicBean> pics;
    public int unlockType;
    public int isRecommend;
    public int provedPicNum;
    public String redirectUrl;
    public String desc;
    public String downBtnUrl;

    public PicFragmentPagerAdapter(SpecialFragment host, FragmentManager fm, List<PicBean> picList, int unlockType) {
        super(fm);
        this.host = host;
        this.unlockType = unlockType;
        this.pics = new ArrayList<>(picList);
        if (!AppPrefs.isMmVipState()) {
            for (int i = 0; i < AD_SLOTS.length; i++) {
                insertAdPlaceholders();
            }
        }
        pics.add(new PicBean(true));
    }

    public PicFragmentPagerAdapter(SpecialFragment host, FragmentManager fm, List<PicBean> picList, int isRecommend,
                                   int provedPicNum, String redirectUrl, String desc, String downBtnUrl) {
        this(host, fm, picList, 0);
        this.isRecommend = isRecommend;
        this.provedPicNum = provedPicNum;
        this.redirectUrl = redirectUrl;
        this.desc = desc;
        this.downBtnUrl = downBtnUrl;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public int getItemCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    /** Rebuilds every page, e.g. after an unlock or a change of the page list. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Adds the next missing in-set ad page: at index 10, or at 31 once 10 holds one. Nothing is
     * added where the set has no picture at that index.
     */
    public void insertAdPlaceholders() {
        for (int slot : AD_SLOTS) {
            if (pics.size() > slot && pics.get(slot).isAd()) {
                continue;
            }
            if (pics.size() > slot && !pics.get(slot - 1).isAd()) {
                pics.add(slot, new PicBean(true));
            }
            return;
        }
    }

    /** Number of ad pages at pager indexes 0..index. */
    public int countAdsThrough(int index) {
        int count = 0;
        for (int i = 0; i <= index && i < pics.size(); i++) {
            if (pics.get(i).isAd()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        PicBean bean = pics.get(position);
        if (bean.isAd()) {
            if (position == pics.size() - 1) {
                if (AppPrefs.isMmVipState()) {
                    return new PicRecommandFragment();
                }
                return adPage("2", position);
            }
            return adPage("1", position);
        }
        int picIndex = position - countAdsThrough(position);
        boolean recommendPage = bean.isNeedShowRecommendYm() || (isRecommend == 1 && picIndex >= provedPicNum);
        Bundle args = new Bundle();
        args.putString(PicFragment.ARG_PIC_URL, bean.getPic_url());
        args.putInt(PicFragment.ARG_PIC_POSITION, picIndex);
        args.putInt(PicFragment.ARG_PIC_WIDTH, bean.getWidth());
        args.putInt(PicFragment.ARG_PIC_HEIGHT, bean.getHeight());
        args.putInt(PicFragment.ARG_PIC_CONTENT_ID, bean.getApid() != 0 ? bean.getApid() : hostArticleId());
        args.putInt(PicFragment.ARG_PIC_CONTENT_SUB_ID, bean.getId());
        args.putBoolean(PicFragment.ARG_IS_VIP, bean.isVip());
        args.putInt(PicFragment.ARG_POINTS, bean.getNeedJifen());
        args.putBoolean(PicFragment.ARG_IS_POINT_LOCK, bean.isPointsLockByPosition(picIndex));
        args.putBoolean(PicFragment.ARG_IS_NORMAL_PIC, bean.isNormalPic());
        args.putBoolean(PicFragment.ARG_IS_NEED_SHOW_RECOMMEND_YM, recommendPage);
        if (recommendPage) {
            args.putString(PicFragment.ARG_REDIRECT_URL, redirectUrl);
            args.putString(PicFragment.ARG_DESC, desc);
            args.putString(PicFragment.ARG_DOWN_BTN_URL, downBtnUrl);
        }
        args.putInt("intent_unlock_type", unlockType);
        PicFragment fragment = new PicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The set id of the hosting page, for pictures whose bean carries none. */
    private int hostArticleId() {
        try {
            return Integer.parseInt(host.articleId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Fragment adPage(String adType, int position) {
        Bundle args = new Bundle();
        args.putString(PicAdFragment.AD_TYPE_ARG, adType);
        args.putInt(PicAdFragment.AD_POSITION_ARG, position);
        PicAdFragment fragment = new PicAdFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

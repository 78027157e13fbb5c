/*
 * Shows the user's backpack gifts as swipeable pages of ten inside a parent gift dialog.
 * onInitFastData may restore the last page index from YmCache and then requests the list. The
 * response callback stores it in mGiftList, and initGiftsViewPager splits it into
 * NimBackpackGiftsFragment pages and sets up the adapter, the dots and the starting page. The
 * count stored under "new_backpack_gift_cnt" in SpUtils is compared with the list size to set the
 * parent dialog's bag red-hint flag. The parent calls the public refresh methods to clear
 * selection on pages or to update a gift's count, which can switch the view to the empty state.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.YmCache;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import app.util.SpUtils;

import api2.ApiService;

import app.net2.ApiClients;

public class NimBackpackTabFragment extends BaseFragment {

    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;
    @BindView(R.id.ll_empty)
    public LinearLayout mLlEmpty;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    /**
     * Page to open after loading. onInitFastData takes it from YmCache, and it is only applied
     * when it is below the page count.
     */
    public int subPos;
    public NimBackpackGiftListPagerAdapter mGiftListPagerAdapter;
    /**
     * The dot currently marked selected, kept so changeIndicatorPosition can unselect it before
     * marking the next one.
     */
    public View currentSelectDot;
    /**
     * Pages built by initGiftsViewPager, each holding up to ten gifts; cleared and rebuilt on each
     * non-empty load.
     */
    public List<NimBackpackGiftsFragment> mFragmentList = new ArrayList<>();
    public List<GiftListResponse.GiftListBean> mGiftList;

    public NimBackpackTabFragment() {

    }

    /**
     * Moves the selected state from the previous dot to the dot at position, and does nothing when
     * no dot exists at that index.
     */
    private void changeIndicatorPosition(int position) {
        if (mLlIndicator != null) {
            if (mLlIndicator.getChildAt(position) != null) {
                if (currentSelectDot != null) {
                    currentSelectDot.setSelected(false);
                }
                View dotCurrent = mLlIndicator.getChildAt(position);
                dotCurrent.setSelected(true);
                currentSelectDot = dotCurrent;
            }
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_backpack_tab;
    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastData() {
        // The saved sub-page is reused only when the cached position type equals 4; otherwise
        // subPos keeps its current value.
        if (YmCache.getGiftPosType() == 4) {
            subPos = YmCache.getGiftSubPosType();
        }
        loadGiftsList();
    }

    private void initGiftsViewPager() {
        if (mGiftList != null && mGiftList.size() != 0) {
            if (mLlEmpty != null) {
                mLlEmpty.setVisibility(View.GONE);
                mLlContent.setVisibility(View.VISIBLE);
            }
            mFragmentList.clear();
            // Splits the list into pages of ap = 10 gifts. With 23 gifts the loop takes indices
            // 0-9 (sum 13, cap 10), then 10-19 (sum 3, cap 20), then 20-22, and sets sum to 0.
            // With exactly 10 gifts the else branch takes all of them at once, giving one page.
            int ap = 10;
            int sum = mGiftList.size();
            int cap = 0;
            do {
                NimBackpackGiftsFragment nimGiftsFragment = new NimBackpackGiftsFragment();
                List<GiftListResponse.GiftListBean> itemList = new ArrayList<>();
                if (sum > ap) {
                    for (int j = cap; j < cap + ap; j++) {
                        itemList.add(mGiftList.get(j));
                    }
                    sum -= ap;
                    cap += ap;
                } else {
                    for (int j = cap; j < cap + sum; j++) {
                        itemList.add(mGiftList.get(j));
                    }
                    sum = 0;
                }
                nimGiftsFragment.setData(itemList);
                mFragmentList.add(nimGiftsFragment);
            } while (sum > 0);
            // The response can arrive after the fragment is detached, or after its view is gone.
            // In that case the adapter, dots and hint are not set up.
            if (isAdded() && mVpGifts != null) {
                // Keeps every page's fragment alive instead of letting the pager drop pages that
                // are away from the current one.
                mVpGifts.setOffscreenPageLimit(mFragmentList.size());
                mGiftListPagerAdapter = new NimBackpackGiftListPagerAdapter(getChildFragmentManager(), mFragmentList);
                mVpGifts.setAdapter(mGiftListPagerAdapter);
                // Dots are built only for two or more pages; a single page hides the indicator.
                if (mFragmentList.size() > 1) {
                    initIndicator(mFragmentList.size());
                    mLlIndicator.setVisibility(View.VISIBLE);
                } else {
                    mLlIndicator.setVisibility(View.GONE);
                }

                // Registered before setCurrentItem, so jumping to a restored page also writes the
                // index back to YmCache and moves the selected dot.
                mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        YmCache.setGiftSubPosType(position);
                        changeIndicatorPosition(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Guards against a saved index from a longer list: with 2 pages and subPos 3, the
                // pager stays on page 0.
                if (mFragmentList.size() > subPos) {
                    mVpGifts.setCurrentItem(subPos);
                }
            }
            if (isAdded()) {
                if (getParentFragment() != null) {
                    //正在查看背包时记录礼物数量，用于红点比较
                    if (((NimGiftsDialogFragment) getParentFragment()).mViewPager.getCurrentItem() == ((NimGiftsDialogFragment) getParentFragment()).POSITION_BACKPACK) {
                        // While the parent shows the backpack tab, the current size is saved, so
                        // the comparison below raises no hint. On other tabs, the count saved on
                        // an earlier visit stays the baseline.
                        SpUtils.getDefault().putInt("new_backpack_gift_cnt", mGiftList.size());
                    }
                    // The hint flag is raised only when there are more gifts than the saved count,
                    // for example 12 now against 9 saved.
                    if (mGiftList.size() > SpUtils.getDefault().getInt("new_backpack_gift_cnt")) {
                        ((NimGiftsDialogFragment) getParentFragment()).isShowBagRedHint = true;
                    } else {
                        ((NimGiftsDialogFragment) getParentFragment()).isShowBagRedHint = false;
                    }
                    //如果初始化不在背包界面的时候,显示红点
                    if (((NimGiftsDialogFragment) getParentFragment()).mViewPager.getCurrentItem() != ((NimGiftsDialogFragment) getParentFragment()).POSITION_BACKPACK) {
                        ((NimGiftsDialogFragment) getParentFragment()).showOrHideRedHint(true);
                    }
                }
            }
        } else {
            // A missing or empty list resets the saved count to 0, shows the empty layout and
            // clears the parent's hint.
            SpUtils.getDefault().putInt("new_backpack_gift_cnt", 0);
            if (mLlEmpty != null) {
                mLlEmpty.setVisibility(View.VISIBLE);
                mLlContent.setVisibility(View.GONE);
            }
            if (getParentFragment() != null) {
                ((NimGiftsDialogFragment) getParentFragment()).isShowBagRedHint = false;
                ((NimGiftsDialogFragment) getParentFragment()).showOrHideRedHint(false);
            }
        }
    }

    private void initIndicator(int count) {
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();
            //初始化底部圆点
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    // Each dot uses a selector drawable, so setSelected switches its look. Its
                    // size comes from R.dimen.dp_4, and every dot after the first gets a left
                    // margin from R.dimen.dp_6.
                    View dot = new View(getContext());
                    dot.setBackgroundResource(R.drawable.select_nim_gift_indicator);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4),
                            getResources().getDimensionPixelOffset(R.dimen.dp_4));
                    if (i != 0) {
                        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }
                    dot.setLayoutParams(params);
                    // The first dot starts selected to match the pager's initial page 0; a
                    // restored page then moves it through onPageSelected.
                    if (i == 0) {
                        dot.setSelected(true);
                        currentSelectDot = dot;
                    }
                    mLlIndicator.addView(dot);
                }
            }
        }
    }

    private void loadGiftsList() {
        // Requests the list with listGiftByScene(1, 1). bindUntilEvent(FragmentEvent.DESTROY) ends
        // the stream when the fragment is destroyed, so onCatchNext is not reached after that.
        ApiClients.createYmApiService(ApiService.class).listGiftByScene(1, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftListResponse t) throws Exception {
                        // A null response changes nothing. An empty gift list takes the same
                        // empty-state path as initGiftsViewPager's else branch and leaves
                        // mGiftList at its previous value.
                        if (t != null) {
                            List<GiftListResponse.GiftListBean> list = t.getGiftList();
                            if (list != null && list.size() > 0) {
                                mGiftList = list;
                                initGiftsViewPager();
                            } else {
                                SpUtils.getDefault().putInt("new_backpack_gift_cnt", 0);

                                if (mLlEmpty != null) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mLlContent.setVisibility(View.GONE);
                                }
                                //无数据的时候红点要隐藏
                                if (getParentFragment() != null) {
                                    ((NimGiftsDialogFragment) getParentFragment()).isShowBagRedHint = false;
                                    ((NimGiftsDialogFragment) getParentFragment()).showOrHideRedHint(false);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Calls falseSelect on every page, provided the view is bound.
     */
    public void refreshAllItem() {
        if (mVpGifts != null && mFragmentList != null) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                NimBackpackGiftsFragment backpackGiftsFragment = mFragmentList.get(i);
                backpackGiftsFragment.falseSelect();
            }
        }
    }

    /**
     * Calls falseSelect on every page except the one the pager shows, leaving the current page as
     * it is.
     */
    public void refreshCurrentItem() {
        if (mVpGifts != null && mFragmentList != null) {
            int position = mVpGifts.getCurrentItem();
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (i != position) {
                    NimBackpackGiftsFragment backpackGiftsFragment = mFragmentList.get(i);
                    backpackGiftsFragment.falseSelect();
                }
            }
        }
    }

    /**
     * Passes the gift id and count to each page in turn and stops at the first page whose
     * refreshGiftNum returns true. Only then does it check whether any page still reports
     * isNotEmpty. If none does, the saved count is reset to 0, the parent's hint flag is cleared
     * and the empty layout replaces the content.
     */
    public void refreshGiftNum(int giftId, int giftNum) {
        if (mVpGifts != null && mFragmentList != null) {
            boolean special = false;
            for (int i = 0; i < mFragmentList.size(); i++) {
                NimBackpackGiftsFragment backpackGiftsFragment = mFragmentList.get(i);
                special = backpackGiftsFragment.refreshGiftNum(giftId, giftNum);
                if (special) {
                    break;
                }
            }
            if (special) {
                boolean hasGift = false;
                for (int i = 0; i < mFragmentList.size(); i++) {
                    NimBackpackGiftsFragment backpackGiftsFragment = mFragmentList.get(i);
                    hasGift = backpackGiftsFragment.isNotEmpty();
                    if (hasGift) {
                        break;
                    }
                }
                if (!hasGift) {
                    if (mLlEmpty != null) {
                        SpUtils.getDefault().putInt("new_backpack_gift_cnt", 0);
                        if (getParentFragment() != null) {
                            ((NimGiftsDialogFragment) getParentFragment()).isShowBagRedHint = false;
                        }
                        mLlEmpty.setVisibility(View.VISIBLE);
                        mLlContent.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}

/*
 * Fetches the gift list from the API, splits it into pages of ten, and shows one NimGiftsFragment
 * per page in a ViewPager with a row of indicator dots. The current page index is saved to YmCache
 * on each page change and is restored on start when the cached gift position type is 3. The dialog
 * fragment above calls the public refresh methods to clear selections on other pages or to push
 * naming info to the current page.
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
import com.synofen.app.nim.common.bean.clazz.GiftNamingInfo;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import api2.ApiService;
import app.net2.ApiClients;

public class NimGiftsTabFragment extends BaseFragment {

    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;

    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;

    public List<NimGiftsFragment> mFragmentList = new ArrayList<>();
    public List<GiftListResponse.GiftListBean> mGiftList;
    public NimGiftListPagerAdapter mGiftListPagerAdapter;
    public View currentSelectDot;
    /**
     * Page to open after loading; it stays 0 unless restored from YmCache.
     */
    public int subPos;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_gifts_tab;
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onInitFastData() {
        if (YmCache.getGiftPosType() == 3) {
            subPos = YmCache.getGiftSubPosType();
        }
        loadGiftsList();
    }

    private void loadGiftsList() {
        ApiClients.createYmApiService(ApiService.class)
                .listGiftByScene(2,1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(this.<GiftListResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftListResponse response) throws Exception {
                        // An empty or missing list builds no pages, so the pager stays without an
                        // adapter.
                        if (response != null && response.getGiftList() != null && response.getGiftList().size() > 0) {
                            NimGiftsTabFragment.this.mGiftList = response.getGiftList();
                            initGiftsViewPager();
                        }
                    }
                });
    }

    /**
     * Splits mGiftList into pages of ten. Example: 23 gifts give pages of 10, 10 and 3; exactly 10
     * gifts give one page, because only a count above 10 takes the first branch.
     */
    private void initGiftsViewPager() {
        if (mGiftList != null && mGiftList.size() != 0) {
            mFragmentList.clear();
            int startIndex = 0;
            int size = mGiftList.size();
            // A do-while is safe here, because the list is known to be non-empty, so at least one
            // page is made.
            do {
                NimGiftsFragment fragment = new NimGiftsFragment();
                List<GiftListResponse.GiftListBean> tempList = new ArrayList<>();
                if (size>10) {
                    for (int i=startIndex;i<startIndex+10;i++) {
                        tempList.add(mGiftList.get(i));
                    }
                    size-=10;
                    startIndex +=10;
                } else {
                    for (int i=startIndex;i<startIndex+size;i++) {
                        tempList.add(mGiftList.get(i));
                    }
                    size = 0;
                }
                fragment.setData(tempList);
                mFragmentList.add(fragment);
            } while (size>0);
            // Keeps every page's fragment alive when it is scrolled away, so the refresh methods
            // can reach views on pages that are not shown.
            mVpGifts.setOffscreenPageLimit(mFragmentList.size());
            // The response can arrive after the fragment is detached, and getChildFragmentManager
            // needs an attached fragment.
            if (!isAdded()) {
                return;
            }
            mGiftListPagerAdapter = new NimGiftListPagerAdapter(getChildFragmentManager(), mFragmentList);
            mVpGifts.setAdapter(mGiftListPagerAdapter);
            // Dots are shown only when there are at least two pages.
            if (mFragmentList.size() > 1) {
                initIndicator(mFragmentList.size());
                mLlIndicator.setVisibility(View.VISIBLE);
            } else {
                mLlIndicator.setVisibility(View.GONE);
            }
            mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ((NimGiftsDialogFragment) getParentFragment()).dismissGiftDestPop();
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
            // The saved index is used only if that page still exists in the new list.
            if (mFragmentList.size() > subPos) {
                mVpGifts.setCurrentItem(subPos);
            }
        }
    }


    /**
     * Adds one 4dp dot per page with a 6dp gap between dots, and marks the first dot as selected,
     * to match page 0.
     */
    private void initIndicator(int size) {
        if (mLlIndicator == null)
            return;
        mLlIndicator.removeAllViews();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                View childView = new View(getContext());
                childView.setBackgroundResource(R.drawable.select_nim_gift_indicator);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
                if (i != 0) {
                    params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                }
                childView.setLayoutParams(params);
                if (i == 0) {
                    childView.setSelected(true);
                    currentSelectDot = childView;
                }
                mLlIndicator.addView(childView);
            }
        }
    }

    /**
     * Moves the selected state from the previous dot to the dot at index; an index without a dot
     * is ignored.
     */
    private void changeIndicatorPosition(int index) {
        if (mLlIndicator == null || mLlIndicator.getChildAt(index) == null)
            return;
        if (currentSelectDot != null) {
            currentSelectDot.setSelected(false);
        }
        View childView = mLlIndicator.getChildAt(index);
        childView.setSelected(true);
        currentSelectDot = childView;
    }

    /**
     * Clears the selection on every page.
     */
    public void refreshAllItem() {
        if (mVpGifts == null || mFragmentList == null) return;
        for (int i = 0; i < mFragmentList.size(); i++) {
            mFragmentList.get(i).falseSelect();
        }
    }


    /**
     * Clears the selection on every page except the one shown, so a selection exists on at most
     * one page.
     */
    public void refreshCurrentItem() {
        if (mVpGifts == null || mFragmentList == null) return;
        final int currentPostion = mVpGifts.getCurrentItem();
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (i == currentPostion) continue;
            mFragmentList.get(i).falseSelect();
        }
    }

    /**
     * Forwards naming info to the shown page, which applies it to its own selected cell.
     */
    public void refreshCurrentItemUI(GiftNamingInfo giftNamingInfo) {
        if (mVpGifts == null || mFragmentList == null) return;
        final int currentPostion = mVpGifts.getCurrentItem();
        if (currentPostion >= mFragmentList.size()) return;
        mFragmentList.get(currentPostion).refreshTvNaming(giftNamingInfo);
    }
}

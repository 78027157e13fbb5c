/*
 * Loads the gift list for the homepage gift panel and spreads it over a ViewPager of
 * HomepageGiftsFragment pages, ten gifts per page, with a row of dots when there is more than one
 * page. The visible page is stored in YmCache on every page change and restored when the stored
 * position type is 3. refreshAllItem and refreshCurrentItem let the owner clear the selection on
 * all pages or on every page except the visible one.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.YmCache;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.pager.HomepageGiftsPagerAdapter;
import app.net2.ApiClients;
import api2.ApiService;

import java.util.ArrayList;
import java.util.List;

public class HomepageGiftsTabFragment extends BaseFragment {
    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;

    public List<HomepageGiftsFragment> fragments = new ArrayList<>();
    public HomepageGiftsPagerAdapter pagerAdapter;
    public View selectedIndicator;
    public List<GiftListResponse.GiftListBean> gifts;

    /**
     * Page to open after loading; it stays 0 unless YmCache holds a saved sub-position.
     */
    public int initialPosition;

    public static HomepageGiftsTabFragment newInstance() {
        Bundle args = new Bundle();
        HomepageGiftsTabFragment fragment = new HomepageGiftsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_homepage_gifts_tab;
    }

    @Override
    public void onInitFastData() {
        // Only position type 3 restores a saved page; any other value leaves the pager on its
        // first page.
        if (YmCache.getGiftPosType() == 3) {
            this.initialPosition = YmCache.getGiftSubPosType();
        }

        loadGiftsList();
    }

    @Override
    public void onInitLazyData() {

    }

    private void loadGiftsList() {
        // The two scene arguments are passed as given, the reply arrives in onCatchNext, and the
        // subscription ends when the hosting activity is destroyed, which also requires that
        // activity to be a BaseActivity.
        ApiClients.createYmApiService(ApiService.class).listGiftByScene(2, 4)
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getActivity()) {
                    @Override
                    public void onCatchNext(GiftListResponse data) throws Exception {
                        // A null or empty list leaves gifts unchanged and builds no pages.
                        if (data != null && data.getGiftList() != null && data.getGiftList().size() > 0) {
                            HomepageGiftsTabFragment.this.gifts = data.getGiftList();
                            initGiftsViewPager();
                        }
                    }
                });
    }

    private void initGiftsViewPager() {
        if (mVpGifts == null || gifts == null || gifts.size() == 0) {
            return;
        }

        // Clearing first lets a repeated load rebuild the pages instead of appending to the old
        // ones.
        fragments.clear();
        int giftSize = gifts.size();
        int position = 0;
        // Split the gifts into pages of ten.
        do {
            HomepageGiftsFragment fragment = HomepageGiftsFragment.newInstance();
            List<GiftListResponse.GiftListBean> subGifts = new ArrayList<>();
            // Each pass takes ten while more than ten remain, else the rest. For 23 gifts,
            // giftSize goes 23→13→3→0 and position 0→10→20, giving pages of 10, 10 and 3; exactly
            // 10 gifts give one page.
            if (giftSize > 10) {
                for (int index = position; index < position + 10; index++) {
                    subGifts.add(gifts.get(index));
                }
                giftSize -= 10;
                position += 10;
            } else {
                for (int index = position; index < position + giftSize; index++) {
                    subGifts.add(gifts.get(index));
                }
                giftSize = 0;
            }

            fragment.setData(subGifts);
            fragments.add(fragment);
        } while (giftSize > 0);

        // The limit equals the page count, so the pager keeps every page in place while swiping
        // and falseSelect can reach cells on pages that are off screen.
        mVpGifts.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new HomepageGiftsPagerAdapter(getChildFragmentManager(), fragments);
        mVpGifts.setAdapter(pagerAdapter);

        // A single page needs no dots, so the indicator row is hidden.
        if (fragments.size() > 1) {
            initIndicator(fragments.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }

        mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saving the page lets the next opening return to it through initialPosition.
                YmCache.setGiftSubPosType(position);
                changeIndicatorPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is added first, so a jump to a non-zero page also moves the dot. A saved
        // page past the end, such as 2 with only two pages, is ignored and page 0 stays.
        if (fragments.size() > this.initialPosition) {
            mVpGifts.setCurrentItem(this.initialPosition);
        }
    }

    private void initIndicator(int indicatorCount) {
        if (mLlIndicator == null) {
            return;
        }

        // Old dots are removed so a rebuild does not stack a second set.
        mLlIndicator.removeAllViews();

        if (indicatorCount <= 0) {
            return;
        }

        for (int index = 0; index < indicatorCount; index++) {
            View indicator = new View(getContext());
            indicator.setBackgroundResource(R.drawable.select_nim_gift_indicator);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    getResources().getDimensionPixelOffset(R.dimen.dp_4));
            // Every dot is 4dp square, and all but the first get a 6dp left margin, so the gaps
            // fall only between dots.
            if (index != 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            }
            indicator.setLayoutParams(layoutParams);

            // The first dot starts selected to match the pager's initial page 0.
            if (index == 0) {
                indicator.setSelected(true);
                selectedIndicator = indicator;
            }

            mLlIndicator.addView(indicator);
        }
    }

    private void changeIndicatorPosition(int position) {
        // A position with no matching dot leaves the current selection unchanged.
        if (mLlIndicator == null || mLlIndicator.getChildAt(position) == null) {
            return;
        }

        if (selectedIndicator != null) {
            selectedIndicator.setSelected(false);
        }

        View indicatorView = mLlIndicator.getChildAt(position);
        indicatorView.setSelected(true);
        selectedIndicator = indicatorView;
    }

    /**
     * Resets the highlight on every page, the visible one included.
     */
    public void refreshAllItem() {
        if (mVpGifts == null || fragments == null) {
            return;
        }

        for (int index = 0; index < fragments.size(); index++) {
            fragments.get(index).falseSelect();
        }
    }

    public void refreshCurrentItem() {
        if (mVpGifts == null || fragments == null) {
            return;
        }

        // The visible page keeps its selection and all others are reset: with page 1 of three
        // showing, pages 0 and 2 lose their highlight.
        int currentPosition = mVpGifts.getCurrentItem();
        for (int index = 0; index < fragments.size(); index++) {
            if (index != currentPosition) {
                fragments.get(index).falseSelect();
            }
        }
    }

}

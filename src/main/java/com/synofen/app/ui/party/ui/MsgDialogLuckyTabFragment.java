/*
 * Shows lucky gifts as pages in a ViewPager. onInitFastView restores the last remembered page from
 * YmCache when the gift position type is 1, wires the rules link and requests the gift list. A
 * non-empty response goes through setGiftList, which stores the list and has initGiftsViewPager
 * split it into pages of at most ten gifts, one MsgDialogLuckyGiftsFragment each. A row of dot
 * indicators appears only when there is more than one page. Page changes write the page index back
 * to YmCache and move the selected dot, and the public refresh methods let a host clear selections
 * on some or all pages.
 */
package com.synofen.app.ui.party.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.activity.YmAgreementActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.net2.ApiClients;
import api2.ApiService;
import app.util.AppConstants;
import app.pager.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgDialogLuckyTabFragment extends BaseFragment {
    public TextView tvTitle, tvExplain;
    public LinearLayout indicatorLayout;
    public ViewPager viewPager;
    public View selectedIndicator;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * One fragment per page, in page order; it is cleared and refilled on each rebuild so old
     * pages are not appended to.
     */
    public List<MsgDialogLuckyGiftsFragment> fragments = new ArrayList<>();
    public List<GiftListResponse.GiftListBean> giftList;
    /**
     * Page to open once the pager is built; it stays at its default of 0 unless the cached gift
     * position type is 1.
     */
    public int initialPosition;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_lucky_tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // The base class inflates the layout from getContentViewLayoutID, so the lookups below
        // search that inflated root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_gifts);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_indicator);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvExplain = (TextView) rootView.findViewById(R.id.tv_explain);
        return rootView;
    }

    @Override
    public void onInitFastView() {
        // Only position type 1 supplies a start page; any other type leaves initialPosition
        // unchanged.
        if (YmCache.getGiftPosType() == 1) {
            int giftSubPosType = YmCache.getGiftSubPosType();
            initialPosition = giftSubPosType;
        }
        tvExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), YmAgreementActivity.class);
                // Title and page address extras read by the agreement screen.
                intent.putExtra("intent_title", "幸运礼物规则");
                intent.putExtra("web_url", AppConstants.CACHED_SESSION);
                startActivity(intent);
            }
        });
        // The pager is built only when this request returns a non-empty list, so until then the
        // page area is empty.
        loadGiftsList();
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {
    }

    /**
     * Moves the selected state from the previous dot to the dot at position; it does nothing if
     * there is no dot at that index, for example when a single page leaves the indicator row
     * unbuilt.
     */
    private void changeIndicatorPosition(int position) {
        if (indicatorLayout != null && indicatorLayout.getChildAt(position) != null) {
            if (selectedIndicator != null) {
                selectedIndicator.setSelected(false);
            }
            View childAt = indicatorLayout.getChildAt(position);
            childAt.setSelected(true);
            selectedIndicator = childAt;
        }
    }

    private void initGiftsViewPager() {
        // With no gifts there is nothing to page, and the existing pager is left as it is.
        if (giftList == null || giftList.size() == 0) {
            return;
        }
        fragments.clear();
        int fragmentNumber = giftList.size();
        int index = 0;
        // Cuts the list into chunks of ten; for 23 gifts the first pass takes 0-9 (13 left), the
        // second takes 10-19 (3 left), and the else branch takes 20-22, giving 3 pages. Exactly 10
        // or 20 gifts give 1 or 2 full pages, because the count must exceed 10 to take the first
        // branch.
        do {
            MsgDialogLuckyGiftsFragment fragment = new MsgDialogLuckyGiftsFragment();
            List<GiftListResponse.GiftListBean> pageGiftList = new ArrayList<>();
            if (fragmentNumber > 10) {
                for (int i = index; i < index + 10; i++) {
                    pageGiftList.add(giftList.get(i));
                }
                index += 10;
                fragmentNumber -= 10;
            } else {
                for (int i = index; i < index + fragmentNumber; i++) {
                    pageGiftList.add(giftList.get(i));
                }
                fragmentNumber = 0;
            }

            fragment.setData(pageGiftList);
            fragments.add(fragment);

        } while (fragmentNumber > 0);

        // A limit equal to the page count keeps every page alive on both sides, so gift pages are
        // not destroyed and recreated while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        // getChildFragmentManager needs the fragment to be attached, so the adapter is not built
        // after a detach.
        if (!isAdded()) return;
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Dots are only useful for two or more pages; a single page hides the row.
        if (fragments.size() > 1) {
            initIndicator(fragments.size());
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembering the page lets the next opening start on the same page through
                // onInitFastView.
                YmCache.setGiftSubPosType(position);
                changeIndicatorPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The saved index is applied only if that page exists; for example, a cached index of 2
        // with only 2 pages leaves the pager on page 0.
        if (fragments.size() > initialPosition) {
            viewPager.setCurrentItem(initialPosition);
        }
    }

    /**
     * Rebuilds the indicator row as size square dots of dp_4, each after the first spaced by a
     * dp_6 left margin; the first dot starts selected and becomes selectedIndicator, which matches
     * page 0 before any saved page is restored.
     */
    private void initIndicator(int size) {
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            if (size > 0) {
                View indicator = null;
                for (int i = 0; i < size; i++) {
                    indicator = new View(getContext());
                    indicator.setBackgroundResource(R.drawable.select_nim_gift_indicator);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
                    if (i != 0) {
                        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }
                    indicator.setLayoutParams(layoutParams);
                    if (i == 0) {
                        indicator.setSelected(true);
                        selectedIndicator = indicator;
                    }

                    indicatorLayout.addView(indicator);
                }
            }
        }

    }

    /**
     * Requests the gift list with the arguments 3 and 1. The subscription ends at DESTROY, so the
     * callback does not touch views after the fragment is destroyed. Null or empty results are
     * ignored.
     */
    private void loadGiftsList() {
        ApiClients.createYmApiService(ApiService.class)
                .listGiftByScene(3, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftListResponse giftListResponse) throws Exception {
                        if (giftListResponse == null) {
                            return;
                        }
                        if (giftListResponse.getGiftList() == null || giftListResponse.getGiftList().size() <= 0) {
                            return;
                        }
                        setGiftList(giftListResponse.getGiftList());
                    }
                });

    }

    /**
     * Calls falseSelect on every page except the visible one, so only the current page keeps its
     * selection.
     */
    public void refreshCurrentItem() {
        if (viewPager != null && fragments != null) {
            int currentItem = viewPager.getCurrentItem();
            for (int i = 0; i < fragments.size(); i++) {
                if (i != currentItem) {
                    fragments.get(i).falseSelect();
                }
            }
        }
    }

    /**
     * Calls falseSelect on every page, visible one included.
     */
    public void refreshAllItem() {
        if (viewPager != null && fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).falseSelect();
            }
        }
    }

    /**
     * Clears only the visible page; the current item index is used directly as an index into
     * fragments.
     */
    public void deselectCurrentItem() {
        if (viewPager != null && fragments != null) {
            fragments.get(viewPager.getCurrentItem()).falseSelect();
        }
    }

    /**
     * Null or empty input is ignored, so a previously shown list stays in place; otherwise the
     * pager is rebuilt from the new list.
     */
    public void setGiftList(List<GiftListResponse.GiftListBean> giftList) {
        if (giftList != null && giftList.size() > 0) {
            this.giftList = giftList;
            initGiftsViewPager();
        }
    }
}

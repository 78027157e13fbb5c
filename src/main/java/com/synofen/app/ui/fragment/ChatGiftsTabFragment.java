/*
 * Shows the gift catalogue as swipeable pages with a row of dot indicators. onInitFastData picks
 * the starting page and then calls loadGiftsList. On a non-empty result, initGiftsViewPager splits
 * the gifts into page fragments and installs them. It also links page changes to the dots and to
 * selectedPosition. The refresh and selectGift methods walk the shared fragments list, so they
 * depend on the pager having been built.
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
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.config.GiftCache;
import app.net2.ApiClients;
import app.pager.ChatGiftsPagerAdapter;

import api2.ApiService;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftsTabFragment extends BaseFragment {

    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;

    /**
     * Gifts from the last non-empty response; the pager is not built while this is null or empty.
     */
    public List<GiftListResponse.GiftListBean> giftList;
    /**
     * One fragment per page of up to 10 gifts, in pager order; its index is the page position used
     * by the refresh and select methods.
     */
    public List<ChatGiftsFragment> fragments = new ArrayList<>();
    public ChatGiftsPagerAdapter pagerAdapter;

    /**
     * Dot currently marked selected, so the next page change can unmark it.
     */
    public View selectedIndicator;

    /**
     * Page to open once the pager is built, and afterwards the page last selected.
     */
    public int selectedPosition;

    public static ChatGiftsTabFragment newInstance() {
        Bundle args = new Bundle();
        ChatGiftsTabFragment fragment = new ChatGiftsTabFragment();
        fragment.setArguments(args);


        return fragment;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_chat_gifts_tab;
    }

    @Override
    public void onInitFastData() {

        // Only when the cached position type equals 3 does the cached sub-position become the
        // starting page; otherwise it stays 0.
        if (GiftCache.getGiftPosType() == 3) {
            selectedPosition = GiftCache.getGiftSubPosType();
        }

        loadGiftsList();

    }

    @Override
    public void onInitLazyData() {

    }

    /**
     * Moves the selected state from the previous dot to the one at position; if no dot exists
     * there, nothing changes.
     */
    private void changeIndicatorPosition(int position) {
        if (mLlIndicator != null) {
            if (mLlIndicator.getChildAt(position) != null) {
                if (selectedIndicator != null) {
                    selectedIndicator.setSelected(false);
                }

                View curIndicator = mLlIndicator.getChildAt(position);

                curIndicator.setSelected(true);

                selectedIndicator = curIndicator;
            }
        }
    }


    private void initGiftsViewPager() {
        if (mVpGifts == null || giftList == null || giftList.size() == 0) {
            return;
        }

        // Clearing first keeps a repeated load from appending a second set of pages.
        fragments.clear();

        int remain = giftList.size();
        int index = 0;

        // split the gift list into pages of at most 10 gifts
        do {
            ChatGiftsFragment fragment = ChatGiftsFragment.newInstance();

            List<GiftListResponse.GiftListBean> data = new ArrayList<>();
            // Example with 23 gifts: the first two passes take indexes 0–9 and 10–19 (remain 13,
            // then 3), and the third takes 20–22 and sets remain to 0, giving three pages; exactly
            // 10 gifts goes straight to the else branch and makes one page.
            if (remain > 10) {
                for (int i = index; i < index + 10; i++) {
                    data.add(giftList.get(i));
                }
                remain = remain - 10;
                index = index + 10;
            } else {
                for (int i = index; i < index + remain; i++) {
                    data.add(giftList.get(i));
                }
                remain = 0;
            }

            fragment.setData(data);

            fragments.add(fragment);

        } while (remain > 0);

        // A limit equal to the page count keeps every page fragment alive while off screen, so the
        // stored fragments stay created.
        mVpGifts.setOffscreenPageLimit(fragments.size());

        pagerAdapter = new ChatGiftsPagerAdapter(getChildFragmentManager(), fragments);

        mVpGifts.setAdapter(pagerAdapter);

        if (fragments.size() > 1) {
            initIndicator(fragments.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }

        // Any scroll closes the parent dialog's destination popup, which requires the parent to be
        // a ChatGiftsDialogFragment; a selection updates selectedPosition and the dots.
        mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                ((ChatGiftsDialogFragment) getParentFragment()).dismissGiftDestPop();

            }

            @Override
            public void onPageSelected(int position) {

                selectedPosition = position;

                changeIndicatorPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A positive initialGiftId on the parent takes precedence; otherwise selectedPosition is
        // used only if that page exists, e.g. a cached 3 with two pages leaves page 0.
        if (getParentFragment() instanceof ChatGiftsDialogFragment && ((ChatGiftsDialogFragment) getParentFragment()).initialGiftId > 0) {
            selectGift(((ChatGiftsDialogFragment) getParentFragment()).initialGiftId);
        } else {

            if (fragments.size() > selectedPosition) {
                mVpGifts.setCurrentItem(selectedPosition);
            }

        }
    }


    /**
     * Builds count square 4dp dots with a 6dp left margin on each dot after the first, and marks
     * the first dot selected to match the pager's initial page 0.
     */
    private void initIndicator(int count) {
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View indicator = new View(getContext());
                    indicator.setBackgroundResource(R.drawable.select_chat_gift_indicator);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));

                    if (i != 0) {
                        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }

                    indicator.setLayoutParams(lp);
                    if (i == 0) {
                        indicator.setSelected(true);
                        selectedIndicator = indicator;
                    }
                    mLlIndicator.addView(indicator);
                }
            }
        }
    }


    /**
     * The request is bound to the host activity's DESTROY event, so its subscription is disposed
     * then; the cast requires the host to be a BaseActivity. A null or empty list leaves the pager
     * unchanged.
     */
    private void loadGiftsList() {

        ApiClients.createYmApiService(ApiService.class)
                .listGiftByScene(2, 2)
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getActivity()) {
                    @Override
                    public void onCatchNext(GiftListResponse result) throws Exception {
                        if (result != null && result.getGiftList() != null) {

                            if (result.getGiftList().size() > 0) {

                                giftList = result.getGiftList();

                                initGiftsViewPager();
                            }
                        }
                    }
                });

    }

    public void refreshAllItem() {
        if (mVpGifts != null && fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).falseSelect();
            }
        }
    }

    /**
     * Clears the selection on every page except the visible one, so only the current page can keep
     * a selection.
     */
    public void refreshCurrentItem() {
        if (mVpGifts != null && fragments != null) {
            int position = mVpGifts.getCurrentItem();
            for (int i = 0; i < fragments.size(); i++) {
                if (i != position) {
                    fragments.get(i).falseSelect();
                }
            }
        }
    }

    /**
     * The current item is used directly as an index into fragments.
     */
    public void refreshCurrentFragment() {
        if (mVpGifts != null && fragments != null) {
            int position = mVpGifts.getCurrentItem();
            fragments.get(position).updateLimitText();
        }
    }

    /**
     * Offers giftId to each page in order with its index and stops at the first page that reports
     * a match.
     */
    public void selectGift(int giftId) {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).selectGiftById(giftId, i)) {
                break;
            }
        }
    }

}

package com.synofen.app.ui.party.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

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
import app.pager.FragmentListPagerAdapter;

/**
 * Classic-gift tab of the gift board (private chat inside a party room). It loads the gifts of
 * scene 2 and shows them in pages of at most 10 MsgDialogGiftsFragment, with a dot per page when
 * there is more than one page; the board clears and refreshes the pages' selection through it.
 */
public class MsgDialogGiftsTabFragment extends BaseFragment {

    public ViewPager mVpGifts;
    public LinearLayout mLlIndicator;
    public View selectedIndicator;
    public List<MsgDialogGiftsFragment> fragments = new ArrayList<>();
    public List<GiftListResponse.GiftListBean> giftList;
    /** Page to open first; restored from YmCache only when the saved gift tab is this one (3). */
    public int initialPosition;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_gifts_tab;
    }

    @Override
    public void onInitFastView() {
        mVpGifts = (ViewPager) mRootView.findViewById(R.id.vp_gifts);
        mLlIndicator = (LinearLayout) mRootView.findViewById(R.id.ll_indicator);
        if (YmCache.getGiftPosType() == 3) {
            initialPosition = YmCache.getGiftSubPosType();
        }
        loadGiftsList();
    }

    @Override
    public void onInitFastData() {
    }

    @Override
    public void onInitLazyData() {
    }

    private void loadGiftsList() {
        ApiClients.createYmApiService(ApiService.class)
                .listGiftByScene(2, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftListResponse response) throws Exception {
                        if (response == null || response.getGiftList() == null || response.getGiftList().isEmpty()) {
                            return;
                        }
                        giftList = response.getGiftList();
                        initGiftsViewPager();
                    }
                });
    }

    private void initGiftsViewPager() {
        if (!isAdded() || mVpGifts == null) {
            return;
        }
        fragments.clear();
        for (int start = 0; start < giftList.size(); start += 10) {
            MsgDialogGiftsFragment fragment = new MsgDialogGiftsFragment();
            fragment.setData(new ArrayList<>(giftList.subList(start, Math.min(start + 10, giftList.size()))));
            fragments.add(fragment);
        }
        mVpGifts.setOffscreenPageLimit(fragments.size());
        mVpGifts.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragments));
        initIndicator(fragments.size());
        mVpGifts.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                YmCache.setGiftSubPosType(position);
                changeIndicatorPosition(position);
            }
        });
        if (fragments.size() > initialPosition) {
            mVpGifts.setCurrentItem(initialPosition);
        }
    }

    private void initIndicator(int size) {
        if (mLlIndicator == null) {
            return;
        }
        mLlIndicator.removeAllViews();
        mLlIndicator.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
        if (size <= 1) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View indicator = new View(getContext());
            indicator.setBackgroundResource(R.drawable.select_nim_gift_indicator);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
            if (i != 0) {
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            } else {
                indicator.setSelected(true);
                selectedIndicator = indicator;
            }
            mLlIndicator.addView(indicator, params);
        }
    }

    private void changeIndicatorPosition(int position) {
        if (mLlIndicator != null && mLlIndicator.getChildAt(position) != null) {
            if (selectedIndicator != null) {
                selectedIndicator.setSelected(false);
            }
            selectedIndicator = mLlIndicator.getChildAt(position);
            selectedIndicator.setSelected(true);
        }
    }

    /** Clears the selection on every page. */
    public void refreshAllItem() {
        for (MsgDialogGiftsFragment fragment : fragments) {
            fragment.falseSelect();
        }
    }

    /** Clears the selection on every page except the one showing. */
    public void refreshCurrentItem() {
        if (mVpGifts == null) {
            return;
        }
        for (int i = 0; i < fragments.size(); i++) {
            if (i != mVpGifts.getCurrentItem()) {
                fragments.get(i).falseSelect();
            }
        }
    }

    /** Clears the selection of the page showing. */
    public void clearSelectedItem() {
        if (mVpGifts != null && mVpGifts.getCurrentItem() < fragments.size()) {
            fragments.get(mVpGifts.getCurrentItem()).falseSelect();
        }
    }

    /** Shows the new naming info on the page showing. */
    public void refreshCurrentItemUI(GiftNamingInfo giftNamingInfo) {
        if (mVpGifts != null && mVpGifts.getCurrentItem() < fragments.size()) {
            fragments.get(mVpGifts.getCurrentItem()).refreshTvNaming(giftNamingInfo);
        }
    }
}

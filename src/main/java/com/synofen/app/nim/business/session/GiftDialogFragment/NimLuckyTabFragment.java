/*
 * Loads the gift list from the API when initialised and splits it into pages of up to ten gifts.
 * Each page is shown by its own NimLuckyGiftsFragment inside a ViewPager, with a row of dots when
 * there is more than one page. Every page change writes the page index to YmCache. That index is
 * read back on start when YmCache.getGiftPosType() returns 1, so the pager can reopen on the same
 * page. refreshAllItem and refreshCurrentItem let callers clear gift selections across pages.
 */
package com.synofen.app.nim.business.session.GiftDialogFragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import api2.ApiService;
import app.net2.ApiClients;

public class NimLuckyTabFragment extends BaseFragment {
    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_explain)
    public TextView tvExplain;

    public NimLuckyGiftsPagerAdapter mGiftListPagerAdapter;

    public List<NimLuckyGiftsFragment> mFragmentList = new ArrayList<>();

    /**
     * The last non-empty list returned by the server; null until the first such response.
     */
    public List<GiftListResponse.GiftListBean> mGiftList;

    /**
     * The dot currently shown as selected, kept so changeIndicatorPosition can unselect it.
     */
    public View currentSelectDot;

    /**
     * The page to open once pages are built; stays 0 unless it is restored from YmCache.
     */
    public int subPos;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.nim_fragment_lucky_tab;
    }

    @Override
    public void onInitFastData() {
        if (YmCache.getGiftPosType() == 1) {
            subPos = YmCache.getGiftSubPosType();
        }

        tvExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        loadGiftsList();
    }

    @Override
    public void onInitLazyData() {

    }

    private void initGiftsViewPager() {
        if (mGiftList == null || mGiftList.size() == 0) {
            return;
        }
        mFragmentList.clear();
        int all = mGiftList.size();
        int temp = 0;
        // split the gifts into pages of at most 10
        do {
            NimLuckyGiftsFragment nimLuckyGiftsFragment = new NimLuckyGiftsFragment();
            List<GiftListResponse.GiftListBean> list = new ArrayList<>();
            // Example with 23 gifts: the first two passes take indexes 0–9 and 10–19 while all
            // drops to 13 and then 3. The else branch then takes 20–22 and sets all to 0, giving
            // three pages. Exactly 10 gifts go straight to the else branch and make a single page.
            if (all > 10) {
                for (int i = temp; i < temp + 10; i++) {
                    list.add(mGiftList.get(i));
                }
                temp += 10;
                all -= 10;
            } else {
                for (int i = temp; i < temp + all; i++) {
                    list.add(mGiftList.get(i));
                }
                all = 0;
            }
            nimLuckyGiftsFragment.setData(list);
            mFragmentList.add(nimLuckyGiftsFragment);
        } while (all > 0);

        // Keeps every page alive instead of destroying off-screen ones, so each page fragment
        // keeps its views while the user swipes.
        mVpGifts.setOffscreenPageLimit(mFragmentList.size());
        // The response can arrive after the fragment has been detached, and
        // getChildFragmentManager throws on a fragment that is not attached.
        if (!isAdded()) {
            return;
        }
        mGiftListPagerAdapter = new NimLuckyGiftsPagerAdapter(getChildFragmentManager(), mFragmentList);
        mVpGifts.setAdapter(mGiftListPagerAdapter);

        // A single page gets no dots; changeIndicatorPosition then finds no child and returns.
        if (mFragmentList.size() > 1) {
            initIndicator(mFragmentList.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }
        // The listener is added before the setCurrentItem call below, so restoring a saved page
        // also moves the dot and saves the index again.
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

        // Guards against a saved index past the page count, e.g. saved page 2 when only pages 0
        // and 1 came back; the pager then stays on page 0.
        if (mFragmentList.size() > subPos) {
            mVpGifts.setCurrentItem(subPos);
        }
    }

    /**
     * Moves the selected state from the previous dot to the dot at position.
     */
    private void changeIndicatorPosition(int position) {
        if (mLlIndicator == null || mLlIndicator.getChildAt(position) == null) {
            return;
        }
        if (currentSelectDot != null) {
            currentSelectDot.setSelected(false);
        }
        View currentDot = mLlIndicator.getChildAt(position);
        currentDot.setSelected(true);
        currentSelectDot = currentDot;
    }

    /**
     * Rebuilds the dots as 4 dp squares, with a 6 dp gap before every dot but the first. The first
     * dot starts selected to match page 0.
     */
    private void initIndicator(int size) {
        if (mLlIndicator == null) {
            return;
        }
        mLlIndicator.removeAllViews();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.select_nim_gift_indicator);
            LinearLayout.LayoutParams yoLayoutParams = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
            if (i != 0) {
                yoLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            }
            view.setLayoutParams(yoLayoutParams);
            if (i == 0) {
                view.setSelected(true);
                currentSelectDot = view;
            }
            mLlIndicator.addView(view);
        }
    }

    /**
     * Requests the gift list and drops the subscription when the fragment is destroyed; a missing
     * or empty list leaves the pager as it was.
     */
    private void loadGiftsList() {
        ApiClients.createYmApiService(ApiService.class).listGiftByScene(3, 1)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getContext()) {
                    @Override
                    public void onCatchNext(GiftListResponse yoGiftListResponse) throws Exception {
                        if (yoGiftListResponse == null || yoGiftListResponse.getGiftList() == null || yoGiftListResponse.getGiftList().size() <= 0) {
                            return;
                        }
                        mGiftList = yoGiftListResponse.getGiftList();
                        initGiftsViewPager();
                    }
                });
    }

    /**
     * Clears the selection on every page.
     */
    public void refreshAllItem() {
        if (mVpGifts == null || mFragmentList == null) {
            return;
        }
        for (int i = 0; i < mFragmentList.size(); i++) {
            mFragmentList.get(i).falseSelect();
        }
    }

    /**
     * Clears selections on every page except the one shown, so only the current page keeps its
     * selection.
     */
    public void refreshCurrentItem() {
        if (mVpGifts == null || mFragmentList == null) {
            return;
        }
        int currentIndex = mVpGifts.getCurrentItem();
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (i != currentIndex) {
                mFragmentList.get(i).falseSelect();
            }
        }
    }
}

/*
 * Shows the backpack gift list inside the gifts dialog. onInitFastData restores the last sub-page
 * when the backpack tab was the last one used, then loadGiftsList fetches the gifts and hands them
 * to initGiftsViewPager. That method switches between the empty and content views, and sets the
 * parent HomepageGiftsDialogFragment's red-dot flag by comparing the list size with a count stored
 * in SpUtils under "new_backpack_gift_cnt". It then splits the gifts into pages of ten and builds
 * the pager and its dot indicator. The pages list it fills is what refreshAllItem,
 * refreshCurrentItem and refreshGiftNum later act on.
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

import app.net2.ApiClients;
import app.pager.HomepageBackpackGiftsPagerAdapter;

import api2.ApiService;

import java.util.ArrayList;
import java.util.List;

import app.util.SpUtils;

public class HomepageBackpackTabFragment extends BaseFragment {
    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;
    @BindView(R.id.ll_empty)
    public LinearLayout mLlEmpty;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;


    public static HomepageBackpackTabFragment newInstance() {
        Bundle args = new Bundle();
        HomepageBackpackTabFragment fragment = new HomepageBackpackTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public HomepageBackpackGiftsPagerAdapter pagerAdapter;
    /**
     * Page fragments from the last build; cleared and refilled by initGiftsViewPager and walked by
     * the refresh methods.
     */
    public List<HomepageBackpackGiftsFragment> pages = new ArrayList<>();
    /**
     * Page index to open once the pager is built; 0 unless restored from YmCache in
     * onInitFastData, and ignored if the list has fewer pages.
     */
    public int subPosition;
    public List<GiftListResponse.GiftListBean> gifts;
    /**
     * The one indicator dot now marked selected, kept so the next page change can deselect it.
     */
    public View selectedIndicator;


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_homepage_backpack_tab;
    }

    @Override
    public void onInitFastData() {
        if (YmCache.getGiftPosType() == 4) {
            //上一次点击的位置为 背包Position(position==4) 则回显上次点击的tab位置
            subPosition = YmCache.getGiftSubPosType();
        }
        loadGiftsList();
    }

    @Override
    public void onInitLazyData() {

    }

    //加载礼物列表
    private void loadGiftsList() {
        // The stream is bound to the host activity's DESTROY event, so a response arriving after
        // that is not delivered; the host must be a BaseActivity or the cast fails.
        ApiClients.createYmApiService(ApiService.class).listGiftByScene(1, 4)
                .compose(new YmRemoteTransformer<GiftListResponse>(getActivity()))
                .compose(((BaseActivity) getActivity()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getActivity()) {
                    @Override
                    public void onCatchNext(GiftListResponse response) throws Exception {
                        // A null response, a null list or an empty list all take the empty path:
                        // the stored count is zeroed, the empty view is shown and the parent's red
                        // dot is turned off.
                        if (response != null && response.getGiftList() != null && response.getGiftList().size() > 0) {
                            gifts = response.getGiftList();
                            refreshViewPager(HomepageBackpackTabFragment.this);
                        } else {
                            SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
                            if (mLlEmpty != null) {
                                mLlContent.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }
                            if (getParentFragment() != null) {
                                ((HomepageGiftsDialogFragment) getParentFragment()).showRedHint = false;
                                ((HomepageGiftsDialogFragment) getParentFragment()).showOrHideRedHint(false);
                            }
                        }
                    }
                });
    }

    /**
     * Static entry that only forwards to the instance method; the observer callback uses it.
     */
    public static void refreshViewPager(HomepageBackpackTabFragment cls) {
        cls.initGiftsViewPager();
    }

    private void initGiftsViewPager() {

        // mVpGifts is null before binding and after unbind, so that case leaves the stored count
        // and the views untouched.
        if (mVpGifts == null) return;
        if (gifts == null || gifts.size() == 0) {
            //为空存储0
            SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
            if (mLlEmpty != null) {
                mLlContent.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            }
            if (getParentFragment() != null) {
                ((HomepageGiftsDialogFragment) getParentFragment()).showRedHint = false;
                ((HomepageGiftsDialogFragment) getParentFragment()).showOrHideRedHint(false);

            }
            return;
        } else {
            if (mLlEmpty != null) {
                mLlContent.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }
        }
        // While the backpack tab is the parent's current page, the stored count is set to the list
        // size, so the check below comes out false and the flag is cleared. On another tab, with
        // for example 5 stored and 7 gifts, the flag becomes true and showOrHideRedHint(true) is
        // called.
        if (getParentFragment() != null) {
            //统一大于本地存储时候才能算有新礼物
            if (((HomepageGiftsDialogFragment) getParentFragment()).mViewPager.getCurrentItem() == ((HomepageGiftsDialogFragment) getParentFragment()).backpackTabIndex) {
                //当前在打开背包页面中则清除红点
                SpUtils.getInstance().putInt("new_backpack_gift_cnt", gifts.size());
            }

            if (gifts.size() > SpUtils.getInstance().getInt("new_backpack_gift_cnt")) {
                ((HomepageGiftsDialogFragment) getParentFragment()).showRedHint = true;
            } else {
                ((HomepageGiftsDialogFragment) getParentFragment()).showRedHint = false;
            }

            if (((HomepageGiftsDialogFragment) getParentFragment()).mViewPager.getCurrentItem() != ((HomepageGiftsDialogFragment) getParentFragment()).backpackTabIndex) {
                ((HomepageGiftsDialogFragment) getParentFragment()).showOrHideRedHint(true);
            }
        }
        pages.clear();
        // Splits gifts into pages of at most count items. With 23 gifts, page 1 takes 0-9 (13
        // left), page 2 takes 10-19 (3 left) and page 3 takes 20-22. Exactly 10 gifts fails total
        // > count and gives one full page. The do-while makes at least one page, and the empty
        // list has already returned above.
        int count = 10;
        int total = gifts.size();
        int start = 0;
        do {
            HomepageBackpackGiftsFragment pageFragment = HomepageBackpackGiftsFragment.newInstance();
            List<GiftListResponse.GiftListBean> data = new ArrayList<>();
            if (total > count) {
                int end = start + count;

                for (int i = start; i < end; i++) {
                    data.add(gifts.get(i));
                }

                total -= count;
                start = end;
            } else {

                for (int i = start; i < start + total; i++) {
                    data.add(gifts.get(i));
                }
                total = 0;
            }

            pageFragment.setData(data);
            pages.add(pageFragment);
        } while (total > 0);


        // Keeps every page retained instead of letting the ViewPager destroy the ones off screen.
        mVpGifts.setOffscreenPageLimit(pages.size());
        pagerAdapter = new HomepageBackpackGiftsPagerAdapter(getChildFragmentManager(), pages);
        mVpGifts.setAdapter(pagerAdapter);

        // A single page gets no indicator strip.
        if (pages.size() > 1) {
            initIndicator(pages.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }

        //设置viewpager的滑动监听
        mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                YmCache.setGiftSubPosType(position);
                changeIndicator(HomepageBackpackTabFragment.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Jumps only when the saved index exists; with subPosition 2 and two pages, the pager
        // stays on page 0.
        if (pages.size() > subPosition) {
            //直接默认定位到之前选中的那个页码
            mVpGifts.setCurrentItem(subPosition);
        }

    }

    public static void changeIndicator(HomepageBackpackTabFragment cls, int position) {
        cls.changeIndicatorPosition(position);
    }

    /**
     * Returns without change when the strip is unbound or has no dot at position, so the old
     * selection stays.
     */
    private void changeIndicatorPosition(int position) {
        if (mLlIndicator == null) return;

        if (mLlIndicator.getChildAt(position) == null) return;

        if (selectedIndicator != null) selectedIndicator.setSelected(false);

        View temp = mLlIndicator.getChildAt(position);
        temp.setSelected(true);

        selectedIndicator = temp;

    }

    private void initIndicator(int count) {

        if (mLlIndicator == null) return;

        // Old dots are removed before the count check, so a count of 0 leaves the strip empty.
        mLlIndicator.removeAllViews();

        if (count <= 0) return;

        for (int i = 0; i < count; i++) {
            View indicator = new View(getContext());
            indicator.setBackgroundResource(R.drawable.select_nim_gift_indicator);
            // Each dot is square, sized by the dp_4 dimension, and every dot but the first gets a
            // dp_6 left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
            if (i != 0) params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
            indicator.setLayoutParams(params);
            // The first dot starts selected, matching page 0 before any page change.
            if (i == 0) {
                indicator.setSelected(true);
                selectedIndicator = indicator;
            }
            mLlIndicator.addView(indicator);
        }

    }

    /**
     * Calls falseSelect on every page from the last build.
     */
    public void refreshAllItem() {
        if (mVpGifts == null || pages == null) return;

        for (int i = 0; i < pages.size(); i++) {

            pages.get(i).falseSelect();

        }
    }

    /**
     * Works like refreshAllItem but skips the page the pager is showing.
     */
    public void refreshCurrentItem() {
        if (mVpGifts == null || pages == null) return;

        int index = mVpGifts.getCurrentItem();

        for (int i = 0; i < pages.size(); i++) {

            if (i != index) {
                pages.get(i).falseSelect();
            }

        }
    }

    /**
     * Offers the new count to each page in order and stops at the first that returns true; if none
     * does, nothing else changes.
     */
    public void refreshGiftNum(int giftId, int num) {
        if (mVpGifts == null || pages == null) return;

        boolean flag = false;
        for (int i = 0; i < pages.size(); i++) {

            flag = pages.get(i).refreshGiftNum(giftId, num);
            if (flag) break;
        }

        if (flag) {
            //判断是否全为空
            boolean isEmpty = false;
            for (int j = 0; j < pages.size(); j++) {
                isEmpty = pages.get(j).isNotEmpty();
                if (isEmpty) break;
            }

            if (!isEmpty && mLlEmpty != null) {
                SpUtils.getInstance().putInt("new_backpack_gift_cnt", 0);
                if (getParentFragment() != null) {
                    ((HomepageGiftsDialogFragment) getParentFragment()).showRedHint = false;
                }
                mLlEmpty.setVisibility(View.VISIBLE);
                mLlContent.setVisibility(View.GONE);
            }
        }

    }
}

/*
 * Shows the lucky-gift tab of the voice-room gift dialog. It loads the gift list for a room from
 * the API, splits it into pages of at most ten gifts, and shows one VoiceLuckyGiftsFragment per
 * page in a ViewPager, or an empty view when there are no gifts. The selected page index is
 * written to YmCache on every page change and restored on the next open when the cached gift type
 * is 1. The parent fragment is cast to VoiceGiftsDialogFragment and told to dismiss its gift popup
 * while pages scroll.
 */
package com.synofen.app.ui.party.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.GiftListResponse;
import com.synofen.app.nim.YmCache;
import com.synofen.app.ui.activity.YmAgreementActivity;
import com.synofen.app.ui.party.dialog.VoiceGiftsDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.pager.FragmentListPagerAdapter;

import app.net2.ApiClients;
import app.util.AppConstants;

import api2.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * @describtion 声音房-幸运礼物列表
 **/
public class VoiceLuckyTabFragment extends BaseFragment {

    @BindView(R.id.vp_gifts)
    public ViewPager mVpGifts;
    @BindView(R.id.ll_indicator)
    public LinearLayout mLlIndicator;
    @BindView(R.id.ll_empty)
    public LinearLayout mLlEmpty;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_explain)
    public TextView tvExplain;
    @BindView(R.id.rl_lucky)
    public RelativeLayout rlLucky;
    /**
     * Set only from a non-empty API response, just before the pager is built from it.
     */
    public List<GiftListResponse.GiftListBean> giftList;
    public View currentIndicator;
    /**
     * One fragment per page, in page order; cleared and rebuilt each time the pager is
     * initialised.
     */
    public List<VoiceLuckyGiftsFragment> pageFragments = new ArrayList<>();
    public int roomId;
    /**
     * Page index to restore; it stays 0 unless the cached gift type is 1.
     */
    public int savedPosition;
    public FragmentListPagerAdapter giftsPagerAdapter;

    public VoiceLuckyTabFragment() {
    }

    /**
     * The room id goes through the arguments bundle and is read back in onInitFastData, so it is
     * restored with the fragment.
     */
    public static VoiceLuckyTabFragment newInstance(int roomId) {
        Bundle args = new Bundle();
        args.putInt("room_id", roomId);
        VoiceLuckyTabFragment fragment = new VoiceLuckyTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInitFastData() {
        if (getArguments() != null) {
            roomId = getArguments().getInt("room_id", 0);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_voice_lucky_tab;
    }

    @Override
    public void onInitFastView() {
        // Restores the last page only when the cached gift type is 1, which appears to be the type
        // that marks this tab.
        if (YmCache.getGiftPosType() == 1) {
            //判断是否显示历史数据位置
            savedPosition = YmCache.getGiftSubPosType();
        }
        // The rule row is shown only when the init response exists and either the rule text or the
        // cached session value is non-empty; otherwise the whole row is hidden.
        if (MApplication.getInstance().getYmInitResponse() != null
                && (!TextUtils.isEmpty(MApplication.getInstance().getYmInitResponse().getLuckyGiftRuleDesc()) || !TextUtils.isEmpty(AppConstants.CACHED_SESSION))){
            tvTitle.setText(MApplication.getInstance().getYmInitResponse().getLuckyGiftRuleDesc());
        }else {
            rlLucky.setVisibility(View.GONE);
        }
        loadGiftsList();
    }


    @Override
    public void onInitLazyData() {
    }

    /**
     * Requires a non-empty giftList; otherwise it shows the empty view instead of the content.
     */
    private void initGiftsViewPager() {
        if (mVpGifts != null && giftList != null && giftList.size() != 0) {
            if (mLlEmpty != null) {
                mLlContent.setVisibility(View.VISIBLE);
                mLlEmpty.setVisibility(View.GONE);
            }
            // Clearing first keeps a second load from adding duplicate pages.
            pageFragments.clear();

            // 每页最多10个礼物
            int total = giftList.size();
            // offset is the index of the next unpaged gift and total is how many remain. For
            // example, 23 gifts give pages of 10, 10 and 3. Because the list is non-empty here,
            // the do-while loop always makes at least one page.
            int offset = 0;
            do {
                VoiceLuckyGiftsFragment fragment = VoiceLuckyGiftsFragment.newInstance();
                List<GiftListResponse.GiftListBean> pageData = new ArrayList<>();
                if (total > 10) {
                    for (int i = offset; i < offset + 10; i++) {
                        pageData.add(giftList.get(i));
                    }
                    offset += 10;
                    total -= 10;
                } else {
                    for (int i = offset; i < offset + total; i++) {
                        pageData.add(giftList.get(i));
                    }
                    total = 0;
                }
                fragment.setData(pageData);
                pageFragments.add(fragment);
            } while (total > 0);

            // A limit equal to the page count keeps every page fragment alive, so per-page
            // selection state survives swiping.
            mVpGifts.setOffscreenPageLimit(pageFragments.size());
            giftsPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), pageFragments);
            mVpGifts.setAdapter(giftsPagerAdapter);

            //指示器
            mLlIndicator.setVisibility(View.GONE);
            mVpGifts.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ((VoiceGiftsDialogFragment) getParentFragment()).dismissGiftDestPop();
                }

                @Override
                public void onPageSelected(int position) {
                    // Persists the page so that onInitFastView can restore it the next time the
                    // tab opens.
                    YmCache.setGiftSubPosType(position);
                    changeIndicatorPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The restore is skipped if the saved index is past the last page, for example when
            // the gift list got shorter.
            if (pageFragments.size() > savedPosition) {
                mVpGifts.setCurrentItem(savedPosition);
            }
        } else {
            if (mLlEmpty != null) {
                mLlContent.setVisibility(View.GONE);
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one 4dp dot per page with 6dp gaps between them and marks the first dot as selected
     * and current.
     */
    private void initIndicator(int count) {
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View view = new View(getContext());
                    view.setBackgroundResource(R.drawable.select_chat_gift_indicator);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_4));
                    if (i != 0) {
                        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }
                    view.setLayoutParams(params);
                    if (i == 0) {
                        view.setSelected(true);
                        currentIndicator = view;
                    }
                    mLlIndicator.addView(view);
                }
            }
        }
    }

    /**
     * Does nothing when there is no dot at the position, for example when no indicator dots were
     * created.
     */
    private void changeIndicatorPosition(int position) {
        if (mLlIndicator == null || mLlIndicator.getChildAt(position) == null) {
            return;
        }
        if (currentIndicator != null) {
            currentIndicator.setSelected(false);
        }
        View target = mLlIndicator.getChildAt(position);
        target.setSelected(true);
        currentIndicator = target;
    }

    /**
     * 重新加载默认状态
     */
    public void refreshAllItem() {
        // Clears the selection on every page, including the one that is showing.
        if (mVpGifts != null && pageFragments != null) {
            for (int i = 0; i < pageFragments.size(); i++) {
                pageFragments.get(i).falseSelect();
            }
        }
    }

    /**
     * 重新加载默认状态
     */
    public void refreshCurrentItem() {
        // Clears the selection on every page except the visible one, so the current page keeps its
        // selected gift.
        if (mVpGifts != null && pageFragments != null) {
            int currPosition = mVpGifts.getCurrentItem();
            for (int i = 0; i < pageFragments.size(); i++) {
                if (i != currPosition) {
                    pageFragments.get(i).falseSelect();
                }
            }
        }
    }

    @OnClick(R.id.tv_explain)
    public void onViewClicked() {
        // Opens the rule page in the agreement activity, using the cached session value as its web
        // URL.
        Intent intent = new Intent(getActivity(), YmAgreementActivity.class);
        intent.putExtra("intent_title", "幸运礼物规则");
        intent.putExtra("web_url", AppConstants.CACHED_SESSION);
        startActivity(intent);
    }

    private void loadGiftsList() {
        // The request is bound to the fragment's DESTROY event, so a response that arrives after
        // destruction is not delivered to these views.
        ApiClients.createYmApiService(ApiService.class).listGift(3, 5, roomId)
                .compose(new YmRemoteTransformer(getActivity()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<GiftListResponse>(getActivity()) {

                    @Override
                    public void onCatchNext(GiftListResponse response) throws Exception {
                        // A null response, a null list or an empty list all lead to the empty
                        // view; giftList then keeps its earlier value.
                        if (response != null && response.getGiftList() != null && response.getGiftList().size() > 0) {
                            giftList = response.getGiftList();
                            initGiftsViewPager();
                        } else {
                            if (mLlEmpty != null) {
                                mLlContent.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}

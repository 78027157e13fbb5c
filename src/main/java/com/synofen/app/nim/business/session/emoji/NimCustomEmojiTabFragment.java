/*
 * Splits one tab's emoji list into pages of 8, hosts one NimCustomEmojiFragment per page in a
 * ViewPager, and draws a row of dot indicators. The data and listener come from
 * setDataAndListener, which must be called before the view is created. onViewCreated builds the
 * pages and adapter. A page-change listener moves the selected dot, and currentSelectDot remembers
 * which dot to clear next.
 */
package com.synofen.app.nim.business.session.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.annotation.Nullable;

import com.synofen.app.R;

import java.util.ArrayList;
import java.util.List;

public class NimCustomEmojiTabFragment extends Fragment {


    public ViewPager mVpEmoji;

    public LinearLayout mLlIndicator;

    public View currentSelectDot;

    public NimEmojiListPagerAdapter mCustomEmojiListPagerAdapter;

    /**
     * Cleared and refilled on each build. The same list instance is passed to
     * NimEmojiListPagerAdapter.
     */
    public List<NimCustomEmojiFragment> mFragmentList = new ArrayList<>();

    public List<EmojiTabBean.EmojiBean> mChatEmojiDetailList;

    public CustomEmoticonPickerView.EmojiPickerListener mEmojiPickerListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_fragment_emoji_tab, null);
        mVpEmoji = (ViewPager) view.findViewById(R.id.vp_emoji);
        mLlIndicator = (LinearLayout) view.findViewById(R.id.ll_indicator);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initGiftsViewPager();
    }


    /**
     * A null or empty list leaves the pager without an adapter and the indicator row in its XML
     * state.
     */
    private void initGiftsViewPager() {
        if (mChatEmojiDetailList == null || mChatEmojiDetailList.size() == 0) {
            return;
        }

        mFragmentList.clear();

        int pageSize = 8;

        int allSize = mChatEmojiDetailList.size();

        int index = 0;

        // split the emoji list into pages of pageSize items, one fragment per page
        do {
            NimCustomEmojiFragment emojiFragment = new NimCustomEmojiFragment();

            List<EmojiTabBean.EmojiBean> itemList = new ArrayList<>();
            // The strict > sends a list of exactly 8 into the else branch, which yields one page.
            // Example with 19 items: pages of 8 (indices 0 to 7), 8 (8 to 15), then 3 (16 to 18),
            // and allSize reaches 0.
            if (allSize > pageSize) {
                for (int i = index; i < pageSize + index; i++) {
                    itemList.add(mChatEmojiDetailList.get(i));
                }

                allSize = allSize - pageSize;
                index = index + pageSize;
            } else {
                for (int i = index; i < allSize + index; i++) {
                    itemList.add(mChatEmojiDetailList.get(i));
                }

                allSize = 0;
            }

            // Every page fragment shares the same listener, so picks from any page reach the same
            // callback.
            emojiFragment.setDataAndListener(itemList, mEmojiPickerListener);

            mFragmentList.add(emojiFragment);

        } while (allSize > 0);


        // Keeps every page alive offscreen, so no page is torn down and rebuilt while swiping.
        mVpEmoji.setOffscreenPageLimit(mFragmentList.size());
        // getChildFragmentManager throws if the fragment is not attached, so building stops here
        // when it is detached.
        if (!isAdded()) {
            return;
        }

        mCustomEmojiListPagerAdapter = new NimEmojiListPagerAdapter(getChildFragmentManager(), mFragmentList);
        mVpEmoji.setAdapter(mCustomEmojiListPagerAdapter);
        // Dots appear only for two or more pages. A single page hides the whole row.
        if (mFragmentList.size() > 1) {
            initIndicator(mFragmentList.size());
            mLlIndicator.setVisibility(View.VISIBLE);
        } else {
            mLlIndicator.setVisibility(View.GONE);
        }
        mVpEmoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeIndicatorPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mVpEmoji.setCurrentItem(0);
    }


    /**
     * Rebuilds one 7dp dot per page, with a 9dp gap before every dot but the first. Dot 0 starts
     * selected and is stored as currentSelectDot, matching setCurrentItem(0).
     */
    private void initIndicator(int size) {
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    View circleBtn = new View(getContext());
                    circleBtn.setBackgroundResource(R.drawable.select_nim_emoji_indicator);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_7), getResources().getDimensionPixelOffset(R.dimen.dp_7));
                    if (i != 0) {
                        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_9);
                    }
                    circleBtn.setLayoutParams(params);

                    if (i == 0) {
                        circleBtn.setSelected(true);
                        currentSelectDot = circleBtn;
                    }

                    mLlIndicator.addView(circleBtn);
                }
            }
        }
    }


    /**
     * Clears the previous dot and selects the dot at position, then stores it so the next page
     * change can clear it. Positions with no dot, as in the single-page case, are ignored.
     */
    private void changeIndicatorPosition(int position) {
        if (mLlIndicator == null || mLlIndicator.getChildAt(position) == null) {
            return;
        }

        if (currentSelectDot != null) {
            currentSelectDot.setSelected(false);
        }

        View view = mLlIndicator.getChildAt(position);
        view.setSelected(true);
        currentSelectDot = view;
    }


    /**
     * Only stores the references; the pages are built from them in onViewCreated.
     */
    public void setDataAndListener(List<EmojiTabBean.EmojiBean> detailList, CustomEmoticonPickerView.EmojiPickerListener listener) {
        this.mChatEmojiDetailList = detailList;
        this.mEmojiPickerListener = listener;
    }
}

/*
 * Loads the default emoji set, splits it into pages of at most 23 entries, and shows each page as
 * a NimNormalEmojiFragment in a ViewPager with a row of indicator dots. Call
 * setEmojiPickerListener before the view is created, because initGiftsViewPager runs from
 * onViewCreated and hands the listener to every page. When the user selects a page, the selected
 * state moves from the dot in currentSelectDot to the dot at the new index. Each page then appends
 * its own delete entry, so a full page shows 24 cells.
 */
package com.synofen.app.nim.business.session.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;

import com.synofen.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情界面的Fragment
 * <p>
 */
public class NimNormalEmojiTabFragment extends Fragment {

    public CustomEmoticonPickerView.EmojiPickerListener mEmojiPickerListener;

    /**
     * Cleared and rebuilt each time initGiftsViewPager runs.
     */
    public List<NimNormalEmojiFragment> mFragmentList = new ArrayList<>();
    public NimNormalEmojiListPagerAdapter mNormalEmojiListPagerAdapter;
    public ViewPager mVpEmoji;
    public LinearLayout mLlIndicator;//下方圆点的ll

    public NimNormalEmojiTabFragment() {
    }

    /**
     * 调用adapter设置新的值
     */
    private void initGiftsViewPager() {
        EmojiManager.load(getContext());
        List<EmojiManager.Entry> dataBeans = EmojiManager.getDefaultEntries();
        // With no entries the pager gets no adapter, and the dot row stays as it was inflated.
        if (dataBeans == null || dataBeans.size() == 0) {
            return;
        }
        mFragmentList.clear();
        // Chunking trace for 50 entries: 50>23 takes indexes 0–22 (remaining 27, position 23);
        // 27>23 takes 23–45 (remaining 4, position 46); the else branch takes 46–49 and ends the
        // loop. Exactly 23 entries give one page, because 23 is not greater than 23.
        int remianCount = dataBeans.size();
        int position = 0;
        do {
            NimNormalEmojiFragment fragment = new NimNormalEmojiFragment();
            List<EmojiManager.Entry> pagerBeans = new ArrayList<>();
            if (remianCount > 23) {
                for (int i = position; i < position + 23; i++) {
                    pagerBeans.add(dataBeans.get(i));
                }
                remianCount -= 23;
                position += 23;
            } else {
                for (int i = position; i < position + remianCount; i++) {
                    pagerBeans.add(dataBeans.get(i));
                }
                remianCount = 0;
            }
            fragment.setDataAndListener(pagerBeans, mEmojiPickerListener);
            mFragmentList.add(fragment);
        } while (remianCount > 0);
        // A limit equal to the page count keeps every page alive, so no page is destroyed and
        // recreated while swiping.
        mVpEmoji.setOffscreenPageLimit(mFragmentList.size());//限制适配器缓存，以免重复创建界面
        // When the fragment is not attached, the page list is built but no adapter is set, so
        // nothing is shown.
        if (!isAdded()) {
            return;
        }
        mNormalEmojiListPagerAdapter = new NimNormalEmojiListPagerAdapter(getChildFragmentManager(), mFragmentList);
        mVpEmoji.setAdapter(mNormalEmojiListPagerAdapter);
        // A single page needs no dots, so the row is hidden.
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
                // Only page selection is handled; scroll callbacks are left empty.
                changeIndicatorPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Matches the indicator, whose first dot initIndicator already marks as selected.
        mVpEmoji.setCurrentItem(0);//默认在最左
    }

    /**
     * 初始化下方圆点标签位置
     *
     * @param size 圆点标签个数
     */
    private void initIndicator(int size) {
        // Each dot is a square sized by the dp_7 dimension. Every dot after the first is offset by
        // the dp_9 margin. The first dot starts selected and is recorded in currentSelectDot.
        if (mLlIndicator != null) {
            mLlIndicator.removeAllViews();
            // A size of zero or less leaves the row empty after it is cleared.
            if (size <= 0)
                return;
            for (int i = 0; i < size; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(R.drawable.select_nim_emoji_indicator);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_7), getResources().getDimensionPixelOffset(R.dimen.dp_7));
                if (i != 0)
                    params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_9);
                view.setLayoutParams(params);
                if (i == 0) {
                    view.setSelected(true);
                    currentSelectDot = view;
                }
                mLlIndicator.addView(view);
            }
        }
    }

    /**
     * Lets changeIndicatorPosition clear the old dot without scanning every child.
     */
    public View currentSelectDot;//当前下方被选中的圆点标签

    /**
     * 修改下方圆点标签的位置
     *
     * @param current 当前第几页
     */
    private void changeIndicatorPosition(int current) {

        // An index with no dot makes getChildAt return null, so nothing changes.
        if (mLlIndicator != null && mLlIndicator.getChildAt(current) != null) {
            if (currentSelectDot != null) {
                currentSelectDot.setSelected(false);
            }
            View childAt = mLlIndicator.getChildAt(current);
            childAt.setSelected(true);
            currentSelectDot = childAt;
        }
    }

    /**
     * Only takes effect for pages built after this call, so call it before the view is created.
     */
    public void setEmojiPickerListener(CustomEmoticonPickerView.EmojiPickerListener emojiPickerListener) {
        this.mEmojiPickerListener = emojiPickerListener;
    }

    /**
     * 创建UI
     * 通过inflater.inflate(layout)生成View
     * 通过view.findViewById(id)获得控件
     *
     * @return 返回值为fragment创建的View
     */
    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        // Inflated with a null parent, like the page fragment's layout.
        View mContentView = inflater.inflate(R.layout.nim_fragment_normal_emoji_tab, null);

        mVpEmoji = mContentView.findViewById(R.id.vp_emoji);
        mLlIndicator = mContentView.findViewById(R.id.ll_indicator);
        return mContentView;
    }

    /**
     * @param savedInstanceState 如果这个fragment是在现有的一个fragment被创建
     *                           参数就是fragment上一次被终止时保存的状态(Bundle bundle = new Bundle())
     *                           bundle中存入数据value=bundle.putBooleanValue()/bundle.putInt()....
     *                           获得bundle中存入的数据boolean value = bundle.getBoolean() /int value=bundle.getInt()...
     */
    @Override
    public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGiftsViewPager();
    }
}

/*
 * Hosts the emoji panel: a pager of emoji pages that can't be swiped, a horizontal row of tabs,
 * and a send button. loadEmoji builds the pages and tabs from the same tab list with the built-in
 * emoji page placed first, so tab index and page index match one for one. Tapping a tab moves the
 * pager and the highlight by updating the bean's select flag and any visible highlight view.
 * Picks, deletes and sends go to one EmojiPickerListener, which should be set before loadEmoji
 * because each page receives it when built.
 */
package com.synofen.app.nim.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.GiftDialogFragment.CommonFragmentPageAdapter;
import com.synofen.app.nim.business.session.wechatview.tools.CheckClickUtils;
import com.synofen.app.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomEmoticonPickerView extends FrameLayout {

    public Context context;

    public LinearLayout mLlEmojiViewRoot;

    public CustomViewPager mVpEmojiTab;

    public RecyclerView mRvEmojiTab;

    public List<Fragment> mFragmentLists = new ArrayList<>();

    public List<String> mTitles = new ArrayList<>();

    public CustomEmojiTabAdapter mCustomEmojiTabAdapter;

    /**
     * Index of the highlighted tab, which is also the pager page. Index 0 is the built-in emoji
     * tab, and custom tab i sits at i + 1.
     */
    public int mCurrentTabPosition;

    public TextView mTvSend;

    public EmojiPickerListener mEmojiPickerListener;

    /**
     * Set to true only at the end of a loadEmoji call that gets past its early return; nothing
     * here resets it.
     */
    public boolean emojiLoaded;

    public CustomEmoticonPickerView(Context context) {
        super(context);
        init(context);
    }

    public CustomEmoticonPickerView(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomEmoticonPickerView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.nim_widget_custom_emoticon_picker, this);
        mLlEmojiViewRoot = (LinearLayout) view.findViewById(R.id.ll_emoji_view_root);
        mVpEmojiTab = (CustomViewPager) view.findViewById(R.id.vp_emoji_tab);
        mRvEmojiTab = (RecyclerView) view.findViewById(R.id.rv_emoji_tab);
        mTvSend = (TextView) view.findViewById(R.id.tv_send);
        // Swipe paging is off, so pages change only through tab taps and loadEmoji.
        mVpEmojiTab.setCanScroll(false);
        mTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that CheckClickUtils counts as too fast are dropped before the listener is
                // reached.
                if (CheckClickUtils.isFastClick()) {
                    return;
                }
                if (mEmojiPickerListener != null) {
                    mEmojiPickerListener.onSendClick();
                }
            }
        });
    }

    /**
     * Rebuilds the page list from scratch. Page 0 is the built-in emoji page, followed by one
     * custom page per tab bean in order, each given that bean's emoji list and the current
     * listener. The titles list is filled in step, one entry per page.
     */
    private void initViewPager(List<EmojiTabBean> emojiTabBeanList, FragmentManager fragmentManager) {
        mTitles.clear();
        mFragmentLists.clear();

        mTitles.add("-1");
        NimNormalEmojiTabFragment tabFragment = new NimNormalEmojiTabFragment();
        tabFragment.setEmojiPickerListener(mEmojiPickerListener);
        mFragmentLists.add(tabFragment);
        if (emojiTabBeanList != null && !emojiTabBeanList.isEmpty()) {
            for (int i = 0; i < emojiTabBeanList.size(); i++) {
                mTitles.add(i + "");
                NimCustomEmojiTabFragment fragment = new NimCustomEmojiTabFragment();
                fragment.setDataAndListener(emojiTabBeanList.get(i).getChatEmojiDetailList(), mEmojiPickerListener);
                mFragmentLists.add(fragment);
            }
        }
        mVpEmojiTab.setCanScroll(false);
        CommonFragmentPageAdapter pageAdapter = new CommonFragmentPageAdapter(fragmentManager, mFragmentLists, mTitles);
        mVpEmojiTab.setAdapter(pageAdapter);
        // The offscreen limit equals the page count, so every page stays alive once created
        // instead of being rebuilt on tab changes.
        mVpEmojiTab.setOffscreenPageLimit(mFragmentLists.size());
        mVpEmojiTab.setCurrentItem(0);
    }

    /**
     * Moves the selection from mCurrentTabPosition to position. The flag in the data changes even
     * when the row is off screen. The highlight view is changed only if getViewByPosition finds
     * it; otherwise the row shows the flag when it is next bound.
     */
    private void onTabSelect(int position) {
        mCustomEmojiTabAdapter.getData().get(mCurrentTabPosition).setSelect(false);
        View lastView = mCustomEmojiTabAdapter.getViewByPosition(mRvEmojiTab, mCurrentTabPosition, R.id.view_bg);
        if (lastView != null) {
            lastView.setVisibility(GONE);
        }

        mCurrentTabPosition = position;
        mVpEmojiTab.setCurrentItem(mCurrentTabPosition);

        mCustomEmojiTabAdapter.getData().get(mCurrentTabPosition).setSelect(true);
        View currentView = mCustomEmojiTabAdapter.getViewByPosition(mRvEmojiTab, mCurrentTabPosition, R.id.view_bg);
        if (currentView != null) {
            currentView.setVisibility(VISIBLE);
        }
        // Send is enabled only on the built-in emoji tab.
        mTvSend.setEnabled(position == 0);
    }

    /**
     * Needs a non-null fragmentManager; without one nothing loads and emojiLoaded keeps its old
     * value. A null tab list is treated as empty, which leaves only the built-in tab.
     */
    public void loadEmoji(List<EmojiTabBean> emojiTabBeanList, FragmentManager fragmentManager, Drawable selectBg) {
        if (fragmentManager == null || mRvEmojiTab == null) {
            return;
        }

        if (emojiTabBeanList == null) {
            emojiTabBeanList = new ArrayList<>();
        }

        initViewPager(emojiTabBeanList, fragmentManager);

        mCustomEmojiTabAdapter = new CustomEmojiTabAdapter(selectBg);
        mRvEmojiTab.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvEmojiTab.setAdapter(mCustomEmojiTabAdapter);

        // The tab data is a copy with a built-in tab bean put at index 0. The caller's list isn't
        // shifted, but its beans are shared, so their select flags get changed here.
        List<EmojiTabBean> tempList = new ArrayList<>(emojiTabBeanList);
        EmojiTabBean normalTabBean = new EmojiTabBean();
        normalTabBean.setNormalEmoji(true);
        tempList.add(0, normalTabBean);
        mCustomEmojiTabAdapter.setNewData(tempList);
        mCustomEmojiTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CheckClickUtils.isFastClick()) {
                    return;
                }
                // 防止重复点击
                if (mCurrentTabPosition == position) {
                    return;
                }
                onTabSelect(position);
            }
        });

        mCurrentTabPosition = 0;
        // The starting tab comes from the caller's beans: the last one with select true wins, and
        // tab 0 is used when none is set. For example, flags [false, true, true] give position 3.
        for (int i = 0; i < emojiTabBeanList.size(); i++) {
            if (emojiTabBeanList.get(i).isSelect()) {
                // 之前位置+普通表情
                mCurrentTabPosition = i + 1;
            }
        }

        mVpEmojiTab.setCurrentItem(mCurrentTabPosition);
        mCustomEmojiTabAdapter.getData().get(mCurrentTabPosition).setSelect(true);
        mTvSend.setEnabled(mCurrentTabPosition == 0);
        // Just after setNewData the rows may not be laid out, so this can be null. The highlight
        // then comes from the select flag when the row binds.
        View currentView = mCustomEmojiTabAdapter.getViewByPosition(mRvEmojiTab, mCurrentTabPosition, R.id.view_bg);
        if (currentView != null) {
            currentView.setVisibility(VISIBLE);
        }
        emojiLoaded = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching drops the page list and the pager adapter; pages come back only through
        // another loadEmoji call.
        if (mFragmentLists != null) {
            mFragmentLists.clear();
        }
        if (mVpEmojiTab != null) {
            mVpEmojiTab.setAdapter(null);
        }
        super.onDetachedFromWindow();
    }

    public void setEmojiPickerListener(EmojiPickerListener emojiPickerListener) {
        mEmojiPickerListener = emojiPickerListener;
    }

    public void setRootBackgroundColor(int color) {
        if (mLlEmojiViewRoot != null) {
            // color is a color resource id, not a color value; it is resolved through
            // getResources().
            mLlEmojiViewRoot.setBackgroundColor(getResources().getColor(color));
        }
    }

    public void hideSendBtn() {
        if (mTvSend != null) {
            mTvSend.setVisibility(GONE);
        }
    }

    public boolean isEmojiLoaded() {
        return emojiLoaded;
    }

    /**
     * onEmojiPick carries a custom emoji's picture and SVGA paths, and onNormalEmojiPick carries a
     * built-in keyword. The send button here fires onSendClick.
     */
    public interface EmojiPickerListener {
        void onEmojiPick(String picUrl, String svgaUrl);

        void onNormalEmojiPick(String keyword);

        void onDeleteClick();

        void onSendClick();
    }

}

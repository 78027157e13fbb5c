/*
 * Shows one page of custom emoji as a 4-column grid and reports the tapped emoji to a picker
 * listener. The data and listener must be handed in through setDataAndListener before the view is
 * created. onViewCreated builds the adapter from that list, and each item click passes the emoji's
 * name and SVGA URL to the listener.
 */
package com.synofen.app.nim.business.session.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.wechatview.tools.CheckClickUtils;
import com.synofen.app.nim.common.ui.widget.CustomGridLayoutManager;

import java.util.List;

public class NimCustomEmojiFragment extends Fragment {

    public RecyclerView mRvEmoji;

    public List<EmojiTabBean.EmojiBean> mChatEmojiDetailList;

    public CustomEmoticonPickerView.EmojiPickerListener mEmojiPickerListener;

    public CustomEmojiAdapter mCustomEmojiAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from the XML root are not
        // applied against the container.
        View view = inflater.inflate(R.layout.nim_fragment_custom_emoji, null);
        mRvEmoji = (RecyclerView) view.findViewById(R.id.nim_rv_custom_emoji);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onInitFastView();
    }

    public void onInitFastView() {


        // With a null or empty list no adapter, layout manager or click listener is attached, and
        // the grid stays empty.
        if (mChatEmojiDetailList != null && mChatEmojiDetailList.size() > 0) {
            mCustomEmojiAdapter = new CustomEmojiAdapter();

            mRvEmoji.setLayoutManager(new CustomGridLayoutManager(getContext(), 4, false));
            // The decoration is added each time this runs, so calling onInitFastView again on the
            // same view would stack another decoration.
            mRvEmoji.addItemDecoration(new EmojiDecoration(getContext(), 30, 0, 4));
            mRvEmoji.setAdapter(mCustomEmojiAdapter);
            mCustomEmojiAdapter.setNewData(mChatEmojiDetailList);


            mCustomEmojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onEmojiClick(mCustomEmojiAdapter, position);
                }
            });

        }

    }


    /**
     * Looks up the clicked bean by adapter position and forwards its name and SVGA URL. It does
     * nothing if the click is too fast or the listener or data is missing.
     */
    private void onEmojiClick(CustomEmojiAdapter baseQuickAdapter, int position) {
        // CheckClickUtils.is2sFastClick is used as a debounce here: a click it flags is dropped
        // and never reaches the listener.
        if (CheckClickUtils.is2sFastClick()) {
            return;
        }

        if (mEmojiPickerListener == null || baseQuickAdapter == null || baseQuickAdapter.getData() == null) {
            return;
        }

        EmojiTabBean.EmojiBean emojiBean = baseQuickAdapter.getData().get(position);

        if (emojiBean != null) {

            mEmojiPickerListener.onEmojiPick(emojiBean.getEmojiName(), emojiBean.getSvgaUrl());
        }
    }


    /**
     * Must run before onViewCreated, since onInitFastView reads these fields only once, at that
     * point.
     */
    public void setDataAndListener(List<EmojiTabBean.EmojiBean> detailList, CustomEmoticonPickerView.EmojiPickerListener listener) {
        this.mChatEmojiDetailList = detailList;
        this.mEmojiPickerListener = listener;
    }

}

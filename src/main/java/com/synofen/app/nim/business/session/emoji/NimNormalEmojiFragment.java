/*
 * Shows one page of emoji in an eight-column grid and passes taps to a picker listener. The owner
 * calls setDataAndListener before the view exists; onViewCreated then runs onInitFastView, which
 * appends a "删除" entry unless the list already ends with one, puts a NormalEmojiAdapter over the
 * list and wires item clicks. A tap on the "删除" entry calls onDeleteClick, and a tap on any other
 * entry with text calls onNormalEmojiPick with that text.
 */
package com.synofen.app.nim.business.session.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.nim.common.ui.widget.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情界面的Fragment
 * 用于Adapter与界面转换
 * <p>
 */
public class NimNormalEmojiFragment extends Fragment {

    /**
     * Receives picks and delete taps; while it is null, taps are ignored.
     */
    public CustomEmoticonPickerView.EmojiPickerListener mEmojiPickerListener;
    public NormalEmojiAdapter mNormalEmojiAdapter;

    public RecyclerView mRvEmoji;

    /**
     * Entries for this page; onInitFastView appends to this same list, so the caller's list is
     * changed too.
     */
    public List<EmojiManager.Entry> mEmojiBeanList;

    public NimNormalEmojiFragment() {
    }

    /**
     * Must be called before onViewCreated, because onInitFastView reads both fields at that point.
     */
    public void setDataAndListener(List<EmojiManager.Entry> mEmojiBeanList, CustomEmoticonPickerView.EmojiPickerListener emojiPickerListener) {
        this.mEmojiBeanList = mEmojiBeanList;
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
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View mContentView = inflater.inflate(R.layout.nim_fragment_custom_emoji, null);
        mRvEmoji = mContentView.findViewById(R.id.nim_rv_custom_emoji);
        return mContentView;
    }

    /**
     * 创建后调用
     * 用于处理与界面交互的操作
     */
    public void onInitFastView() {

        // A page with no data still gets a list, so it shows only the delete button.
        if (mEmojiBeanList == null) {
            mEmojiBeanList = new ArrayList<>();
        }

        // Checking the last entry stops a second delete button from being appended when the view
        // is rebuilt over the same list. With 23 entries the page gets 24 cells: 23 emoji plus the
        // delete button, three full rows of eight.
        if (mEmojiBeanList.isEmpty() || !"删除".equals(mEmojiBeanList.get(mEmojiBeanList.size() - 1).text)) {
            mEmojiBeanList.add(new EmojiManager.Entry("删除", ""));
        }

        mNormalEmojiAdapter = new NormalEmojiAdapter();
        // Eight columns matches the divisor NormalEmojiAdapter uses to size each cell.
        mRvEmoji.setLayoutManager(new CustomGridLayoutManager(getContext(), 8, false));
        mRvEmoji.addItemDecoration(new EmojiDecoration(getContext(), 17, 13, 14, 8));
        mRvEmoji.setAdapter(mNormalEmojiAdapter);

        mNormalEmojiAdapter.setNewData(mEmojiBeanList);

        mNormalEmojiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onEmojiClick(mNormalEmojiAdapter, position);
            }
        });
    }

    private void onEmojiClick(NormalEmojiAdapter adapter, int position) {
        if (mEmojiPickerListener != null && adapter != null && adapter.getData() != null) {
            // The adapter position indexes straight into the data list, so the delete entry is
            // found at the last position.
            EmojiManager.Entry entry = adapter.getData().get(position);
            if (!TextUtils.isEmpty(entry.text)) {
                if (entry.text.equals("删除")) {
                    mEmojiPickerListener.onDeleteClick();
                } else {
                    mEmojiPickerListener.onNormalEmojiPick(entry.text);
                }
            }
        }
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
        // Runs only after onCreateView has set mRvEmoji, which onInitFastView needs.
        onInitFastView();
    }

}

/*
 * Puts topOffset above adapter position 0 only and sets every other item's top offset to 0; left,
 * right and bottom are left untouched.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 【目的】为 RecyclerView 的首项添加顶部偏移量。
 */
public class TopOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * 顶部偏移量
     */
    public int topOffset;

    public TopOffsetDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A child being removed reports NO_POSITION (-1), so it gets top 0.
        int position = parent.getChildAdapterPosition(view);
        // 只为第一个条目添加顶部偏移
        if (position == 0) {
            outRect.top = topOffset;
        } else {
            outRect.top = 0;
        }
    }
}

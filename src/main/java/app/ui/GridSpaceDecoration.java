/*
 * Gives two-column grid items equal outer margins and a middle gap of the same width, choosing the
 * side by layout-position parity. With spacing 20, position 0 gets left 20 and right 10, and
 * position 1 gets left 10 and right 20. The gap is therefore 10 + 10 = 20, and positions 0 and 1
 * also get top 20.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 【目的】给两列网格布局的 RecyclerView 各 Item 分隔一定空间。
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public GridSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 所有条目统一加上左、右、下边距
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // 左列右侧间距减半
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            // Integer halving drops the odd pixel, so spacing 15 gives a middle gap of 7 + 7 = 14.
            outRect.right = spacing / 2;
        }
        // 右列左侧间距减半，两列中缝合计为 spacing
        if (parent.getChildLayoutPosition(view) % 2 == 1) {
            outRect.left = spacing / 2;
        }
        // 首行两个条目顶部留出 spacing
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
            outRect.top = spacing;
        } else {
            // 其余条目顶部不留间距
            outRect.top = 0;
        }
    }
}

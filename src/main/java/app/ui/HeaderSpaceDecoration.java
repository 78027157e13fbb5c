/*
 * Adds spacing below each item, with zero left, right and top offsets. When an adapter is
 * supplied, rows whose layout position is below its header count get no bottom gap.
 */
package app.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 【目的】给 RecyclerView 的各 Item 之间增设纵向间距，但 Header 区域不增加底部间距。
 */
public class HeaderSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * 间距
     */
    public int spacing = 0;
    /**
     * 是否包含 header
     */
    public boolean includeHeader = false;

    /**
     * 用于获取 Header 数量的适配器
     */
    public BaseQuickAdapter adapter;

    public HeaderSpaceDecoration(int s) {
        spacing = s;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // 初始化左右、顶部 0
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;

        // Only the three-argument constructor sets adapter, so the other two constructors give
        // every item, headers included, the bottom spacing.
        if (adapter != null) {
            // 若当前项在 Header 区间内, 则不设置底部间距
            if (parent.getChildLayoutPosition(view) < adapter.getHeaderLayoutCount()) {
                // With one header and spacing 12, position 0 gets bottom 0 and every later
                // position gets 12.
                outRect.bottom = 0;
            } else {
                outRect.bottom = spacing;
            }
        } else {
            // 一般情况下，正常给每项底部加 spacing 间距
            outRect.bottom = spacing;
        }
    }

    public HeaderSpaceDecoration(int s, boolean includeHeader) {
        spacing = s;
        this.includeHeader = includeHeader;
    }

    public HeaderSpaceDecoration(int s, boolean includeH, BaseQuickAdapter HEADADAPTER) {
        spacing = s;
        this.includeHeader = includeH;
        adapter = HEADADAPTER;
    }
}

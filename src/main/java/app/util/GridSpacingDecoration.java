package app.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid of user avatars (search results): half a gap on each
 * side of a cell, so neighbouring cells sit one gap apart. The column count is read from the
 * grid; another layout manager counts as a single column.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing = ScreenUtils.dp2px(8f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int half = spacing / 2;
        outRect.left = half;
        outRect.right = half;
        int position = parent.getChildAdapterPosition(view);
        outRect.top = (position >= 0 && position < spanCount) ? 0 : half;
        outRect.bottom = half;
    }
}

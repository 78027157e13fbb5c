/*
 * Spaces grid items by column, where position modulo spanCount gives the column. Each column's
 * left and right shares are sized so that adjacent items together leave spacing between them. With
 * includeEdge, full spacing is also added at the outer left, the outer right and above the first
 * row.
 */
package app.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridEdgeDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridEdgeDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right
            // 10, 20, 30, so each inner gap is 30.
            outRect.left = spacing - column * spacing / spanCount; // 左间距
            outRect.right = (column + 1) * spacing / spanCount; // 右间距

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // With the same numbers, the columns get left 0, 10, 20 and right 20, 10, 0, so the
            // outer edges are flush and each inner gap is still 30.
            outRect.left = column * spacing / spanCount; // 左间距
            outRect.right = spacing - (column + 1) * spacing / spanCount; // 右间距
            outRect.top = 0;
            outRect.bottom = spacing; // item bottom
        }
    }
}

/*
 * Gives each grid item a left inset of column * spacing / spanCount, where the column is position
 * modulo spanCount, plus edgeSpacing below it. The top is zeroed and the right side is left as it
 * arrives.
 */
package app.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int edgeSpacing;

    public SpacingDecoration(int spanCount, int spacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With spanCount 4 and spacing 12, columns 0 to 3 get left 0, 3, 6, 9.
        outRect.left = column * spacing / spanCount; // 左间距
        outRect.top = 0;
        outRect.bottom = edgeSpacing; // item bottom
    }
}

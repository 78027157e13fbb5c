/*
 * Adds startMargin to the left of the item at layout position 0 and endMargin to the right of the
 * last item, zeroing the other sides, so margins appear only at the two ends of the list.
 */
package app.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EdgeMarginDecoration extends RecyclerView.ItemDecoration {

    public int startMargin;
    public int endMargin;

    public EdgeMarginDecoration(int startMargin, int endMargin) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = startMargin;
        } else {
            outRect.left = 0;
        }
        // Checked apart from the first test, so a one-item list gets both margins.
        if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = endMargin;
        } else {
            outRect.right = 0;
        }
    }
}

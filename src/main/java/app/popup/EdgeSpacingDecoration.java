/*
 * Adds spacing on each item's right, top and bottom, none on the left; since top and bottom both
 * apply, spacing 10 leaves 20 between stacked rows.
 */
package app.popup;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类描述：右、上、下等宽间隔
 */

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public EdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = spacing;
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}

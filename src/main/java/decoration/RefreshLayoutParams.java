package decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a two-column grid of cards. Cards get the spacing on their outer side and half of
 * it towards the middle, so both gaps look alike; every card gets it below. includeTop adds it
 * above the first row too. A row that spans both columns (an ad) gets the spacing on both sides.
 * evenColumns: the list holds no full-width rows, so position parity gives the column; otherwise
 * the grid's own span index is read.
 */
public class RefreshLayoutParams extends RecyclerView.ItemDecoration {

    public int spacing;
    public boolean includeTop;
    public boolean evenColumns;

    public RefreshLayoutParams(int spacing, boolean includeTop, boolean evenColumns) {
        this.spacing = spacing;
        this.includeTop = includeTop;
        this.evenColumns = evenColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % 2;
        int spanSize = 1;
        if (!evenColumns && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            column = params.getSpanIndex();
            spanSize = params.getSpanSize();
        }
        if (spanSize >= 2) {
            outRect.left = spacing;
            outRect.right = spacing;
        } else if (column == 0) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
        outRect.bottom = spacing;
        outRect.top = (includeTop && position >= 0 && position < 2) ? spacing : 0;
    }
}

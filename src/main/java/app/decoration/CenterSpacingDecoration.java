/*
 * Gives each RecyclerView item horizontal insets. A lone item gets only startMargin and endMargin.
 * In a longer list, the first item takes startMargin on its left and the last takes endMargin on
 * its right. Every inner side gets half of totalWidth, so two neighbours together leave about
 * totalWidth between them.
 */
package app.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <pre>
 *     desc   : 自定义分割线
 * </pre>
 */

public class CenterSpacingDecoration extends RecyclerView.ItemDecoration {

    public int startMargin;
    public int endMargin;
    public int totalWidth;

    public CenterSpacingDecoration(int startMargin, int endMargin, int totalWidth) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.totalWidth = totalWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A single item is both first and last, so it is handled before the position checks.
        if (parent.getAdapter().getItemCount() == 1) {
            outRect.left = startMargin;
            outRect.right = endMargin;
        } else {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = startMargin;
                // Integer division rounds down, so a totalWidth of 21 gives 10 per side and a gap
                // of 20.
                outRect.right = totalWidth / 2;
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.left = totalWidth / 2;
                outRect.right = endMargin;
            } else {
                outRect.left = totalWidth / 2;
                outRect.right = totalWidth / 2;
            }
        }
    }
}

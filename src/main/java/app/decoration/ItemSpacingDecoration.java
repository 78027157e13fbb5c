/*
 * A lone item gets only startMargin and endMargin. Otherwise the first item gets startMargin on
 * its left, the last gets endMargin on its right, and inner sides use half of totalWidth. Each
 * left half after the first item is reduced by ScreenUtils.dp2px(6.0F), making the gaps narrower
 * than totalWidth.
 */
package app.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.util.ScreenUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int startMargin;
    public int endMargin;
    public int totalWidth;

    public ItemSpacingDecoration(int startMargin, int endMargin, int totalWidth) {
        this.startMargin = startMargin;
        this.endMargin = endMargin;
        this.totalWidth = totalWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A single item takes both outer margins and none of the shortened halves.
        if (parent.getAdapter().getItemCount() == 1) {
            outRect.left = startMargin;
            outRect.right = endMargin;
        } else {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = startMargin;
                outRect.right = totalWidth / 2;
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.left = totalWidth / 2 - ScreenUtils.dp2px(6.0F);
                outRect.right = endMargin;
            } else {
                outRect.left = totalWidth / 2 - ScreenUtils.dp2px(6.0F);
                outRect.right = totalWidth / 2;
            }
        }
    }
}

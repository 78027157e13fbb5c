/*
 * Spaces items in an emoji grid. Every item gets the same top and bottom gap, plus a left gap that
 * grows with its column from zero in the first column. Sizes come in as dp and are turned into
 * pixels once, in the constructor.
 */
package com.synofen.app.nim.business.session.emoji;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synofen.app.nim.common.util.SizeUtils;

public class EmojiDecoration extends RecyclerView.ItemDecoration {

    public final int mSpace;

    public final int mTopSpace;

    public final int mBottomSpace;

    public final int mGrid;

    /**
     * This form gives items no top gap.
     */
    public EmojiDecoration(Context context, int space, int bottomSpace, int grid) {
        this.mSpace = SizeUtils.dp2px(context, space);
        this.mTopSpace = 0;
        this.mBottomSpace = SizeUtils.dp2px(context, bottomSpace);
        this.mGrid = grid;
    }

    public EmojiDecoration(Context context, int space, int topSpace, int bottomSpace, int grid) {
        this.mSpace = SizeUtils.dp2px(context, space);
        this.mTopSpace = SizeUtils.dp2px(context, topSpace);
        this.mBottomSpace = SizeUtils.dp2px(context, bottomSpace);
        this.mGrid = grid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = mTopSpace;
        outRect.bottom = mBottomSpace;
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position, so grid must match the layout's span count.
        // For example, with a 12px space and grid 4, position 6 is column 2 and gets a left gap of
        // 12 * 2 / 4 = 6px.
        int column = position % mGrid;
        outRect.left = mSpace * column / mGrid;    //mSpace 是间距，即等分后的单元格间距
    }

}

/*
 * Shows the picked report pictures in a draggable grid, sizing each card to a third of the usable
 * width and exposing the close button as a child click.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.synofen.app.R;

import app.core.ImageLoader2;

import app.util.ScreenUtils;

public class ReportPicListAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {
    public ReportPicListAdapter() {
        super(R.layout.item_report_pics, null);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalMedia item) {
        // Three pictures per row
        int width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(36.0F)) / 3;
        View root = helper.getView(R.id.cv_root);
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        // With a 1080px screen and 36dp equal to 108px, each card is (1080 - 108) / 3 = 324px
        // wide; integer division drops any remainder.
        lp.width = width;
        root.setLayoutParams(lp);

        ImageLoader2.getRequestManager(mContext).load(item.getPath()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.addOnClickListener(R.id.iv_close);
    }
}

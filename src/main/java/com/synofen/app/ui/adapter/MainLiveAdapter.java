/*
 * Binds live-room entries into a two-column card grid. Each card gets margins by column, the
 * avatar, room name, nickname and a formatted hot value. A colour theme is chosen by position from
 * five index-aligned drawable arrays, with one index taken from each array. The living indicator
 * animation starts when a card attaches and stops when it detaches.
 */
package com.synofen.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.MainLiveResponse;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import app.util.ScreenUtils;
import app.util.NumberFormatUtils;

public class MainLiveAdapter extends BaseQuickAdapter<MainLiveResponse.AnckorListBean, BaseViewHolder> {
    public MainLiveAdapter() {
        super(R.layout.item_main_live);
    }

    /**
     * Index i of this array and the four below form one theme. Adding a theme means adding an
     * entry to all five, and convert only ever reads indices 0 to 3.
     */
    public int[] backgroundResIds = new int[]{
            R.drawable.shape_8dp_rectangle_ffe7ee_fff0ed_fffcef,
            R.drawable.shape_8dp_rectangle_f2e9ff_e9eeff_f0fcff,
            R.drawable.shape_8dp_rectangle_dcfaff_ecfff6,
            R.drawable.shape_8dp_rectangle_e5fff3_fff3e7_ffffed
    };
    public int[] ringBackgroundResIds = new int[]{
            R.drawable.shape_ring_40dp_1dp_4dff9e9e_4dff76c2,
            R.drawable.shape_ring_40dp_1dp_4dbe9bff_4d77cbff,
            R.drawable.shape_ring_40dp_1dp_4db9f2ff_4dcdffe4,
            R.drawable.shape_ring_40dp_1dp_4deaf494_4dffd9ac
    };
    public int[] smallRingResIds = new int[]{
            R.drawable.shape_ring_33dp_2dp_ff9e9e_ff76c2,
            R.drawable.shape_ring_33dp_2dp_be9bff_77cbff,
            R.drawable.shape_ring_33dp_2dp_b9f2ff_cdffe4,
            R.drawable.shape_ring_33dp_2dp_eaf494_ffd9ac
    };
    public int[] hotBackgroundResIds = new int[]{
            R.drawable.shape_30dp_rectangle_ff55f2_ff76b9_stroke_ffafe5_1dp,
            R.drawable.shape_30dp_rectangle_9b83ff_dab1ff_stroke_e2cfff_1dp,
            R.drawable.shape_30dp_rectangle_83b8ff_8be6ff_stroke_c1f0ff_1dp,
            R.drawable.shape_30dp_rectangle_ffa85e_ffe38e_stroke_ffcfa8_1dp
    };
    public int[] enterBackgroundResIds = new int[]{
            R.drawable.shape_30dp_rectangle_ff9e9e_ff79bf,
            R.drawable.shape_30dp_rectangle_cdb1ff_7dd6ff,
            R.drawable.shape_30dp_rectangle_a1e1ff_5be9c5,
            R.drawable.shape_30dp_rectangle_ffde89_ffbc70
    };

    @Override
    public void convert(BaseViewHolder helper, MainLiveResponse.AnckorListBean bean) {
        View cl_root = helper.getView(R.id.cl_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cl_root.getLayoutParams();
        // pos is the data index after headers; indices 0 and 1 form the first row and get the 8dp
        // top margin.
        int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (pos == 0 || pos == 1) {
            params.topMargin = ScreenUtils.dp2px(8.0F);
        } else {
            params.topMargin = 0;
        }
        // Even items sit in the left column, odd items in the right one
        if (pos % 2 == 0) {
            params.leftMargin = ScreenUtils.dp2px(14.0F);
            params.rightMargin = ScreenUtils.dp2px(4.5F);
        } else {
            params.leftMargin = ScreenUtils.dp2px(4.5F);
            params.rightMargin = ScreenUtils.dp2px(14.0F);
        }
        cl_root.setLayoutParams(params);
        ImageView riv_avatar = helper.getView(R.id.riv_avatar);
        ImageLoader2.getRequestManager(mContext)
                .load(bean.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into(riv_avatar);
        helper.setText(R.id.tv_room_name, bean.getRoomName());
        helper.setText(R.id.tv_name, bean.getNickname());
        helper.setText(R.id.tv_hot, NumberFormatUtils.formatWanOrBlank(bean.getHotValue()));
        // Cycle through four color themes
        int pos1 = helper.getAdapterPosition() % 4;
        cl_root.setBackgroundResource(backgroundResIds[pos1]);
        helper.getView(R.id.view_big_ring).setBackgroundResource(ringBackgroundResIds[pos1]);
        helper.getView(R.id.view_small_ring).setBackgroundResource(smallRingResIds[pos1]);
        helper.getView(R.id.view_hot_bg).setBackgroundResource(hotBackgroundResIds[pos1]);
        helper.getView(R.id.tv_enter).setBackgroundResource(enterBackgroundResIds[pos1]);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // The animation restarts each time a card attaches, including recycled cards that come
        // back on screen.
        super.onViewAttachedToWindow(holder);
        View view = holder.getView(R.id.siv_living);
        if (view != null) {
            SVGAImageView svgaPlayer = (SVGAImageView) view;
            svgaPlayer.startAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // stopAnimation() runs only when isAnimating() returns true.
        super.onViewDetachedFromWindow(holder);
        View view = holder.getView(R.id.siv_living);
        if (view != null) {
            SVGAImageView svgaPlayer = (SVGAImageView) view;
            if (svgaPlayer.isAnimating()) {
                svgaPlayer.stopAnimation();
            }
        }
    }
}

/*
 * Binds icon-and-name action cells whose root width is fixed to one fifth of the screen width, so
 * five cells span the screen.
 */
package com.synofen.app.ui.party.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ShareBean;

import java.util.List;

import app.util.ScreenUtils;

public class AudioMore2Adapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    /**
     * Computed once per adapter from the application context; on a 1080 px wide screen each cell
     * is 216 px.
     */
    public int itemWidth = ScreenUtils.getScreenWidth(MApplication.getInstance()) / 5;

    public AudioMore2Adapter(List<ShareBean> data) {
        super(R.layout.item_audio_more2, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareBean item) {
        LinearLayout llItem = helper.getView(R.id.item_root);
        ViewGroup.LayoutParams pm = llItem.getLayoutParams();
        // The width is written into the row's current layout params object.
        pm.width = itemWidth;
        helper.setImageResource(R.id.icon_iv, item.getIcon());
        helper.setText(R.id.name_tv, item.getName());
    }
}

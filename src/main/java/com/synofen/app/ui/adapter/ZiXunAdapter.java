/*
 * Binds article items with a cover image, title, description as subtitle and a relative time from
 * the creation timestamp.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ZiXunBean;

import app.util.TimeFormatter;
import app.core.ImageLoader2;

public class ZiXunAdapter extends BaseQuickAdapter<ZiXunBean, BaseViewHolder> {
    public ZiXunAdapter() {
        super(R.layout.item_zi_xun);
    }

    @Override
    public void convert(BaseViewHolder helper, ZiXunBean item) {
        ImageLoader2.getRequestManager(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_sub_title, item.getDescribe());
        // createTime is boxed and unwrapped with longValue, so a null value throws.
        helper.setText(R.id.tv_time, TimeFormatter.formatRelativeTime(item.getCreateTime().longValue()));
    }
}

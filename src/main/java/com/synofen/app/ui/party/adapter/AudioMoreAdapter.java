/*
 * Binds a list of ShareBean entries supplied at construction, each row showing the bean's icon
 * resource and name text, with no sizing or state of its own.
 */
package com.synofen.app.ui.party.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ShareBean;

import java.util.List;

public class AudioMoreAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {

    public AudioMoreAdapter(List<ShareBean> data) {
        super(R.layout.item_audio_more, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareBean item) {
        helper.setImageResource(R.id.icon_iv, item.getIcon());
        helper.setText(R.id.name_tv, item.getName());
    }
}

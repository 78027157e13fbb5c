/*
 * Binds each record row with its nickname and its number; the adapter starts with no data and is
 * filled by its host.
 */
package com.synofen.app.ui.party.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.OpenRedPacketResponse;

public class WelfareRecordsAdapter extends BaseQuickAdapter<OpenRedPacketResponse.RecordBean, BaseViewHolder> {
    public WelfareRecordsAdapter() {
        super(R.layout.item_red_record);
    }

    @Override
    public void convert(BaseViewHolder helper, OpenRedPacketResponse.RecordBean item) {
        // String.valueOf keeps the int count from matching the setText overload that takes a
        // string resource id.
        helper.setText(R.id.name_tv, item.getNickname())
                .setText(R.id.num_tv, String.valueOf(item.getNum()));
    }
}

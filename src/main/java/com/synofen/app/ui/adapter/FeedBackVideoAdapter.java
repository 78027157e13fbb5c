/*
 * Shows video feedback reasons as item_choose_reason rows, binding each reason's choice name to
 * the title.
 */
package com.synofen.app.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.VideoFeedReasonResponse;

import java.util.List;

public class FeedBackVideoAdapter extends BaseQuickAdapter<VideoFeedReasonResponse.VideoFeedReason, BaseViewHolder> {

    public FeedBackVideoAdapter(@Nullable List<VideoFeedReasonResponse.VideoFeedReason> data) {
        super(R.layout.item_choose_reason, data);
    }

    @Override
    public void convert(BaseViewHolder helper, VideoFeedReasonResponse.VideoFeedReason item) {
        helper.setText(R.id.tv_title, item.getChoiceName());
    }
}

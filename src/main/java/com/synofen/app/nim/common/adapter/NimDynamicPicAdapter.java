package com.synofen.app.nim.common.adapter;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.ModelIndexDynamicsResponse;

import java.util.List;

import app.core.ImageLoader2;
import user.session.AppPrefs;

/**
 * Thumbnails of a model's dynamics in a chat message: at most four cells. When the model has more
 * than four (totalNum), the fourth cell is masked and leads to the model's homepage.
 */
public class NimDynamicPicAdapter extends BaseQuickAdapter<ModelIndexDynamicsResponse.DynamicsBean, BaseViewHolder> {

    public static final int MAX_CELLS = 4;

    public int totalNum;

    public NimDynamicPicAdapter(@NonNull List<ModelIndexDynamicsResponse.DynamicsBean> data, int totalNum) {
        super(R.layout.item_live_ground_dynamic_pic,
                data.size() > MAX_CELLS ? data.subList(0, MAX_CELLS) : data);
        this.totalNum = totalNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    @Override
    public void convert(BaseViewHolder helper, ModelIndexDynamicsResponse.DynamicsBean item) {
        boolean moreCell = helper.getAdapterPosition() == MAX_CELLS - 1 && totalNum > MAX_CELLS;
        helper.setVisible(R.id.view_mask, moreCell || item.getType() == 2);
        helper.setVisible(R.id.iv_play, !moreCell && item.getType() == 2);
        ImageLoader2.getRequestManager(mContext)
                .load(AppPrefs.getYmUrlPrefixDynamicPic() + item.getPicUrl())
                .placeholder(R.color.color_f0f0f0)
                .into((ImageView) helper.getView(R.id.iv_dynamic_pic));
    }
}

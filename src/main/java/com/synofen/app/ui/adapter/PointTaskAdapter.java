/*
 * Lists point-earning tasks with an icon, a name, the reward and an action button. convert loads
 * the reward picture from the user label picture prefix plus the item path. It then hands the
 * button to bindButtonState and registers the button as a child click target, so the host receives
 * taps on it. The button's text and background come from the task's receive status, progress and
 * type.
 */
package com.synofen.app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.netresponse.AllTaskBean;

import user.session.AppPrefs;

import app.core.ImageLoader2;

public class PointTaskAdapter extends BaseQuickAdapter<AllTaskBean.PrizeListBean, BaseViewHolder> {
    public PointTaskAdapter() {
        super(R.layout.item_point);
    }

    @Override
    public void convert(BaseViewHolder holder, AllTaskBean.PrizeListBean item) {
        // The image URL is built by joining the stored prefix and the relative picture path with
        // no separator added.
        ImageLoader2.getRequestManager(mContext).load(AppPrefs.getUserLabelPicPre() + item.getRewardPic()).into(((ImageView) holder.getView(R.id.imageView)));
        holder.setText(R.id.tv_name, item.getTaskName());
        holder.setText(R.id.tv_point, item.getRewardTitle() + "+" + item.getRewardNum());
        bindButtonState(item, holder.getView(R.id.tv_get));
        // Only the button is registered for child clicks, so taps elsewhere on the row are not
        // reported as button clicks.
        holder.addOnClickListener(R.id.tv_get);
    }

    /**
     * A status of 1 means already claimed, 0 means ready to claim, and -1 means not yet done. Any
     * other status leaves the text and background the recycled view already had.
     */
    private void bindButtonState(AllTaskBean.PrizeListBean item, TextView textView) {
        if (item.getReceiveStatus() == 1) {
            textView.setText("已领取");
            textView.setBackgroundResource(R.drawable.bg_get_point_1);
        } else if (item.getReceiveStatus() == 0) {
            textView.setText("领取");
            textView.setBackgroundResource(R.drawable.bg_get_point_3);
        } else if (item.getReceiveStatus() == -1) {
            textView.setBackgroundResource(R.drawable.bg_get_point_2);
            // Progress like "2 / 5" is shown once some progress exists and more than one step is
            // required. A single-step task, or one with zero progress, falls through to an action
            // label.
            if (item.getTaskProcess() != 0 && item.getTaskRequiredNum() != 1) {
                textView.setText(item.getTaskProcess() + " / " + item.getTaskRequiredNum());
            } else {
                // Task types without a case show an empty label.
                switch (item.getTaskType()) {
                    case 1:
                        textView.setText("去登录");
                        break;
                    case 2:
                    case 15:
                    case 14:
                    case 19:
                    case 18:
                    case 20:
                        textView.setText("去观看");
                        break;
                    case 3:
                        textView.setText("去参与");
                        break;
                    case 4:
                    case 5:
                        textView.setText("去设置");
                        break;
                    case 6:
                    case 10:
                        textView.setText("去充值");
                        break;
                    case 7:
                        textView.setText("去开通");
                        break;
                    case 8:
                        textView.setText("去续费");
                        break;
                    case 9:
                        textView.setText("去消费");
                        break;
                    case 11:
                        textView.setText("去评论");
                        break;
                    case 12:
                        textView.setText("去通话");
                        break;
                    case 13:
                        textView.setText("去送礼");
                        break;
                    case 16:
                        textView.setText("去评价");
                        break;
                    case 17:
                        textView.setText("去绑定");
                        break;
                    default:
                        textView.setText("");
                        break;

                }
            }
        }
    }
}

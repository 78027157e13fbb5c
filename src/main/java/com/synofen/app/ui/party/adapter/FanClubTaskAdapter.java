/*
 * Binds fan club task rows with an icon, name, reward text and an action image that reflects
 * completion; taps on the action image go to the adapter's item child click listener, where the
 * host handles the task.
 */
package com.synofen.app.ui.party.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.ymresponse.FanClubInfoResponse;

import app.core.ImageLoader2;

public class FanClubTaskAdapter extends BaseQuickAdapter<FanClubInfoResponse.TaskListBean, BaseViewHolder> {

    public FanClubTaskAdapter() {
        super(R.layout.item_fan_club_task);
    }

    @Override
    public void convert(BaseViewHolder helper, FanClubInfoResponse.TaskListBean item) {
        ImageView ivTask = helper.getView(R.id.iv_task);
        ImageLoader2.with(ivTask)
                .load(item.getTaskIcon())
                .into(ivTask);
        helper.setText(R.id.tv_task_name, item.getTaskNameX());
        helper.setText(R.id.tv_task_reward, item.getTaskReward());
        ImageView ivDoTask = helper.getView(R.id.iv_do_task);
        // Only a value of exactly 1 counts as done; 0 or any other value shows the do-task button.
        if (item.getTaskComplete() == 1) {
            ivDoTask.setImageResource(R.mipmap.btn_fans_task_done);
        } else {
            ivDoTask.setImageResource(R.mipmap.btn_do_fans_task);
        }
        helper.addOnClickListener(R.id.iv_do_task);
    }
}

/*
 * Fills one feed row from a ModelDynamicsBean: avatar, name, a picture area one screen tall, a
 * follow or status label, a praise icon, like and comment counts, and expandable text. The label
 * and icon come from the bean's uid, state and follow and thumb flags. Four child views are
 * registered for clicks, which the owning screen handles.
 */
package com.synofen.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.response.DynamicResponse;
import com.synofen.app.widget.ExpandTextView;

import app.core.ImageLoader2;

import config.AppConfig;

import app.util.NumberFormatUtils;
import app.util.ScreenUtils;

public class DynamicAdapter extends BaseQuickAdapter<DynamicResponse.ModelDynamicsBean, BaseViewHolder> {

    public DynamicAdapter() {
        super(R.layout.item_dynamic);
    }

    @Override
    public void convert(BaseViewHolder helper, DynamicResponse.ModelDynamicsBean item) {
        View rlPic = helper.getView(R.id.rl_pic);
        ViewGroup.LayoutParams pLayoutParams = rlPic.getLayoutParams();
        // The row holder may be recycled, so the height is set on every bind rather than once.
        pLayoutParams.height = ScreenUtils.getScreenHeight();
        rlPic.setLayoutParams(pLayoutParams);
        ImageLoader2.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        ImageLoader2.with(mContext)
                .load(item.getNarrowUrl())
                .placeholder(R.color.color_f5f5f5)
                .into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_name, item.getNickName());
        TextView tvFollow = helper.getView(R.id.tv_follow);
        // own dynamic: show its review state or the delete action instead of follow
        if (item.getUid() == AppConfig.getUid()) {
            // State 1 and state 3 each get a fixed status label. Any other state shows the delete
            // label, and the fragment treats a tap on it as a delete.
            if (item.getState() == 1) {
                tvFollow.setText("已拒绝");
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_ff00b8));
            } else if (item.getState() == 3) {
                tvFollow.setText("审核中");
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
            } else {
                tvFollow.setText("删除");
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
        } else {
            if (item.isWhetherFollow()) {
                tvFollow.setText("取消关注");
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_b3b3b3));
            } else {
                tvFollow.setText("关注");
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
        }
        ImageView ivPraise = helper.getView(R.id.iv_praise);
        if (item.isWhetherThumb()) {
            ivPraise.setImageResource(R.mipmap.icon_praised);
        } else {
            ivPraise.setImageResource(R.mipmap.icon_unpraise);
        }
        // The fragment rebuilds this exact string when it changes thumbNum locally, so any change
        // to the format here must be made there too.
        helper.setText(R.id.tv_info, NumberFormatUtils.format(item.getThumbNum()) + "次赞，" + NumberFormatUtils.format(item.getCommentNum()) + "条评论");

        ExpandTextView tvContent = helper.getView(R.id.etv_content);
        // Null and empty content both show the fixed fallback sentence instead of blank text.
        tvContent.setContent(TextUtils.isEmpty(item.getContent()) ? "作者没什么想说的～" : item.getContent(), false);
        // A child view left off this list gives the fragment's OnItemChildClickListener no
        // callback.
        helper.addOnClickListener(R.id.rl_pic);
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.iv_praise);
        helper.addOnClickListener(R.id.ll_root);

    }
}

/*
 * Shows a fixed-order list of permission rows and styles each one as granted or not granted from
 * the live system state at bind time. The row's position, not the item, picks the check. Position
 * 0 asks PermissionManager, 1 checks the camera, 2 checks audio recording, and 3 checks whether
 * notifications are enabled. Rows past 3 only get the icon and description set at the top. Because
 * state is read while binding, a row shows a change only after it is bound again.
 */
package com.synofen.app.ui.adapter;

import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.PermissionBean;

import java.util.List;

import permission.PermissionManager;

public class PermissionAdapter extends BaseQuickAdapter<PermissionBean, BaseViewHolder> {

    public PermissionAdapter(@NonNull List<PermissionBean> data) {
        super(R.layout.item_permission, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PermissionBean item) {
        helper.setImageResource(R.id.icon_iv, item.getImgId());
        helper.setText(R.id.desc_tv, item.getDesc());
        // The data list order must match this switch, because position alone decides which
        // permission a row reflects.
        switch (helper.getAdapterPosition()){
            case 0:
                if (!PermissionManager.getInstance().isGranted(mContext)) {
                    updateItemState(helper, item, false);
                }else {
                    updateItemState(helper, item, true);
                }
                break;
            case 1:
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    updateItemState(helper, item, false);
                }else {
                    updateItemState(helper, item, true);
                }
                break;
            case 2:
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    updateItemState(helper, item, false);
                }else {
                    updateItemState(helper, item, true);
                }
                break;
            case 3:
                if (!NotificationManagerCompat.from(MApplication.getInstance()).areNotificationsEnabled()) {
                    updateItemState(helper, item, false);
                }else {
                    updateItemState(helper, item, true);
                }
                break;
        }
    }


    /**
     * Both branches set the background, text color, icon, text and check mark, so a recycled row
     * never keeps any part of the other state. The not-granted branch uses the alternate icon and
     * puts "启用" before the description.
     */
    private void updateItemState(BaseViewHolder helper, PermissionBean item, boolean allow){
        if (allow){
            helper.setBackgroundRes(R.id.bg_rl, R.drawable.rectangle_f5f5f5_stroke_23);
            helper.setTextColor(R.id.desc_tv, mContext.getResources().getColor(R.color.color_b3b3b3));
            helper.setImageResource(R.id.icon_iv, item.getImgId());
            helper.setText(R.id.desc_tv, item.getDesc());
            helper.setVisible(R.id.allow_iv, true);
        }else {
            helper.setBackgroundRes(R.id.bg_rl, R.drawable.rectangle_ff3276_stroke_23);
            helper.setTextColor(R.id.desc_tv, mContext.getResources().getColor(R.color.color_ff3276));
            helper.setImageResource(R.id.icon_iv, item.getUnImgId());
            helper.setText(R.id.desc_tv,"启用"+item.getDesc());
            helper.setVisible(R.id.allow_iv, false);
        }
    }
}

/*
 * A full-width drop-down popup shown after a download. It states how many downloads remain today
 * and, when few remain for levels 1 and 2, adds an upgrade hint. It dismisses itself two seconds
 * after showing.
 */
package com.synofen.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synofen.app.R;

public class DownloadSuccessPopupWindow extends PopupWindow {

    public Context context;


    public TextView tvTip;
    public TextView tvRemaining;

    public DownloadSuccessPopupWindow(Context context) {
        this.context = context;

        // Inflated with a null parent, so the root's layout params are not applied; width and
        // height are set explicitly below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_download_success, null);
        setContentView(view);

        tvTip = view.findViewById(R.id.tv_tip);
        tvRemaining = view.findViewById(R.id.tv_downloads_remaining); // 今日可下载数

        //设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置外部是否可点击
        setOutsideTouchable(true);
        //设置背景
        setBackgroundDrawable(new ColorDrawable());

        //设置可聚焦
        setFocusable(true);
    }

    /**
     * 展示 PopupWindow
     */
    public void show(View anchor, int userLevel, int downloadsRemaining) {
        showAsDropDown(anchor);
        // Each call posts its own dismiss two seconds later on tvTip's handler. Nothing cancels an
        // earlier one, so a second show within that window can be closed by the first timer.
        tvTip.postDelayed(this::dismiss, 2000);
        // The upgrade hint is set only when 3 or fewer downloads remain and the level is 1 or 2.
        // Otherwise tvTip is left empty.
        tvTip.setText("");
        // Example: level 1 with 2 left shows the longer hint, and level 2 with 3 left shows the
        // shorter one. Level 3, or 4 left at any level, leaves tvTip empty.
        if (downloadsRemaining <= 3) {
            if (userLevel == 1) {
                tvTip.setText("升级至季、年会员可增加每日下载数");
            } else if (userLevel == 2) {
                tvTip.setText("升级至年会员可增加每日下载数");
            }
        }
        tvRemaining.setText("今日可下载数：" + downloadsRemaining);
    }
}
